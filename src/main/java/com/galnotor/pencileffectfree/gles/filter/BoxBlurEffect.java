package com.galnotor.pencileffectfree.gles.filter;

/** Each channel becomes its mean over the square around the pixel. */
public class BoxBlurEffect extends EffectFilter {
	private float blurSize = 1;

	/**
	 * The square reaches round(blurSize) pixels each way; 0 leaves the picture unchanged. 1 when
	 * never called.
	 */
	public void setBlurSize(float blurSize) {
		this.blurSize = blurSize;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		int k = Math.round(blurSize);
		for (int ch = 0; ch < 3; ch++) {
			c[ch] = mean(x - k, y - k, 2 * k + 1, ch, 0, false);
		}
	}
}
