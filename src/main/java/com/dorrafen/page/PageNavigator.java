/*
 * Maps a page number to a newly built page view and hands it to the activity's showView. showPage
 * and switchPage do the same thing, and openPage also passes the backable flag on. createView
 * builds a fresh page on every call, so each navigation gets a new instance, and an unknown number
 * fails before anything is shown.
 */
package com.dorrafen.page;

import com.dorrafen.bankcard.BankCardBindPage;
import com.dorrafen.bankcard.BankCardInputPage;
import com.dorrafen.bankcard.BankCardPayPage;
import com.dorrafen.bankcard.BankCardVerifyPage;
import com.dorrafen.bankcard.BankListPage;
import com.dorrafen.bankcard.LauncherPage;
import com.dorrafen.bankcard.PayCheckPage;
import com.dorrafen.bankcard.PayResultPage;
import com.dorrafen.bankcard.PaymentAgreementPage;
import com.dorrafen.micropay.activity.BaseActivity;

/**
 * Opens the pages by number: 1 card number, 2 holder details, 3 SMS code and pay, 4 result,
 * 5 bound card, 6 bound card's pay check, 7 launcher, 8 supported banks, 9 payment agreement.
 */
public final class PageNavigator {
	public static void showPage(BaseActivity activity, int page) {
		activity.showView(createView(activity, page));
	}

	public static void switchPage(BaseActivity activity, int page) {
		activity.showView(createView(activity, page));
	}

	/**
	 * The backable flag goes to the two-argument showView overload of BaseActivity.
	 */
	public static void openPage(BaseActivity activity, int page, boolean backable) {
		activity.showView(createView(activity, page), backable);
	}

	public static BaseView createView(BaseActivity activity, int page) {
		switch (page) {
		case 1:
			return new BankCardInputPage(activity);
		case 2:
			return new BankCardVerifyPage(activity);
		case 3:
			return new BankCardPayPage(activity);
		case 4:
			return new PayResultPage(activity);
		case 5:
			return new BankCardBindPage(activity);
		case 6:
			return new PayCheckPage(activity);
		case 7:
			return new LauncherPage(activity);
		case 8:
			return new BankListPage(activity);
		case 9:
			return new PaymentAgreementPage(activity);
		}
		// Numbers outside 1 to 9, such as 0 or 10, end here, so showView is never reached for
		// them.
		throw new IllegalArgumentException("no page " + page);
	}
}
