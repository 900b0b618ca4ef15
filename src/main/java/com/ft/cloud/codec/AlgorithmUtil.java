/*
 * Maps numeric algorithm ids to digest engines and minimum key lengths, and turns digest bytes
 * into fixed-width decimal codes. createEngine and isKeyLengthValid accept the same four ids (0,
 * 1, 2, 66). hotp and gmOtp share the digitDivisors and digitFormats tables, which are indexed by
 * the requested digit count.
 */
package com.ft.cloud.codec;

import com.ft.cloud.core.crypto.digest.Cipher2;
import com.ft.cloud.core.crypto.digest.OtpEngine;
import com.ft.cloud.core.crypto.digest.Sha1Digest;
import com.ft.cloud.core.crypto.digest.SignEngine;
import com.ft.cloud.core.crypto.generic.GenericDigest;
import com.ft.cloud.core.crypto.log.LogUtil;

public final class AlgorithmUtil {
    /**
     * Each call returns a new engine; an unknown id is logged and gives null, so callers must
     * check the result before use.
     */
    public static Cipher2 createEngine(int algorithm) {
        Cipher2 eng = null;
        switch (algorithm) {
            case 0:
                eng = new Sha1Digest();
                break;
            case 1:
                eng = new OtpEngine();
                break;
            case 2:
                eng = new SignEngine();
                break;
            case 66:
                eng = new GenericDigest();
                break;
            default:
                LogUtil.log("not support algid:" + algorithm);
                break;
        }
        return eng;
    }

    /**
     * Unknown ids are logged and rejected; id 66 needs more than 16 bytes, so a length of exactly
     * 16 fails.
     */
    public static boolean isKeyLengthValid(int len, int algorithm) {
        boolean ret = true;
        switch (algorithm) {
            case 0:
                if (len < 20) {
                    ret = false;
                }
                break;
            case 1:
                if (len < 32) {
                    ret = false;
                }
                break;
            case 2:
                if (len < 32) {
                    ret = false;
                }
                break;
            case 66:
                if (len <= 16) {
                    ret = false;
                }
                break;
            default:
                LogUtil.log("the key length(" + len + ") is too short");
                ret = false;
                break;
        }
        return ret;
    }

    public static String hotp(byte[] bytes, int digits) {
        String str;
        // The 20-byte minimum covers the largest offset, 15, whose four bytes end at index 18.
        if (bytes != null && bytes.length >= 20 && digits >= 0 && digits < digitDivisors.length) {
            // The low nibble of the last byte picks where the 4-byte window starts, and 0x7f
            // clears the top bit so binaryCode is never negative.
            int offset = (0xf & bytes[bytes.length - 1]);
            int binaryCode;
            binaryCode = (0x7f & bytes[offset]) << 24
                    | (0xff & bytes[offset + 1]) << 16
                    | (0xff & bytes[offset + 2]) << 8
                    | (0xff & bytes[offset + 3]);
            // For digits 6, a binaryCode of 1234004567 gives 4567, which is formatted as "004567".
            int code = binaryCode % digitDivisors[digits];
            str = String.format(digitFormats[digits], code);
        } else {
            str = "";
            LogUtil.log("invalid parameter in getOATHOTP");
        }
        return str;
    }

    /**
     * Index 0 also means six digits, matching digitFormats[0], so the two arrays must stay the
     * same length and aligned.
     */
    private static final int[] digitDivisors = {1000000, 10, 100, 1000, 10000,
            100000, 1000000, 10000000, 100000000};
    private static final String[] digitFormats = {"%06d", "%01d", "%02d", "%03d",
            "%04d", "%05d", "%06d", "%07d", "%08d"};

    public static String gmOtp(byte[] bytes, int digits) {
        String str;
        if (bytes == null
                || bytes.length < 20
                || bytes.length % 4 != 0
                || digits < 0
                || digits >= digitDivisors.length) {
            str = "";
            LogUtil.log("invalid parameter in getGMOTP");
        } else {
            // Each 4-byte group is read big-endian and added, with int overflow wrapping; 20 bytes
            // give five words summed modulo 2^32.
            int len = bytes.length / 4;
            int value = 0; //binary value
            for (int i = 0; i < len; i++) {
                value += (bytes[i << 2] & 0xFF) << 24 |
                        (bytes[(i << 2) + 1] & 0xFF) << 16 |
                        (bytes[(i << 2) + 2] & 0xFF) << 8 |
                        (bytes[(i << 2) + 3] & 0xFF);
            }

            // the sum is taken as an unsigned 32-bit value
            long unsigned = value < 0 ? value + 4294967296L : value;
            // The remainder fits in an int because every divisor is at most 100000000.
            int code = (int) (unsigned % 4294967296L % digitDivisors[digits]);
            str = String.format(digitFormats[digits], code);
        }
        return str;
    }


}
