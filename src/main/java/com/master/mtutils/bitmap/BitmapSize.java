/*
 * Immutable pixel size whose toString gives width x height, for example 1080x1920, which goes into
 * BitmapUtils cache keys.
 */
package com.master.mtutils.bitmap;

/** 图片尺寸（像素） **/
public class BitmapSize {
	private final int width;
	private final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** 宽高都除以 sampleSize **/
	public BitmapSize scaleDown(int sampleSize) {
		// Integer division rounds down: 1080x1920 scaled by 4 gives 270x480, and a sampleSize of 0
		// throws ArithmeticException.
		return new BitmapSize(width / sampleSize, height / sampleSize);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
