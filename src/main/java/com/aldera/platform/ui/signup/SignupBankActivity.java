/*
 * Collects a signup applicant's bank account details: province, city, bank, branch address and a
 * card number typed twice. Province and city choices come from the local database through
 * DatabaseModel and appear in a list dialog whose clicks reach this activity's onItemClick. The
 * tag field tells that method which of the two pickers is open. The bank list is fetched remotely
 * through BankModel into BankAdapter. nextStep validates the form and sends it through
 * SignupModel, and a successful reply stores the returned token in Config.token and opens
 * SignupUploadActivity. When the launching intent carries "tag" equal to "improve", initialize
 * fetches the existing bank record and prefills every field.
 */
package com.aldera.platform.ui.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.BankEntity;
import com.aldera.platform.entity.BanksInfo;
import com.aldera.platform.entity.MGateInfo;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.model.BankModel;
import com.aldera.platform.model.DatabaseModel;
import com.aldera.platform.model.SignupModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.LocalDBUtil;
import com.aldera.platform.util.S;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterListViewDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Screen behind the bank step of signup; the layout comes from the annotation and the annotated
 * fields are bound to its views.
 */
@ActivityFeature(layout = R.layout.activity_signup_bank)
public class SignupBankActivity extends MBaseActivity implements
        AdapterView.OnItemClickListener,
        IBusinessResponseListener<String> {
    @ViewInject(R.id.signup_sel_province_txt)
    private TextView selProvinceTxt;
    @ViewInject(R.id.signup_sel_city_txt)
    private TextView selCityTxt;
    @ViewInject(R.id.signup_sel_openBank_txt)
    private TextView selBankTxt;
    @ViewInject(R.id.signup_bank_address_txt)
    private EditText bankAddressEdit;
    @ViewInject(R.id.signup_bank_card_edit)
    private EditText cardEdit;
    @ViewInject(R.id.signup_bank_card_again_edit)
    private EditText againCardEdit;

    private BankModel bankModel;
    private SignupModel signupModel;
    private LayoutInflater inflater;
    private BankEntity bankEntity;

    private MasterListViewDialog provinceDialog;
    private MasterListViewDialog banksDialog;
    private ProgressDialog pd;

    private DatabaseModel dbModel = null;
    /**
     * Either "province" or "city"; chooseProvince and chooseCity set it before opening the shared
     * dialog, so onItemClick knows which field the picked row fills.
     */
    private String tag = "province";

    /**
     * Holds whichever list, provinces or cities, the dialog was last built with; onItemClick reads
     * the picked row from it, so it must match the dialog on screen.
     */
    private CityAdapter provinceAdapter;
    private BankAdapter bankAdapter;

    /**
     * Stays null until the user picks a province or the improve prefill sets it; nextStep and
     * chooseCity treat null as not yet chosen.
     */
    private String provinceInfo;
    /**
     * Null means no city chosen. It is reset to null whenever a new province is picked.
     */
    private String cityInfo;

    private String jumpTag = "";

    @Override
    public void onBusinessResponse(String result) {
        S.o(result);
    }

    @OnClick(R.id.title_back_fl)
    public void onBack(View v) {
        animFinish();
    }

    /**
     * Fills the bank dialog. The literal reply "error" marks a failed request; any other reply is
     * parsed as BanksInfo, its token replaces Config.token, and the adapter is refreshed so the
     * open dialog redraws.
     */
    private IBusinessResponseListener<String> bankListResponseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            pd.dismiss();
            if(result.equals("error")){
                T.s(context, "访问错误，请稍后重试");
            }else{
                BanksInfo bankInfo = new Gson().fromJson(result, BanksInfo.class);
                Config.token = bankInfo.getToken();
                bankAdapter.setDataList(bankInfo.getBankEntities());
                bankAdapter.notifyDataSetChanged();
            }
        }
    };

    @OnClick(R.id.signup_bank_sel_openBank_ll)
    public void chooseBank(View v) {
        // The request starts first and the dialog opens empty at once; rows appear when
        // bankListResponseListener refreshes the adapter.
        bankModel.getBankList(bankListResponseListener);
        banksDialog.show();
        pd = ProgressDialog.show(context, "提示您", "正在加载数据...", false);
    }

    /**
     * Stores the chosen entity for nextStep and copies its name into defaultBank, so BankAdapter
     * shows the marker image on that bank the next time the list is drawn.
     */
    private AdapterView.OnItemClickListener bankItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            bankEntity = bankAdapter.getItem(position);
            defaultBank = bankEntity.getName();
            selBankTxt.setText(bankEntity.getName());
            banksDialog.dismiss();
        }
    };

    /**
     * Name of the chosen bank; BankAdapter compares rows to it by name, and an empty string marks
     * no row.
     */
    private String defaultBank = "";

    /**
     * Handles the upload reply. An r value of "1" means the server refused, and its err text is
     * turned from unicode escapes into readable text and shown. Any other value saves the new
     * token and moves on to the upload screen.
     */
    private IBusinessResponseListener<String> addBankInfoResponseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            pd.dismiss();
            if(result.equals("error")){
                T.s(context, "访问错误，请稍后重试");
            }else{
                ResultInfo baseResultInfo = new Gson().fromJson(result, ResultInfo.class);
                if(baseResultInfo.getR().equals("1")){
                    T.s(context, StringUtil.unicodeToString(baseResultInfo.getErr()));
                }else{
                    Config.token = baseResultInfo.getToken();
                    Intent newIntent = new Intent(context, SignupUploadActivity.class);
                    animStart(newIntent);
                }
            }
        }
    };

    @OnClick(R.id.signup_bank_next_btn)
    public void nextStep(View v) {
        String bankAddress = bankAddressEdit.getText().toString();
        String card = cardEdit.getText().toString();
        String againCard = againCardEdit.getText().toString();

        // Checks run in order and stop at the first failure, so one message shows at a time. For
        // example, with every picker set and the cards "6222" and "6223", the first six checks
        // pass, the mismatch message appears and nothing is uploaded.
        if (provinceInfo == null) {
            T.s(context, "请选择开户省");
        } else if (cityInfo == null) {
            T.s(context, "请选择开户城市");
        } else if (bankEntity == null) {
            T.s(context, "请选择银行");
        } else if (TextUtils.isEmpty(bankAddress)) {
            T.s(context, "请输入银行地址");
        } else if (TextUtils.isEmpty(card)) {
            T.s(context, "请输入银行卡号");
        } else if (TextUtils.isEmpty(againCard)) {
            T.s(context, "请再次输入银行卡号");
        } else if (!card.equals(againCard)) {
            T.s(context, "两次输入的银行卡号不一致，请检查");
        } else {
            // Only reached when every check passes; addBankInfoResponseListener dismisses this
            // dialog when the reply arrives.
            pd = ProgressDialog.show(context, "提示您", "正在加载数据...", false);
            signupModel.uploadBankInfo(addBankInfoResponseListener,
                    card,
                    provinceInfo,
                    cityInfo,
                    bankAddress,
                    bankEntity.getId() + "");
        }
    }

    @OnClick(R.id.signup_sel_province_ll)
    public void chooseProvince(View v) {
        // Setting the tag before the dialog is built makes onItemClick store the picked row as the
        // province.
        tag = "province";
        ArrayList<String> provinceList = dbModel.getCityList(null);
        Set<String> key = Config.provinceList.keySet();
        Iterator it = key.iterator();
        while (it.hasNext()) {
            System.out.println("+++++" + it.next());
        }
        provinceAdapter = new CityAdapter(provinceList);
        // A new dialog and adapter are built on every click, with this activity as the click
        // handler shared with chooseCity.
        provinceDialog = new MasterListViewDialog.Builder(context)
                .setTitle("请选择城市")
                .setNegativeButton("取消", null)
                .setListAdapter(provinceAdapter)
                .setOnItemClickListener(this).create();
        provinceDialog.show();
    }

    @OnClick(R.id.signup_sel_city_ll)
    public void chooseCity(View v) {
        tag = "city";
        // Cities are loaded for the chosen province only, so a province must be picked first.
        if (provinceInfo == null) {
            T.s(context, "请先选择省份");
        } else {
            ArrayList<String> cityList = dbModel.getCityList(provinceInfo);
            provinceAdapter = new CityAdapter(cityList);
            provinceDialog = new MasterListViewDialog.Builder(context)
                    .setTitle("请选择城市")
                    .setNegativeButton("取消", null)
                    .setListAdapter(provinceAdapter)
                    .setOnItemClickListener(this).create();
            provinceDialog.show();
        }
    }

    /**
     * The local cityInfo holds the picked row and hides the field of the same name, so the field
     * is reached through this. Picking a province clears the stored city and resets its label, so
     * no city from another province can remain. The dialog is then dismissed and dropped, and the
     * next picker builds a fresh one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cityInfo = provinceAdapter.getItem(position);
        if (tag.equals("province")) {
            provinceInfo = cityInfo;
            selProvinceTxt.setText(cityInfo);
            selCityTxt.setText("--请选择--");
            this.cityInfo = null;
            if (provinceDialog != null && provinceDialog.isShowing()) {
                provinceDialog.dismiss();
                provinceDialog = null;
            }
        } else if (tag.equals("city")) {
            this.cityInfo = cityInfo;
            selCityTxt.setText(cityInfo);
            if (provinceDialog != null && provinceDialog.isShowing()) {
                provinceDialog.dismiss();
                provinceDialog = null;
            }
        }
    }

    @Override
    public void initialize() {
        // Registers the screen with ActivityManager so it can be handled together with the other
        // open screens.
        ActivityManager.getInstance().add(this);
        bankModel = new BankModel(context);
        signupModel = new SignupModel(context);
        // Runs before DatabaseModel is created, so its queries find the local database file.
        LocalDBUtil.copyDb2LocalIfNotExists(context);
        inflater = LayoutInflater.from(context);
        dbModel = new DatabaseModel(context);
        bankAdapter = new BankAdapter();
        // Built once and reused; bankListResponseListener refills its adapter on each open.
        banksDialog = new MasterListViewDialog.Builder(context)
                .setTitle("请选择银行")
                .setNegativeButton("取消", null)
                .setListAdapter(bankAdapter)
                .setOnItemClickListener(bankItemClickListener).create();
        jumpTag = getIntent().getStringExtra("tag");
        // getStringExtra can return null when the intent has no tag; isEmpty guards the equals
        // call.
        if(!TextUtils.isEmpty(jumpTag) && jumpTag.equals("improve")){
            pd = ProgressDialog.show(context, "提示您", "正在加载数据...", false);
            bankModel.getGateList(improveResponseListener);
        }

        // Disable copy/paste on the card number fields
        cardEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }

            // Returning false here cancels the selection action mode, so no cut, copy or paste
            // menu appears on this field.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        // Turning off long click and text selection stops the gestures that would open selection
        // handles.
        cardEdit.setLongClickable(false);
        cardEdit.setTextIsSelectable(false);

        // Same setup on the confirmation field, so the second entry must also be typed by hand.
        againCardEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        againCardEdit.setLongClickable(false);
        againCardEdit.setTextIsSelectable(false);
    }

    /**
     * Prefills the form in improve mode. An empty or "error" reply counts as a failure, and an r
     * of 1 shows the server's message. Otherwise only the first bank record is used. It fills the
     * labels, both card fields and the stored province and city, and builds a BankEntity from its
     * id and name. Because of this, nextStep's checks pass without reopening the pickers, and
     * defaultBank marks that bank in the list.
     */
    private IBusinessResponseListener<String> improveResponseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            pd.dismiss();
            if(TextUtils.isEmpty(result) || result.equals("error")){
                T.s(context, "访问错误，请稍后重试");
            }else{
                S.o(result);
                MGateInfo mGateInfo = new Gson().fromJson(result, MGateInfo.class);
                if(mGateInfo.getR() == 1){
                    T.s(context, StringUtil.unicodeToString(mGateInfo.getErr()));
                }else{
                    Config.token = mGateInfo.getToken();
                    if(mGateInfo.getBank()!=null && mGateInfo.getBank().size()>0){
                        defaultBank = mGateInfo.getBank().get(0).getBankname();
                        selBankTxt.setText(mGateInfo.getBank().get(0).getBankname());
                        bankAddressEdit.setText(mGateInfo.getBank().get(0).getAddress());
                        selCityTxt.setText(mGateInfo.getBank().get(0).getCity());
                        selProvinceTxt.setText(mGateInfo.getBank().get(0).getInce());
                        cardEdit.setText(mGateInfo.getBank().get(0).getCard());
                        againCardEdit.setText(mGateInfo.getBank().get(0).getCard());
                        cityInfo = mGateInfo.getBank().get(0).getCity();
                        provinceInfo = mGateInfo.getBank().get(0).getInce();
                        bankEntity = new BankEntity(mGateInfo.getBank().get(0).getBankid(), mGateInfo.getBank().get(0).getBankname());
                    }
                }
            }
        }
    };

    @Override
    public void onKeydown() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Backs the bank dialog. The no-argument constructor leaves the list null, and getCount
     * reports 0 until setDataList supplies data.
     */
    class BankAdapter extends BaseAdapter {
        private ArrayList<BankEntity> dataList;

        public BankAdapter() {
        }

        public BankAdapter(ArrayList<BankEntity> dataList) {
            this.dataList = dataList;
        }

        public void setDataList(ArrayList<BankEntity> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public BankEntity getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankEntity bankEntity = dataList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Shares the item_city row layout with CityAdapter; the holder is kept in the
                // view's tag so recycled rows skip findViewById.
                convertView = inflater.inflate(R.layout.item_city, null);
                holder.txt = (TextView) convertView.findViewById(R.id.item_city_txt);
                holder.img = (ImageView) convertView.findViewById(R.id.item_city_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the visibility, because a recycled row keeps its old state.
            // INVISIBLE keeps the image's space, so names stay aligned.
            if(!TextUtils.isEmpty(defaultBank) && bankEntity.getName().equals(defaultBank)){
                holder.img.setVisibility(View.VISIBLE);
            }else{
                holder.img.setVisibility(View.INVISIBLE);
            }

            holder.txt.setText(bankEntity.getName());
            return convertView;
        }

        class ViewHolder {
            TextView txt;
            ImageView img;
        }
    }

    /**
     * Backs the province and city dialogs with plain strings. It uses the same row layout as
     * BankAdapter but sets only the text.
     */
    class CityAdapter extends BaseAdapter {
        private ArrayList<String> dataList;

        public CityAdapter(ArrayList<String> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public String getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String cityInfo = dataList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);
                holder.txt = (TextView) convertView.findViewById(R.id.item_city_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt.setText(cityInfo);
            return convertView;
        }

        class ViewHolder {
            TextView txt;
        }
    }
}
