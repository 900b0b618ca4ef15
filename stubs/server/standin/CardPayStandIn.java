package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the card-payment (billing) server that com.dorrafen's SdkClient posts to at
 * https://sdk.cardpay.example/gateway. It checks each request's partner and MD5 signature and the
 * fields of its service, keeps the trades, SMS codes and statuses in memory and answers in JSON.
 * It knows only the partners and trades that a caller registers, and a trade it has taken a card
 * payment for stays in DEDUCT_APPLY: only settle() reports it paid. A card paid with "开通快捷支付"
 * (savePwd) is bound to the member with its password, and the member's next trades offer it.
 */
public final class CardPayStandIn implements HttpHandler {
	private static final String[][] BANKS = { // bin, bankCode, bankName, cardType, limits
			{ "622202", "ICBC", "工商银行", "DEBIT_CARD", "50000", "100000" },
			{ "622575", "CMB", "招商银行", "CREDIT_CARD", "20000", "50000" } };
	private static final Map<String, String> keys = new HashMap<String, String>();
	private static final Map<String, Map<String, Object>> trades = new HashMap<String, Map<String, Object>>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Map<String, Map<String, String>> bound = new HashMap<String, Map<String, String>>();
	private static final Random random = new Random();

	public static synchronized void partner(String partnerId, String key) {
		keys.put(partnerId, key);
		StandIn.route(new CardPayStandIn(), "sdk.cardpay.example");
		StandIn.start();
	}

	public static synchronized void trade(String tradeNo, String outOrderNo, String amount, String seller) {
		Map<String, Object> trade = new HashMap<String, Object>();
		trade.put("tradeNo", tradeNo);
		trade.put("outOrderNo", outOrderNo);
		trade.put("tradeAmount", amount);
		trade.put("sellerRealName", seller);
		trade.put("swapCurrency", "CNY");
		trade.put("swapAmount", amount);
		trade.put("rate", 1);
		trade.put("tradeStatus", "WAIT_BUYER_PAY");
		trades.put(tradeNo, trade);
	}

	/** The last SMS code sent for the trade, as the payer's phone would show it. */
	public static synchronized String smsCode(String tradeNo) {
		return codes.get(tradeNo);
	}

	/**
	 * The bank confirms the deduction: a trade with a card payment taken becomes paid, and the
	 * gateway's notice makes the app server's order behind it paid.
	 */
	public static boolean settle(String tradeNo) {
		String orderNo;
		synchronized (CardPayStandIn.class) {
			Map<String, Object> trade = trades.get(tradeNo);
			if (trade == null || !"DEDUCT_APPLY".equals(trade.get("tradeStatus"))) {
				return false;
			}
			trade.put("tradeStatus", "TRADE_FINISHED");
			orderNo = (String) trade.get("outOrderNo");
		}
		AppServer.setPaid(orderNo);
		return true;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<String, String>();
		AppServer.parseForm(new String(AppServer.readAll(exchange.getRequestBody()), "UTF-8"), params);
		Map<String, Object> reply;
		synchronized (CardPayStandIn.class) {
			reply = answer(params);
		}
		byte[] json = new Gson().toJson(reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, json.length);
		OutputStream out = exchange.getResponseBody();
		out.write(json);
		out.close();
	}

