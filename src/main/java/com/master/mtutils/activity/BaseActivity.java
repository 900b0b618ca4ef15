/*
 * Base class for plain activities: onCreate calls ViewUtil.injectFeature before the framework's
 * onCreate, stores the activity in context, calls ViewUtil.inject, and then hands over to the
 * subclass's initialize.
 */
package com.master.mtutils.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.master.mtutils.ViewUtil;

public abstract class BaseActivity extends Activity {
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
