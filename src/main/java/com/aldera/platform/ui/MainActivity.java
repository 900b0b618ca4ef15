/*
 * Hosts the home screen: a title bar with a message button and a button that opens a right-side
 * sliding menu, plus a fragment container filled with HomeFragment. onCreate registers the
 * activity with ActivityManager, builds the menu and subscribes to a VersionModel. Menu clicks
 * open other screens, log out, or start a version check; the check's JSON reply comes back through
 * onBusinessResponse, which updates Config.token and either reports the outcome or opens
 * VersionActivity. Config.loginInfo decides the title and whether the profile item appears, and
 * logout clears it.
 */
package com.aldera.platform.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.entity.MGateInfo;
import com.aldera.platform.fragment.HomeFragment;
import com.aldera.platform.model.VersionModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseFragmentActivity;
import com.aldera.platform.ui.help.AboutWeActivity;
import com.aldera.platform.ui.help.GeRenZhongXinActivity;
import com.aldera.platform.ui.help.HelpListActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.msg.MsgActivity;
import com.aldera.platform.util.MCountDownTimer;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterTitleView;
import com.aldera.platform.widget.ResideMenu;
import com.aldera.platform.widget.ResideMenuItem;
import com.tencent.stat.StatService;

public class MainActivity extends MBaseFragmentActivity implements
        View.OnClickListener,
        IBusinessResponseListener<String> {

    private Context context;

    private MasterTitleView titleView;

    /**
     * Set to this in onCreate; used for the version model and for toasts.
     */
    private MainActivity mContext;
    private ResideMenu resideMenu;
    private ResideMenuItem itemHome;
    private ResideMenuItem itemProfile;
    private ResideMenuItem itemTest;
    private ResideMenuItem itemHelp;
    private ResideMenuItem itemAbout;
    private ResideMenuItem itemClose;
    private ProgressDialog pd;
    private VersionModel versionModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lets ActivityManager.exit(), called on logout, close this activity along
        // with the others.
        ActivityManager.getInstance().add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mContext = this;
        // setUpMenu must run before changeFragment, which calls into resideMenu.
        setUpMenu();
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second HomeFragment.
        if (savedInstanceState == null)
            changeFragment(new HomeFragment());

        versionModel = new VersionModel(mContext);
        // Version check results reach this activity through onBusinessResponse.
        versionModel.addBusinessResponseListener(this);
        // 统计
        StatService.trackCustomEvent(this, "onCreate", "");
        MCountDownTimer.getInstance(this).initTimer();

        // Runs after setUpMenu, so titleView is already bound; an empty name leaves the default
        // title.
        LoginInfo info = Config.loginInfo;
        if (info != null) {
            String name = info.getName();
            if (!TextUtils.isEmpty(name) && titleView != null) {
                titleView.setTitleText(name);
            }
        }
    }

    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {

        @Override
        public void openMenu() {
        }

        @Override
        public void closeMenu() {
        }
    };

    /**
     * Builds the title bar buttons and the sliding menu; the menu only opens from the right title
     * button.
     */
    private void setUpMenu() {
        titleView = (MasterTitleView) findViewById(R.id.titleView);
        titleView.setRightBtnBackgroundResource(R.drawable.ic_menu);
        titleView.findViewById(R.id.m_title_right_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                    }
                });
        titleView.setLeftBtnBackgroundResource(R.drawable.msg_icon);
        titleView.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MsgActivity.class);
                animStart(i);
            }
        });

        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.home_background);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setScaleValue(0.6f);
        // create menu items;
        itemHome = new ResideMenuItem(this, R.drawable.ic_home, "  首    页  ");
        itemProfile = new ResideMenuItem(this, R.drawable.ic_personal, "个人中心");
        itemTest = new ResideMenuItem(this, R.drawable.ic_test, "检测中心");
        itemHelp = new ResideMenuItem(this, R.drawable.ic_help, "帮助中心");
        itemAbout = new ResideMenuItem(this, R.drawable.ic_about, "关于我们");
        itemClose = new ResideMenuItem(this, R.drawable.ic_about, "退出登录");

        itemHome.setOnClickListener(this);
        itemProfile.setOnClickListener(this);
        itemTest.setOnClickListener(this);
        itemHelp.setOnClickListener(this);
        itemAbout.setOnClickListener(this);
        itemClose.setOnClickListener(this);

        resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_RIGHT);
        // The profile item is added only for a logged-in user whose type is above 1; a type-1 or
        // missing login gives five items instead of six.
        if (Config.loginInfo != null && Config.loginInfo.getType() > 1) {
            resideMenu.addMenuItem(itemProfile, ResideMenu.DIRECTION_RIGHT);
        }
        resideMenu.addMenuItem(itemTest, ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenuItem(itemHelp, ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenuItem(itemAbout, ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenuItem(itemClose, ResideMenu.DIRECTION_RIGHT);
        // Swiping is disabled in both directions, so the title button is the only way to open the
        // menu.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the menu first, so resideMenu must exist before the activity
        // receives any touch.
        return resideMenu.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by identity against the stored menu items.
        if (view == itemHome) {
            resideMenu.closeMenu();
        } else if (view == itemProfile) {
            Intent intent = new Intent(this, GeRenZhongXinActivity.class);
            animStart(intent);
        } else if (view == itemTest) {
            // The dialog stays up until onBusinessResponse dismisses it when the check reply
            // arrives.
            pd = ProgressDialog.show(this, "提示您", "正在检查版本...",false);
            versionModel.check();
        } else if (view == itemHelp) {
            Intent intent = new Intent(this, HelpListActivity.class);
            animStart(intent);
        } else if (view == itemAbout) {
            Intent intent = new Intent(this, AboutWeActivity.class);
            animStart(intent);
        } else if (view == itemClose) {
            // Persisted and in-memory login data are both cleared before every registered activity
            // is closed.
            PrefUtil.clearLoginInfo(this);
            Config.loginInfo = null;
            Config.token = null;

            animFinish();
            // 退出所有界面
            ActivityManager.getInstance().exit();
        }
    }

    private void changeFragment(Fragment targetFragment) {
        // Clears the menu's list of ignored views before the container's fragment is replaced.
        resideMenu.clearIgnoredViewList();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * 获得目前的菜单
     *
     * @return
     */
    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onKeydown() {

    }

    @Override
    public void onBusinessResponse(String result) {
        // Dismisses the dialog shown when the version check started.
        pd.dismiss();
        // The literal "error" marks a failed request; any other text is parsed as MGateInfo JSON.
        if (result.equals("error")) {
            T.s(mContext, "访问错误，请稍后重试");
        } else {
            MGateInfo resultInfo = new Gson().fromJson(result, MGateInfo.class);
            // r equal to 1 means the server refused; its message arrives unicode-escaped and is
            // decoded before display.
            if (resultInfo.getR() == 1) {
                T.s(mContext, StringUtil.unicodeToString(resultInfo
                        .getErr()));
            } else {
                // Any other r counts as success and replaces the stored token with the one
                // returned.
                Config.token = resultInfo.getToken();
                // An empty version means the app is current; otherwise the version field holds the
                // value passed to VersionActivity as the "url" extra.
                if (TextUtils.isEmpty(resultInfo.getVersion())) {
                    T.s(mContext, "最新版本");
                } else {
                    // 进入更新
                    Intent intent = new Intent(this, VersionActivity.class);
                    intent.putExtra("url", resultInfo.getVersion());
                    animStart(intent);
                }
            }
        }
    }
}
