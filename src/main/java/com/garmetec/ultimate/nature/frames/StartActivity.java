/*
 * Sends an image-picker request once, then in onActivityResult copies the chosen content to
 * picked_photo in the app's files directory and starts FrameActivity with that path; the launcher
 * finishes whatever the outcome.
 */
package com.garmetec.ultimate.nature.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garmetec.ultimate.nature.frames.frame.FrameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: asks for a photo, copies it into a file of the app and opens FrameActivity with
 * that file's path under "ImageUri", which FrameActivity decodes with resizeImage.
 */
public class StartActivity extends Activity {
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so a recreated activity does not open a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or missing data starts nothing.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			// The same name every time, so each pick overwrites the previous copy.
			File photo = new File(getFilesDir(), "picked_photo");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photo);
				byte[] buf = new byte[8192];
				int len;
				// Copies 8 KB at a time until read returns -1 at the end of the stream.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Intent intent = new Intent(this, FrameActivity.class);
				intent.putExtra("ImageUri", photo.getAbsolutePath());
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs for every result, failures and cancels included.
		finish();
	}
}
