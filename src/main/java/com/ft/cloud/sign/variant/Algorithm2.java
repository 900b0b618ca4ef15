/*
 * Plain codes come from the time-based generator, while suite codes go to TextOtp with the suite,
 * timestamp, challenge and input, followed by two empty strings.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.otp.TextOtp;
import com.ft.cloud.otp.TimeBasedOtp;

public final class Algorithm2 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
        return TimeBasedOtp.generateTimeOtp(key, timestamp, 0, lenInWindow, passwordLen, algorithm);
    }

    @Override
    public String generateCodeWithSuite(byte[] key, String cipherSuite, long timestamp, long challenge, String inputData) {
        return TextOtp.generateText(key, cipherSuite, timestamp, challenge, inputData, "", "");
    }
}
