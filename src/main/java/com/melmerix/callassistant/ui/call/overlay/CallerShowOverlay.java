/*
 * Overlay that shows the caller's number, address-book name, head image and frame, and plays the
 * video from the number's ring config. When that config has a ring, createView saves the ring
 * volume, mutes, sets the ring volume to AdUtils.getMaxVolume() and plays the video; onHide
 * restores the saved volume. Otherwise the video plays muted.
 */
package com.melmerix.callassistant.ui.call.overlay;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.util.log.Logger;
import app.util.VolumeUtil;

import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.database.entity.CallShowRecord;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.call.view.CallerShowWidget;
import com.melmerix.callassistant.ui.more.WidgetStyle;
import com.melmerix.callassistant.util.AdUtils;
import com.melmerix.callassistant.util.ContactLoader;

public class CallerShowOverlay extends BaseOverlay {
    private CallerShowWidget widget;
    private CallRingConfig callerEntity;
    private CallShowRecord contactEntity;

    /**
     * Ring volume read before muting, kept for onHide to restore.
     */
    private int ringVolume;

    @Override
    void onHide() {
        if (widget != null) {
            widget.pauseVideo();
        }
        // Uses the config loaded in createView, so onHide relies on createView having run.
        if (callerEntity.hasRing()) {
            VolumeUtil.restoreRingVolume(RingApplication.getAppContext(), ringVolume);
        }
    }

    @Override
    View createView() {
        widget = new CallerShowWidget(RingApplication.getAppContext());
        widget.startShimmer();
        widget.setPhone(phone);

        String contactName = null;
        ContactModel contactModel = ContactLoader.findByPhone(phone);

        Logger.debug("findContactByPhone contactModel:" + contactModel);
        if(contactModel != null){
            contactName = contactModel.getContactName();
            Logger.debug("findContactByPhone contactModel name:" + contactName);

        }
        widget.setName(contactName);

        // Display row for this number, or the default row when it has none; with neither, the head
        // image and frame stay unset.
        contactEntity = CallDataManager.getInstance().findContactOrDefault(phone);
        if (contactEntity != null) {
            widget.setHeadImg(contactEntity.headPath);
            // -1 (the column default) shows no frame; other values index drawableIds.
            widget.setWidget(contactEntity.headWidget >= 0 ? WidgetStyle.drawableIds[contactEntity.headWidget] : 0);
        }

        // 查找来电显示
        callerEntity = CallDataManager.getInstance().findCallOrDefault(phone);

        // callerEntity is used without a null check, so a config for this number or a default must
        // exist; IncomingCallListener checks this before opening the overlay.
        Logger.debug("Show Caller mCallerShowEntity:" + callerEntity.toString());
        Logger.debug("findCallerShow:" + callerEntity.toString());
        // hasRing picks the path: audible playback with the adjusted ring volume, or muted
        // playback.
        if (callerEntity.hasRing()) {
            // 1.获取当前铃声
            ringVolume = VolumeUtil.getRingVolume(RingApplication.getAppContext());
            // 2. 设置静音状态
            VolumeUtil.mute(RingApplication.getAppContext());
            // 3. 设置默认音量
            Logger.debug("current ring:" + VolumeUtil.getRingVolume(RingApplication.getAppContext()));
            VolumeUtil.setRingVolume(RingApplication.getAppContext(), AdUtils.getMaxVolume());
            // 4. 播放视频
            widget.playVideo(callerEntity.videoPath);
            // One second after playback starts the video is stopped, and if isPlaying still
            // reports true it is stopped a second time.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("current ring2:" + VolumeUtil.getRingVolume(RingApplication.getAppContext()));
                    Logger.debug("isMute:" + widget.isPlaying());
                    widget.stopVideo();
                    boolean mute = widget.isPlaying();
                    Logger.debug("isMute2:" + mute);
                    if (mute) {
                        widget.stopVideo();
                        Logger.debug("isMute3:" + widget.isPlaying());
                    }

                }
            }, 1000);
        } else {
            // 静音播放
            widget.setMute(true);
            widget.playVideo(callerEntity.videoPath);
        }
        return widget;
    }




    @Override
    void onShown() {

    }


}
