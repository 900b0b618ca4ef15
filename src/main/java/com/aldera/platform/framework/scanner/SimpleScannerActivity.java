/*
 * Reads a QR code either live from the camera through ZXingScannerView or from a gallery image
 * decoded by DecoderLocalFile, then acts on its text, expected as phone#table. With the
 * "flag_zhuan" launch flag the whole text goes back to the caller with RESULT_OK; otherwise
 * PayByPhoneActivity opens with the phone and optional table number. initialize must run first to
 * create the progress dialog and read the flag, and onResume and onPause start and stop the
 * camera.
 */
package com.aldera.platform.framework.scanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.framework.scanner.decoder.DecoderLocalFile;
import com.aldera.platform.framework.scanner.zxing.ZXingScannerView;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.pay.PayByPhoneActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.image.ChoosePictures;

import java.io.FileNotFoundException;

@ActivityFeature(layout = R.layout.activity_scanner)
public class SimpleScannerActivity extends MBaseActivity2 implements
		ZXingScannerView.ResultHandler {

	@ViewInject(R.id.scannerView)
	private ZXingScannerView mScannerView;

	private ProgressDialog dialog;

	@OnClick(R.id.select_local_pic)
	public void chooseLocalPic(View v) {
		// 调用系统相册选择照片
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 201);
		} else {

			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);

			startActivityForResult(intent, 202);
		}

	}

	/**
	 * Launch flag read in initialize; the value "flag_zhuan" means return the scanned text to the
	 * caller instead of starting a payment.
	 */
	private String flag;
	private String path = null;
	private String phone;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 201) {
			if (data == null)
				return;

			
			path = ChoosePictures.selectImage(this, data);
			
			dialog.show();
			
			
		} else if (requestCode == 202) {
			if (data == null)
				return;
			Uri uri = data.getData();
			 path = ChoosePictures.getPath(this, uri);
			 
			 dialog.show();
			
		}
		
		try {
			DecoderLocalFile d = new DecoderLocalFile(path);
			
			phone = d.handleQRCodeFormPhoto(context, DecoderLocalFile.loadBitmap(path));
			
			if (phone!=null) {
				
				dialog.dismiss();
				
				// "-1" is the decoder's answer for an image without a QR code; it passes a message
				// to T.s and keeps the screen open for another try.
				if ("-1".equals(phone)) {
					
					T.s(this, "图片内没有包含二维码信息，请换一张图片重试");
					
				}else{
					if ("flag_zhuan".equals(flag)) {
						Intent i = new Intent();
						i.putExtra("phone", phone);
						setResult(RESULT_OK, i);
						animFinish();
					} else {

						String ownPhone = PrefUtil.getPhone(this);
						// 二维码内容格式：手机号#桌号
						String[] sp = phone.split("#");
						if (TextUtils.isEmpty(Config.token) || TextUtils.isEmpty(ownPhone) || !ownPhone.equals(sp[0])) {
							
							Intent intent = new Intent(this,
									PayByPhoneActivity.class);
							intent.putExtra("phone", sp[0]);
							intent.putExtra("number", sp.length > 1 ? sp[1] : null);
							startActivity(intent);
							animFinish();
						} else {

							T.s(this, "收款人与付款人不能相同");
							animFinish();
						}
					}

				}

			
			}
			
		} catch (FileNotFoundException e) {
			// Reached when the chosen file cannot be opened; the dialog is closed and the user is
			// asked for another image.
			e.printStackTrace();
			dialog.dismiss();
			T.s(this, "图片读取失败，请换一张图片重试");
		}

	}

	@Override
	public void initialize() {
		// Must exist before any result arrives, since both result paths show or dismiss it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍等。。。");

		flag = getIntent().getStringExtra("flag");
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is registered and the camera started on every resume, and the camera is
		// stopped again in onPause so it is not held while the screen is hidden.
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {
		dialog.dismiss();

		if (rawResult != null) {

			Log.e("scanlog", "扫描结果" + rawResult.getText());

			String ownPhone = PrefUtil.getPhone(this);
			// This self-payment check runs before the flag is looked at, so it applies in both
			// modes, and unlike the gallery path it does not depend on the token.
			if (rawResult.getText().split("#")[0].equals(ownPhone)) {
				Toast.makeText(this, "收款人与付款人不能相同", Toast.LENGTH_LONG).show();
				animFinish();
				return;
			}

			if ("flag_zhuan".equals(flag)) {
				Intent i = new Intent();
				// The raw text is returned unsplit, so any "#table" suffix reaches the caller too.
				i.putExtra("phone", rawResult.getText());
				setResult(RESULT_OK, i);
				animFinish();
			} else {

				// 二维码内容格式：手机号#桌号
				String[] sp = rawResult.getText().split("#");

				String phone = sp[0];
				String number = sp.length > 1 ? sp[1] : null;
				Intent intent = new Intent(this, PayByPhoneActivity.class);
				intent.putExtra("phone", phone);
				Log.e("scanlog", "桌号" + number);
				intent.putExtra("number", number);

				startActivity(intent);
				animFinish();
			}
		}
	}

	@Override
	public void onKeydown() {
		animFinish();
	}

	@OnClick(R.id.activity_scanner_title_bar_fanhui)
	public void onBack(View v) {
		animFinish();
	}
}
