/*
 * Runs the sign-up flow under Robolectric. The first test goes from the login screen through
 * terms, the account form with a key check, the SMS code, bank details, video signature and three
 * ID photos to the "wait for review" dialog. It then logs in again and reaches the prefilled bank
 * screen. The second test checks that a picked ID photo is lost once the upload screen is
 * destroyed. The @Before method serves the screens and keeps the application, whose shadow holds
 * the started activities and popups the tests read.
 */
package com.aldera.platform.ui.signup;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.awaitDialog;
import static com.aldera.platform.Screens.awaitStart;
import static com.aldera.platform.Screens.awaitToast;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.show;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.login.IncomeLoginActivity;
import com.aldera.platform.ui.login.LognPwdActivity;
import com.aldera.platform.ui.login.LoginVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
	/**
	 * The new account's phone, separate from Screens.PHONE, whose SMS codes are read from
	 * AppServer.
	 */
	private static final String PHONE = "13600136000";
	private Application app;

	@Before
	public void serve() {
		Screens.serve();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Terms, account with a merchant's key, SMS code, bank details, ID photos and the video
	 * signature, then "wait for review"; the new account's login offers to complete the profile,
	 * which opens the bank details filled in.
	 */
	@Test
	public void signupToReviewThenCompleteProfile() throws Exception {
		// The title's right text on the login screen opens the terms first.
		click(Robolectric.buildActivity(IncomeLoginActivity.class).setup().get(), R.id.title_right_txt);
		SigninProtocolActivity terms = next(SigninProtocolActivity.class);
		click(terms, R.id.signin_protocol_accept_btn);
		SignupActivity form = next(SignupActivity.class);
		type(form, R.id.signup_phoneNum_edit, PHONE);
		type(form, R.id.signup_real_uname_edit, "张三");
		type(form, R.id.signup_securityCode_edit, "K0009");
		type(form, R.id.signup_pwd_edit, "123456");
		type(form, R.id.signup_confirm_pwd_edit, "123456");
		type(form, R.id.signup_IDCard_edit, "110101199202021234");
		click(form, R.id.signup_next_btn);
		// K0009 is refused with a toast, then K0001 passes on the same form.
		assertEquals("秘钥无效", awaitToast());
		type(form, R.id.signup_securityCode_edit, "K0001");
		click(form, R.id.signup_next_btn);
		awaitStart();
		LoginVerifyActivity verify = next(LoginVerifyActivity.class);
		click(verify, R.id.resend_btn);
		assertEquals("验证码已发送到手机, 请注意查收", awaitToast());
		// The code is read from AppServer after the resend toast shows, so the code has been sent.
		type(verify, R.id.verify_login_code_edit, AppServer.lastCode(PHONE));
		click(verify, R.id.bt_login);
		awaitStart();

		SignupBankActivity bank = next(SignupBankActivity.class);
		click(bank, R.id.signup_sel_province_ll);
		pick(awaitDialog(), "北京");
		click(bank, R.id.signup_sel_city_ll);
		// A null text picks the first city row.
		pick(awaitDialog(), null);
		click(bank, R.id.signup_bank_sel_openBank_ll);
		Dialog banks = awaitDialog();
		// The bank list loads its five banks before one is picked by name.
		await(() -> ((ListView) banks.findViewById(R.id.dialog_list)).getAdapter().getCount() == 5);
		pick(banks, "招商银行");
		type(bank, R.id.signup_bank_address_txt, "国贸支行");
		type(bank, R.id.signup_bank_card_edit, "6225880012345678");
		type(bank, R.id.signup_bank_card_again_edit, "6225880012345678");
		click(bank, R.id.signup_bank_next_btn);
		awaitStart();

		SignupUploadActivity upload = next(SignupUploadActivity.class);
		TextView request = upload.findViewById(R.id.tv_show_request);
		// Waits until the screen asks for the video and the ID slots are enabled.
		await(() -> "请录制签约视频".equals(request.getText().toString()) && upload.findViewById(R.id.signup_upload_idCard_front_txt).isEnabled());
		click(upload, R.id.VideoAuth);
		// peek leaves the sign intent queued, so next can still open the video screen, and the
		// same intent answers the upload screen later.
		Intent sign = shadowOf(app).peekNextStartedActivity();
		VidaoSignActivity video = next(VidaoSignActivity.class);
		click(video, R.id.bt_play_vidao);
		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		File clip = new File(app.getCacheDir(), "sign.mp4");
		// A small file stands in as the recorded clip returned by the camera intent.
		new FileOutputStream(clip).write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		shadowOf(video).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		await(() -> video.isFinishing());
		// The video screen's result code goes back to the upload screen on the sign intent, after
		// which the request text switches to video review.
		shadowOf(upload).receiveResult(sign, shadowOf(video).getResultCode(), null);
		await(() -> "视频审核中".equals(request.getText().toString()));

		// For each ID slot, the camera intent's EXTRA_OUTPUT names the file to write. The result
		// carries no data, so the photo reaches the screen only through that path.
		for (int slot : new int[] {R.id.signup_upload_idCard_front_txt, R.id.signup_upload_idCard_background_txt, R.id.signup_upload_hand_idCard_txt}) {
			click(upload, slot);
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_take_photo_btn).performClick();
			Intent photo = shadowOf(app).getNextStartedActivity();
			Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			FileOutputStream out = new FileOutputStream(output.getPath());
			Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			shadowOf(upload).receiveResult(photo, Activity.RESULT_OK, null);
		}
		click(upload, R.id.btn_next);
		Dialog done = awaitDialog();
		assertTrue(show(done).contains("资料上传完成，请等待审核."));
		done.findViewById(R.id.dialog_confirm_txt).performClick();
		// Confirming the done dialog closes both the upload and bank screens.
		assertTrue(upload.isFinishing() && bank.isFinishing());

		// The account is not reviewed yet: its login offers to complete the profile.
		LognPwdActivity login = Robolectric.buildActivity(LognPwdActivity.class).setup().get();
		type(login, R.id.income_login_uname_edit, PHONE);
		type(login, R.id.income_login_pwd_edit, "123456");
		click(login, R.id.income_login_loginBtn);
		Dialog review = awaitDialog();
		assertTrue(show(review).contains("未完善资料"));
		// The dialog's cancel view leads to completing the profile, which reopens the bank screen
		// with the saved bank and card.
		review.findViewById(R.id.dialog_cancel_txt).performClick();
		SignupBankActivity improve = next(SignupBankActivity.class);
		TextView bankName = improve.findViewById(R.id.signup_sel_openBank_txt);
		await(() -> "招商银行".equals(bankName.getText().toString()));
		assertEquals("6225880012345678", Screens.text(improve, R.id.signup_bank_card_edit));
	}

	/** A photo picked before leaving the upload screen is not kept: opened again, the screen asks for it anew. */
	@Test
	public void photoPickedBeforeLeavingIsAskedForAgain() throws Exception {
		// Logs in as Screens.PHONE, without the sign-up flow.
		Screens.login(Screens.PHONE);
		ActivityController<SignupUploadActivity> first = Robolectric.buildActivity(SignupUploadActivity.class).setup();
		SignupUploadActivity upload = first.get();
		await(() -> upload.findViewById(R.id.signup_upload_idCard_front_txt).isEnabled());
		click(upload, R.id.signup_upload_idCard_front_txt);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_take_photo_btn).performClick();
		Intent photo = shadowOf(app).getNextStartedActivity();
		Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(upload).receiveResult(photo, Activity.RESULT_OK, null);
		click(upload, R.id.head_back_btn);
		// The first screen is fully destroyed before a second one opens, so nothing picked on it
		// can carry over except what it saved.
		first.pause().stop().destroy();

		SignupUploadActivity again = Robolectric.buildActivity(SignupUploadActivity.class).setup().get();
		await(() -> again.findViewById(R.id.signup_upload_idCard_front_txt).isEnabled());
		click(again, R.id.btn_next);
		// The reopened screen asks for the ID front photo again.
		assertEquals("请选择身份证正面照片", awaitToast());
	}

	/** Picks the row showing the text, or the first row. */
	private static void pick(Dialog dialog, String text) {
		ListView list = dialog.findViewById(R.id.dialog_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = Screens.text(list.getAdapter().getView(i, null, list), R.id.item_city_txt);
			if (text == null || text.equals(row)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}
}
