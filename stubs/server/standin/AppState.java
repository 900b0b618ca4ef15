/*
 * Holds the accounts, sessions, records, keys, files and other rows that AppServer answers from,
 * seeds them in the constructor, and turns one API call into a reply map in answer(). answer()
 * first handles the calls that need no session: login, face_auth, findpwd, mobile, paymobile,
 * notice, and some forms of agltem, face_sms, face_sms_auth and register. It then looks up the
 * token and lets only logged-in sessions through, except for the methods in PENDING_OK. Payment
 * calls create a Record in state 0, and only setPaid later moves its money between gates or adds
 * the keys it bought. SMS codes are random six-digit numbers kept per phone, and each is good for
 * one successful check. The class has no locking of its own; AppServer calls it under its class
 * lock.
 */
package standin;

import static standin.AppServer.map;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The in-memory state of the app server's stand-in (see AppServer), seeded in code with one demo
 * merchant, a sub-user, the "手付会" shop, gates, banks, items, keys and notices, and the answer
 * to each method of the API from a request's fields and that state.
 */
final class AppState {
	static final String DEMO_PHONE = "13800138000";
	static final String[] TYPE_NAMES = {"", "收款账单", "提现账单", "费率分润", "提现分润", "通道互转", "还信用卡", "手机充值", "转账汇款", "秘钥购买", "合同管理", "实名认证", "合同费用"};
	static final Map<String, Object> URGENT = map("rate_money", "0.005", "min_money", "2", "linit_money", "50");
	static final String[] STATE_NAMES = {"进行中", "交易成功", "交易失败", "已保全"};
	/** The card-payment merchant accounts that the collection and the pay-by-phone orders name. */
	static final String COLLECTION_PARTNER = "standin-collection", PHONE_PARTNER = "standin-phone";
	/** Methods that take the token of a login, signup or reset still being verified. */
	static final List<String> PENDING_OK = Arrays.asList("face_sms", "face_sms_auth", "face_push_auth", "face_save_token", "logincode",
			"resendcode", "findpwd2", "findpwd3", "creditcard", "usercardinfo", "photos", "banklist", "video_staus", "video_request", "fileUpload");

	static class Account {
		int id;
		String phone, pwd, paypwd, name, idcard = "", facetoken, video, rpiPhone, rawmoney = "0.00", ratermoney = "0.00";
		int type;
		boolean verified;
		Account parent;
		Map<String, Object> bank;
		List<Gate> gates = new ArrayList<Gate>();
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> sales = new ArrayList<Map<String, Object>>();
		Map<String, String> photos = new LinkedHashMap<String, String>();
	}

	static class Gate {
		int id, speed, def;
		String name, rate, pargam, credit;
		double money, paylimit = 50000, daylimit = 200000;
	}

	static class Session {
		String token;
		Account account;
		boolean loggedIn, checked;
	}

	static class Record {
		String no, comment, date, voucher;
		int type, state;
		double money, fee;
		Account owner;
		Gate from, to;
		int keys;
	}

	final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose original device approved the next push login. */
	final java.util.Set<String> approved = new java.util.HashSet<String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final List<Account> accounts = new ArrayList<Account>();
	private final List<Record> records = new ArrayList<Record>();
	private final List<Map<String, Object>> keys = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> contracts = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
	private final Map<String, Object[]> banks = new LinkedHashMap<String, Object[]>();
	private final Random random = new Random();
	String latestVersion = "1.0", versionUrl = "";
	private int ids = 100;

