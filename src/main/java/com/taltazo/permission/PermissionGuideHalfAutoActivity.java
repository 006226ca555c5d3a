/*
 * Walks the user through a fixed list of permission items, one at a time, each shown as a row that
 * unlocks after the one before it. onCreate gets a strategy from the factory, builds the list and
 * rows, then either auto-clicks the first row after one second or reopens the prompt for a
 * restored click. onItemClicked either lets the strategy act on the device (and polls for the
 * grant) or opens SpecificPermissionActivity. When the user comes back, onRestart or onResume runs
 * handleReturn, which asks through a dialog whether the item was done. A "Done" answer marks the
 * item and auto-clicks the next row. The index fields, pendingCheck and the saved-instance keys
 * carry this progress across pauses and process death.
 */
package com.taltazo.permission;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.log.Logger;

import com.taltazo.base.util.TypefaceUtils;
import com.taltazo.permission.accessibilitypermission.PermissionAccessActivity;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.app.FlagManager;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.DimenResolver;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.PrefsUtils;
import com.taltazo.permission.widget.PermissionDialogFragment;
import com.taltazo.permission.widget.PermissionItemLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 半自动权限向导Activity
 *
 */
public class PermissionGuideHalfAutoActivity extends TPBaseActivity {

    /**
     * One row per entry of permissionList, in the same order, so an index into either list refers
     * to the same permission.
     */
    private ArrayList<PermissionItemLayout> itemViews = new ArrayList<PermissionItemLayout>();
    private List<String> permissionList = new ArrayList<String>();
    /**
     * Fixed in initData after all removals; later bounds checks use it alongside itemViews.size().
     */
    private int permissionCount; // 权限需要设置的项数
    private ArrayList<String> guideShownList = new ArrayList<String>();
    /**
     * Row to unlock after the selected one; stays -1 until a click, and is not advanced past the
     * last row.
     */
    private int enabledIndex = -1;
    private int selectedIndex = -1;   // 已经点击过的权限列表中的位置
    private int clickIndex = -1;      // 当前点击的权限列表中的位置
    /**
     * Bit set made by OR-ing each clicked permission's flag from permissionFlagMap; restored in
     * onRestoreInstanceState rather than restoreState.
     */
    private int currentState = 0;
    /**
     * Ensures only one of onRestart and onResume handles a return; it is cleared in onPause.
     */
    private boolean resumeHandled = false;
    private boolean paused = false; // 是否调用过onPause
    private Subscription pollSubscription, delaySubscription;
    private String clickedPermission;
    /**
     * Gates manual taps in itemClickListener; false until the user picks the left or close button
     * of the item dialog.
     */
    private boolean clickAllowed;
    private boolean forceKilled = false; // 进程被系统杀，标记恢复时进入if块
    IPermissionGuideStrategy strategy;
    /**
     * Set in onRestart after each return, and by the delayed auto-click when the permission is
     * already granted; it changes which finish and dialog paths handleReturn takes.
     */
    private boolean pendingCheck = false; // 是否待检查权限

    /**
     * True only when every listed permission is marked half-auto done; an empty list also yields
     * true.
     */
    private boolean isAllEnabled() {
        for (int i = 0; i < permissionList.size(); i++) {
            if (!PermissionHelper.isHalfAutoDone(permissionList.get(i)))
                return false;
        }

        return true;
    }

    /**
     * Callers check that enabledIndex is a valid row before calling, since get(-1) would throw.
     */
    private void refreshEnabledItemView() {
        Logger.error("papapa", "===refreshEnabledItemView===" + enabledIndex);
        PermissionItemLayout permissionItemLayout = itemViews.get(enabledIndex);
        permissionItemLayout.setEnabled(true);
        permissionItemLayout.refreshWaiting();

    }

    private void refreshSelectItemView() {
        Logger.error("papapa", "===refreshSelectItemView===" + selectedIndex);
        PermissionItemLayout permissionItemLayout = itemViews.get(selectedIndex);
        permissionItemLayout.setSelected(true);
        permissionItemLayout.refreshEnabled();
    }

