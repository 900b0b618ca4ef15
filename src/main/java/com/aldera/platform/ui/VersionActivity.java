/*
 * Downloads a new app package from the URL passed in the launch intent and shows its progress on
 * the update button. Once the download succeeds, the same button installs the saved file. The
 * isSuccess flag is shared between the download callback and the exit paths: while a download
 * runs, leaving asks for confirmation and then stops the download; otherwise the screen closes at
 * once.
 */
package com.aldera.platform.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.model.VersionModel;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.widget.probutton.SubmitProcessButton;

import java.io.File;

@ActivityFeature(layout = R.layout.activity_version)
public class VersionActivity extends MBaseActivity {

	/**
	 * The package is always written to this fixed path on external storage, so a new download
	 * replaces the file from an earlier one.
	 */
	public final static String saveFile = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/aldera.apk";

	@ViewInject(R.id.version_update_btn)
	private SubmitProcessButton button;

	@ViewInject(R.id.version_cancel_Btn)
	private Button cancelBtn;

	@ViewInject(R.id.version_description_txt)
	private TextView description;

	private VersionModel versionModel;

	/**
	 * This is false only while a download is in flight, and checkExitBeforeFinish reads it to
	 * decide whether to ask before closing.
	 */
	private boolean isSuccess = true;

	@OnClick(R.id.version_cancel_Btn)
	public void cancel(View v) {
		animFinish();
	}

	private long mProgress;

	private String version_url = null;

	@OnClick(R.id.version_update_btn)
	public void update(View v) {

		// Both buttons stay disabled until the download ends, so a second download cannot start
		// and cancel is unavailable mid-download.
		button.setEnabled(false);
		cancelBtn.setEnabled(false);
		isSuccess = false;

		versionModel.download(requestCallBack, version_url, saveFile);

	}

	/**
	 * The callbacks run the button through four states: starting, percent progress, install, and
	 * failed with retry.
	 */
	private RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {

		@Override
		public void onStart() {
			button.setText("即将下载...");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Multiplying before dividing keeps integer precision; for example, current 500,000 of
			// total 2,000,000 gives 50,000,000 / 2,000,000 = 50, whereas current / total would
			// give 0.
			mProgress = (current * 100 / total);
			button.setProgress((int) mProgress);
			button.setText(mProgress + " %");
		}

		@Override
		public void onSuccess(ResponseInfo<File> fileResponseInfo) {
			com.aldera.platform.util.T.s(context, "下载完成, 点击安装");
			button.setEnabled(true);
			isSuccess = true;
			button.setText("点击安装");
			// This replaces the update click handler, so from now on a tap installs the saved file
			// instead of downloading again.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					// The file URI is tagged with the Android package MIME type so the system
					// package installer handles the intent.
					intent.setDataAndType(Uri.fromFile(new File(saveFile)),
							"application/vnd.android.package-archive");

					animStartForResult(intent, 205);
				}
			});

		}

		@Override
		public void onFailure(HttpException e, String s) {
			button.setText("下载失败");
			button.setEnabled(true);
			cancelBtn.setEnabled(true);
			// A failure is reset to true so that leaving does not prompt; the re-enabled update
			// button can try the download again.
			isSuccess = true;
			com.aldera.platform.util.T.s(context, "下载失败" + s);

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The hardware key and the header back button both call this, so both exits share the same
	 * confirmation.
	 */
	private void checkExitBeforeFinish(){
		if (!isSuccess) {
			AlertDialog versionDialog = new AlertDialog.Builder(context)
					.setTitle("提示")
					.setMessage("您当前正确下载新版本，继续退出将停止更新，是否继续？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							versionModel.stopDownload();
							dialog.dismiss();
							animFinish();
						}
					}).create();
			versionDialog.show();
		}else{
			animFinish();
		}
	}
	
	@Override
	public void onRelease() {
		isSuccess = false;
	}

	/** Back is answered by onKeydown's dialog alone, so the screen stays until it is confirmed. */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onKeydown() {
		checkExitBeforeFinish();
	}
	
	@OnClick(R.id.header_back_btn)
	public void onBack(View v){
		checkExitBeforeFinish();
	}

	@Override
	public void initialize() {
		versionModel = new VersionModel(context);
		// The download URL comes only from the "url" extra; if the extra is missing, version_url
		// stays null.
		version_url = getIntent().getStringExtra("url");
	}
}
