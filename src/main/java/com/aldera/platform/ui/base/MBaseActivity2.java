package com.aldera.platform.ui.base;

import android.content.Intent;
import android.view.KeyEvent;

import com.master.mtutils.activity.BaseActivity;
import com.aldera.platform.R;

/**
 * Base of the start and pay screens, which a guest may open: the roll animations and hooks of
 * MBaseActivity without its idle logout.
 */
public abstract class MBaseActivity2 extends BaseActivity{

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		if(keyCode==KeyEvent.KEYCODE_BACK){
			onKeydown();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public abstract void onKeydown();
}