	AppState() {
		// Each with the key that its paying screen signs with.
		CardPayStandIn.partner(COLLECTION_PARTNER, "YOUR_YIJIPAY_KEY");
		CardPayStandIn.partner(PHONE_PARTNER, "YOUR_YIJIPAY_SECURITY_KEY");
		files.put("seed.png", png(0x3f7fbf));
		for (String bank : new String[] {"工商银行", "建设银行", "农业银行", "中国银行", "招商银行"}) {
			banks.put(String.valueOf(++ids), new Object[] {bank, "seed.png"});
		}
		Account demo = account(DEMO_PHONE, "123456", "示例商户", 3, null);
		demo.paypwd = "654321";
		demo.idcard = "110101199001011234";
		demo.bank = map("bankname", "工商银行", "card", "6222020200112233445", "city", "北京", "address", "朝阳支行", "ince", "北京", "bankid", 101);
		demo.gates.get(2).money = 1000;
		demo.rawmoney = "12.50";
		demo.ratermoney = "30.00";
		demo.cards.add(map("id", String.valueOf(++ids), "name", demo.name, "bankname", "招商银行", "bankid", "105", "bankpic", "seed.png",
				"creditcard", "4392260012345678", "province", "北京", "city", "北京", "address", "国贸支行", "noticeday", "5"));
		demo.sales.add(map("sales_id", String.valueOf(++ids), "sales_name", "王业务", "sales_phone", "13700137000", "sales_photo", "seed.png"));
		Account sub = account("13900139000", "123456", "下级终端", 1, demo);
		sub.bank = map("bankname", "建设银行", "card", "6217000010001234567", "city", "上海", "address", "浦东支行", "ince", "上海", "bankid", 102);
		Account shop = account("11122233377", "123456", "手付会", 2, demo);
		shop.bank = map("bankname", "农业银行", "card", "6228480010012345678", "city", "广州", "address", "天河支行", "ince", "广东", "bankid", 103);
		Map<String, Object> category = map("typeid", String.valueOf(++ids), "name", "茶饮", "staus", "1");
		shop.categories.add(category);
		for (String[] item : new String[][] {{"绿茶", "18.00"}, {"红茶", "22.00"}, {"花茶", "26.00"}, {"普洱", "38.00"}}) {
			shop.items.add(map("shopid", String.valueOf(++ids), "typeid", category.get("typeid"), "name", item[0], "money", item[1],
					"decoration", item[0] + "一壶", "time", now(), "pic", "seed.png", "typename", category.get("name")));
		}
		for (int i = 1; i <= 3; i++) {
			keys.add(map("keyid", String.valueOf(++ids), "owner", demo, "key", "K000" + i, "staus", 1, "mobile", "", "name", "", "time", "", "pic", "", "video_url", ""));
		}
		keys.add(map("keyid", String.valueOf(++ids), "owner", demo, "key", "K0004", "staus", 3, "mobile", sub.phone, "name", sub.name, "time", now(),
				"pic", "seed.png", "video_url", "seed.mp4", "user", sub));
		files.put("seed.mp4", new byte[16]);
		photos.add(map("id", String.valueOf(++ids), "owner", demo, "name", sub.name, "mobile", sub.phone, "time", now(), "pic", "seed.png", "staus", "0"));
		contracts.add(map("owner", demo, "type", "合作协议", "time", now(), "user", sub.name, "state", "已发起", "key", "K0004", "no", "C" + (++ids), "kind", "1"));
		contracts.add(map("owner", demo, "type", "合作协议", "time", now(), "user", shop.name, "state", "已完成", "key", "", "no", "C" + (++ids), "kind", "2"));
		files.put("contract.html", "<html><body>合作协议</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		for (int i = 1; i <= 5; i++) {
			notices.add(map("title", "公告" + i, "pic", "seed.png", "url", "contract.html"));
		}
	}

	private Account account(String phone, String pwd, String name, int type, Account parent) {
		Account a = new Account();
		a.id = ++ids;
		a.phone = phone;
		a.pwd = pwd;
		a.name = name;
		a.type = type;
		a.parent = parent;
		// Ids as the collection screen reads its results: 232 UnsPay, 233 YiJiPay, 234 UnionPay.
		Object[][] gates = {{"网银支付", "0.0060", 1, "4", "1"}, {"银生宝", "0.0045", 0, "1", "0"}, {"易极付", "0.0050", 1, "3", "1"}, {"银联快捷", "0.0038", 0, "2", "1"}};
		for (int i = 0; i < gates.length; i++) {
			Gate g = new Gate();
			g.id = 231 + i;
			g.name = (String) gates[i][0];
			g.rate = (String) gates[i][1];
			g.speed = (Integer) gates[i][2];
			g.pargam = (String) gates[i][3];
			g.credit = (String) gates[i][4];
			g.def = "3".equals(g.pargam) ? 1 : 0;
			a.gates.add(g);
		}
		accounts.add(a);
		return a;
	}

