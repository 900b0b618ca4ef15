package com.aldera.platform.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldera.platform.R;

/**
 * 侧滑菜单: takes the activity's content into itself (attachToActivity). Opening a side shrinks
 * the content towards the other side by the scale value and shows that side's menu over the
 * background; a tap on the shrunk content closes it (the activity hands its touches to
 * {@link #dispatchTouchEvent}).
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	private static final int DURATION = 250;

	private ImageView imageViewBackground;
	private View scrollViewLeftMenu, scrollViewRightMenu, scrollViewMenu;
	private LinearLayout layoutLeftMenu, layoutRightMenu;
	private FrameLayout viewActivity;
	private OnMenuListener menuListener;
	private float scaleValue = 0.5f;
	private boolean isOpened;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public ResideMenu(Activity context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu, this);
		imageViewBackground = (ImageView) findViewById(R.id.iv_background);
		scrollViewLeftMenu = findViewById(R.id.sv_left_menu);
		scrollViewRightMenu = findViewById(R.id.sv_right_menu);
		layoutLeftMenu = (LinearLayout) findViewById(R.id.layout_left_menu);
		layoutRightMenu = (LinearLayout) findViewById(R.id.layout_right_menu);
		viewActivity = new FrameLayout(context);
	}

	/** Moves the activity's content under the menu. Call after setContentView. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeViewAt(0);
		viewActivity.addView(content);
		addView(viewActivity);
		decor.addView(this, 0);
	}

	public void setBackground(int imageResource) {
		imageViewBackground.setImageResource(imageResource);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void addMenuItem(ResideMenuItem menuItem, int direction) {
		(direction == DIRECTION_LEFT ? layoutLeftMenu : layoutRightMenu).addView(menuItem);
	}

	/**
	 * The menu opens only through openMenu: the app turns swiping off for both sides, so no swipe
	 * gesture is kept.
	 */
	public void setSwipeDirectionDisable(int direction) {
	}

	/** Views kept out of swiping; with no swipe gesture there are none. */
	public void clearIgnoredViewList() {
	}

	public void openMenu(int direction) {
		scrollViewMenu = direction == DIRECTION_LEFT ? scrollViewLeftMenu : scrollViewRightMenu;
		// The content shrinks towards the side away from the menu.
		viewActivity.setPivotX(direction == DIRECTION_LEFT ? getWidth() * 1.5f : getWidth() * -0.5f);
		viewActivity.setPivotY(getHeight() * 0.5f);
		viewActivity.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(DURATION).setListener(null);
		scrollViewMenu.setVisibility(View.VISIBLE);
		scrollViewMenu.setAlpha(0);
		scrollViewMenu.animate().alpha(1).setDuration(DURATION).setListener(null);
		isOpened = true;
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		if (!isOpened) {
			return;
		}
		isOpened = false;
		viewActivity.animate().scaleX(1).scaleY(1).setDuration(DURATION);
		final View menu = scrollViewMenu;
		menu.animate().alpha(0).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				menu.setVisibility(View.GONE);
			}
		});
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isOpened) {
			Rect rect = new Rect();
			viewActivity.getHitRect(rect);
			if (rect.contains((int) ev.getX(), (int) ev.getY())) {
				// While open the content only listens for the tap that closes the menu.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					closeMenu();
				}
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
