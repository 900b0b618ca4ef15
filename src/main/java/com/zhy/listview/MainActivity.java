/*
 * Shows the company list sorted by initial, with an A–Z side bar, a sticky section header and a
 * centred letter toast. It returns the tapped row's name and phone to the caller as its result. On
 * the first launch it fills the table from a string-array resource before querying. The cursor
 * from DBService feeds both an AlphabetIndexer and the adapter, and both listeners translate
 * between list positions and letter sections through that indexer. The cursor stays open while the
 * screen lives and is closed in onDestroy.
 */
package com.zhy.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldera.platform.Contact.ContactBean;
import com.aldera.platform.R;
import com.aldera.platform.widget.MasterTitleView;
import com.zhy.listview.LetterView.OnLetterChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Section index i always means alphabet.charAt(i). The indexer is built from this same string,
	 * so section numbers line up with the toast and overlay text.
	 */
	private String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private View viewOverlay;
	private TextView tvOverlay;
	private ListView listView;
	private LetterView letterView;
	private MyAdapter adapter;
	private AlphabetIndexer indexer;
	private Cursor cursor;
	
	MasterTitleView topView;
	
	private TextView tvToast;
	private Toast toast;

	/**
	 * 当字母列表滚动时
	 */
	private OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			// When the next section starts at the second visible row, the overlay is pushed up as
			// that row approaches. For example, a first-child bottom of 30px against a 48px header
			// gives padding -18, lifting the header 18px. A positive result means the header still
			// fits, so the padding resets to 0.
			int section = indexer.getSectionForPosition(firstVisibleItem);
			letterView.setSelectedIndex(section);
			final int nextSecPosition = indexer.getPositionForSection(section + 1);
			
			if(nextSecPosition == firstVisibleItem+1){
				View childView = view.getChildAt(0);
				if(childView != null){
					int titleHeight = tvOverlay.getHeight();
					int bottom = childView.getBottom();
					int paddingTop =  bottom - titleHeight;
					if(paddingTop <= 0){
						viewOverlay.setPadding(0, paddingTop, 0, 0);
						tvOverlay.setText(alphabet.charAt(section)+"");
					}else{
						viewOverlay.setPadding(0, 0, 0, 0);
						tvOverlay.setText(alphabet.charAt(section)+"");
					}
				}
			}else{
				viewOverlay.setPadding(0, 0, 0, 0);
				tvOverlay.setText(alphabet.charAt(section)+"");
			}
		}
		
	};

	/**
	 * 当字母列表的位置改变时
	 */
	private OnLetterChangeListener letterChangeListener = new OnLetterChangeListener() {
		@Override
		public void onLetterChange(int selectedIndex) { 
			// For a letter with no rows, AlphabetIndexer gives the position where that letter
			// would start, which is the first row of a later letter.
			int position = indexer.getPositionForSection(selectedIndex);
			listView.setSelection(position);
			tvToast.setText(alphabet.charAt(selectedIndex)+"");
			toast.show(); 
		} 
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_main2);
		// The first run fills the table with the shipped rows.
		if (isFirstRun()) {
			copyDb();
		}
		
		initToast();
		initViews();
		
		topView = (MasterTitleView) findViewById(R.id.titleView);
		topView.setLeftBtnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.this.finish();
			}
		});
	}

	/** 
	 * 初始化悬浮toast 
	 */
	private void initToast() {
		toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		tvToast = (TextView) view.findViewById(R.id.tvToast);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		viewOverlay = findViewById(R.id.viewOverlay);
		tvOverlay = (TextView) findViewById(R.id.tvOverlay);
		listView = (ListView) findViewById(R.id.listView);
		// Sorting by the initial column is required, because AlphabetIndexer binary-searches the
		// cursor and expects rows in alphabetical order of that column.
		SQLiteDatabase db = DBService.getInstance(this).getDb();
		cursor = db.query("company", null, null, null,
				null, null, "initial");
		
		indexer = new AlphabetIndexer(cursor, cursor
				.getColumnIndex("initial"), alphabet);
		adapter = new MyAdapter(cursor, this, indexer);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				// Reads the name and phone from the Cursor that the adapter's getItem returns for
				// the clicked position.
				Cursor cb = adapter.getItem(arg2);
				String name = cb.getString(cb.getColumnIndex("company_name"));
				String phone = cb.getString(cb.getColumnIndex("company_phone"));

				Intent ii = new Intent();
				ii.putExtra("name", name);
				ii.putExtra("phone", phone);
				
				// The extras "name" and "phone" reach the starting activity's onActivityResult
				// together with RESULT_OK.
				setResult(RESULT_OK, ii);
				finish();
			}


		});
		
		
		letterView = (LetterView) findViewById(R.id.letterView);
		letterView.setOnLetterChangeListener(letterChangeListener); 
		listView.setOnScrollListener(scrollListener);
	}

	/**
	 * @return 是否是第一次运行
	 */
	private boolean isFirstRun() {
		// The flag is written as false the first time it is read, before copyDb runs. Only the
		// first launch copies rows until the app's preferences are cleared.
		SharedPreferences share = getSharedPreferences("share", Context.MODE_PRIVATE);
		boolean isFirstRun = share.getBoolean("isFirstRun", true);
		Editor edit = share.edit();
		if(isFirstRun){
			edit.putBoolean("isFirstRun", false);
			edit.commit();
		}
		return isFirstRun;
	}

	private void copyDb() {
		List<ContactBean> list = new ArrayList<ContactBean>();
		for (String row : getResources().getStringArray(R.array.express)) {
			// The first three comma-separated fields go to the ContactBean constructor. A row with
			// fewer than three fields throws ArrayIndexOutOfBoundsException, and a field
			// containing a comma shifts the rest.
			String[] f = row.split(",");
			list.add(new ContactBean(f[0], f[1], f[2]));
		}
		DBService.getInstance(this).saveAd(list);
	}

	@Override
	protected void onDestroy() {
		// Closed here because the adapter and indexer read this cursor for as long as the list is
		// shown.
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
