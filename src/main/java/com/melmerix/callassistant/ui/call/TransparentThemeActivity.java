/*
 * Shows the back camera preview on a surface behind pickup and hangup buttons. launch requests
 * camera permission and starts the activity only once it is granted. onCreate registers the
 * surface callback before opening the camera. The callback attaches the camera when the surface is
 * created and starts the preview when the surface is sized. onPause releases the camera, and
 * onResume reopens it and restarts the preview when the surface is still valid. Pickup opens the
 * detail screen with a sample item.
 */
package com.melmerix.callassistant.ui.call;

import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.privevia.assemble.base.BaseActivity;
import app.permission.PermissionRequester.PermissionCallback;
import com.privevia.assemble.permission.PermissionUtil;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.CallShowDO;

import java.util.ArrayList;
import java.util.Arrays;

public class TransparentThemeActivity extends BaseActivity {
	// 视图
	private SurfaceView surfaceView;
	/**
	 * Null whenever no camera is held; each release sets it back to null so onResume knows to
	 * reopen it.
	 */
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private View hangupButton;
	private View pickupButton;

	private void initViews() {
		pickupButton = findViewById(R.id.iv_pickup);
		pickupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildDemoCallShow();
			}
		});
		hangupButton = findViewById(R.id.iv_hangup);
		hangupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceholder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder surfaceholder) {
				try {
					// Any failure here, including a camera that could not be opened, is caught and
					// printed rather than thrown.
					camera.setPreviewDisplay(surfaceHolder);
					camera.setPreviewCallback(null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder surfaceholder, int i,
									   int j, int k) {
				if (camera == null) {
					return;
				}
				// Writes back the parameters it just read, unchanged, then starts the preview on
				// the now-sized surface.
				Camera.Parameters parameters = camera.getParameters();
				camera.setParameters(parameters);
				camera.startPreview();
			}
		});
	}

	private void openCamera() {
		camera = Camera.open();
		// Camera.open() returns null on a device without a back-facing camera.
		if (camera == null) {
			return;
		}
		// Rotates the preview 90 degrees clockwise.
		camera.setDisplayOrientation(90);
	}

	/**
	 * Builds a sample item and opens it in the detail screen, where it can be set.
	 */
	private void buildDemoCallShow() {
		CallShowDO cs = new CallShowDO();
		cs.url_video = "";
		cs.title = "透明主题";
		cs.category_id = "0";
		cs.author = "王小五";
		// The list holds only this one object, so the detail screen finds it at index 0 and starts
		// it through its manual page-0 switch.
		startActivity(new Intent(this, ShowDetailActivity.class).putExtra("extra_callshowdo", cs)
				.putParcelableArrayListExtra("extra_callshowdo_list", new ArrayList<>(Arrays.asList(cs))));
	}

	public static void launch(final Context context) {
		// The activity is started only from onGranted; a denial shows a toast and nothing opens.
		PermissionUtil.request(context, new PermissionCallback() {
			@Override
			public void onGranted() {
				Intent intent = new Intent(context, TransparentThemeActivity.class);
				context.startActivity(intent);
			}

			@Override
			public void onDenied() {
				ToastUtils.showCentered("请打开相机权限");
			}
		}, "android.permission.CAMERA");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent_theme);
		initViews();
		openCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same teardown as onPause; after a pause the field is already null, so this block is
		// skipped.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (camera == null) {
			openCamera();
			// Covers a surface that survived the pause; if it is not valid, surfaceCreated
			// attaches the camera once the surface is rebuilt.
			if (surfaceHolder.getSurface().isValid()) {
				try {
					camera.setPreviewDisplay(surfaceHolder);
					camera.startPreview();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}
