/*
 * Supplies the same 71 frame thumbnails as an AbsListView adapter. The array holds the seven frm_
 * ids followed by the sixty-four frame_ ids. Each position yields a cropped 150 by 100 pixel
 * ImageView. getItem hands back the drawable id itself, so a click handler can use the item
 * directly as the frame resource.
 */
package com.garmetec.ultimate.nature.frames.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garmetec.ultimate.nature.frames.R;

public class FramesAdapter extends BaseAdapter{
	/**
	 * This is the Context used only to build each cell's ImageView.
	 */
	private Context mContext;
	// Keep all Images in Integer Array
	private Integer[] thumbnails = { 
			R.drawable.thumb_nature_frm_1,
			R.drawable.thumb_nature_frm_2,
			R.drawable.thumb_nature_frm_3,
			R.drawable.thumb_nature_frm_4,
    		R.drawable.thumb_nature_frm_5,
    		R.drawable.thumb_nature_frm_6,
    		R.drawable.thumb_nature_frm_7,
    		R.drawable.thumb_nature_frame_1,
    		R.drawable.thumb_nature_frame_2,
    		R.drawable.thumb_nature_frame_3,
    		R.drawable.thumb_nature_frame_4,
    		R.drawable.thumb_nature_frame_5,
    		R.drawable.thumb_nature_frame_6,
    		R.drawable.thumb_nature_frame_7,
    		R.drawable.thumb_nature_frame_8,
    		R.drawable.thumb_nature_frame_9,
    		R.drawable.thumb_nature_frame_10,
    		R.drawable.thumb_nature_frame_11,
    		R.drawable.thumb_nature_frame_12,
    		R.drawable.thumb_nature_frame_13,
    		R.drawable.thumb_nature_frame_14,
    		R.drawable.thumb_nature_frame_15,
    		R.drawable.thumb_nature_frame_16,
    		R.drawable.thumb_nature_frame_17,
    		R.drawable.thumb_nature_frame_18,
    		R.drawable.thumb_nature_frame_19,
    		R.drawable.thumb_nature_frame_20,
    		R.drawable.thumb_nature_frame_21,
    		R.drawable.thumb_nature_frame_22,
    		R.drawable.thumb_nature_frame_23,
    		R.drawable.thumb_nature_frame_24,
    		R.drawable.thumb_nature_frame_25,
    		R.drawable.thumb_nature_frame_26,
    		R.drawable.thumb_nature_frame_27,
    		R.drawable.thumb_nature_frame_28,
    		R.drawable.thumb_nature_frame_29,
    		R.drawable.thumb_nature_frame_30,
    		R.drawable.thumb_nature_frame_31,
    		R.drawable.thumb_nature_frame_32,
    		R.drawable.thumb_nature_frame_33,
    		R.drawable.thumb_nature_frame_34,
    		R.drawable.thumb_nature_frame_35,
    		R.drawable.thumb_nature_frame_36,
    		R.drawable.thumb_nature_frame_37,
    		R.drawable.thumb_nature_frame_38,
    		R.drawable.thumb_nature_frame_39,
    		R.drawable.thumb_nature_frame_40,
    		R.drawable.thumb_nature_frame_41,
    		R.drawable.thumb_nature_frame_42,
    		R.drawable.thumb_nature_frame_43,
    		R.drawable.thumb_nature_frame_44,
    		R.drawable.thumb_nature_frame_45,
    		R.drawable.thumb_nature_frame_46,
    		R.drawable.thumb_nature_frame_47,
    		R.drawable.thumb_nature_frame_48,
    		R.drawable.thumb_nature_frame_49,
    		R.drawable.thumb_nature_frame_50,
    		R.drawable.thumb_nature_frame_51,
    		R.drawable.thumb_nature_frame_52,
    		R.drawable.thumb_nature_frame_53,
    		R.drawable.thumb_nature_frame_54,
    		R.drawable.thumb_nature_frame_55,
    		R.drawable.thumb_nature_frame_56,
    		R.drawable.thumb_nature_frame_57,
    		R.drawable.thumb_nature_frame_58,
    		R.drawable.thumb_nature_frame_59,
    		R.drawable.thumb_nature_frame_60,
    		R.drawable.thumb_nature_frame_61,
    		R.drawable.thumb_nature_frame_62,
    		R.drawable.thumb_nature_frame_63,
    		R.drawable.thumb_nature_frame_64
    		};

	// Constructor
	public FramesAdapter(Context c) {
	mContext = c;
	}
	@Override
	public int getCount() {
	// The count is fixed at 71 because the array is never modified.
	return thumbnails.length;
	}

	@Override
	public Object getItem(int position) {
	// This returns the boxed drawable id, not the position. For example, position 0 gives
	// R.drawable.thumb_nature_frm_1 and position 7 gives R.drawable.thumb_nature_frame_1. An index
	// outside 0 to 70 throws ArrayIndexOutOfBoundsException.
	return thumbnails[position];
	}

	@Override
	public long getItemId(int position) {
	// Every row reports id 0, so the id cannot tell rows apart. Callers must use the position or
	// getItem instead.
	return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 // convertView is ignored, so scrolling creates a new ImageView for each cell that becomes
	 // visible.
	 ImageView imageView = new ImageView(mContext);
	 imageView.setImageResource(thumbnails[position]);
	 // CENTER_CROP scales the image until it covers the whole cell, then trims whatever extends
	 // past the edges. This keeps the aspect ratio, unlike a stretching scale type.
	 imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	 // The size is a fixed 150 by 100 pixels. AbsListView.LayoutParams suits parents such as
	 // GridView or ListView.
	 imageView.setLayoutParams(new AbsListView.LayoutParams(150, 100));
	return imageView;
	}
}
