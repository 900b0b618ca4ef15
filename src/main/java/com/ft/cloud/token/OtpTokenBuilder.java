/*
 * Computes one-time codes locally: a token type code from 0 to 7 is mapped to a preset TokenInfo,
 * and the algorithm object that Hmac.newAlgorithm returns for that preset's type produces the
 * code. generateOtp and generateOcra both run configureTokenType first and return "" when the type
 * is out of range or no algorithm object comes back. Their time base is the given authNum, or the
 * current Unix seconds when authNum is not positive, shifted by opts minutes. parseTokenInfo works
 * on its own path, turning a JSON string into a TokenInfo and decoding its "factor" field into the
 * public key through CryptoJni.
 */
package com.ft.cloud.token;

import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.codec.Base64Codec;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.core.jni.CryptoJni;
import com.ft.cloud.core.version.Version;
import com.ft.cloud.data.TokenInfo;

import org.json.JSONObject;

/**
 * OTP口令计算模块
 */
public class OtpTokenBuilder {

	/**
	 * 按口令类型(0~7)配置TokenInfo
	 * @return 0为成功，-1为不支持的口令类型
	 */
	private static int configureTokenType(int tokenType, TokenInfo ti) {
		// Stays 0 for every listed type; only the default branch sets -1, and no TokenInfo field
		// is set in that case.
		int validated = 0;
		
		switch (tokenType) {
		case 0:
			ti.setType(24);
			ti.setAlgid(66);
			ti.setInterval(60);
			ti.setOtplen(6);
			ti.setCrSuite("OTP-SM3-6:QN06-T1M");
			ti.setSignSuite("OTP-SM3-6:QN64-T1M");
			break;
		case 1:
			ti.setType(2);
			ti.setAlgid(0);
			ti.setInterval(60);
			ti.setOtplen(6);
			ti.setCrSuite("OCRA-1:HOTP-SHA1-6:QN06-T1M");
			ti.setSignSuite("OCRA-1:HOTP-SHA1-6:QN64-T1M");
			break;
		// Types 2, 3, 5 and 6 leave crSuite and signSuite unset, so generateOcra passes whatever
		// TokenInfo holds by default for them.
		case 2:
			ti.setType(1);
			ti.setAlgid(0);
			ti.setInterval(60);
			ti.setOtplen(6);
			break;
		case 3:
			ti.setType(1);
			ti.setAlgid(0);
			ti.setInterval(60);
			ti.setOtplen(8);
			break;
		case 4:
			ti.setType(2);
			ti.setAlgid(0);
			ti.setInterval(60);
			ti.setOtplen(8);
			ti.setCrSuite("OCRA-1:HOTP-SHA1-8:QN08-T1M");
			ti.setSignSuite("OCRA-1:HOTP-SHA1-8:QN64-T1M");
			break;
		case 5:
			ti.setType(25);
			ti.setAlgid(66);
			ti.setInterval(60);
			ti.setOtplen(6);
			break;
		case 6:
			ti.setType(25);
			ti.setAlgid(66);
			ti.setInterval(60);
			ti.setOtplen(8);
			break;
		case 7:
			ti.setType(24);
			ti.setAlgid(66);
			ti.setInterval(60);
			ti.setOtplen(8);
			ti.setCrSuite("OTP-SM3-8:QN08-T1M");
			ti.setSignSuite("OTP-SM3-8:QN64-T1M");
			break;
		default:
			validated=-1;
			break;
		}
		
		return validated;
	}

