package com.melmerix.callassistant.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.telecom.IInCallAdapter;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.overlay.OverlayController;
import com.melmerix.callassistant.ui.call.service.CallerShowIncallService;
import com.melmerix.callassistant.ui.call.view.CallerShowWidget;
import com.melmerix.callassistant.ui.call.view.IncomingCallView;
import com.melmerix.callassistant.ui.more.MyCallShowActivity;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private Context context;
    private CallDataManager data;
    private final List<DataSource> played = new ArrayList<>();

    /** The phone's contacts: one, 张三 at 13800000007. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("13800000007".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{7, "张三"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        OverlayController.getInstance().dismiss();
        data = CallDataManager.getInstance();
        RingApplication.getDatabase().callerShowDao().delete(data.getAllCalls().toArray(new CallRingConfig[0]));
        CallRingConfig own = new CallRingConfig();
        own.phone = "13800000007";
        own.name = "张三";
        own.contactId = "7";
        own.videoPath = "/sdcard/own.mp4";
        data.saveCall(own);
        CallRingConfig fallback = new CallRingConfig();
        fallback.videoPath = "/sdcard/default.mp4";
        data.setDefaultCall(fallback);
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CallerShowWidget shownWidget() {
        List<View> views = overlays();
        assertEquals(1, views.size());
        return (CallerShowWidget) views.get(0);
    }

    @Test
    public void ringingShowsTheNumbersOwnShowOrTheDefaultAndTheCallsEndHidesIt() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800000007");
        CallerShowWidget widget = shownWidget();
        assertEquals("张三", ((TextView) widget.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000007", ((TextView) widget.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(widget.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/own.mp4"), played.get(played.size() - 1));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(0, overlays().size());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13900000000");
        widget = shownWidget();
        assertEquals(View.GONE, widget.findViewById(R.id.tv_name).getVisibility());
        assertTrue(widget.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/default.mp4"), played.get(played.size() - 1));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(0, overlays().size());
    }

    @Test
    public void transparentDemoSetAsDefaultShowsTheCameraPreviewOnACall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        TransparentThemeActivity.launch(mine);
        TransparentThemeActivity demo = Robolectric.buildActivity(TransparentThemeActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        demo.findViewById(R.id.iv_pickup).performClick();

        ShowDetailActivity detail = Robolectric.buildActivity(ShowDetailActivity.class,
                shadowOf(demo).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page is selected after 200 ms
        }
        assertEquals("透明主题", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.btn_set).performClick();
        SetCallerShowDialogActivity sheet = Robolectric.buildActivity(SetCallerShowDialogActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.btn_set_show).performClick(); // "set as default" is checked at first

        int windows = overlays().size(); // the open screens' own windows
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13900000000");
        IncomingCallView view = (IncomingCallView) overlays().get(windows);
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_surfaceview).getVisibility());
        assertTrue(ShadowCamera.getLastOpenedCameraId() >= 0);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(windows, overlays().size());

        // a swipe up over the demo's video closes its page
        long now = SystemClock.uptimeMillis();
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 300, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 160, 20, 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void hangUpEndsTheCallTheInCallServiceHolds() {
        List<String> disconnected = new ArrayList<>();
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("disconnectCall")) {
                        disconnected.add((String) args[0]);
                    }
                    return null;
                });
        ParcelableCall ringing = new ParcelableCall.ParcelableCallBuilder()
                .setId("call-1").setState(Call.STATE_RINGING).setCannedSmsResponses(new ArrayList<>())
                .setChildCallIds(new ArrayList<>()).setConferenceableCallIds(new ArrayList<>())
                .setHandle(Uri.fromParts("tel", "13800000007", null)).createParcelableCall();
        // Telecom's part: a ringing call handed to the app's in-call service.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null), ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(telecom)),
                ClassParameter.from(String.class, context.getPackageName()), ClassParameter.from(int.class, 34));
        ShadowCall shadowCall = Shadow.extract(call);
        shadowCall.setDetails(Call.Details.createFromParcelableCall(ringing));
        shadowCall.setState(Call.STATE_RINGING);
        CallerShowIncallService service = Robolectric.buildService(CallerShowIncallService.class).create().get();
        service.onCallAdded(call);

        shownWidget().findViewById(R.id.iv_hangup).performClick();
        assertEquals("[call-1]", disconnected.toString());
        assertEquals(0, overlays().size());
    }

    @Test
    public void myCallShowsListsTheSavedSettings() {
        MyCallShowActivity screen = Robolectric.buildActivity(MyCallShowActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_call_show);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000007", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        row.findViewById(R.id.iv_pickup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((IjkVideoView) row.findViewById(R.id.ijkVideoView)).isPlaying());
    }
}
