package com.galnotor.pencileffectfree.gles.filter;

/**
 * The plain filter, which leaves the picture unchanged, and the base of the effects. Colours are
 * r, g, b in 0..1; channel 3 stands for the luminance L. A neighbour outside the picture takes the
 * colour of the nearest edge pixel.
 */
public class EffectFilter {
	protected static final float[] LAPLACE = { 0, -1, 0, -1, 4, -1, 0, -1, 0 };
	protected static final float[] ONES = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	private static final float[] SOBEL_X = { -1, 0, 1, -2, 0, 2, -1, 0, 1 };
	private static final float[] SOBEL_Y = { -1, -2, -1, 0, 0, 0, 1, 2, 1 };

	private int[] source;
	protected int width;
	private int height;

	/** Returns the ARGB pixels of a width x height picture put through this filter, alpha kept. */
	public int[] apply(int[] pixels, int width, int height) {
		this.source = pixels;
		this.width = width;
		this.height = height;
		int[] result = new int[pixels.length];
		float[] c = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			int x = i % width;
			int y = i / width;
			for (int ch = 0; ch < 3; ch++) {
				c[ch] = get(x, y, ch);
			}
			pixel(x, y, c);
			result[i] = pixels[i] & 0xff000000;
			for (int ch = 0; ch < 3; ch++) {
				result[i] |= Math.round(Math.min(1f, Math.max(0f, c[ch])) * 255) << (16 - 8 * ch);
			}
		}
		return result;
	}

	/** Turns c, which holds the colour at x, y, into the filtered colour. */
	protected void pixel(int x, int y, float[] c) {
	}

	protected float get(int x, int y, int ch) {
		int p = source[Math.min(Math.max(y, 0), height - 1) * width
				+ Math.min(Math.max(x, 0), width - 1)];
		if (ch < 3) {
			return (p >> (16 - 8 * ch) & 255) / 255f;
		}
		return (0.299f * (p >> 16 & 255) + 0.587f * (p >> 8 & 255) + 0.114f * (p & 255)) / 255f;
	}

	/** The 3x3 kernel, row by row from the top left, applied to channel ch around x, y. */
	protected float convolve(int x, int y, int ch, float[] kernel) {
		float sum = 0;
		for (int j = 0; j < 9; j++) {
			sum += kernel[j] * get(x - 1 + j % 3, y - 1 + j / 3, ch);
		}
		return sum;
	}

	protected float sobel(int x, int y, int ch) {
		float gx = convolve(x, y, ch, SOBEL_X);
		float gy = convolve(x, y, ch, SOBEL_Y);
		return (float) Math.sqrt(gx * gx + gy * gy);
	}

	/**
	 * The mean of channel ch over the size x size square from x0, y0; when squared, the mean of its
	 * squared distance from centre.
	 */
	protected float mean(int x0, int y0, int size, int ch, float centre, boolean squared) {
		float sum = 0;
		for (int y = y0; y < y0 + size; y++) {
			for (int x = x0; x < x0 + size; x++) {
				float d = get(x, y, ch) - centre;
				sum += squared ? d * d : d;
			}
		}
		return sum / (size * size);
	}

	protected static void grey(float[] c, float value) {
		c[0] = c[1] = c[2] = value;
	}
}
