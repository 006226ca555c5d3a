package com.melmerix.callassistant.ui.call.service;

import android.annotation.SuppressLint;
import android.service.notification.NotificationListenerService;

/**
 * 通知监听服务
 */
@SuppressLint("OverrideAbstract")
public class CallNotiReceiverService extends NotificationListenerService {
}
