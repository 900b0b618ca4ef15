/*
 * Orders card kinds so that every debit card comes before any other type, and sorts each group by
 * bank name.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.Comparator;

/**
 * Debit cards first, then the others, each by bank name.
 */
final class CardBinComparator implements Comparator<CardBinInfo> {
	CardBinComparator(BankListPage page) {
	}

	@Override
	public int compare(CardBinInfo a, CardBinInfo b) {
		// A null or unknown cardType counts as not debit.
		boolean debitA = "DEBIT_CARD".equals(a.cardType);
		boolean debitB = "DEBIT_CARD".equals(b.cardType);
		if (debitA != debitB) {
			return debitA ? -1 : 1;
		}
		// String.valueOf turns a null name into "null", which is then compared as plain text.
		return String.valueOf(a.bankName).compareTo(String.valueOf(b.bankName));
	}
}
