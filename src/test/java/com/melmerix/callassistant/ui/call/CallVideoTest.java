package com.melmerix.callassistant.ui.call;

import static com.privevia.user.UserTestSupport.answerLate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.melmerix.callassistant.base.StoragePaths;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.adapter.CallShowAdapter;
import com.melmerix.callassistant.ui.call.fragment.CallVideoTabFragment;
import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.home.MainActivity;
import com.melmerix.callassistant.ui.more.MyCallShowActivity;
import com.melmerix.callassistant.ui.ring.TableProvider;
import com.privevia.assemble.views.FlowLayout;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.loader.AdLoaderFacade;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CallVideoTest {
    private final CallDataManager data = CallDataManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        BackendServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AdLoaderFacade.init(app, app.getString(R.string.tt_app_id), app.getString(R.string.gdt_app_id));
        RingApplication.getDatabase().callerShowDao().delete(data.getAllCalls().toArray(new CallRingConfig[0])); // the database outlives a test
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }

    static RecyclerView grid(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = grid(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (VideoRingDo item : ((CallShowAdapter) grid.getAdapter()).getItems()) {
            if (!item.isAd) {
                titles.add(item.nm);
            }
        }
        return titles;
    }

    /** The video tab on the home screen; its first category's grid. */
    private RecyclerView openTab(AppCompatActivity host) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CallVideoTabFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = grid(host.findViewById(R.id.layout_refresh_recyclerview));
        await(() -> titles(grid).size() == 10);
        return grid;
    }

    @Test
    public void categoryGridListsBothPagesOfTheColumnInOrder() throws Exception {
        answerLate("column_id=315893&page=0");
        RecyclerView grid = openTab(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // page 1 follows page 0 once the grid is scrolled to its end
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        await(() -> titles(grid).size() == 14);
        for (int i = 0; i < 14; i++) {
            assertTrue(titles(grid).get(i), titles(grid).get(i).endsWith(" " + (i + 1)));
        }
    }

    @Test
    public void mainScreenVideoPageListsTheFirstCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(main.findViewById(R.id.layout_refresh_recyclerview));
        await(() -> titles(grid).contains("清晨来电秀 1"));
    }

    @Test
    public void hotWordOpensItsResults() throws Exception {
        SearchCallActivity search = Robolectric.buildActivity(SearchCallActivity.class).setup().get();
        FlowLayout tags = search.findViewById(R.id.hot_flow_layout);
        await(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        SearchVideoResultActivity result = Robolectric.buildActivity(SearchVideoResultActivity.class, next).setup().get();
        assertEquals("星空", ((TextView) result.findViewById(R.id.search_video_title)).getText().toString());
        RecyclerView grid = grid(result.findViewById(R.id.fra_call_video));
        await(() -> titles(grid).size() == 6);
        for (String title : titles(grid)) {
            assertTrue(title, title.contains("星空"));
        }
    }

    @Test
    public void browsePlaysAndADoubleTapFavouritesTheVideo() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = openTab(home);
        // the third video (an ad cell follows the first): the browser opens on it, not another
        VideoRingDo third = ((CallShowAdapter) grid.getAdapter()).getItems().get(3);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_container).performClick();

        Activity browse = Robolectric.buildActivity(CallerShowBrowseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((RecyclerView) browse.findViewById(R.id.layout_recyclerview)).getChildAt(0);
        assertEquals(third.nm, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((IjkVideoView) page.findViewById(R.id.ijkVideoView)).isPlaying());
        View content = page.findViewById(R.id.rl_content);
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
            content.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 100, 300, 0));
        }

        MyCallShowActivity mine = Robolectric.buildActivity(MyCallShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(third.nm, titles(grid(mine.findViewById(R.id.fl_fav_call))).get(0));

        // "set" opens the order page; the page's closeWindow() call ends it
        page.findViewById(R.id.btn_set).performClick();
        OrderRingVideoActivity order = Robolectric.buildActivity(OrderRingVideoActivity.class,
                shadowOf(browse).getNextStartedActivity()).setup().get();
        WebView web = order.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("videoId=" + third.id));
        ((OrderRingVideoActivity.JsBridge) shadowOf(web).getJavascriptInterface("KuYinExt")).closeWindow();
        assertTrue(order.isFinishing());
    }

    /** The set sheet for one video; a tap on "set" downloads it from the stand-in and saves. */
    private SetCallerShowDialogActivity setSheet(String media) {
        VideoRingDo video = new VideoRingDo();
        video.nm = media;
        video.url = "http://media.example/media/" + media;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCallerShowDialogActivity.class)
                .putExtra("extra_callshowdo", video);
        return Robolectric.buildActivity(SetCallerShowDialogActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedDownloadLeavesNoFileToBeTakenAsCached() throws Exception {
        setSheet("missing.mp4").findViewById(R.id.btn_set_show).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(new File(StoragePaths.callerShowDir, "missing.mp4").exists());
    }

    @Test
    public void aContactStoredWithSpacesGetsTheShowUnderTheNumberACallGives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(TableProvider.class).create(info);
        ContentValues contact = new ContentValues();
        contact.put("contact_id", 9);
        contact.put("display_name", "王五");
        contact.put("data1", "139 0000 5555");
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);

        SetCallerShowDialogActivity sheet = setSheet("video1.mp4");
        sheet.findViewById(R.id.rb_set_contact_show).performClick();
        Intent pick = shadowOf(sheet).getNextStartedActivity();
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) picker.findViewById(R.id.cs_contact_rv)).getChildAt(1).performClick();
        picker.findViewById(R.id.cs_contact_confirm_tv).performClick();
        shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        sheet.findViewById(R.id.btn_set_show).performClick();
        await(() -> data.findCall("13900005555") != null);
    }

    @Test
    public void settingDefaultAndContactShowsKeepsOneRowEach() throws Exception {
        for (String media : new String[]{"video1.mp4", "video2.mp4"}) {
            setSheet(media).findViewById(R.id.btn_set_show).performClick();
            await(() -> data.getDefaultCall() != null && data.getDefaultCall().videoPath.endsWith(media));
            assertEquals(1, data.getAllCalls().size());
        }

        ArrayList<ContactModel> contacts = new ArrayList<>();
        contacts.add(new ContactModel(7, "张三", "Z", "13800000007"));
        contacts.add(new ContactModel(8, "李四", "L", "13800000008"));
        for (String media : new String[]{"video1.mp4", "video2.mp4"}) {
            SetCallerShowDialogActivity sheet = setSheet(media);
            sheet.findViewById(R.id.rb_set_contact_show).performClick();
            shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("contact_select_tag", contacts));
            sheet.findViewById(R.id.btn_set_show).performClick();
            await(() -> data.findCall("13800000008") != null && data.findCall("13800000008").videoPath.endsWith(media));
            assertEquals(3, data.getAllCalls().size());
        }
        CallRingConfig zhang = data.findCall("13800000007");
        assertEquals("张三", zhang.name);
        assertEquals("7", zhang.contactId);
        assertTrue(zhang.hasRing());
    }
}
