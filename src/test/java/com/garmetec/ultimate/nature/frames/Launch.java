package com.garmetec.ultimate.nature.frames;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): mvn -B test -Dtest=Launch -Dphoto=/path/to/photo.jpg
 * Starts the launcher, picks the given photo and writes the FrameActivity screen that opens to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		String photo = System.getProperty("photo");
		Activity frame = FrameScreen.open(photo != null ? new File(photo) : FrameScreen.photo(400, 300)).get();
		Bitmap shot = FrameScreen.draw(frame.getWindow().getDecorView());
		File file = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
