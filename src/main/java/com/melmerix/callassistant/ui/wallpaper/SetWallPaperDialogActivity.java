/*
 * Presents a bottom-anchored, dialog-style screen that applies one wallpaper item from its launch
 * intent to either the lock screen or the desktop. Tapping the set button runs applyWallpaper. It
 * picks the video or image URL, then uses a copy already in the wallpaper directory or a local
 * path, and otherwise downloads the file while showing progress. The file then becomes a
 * WallPaperEntity record that is saved and applied: videos go through a system flow whose result
 * returns in onActivityResult, and images are set directly. The download percentage in dLprogress
 * is shared state, and back and close are ignored while it lies strictly between 0 and 100.
 */
package com.melmerix.callassistant.ui.wallpaper;

import app.download.DownloadCallback;
import app.download.OkDownloader;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.privevia.assemble.views.dialog.IconDialog;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.melmerix.callassistant.base.StoragePaths;
import com.melmerix.callassistant.database.entity.WallPaperEntity;
import com.melmerix.callassistant.ui.wallpaper.manager.WallPaperRecordManager;
import com.melmerix.callassistant.ui.wallpaper.manager.WallPaperSetter;

import java.io.File;

/**
 * 设置壁纸的对话框
 */
public class SetWallPaperDialogActivity extends Activity {

    /**
     * Time of the last accepted tap on the set button, used by onSetClick to drop taps that come
     * within 1000 ms of it.
     */
    private long lastClickTime;
    private WallPagerDO wallPager;

    private RadioGroup radioGroup;
    private RadioButton screenLockRadio;
    private Button setWallpaperButton;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    /**
     * Download percentage written by the progress callbacks and read by isDownloading. Only
     * showDownloadError resets it to 0.
     */
    private int dLprogress;

    private Handler handler = new Handler();
    /**
     * Starts true to match the lock-screen radio that initViews checks. It selects FLAG_LOCK or
     * FLAG_SYSTEM and the record type.
     */
    private boolean isSelectScreenLock = true;

    void downloadFile(String url, File file, DownloadCallback callback) {
        OkDownloader.getInstance().download(url, file, callback);
    }

    /**
     * Stores the item under the same key that readIntent reads. The cast needs WallPagerDO to be
     * Parcelable.
     */
    public static void start(Context context, WallPagerDO wallPager) {
        Intent intent = new Intent(context, SetWallPaperDialogActivity.class);
        intent.putExtra("extra_wallpaperdo", (Parcelable) wallPager);
        context.startActivity(intent);
    }

    /**
     * Looks for the file in three places in order: a cached copy in wallPaperDir named after the
     * URL's file name, then the URL itself as a local path, then a download into wallPaperDir
     * under that same name, so a later call finds the cached copy.
     */
    private void applyWallpaper() {
        if (wallPager.isDynamicWallPaper()) {
            String url = wallPager.view_video;
            String filename = FileUtil.getFileName(url);

            if (FileUtil.exists(StoragePaths.wallPaperDir, filename)) {
                File file = new File(StoragePaths.wallPaperDir, filename);
                Logger.log("已存在视频壁纸");
                applyVideo(file);
            } else {
                // 检查是否为本地文件路径
                if (FileUtil.isLocalFile(url)) {
                    File localFile = new File(url);
                    Logger.log("已存在视频壁纸");
                    applyVideo(localFile);
                } else {
                    // 网络URL，进行下载
                    File dest = FileUtil.getFile(StoragePaths.wallPaperDir, filename);
                    downloadFile(url, dest, new DownloadCallback() {
                        @Override
                        public void onProgress(long currentBytes, long totalBytes, boolean done) {
                            // Example: 2,500,000 of 10,000,000 bytes gives f = 0.25 and dLprogress
                            // = 25. A totalBytes of 0 makes f NaN or infinite, and the int cast
                            // then gives 0 or Integer.MAX_VALUE.
                            float f = (float) currentBytes / (float) totalBytes;
                            dLprogress = (int) (f * 100);
                            updateProgress();
                        }

                        @Override
                        public void onSuccess(File file) {
                            applyVideo(file);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtils.showCentered("下载壁纸失败");
                            // Clears the progress state so back and close work again, then offers
                            // a retry.
                            showDownloadError();
                        }
                    });
                }
            }
        } else {
            // Static wallpapers follow the same lookup order, using the picture URL in img.
            String url = wallPager.img;
            String filename = FileUtil.getFileName(url);

            if (FileUtil.exists(StoragePaths.wallPaperDir, filename)) {
                File file = new File(StoragePaths.wallPaperDir, filename);
                Logger.log("已存在静态壁纸");
                applyImage(file);
            } else {
                // 检查是否为本地文件路径（静态壁纸）
                if (FileUtil.isLocalFile(url)) {
                    File localFile = new File(url);
                    Logger.log("已存在静态壁纸");
                    applyImage(localFile);
                } else {
                    // 网络URL，进行下载
                    File dest = FileUtil.getFile(StoragePaths.wallPaperDir, filename);
                    downloadFile(url, dest, new DownloadCallback() {
                        @Override
                        public void onProgress(long currentBytes, long totalBytes, boolean done) {
                            float f = (float) currentBytes / (float) totalBytes;
                            dLprogress = (int) (f * 100);
                            updateProgress();
                        }

                        @Override
                        public void onSuccess(File file) {
                            applyImage(file);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtils.showCentered("下载壁纸失败");
                            showDownloadError();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33 is the request code that applyRecord passes for video wallpapers. Only RESULT_OK
        // shows the success dialog, and any other result leaves this screen open with no message.
        if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                showSuccess();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed mid-download so the activity stays alive to receive the download
        // callbacks.
        boolean isDL = isDownloading();
        if (isDL) return;

        super.onBackPressed();
        // Uses the same slide-down exit animation as the close button.
        overridePendingTransition(R.anim.bottom_silent, R.anim.from_top_to_bottom);
    }

    boolean isDownloading() {
        // Both 0 (not started, or reset after a failure) and 100 (finished) count as not
        // downloading.
        boolean isDL = dLprogress > 0 && dLprogress < 100;
        return isDL;
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloading()) return;
                finish();
                overridePendingTransition(R.anim.bottom_silent, R.anim.from_top_to_bottom);
            }
        });

        radioGroup = findViewById(R.id.radiogroup_paper);
        screenLockRadio = findViewById(R.id.rb_set_screenlock);
        RadioButton desktopRadio = findViewById(R.id.rb_set_desktop);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the lock-screen radio, including the desktop one,
                // means desktop.
                if (checkedId == R.id.rb_set_screenlock) {
                    isSelectScreenLock = true;
                } else {
                    isSelectScreenLock = false;
                }
            }
        });

