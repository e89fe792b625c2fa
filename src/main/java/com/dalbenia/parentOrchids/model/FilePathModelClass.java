package com.dalbenia.parentOrchids.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * One attached file (image, video or document) of a message, diary entry, event, gallery and so
 * on. The screens fill the name and path through the setters; the adapters also keep here the
 * views of the row that shows the file, so they can update its download state and stop its video.
 * DetailGalleryActivity passes a list of these in an intent, so it is Parcelable: only the name,
 * path and download state travel, the views stay with the screen that made them.
 */
public class FilePathModelClass implements Parcelable {

	private String fileName;
	private String filePath;
	private String displayFileName;
	private boolean downloaded;

	/**
	 * The row views are transient, so Gson (which fills DiaryModelClass and its file lists in
	 * ClassDiaryFragmentOld) never looks into them.
	 */
	private transient ImageView image;
	private transient ImageView downloadImage;
	private transient ProgressBar pBar;
	private transient VideoView videoView;
	private transient SimpleExoPlayerView playerView;

	public FilePathModelClass() {
	}

	protected FilePathModelClass(Parcel in) {
		fileName = in.readString();
		filePath = in.readString();
		displayFileName = in.readString();
		downloaded = in.readByte() != 0;
	}

	public static final Creator<FilePathModelClass> CREATOR = new Creator<FilePathModelClass>() {
		@Override
		public FilePathModelClass createFromParcel(Parcel in) {
			return new FilePathModelClass(in);
		}

		@Override
		public FilePathModelClass[] newArray(int size) {
			return new FilePathModelClass[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(filePath);
		dest.writeString(displayFileName);
		dest.writeByte((byte) (downloaded ? 1 : 0));
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setDisplayFileName(String displayFileName) {
		this.displayFileName = displayFileName;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public ImageView getDownloadImage() {
		return downloadImage;
	}

	public void setDownloadImage(ImageView downloadImage) {
		this.downloadImage = downloadImage;
	}

	public ProgressBar getpBar() {
		return pBar;
	}

	public void setpBar(ProgressBar pBar) {
		this.pBar = pBar;
	}

	public VideoView getVideoView() {
		return videoView;
	}

	public void setVideoView(VideoView videoView) {
		this.videoView = videoView;
	}

	public SimpleExoPlayerView getPlayerView() {
		return playerView;
	}

	public void setPlayerView(SimpleExoPlayerView playerView) {
		this.playerView = playerView;
	}
}
