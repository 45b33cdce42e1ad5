package com.galnotor.pencileffectfree.gles.filter;

/** Adds a 3x3 kernel's response, times the intensity, to each channel. */
public class OilEffect extends EffectFilter {
	private float[] kernel = new float[9];
	private float intensity = 1;

	/** Nine weights, row by row from the top left; all 0 when never called. */
	public void setKernel(float[] kernel) {
		this.kernel = kernel;
	}

	/** Multiplies the kernel's response; 1 when never called. */
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < 3; ch++) {
			c[ch] += intensity * convolve(x, y, ch, kernel) / 8;
		}
	}
}
