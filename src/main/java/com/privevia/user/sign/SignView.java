/*
 * Shows a seven-day sign-in strip: three days before today, today, and three after, laid out in a
 * seven-column grid. init loads the cached SignEntity list into a map keyed by exactDate.
 * loadWeekEntities then builds the week, reusing cached days, creating and caching the missing
 * ones, and turning past unsigned days into RESIGN. The adapter receives the week list, and clicks
 * pass through to the listener given to setOnSignClickListener.
 */
package com.privevia.user.sign;

import com.fingerplaycn.ringtone.R;
import app.common.user.date.DateUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.cache.serializable.SerialCacheListManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SignView extends LinearLayout {

    private RecyclerView recyclerView;
    private SignAdapter adapter;
    private List<SignEntity> entities;
    private HashMap<String, SignEntity> entityMap;
    private List<SignEntity> weekEntities; // 最近一周日期

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Any value outside that range
     * returns an empty name.
     */
    String getWeekDayName(Calendar c) {
        int day = c.get(Calendar.DAY_OF_WEEK);
        String name = "";
        switch (day) {
            case 1:
                Log.i("SignView", "周日");
                name = "周日";
                break;
            case 2:
                Log.i("SignView", "周一");
                name = "周一";
                break;
            case 3:
                Log.i("SignView", "周二");
                name = "周二";
                break;
            case 4:
                Log.i("SignView", "周三");
                name = "周三";
                break;
            case 5:
                Log.i("SignView", "周四");
                name = "周四";
                break;
            case 6:
                Log.i("SignView", "周五");
                name = "周五";
                break;
            case 7:
                Log.i("SignView", "周六");
                name = "周六";
                break;
        }
        return name;
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_sign_container, this);

        recyclerView = findViewById(R.id.recycler_ry);
        // Seven columns hold the seven days in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SignAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // 本地已有的用户数据
        entities = SerialCacheListManager.getInst(SignEntity.class).getList();
        entityMap = new HashMap<>();
        for (SignEntity entity : entities) {
            entityMap.put(entity.exactDate, entity);
        }

        loadWeekEntities();
    }

    // 读取最近一周的签到日期，本地没有保存则添加
    public void loadWeekEntities() {
        weekEntities = new ArrayList<>(); // 最近一周日期

        int dayOfCycle = 7;
        // i runs from -3 to 3. Each pass takes the current time shifted by i days, so index 3 of
        // the week list is always today.
        for (int i = -3 ; i < dayOfCycle - 3; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, i);

            String weekDay = getWeekDayName(c);
            Date date = c.getTime();
            String dateStr = DateUtil.formatDate(date);

            SignEntity entity = entityMap.get(dateStr);
            if (entity != null) { // 最近一周的数据，本地有保存则直接返回
                weekEntities.add(entity);
            }
            else { // 最近一周的数据，本地没有保存则需要添加
                entity = new SignEntity();
                entity.exactDate = DateUtil.formatDate(date);
                entity.date = DateUtil.formatShortDate(date);
                entity.weekDay = weekDay;
                // A new past day gets 30 gold and RESIGN. A new day from today on gets the
                // previous day's gold plus 30, so a week built entirely from scratch gets 30, 30,
                // 30, 60, 90, 120, 150. At i = 0 the list already holds three days, so reading its
                // last entry is always valid. A cached past day with other gold shifts the whole
                // chain.
                if (i < 0) {
                    entity.gold = 30;
                    entity.status = SignEntity.Status.RESIGN;
                }
                else if (i >= 0) {
                    entity.gold = weekEntities.get(weekEntities.size() - 1).gold + 30;
                    entity.status = SignEntity.Status.UNSIGN;
                }
                // Each new day is written to the cache as soon as it is created.
                SerialCacheListManager.getInst(SignEntity.class).add(entity);
                weekEntities.add(entity);
            }
        }

        // 处理之前的UNSIGN的状态刷新
        for (int i = 0; i < dayOfCycle; i++) {
            SignEntity entity = weekEntities.get(i);
            if (i < 3) { // 今天不考虑补签，只考察之前，漏掉的都算补签
                if (entity.status == SignEntity.Status.UNSIGN) {
                    entity.status = SignEntity.Status.RESIGN;
                    saveEntity(entity);
                }
            }
        }

        // The adapter receives this list itself, not a copy built here.
        adapter.setItems(weekEntities);
    }

    void saveEntity(SignEntity entity) {
        SerialCacheListManager.getInst(SignEntity.class).replce(entity);
    }

    /**
     * This only forwards the flag, so it takes effect when the adapter next binds its cells.
     */
    public void setHintTextVisiable(boolean visiable) {
        adapter.setHintTextVisible(visiable);
    }

    public void setOnSignClickListener(SignAdapter.OnSignClickListener listener) {
        adapter.setOnSignClickListener(listener);
    }
}
