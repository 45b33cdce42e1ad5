package com.galnotor.pencileffectfree.gles.filter;

/** The toon rule, with strength 2, on the picture blurred by one pixel each way. */
public class SmoothToonEffect extends ToonEffect {
	/** Sets the toon strength to 2. */
	public SmoothToonEffect() {
		setStrength(2);
	}

	@Override
	public int[] apply(int[] pixels, int width, int height) {
		return super.apply(new BoxBlurEffect().apply(pixels, width, height), width, height);
	}
}
