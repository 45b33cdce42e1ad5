package com.galnotor.pencileffectfree.gles.filter;

/** Black diagonal hatching, denser where the picture is darker, on white. */
public class CrosshatchEffect extends EffectFilter {
	private float spacing = 0.03f;
	private float lineWidth = 0.003f;

	/** The distance between lines, as a part of the width; 0.03 when never called. */
	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	/** The lines' width, as a part of the width; 0.003 when never called. */
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	private boolean line(float a) {
		return a - spacing * (float) Math.floor(a / spacing) <= lineWidth;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		float l = get(x, y, 3);
		float u = (float) x / width;
		float v = (float) y / width;
		boolean black = l < 1 && line(u + v) || l < 0.75f && line(u - v)
				|| l < 0.5f && line(u + v - spacing / 2) || l < 0.3f && line(u - v - spacing / 2);
		grey(c, black ? 0 : 1);
	}
}
