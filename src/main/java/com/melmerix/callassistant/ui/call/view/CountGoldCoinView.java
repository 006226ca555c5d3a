/*
 * Shows a circular progress bar with a coin counter and turns progress into coins. initView calls
 * progressView.animateProgress(100, 10000) at once. Each progress callback that is a multiple of
 * 10 adds one coin and rewrites the counter text, and reaching 100 starts the same animation
 * again, so counting goes on in cycles. The listener gets onCoinEarned on every click of the whole
 * view and each time the count reaches a multiple of 50.
 */
package com.melmerix.callassistant.ui.call.view;

import app.util.log.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;

public class CountGoldCoinView extends RelativeLayout {

    private CircleProgressView progressView;
    private TextView goldCountView;
    /**
     * Formatted with goldCoin to give the counter text; %d takes the int count.
     */
    private String textFormat = "获得 %d 金币";
    //记录金币
    private int goldCoin = 0;
    /**
     * Optional; both call sites check for null, so events before setOnCountGoldCoinListener are
     * dropped.
     */
    private CoinListener listener;

    public CountGoldCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_count_gold_coin,this);
        goldCountView = (TextView) findViewById(R.id.tv_gold_count);
        progressView = (CircleProgressView) findViewById(R.id.circleProgressBar);
        progressView.animateProgress(100,10000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCoinEarned();
                }
            }
        });

        progressView.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void onAnimProgress(int progress) {
                Logger.debug("progress:"+progress);
                // Only progress values that are multiples of 10 add a coin (CircleProgressView
                // reports each value once); if a callback step skips one of them, that coin is lost.
                if(progress % 10 == 0){
                    //每次属于10的倍数金币数量加1
                    goldCoin++;
                    // If one cycle reports 10, 20, ... 100, it adds ten coins, so the
                    // multiple-of-50 check below first passes at the end of the fifth cycle.
                    goldCountView.setText(String.format(textFormat,goldCoin));
                    //判断如果达到50的倍数则回调Listener
                    if(goldCoin % 50 == 0 && listener != null){
                        listener.onCoinEarned();
                    }
                }
                // Restarts from inside the callback; CircleProgressView counts again from 0.
                if(progress == 100){
                    //进度满后重新开始
                    progressView.animateProgress(100,10000);
                }
            }
        });
    }

    /**
     * 重置进度条
     */
    public void resetProgress(){
        // Resets only the progress bar; goldCoin keeps its count, as nothing in this class sets it
        // back to zero.
        progressView.resetProgress();
    }

    /**
     * 获取当前金币数
     */
    public int getGoldCoin() {
        return goldCoin;
    }

    /**
     * 进度条开始运行
     */
    public void startProgress(){
        progressView.startProgress();
    }

    /**
     * 进度条停止运行
     */
    public void stopProgress(){
        progressView.stopProgress();
    }

    public void setOnCountGoldCoinListener(CoinListener listener){
        this.listener = listener;
    }

    public interface CoinListener{
        //金币倍数回调
        void onCoinEarned();
    }
}
