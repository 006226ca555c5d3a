/*
 * Bottom-sheet dialog that applies a video ringtone either as the default caller show or to chosen
 * contacts. The video item arrives as a parcelable under "extra_callshowdo". The two radio groups
 * set useDefaultShow and keepDefaultRing, and the contact option opens ContactSelectActivity to
 * pick contacts. The set button runs prepareVideo, which saves at once or first downloads the
 * video while a progress bar replaces the button. saveCallerShow then writes one CallRingConfig
 * for the default, or one per selected contact, through CallDataManager.
 */
package com.melmerix.callassistant.ui.call;

import app.download.DownloadCallback;
import app.download.OkDownloader;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.melmerix.callassistant.base.StoragePaths;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.model.ContactModel;

import java.io.File;
import java.util.ArrayList;

public class SetCallerShowDialogActivity extends Activity {
    private RadioGroup showGroup;
    private RadioGroup ringGroup;
    private RadioButton defaultShowRadio;
    private RadioButton contactShowRadio;
    private RadioButton videoRingRadio;
    private Button showButton;
    /**
     * The defaults match the radios checked in initViews: default show is checked, and the video
     * ring radio is checked, so keepDefaultRing starts false.
     */
    private boolean useDefaultShow = true;
    private boolean keepDefaultRing = false;
    ArrayList<ContactModel> selectedContacts;
    private VideoRingDo videoRing;
    private long lastClickTime;
    /**
     * Last reported download percentage: 0 before a download or after a failure, 100 once the file
     * is complete.
     */
    private int downloadProgress;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private String videoUrl;
    private File videoFile;
    private Handler mHandler=new Handler();

    /**
     * An empty URL (camera mode, no video) saves at once. Otherwise three sources, checked in
     * order: a file already in callerShowDir under the URL's file name, a local path, or a
     * download into that directory. Only the download path is asynchronous.
     */
    private void prepareVideo() {
        // videoRing must already be set by readVideoRing. The URL's file name is the cache key in
        // callerShowDir, so a URL whose file is already there skips the download.
        videoUrl = videoRing.url;
        Logger.debug(videoRing.toString());
        Logger.debug("ssss:" + StoragePaths.callerShowDir);
        String fileName = FileUtil.getFileName(videoUrl);
        if (videoUrl.isEmpty()) {
            saveCallerShow();
        } else if (FileUtil.exists(StoragePaths.callerShowDir, fileName)) {
            videoFile = new File(StoragePaths.callerShowDir, fileName);
            Logger.debug("已存在视频");
            saveCallerShow();
        } else if (FileUtil.isLocalFile(videoUrl)) {
            videoFile = new File(videoUrl);
            saveCallerShow();
        } else {
            // The target file is created before the download begins and is deleted again in
            // onFailure.
            videoFile = FileUtil.createFile(StoragePaths.callerShowDir, fileName);
            downloadVideo();
        }
    }

