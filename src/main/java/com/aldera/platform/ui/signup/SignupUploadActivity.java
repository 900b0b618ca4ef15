/*
 * Collects identity photos for a signup: an ID card front, an ID card back, a photo of the user
 * holding the card, and an optional fourth photo. It also shows and plays the video verification
 * status. At startup the server's upload info decides which photo slots are enabled, already
 * uploaded or already approved. The user picks an image through a camera or album popup, and the
 * result is stored in the slot named by the static `tag`. The next button then uploads the slots
 * one by one: each image is compressed on a worker thread, the handler uploads it on the main
 * thread, and that slot's response listener starts the next slot that has a local path.
 */
package com.aldera.platform.ui.signup;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.master.mtutils.HttpUtils;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.entity.UploadInfo;
import com.aldera.platform.model.SignupModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.BmpUtil;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.ChoosePicturePopupWindow;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.image.ChoosePictures;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chosen paths, `tag` and `myUri` are static, so they outlive an activity instance and are cleared
 * in onCreate only on a fresh start.
 */
@ActivityFeature(layout = R.layout.activity_signup_upload)
public class SignupUploadActivity extends MBaseActivity {
	
	/* 身份证正面 */
	@ViewInject(R.id.signup_upload_idCard_front_img)
	private ImageView idCardFrontImg;
	@ViewInject(R.id.signup_upload_idCard_front_txt)
	private TextView idCardFrontTxt;
	/**
	 * Local file path chosen for the front slot; empty means no new image is waiting to be
	 * uploaded.
	 */
	private static String idCardFrontStr = "";
	/**
	 * Set from the server's upload info when the front image is already stored there, so an empty
	 * local path still passes the check in nextStep.
	 */
	private boolean idCardFrontBool = false;
	
	/* 身份证背面 */
	@ViewInject(R.id.signup_upload_idCard_background_img)
	private ImageView idCardBackgroundImg;
	@ViewInject(R.id.signup_upload_idCard_background_txt)
	private TextView idCardBackgroundTxt;
	private static String idCardBackgroundStr = "";
	private boolean idCardBackgroundBool = false;
	
	/* 手持身份证 */
	@ViewInject(R.id.signup_upload_hand_idCard_img)
	private ImageView handlerIdCardImg;
	@ViewInject(R.id.signup_upload_hand_idCard_txt)
	private TextView handleridCardTxt;
	private static String handCardStr = "";
	private boolean handleridCardBool = false;
	
	/* 银行正面照 */
	@ViewInject(R.id.signup_upload_bankCard_front_img)
	private ImageView servicePhotoImg;
	@ViewInject(R.id.signup_upload_bankCard_front_txt)
	private TextView servicePhotoTxt;
	private	static String bankFrontStr = "";
	/* 视频流程 */
	
	@ViewInject(R.id.tv_show_request)
	private TextView tv_show_requst;
	
	/**
	 * Camera and album chooser; while it is shown the window is dimmed, and its dismiss listener
	 * set in initialize restores full opacity.
	 */
	private ChoosePicturePopupWindow popupWindow;
	/**
	 * Set to "success" once the server reports the ID card status as 2; nextStep and the slot
	 * checks read it.
	 */
	public static String audit="";
	/**
	 * Slot that the next picked image belongs to: 1 front, 2 back, 3 handheld, 4 the fourth photo;
	 * -1 means none.
	 */
	private static int tag = -1;
	/**
	 * Output URI handed to the camera; onActivityResult reads its path when the camera returns.
	 */
	private static Uri myUri;
	/**
	 * Camera file path restored from saved state; used when `myUri` is null after the activity was
	 * recreated.
	 */
	String myUriStr;
	private ProgressDialog pd;
	
	private SignupModel signupModel;
	
	/**
	 * Upload type sent to the server: 1 front, 2 back, 3 handheld, 6 the fourth photo.
	 */
	private int type = 1;
	
