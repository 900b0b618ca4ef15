/*
 * Parses an OCRA-style suite string into the hash type, digit count, field lengths and flags that
 * the OTP and encoder classes read through its getters. parse returns the cached instance when the
 * exact text has been seen before. Otherwise it fills a new instance through revised and caches it
 * only if parsing succeeds. A suite that fails returns null and is parsed again on every call.
 * Cached instances are never modified, since revised runs only before the put.
 */
package com.ft.cloud.suite;

import com.ft.cloud.crypto.hmac.Hmac;
import java.util.concurrent.ConcurrentHashMap;

public final class CipherSuite {
	/**
	 * Keyed by the suite text exactly as given, so texts that differ only in case are parsed and
	 * stored separately.
	 */
	private static ConcurrentHashMap Cache = new ConcurrentHashMap();
	private String suite = "";
	private int hashType = 0;
	private int digits = 6;
	private int period = 60; // time step in seconds
	private boolean counterEnabled = false;
	private boolean challengeEnabled = false;
	private boolean timeEnabled = false;
		
	public static final int Q_ALPHANUMERIC = 0;
	public static final int Q_NUMERIC = 1;
	public static final int Q_HEX = 2;
	
	private int counterLength = 0;
	private int challengeLength = 0;
	private int secretLength = 0;
	private int sessionLength = 0;
	private int timeLength = 0;
	
	private int challengeType = 0;
	/**
	 * The number taken from the q parameter. Under SM3 it is also the challenge length.
	 */
	private int challengeValue = 0;
	
	private CipherSuite() {}
	
	/*
	 * suite format: [name:]hmac-<sha1|sha256|sha512|sm3>-<digits>:<param>[-<param>...]
	 * parsed suites are cached by their full text.
	 */
	public static CipherSuite parse(String suite) {
		if (suite == null || "".equals(suite)) {
			Hmac.printLine("empty suite in getSuiteInfo");
			return null;
		}
				
		CipherSuite instance = (CipherSuite)CipherSuite.Cache.get(suite);
		if (instance != null)
			return instance;

		instance = new CipherSuite();
		if (instance.revised(suite) == true) {
			CipherSuite.Cache.put(suite, instance);
			return instance;
		} else {
			Hmac.printLine("error suite format, suite=" + suite);
			return null;
		}
	}
	
