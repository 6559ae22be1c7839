package com.garmetec.ultimate.nature.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.garmetec.ultimate.nature.frames.frame.FrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app as a user does: the launcher, its photo pick, then FrameActivity. */
public class FrameScreen {

	/** A w x h PNG with a colour gradient, written to a temporary file. */
	public static File photo(int w, int h) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				bitmap.setPixel(x, y, Color.rgb(255 * x / w, 255 * y / h, 128));
			}
		}
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Answers the launcher's pick with the photo; returns the FrameActivity it starts, shown. */
	public static ActivityController<FrameActivity> open(File photo) throws IOException {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
		Uri uri = Uri.parse("content://photos/picked");
		shadowOf(start.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent frame = shadowOf(start).getNextStartedActivity();
		ActivityController<FrameActivity> controller =
				Robolectric.buildActivity(FrameActivity.class, frame).setup().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** A touch with one pointer per (x, y) pair. */
	public static MotionEvent event(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** What the view shows, drawn into a new bitmap of its size. */
	public static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
