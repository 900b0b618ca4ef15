package com.ft.cloud.token;

import static org.junit.Assert.assertEquals;

import com.ft.cloud.core.crypto.digest.Sha1Digest;
import com.ft.cloud.crypto.hmac.Hmac;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OTP codes against the RFC 4226 and RFC 6238 test vectors. */
@RunWith(RobolectricTestRunner.class)
public class OtpTokenBuilderTest {
	private static final byte[] KEY20 = "12345678901234567890".getBytes();

	@Test
	public void hmacSha1MatchesRfc4226AndRfc2202() {
		Hmac hmac = new Hmac(new Sha1Digest());
		hmac.initKey(KEY20);
		hmac.feed(new byte[8]);
		assertEquals("cc93cf18508d94934c64b65d8ba7667fb7cde4b0", Hmac.toHex(hmac.finish()));
		// a key longer than the block is hashed first (RFC 2202, test case 6)
		byte[] longKey = new byte[80];
		Arrays.fill(longKey, (byte) 0xaa);
		hmac.initKey(longKey);
		hmac.feed("Test Using Larger Than Block-Size Key - Hash Key First".getBytes());
		assertEquals("aa4ae5e15272d00e95705637ce8a3b55ed402112", Hmac.toHex(hmac.finish()));
	}

	@Test
	public void counterCodesMatchRfc4226() {
		String[] expected = {"755224", "287082", "359152", "969429", "338314",
				"254676", "287922", "162583", "399871", "520489"};
		for (int counter = 0; counter < expected.length; counter++) {
			assertEquals(expected[counter], Hmac.newAlgorithm(0).generateCode(0, KEY20, 6, 0, 0, 0, counter));
		}
	}

	/**
	 * The tokens step every 60 s, RFC 6238 every 30 s: twice the RFC time gives the same step.
	 * Token type 3 is SHA-1 with 8 digits; the SHA-256 and SHA-512 engines go through Algorithm1.
	 */
	@Test
	public void timeCodesMatchRfc6238() {
		long[] times = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
		String[] sha1 = {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"};
		String[] sha256 = {"46119246", "68084774", "67062674", "91819424", "90698825", "77737706"};
		String[] sha512 = {"90693936", "25091201", "99943326", "93441116", "38618901", "47863826"};
		byte[] key32 = "12345678901234567890123456789012".getBytes();
		byte[] key64 = "1234567890123456789012345678901234567890123456789012345678901234".getBytes();
		OtpTokenBuilder builder = new OtpTokenBuilder();
		for (int i = 0; i < times.length; i++) {
			assertEquals(sha1[i], builder.generateOtp(3, KEY20, 2 * times[i], 0));
			assertEquals(sha256[i], Hmac.newAlgorithm(1).generateCode(1, key32, 8, 2 * times[i], 0, 60, 0));
			assertEquals(sha512[i], Hmac.newAlgorithm(1).generateCode(2, key64, 8, 2 * times[i], 0, 60, 0));
		}
		// the stored offset (minutes) moves the time
		assertEquals("07081804", Hmac.encode(3, KEY20, 2 * 1111111109L - 120, 2));
	}
}
