/*
 * Converts Message2 objects to the envelope sent to the server and back. encodeRequest adds the
 * device udid and OS code, encrypts the JSON with AES under a key derived from keySeed,
 * hex-encodes it and wraps it with app_version and a MAC. decodeResponse checks that MAC with the
 * same key and decrypts. compressRequest builds the same envelope with gzip and Base64 instead of
 * encryption.
 */
package com.ft.cloud.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ft.cloud.YunxinSDK;
import com.ft.cloud.data.Message2;
import com.ft.cloud.util.encoding.Base64Encoder;
import com.ft.cloud.crypto.hmac.Hmac;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class MessageCodec
{

  private static String keySeed = "KEY_SEED_PLACEHOLDER";

  public static Message2 decodeResponse(String in)
    throws Exception
  {
    // Malformed input throws JSONException here, before any other step.
    new JSONObject(in);
    Message2 inMsg = new Message2(in);
    // getString throws when data or mac is absent, so such an envelope fails before any check.
    String data = inMsg.getString("data");
    String mac = inMsg.getString("mac");
    byte[] key = KeyDeriver.derive(keySeed, 1);

    Message2 outMsg;
    // A blank mac and a mismatched mac end in the same exception, so callers cannot tell them
    // apart.
    if (Hmac.isNotBlank(mac)) {
      if (mac.equals(Hmac.sha1Hex(data, key))) {
        outMsg = new Message2(Hmac.aesDecrypt(data, key));
        // For result 6 with a pushtype other than 12, the token is stored under its own name with
        // the value NOEXIST, but only when absent, so an existing entry keeps its value.
        if (outMsg.has("result") && outMsg.getResult() == 6 && outMsg.getPushType() != 12) {
          String token = outMsg.getString("token");
          // YunxinSDK.context must be set before such a reply is decoded.
          SharedPreferences tokenPrefs = YunxinSDK.context.getSharedPreferences(ServerConfig.syncTokenPrefsName, Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = tokenPrefs.edit();
          if (!tokenPrefs.contains(token)) {
            editor.putString(token, "NOEXIST");
            editor.commit();
          }

        }
        Log.i("aaaa", "接收的数据：");
        return outMsg;
      }else {
        throw new Exception("数据校验失败！");
      }
    }

    throw new Exception("数据校验失败！");
  }

  public static String encodeRequest(Message2 msg)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    msg.withUdid(YunxinSDK.udid);
    msg.withOs("1");
    Log.i("aaaa", "发送的数据：");
    // This is the same derivation decodeResponse uses, so both directions share one key.
    byte[] key = KeyDeriver.derive(keySeed, 1);
    String content = msg.toString();
    SecretKeySpec spec = new SecretKeySpec(key, "AES");
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, spec);
    byte[] plain = cipher.doFinal(content.getBytes());
    String ctext = Hmac.toHex(plain);
    // The MAC covers the hex text rather than the raw bytes, which matches what decodeResponse
    // recomputes from data.
    String mac = Hmac.sha1Hex(ctext, key);
    Message2 crypt = new Message2();
    crypt.withData(ctext).withAppVersion(ServerConfig.protocolVersion).withMac(mac);
    return crypt.toString();
  }

  public static String compressRequest(Message2 msg) throws IOException {
    msg.withUdid(YunxinSDK.udid);
    msg.withOs("1");
    Message2 deli = new Message2();

    byte[] buf = msg.toString().getBytes();

    byte[] zip = compress(buf);

    String ctext = Base64Encoder.encode(zip);

    // data holds Base64 of gzip output rather than hex ciphertext, and mac is present but empty.
    deli.withData(ctext).withAppVersion(ServerConfig.protocolVersion).withMac("");
    return deli.toString();
  }

  private static byte[] compress(byte[] data) throws IOException {
    // compressRequest always passes the bytes of a string, so this null branch is not reached from
    // there.
    if (data == null)
      return null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    GZIPOutputStream gzip = new GZIPOutputStream(bos);
    gzip.write(data);
    // Closing writes the gzip trailer, so reading bos before this point would give incomplete
    // output.
    gzip.close();
    return bos.toByteArray();
  }
}
