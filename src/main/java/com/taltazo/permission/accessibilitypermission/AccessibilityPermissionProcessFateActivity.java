/*
 * Shows one row per permission the strategy reports as needed, then re-checks them on each resume.
 * The combined result is written to preferences as isAllPermissionDone. That result switches the
 * screen between a pending state (hint, grant button) and a done state (summary title, footer,
 * begin-calling button, first-finish flags and an app-wide callback). The action button either
 * finishes once everything is granted, or starts one of two guide activities depending on
 * half-auto support. justCreated separates the first display from later returns, and guideLaunched
 * keeps the automatic guide launch to one per instance. Back is blocked by an exit dialog until
 * the stored flag says all are done.
 */
package com.taltazo.permission.accessibilitypermission;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltazo.base.util.TypefaceUtils;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.PermissionAccessibilityGuide;
import com.taltazo.permission.PermissionGuideHalfAutoActivity;
import com.taltazo.permission.PermissionGuideStrategyFactory;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.accessibilitypermission.item.AccessibilityItem;
import com.taltazo.permission.accessibilitypermission.item.AllowNotificationItem;
import com.taltazo.permission.accessibilitypermission.item.AutoBootItem;
import com.taltazo.permission.accessibilitypermission.item.BackShowItem;
import com.taltazo.permission.accessibilitypermission.item.BackgroundProtectToggleItem;
import com.taltazo.permission.accessibilitypermission.item.BatterySaverItem;
import com.taltazo.permission.accessibilitypermission.item.CallRingtoneItem;
import com.taltazo.permission.accessibilitypermission.item.DesktopShortcutItem;
import com.taltazo.permission.accessibilitypermission.item.DialNotificationItem;
import com.taltazo.permission.accessibilitypermission.item.LockScreenItem;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.utils.MainLauncherIntents;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.PrefsUtils;
import com.taltazo.permission.widget.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the permissions this device still needs and guides the user to grant them.
 */
@Deprecated
public class AccessibilityPermissionProcessFateActivity extends TPBaseActivity {


    /**
     * True only from onCreate until the end of the first onResume. refreshState uses it to tell
     * the first display apart from a return from a guide or a settings screen.
     */
    private boolean justCreated;

    /**
     * Set when refreshState starts the half-auto guide on its own and never reset, so that
     * automatic launch happens at most once per activity instance.
     */
    private boolean guideLaunched;

    /**
     * Items in strategy order. checkAllDone and refreshState find each row by item.getId() inside
     * permissionList and cast the result, so every id must resolve to its own row.
     */
    private List<AccessibilityItem> permissionItems = new ArrayList<>();

    private LinearLayout permissionList;
    private TextView titleText;
    private ImageView iconImage;
    private View footerDivider;
    private TextView footerText;
    private TextView hintText;
    private TextView actionButton;

    /**
     * Taken from the key_is_need_back_to_home_page extra, default false. When set, the done click
     * may also open the launcher.
     */
    private boolean needBackToHome;

    private void populateItems() {
        // Each known key adds one item type. Unrecognised keys are skipped, and a key repeated in
        // the list adds a second item of that type.
        List<String> permissionString = PermissionGuideStrategyFactory.createStrategyFor(AccessibilityPermissionProcessFateActivity.this,PermissionHelper.getHalfAutoSupported()).getPermissionList();
        for(String temp:permissionString){
            switch (temp){
                case "autoboot_permission":
                    permissionItems.add(new AutoBootItem());
                    break;
                case "allow_noti_permission":
                    permissionItems.add(new AllowNotificationItem());
                    break;
                case "dial_noti_permission"://接听提醒

                    permissionItems.add(new DialNotificationItem());
                    break;

                case "don_not_optimize_power":
                    permissionItems.add(new BatterySaverItem());
                    break;
                case "install_short_cut"://桌面快捷方式
                    permissionItems.add(new DesktopShortcutItem());
                    break;
                case "call_ringtone_permission"://铃声动画
                    permissionItems.add(new CallRingtoneItem());
                    break;
                case "background_protect_permission_lock"://加入后台锁定
                    permissionItems.add(new BackgroundProtectToggleItem());
                    break;
                case "back_show_permission":
                    permissionItems.add(new BackShowItem());
                    break;
                case "show_in_lockscreen_permission"://锁屏显示
                    permissionItems.add(new LockScreenItem());
                    break;
            }
        }
        // Rows are added in item order, so the screen follows the order of the strategy's list.
        for (AccessibilityItem item : permissionItems) {
            PermissionItemView view = new PermissionItemView(this);
            permissionList.addView(view);
            view.setupModel(item);
        }

    }

