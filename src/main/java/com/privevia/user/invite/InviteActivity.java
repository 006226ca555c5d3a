/*
 * Shows the user's invite code, award balance and three tabbed lists, and offers ways to share the
 * code or claim the new-user award. onCreate requires a login and reads the download link and QR
 * image resource from the intent. It then calls initViews, which wires every button and builds the
 * pager, and refreshUserInfo, which fills in the code and award. Each onResume asks LoginManager
 * for the user again and refreshes, swapping the withdraw button's background and handler around
 * the 100 threshold. The link and code feed buildShareText, and the QR resource is handed on
 * through a static setter before the image-sharing screen opens.
 */
package com.privevia.user.invite;

import app.util.AppUtil;
import app.core.base.util.ClipboardUtil;
import app.core.base.util.ShareUtil;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.lib.user.DrawableRes2;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;
import app.api.user.InviteApi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.assemble.views.dialog.IconDialog;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.cash.ui.CashActivity;
import com.privevia.user.invite.fragment.CashRecordFragment;
import com.privevia.user.invite.fragment.InviteListFragment;
import com.privevia.user.invite.fragment.InviteShareFragment;
import com.privevia.user.invite.view.CashProgressView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的邀请
 */
public class InviteActivity extends BaseActivity {

    private View ruleButton;
    private TextView awardText;
    private View withdrawButton;
    private View shareButton;
    private View useCodeRow;
    private CashProgressView cashProgress;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private View useCodeButton;
    private View copyButton;
    private EditText inviteCodeText;
    private View shareQrButton;
    private InviteListFragment invitedFragment;
    private InviteShareFragment smsFragment;
    private CashRecordFragment withdrawFragment;
    /**
     * Stays empty until onCreate overwrites it with the intent extra, which is null if the extra
     * is absent.
     */
    private String downloadUrl = "";
    /**
     * -1 means the intent carried no QR image resource.
     */
    private int qrCodeImageRes;

    /**
     * Set by refreshUserInfo and read later by claimNewUserAward.
     */
    private UserDO user;
    private String inviteCode;
    private double inviteAward;
    private void shareInviteCode(){
        ShareUtil.shareText(this, buildShareText(), "分享邀请码");
    }

