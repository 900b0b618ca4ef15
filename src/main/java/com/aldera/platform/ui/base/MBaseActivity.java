/*
 * Base screen that logs a signed-in user out after 15 idle minutes and offers shared start and
 * finish helpers with roll animations. onPause and onDestroy store the current time through
 * PrefUtil, and the next onResume compares against that stamp, calling CommUtil.exitLogin once the
 * gap exceeds the limit. Subclasses supply onRelease, run at destroy, and onKeydown, run on back.
 */
package com.aldera.platform.ui.base;

import android.content.Intent;
import android.view.KeyEvent;

import com.master.mtutils.activity.BaseActivity;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.util.PrefUtil;
import com.util.CommUtil;

public abstract class MBaseActivity extends BaseActivity{

	@Override
	protected void onResume() {
		super.onResume();
		long last= PrefUtil.getLastTime(MBaseActivity.this);
		if(Config.loginInfo!=null){
			// A zero stamp means none was saved yet; stamping now makes the gap zero so a fresh
			// session is not logged out.
			if(last==0){
				last=System.currentTimeMillis();
				PrefUtil.saveLastTime(MBaseActivity.this, last);
			}
			// Example: paused at 10:00 and resumed at 10:16 gives 960000 ms, above 900000, so the
			// user is logged out; resumed at 10:14 gives 840000 and nothing happens.
			if((System.currentTimeMillis()-last)>(15*60*1000)){
				CommUtil.exitLogin(this);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stamping when a screen leaves the foreground lets the next resume measure idle time from here.
		PrefUtil.saveLastTime(MBaseActivity.this, System.currentTimeMillis());
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The stamp is written before the subclass's onRelease runs.
		PrefUtil.saveLastTime(MBaseActivity.this, System.currentTimeMillis());
		onRelease();
	}
	
	public void animFinish() {
		this.finish();
		overridePendingTransition(0, R.anim.roll_down);
	}
	
	public void animStart(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.roll_up, R.anim.roll);
	}
	
	public void animStart(Class clazz) {
		Intent intent = new Intent(this.context, clazz);
		animStart(intent);
	}
	
	public void animStartForResult(Intent intent,int code) {
		startActivityForResult(intent, code);
		overridePendingTransition(R.anim.roll_up, R.anim.roll);
	}
	
	public abstract void onRelease();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hook runs first, and the default back handling still proceeds because super's result
		// is returned.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			onKeydown();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public abstract void onKeydown();
}
