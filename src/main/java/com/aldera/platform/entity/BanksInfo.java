package com.aldera.platform.entity;

import java.util.ArrayList;

/**
 * The "banklist" reply, filled by Gson: the banks arrive under the key "banks".
 */
public class BanksInfo {

	private String token;
	private ArrayList<BankEntity> banks;

	public String getToken() {
		return token;
	}
	public ArrayList<BankEntity> getBankEntities() {
		return banks;
	}
}
