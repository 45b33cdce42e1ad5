package com.galnotor.pencileffectfree.gles.filter;

/** Light lines on black where the luminance changes. */
public class PencilSketchEffect extends EffectFilter {
	private float strength = 1;

	/** Multiplies the lines' brightness; 1 when never called. */
	public void setStrength(float strength) {
		this.strength = strength;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		grey(c, strength * sobel(x, y, 3));
	}
}