        // Checking the radio fires the listener above, which sets isSelectScreenLock to true to
        // agree with the visible selection.
        screenLockRadio.setChecked(true);

        setWallpaperButton = findViewById(R.id.btn_set_wallpager);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetClick();
            }
        });

        progressLayout = findViewById(R.id.rl_progress);
        progressBar = findViewById(R.id.progress_download);
    }

    private void showDownloadError() {
        dLprogress = 0;
        showProgress(false);
        IconDialog.IconDialogBuilder builder = new IconDialog.IconDialogBuilder(this);
        builder.setIcon(R.drawable.img_pop_complete);
        builder.setCancelable(true);
        builder.setTitle("壁纸下载失败，请检查网络后重试");
        builder.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming the error dialog clicks the set button again, so onSetClick re-runs
                // the whole lookup and download, still subject to the 1000 ms guard.
                setWallpaperButton.performClick();
            }
        });
        builder.create().show();
    }

    private void readIntent(Intent intent) {
        wallPager = intent.getParcelableExtra("extra_wallpaperdo");
        if (wallPager == null) return;
    }

    private void onSetClick() {
        long now = System.currentTimeMillis();
        // Example: a tap at t=5000 is accepted, one at t=5600 is ignored (600 < 1000), and one at
        // t=6100 is accepted.
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        applyWallpaper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wall_paper_dialog);

        // The item has to be read before any tap can reach applyWallpaper, and initViews needs the
        // layout set just above.
        readIntent(getIntent());

        initViews();

        setupWindow();

        // Taps outside the window do not close it, so the user has to use close or back.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes the decor padding and makes the window full width, content height and
     * bottom-aligned, so it sits like a bottom sheet.
     */
    void setupWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void applyRecord(WallPaperEntity entity) {
        // Media type "2" (video) needs a system flow whose result returns through onActivityResult
        // with code 33. An image is set at once on the chosen screen and reports how that went.
        if ("2".equals(entity.sort)) {
            // The "2" comes from applyVideo, and applyImage uses "1". Success or failure for video
            // is reported later through onActivityResult.
            WallPaperSetter.setForResult(this, 33, entity.path);
        } else if (WallPaperSetter.set(entity.path, isSelectScreenLock ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM)) {
            showSuccess();
        } else {
            ToastUtils.showCentered(getString(R.string.wall_set_failed));
        }
    }

    /**
     * The record is saved before the wallpaper is applied, so it stays saved even when setting
     * fails. The type reflects the radio choice at the time this runs, which can differ from the
     * choice at the tap if the user switches during a download.
     */
    private void applyVideo(File file) {
        WallPaperEntity record = new WallPaperEntity();
        record.path = file.getAbsolutePath();
        record.sort = "2";
        record.type = isSelectScreenLock ? "type_screen_paper" : "type_desk_paper";
        record.title = wallPager.tag;

        WallPaperRecordManager.getInstance().saveRecord(record);

        applyRecord(record);
    }

    private void applyImage(File file) {
        WallPaperEntity record = new WallPaperEntity();
        record.path = file.getAbsolutePath();
        record.sort = "1";
        record.type = isSelectScreenLock ? "type_screen_paper" : "type_desk_paper";
        record.title = wallPager.tag;

        WallPaperRecordManager.getInstance().saveRecord(record);

        applyRecord(record);
    }

    /**
     * Called on each progress callback. It hides the set button in favour of the bar and moves the
     * bar to the current percentage.
     */
    void updateProgress() {
        showProgress(true);
        progressBar.setProgress(dLprogress);
    }

    void showProgress(boolean visible) {
        if (visible) {
            setWallpaperButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            setWallpaperButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void showSuccess() {
        IconDialog.IconDialogBuilder builder = new IconDialog.IconDialogBuilder(this);
        builder.setTitle("设置壁纸成功");
        builder.setCancelable(true);
        builder.setIcon(R.drawable.img_pop_complete);
        builder.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming success closes the whole screen.
                finish();
            }
        });
        builder.create().show();
    }

}
