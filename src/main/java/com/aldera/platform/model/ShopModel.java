/*
 * Network model that sends form-encoded POST requests for a shop back end and turns each JSON
 * reply into a result for the UI: sub-user lists, user upgrades, shop items and their images, item
 * categories, and key requests. Every request builds a fresh HttpUtils and RequestParams, and the
 * reply arrives in an anonymous RequestCallBack that reads the "r" status and "err" message. Most
 * results go to the inherited OnMessageResponse on one shared ShopList or KeyList, with a conn tag
 * naming the operation and its outcome. Lists are cleared and refilled in place, and several
 * successful replies overwrite Config.token with the token they carry.
 */
package com.aldera.platform.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.KeyList;
import com.aldera.platform.entity.KeyListEntity;
import com.aldera.platform.entity.OperateInfo;
import com.aldera.platform.entity.ShopInfo;
import com.aldera.platform.entity.ShopList;
import com.aldera.platform.entity.ShopType;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.util.S;
import com.util.CommUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one result carrier per kind of reply and reuses it across calls, so a listener that keeps
 * a reference sees later updates.
 */
public class ShopModel extends AbstractModel
{

	/**
	 * Used for the "err" messages passed to T.s; keyAllow, keyDeny and againGetUserList also cast
	 * it to Activity, so those three need an Activity here.
	 */
	private Context context;

	/**
	 * Shop items filled by getShopInfo; addShopType also attaches this list to shopList as it
	 * stands.
	 */
	private ArrayList<ShopInfo> data;

	/**
	 * Categories rebuilt by getShopType on each successful reply.
	 */
	private ArrayList<ShopType> shopTypeData;

	/**
	 * Scratch holder reassigned for each user row parsed, so after a parse it points at the last
	 * row.
	 */
	private OperateInfo operateInfo;

	/**
	 * Sub-users list shared with shopList through setOperateData, so clearing it also empties what
	 * the listener already holds.
	 */
	private ArrayList<OperateInfo> operateData;

	/**
	 * The single carrier passed to OnMessageResponse by every user, item and category call; its
	 * conn string tells receivers which call and outcome produced it.
	 */
	private ShopList shopList;

	/**
	 * Carrier for keyList replies; its total is only overwritten when the list is fetched with
	 * staus 1.
	 */
	private KeyList keyList;

	/**
	 * Key rows rebuilt by keyList and attached to keyList.
	 */
	private ArrayList<KeyListEntity> keyEntityList;

	/**
	 * Creates every list and carrier once, so later calls clear and refill these same instances
	 * instead of replacing them.
	 */
	public ShopModel(Context mContext)
	{
		this.context = mContext;
		data = new ArrayList<ShopInfo>();
		shopTypeData = new ArrayList<ShopType>();
		operateData = new ArrayList<OperateInfo>();
		shopList = new ShopList();
		keyList = new KeyList();
		keyEntityList = new ArrayList<KeyListEntity>();
	}

	/**
	 * Left empty; callers use the named request methods instead.
	 */
	@Override
	public void fetchData(Object... args)
	{

	}

	/**
	 * 获取下级用户接口
	 * 
	 */
	public void getUserList(String token, String serchStr)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		// The search key is added only when serchStr is non-null and non-empty, so passing "" or
		// null requests the unfiltered list.
		if (!TextUtils.isEmpty(serchStr))
		{
			params.addBodyParameter("key", serchStr);
		}
		// Clears before the request is sent, so the list is already empty while the reply is
		// pending and stays empty if the request fails.
		if (operateData != null)
		{
			operateData.clear();
		}

		// Sends token and optional key; the reply is handled asynchronously, so this method
		// returns before any result is available.
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=userlist", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{

						System.out.println("responseInfo.result:" + responseInfo.result);
						MLog.i("AAAA", responseInfo.result);

						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							// r 0 means success and r 1 means a server error with a message in
							// err; any other value produces no callback at all.
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Each successful reply carries a replacement token that later
								// requests read from Config.token.
								Config.token = json.getString("token");
								shopList.setConn("getUserList_success");
								shopList.setUserstaus(json.getString("userstaus"));
								shopList.setRawmoney(json.getString("rawmoney"));
								shopList.setRatermoney(json.getString("ratermoney"));

								// page and pages are passed through unchanged, for example page 2
								// of pages 5, so the caller decides whether another page exists.
								shopList.setPage(json.getInt("page"));
								shopList.setPages(json.getInt("pages"));

