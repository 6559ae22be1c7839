/*
 * Draws a bitmap as a MultiTouchEntity whose box is the bitmap's size, placed by the inherited
 * centre, angle and scale.
 */
package com.garmetec.ultimate.nature.frames.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageEntity extends MultiTouchEntity {
	/**
	 * Shared by every instance; bitmap filtering smooths scaled and rotated drawing.
	 */
	private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Bitmap mBitmap;

	public ImageEntity(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		mBitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(mCenterX, mCenterY);
		canvas.rotate(mAngle);
		canvas.scale(mScale, mScale);
		// After translate, rotate and scale, the half-size offset puts the bitmap's centre on
		// mCenterX, mCenterY, so turning and zooming happen about that centre; save and restore
		// keep the transform from reaching later drawing.
		canvas.drawBitmap(mBitmap, -mWidth / 2f, -mHeight / 2f, PAINT);
		canvas.restore();
	}
}
