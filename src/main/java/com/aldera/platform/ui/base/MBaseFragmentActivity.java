/*
 * Gives screens built on the support FragmentActivity the same idle logout and animated navigation
 * helpers as MBaseActivity. Pausing or destroying a screen stores the time through PrefUtil, and
 * onResume logs out through CommUtil.exitLogin when a signed-in user returns more than 15 minutes
 * after that stamp. Subclasses supply onRelease and onKeydown.
 */
package com.aldera.platform.ui.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.util.PrefUtil;
import com.util.CommUtil;

public abstract class MBaseFragmentActivity extends FragmentActivity{

	
	@Override
	protected void onResume() {
		super.onResume();
		long last= PrefUtil.getLastTime(MBaseFragmentActivity.this);
		if(Config.loginInfo!=null){
			// With no stamp yet, the check starts from now instead of comparing against zero,
			// which would always exceed the limit.
			if(last==0){
				last=System.currentTimeMillis();
				PrefUtil.saveLastTime(MBaseFragmentActivity.this, last);
			}
			// 900000 ms, 15 minutes, measured from the stamp written in onPause, onDestroy or at login.
			if((System.currentTimeMillis()-last)>(15*60*1000)){
				CommUtil.exitLogin(this);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PrefUtil.saveLastTime(MBaseFragmentActivity.this, System.currentTimeMillis());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unlike MBaseActivity, onRelease runs before the final timestamp is saved.
		onRelease();
		PrefUtil.saveLastTime(MBaseFragmentActivity.this, System.currentTimeMillis());
	}
	
	public abstract void onRelease();
	
	/**
	 * Closes with no enter animation and the roll_down exit animation; the start helpers pair
	 * roll_up with roll.
	 */
	public void animFinish() {
		this.finish();
		overridePendingTransition(0, R.anim.roll_down);
	}
	
	public void animStart(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.roll_up, R.anim.roll);
	}
	
	public void animStartForResult(Intent intent,int code) {
		startActivityForResult(intent, code);
		overridePendingTransition(R.anim.roll_up, R.anim.roll);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onKeydown only observes the key; it still reaches the default handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			onKeydown();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public abstract void onKeydown();
}
