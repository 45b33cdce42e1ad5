package com.galnotor.pencileffectfree.gles.filter;

/** Each channel c becomes 1 - c. */
public class InvertEffect extends EffectFilter {
	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < 3; ch++) {
			c[ch] = 1 - c[ch];
		}
	}
}
