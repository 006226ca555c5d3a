package com.privevia.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.views.dialog.FragmentDialog;
import com.privevia.assemble.views.dialog.IconDialog;
import com.privevia.assemble.views.dialog.LoadingManager;
import com.privevia.assemble.views.dialog.MessageDialog;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private BaseActivity activity;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void iconDialogShowsIconTitleButtonAndDismisses() {
        IconDialog dialog = new IconDialog.IconDialogBuilder(activity)
                .setIcon(R.drawable.core_icon_empty)
                .setTitle("设置成功")
                .setButton("知道了", (d, which) -> clicks.add(which))
                .create();
        dialog.show();
        assertEquals("设置成功", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
        ImageView icon = dialog.findViewById(R.id.iconImage);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.core_icon_empty, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Button button = dialog.findViewById(R.id.iconDialogButton);
        assertEquals("知道了", button.getText().toString());
        button.performClick();
        assertEquals(List.of(-1), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogHidesEmptyMessageAndReportsPositive() {
        MessageDialog dialog = new MessageDialog(activity).setTitleText("提示")
                .setPositiveButton("确定", (d, which) -> clicks.add(which));
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.messageLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonDivider).getVisibility());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingManagerShowsOneSpinnerAndDismissesIt() {
        LoadingManager.showLoading(activity);
        LoadingManager.showLoading(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        LoadingManager.dismissLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fragmentDialogPicksTwoButtonRowAndReportsEach() {
        FragmentDialog dialog = new FragmentDialog.Builder().setTitle("退出").setMessage("确定退出吗？")
                .setPositiveButton("退出", (d, p) -> clicks.add(p))
                .setNegativeButton("取消", (d, p) -> clicks.add(p)).create();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertEquals("确定退出吗？", ((TextView) root.findViewById(R.id.dialogMessage)).getText().toString());
        root.findViewById(R.id.dialogPositiveButton).performClick();
        root.findViewById(R.id.dialogNegativeButton).performClick();
        assertEquals(List.of(1, -1), clicks);
    }

    @Test
    public void fragmentDialogWithoutListenersShowsNoButton() {
        FragmentDialog dialog = new FragmentDialog.Builder().setMessage("无按钮").create();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.getView().findViewById(R.id.dialogPositiveButton));
        assertNull(dialog.getView().findViewById(R.id.dialogTitle));
    }
}
