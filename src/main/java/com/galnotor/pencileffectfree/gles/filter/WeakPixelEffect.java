package com.galnotor.pencileffectfree.gles.filter;

/** White where the 3x3 neighbourhood's luminance adds up to more than 1.5, else grey. */
public class WeakPixelEffect extends EffectFilter {
	@Override
	protected void pixel(int x, int y, float[] c) {
		grey(c, convolve(x, y, 3, ONES) > 1.5f ? 1 : get(x, y, 3));
	}
}