    /**
     * Reads the user held by LoginManager, not any server reply passed in, so it reflects whatever
     * that store holds when called. With no user it returns and leaves every view unchanged.
     */
    private void refreshUserInfo() {
        user = LoginManager.getUser();
        if(user==null){
            return;
        }
        inviteCode = user.getInviteCode();
        inviteCodeText.setText(inviteCode);
        inviteAward = user.getInviteAward();
        // The cast truncates toward zero, so an award of 99.5 gives progress 99 while the text
        // beside it shows 99.5.
        cashProgress.setProgress((int) inviteAward);
        awardText.setText(String.valueOf(inviteAward));
        // 100.0 is the threshold: 99.99 gets the disabled background and a toast, while 100.0 or
        // more gets the handler that sends the claim request. The listener is replaced on every
        // refresh, so only the handler for the latest award stays attached.
        if(inviteAward < 100.0){ //不到100元，提示未到
            withdrawButton.setBackgroundResource(DrawableRes2.bg_withdraw_disabled);
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort("新人奖励金不足100元暂时不能提现");
                }
            });
        }else{
            withdrawButton.setBackgroundResource(DrawableRes2.bg_withdraw_enabled); //到达100元，领取新人奖励
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    claimNewUserAward();
                }
            });
        }
    }

    private void initViews() {
        //规则说明
        ruleButton = findViewById(IdRes.tv_rule);
        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5WebviewActivity.startWithTitle(InviteActivity.this, "http://cms.example/index.php/home/index/page.html?id=51", "规则说明");
            }
        });
        //新人奖励金
        awardText = (TextView) findViewById(IdRes.tv_award);
        //新人奖励提现按钮
        withdrawButton = findViewById(IdRes.tv_cash);
        //分享按钮
        shareButton = findViewById(IdRes.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInviteCode();
            }
        });
        //填写邀请码按钮
        useCodeRow = findViewById(IdRes.layout_use_code);
        useCodeButton = findViewById(IdRes.btn_use_code);
        useCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseInviteCodeActivity.start(InviteActivity.this);
            }
        });
        useCodeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseInviteCodeActivity.start(InviteActivity.this);
            }
        });
        //分享邀请图片
        shareQrButton = findViewById(IdRes.btn_share_image);
        shareQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQrImage();
            }
        });
        //复制按钮
        copyButton = findViewById(IdRes.btn_copy);
        //输入框
        inviteCodeText = (EditText) findViewById(IdRes.et_invite_code);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = inviteCodeText.getText().toString();
                ClipboardUtil.copy(InviteActivity.this, inviteCode);
                ToastUtils.showCentered("邀请码已复制");
            }
        });
        //奖励进度条
        cashProgress = (CashProgressView) findViewById(IdRes.cash_progress);
        // This fixed 9 stays only until refreshUserInfo, which runs right after initViews, sets
        // the real value; if no user is stored, it remains.
        cashProgress.setProgress(9);
        //Tab布局
        tabLayout = (TabLayout) findViewById(IdRes.tab_layout);
        viewPager = (ViewPager) findViewById(IdRes.invite_pager);
        // Because the pager has no adapter yet, the tabs are built from the adapter once
        // setAdapter runs below, which is why the titles are applied after that.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //tabs
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.clearPages();
        invitedFragment = new InviteListFragment();
        pagerAdapter.addPage("我邀请的", invitedFragment);
        smsFragment = new InviteShareFragment();
        // downloadUrl already holds the intent value here, because onCreate assigns it before
        // calling initViews.
        smsFragment.setDownloadUrl(downloadUrl);
        pagerAdapter.addPage("短信邀请", smsFragment);
        withdrawFragment = new CashRecordFragment();
        pagerAdapter.addPage("提现记录", withdrawFragment);
        viewPager.setAdapter(pagerAdapter);
        // The adapter does not override getPageTitle, so the tabs built from it have no text; this
        // sets each title by index afterwards.
        pagerAdapter.setupTabTitles(tabLayout);
        // Index 1 opens on the second page added, the SMS invite tab.
        viewPager.setCurrentItem(1);
        viewPager.requestLayout();
    }

    /**
     * Only the enabled withdraw button calls this, so user has already been set by refreshUserInfo
     * with an award of at least 100.
     */
    private void claimNewUserAward() {
        String userId = String.valueOf(user.id);
        new InviteApi().awardInviteCash(userId, new InviteApi.InviteCallback<UserDO>() {
            @Override
            public void onSuccess(UserDO newUser) {
                // Stores the returned user, but the award on this screen is not redrawn here; that
                // happens at the next onResume refresh.
                LoginManager.saveUser(newUser);
                IconDialog.IconDialogBuilder builder = new IconDialog.IconDialogBuilder(InviteActivity.this);
                builder.setTitle("100元新人奖励金已到账，请前往提现界面进行提现");
                builder.setCancelable(true);
                builder.setButton("去提现", (dialog, which) -> {
                    dialog.dismiss();
                    CashActivity.start(InviteActivity.this);
                });
                builder.create().show();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showCentered(error);
            }
        });
    }

    private void shareQrImage(){
        // -1, the default when the intent had no QR extra, skips the setter, so any static value
        // set earlier is kept.
        if(qrCodeImageRes!=-1){
            ShareInviteImageActivity.setQrImageRes(qrCodeImageRes);
        }
        ShareInviteImageActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_invite);
        if(!LoginManager.isLoggedIn()){
            ToastUtils.showCentered("请先登录");
            finish();
            // The return stops setup here; initViews and refreshUserInfo need a logged-in user.
            return;
        }
        downloadUrl = getIntent().getStringExtra("extra_download_url");
        qrCodeImageRes = getIntent().getIntExtra("extra_qr_code_image", -1);
        //沉浸式
        StatusBarUtil.setImmersive(this);
        initViews();
        //init inviteCode
        refreshUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //refresh user info
        LoginManager.fetchUser(new LoginManager.UserCallback() {
            @Override
            public void onSuccess(UserDO user) {
                refreshUserInfo();
            }
            @Override
            public void onError(String errorMsg) {

            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the current downloadUrl and inviteCode fields. If no user was stored, inviteCode is
     * still null and the text contains the word null.
     */
    String buildShareText(){
        return "欢迎下载【"+ AppUtil.getAppName(this) +"】（也可在应用商店搜索），下载地址： "+downloadUrl+" ,安装之后记得填写我的邀请码 "+inviteCode+" 即可获得100元话费";
    }

    /**
     * Keeps titles and fragments in two parallel lists that addPage and clearPages change
     * together, so index i in each belongs to the same page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(String title, Fragment fragment){
            titles.add(title);
            fragments.add(fragment);
        }

        public void clearPages(){
            fragments.clear();
            titles.clear();
        }

        /**
         * A tab must exist at every title index; this holds here because the tabs were built from
         * this adapter's count, which equals the number of titles.
         */
        public void setupTabTitles(TabLayout tabLayout){
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.getTabAt(i).setText(titles.get(i));
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

}
