package com.galnotor.pencileffectfree.gles.filter;

/** Rounds each channel to one of a few levels. */
public class PosterEffect extends EffectFilter {
	private int colorLevels = 10;

	/** The number of levels; 10 when never called. */
	public void setColorLevels(int colorLevels) {
		this.colorLevels = colorLevels;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < 3; ch++) {
			c[ch] = (float) Math.floor(c[ch] * colorLevels + 0.5f) / colorLevels;
		}
	}
}
