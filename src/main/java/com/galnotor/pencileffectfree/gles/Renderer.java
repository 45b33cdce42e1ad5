package com.galnotor.pencileffectfree.gles;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnotor.pencileffectfree.gles.filter.EffectFilter;

/** Puts bitmaps through a filter. The filters run on the CPU, so no GL context is kept. */
public class Renderer {
	private EffectFilter filter = new EffectFilter();

	/** The CPU filters need no context. */
	public Renderer(Context context) {
	}

	/** Keeps nothing: getBitmapWithFilterApplied reads the bitmap it is given. */
	public void setImage(Bitmap image) {
	}

	/** The filter for the next getBitmapWithFilterApplied. */
	public void setFilter(EffectFilter filter) {
		this.filter = filter;
	}

	/** Returns a new ARGB_8888 bitmap: the source's pixels through the filter. */
	public Bitmap getBitmapWithFilterApplied(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		return Bitmap.createBitmap(filter.apply(pixels, width, height), width, height,
				Bitmap.Config.ARGB_8888);
	}
}
