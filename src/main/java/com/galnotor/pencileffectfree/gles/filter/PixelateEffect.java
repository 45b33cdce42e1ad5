package com.galnotor.pencileffectfree.gles.filter;

/** Each pixel takes the colour of the top-left pixel of its block. */
public class PixelateEffect extends EffectFilter {
	private float pixelSize = 1;

	/**
	 * The block's side in pixels, truncated; 1 or less leaves the picture unchanged. 1 when never
	 * called.
	 */
	public void setPixelSize(float pixelSize) {
		this.pixelSize = pixelSize;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		int n = Math.max(1, (int) pixelSize);
		for (int ch = 0; ch < 3; ch++) {
			c[ch] = get(x - x % n, y - y % n, ch);
		}
	}
}
