package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.AccessibilityEventType;
import com.taltazo.permission.huawei.HuaweiBaseHandler;
import com.taltazo.permission.utils.DeviceChecks;

/**
 * Routes each accessibility event to the page handler for the permission being guided, passing the
 * root of the active window.
 */
public class AccessibilityEventDispatcher extends HuaweiBaseHandler {

	public AccessibilityEventDispatcher(Context context){
		super(context);
	}

	@Override
	public void handleEvent(AccessibilityEvent event,AccessibilityService service, AccessibilityEventType permissionName){
		// The root node is fetched once per event and handed to every page handler as it is.
		AccessibilityNodeInfo rootNode = service.getRootInActiveWindow();
		Log.e("janedoe:dev",""+permissionName.getName());

		// A permission type with no case here is ignored and the event is dropped.
		switch (permissionName){

			case AUTOBOOT:
				AutoBootPageHandler.handle(rootNode,service);
				break;
			case BACKGROUNDPROTECT:
				BackgroundProtectPageHandler.handle(rootNode,service);
				break;
			case DIALNOTI:
				DialNotiPageHandler.handle(rootNode,service);
				break;
			case CALLRINGTONE:
				CallRingtonePageHandler.handle(rootNode,service);
				break;
			case SHORTCUT:
				// Android 9 gets its own shortcut routine, since the settings page it walks
				// differs from that on other versions.
				if(DeviceChecks.isSdkAndroid9()){
					ShortcutPageHandler.handleAndroid9(rootNode,service);
				}else{
					ShortcutPageHandler.handle(rootNode,service);
				}

				break;
			case TOAST:
				ToastPageHandler.handle(rootNode,service);
				break;
			case SYSTEMDIALING:
				SystemDialingPageHandler.handle(rootNode,service);
				break;
			case DEFAULT:
				DefaultPageHandler.handle(rootNode,service);
				break;
		}
	}
}
