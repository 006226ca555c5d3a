/*
 * Wraps a CircleProgressView and a text label, and turns the ring's animation into a coin count.
 * The ring starts during construction and runs from 0 to 100 over ten seconds. Each progress value
 * that is a multiple of 10 adds one coin and updates the label, and each 50th coin fires onReward.
 * Reaching 100 restarts the ring, so counting goes on for as long as the view runs. A click on the
 * view also fires onReward.
 */
package com.privevia.assemble.views.gold;

import app.base.CoreIds;
import app.base.CoreLayouts;
import app.util.log.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountGoldCoinView extends RelativeLayout {

    /**
     * 圆圈view
     */
    private CircleProgressView progressView;
    private TextView coinText;
    /**
     * goldCoin fills the %d placeholder.
     */
    private String coinFormat = "获得 %d 金币";
    private int goldCoin = 0;
    private OnCountGoldCoinListener listener;


    public CountGoldCoinView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(CoreLayouts.viewCountGoldCoin, this);
        coinText = findViewById(CoreIds.tvGoldCoin);
        progressView = findViewById(CoreIds.circleProgressView);
        // 1*100*100 is 10000 ms for a sweep from 0 to 100.
        progressView.startAnim(100,1*100*100);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onReward();
                }
            }
        });
        progressView.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void onProgress(int progress) {
                Logger.log("progress:"+progress);
                // Each progress value is reported once; the 0 of a restarted ring earns no coin.
                if(progress>0 && (progress%10)==0){
                    goldCoin++;
                    coinText.setText(String.format(coinFormat, goldCoin));
                    if(goldCoin%50==0 && listener!=null){
                        listener.onReward();
                    }
                }
                // The ring is restarted from inside its own update callback; current is still 100,
                // so the new animator's first value, 0, is reported.
                if(progress==100){
                    progressView.startAnim(100,1*100*100);
                }
            }
        });
    }

    public int getGoldCoin(){
        return goldCoin;
    }

    public void pauseProgress(){
        progressView.pauseAnim();
    }

    public void resumeProgress(){
        progressView.resumeAnim();
    }

    public void setOnCountGoldCoinListener(OnCountGoldCoinListener l){
        this.listener = l;
    }

    public interface OnCountGoldCoinListener{
        public void onReward();
    }

}
