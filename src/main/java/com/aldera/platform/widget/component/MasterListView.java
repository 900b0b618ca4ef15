package com.aldera.platform.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.aldera.platform.R;

/**
 * 下拉刷新 / 加载更多: a list whose header row (xlistview_header) is pulled down to refresh and
 * whose footer row (xlistview_footer) is pulled up or tapped to load more. Position 0 of the
 * adapter view is the header.
 * <p>
 * A release past the header's height starts a refresh: the header shows the loading state and
 * {@link OnRefreshListener#onRefresh} runs. The same for the footer and onLoadMore. The caller
 * ends a running refresh or load by setting either enable flag again once its answer arrives;
 * {@link #startRotateProgress()} shows the refreshing header while a request runs.
 */
public class MasterListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/** How far the finger moves for one pixel of pull. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Pull-up past this many pixels loads more on release. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private OnRefreshListener listener;
	private int listenerId;
	private boolean pullRefreshEnable = true, pullLoadEnable;
	private int headerState = STATE_NORMAL, footerState = STATE_NORMAL;
	private float lastY = -1;
	/** How far the footer has been pulled up, in pixels. */
	private float footerPull;
	private String refreshTime;

	private View headerView, headerContent, headerProgress;
	private TextView headerHint, headerTime;
	private View footerView, footerContent, footerProgress;
	private TextView footerHint;

	public MasterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		setHeaderHeight(0);
		addHeaderView(headerView);
		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerContent.setVisibility(View.GONE);
		addFooterView(footerView);
	}

	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		this.listener = listener;
		this.listenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		stopAll();
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		stopAll();
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Remembers now as the last refresh and shows it in the header. */
	public void saveRefreshStrTime() {
		refreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		headerTime.setText(getContext().getString(R.string.xlistview_header_last_time) + refreshTime);
	}

	/** Shows the header in its refreshing state, spinning. */
	public void startRotateProgress() {
		setHeaderState(STATE_LOADING);
		setHeaderHeight(headerContentHeight());
	}

	private void stopAll() {
		setHeaderState(STATE_NORMAL);
		setHeaderHeight(0);
		setFooterState(STATE_NORMAL);
	}

	private int headerContentHeight() {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		return lp.height;
	}

	private int headerHeight() {
		return headerView.getLayoutParams() == null ? 0 : headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		}
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(state == STATE_LOADING ? R.string.xlistview_header_hint_loading
				: state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(int state) {
		footerState = state;
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		if (pullLoadEnable && footerState != STATE_LOADING) {
			setFooterState(STATE_LOADING);
			if (listener != null) {
				listener.onLoadMore(listenerId);
			}
		} else if (footerState != STATE_LOADING) {
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && headerState != STATE_LOADING && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
				setHeaderState(headerHeight() > headerContentHeight() ? STATE_READY : STATE_NORMAL);
				setSelection(0);
			} else if (pullLoadEnable && footerState != STATE_LOADING && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				footerPull = Math.max(0, footerPull - deltaY / OFFSET_RADIO);
				footerView.setPadding(0, 0, 0, (int) footerPull);
				setFooterState(footerPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		default:
			lastY = -1;
			footerPull = 0;
			footerView.setPadding(0, 0, 0, 0);
			if (headerState == STATE_READY) {
				startRotateProgress();
				if (listener != null) {
					listener.onRefresh(listenerId);
				}
			} else if (headerState == STATE_NORMAL) {
				setHeaderHeight(0);
			}
			if (footerState == STATE_READY) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
