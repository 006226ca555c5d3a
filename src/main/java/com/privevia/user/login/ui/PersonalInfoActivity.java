/*
 * Shows the logged-in user's profile and lets them edit a field, change the avatar, or delete the
 * account. onCreate closes the screen when no one is logged in. Otherwise it takes the user from
 * LoginManager and wires the rows, and onResume rereads that user so values saved by
 * PersonalInfoModActivity appear on return. The avatar path runs pickImage, onActivityResult with
 * request 18, startCrop, onActivityResult with UCrop's code, then handleCropResult, which uploads
 * the file held in cropFile. Password and security-question rows are hidden by login type, and
 * onClick sends each other row to PersonalInfoModActivity with a type key and the current value.
 */
package com.privevia.user.login.ui;

import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.lib.user.ColorRes2;
import app.lib.user.DrawableRes2;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.api.user.UserApi;
import app.core.user.account.login.LoginManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.image.ImageUtil;
import app.permission.PermissionRequester.PermissionCallback;
import com.privevia.assemble.permission.PermissionHelper;
import com.privevia.assemble.views.dialog.MessageDialog;
import com.privevia.user.api.domain.UserDO;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView sexView;
    private TextView wechatView;
    private TextView addressView;
    private TextView questionView;
    private View nicknameItem;
    private View phoneItem;
    private View wechatItem;
    private View sexItem;
    private View addressItem;
    private View passwordItem;
    private View securityQuestionItem;
    private View logoutButton;
    /**
     * Current user from LoginManager. It is set in onCreate before initViews reads its login type,
     * and replaced on each onResume, so the click handlers use the latest saved copy.
     */
    private UserDO user;

    /**
     * Starts the screen with no extras; everything it shows is read from LoginManager.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示注销账号dialog
     */
    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText("注销账号");
        dialog.setMessage("注销账号后无法重新找回，跟账号相关的所有用户信息将被从服务器删除，确定注销账号吗？");
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Only the confirm button goes on to delete; both buttons dismiss the dialog first.
        dialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();
                    }
                });
        dialog.show();
    }

    //region 裁切头像
    private File cropFile;

    /**
     * Hands the picked image to UCrop, which writes a square JPEG of at most 300 by 300 pixels
     * into cropFile. cropFile must already be set, which onCreate does, and the result returns
     * through onActivityResult under UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(ColorRes2.toolbarColor));
        options.setStatusBarColor(getResources().getColor(ColorRes2.statusBarColor));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        UCrop.of(uri, Uri.fromFile(cropFile))
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .withOptions(options)
                .start(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 18 is the request code pickImage uses: a picked image goes to the cropper, and a
        // finished crop goes to upload. Results whose resultCode is not RESULT_OK are ignored in
        // both branches.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            Uri resultUri = data.getData();
            startCrop(resultUri);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            handleCropResult(data);
        }
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 18);
    }

    /**
     * Uploads cropFile itself rather than the returned Uri, because startCrop told UCrop to write
     * its output there. A null output Uri means no crop result, and only a toast is shown.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            resultUri.getEncodedPath();
            UserApi api = new UserApi();
            api.uploadHeadImg(cropFile, cropFile.getName(), new UserApi.Callback2<UserDO>() {
                @Override
                public void onSuccess(UserDO userDO) {
                    //保存用户信息
                    LoginManager.saveUser(userDO);
                    // Shows the new avatar at once from the URL the server returned, without
                    // waiting for onResume.
                    ImageUtil.getInstance().loadImage(activity, userDO.getHeadimg(), avatarView);
                }

                @Override
                public void onError(int code, String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    private void initViews() {
        //返回按钮
        backButton = findViewById(IdRes.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //头像相关
        avatarView = findViewById(IdRes.ivAvatar);
        avatarView.setOnClickListener(PersonalInfoActivity.this);
        nicknameView = findViewById(IdRes.tvNickname);
        nicknameItem = findViewById(IdRes.layoutNickname);
        nicknameItem.setOnClickListener(PersonalInfoActivity.this);
        phoneView = findViewById(IdRes.tvPhone);
        phoneItem = findViewById(IdRes.layoutPhone);
        phoneItem.setOnClickListener(PersonalInfoActivity.this);
        passwordItem = findViewById(IdRes.layoutPassword);
        passwordItem.setOnClickListener(PersonalInfoActivity.this);
        // WeChat logins hide the password row here; the later login-type check hides it again
        // together with the question row.
        if ("WECHAT".equals(user.getLogin_type())) {
            passwordItem.setVisibility(View.GONE);
        }
        wechatView = findViewById(IdRes.tvWechat);
        wechatItem = findViewById(IdRes.layoutWechat);
        wechatItem.setOnClickListener(PersonalInfoActivity.this);
        sexView = findViewById(IdRes.tvSex);
        sexItem = findViewById(IdRes.layoutSex);
        sexItem.setOnClickListener(PersonalInfoActivity.this);

        //安全问题替换布局
        questionView = findViewById(IdRes.tvQuestion);
        securityQuestionItem = findViewById(IdRes.layoutQuestion);
        findViewById(IdRes.layoutAnswer);
        securityQuestionItem.setOnClickListener(PersonalInfoActivity.this);

        addressView = findViewById(IdRes.tvAddress);
        addressItem = findViewById(IdRes.layoutAddress);
        addressItem.setOnClickListener(PersonalInfoActivity.this);
        logoutButton = findViewById(IdRes.btnDeleteAccount);
        logoutButton.setOnClickListener(this);

        // Accounts that sign in by WeChat or SMS code lose both the security-question and password
        // rows, while PHONE_PASS keeps both.
        if ("WECHAT".equals(user.getLogin_type()) ||
                "PHONE_SMS".equals(user.getLogin_type())) {
            securityQuestionItem.setVisibility(View.GONE);
            passwordItem.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored id, login type, WeChat union id, phone and password to deleteAccount. On
     * success it clears the local login through LoginManager, closes the screen and shows a toast;
     * on failure it only shows the server message, and the user stays logged in.
     */
    private void logout() {
        UserApi api = new UserApi();
        api.deleteAccount(user.id, user.login_type,
                user.wxunionid, user.phone, user.password,
                new UserApi.Callback2() {
                    @Override
                    public void onSuccess(Object o) {
                        LoginManager.logout();
                        finish();
                        ToastUtils.showCentered("账号成功注销");
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtils.showCentered(s);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activityPersonalInfo);
        StatusBarUtil.makeTransparent(this);
        StatusBarUtil.setLightMode(this, true);

        //判断是否登录，如果登录了直接加载用户信息
        if (!LoginManager.isLoggedIn()) {
            ToastUtils.showShort("请先登录");
            finish();
            return;
        }
        // initViews reads the login type from user, so this assignment must come before it.
        user = LoginManager.getUser();
        initViews();

        // One fixed file in the app cache receives every crop, and any file left from an earlier
        // crop is deleted before a new one is made.
        cropFile = new File(activity.getCacheDir(), "cropImage.jpeg");
        if (cropFile.exists()) {
            cropFile.delete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume picks up edits made in PersonalInfoModActivity, which saves
        // the changed user through LoginManager before it finishes.
        loadUserInfo();
    }

    private void loadUserInfo() {
        user = LoginManager.getUser();
        if (user != null) {
            nicknameView.setText(user.getNickname());
            phoneView.setText(user.getPhone());
            wechatView.setText(user.getWechat());
            addressView.setText(user.getAddress());
            questionView.setText(user.getQuestion());
            addressView.setText(user.getAddress());
            Integer sex = user.getSex();
            // getSex returns an Integer that may be null. A null sex or any value other than 1 is
            // shown as female.
            if (sex != null && sex == 1) {
                sexView.setText("男");
            } else {
                sexView.setText("女");
            }
            // An empty or null head image URL falls back to the bundled default avatar.
            if (!TextUtils.isEmpty(user.getHeadimg())) {
                ImageUtil.getInstance().loadImage(this, user.getHeadimg(), avatarView);
            } else {
                avatarView.setImageResource(DrawableRes2.defaultAvatar);
            }
        } else {
            ToastUtils.showCentered("请先登录");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the avatar asks for storage permission first and opens the picker only once it
        // is granted; a denial just shows a toast.
        if (v.getId() == IdRes.ivAvatar) {
            PermissionHelper.request(this, new PermissionCallback() {
                @Override
                public void onDenied() {
                    ToastUtils.showCentered("请打开存储权限");
                }

                @Override
                public void onGranted() {
                    pickImage();
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (v.getId() == IdRes.layoutNickname) {
            // Each row opens PersonalInfoModActivity with a title, the field key sent to the
            // server, and the current value to prefill.
            PersonalInfoModActivity.launch(this, "修改昵称", "nickname", user.nickname);
        } else if (v.getId() == IdRes.layoutPhone) {
            // Accounts that log in with a phone number, whether by password or by SMS code, cannot
            // change that number.
            if ("PHONE_PASS".equals(user.getLogin_type()) ||
                    "PHONE_SMS".equals(user.getLogin_type())) {
                ToastUtils.showCentered("手机号码不能修改");
                return;
            }
            PersonalInfoModActivity.launch(this, "修改手机", "phone", user.phone);
        } else if (v.getId() == IdRes.layoutPassword) {
            if ("WECHAT".equals(user.getLogin_type())) {
                ToastUtils.showShort("微信登录无法修改密码");
                return;
            }
            PersonalInfoModActivity.launch(this, "修改密码", "password", user.password);
        } else if (v.getId() == IdRes.layoutWechat) {
            PersonalInfoModActivity.launch(this, "修改微信", "wechat", user.wechat);
        } else if (v.getId() == IdRes.layoutSex) {
            // For sex, the edit screen picks its starting radio button from the stored user, not
            // from this string.
            PersonalInfoModActivity.launch(this, "修改性别", "sex", String.valueOf(user.getSex()));
        } else if (v.getId() == IdRes.layoutAddress) {
            PersonalInfoModActivity.launch(this, "修改地址", "address", user.address);
        } else if (v.getId() == IdRes.layoutQuestion) {
            // The key answer makes the edit screen show the question picker, and the value passed
            // is the current answer.
            PersonalInfoModActivity.launch(this, "修改安全问题", "answer", user.getAnswer());
        } else if (v.getId() == IdRes.btnDeleteAccount) {
            showLogoutDialog();
        }
    }
}