    private void downloadVideo() {
        download(videoUrl, videoFile, new DownloadCallback() {
            @Override
            public void onProgress(long bytesWritten, long totalSize, boolean done) {
                // Converted to float so the division is not integer division; e.g. 512 of 2048
                // bytes gives 0.25 * 100 = 25.
                float v = bytesWritten;
                float total = totalSize;
                int p = (int) (v / total * 100);
                Logger.debug("downloadVideo:" + p);
                updateProgress(p);
            }

            @Override
            public void onSuccess(File file) {
                Logger.debug("downloadVideo:onSucess");
                // Saves first, then restores the set button. downloadProgress keeps its last
                // value, so at 100 isDownloading returns false and the sheet can be closed.
                onDownloadSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showCentered("视频来电铃声视频下载失败");
                Logger.debug("downloadVideo:onFail:" + e.getMessage());
                // On failure the progress is reset and the file removed, so the sheet can close
                // and the next set downloads again.
                downloadProgress = 0;
                videoFile.delete();
                showProgress(false);
                showDownloadFailedDialog();
            }
        });
    }


    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close tap during a download is ignored; otherwise the sheet closes with the
                // same exit animation as back.
                if (isDownloading()) {
                    return;
                }
                SetCallerShowDialogActivity.this.finish();
                SetCallerShowDialogActivity.this.overridePendingTransition(R.anim.bottom_silent, R.anim.from_top_to_bottom);
            }
        });
        showGroup = (RadioGroup) findViewById(R.id.radiogroup_show);
        showGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_set_default_show means contact show.
                if (checkedId == R.id.rb_set_default_show) {
                    useDefaultShow = true;
                } else {
                    useDefaultShow = false;
                }
            }
        });

        ringGroup = (RadioGroup) findViewById(R.id.radiogroup_ring);
        ringGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_keep_default_ring means the video ring is used.
                if (checkedId == R.id.rb_keep_default_ring) {
                    keepDefaultRing = true;
                } else {
                    keepDefaultRing = false;
                }
            }
        });

        defaultShowRadio = (RadioButton) findViewById(R.id.rb_set_default_show);
        // The group listener is attached above, so this setChecked call also runs it and sets
        // useDefaultShow to true.
        defaultShowRadio.setChecked(true);
        contactShowRadio = (RadioButton) findViewById(R.id.rb_set_contact_show);
        // A plain click listener, so the picker opens on every tap, even when the radio is already
        // checked.
        contactShowRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContacts();
            }
        });

        RadioButton keepDefaultButton = (RadioButton) findViewById(R.id.rb_keep_default_ring);

        videoRingRadio = (RadioButton) findViewById(R.id.rb_use_video_ring);
        videoRingRadio.setChecked(true);

        showButton = (Button) findViewById(R.id.btn_set_show);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowButtonClick();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_download);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
    }

    private void showDownloadFailedDialog() {
        IconDialog.IconDialogBuilder builder = new IconDialog.IconDialogBuilder(this);
        builder.setTitle("视频来电铃声下载失败，请检查网络后重试");
        builder.setCancelable(true);
        builder.setIcon(R.drawable.img_pop_complete);
        builder.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        IconDialog dialog = builder.create();
        dialog.show();
    }

    private void onDownloadSuccess() {
        saveCallerShow();
        showProgress(false);
    }

    private void readVideoRing(Intent intent) {
        videoRing = intent.getParcelableExtra("extra_callshowdo");
        if (videoRing == null) {

        }
    }

    private void onShowButtonClick() {
        // Taps within 1000 ms of the last accepted one are dropped; e.g. with a tap accepted at
        // 5000 ms, one at 5800 is ignored and one at 6000 runs.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;

        prepareVideo();
    }

    private void saveCallerShow() {
        if (useDefaultShow) {
            CallRingConfig defaultCall = new CallRingConfig();
            // videoFile is null only on the empty-URL path, which stores an empty path.
            defaultCall.videoPath = videoFile != null ? videoFile.getAbsolutePath() : "";
            defaultCall.catId = getIntent().getStringExtra("extra_category_id");
            // Ring enabled is the inverse of keepDefaultRing, so choosing the video ring enables
            // it.
            defaultCall.setRingEnabled(!keepDefaultRing);
            CallDataManager.getInstance().setDefaultCall(defaultCall);
        } else {
            // With no contacts picked (null list), contact mode saves nothing; each picked contact
            // gets its own config holding its number, name and contact id.
            ArrayList<ContactModel> contacts = selectedContacts;
            if (contacts != null) {
                for (ContactModel contact : contacts) {
                    CallRingConfig call = new CallRingConfig();
                    call.videoPath = videoFile != null ? videoFile.getAbsolutePath() : "";
                    call.phone = contact.getNumber();
                    call.name = contact.getContactName();
                    call.contactId = String.valueOf(contact.getContactId());
                    call.catId = getIntent().getStringExtra("extra_category_id");
                    call.setRingEnabled(!keepDefaultRing);
                    CallDataManager.getInstance().saveCall(call);
                }
            }
        }

    }

    private void pickContacts() {
        Intent intent = new Intent(this, ContactSelectActivity.class);
        // Request code 33 is matched again in onActivityResult.
        startActivityForResult(intent, 33);
    }

    void download(String url, File file, DownloadCallback callback) {
        // 开始下载
        OkDownloader downloader = OkDownloader.getInstance();
        downloader.download(url, file, callback);
    }

    boolean isDownloading() {
        // Strictly between 0 and 100: 0 (idle or failed) and 100 (finished) both count as not
        // downloading.
        return downloadProgress > 0 && downloadProgress < 100;
    }

    void updateProgress(int progress) {
        // Every progress callback shows the progress views, which hides the set button.
        downloadProgress = progress;
        showProgress(true);
        progressBar.setProgress(progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the earlier selection as it was; the list is read under the key
        // ContactSelectActivity writes.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            selectedContacts = data.getParcelableArrayListExtra("contact_select_tag");
            showContactNames(selectedContacts);
        }
    }

    @Override
    public void onBackPressed() {
        if (isDownloading()) {
            return;
        }
        super.onBackPressed();
        SetCallerShowDialogActivity.this.overridePendingTransition(R.anim.bottom_silent, R.anim.from_top_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_show_dialog);
        readVideoRing(getIntent());
        initViews();
        setDialogWindow();
        // Touches outside the sheet don't close it; only back and the close icon do, and both are
        // blocked during a download.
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

    void showContactNames(ArrayList<ContactModel> contacts) {
        // Shows at most two names: one contact gives "A", two give "A、B", three or more give
        // "A、B...". A null or empty list leaves the label unchanged.
        if (contacts != null && contacts.size() > 0) {
            String names = "";
            if (contacts.size() >= 1) {
                names = contacts.get(0).getContactName();
            }
            if (contacts.size() >= 2) {
                names += ("、" + contacts.get(1).getContactName());
            }
            if (contacts.size() >= 3) {
                names += "...";
            }

            contactShowRadio.setText("设置给【" + names + "】联系人");
        }
    }

    void setDialogWindow() {
        // Removes the decor padding and pins the window full width, content height and at the
        // bottom, so the activity appears as a bottom sheet.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * The set button and the progress views are shown alternately, never together.
     */
    void showProgress(boolean show) {
        if (show) {
            showButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            showButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

}
