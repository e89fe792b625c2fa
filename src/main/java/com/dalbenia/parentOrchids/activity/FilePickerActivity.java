/*
 * Lets the user pick documents, videos and images listed in the MediaStore external files table,
 * and returns the chosen paths to the caller. onCreate reads the already-selected paths and the
 * multiple-selection flag from the intent extras. GetFiles then merges non-image, non-video
 * entries that have a listed extension with non-GIF images, sorts them, and keeps an unfiltered
 * copy in filesDup. The adapter receives this activity as its SetSelectedFileCountInterface, and
 * setSelectedFileCountInterface edits filePaths, which drives the save item and the count label.
 * Searching filters filesDup into files, sorting reorders files, and each change rebuilds the
 * adapter through addDataToView.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.FilesInStorageAdapter;
import com.dalbenia.parentOrchids.interfaces.SetSelectedFileCountInterface;
import com.dalbenia.parentOrchids.model.FileInStorageModel;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FilePickerActivity extends AppCompatActivity implements SetSelectedFileCountInterface, SearchView.OnQueryTextListener {

	private ListView mFiles;
	private TextView mNoData, mNoFilesSelected;

	/**
	 * Sort choice: 0 sorts by natural order and 1 by date. The default of 0 also preselects "File
	 * Name" in the sort dialog.
	 */
	private int selectedFilterPos;

	private TransparentProgressDialog mProgressbar;

	/**
	 * Rows currently shown. Search replaces this reference with a new filtered list, and sortFiles
	 * sorts whichever list it points to.
	 */
	private ArrayList<FileInStorageModel> files = new ArrayList<>();
	/**
	 * Full unfiltered list, filled once by GetFiles. Search always filters from it, so clearing
	 * the query brings back every row.
	 */
	private ArrayList<FileInStorageModel> filesDup = new ArrayList<>();
	/**
	 * Chosen paths, seeded from the intent extra and returned unchanged in order on save.
	 */
	private ArrayList<String> filePaths = new ArrayList<>();
	/**
	 * When false, each new selection replaces the previous one instead of toggling.
	 */
	private boolean allowMultiple = false;

	private MenuItem saveMenuItem;
	private Activity activity;

	SetSelectedFileCountInterface setSelectedFileCountInterface;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_file_picker);

		// Held so addDataToView can pass this activity to each new adapter as its selection
		// callback.
		setSelectedFileCountInterface = this;

		activity = this;

		getSupportActionBar().setTitle("Select Files");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mFiles = (ListView) findViewById(R.id.lst_files);
		mNoData = (TextView) findViewById(R.id.txv_no_data);
		mNoFilesSelected = (TextView) findViewById(R.id.txv_no_of_files_selected);

		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		Bundle b = getIntent().getExtras();
		// The extras and this list must be present, since filePaths.size() is called a few lines
		// later without a null check.
		filePaths = b.getStringArrayList("AlreadySelectedFilePaths");
		allowMultiple = b.getBoolean("ALLOW_MULTIPLE", false);

		// saveMenuItem is still null here because the menu is not yet inflated, so this does
		// nothing; onCreateOptionsMenu repeats the call.
		setSaveButtonVisibility();

		mNoFilesSelected.setText(filePaths.size() + " Files Selected");

		// The query runs off the main thread, and the list appears only in onPostExecute.
		new GetFiles().execute();
	}

	// Non-image, non-video media files that have a supported extension
	private ArrayList<FileInStorageModel> getAllFiles() {
		ArrayList<FileInStorageModel> files = new ArrayList<>();
		try {
			Uri uri = MediaStore.Files.getContentUri("external");

			String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

			// Images and videos are excluded here; images are fetched separately by getAllImages.
			String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
					+ " AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

			String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE};

			Cursor data = getContentResolver().query(uri, projection, selection, null, sortOrder);

			if (data != null) {
				while (data.moveToNext()) {
					String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

					long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

					// Rows with no path or a size of zero or less are skipped.
					if (path == null || size <= 0)
						continue;

					File file = new File(path);

					String supportedPath = getSupportedPath(path);
					if (supportedPath == null || supportedPath.length() <= 0 || file.isDirectory() || !file.exists()) {
						continue;
					}

					long dateTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));

					// For "/sdcard/Download/Report.PDF", fileName is "Report.PDF" and extension is
					// "PDF", with case kept. For a name with no dot, lastIndexOf gives -1, so the
					// extension is the whole name.
					String fileName = supportedPath.substring(supportedPath.lastIndexOf("/") + 1);

					String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

					FileInStorageModel model = new FileInStorageModel();
					model.setFilePath(supportedPath);
					model.setFileName(fileName);
					model.setExtension(extension);
					model.setDateTime(dateTime);
					model.setSize(size);

					files.add(model);
				}
				data.close();
			}
		} catch (Exception e) {
			// Failures are swallowed, and the rows collected before the failure are still
			// returned.
			e.printStackTrace();
		}
		return files;
	}

	// Returns the path if its extension is supported, otherwise null
	private String getSupportedPath(String path) {
		// The match is case-insensitive because the path is lowercased, so "clip.MKV" matches
		// ".mkv". The path itself is returned unchanged.
		String[] reqExtensions = {".pdf", ".doc", ".docx", ".xls", ".xlsx",
				".avi", ".mp4", ".m4p", ".m4v", ".wmv", ".mov", ".webm",
				".mpg", ".mp2", ".mpeg", ".mpe", ".mpv", ".ogg", ".flv", ".mkv",
				".epub",
				".ppt", ".pptx"};

		for (String string : reqExtensions) {
			if (path.toLowerCase().endsWith(string)) {
				return path;
			}
		}
		return null;
	}

	// Image files, excluding GIFs
	private ArrayList<FileInStorageModel> getAllImages() {
		ArrayList<FileInStorageModel> files = new ArrayList<>();
		try {
			Uri uri = MediaStore.Files.getContentUri("external");

			// Ordered by _ID here but by DATE_ADDED in getAllFiles; GetFiles re-sorts the merged
			// list anyway.
			String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";

			String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

			// A null projection fetches every column, including DATA, SIZE and DATE_ADDED read
			// below.
			Cursor data = getContentResolver().query(uri, null, selection, null, sortOrder);

			if (data != null) {
				while (data.moveToNext()) {
					String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

					long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

					if (path == null || size <= 0)
						continue;

					File file = new File(path);

					// The check runs on the lowercased path, so ".GIF" files are skipped too.
					if (path.toLowerCase().endsWith("gif"))
						continue;

					if (file.isDirectory() || !file.exists())
						continue;

					long dateTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));

					String fileName = path.substring(path.lastIndexOf("/") + 1);

					String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

					FileInStorageModel model = new FileInStorageModel();
					model.setFilePath(path);
					model.setFileName(fileName);
					model.setExtension(extension);
					model.setDateTime(dateTime);
					model.setSize(size);

					files.add(model);
				}
				data.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_save_sort, menu);

		// Captured so setSaveButtonVisibility can act; it stays null until the menu is inflated.
		saveMenuItem = menu.findItem(R.id.save_activity);

		setSaveButtonVisibility();

		MenuItem searchItem = menu.findItem(R.id.menu_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setOnQueryTextListener(this);

		return true;
	}

	/**
	 * Shows the save item only while at least one path is chosen.
	 */
	private void setSaveButtonVisibility() {
		if (saveMenuItem != null) {
			if (filePaths.size() > 0)
				saveMenuItem.setVisible(true);
			else
				saveMenuItem.setVisible(false);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case R.id.action_sort:
				Dialog dialog = onCreateDialogSingleChoice();
				dialog.show();
				break;

			case R.id.save_activity:
				uploadSelectedFiles();
				break;

			case android.R.id.home:
				onBackPressed();
				break;
		}

		// Handled items still fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	public Dialog onCreateDialogSingleChoice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		CharSequence[] array = {"File Name", "Date Time"};

		// The list's checked item is read back on apply; a null item listener means picking a row
		// only moves the check.
		builder.setTitle("Sort By").setSingleChoiceItems(array, selectedFilterPos, null).setPositiveButton("APPLY FILTER", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// If nothing is checked this is -1, which matches no case in sortFiles, so the
				// list is only redrawn.
				int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				selectedFilterPos = selectedPosition;
				sortFiles();
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	private void sortFiles() {
		switch (selectedFilterPos) {
			case 0:
				// Uses FileInStorageModel's own compareTo.
				Collections.sort(files);
				break;

			case 1:
				Collections.sort(files, new Comparator<FileInStorageModel>() {
					@Override
					public int compare(FileInStorageModel o1, FileInStorageModel o2) {
						int returnVal = 0;
						if (o1.getDateTime() > o2.getDateTime())
							returnVal = -1;
						else if (o1.getDateTime() < o2.getDateTime())
							returnVal = 1;
						return returnVal;
					}
				});
				break;
		}

		addDataToView();
	}

	private void uploadSelectedFiles() {
		Intent in = new Intent();
		in.putStringArrayListExtra("FilePaths", filePaths);
		// The caller must check result code 100 and read the "FilePaths" extra.
		setResult(100, in);
		finish();
	}

	@Override
	public void setSelectedFileCountInterface(String filePath) {
		// Toggle: with ["a"], choosing "a" gives [] and choosing "b" gives ["a","b"]. In single
		// mode the list always ends with exactly one path.
		if (allowMultiple) {
			if (filePaths.contains(filePath))
				filePaths.remove(filePath);
			else
				filePaths.add(filePath);
		} else {
			filePaths.clear();
			filePaths.add(filePath);
		}
		setSaveButtonVisibility();
		mNoFilesSelected.setText(filePaths.size() + " Files Selected");
	}

	@Override
	public boolean isFileSelected(String filePath) {
		// Lets the adapter show each row's checked state from filePaths.
		return filePaths.contains(filePath);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView handle the submit itself; filtering already happens
		// on each change.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		// Case-insensitive substring match on the file name, so "rep" matches "Report.pdf".
		if (s.length() > 0) {
			ArrayList<FileInStorageModel> tempList = new ArrayList<>();
			for (int i = 0; i < filesDup.size(); i++) {
				FileInStorageModel obj = filesDup.get(i);
				String name = obj.getFileName();
				if (name.toLowerCase().contains(s.toLowerCase())) {
					tempList.add(obj);
				}
			}
			// files now points to the filtered list, and filesDup is left untouched.
			files = tempList;
		} else {
			// An empty query restores filesDup in its load order, so a sort applied earlier is not
			// kept.
			files.clear();
			files.addAll(filesDup);
		}
		addDataToView();
		return false;
	}

	private void addDataToView() {
		// A new adapter is built over the current files reference on every call.
		FilesInStorageAdapter adapter = new FilesInStorageAdapter(getApplicationContext(), files, setSelectedFileCountInterface);
		mFiles.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (files.size() > 0) {
			mFiles.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
		} else {
			mFiles.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads and merges both queries in the background, then shows the result on the UI thread.
	 */
	public class GetFiles extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... objects) {
			try {
				ArrayList<FileInStorageModel> filesInStorage = getAllFiles();
				ArrayList<FileInStorageModel> imagesInStorage = getAllImages();

				files.clear();
				files.addAll(filesInStorage);
				files.addAll(imagesInStorage);

				// The merged list is sorted by FileInStorageModel's natural order before filesDup
				// copies it.
				Collections.sort(files);

				filesDup.clear();
				filesDup.addAll(files);
			} catch (Exception e) {
				// On failure, files and filesDup keep whatever was added before the exception.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The spinner is dismissed before the list or the empty-state text is shown.
			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();
			addDataToView();
		}
	}
}
