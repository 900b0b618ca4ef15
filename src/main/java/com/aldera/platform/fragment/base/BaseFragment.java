/*
 * Gives fragments one helper that starts an activity of the given class from the host activity and
 * plays the roll_up and roll transition animations.
 */
package com.aldera.platform.fragment.base;

import android.app.Fragment;
import android.content.Intent;

import com.aldera.platform.R;

abstract public class BaseFragment extends Fragment{
	/**
	 * 启动Activity并播放切换动画
	 *
	 * @param cls
	 */
	public void animStart(@SuppressWarnings("rawtypes") Class cls){
		getActivity().startActivity(new Intent(getActivity(),cls));
		getActivity().overridePendingTransition(R.anim.roll_up, R.anim.roll);
	}
}
