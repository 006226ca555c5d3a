package com.melmerix.callassistant.ui.ring;

import static com.privevia.user.UserTestSupport.await;
import static com.privevia.user.UserTestSupport.startApp;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fingerplaycn.ringtone.R;
import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.api.domain.RingDO;
import com.melmerix.callassistant.ui.call.ContactSelectActivity;
import com.melmerix.callassistant.ui.ring.adapter.RingPagerAdapter;
import com.melmerix.callassistant.ui.ring.fragment.RingTabFragment;
import com.privevia.network.http.HttpRequest;
import com.taltazo.permission.accessibilitypermission.PermissionAccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import app.ads.loader.AdLoaderFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startApp();
        for (String authority : new String[]{"media", ContactsContract.AUTHORITY}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            Robolectric.buildContentProvider(TableProvider.class).create(info);
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static RingDO ring() {
        RingDO ring = new RingDO();
        ring.id = "900001";
        ring.title = "清晨的铃声 1";
        ring.aword = "清晨里的一段旋律";
        ring.audiourl = "http://media.example/media/ring2.wav";
        return ring;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SetRingDialogActivity openSetRing() {
        return open(SetRingDialogActivity.class, new Intent(app, SetRingDialogActivity.class).putExtra("EXTRA_RINGDO", ring()));
    }

    @Test
    public void ringTabListsAColumnPagesAndStopsPreviewOnPageChange() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/media/ring2.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RingTabFragment()).commitNow();
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        assertEquals(9, tabs.getTabCount());
        assertEquals("纯音乐", tabs.getTabAt(8).getText());
        ViewPager pager = host.findViewById(R.id.viewPager);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((RingPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview_ring).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 10);
        assertTrue(texts(list).contains("清晨的铃声 1"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.iv_testlisten).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_testlisten).getBackground() instanceof AnimationDrawable);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_testlisten).getBackground() instanceof AnimationDrawable);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        int shown = list.getAdapter().getItemCount();
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(0, false);
        Dispatcher calls = HttpRequest.client().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, list.getAdapter().getItemCount());
        page.findViewById(R.id.iv_cailing).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("extra_url").startsWith("https://iring.diyring.cc/friend/"));
    }

    @Test
    public void searchScreenHotWordTagShowsResults() throws Exception {
        AdLoaderFacade.init(app, app.getString(R.string.tt_app_id), app.getString(R.string.gdt_app_id));
        SearchRingActivity search = open(SearchRingActivity.class, new Intent(app, SearchRingActivity.class));
        ViewGroup tags = search.findViewById(R.id.flowLayout);
        await(() -> texts(tags).contains("晴天"));
        tags.getChildAt(texts(tags).indexOf("晴天")).performClick();
        SearchResultActivity results = open(SearchResultActivity.class, shadowOf(search).getNextStartedActivity());
        RecyclerView list = results.findViewById(R.id.recyclerview_search_result);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(texts(list).contains("晴天的铃声 15"));
    }

    @Test
    public void setDefaultRingtoneIsAppliedAndListedInMyRings() throws Exception {
        SetRingDialogActivity dialog = openSetRing();
        dialog.findViewById(R.id.tv_set_default_ring).performClick();
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null);
        MyRingActivity myRings = open(MyRingActivity.class, new Intent(app, MyRingActivity.class));
        List<String> shown = texts(myRings.findViewById(R.id.recyclerview_myring));
        assertTrue(shown.contains("默认来电铃声"));
        assertTrue(shown.contains("清晨的铃声 1"));
    }

    @Test
    public void setContactRingtoneChangesTheContact() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        ContentValues contact = new ContentValues();
        contact.put("_id", 7);
        contact.put("contact_id", 7);
        contact.put("display_name", "张三");
        contact.put("data1", "13800000000");
        contact.put("sort_key", "ZHANG 张 SAN 三");
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);

        SetRingDialogActivity dialog = openSetRing();
        dialog.findViewById(R.id.tv_set_contact_ring).performClick();
        await(() -> shadowOf(dialog).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(dialog).getNextStartedActivityForResult().intent;
        ContactSelectActivity picker = open(ContactSelectActivity.class, pick);
        RecyclerView contacts = picker.findViewById(R.id.cs_contact_rv);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(contacts).contains("张三"));
        contacts.getChildAt(1).performClick();
        picker.findViewById(R.id.cs_contact_confirm_tv).performClick();
        shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        await(() -> {
            try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, "_id=7", null, null)) {
                return c.moveToFirst() && c.getString(0) != null;
            }
        });
        MyRingActivity myRings = open(MyRingActivity.class, new Intent(app, MyRingActivity.class));
        assertTrue(texts(myRings.findViewById(R.id.recyclerview_contact_ring)).contains("张三"));
    }

    @Test
    public void deniedSettingsPermissionOpensGuide() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SetRingDialogActivity dialog = openSetRing();
        dialog.findViewById(R.id.tv_set_clock_ring).performClick();
        await(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(PermissionAccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        // the overview's title, as the application hands it in, while the permission is pending
        assertEquals("请开启以下权限", ((TextView) open(PermissionAccessActivity.class, started).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void downloadsListARingAndShareIt() throws Exception {
        SetRingDialogActivity dialog = openSetRing();
        dialog.findViewById(R.id.tv_download).performClick();
        await(() -> "已下载".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        DownloadActivity downloads = open(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        RecyclerView list = downloads.findViewById(R.id.recyvlerview_download);
        assertTrue(texts(list).contains("清晨的铃声 1"));
        dialog.findViewById(R.id.tv_download).performClick();
        assertEquals(1, open(DownloadActivity.class, new Intent(app, DownloadActivity.class))
                .<RecyclerView>findViewById(R.id.recyvlerview_download).getAdapter().getItemCount());
        // another ring with the same audio file is a second copy, a second row
        RingDO other = ring();
        other.id = "900004";
        other.title = "海风的铃声 4";
        open(SetRingDialogActivity.class, new Intent(app, SetRingDialogActivity.class).putExtra("EXTRA_RINGDO", other))
                .findViewById(R.id.tv_download).performClick();
        await(() -> open(DownloadActivity.class, new Intent(app, DownloadActivity.class))
                .<RecyclerView>findViewById(R.id.recyvlerview_download).getAdapter().getItemCount() == 2);
        list.getChildAt(0).findViewById(R.id.btn_set_ringtone).performClick();
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
