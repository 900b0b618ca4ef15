/*
 * Shows a QR code for the logged-in account and lets the user save it as a JPEG. When the "flag"
 * extra equals FLAG_SHOUKUAN, the code content is fetched from the server, whose reply also
 * carries a token that replaces Config.token. Otherwise the stored phone number is encoded
 * directly. The generated bitmap is kept in bmp, and onSave writes it out, so saving does nothing
 * until a code exists.
 */
package com.aldera.platform.ui.add;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.framework.scanner.CreateQRImageTest;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.util.CommUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

@ActivityFeature(layout = R.layout.erweima)
public class ManagerErWeiMaActivity extends MBaseActivity {
	@ViewInject(R.id.profile_uname_txt)
	private TextView unameTxt;
	private String flag;
	public static final String FLAG_SHOUKUAN = "shoukuan";
	ProgressDialog dialog;
	ImageView erWeiMaIv;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		// A missing extra gives null, which fails the equals test and falls to the phone branch.
		flag = getIntent().getStringExtra("flag");

		unameTxt.setText("账户名:" + Config.loginInfo.getName());

		erWeiMaIv = (ImageView) findViewById(R.id.erweim);

		if (FLAG_SHOUKUAN.equals(flag)) {
			getData();
		} else {
			String phone = PrefUtil.getPhone(this);
			// The bitmap returned by createQRImage is kept in bmp for onSave.
			bmp = new CreateQRImageTest(erWeiMaIv).createQRImage(phone, this);
		}

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		setResult(RESULT_OK);
		animFinish();
	}

	@OnClick(R.id.back)
	public void onBack(View v) {
		setResult(RESULT_OK);
		animFinish();
	}

	Bitmap bmp;

	@OnClick(R.id.savebitmap)
	public void onSave(View v) {

		// With no bitmap yet, the click does nothing.
		if (bmp != null) {
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			String sdDir = null;
			if (sdCardExist) {
				sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aldera/";
			}
			if (!sdCardExist) {
				T.s(this, "未检测到SD卡，保存失败!");
				return;
			}
			File f = new File(sdDir);
			if (!f.exists()) {
				f.mkdirs();
			}
			// The file name is fixed, so each save overwrites the previous one. The resulting
			// double slash in the path is accepted by File.
			sdDir += "/me.jpg";
			f = new File(sdDir);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(f);
				if (bmp != null) {
					// Quality 100 means the least JPEG compression.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
				fos.flush();
				T.s(this, "保存成功，请到图库查看!");
			} catch (IOException e) {
				e.printStackTrace();
				T.s(this, "保存失败，请稍后再试!");
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

	}

	private void getData() {
		// The dialog is cancelable, so it may already be gone, and both callbacks null-check it.
		dialog = ProgressDialog.show(this, "", "加载中...", false, true);
		FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		fh.post(Const.URL_MSERVICE, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(ManagerErWeiMaActivity.this, "网络异常，请稍后再试!");
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					boolean sentToLogin = CommUtil.isGoToLogin((String) t, ManagerErWeiMaActivity.this);
					if (sentToLogin == false) {
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						if ("0".equals(r)) {
							String token = jo.getString("token");
							// The token from the reply replaces the global token before the code
							// is drawn.
							Config.token = token;
							String qcode = jo.getString("qcode");
							bmp = new CreateQRImageTest(erWeiMaIv).createQRImage(qcode, ManagerErWeiMaActivity.this);
						} else {
							String err = jo.getString("err");
							T.s(ManagerErWeiMaActivity.this, err + "");

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					T.s(ManagerErWeiMaActivity.this, "数据异常，请稍后再试!");
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a progress dialog that is still showing from outliving the
		// activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