	/**
	 * 解析json数据字符串，提取TokenInfo对象
	 * @param content json数据字符串
	 * @return 返回解析后的TokenInfo实例，内容为空时返回null
	 */
	public TokenInfo parseTokenInfo(String content) {
		if (!Hmac.isNotBlank(content)) {
			return null;
		}
		TokenInfo ti = new TokenInfo();
		try {
			
			JSONObject jso = new JSONObject(content);
			// "algid" must arrive as a JSON string; a numeric value fails the String cast and
			// lands in the catch below like any other parse error.
			int algid = Integer.valueOf((String)jso.get("algid"));
			String hash = (String)jso.get("factor");
			
			ti.setAlgid(algid);
			ti.setTokenSN((String)jso.get("token"));
			ti.setUserId((String)jso.get("username"));
			ti.setCompName((String)jso.get("compname"));
			// Only "hostname" is optional; a missing "algid", "factor", "token", "username" or
			// "compname" makes get throw.
			if(jso.has("hostname")){
				ti.setHostName(jso.getString("hostname"));
			}
			
			byte[] pubkey = CryptoJni.decodeKey(hash);
			ti.setPubkey(pubkey);
			
		} catch (Exception e) {
			// The TokenInfo is still returned, keeping any fields set before the failure, so
			// callers must check result rather than null.
			ti.setResult(2);//解析JSON错误
		}
		return ti;
	}

	/**
	 * 获取sdk信息
	 * @return 返回sdk信息字符串
	 */
	public String getSdkInfo() {
		return Version.getSdkInfo();
	}
	
	/**
	 * 生成挑战应答型OTP口令
	 * @param tokenType 口令类型，取值0~7
	 * @param secretKey 用户的token密钥
	 * @param authNum 计算口令的时间基准，不大于0时使用当前时间
	 * @param challengeQuestion 挑战问题
	 * @param opts 时间偏移，以分钟计
	 * @return 返回生成的OTP口令，口令类型不支持或无对应算法时返回空字符串("")
	 */
	public String generateOcra(int tokenType, byte[] secretKey, long authNum, String challengeQuestion,long opts) {
		TokenInfo ti = new TokenInfo();
		int validated = OtpTokenBuilder.configureTokenType(tokenType, ti);
		if(validated<0){
			return "";
		}
		AlgorithmBase ocraAlg = Hmac.newAlgorithm(ti.getType());
		if (ocraAlg == null) {
			Hmac.printLine("empty tokenAlg in authEventOTP");
			return "";
		}
		// For example, authNum 0 and opts 2 gives now + 120 seconds, while authNum 1000 and opts
		// -1 gives 940.
		long _opts = (authNum <= 0 ? Base64Codec.currentUnixSeconds() + 60 * opts : authNum + opts * 60);
		// The authNum passed here is never set by configureTokenType, so it is the TokenInfo
		// default.
		return ocraAlg.generateCodeWithSuite(secretKey, ti.getCrSuite(), _opts, ti.getAuthNum(),challengeQuestion);
	}
	public String hash(String hashString){
		return Version.hash(hashString);
	}
	/**
	 * 生成OTP口令
	 * @param tokenType 口令类型，取值0~7
	 * @param secretKey 用户的token密钥
	 * @param authNum 计算口令的时间基准，不大于0时使用当前时间
	 * @param opts 时间偏移，以分钟计
	 * @return 返回生成的OTP口令，口令类型不支持或无对应算法时返回空字符串("")
	 */
	public String generateOtp(int tokenType, byte[] secretKey, long authNum,long opts) {
		TokenInfo ti = new TokenInfo();
		int validated = OtpTokenBuilder.configureTokenType(tokenType, ti);
		if(validated<0){
			return "";
		}
		AlgorithmBase otpAlg = Hmac.newAlgorithm(ti.getType());
		if (otpAlg == null) {
			Hmac.printLine("empty tokenAlg in authEventOTP");
			return "";
		}
		// Same time rule as generateOcra; the interval, code length and algid from the preset are
		// passed separately, with a fixed 0 in the fifth argument.
		long _opts = (authNum <= 0 ? Base64Codec.currentUnixSeconds() + 60 * opts : authNum + 60 * opts);
		return otpAlg.generateCode(ti.getAlgid(), secretKey, ti.getOtplen(), _opts, 0, ti.getInterval(), ti.getAuthNum());
	}
}
