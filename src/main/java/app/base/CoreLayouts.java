package app.base;

import com.fingerplaycn.ringtone.R;

/**
 * Layouts of the shared dialogs and widgets (R values).
 */
public final class CoreLayouts {
	public static final int emptyView = R.layout.core_empty_view;
	public static final int fragmentDialog = R.layout.core_fragment_dialog;
	public static final int fragmentDialogMessage = R.layout.core_fragment_dialog_message;
	public static final int fragmentDialogOneButton = R.layout.core_fragment_dialog_one_button;
	public static final int fragmentDialogTitleMessage = R.layout.core_fragment_dialog_title_message;
	public static final int fragmentDialogTwoButtons = R.layout.core_fragment_dialog_two_buttons;
	public static final int iconDialog = R.layout.core_icon_dialog;
	public static final int item_weekday = R.layout.core_item_weekday;
	public static final int loadingDialog = R.layout.core_loading_dialog;
	public static final int messageDialog = R.layout.core_message_dialog;
	public static final int progressBarWebView = R.layout.core_progress_bar_web_view;
	public static final int refreshFooterView = R.layout.core_refresh_footer_view;
	public static final int viewCountGoldCoin = R.layout.core_view_count_gold_coin;
}
