/*
 * Implements HMAC over a pluggable Cipher2 digest, together with static helpers for hex
 * conversion, AES decryption of hex text, SHA-1 hashing, PBKDF2, a stored server time offset,
 * algorithm lookup and error text. The instance methods share one digest whose state carries
 * across calls. initKey must run first and leaves the digest primed with the inner pad. update and
 * feed then add message bytes, and finish returns the tag and primes the digest again, so the same
 * key serves the next message.
 */
package com.ft.cloud.crypto.hmac;

import android.content.Context;
import android.content.SharedPreferences;

import com.ft.cloud.protocol.ServerConfig;
import com.ft.cloud.sign.variant.Algorithm0;
import com.ft.cloud.sign.variant.Algorithm1;
import com.ft.cloud.sign.variant.Algorithm2;
import com.ft.cloud.sign.variant.Algorithm23;
import com.ft.cloud.sign.variant.Algorithm24;
import com.ft.cloud.sign.variant.Algorithm25;
import com.ft.cloud.sign.variant.Algorithm28;
import com.ft.cloud.sign.variant.Algorithm29;
import com.ft.cloud.core.crypto.digest.Cipher2;
import com.ft.cloud.crypto.pbkdf2.Pbkdf2;
import com.ft.cloud.crypto.pbkdf2.Pbkdf2Params;
import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.token.OtpTokenBuilder;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Hmac {

    /**
     * Output length in bytes of the digest, and so of every tag that finish returns.
     */
    private int digestSize;

    /**
     * Key bytes padded or hashed to blockSize and XORed with 54; these are fed to the digest at
     * the start of every message.
     */
    private byte innerPad[];

    /**
     * Shared running digest that holds the inner hash in progress between initKey and finish, so
     * messages on one instance must not interleave.
     */
    private Cipher2 md;

    /**
     * The same padded key XORed with 92, hashed ahead of the inner result in finish; initKey
     * replaces it with a new array.
     */
    private byte outerPad[];

    private int blockSize;

    public Hmac(Cipher2 digest) {
        this.md = digest;
        this.digestSize = digest.getDigestSize();

        this.blockSize = digest.getBlockSize();

        this.innerPad = new byte[this.blockSize];
        this.outerPad = new byte[this.blockSize];
    }

    /**
     * Maps an uppercase hex digit to 0–15. Any other character, lowercase included, gives -1
     * because indexOf finds nothing, which is why hexToBytes uppercases first.
     */
    public static byte hexValue(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Reads the offset in minutes saved by setTimeOffset, or 0 when none has been stored yet.
     */
    public static long getTimeOffset(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ServerConfig.dbName, Context.MODE_PRIVATE);
        return preferences.getLong("TimeOffset", 0L);
    }

    /**
     * Returns a new instance on each call; any type not listed here gives null, so callers must
     * check.
     */
    public static AlgorithmBase newAlgorithm(int type) {
        AlgorithmBase algorithmBase = null;
        if (type == 0) {
            algorithmBase = new Algorithm0();
        } else if (type == 1) {
            algorithmBase = new Algorithm1();
        } else if (type == 2) {
            algorithmBase = new Algorithm2();
        } else if (type == 23) {
            algorithmBase = new Algorithm23();
        } else if (type == 24) {
            algorithmBase = new Algorithm24();
        } else if (type == 25) {
            algorithmBase = new Algorithm25();
        } else if (type == 28) {
            algorithmBase = new Algorithm28();
        } else if (type == 29) {
            algorithmBase = new Algorithm29();
        }
        return algorithmBase;
    }

    public static String encode(int type, byte[] key, long time, long interval) {
        return new OtpTokenBuilder().generateOtp(type, key, time, interval);
    }

    public static String aesDecrypt(String hexCipherText, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The hex text becomes raw ciphertext bytes. The key must be a length AES accepts (16, 24
        // or 32 bytes), or init throws InvalidKeyException.
        byte[] cipherBytes = hexToBytes(hexCipherText);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return new String(instance.doFinal(cipherBytes));
    }

    // Stores the difference between server time (seconds) and local time, in minutes.
    public static void setTimeOffset(Context context, long serverTime) {
        // A server time of 0 is treated as absent and leaves the stored offset unchanged.
        if (serverTime != 0) {
            SharedPreferences preferences = context.getSharedPreferences(ServerConfig.dbName, Context.MODE_PRIVATE);
            // Integer division truncates toward zero: a server clock 125 s ahead stores 2, one 125
            // s behind stores -2, and differences under a minute store 0.
            preferences.edit().putLong("TimeOffset", (serverTime - (System.currentTimeMillis() / 1000)) / 60).apply();
        }
    }

    public static void printLine(String message) {
        if (message == null) {
            message = "";
        }

        System.out.println(message);
    }

    public static byte[] pbkdf2(byte[] password, byte[] salt, int iterations, int keyLength, String algorithm) {
        // The second Pbkdf2Params argument is not stored by that constructor; a keyLength of 0
        // yields one MAC-sized block.
        return new Pbkdf2(new Pbkdf2Params(algorithm, null, salt, iterations)).deriveKey(password, keyLength);
    }

    public static String errorMessage(int code) {
        String message;
        // Codes are split by range across nested switches: 1–12, then 21–26, then 31–33, then
        // 41–42. Anything else, including 0, 13–20 and negatives, reaches the last default. Codes
        // 3 and 4 share one message.
        switch (code) {
            case 1:
                message = "服务器数据校验失败！";
                break;
            case 2:
                message = "服务器数据解密失败！";
                break;
            case 3:
                message = "服务器处理失败！";
                break;
            case 4:
                message = "服务器处理失败！";
                break;
            case 5:
                message = "请求已过期！";
                break;
            case 6:
                message = "令牌不存在！";
                break;
            case 7:
                message = "激活数据已失效！";
                break;
            case 8:
                message = "用户不存在！";
                break;
            case 9:
                message = "无效请求数据！";
                break;
            case 10:
                message = "所属企业不匹配！";
                break;
            case 11:
                message = "用户账号不匹配！";
                break;
            case 12:
                message = "不支持管理员扫码登录！";
                break;
            default:
                switch (code) {
                    case 21:
                        message = "没有可用的网络连接，请设置网络";
                        break;
                    case 22:
                        message = "连接服务器失败，请确认网络正常";
                        break;
                    case 23:
                        message = "服务器响应超时，请重试！";
                        break;
                    case 24:
                        message = "参数错误";
                        break;
                    case 25:
                        message = "本地不存在此令牌";
                        break;
                    case 26:
                        message = "同步时间错误";
                        break;
                    default:
                        switch (code) {
                            case 31:
                                message = "激活数据格式不正确";
                                break;
                            case 32:
                                message = "激活失败";
                                break;
                            case 33:
                                message = "激活超时";
                                break;
                            default:
                                switch (code) {
                                    case 41:
                                        message = "用户取消激活";
                                        break;
                                    case 42:
                                        message = "人脸激活数据格式不正确";
                                        break;
                                    default:
                                        message = "未知错误原因";
                                        break;
                                }
                        }
                }
        }
        return message;
    }

    public static String sha1Hex(String hex, byte[] prefix) throws NoSuchAlgorithmException {
        byte[] hexBytes = hexToBytes(hex);
        // "SHA" is the JCA name for SHA-1, so the result is 40 lowercase hex characters; prefix is
        // hashed before the decoded bytes.
        MessageDigest instance = MessageDigest.getInstance("SHA");
        instance.update(prefix);
        instance.update(hexBytes);
        return toHex(instance.digest());
    }

    public static boolean isNotBlank(String value) {
        return value != null && !"".equals(value.trim());
    }

    public static String generateToken() {
        OtpTokenBuilder otpTokenBuilder = new OtpTokenBuilder();
        return otpTokenBuilder.hash(otpTokenBuilder.getSdkInfo());
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // null and empty arrays give null, not an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps a negative byte to 0–255, so -1 prints as ff rather than
            // ffffffff. Values below 16 get a leading 0, so 10 prints as 0a.
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        String upperCase = hex.toUpperCase();
        if (upperCase == null || upperCase.equals("")) {
            return null;
        }
        String upperCase2 = upperCase.toUpperCase();
        // Each pair of characters makes one byte; with an odd length the last character is not
        // read.
        int length = upperCase2.length() / 2;
        char[] charArray = upperCase2.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int index = i << 1;
            // The high nibble comes from the even index: "1a" becomes "1A", giving (1 << 4) | 10 =
            // 26.
            bytes[i] = (byte) (hexValue(charArray[index + 1]) | (hexValue(charArray[index]) << 4));
        }
        return bytes;
    }

    public final int getMacSize() {
        return this.digestSize;
    }

    // Keys longer than the block size are hashed first; the padded key then yields the inner and outer pads.
    public final void initKey(byte[] key) {
        this.md.reset();
        // A key longer than blockSize is replaced by its digest, and the block after digestSize
        // bytes is zeroed; this assumes digestSize is not above blockSize.
        if (key.length > this.blockSize) {
            this.md.update(key, 0, key.length);
            this.md.doFinal(this.innerPad);
            for (int i = this.digestSize; i < this.innerPad.length; i++) {
                this.innerPad[i] = 0;
            }
        } else {
            System.arraycopy(key, 0, this.innerPad, 0, key.length);
            // Zeroing the tail also clears bytes left in the reused innerPad by a longer earlier
            // key.
            for (int length = key.length; length < this.innerPad.length; length++) {
                this.innerPad[length] = 0;
            }
        }
        // outerPad is copied from the padded key before innerPad is XORed in place, so both pads
        // come from the same key bytes.
        this.outerPad = new byte[this.innerPad.length];
        System.arraycopy(this.innerPad, 0, this.outerPad, 0, this.innerPad.length);
        for (int i = 0; i < this.innerPad.length; i++) {
            byte[] pad = this.innerPad;
            pad[i] = (byte) (pad[i] ^ 54);
        }
        for (int i = 0; i < this.outerPad.length; i++) {
            byte[] pad = this.outerPad;
            pad[i] = (byte) (pad[i] ^ 92);
        }
        // Starts the inner hash, so later update and feed calls append the message after the inner
        // pad.
        this.md.update(this.innerPad, 0, this.innerPad.length);
    }

    public final void update(byte[] data, int offset, int length) {
        this.md.update(data, offset, length);
    }

    public final void feed(byte[] data) {
        this.md.update(data);
    }

    public final byte[] finish() {
        byte[] result = new byte[this.digestSize];
        byte[] innerHash = new byte[this.digestSize];
        // Ends the inner hash of inner pad plus message; the outer hash then covers the outer pad
        // plus that result.
        this.md.doFinal(innerHash, 0);
        this.md.update(this.outerPad, 0, this.outerPad.length);
        this.md.update(innerHash, 0, innerHash.length);
        this.md.doFinal(result, 0);
        // Reset and re-prime with the inner pad so the next message reuses the key; PBKDF2 depends
        // on this across its rounds.
        this.md.reset();
        this.md.update(this.innerPad, 0, this.innerPad.length);
        int size = this.digestSize;
        return result;
    }
}
