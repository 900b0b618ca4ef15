/*
 * Plain codes come from the time-based generator, while suite codes go to NumericOtp with the
 * suite, timestamp, challenge and input, followed by two empty trailing strings.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.otp.NumericOtp;
import com.ft.cloud.otp.TimeBasedOtp;

public final class Algorithm28 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
        return TimeBasedOtp.generateTimeOtp(key, timestamp, 0, lenInWindow, passwordLen, algorithm);
    }

    @Override
    public String generateCodeWithSuite(byte[] key, String cipherSuite, long timestamp, long challenge, String inputData) {
        return NumericOtp.generateNumeric(key, cipherSuite, timestamp, challenge, inputData, "", "");
    }
}
