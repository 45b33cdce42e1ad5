package com.galnotor.pencileffectfree.gles.filter;

/**
 * Black outlines where the luminance changes sharply; elsewhere the colours rounded to ten levels.
 */
public class ToonEffect extends PosterEffect {
	private float strength = 1;

	/** Multiplies the edge strength; 1 when never called. */
	public void setStrength(float strength) {
		this.strength = strength;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		if (strength * sobel(x, y, 3) > 1) {
			grey(c, 0);
		}
		else {
			super.pixel(x, y, c);
		}
	}
}
