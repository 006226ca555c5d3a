package app.base;

import com.fingerplaycn.ringtone.R;

/**
 * View ids of the shared dialogs and widgets (R values).
 */
public final class CoreIds {
	public static final int buttonDivider = R.id.buttonDivider;
	public static final int buttonStub = R.id.buttonStub;
	public static final int circleProgressView = R.id.circleProgressView;
	public static final int dialogMessage = R.id.dialogMessage;
	public static final int dialogNegativeButton = R.id.dialogNegativeButton;
	public static final int dialogPositiveButton = R.id.dialogPositiveButton;
	public static final int dialogTitle = R.id.dialogTitle;
	public static final int emptyImage = R.id.emptyImage;
	public static final int emptyText = R.id.emptyText;
	public static final int footerAction = R.id.footerAction;
	public static final int footerEnd = R.id.footerEnd;
	public static final int footerStart = R.id.footerStart;
	public static final int iconDialogButton = R.id.iconDialogButton;
	public static final int iconImage = R.id.iconImage;
	public static final int loadingImage = R.id.loadingImage;
	public static final int messageLayout = R.id.messageLayout;
	public static final int messageText = R.id.messageText;
	public static final int multi_input = R.id.multi_input;
	public static final int negativeButton = R.id.negativeButton;
	public static final int positiveButton = R.id.positiveButton;
	public static final int progressWebView = R.id.progressWebView;
	public static final int titleLayout = R.id.titleLayout;
	public static final int titleStub = R.id.titleStub;
	public static final int titleText = R.id.titleText;
	public static final int tvGoldCoin = R.id.tvGoldCoin;
	public static final int weekday_text = R.id.weekday_text;
}
