/*
 * Hosts the main screen: a FragmentTabHost with four bottom tabs (ringtones, video ringtones,
 * personal center, news) built from three parallel lists that initTabs fills. onCreate fills those
 * lists before setupTabHost reads them. Then initNews requests storage and contacts permissions
 * and routes news links to FeedNewsWebActivity. Tab changes are matched back to an index by title
 * and posted on the event bus. Incoming events can switch to the video tab or close this screen.
 * Back opens ExitAppActivity, whose exit callback finishes this activity. setupTabHost also
 * installs the gold-coin dialog shown by the small-video page.
 */
package com.melmerix.callassistant.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import app.event.EventBusHelper;
import app.event.EventMessage;
import app.util.log.Logger;
import app.util.StatusBarUtil;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.permission.PermissionHelper;
import com.privevia.assemble.views.dialog.IconDialog;
import com.privevia.assemble.views.gold.CountGoldCoinView;
import com.privevia.biz_feednews.news.NewsWebFragment;
import com.privevia.biz_feednews.news.SmallVideoWebViewActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.config.AppConfig;
import com.melmerix.callassistant.ui.call.fragment.CallVideoTabFragment;
import com.melmerix.callassistant.ui.mime.MineFragment;
import com.melmerix.callassistant.ui.ring.fragment.RingTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab host with four fragment tabs. Back does not leave directly but opens the exit
 * confirmation.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Parallel lists: index i in tabClasses, tabTitles and tabIcons describes the same tab, so
     * entries must be added to all three in the same order.
     */
    private List<Class> tabClasses = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<Integer> tabIcons = new ArrayList<>();
    private FragmentTabHost tabHost;
    private int currentTabIndex = 0;

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    private void showExitConfirm() {
        // ExitAppActivity keeps this listener in a static field, so the reference to this activity
        // stays there until another listener replaces it.
        ExitAppActivity.start(this, new ExitAppActivity.OnExitListener() {
            @Override
            public void onExit() {
                finish();
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtil.applyStyle(this);
        // initTabs must run before setupTabHost, which loops over the lists it fills; with empty
        // lists no tab would be added.
        initTabs();
        setupTabHost();
        initNews();

    }

    /**
     * 创建底部tab的自定义view
     */
    private View createTabView(int index) {
        View tabFixedRingView = LayoutInflater.from(this).inflate(R.layout.layout_tab_view, null);
        ImageView ivIcon = (ImageView) tabFixedRingView.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(tabIcons.get(index));
        TextView tvTitle = (TextView) tabFixedRingView.findViewById(R.id.tv_title);
        tvTitle.setText(tabTitles.get(index));
        return tabFixedRingView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initNews() {
        PermissionHelper.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);

        NewsWebFragment.setUrlOpener(new NewsWebFragment.UrlOpener() {
            @Override
            public void open(String urlLink) {
                FeedNewsWebActivity.start(HomeActivity.this,urlLink);
            }
        });
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        if(AppConfig.EVENT_SHOW_VIDEO_TAB.equals(eventMessage.getType())){
            // Index 1 is CallVideoTabFragment, the second tab added in initTabs.
            selectTab(1);
        }else if("eventtype_exit_homeactivity".equals(eventMessage.getType())){
            finish();
        }
    }

    private void initTabs() {
        // Clearing first keeps each list at exactly four entries even if this method runs again.
        tabClasses.clear();
        tabIcons.clear();
        tabTitles.clear();

        tabClasses.add(RingTabFragment.class);
        tabIcons.add(R.drawable.toolbar_home);
        tabTitles.add("手机铃声");

        tabClasses.add(CallVideoTabFragment.class);
        tabTitles.add("视频彩铃");
        tabIcons.add(R.drawable.toolbar_video);

        tabClasses.add(MineFragment.class);
        tabIcons.add(R.drawable.toolbar_me);
        tabTitles.add("个人中心");

        tabClasses.add(NewsWebFragment.class);
        tabIcons.add(R.drawable.toolbar_news);
        tabTitles.add("资讯");
    }

    private void setupTabHost() {
        tabHost = findViewById(R.id.tabhost);
        FrameLayout fl = findViewById(R.id.realtabcontent);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        TabWidget toolbar_tabWidget = tabHost.getTabWidget();
        toolbar_tabWidget.setDividerDrawable(null);

        for (int i = 0; i < tabClasses.size(); i++) {
            String tagIndicator = tabTitles.get(i);
            // The title doubles as the tab tag, and onTabChanged compares that tag with tabTitles
            // to recover the index. Switching to the news tab gives the tag 资讯, which matches at i
            // = 3 and posts EVENT_TAB_CHANGED with 3. Titles must stay unique for this lookup.
            TabSpec ts = tabHost.newTabSpec(tagIndicator).setIndicator(createTabView(i));
            Class target = tabClasses.get(i);
            tabHost.addTab(ts, target, null);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                Logger.log("onTabChanged:" + s);
                // An empty tag, or one that matches no title, posts nothing and leaves
                // currentTabIndex unchanged.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                for (int i = 0; i < tabTitles.size(); i++) {
                    if (s.equals(tabTitles.get(i))) {
                        currentTabIndex = i;
                        EventBusHelper.post(new EventMessage(AppConfig.EVENT_TAB_CHANGED, currentTabIndex));
                        return;
                    }
                }
            }
        });

        SmallVideoWebViewActivity.setShowGoldCoin(true);
        SmallVideoWebViewActivity.setCallback(new SmallVideoWebViewActivity.ExitCallback() {
            @Override
            public void onGoldCoinClick(Context context, CountGoldCoinView countGoldCoinView) {
                // The count is read first and then shown in the dialog title; with 25 coins the
                // title reads 恭喜您获得 25 金币. Progress stays paused while the dialog is open.
                int gold=countGoldCoinView.getGoldCoin();
                countGoldCoinView.pauseProgress();
                IconDialog.IconDialogBuilder iconDialogBuilder = new IconDialog.IconDialogBuilder(context);
                iconDialogBuilder.setCancelable(true);
                iconDialogBuilder.setIcon(R.drawable.image_popup_congra);
                iconDialogBuilder.setTitle("恭喜您获得 " + gold + " 金币");
                iconDialogBuilder.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Progress resumes through the button, or through the cancel listener
                        // below when the dialog is closed with back or an outside tap.
                        countGoldCoinView.resumeProgress();
                    }
                });
                IconDialog iconDialog = iconDialogBuilder.create();
                iconDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        countGoldCoinView.resumeProgress();
                    }
                });
                iconDialog.show();
            }

            @Override
            public void onExit(Context context, int i, boolean b) {

            }
        });
    }


    public void selectTab(int index) {
        // The index follows the order in initTabs, so 0 to 3 are the valid values.
        tabHost.setCurrentTab(index);
    }
}
