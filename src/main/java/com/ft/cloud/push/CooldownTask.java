/*
 * Clears the fragment's detecting flag so the next frame with a detected face gets captured.
 */
package com.ft.cloud.push;

final class CooldownTask implements Runnable {
	private FaceFragment fragment;

	CooldownTask(FaceFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		this.fragment.detecting = false;
	}
}
