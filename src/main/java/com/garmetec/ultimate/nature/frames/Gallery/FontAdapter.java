/*
 * Shows one "Aa" sample cell per font listed in the FontFamily string array. Each cell is drawn in
 * the typeface loaded from the asset path at the same index.
 */
package com.garmetec.ultimate.nature.frames.Gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetec.ultimate.nature.frames.R;

public class FontAdapter extends BaseAdapter {
	Context context;
	/**
	 * This field is static, so every new adapter replaces the font list that all instances read.
	 */
	public static String[] fontface;
	public TextView text_View;
	public FontAdapter(final Context context) {
		this.context = context;
		fontface = context.getResources().getStringArray(R.array.FontFamily);
	}

	@Override
	public int getCount() {
		return fontface.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Typeface typeface;

	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			text_View = new TextView(context);
		} else {
			text_View = (TextView) convertView;
		}
		// A new Typeface is loaded from assets on every getView call, even when the view is
		// reused. Both fields keep only the latest cell and font.
		typeface = Typeface.createFromAsset(context.getAssets(),
				fontface[position]);
		text_View.setTypeface(typeface);
		text_View.setText("Aa");
		text_View.setPadding(6, 6, 6, 6);
		text_View.setTextColor(Color.BLACK);
		text_View.setBackgroundColor(Color.WHITE);
		text_View.setGravity(Gravity.CENTER);
		text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		// Width and height are in pixels, while the text size above is in scaled sp.
		text_View.setWidth(50);
		text_View.setHeight(50);
	
		return text_View;
	}

}
