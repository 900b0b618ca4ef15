/*
 * Runs the phone top-up screen, where the user enters or picks a phone number, chooses one of six
 * fixed amounts and a payment gateway, then submits a recharge. At startup the gateway list is
 * loaded from the server, and a gateway flagged as default is preselected. Choosing an amount
 * sends a check request that returns the sale price. Confirming checks the gateway balance, shows
 * a summary dialog and posts the recharge, which on success opens PhoneChargeSucc. The dialogs and
 * callbacks share whichGate, whichChongZhi, paygateid and Config.token, and submission reads them
 * at the moment it runs.
 */
package com.aldera.platform.ui.phonecharge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.GateMEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.HardwareUtil;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.util.ValidateUtil;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterListViewDialog;
import com.util.CommUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.phonecharge)
public class PhoneChargeActivity extends MBaseActivity {

    /**
     * One progress dialog shared by all three requests: each request shows it and each callback
     * dismisses it, so when requests overlap the first reply hides it for both.
     */
    private ProgressDialog pd;

    /**
     * Stays null until the first successful gateway response. It is replaced by a new list before
     * parsing, so a JSON error partway through leaves only the entries read before the error.
     */
    private ArrayList<GateMEntry> gateList;

    /**
     * Sale price from the last successful phone check. It is only shown in phonechage_sxf and is
     * not sent with the recharge.
     */
    private String price;
    
    @ViewInject(R.id.collection_rate_txt)
    TextView collection_rate_txt;

    @ViewInject(R.id.phonecharge_phone)
    TextView phonecharge_phone;
    @ViewInject(R.id.phonechage_czmoney)
    TextView phonechage_czmoney;

    @ViewInject(R.id.phonechage_sxf)
    TextView phonechage_sxf;
    @ViewInject(R.id.phone_charge_money)
    TextView phone_charge_money;

    /**
     * Null until a gateway is chosen in the dialog or preselected as default; phone_charge_sure
     * refuses to continue while it is empty.
     */
    private String paygateid;

    private RateAdapter adapter;

    private ChongZhiAdapter chongzhiAdapter;

    private LayoutInflater inflater;

    /**
     * Raw amounts sent to the server as "pervalue". This array and chongZhiEStrY are read with the
     * same index (whichChongZhi or a list position), so both must keep the same length and order.
     */
    private String[] chongZhiEStr = {"20", "50", "100", "200", "300", "500"};
    private String[] chongZhiEStrY = {"20元", "50元", "100元", "200元", "300元", "500元"};

    /**
     * dialog lists gateways and dialogChongZhi lists amounts. Both are created in initialize, so
     * the click handlers that show them depend on initialize having run first.
     */
    private MasterListViewDialog dialog, dialogChongZhi;

    @Override
    public void onRelease() {

    }

    @Override
    public void onKeydown() {

    }

    @OnClick(R.id.m_title_left_btn)
    public void m_title_left_btn(View v) {
        this.animFinish();
    }

    /**
     * The view that shows the sale price also opens the amount picker.
     */
    @OnClick(R.id.phonechage_sxf)
    public void phonechage_sxf(View v) {
        dialogChongZhi.show();
    }

    /**
     * Opens the system contact picker; request code 100 is the only code handled in
     * onActivityResult.
     */
    @OnClick(R.id.phonecharge_tongxunl)
    public void phonecharge_tongxunl(View v) {
        Intent i = new Intent();
        i.setAction("android.intent.action.PICK");
        i.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(i, 100);
    }

    /**
     * Checks run in this order: phone present, phone format, gateway chosen, then gateway balance
     * against the amount. Each failure shows a toast and sends nothing.
     */
    @OnClick(R.id.phone_charge_sure)
    public void phone_charge_sure(View v) {
        final String mphone = phonecharge_phone.getText().toString();
        if (TextUtils.isEmpty(mphone)) {
            T.s(this, "请输入手机号");
        } else {
            if (!ValidateUtil.validatePhone(mphone)) {
                T.s(this, "请输入正确的手机号");
            } else {

                if (TextUtils.isEmpty(paygateid)) {
                    T.s(this, "请先选择通道");
                    return;
                }

                // whichGate and paygateid are set together, both by the gateway dialog and by the
                // default-gateway loop, so whichGate indexes the same entry whose id is in
                // paygateid.
                String yuEMoney = gateList.get(whichGate).getMoney();
                String gateName = gateList.get(whichGate).getName();
                String money = chongZhiEStr[whichChongZhi];

                // Both values are strings from the server or the amount array and are compared as
                // floats. For example, a balance of "30.5" against an amount of "50" stops with
                // the insufficient-balance toast. A balance that does not parse ends up in the
                // catch block instead.
                try {
                    float yue = Float.parseFloat(yuEMoney);
                    float mo = Float.parseFloat(money);

                    if (yue < mo) {
                        T.s(this, "通道余额不足");
                        return;
                    }
                } catch (Exception ex) {
                    T.s(this, "余额异常");
                    return;
                }
                MasterDialog dialog = new MasterDialog.Builder(context).setTitle("请设置充值信息")
                        .setMessage("充值金额" + money+"\n付款通道" + gateName + "\n充值手机" + mphone)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // whichChongZhi is read again when the button is pressed, not
                                // captured when the dialog is built. It still equals the displayed
                                // amount, because the amount dialog cannot be opened while this
                                // dialog is showing.
                                sureBt(mphone, chongZhiEStr[whichChongZhi], paygateid);
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();
            }
        }

    }

