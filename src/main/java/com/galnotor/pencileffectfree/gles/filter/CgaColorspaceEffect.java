/*
 * Snaps each colour to the palette entry at least squared RGB distance; e.g. (0.2, 0.4, 0.8) is
 * 0.42 from cyan, 0.68 from magenta, 0.84 from black, so it becomes cyan.
 */
package com.galnotor.pencileffectfree.gles.filter;

/** Each pixel becomes the nearest of black, cyan, magenta and white. */
public class CgaColorspaceEffect extends EffectFilter {
	private static final float[][] PALETTE = {
			{ 0, 0, 0 }, { 1 / 3f, 1, 1 }, { 1, 1 / 3f, 1 }, { 1, 1, 1 } };

	@Override
	protected void pixel(int x, int y, float[] c) {
		float[] nearest = null;
		float least = Float.MAX_VALUE;
		for (float[] colour : PALETTE) {
			float d = 0;
			for (int ch = 0; ch < 3; ch++) {
				d += (colour[ch] - c[ch]) * (colour[ch] - c[ch]);
			}
			// On a tie the earlier entry wins.
			if (d < least) {
				least = d;
				nearest = colour;
			}
		}
		System.arraycopy(nearest, 0, c, 0, 3);
	}
}
