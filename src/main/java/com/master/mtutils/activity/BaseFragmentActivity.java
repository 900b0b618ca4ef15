/*
 * Same start-up order as BaseActivity, for support-library fragment activities:
 * ViewUtil.injectFeature before super.onCreate, then context is set, ViewUtil.inject runs, and the
 * subclass's initialize is called last.
 */
package com.master.mtutils.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.master.mtutils.ViewUtil;

public abstract class BaseFragmentActivity extends FragmentActivity {
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtil.injectFeature(this);
		super.onCreate(savedInstanceState);
		context = this;
		ViewUtil.inject(this);
		initialize();
	}

	public abstract void initialize();
}
