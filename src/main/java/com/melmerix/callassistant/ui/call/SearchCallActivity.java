/*
 * Search screen for video ringtones: a text field, a set of popular keywords fetched from
 * VideoRingApi, and a banner ad. onCreate wires the views, then starts the keyword request and the
 * ad load. Pressing Enter, tapping the search icon or tapping a keyword all end in doSearch, which
 * opens SearchVideoResultActivity with the entered text.
 */
package com.melmerix.callassistant.ui.call;

import app.ads.loader.AdLoaderFacade;
import app.util.KeyboardUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.assemble.views.FlowLayout;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.network.VideoRingApi;

import java.util.List;

public class SearchCallActivity extends AppCompatActivity implements View.OnClickListener {
    private static String TAG = "SearchCallActivityTest";
    private ImageView backIcon;
    private View searchIcon;
    private FlowLayout hotFlowLayout;
    private EditText searchEdit;

    private void initSearchViews() {
        backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        hotFlowLayout = findViewById(R.id.hot_flow_layout);

        searchEdit = findViewById(R.id.et_search_word);
        // Enter on key-down hides the keyboard and clicks the search icon. searchIcon is assigned
        // a few lines below, which works because no key event can arrive before this method
        // returns. Returning false leaves the key to the EditText as well.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(SearchCallActivity.this);
                    searchIcon.performClick();
                }
                return false;
            }
        });
        searchEdit.requestFocus();
        searchIcon = findViewById(R.id.icon_search);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    private void loadHotWords() {
        // On success the keywords become tappable tags; on failure nothing changes and the tag
        // area stays as it was.
        new VideoRingApi().fetchVideoSearchKeywords(new VideoRingApi.VideoRingListCallback<String>() {
            @Override
            public void onSuccess(List<String> data) {
                Log.d(TAG, "onSuccess: " + data.size());
                showHotTags(data);
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * A null or empty list returns early without clearing, so earlier tags stay; otherwise old
     * tags are removed before the new ones are added.
     */
    private void showHotTags(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        hotFlowLayout.removeAllViews();
        // One params object is shared by every tag; the margins are raw pixels, 30 above and 10 to
        // the right of each tag.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 30;
        layoutParams.rightMargin = 10;
        for (String item : list) {
            TextView textView = createTagView(item);
            hotFlowLayout.addView(textView, layoutParams);
        }
    }

    private void doSearch() {
        String keyword = searchEdit.getText().toString();
        // Empty text is ignored; text made only of spaces is not empty and still opens a search.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchVideoResultActivity.start(this, keyword);
    }

    private void loadAd() {
        final FrameLayout adFrameLayout = findViewById(R.id.fl_ad_layout);
        AdLoaderFacade adLoaderFacade = new AdLoaderFacade(this);
        adLoaderFacade.setTtPosition("TT_AD_POSITION_ID");
        adLoaderFacade.setGdtPosition("GDT_AD_POSITION_ID");
        // Loads a 600 by 90 banner into fl_ad_layout, using the two position ids set above.
        adLoaderFacade.loadBanner(adFrameLayout, 600, 90);
    }

    public static void start(Context context){
        Intent intent=new Intent(context,SearchCallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here; the search icon and the tags use their own listeners.
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_call);
        initSearchViews();
        loadHotWords();
        loadAd();
    }

    /**
     * Tags are capped at 10 ems on a single line with pixel padding. A tap copies the word into
     * the field and then searches, so the field shows what was searched.
     */
    TextView createTagView(final String text) {
        TextView tagView = new TextView(this);
        tagView.setText(text);
        tagView.setMaxEms(10);
        tagView.setSingleLine();
        tagView.setTextSize(12);
        tagView.setBackgroundResource(R.drawable.bg_history_tag);
        tagView.setPadding(28, 15, 28, 15);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText(text);
                doSearch();
            }
        });
        return tagView;
    }
}
