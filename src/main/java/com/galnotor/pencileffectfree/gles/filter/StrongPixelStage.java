package com.galnotor.pencileffectfree.gles.filter;

/** Grey where the 3x3 neighbourhood's luminance adds up to more than 4.5, else black. */
public class StrongPixelStage extends EffectFilter {
	@Override
	protected void pixel(int x, int y, float[] c) {
		grey(c, convolve(x, y, 3, ONES) > 4.5f ? get(x, y, 3) : 0);
	}
}
