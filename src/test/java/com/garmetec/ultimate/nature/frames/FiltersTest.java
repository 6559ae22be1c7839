/*
 * Robolectric tests that feed Filters bitmaps of a single colour and read back pixels to check
 * clamping, alpha, convolution at the image edges and the round-corner mask.
 */
package com.garmetec.ultimate.nature.frames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
	private final Filters filters = new Filters();

	/**
	 * Every pixel gets the same colour, so convolution neighbours always equal the centre.
	 */
	private static Bitmap filled(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				b.setPixel(x, y, color);
		return b;
	}

	@Test
	public void channelsAreClampedTo0And255() {
		Bitmap src = filled(1, 1, Color.rgb(250, 10, 128));
		assertEquals(Color.rgb(255, 90, 208), filters.BrightnessEffect(src, 80).getPixel(0, 0));
		assertEquals(Color.rgb(170, 0, 48), filters.BrightnessEffect(src, -80).getPixel(0, 0));
		// Value 70 gives factor 2.89: red 250 lands far above 255 and green 10 far below 0.
		int c = filters.ContrastEffect(src, 70).getPixel(0, 0);
		assertEquals(255, Color.red(c));
		assertEquals(0, Color.green(c));
		// With step 32, 250 rounds to 256 and clamps, 10 rounds to 0, and 128 is already a
		// multiple.
		assertEquals(Color.rgb(255, 0, 128), filters.DecreaseColorDepthEffect(src, 32).getPixel(0, 0));
	}

	@Test
	public void alphaIsKept() {
		// Half-transparent source; the channels, map and convolve paths must each keep alpha 128.
		Bitmap src = filled(2, 2, Color.argb(128, 200, 100, 50));
		assertEquals(128, Color.alpha(filters.InvertEffect1(src).getPixel(1, 1)));
		int grey = filters.GreyscaleEffect1(src).getPixel(0, 0);
		assertEquals(128, Color.alpha(grey));
		assertEquals(Color.red(grey), Color.blue(grey));
		// (0, 1) is an edge pixel whose missing neighbours are clamped.
		assertEquals(128, Color.alpha(filters.SmoothEffect(src, 100).getPixel(0, 1)));
	}

	@Test
	public void convolutionFiltersEdgePixels() {
		int color = Color.rgb(90, 160, 30);
		// Sizes 1 to 3 cover images where all or most neighbours are clamped; on a flat colour
		// Smooth gives 108c / 108 and MeanRemoval 9c - 8c, both c.
		for (int size = 1; size <= 3; size++) {
			Bitmap src = filled(size, size, color);
			for (Bitmap out : new Bitmap[] { filters.SmoothEffect(src, 100), filters.MeanRemovalEffect(src) }) {
				assertEquals(color, out.getPixel(0, 0));
				assertEquals(color, out.getPixel(size - 1, size - 1));
				assertEquals(color, out.getPixel(0, size - 1));
			}
		}
	}

	@Test
	public void roundCornersAreTransparent() {
		Bitmap out = filters.applyRoundCornerEffect(filled(20, 20, Color.RED), 8f);
		// Radius 8 on 20 x 20: the corner pixels lie outside the arcs while the centre stays plain
		// red.
		assertEquals(0, Color.alpha(out.getPixel(0, 0)));
		assertEquals(0, Color.alpha(out.getPixel(19, 19)));
		assertEquals(Color.RED, out.getPixel(10, 10));
	}
}