    /**
     * Only when the bundle carries toBeForceKilled are the indices and clicked permission read;
     * otherwise they keep their -1 and null defaults.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;
        forceKilled = savedInstanceState.getBoolean("toBeForceKilled", false);
        if (forceKilled) {
            clickIndex = savedInstanceState.getInt("mClickIndex", clickIndex);
            selectedIndex = savedInstanceState.getInt("mSelectedIndex", selectedIndex);
            enabledIndex = savedInstanceState.getInt("mEnabledIndex", enabledIndex);
            clickedPermission = savedInstanceState.getString("clickedPermission", clickedPermission);
        }
    }

    /**
     * Any earlier poll is cancelled first, so at most one poll runs at a time.
     */
    private void pollPermissionGranted(final String permission) {
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Nothing to poll when the permission is not needed on this device.
        if (!PermissionHelper.needsPermission(permission)) {
            return;
        }
        // Ticks at once and then every second; the check runs on the io scheduler and results
        // arrive on the main thread.
        pollSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // Only these two permissions can ever report true; the toast one only on
                        // ROMs that are not strict about background work, so any other permission
                        // polls until the subscription is cancelled.
                        if ("toast_permission".equals(permission) && !DeviceChecks.isStrictBackgroundRom()) {
                            return PermissionHelper.isToastPermissionDone(PermissionGuideHalfAutoActivity.this);
                        } else if ("dial_noti_permission".equals(permission)) {
                            return PermissionHelper.isDialNotiDone(PermissionGuideHalfAutoActivity.this);
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Logger.error("papapa", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("papapa", e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Stopped here so the relaunch below happens only once per grant.
                            if (pollSubscription != null)
                                pollSubscription.unsubscribe();
                            PermissionHelper.setHalfAutoDone(permission);
                            // Starting this activity again from the application context needs
                            // FLAG_ACTIVITY_NEW_TASK; it returns the user to the guide after the
                            // setting is granted.
                            Intent mIntent = new Intent(AppContext.getContext(), PermissionGuideHalfAutoActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        }
                    }
                });
    }

    /**
     * Used by both the close button and Back.
     */
    private void exitGuide() {
        if (!isAllEnabled()) {
            // With items still pending, a confirm dialog is shown; only its left button completes
            // via the strategy and closes, while right and close merely dismiss.
            PermissionHelper.showHalfAutoDialog(getFragmentManager(),
                    true, new PermissionDialogFragment.DialogListener() {
                        @Override
                        public void onLeftClick(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            strategy.completeDataPermission();
                            PermissionGuideHalfAutoActivity.this.finish();
                        }

                        @Override
                        public void onRightClick(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }

                        @Override
                        public void onCloseClick(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }
                    });
        } else {
            // All items done: without the success token the guide just closes; otherwise it moves
            // on to PermissionAccessActivity unless clickIndex runs past the row count.
            String token = PermissionPrefs.getString("auto_setting_success", null);
            if (TextUtils.isEmpty(token)) {
                Logger.info("PermissionRoute", "success_null");
                this.finish();
            } else if (this.clickIndex + 1 > this.itemViews.size()) {
                Logger.info("PermissionRoute", ">");
                this.finish();
            } else {
                Logger.info("PermissionRoute", "intent");
                Intent intent = new Intent(this, PermissionAccessActivity.class);
                this.startActivity(intent);
                this.finish();
            }
        }
    }

