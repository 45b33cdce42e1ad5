package com.galnotor.pencileffectfree.gles.filter;

/** Each channel becomes scale times its Laplacian, plus the bias. */
public class LaplacianEffect extends EffectFilter {
	private float bias;
	private float scale = 1;

	/** Added to every channel; 0 when never called. */
	public void setBias(float bias) {
		this.bias = bias;
	}

	/** Multiplies the Laplacian; 1 when never called. */
	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	protected void pixel(int x, int y, float[] c) {
		for (int ch = 0; ch < 3; ch++) {
			c[ch] = scale * convolve(x, y, ch, LAPLACE) + bias;
		}
	}
}
