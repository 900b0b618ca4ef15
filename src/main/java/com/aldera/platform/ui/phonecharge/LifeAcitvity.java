/*
 * Life-services menu whose one action opens PhoneChargeActivity with the roll animation; the
 * title's left button closes it.
 */
package com.aldera.platform.ui.phonecharge;

import android.view.View;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

/**
 * 生活服务：手机充值
 */
@ActivityFeature(layout = R.layout.lifeac)
public class LifeAcitvity extends MBaseActivity {

	@Override
	public void initialize() {
		// Registered with ActivityManager's shared instance, as the other screens here do in
		// initialize.
		ActivityManager.getInstance().add(this);
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}

	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v) {
		animFinish();
	}

	@OnClick(R.id.life_sj_tv)
	public void life_sj_tv(View v) {
		animStart(PhoneChargeActivity.class);
	}
}
