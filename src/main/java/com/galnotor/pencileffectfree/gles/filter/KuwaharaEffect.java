package com.galnotor.pencileffectfree.gles.filter;

/**
 * Each pixel takes the mean colour of the least varied of the four squares that have it at a
 * corner.
 */
public class KuwaharaEffect extends EffectFilter {
	private int radius = 3;

	/** The squares' side is radius + 1; 0 leaves the picture unchanged. 3 when never called. */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		float least = Float.MAX_VALUE;
		float[] m = new float[3];
		for (int q = 0; q < 4; q++) {
			int x0 = q % 2 == 0 ? x - radius : x;
			int y0 = q < 2 ? y - radius : y;
			float variance = 0;
			for (int ch = 0; ch < 3; ch++) {
				m[ch] = mean(x0, y0, radius + 1, ch, 0, false);
				variance += mean(x0, y0, radius + 1, ch, m[ch], true);
			}
			if (variance < least) {
				least = variance;
				System.arraycopy(m, 0, c, 0, 3);
			}
		}
	}
}