	/**
	 * Local path of the slot being compressed; the worker thread sets it just before compressing.
	 */
	private String uploadPic = "";
	FinalBitmap fb;
	private ProgressDialog processPic;
	/**
	 * Compressed file produced on the worker thread and read by the upload methods after the HIDE
	 * message arrives.
	 */
	private String path;
	/**
	 * Checks run in order. After approval, a known video URL with `upload` 0 ends the flow, and an
	 * enabled fourth slot does nothing. Otherwise each of the three ID slots needs a local path or
	 * an already-uploaded flag. The upload chain then starts at the first slot with a local path.
	 * Example: front already uploaded with no local path, back picked, handheld already uploaded:
	 * the chain starts at the back image and then shows the completion dialog.
	 */
	@OnClick(R.id.btn_next)
	public void nextStep(View view){
		MLog.i("-"+audit);
		// `vidaopath` stays null until a video status reply succeeds, so this branch needs at
		// least one successful status call.
		if (audit.equals("success") && vidaopath!=null && upload==0) {
			MasterDialog dialog = new MasterDialog.Builder(context).setMessage("资料上传完成，请等待审核.")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityManager.getInstance().exit();
							animFinish();
						}
					}).create();
			dialog.show();
		}else if (audit.equals("success") && servicePhotoTxt.isEnabled()) {
			// 审核已通过，不做处理
		}
		else if (TextUtils.isEmpty(idCardFrontStr) && !idCardFrontBool) {
			// A slot is missing only when there is no local path and the server has not flagged it
			// as uploaded.
			T.s(context, "请选择身份证正面照片");
		}else if (TextUtils.isEmpty(idCardBackgroundStr) && !idCardBackgroundBool) {
			T.s(context, "请选择身份证背面照片");
		}else if (TextUtils.isEmpty(handCardStr) && !handleridCardBool) {
			T.s(context, "请选择手持身份证照片");
		}
		else{
			uploadPic = idCardFrontStr;
			
			// Only slots with a new local path are sent; slots already stored on the server are
			// skipped.
			if (!TextUtils.isEmpty(idCardFrontStr)) {
				uploadIdCardFrontPicProcess();
			}
			else if (!TextUtils.isEmpty(idCardBackgroundStr)) {
				uploadIdCardBackgroundPicProcess();
			}
			else if (!TextUtils.isEmpty(handCardStr)) {
				uploadHandCardPicProcess();
			}else {
				// Every required slot is already on the server and nothing new was picked, so the
				// flow finishes at once.
				showDialog();
			}
		}
	}
	
	/**
	 * 提示信息
	 */
	private void showDialog() {
		// Pressing OK exits through ActivityManager and closes this screen with its animation.
		MasterDialog dialog = new MasterDialog.Builder(context).setMessage("资料上传完成，请等待审核.")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityManager.getInstance().exit();
						animFinish();
					}
				}).create();
		dialog.show();
	}
	
	
	/**
	 * Compresses the front image off the main thread. The SHOW message opens the progress dialog
	 * before the work starts, and the HIDE message starts the upload. Both go to one handler in
	 * order, so SHOW is always handled first and the dialog exists when HIDE dismisses it.
	 */
	private void uploadIdCardFrontPicProcess (){
		new Thread (){
			public void run() {
				Message msg = handler.obtainMessage(SHOW, 1, 0);
				msg.sendToTarget();
				
				uploadPic = idCardFrontStr;
				// Writes the shared `path` field, which uploadIdCardFront reads once HIDE reaches
				// the main thread.
				path = BmpUtil.compressByScale(uploadPic);
				handler.obtainMessage(HIDE, 1, 0).sendToTarget();
			};
		}.start();;
	}
	/**
	 * Runs on the main thread from the HIDE message and sends the compressed front image as type
	 * 1.
	 */
	private void uploadIdCardFront (){
		pd = ProgressDialog.show(context, "提示您", "正在上传身份证正面照...", false);
		type = 1;
		signupModel.uploadPicture(idcardFrontResponseListener,type+"",path);
		
	}
	/**
	 * 身份证背面
	 */
	private void uploadIdCardBackground (){
		// Sends the compressed back image as type 2; idcardBackgroundResponseListener continues
		// the chain.
		pd = ProgressDialog.show(context, "提示您", "正在上传身份证背面照...", false);
		type = 2;
		signupModel.uploadPicture(idcardBackgroundResponseListener,type+"",path);
	}
	/**
	 * Same worker pattern as the front slot, using message argument 2 for the back image.
	 */
	private void uploadIdCardBackgroundPicProcess (){
		new Thread (){
			public void run() {
				Message msg = handler.obtainMessage(SHOW, 2, 0);
				msg.sendToTarget();
				uploadPic = idCardBackgroundStr;
				path = BmpUtil.compressByScale(uploadPic);
				handler.obtainMessage(HIDE, 2, 0).sendToTarget();
			};
		}.start();;
	}
	/**
	 * Same worker pattern, using message argument 3 for the handheld photo.
	 */
	private void uploadHandCardPicProcess (){
		new Thread (){
			public void run() {
				Message msg = handler.obtainMessage(SHOW, 3, 0);
				msg.sendToTarget();
				uploadPic = handCardStr;
				path = BmpUtil.compressByScale(uploadPic);
				handler.obtainMessage(HIDE, 3, 0).sendToTarget();
			};
		}.start();;
	}
	
	/**
	 * Sends the compressed handheld photo as type 3; handCardResponseListener continues the chain.
	 */
	private void uploadHandCard (){
		pd = ProgressDialog.show(context, "提示您", "正在上传手持证件照...", false);
		type = 3;
		signupModel.uploadPicture(handCardResponseListener,type+"",path);
	}
	/**
	 * Same worker pattern, using message argument 4 for the fourth photo.
	 */
	private void uploadBankFrontPicProcess (){
		new Thread (){
			public void run() {
				Message msg = handler.obtainMessage(SHOW, 4, 0);
				msg.sendToTarget();
				uploadPic = bankFrontStr;
				path = BmpUtil.compressByScale(uploadPic);
				handler.obtainMessage(HIDE, 4, 0).sendToTarget();
			};
		}.start();;
	}
	/**
	 * Last step of the chain: sends the fourth photo as type 6, and bankFrontResponseListener
	 * shows the completion dialog on success.
	 */
	private void uploadBankFront(){
		pd = ProgressDialog.show(context, "提示您", "正在上传服务商合影...", false);
		type = 6;
		signupModel.uploadPicture(bankFrontResponseListener,type+"",path);
	}
	/**
	 * Records which of the three ID slots was tapped in `tag`, then dims the window and opens the
	 * chooser at the bottom of the screen.
	 */
	@OnClick({R.id.signup_upload_idCard_front_txt,R.id.signup_upload_idCard_background_txt,R.id.signup_upload_hand_idCard_txt})
	public void selectPicture(View view){
		
		switch (view.getId()) {
		case R.id.signup_upload_idCard_front_txt:
			tag = 1;
			break;
		case R.id.signup_upload_idCard_background_txt:
			tag = 2;
			break;
		case R.id.signup_upload_hand_idCard_txt:
			tag = 3;
			break;
		
		
		default:
			break;
		}
		
		// An alpha of 0.4 dims the whole window behind the popup; the dismiss listener puts it
		// back to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
		
	}
	/**
	 * Video URL from the last successful status reply; null until one arrives.
	 */
	private String vidaopath;
	/**
	 * Flag from the status reply: 1 opens the recording screen, 0 plays the existing video.
	 */
	private int upload;
	@OnClick(R.id.VideoAuth)
	public void Vidao(View view){
		// This uses the upload flag from the last status reply. Before any reply the status is
		// requested again.
		if (vidaopath==null) {
			getSignVidaoStaus();
			return;
		}
		// Request code 11 brings the result back to onActivityResult, whose last branch refreshes
		// the status on RESULT_OK.
		if (upload==1) {
			Intent intent = new Intent(this,VidaoSignActivity.class);
	        startActivityForResult(intent, 11);
		}else {
			
			// The MIME type comes from the URL's extension so the viewer intent can pick a
			// matching player; with no known extension it may be null.
			String extension = MimeTypeMap.getFileExtensionFromUrl(vidaopath);
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			
			Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
			mediaIntent.setDataAndType(Uri.parse(vidaopath), mimeType);
			startActivity(mediaIntent);
		}
	
	}
	
	
	/**
	 * Request codes: 1001 camera, 1003 album before KitKat, 1004 document picker, and any other
	 * code (such as 11 from video recording) refreshes the video status. Every picked image goes
	 * through setBackground, which files it under the current `tag`.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			if (resultCode != RESULT_OK) {
				return;
			}
			// Without the URI field or the path restored from saved state there is no way to find
			// the photo, so the user is asked to pick it from the album.
			if (myUri == null && TextUtils.isEmpty(myUriStr)) {
				T.s(context, "您的手机不支持，请拍完照后选择相册照片");
				return;
			}
			if (myUri!=null) {
				setBackground(myUri.getPath());
			}else {
				setBackground(myUriStr);
			}
		} else if (requestCode == 1003) {
			if (data == null) {
				T.s(context, "未选择文件");
				return;
			}
			// The album branches check only for missing data, not the result code.
			String path = ChoosePictures.selectImage(context, data);
			
			setBackground(path);
		}else if (requestCode == 1004) {
			if (data == null) {
				T.s(context, "未选择文件");
				return;
			}
			Uri uri2 = data.getData();
	        String thePath = ChoosePictures.getPath(context, uri2);
	        setBackground(thePath);
			
		}
		else{
			// A successful return from the recording screen re-requests the status, so `vidaopath`
			// and `upload` reflect the new video.
			if (resultCode==RESULT_OK) {
				Log.e("tester","******************************" );
				getSignVidaoStaus();
			}
		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Stores the path in the static slot for `tag`, hides that slot's prompt label and loads a
	 * preview with FinalBitmap. Any other tag value changes nothing.
	 */
	@SuppressLint("NewApi")
	private void setBackground(String path) {	
		switch (tag) {
		case 1:
			idCardFrontStr = path;
			idCardFrontTxt.setVisibility(View.GONE);
			fb.display(idCardFrontImg, path);
			break;
		case 2:
			idCardBackgroundStr = path;
			idCardBackgroundTxt.setVisibility(View.GONE);
			fb.display(idCardBackgroundImg, path);
			break;
		case 3:
			handCardStr = path;
			handleridCardTxt.setVisibility(View.GONE);
			fb.display(handlerIdCardImg, path);
			break;
		case 4:
			bankFrontStr = path;
			servicePhotoTxt.setVisibility(View.GONE);
			fb.display(servicePhotoImg, path);
			break;
		
		
		default:
			break;
		}
	}
	
	
	/**
	 * Dismisses open dialogs so they do not outlive the window.
	 */
	@Override
	protected void onDestroy() {
		if (pd != null) {
			pd.dismiss();
		}
		// Makes the handler drop SHOW and HIDE messages still sent by compression threads, so no
		// dialog or upload starts after destruction.
		destroyed = true;
		if (processPic != null) {
			processPic.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void initialize() {
		// The load-failure image is shown when a preview path cannot be decoded.
		fb = FinalBitmap.create(SignupUploadActivity.this);
		fb.configLoadfailImage(R.drawable.ic_launcher);
		signupModel = new SignupModel(context);
		popupWindow = new ChoosePicturePopupWindow(this, popItemClickListener);
		// Calls the chooser's own setHidePhoto before the popup is first shown.
		popupWindow.setHidePhoto();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		// The dialog blocks input until the upload info arrives; its listener dismisses it.
		pd = ProgressDialog.show(context, "提示您", "正在获取数据...", false);
		signupModel.getUploadPicInfo(getUploadInfoResponseListener);
		// The three ID labels stay disabled until the upload info reply enables them.
		idCardFrontTxt.setEnabled(false);
		idCardBackgroundTxt.setEnabled(false);
		handleridCardTxt.setEnabled(false);
	}
/**
 * Posts the current `Config.token` to the video status endpoint. On a reply with `r` 0 it stores
 * `video_url` and `upload` and shows the reason, with an upload or play icon on the fourth image.
 * A failed request or bad JSON leaves the previous state.
 */
private void getSignVidaoStaus() {
		
		HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Config.token);		
        http.send(HttpRequest.HttpMethod.POST, "https://api.app.example/v2/?action=video&method=video_staus", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	Log.e("tester", responseInfo.result);
            	try {
            		JSONObject json = new JSONObject(responseInfo.result);
            		// Reading the err field throws JSONException if it is absent, which skips the
            		// rest of the parsing.
            		int r = json.getInt("r");
            		json.getString("err");
					if (r==0) {
						Log.e("tester", "r等于" + r);
						JSONObject result = json.getJSONObject("result");
						String reason = result.getString("reason");
						vidaopath = result.getString("video_url");
						upload = result.getInt("upload");
						// Only upload values 1 and 0 change the UI; any other value stores the URL
						// and flag but leaves the image and text as they were.
						if (upload==1) {
							Log.e("tester", "开始文字"+reason);
							servicePhotoImg.setImageDrawable(getResources().getDrawable(R.drawable.vidao_upload));
							tv_show_requst.setText(reason);
						}
						if (upload==0) {
							servicePhotoImg.setImageDrawable(getResources().getDrawable(R.drawable.vidao_play));
							tv_show_requst.setText(reason);
						}
						
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
            }

        // A failed request changes nothing, so `vidaopath` may stay null and the video button will
        // ask again.
        @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
		
	}
	@Override
	public void onRelease() {
		
	}
	@Override
	public void onKeydown() {
		animFinish();
	}
	@OnClick(R.id.head_back_btn)
	public void onBack(View view) {
		animFinish();
	};
	
	
	/**
	 * Message codes for the compression handshake; arg1 carries the slot number 1 to 4.
	 */
	private final int SHOW = 64001;
	private final int HIDE = 64002;
	/**
	 * Set only in onDestroy and checked at the top of handleMessage.
	 */
	private boolean destroyed = false;
	
	/**
	 * Runs on the main thread. SHOW opens a per-slot processing dialog and HIDE starts that slot's
	 * upload, then closes the processing dialog. Upload calls stay on the main thread because they
	 * open ProgressDialogs.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			// 耗时操作开始
			case SHOW:
				// arg1 picks the dialog text: 1 front, 2 back, 3 handheld, 4 fourth photo.
				switch (msg.arg1) {
				case 1:
					processPic = ProgressDialog.show(context, "提示您", "正在处理身份证正面照", false);
					break;
				case 2:
					processPic = ProgressDialog.show(context, "提示您", "正在处理身份证背面照", false);
					break;
				case 3:
					processPic = ProgressDialog.show(context, "提示您", "正在处理手持证件照", false);
					break;
				case 4:
					processPic = ProgressDialog.show(context, "提示您", "正在处理服务商合影", false);
					break;
				
				default:
					break;
				}
				break;
			// 耗时操作结束
			case HIDE:
				// The upload opens its own `pd` dialog before the processing dialog is dismissed
				// below, so one dialog is always showing.
				switch (msg.arg1) {
				case 1:
					uploadIdCardFront();
					break;
				case 2:
					uploadIdCardBackground();
					break;
				case 3:
					uploadHandCard();
					break;
				case 4:
					uploadBankFront();
					break;
					
				
				default:
					break;
				}
				processPic.dismiss();
				break;
			}
			
		};
	};
	
	/**
	 * On any message it hides the front prompt and previews the current `path` in the front image.
	 */
	Handler hand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			idCardFrontTxt.setVisibility(View.GONE);
			fb.display(idCardFrontImg, path);
		}
	};
	
	
	/**
	 * The camera URI path and `tag` are saved only while a camera URI exists. After recreation
	 * this lets the camera result be filed under the right slot.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (myUri!=null) {
			outState.putString("myUri", myUri.getPath());
			outState.putInt("tag", tag);
		}
	}
	/**
	 * A fresh start clears the static slot paths, `audit` and `tag` so an earlier instance's picks
	 * are not reused; a recreation keeps them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 if (savedInstanceState == null) {
			idCardFrontStr = "";
			idCardBackgroundStr = "";
			handCardStr = "";
			bankFrontStr = "";
			audit = "";
			tag = -1;
		 }
		 // The base onCreate runs after the reset, so anything it triggers sees the cleared
		 // fields.
		 super.onCreate(savedInstanceState);
		 if (savedInstanceState!=null) {
			String ms = savedInstanceState.getString("myUri");
			int tags = savedInstanceState.getInt("tag");
			// Without a saved URI the slot is left as it was, since `tag` is static and survives
			// anyway.
			if (TextUtils.isEmpty(ms)) {
			}else {
				myUriStr = ms;
				tag = tags;
			}
		}
		 // The video status is requested on every creation, including recreations.
		 getSignVidaoStaus();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Handles the fourth photo upload: shows the server error when `r` is "1"; otherwise stores
	 * the returned token and ends with the completion dialog.
	 */
	private IBusinessResponseListener<String> bankFrontResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			pd.dismiss();
			// The model passes the literal "error" on a failed request; any other string is parsed
			// as JSON.
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			}else {
				ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
				if ("1".equals(resultInfo.getR())) {
					T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
				}else {
					// Each successful upload replaces the global token, so the next upload in the
					// chain sends the new one.
					Config.token = resultInfo.getToken();
					
					T.s(context, "上传服务商合影成功");
					
					MasterDialog dialog = new MasterDialog.Builder(context).setMessage("资料上传完成，请等待审核.")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ActivityManager.getInstance().exit();
									animFinish();
								}
							}).create();
					dialog.show();
				}
			}
			
		}
	};
	/**
	 * After the handheld photo, the chain continues to the fourth photo if one was picked;
	 * otherwise it finishes.
	 */
	private IBusinessResponseListener<String> handCardResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			pd.dismiss();
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			}else {
				ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
				if (resultInfo.getR().equals("1")) {
					T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
				}else {
					Config.token = resultInfo.getToken();
					
					T.s(context, "上传手持照成功");
					if (!TextUtils.isEmpty(bankFrontStr)) {
						uploadBankFrontPicProcess();
					}else {
						MasterDialog dialog = new MasterDialog.Builder(context).setMessage("资料上传完成，请等待审核.")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ActivityManager.getInstance().exit();
										animFinish();
									}
								}).create();
						dialog.show();
					}
				}
			}
		}
	};
	/**
	 * After the back image, the next picked slot in order (handheld, then fourth photo) is
	 * uploaded, or the flow finishes.
	 */
	private IBusinessResponseListener<String> idcardBackgroundResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			pd.dismiss();
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			}else {
				ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
				if (resultInfo.getR().equals("1")) {
					T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
				}else {
					Config.token = resultInfo.getToken();
					
					T.s(context, "上传成功身份证背面照成功");
					if(!TextUtils.isEmpty(handCardStr)) {
						uploadHandCardPicProcess();
					}else if (!TextUtils.isEmpty(bankFrontStr)) {
						uploadBankFrontPicProcess();
					}else{
						showDialog();
					}
				}
			}
		}
	};
	/**
	 * The front image is first in the chain, so it checks back, handheld and fourth photo in that
	 * order and starts the first one with a local path.
	 */
	private IBusinessResponseListener<String> idcardFrontResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			pd.dismiss();
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			}else {
				ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
				if (resultInfo.getR().equals("1")) {
					T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
				}else {
					Config.token = resultInfo.getToken();
					
					T.s(context, "上传成功身份证正面照成功");
					if (!TextUtils.isEmpty(idCardBackgroundStr)) {
						uploadIdCardBackgroundPicProcess();
					}else if (!TextUtils.isEmpty(handCardStr)) {
						uploadHandCardPicProcess();
					}else if (!TextUtils.isEmpty(bankFrontStr)) {
						uploadBankFrontPicProcess();
					}else {
						showDialog();
					}
				}
			}
		}
	};
	
	
	/**
	 * Last parsed upload info; kept as a field after the reply.
	 */
	private UploadInfo uploadInfo;
	/**
	 * Configures the slots from the server. Status 2 marks all three ID slots approved and
	 * disabled, and enables the fourth slot only if `types` contains key 6. Any other status
	 * enables each listed slot and flags those whose value is "1" as already uploaded.
	 */
	private IBusinessResponseListener<String> getUploadInfoResponseListener = new IBusinessResponseListener<String>() { 
		@Override
		public void onBusinessResponse(String result) {
			pd.dismiss();
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			}else {
				uploadInfo = new Gson().fromJson(result, UploadInfo.class);
				
				// `r` equal to 1 is an error reply; its message text is converted by
				// StringUtil.unicodeToString before display.
				if (uploadInfo.getR() == 1) {
					T.s(context, StringUtil.unicodeToString(uploadInfo.getErr()));
				}else {
					try {
						if(uploadInfo.getIdcardstaus()==2){
							audit = "success";
							
							idCardFrontTxt.setText("身份证正面"+"\n"+"审核通过");
							idCardFrontTxt.setEnabled(false);
							idCardBackgroundTxt.setText("身份证背面"+"\n"+"审核通过");
							idCardBackgroundTxt.setEnabled(false);
							handleridCardTxt.setText("手持证件照"+"\n"+"审核通过");
							handleridCardTxt.setEnabled(false);
							
							
							// `types` is read as a JSON object string and split by hand. Example:
							// {"1":"1","2":"0"} loses its braces, splits on commas into "1":"1"
							// and "2":"0", and each part splits on the colon into a quoted key and
							// value.
							String []arr = new JSONObject(result).getString("types").replace("{", "").replace("}", "").split(",");
							for (int i = 0; i < arr.length; i++) {
							
								// Keys keep their quotes after splitting, so the comparison is
								// against the quoted text.
								if (arr[i].split(":")[0].equals("\"6\"")) {
									servicePhotoTxt.setEnabled(true);
								}
							}
						}else {
							String []arr = new JSONObject(result).getString("types").replace("{", "").replace("}", "").split(",");
							for (int i = 0; i < arr.length; i++) {
								String [] tempArr = arr[i].split(":");
								// Keys "1", "2" and "3" map to front, back and handheld; key "6"
								// maps to the fourth slot.
								if (tempArr[0].equals("\"1\"") ) {
									idCardFrontTxt.setEnabled(true);
									// A quoted "1" value means the server already has this image,
									// so nextStep accepts the slot without a local path.
									if (tempArr[1].equals("\"1\"")) {
										idCardFrontTxt.setText("身份证正面"+"\n"+"已经上传");
										idCardFrontBool = true;
									} else if(tempArr[1].equals("0")){
										
									}
								}else if (tempArr[0].equals("\"2\"") ) {
									idCardBackgroundTxt.setEnabled(true);
									if (tempArr[1].equals("\"1\"")) {
										idCardBackgroundTxt.setText("身份证背面"+"\n"+"已经上传");
										idCardBackgroundBool = true;
									} else if(tempArr[1].equals("0")){
										
									}
								}else if (tempArr[0].equals("\"3\"") ) {
									handleridCardTxt.setEnabled(true);
									if (tempArr[1].equals("\"1\"")) {
										handleridCardTxt.setText("手持证件照"+"\n"+"已经上传");
										handleridCardBool = true;
									} else if(tempArr[1].equals("0")){
										
									}
								}else if(tempArr[0].equals("\"6\"") ) {
									// The fourth slot is only enabled here; no uploaded flag is
									// kept for it.
									servicePhotoTxt.setEnabled(true);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
			
		}
	};
	
	/* -----------------------popupWindow目录名字--------------- */
	private View.OnClickListener popItemClickListener = new View.OnClickListener() {
		// Closes the popup first, then starts the camera or a picker whose result comes back to
		// onActivityResult under request code 1001, 1003 or 1004.
		@Override
		public void onClick(View v) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}	
			switch (v.getId()) {
			case R.id.pop_take_photo_btn:
				// The URI is kept in a static field so the camera result, and onSaveInstanceState,
				// can find the output file.
				myUri = ChoosePictures.getOutputMediaFileUri();
				ChoosePictures.Opencamera(SignupUploadActivity.this, myUri,
						1001);
				break;
			case R.id.pop_choose_album_btn:
				
				// Before KitKat the GET_CONTENT picker returns through 1003 and
				// ChoosePictures.selectImage; newer systems use the document picker, returning
				// through 1004 and ChoosePictures.getPath.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					animStartForResult(intent, 1003);
				} else {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
					animStartForResult(intent, 1004);

				}
				break;
			
			default:
				break;
			}
		}
	};
	
	

}
