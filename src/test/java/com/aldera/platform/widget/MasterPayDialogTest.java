/*
 * Drives the payment-password dialog built through its Builder. The first dialog shows the
 * repayment line it was given, takes a typed password and, when the confirm view is clicked, calls
 * the positive listener and closes. A second dialog is typed into and cancelled, and it closes
 * without calling that listener.
 */
package com.aldera.platform.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.aldera.platform.R;

@RunWith(RobolectricTestRunner.class)
public class MasterPayDialogTest {

	@Test
	public void payHandsTheTypedPasswordToItsListenerAndCancelPaysNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> paid = new ArrayList<String>();
		DialogInterface.OnClickListener pay = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The password is read from MasterPayDialog's static pwd field, not from the
				// dialog passed to onClick.
				paid.add(MasterPayDialog.pwd);
			}
		};
		MasterPayDialog dialog = new MasterPayDialog.Builder(activity).setTitle("请输入支付密码")
				.setMessage("还款金额：100元", "还款通道：A", "还款银行：B", "13800138000")
				.setPositiveButton("付款", pay).setNegativeButton("取消", null).create();
		dialog.show();
		assertEquals("还款金额：100元",
				((TextView) dialog.findViewById(R.id.dialog_message_txt_hkje)).getText().toString());
		((EditText) dialog.findViewById(R.id.dialog_message_txt_pwd)).setText("123456");
		dialog.findViewById(R.id.dialog_confirm_txt).performClick();
		assertEquals("[123456]", paid.toString());
		assertFalse(dialog.isShowing());

		MasterPayDialog other = new MasterPayDialog.Builder(activity).setMessage("", "", "", "")
				.setPositiveButton("付款", pay).setNegativeButton("取消", null).create();
		other.show();
		((EditText) other.findViewById(R.id.dialog_message_txt_pwd)).setText("654321");
		// Cancelling with a password typed must leave the recorded list as it was, still holding
		// one entry.
		other.findViewById(R.id.dialog_cancel_txt).performClick();
		assertFalse(other.isShowing());
		assertEquals("[123456]", paid.toString());
	}
}
