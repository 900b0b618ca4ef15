/*
 * Runs the gate, order, payee and wallet calls of GateModel, BankModel, PayModel, MoneyBagModel
 * and DefaultModel, reading replies either as Gson entities or as raw JSON. Orders are checked
 * through the payment log: record finds an order by its number. AppServer.setPaid moves a
 * collection order from pending to paid, which then also shows in the wallet.
 */
package com.aldera.platform.model;

import static com.aldera.platform.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.GateInfo;
import com.aldera.platform.entity.MGateInfo;
import com.aldera.platform.entity.MoneyBagList;
import com.aldera.platform.entity.PayList;
import com.google.gson.Gson;

import standin.AppServer;

/** Gates, collection and payment orders, the wallet: GateModel, BankModel, PayModel, MoneyBagModel. */
public class PaymentModelsTest extends ServerCalls {

	/**
	 * Reads only page 1 of the payment log of the given type and returns the entry whose "no"
	 * matches. The tests below use type 1 for collection orders and type 2 for withdrawals. An
	 * entry that is not on the first page fails with an AssertionError.
	 */
	static JSONObject record(MoneyBagModel bag, String no, int type) throws Exception {
		JSONArray list = json(ServerCalls.<String>reply(bag, () -> bag.payLogList(Config.token, "", 1, type))).getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("no").equals(no)) {
				return list.getJSONObject(i);
			}
		}
		throw new AssertionError("no record " + no);
	}

	@Test
	public void gateListAndDefaultGate() throws Exception {
		login(DEMO);
		GateModel gates = new GateModel(activity);
		MGateInfo info = new Gson().fromJson(ServerCalls.<String>reply(gates, () -> gates.getGateList(null)), MGateInfo.class);
		assertEquals(0, info.getR());
		assertEquals(4, info.getPaygate().size());
		assertEquals(1, info.getPaygate().get(2).getDef());
		assertEquals("6222020200112233445", info.getBank().get(0).getCard());

		// After setDefault on gate 232, the list fetched through BankModel must flag that gate
		// alone with def 1 and every other gate with 0.
		assertEquals(0, json(ServerCalls.<String>reply(l -> gates.setDefault(l, "232"))).getInt("r"));
		BankModel bank = new BankModel(activity);
		info = new Gson().fromJson(ServerCalls.<String>reply(l -> bank.getGateList(l)), MGateInfo.class);
		for (GateInfo gate : info.getPaygate()) {
			assertEquals(gate.getPaygateid() == 232 ? 1 : 0, gate.getDef());
		}
	}

	@Test
	public void collectionOrderStaysPendingUntilPaid() throws Exception {
		login(DEMO);
		GateModel gates = new GateModel(activity);
		// The reply's interface URL carries the order number as tradeNo, which ties the payment
		// link to the log record checked below.
		JSONObject order = json(ServerCalls.<String>reply(l -> gates.pay(l, 234, 100, "货款")));
		assertTrue(order.getString("interface").contains("tradeNo=" + order.getString("orderno")));

		MoneyBagModel bag = new MoneyBagModel(activity);
		assertEquals("进行中", record(bag, order.getString("orderno"), 1).getString("staus"));
		// setPaid returns true for this known order number, and the same record then reads the
		// success status.
		assertTrue(AppServer.setPaid(order.getString("orderno")));
		assertEquals("交易成功", record(bag, order.getString("orderno"), 1).getString("staus"));
		MoneyBagList wallet = ServerCalls.<MoneyBagList>reply(bag, () -> bag.moneyBag(Config.token, "0", "1.0"));
		assertEquals("moneyBag_success", wallet.getConn());
		// After the order of 100 is paid, the fourth wallet entry reads 99.62.
		assertEquals("99.62", wallet.getMoneyBagPaygateList().get(3).getMoney());
	}

	@Test
	public void payeeLookupAndGuestPayment() throws Exception {
		// No login precedes these calls: the payee is looked up by phone number and paid through
		// its own gate id.
		PayModel pay = new PayModel(activity);
		PayList payee = ServerCalls.<PayList>reply(pay, () -> pay.Mobile(DEMO));
		assertEquals("mobile_success", payee.getConn());
		assertEquals("示例商户", payee.getPaygate().getName());
		assertEquals("mobile_error", ServerCalls.<PayList>reply(pay, () -> pay.Mobile("13000000000")).getConn());

		JSONObject order = json(ServerCalls.<String>reply(l -> pay.pay_mobile(l, DEMO, payee.getPaygate().getPaygateid(), "20", "[1]付款")));
		assertEquals(0, order.getInt("r"));
		assertTrue(order.getString("orderno").length() > 0);
	}

	@Test
	public void withdrawalIsBoundByTheWallet() throws Exception {
		login(DEMO);
		MoneyBagModel bag = new MoneyBagModel(activity);
		MoneyBagList wallet = ServerCalls.<MoneyBagList>reply(bag, () -> bag.moneyBag(Config.token, "0", "1.0"));
		assertEquals(4, wallet.getMoneyBagPaygateList().size());
		assertEquals("工商银行", wallet.getBank().getBankname());
		assertEquals("0.005", wallet.rate_money);

		// A withdrawal of 5000 is refused with r 1. One of 100 is accepted and appears as a
		// pending type 2 record.
		JSONObject tooMuch = json(ServerCalls.<String>reply(l -> bag.payDraw(l, Config.token, 5000f, "0")));
		assertEquals(1, tooMuch.getInt("r"));
		JSONObject draw = json(ServerCalls.<String>reply(l -> bag.payDraw(l, Config.token, 100f, "1")));
		assertEquals(0, draw.getInt("r"));
		assertEquals("进行中", record(bag, draw.getString("no"), 2).getString("staus"));
	}

	@Test
	public void defaultModelReadsTheRecordList() throws Exception {
		login(DEMO);
		DefaultModel model = new DefaultModel(activity);
		assertEquals("payLogList_success", ServerCalls.<MoneyBagList>reply(model, () -> model.payLogList(Config.token, "", 1, 1)).getConn());
	}
}
