package com.dorrafen.bankcard;

/**
 * Closes the pages, handing the result back.
 */
final class DelayedFinishTask implements Runnable {
	private final PayResultPage page;

	DelayedFinishTask(PayResultPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.activity.finish();
	}
}
