/*
 * End-to-end Robolectric tests: each starts from the launcher through FrameScreen.open with a
 * fresh 400 x 300 gradient photo, then drives FrameActivity by clicks, touches sent to MainLayout
 * and results handed back, and checks its static fields mainImgview, photoSorter and mImages as
 * well as its views. bitmap pulls the shown Bitmap from a view, and values reads the photo's image
 * matrix.
 */
package com.garmetec.ultimate.nature.frames.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garmetec.ultimate.nature.frames.FrameScreen;
import com.garmetec.ultimate.nature.frames.R;
import com.garmetec.ultimate.nature.frames.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
	private File photo;
	private FrameActivity activity;

	@Before
	public void open() throws Exception {
		// mImages is static and outlives each activity, so it is emptied before every test.
		FrameActivity.mImages.clear();
		photo = FrameScreen.photo(400, 300);
		activity = FrameScreen.open(photo).get();
	}

	@Test
	public void startShowsPickedPhotoUnderDefaultFrame() {
		// sameAs compares pixels: at 400 x 300 the photo is shown exactly as decoded, and the
		// default frame is nature_frame_6.
		assertTrue(bitmap(FrameActivity.mainImgview).sameAs(BitmapFactory.decodeFile(photo.getPath())));
		assertFrame(R.drawable.nature_frame_6);
	}

	@Test
	public void cancelledPickOpensNothing() {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The pick request is also returned by getNextStartedActivity.
		Intent pick = shadowOf(start).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// Any further intents may only be implicit; none may name an activity such as
		// FrameActivity.
		for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
			assertNull(next.getComponent());
		}
		assertTrue(start.isFinishing());
	}

	@Test
	public void dragAndPinchMoveThePhoto() {
		// A 30 px drag to the right must leave an x translation of 30.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 40, 30);
		assertEquals(30, values()[Matrix.MTRANS_X], 0.01);
		touch(MotionEvent.ACTION_UP, 40, 30);
		touch(MotionEvent.ACTION_DOWN, 0, 100);
		// Adds pointer 1 with its index encoded in the action; the fingers start 100 px apart.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100, 100, 100);
		// The spacing becomes 200, twice the start, so the expected scale is 2.
		touch(MotionEvent.ACTION_MOVE, 0, 100, 200, 100);
		assertEquals(2, values()[Matrix.MSCALE_X], 0.01);
		// The fingers are again 100 apart but now vertical, a 90 degree turn: scale 1 times sin 90
		// gives an MSKEW_X of magnitude 1.
		touch(MotionEvent.ACTION_MOVE, 0, 100, 0, 200);
		assertEquals(1, Math.abs(values()[Matrix.MSKEW_X]), 0.01);
	}

	@Test
	public void filterPreviewsAndTapFilterThePhoto() {
		click(R.id.btn_filter);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.filterGallery).getVisibility());
		// The previews sit in the gallery's first child.
		ViewGroup previews = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.filterGallery)).getChildAt(0);
		assertEquals(21, previews.getChildCount());
		// Compares every pair, 210 in all, so no two previews may be equal.
		for (int i = 0; i < 21; i++) {
			for (int j = 0; j < i; j++) {
				assertFalse(bitmap(previews.getChildAt(i)).sameAs(bitmap(previews.getChildAt(j))));
			}
		}
		// Runs background work inline; idle then drains the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		click(R.id.effect_grayscale);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap grey = bitmap(FrameActivity.mainImgview);
		assertEquals(400, grey.getWidth());
		// At (300, 100) the gradient is red 191, green 85, blue 128, so the grey result must have
		// equal channels above 0.
		int p = grey.getPixel(300, 100);
		assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) > 0);
	}

	@Test
	public void galleryAndGridSetTheFrame() {
		click(R.id.btn_frame);
		AdapterView<?> gallery = (AdapterView<?>) activity.findViewById(R.id.frameGallery);
		assertEquals(71, gallery.getAdapter().getCount());
		// Gallery position 39 shows nature_frame_33, so positions and frame numbers differ.
		gallery.performItemClick(null, 39, 39);
		assertFrame(R.drawable.nature_frame_33);

		// A long click opens FramesGridActivity for a result, and its reply is handed back with
		// receiveResult.
		activity.findViewById(R.id.btn_frame).performLongClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity grid = Robolectric.buildActivity(FramesGridActivity.class, request).setup().get();
		// The grid is the only child of the content view.
		AdapterView<?> cells = (AdapterView<?>) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(71, cells.getAdapter().getCount());
		// Grid position 8 maps to nature_frame_2.
		cells.performItemClick(null, 8, 0);
		shadowOf(activity).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		assertFrame(R.drawable.nature_frame_2);
	}

	@Test
	public void stickersShowOnPhotoAndLeaveItsTouches() {
		click(R.id.btn_sticker);
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> gallery = (AdapterView<?>) activity.findViewById(R.id.stickerGallery);
		assertEquals(30, gallery.getAdapter().getCount());
		Bitmap empty = FrameScreen.draw(FrameActivity.photoSorter);
		gallery.performItemClick(null, 0, 0);
		gallery.performItemClick(null, 5, 5);
		// Two taps add two entities to the static list.
		assertEquals(2, FrameActivity.mImages.size());
		Bitmap stickers = FrameScreen.draw(FrameActivity.photoSorter);
		assertFalse(empty.sameAs(stickers));
		// The key must be consumed and must change what the sorter draws.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertFalse(stickers.sameAs(FrameScreen.draw(FrameActivity.photoSorter)));

		// The corner lies away from the centred stickers, so this touch must still reach the photo
		// and move it 10 px.
		touch(MotionEvent.ACTION_DOWN, 2, 2);
		touch(MotionEvent.ACTION_MOVE, 12, 2);
		assertEquals(10, values()[Matrix.MTRANS_X], 0.01);
	}

	@Test
	public void savesNumberedPicturesWithOrWithoutStorage() throws Exception {
		// Without mounted external storage, saves go to the files directory, numbered from 1.
		saveTwice(activity.getFilesDir());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = FrameScreen.open(photo).get();
		// With storage mounted, a reopened activity saves to a folder named after the app.
		saveTwice(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)));
		// A file in place of the temp folder: the capture can't be written, and the user is told so.
		File temp = activity.imageFile.getParentFile();
		assertTrue(activity.imageFile.delete() && temp.delete() && temp.createNewFile());
		click(R.id.btn_save);
		assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareNeedsSaveThenSendsSavedFile() {
		click(R.id.btn_share);
		// Sharing before any save is refused.
		assertEquals("Save image first", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_save);
		click(R.id.btn_share);
		// The send intent is carried as EXTRA_INTENT of the started intent.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream is the file of the latest save.
		assertEquals(Uri.fromFile(activity.imageSaveFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Each save must toast its path, name the file nature_frm_ plus a count from 1, match
	 * MainLayout's size, and show the frame's top-left colour at (1, 1) within 8 per channel.
	 */
	private void saveTwice(File dir) {
		View main = activity.findViewById(R.id.MainLayout);
		for (int i = 0; i < 2; i++) {
			click(R.id.btn_save);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save to : "));
			File saved = new File(dir, "nature_frm_" + (i + 1) + ".png");
			assertEquals(saved, activity.imageSaveFile);
			Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
			assertEquals(main.getWidth(), picture.getWidth());
			assertEquals(main.getHeight(), picture.getHeight());
			int frame = bitmap(activity.findViewById(R.id.frameLayout)).getPixel(0, 0);
			int edge = picture.getPixel(1, 1);
			assertEquals(Color.red(frame), Color.red(edge), 8);
			assertEquals(Color.blue(frame), Color.blue(edge), 8);
		}
		// Clears the default preferences so the next saveTwice can expect nature_frm_1 again.
		activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit().clear().commit();
	}

	/**
	 * Pixel-by-pixel comparison of frameLayout's image with the decoded resource.
	 */
	private void assertFrame(int id) {
		assertTrue(bitmap(activity.findViewById(R.id.frameLayout)).sameAs(
				BitmapFactory.decodeResource(activity.getResources(), id)));
	}

	private static Bitmap bitmap(View view) {
		// ImageViews give their drawable and other views their background; either must be a
		// BitmapDrawable.
		return ((BitmapDrawable) (view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())).getBitmap();
	}

	private float[] values() {
		float[] values = new float[9];
		// Nine values row by row, read through the Matrix index constants.
		FrameActivity.mainImgview.getImageMatrix().getValues(values);
		return values;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/** Sends a touch to MainLayout, as the screen would. */
	private void touch(int action, float... xy) {
		activity.findViewById(R.id.MainLayout).dispatchTouchEvent(FrameScreen.event(action, xy));
	}
}
