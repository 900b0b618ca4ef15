package com.dorrafen.bankcard;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the server's "banks" list.
 */
final class BindCardBinListToken extends TypeToken<List<CardBinInfo>> {
	BindCardBinListToken(BankCardBindPage page) {
	}
}
