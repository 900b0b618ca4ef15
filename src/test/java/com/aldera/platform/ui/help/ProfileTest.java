/*
 * Drives the personal-centre screens after logging a fixed test phone in against the served
 * backend. It covers changing the default gateway through its dialog, opening the real-name check
 * with the account name, logging out, passing the real-name check with the SMS code the server
 * issued, and calling the service contact. Dialogs, toasts and started activities are polled with
 * await because the screens answer server calls asynchronously.
 */
package com.aldera.platform.ui.help;

import static com.aldera.platform.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.widget.MasterGateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** The personal centre: a new default gate, the real-name check opened, and logout. */
	@Test
	public void defaultGateRealNameAndLogout() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		GeRenZhongXinActivity me = Robolectric.buildActivity(GeRenZhongXinActivity.class).setup().get();
		me.findViewById(R.id.profile_tongdao).performClick();
		// The click does not show the dialog at once, so the latest dialog is polled until it is
		// the gateway dialog.
		await(() -> ShadowDialog.getLatestDialog() instanceof MasterGateDialog);
		MasterGateDialog gate = (MasterGateDialog) ShadowDialog.getLatestDialog();
		assertEquals("易极付", gate.getMessageTitleTxtView().getText().toString());
		gate.getMessageTitleTxtView().performClick();
		// Clicking the title opens a list dialog; choosing item 0 writes that option's name into
		// the title, as the next line checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("网银支付", gate.getMessageTitleTxtView().getText().toString());
		gate.findViewById(R.id.dialog_confirm_txt).performClick();
		// Confirming sends the new default to the server, and success is reported only by toast.
		await(() -> "设置默认通道成功".equals(ShadowToast.getTextOfLatestToast()));

		me.findViewById(R.id.profile_bindingcard).performClick();
		await(() -> shadowOf(me).peekNextStartedActivity() != null);
		Intent check = shadowOf(me).getNextStartedActivity();
		assertEquals(HelpRenZhengActy.class.getName(), check.getComponent().getClassName());
		assertEquals("示例商户", check.getStringExtra("user_name"));

		me.findViewById(R.id.profile_exit).performClick();
		// Logout clears the global session token as well as finishing the screen.
		assertNull(Config.token);
		assertTrue(me.isFinishing());
	}

	/** The real-name check: an SMS code to the reserved phone, consent, and the check passes. */
	@Test
	public void realNameCheckWithSmsCode() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HelpRenZhengActy.class).putExtra("user_name", "示例商户")
				.putExtra("user_mobile", "13800138000").putExtra("idcard_no", "110101199001011234");
		HelpRenZhengActy check = Robolectric.buildActivity(HelpRenZhengActy.class, in).setup().get();
		check.findViewById(R.id.renz_getcode_tv).performClick();
		// The code is read from the server helper only after the send-success toast, so it has
		// already been issued.
		await(() -> "短信发送成功，请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) check.findViewById(R.id.renz_code_et)).setText(AppServer.lastCode("13800138000"));

		check.findViewById(R.id.renz_ok_bt).performClick();
		// Consent is given through the alert's positive button; the check's result then comes back
		// as a toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The service contacts: the salesperson's name and number, and a tap that calls them. */
	@Test
	public void serviceContactCalled() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		HelpMService service = Robolectric.buildActivity(HelpMService.class).setup().get();
		// The contact details load asynchronously, so the name is asserted only after the phone
		// has appeared.
		await(() -> Screens.text(service, R.id.helpservice_phone).contains("13700137000"));
		assertEquals("姓名：王业务", Screens.text(service, R.id.helpservice_name));

		service.findViewById(R.id.dl_fws).performClick();
		// Tapping the contact starts an activity whose data is a tel: URI for the same number.
		assertEquals(Uri.parse("tel:13700137000"), shadowOf(service).getNextStartedActivity().getData());
	}
}