	/** Answers one request; the reply is a map that the server writes as JSON. */
	Object answer(String method, Map<String, String> p, Map<String, byte[]> upload, String fileUrl) {
		switch (method) {
		case "login": {
			Account a = find(p.get("usr"));
			if (a == null || !java.util.Objects.equals(a.pwd, p.get("pwd"))) {
				return fail("用户名或密码错误");
			}
			Session s = session(a, true);
			return with(ok(s), "name", a.name, "type", String.valueOf(a.type), "smsid", "", "mobile", a.phone);
		}
		case "face_auth": {
			Account a = find(p.get("mobile"));
			if (a == null) {
				return with(fail("用户不存在"), "errcode", "0");
			}
			String face = p.get("facetoken");
			if (a.facetoken != null && a.facetoken.equals(face)) {
				return with(ok(session(a, true)), "name", a.name, "type", String.valueOf(a.type));
			}
			Session s = session(a, false);
			sms(a.phone);
			String errcode = a.facetoken == null ? "1" : face == null || face.isEmpty() ? "3" : "2";
			return with(fail("需要验证"), "token", s.token, "errcode", errcode);
		}
		case "findpwd": {
			Account a = find(p.get("mobile"));
			if (a == null) {
				return fail("用户不存在");
			}
			sms(a.phone);
			return ok(session(a, false));
		}
		case "mobile": {
			Account a = find(p.get("mobile"));
			if (a == null) {
				return fail("收款人不存在");
			}
			Gate g = defaultGate(a);
			return with(ok(null), "name", a.name, "paygateid", g.id, "paygatename", g.name, "pargam", g.pargam);
		}
		case "paymobile": {
			Account a = find(p.get("mobile"));
			Gate g = a == null ? null : gate(a, p.get("paygateid"));
			double money = number(p.get("money"));
			if (g == null || money <= 0) {
				return fail("收款人或金额有误");
			}
			Record r = record(a, 1, money, p.get("decoration"));
			r.to = g;
			return with(ok(null), "interface", payInterface(g, r, fileUrl, PHONE_PARTNER), "orderno", r.no);
		}
		case "agltem":
			if (p.containsKey("mobile")) {
				Account a = find(p.get("mobile"));
				return a == null ? fail("店铺不存在") : with(ok(null), "list", urls(a.items, fileUrl));
			}
			break;
		case "face_sms":
			if (!sessions.containsKey(p.get("token")) && find(p.get("mobile")) != null) {
				Session s = session(find(p.get("mobile")), false);
				sms(s.account.phone);
				return ok(s);
			}
			break;
		case "face_sms_auth":
			if (!sessions.containsKey(p.get("token"))) {
				return with(faceSmsFail("请重新登录"), "userstaus", "1");
			}
			break;
		case "notice":
			return with(ok(null), "list", urls(notices.subList(0, Math.min(notices.size(), (int) number(p.get("num")))), fileUrl));
		case "register": {
			if (!p.containsKey("key")) {
				break;
			}
			Map<String, Object> key = null;
			for (Map<String, Object> k : keys) {
				if (k.get("key").equals(p.get("key")) && k.get("staus").equals(1)) {
					key = k;
				}
			}
			if (key == null) {
				return fail("秘钥无效");
			}
			if (find(p.get("mobile")) != null) {
				return fail("该手机号已注册");
			}
			Account a = account(p.get("mobile"), p.get("pwd"), p.get("name"), 0, (Account) key.get("owner"));
			a.idcard = p.get("idcard");
			key.putAll(map("staus", 3, "mobile", a.phone, "name", a.name, "time", now(), "user", a));
			sms(a.phone);
			return ok(session(a, false));
		}
		default:
		}
		Session s = sessions.get(p.get("token"));
		if (s == null || !s.loggedIn && !PENDING_OK.contains(method)) {
			return with(fail("请重新登录"), "userstaus", "1");
		}
		Account a = s.account;
		Map<String, Object> ok = ok(s);
		switch (method) {
		case "face_sms":
		case "resendcode":
		case "changepwd":
		case "creditcard_sms":
			sms(a.phone);
			return ok;
		case "logincode":
		case "findpwd2":
			s.checked = code(a.phone, p.get("code"));
			return s.checked ? ok : fail("验证码错误");
		case "findpwd3":
			if (!s.checked) {
				return fail("请先验证手机");
			}
			a.pwd = p.get("pwd");
			return ok;
		case "face_sms_auth": {
			if (!code(a.phone, p.get("code"))) {
				return faceSmsFail("验证码错误");
			}
			if ("1".equals(p.get("authtype"))) {
				// The face enrolment QR: an activation code that the face server (CloudServer) issues.
				String qr;
				try {
					qr = CloudServer.start().issueFaceCode("F" + a.id + "-" + random.nextInt(10000), a.phone);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return with(ok, "name", a.name, "type", String.valueOf(a.type), "qr_str", qr);
			}
			s.loggedIn = true;
			return with(ok, "name", a.name, "type", a.type);
		}
		case "face_push_auth":
		case "face_save_token":
			if (method.equals("face_save_token")) {
				a.facetoken = p.get("facetoken");
			} else if (!approved.remove(a.phone) && (a.facetoken == null || !a.facetoken.equals(p.get("facetoken")))) {
				return with(fail("原设备认证失败"), "userstaus", "0", "name", a.name, "type", String.valueOf(a.type), "retry", "1");
			}
			s.loggedIn = true;
			return with(ok, "name", a.name, "type", a.type, "retry", "0");
		case "changepwd2":
			if (!java.util.Objects.equals(a.pwd, p.get("oldpwd"))) {
				return fail("原密码错误");
			}
			if (!code(a.phone, p.get("code"))) {
				return fail("验证码错误");
			}
			a.pwd = p.get("newpwd");
			return ok;
		case "paypwd_set":
			if (!code(a.phone, p.get("code"))) {
				return fail("验证码错误");
			}
			a.paypwd = p.get("pwd");
			return ok;
		case "paypwd_staus":
			return with(ok, "staus", a.paypwd == null ? "0" : "1", "mobile", a.phone);
		case "creditcard":
		case "register": {
			String bankid = p.containsKey("bankid") ? p.get("bankid") : p.get("bankId");
			a.bank = map("bankname", banks.containsKey(bankid) ? banks.get(bankid)[0] : "", "card", p.get("creditcard"),
					"city", p.get("city"), "address", p.get("location"), "ince", p.get("province"), "bankid", (int) number(bankid));
			return ok;
		}
		case "banklist": {
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, Object[]> e : banks.entrySet()) {
				list.add(map("id", e.getKey(), "name", e.getValue()[0], "bankpic", fileUrl + e.getValue()[1]));
			}
			return with(ok, "banks", list);
		}
		case "usercardinfo": {
			boolean all = a.photos.keySet().containsAll(Arrays.asList("1", "2", "3"));
			Map<String, Object> types = new LinkedHashMap<String, Object>();
			for (String t : new String[] {"1", "2", "3", "6"}) {
				types.put(t, a.photos.containsKey(t) ? "1" : "0");
			}
			return with(ok, "verifystaus", all ? "1" : "0", "idcardstaus", all && a.type > 0 ? 2 : all ? 1 : 0, "bankstaus", a.bank == null ? 0 : 1, "types", types);
		}
		case "photos":
			if (!upload.containsKey("file")) {
				return fail("没有图片");
			}
			a.photos.put(p.get("type"), store(upload.get("file"), ".jpg"));
			return ok;
		case "video_staus":
			return with(ok, "result", map("reason", a.video == null ? "请录制签约视频" : "视频审核中", "video_url", a.video == null ? "" : fileUrl + a.video,
					"upload", a.video == null ? 1 : 0));
		case "video_request":
			return ok;
		case "fileUpload":
			a.video = store(upload.isEmpty() ? new byte[0] : upload.values().iterator().next(), ".mp4");
			return ok;
		case "paygate": {
			List<Object> gates = new ArrayList<Object>();
			for (Gate g : a.gates) {
				gates.add(gateJson(g, a, fileUrl));
			}
			String version = p.get("version") == null || latestVersion.equals(p.get("version")) ? "" : fileUrl + versionUrl;
			return with(ok, "urgent", URGENT, "name", a.name, "version", version, "paygate", gates, "bank", a.bank == null ? new ArrayList<Object>() : Arrays.asList(a.bank));
		}
		case "paygatedefault": {
			Gate chosen = gate(a, p.get("paygateid"));
			if (chosen == null) {
				return fail("通道不存在");
			}
			for (Gate g : a.gates) {
				g.def = g == chosen ? 1 : 0;
			}
			return ok;
		}
		case "paygate_relation": {
			List<Object> list = new ArrayList<Object>();
			for (Gate g : a.gates) {
				List<Object> others = new ArrayList<Object>();
				for (Gate o : a.gates) {
					if (o != g) {
						others.add(relationJson(o));
					}
				}
				Map<String, Object> item = relationJson(g);
				item.put("paygate_relation", others);
				list.add(item);
			}
			return with(ok, "list", list);
		}
		case "wallet_transform": {
			Gate out = gate(a, p.get("paygateid_out")), in = gate(a, p.get("paygateid_in"));
			double money = number(p.get("money"));
			if (out == null || in == null || out == in || money <= 0 || out.money < money) {
				return fail("转出通道余额不足");
			}
			out.money -= money;
			in.money += money;
			Record r = record(a, 5, money, p.get("decoration"));
			r.state = 1;
			return ok;
		}
		case "wallet": {
			double money = 0;
			for (Gate g : a.gates) {
				money += g.money;
			}
			return with(ok, "urgent", URGENT, "name", a.name, "user", a.phone,
					"wallet", map("money", money(money), "fee", "2.00", "limit", "50000"), "bank", a.bank == null ? new ArrayList<Object>() : Arrays.asList(a.bank));
		}
		case "payment": {
			Gate g = gate(a, p.get("paygateid"));
			double money = number(p.get("money"));
			if (g == null || money <= 0) {
				return fail("通道或金额有误");
			}
			Record r = record(a, 1, money, p.get("decoration"));
			r.to = g;
			return with(ok, "interface", payInterface(g, r, fileUrl, COLLECTION_PARTNER), "orderno", r.no);
		}
		case "credit":
		case "recharge":
		case "turnmoney":
		case "keys_buy": {
			Gate g = gate(a, p.get("paygateid"));
			double money = method.equals("recharge") ? number(p.get("pervalue")) : method.equals("keys_buy") ? keyPrice((int) number(p.get("num"))) : number(p.get("money"));
			Account to = method.equals("turnmoney") ? find(p.get("phone")) : null;
			if (g == null || money <= 0) {
				return fail("通道或金额有误");
			}
			if (!method.equals("recharge") && (a.paypwd == null || !a.paypwd.equals(p.get("paypwd")))) {
				return fail("支付密码错误");
			}
			if (method.equals("credit") && byId(a.cards, "id", p.get("bankid")) == null) {
				return fail("信用卡不存在");
			}
			if (method.equals("turnmoney") && to == null) {
				return fail("收款人不存在");
			}
			if (g.money < money) {
				return fail("通道余额不足");
			}
			int type = method.equals("credit") ? 6 : method.equals("recharge") ? 7 : method.equals("turnmoney") ? 8 : 9;
			Record r = record(a, type, money, p.containsKey("text") ? p.get("text") : p.get("phone"));
			r.from = g;
			r.to = to == null ? null : defaultGate(to);
			r.keys = type == 9 ? (int) number(p.get("num")) : 0;
			if (type != 8 && type != 9) {
				return with(ok, "no", r.no);
			}
			return with(ok, "result", map("no", r.no, "money", money(money), "time", r.date, "name", to == null ? a.name : to.name,
					"phone", to == null ? a.phone : to.phone, "text", r.comment, "paygatename", g.name));
		}
		case "draw_v2": {
			double money = number(p.get("money")), have = 0;
			for (Gate g : a.gates) {
				have += g.money;
			}
			if (money <= 0 || money > have) {
				return fail("余额不足");
			}
			Record r = record(a, 2, money, "提现");
			r.fee = 2 + ("1".equals(p.get("urgent")) ? Math.min(50, Math.max(2, money * 0.005)) : 0);
			return with(ok, "no", r.no);
		}
		case "turnmoney_phoneuser": {
			Account u = find(p.containsKey("phone") ? p.get("phone") : p.get("mobile"));
			return u == null ? fail("收款人不存在") : with(ok, "name", u.name, "mobile", u.phone);
		}
		case "telcheck":
			return with(ok, "phone", p.get("phone"), "price", money(number(p.get("pervalue")) * 0.998));
		case "account_list":
		case "payloglist":
			return recordList(a, p, ok);
		case "voucher_link": {
			Record r = byNo(p.get("no"));
			if ("10".equals(p.get("type"))) {
				Map<String, Object> c = byId(contracts, "no", p.get("no"));
				if (c == null || c.get("owner") != a) {
					return fail("合同不存在");
				}
				String text = "<h3>" + c.get("type") + " " + c.get("no") + "</h3><p>甲方：" + a.name + "</p><p>乙方：" + c.get("user")
						+ "</p><p>秘钥：" + c.get("key") + "</p><p>" + c.get("state") + "于 " + c.get("time") + "</p>";
				return with(ok, "link", page("contract-" + c.get("no") + ".html", text, fileUrl));
			}
			return r == null || r.voucher == null ? fail("没有凭证") : with(ok, "link", fileUrl + r.voucher);
		}
		case "voucher": {
			Record r = byNo(p.get("no"));
			if (r == null || !upload.containsKey("file")) {
				return fail("记录不存在");
			}
			r.voucher = store(upload.get("file"), ".jpg");
			r.state = 3;
			return ok;
		}
		case "my_pay_qcode":
			return with(ok, "qcode", a.phone, "compamy_tel", Arrays.asList("4000123456"),
					"sale_info", a.sales.isEmpty() ? map("tel", "", "name", "") : map("tel", a.sales.get(0).get("sales_phone"), "name", a.sales.get(0).get("sales_name")));
		case "creditcard_list":
			return with(ok, "list", urls(a.cards, fileUrl));
		case "creditcard_edit": {
			Map<String, Object> card = null;
			for (Map<String, Object> c : a.cards) {
				if (c.get("id").equals(p.get("id"))) {
					card = c;
				}
			}
			if (card == null) {
				card = map("id", String.valueOf(++ids), "name", a.name);
				a.cards.add(card);
			}
			Object[] bank = banks.get(p.get("bankid"));
			card.putAll(map("bankname", bank == null ? "" : bank[0], "bankid", p.get("bankid"), "bankpic", "seed.png", "creditcard", p.get("creditcard"),
					"province", p.get("province"), "city", p.get("city"), "address", p.get("address"), "noticeday", p.get("noticeday")));
			return ok;
		}
		case "creditcard_del":
			a.cards.removeIf(c -> c.get("creditcard").equals(p.get("creditcard")));
			return ok;
		case "keys_price": {
			List<Object> list = new ArrayList<Object>();
			for (int n : new int[] {1, 5, 10}) {
				list.add(map("num", String.valueOf(n), "money", money(keyPrice(n))));
			}
			return with(ok, "result", list);
		}
		case "video_keys_list": {
			int staus = (int) number(p.get("staus"));
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> k : keys) {
				if (k.get("owner") == a && k.get("staus").equals(staus)) {
					list.add(map("keyid", k.get("keyid"), "mobile", k.get("mobile"), "name", k.get("name"), "time", k.get("time"),
							"pic", url(k.get("pic"), fileUrl), "video_url", url(k.get("video_url"), fileUrl)));
				}
			}
			return with(ok, "list", list, "total", list.size());
		}
		case "video_keys_allow":
		case "keydeny": {
			Map<String, Object> key = byId(keys, "keyid", p.get("keyid"));
			if (key == null || key.get("owner") != a || !key.get("staus").equals(3)) {
				return fail("秘钥不存在");
			}
			key.put("staus", method.equals("keydeny") ? 1 : 2);
			Account user = (Account) key.get("user");
			if (user != null) {
				user.type = method.equals("keydeny") ? 0 : 1;
			}
			return ok;
		}
		case "userlist": {
			List<Object> users = new ArrayList<Object>();
			for (Account u : accounts) {
				String search = p.get("key");
				if (u.parent == a && (search == null || u.name.contains(search) || u.phone.contains(search))) {
					double money = 0;
					for (Gate g : u.gates) {
						money += g.money;
					}
					users.add(map("id", u.id, "level", u.type, "money", money(money), "name", u.name, "mobile", u.phone));
				}
			}
			return with(ok, "rawmoney", a.rawmoney, "ratermoney", a.ratermoney, "page", 1, "pages", 1, "users", users);
		}
		case "userupgrade": {
			Account u = null;
			for (Account o : accounts) {
				if (o.parent == a && String.valueOf(o.id).equals(p.get("userid"))) {
					u = o;
				}
			}
			int level = (int) number(p.get("level"));
			if (u == null || a.type < 3 || level <= u.type || level > 3) {
				return fail("不能升级该用户");
			}
			u.type = level;
			return ok;
		}
		case "agltem":
			return with(ok, "list", urls(a.items, fileUrl));
		case "ltem":
		case "acltem": {
			Map<String, Object> item = method.equals("ltem") ? map("shopid", String.valueOf(++ids)) : byId(a.items, "shopid", p.get("shopid"));
			Map<String, Object> category = byId(a.categories, "typeid", p.get("typeid"));
			if (item == null || category == null) {
				return fail("营业项或类型不存在");
			}
			item.putAll(map("typeid", p.get("typeid"), "name", p.get("name"), "money", p.get("money"), "decoration", p.get("decoration"),
					"time", now(), "typename", category.get("name")));
			if (upload.containsKey("file")) {
				item.put("pic", store(upload.get("file"), ".jpg"));
			}
			item.putIfAbsent("pic", "seed.png");
			if (method.equals("ltem")) {
				a.items.add(item);
			}
			return ok;
		}
		case "exltem":
			return a.items.remove(byId(a.items, "shopid", p.get("shopid"))) ? ok : fail("营业项不存在");
		case "image": {
			Map<String, Object> item = byId(a.items, "shopid", p.get("shopid"));
			return item == null ? fail("营业项不存在") : with(ok, "pic", fileUrl + item.get("pic"));
		}
		case "category":
			a.categories.add(map("typeid", String.valueOf(++ids), "name", p.get("name"), "staus", "1"));
			return ok;
		case "gacategory":
			return with(ok, "list", a.categories);
		case "cacategory": {
			Map<String, Object> category = byId(a.categories, "typeid", p.get("typeid"));
			if (category == null) {
				return fail("类型不存在");
			}
			category.put("name", p.get("typeName"));
			return ok;
		}
		case "excategory":
			return a.categories.remove(byId(a.categories, "typeid", p.get("typeid"))) ? ok : fail("类型不存在");
		case "contract_list": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> c : contracts) {
				if (c.get("owner") == a && (p.get("type") == null || c.get("kind").equals(p.get("type")))) {
					list.add(map("type", c.get("type"), "time", c.get("time"), "user", c.get("user"), "state", c.get("state"), "key", c.get("key"), "no", c.get("no")));
				}
			}
			return with(ok, "list", list);
		}
		case "rpistaus":
			if (a.verified) {
				return ok;
			}
			return with(ok, "r", 1, "result", map("user_name", a.name, "user_mobile", a.phone, "idcard_no", a.idcard,
					"bank_creditcard", a.bank == null ? "" : a.bank.get("card"), "bank_name", a.bank == null ? "" : a.bank.get("bankname")));
		case "rpi_code":
		case "rpi_code_resend":
			if (p.containsKey("phone")) {
				a.rpiPhone = p.get("phone");
			}
			sms(a.rpiPhone);
			return with(ok, "rpino", "RPI" + a.id);
		case "rpi": {
			if (!("RPI" + a.id).equals(p.get("rpino")) || !code(a.rpiPhone, p.get("code"))) {
				return fail("验证码错误");
			}
			a.verified = true;
			record(a, 11, 5, "实名认证").state = 1;
			return ok;
		}
		case "sales_list":
			return with(ok, "sales", urls(a.sales, fileUrl));
		case "send_sms":
			sms(p.get("phone"));
			return ok;
		case "sales_add":
			if (!code(p.get("phone"), p.get("code"))) {
				return fail("验证码错误");
			}
			if (!upload.containsKey("file")) {
				return fail("没有照片");
			}
			a.sales.add(map("sales_id", String.valueOf(++ids), "sales_name", p.get("name"), "sales_phone", p.get("phone"), "sales_photo", store(upload.get("file"), ".jpg")));
			return ok;
		case "sales_del":
			return a.sales.remove(byId(a.sales, "sales_id", p.get("sale_id"))) ? ok : fail("业务员不存在");
		case "sales_photo_list": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> ph : photos) {
				if (ph.get("owner") == a && ph.get("staus").equals(p.get("staus"))) {
					boolean open = "0".equals(ph.get("staus"));
					list.add(map("name", ph.get("name"), "time", ph.get("time"), "mobile", ph.get("mobile"), "id", ph.get("id"), "pic", url(ph.get("pic"), fileUrl),
							"text_staus", open ? "待审核" : "已审核", "ico", open ? "2" : "3"));
				}
			}
			return with(ok, "pages", "1", "list", list);
		}
		case "sales_allow": {
			Map<String, Object> photo = byId(photos, "id", p.get("keyid"));
			if (photo == null || photo.get("owner") != a || byId(a.sales, "sales_id", p.get("sale_id")) == null) {
				return fail("匹配失败");
			}
			photo.put("staus", "1");
			return ok;
		}
		default:
			return fail("未知接口 " + method);
		}
	}

	boolean setPaid(String no) {
		Record r = byNo(no);
		if (r == null || r.state != 0) {
			return false;
		}
		r.state = 1;
		if (r.from != null) {
			r.from.money -= r.money;
		}
		if (r.to != null) {
			r.to.money += r.type == 1 ? r.money * (1 - Double.parseDouble(r.to.rate)) : r.money;
		}
		for (int i = 0; i < r.keys; i++) {
			keys.add(map("keyid", String.valueOf(++ids), "owner", r.owner, "key", "K" + ids, "staus", 1, "mobile", "", "name", "", "time", "", "pic", "", "video_url", ""));
		}
		if (r.type == 2) {
			double left = r.money;
			for (Gate g : r.owner.gates) {
				double take = Math.min(left, g.money);
				g.money -= take;
				left -= take;
			}
		}
		return true;
	}

	private Object recordList(Account a, Map<String, String> p, Map<String, Object> ok) {
		List<Record> mine = new ArrayList<Record>();
		double in = 0, out = 0;
		for (Record r : records) {
			String day = r.date.substring(0, 10);
			if (r.owner == a && matches(p.get("type"), r.type) && matches(p.get("state"), r.state)
					&& (empty(p.get("begin_time")) || day.compareTo(p.get("begin_time")) >= 0) && (empty(p.get("end_time")) || day.compareTo(p.get("end_time")) <= 0)) {
				mine.add(0, r);
				if (r.state == 1 || r.state == 3) {
					in += r.type == 1 ? r.money : 0;
					out += r.type == 1 ? 0 : r.money;
				}
			}
		}
		int page = Math.max(1, (int) number(p.get("page")));
		List<Object> list = new ArrayList<Object>();
		for (Record r : mine.subList(Math.min(mine.size(), (page - 1) * 20), Math.min(mine.size(), page * 20))) {
			list.add(map("date", r.date, "staus", STATE_NAMES[r.state], "type", String.valueOf(r.type), "no", r.no, "paygate_name",
					r.to != null ? r.to.name : r.from != null ? r.from.name : "钱包", "comment", r.comment == null ? "" : r.comment,
					"trade_money", money(r.fee), "money", money(r.money), "protect_log", "0", "protect_voucher", r.voucher == null ? "0" : "1", "typename", TYPE_NAMES[r.type]));
		}
		double last = 0;
		for (Gate g : a.gates) {
			last += g.money;
		}
		return with(ok, "page", String.valueOf(page), "in_money", money(in), "out_money", money(out), "last_money", money(last), "begin_money", money(last - in + out), "list", list);
	}

	/** What the payment plug-in of the gate takes: the order handed on, unpaid (the card pages' under the screen's partner). */
	private String payInterface(Gate g, Record r, String fileUrl, String partner) {
		switch (g.pargam) {
		case "1":
			return "orderno=" + r.no + "|money=" + money(r.money) + "|status=unpaid";
		case "2":
			return "[merId=STANDIN,tradeNo=" + r.no + ",txnAmt=" + money(r.money) + "]";
		case "3":
			CardPayStandIn.trade(r.no, r.no, money(r.money), r.owner.name);
			return new com.google.gson.Gson().toJson(map("partnerId", partner, "sellerUserId", "standin", "tradeNo", r.no, "partnerUserId", r.owner.phone));
		default:
			String page = "<html><body><p>订单 " + r.no + " 待支付 " + money(r.money) + "</p><button onclick=\"android.closeJ('pending')\">返回</button></body></html>";
			files.put("pay-" + r.no + ".html", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return fileUrl + "pay-" + r.no + ".html";
		}
	}

	private Map<String, Object> gateJson(Gate g, Account a, String fileUrl) {
		List<String> bankNames = new ArrayList<String>();
		for (Object[] bank : banks.values()) {
			bankNames.add((String) bank[0]);
		}
		String about = "<h3>" + g.name + "</h3><p>费率：" + g.rate + "</p><p>单笔限额：" + money(g.paylimit) + " 元</p><p>单日限额："
				+ money(g.daylimit) + " 元</p><p>支持银行：" + String.join("、", bankNames) + "</p>";
		return map("paygateid", g.id, "name", g.name, "rate", g.rate, "cleaning", "0", "limit", "有限额度", "speed", g.speed, "money", money(g.money),
				"pargam", g.pargam, "def", g.def, "paylimit", money(g.paylimit), "daylimit", money(g.daylimit), "paygate_credit", g.credit,
				"paygate_credit_type", g.credit, "truename", a.name, "memorylimit", money(g.paylimit), "creditlimit", money(g.daylimit),
				"url", page("gate-" + a.id + "-" + g.id + ".html", about, fileUrl));
	}

	/** Serves a page under /files/NAME and gives its URL. */
	private String page(String name, String body, String fileUrl) {
		files.put(name, ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return fileUrl + name;
	}

	private Map<String, Object> relationJson(Gate g) {
		return map("paygate_id", String.valueOf(g.id), "paygate_name", g.name, "paygate_money", money(g.money), "paygate_client", "0", "paygate_speed", String.valueOf(g.speed));
	}

	private Record record(Account owner, int type, double money, String comment) {
		Record r = new Record();
		r.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
		r.owner = owner;
		r.type = type;
		r.money = money;
		r.comment = comment;
		r.date = now();
		records.add(r);
		return r;
	}

	private Record byNo(String no) {
		for (Record r : records) {
			if (r.no.equals(no)) {
				return r;
			}
		}
		return null;
	}

	private Session session(Account a, boolean loggedIn) {
		Session s = new Session();
		s.account = a;
		s.loggedIn = loggedIn;
		s.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(s.token, s);
		return s;
	}

	private Map<String, Object> ok(Session s) {
		return map("r", 0, "err", "", "token", s == null ? "" : s.token, "userstaus", "0");
	}

	private static Map<String, Object> fail(String err) {
		return map("r", 1, "err", err, "token", "", "userstaus", "0");
	}

	/** A failed face_sms_auth: LoginVerifyActivity reads all the fields of its reply in one go, on errors too. */
	private static Map<String, Object> faceSmsFail(String err) {
		return with(fail(err), "name", "", "type", "", "qr_str", "");
	}

	private static Map<String, Object> with(Map<String, Object> reply, Object... pairs) {
		reply.putAll(map(pairs));
		return reply;
	}

	private void sms(String phone) {
		if (phone != null) {
			codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
		}
	}

	/** A code is good once: the one last sent to the phone. */
	private boolean code(String phone, String code) {
		if (phone == null || code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private Account find(String phone) {
		for (Account a : accounts) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private static Gate gate(Account a, String id) {
		for (Gate g : a.gates) {
			if (String.valueOf(g.id).equals(id)) {
				return g;
			}
		}
		return null;
	}

	private static Gate defaultGate(Account a) {
		for (Gate g : a.gates) {
			if (g.def == 1) {
				return g;
			}
		}
		return a.gates.get(0);
	}

	private static Map<String, Object> byId(List<Map<String, Object>> list, String key, String id) {
		for (Map<String, Object> m : list) {
			if (String.valueOf(m.get(key)).equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** Copies of the rows with the stored file names in "pic"-like fields made into URLs. */
	private static List<Object> urls(List<Map<String, Object>> rows, String fileUrl) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
			for (String key : new String[] {"pic", "bankpic", "sales_photo", "url"}) {
				if (copy.containsKey(key)) {
					copy.put(key, url(copy.get(key), fileUrl));
				}
			}
			list.add(copy);
		}
		return list;
	}

	private static String url(Object name, String fileUrl) {
		return name == null || "".equals(name) ? "" : fileUrl + name;
	}

	private String store(byte[] data, String ext) {
		String name = "up" + (++ids) + ext;
		files.put(name, data);
		return name;
	}

	private static double keyPrice(int num) {
		return num * 100.0;
	}

	private static boolean matches(String filter, int value) {
		return empty(filter) || filter.equals(String.valueOf(value));
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String money(double d) {
		return String.format(java.util.Locale.ROOT, "%.2f", d);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static byte[] png(int rgb) {
		try {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
