package com.privevia.user.feedback;

import app.util.ToastUtils;
import app.lib.user.ColorRes2;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;
import app.ui.adapter.TabPagerAdapter;
import app.api.user.UserApi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privevia.user.feedback.page.FeedbackFormFragment;
import com.privevia.user.feedback.page.FeedbackListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback screen with two pages: page 0 is the submit form, page 1 the user's feedback history.
 * Tab clicks and pager swipes both go through selectTab so the tab colours stay in step with the
 * page.
 */
public class FeedbackActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private TextView submitTab;
    private TextView historyTab;
    private View unreadBadge;
    private ViewPager pager;

    private List<Fragment> fragments;

    /**
     * Resets both tabs to the normal colour, then highlights the given one. Choosing the history
     * tab also reloads the list and marks feedback as read on the server, so each visit to page 1
     * sends two requests.
     */
    private void selectTab(TextView tab){
        submitTab.setTextColor(ContextCompat.getColor(this, ColorRes2.tab_text_normal));
        historyTab.setTextColor(ContextCompat.getColor(this, ColorRes2.tab_text_normal));
        if(tab==historyTab){
            HideKeyboard(tab);
            //加载反馈列表
            FeedbackListFragment fragment = (FeedbackListFragment)fragments.get(1);
            fragment.loadFeedbacks();
            //更新未读反馈状态
            new UserApi().updateFeedbackStatus(LoginManager.getUser().id, new UserApi.Callback2<Object>(){

                @Override
                public void onSuccess(Object o) {
                    //头部小红点
                    unreadBadge.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError(int errCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
        tab.setTextColor(Color.parseColor("#FF0B69FF"));
    }

    public void HideKeyboard(View v)
    {
        // Hides the soft keyboard left open by the form's text field before showing the history
        // page.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_feedback);
        //检测登录
        if(!LoginManager.isLoggedIn()){
            ToastUtils.showShort("请先登录");
            finish();
            return;
        }
        //返回按钮
        findViewById(IdRes.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitTab = findViewById(IdRes.tab_feedback);
        submitTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(submitTab);
                pager.setCurrentItem(0);
            }
        });
        historyTab = findViewById(IdRes.tv_reply);
        historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(historyTab);
                pager.setCurrentItem(1);
            }
        });
        unreadBadge = findViewById(IdRes.unread_dot);
        pager = findViewById(IdRes.feedback_pager);
        // The order here fixes the page indices used by the tab handlers and onPageSelected: 0 is
        // the form, 1 the list.
        fragments = new ArrayList<>();
        fragments.add(new FeedbackFormFragment());
        fragments.add(new FeedbackListFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, null);
        pager.setAdapter(adapter);
        // A tab click calls selectTab and then setCurrentItem, which triggers onPageSelected and
        // calls selectTab a second time. For the history tab that means two loads and two status
        // updates.
        pager.addOnPageChangeListener(this);
        //默认选中反馈表单
        selectTab(submitTab);
        //检查未读反馈数量
        checkUnReadNum(unreadBadge);
    }

    @Override
    public void onPageSelected(int i) {
        // Any index other than 0 is treated as the history page.
        if(i==0){
            selectTab(submitTab);
        }else{
            selectTab(historyTab);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Static so other screens can pass in their own badge view. It shows the badge when the server
     * reports more than zero unread items and hides it otherwise, and it does nothing when nobody
     * is logged in.
     */
    public static void checkUnReadNum(View unreadBadge){
        if(!LoginManager.isLoggedIn()){
            return;
        }
        new UserApi().fetchUnreadFeedback(LoginManager.getUser().id, new UserApi.Callback2<Integer>() {

            @Override
            public void onSuccess(Integer num) {
                if(num>0){
                    unreadBadge.setVisibility(View.VISIBLE);
                }else{
                    unreadBadge.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
