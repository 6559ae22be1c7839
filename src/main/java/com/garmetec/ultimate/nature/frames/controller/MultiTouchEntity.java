package com.garmetec.ultimate.nature.frames.controller;

import android.graphics.Canvas;

/**
 * Something drawn on a PhotoSortrView: its centre, scale and angle (degrees, clockwise) place
 * a width x height box on the view.
 */
public abstract class MultiTouchEntity {
	protected final int mWidth, mHeight;
	protected float mCenterX, mCenterY, mScale = 1, mAngle;

	protected MultiTouchEntity(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public abstract void draw(Canvas canvas);

	public void setPos(float centerX, float centerY, float scale, float angle) {
		mCenterX = centerX;
		mCenterY = centerY;
		mScale = scale;
		mAngle = angle;
	}

	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }
	public float getScale() { return mScale; }
	public float getAngle() { return mAngle; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	/** Turns the point back by the angle about the centre, then checks it against the scaled box. */
	public boolean containsPoint(float x, float y) {
		double a = Math.toRadians(-mAngle), dx = x - mCenterX, dy = y - mCenterY;
		double rx = dx * Math.cos(a) - dy * Math.sin(a), ry = dx * Math.sin(a) + dy * Math.cos(a);
		return Math.abs(rx) <= mWidth * mScale / 2 && Math.abs(ry) <= mHeight * mScale / 2;
	}
}
