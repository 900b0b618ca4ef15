/*
 * Produces a code from the counter-based generator, passing window as the counter; timestamp,
 * challenge and lenInWindow are ignored.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.otp.TimeBasedOtp;

public final class Algorithm0 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
        return TimeBasedOtp.generateCounterOtp(key, window, passwordLen, algorithm);
    }

}
