package com.galnotor.pencileffectfree.gles.filter;

/** Each pixel becomes the grey of its luminance. */
public class GrayscaleEffect extends EffectFilter {
	@Override
	protected void pixel(int x, int y, float[] c) {
		grey(c, get(x, y, 3));
	}
}
