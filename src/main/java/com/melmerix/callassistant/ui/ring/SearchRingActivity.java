/*
 * Lets the user type a ring search keyword or tap a suggested one, then opens the result screen
 * with that keyword. onCreate sets the layout and toolbar, wires the input and button, asks
 * RingApi for hot keywords and loads a banner ad into its frame. The Enter key, the button and
 * every tag all end in doSearch, so the empty-text check lives in one place.
 */
package com.melmerix.callassistant.ui.ring;

import app.ads.loader.AdLoaderFacade;
import app.util.KeyboardUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.views.FlowLayout;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.network.RingApi;

import java.util.List;

public class SearchRingActivity extends BaseActivity {

	private FlowLayout tagLayout;
	private EditText searchEdit;
	private View searchButton;

	public static void start(Context context) {
		Intent i = new Intent(context, SearchRingActivity.class);
		context.startActivity(i);
	}

	private void initViews() {
		tagLayout = (FlowLayout) findViewById(R.id.flowLayout);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the key-down half of Enter, so one press searches once; returning
				// false still lets the EditText handle the key itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					KeyboardUtil.hideKeyboard(SearchRingActivity.this);
					searchButton.performClick();
				}
				return false;
			}
		});
		searchEdit.requestFocus();
		searchButton = findViewById(R.id.iv_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
	}

	private void loadHotWords() {
		RingApi ringApi = new RingApi();
		// Tags appear only from onSuccess; a failure leaves the tag area as the layout defines it.
		ringApi.fetchSearchKeywords(new RingApi.RingListCallback<String>() {
			@Override
			public void onSuccess(List<String> list) {
				showHotWords(list);
			}

			@Override
			public void onFailure() {

			}
		});
	}

	private void showHotWords(List<String> hotWords) {
		// A null or empty list returns before removeAllViews, so an empty fetch keeps whatever
		// tags are already shown.
		if(hotWords==null || hotWords.size()==0) return;
		tagLayout.removeAllViews();
		// One params object is shared by all tags: 30px above each tag and 10px to its right, in
		// raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = 30;
		params.rightMargin = 10;
		for (String s : hotWords) {
			TextView tv = createTagView(s);
			tagLayout.addView(tv,params);
		}
	}

	private void doSearch() {
		String text = searchEdit.getText().toString();
		// TextUtils.isEmpty catches only zero-length text, so whitespace-only input still opens
		// the result screen.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		SearchResultActivity.startWithKeyword(this, text);
	}

	private void loadAd() {
		FrameLayout adLayout = (FrameLayout) findViewById(R.id.fl_ad_layout);
		AdLoaderFacade adLoaderFacade = new AdLoaderFacade(this);
		adLoaderFacade.setTtPosition("YOUR_TT_BANNER_ID");
		adLoaderFacade.setGdtPosition("YOUR_GDT_BANNER_ID");
		adLoaderFacade.loadBanner(adLayout,600,90);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_ring);
		initToolbar("搜索铃声");
		initViews();
		loadHotWords();
		loadAd();
	}

	/**
	 * Builds one single-line tag, at most 10 ems wide with 12sp text. A tap copies its text into
	 * the search box first, because doSearch reads the keyword from searchEdit, not from the tag.
	 */
	TextView createTagView(final String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setMaxEms(10);
		tv.setSingleLine();
		tv.setTextSize(12);
		tv.setBackgroundResource(R.drawable.bg_history_tag);
		tv.setPadding(28, 15, 28, 15);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchEdit.setText(text);
				doSearch();
			}
		});
		return tv;
	}
}
