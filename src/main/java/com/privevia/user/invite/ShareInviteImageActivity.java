/*
 * Shows a shareable poster with the user's invite code, award progress and an optional QR image,
 * and shares a snapshot of it. onCreate requires a stored user, then bindViews fills the poster.
 * The QR resource comes from a static field that InviteActivity sets before starting this screen.
 * A tap on either share button captures the poster's drawing cache, writes it as a PNG to the
 * cache directory and passes the file path to the share action with a timeline or session channel.
 * A tap on the poster closes the screen.
 */
package com.privevia.user.invite;

import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.share.ShareChannel;
import com.privevia.share.ShareEntity;
import com.privevia.share.action.WeChatShareAction;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.invite.view.CashProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 邀请图片分享
 */
public class ShareInviteImageActivity extends Activity implements View.OnClickListener {

    private ImageView qrImageView;
    private View posterView;
    private View timelineShareButton;
    private View sessionShareButton;
    private TextView inviteCodeText;

    private CashProgressView cashProgress;
    private TextView awardText;
    private UserDO user;

    String shareTitle = "为我加油助力吧";
    String shareDesc = "填写我的邀请码即可获得100元红包奖励";

    /**
     * Being static, this keeps the last value set across launches; 0 (never set) and -1 both leave
     * the image view as inflated.
     */
    private static int qrImageRes;

    private void bindViews(){
        posterView = findViewById(IdRes.layout_poster);
        posterView.setOnClickListener(this);
        //返回按钮
        ImageView backButton = findViewById(IdRes.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //微信好友
        sessionShareButton = findViewById(IdRes.btn_share_session);
        sessionShareButton.setOnClickListener(this);
        //微信朋友圈
        timelineShareButton = findViewById(IdRes.btn_share_timeline);
        timelineShareButton.setOnClickListener(this);
        qrImageView = findViewById(IdRes.iv_qr_code);
        if(qrImageRes!=0 && qrImageRes!=-1)
            qrImageView.setImageResource(qrImageRes);
        // bind award progress
        awardText = findViewById(IdRes.tv_cash);
        cashProgress = findViewById(IdRes.cash_progress);
        // The truncated value is used for both the bar and the text, so an award of 99.5 shows 99
        // in both places.
        int progress = (int) user.getInviteAward();
        cashProgress.setProgress(progress);
        awardText.setText(String.valueOf(progress));
        inviteCodeText = findViewById(IdRes.tv_invite_code);
        String inviteCode = user.getInviteCode();
        inviteCodeText.setText(inviteCode);
    }

    /**
     * The name carries the current time in milliseconds, so each save creates a new file. Write
     * errors are only printed, and the path is returned either way, so a failed write still yields
     * a path.
     */
    private String saveBitmap(Bitmap bm){
        File tmpDir = getCacheDir();
        String name = "shareImage-"+System.currentTimeMillis()+".png";
        File img = new File(tmpDir,name);
        if (img.exists()) {
            img.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img.getAbsolutePath();
    }

    public static void setQrImageRes(int imageRes){
        qrImageRes = imageRes;
    }

    /**
     * 启动方法
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ShareInviteImageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_share_invite_image);
        //检测登录
        user = LoginManager.getUser();
        if(user==null){
            ToastUtils.showShort("请先登录");
            finish();
            return;
        }
        bindViews();
    }

    /***
     * 获取要分享的位图
     */
    public Bitmap captureShareBitmap() {
        // Enabling and building the drawing cache renders the poster as currently laid out; the
        // returned bitmap is the view's own cache, not a separate copy made here.
        posterView.setDrawingCacheEnabled(true);
        posterView.buildDrawingCache();
        Bitmap bitmap= posterView.getDrawingCache();
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // The capture and save run before the id check, for all three views registered with this
        // listener.
        Bitmap bitmap = captureShareBitmap();
        String path = saveBitmap(bitmap);
        if (view.getId() ==IdRes.btn_share_timeline){
            // The saved image path is the fifth argument, and the two share branches differ only
            // in the channel.
            ShareEntity entity = new ShareEntity(shareTitle, shareDesc, "", "", path, "", "", "", "");
            new WeChatShareAction(this)
                    .share(entity, ShareChannel.TIMELINE);
        }else if (view.getId() ==IdRes.btn_share_session){
            ShareEntity entity = new ShareEntity(shareTitle, shareDesc, "", "", path, "", "", "", "");
            new WeChatShareAction(this)
                    .share(entity, ShareChannel.SESSION);
        }else if (view.getId() ==IdRes.layout_poster){
            finish();
        }
    }
}
