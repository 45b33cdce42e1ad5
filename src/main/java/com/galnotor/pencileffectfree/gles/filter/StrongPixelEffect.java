package com.galnotor.pencileffectfree.gles.filter;

import java.util.ArrayList;
import java.util.List;

/** Runs its filters in the order added, each on the one before's result. */
public class StrongPixelEffect extends EffectFilter {
	private final List<EffectFilter> filters = new ArrayList<EffectFilter>();

	/** Appends a filter to the chain. */
	public void addFilter(EffectFilter filter) {
		filters.add(filter);
	}

	@Override
	public int[] apply(int[] pixels, int width, int height) {
		for (EffectFilter filter : filters) {
			pixels = filter.apply(pixels, width, height);
		}
		return pixels;
	}
}
