package app.lib.user;

import com.fingerplaycn.ringtone.R;

/**
 * Layouts of the user screens (R values); the user area adds the members its screens read.
 */
public final class LayoutRes2 {
	public static final int activityPersonalInfo = R.layout.activity_personal_info;
	public static final int activityPersonalInfoMod = R.layout.activity_personal_info_mod;
	public static final int activityRegNickname = R.layout.activity_reg_nickname;
	public static final int activityRegPassword = R.layout.activity_reg_password;
	public static final int activity_feedback = R.layout.activity_feedback;
	public static final int activity_invite = R.layout.activity_invite;
	public static final int activity_pay = R.layout.activity_pay;
	public static final int activity_pay_result = R.layout.activity_pay_result;
	public static final int activity_reg_phone = R.layout.activity_reg_phone;
	public static final int activity_reg_question = R.layout.activity_reg_question;
	public static final int activity_reg_success = R.layout.activity_reg_success;
	public static final int activity_reset_pass_step1 = R.layout.activity_reset_pass_step1;
	public static final int activity_reset_pass_step2 = R.layout.activity_reset_pass_step2;
	public static final int activity_reset_pass_step3 = R.layout.activity_reset_pass_step3;
	public static final int activity_share_invite_image = R.layout.activity_share_invite_image;
	public static final int dialog_pay_loading = R.layout.dialog_pay_loading;
	public static final int fragment_feedback_list = R.layout.fragment_feedback_list;
	public static final int fragment_feedback_submit = R.layout.fragment_feedback_submit;
	public static final int item_feedback = R.layout.item_feedback;
	public static final int item_question = R.layout.item_question;
	public static final int layout_one_key_login = R.layout.layout_one_key_login;
	public static final int activity_login = R.layout.activity_login;
	public static final int fragment_invite_list = R.layout.fragment_invite_list;
	public static final int item_invite_user = R.layout.item_invite_user;
	public static final int fragment_cash_record = R.layout.fragment_cash_record;
	public static final int item_cash_record = R.layout.item_cash_record;
	public static final int fragment_invite_share = R.layout.fragment_invite_share;
	public static final int activity_use_invite_code = R.layout.activity_use_invite_code;
	public static final int activity_cash = R.layout.activity_cash;
}
