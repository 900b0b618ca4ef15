/*
 * Screen that collects a designated person's name, phone number, SMS verification code and photo,
 * then posts them with the photo file to the server. The photo comes from the camera or the
 * gallery through onActivityResult, which stores its location in path. Requesting a code posts the
 * phone number; when the reply's r is "0", a Timer starts that ticks once a second and passes
 * updates to the Handler, which counts the button down from 180 on the main thread. Both requests
 * send Config.token and replace it with the token a successful reply returns. onRelease cancels
 * the timer and clears pending handler messages.
 */
package com.aldera.platform.ui.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.util.ValidateUtil;
import com.aldera.platform.widget.ChoosePicturePopupWindow;
import com.aldera.platform.widget.image.ChoosePictures;
import com.util.CommUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 认证申请
 */
@ActivityFeature(layout = R.layout.renzhengaddaty)
public class RenZhengAddAty extends MBaseActivity {
	
	@ViewInject(R.id.renz_add_name)
	EditText		renz_add_name;//指定认证人姓名
	
	@ViewInject(R.id.renz_add_phone)
	EditText		renzheng_phone;//指定认证人手机号码
	
	@ViewInject(R.id.renz_add_code_et)
	EditText		renz_add_code_et;//验证码
	
	@ViewInject(R.id.renz_add_getcode_tv)
	TextView		renz_add_getcode_tv;//获取短信验证码
	
	@ViewInject(R.id.renzheng_txt_click)
	TextView		renzheng_txt_click;//点击上传照片
	
	@ViewInject(R.id.renzheng_iv)
	ImageView		renzheng_iv;//认证照片缩略图
	
	private ChoosePicturePopupWindow menuWindow; // 自定义的弹出框类
	/**
	 * Camera output Uri. It is created on the first camera pick and reused for later shots, and
	 * onActivityResult reads the photo file from it.
	 */
	private Uri				myUri;
	public static final int returncodecamera = 1001;
	public static String flag = "";
	FinalBitmap fb;
	File file ;
	Bitmap bitmap;
	/**
	 * Photo file that sendOkData uploads. It is set on every successful pick and replaced by the
	 * saved thumbnail copy when that file exists; adOk will not submit while it is empty.
	 */
	String path;
	/**
	 * Request codes for gallery picks, split by whether the device is below KitKat (API 19).
	 */
	public static final int KITKAT_LESS = 1003;
	public static final int KITKAT_ABOVE = 1004;
	
	ProgressDialog pd;
	String rpino;
	
