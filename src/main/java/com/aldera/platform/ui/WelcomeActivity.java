/*
 * First-run guide: it records that the app has been opened, then shows four full-screen images in
 * a ViewPager with a row of indicator dots. Page changes move the "current" dot and show the enter
 * button only on the last page. Tapping that button opens StartActivity and closes this guide. The
 * dot list and currentIndex are shared state between initialize and setCurrentChecked.
 */
package com.aldera.platform.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.widget.MaterialRippleLayout;

import java.util.ArrayList;

@ActivityFeature(layout = R.layout.activity_welcome)
public class WelcomeActivity extends MBaseActivity {

	@ViewInject(R.id.indicate_container)
	private LinearLayout indicateContainer;

	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;

	@ViewInject(R.id.expirence_ripple_layout)
	private MaterialRippleLayout rippleLayout;

	/** 装ViewPager滑动的View **/
	private ArrayList<View> views;

	/** 标示滑动的点 **/
	private ArrayList<ImageView> indicateViews;

	/** 标示当前播播放的位置 **/
	private int currentIndex = 0;
	
	private LayoutInflater inflater;

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
	}
	
	@OnClick(R.id.expirence_ripple_layout)
	public void expirence(View v){
		animStart(StartActivity.class);
		finish();
	}

	@Override
	public void initialize() {
		// Saved as soon as the guide starts, so the first-run flag is stored even if the user
		// leaves before reaching the last page.
		PrefUtil.saveIsFirst(context);
		
		inflater = LayoutInflater.from(context);
		// The enter button starts hidden because page 0 shows first; setCurrentChecked reveals it
		// on the last page.
		rippleLayout.setVisibility(View.GONE);
		views = new ArrayList<View>();
		indicateViews = new ArrayList<ImageView>();
		// Four pages and four dots are built in the same loop, so index i of views always matches
		// index i of indicateViews.
		for (int i = 0, len = 4; i < len; i++) {
			ImageView tempView = (ImageView) inflater.inflate(
					R.layout.pager_single_item, null);
			// Drawables are found by name, nav1 to nav4; a missing name gives id 0, and that page
			// then has no image.
			int resId = getResources().getIdentifier("nav" + (i + 1), "drawable",
					context.getPackageName());
			tempView.setImageResource(resId);
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margin values are raw pixels, not dp, so dot spacing changes with screen
			// density.
			params.setMargins(5, 5, 5, 5);
			img.setLayoutParams(params);
			img.setImageResource(R.drawable.indicate_bg);
			indicateContainer.addView(img);
			indicateViews.add(img);
			views.add(tempView);
		}

		currentIndex = 0;
		// A disabled dot marks the current page; the indicate_bg drawable must draw the disabled
		// state differently.
		indicateViews.get(0).setEnabled(false);
		viewPager.setAdapter(new MPagerAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentChecked(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setCurrentChecked(int position) {
		int count = (indicateViews == null ? 0 : indicateViews.size());
		// Out-of-range positions and repeats of the current page are ignored; for example, with 4
		// dots only positions 0 to 3 pass.
		if ((position <= count - 1) && position >= 0) {
			if (position != currentIndex) {
				// 最后一页
				if(position==3){
					rippleLayout.setVisibility(View.VISIBLE);
				}else{
					rippleLayout.setVisibility(View.GONE);
				}

				// The new dot is disabled and the old one re-enabled before currentIndex moves,
				// because the old index is still needed here.
				indicateViews.get(position).setEnabled(false);
				indicateViews.get(currentIndex).setEnabled(true);
				currentIndex = position;
			}

		}
	}

	/**
	 * The adapter reuses the four prebuilt views and never inflates, so each page keeps its image
	 * after it is removed and added back.
	 */
	class MPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;

		public MPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return (views == null ? 0 : views.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Each page key is the view itself, which is what instantiateItem returns.
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}
}
