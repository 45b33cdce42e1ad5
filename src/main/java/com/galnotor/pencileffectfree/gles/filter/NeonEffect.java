package com.galnotor.pencileffectfree.gles.filter;

/** Coloured edges on black: each channel's own edge strength. */
public class NeonEffect extends EffectFilter {
	private float intensity = 1;

	/** Multiplies the edges' brightness; 1 when never called. */
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < 3; ch++) {
			c[ch] = intensity * sobel(x, y, ch);
		}
	}
}
