/*
 * Produces a time-based code from timestamp and lenInWindow, with a fixed 0 argument; challenge
 * and window are ignored here.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.otp.TimeBasedOtp;

public final class Algorithm1 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
        return TimeBasedOtp.generateTimeOtp(key, timestamp, 0, lenInWindow, passwordLen, algorithm);
    }

}
