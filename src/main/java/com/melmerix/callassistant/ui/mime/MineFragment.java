package com.melmerix.callassistant.ui.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.TransparentThemeActivity;
import com.melmerix.callassistant.ui.home.MainActivity;
import com.melmerix.callassistant.ui.more.MyCallShowActivity;
import com.privevia.biz_feednews.news.NewsWebFragment;
import com.privevia.biz_feednews.news.SmallVideoWebViewActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.feedback.FeedbackActivity;
import com.privevia.user.invite.InviteActivity;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.login.ui.PersonalInfoActivity;
import com.privevia.user.shop.ShopWebActivity;
import com.melmerix.callassistant.ui.ring.DownloadActivity;
import com.melmerix.callassistant.ui.ring.MyRingActivity;
import com.melmerix.callassistant.ui.wallpaper.WallPaperActivity;

import app.core.user.account.login.LoginManager;
import app.lib.base.ring.helper.PermissionGuide;

/**
 * The personal centre: one row per screen that only this tab opens.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /** Where the app is downloaded from, put in the invite text and poster. */
    private static final String DOWNLOAD_URL = "http://cms.example/index.php/Home/Index/download.html";
    private View feedbackBadge;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        rootView.findViewById(R.id.tv_mine_user).setOnClickListener(this);
        rootView.findViewById(R.id.ll_mine_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_invite).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_shop).setOnClickListener(this);
        feedbackBadge = rootView.findViewById(R.id.v_mine_feedback_badge);
        rootView.findViewById(R.id.tv_mine_my_ring).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_download).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_wallpaper).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_main).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_call_show).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_transparent).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_small_video).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_permission).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedbackActivity.checkUnReadNum(feedbackBadge);
    }

    @Override
    public void onClick(View v) {
        final Context context = getContext();
        int id = v.getId();
        if (id == R.id.tv_mine_user) {
            if (LoginManager.isLoggedIn()) {
                PersonalInfoActivity.launch(context);
            } else {
                LoginBaseActivity.openPwLogin(context, new LoginBaseActivity.LoginCallback() {
                    @Override
                    public void onLoginSuccess(UserDO user) {
                        PersonalInfoActivity.launch(context);
                    }
                });
            }
        } else if (id == R.id.ll_mine_feedback) {
            startActivity(new Intent(context, FeedbackActivity.class));
        } else if (id == R.id.tv_mine_invite) {
            Intent intent = new Intent(context, InviteActivity.class);
            intent.putExtra("extra_download_url", DOWNLOAD_URL);
            intent.putExtra("extra_qr_code_image", R.drawable.user_qr_placeholder);
            startActivity(intent);
        } else if (id == R.id.tv_mine_shop) {
            ShopWebActivity.start(context, getString(R.string.mine_shop), ShopWebActivity.SHOP_URL);
        } else if (id == R.id.tv_mine_my_ring) {
            MyRingActivity.start(context);
        } else if (id == R.id.tv_mine_download) {
            DownloadActivity.start(context);
        } else if (id == R.id.tv_mine_wallpaper) {
            startActivity(new Intent(context, WallPaperActivity.class));
        } else if (id == R.id.tv_mine_main) {
            startActivity(new Intent(context, MainActivity.class));
        } else if (id == R.id.tv_mine_call_show) {
            MyCallShowActivity.start(context);
        } else if (id == R.id.tv_mine_transparent) {
            TransparentThemeActivity.launch(getActivity());
        } else if (id == R.id.tv_mine_small_video) {
            SmallVideoWebViewActivity.start(context, NewsWebFragment.SMALL_VIDEO_URL);
        } else if (id == R.id.tv_mine_permission) {
            PermissionGuide.showPermissionGuide(getActivity());
        }
    }
}