	private boolean revised(String input) {
		if (input == null || "".equals(input))
			return false;
		// The original text is kept as given, while parsing works on a lowercased copy.
		this.suite = input;
		// Two parts mean function and params; three parts add a leading name. For
		// OCRA-1:HMAC-SHA1-6:QN08, sArr[1] is hmac-sha1-6 and sArr[2] is qn08.
		String[] sArr = input.toLowerCase().split(":");
		String[] tmp;
		boolean flag = false;
		
		// 1. the optional leading name is not checked
		if (sArr.length != 2 && sArr.length != 3)
			return false;
		
		// 2. suite
		tmp = sArr[sArr.length - 2].split("-");
		// The function part needs at least three dash-separated pieces. The hash name selects
		// hashType 0, 1, 2 or 66, and a non-numeric digit field throws NumberFormatException
		// instead of returning false.
		if (tmp.length < 3)
			return false;
		if (tmp[1].toLowerCase().equals("sha1")) {
			this.hashType = 0;
			this.digits = Integer.parseInt(tmp[2]);
		} else if (tmp[1].toLowerCase().equals("sha256")) {
			this.hashType = 1;
			this.digits = Integer.parseInt(tmp[2]);
		} else if (tmp[1].toLowerCase().equals("sha512")) {
			this.hashType = 2;
			this.digits = Integer.parseInt(tmp[2]);
		} else if (tmp[1].toLowerCase().equals("sm3")) {
			this.hashType = 66;
			this.digits = Integer.parseInt(tmp[2]);
		} else 
			return false;
			
		// 3. params, every one of them must be valid
		tmp = sArr[sArr.length - 1].split("-");
		flag = true;
		// The loop runs while flag is true. A bad param sets flag to false, and continue then ends
		// the loop. Each accepted param sets flag back to true at the bottom. An empty piece, such
		// as one from a doubled dash, fails the suite.
		for (int i = 0; i < tmp.length && flag == true; i++) {
			if (tmp[i] == null || "".equals(tmp[i])) {
				flag = false;
				break;
			}
			
			switch (tmp[i].toLowerCase().charAt(0)) {
			case 'c':
				// SM3 suites use a 4-byte counter field, and the other hashes use 8 bytes.
				if (this.hashType == 66)
					this.counterLength = 4;
				else
					this.counterLength = 8;
				this.counterEnabled = true;
				break;
			case 'q': // qh64 | qn16
				String sub = tmp[i].substring(1);
				if (sub == null) {
					flag = false;
					continue;
				}
				switch (sub.toLowerCase().charAt(0)) {
				case 'a':
					this.challengeType = Q_ALPHANUMERIC;
					break;
				case 'h':
					this.challengeType = Q_HEX;
					break;
				case 'n':
					this.challengeType = Q_NUMERIC;
					break;
				default:
					flag = false;
					continue;
				}
				
				// For qn08 the type is numeric and challengeValue is 8; the field is then 8 bytes
				// under SM3 but 128 bytes for the SHA hashes. Missing characters after q make
				// charAt or parseInt throw.
				this.challengeValue = Integer.parseInt(sub.substring(1));
				if (this.hashType == 66)
					this.challengeLength = this.challengeValue;
				else
					this.challengeLength = 128;
				this.challengeEnabled = true;
				break;
			case 'p':
				sub = tmp[i].substring(1);
				if (sub == null) {
					flag = false;
					continue;
				}
				// The psk field length is the digest size of the named hash: 20, 32 or 64 bytes.
				if (sub.toLowerCase().startsWith("sha1"))
					this.secretLength = 20;
				else if (sub.toLowerCase().startsWith("sha256"))
					this.secretLength = 32;
				else if (sub.toLowerCase().startsWith("sha512"))
					this.secretLength = 64;
				else {
					flag = false;
					continue;
				}
				break;
			case 's':
				sub = tmp[i].substring(1);
				if (sub == null) {
					flag = false;
					continue;
				}
				// The session field length comes from the three-digit size, so s064 gives 64
				// bytes.
				if (sub.toLowerCase().startsWith("064"))
					this.sessionLength = 64;
				else if (sub.toLowerCase().startsWith("128"))
					this.sessionLength = 128;
				else if (sub.toLowerCase().startsWith("256"))
					this.sessionLength = 256;
				else if (sub.toLowerCase().startsWith("512"))
					this.sessionLength = 512;
				else {
					flag = false;
					continue;
				}
				break;
			case 't':
				sub = tmp[i].substring(1);
				if (sub == null) {
					flag = false;
					continue;
				}
				this.timeLength = 8;
				// The last character is the unit: t30s gives 30, t1m gives 60 and t1h gives 3600
				// seconds. Any other unit fails the suite.
				this.period = Integer.parseInt(sub.substring(0, sub.length() - 1));
				switch (sub.toLowerCase().charAt(sub.length() - 1)) {
				case 'h':
					this.period *= 3600;
					break;
				case 'm':
					this.period *= 60;
					break;
				case 's':
					break;
				default:
					flag = false;
					continue;
				}
				this.timeEnabled = true;
				break;
			default:
				flag = false;
				continue;
			}
			flag = true;
		}
		return flag;
	}
	
	public final String getSuite() {
		return suite;
	}

	public final int getHashType() {
		return hashType;
	}

	public final int getDigits() {
		return digits;
	}
	
	public final int getPeriod() {
		// A zero period, as from t0s, falls back to 60, so dividing by the result cannot hit zero.
		return period == 0 ? 60 : period;
	}
	
	public final boolean isCounterEnabled() {
		return counterEnabled;
	}

	public final boolean isChallengeEnabled() {
		return challengeEnabled;
	}

	public final boolean isTimeEnabled() {
		return timeEnabled;
	}
	
	public final int getChallengeType() {
		return challengeType;
	}

	public final int getCounterLength() {
		return counterLength;
	}
	
	public final int getChallengeLength() {
		return challengeLength;
	}

	public final int getSecretLength() {
		return secretLength;
	}
	
	public final int getSessionLength() {
		return sessionLength;
	}

	public final int getTimeLength() {
		return timeLength;
	}
}
