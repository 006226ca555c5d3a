/*
 * Shows a list of permission rows, one PermissionItemView per item supplied by the guide strategy,
 * and walks the user through granting them. onCreate builds the views and starts a background
 * status check. Every onResume calls refreshUi, which re-reads each row's state, stores the
 * combined result under "isAllPermissionDone", and picks the title, icon, hint and action-button
 * label. Once the agreement box is ticked, the action button either finishes (optionally returning
 * to the launcher) or opens a half-auto or accessibility guide screen, depending on
 * PermissionHelper.getHalfAutoSupported(). The isCreating and isFromView flags stay true only
 * until the first onResume finishes, so refreshUi treats that first pass differently.
 */
package com.taltazo.permission.accessibilitypermission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taltazo.base.util.BackgroundExecutor;
import com.taltazo.base.util.TypefaceUtils;
import com.taltazo.base.util.ToastUtils;
import com.taltazo.permission.ColorKeys;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.PermissionAccessibilityGuide;
import com.taltazo.permission.PermissionGuideHalfAutoActivity;
import com.taltazo.permission.PermissionGuideStrategyFactory;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.WeviewActivity;
import com.taltazo.permission.accessibilitypermission.item.AccessibilityItem;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.app.FlagManager;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.MainLauncherIntents;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.PrefsUtils;
import com.taltazo.permission.utils.rom.SystemProperties;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.strategy.PermissionStrategyFactory;
import app.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionAccessActivity extends TPBaseActivity {
    /**
     * Holds the item rows. Code elsewhere in the class finds each row again by the id that
     * setupModel copies from its AccessibilityItem.
     */
    private LinearLayout permissionContainer;

    /**
     * Filled once in initPermissionList, in the same order as the strategy's title list. Every
     * loop over it assumes each item has a matching row inside permissionContainer.
     */
    private List<AccessibilityItem> permissionItems = new ArrayList<>();
    /**
     * True until the first onResume completes. refreshUi closes a fully granted screen with
     * unsupported config only when this is false, that is, on a later resume.
     */
    private boolean isFromView = true;

    private TextView titleText;

    private TextView hintText;

    private TextView footerText;

    private ImageView statusIcon;
    private View footerView;

    /**
     * Set in onCreate and cleared after the first refreshUi. While true, refreshUi only chooses
     * the initial labels and does not launch the half-auto screen.
     */
    private boolean isCreating;
    private TextView actionButton;
    private CheckBox agreeCheckBox;
    private TextView agreementLink;
    /**
     * Read from the launch intent. When true, the finish path of the action button also starts the
     * launcher intent.
     */
    private boolean needBackToHome;
    /**
     * Makes refreshUi launch PermissionGuideHalfAutoActivity at most once per instance of this
     * activity.
     */
    private boolean autoDialogShown;


    /**
     * Attached only to rows whose hint is visible after refreshUi. It passes the row's tag, which
     * is its permission title string from initPermissionList, to the guide strategy.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String title = (String) v.getTag();
            // The strategy action runs only when one of these ROM checks passes or one of these
            // vendor safety packages is installed. On any other device a tap does nothing.
            if (DeviceChecks.isCustomRom() || DeviceChecks.isVendorRom() || DeviceChecks.isLegacyRom() || DeviceChecks.isSecurityCenterRom() || DeviceChecks.isPhoneManagerRom() || DeviceChecks.isPermissionCenterRom() || DeviceChecks.isSafeCenterRom()
                    || DeviceChecks.isGuardRom()
                    || PermissionUtil.isPackageInstalled("com.huawei.systemmanager")
                    || PermissionUtil.anyPackageInstalled(PermissionUtil.oppoSafePackages)
                    || PermissionUtil.anyPackageInstalled(PermissionUtil.colorSafePackages)
                    || PermissionUtil
                    .anyPackageInstalled(PermissionUtil.colorOsSafePackages)
                    || PermissionUtil.isPackageInstalled("com.meizu.safe") || PermissionUtil.isPackageInstalled("com.iqoo.secure")  ||
                    DeviceChecks.isSystemManagerRom() || PermissionUtil.anyPackageInstalled(PermissionUtil
                    .samsungMemoryPackages)) {
                PermissionGuideStrategyFactory.createStrategy(PermissionAccessActivity.this).performAction(title);

            }
        }
    };

    // 检查整个权限列表是否通过
    private boolean checkAllPermissionsDone() {
        // Skips the system dialing row, so this can return true while that permission is still
        // missing. An empty item list also gives true.
        boolean isPass = true;
        for (AccessibilityItem item : permissionItems) {
            final PermissionItemView itemView = (PermissionItemView) permissionContainer.findViewById(item.getId());
            String title = itemView.getPermissionTitle();
            if (!TextUtils.equals(title, getString(ResIds.systemDialingPermissionTitle))) {
                isPass = isPass && itemView.isGranted();
            }
        }
        return isPass;
    }


    /**
     * Returns a vendor version system property for four manufacturers, matched case-insensitively,
     * and an empty string for any other; the result is only logged.
     */
    private String getRomVersion() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("vivo")) {
            return SystemProperties.get("ro.vivo.os.version");
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return SystemProperties.get("ro.build.version.opporom");
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return SystemProperties.get("ro.miui.ui.version.name");
        } else if (manufacturer.equalsIgnoreCase("huawei")) {
            return SystemProperties.get("ro.build.version.emui");
        } else {
            return "";
        }


    }


    /**
     * Takes the strategy chosen for the half-auto capability, turns its title list into items and
     * creates one row per item. Row i is tagged with title i, so both lists must keep the same
     * order and length. Calling this twice would append duplicate items and rows.
     */
    private void initPermissionList() {
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategyFor(this, PermissionHelper.getHalfAutoSupported());
        List<String> permissionList = strategy.getPermissionList();
        permissionItems.addAll(PermissionStrategyFactory.createStrategies(permissionList));  // 添加权限列表
        for (int i = 0; i < permissionItems.size(); i++) {
            PermissionItemView itemView = new PermissionItemView(this);
            // The row is added before setupModel, which gives it the item's id; lookups by that id
            // then work through the container.
            permissionContainer.addView(itemView);
            itemView.setupModel(permissionItems.get(i));
            String title = strategy.getPermissionList().get(i);
            itemView.setTag(title);
        }
    }


    private void initViews() {
        titleText = (TextView) findViewById(ResourceIds.title);
        permissionContainer = (LinearLayout) findViewById(ResourceIds.permissionContainer);

        statusIcon = (ImageView) findViewById(ResourceIds.statusIcon);

        hintText = (TextView) findViewById(ResourceIds.hint);
        footerText = (TextView) findViewById(ResourceIds.footerText);
        footerView = findViewById(ResourceIds.footer);
        LottieAnimationView circle = (LottieAnimationView) findViewById(ResourceIds.lottieAnimation);
        TextView backView = (TextView) findViewById(ResourceIds.back);
        backView.setVisibility(View.VISIBLE);
        // The single-character label is drawn with the dialer icon typeface instead of as plain
        // text.
        backView.setTypeface(TypefaceUtils.dialerIcon1Typeface);
        backView.setText("L");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("devuser:onClick", "back");
                onBackPressed();

            }
        });

        Logger.info("PermissionRoute", "rom_version:" + getRomVersion());
        // Must run after permissionContainer is looked up, because the rows are added to it.
        initPermissionList();

        // 协议开关
        LinearLayout agreementContainer = (LinearLayout) findViewById(ResourceIds.agreementContainer);
        agreementLink = (TextView) findViewById(ResourceIds.agreementLink);
        agreeCheckBox = (CheckBox) findViewById(ResourceIds.agreeCheckBox);
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No page opens when the configured intro URL is null or empty.
                String introUrl = ConfigHandler.getInstance().getIntroText();
                if (!TextUtils.isEmpty(introUrl)) {
                    WeviewActivity.launch(PermissionAccessActivity.this, introUrl, "权限设置协议");
                }
            }
        });
         actionButton = (TextView) findViewById(ResourceIds.actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Until the agreement box is ticked, a tap only shows a toast. A tap with the box
                 // ticked sets the static userAgreed flag, which every instance shares.
                 if (!agreeCheckBox.isChecked()) {
                    ToastUtils.show(PermissionAccessActivity.this, "请勾选用户协议");
                    return;
                }
                userAgreed = true;
                handleActionButton();
                PermissionHelper.getHalfAutoSupported();
            }
        });

    }

    // 更改权限的状态
    private boolean updateAndCheckAllDone() {
        // Unlike checkAllPermissionsDone, this counts every row, including system dialing. If that
        // row is present, ungranted and the device is not exempt, its three stored "set" and
        // "done" flags are reset to false. The combined result is saved as isAllPermissionDone and
        // returned.
        boolean isAllDone = true;
        for (AccessibilityItem item : permissionItems) {
            final PermissionItemView itemView = (PermissionItemView) permissionContainer.findViewById(item.getId());
            String title = itemView.getPermissionTitle();
            if (TextUtils.equals(title, getString(ResIds.systemDialingPermissionTitle)) && !IPermissionGuideStrategy.isSystemDialingGranted()) {
                if (!DeviceChecks.isSystemDialingExempt()) {
                    PermissionPrefs.putBoolean("setted_system_dialing_permission", false);
                    PermissionPrefs.putBoolean("done_setted_system_dialing_permission", false);
                    PrefsUtils.putSpValue(this, "done_setted_half_autosystem_dialing_permission", false);
                }
            }
            isAllDone = isAllDone && itemView.isGranted();
            Log.e("permission_list", "permission_list:" + itemView.getPermissionTitle() + "," + itemView.isGranted());

        }
        PrefsUtils.putSpValue(this, "isAllPermissionDone", isAllDone);
        Log.e("permission_list", "permission_list:done" + IPermissionGuideStrategy.isSystemDialingGranted());
        return isAllDone;
    }

    /**
     * Does nothing unless the launch intent asked to return to the home page.
     */
    private void startBackToHome() {
        if (needBackToHome) {
            Intent launcherIntent = MainLauncherIntents.getLauncherIntent(this);
            startActivity(launcherIntent);

        }
    }

    /**
     * When everything is granted, the branch follows the label refreshUi put on the button. The
     * finish label records auto_setting_success as "one" and may go home. The manual label opens
     * the half-auto guide with list type 7 and start_main_screen_when_exit. Both cases then close
     * this activity. Otherwise the click is recorded and either the accessibility guide (half-auto
     * supported) or the half-auto guide opens, and this activity stays.
     */
    private void handleActionButton() {
        if (updateAndCheckAllDone()) {
            if (FlagManager.getInstance().isChecked()) {
                Logger.info("PermissionRoute", "permission quit with success");
            }
            // The label is trimmed before it is compared with the resource string, so padding in
            // the text does not change the branch.
            if (actionButton.getText().toString().trim().equals(getResources().getString(ResIds.finishButtonText))) {
                PermissionPrefs.putString("auto_setting_success", "one");

                startBackToHome();
            }
            if (actionButton.getText().toString().trim().equals(getResources().getString(ResIds.manualSettingButtonText))) {
                Intent intent = new Intent(this, PermissionGuideHalfAutoActivity.class);
                intent.putExtra("permission_list_type", 7);
                intent.putExtra("start_main_screen_when_exit", true);
                startActivity(intent);

            }
            finish();
        } else {
            PermissionPrefs.putBoolean("permission_click_set", true);
            if (PermissionHelper.getHalfAutoSupported()) {
                Intent intent = new Intent(this, PermissionAccessibilityGuide.class);
                intent.putExtra("from", "callog");
                startActivity(intent);

            } else {
                Intent intent = new Intent(this, PermissionGuideHalfAutoActivity.class);
                intent.putExtra("permission_list_type", 7);
                intent.putExtra("start_main_screen_when_exit", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Static, so it is shared across instances. It is set only after the user ticks the agreement
     * box and taps the action button.
     */
    public static boolean userAgreed;

    /**
     * When the caller is one specific detail screen and the config reports unsupported, the
     * activity opens only the first time, tracked by is_first_open. Every other caller opens it
     * each time.
     */
    public static void start(Context context) {
        Logger.info("PermissionRoute", context.getClass().getName());
        String className = context.getClass().getName();
        boolean isSupport = ConfigHandler.getInstance().isSupported();
        if (className.equals("com.melmerix.callassistant.ui.call.ShowDetailActivity") && !isSupport) {
            if (!PermissionPrefs.getBoolean("is_first_open", false)) {

                PermissionPrefs.putBoolean("is_first_open", true);
                Intent service = new Intent(context, PermissionAccessActivity.class);
                context.startActivity(service);

            }
        } else {
            Intent service = new Intent(context, PermissionAccessActivity.class);
            context.startActivity(service);

        }
    }


    /**
     * The first pass refreshes every row and ANDs their granted states; an empty list counts as
     * all granted. The result is saved before any UI decision. The second pass attaches the click
     * listener to rows whose hint is visible after the refresh.
     */
    private void refreshUi() {
        boolean isCreate = true;
        for (AccessibilityItem item : permissionItems) {
            final PermissionItemView itemView = (PermissionItemView) permissionContainer.findViewById(item.getId());
            itemView.updateState();
            isCreate = isCreate && itemView.isGranted();
        }
        PrefsUtils.putSpValue(this, "isAllPermissionDone", isCreate);
        if (isCreate) {
            Logger.info("PermissionRoute", "isAllPermissionDone:" + isCreate);
            boolean isSupport = ConfigHandler.getInstance().isSupported();
            Logger.info("PermissionRoute", "isFromView:" + isFromView);
            // Closes the screen only when all rows are granted, the config is not supported and
            // this is a later resume, not the first one.
            if (!isSupport && !isFromView) {
                finish();
            }

        }
        for (AccessibilityItem item : permissionItems) {
            final PermissionItemView itemView = (PermissionItemView) permissionContainer.findViewById(item.getId());
            itemView.updateState();
            boolean isReset = itemView.isHintVisible();
            Logger.info("PermissionRoute", "isReset:" + isReset);

            if (isReset) {
                itemView.setOnClickListener(itemClickListener);
            }


        }
        // In the all-granted state the footer is hidden, and the title uses the configured summary
        // when it is non-empty and a fixed resource otherwise.
        if (isCreate) {
            Logger.info("PermissionRoute", "isAllPermissionDone:" + isCreate);
            footerText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(ConfigHandler.getInstance().getSummary())) {
                titleText.setText(ResIds.allDoneTitle);
            } else {
                titleText.setText(ConfigHandler.getInstance().getSummary());

            }

            statusIcon.setImageResource(GuideImages.permissionDoneIcon);
            // An empty auto_setting_success means no finish has been recorded yet. For example,
            // all rows are granted but system dialing is neither granted nor exempt, and half-auto
            // is supported: the hint shows and the button reads "auto setting again" instead of
            // finish.
            if (TextUtils.isEmpty(PermissionPrefs.getString("auto_setting_success",null))) {
                hintText.setVisibility(View.GONE);
                if (updateAndCheckAllDone()) {
                    if (IPermissionGuideStrategy.isSystemDialingGranted() || DeviceChecks.isSystemDialingExempt()) {
                        actionButton.setText(ResIds.finishButtonText);
                    }else {
                        if (PermissionHelper.getHalfAutoSupported()) {
                            hintText.setVisibility(View.VISIBLE);
                            actionButton.setText(ResIds.autoSettingAgainButtonText);

                        } else {
                            hintText.setVisibility(View.VISIBLE);
                            actionButton.setText(ResIds.manualSettingButtonText);

                        }
                    }


                }else {
                    if (PermissionHelper.getHalfAutoSupported()) {
                        hintText.setVisibility(View.VISIBLE);
                        actionButton.setText(ResIds.autoSettingAgainButtonText);

                    } else {
                        hintText.setVisibility(View.VISIBLE);
                        actionButton.setText(ResIds.manualSettingButtonText);

                    }
                }
            }else {
                // Once a success has been recorded, half-auto devices show finish only if the full
                // recheck passes. Devices without half-auto always get the manual-setting label.
                if (PermissionHelper.getHalfAutoSupported()) {
                    if (updateAndCheckAllDone()) {
                        hintText.setVisibility(View.GONE);
                        actionButton.setText(ResIds.finishButtonText);
                    }else {
                        hintText.setVisibility(View.VISIBLE);
                        actionButton.setText(ResIds.autoSettingAgainButtonText);
                    }


                } else {
                    hintText.setVisibility(View.VISIBLE);
                    actionButton.setText(ResIds.manualSettingButtonText);

                }
            }

            // Set-once markers for the auto, manual and finish screens being shown. This class
            // only writes them.
            if (PermissionHelper.getHalfAutoSupported()) {
                if (!PermissionPrefs.getBoolean("permission_auto_first", false)) {
                    PermissionPrefs.putBoolean("permission_auto_first", true);

                }

            } else {
                if (!PermissionPrefs.getBoolean("permission_manual_first", false)) {
                    PermissionPrefs.putBoolean("permission_manual_first", true);

                }

            }
            if ( !PermissionPrefs.getBoolean("permission_finish_first", false)) {
                PermissionPrefs.putBoolean("permission_finish_first", true);

            }

        } else {
            // On the first resume only the labels change. Half-auto devices get the start label
            // with the configured status text, or the "again" label if a success was recorded.
            // Other devices hide the hint and get the go-to-settings label.
            if (isCreating) {
                if (PermissionHelper.getHalfAutoSupported()) {
                    if (TextUtils.isEmpty(PermissionPrefs.getString("auto_setting_success",null))) {
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(ConfigHandler.getInstance().getStatusText());
                        actionButton.setText(ResIds.autoSettingButtonText);

                    }else {
                        hintText.setVisibility(View.VISIBLE);
                        actionButton.setText(ResIds.autoSettingAgainButtonText);

                    }

                } else {
                    hintText.setVisibility(View.GONE);
                    actionButton.setText(ResIds.goSettingButtonText);

                }

            } else {
                // On later resumes, the half-auto guide is started once when half-auto is
                // supported and PermissionHelper reports accessibility opened. onCreate clears
                // that flag, so it must be set true again before this branch runs. The label
                // switches to in-progress, and any recorded success is cleared if the recheck
                // still fails.
                if (PermissionHelper.getHalfAutoSupported() && !autoDialogShown) {
                    boolean isUserFirstTime = PermissionHelper.isAccessibilityOpened();

                    if (isUserFirstTime) {
                        hintText.setVisibility(View.GONE);
                        actionButton.setText(ResIds.settingInProgressButtonText);
                        if (!updateAndCheckAllDone()) {
                            PermissionPrefs.putString("auto_setting_success", null);

                        }
                        // The intent names its target with the application context, but this
                        // activity starts it.
                        Intent intent = new Intent(AppContext.getContext(), PermissionGuideHalfAutoActivity.class);
                        startActivity(intent);
                        autoDialogShown = true;
                    }
                }

            }
            // In the pending state the footer is shown, the title uses the configured brand, and
            // the status icon switches to the pending image.
            footerText.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);

            titleText.setText(ConfigHandler.getInstance().getBrand());
            statusIcon.setImageResource(GuideImages.permissionPendingIcon);

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is recolored only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ResourceUtil.getColorRes(ColorKeys.statusBar));
        }
        setContentView(LayoutIds.activityPermissionAccess);
        // Must be read before any click can reach startBackToHome. setContentView must come before
        // initViews, which looks up views by id.
        needBackToHome = getIntent().getBooleanExtra("key_is_need_back_to_home_page", false);
        initViews();
        if (!PermissionPrefs.getBoolean("permission_first_show", false)) {
            PermissionPrefs.putBoolean("permission_first_show", true);

        }

        // Resets shared FlagManager state, marks the first resume as pending, and clears the
        // accessibility-opened flag that refreshUi checks before auto-launching the half-auto
        // guide.
        FlagManager.getInstance().reset();
        isCreating = true;
        PermissionHelper.setAccessibilityOpened(false);
        Logger.info("PermissionRoute", "Main entry start");
        // The initial recheck, with its possible preference resets, runs on an IO thread and its
        // return value is ignored.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                updateAndCheckAllDone();
            }
        }, BackgroundExecutor.ThreadType.IO);

    }


    @Override
    protected void onPause() {
        super.onPause();
        boolean isSupport = ConfigHandler.getInstance().isSupported();
        // Only logs a successful exit when every non-dialing row is granted, the flag manager is
        // checked and the config is not supported.
        if (checkAllPermissionsDone()) {
            if (FlagManager.getInstance().isChecked() && !isSupport) {
                Logger.info("PermissionRoute", "permission quit with success");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshUi runs before both flags are cleared, so the first resume still sees isCreating
        // and isFromView as true.
        refreshUi();
        isFromView = false;
        isCreating = false;

    }
}
