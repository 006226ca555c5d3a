package com.melmerix.callassistant.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.database.entity.CallShowRecord;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.fragment.FavCallListFragment;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的来电秀": one row per saved caller show (its number, contact, frame and a video preview);
 * a row's frame button opens the frame picker, and the chosen frame is saved for that number.
 * Below them, the favourite video rings (FavCallListFragment).
 */
public class MyCallShowActivity extends AppCompatActivity {
    private CallShowAdapter adapter;
    private WidgetAdapter widgetAdapter;
    private RecyclerView widgetList;
    private CallShowRecord editing;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCallShowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_call_show);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView list = findViewById(R.id.rv_call_show);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallShowAdapter(this);
        list.setAdapter(adapter);
        List<CallShowRecord> records = loadRecords();
        adapter.setItems(records);
        findViewById(R.id.tv_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

        widgetList = findViewById(R.id.rv_widget);
        widgetList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        widgetAdapter = new WidgetAdapter(this);
        widgetAdapter.setItems(WidgetStyle.list());
        widgetList.setAdapter(widgetAdapter);

        adapter.setClickListener(new CallShowAdapter.OnCallShowItemListener() {
            @Override
            public void onItemClick(View view, int position, CallShowRecord record) {
                editing = record;
                widgetAdapter.selectItem(record.headWidget + 1);
                widgetList.setVisibility(View.VISIBLE);
            }
        });
        widgetAdapter.setClickListener(new WidgetAdapter.OnWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, WidgetStyle style, int position) {
                editing.headWidget = style.id;
                if ("***********".equals(editing.phone)) {
                    CallDataManager.getInstance().setDefaultContact(editing);
                } else {
                    CallDataManager.getInstance().saveContact(editing);
                }
                widgetAdapter.selectItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fav_call, new FavCallListFragment()).commit();
    }

    /** Each saved caller show with its head record, a new one (no frame) where none is saved. */
    private List<CallShowRecord> loadRecords() {
        List<CallShowRecord> records = new ArrayList<>();
        for (CallRingConfig call : CallDataManager.getInstance().getAllCalls()) {
            CallShowRecord record = CallDataManager.getInstance().findContact(call.phone);
            if (record == null) {
                record = new CallShowRecord();
                record.phone = call.phone;
                record.contactId = call.contactId;
            }
            records.add(record);
        }
        return records;
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IjkVideoView player : adapter.getPlayers().values()) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (IjkVideoView player : adapter.getPlayers().values()) {
            player.release();
        }
    }
}
