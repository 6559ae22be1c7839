/*
 * Feeds frame thumbnails to a Gallery, one ImageView per entry in a fixed list of drawable ids. A
 * position serves as the list index, the item and the id, so a selection maps straight back to a
 * frame. The observer, empty-check and view-type methods return fixed values and do not depend on
 * the list.
 */
package com.garmetec.ultimate.nature.frames.Gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garmetec.ultimate.nature.frames.R;

/**
 * Supplies frame thumbnails for a Gallery. A position is an index into thumbnails, which lists
 * the same 71 ids in the same order as FramesAdapter.thumbnails.
 */
public class NatureFrameAdapter extends BaseAdapter {
    /**
     * This is the Context used only to build each thumbnail ImageView.
     */
    private Context mContext;

    // Frame thumbnail images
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
 
   

	public NatureFrameAdapter(Context c) {
        mContext = c;

    }
 
    public int getCount() 
    {

        // The count is fixed at the array length of 71, because nothing adds to or removes from
        // the array.
        return thumbnails.length;
    }
 
    /**
     * Both the item and its id are the position itself, so a caller maps a selection back to
     * thumbnails by that index.
     */
    public Object getItem(int position) {
        // The int is autoboxed to an Integer that holds the index, not a drawable id.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    public int getViewTypeCount() {
        return 0;
    }
 
    public int getItemViewType(int position) {
        return 0;
    }
 
    public View getDropDownView (int position, View convertView, ViewGroup parent) {
        return null;
    }
 
    /**
     * No observer is stored, so callers receive no change notifications; the list never changes
     * anyway.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
    }
 
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
 
    public boolean hasStableIds() {
        return false;
    }
 
    /**
     * This returns false regardless of getCount, which is correct here because the array is never
     * empty.
     */
    public boolean isEmpty() {
        return false;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // convertView is ignored, so each call builds a fresh ImageView. A position outside 0 to
        // 70 throws ArrayIndexOutOfBoundsException at the array lookup.
        ImageView mImageView = new ImageView(mContext);
        mImageView.setImageResource(thumbnails[position]);
 
        // The size is a fixed 150 by 100 pixels. Gallery.LayoutParams ties this view to a Gallery
        // parent.
        mImageView.setLayoutParams(new Gallery.LayoutParams(150, 100));
        mImageView.setPadding(1, 1, 1, 1);
        // FIT_XY stretches the thumbnail to fill the cell exactly, so its aspect ratio is not
        // kept.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setBackgroundColor(Color.WHITE);
 
        return mImageView;
    }
    
 
}
