/*
 * Supplies a fixed list of 30 sticker drawables to an AdapterView, using each position as both
 * item and id; getView makes a fresh 100 x 100 ImageView for the drawable at that position on
 * every call, leaving convertView unused.
 */
package com.garmetec.ultimate.nature.frames.Gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garmetec.ultimate.nature.frames.R;

/** Sticker thumbnails for a Gallery, in the same order as FrameActivity.sticker. */
public class StickerAdapter extends BaseAdapter {
	/**
	 * Used only to create the thumbnail views.
	 */
	private Context mContext;

	/**
	 * Thirty entries, indexed by the position the gallery reports on a tap.
	 */
	private Integer[] stickers = { R.drawable.sticker_1, R.drawable.sticker_2,
			R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
			R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
			R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11,
			R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14,
			R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17,
			R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20,
			R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23,
			R.drawable.sticker_24, R.drawable.sticker_25, R.drawable.sticker_26,
			R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29,
			R.drawable.sticker_30, };

	public StickerAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return stickers.length;
	}

	/**
	 * Returns the position itself, not the drawable id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView mImageView = new ImageView(mContext);
		// A position outside 0..29 throws ArrayIndexOutOfBoundsException.
		mImageView.setImageResource(stickers[position]);
		// Fixed 100 x 100 px cell; FIT_CENTER scales the sticker to fit inside it and keeps its
		// aspect ratio.
		mImageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return mImageView;
	}
}
