package com.galnotor.pencileffectfree.gles.filter;

/** Moves each colour towards its sepia tone by the intensity. */
public class SepiaEffect extends EffectFilter {
	private float intensity = 1;

	/** 0 keeps the colour, 1 gives the sepia tone; 1 when never called. */
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		float r = c[0];
		float g = c[1];
		float b = c[2];
		c[0] = r + intensity * (0.393f * r + 0.769f * g + 0.189f * b - r);
		c[1] = g + intensity * (0.349f * r + 0.686f * g + 0.168f * b - g);
		c[2] = b + intensity * (0.272f * r + 0.534f * g + 0.131f * b - b);
	}
}
