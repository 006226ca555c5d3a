/*
 * Builds a screen entirely in code that lists the permission steps supplied by a guide strategy,
 * with one numbered row per permission key and a footer link that opens a web page. onCreate gets
 * a strategy from the factory, reads its permission list and button color, then builds and
 * installs the view tree. Tapping a row passes its key to the strategy's performAction while two
 * flags are set, and the startActivityForResult override records whether a launch during that call
 * threw. When one did, a guide dialog is posted through the shared handler two seconds later, and
 * onDestroy drops any such pending post.
 */
package com.taltazo.permission;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.log.Logger;

import com.taltazo.base.ui.FuncBarSecondaryView;
import com.taltazo.base.ui.dialog.GuideDialog;
import com.taltazo.permission.huawei.HuaweiGuideStrategy;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.DimenResolver;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.TPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class PermissionGuideActivityForSettings extends TPBaseActivity {
    private View contentView;
    /**
     * Supplies the permission list, button color and per-key actions; assigned in onCreate and
     * later used by every row click listener.
     */
    private IPermissionGuideStrategy strategy;
    /**
     * Starts empty and is replaced by the strategy's list in onCreate before the layout is built.
     */
    private List<String> items = new ArrayList<String>();
    /**
     * Cached size of items; it bounds the row loop and decides where separators go.
     */
    private int itemCount;
    private int backgroundColor;
    /**
     * True only while a row click is inside strategy.performAction, so the startActivityForResult
     * override tracks just those launches.
     */
    private boolean launchingFromItem = false;
    /**
     * Set to true before performAction runs; only the override sets it back to false, and only
     * when a launch throws.
     */
    private boolean activityStarted;
    /**
     * Text of the exception from the last tracked launch that failed.
     */
    private String lastStartError;
    /**
     * Created during field initialization, so it posts to the looper of the thread that constructs
     * the activity.
     */
    private Handler handler = new Handler();

    @SuppressLint("NewApi")
    private View buildLayout() {
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundResource(ColorKeys.colorPageBackground);
        FuncBarSecondaryView titleBar = new FuncBarSecondaryView(this);
        titleBar.setTitleString(getResources().getString(ResIds.titleString));
        RelativeLayout.LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(GuideDimens.titleBarHeight));
        titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(titleBar, titleBarLayoutParams);
        // The id has to be set before the BELOW rule on the scroll view reads titleBar.getId().
        titleBar.setId(ResourceIds.titleBar);
        titleBar.findViewById(ResourceIds.titleBarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollViewLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        mainLayout.addView(scrollView, scrollViewLayoutParams);

        RelativeLayout contentLayout = new RelativeLayout(this);
        // The bottom padding keeps the footer link from touching the end of the scrolled content.
        contentLayout.setPadding(0, 0, 0, DimenResolver.getPx(GuideDimens.bottomPadding));
        scrollView.addView(contentLayout);

        TextView desc = new TextView(this);
        desc.setId(ResourceIds.descriptionText);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        descLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descLayoutParams.topMargin = DimenResolver.getPx(GuideDimens.topMargin);
        descLayoutParams.rightMargin = DimenResolver.getPx(GuideDimens.sideMargin);
        descLayoutParams.leftMargin = DimenResolver.getPx(GuideDimens.sideMargin);
        // The size is already in pixels.
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenResolver.getPxFloat(GuideDimens.descriptionTextSize));
        desc.setTextColor(getResources().getColor(ColorKeys.colorTitle));

        SpannableString descSpan = new SpannableString(StringUtils.getFormattedAppString(ResIds.descriptionString));
        if (isChineseLocale() || isTaiwanLocale()) {
            // Colors the characters at indices 7 through 10 (the end index is exclusive), and only
            // when the configured country is CN or TW; every other locale gets plain text.
            descSpan.setSpan(new ForegroundColorSpan(getResources().getColor(ColorKeys.colorHighlight)), 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        desc.setText(descSpan);
        contentLayout.addView(desc, descLayoutParams);


        LinearLayout itemsLayout = new LinearLayout(this);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams itemsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemsLayoutParams.addRule(RelativeLayout.BELOW, desc.getId());
        itemsLayoutParams.leftMargin = DimenResolver.getPx(GuideDimens.itemMargin);
        itemsLayoutParams.rightMargin = DimenResolver.getPx(GuideDimens.itemMargin);
        itemsLayoutParams.topMargin = DimenResolver.getPx(GuideDimens.listTopMargin);
        contentLayout.addView(itemsLayout, itemsLayoutParams);
        // The footer's BELOW rule reads this id, so it has to be set before that rule is added.
        itemsLayout.setId(ResourceIds.itemsContainer);

        for (int i = 0; i < itemCount; i++) {
            final String key = items.get(i);
            View item = LayoutInflater.from(this).inflate(LayoutIds.itemLayout, null);
            item.setBackgroundDrawable(getResources().getDrawable(GuideImages.itemBackground));
            TextView indexText = (TextView) item.findViewById(ResourceIds.itemIndex);
            TextView actionText = (TextView) item.findViewById(ResourceIds.itemAction);
            TextView permissionName = (TextView) item.findViewById(ResourceIds.itemTitle);
            indexText.setText(String.valueOf(i + 1));//1,2,3,...
            indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(GuideDimens.indexTextSize)));

            // The lock wording is used only when the manager check passes, the resolved ROM type
            // is 6 or higher, and the key matches; any other key takes its text from
            // permissionTextMap.
            if (DeviceChecks.hasHuaweiManager() && HuaweiGuideStrategy.resolveRomType(this) >= 6
                    && "background_protect_permission_lock".equals(key)) {
                permissionName.setText(ResIds.lockString);
            } else {
                permissionName.setText(IPermissionGuideStrategy.permissionTextMap.get(key));
            }

            if ("toast_permission".equals(key)) {
                if (PermissionUtil.isPackageAvailable("com.meizu.safe")) {
                    String sdkVersion = PermissionGuideUtil.getMeizuSecVersion(this);
                    int ver = 0;
                    if (sdkVersion != null && sdkVersion.startsWith("2")) {
                        sdkVersion = sdkVersion.replace(".", "");
                        try {
                            ver = Integer.parseInt(sdkVersion);
                        } catch (NumberFormatException e) {
                            // an unparsable version counts as 0
                        }
                        if (ver < 220407) {
                            permissionName.setText(ResIds.meizuToastString);
                        }
                    }
                }
            }

            // A row shows a summary only when its key is in the summary map; otherwise the summary
            // view keeps its inflated visibility.
            if (IPermissionGuideStrategy.permissionSummaryMap.containsKey(key)) {
                TextView summary = (TextView) item.findViewById(ResourceIds.itemSummary);
                summary.setText(IPermissionGuideStrategy.permissionSummaryMap.get(key));
                summary.setVisibility(View.VISIBLE);
            }

            item.setTag(key);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performAction runs between these assignments; if a launch made through the
                    // override throws, activityStarted comes back false.
                    activityStarted = true;
                    launchingFromItem = true;

                    strategy.performAction(key);

                    // Cleared right away so that later launches, such as the footer link, skip the
                    // tracking in the override.
                    launchingFromItem = false;
                    // A failed start schedules the guide dialog 2000 ms later and builds an event
                    // map that carries the saved error text.
                    if (!activityStarted) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideDialog(PermissionGuideActivityForSettings.this);
                            }
                        }, 2000);

                        Map<String, String> startFailParm = new HashMap<>();
                        startFailParm.put("event", "event_permission_guide_activity_for_settings");
                        startFailParm.put("start_permission_activity_fail", lastStartError);
                    }
                }
            });
            // Each row starts unselected and enabled whatever state the inflated layout had.
            item.setSelected(false);
            item.setEnabled(true);
            ((GradientDrawable)((LinearLayout)item.findViewById(ResourceIds.itemActionBackground)).getBackground()).setColor(backgroundColor);
            indexText.setTextColor(getResources().getColor(ColorKeys.colorHighlight));
            ((GradientDrawable) indexText.getBackground()).setStroke((int)getResources().getDimension(GuideDimens.strokeWidth), getResources().getColor(ColorKeys.colorHighlight));
            actionText.setText(getText(ResIds.actionString));
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenResolver.getPx(GuideDimens.itemHeight)));

            // Separators go only between rows, so three items produce two separators and a single
            // item produces none.
            if (i < itemCount - 1) {
                View seperatorLayout = new View(this);
                LinearLayout.LayoutParams seperator = new LinearLayout.LayoutParams((int) getResources().getDimension(GuideDimens.separatorWidth),
                        (int) getResources().getDimension(GuideDimens.separatorHeight));
                seperatorLayout.setBackgroundColor(getResources().getColor(ColorKeys.colorDivider));
                seperator.leftMargin = (int) getResources().getDimension(GuideDimens.separatorMargin);
                itemsLayout.addView(seperatorLayout, seperator);
            }
        }

        TextView openPhoneManager = new TextView(this);
        openPhoneManager.setGravity(Gravity.CENTER);
        // The underline flag is ORed in so that the paint flags already on the view are kept.
        openPhoneManager.setPaintFlags(openPhoneManager.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        RelativeLayout.LayoutParams openPhoneManagerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DimenResolver.getPx(GuideDimens.footerHeight));
        openPhoneManagerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        openPhoneManagerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        openPhoneManagerLayoutParams.bottomMargin = DimenResolver.getPx(GuideDimens.bottomPadding);
        openPhoneManagerLayoutParams.topMargin = DimenResolver.getPx(GuideDimens.footerTopMargin);
        // The footer sits below the row list and is also aligned to the parent bottom, with the
        // bottom padding applied as its margin.
        openPhoneManagerLayoutParams.addRule(RelativeLayout.BELOW, itemsLayout.getId());
        openPhoneManager.setTextColor(getResources().getColor(ColorKeys.colorLink));
        openPhoneManager.setText(getResources().getText(ResIds.linkString));
        openPhoneManager.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenResolver.getPx(GuideDimens.footerTextSize));
        openPhoneManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target is named by class string inside this app, with extras for the page
                // URL, the title and two behavior switches.
                intent.setClassName(PermissionGuideActivityForSettings.this, "com.taltazo.permission.WeviewActivity");
                intent.putExtra("extra_url", getString(ResIds.guideUrl));
                intent.putExtra("extra_title", getString(ResIds.guideTitle));
                intent.putExtra("extra_disable_quick_back", true);
                intent.putExtra("extra_enable_refresh_page_title", true);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.printTrace(e);
                }
            }
        });
        contentLayout.addView(openPhoneManager, openPhoneManagerLayoutParams);
        return mainLayout;
    }

    private boolean isChineseLocale() {
        // Only the country code is compared, so Chinese-language settings with another country do
        // not match.
        return getResources().getConfiguration().locale.getCountry().equals("CN");
    }

    private boolean isTaiwanLocale() {
        return getResources().getConfiguration().locale.getCountry().equals("TW");
    }

    /**
     * Static and driven only by the context passed in, so it reads no fields of the activity.
     */
    private static void showGuideDialog(Context context) {
        final GuideDialog dialog = new GuideDialog(context, 0);
        RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.dialogLayout, null);
        TextView dismissButton = (TextView) mainView.findViewById(ResourceIds.dialogDismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog's extra panel is hidden, and the inflated view then becomes its content.
        dialog.findViewById(ResourceIds.dialogExtraPanel).setVisibility(View.GONE);
        dialog.setContentView(mainView);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strategy has to exist before the list, color and layout are read from it below.
        strategy = PermissionGuideStrategyFactory.createStrategy(this);
        if (!strategy.isCheckEnabled()) {
            // finish() does not return from onCreate, so the list and layout below are still built
            // before the activity closes.
            finish();
        }
        items = strategy.getPermissionList();
        itemCount = items.size();
        backgroundColor = strategy.getButtonColor();
        // Runs only after items, itemCount and backgroundColor are assigned, because buildLayout
        // reads them.
        contentView = buildLayout();

        setContentView(contentView);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending guide-dialog post so that it cannot fire after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        if (launchingFromItem) {
            activityStarted = true;
            try {
                // On failure the flag is reset and the message is saved, then the same exception
                // is rethrown unchanged to the caller.
                super.startActivityForResult(intent, i, bundle);
            } catch (Exception e) {
                activityStarted = false;
                lastStartError = e.toString();
                throw e;
            }
        } else {
            // Launches made outside a row click pass straight through and are not tracked.
            super.startActivityForResult(intent, i, bundle);
        }
    }
}
