/*
 * Turns server JSON into entity lists: ad banners from a JSON string, and pay-gate entries, each
 * with child gates, from an already parsed JSONArray. Both methods swallow parse errors and return
 * whatever list they have built so far, so callers always get a non-null list, possibly empty.
 */
package com.aldera.platform.protocol;

import com.aldera.platform.entity.Ad;
import com.aldera.platform.entity.HuZhuanEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 解析广告条
	 * 
	 * @param json
	 * @return
	 */
	public static List<Ad> paraAd(String json) {
		List<Ad> list = new ArrayList<Ad>();
		// A single outer try means the first failure (bad JSON, no "list" array, or any item
		// missing title, pic or url, since getString throws) stops parsing; ads added before that
		// point are still returned.
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray listArr = jo.getJSONArray("list");
			for (int i = 0; i < listArr.length(); i++) {
				JSONObject joo = listArr.getJSONObject(i);
				String title = joo.getString("title");
				String pic = joo.getString("pic");
				String url = joo.getString("url");
				Ad ad = new Ad();
				ad.setPic(pic);
				ad.setTitle(title);
				ad.setUrl(url);
				list.add(ad);
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 解析通道列表
	 * 
	 * @param ja
	 * @return
	 */
	public static List<HuZhuanEntry> paraHuZhuan(JSONArray ja) {
		// A null array throws inside the outer try and produces an empty list.
		List<HuZhuanEntry> mEn = new ArrayList<HuZhuanEntry>();
		try {
			for (int i = 0; i < ja.length(); i++) {
				// The per-item try skips only the entry that fails: if item 2 of 4 lacks
				// paygate_speed, items 1, 3 and 4 are still returned.
				try {
				JSONObject joo = ja.getJSONObject(i);
				String paygate_id = joo.getString("paygate_id");
				String paygate_name = joo.getString("paygate_name");
				String paygate_money = joo.getString("paygate_money");
				String paygate_client = joo.getString("paygate_client");
				String paygate_speed = joo.getString("paygate_speed");
				JSONArray paygate_relationJA = joo.getJSONArray("paygate_relation");
				HuZhuanEntry en = new HuZhuanEntry();
				en.setPaygate_id(paygate_id);
				en.setPaygate_name(paygate_name);
				en.setPaygate_money(paygate_money);
				en.setPaygate_client(paygate_client);
				en.setPaygate_speed(paygate_speed);
				List<HuZhuanEntry> listChild = new ArrayList<HuZhuanEntry>();
				// Children carry the same five fields as their parent, but their own
				// paygate_relation is not read, so nesting stops at one level; one bad child
				// discards its whole parent entry.
				for (int j = 0; j < paygate_relationJA.length(); j++) {
					JSONObject joo2 = paygate_relationJA.getJSONObject(j);
					String paygate_id2 = joo2.getString("paygate_id");
					String paygate_name2 = joo2.getString("paygate_name");
					String paygate_money2 = joo2.getString("paygate_money");
					String paygate_client2 = joo2.getString("paygate_client");
					String paygate_speed2 = joo2.getString("paygate_speed");
					HuZhuanEntry en2 = new HuZhuanEntry();
					en2.setPaygate_id(paygate_id2);
					en2.setPaygate_name(paygate_name2);
					en2.setPaygate_money(paygate_money2);
					en2.setPaygate_client(paygate_client2);
					en2.setPaygate_speed(paygate_speed2);
					listChild.add(en2);
				}
				en.setListChild(listChild);
				mEn.add(en);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return mEn;
	}
}
