/*
 * Holds one Typeface shared by the preview and the rendered bitmap: onCreate loads the first font,
 * and each grid tap swaps in the tapped one and applies it to the input field. The done button
 * rejects blank text, otherwise renders it with textBitmap, passes it to FrameActivity.addImage
 * only when the activityCode extra equals texttag, and finishes with RESULT_OK.
 */
package com.garmetec.ultimate.nature.frames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.garmetec.ultimate.nature.frames.Gallery.FontAdapter;
import com.garmetec.ultimate.nature.frames.frame.FrameActivity;

/**
 * Lets the user type a text and pick a font; done draws the text into a Bitmap and, when started
 * with activityCode texttag, hands it to FrameActivity.addImage.
 */
public class TextActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private EditText textInput;
	/**
	 * Last chosen font; textBitmap draws with it.
	 */
	private Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		textInput = (EditText) findViewById(R.id.text_input);
		findViewById(R.id.btn_done).setOnClickListener(this);
		GridView fontList = (GridView) findViewById(R.id.font_list);
		fontList.setAdapter(new FontAdapter(this));
		fontList.setOnItemClickListener(this);
		// Default font for the bitmap; the input field keeps its own font until the first tap.
		typeface = Typeface.createFromAsset(getAssets(), FontAdapter.fontface[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		typeface = Typeface.createFromAsset(getAssets(), FontAdapter.fontface[position]);
		textInput.setTypeface(typeface);
	}

	@Override
	public void onClick(View v) {
		String text = textInput.getText().toString();
		// Whitespace-only text is refused and the screen stays open.
		if (text.trim().length() == 0) {
			Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
			return;
		}
		// A missing extra reads as 0; any other code still finishes with RESULT_OK but adds
		// nothing.
		if (getIntent().getIntExtra("activityCode", 0) == FrameActivity.texttag) {
			FrameActivity.addImage(textBitmap(text));
		}
		setResult(RESULT_OK);
		finish();
	}

	/** White text with a dark shadow, so it reads on light and dark photos alike. */
	private Bitmap textBitmap(String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(60);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(3, 2, 2, Color.BLACK);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Width is the measured text plus a 4 px margin on each side; height is descent - ascent
		// (ascent is negative) plus the same margins, e.g. ascent -56 and descent 14 give 78.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 8,
				(int) Math.ceil(fm.descent - fm.ascent) + 8, Bitmap.Config.ARGB_8888);
		// A baseline at 4 - ascent puts the top of the tallest glyphs 4 px below the top edge.
		new Canvas(bitmap).drawText(text, 4, 4 - fm.ascent, paint);
		return bitmap;
	}
}