    private void initViews() {
        titleText = (TextView) findViewById(ResourceIds.title_text);
        permissionList = (LinearLayout) findViewById(ResourceIds.permission_list);
        iconImage = (ImageView) findViewById(ResourceIds.icon_image);
        View iconImageContainer = findViewById(ResourceIds.icon_image_container);
        hintText = (TextView) findViewById(ResourceIds.hint_text);
        footerText = (TextView) findViewById(ResourceIds.footer_text);
        footerDivider = findViewById(ResourceIds.footer_divider);

        TextView backButton = (TextView) findViewById(ResourceIds.back_button);
        backButton.setVisibility(View.VISIBLE);
        Typeface iconTypeFaceBack=TypefaceUtils.dialerIcon1Typeface;
        backButton.setTypeface(iconTypeFaceBack);
        backButton.setText("L");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the exit-dialog rule also applies to this
                // button.
                onBackPressed();
            }
        });
        actionButton = (TextView) findViewById(ResourceIds.action_button);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkAllDone reads every row again and rewrites the stored flag before the
                // decision is made.
                if (checkAllDone()) {
                    finish();
                    // The launcher opens only when the back-to-home extra was set and the button
                    // shows the begin-calling text, which refreshState sets in the done state. The
                    // activity is already finishing but can still start another.
                    if (needBackToHome&&actionButton.getText().toString().trim().equals(getResources().getString(ResIds.ok_begin_calling_button_string))) {
                        openSettingsIntent();
                    }
                } else {
                    // Clicking the button will open the half-automatic guide instead
                    if (PermissionHelper.getHalfAutoSupported()) {
                        Intent intent = new Intent(AccessibilityPermissionProcessFateActivity.this, PermissionAccessibilityGuide.class);
                        intent.putExtra("from", "callog");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AccessibilityPermissionProcessFateActivity.this, PermissionGuideHalfAutoActivity.class);
                        intent.putExtra("permission_list_type", 9);
                        intent.putExtra("start_main_screen_when_exit", true);
                        startActivity(intent);
                    }
                }
            }
        });

        populateItems();
    }

    private boolean checkAllDone() {
        // Starts true and turns false at the first row that is not granted. Later rows are still
        // visited but cannot change the result, and an empty item list yields true.
        boolean allDone = true;
        for (AccessibilityItem item : permissionItems) {
            PermissionItemView view = (PermissionItemView) permissionList.findViewById(item.getId());
            if (allDone && view.isGranted()) {
                // Not first
            } else {
                allDone = false;
            }
        }
        // Written on every call, so the stored flag always matches the most recent check.
        PrefsUtils.putSpValue(AccessibilityPermissionProcessFateActivity.this, "isAllPermissionDone", allDone);
        return allDone;
    }

    private void openSettingsIntent() {
        startActivity( MainLauncherIntents.getLauncherIntent(AccessibilityPermissionProcessFateActivity.this));
    }

    private void showExitDialog() {

        // Whichever button maps to onLeftClick dismisses the dialog and finishes the screen. The
        // right button and close only dismiss, which leaves the user here.
        PermissionHelper.showHalfAutoButtonDialog(
                getFragmentManager(),
                true,
                "暂不修复",
                "立即修复",
                StringUtils.getFormattedAppString(ResIds.get_calllog_missed_perm),
                getResources().getString(ResIds.exit_calllog_dialog_start_process),
                new PermissionDialogFragment.DialogListener() {
                    @Override
                    public void onRightClick(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCloseClick(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftClick(DialogFragment dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Unlike checkAllDone, this first calls updateState on each row, so grant status is re-read
     * before it is tested.
     */
    private void refreshState() { // 更新切换状态
        boolean isAllDone = true;
        for (AccessibilityItem item : permissionItems) {
            PermissionItemView view = (PermissionItemView) permissionList.findViewById(item.getId());
            view.updateState();
            if (isAllDone && view.isGranted()) {
                // Not first
            } else {
                isAllDone = false;
            }
        }
        PrefsUtils.putSpValue(AccessibilityPermissionProcessFateActivity.this, "isAllPermissionDone", isAllDone);

        if (isAllDone) {
            footerText.setVisibility(View.VISIBLE);
            footerDivider.setVisibility(View.VISIBLE);
            // A null or empty configured summary falls back to the built-in pass title.
            if (TextUtils.isEmpty(ConfigHandler.getInstance().getSummary())) {
                titleText.setText(ResIds.scroll_pass);
            } else {
                titleText.setText(ConfigHandler.getInstance().getSummary());
            }
            iconImage.setImageResource(GuideImages.permission_done_icon);
            hintText.setVisibility(View.GONE);
            actionButton.setText(ResIds.ok_begin_calling_button_string);

            // Marks the first completion separately for half-auto and manual mode. Each flag is
            // written only while it is still false.
            if (PermissionHelper.getHalfAutoSupported()) {
                if (!PermissionPrefs.getBoolean("permission_auto_first", false)) {
                    PermissionPrefs.putBoolean("permission_auto_first", true);
                }
            } else {
                if (!PermissionPrefs.getBoolean("permission_manual_first", false)) {
                    PermissionPrefs.putBoolean("permission_manual_first", true);
                }
            }
            if (!PermissionPrefs.getBoolean("permission_finish_first", false)) {
                PermissionPrefs.putBoolean("permission_finish_first", true);
            }
            // Runs on every resume that finds everything granted, not only the first one.
            AppContext.getInstance().onAllPermissionsDone();
        } else {
            // On the first display the button offers to start granting. On later resumes it shows
            // the acknowledge text instead.
            if (justCreated) {
                //修改半自动权限页按钮文案
                if (PermissionHelper.getHalfAutoSupported()) {
                    actionButton.setText(ResIds.half_auto_grant_button);
                } else {
                    actionButton.setText(ResIds.half_manual_grant_button);
                }
            } else {
                actionButton.setText(ResIds.i_acknowledge_string);
                // Open the half-automatic guide once when accessibility has been turned on
                if (PermissionHelper.getHalfAutoSupported() && !guideLaunched && PermissionHelper.isAccessibilityOpened()) {
                    guideLaunched = true;
                    Intent intent = new Intent(AppContext.getContext(), PermissionGuideHalfAutoActivity.class);
                    intent.putExtra("permission_list_type", 9);
                    intent.putExtra("start_main_screen_when_exit", true);
                    startActivity(intent);
                }
            }
            footerText.setVisibility(View.GONE);
            footerDivider.setVisibility(View.GONE);
            titleText.setText(ResIds.NOTE1_BUG_FIX_SUPER_TOAST_PART1);
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(ResIds.half_auto_alert_string);
            iconImage.setImageResource(GuideImages.permission_pending_icon);
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the stored flag, which checkAllDone or refreshState last wrote.
        if (PermissionHelper.isAllPermissionDone(AccessibilityPermissionProcessFateActivity.this)) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.parseColor("#291434"));
        }
        setContentView(LayoutIds.permission_guide_activity_layout);
        Intent intent = getIntent();
        needBackToHome = intent.getBooleanExtra("key_is_need_back_to_home_page",false);

        // Needs the content view set above, because it looks up views and fills the list.
        initViews();
        if (!PermissionPrefs.getBoolean("permission_first_show", false)) {
            PermissionPrefs.putBoolean("permission_first_show", true);
        }
        justCreated = true;
        // Clears the accessibility-opened flag, so only an opening after this point can trigger
        // the automatic guide in refreshState.
        PermissionHelper.setAccessibilityOpened(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first refreshState runs while justCreated is still true. Clearing it afterwards
        // sends every later resume down the returning path.
        refreshState();
        justCreated = false;
    }
}
