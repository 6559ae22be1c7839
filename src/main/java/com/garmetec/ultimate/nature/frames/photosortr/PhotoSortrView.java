package com.garmetec.ultimate.nature.frames.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garmetec.ultimate.nature.frames.controller.MultiTouchEntity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Draws entities over the photo. One finger drags an entity, a second finger zooms and rotates
 * it. A touch that starts on no entity is left to the views below.
 */
public class PhotoSortrView extends View {
	private ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
	private final HashSet<MultiTouchEntity> mPlaced = new HashSet<MultiTouchEntity>();
	private final Paint mOutline = new Paint();
	private boolean mShowOutline;
	private MultiTouchEntity mDragged;
	private boolean mZoom;
	// Finger (or midpoint), spacing and finger-line angle at gesture start, and the entity's
	// centre, scale and angle then. Moves apply the change since then.
	private float mX0, mY0, mDist0, mRot0, mCx0, mCy0, mScale0, mAngle0;

	public PhotoSortrView(Context context) {
		this(context, null);
	}

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mOutline.setStyle(Paint.Style.STROKE);
		mOutline.setStrokeWidth(2);
		mOutline.setColor(Color.YELLOW);
	}

	/** Keeps the list and places only entities not placed before, so older ones stay put. */
	public void loadImages(Context context, ArrayList<MultiTouchEntity> images) {
		mImages = images;
		place();
	}

	// Each new entity fits in half the view (never enlarged), at the centre shifted 20 px per
	// earlier entity, wrapping after 5. Waits until the view has a size.
	private void place() {
		float w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) return;
		for (MultiTouchEntity e : mImages) {
			if (!mPlaced.add(e)) continue;
			float off = (mPlaced.size() - 1) % 5 * 20;
			float s = Math.min(1f, Math.min(w / e.getWidth(), h / e.getHeight()) / 2);
			e.setPos(w / 2 + off, h / 2 + off, s, 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (MultiTouchEntity e : mImages) {
			e.draw(canvas);
			if (mShowOutline) {
				float hw = e.getWidth() * e.getScale() / 2, hh = e.getHeight() * e.getScale() / 2;
				canvas.save();
				canvas.translate(e.getCenterX(), e.getCenterY());
				canvas.rotate(e.getAngle());
				canvas.drawRect(-hw, -hh, hw, hh, mOutline);
				canvas.restore();
			}
		}
	}

	public void trackballClicked() {
		mShowOutline = !mShowOutline;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDragged = null;
			for (int i = mImages.size() - 1; i >= 0 && mDragged == null; i--) {
				if (mImages.get(i).containsPoint(event.getX(), event.getY())) mDragged = mImages.get(i);
			}
			if (mDragged == null) return false;
			mZoom = false;
			start(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (mDragged != null) {
				mZoom = true;
				start(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDragged == null) break;
			float s = mScale0, a = mAngle0;
			if (mZoom) {
				float d = spacing(event);
				if (mDist0 > 10 && d > 10) s = mScale0 * d / mDist0;
				a = mAngle0 + rotation(event) - mRot0;
			}
			mDragged.setPos(mCx0 + x(event) - mX0, mCy0 + y(event) - mY0, s, a);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragged = null;
			break;
		}
		return true;
	}

	private void start(MotionEvent event) {
		mX0 = x(event);
		mY0 = y(event);
		if (mZoom) {
			mDist0 = spacing(event);
			mRot0 = rotation(event);
		}
		mCx0 = mDragged.getCenterX();
		mCy0 = mDragged.getCenterY();
		mScale0 = mDragged.getScale();
		mAngle0 = mDragged.getAngle();
	}

	// The finger, or in zoom the midpoint of the first two.
	private float x(MotionEvent e) {
		return mZoom ? (e.getX(0) + e.getX(1)) / 2 : e.getX();
	}

	private float y(MotionEvent e) {
		return mZoom ? (e.getY(0) + e.getY(1)) / 2 : e.getY();
	}

	private static float spacing(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	private static float rotation(MotionEvent e) {
		return (float) Math.toDegrees(Math.atan2(e.getY(0) - e.getY(1), e.getX(0) - e.getX(1)));
	}
}