    /**
     * 根据当前点击的权限项弹出相应的提示对话框
     */
    private void showCurrentItemDialog() {
        // clickIndex is -1 before any click, so this guards the first launch.
        if (clickIndex < 0 || clickIndex >= itemViews.size()) {
            return;
        }
        if (itemViews.get(clickIndex).getPermissionRes() == null) {
            return;
        }
        // The dialog title prefers the primary text and falls back to the item's title when that
        // is empty.
        String title = itemViews.get(clickIndex).getPermissionRes().getPrimaryText();
        if (TextUtils.isEmpty(title)) {
            title = itemViews.get(clickIndex).getPermissionRes().getTitle();
        }
        PermissionHelper.showHalfAutoTitleDialog(getFragmentManager(),
                title, itemViews.get(clickIndex).getPermissionRes().getDescription(),
                new PermissionDialogFragment.DialogListener() {
                    @Override
                    public void onLeftClick(DialogFragment dialogFragment) {
                        // Left and close both mean the item is not yet done: manual taps are
                        // allowed again and the selected row is redrawn as openable.
                        clickAllowed = true;
                        if (selectedIndex >= 0 && selectedIndex < itemViews.size()) {
                            PermissionItemLayout permissionItemLayout = itemViews.get(selectedIndex);
                            permissionItemLayout.refreshOpen();
                        }
                        // dismissAllowingStateLoss is used because the dialog can be answered
                        // around pause and state saving.
                        dialogFragment.dismissAllowingStateLoss();
                        pendingCheck = false;
                    }

                    @Override
                    public void onRightClick(DialogFragment dialogFragment) {
                        // The right button marks the selected item done, then unlocks the next row
                        // and clicks it automatically after one second.
                        clickAllowed = false;
                        Logger.info("PermissionGuideHalfAutoAct", "papapa --- mSelectedIndex" + selectedIndex
                                + "    mEnabledIndex=" + enabledIndex + "  mPermissionSize=" + permissionCount + "  mEnabledIndex=" + enabledIndex);
                        // Example: with 3 rows and row 0 clicked, selectedIndex is 0 and
                        // enabledIndex is 1, so row 0 is marked done and row 1 is unlocked and
                        // auto-clicked.
                        if (selectedIndex >= 0 && selectedIndex < permissionCount) {
                            refreshSelectItemView();
                            PermissionHelper.setHalfAutoDone(permissionList.get(selectedIndex));
                        }
                        Logger.info("PermissionGuideHalfAutoAct", "papapa mEnabledIndex=" + enabledIndex + "  mPermissionSize=" + permissionCount + "  mEnabledIndex=" + enabledIndex);
                        if (enabledIndex < permissionCount && enabledIndex >= 0) {
                            refreshEnabledItemView();
                            scheduleClickAfterDelay(itemViews.get(enabledIndex));
                        }
                        // Once everything is done the guide closes when there is no success token,
                        // or when the last row was the one just clicked.
                        if (isAllEnabled()) {
                            String token = PermissionPrefs.getString("auto_setting_success", null);
                            if (TextUtils.isEmpty(token)) {
                                PermissionGuideHalfAutoActivity.this.finish();
                            } else if (PermissionGuideHalfAutoActivity.this.clickIndex + 1 == itemViews.size()) {
                                PermissionGuideHalfAutoActivity.this.finish();
                            }
                        }
                        dialogFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCloseClick(DialogFragment dialogFragment) {
                        clickAllowed = true;
                        if (selectedIndex >= 0 && selectedIndex < itemViews.size()) {
                            PermissionItemLayout permissionItemLayout = itemViews.get(selectedIndex);
                            permissionItemLayout.refreshOpen();
                        }
                        dialogFragment.dismissAllowingStateLoss();
                        pendingCheck = false;
                    }
                });
    }

    /**
     * Decides what to show when the user comes back from a settings screen opened by a click.
     */
    private void handleReturn() {
        // First, when everything is already done, finishing takes priority: without the token only
        // after a return has been seen (pendingCheck), otherwise when clickIndex is past the end.
        if (isAllEnabled()) {
            String token = PermissionPrefs.getString("auto_setting_success", null);
            if (TextUtils.isEmpty(token)) {
                if (pendingCheck) {
                    this.finish();
                    return;
                }
            } else if (this.clickIndex + 1 > this.itemViews.size()) {
                this.finish();
            }
        }
        // A return from a row earlier than the furthest selected one gets no dialog.
        if (clickIndex < selectedIndex) {
            return;
        }
        // Not yet marked done: ask the user whether it worked.
        if (!PermissionHelper.isHalfAutoDone(clickedPermission)) {
            showCurrentItemDialog();
        } else {
            // Already marked done: with a token the dialog still shows; without one, the first
            // row's dialog shows only when no return was pending.
            String token = PermissionPrefs.getString("auto_setting_success", null);
            if (TextUtils.isEmpty(token)) {
                if (clickIndex > 0) {
                    if (!PermissionHelper.isHalfAutoDone(clickedPermission)) {
                        showCurrentItemDialog();
                    }
                } else if (!pendingCheck) {
                    showCurrentItemDialog();
                }
            } else {
                showCurrentItemDialog();
            }
            // After the dialog, a finished guide with a pending return closes using the same token
            // rules as above.
            if (isAllEnabled() && pendingCheck) {
                String token2 = PermissionPrefs.getString("auto_setting_success", null);
                if (TextUtils.isEmpty(token2)) {
                    this.finish();
                } else if (this.clickIndex + 1 > this.itemViews.size()) {
                    this.finish();
                }
            }
        }
    }

    /**
     * Replaces any pending auto-click, so only the latest scheduled row fires.
     */
    private void scheduleClickAfterDelay(final View itemView) {
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
            delaySubscription = null;
        }
        if (itemView == null) {
            return;
        }
        // One-shot one-second delay delivered on the main thread.
        delaySubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The delayed click skips the clickAllowed check; it records pendingCheck
                        // as true when the row's permission is not needed here, then runs the
                        // normal click path.
                        pendingCheck = !PermissionHelper.needsPermission(
                                itemView.getTag().toString());
                        onItemClicked(itemView);
                    }
                });
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored until the item dialog has been answered with left or close.
            if (!clickAllowed) {
                return;
            }
            onItemClicked(view);
        }
    };

    @SuppressWarnings("ConstantConditions")
    private void onItemClicked(View view) {
        // Finds the row whose permission equals the view's tag; clickIndex is left unchanged when
        // none matches.
        for (int i = 0; i < permissionList.size(); i++) {
            if (permissionList.get(i).equals(view.getTag().toString())) {
                clickIndex = i;
                break;
            }
        }
        clickedPermission = (String) view.getTag();
        // On any of these ROM types, or when any listed system-manager package is present, the
        // strategy performs the step and the grant is polled; elsewhere a per-permission settings
        // screen is opened.
        if (DeviceChecks.isCustomRom() || DeviceChecks.isVendorRom()
                || DeviceChecks.isLegacyRom()
                || DeviceChecks.isSecurityCenterRom() || DeviceChecks.isPhoneManagerRom()
                || DeviceChecks.isPermissionCenterRom() || DeviceChecks.isSafeCenterRom()
                || DeviceChecks.isGuardRom()
                || PermissionUtil.isPackageAvailable("com.huawei.systemmanager")
                || PermissionUtil.anyPackageInstalled(
                        PermissionUtil.oppoSafePackages)
                || PermissionUtil.anyPackageInstalled(
                        PermissionUtil.colorSafePackages)
                || PermissionUtil.anyPackageInstalled(
                        PermissionUtil.colorOsSafePackages)
                || PermissionUtil.isPackageAvailable("com.meizu.safe")
                || PermissionUtil.isPackageAvailable("com.iqoo.secure")
                || DeviceChecks.isSystemManagerRom()
                || PermissionUtil.anyPackageInstalled(
                        PermissionUtil.samsungMemoryPackages)) {
            strategy.performAction(clickedPermission);

            pollPermissionGranted(clickedPermission);
        } else {
            openSpecificPermission(clickedPermission);
        }

        int index = permissionList.indexOf(clickedPermission);
        //noinspection ConstantConditions
        currentState |= IPermissionGuideStrategy.permissionFlagMap
                .get(clickedPermission);

        // Records whether the accumulated bits equal exactly 4 on a strict background ROM;
        // onCreate reads this flag to resume straight into the dialog after the process is killed.
        if (currentState == 4 && DeviceChecks.isStrictBackgroundRom()) {
            PrefsUtils.putSpValue(this,
                    "key_is_Phone_System_Open_Permission_Will_Be_Killed", true);
        } else {
            PrefsUtils.putSpValue(this,
                    "key_is_Phone_System_Open_Permission_Will_Be_Killed", false);
        }
        if (PermissionPrefs.getBoolean( "permissionlist_guide_first_show", true)) {
            guideShownList.add(permissionList.get(index));
        }
        // Progress moves forward only: clicking a later row selects it and unlocks the one after,
        // e.g. clicking row 2 of 3 sets selectedIndex 2 and leaves enabledIndex unchanged.
        if (index > selectedIndex) {
            selectedIndex = index;
            if (index < itemViews.size() - 1) {
                enabledIndex = index + 1;
            }
        }
    }


    /**
     * Auto-clicks the first row one second after creation.
     */
    private void scheduleFirstItem() {
        if(itemViews!=null && itemViews.size()>0){
            scheduleClickAfterDelay(itemViews.get(0));
        }

    }

    /**
     * 加载需要设置的权限列表，列表为空时结束界面并返回false
     */
    private boolean initData() {
        // The list instance comes from the strategy and is edited in place below.
        permissionList=strategy.getPermissionList();
        if (permissionList != null && permissionList.size() > 0) {
            String token = PermissionPrefs.getString("auto_setting_success", null);
            // Without the success token, already granted permissions are dropped; if none remain,
            // a default dialer closes the guide, and other apps are asked for the system dialing
            // permission alone.
            if (TextUtils.isEmpty(token)) {
                PermissionHelper.removeGrantedPermissions(permissionList);
                if (permissionList == null || permissionList.size() == 0) {
                    if (IPermissionGuideStrategy.isDefaultDialer()) {
                        finish();
                        return false;
                    }
                    permissionList.add("system_dialing_permission");
                }
            }
        } else {
            finish();
            return false;
        }
        // Toast is removed when the config requires it and half-auto is supported, so
        // permissionCount can end up smaller than the strategy's list.
        if (ConfigHandler.getInstance().getRequiredPermissions().contains(Permission.TOAST)
                && PermissionHelper.getHalfAutoSupported()) {
            permissionList.remove("toast_permission");
        }
        permissionCount = permissionList.size();
        return true;
    }

    /**
     * 绘制每一个item view
     */
    private void buildItemViews() {
        // One row per permission; rows are also stored in itemViews for index access.
        LinearLayout container = (LinearLayout) findViewById(
                ResourceIds.itemContainer);

        for (int i = 0; i < permissionCount; i++) {
            final String permission = permissionList.get(i);
            PermissionItemLayout item = null;
            // The first row is built with style 0 and the rest with style 2.
            if(i==0){
                item = new PermissionItemLayout(this).setPermission(permission,0);

            }else{
                item = new PermissionItemLayout(this).setPermission(permission,2);
            }

            // The tag holds the permission key, which onItemClicked and the delayed click use to
            // find the row's index.
            item.setTag(permission);
            item.setOnClickListener(itemClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenResolver.getDimenPx(GuideDimens.itemHeight));
            // Only the first row starts enabled; the others stay locked until earlier rows are
            // answered and get a top margin.
            if (i == 0) {
                item.setSelected(false);
                item.setEnabled(true);
            } else {
                params.topMargin = DimenResolver
                        .getDimenPx(GuideDimens.itemTopMargin);
                item.setSelected(false);
                item.setEnabled(false);
            }
            itemViews.add(item);
            container.addView(item, params);
        }
    }

    /**
     * Example: with 3 permissions the text is "3项权限等待开启"; "项" is at index 1, so the highlight span
     * covers characters 0–3 and the normal color covers the rest.
     */
    private void updateHeaderText() {
        TextView header = (TextView) findViewById(ResourceIds.headerText);

        StringBuilder text = new StringBuilder(permissionCount + "");
        final String s = "项权限等待开启";
        text.append(s);

        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ResourceUtil.getColorRes(ColorKeys.highlightColor));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
                ResourceUtil.getColorRes(ColorKeys.normalColor));

        int index = text.indexOf("项");
        // index + 3 includes the character "项" and the two after it in the highlight; counts with
        // more digits shift this index to match.
        ss.setSpan(colorSpan1, 0, index + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(colorSpan2, index + 3, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        header.setText(ss);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupBackButton() {
        TextView closeButton = (TextView) findViewById(
                ResourceIds.closeButton);
        closeButton.setTypeface(TypefaceUtils.dialerIcon1Typeface);
        // The glyph comes from the icon typeface set just above, not from plain text.
        closeButton.setText("L");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitGuide();
            }
        });
    }

    /**
     * Opens the screen for a single permission, passed as a one-element array under
     * permission_list.
     */
    private void openSpecificPermission(String permission) {
        Intent intent = new Intent(this,
                SpecificPermissionActivity.class);
        String[] permissions = new String[1];
        permissions[0] = permission;
        intent.putExtra("permission_list", permissions);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        exitGuide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreState(savedInstanceState);
        // On Marshmallow and later the status bar is drawn by the window and painted with the
        // guide's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ResourceUtil.getColorRes(ColorKeys.statusBarColor));
        }
        // The strategy must exist before initData, which takes its list from it.
        strategy = PermissionGuideStrategyFactory.createStrategy(this);
        if (!strategy.isCheckEnabled()) {
            finish();
            return;
        }
        if (!initData()) {
            return;
        }
        setContentView(LayoutIds.permissionGuideHalfAuto);
        setupBackButton();
        updateHeaderText();
        buildItemViews();
        Logger.error("papapa", currentState + "  onCreate");
        // Set by onItemClicked before the process may be killed; when true, the guide restores as
        // if row 0 was clicked with the toast permission and asks about it at once.
        boolean shutDownItem = (boolean) PrefsUtils
                .getSpValue(this,
                        "key_is_Phone_System_Open_Permission_Will_Be_Killed",
                        false);
        if (shutDownItem) {
            Logger.info("PermissionGuideHalfAutoAct", "create dialog block.");
            clickIndex = 0;
            selectedIndex = 0;
            enabledIndex = 1;
            clickedPermission = "toast_permission";
            showCurrentItemDialog();
        } else {
            // A recreation from saved state re-asks about the restored click instead of
            // auto-clicking row 0 again.
            if (forceKilled) {
                showCurrentItemDialog();
            } else {
                scheduleFirstItem();
            }
        }
        // 记录向导打开过了
        PermissionHelper.setHalfAutoActivityOpened(true);
        FlagManager.getInstance().setChecked(true);
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so no delayed click or relaunch fires after the activity is
        // gone.
        super.onDestroy();
        try {
            if (pollSubscription != null && !pollSubscription.isUnsubscribed())
                pollSubscription.unsubscribe();
        } catch (Exception e) {
            Logger.printTrace(e);
        }
        try {
            if (delaySubscription != null && !delaySubscription.isUnsubscribed())
                delaySubscription.unsubscribe();
        } catch (Exception e) {
            Logger.printTrace(e);
        }
        // The opened flag and the kill marker are cleared so a later fresh launch starts from the
        // first row.
        PermissionHelper.setHalfAutoActivityOpened(false);
        PrefsUtils.putSpValue(this,
                "key_is_Phone_System_Open_Permission_Will_Be_Killed",
                false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.error("papapa", "===onPause===");
        // Marks that a return is now possible and lets the next onRestart or onResume handle it.
        paused = true;
        resumeHandled = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The generic strategy does not use the return dialog flow.
        if (strategy instanceof GenericPermissionGuideStrategy) {
            return;
        }

        if (resumeHandled)
            return;
        Logger.error("papapa", "===onRestart===");
        // onRestart runs before onResume, so it usually handles the return; setting resumeHandled
        // makes onResume skip it.
        handleReturn();

        resumeHandled = true;
        // Set after handleReturn, so that call sees the previous value and later ones see true.
        pendingCheck = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only currentState is restored here; the indices are read in onCreate through
        // restoreState.
        currentState = savedInstanceState.getInt("current_state");
        Logger.error("papapa", currentState + "  onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (strategy instanceof GenericPermissionGuideStrategy) {
            return;
        }
        // Skips the first resume after creation, since nothing has been left and returned from
        // yet.
        if (!paused)
            return;

        if (resumeHandled)
            return;
        Logger.error("papapa", "===onResume===");
        handleReturn();
        resumeHandled = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_state", currentState);
        // Always true whenever state is saved, so any recreation from this bundle counts as a
        // forced kill in restoreState.
        outState.putBoolean("toBeForceKilled", true);
        outState.putString("clickedPermission", clickedPermission);
        outState.putInt("mClickIndex", clickIndex);
        outState.putInt("mSelectedIndex", selectedIndex);
        outState.putInt("mEnabledIndex", enabledIndex);
        Logger.error("papapa", currentState + "  onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }
}