	private static Map<String, Object> answer(Map<String, String> params) {
		String sign = params.remove("sign");
		String key = keys.get(params.get("partnerId"));
		if (key == null) {
			return result("PARTNER_NOT_EXIST", "商户不存在");
		}
		if (!sign(params, key).equals(sign)) {
			return result("SIGN_ERROR", "签名错误");
		}
		String service = String.valueOf(params.get("service"));
		if ("querySupportBank".equals(service)) {
			Map<String, Object> reply = result("EXECUTE_SUCCESS", "成功");
			reply.put("banks", banks(params.get("cardNo")));
			return reply;
		}
		if ("validateBankCard".equals(service)) {
			String error = cardError(params, true);
			return error == null ? result("EXECUTE_SUCCESS", "成功") : result("PARAM_ERROR", error);
		}
		Map<String, Object> trade = trades.get(params.get("tradeNo"));
		if (trade == null) {
			return result("TRADE_NOT_EXIST", "交易不存在");
		}
		if ("queryTradeInfo".equals(service)) {
			Map<String, Object> reply = result("EXECUTE_SUCCESS", "成功");
			reply.putAll(trade);
			Map<String, String> card = bound.get(params.get("userId"));
			if (card != null) {
				Map<String, String> bindBank = new HashMap<String, String>(card);
				bindBank.remove("password");
				reply.put("bindBank", bindBank);
			}
			return reply;
		}
		if ("getVerifyCode".equals(service)) {
			if (!mobile(params.get("mobileNo"))) {
				return result("PARAM_ERROR", "手机号错误");
			}
			codes.put((String) trade.get("tradeNo"), String.format("%06d", random.nextInt(1000000)));
			return result("EXECUTE_SUCCESS", "短信已发送");
		}
		if ("mobilePay".equals(service)) {
			boolean waiting = "WAIT_BUYER_PAY".equals(trade.get("tradeStatus"));
			if (!params.containsKey("verifyCode")) {
				// Asked again after the card payment: the deduction runs until the bank settles it.
				return waiting ? result("TRADE_STATUS_ERROR", "交易未支付") : result("EXECUTE_PROCESSING", "处理中");
			}
			if (!waiting) {
				return result("TRADE_STATUS_ERROR", "交易状态错误");
			}
			if (!params.get("verifyCode").equals(codes.get(trade.get("tradeNo")))) {
				return result("VERIFY_CODE_ERROR", "验证码错误");
			}
			Map<String, String> card = bound.get(params.get("userId"));
			boolean boundCard = card != null && card.get("bankAccountNo").equals(params.get("cardNo"))
					&& !params.containsKey("certNo");
			String error = cardError(params, !boundCard);
			if (error != null) {
				return result("PARAM_ERROR", error);
			}
			if (boundCard && !card.get("password").equals(params.get("payPassword"))) {
				return result("PASSWORD_ERROR", "支付密码错误");
			}
			if ("true".equals(params.get("savePwd"))) {
				card = new HashMap<String, String>();
				card.put("bankName", (String) banks(params.get("cardNo")).get(0).get("bankName"));
				card.put("cardType", params.get("cardType"));
				card.put("bankAccountNo", params.get("cardNo"));
				card.put("mobileNo", params.get("mobileNo"));
				card.put("password", params.get("payPassword"));
				bound.put(params.get("userId"), card);
			}
			trade.put("tradeStatus", "DEDUCT_APPLY");
			return result("EXECUTE_SUCCESS", "支付已受理");
		}
		return result("SERVICE_NOT_EXIST", "服务不存在");
	}

	/** What is wrong with the card fields, or null. Paying with a bound card sends no holder details. */
	private static String cardError(Map<String, String> params, boolean holder) {
		List<Map<String, Object>> banks = banks(params.get("cardNo"));
		if (params.get("cardNo") == null || banks.isEmpty()) {
			return "不支持该银行卡";
		}
		if (!banks.get(0).get("cardType").equals(params.get("cardType"))) {
			return "卡类型错误";
		}
		if (!mobile(params.get("mobileNo"))) {
			return "手机号错误";
		}
		if (holder && (empty(params.get("bankAccountName")) || !String.valueOf(params.get("certNo")).matches("\\d{17}[\\dXx]|\\d{15}"))) {
			return "持卡人信息错误";
		}
		if (!"DEBIT_CARD".equals(params.get("cardType")) && (!String.valueOf(params.get("validDate")).matches("\\d{4}")
				|| !String.valueOf(params.get("cvv2")).matches("\\d{3,4}"))) {
			return "有效期或CVN2错误";
		}
		return null;
	}

	private static List<Map<String, Object>> banks(String cardNo) {
		List<Map<String, Object>> banks = new ArrayList<Map<String, Object>>();
		for (String[] bank : BANKS) {
			if (cardNo == null || cardNo.startsWith(bank[0]) && cardNo.matches("\\d{16,19}")) {
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("bankCode", bank[1]);
				info.put("bankName", bank[2]);
				info.put("cardType", bank[3]);
				info.put("singleMaxAmount", bank[4]);
				info.put("dailyMaxAmount", bank[5]);
				banks.add(info);
			}
		}
		return banks;
	}

	private static boolean mobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	private static boolean empty(String value) {
		return value == null || value.trim().length() == 0;
	}

	private static Map<String, Object> result(String code, String message) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("resultCode", code);
		reply.put("resultMessage", message);
		return reply;
	}

	private static String sign(Map<String, String> params, String key) {
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			signed.append(signed.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((signed + key).getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