	@Override
	public void onRelease() {
		// Stops the countdown so its task posts no more ticks after release; removing callbacks
		// also drops tick messages already queued.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onKeydown() {
		
	}
	// 获取认证验证码
	@OnClick(R.id.renz_add_getcode_tv)
	public void renz_add_getcode_tv(View v) {
		initCode();
	}
	// 提交认证
	@OnClick(R.id.SF_main_button_OK)
	public void adOk(View v) {
		// Fields are checked in the order name, phone, photo, code, and only the first empty one
		// is reported. Submission happens only when all four are non-empty; the phone format is
		// checked only in initCode.
		String name = renz_add_name.getText().toString();
		String phone = renzheng_phone.getText().toString();
		String code = renz_add_code_et.getText().toString();
		if(TextUtils.isEmpty(name)){
			T.s(this, "请先输入指定认证人姓名");
		}else if(TextUtils.isEmpty(phone)){
			T.s(this, "请先输入指定认证人手机号");
		}else if(TextUtils.isEmpty(path)){
			T.s(this, "请先选择指定认证人照片");
		}else if(TextUtils.isEmpty(code)){
			T.s(this, "请先选择指定认证人短信验证码");
		}else {
			sendOkData(name, phone, path, code);
		}
	}
	// 取消认证
	@OnClick(R.id.SF_main_button_CANCEL)
	public void cancle(View v) {
		animFinish();
	}
	// 关闭认证
	@OnClick(R.id.renzheng_add_finish)
	public void finsh(View v) {
		animFinish();
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		// onActivityResult calls fb.display, so it depends on fb being created here first.
		fb = FinalBitmap.create(this);
	}
	@OnClick(R.id.renzheng_iv)
	public void addImg(View view) {
		// 实例化ChoosePicturePopupWindow
		menuWindow = new ChoosePicturePopupWindow(
				RenZhengAddAty.this, popItemClickListener);
		// 背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the window while the picker pop-up is shown; the dismiss listener restores alpha to
		// 1, so the dimming ends with the pop-up.
		lp.alpha = 0.4f; // 0.0-1.0
		getWindow().setAttributes(lp);

		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		menuWindow.showAtLocation((View) this.findViewById(R.id.renzheng_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0); // 设置layout在PopupWindow中显示的位置
		menuWindow.update();
	}

	private View.OnClickListener popItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The pop-up is closed before any button is acted on, so it is gone whether the camera
			// or the gallery opens.
			if (menuWindow != null) {
				menuWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.pop_take_photo_btn:
				if (myUri == null) {
					myUri = ChoosePictures.getOutputMediaFileUri();
				}
				// 打开相机
				ChoosePictures
						.Opencamera(RenZhengAddAty.this, myUri,returncodecamera);
				break;
			case R.id.pop_choose_album_btn:
				// 选择相册中照片
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent();
					/* 开启Pictures画面Type设定为image */
					intent.setType("image/*");
					/* 使用Intent.ACTION_GET_CONTENT这个Action */
					intent.setAction(Intent.ACTION_GET_CONTENT);
					/* 取得相片后返回本画面 */
					startActivityForResult(intent, KITKAT_LESS);
				} else {
					Intent intent = new Intent();
					/* 开启Pictures画面Type设定为image */
					intent.setType("image/*");
					/* 使用Intent.ACTION_OPEN_DOCUMENT这个Action */
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
					/* 取得相片后返回本画面 */
					startActivityForResult(intent, KITKAT_ABOVE);
				}
				break;
			default:
				break;
			}
		}

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 拍完照后
		case returncodecamera:
			// A cancelled camera shot leaves path unchanged, so any previous photo stays selected.
			if (resultCode != RESULT_OK) {
				break;
			}
			if(myUri != null){
				file = ChoosePictures.getFileFromUri(myUri);
				if (file != null) {
					path = file.toString();
					// A thumbnail bounded by 120 and 200 is built from the full photo and saved
					// locally. When the save returns an existing file, path switches to that copy
					// and the thumbnail is uploaded; otherwise the original file is sent.
					bitmap = ShopAddActivity.getImageThumbnail(file.toString(), 120, 200);
					fb.display(renzheng_iv, file.toString());
					renzheng_txt_click.setVisibility(View.GONE);
					String mpath = ShopAddActivity.saveToLocal(bitmap);
					if(!TextUtils.isEmpty(mpath)){
						File f = new File(mpath);
						if(f.exists()){
							path = mpath;
						}
					}
				}
			}else{
				T.s(this, "文件保存失误！");
			}
			break;
		case KITKAT_LESS:
			// With no data, for example when the picker is cancelled, path keeps its previous
			// value.
			if (data != null ) {
				path = ChoosePictures.selectImage(
						RenZhengAddAty.this, data);
				bitmap = ShopAddActivity.getImageThumbnail(path, 120, 200);
				if (path != null) {
					file = new File(path);
					if (file.exists()) {
						fb.display(renzheng_iv, path);
						renzheng_txt_click.setVisibility(View.GONE);
						String mpath = ShopAddActivity.saveToLocal(bitmap);
						if(!TextUtils.isEmpty(mpath)){
							File f = new File(mpath);
							if(f.exists()){
								path = mpath;
							}
						}
					}
				}
			}
			break;
		case KITKAT_ABOVE:
			if (data != null ) {
				Uri uri2 = data.getData();
				path = ChoosePictures.getPath(
						this,uri2);
				bitmap = ShopAddActivity.getImageThumbnail(path, 120, 200);
				if (path != null) {
					file = new File(path);
					if (file.exists()) {
						fb.display(renzheng_iv, path);
						renzheng_txt_click.setVisibility(View.GONE);
						String mpath = ShopAddActivity.saveToLocal(bitmap);
						if(!TextUtils.isEmpty(mpath)){
							File f = new File(mpath);
							if(f.exists()){
								path = mpath;
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	private Timer			timer	= null;
	private TimerTask		task	= null;
	/**
	 * Seconds left in the code countdown. The tick task decrements it on the Timer thread, and
	 * message 0 resets it to 180.
	 */
	private int				timerCount	= 180;

	/**
	 * Runs on the main thread. Message 1 shows the remaining seconds carried in arg1; message 0
	 * re-enables the button, resets the count and stops the timer.
	 */
	private Handler			handler	= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				renz_add_getcode_tv.setText("剩余(" + msg.arg1 + ")");
				break;
			case 0:
				renz_add_getcode_tv.setEnabled(true);
				renz_add_getcode_tv.setText("重新获取验证码");
				timerCount = 180;
				timer.cancel();
				break;
			default:
				break;
			}
		}
	};
	// 发送验证码
	private void initCode() {
		final String mobile = renzheng_phone.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			T.s(this, "请输入指定认证人手机号");
		}else{
			// An empty or badly formatted number stops here before any request, so no progress
			// dialog appears.
			if (!ValidateUtil.validatePhone(mobile)) {
				T.s(this, "指定认证人手机号格式错误");
				return;
			}else{
				FinalHttp fh = new FinalHttp();
				AjaxParams params = new AjaxParams();
				params.put("token", Config.token);
				params.put("phone", mobile);
				String url = Const.URL_SALES_MSG;
				// The dialog is cancelable, and both callbacks dismiss it.
				pd = ProgressDialog.show(RenZhengAddAty.this, "提示", "加载中...",false, true);	
				fh.post(url, params, new AjaxCallBack<Object>() {
					
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(RenZhengAddAty.this,"网络异常请稍后再试!");
						pd.dismiss();
					}
					
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							pd.dismiss();
							// When CommUtil.isGoToLogin returns true, the reply is not parsed any
							// further.
							boolean sentToLogin = CommUtil.isGoToLogin((String) t, RenZhengAddAty.this);
							if(!sentToLogin){
								MLog.i("获取短信验证码");
								JSONObject jo= new JSONObject((String) t);
								String r = jo.getString("r");
								// The code counts as sent only when r equals "0"; a blank returned
								// token keeps the current one. Other values show err when present.
								// A parse error, including a missing r, ends in the generic
								// network message.
								if("0".equals(r)){
									String token = jo.getString("token");
									if(!TextUtils.isEmpty(token)){
										Config.token = token;
									}
									// 启动计时器
									startCounter();
									T.s(RenZhengAddAty.this,"短信发送成功，请注意查收!");
								}else{
									if(jo.has("err")){
										String err = jo.getString("err");
										T.s(RenZhengAddAty.this, err +"");
									}else{
										T.s(RenZhengAddAty.this, "数据异常,请稍后再试");
									}
								}
							}
						} catch (Exception e) {
							T.s(RenZhengAddAty.this,"网络异常请稍后再试!");
						}
					}
				});
			}
		}
	}

	// 倒计时期间禁止重复获取验证码
	private void startCounter() {
		// The button stays disabled until the count reaches 0. Example: starting at 180, the first
		// tick runs at once and shows 179. The 179th tick drops the count to 1, and the 180th, 179
		// seconds after the first, sends message 0.
		renz_add_getcode_tv.setEnabled(false);
		timer = new Timer();
		task = new TimerTask(){
			@Override
			public void run() {
				timerCount--;
				if (timerCount <= 0) {
					handler.sendEmptyMessage(0);
				} else {
					Message msg = handler.obtainMessage(1, timerCount, 0);
					msg.sendToTarget();
				}
			}
		};
		// Zero delay, then one tick every 1000 ms.
		timer.schedule(task,0,1000);
	}
	
	// 发送表单提交接口
	ProgressDialog dialog;
	/**
	 * Posts a multipart form with the four values and the photo file, using a 60 second timeout.
	 */
	private void sendOkData(String name, String phone, String path,String code) {
		dialog = ProgressDialog.show(RenZhengAddAty.this, "提示", "加载中...",false, true);
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(60 * 1000);
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("name", name); // 姓名
		params.put("phone", phone); // 手机
		params.put("code", code); // 验证码
		try {
			// If the file cannot be attached, the dialog is closed and the user is asked to choose
			// a photo again, and nothing is posted.
			params.put("file", new File(path));
		} catch (Exception e) {
			dialog.dismiss();
			T.s(this, "请先选择指定认证人照片");
			return;
		}
		fh.post(Const.URL_SALES_Add, params,new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(RenZhengAddAty.this,"网络异常,请稍后再试!");
				dialog.dismiss();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					dialog.dismiss();
					boolean sentToLogin = CommUtil.isGoToLogin((String) t,
							RenZhengAddAty.this);
					if (!sentToLogin) {
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						// When r is "0", the returned token always replaces Config.token and the
						// screen finishes. Any other r shows err. A missing field throws and ends
						// in the generic data message.
						if ("0".equals(r)) {
							String token = jo.getString("token");
							Config.token = token;
							T.s(RenZhengAddAty.this,"添加成功");
							animFinish();
						} else { // 连接正常，业务异常
							String err = jo.getString("err");
							T.s(RenZhengAddAty.this,err + "");
						}
					}
				} catch (Exception e) {
					T.s(RenZhengAddAty.this,"数据异常，请稍后再试");
				}
			}
		});
	}
}
