/*
 * Builds the parameter maps for the server's services. Each map starts in request() with the
 * service, the partner id, and the stored seller and member ids. post() signs the map, shows the
 * loading dialog, and sends it as a form POST on a new thread. It then hands the status, the
 * service name, the parsed JSON and any exception to the handler on the main thread.
 * PARTNER_ID_VAL, SECURITY_KEY and mContext must be set before the first request, and
 * SDKApplication must already be created.
 */
package com.dorrafen.micropay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrafen.micropay.activity.SDKApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The card-payment server's client. Each request names its service, carries the partner, seller
 * and member ids and is signed with the partner's key: the MD5 of the sorted key=value pairs joined by '&', followed by
 * the key. Replies are JSON objects.
 */
public final class SdkClient {
	private static final String URL = "https://sdk.cardpay.example/gateway";

	/**
	 * Set from outside; a null partner id is left out of the request by sign.
	 */
	public static String PARTNER_ID_VAL;
	public static String SECURITY_KEY;
	public static Context mContext;

	/**
	 * A null cardNo leaves the key out, so the server receives no card number.
	 */
	public static Map<String, String> querySupportBank(String cardNo) {
		Map<String, String> params = request("querySupportBank");
		if (cardNo != null) {
			params.put("cardNo", cardNo);
		}
		return params;
	}

	public static Map<String, String> buildBankListRequest(String cardNo) {
		return querySupportBank(cardNo);
	}

	public static Map<String, String> getVerifyCode(String mobile, String tradeNo) {
		Map<String, String> params = request("getVerifyCode");
		params.put("mobileNo", mobile);
		params.put("tradeNo", tradeNo);
		return params;
	}

	public static Map<String, String> buildVerifyCodeRequest(String mobile, String tradeNo) {
		return getVerifyCode(mobile, tradeNo);
	}

	public static Map<String, String> validateBankCard(String cardNo, String certNo, String name, String cardType,
			String mobile, String cvv, String validTime, String bankCode) {
		Map<String, String> params = request("validateBankCard");
		params.put("cardNo", cardNo);
		params.put("certNo", certNo);
		params.put("bankAccountName", name);
		params.put("cardType", cardType);
		params.put("mobileNo", mobile);
		params.put("cvv2", cvv);
		params.put("validDate", validTime);
		params.put("bankCode", bankCode);
		return params;
	}

	/** Pays the trade with a card and the SMS code; the reply comes back as mobilePay. */
	public static Map<String, String> buildCardPayRequest(String tradeNo, String name, String mobile, String certNo,
			String cardNo, String bankCode, String cardType, String validTime, String cvv, boolean savePwd,
			String password, String verifyCode) {
		// Reuses the card fields of validateBankCard, then replaces the service name, so the reply
		// comes back under "mobilePay".
		Map<String, String> params = validateBankCard(cardNo, certNo, name, cardType, mobile, cvv, validTime, bankCode);
		params.put("service", "mobilePay");
		params.put("tradeNo", tradeNo);
		params.put("savePwd", String.valueOf(savePwd));
		params.put("payPassword", password);
		params.put("verifyCode", verifyCode);
		return params;
	}

	/** Asks again for a trade whose card payment was accepted. */
	public static Map<String, String> buildMobilePayRequest(String tradeNo) {
		Map<String, String> params = request("mobilePay");
		params.put("tradeNo", tradeNo);
		return params;
	}

	public static Map<String, String> queryTradeInfo(String tradeNo) {
		Map<String, String> params = request("queryTradeInfo");
		params.put("tradeNo", tradeNo);
		return params;
	}

	/**
	 * Reads the seller and member ids from the preferences on each call, so a null value there
	 * drops that key from the request.
	 */
	private static Map<String, String> request(String service) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("service", service);
		params.put("partnerId", PARTNER_ID_VAL);
		params.put("sellerUserId", SDKApplication.getInstance().getValue("kYjParamSellerID", null));
		params.put("userId", SDKApplication.getInstance().getValue("kYjParamMemberID", null));
		return params;
	}

	/**
	 * Sends the request off the main thread and hands the reply to the handler on it, while the
	 * loading dialog shows.
	 */
	public static void post(Map<String, String> params, final HttpsResponseHandler handler) {
		// Read before the thread starts, so the reply can carry the service name even if the map
		// changes later.
		final String service = params.get("service");
		final String body = sign(params);
		// With ctrProgress the dialog is opened with a flag of false and stays up after the reply.
		// Without it, the main-thread runnable closes it.
		if (handler.ctrProgress) {
			DialogHelper.showDialogWithFlag(mContext, false);
		} else {
			DialogHelper.showDialog(mContext);
		}
		// Made on the calling thread but tied to the main looper, so onResult always runs on the
		// UI thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int code = 0;
				JSONObject result = null;
				Exception error = null;
				HttpURLConnection connection = null;
				InputStream in = null;
				try {
					connection = (HttpURLConnection) new URL(URL).openConnection();
					// Waits up to 15 s to connect and up to 30 s for each read.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					code = connection.getResponseCode();
					in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// getErrorStream can return null, in which case the body is empty.
					for (int n; in != null && (n = in.read(buffer)) > 0;) {
						bytes.write(buffer, 0, n);
					}
					connection.disconnect();
					// An empty or non-JSON body throws here, so the handler gets the status code
					// with a null result and the exception.
					result = new JSONObject(bytes.toString("UTF-8"));
				} catch (Exception e) {
					error = e;
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
				// Copied into finals so the main-thread runnable can use them.
				final int statusCode = code;
				final JSONObject reply = result;
				final Exception failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!handler.ctrProgress) {
							DialogHelper.dismissDialog();
						}
						handler.onResult(statusCode, service, reply, failure);
					}
				});
			}
		}.start();
	}

	/**
	 * Sorts the keys with a TreeMap and skips null values. It builds a URL-encoded form and, next
	 * to it, a raw string for signing. Then it adds "sign", the lowercase hex MD5 of the raw
	 * string followed by SECURITY_KEY. With a=1 and b="x y", the form is "a=1&b=x+y" and the
	 * signed text is "a=1&b=x y" plus the key.
	 */
	private static String sign(Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		StringBuilder signed = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
					signed.append('&');
				}
				form.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				signed.append(entry.getKey()).append('=').append(entry.getValue());
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest((signed + SECURITY_KEY).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// "%02x" pads each byte to two hex digits, so the 16-byte digest becomes 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			// sign is appended last and is not part of the signed text.
			return form.append("&sign=").append(hex).toString();
		} catch (Exception e) {
			// Rethrown unchecked, so the failure happens in post's caller before any dialog is
			// shown.
			throw new IllegalStateException(e);
		}
	}
}
