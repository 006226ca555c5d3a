package com.privevia.user.invite;

import static com.privevia.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.user.InviteApi;
import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import com.fingerplaycn.ringtone.R;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.cash.ui.CashActivity;
import com.privevia.user.feedback.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InviteAndFeedbackTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void feedbackShowsInHistoryUnreadUntilOpened() throws Exception {
        register("反馈者", newPhone(), "fb1234");
        Activity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(form, IdRes.et_feedback, "铃声太少了");
        click(form, IdRes.btn_submit);
        await(form::isFinishing);

        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View badge = feedback.findViewById(IdRes.unread_dot);
        await(() -> badge.getVisibility() == View.VISIBLE);
        click(feedback, IdRes.tv_reply);
        RecyclerView list = feedback.findViewById(IdRes.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1 && badge.getVisibility() == View.INVISIBLE);
        rows(list);
        View row = list.getChildAt(0);
        assertEquals("铃声太少了", ((TextView) row.findViewById(IdRes.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(IdRes.tv_reply).getVisibility());

        View laterBadge = Robolectric.buildActivity(FeedbackActivity.class).setup().get().findViewById(IdRes.unread_dot);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, laterBadge.getVisibility());
    }

    @Test
    public void feedbackWhileLoggedOutAsksToLogInAndCloses() {
        LoginManager.logout();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("请先登录", lastToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void inviteCodeIsTakenOnce() throws Exception {
        UserDO inviter = register("邀请人", newPhone(), "iv1234");
        register("新用户", newPhone(), "nu1234");
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        for (String expected : new String[]{"邀请码填写成功", "您已经填写过邀请码"}) {
            click(invite, IdRes.btn_use_code);
            Activity use = next(invite);
            type(use, IdRes.et_invite_code, inviter.inviteCode);
            click(use, IdRes.btn_confirm);
            await(() -> expected.equals(lastToast()));
        }
    }

    @Test
    public void awardAtThresholdIsWithdrawnAndRecorded() throws Exception {
        UserDO inviter = register("大邀请人", newPhone(), "bi1234");
        AtomicInteger done = new AtomicInteger();
        for (int i = 0; i < 5; i++) {
            UserDO friend = register("好友" + i, newPhone(), "fr1234");
            new InviteApi().writeInviteCode(friend.id, inviter.inviteCode, new InviteApi.InviteCallback<UserDO>() {
                @Override
                public void onError(String message) {
                    throw new AssertionError(message);
                }

                @Override
                public void onSuccess(UserDO data) {
                    done.incrementAndGet();
                }
            });
        }
        await(() -> done.get() == 5);
        LoginManager.saveUser(inviter);
        ActivityController<InviteActivity> controller = Robolectric.buildActivity(InviteActivity.class).setup();
        InviteActivity invite = controller.get();
        TextView award = invite.findViewById(IdRes.tv_award);
        await(() -> "100.0".equals(award.getText().toString()));
        assertTrue("the 提现 button leaves the award too little room", award.getWidth() > invite.findViewById(IdRes.tv_cash).getWidth());
        click(invite, IdRes.tv_cash);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iconDialogButton).performClick();
        assertEquals(CashActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        ((ViewPager) invite.findViewById(IdRes.invite_pager)).setCurrentItem(2);
        await(() -> award.getText().toString().equals("0.0"));
        ViewPager pager = invite.findViewById(IdRes.invite_pager);
        RecyclerView records = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(IdRes.recycler_view);
        await(() -> rows(records) == 1);
        assertEquals("提现 100.0 元", ((TextView) records.getChildAt(0).findViewById(IdRes.tv_cash_amount)).getText().toString());
    }

    @Test
    public void signStripMarksTodayAndKeepsIt() throws Exception {
        register("签到者", newPhone(), "sg1234");
        Activity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        RecyclerView strip = cash.findViewById(R.id.recycler_ry);
        rows(strip);
        View today = strip.getChildAt(3);
        assertEquals("可签到", ((TextView) today.findViewById(R.id.act_title_tv)).getText().toString());
        today.findViewById(R.id.rl_layout).performClick();
        rows(strip);
        assertEquals("已签到", ((TextView) strip.getChildAt(3).findViewById(R.id.act_title_tv)).getText().toString());

        Activity again = Robolectric.buildActivity(CashActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recycler_ry);
        rows(kept);
        assertEquals("已签到", ((TextView) kept.getChildAt(3).findViewById(R.id.act_title_tv)).getText().toString());
        TextView gold = again.findViewById(IdRes.tv_my_gold);
        await(() -> gold.getText().toString().startsWith("我的金币："));
        assertTrue(Integer.parseInt(gold.getText().toString().substring(5)) > 0);
    }
}
