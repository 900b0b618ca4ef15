/*
 * Checks the inputs against a parsed suite and forwards them to AlgorithmBase.encode, using the
 * suite's period, digits and hash type.
 */
package com.ft.cloud.encode;

import com.ft.cloud.suite.CipherSuite;

public final class SuiteEncoder extends AlgorithmBase {
	public static String encodeWithSuite(byte[] keyBytes, String suite, long counter, int offset, String question) {
		CipherSuite info = CipherSuite.parse(suite);
		if (info == null)
			return "";
		
		// A part the suite disables is forced to the value that makes encode omit it (-1 or
		// empty). A part the suite enables but that has no usable value yields an empty string.
		if (info.isTimeEnabled()) {
			if (counter < 0)
				return "";
		} else
			counter = -1;
		
		if (info.isCounterEnabled()) {
			if (offset < 0)
				return "";
		} else
			offset = -1;
		
		if (info.isChallengeEnabled()) {
			if ( question == null || "".equals(question) )
				return "";
		} else
			question = "";
		
		return encode(keyBytes, counter, info.getPeriod(), offset, question, info.getDigits(), info.getHashType());
	}
}