    @Override
    public void initialize() {
        // Registers the screen with the app's ActivityManager before building the dialogs and
        // views that the handlers use.
        ActivityManager.getInstance().add(PhoneChargeActivity.this);
        inflater = LayoutInflater.from(this);
        adapter = new RateAdapter();
        this.chongzhiAdapter = new ChongZhiAdapter();
        dialog = new MasterListViewDialog.Builder(context).setTitle("请选择通道").setNegativeButton("取消", null)
                .setListAdapter(adapter).setOnItemClickListener(onitem).create();
        this.dialogChongZhi = new MasterListViewDialog.Builder(context).setTitle("请选择充值金额")
                .setNegativeButton("取消", null).setListAdapter(chongzhiAdapter)
                .setOnItemClickListener(this.onitemChongZhi).create();

        // Created already showing. getGateData calls show on it again, and the gateway callback
        // dismisses it.
        pd = ProgressDialog.show(context, "提示您", "正在获取数据...", false);
        getGateData();
        
        // When a phone number is stored, it is filled in and priced immediately with the default
        // amount, index 0, which is "20".
        String phone = PrefUtil.getPhone(this);
        if (!TextUtils.isEmpty(phone)) {
            phonecharge_phone.setText(phone);
            this.getPhoneE(phone, chongZhiEStr[whichChongZhi]);
        }
        
        phonechage_czmoney.setText(chongZhiEStrY[whichChongZhi]);

    }

    @OnClick(R.id.collection_rate)
    public void chooseRate(View view) {
        // The gateway dialog opens only after the list has loaded with at least one entry, so a
        // failed load leaves this tap with no effect.
        if (gateList != null && gateList.size() > 0)
            dialog.show();
    }

