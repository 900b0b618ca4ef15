/*
 * Lists key records for category 3 and lets the user review each one by playing its video,
 * approving it or denying it. initialize registers the screen in ActivityManager, binds an adapter
 * over data and requests keyList with the token and 3 under a progress dialog; onBusinessResponse
 * fills data from the reply. A row's button records its index in currPos and opens showDilog. That
 * dialog's approve and deny buttons send keyAllow or keyDeny with the entry id, and the replies go
 * to keyAllowListener or keyDenyListener. Both listeners re-request the list on success; an
 * approval first removes the row at currPos locally.
 */
package com.aldera.platform.ui.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.ViewUtil;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.KeyList;
import com.aldera.platform.entity.KeyListEntity;
import com.aldera.platform.model.SecurityModel;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.util.CommUtil;

import java.util.ArrayList;

@ActivityFeature(layout = R.layout.activity_security_manager)
public class SecurityManagerActivity extends MBaseActivity implements IBusinessResponseListener<KeyList> {

    private boolean IsOkFirst = true;
    /**
     * Holds the review dialog most recently opened, so its button handlers can dismiss it. Each
     * showDilog call replaces it.
     */
    private AlertDialog alertDialog;

    @OnClick(R.id.basetitle_back)
    public void onBack(View view) {
        animFinish();
    }

    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.security_not_use_txt)
    private TextView notUseTxt;
    @ViewInject(R.id.security_not_check_txt)
    private TextView notCheckTxt;
    @ViewInject(R.id.security_used_txt)
    private TextView usedTxt;

    private SecurityModel securityModel;
    private ShopModel shopModel;
    private ProgressDialog dialog;
    private LayoutInflater inflater;
    private SecurityAdapter adapter;

    private Dialog dialog2;

    /**
     * Shared by the adapter, onBusinessResponse and keyAllowListener. Each successful list reply
     * replaces it as a whole.
     */
    private ArrayList<KeyListEntity> data;

    @Override
    public void onRelease() {

    }

    @Override
    public void onKeydown() {
        animFinish();
    }

    @Override
    public void initialize() {
        ActivityManager.getInstance().add(SecurityManagerActivity.this);

        MLog.i("AAAA", "进入秘钥管理");
        inflater = LayoutInflater.from(context);
        adapter = new SecurityAdapter();
        listView.setAdapter(adapter);

        securityModel = new SecurityModel(context);
        securityModel.fetchData();
        shopModel = new ShopModel(this);
        shopModel.addBusinessResponseListener(this);

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载数据，请稍后...");
        dialog.show();
        // Category 3 is sent here, and the same value is used for every re-fetch in this file.
        shopModel.keyList(Config.token, 3);
    }

    @OnClick(R.id.security_noAudit_manager)
    public void onclick1(View v) {
        Intent intent = new Intent(this, SecurityManager2Activity.class);
        startActivity(intent);
        animFinish();
    }

    @OnClick(R.id.security_noget_manager)
    public void onclick2(View v) {
        Intent intent = new Intent(this, SecurityManager3Activity.class);
        startActivity(intent);
        animFinish();
    }

    @OnClick(R.id.security_buy_pwd)
    public void security_buy_pwd(View v) {
        Intent intent = new Intent(this, SecurityMannager4Activity.class);
        animStart(intent);
        animFinish();
    }

    @Override
    public void onBusinessResponse(KeyList result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result != null) {
            if (result.getConn().equals("conn_error")) {
                T.s(context, "访问错误,请稍后重试");
            } else if ("keylist_success".equals(result.getConn())) {
                // Unlike SecurityManager2Activity, the refresh runs even when the list is null;
                // getCount then reports 0 and the list empties.
                data = result.getData();
                adapter.notifyDataSetChanged();
            } else {
                MLog.i("AAAA", result.getConn());
            }
        }
    }

    class SecurityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // info is final so the click listener below can capture the entry this row shows.
            final KeyListEntity info = data.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_security_1, null);
                ViewUtil.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameTxt.setText("姓名：" + info.getName());
            holder.phoneTxt.setText("电话：" + info.getMobile());
            holder.timeTxt.setText("时间：" + info.getTime());
            // The position is also kept in the button's tag, but the click handler uses the
            // captured position instead.
            holder.btnTxt.setTag(position);
            // A fresh listener is attached every time a row is bound, so a recycled row's button
            // always acts on the entry it currently shows.
            holder.btnTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e("SecurityVideo", "视频地址" + info.getVidao_url());
                    // Records which row opened the dialog; keyAllowListener later removes this
                    // index after a successful approval.
                    currPos = position;
                    showDilog(info);
                }
            });

            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.security_name)
            TextView nameTxt;
            @ViewInject(R.id.security_phone)
            TextView phoneTxt;
            @ViewInject(R.id.security_time)
            TextView timeTxt;
            @ViewInject(R.id.item_security_btn_txt)
            TextView btnTxt;
        }
    }

    public void showDilog(KeyListEntity info) {
        final String url = info.getVidao_url();
        alertDialog = new AlertDialog.Builder(SecurityManagerActivity.this).create();
        // The dialog is shown before its window content is set, and the buttons are then found in
        // that layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_security_shenghe);

        // The size is 8/9 of the screen width by half the height, using integer division. A
        // 1080x1920 screen gives 960x960.
        window.setLayout(CommUtil.getScreenWidth(SecurityManagerActivity.this) * 8 / 9, CommUtil
                .getScreenHeight(SecurityManagerActivity.this) * 3 / 6);

        Button bt_vidao_shenhe = (Button) window.findViewById(R.id.bt_play_vidao);
        Button bt_vidao_yes = (Button) window.findViewById(R.id.bt_shenhe_yes);
        Button bt_vidao_no = (Button) window.findViewById(R.id.bt_shenghe_no);

        bt_vidao_shenhe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty or null video URL shows the toast "视频地址未返回" (video address not
                // returned) and closes the dialog without starting anything.
                if (!TextUtils.isEmpty(info.getVidao_url())) {
                    // The MIME type comes from the URL's file extension, so ".mp4" maps to
                    // "video/mp4". An unknown extension gives null, and the intent carries only
                    // the URI. If no app can handle it, startActivity throws
                    // ActivityNotFoundException.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(url), mimeType); // 打开文件
                    startActivity(mediaIntent);
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(SecurityManagerActivity.this, "视频地址未返回", Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                }
            }
        });
        bt_vidao_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The shared progress dialog is shown again here and dismissed by whichever
                // listener gets the reply.
                dialog.show();
                // This reply goes to keyAllowListener, not to the activity's onBusinessResponse.
                shopModel.keyAllow(keyAllowListener, Config.token, info.getId());
                alertDialog.dismiss();
            }
        });
        bt_vidao_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.show();
                // A deny reply goes to keyDenyListener.
                shopModel.keyDeny(keyDenyListener, Config.token, info.getId());
                alertDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1200 reloads the list; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1200) {
            shopModel.keyList(Config.token, 3);
        }
    }

    /**
     * 批准成功delegate
     */
    public IBusinessResponseListener<String> keyAllowListener = new IBusinessResponseListener<String>() {

        @Override
        public void onBusinessResponse(String result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (result != null) {
                if (result.equals("conn_error")) {
                    T.s(context, "访问错误,请稍后重试");
                } else if ("keyAllow_success".equals(result)) {
                    T.s(context, "成功！");
                    // currPos is the index recorded when the dialog opened. data.remove(int)
                    // throws IndexOutOfBoundsException if currPos is not below the list's current
                    // size.
                    if (data != null && data.size() > 0) {
                        data.remove(currPos);
                        adapter.notifyDataSetChanged();
                    }

                    // The re-fetch then replaces the locally trimmed list with the server's
                    // version.
                    shopModel.keyList(Config.token, 3);
                } else {
                    MLog.i("AAAA", result);
                }
            }
        }

    };
    /**
     * Starts at 0 and is overwritten each time a row's review button is tapped.
     */
    int currPos = 0;

    /**
     * 拒绝成功delegate
     */
    public IBusinessResponseListener<String> keyDenyListener = new IBusinessResponseListener<String>() {

        @Override
        public void onBusinessResponse(String result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (result != null) {
                if (result.equals("conn_error")) {
                    T.s(context, "访问错误,请稍后重试");
                } else if ("keydeny_success".equals(result) || "keydeny_success".equals(result)) {
                    T.s(context, "成功！");
                    shopModel.keyList(Config.token, 3);
                } else {
                    MLog.i("AAAA", result);
                }
            }
        }

    };
}
