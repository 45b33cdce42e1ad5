/*
 * Checks the effects through ImageProcessor.applyEffect and by running filters directly. The sweep
 * finds every R.string field starting with effect_, requires each to change a 6x6 test picture,
 * and requires the strength to matter except for the eight listed. The other tests pin exact
 * colours for single pixels and short rows, using the luminance weights, kernels and edge clamping
 * of EffectFilter.
 */
package com.galnotor.pencileffectfree.gles.filter;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galnotor.pencileffectfree.R;
import com.galnotor.pencileffectfree.util.ImageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	private static final int K = Color.BLACK;
	private static final int W = Color.WHITE;
	/**
	 * In 0..1 this is (0.2, 0.4, 0.8), the colour the worked values below start from.
	 */
	private static final int C = Color.rgb(51, 102, 204);
	private static final int G = Color.rgb(110, 110, 110);

	private final Context context = RuntimeEnvironment.getApplication();

	/** A 6x6 picture: a dark corner square beside a gradient of colours. */
	private static Bitmap picture() {
		int[] p = new int[36];
		for (int i = 0; i < 36; i++) {
			// The left three columns of the top three rows are dark grey; the rest is a gradient,
			// e.g. i = 35 gives (240, 95, 235).
			p[i] = i % 6 < 3 && i < 18 ? 0xff202020 : Color.rgb(100 + i * 4, 200 - i * 3, 60 + i * 5);
		}
		return Bitmap.createBitmap(p, 6, 6, Bitmap.Config.ARGB_8888);
	}

	private static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	private int[] apply(int effect, Bitmap b, int percentage) {
		return pixels(ImageProcessor.applyEffect(effect, b, context, percentage));
	}

	/** Runs the filter on a picture one pixel high. */
	private static int[] run(EffectFilter filter, int... pixels) {
		// With height 1, every neighbour above or below clamps back to the same row, and x clamps
		// at both ends.
		return filter.apply(pixels, pixels.length, 1);
	}

	@Test
	public void everyEffectChangesThePictureAsItsStrengthSays() throws Exception {
		Bitmap picture = picture();
		int[] before = pixels(picture);
		// Effects whose output is the same at strength 0 and 100.
		String noStrength = "effect_cga_colorspace effect_smooth_toon effect_weak_pixel effect_invert"
				+ " effect_grayscale effect_sketch effect_crayon effect_strong_pixel";
		int effects = 0;
		for (Field field : R.string.class.getFields()) {
			String name = field.getName();
			if (name.startsWith("effect_")) {
				int id = field.getInt(null);
				Bitmap result = ImageProcessor.applyEffect(id, picture, context, 50);
				assertEquals(6, result.getWidth());
				assertEquals(6, result.getHeight());
				assertFalse(name, Arrays.equals(before, pixels(result)));
				assertEquals(name, noStrength.contains(name),
						Arrays.equals(apply(id, picture, 0), apply(id, picture, 100)));
				effects++;
			}
		}
		// Matches the twenty effects in MainActivity; any new string named effect_ changes this
		// count.
		assertEquals(20, effects);
		// Id 0 must leave the pixels unchanged.
		assertArrayEquals(before, apply(0, picture, 50));
	}

	@Test
	public void colourRules() {
		// Each channel becomes 255 minus itself: 255 - 51 = 204, 255 - 102 = 153, 255 - 204 = 51.
		assertEquals(Color.rgb(204, 153, 51), run(new InvertEffect(), C)[0]);
		// 0.299 * 51 + 0.587 * 102 + 0.114 * 204 = 98.4, rounded to 98.
		assertEquals(Color.rgb(98, 98, 98), run(new GrayscaleEffect(), C)[0]);
		// Full sepia: red 0.393 * 51 + 0.769 * 102 + 0.189 * 204 = 137.0; green and blue work out
		// to 122.0 and 95.1 the same way.
		assertEquals(Color.rgb(137, 122, 95), run(new SepiaEffect(), C)[0]);
		// Cyan is (1/3, 1, 1), and round(255 / 3) = 85.
		assertEquals(Color.rgb(85, 255, 255), run(new CgaColorspaceEffect(), C)[0]);
		Bitmap one = Bitmap.createBitmap(new int[] { C }, 1, 1, Bitmap.Config.ARGB_8888);
		// Blue means red and green were rounded down to 0 and blue up to 255.
		assertEquals(Color.BLUE, apply(R.string.effect_poster, one, 0)[0]);
	}

	@Test
	public void neighbourhoodRules() {
		int third = Color.rgb(85, 85, 85);
		// Each 3x3 square holds one white column in three, so every pixel becomes round(255 / 3) =
		// 85, the end ones through clamping.
		assertArrayEquals(new int[] { third, third, third }, run(new BoxBlurEffect(), K, W, K));

		PixelateEffect pixelate = new PixelateEffect();
		assertArrayEquals(new int[] { K, W, C, G }, run(pixelate, K, W, C, G));
		pixelate.setPixelSize(2.5f);
		// 2.5 truncates to 2, so x - x % 2 gives sources 0, 0, 2, 2.
		assertArrayEquals(new int[] { K, K, C, C }, run(pixelate, K, W, C, G));

		SharpenEffect sharpen = new SharpenEffect();
		sharpen.setSharpness(5);
		// The Laplacian of a flat row is 0, so even sharpness 5 changes nothing.
		assertArrayEquals(new int[] { C, C }, run(sharpen, C, C));
		LaplacianEffect laplacian = new LaplacianEffect();
		laplacian.setBias(0.2f);
		int bias = Color.rgb(51, 51, 51);
		// A zero Laplacian leaves only the bias: 0.2 * 255 = 51.
		assertArrayEquals(new int[] { bias, bias }, run(laplacian, C, C));

		KuwaharaEffect kuwahara = new KuwaharaEffect();
		kuwahara.setRadius(2);
		// Radius 2 gives squares of side 3. At x = 2 the left square is all black with variance 0;
		// at x = 3 the right square is all white, so the step stays sharp.
		assertArrayEquals(new int[] { K, K, K, W, W, W }, run(kuwahara, K, K, K, W, W, W));
	}

	@Test
	public void edgeRules() {
		int grey = Color.rgb(102, 102, 102);
		// At the ends the Sobel x response is 0, so the toon rule posterizes: 110 / 255 = 0.43
		// goes to 0.4, i.e. 102. In the middle it is 4 * (1 - 0.43) = 2.3 > 1, giving black.
		assertArrayEquals(new int[] { grey, K, K, W }, run(new ToonEffect(), G, G, W, W));
		// The same edge strengths: 0 gives black, and 2.3 clamps to white.
		assertArrayEquals(new int[] { K, W, W, K }, run(new PencilSketchEffect(), G, G, W, W));
		int red = Color.RED;
		// Only red has an edge, with strength 4 clamped to 1, while green and blue stay 0.
		assertArrayEquals(new int[] { K, red, red, K }, run(new NeonEffect(), K, K, red, red));
	}

	@Test
	public void strongPixelRunsTheStageThenInvertsOnce() {
		Bitmap picture = picture();
		// The expected value is the stage followed by exactly one inversion.
		int[] stage = new StrongPixelStage().apply(pixels(picture), 6, 6);
		assertArrayEquals(new InvertEffect().apply(stage, 6, 6),
				apply(R.string.effect_strong_pixel, picture, 50));
	}
}
