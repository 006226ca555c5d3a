package com.melmerix.callassistant.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.melmerix.callassistant.cache.FavCallObject;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.adapter.CallShowAdapter;
import com.melmerix.callassistant.ui.call.fragment.CallVideoTabFragment;
import com.melmerix.callassistant.ui.call.fragment.FavCallListFragment;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.privevia.assemble.views.FlowLayout;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CallVideoTest {

    @Before
    public void setUp() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        BackendServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> titles(CallShowAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (VideoRingDo item : adapter.getItems()) {
            if (!item.isAd) {
                titles.add(item.nm);
            }
        }
        return titles;
    }

    @Test
    public void categoryGridListsTheColumnAndLoadsTheNextPage() throws Exception {
        AppCompatActivity activity = host(new CallVideoTabFragment());
        View list = activity.findViewById(R.id.layout_refresh_recyclerview);
        RecyclerView recycler = find(list, RecyclerView.class);
        CallShowAdapter adapter = (CallShowAdapter) recycler.getAdapter();
        await(() -> titles(adapter).size() == 10);
        assertEquals("清晨来电秀 1", titles(adapter).get(0));

        recycler.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> titles(adapter).size() == 14);
    }

    @Test
    public void hotWordOpensItsResults() throws Exception {
        SearchCallActivity search = Robolectric.buildActivity(SearchCallActivity.class).setup().get();
        FlowLayout tags = search.findViewById(R.id.hot_flow_layout);
        await(() -> tags.getChildCount() > 0);
        TextView tag = (TextView) tags.getChildAt(0);
        assertEquals("星空", tag.getText().toString());
        tag.performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        SearchVideoResultActivity result = Robolectric.buildActivity(SearchVideoResultActivity.class, next).setup().get();
        assertEquals("星空", ((TextView) result.findViewById(R.id.search_video_title)).getText().toString());
        RecyclerView recycler = find(result.findViewById(R.id.fra_call_video), RecyclerView.class);
        CallShowAdapter adapter = (CallShowAdapter) recycler.getAdapter();
        await(() -> titles(adapter).size() == 6);
        for (String title : titles(adapter)) {
            assertTrue(title, title.contains("星空"));
        }
    }

    @Test
    public void browsePlaysAndADoubleTapFavouritesTheVideo() throws Exception {
        AppCompatActivity activity = host(new CallVideoTabFragment());
        RecyclerView grid = find(activity.findViewById(R.id.layout_refresh_recyclerview), RecyclerView.class);
        CallShowAdapter adapter = (CallShowAdapter) grid.getAdapter();
        await(() -> titles(adapter).size() == 10);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity browse = Robolectric.buildActivity(CallerShowBrowseActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((RecyclerView) browse.findViewById(R.id.layout_recyclerview)).getChildAt(0);
        IjkVideoView video = page.findViewById(R.id.ijkVideoView);
        assertTrue(video.isPlaying());

        View content = page.findViewById(R.id.rl_content);
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
            content.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 100, 300, 0));
        }
        VideoRingDo first = adapter.getItems().get(0);
        assertTrue(FavCallObject.getFavCallObject().isFavorite(first));

        AppCompatActivity favHost = host(new FavCallListFragment());
        CallShowAdapter favAdapter = (CallShowAdapter) find(favHost.findViewById(R.id.layout_refresh_recyclerview), RecyclerView.class).getAdapter();
        assertEquals(first.nm, titles(favAdapter).get(0));
    }

    private SetCallerShowDialogActivity openSetSheet() {
        VideoRingDo video = new VideoRingDo();
        video.id = "700002";
        video.nm = "夏天来电秀 2";
        video.url = "http://media.example/media/video1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCallerShowDialogActivity.class)
                .putExtra("extra_callshowdo", video);
        return Robolectric.buildActivity(SetCallerShowDialogActivity.class, intent).setup().get();
    }

    @Test
    public void settingDefaultAndContactShowsKeepsOneRowEach() throws Exception {
        CallDataManager data = CallDataManager.getInstance();
        for (int round = 0; round < 2; round++) {
            SetCallerShowDialogActivity sheet = openSetSheet();
            sheet.findViewById(R.id.btn_set_show).performClick();
            await(() -> data.getDefaultCall() != null);
            assertEquals(1, data.getAllCalls().size());
        }
        assertTrue(data.getDefaultCall().videoPath.endsWith("video1.mp4"));

        for (int round = 0; round < 2; round++) {
            SetCallerShowDialogActivity sheet = openSetSheet();
            sheet.findViewById(R.id.rb_set_contact_show).performClick();
            Intent picker = shadowOf(sheet).getNextStartedActivity();
            ArrayList<ContactModel> contacts = new ArrayList<>();
            contacts.add(new ContactModel(7, "张三", "Z", "13800000007"));
            contacts.add(new ContactModel(8, "李四", "L", "13800000008"));
            shadowOf(sheet).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("contact_select_tag", contacts));
            sheet.findViewById(R.id.btn_set_show).performClick();
            await(() -> data.getAllCalls().size() >= 3);
            assertEquals(3, data.getAllCalls().size());
        }
        CallRingConfig zhang = data.findCall("13800000007");
        assertEquals("张三", zhang.name);
        assertEquals("7", zhang.contactId);
        assertTrue(zhang.hasRing());
    }
}
