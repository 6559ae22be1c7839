/*
 * Robolectric tests of touch handling for image entities. One places an entity by centre, scale
 * and angle and checks which points fall inside it. The other loads an entity into a 300 by 300
 * view, drags it with one finger and spreads two fingers to zoom it.
 */
package com.garmetec.ultimate.nature.frames.photosortr;

import static com.garmetec.ultimate.nature.frames.FrameScreen.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.garmetec.ultimate.nature.frames.controller.ImageEntity;
import com.garmetec.ultimate.nature.frames.controller.MultiTouchEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

	private static ImageEntity entity(int w, int h) {
		return new ImageEntity(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void containsPointFollowsPlaceScaleAndAngle() {
		ImageEntity e = entity(100, 50);
		e.setPos(100, 100, 2, 90);
		// Turned a quarter, the 200x100 box stands 100 wide and 200 tall.
		assertTrue(e.containsPoint(100, 100));
		assertTrue(e.containsPoint(100, 190));
		// The box spans x 50 to 150 and y 0 to 200 around centre 100,100, so x 190 misses even
		// though the unturned 200-wide box would reach it.
		assertFalse(e.containsPoint(190, 100));
		assertFalse(e.containsPoint(300, 300));
	}

	@Test
	public void dragMovesAndSpreadZoomsTheTouchedEntity() {
		PhotoSortrView v = new PhotoSortrView(RuntimeEnvironment.getApplication());
		v.layout(0, 0, 300, 300);
		ArrayList<MultiTouchEntity> list = new ArrayList<MultiTouchEntity>();
		ImageEntity e = entity(100, 100);
		list.add(e);
		v.loadImages(v.getContext(), list);
		// 150 is half the 300-pixel width laid out above, at scale 1.
		assertEquals(150, e.getCenterX(), 0.01);
		assertEquals(1, e.getScale(), 0.01);

		assertTrue(v.onTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150)));
		// A 30,20 move carries the centre from 150,150 to 180,170.
		v.onTouchEvent(event(MotionEvent.ACTION_MOVE, 180, 170));
		v.onTouchEvent(event(MotionEvent.ACTION_UP, 180, 170));
		assertEquals(180, e.getCenterX(), 0.01);
		assertEquals(170, e.getCenterY(), 0.01);

		assertTrue(v.onTouchEvent(event(MotionEvent.ACTION_DOWN, 160, 170)));
		v.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 170, 200, 170));
		// The finger gap grows from 40 to 80, doubling the scale, while the midpoint stays at x
		// 180 and both fingers stay level, so the centre and angle hold.
		v.onTouchEvent(event(MotionEvent.ACTION_MOVE, 140, 170, 220, 170));
		assertEquals(2, e.getScale(), 0.01);
		assertEquals(180, e.getCenterX(), 0.01);
		assertEquals(0, e.getAngle(), 0.01);
		v.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 170, 220, 170));

		// At scale 2 the entity spans x 80 to 280, so 5,5 touches nothing and the event is not
		// consumed.
		assertFalse(v.onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));
	}
}
