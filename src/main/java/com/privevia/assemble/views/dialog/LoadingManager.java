/*
 * Holds one loading dialog in a static field and creates and shows a new one only when none is
 * showing. The field is cleared on dismiss and on any thrown Exception or Error.
 */
package com.privevia.assemble.views.dialog;

import android.content.Context;

/**
 * 加载弹窗管理器
 *
 */
public class LoadingManager {
	
	static LoadingDialog loadingDialog;
	
	public static void dismissLoading() {
		try {
			if(loadingDialog!=null) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}catch (Exception e) {
			e.printStackTrace();
			loadingDialog = null;
		}catch (Error e) {
			e.printStackTrace();
			loadingDialog = null;
		}
	}

	public static void showLoading(Context context) {
		try {
			if(loadingDialog==null || !loadingDialog.isShowing()) {
				loadingDialog = new LoadingDialog(context);
				loadingDialog.show();
			}
		} catch(Exception e) {
			e.printStackTrace();
			loadingDialog = null;
		} catch(Error e) {
			e.printStackTrace();
			loadingDialog = null;
		}
	}
	
	
}
