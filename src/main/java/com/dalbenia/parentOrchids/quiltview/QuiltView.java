package com.dalbenia.parentOrchids.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Lays images out as a quilt: rows of one, two and three patches in turn, each row as wide as the
 * view. A one-patch row is half as high as it is wide; the patches of the other rows are square.
 */
public class QuiltView extends LinearLayout {

	private static final int[] PATCHES_PER_ROW = {1, 2, 3};

	private int childPadding = 0;

	public QuiltView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public QuiltView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Padding in pixels around each patch. Applies to patches added afterwards.
	 */
	public void setChildPadding(int padding) {
		childPadding = padding;
	}

	/**
	 * Adds the images after any already shown, in list order, filling rows by the pattern.
	 */
	public void addPatchImages(ArrayList<ImageView> images) {
		int pattern = getChildCount() % PATCHES_PER_ROW.length;
		int index = 0;
		while (index < images.size()) {
			int patches = PATCHES_PER_ROW[pattern];
			QuiltRow row = new QuiltRow(getContext(), patches);
			for (int i = 0; i < patches && index < images.size(); i++, index++) {
				ImageView image = images.get(index);
				image.setPadding(childPadding, childPadding, childPadding, childPadding);
				row.addView(image, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			pattern = (pattern + 1) % PATCHES_PER_ROW.length;
		}
	}

	/**
	 * One horizontal row whose height follows its width and its number of patches. A last row
	 * with fewer images keeps the pattern's slot size.
	 */
	private static class QuiltRow extends LinearLayout {
		private final int patches;

		QuiltRow(Context context, int patches) {
			super(context);
			this.patches = patches;
			setOrientation(HORIZONTAL);
			setWeightSum(patches);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = patches == 1 ? width / 2 : width / patches;
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
}
