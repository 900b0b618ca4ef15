/*
 * Generates random strings from a SecureRandom source.
 */
package com.ft.cloud.random;

import java.security.SecureRandom;

public final class RandomString {
	private static String tickets = "";
	private static int radix = 0;
	private static final SecureRandom rndm = new SecureRandom();
	
	static {
		tickets = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		// radix limits the picks to the first 10 characters of tickets, so the output contains
		// only the digits 0-9.
		radix = 10;
	}
	
	public static String randomString(int length) {
		int R = radix;
		// A negative length makes the StringBuffer constructor throw NegativeArraySizeException.
		StringBuffer sb = new StringBuffer(length);
		for(int i = 0; i < length; i++)
			sb.append(tickets.charAt(rndm.nextInt(R)));
		return sb.toString();
	}
}
