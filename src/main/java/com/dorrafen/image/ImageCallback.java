package com.dorrafen.image;

/**
 * Receives a downloaded image's bytes, or the error, on the main thread.
 */
public interface ImageCallback {
	void onResult(ImageRequest task, Object result);
}
