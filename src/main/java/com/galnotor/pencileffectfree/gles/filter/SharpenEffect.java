package com.galnotor.pencileffectfree.gles.filter;

/** Adds the sharpness times the Laplacian of each channel. */
public class SharpenEffect extends EffectFilter {
	private float sharpness;

	/** 0, the default, leaves the picture unchanged. */
	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < 3; ch++) {
			c[ch] += sharpness * convolve(x, y, ch, LAPLACE);
		}
	}
}
