/*
 * Shows a permission dialog built entirely from its arguments bundle: one flag picks the normal or
 * finish-check layout, and optional keys set the button texts, title, logo glyph, description text
 * and description color. Clicks on the left, right and close buttons go to the DialogListener, or
 * simply dismiss the dialog when none is set. Cancel settings are stored in fields and applied
 * while the view is created, the back key is swallowed, and after creation the window width is
 * fixed at 280 dp.
 */
package com.taltazo.permission.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltazo.base.util.TypefaceUtils;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.utils.DimenResolver;
import com.taltazo.permission.utils.StringUtils;

/**
 * {@link DialogFragment} for permission
 */
public class PermissionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Both start false; only cancelable has a setter, and onCreateView applies both to the dialog.
     */
    private boolean canceledOnTouchOutside = false;
    private boolean cancelable = false;

    /**
     * dialog 上三个按钮的事件回调
     */
    public interface DialogListener {
        /**
         * 左键回调
         *
         * @param dialogFragment 对应的dialogFragment
         */
        void onLeftClick(DialogFragment dialogFragment);

        /**
         * 右键回调
         *
         * @param dialogFragment
         */
        void onRightClick(DialogFragment dialogFragment);

        /**
         * 关闭按钮回调
         *
         * @param dialogFragment
         */
        void onCloseClick(DialogFragment dialogFragment);
    }

    /**
     * Package-private; while it is null, each of the three buttons just dismisses the dialog.
     */
    DialogListener listener;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after onCreateView, once the dialog window exists; it overrides only the width,
     * converting 280 dp to pixels, and keeps the window's other attributes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimenResolver.dpToPx(getActivity(), 280.0F);
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Each button passes this fragment to the listener, which then decides whether to dismiss;
        // clicks from views with other ids are ignored.
        int id = v.getId();
        if (id == ResourceIds.btnLeft) {
            if (listener != null) {
                listener.onLeftClick(PermissionDialogFragment.this);
            } else {
                dismiss();
            }

        } else if (id == ResourceIds.btnRight) {
            if (listener != null) {
                listener.onRightClick(PermissionDialogFragment.this);
            } else {
                dismiss();
            }

        } else if (id == ResourceIds.btnClose) {
            if (listener != null) {
                listener.onCloseClick(PermissionDialogFragment.this);
            } else {
                dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        boolean showCheck = false;
        // With no arguments, or arguments lacking this key, the normal layout is used.
        if (getArguments() != null && getArguments().containsKey("key_is_use_finish_check_layout")) {
            showCheck = getArguments().getBoolean("key_is_use_finish_check_layout");
        }

        View v;
        if (!showCheck) {
            v = inflater.inflate(LayoutIds.permissionDialog, container, false);
        } else {
            v = inflater.inflate(LayoutIds.permissionFinishCheckDialog, container, false);
            // The finish-check layout prefills its description from the formatted app string; a
            // key_desc_text argument handled further down replaces this text.
            final TextView tv = v.findViewById(ResourceIds.dialogDesc);
            final String text = StringUtils.getFormattedAppString(ResIds.finishCheckDesc);
            tv.setText(text);
        }

        final TextView left = v.findViewById(ResourceIds.btnLeft);
        final TextView right = v.findViewById(ResourceIds.btnRight);
        final TextView tvClose = v.findViewById(ResourceIds.btnClose);
        final TextView desc = v.findViewById(ResourceIds.dialogDesc);
        PermissionIconFontTextView logoIcon = v.findViewById(ResourceIds.dialogLogo);
        // The close button shows one character in the icon typeface instead of an image.
        tvClose.setTypeface(TypefaceUtils.icon1Typeface);
        tvClose.setText("G");

        final TextView title = v.findViewById(ResourceIds.dialogTitle);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // Every key is optional; a missing key leaves the inflated layout's own text or color.
        if (getArguments() != null) {
            if (getArguments().containsKey("button_text_left")) {
                left.setText(
                        getArguments().getCharSequence("button_text_left"));
            }

            if (getArguments().containsKey("button_text_right")) {
                right.setText(
                        getArguments().getCharSequence("button_text_right"));
            }

            if (getArguments().containsKey("key_title_text")) {
                // The finish-check title shows the argument unchanged, while the normal title
                // inserts it as the argument of the dialogTitleFormat string resource.
                if (showCheck) {
                    title.setText(getArguments()
                            .getCharSequence("key_title_text"));
                } else {
                    title.setText(String.format(getResources().getString(ResIds.dialogTitleFormat),
                            getArguments().getCharSequence("key_title_text")));
                }
            }

            if (getArguments().containsKey("key_logo_icon")) {
                logoIcon.setText(
                        getArguments().getString("key_logo_icon"));
            }

            if (getArguments().containsKey("key_desc_text")) {
                // Only the description view is null-checked, so a layout without dialogDesc skips
                // both description keys.
                if (null != desc) {
                    desc.setText(getArguments().getCharSequence("key_desc_text"));
                }
            }

            if (getArguments().containsKey("key_desc_color")) {
                if (null != desc) {
                    // The stored int is a color resource id resolved through getColor, not a color
                    // value.
                    desc.setTextColor(getResources()
                            .getColor(getArguments().getInt("key_desc_color")));
                }
            }
        }

        // Requested here, before the returned view becomes the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        // Color 0 is fully transparent, so only the layout's own background is visible around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back-key event, so back never closes the dialog whatever
                // cancelable is set to; other keys are not consumed.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return v;
    }

    /**
     * Only records the value and does not call super; it reaches the dialog when onCreateView
     * applies it, so it must be set before the view is created.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

}