								JSONArray jsonArray = json.getJSONArray("users");
								// Each element is re-parsed from its string form into its own
								// JSONObject; a row missing id, level, money or name throws and
								// ends in getUserList_catch, with the rows before it already
								// added.
								for (int i = 0; i < jsonArray.length(); i++)
								{
									operateInfo = new OperateInfo();
									JSONObject j = new JSONObject(jsonArray.get(i).toString());
									operateInfo.setId(j.getInt("id"));
									operateInfo.setLevel(j.getInt("level"));
									operateInfo.setMoney(j.getString("money"));
									operateInfo.setName(j.getString("name"));
									// mobile is optional per row; rows without it keep the
									// OperateInfo default phone.
									if (j.has("mobile"))
									{
										operateInfo.setPhone(j.getString("mobile"));
									}
									operateData.add(operateInfo);
								}
								shopList.setOperateData(operateData);

								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								// Shows the server message first, then reports getUserList_error
								// on the same shopList whose list was already cleared.
								com.aldera.platform.util.T.s(context, err + "");
								shopList.setConn("getUserList_error");
								OnMessageResponse(shopList);
							}

						} catch (JSONException e)
						{

							// Any missing field, including token or userstaus, lands here, so a
							// reply with r 0 can still report getUserList_catch.
							shopList.setConn("getUserList_catch");
							OnMessageResponse(shopList);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						S.o(":" + msg);
						// Network failures from every method report the same conn_error tag, so
						// the receiver cannot tell which call failed from the tag alone.
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 再次获得下级用户接口
	 * 
	 */
	public void againGetUserList(final IBusinessResponseListener<ShopList> responseListener, String token)
	{
		// Same endpoint and parsing as getUserList but without a search key; the result goes to
		// the supplied listener rather than OnMessageResponse.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);

		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=userlist", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						System.out.println("responseInfo.result:" + responseInfo.result);

						MLog.i("AAAA", responseInfo.result);

						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{

								// Unlike getUserList, the list is cleared only after a successful
								// status, so an error reply leaves the previous rows in place.
								operateData.clear();
								Config.token = json.getString("token");
								shopList.setConn("getUserList_success");
								shopList.setUserstaus(json.getString("userstaus"));
								shopList.setRawmoney(json.getString("rawmoney"));
								shopList.setRatermoney(json.getString("ratermoney"));

								shopList.setPage(json.getInt("page"));
								shopList.setPages(json.getInt("pages"));

								JSONArray jsonArray = json.getJSONArray("users");
								for (int i = 0; i < jsonArray.length(); i++)
								{
									operateInfo = new OperateInfo();
									JSONObject j = new JSONObject(jsonArray.get(i).toString());
									operateInfo.setId(j.getInt("id"));
									operateInfo.setLevel(j.getInt("level"));
									operateInfo.setMoney(j.getString("money"));
									operateInfo.setName(j.getString("name"));
									if (j.has("mobile"))
									{
										operateInfo.setPhone(j.getString("mobile"));
									}
									operateData.add(operateInfo);
								}
								shopList.setOperateData(operateData);

								// The listener receives the same shared shopList instance that
								// OnMessageResponse callers get.
								responseListener.onBusinessResponse(shopList);

							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								shopList.setConn("getUserList_error");
								responseListener.onBusinessResponse(shopList);
							}
						} catch (JSONException e)
						{
							shopList.setConn("getUserList_catch");
							responseListener.onBusinessResponse(shopList);
						}

						// Runs after every parsed outcome, including the catch path, and passes
						// the raw reply with the context cast to Activity.
						CommUtil.isGoToLogin(responseInfo.result, (Activity) context);
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						S.o(":" + msg);
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 升级用户接口
	 * 
	 */
	public void shengJi(String token, int userid, int level)
	{
		// Upgrades one sub-user to a level; ids and level are sent as decimal strings.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("userid", userid + "");
		params.addBodyParameter("level", level + "");
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=userupgrade", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// The token is read before conn is set, so a reply without token
								// falls to shengji_catch instead of shengji_success.
								Config.token = json.getString("token");
								shopList.setConn("shengji_success");
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								shopList.setConn("shengji_error");
								com.aldera.platform.util.T.s(context, err + "");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{
							// Catches any Exception, not only JSON errors, so a failure inside
							// OnMessageResponse on the success path also leads to a second
							// shengji_catch callback.
							shopList.setConn("shengji_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{

						shopList.setConn("conn_error");
						OnMessageResponse(shopList);

					}
				});
	}

	/**
	 * 添加营业项接口
	 * 
	 */
	public void addShoping(String token, String typeid, String name, String money, String aecoration, String file)
	{

		// Uploads a new shop item with an image file; typeid, name, money and decoration are sent
		// as given, with decoration taken from the aecoration argument.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("name", name);
		params.addBodyParameter("money", money);
		// new File throws NullPointerException when file is null, so a missing path stops the call
		// before any request is sent.
		params.addBodyParameter("file", new File(file));
		params.addBodyParameter("decoration", aecoration);
		MLog.i("AAAA", "添加商品参数：" + "typeid:" + typeid + "name:" + name + "money:" + money
				+ "file:" + file);

		// The existence check only chooses which message goes to MLog.i; the request is sent
		// whether or not the file exists.
		File f = new File(file);
		if (f.exists())
		{
			MLog.i("AAAA", "exists");
		} else
		{
			MLog.i("AAAA", " no exists");
		}

		// Sends typeid, name, money, decoration and the file as one multipart body.
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=ltem", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// conn is set before the token is read, so a success reply without
								// token becomes add_shop_catch.
								shopList.setConn("add_shop_success");
								Config.token = json.getString("token");
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								shopList.setConn("add_shop_error");
								OnMessageResponse(shopList);
							}
						} catch (JSONException e)
						{

							shopList.setConn("add_shop_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						S.o(":" + msg);
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});

	}

	/**
	 * 修改营业项接口
	 * 
	 */
	public void updateShoping(String token, String shopid, String typeid, String name, String money,
			String aecoration, String file)
	{
		HttpUtils http = new HttpUtils();
		// The 40000 timeout applies only to this HttpUtils instance; the other calls keep the
		// library default.
		http.configTimeout(40000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("shopid", shopid);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("name", name);
		params.addBodyParameter("money", money);
		params.addBodyParameter("decoration", aecoration);

		// Same null rule as addShoping: a null path throws here, before the request is sent.
		params.addBodyParameter("file", new File(file));

		File f = new File(file);
		if (f.exists())
		{
			MLog.i("AAAA", "exists");
		} else
		{
			MLog.i("AAAA", " no exists");
		}

		MLog.i("AAAA", "修改参数：" + shopid + " " + typeid + " " + name + " " + money + " " + aecoration
				+ " " + file);
		// shopid identifies the item to replace; the other fields overwrite it on the server.
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=acltem", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								shopList.setConn("update_shop_success");
								Config.token = json.getString("token");
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								shopList.setConn("update_shop_error");
								OnMessageResponse(shopList);
							}
						} catch (JSONException e)
						{
							shopList.setConn("update_shop_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						S.o(":" + msg);
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 删除营业项接口
	 * 
	 */
	public void deleteShoping(String token, int ShopId)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		// The integer id is sent as a decimal string, for example 12 becomes "12".
		params.addBodyParameter("shopid", ShopId + "");
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=exltem", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// On success only the tag and Config.token change; the local data
								// list is not updated, so callers refetch with getShopInfo.
								shopList.setConn("delete_shop_success");
								Config.token = json.getString("token");
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								shopList.setConn("delete_shop_error");
								OnMessageResponse(shopList);
							}
						} catch (JSONException e)
						{

							shopList.setConn("delete_shop_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						S.o(":" + msg);
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 获取营业项
	 * 
	 */
	public void getShopInfo(String token)
	{

		// Fetches the full item list; the reply's list array replaces the contents of data.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=agltem", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Clearing happens only after r 0 is read, so an error reply keeps
								// the previous items.
								if (data != null)
								{
									data.clear();
								}

								JSONArray jsonArray = json.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++)
								{

									// Every field including pic is required; one incomplete row
									// sends the whole call to getShopInfo_catch with data partly
									// refilled.
									JSONObject js = new JSONObject(jsonArray.get(i).toString());
									ShopInfo shopInfo = new ShopInfo();
									shopInfo.setShopid(js.getInt("shopid"));
									shopInfo.setTypeid(js.getInt("typeid"));
									shopInfo.setName(js.getString("name"));
									shopInfo.setMoney(js.getString("money"));
									shopInfo.setDecoration(js.getString("decoration"));
									shopInfo.setTime(js.getString("time"));
									shopInfo.setPic(js.getString("pic"));
									data.add(shopInfo);
								}

								// Read after the rows, so the token is not updated when a row
								// fails to parse.
								Config.token = json.getString("token");
								shopList.setConn("getShopInfo_success");
								shopList.setData(data);
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								shopList.setConn("getShopInfo_error");
								com.aldera.platform.util.T.s(context, err + "");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{

							shopList.setConn("getShopInfo_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 获取营业项图片
	 * 
	 */
	public void getShopingImg(String token, int Shopid)
	{
		// Posts to a separate image endpoint rather than a method parameter on the main URL.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("shopid", Shopid + "");
		MLog.i("AAAA", "Shopid:" + Shopid);
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/image.php", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// The bytes are the whole JSON reply text in the platform default
								// charset, not decoded image data.
								byte[] b = responseInfo.result.getBytes();
								shopList.setConn("getShopingImg_success");
								// Stored on the shared shopList, where they stay until the next
								// successful image call overwrites them.
								shopList.setB(b);
								MLog.i("AAAA", responseInfo.result);
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								shopList.setConn("getShopingImg_error");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{
							shopList.setConn("getShopingImg_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						MLog.i("AAAA", msg);
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 添加营业类型
	 * 
	 */
	public void addShopType(String token, String name)
	{
		// Creates a category by name; the reply's token is not copied into Config.token.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("name", name);
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=category", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								shopList.setConn("add_shop_type_success");
								// Attaches the item list as it stands, without refetching
								// categories; callers needing the new category call getShopType.
								shopList.setData(data);
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								shopList.setConn("add_shop_type_error");
								com.aldera.platform.util.T.s(context, err + "");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{
							shopList.setConn("add_shop_type_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{

						shopList.setConn("conn_error");
						OnMessageResponse(shopList);

					}
				});
	}

	/**
	 * 获取营业类型
	 * 
	 */
	public void getShopType(String token)
	{
		// Fetches the categories into shopTypeData and attaches them to shopList.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=gacategory", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							// r is read as a string, so both a numeric 0 and the string "0" pass
							// the check through Android's coercing getString.
							String r = json.getString("r");
							String err = json.getString("err");
							// Unlike the other handlers, any value other than "0" counts as an
							// error here, including an unexpected status.
							if ("0".equals(r))
							{
								shopList.setConn("get_shop_type_success");
								// conn is already set to success before the rows are parsed, and
								// it is replaced by get_shop_type_catch if a row fails.
								shopTypeData.clear();

								JSONArray js = json.getJSONArray("list");
								for (int i = 0; i < js.length(); i++)
								{
									ShopType shopType = new ShopType();
									JSONObject j = new JSONObject(js.get(i).toString());

									// typeid is kept as a string here, while getShopInfo reads it
									// as an int.
									shopType.setTypeid(j.getString("typeid"));
									shopType.setName(j.getString("name"));
									shopType.setStaus(j.getString("staus"));
									shopTypeData.add(shopType);
								}
								shopList.setShopTypeData(shopTypeData);

								OnMessageResponse(shopList);

							} else
							{
								// Shows err even when the server omits a message, because a
								// missing err has already thrown into the catch branch.
								shopList.setConn("get_shop_type_error");
								com.aldera.platform.util.T.s(context, err + "");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{
							shopList.setConn("get_shop_type_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});
	}

	/**
	 * 修改营业类型
	 * 
	 */
	public void updateShopType(String token, String typeid, String typeName)
	{
		// Renames a category; the new name goes in a field named typeName, not name as in
		// addShopType.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("typeName", typeName);
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=cacategory", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", "updateShopType:" + responseInfo.result + "<<<");

						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Reports only the tag; shopTypeData is not changed, so the
								// displayed names stay stale until getShopType runs.
								shopList.setConn("update_shop_type_success");
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								shopList.setConn("update_shop_type_error");
								com.aldera.platform.util.T.s(context, err + "");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{
							shopList.setConn("update_shop_type_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});

	}

	/**
	 * 删除营业类型
	 * 
	 */

	public void deleteShopType(String token, String typeid)
	{
		// Deletes a category by id and reports only the tag; no local list is changed.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("typeid", typeid);
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=excategory", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Config.token is not updated by this handler.
								shopList.setConn("delete_shop_type_success");
								OnMessageResponse(shopList);

							} else if (r == 1)
							{
								shopList.setConn("delete_shop_type_error");
								com.aldera.platform.util.T.s(context, err + "");
								OnMessageResponse(shopList);
							}
						} catch (Exception e)
						{
							shopList.setConn("delete_shop_type_catch");
							OnMessageResponse(shopList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						shopList.setConn("conn_error");
						OnMessageResponse(shopList);
					}
				});

	}

	/**
	 * 钥匙列表
	 * 
	 */
	public void keyList(String token, int staus)
	{
		// Fetches key requests filtered by staus, sent as a decimal string; the reply goes out on
		// keyList, not shopList.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		// staus also decides later whether total is read from the reply.
		params.addBodyParameter("staus", staus + "");
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?action=video&method=video_keys_list",
				params, new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Cleared only after r 0, so an error reply leaves the previous
								// keys attached to keyList.
								if (keyEntityList != null)
								{
									keyEntityList.clear();
								}
								Config.token = json.getString("token");
								JSONArray js = json.getJSONArray("list");
								for (int i = 0; i < js.length(); i++)
								{
									JSONObject j = new JSONObject(js.get(i).toString());
									KeyListEntity key = new KeyListEntity();
									// Rows may name the id keyid or id; when both are present, id
									// is applied last and wins.
									if (j.has("keyid"))
									{
										key.setId(j.getInt("keyid"));
									}
									// If neither key is present the entity keeps its default id.
									if (j.has("id"))
									{
										key.setId(j.getInt("id"));
									}
									key.setMobile(j.getString("mobile"));
									key.setName(j.getString("name"));
									// usetime and time fill the same field; time wins when both
									// appear.
									if (j.has("usetime"))
									{
										key.setTime(j.getString("usetime"));
									}
									// mobile and name above are required, so a row missing either
									// ends the call in keylist_catch.
									if (j.has("time"))
									{
										key.setTime(j.getString("time"));
									}

									if (j.has("pic"))
									{
										key.setPic(j.getString("pic"));
									}

									// video_url is optional and goes to setVidao_url as named.
									if (j.has("video_url"))
									{
										key.setVidao_url(j.getString("video_url"));
									}
									keyEntityList.add(key);
								}

								// Only the staus 1 listing carries total; for other staus values
								// keyList keeps the total from an earlier call.
								if (staus == 1)
								{
									keyList.setTotal(json.getInt("total"));
								}
								// The same keyEntityList instance is attached each time, so a
								// holder of the old reference sees the refilled rows.
								keyList.setData(keyEntityList);
								keyList.setConn("keylist_success");
								OnMessageResponse(keyList);

							} else if (r == 1)
							{

								com.aldera.platform.util.T.s(context, err + "");
								keyList.setConn("keylist_error");
								OnMessageResponse(keyList);
							}

						} catch (Exception e)
						{
							keyList.setConn("keylist_catch");
							OnMessageResponse(keyList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						keyList.setConn("conn_error");
						OnMessageResponse(keyList);

					}
				});
	}

	/**
	 * 钥匙确认
	 * 
	 */
	public void keyAllow(final IBusinessResponseListener keyAllowListener, String token, int keyid)
	{
		// The listener is a raw IBusinessResponseListener and receives plain String tags instead
		// of a carrier object.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("keyid", keyid + "");
		MLog.i("AAAA", keyid + "");

		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?action=video&method=video_keys_allow",
				params, new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Success sends only the tag; no list is refreshed, so callers
								// reload with keyList to see the change.
								keyAllowListener.onBusinessResponse("keyAllow_success");
							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								keyAllowListener.onBusinessResponse("keyAllow_error");
							}
						} catch (Exception e)
						{
							keyAllowListener.onBusinessResponse("keyAllow_catch");
						}

						// Runs after every parsed outcome, so context must be an Activity or the
						// cast throws ClassCastException.
						CommUtil.isGoToLogin(responseInfo.result, (Activity) context);
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						keyAllowListener.onBusinessResponse("conn_error");

					}
				});
	}

	/**
	 * 钥匙拒绝
	 * 
	 */
	public void keyDeny(final IBusinessResponseListener keyDenyListener, String token, int keyid)
	{
		// Mirrors keyAllow, but posts to the keydeny method on the main URL rather than the video
		// action.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("keyid", keyid + "");
		// keyid is sent as a decimal string along with the token.
		http.send(HttpRequest.HttpMethod.POST, "https://api.platform.example/v2/?method=keydeny", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						MLog.i("AAAA", responseInfo.result + "<<<");
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							int r = json.getInt("r");
							String err = json.getString("err");
							if (r == 0)
							{
								// Tags use the lowercase keydeny prefix, unlike the keyAllow
								// prefix, so receivers must match each one exactly.
								keyDenyListener.onBusinessResponse("keydeny_success");

							} else if (r == 1)
							{
								com.aldera.platform.util.T.s(context, err + "");
								keyDenyListener.onBusinessResponse("keydeny_error");
							}
						} catch (Exception e)
						{
							keyDenyListener.onBusinessResponse("keydeny_catch");
						}

						// Same Activity requirement as keyAllow; the raw reply is passed whatever
						// the parse result.
						CommUtil.isGoToLogin(responseInfo.result, (Activity) context);
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						// Only the listener is notified on failure; neither shared carrier is
						// changed.
						keyDenyListener.onBusinessResponse("conn_error");
					}
				});
	}

}
