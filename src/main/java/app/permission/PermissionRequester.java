/*
 * Requests Android runtime permissions for an activity and reports one granted or denied outcome
 * to a stored callback. Each request method stores the callback first. The contacts and storage
 * helpers call onGranted at once when both permissions are already held, and otherwise ask the
 * system. The owning activity must forward its onRequestPermissionsResult to this object, which
 * resolves and clears the callback.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionRequester {
	
	/**
	 * Only one pending callback is kept: starting a new request before the previous result arrives
	 * replaces it, and the earlier caller never gets an answer.
	 */
	private PermissionCallback callback;
	private Activity activity;

	public PermissionRequester(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 权限申请结果处理
	 */
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		// Codes outside 1 to 8 are ignored and leave the callback in place.
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			if (null == callback) {
				return;
			}
			if (isAllGranted(grantResults)) {
				callback.onGranted();
			} else {
				callback.onDenied();
			}
			callback = null;
			break;
		}
	}

	/**
	 * 申请访问联系人权限
	 */
	public void requestContactsPermission(PermissionCallback callback) {
		this.callback = callback;

		boolean hasRead = PackageManager.PERMISSION_GRANTED == ContextCompat
				.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
		if(hasRead&&PackageManager.PERMISSION_GRANTED == ContextCompat
				.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS)){
			if (null != this.callback) {
				this.callback.onGranted();
			}
		}else{
			// Code 4 is used for contacts, and both permissions are asked for together, so a
			// denial of either one reports onDenied.
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS },
					4);
		}
	}
	
	/**
	 * 申请存储权限
	 */
	public void requestStoragePermission(PermissionCallback callback) {
		this.callback = callback;

		boolean hasWrite = PackageManager.PERMISSION_GRANTED == ContextCompat
				.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if(hasWrite&&PackageManager.PERMISSION_GRANTED == ContextCompat
				.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)){
			if (null != this.callback) {
				this.callback.onGranted();
			}
		}else{
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
					7);
		}
	}

	/**
	 * 申请任意一组权限
	 */
	public void requestPermissions(PermissionCallback callback, String... permissions) {
		this.callback = callback;
		// Request code 1 falls inside the handled range of onRequestPermissionsResult.
		ActivityCompat.requestPermissions(activity, permissions, 1);
	}

	/**
	 * 判断授权结果是否全部通过
	 */
	public boolean isAllGranted(int[] grantResults) {
		// An empty result array, which the system delivers when the request is cancelled, counts
		// as denied.
		if (grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if(result != PackageManager.PERMISSION_GRANTED){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 权限申请结果回调
	 */
	public interface PermissionCallback {

		/**
		 * 同意授权
		 */
		void onGranted();

		/**
		 * 拒绝授权
		 */
		void onDenied();
		
	}

}
