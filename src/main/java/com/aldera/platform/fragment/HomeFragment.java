/*
 * Home screen fragment: onCreateView inflates the layout, wires the shortcut buttons, asks the
 * notice endpoint for entries, and starts a version check whose reply arrives through
 * onBusinessResponse. A successful notice reply is parsed into the static listAd. Entries 0 to 3
 * become pages of an auto-scrolling ViewPager with indicator dots, and entry 4 fills the marquee
 * text. A version reply that names a download opens a dialog that starts the download.
 * onDestroyView stops the scroll timer and dismisses the dialog so that neither outlives the
 * views.
 */
package com.aldera.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.Ad;
import com.aldera.platform.entity.MGateInfo;
import com.aldera.platform.model.VersionModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.protocol.JsonUtil;
import com.aldera.platform.ui.VersionActivity;
import com.aldera.platform.ui.add.PayByPhoneDianPuActivity;
import com.aldera.platform.ui.add.WebAcitvity;
import com.aldera.platform.ui.collection.CollectionMoneyActivity;
import com.aldera.platform.ui.credit.CreditActivity;
import com.aldera.platform.ui.help.GeRenZhongXinActivity;
import com.aldera.platform.ui.moneybag.MyMoneyBagMainActivity;
import com.aldera.platform.ui.moneybag.ShouKuanJiluActivity;
import com.aldera.platform.ui.phonecharge.LifeAcitvity;
import com.aldera.platform.ui.shop.ShopManageActivity;
import com.aldera.platform.ui.shop.ShopOperateManageActivity;
import com.aldera.platform.ui.zhuanpay.ZhuanPayAcitvity;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.ChoosePicturePopupWindow;
import com.aldera.platform.widget.MarqueeText;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.ResideMenu;
import com.util.CommUtil;
import com.util.DownLoadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HomeFragment extends Fragment implements IBusinessResponseListener<String>{

	private View parentView;
	private MasterDialog masterDialog;
	private VersionModel versionModel;
	
	private LayoutInflater inflater;
	private MarqueeText homeTg;
	
	private FinalBitmap bitmapLoader;
	
	private ViewPager viewPager;
	private LinearLayout indicateContainer;
	private ArrayList<View> views;
	private ArrayList<ImageView> indicateViews;
	
	private ChoosePicturePopupWindow popupWindow;

    private int currentIndex = 0;
	
	private ResideMenu resideMenu;
	
	public static List<Ad> listAd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.home, container, false);
		initialize();
		initAd();
		bitmapLoader = FinalBitmap.create(this.getActivity());
		
		versionModel = new VersionModel(getActivity());
		versionModel.addBusinessResponseListener(this);
		// The version check runs only while DownLoadFile.isDown is false.
		if (!DownLoadFile.isDown) {
			versionModel.check();
		}
		return parentView;
	}
	
	/**
	 * On a finished download, opens the system installer for the file at VersionActivity.saveFile
	 * using the APK MIME type; FLAG_ACTIVITY_NEW_TASK lets the intent start from a callback.
	 */
	private RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {
		@Override
		public void onStart() {}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {}

		@Override
		public void onSuccess(ResponseInfo<File> fileResponseInfo) 
		{
			Intent intent = new Intent();  
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent.setAction("android.intent.action.VIEW");  
            intent.setDataAndType(Uri.fromFile(new File(VersionActivity.saveFile)), "application/vnd.android.package-archive");  
            startActivity(intent);  
		}

		@Override
		public void onFailure(HttpException e, String s) {}
	};
	
	@Override
	public void onBusinessResponse(String content) 
	{
		// The literal reply "error" is ignored, and so is any reply that CommUtil.isGoToLogin has
		// already turned into a login redirect.
		if (!content.equals("error")) 
		{
			boolean sentToLogin = CommUtil.isGoToLogin(content, this.getActivity());
			if (!sentToLogin) 
			{
				final MGateInfo resultInfo = new Gson().fromJson(content,
						MGateInfo.class);
				// A result code other than 1 stores the returned token in Config; an empty version
				// string means no update, and a non-empty one is the download location.
				if (resultInfo.getR() != 1) 
				{
					Config.token = resultInfo.getToken();
					if (TextUtils.isEmpty(resultInfo.getVersion())) 
					{
						System.out.println("");
					}else
					{
						masterDialog = new MasterDialog.Builder(getActivity())
						.setTitle("提示!")
						.setMessage("发现新版本")
						.setPositiveButton(
								"更新",
								new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog,
											int which) {
										// The file name is cut from the last "aldera" to the end,
										// so "x/y/aldera_v3.apk" becomes "aldera_v3.apk"; a
										// location without "aldera" falls back to "nbshoufu".
										String apkName = resultInfo.getVersion();
										int start = apkName.lastIndexOf("aldera");
										if(!TextUtils.isEmpty(apkName) && start >= 0 && apkName.length() > start){
											apkName = apkName.substring(start,apkName.length());
										}else {
											apkName = "nbshoufu";
										}
										DownLoadFile downLoadFile = new DownLoadFile(getActivity(), "");
										downLoadFile.downFile(resultInfo.getVersion(), apkName);
									}
								}).create();
						if (masterDialog != null) 
						{
							masterDialog.show();
						}
					}
				}
			}
		}
	}
	
	private Timer timer;
	
	/**
	 * Requests five notices. On success, a non-empty reply that is not a login redirect is parsed
	 * into listAd, then the pager and the marquee are built from it.
	 */
	private void initAd() 
	{
		FinalHttp fh = new FinalHttp();
		AjaxParams p = new AjaxParams();
		p.put("num", "5");

		fh.post("https://api.example/v2/?method=notice", p,new AjaxCallBack<Object>(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);				
			}
		
			@Override
			public void onSuccess(Object t) {
                super.onSuccess(t);
                boolean sentToLogin = CommUtil.isGoToLogin((String) t,getActivity());
    			if (!sentToLogin) {
                    if (!TextUtils.isEmpty((String) t)) {
                        listAd = JsonUtil.paraAd((String) t);
                        initNetAd();
                        initTg();
                    }
                }
			}
			
		});
		
	}
	
	/**
	 * Index of the listAd entry shown in the marquee; 4 is the fifth notice, the one past the four
	 * pager entries.
	 */
	private int posTg = 4;
	private void initTg() 
	{
		// With fewer than five entries the marquee keeps its layout text and has no URL tag.
		if(listAd.size() > posTg){
			homeTg.setText(listAd.get(posTg).getTitle());
			homeTg.setTag(listAd.get(posTg).getUrl());
		}
	}
	
	private Handler handlerTg = new Handler();
	
	/**
	 * Steps the marquee to the next entry. The work is posted to handlerTg so the view is changed
	 * on the thread that created that handler, not on the Timer thread.
	 */
	class RefreshTask extends TimerTask {
        @Override
        public void run() {
            handlerTg.post(new Runnable() {
                @Override
                public void run() {
                	posTg++;
                	if(listAd.size() > posTg){
            			homeTg.setText(listAd.get(posTg).getTitle());
            			homeTg.setTag(listAd.get(posTg).getUrl());
            		}else {
            			posTg = 3;
            			homeTg.setText(listAd.get(posTg).getTitle());
            			homeTg.setTag(listAd.get(posTg).getUrl());
					}
                }
            });
        }
    }
	
	public void removeTimer() {
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	private Timer scrollTimer;
	private TimerTask scrollTimerTask;
	/**
	 * Runs on the main thread: arg1 carries the page to show, and it moves both the indicator dot
	 * and the pager.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			setCurrentChecked(msg.arg1);
			viewPager.setCurrentItem(msg.arg1, true);
		};
	};
	/**
	 * Page index used by the auto-scroll; it cycles 1, 2, 3, 0, 1 and so on over the four pages.
	 */
	private int scrollCount = 0;
	
	/**
	 * Every 3000 ms, after a first 3000 ms delay, the timer thread advances scrollCount and hands
	 * it to the handler, because views may only be changed on the main thread.
	 */
	private void startScroll()
	{
		scrollTimer = new Timer();
		scrollTimerTask = new TimerTask() {
			@Override
			public void run() 
			{
				scrollCount++;
				
				if (scrollCount >= 4) 
				{
					scrollCount = 0;
				}
				
				Message msg = handler.obtainMessage(0, scrollCount, 0);
				msg.sendToTarget();
			}
		};
		scrollTimer.schedule(scrollTimerTask, 3000,3000);
	}
	
	/**
	 * Cancels the task and the timer and clears both, so a later startScroll builds fresh ones;
	 * safe to call when scrolling never started.
	 */
	private void stopScroll()
	{
		if (scrollTimerTask!= null) 
		{
			scrollTimerTask.cancel();
		}
		
		if (scrollTimer != null) 
		{
			scrollTimer.cancel();
		}
		scrollTimerTask = null;
		scrollTimer = null;
	}
	
	
	private void initialize() 
	{
		homeTg = (MarqueeText)parentView .findViewById(R.id.home_tg);
		homeTg.setGravity(Gravity.CENTER);
		// Opens the page whose URL initTg stored in the marquee's tag; before any notice loads,
		// the tag is null.
		homeTg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WebAcitvity.class);
				intent.putExtra("url", (String)v.getTag());
				startActivity(intent);
			}
		});
		
		popupWindow = new ChoosePicturePopupWindow(getActivity(), popItemClickListener);
		// Puts the window alpha back to fully opaque when the picture popup closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		        lp.alpha = 1f;
		        getActivity().getWindow().setAttributes(lp);
			}
		});
		
		viewPager = (ViewPager)parentView. findViewById(R.id.viewPager);
		indicateContainer = (LinearLayout) parentView.findViewById(R.id.indicate_container);
		
		/**
		 * 快收快付
		 */
		parentView.findViewById(R.id.home_fast_collection_txt).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PayByPhoneDianPuActivity.class);
				intent.putExtra("phone", "11122233377");
				intent.putExtra("name", "手付会");
				intent.putExtra("flag", "huisuo_to_dianpu");

				startActivity(intent);
			}
		});
		
		/**
		 * 普通收款
		 */
		parentView.findViewById(R.id.home_normal_collection_txt).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), CollectionMoneyActivity.class);
				intent.putExtra("type", 0);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.roll_up, R.anim.roll);
			}
		});
		
		/**
		 * 我的钱包
		 */
		parentView .findViewById(R.id.home_wallet_txt).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(),MyMoneyBagMainActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		/**
		 * 收款记录
		 */
		parentView .findViewById(R.id.home_record_txt).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(),ShouKuanJiluActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		/**
		 * 刷卡
		 */
		parentView .findViewById(R.id.home_credit_card_txt).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), CreditActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		/**
		 * P2P
		 */
		parentView .findViewById(R.id.home_p2p_txt).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), LifeAcitvity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		/**
		 * 转账
		 */
		parentView .findViewById(R.id.home_transfer_txt).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), ZhuanPayAcitvity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		/**
		 * 运营管理
		 */
		if(Config.loginInfo != null && Config.loginInfo.getType() >= 2){
			parentView .findViewById(R.id.home_management_txt).setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v) {
	                Intent intent = new Intent(getActivity(), ShopOperateManageActivity.class);
	                startActivityForResult(intent, 1);
	            }
	        });
		}else {
			TextView profileTxt = (TextView) parentView.findViewById(R.id.home_management_txt);
            profileTxt.setText("个人中心");
            profileTxt.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v) {
	                Intent intent = new Intent(getActivity(), GeRenZhongXinActivity.class);
	                getActivity().startActivity(intent);
	                getActivity().overridePendingTransition(0, R.anim.roll_down);
	            }
	        });
		}

		/**
		 * 店铺管理
		 */
		parentView .findViewById(R.id.home_shop_manager_txt).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(),ShopManageActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	/**
	 * Dismisses the popup first, then only shows a toast for the chosen button.
	 */
	private View.OnClickListener popItemClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			switch (v.getId()) 
			{
			case R.id.pop_take_photo_btn:
				T.s(getActivity(), "拍照");
				break;
				
			case R.id.pop_choose_album_btn:
				T.s(getActivity(), "选择相片");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 添加联网获取到的广告
	 */
	private void initNetAd() 
	{
		// Skipped when the fragment is no longer attached, because the reply can arrive after the
		// activity is gone.
		final Context context = this.getActivity();
		if(context != null){
			inflater = LayoutInflater.from(context);
	        views = new ArrayList<View>();
	        indicateViews = new ArrayList<ImageView>();
	        // Always builds four pages and four dots. Pages with no matching listAd entry get no
	        // image, URL or click handler, so a reply with two entries leaves pages 2 and 3 blank.
	        for (int i = 0; i < 4; i++) 
	        {
	        	ImageView tempView = (ImageView) inflater.inflate(R.layout.pager_single_item, null);
	            ImageView img = new ImageView(getActivity());
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            
	            if (listAd != null && i < listAd.size()) 
	            {
	            	bitmapLoader.display(tempView, listAd.get(i).getPic());
	        		tempView.setTag(listAd.get(i).getUrl());
	        		tempView.setOnClickListener(new OnClickListener() 
	        		{
						@Override
						public void onClick(View v) 
						{
							Intent intent = new Intent(getActivity(),WebAcitvity.class);
							intent.putExtra("url", (String)v.getTag());
							startActivity(intent);
						}
					});
                }
	            params.setMargins(5, 5, 5, 5);
	            img.setLayoutParams(params);
	            img.setImageResource(R.drawable.indicate_bg);
	            indicateContainer.addView(img);
	            indicateViews.add(img);
	            views.add(tempView);
	        }
	        
	        currentIndex = 0;
	        // A disabled dot marks the current page; page 0 starts as current.
	        indicateViews.get(0).setEnabled(false);
	        viewPager.setAdapter(new MPagerAdapter(views));
	        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageScrolled(int i, float v, int i2) 
	            {
	            }

	            @Override
	            public void onPageSelected(int i) 
	            {
	                // Keeps the dots in step when the user swipes, as the handler does for timed
	                // scrolls.
	                setCurrentChecked(i);
	            }

	            @Override
	            public void onPageScrollStateChanged(int i) 
	            {
	            }
	        });
	        startScroll();
		}
    }
	
	/**
	 * Ignores positions outside the dot list. Moving from page 0 to page 2 disables dot 2,
	 * re-enables dot 0 and records 2 as current.
	 */
	public void setCurrentChecked(int position) {
        int count = indicateViews == null ? 0 : indicateViews.size();
        if (position > count - 1 || position < 0) {
            return;
        }
        if (position != currentIndex) {
            indicateViews.get(position).setEnabled(false);
            indicateViews.get(currentIndex).setEnabled(true);
            currentIndex = position;
        }
    }

    /**
     * Pages are the prebuilt views. instantiateItem returns the view itself as the page key, which
     * is why isViewFromObject compares by identity.
     */
    class MPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public MPagerAdapter(ArrayList<View> vs) {
            views = vs;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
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

    
	/**
	 * Dismisses a version dialog that is still showing before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() 
	{
		if (masterDialog != null) 
		{
			masterDialog.dismiss();
		}
		
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Stops the scroll timer so that its messages no longer reach a pager whose view is gone.
		stopScroll();
		if (masterDialog != null) 
		{
			masterDialog.dismiss();
		}
		super.onDestroyView();
	}

}