    /**
     * Handles a gateway pick by storing its index and id and showing its name and balance, in the
     * same way as the default selection in getGateData.
     */
    AdapterView.OnItemClickListener onitem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            whichGate = arg2;
            collection_rate_txt.setText(gateList.get(arg2).getName());
            phone_charge_money.setText(gateList.get(arg2).getMoney()+"元");
            paygateid = gateList.get(arg2).getPaygateid();
            dialog.dismiss();
            System.out.println("====arg2=" + arg2);
            System.out.println("====whichGate=" + whichGate);
        }
    };

    /**
     * Index into gateList of the chosen gateway. It defaults to 0 even when no gateway is chosen,
     * but paygateid stays empty in that case, which blocks submission.
     */
    int whichGate = 0;

    /**
     * Feeds the gateway dialog from gateList. It reads the field on every call, so a new list
     * appears after notifyDataSetChanged.
     */
    class RateAdapter extends BaseAdapter {
        public RateAdapter() {
        }

        @Override
        public int getCount() {
            return gateList == null ? 0 : gateList.size();
        }

        @Override
        public GateMEntry getItem(int position) {
            return gateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its cached TextView when the list recycles one. Each row
            // shows the gateway name followed by its balance.
            GateMEntry bankEntity = gateList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);
                holder.txt = (TextView) convertView.findViewById(R.id.item_city_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt.setText(bankEntity.getName() + " 余额 " + bankEntity.getMoney());
            return convertView;
        }

        class ViewHolder {
            TextView txt;
        }
    }

    /**
     * Fetches the payment gateways with the current token, a client flag of "0" and the app
     * version name, then fills gateList and preselects the default gateway.
     */
    private void getGateData() {
        pd.show();
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("token", Config.token);
        params.put("client", "0");
        params.put("version", HardwareUtil.getVersionName(context));

        fh.post(Const.URL_CREDIT_GIVE_GATE, params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                T.s(PhoneChargeActivity.this, "网络异常,请稍后再试!");
                pd.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                pd.dismiss();
                // When CommUtil.isGoToLogin returns true the response is not parsed at all, and
                // gateList keeps its previous value.
                boolean sentToLogin = CommUtil.isGoToLogin((String) t, PhoneChargeActivity.this);
                if (!sentToLogin) {
                    System.out.println("getgate");
                    gateList = new ArrayList<GateMEntry>();
                    try {
                        JSONObject jo = new JSONObject((String) t);
                        String r = jo.getString("r");
                        String err = jo.getString("err");
                        String token = jo.getString("token");
                        // An "r" value of "0" means success. Any other value shows the server's
                        // "err" text, and the list stays empty.
                        if ("0".equals(r)) {
                            // A new token is kept only when it is non-empty here, unlike the other
                            // two callbacks, which store it unconditionally.
                            if (!TextUtils.isEmpty(token)) {
                                Config.token = token;
                            }
                            JSONArray list = jo.getJSONArray("paygate");
                            // Every listed key must be present in each entry, because getString
                            // throws on a missing key and that aborts the rest of the list.
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject joo = list.getJSONObject(i);
                                String paygateid = joo.getString("paygateid");
                                String name = joo.getString("name");
                                String rate = joo.getString("rate");
                                String cleaning = joo.getString("cleaning");
                                String limit = joo.getString("limit");
                                String speed = joo.getString("speed");
                                String money = joo.getString("money");
                                String pargam = joo.getString("pargam");
                                String def = joo.getString("def");
                                String paylimit = joo.getString("paylimit");
                                String daylimit = joo.getString("daylimit");
                                String paygate_credit = joo.getString("paygate_credit");
                                String paygate_credit_type = joo.getString("paygate_credit_type");

                                GateMEntry e = new GateMEntry();
                                e.setCleaning(cleaning);
                                e.setDaylimit(daylimit);
                                e.setDef(def);
                                e.setLimit(limit);
                                e.setMoney(money);
                                e.setName(name);
                                e.setPargam(pargam);
                                e.setPaygate_credit(paygate_credit);
                                e.setPaygate_credit_type(paygate_credit_type);
                                e.setPaygateid(paygateid);
                                e.setPaylimit(paylimit);
                                e.setRate(rate);
                                e.setSpeed(speed);
                                gateList.add(e);
                            }
                            // The loop does not break, so the last entry with def "1" wins. With
                            // defs "1","0","1", index 2 is selected. If no entry has def "1",
                            // nothing is preselected and the user must choose a gateway.
                            if (gateList.size() > 0) {
                                for (int i = 0; i < gateList.size(); i++) {
                                    if ("1".equals(gateList.get(i).getDef())) {

                                        collection_rate_txt.setText(gateList.get(i).getName());
                                        phone_charge_money.setText(gateList.get(i).getMoney()+"元");

                                        paygateid = gateList.get(i).getPaygateid();
                                        whichGate = i;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            T.s(PhoneChargeActivity.this, err);
                        }

                    } catch (Exception e) {
                        Toast.makeText(PhoneChargeActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * 检测充值，得电话号
     */
    private void getPhoneE(String mphone, String money) {
        pd.show();
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // Sends the phone and the raw amount; the reply supplies a refreshed token, the phone as
        // the server formats it, and the price.
        params.put("token", Config.token);
        params.put("phone", mphone);
        params.put("pervalue", money);

        fh.post(Const.URL_PHONE_CHARGE_TELCHECK, params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                T.s(PhoneChargeActivity.this, "网络异常,请稍后再试!");
                pd.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                pd.dismiss();
                try {
                    boolean sentToLogin = CommUtil.isGoToLogin((String) t, PhoneChargeActivity.this);
                    if (!sentToLogin) {
                        JSONObject jo = new JSONObject((String) t);
                        String r = jo.getString("r");
                        String err = jo.getString("err");
                        if ("0".equals(r)) {
                            String token = jo.getString("token");
                            // The token is overwritten even when the reply's token is empty.
                            Config.token = token;
                            String phone = jo.getString("phone");
                            price = jo.getString("price");

                            // Replaces what the user typed with the phone number the server
                            // returned.
                            phonecharge_phone.setText(phone);
                            // Puts the price into the same view whose click opens the amount
                            // picker.
                            phonechage_sxf.setText("售价" + price);

                        }

                        else {
                            T.s(PhoneChargeActivity.this, err);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(PhoneChargeActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Guards against a second recharge request while one is in flight. Both callbacks set it back
     * to true.
     */
    boolean canSubmit = true;

    /**
     * Posts the actual recharge with the phone, raw amount and gateway id. A second call while one
     * is pending is dropped silently because canSubmit is false.
     */
    private void sureBt(String mphone, String money, String paygateid) {
        if (canSubmit) {
            canSubmit = false;
            pd.show();
            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();
            params.put("token", Config.token);
            params.put("phone", mphone);
            params.put("pervalue", money);
            params.put("paygateid", paygateid);

            fh.post(Const.URL_PHONE_CHARGE_RECHARGE, params, new AjaxCallBack<Object>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    T.s(PhoneChargeActivity.this, "网络异常,请稍后再试!");
                    pd.dismiss();
                    canSubmit = true;
                }

                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);

                    pd.dismiss();
                    // Unlocked before parsing, so a parse error or a login redirect still allows
                    // another attempt.
                    canSubmit = true;
                    try {
                        boolean sentToLogin = CommUtil.isGoToLogin((String) t, PhoneChargeActivity.this);
                        if (!sentToLogin) {
                            JSONObject jo = new JSONObject((String) t);
                            String r = jo.getString("r");
                            String err = jo.getString("err");
                            if ("0".equals(r)) {
                                String token = jo.getString("token");
                                Config.token = token;
                                String no = jo.getString("no");

                                // The phone and amount label are read when the reply arrives, not
                                // when the request was sent. The success screen shows whatever the
                                // field and whichChongZhi hold at that point.
                                String phone = phonecharge_phone.getText().toString();

                                Intent i = new Intent(PhoneChargeActivity.this, PhoneChargeSucc.class);
                                i.putExtra("no", no);
                                i.putExtra("phone", phone);
                                i.putExtra("money", chongZhiEStrY[whichChongZhi]);
                                animStart(i);

                            }

                            else {
                                // A failed recharge shows the server's error text in a dialog
                                // rather than a toast, and the user stays on this screen.
                                MasterDialog dialog = new MasterDialog.Builder(PhoneChargeActivity.this)
                                        .setTitle("提示").setMessage("" + err)
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(PhoneChargeActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }

    @SuppressLint("ShowToast")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 100 is handled. Every path, including the early returns
        // for missing data, skips super.onActivityResult only when it returns early.
        switch (resultCode) {
            case RESULT_OK:
                String phoneNumber = null;// 电话号码
                switch (requestCode) {
                    case 100:// 获取手机通讯录
                        if (data == null) {
                            return;
                        }
                        Uri contactData = data.getData();
                        if (contactData == null) {
                            return;
                        } else {

                            // Reads the picked contact's row to get its id and its
                            // HAS_PHONE_NUMBER flag.
                            Cursor cursor = managedQuery(contactData, null, null, null, null);
                            if (cursor.moveToFirst()) {
                                String hasPhone = cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                // The flag arrives as the string "1" or "0" and is turned into
                                // "true" or "false" for Boolean.parseBoolean.
                                if (hasPhone.equalsIgnoreCase("1")) {
                                    hasPhone = "true";
                                } else {
                                    hasPhone = "false";
                                }
                                if (Boolean.parseBoolean(hasPhone)) {
                                    Cursor phones = getContentResolver().query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                            new String[] {id}, null);
                                    // When a contact has several numbers, each one is set as the
                                    // activity title in turn, and phoneNumber ends with the last
                                    // one.
                                    while (phones.moveToNext()) {
                                        phoneNumber = phones
                                                .getString(phones
                                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        setTitle(phoneNumber);
                                    }
                                    phones.close();
                                }

                            }
                        }
                        // A contact with no numbers leaves the field unchanged. Picking a contact
                        // only fills the field and does not request a new price.
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            phonecharge_phone.setText(phoneNumber);
                        }
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Feeds the amount dialog from the six fixed amounts, showing the labels from chongZhiEStrY
     * while getItem returns the raw values.
     */
    class ChongZhiAdapter extends BaseAdapter {
        public ChongZhiAdapter() {
        }

        @Override
        public int getCount() {
            return chongZhiEStr == null ? 0 : chongZhiEStr.length;
        }

        @Override
        public String getItem(int position) {
            return chongZhiEStr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);
                holder.txt = (TextView) convertView.findViewById(R.id.item_city_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt.setText(chongZhiEStrY[position]);
            return convertView;
        }

        class ViewHolder {
            TextView txt;
        }
    }

    /**
     * Index into both amount arrays. It starts at 0, which is 20, and changes only in
     * onitemChongZhi.
     */
    int whichChongZhi = 0;

    /**
     * Stores the chosen amount and updates its label first. A price check is then sent only when
     * the phone field holds a valid number.
     */
    AdapterView.OnItemClickListener onitemChongZhi = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            whichChongZhi = arg2;
            phonechage_czmoney.setText(chongZhiEStrY[arg2]);
            final String mphone = phonecharge_phone.getText().toString();
            if (TextUtils.isEmpty(mphone)) {
                T.s(PhoneChargeActivity.this, "请输入手机号");
            } else {
                if (!ValidateUtil.validatePhone(mphone)) {
                    T.s(PhoneChargeActivity.this, "请输入正确的手机号");
                } else {
                    PhoneChargeActivity.this.getPhoneE(mphone, chongZhiEStr[arg2]);
                }

            }

            // The dialog is dismissed on every path, including when validation fails.
            dialogChongZhi.dismiss();
        }
    };

}
