/*
 * Static helpers that pack and unpack big-endian ints and longs in byte arrays, encode bytes as
 * upper-case hex, decode hex through a lookup table, and read the current time in whole seconds.
 */
package com.ft.cloud.codec;

public abstract class Base64Codec {

    public static int currentUnixSeconds() {
        long t = System.currentTimeMillis() / 1000L;
        // The cast keeps only the low 32 bits of the seconds count.
        return (int) t;
    }

    /**
     * The first byte can stay unmasked because shifting it left by 24 pushes its sign-extension
     * bits out of the int.
     */
    public static int readInt(byte[] bytes, int offset) {
        return bytes[offset] << 24 | (bytes[offset + 1] & 0xFF) << 16
                | (bytes[offset + 2] & 0xFF) << 8 | bytes[offset + 3] & 0xFF;
    }

    //convert byte array to hex format
    public static String toHex(byte[] bytes) {
        // A null array gives "", and each byte becomes two upper-case digits, so 0x1A gives "1A";
        // the 0xf mask removes the sign extension of negative bytes.
        if (bytes == null) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                buffer.append("0123456789ABCDEF".charAt(bytes[i] >> 4 & 0xf))
                        .append("0123456789ABCDEF".charAt(bytes[i] & 0xf));
            }
            return buffer.toString();
        }
    }

    /**
     * Writes high byte first, so the array needs room through offset+3.
     */
    public static void writeInt(int value, byte[] bytes, int offset) {
        bytes[offset++] = (byte) (value >> 24);
        bytes[offset++] = (byte) (value >>> 16);
        bytes[offset++] = (byte) (value >>> 8);
        bytes[offset++] = (byte) value;
    }

    public static void writeLong(long value, byte[] bytes, int offset) {
        writeInt((int) (value >>> 32), bytes, offset);
        writeInt((int) value, bytes, offset + 4);
    }

    /**
     * The table is indexed by character code, and any character not set, including '0', reads as
     * 0.
     */
    private static byte[] hexValues;

    static {
        hexValues = new byte[256];
        hexValues['1'] = 1;
        hexValues['2'] = 2;
        hexValues['3'] = 3;
        hexValues['4'] = 4;
        hexValues['5'] = 5;
        hexValues['6'] = 6;
        hexValues['7'] = 7;
        hexValues['8'] = 8;
        hexValues['9'] = 9;
        hexValues['A'] = 10;
        hexValues['B'] = 11;
        hexValues['C'] = 12;
        hexValues['D'] = 13;
        hexValues['E'] = 14;
        hexValues['F'] = 15;
        hexValues['a'] = 10;
        hexValues['b'] = 11;
        hexValues['c'] = 12;
        hexValues['d'] = 13;
        hexValues['e'] = 14;
        hexValues['f'] = 15;
    }

    public static byte[] fromHex(String hexString) {
        byte ret[] = null;
        // Null or odd-length input gives null rather than an empty array; "1a" decodes to the
        // single byte 0x1A.
        if (null != hexString && (hexString.length() % 2 == 0)) {
            int len = hexString.length() / 2;
            ret = new byte[len];
            for (int i = 0; i < len; i++) {
                ret[i] = (byte) (hexValues[hexString.charAt(i << 1)] << 4 |
                        hexValues[hexString.charAt((i << 1) + 1)]);
            }
        }
        return ret;
    }

    public static long readLong(byte[] bytes, int offset) {
        int high = readInt(bytes, offset);
        int low = readInt(bytes, offset + 4);
        // Masking both halves stops the sign of the low int from spreading into the high word.
        return ((high & 0xFFFFFFFFL) << 32) | (low & 0xFFFFFFFFL);
    }

}
