package com.galnotor.pencileffectfree.gles.filter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A colour dodge of each pixel by its blurred negative: grey lines for the sketch, coloured for
 * the crayon.
 */
public class SketchEffect extends EffectFilter {
	private final int blur;
	private final boolean crayon;

	/**
	 * The blur reaches one pixel each way per hundred pixels of the bitmap's width, at least one.
	 */
	public SketchEffect(Context context, Bitmap bitmap, boolean crayon) {
		this.blur = Math.max(1, bitmap.getWidth() / 100);
		this.crayon = crayon;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < (crayon ? 3 : 1); ch++) {
			int channel = crayon ? ch : 3;
			float g = get(x, y, channel);
			float b = 1 - mean(x - blur, y - blur, 2 * blur + 1, channel, 0, false);
			c[ch] = b >= 1 ? 1 : Math.min(1, g / (1 - b));
		}
		if (!crayon) {
			grey(c, c[0]);
		}
	}
}
