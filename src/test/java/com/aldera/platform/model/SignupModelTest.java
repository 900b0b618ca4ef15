/*
 * Covers SignupModel. doSignup registers PHONE and returns a token, and LoginModel.loginCode
 * confirms it with the SMS code. The bank card and photo uploads then run on that token through
 * Config.token. check validates a SignupInfo locally, with no server call. info builds a
 * SignupInfo whose confirmation matches its password, so each test changes one field.
 */
package com.aldera.platform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.BanksInfo;
import com.aldera.platform.entity.SignupInfo;
import com.google.gson.Gson;

import standin.AppServer;

public class SignupModelTest extends ServerCalls {
	static final String PHONE = "13600136000";

	static SignupInfo info(String name, String pwd) {
		SignupInfo info = new SignupInfo();
		info.setSecurityCode("K0001");
		info.setPhone(PHONE);
		info.setRealName(name);
		info.setPwd(pwd);
		info.setConfirmPwd(pwd);
		info.setIdCard("110101199001011234");
		return info;
	}

	@Test
	public void signupWithAKeyThenCodeBankCardAndPhotos() throws Exception {
		SignupModel signup = new SignupModel(activity);
		String token = json(ServerCalls.<String>reply(signup, () -> signup.doSignup(info("张三", "123456")))).getString("token");
		// Signing up the same phone number a second time is refused with r 1.
		assertEquals(1, json(ServerCalls.<String>reply(signup, () -> signup.doSignup(info("张三", "123456")))).getInt("r"));

		LoginModel login = new LoginModel(activity);
		// This loginCode overload takes no face flag; its code is the one AppServer sent to PHONE
		// during doSignup.
		assertEquals(0, json(ServerCalls.<String>reply(l -> login.loginCode(l, AppServer.lastCode(PHONE), token))).getInt("r"));
		Config.token = token;
		BankModel bank = new BankModel(activity);
		BanksInfo banks = new Gson().fromJson(ServerCalls.<String>reply(l -> bank.getBankList(l)), BanksInfo.class);
		// Uses the id of the second bank returned by getBankList.
		String bankId = String.valueOf(banks.getBankEntities().get(1).getId());
		assertEquals(0, json(ServerCalls.<String>reply(l -> signup.uploadBankInfo(l, "6217000010001234567", "上海", "上海", "浦东", bankId))).getInt("r"));

		File photo = File.createTempFile("front", ".jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		assertEquals(0, json(ServerCalls.<String>reply(l -> signup.uploadPicture(l, "1", photo.getPath()))).getInt("r"));
		JSONObject info = json(ServerCalls.<String>reply(l -> signup.getUploadPicInfo(l)));
		// Only picture type "1" was uploaded, so its slot reads "1" while type "2" still reads
		// "0". bankstaus 1 follows the bank card upload above.
		assertEquals("1", info.getJSONObject("types").getString("1"));
		assertEquals("0", info.getJSONObject("types").getString("2"));
		assertEquals(1, info.getInt("bankstaus"));
	}

	@Test
	public void checkNeedsAChineseNameAndASixToEightCharacterPassword() {
		SignupModel signup = new SignupModel(activity);
		assertTrue(signup.check(info("张三", "123456")));
		assertFalse(signup.check(info("Zhang3", "123456")));
		// Five characters fail here, and nine fail below, while six pass.
		assertFalse(signup.check(info("张三", "12345")));
		assertFalse(signup.check(info("张三", "123456789")));
	}

	@Test
	public void checkNeedsTheConfirmationToMatchThePassword() {
		SignupModel signup = new SignupModel(activity);
		SignupInfo typo = info("张三", "123456");
		typo.setConfirmPwd("123465");
		assertFalse(signup.check(typo));
	}
}
