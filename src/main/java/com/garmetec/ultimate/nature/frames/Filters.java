/*
 * Turns a source bitmap into a filtered copy by one of four paths: a whole-colour function run by
 * map, a per-channel function that channels wraps into map, an HSV edit that hsv wraps into map,
 * or a 3x3 kernel run by convolve. map and convolve both read every pixel into an int array, fill
 * a result array and build the output with create, while rgb and ch pack and clamp the channels.
 * Only applyRoundCornerEffect draws through a Canvas instead.
 */
package com.garmetec.ultimate.nature.frames;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;
import java.util.function.Consumer;
import java.util.function.IntToDoubleFunction;
import java.util.function.IntUnaryOperator;

/**
 * Image effects for the filter gallery. Each method returns a new ARGB_8888 bitmap made from the
 * pixels of its input; channels are clamped to 0..255 and the input alpha is kept.
 */
public class Filters {

	/**
	 * Kernel weights sum to 8 + value, so value 1 gives a plain 3x3 average and a larger centre
	 * weight blurs less; value -8 makes the sum 0 and convolve then divides by 1.
	 */
	public Bitmap SmoothEffect(Bitmap src, double value) {
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, 0);
	}

	public Bitmap MeanRemovalEffect(Bitmap src) {
		// Weights sum to 1, so a flat area keeps its colour (9c - 8c = c) while differences from
		// the neighbours are amplified.
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 0);
	}

	public Bitmap EmbossEffect(Bitmap src) {
		// Weights sum to 0, so convolve divides by 1 and a flat area comes out at the offset, 127
		// in every channel.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 127);
	}

	public Bitmap EngraveEffect(Bitmap src) {
		// The result is 2 x centre - 2 x upper-left neighbour + 95, so flat areas become grey 95.
		return convolve(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 95);
	}

	public Bitmap GammaEffect1(Bitmap src, double red, double green, double blue) {
		double[] gamma = { red, green, blue };
		// Built once per call, so pow runs 768 times rather than per pixel; with gamma 2, input 64
		// maps to 255 x (64/255)^0.5, about 128, and gamma 1 leaves every value unchanged.
		int[][] lut = new int[3][256];
		for (int ch = 0; ch < 3; ch++)
			for (int i = 0; i < 256; i++)
				lut[ch][i] = ch(255 * Math.pow(i / 255.0, 1 / gamma[ch]));
		return map(src, c -> rgb(lut[0][Color.red(c)], lut[1][Color.green(c)], lut[2][Color.blue(c)]));
	}

	public Bitmap GreyscaleEffect1(Bitmap src) {
		// The grey weights sum to 1, so white stays 255 and pure red becomes 76.
		return map(src, c -> rgb(grey(c), grey(c), grey(c)));
	}

	public Bitmap SepiaToningEffect1(Bitmap src, int depth, double red, double green, double blue) {
		// Adds depth times each factor to the grey value; rgb clamps, so a large depth saturates
		// at 255.
		return map(src, c -> rgb(grey(c) + depth * red, grey(c) + depth * green, grey(c) + depth * blue));
	}

	public Bitmap TintEffect1(Bitmap src, int degree) {
		// The double modulo keeps the hue in 0..360 for negative degrees: hue 10 with degree -30
		// gives -20, then 340.
		return hsv(src, h -> h[0] = ((h[0] + degree) % 360 + 360) % 360);
	}

	public Bitmap SaturationFilter1(Bitmap src, int level) {
		// Saturation is scaled by 1 + level and clamped to 0..1: level 0 keeps it, 1 doubles it,
		// -1 or less removes all colour.
		return hsv(src, h -> h[1] = Math.max(0f, Math.min(1f, h[1] * (1 + level))));
	}

	public Bitmap applyShadingFilter(Bitmap src, int color) {
		// Each channel is multiplied by the matching channel of color over 255, e.g. 200 with 128
		// gives 100; white leaves the image unchanged.
		return map(src, c -> rgb(Color.red(c) * Color.red(color) / 255.0,
				Color.green(c) * Color.green(color) / 255.0, Color.blue(c) * Color.blue(color) / 255.0));
	}

	public Bitmap BrightnessEffect(Bitmap src, int value) {
		return channels(src, v -> v + value);
	}

	public Bitmap ContrastEffect(Bitmap src, double value) {
		// Squared factor applied around mid-grey: value 70 gives 2.89 and pushes 250 past 255,
		// while value -100 gives 0 and every channel becomes 128.
		double f = Math.pow((100 + value) / 100, 2);
		return channels(src, v -> ((v / 255.0 - 0.5) * f + 0.5) * 255);
	}

	public Bitmap InvertEffect1(Bitmap src) {
		return channels(src, v -> 255 - v);
	}

	public Bitmap DecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		int step = Math.max(1, bitOffset);
		// Rounds each channel to the nearest multiple of step: with 32, 250 becomes 256 then 255,
		// 10 becomes 0 and 128 stays; bitOffset 0 or less means step 1 and no change.
		return channels(src, v -> Math.round(v / (double) step) * step);
	}

	public Bitmap BlackFilter(Bitmap src) {
		// A channel sum of 384 or more, an average of at least 128, gives white and anything lower
		// black; map puts the alpha back.
		return map(src, c -> Color.red(c) + Color.green(c) + Color.blue(c) >= 384 ? 0xFFFFFF : 0);
	}

	// About one pixel in 20 gets a bright grey speck OR-ed onto it.
	public Bitmap FleaEffect1(Bitmap src) {
		// A new Random on each call, so two calls on the same bitmap give different specks.
		Random rnd = new Random();
		return map(src, c -> {
			if (rnd.nextInt(20) != 0)
				return c;
			// OR only sets bits, so each channel ends at least as high as both v and its old
			// value.
			int v = 128 + rnd.nextInt(128);
			return c | v << 16 | v << 8 | v;
		});
	}

	public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
		// Starts fully transparent, so corner pixels outside the arcs keep alpha 0 and only the
		// rounded area gets the source colours.
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, out.getWidth(), out.getHeight()), round, round, paint);
		return out;
	}

	// op gives the new RGB of a colour; the source alpha is put back afterwards.
	private Bitmap map(Bitmap src, IntUnaryOperator op) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++)
			px[i] = px[i] & 0xFF000000 | op.applyAsInt(px[i]) & 0xFFFFFF;
		return create(px, w, h);
	}

	private Bitmap channels(Bitmap src, IntToDoubleFunction f) {
		return map(src, c -> rgb(f.applyAsDouble(Color.red(c)), f.applyAsDouble(Color.green(c)),
				f.applyAsDouble(Color.blue(c))));
	}

	private Bitmap hsv(Bitmap src, Consumer<float[]> f) {
		// One array reused for every pixel; colorToHSV overwrites all three entries before f sees
		// them.
		float[] h = new float[3];
		return map(src, c -> {
			Color.colorToHSV(c, h);
			f.accept(h);
			return Color.HSVToColor(h);
		});
	}

	// Neighbours outside the image are read from the nearest edge pixel; the result is divided
	// by the weight sum (by 1 when that is 0) and offset is added.
	private Bitmap convolve(Bitmap src, double[] k, int offset) {
		int w = src.getWidth(), h = src.getHeight();
		// Results go to a separate array, so each pixel's neighbours are always read unfiltered.
		int[] in = new int[w * h], out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		double sum = 0;
		for (double v : k)
			sum += v;
		double div = sum == 0 ? 1 : sum;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int i = 0; i < 9; i++) {
					// Index i walks the grid row by row: i / 3 - 1 is the row offset and i % 3 - 1
					// the column offset, so i 0 is upper-left and i 4 the pixel itself; on a 1x1
					// image all nine reads hit the single pixel.
					int yy = Math.max(0, Math.min(h - 1, y + i / 3 - 1));
					int c = in[yy * w + Math.max(0, Math.min(w - 1, x + i % 3 - 1))];
					r += k[i] * Color.red(c);
					g += k[i] * Color.green(c);
					b += k[i] * Color.blue(c);
				}
				// The source alpha is put back here because rgb returns none.
				out[y * w + x] = in[y * w + x] & 0xFF000000
						| rgb(r / div + offset, g / div + offset, b / div + offset);
			}
		return create(out, w, h);
	}

	private static Bitmap create(int[] px, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static double grey(int c) {
		return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
	}

	private static int ch(double v) {
		// Math.round rounds halves up before the clamp: 255.6 gives 255, -3.4 gives 0.
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	private static int rgb(double r, double g, double b) {
		// Packed without alpha; callers supply it.
		return ch(r) << 16 | ch(g) << 8 | ch(b);
	}
}
