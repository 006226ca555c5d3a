/*
 * Shows a bottom-anchored dialog for one ring from the launch intent, offering default ringtone,
 * contact ring, alarm, notification tone, message tone or a plain download. Each action goes
 * through downloadThenRun, which reuses the file in RING_DIR or downloads it, then copies and
 * records it before handing the file to the chosen setter. Setters call RingSetHelper and record a
 * RingEntity with a per-action type code. Contact rings keep the file in pendingFile while a
 * contact picker runs, and onActivityResult applies it to each picked contact.
 */
package com.melmerix.callassistant.ui.ring;

import app.download.DownloadCallback;
import app.download.OkDownloader;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.base.StoragePaths;

import app.lib.base.ring.callback.RingSetCallback;
import app.lib.base.ring.helper.PermissionGuide;
import app.lib.base.ring.helper.RingSetHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privevia.assemble.cache.serializable.SerialCacheListManager;
import com.privevia.assemble.views.dialog.IconDialog;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.RingDO;
import com.melmerix.callassistant.ui.call.ContactSelectActivity;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.ring.entity.RingDownloadEntity;
import com.melmerix.callassistant.ui.ring.entity.RingEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SetRingDialogActivity extends Activity implements View.OnClickListener {

	/**
	 * The RingDO travels as a Serializable extra; onCreate reads it back under the same key and
	 * closes the screen if it is absent.
	 */
	public static void start(Context context,RingDO ringDO) {
		Intent i = new Intent(context,SetRingDialogActivity.class);
		i.putExtra("EXTRA_RINGDO", ringDO);
		context.startActivity(i);
	}

	private View  exitView;
	private TextView defaultRingView;
	private TextView contactRingView;
	private TextView clockRingView;
	private TextView noticeRingView;
	private TextView messageRingView;
	private TextView downloadView;

	/**
	 * Set once in onCreate; every setter reads its title and downloadThenRun reads its audio URL.
	 */
	private RingDO ringItem;
	private ArrayList<ContactModel> selectedContacts;
	/**
	 * Holds the ring file between the contact tap and onActivityResult.
	 */
	private File pendingFile;

	/**
	 * The label text is captured before any download so progress can be shown as that text plus a
	 * percentage; the local name comes from FileUtil.getFileName of the audio URL.
	 */
	private void downloadThenRun(TextView clicked, FileCallback callback){
		String s = clicked.getText().toString();
		String urlPath = ringItem.audiourl;

		String audioName = FileUtil.getFileName(urlPath);
		Logger.debug("audioName:"+audioName);
		// Rejects a name whose resolved path would leave RING_DIR, such as one containing ../,
		// with the same toast as a network failure.
		if(!isInsideDir(StoragePaths.RING_DIR, new File(StoragePaths.RING_DIR,audioName))){
			ToastUtils.showCentered("铃声下载失败，请检查网络");
			return;
		}
		// A file already in RING_DIR skips the network but is still copied and recorded by
		// saveDownloaded before the callback runs, just as after a fresh download.
		if(FileUtil.exists(StoragePaths.RING_DIR,audioName)){
			File file = new File(StoragePaths.RING_DIR,audioName);
			saveDownloaded(file,audioName);
			if(callback!=null){
				callback.onFileReady(file);
			}
			return;
		}
		final File file = FileUtil.getFile(StoragePaths.RING_DIR,audioName);
		DownloadCallback callback1 = new DownloadCallback() {
			@Override
			public void onSuccess(File downloadedFile) {
				saveDownloaded(downloadedFile,audioName);
				if(callback!=null){
					callback.onFileReady(downloadedFile);
				}
			}

			@Override
			public void onProgress(long progress, long total, boolean done) {
				// Example: 512 of 2048 bytes gives 0.25 * 100 = 25, shown as the label followed by
				// " 25%".
				int progress100 = (int)(progress/(float)(total)*100);
				// Only the download button shows progress; the setter buttons keep their text
				// while fetching.
				if(downloadView==clicked) {
					clicked.setText(s + " " + progress100 + "%");
				}
			}

			@Override
			public void onFailure(Exception e) {
				ToastUtils.showCentered("铃声下载失败，请检查网络");
			}
		};
		downloadFile(urlPath, file,callback1);
	}

	private void initViews() {
		exitView = findViewById(R.id.rl_exit);
		defaultRingView = (TextView) findViewById(R.id.tv_set_default_ring);
		contactRingView = (TextView) findViewById(R.id.tv_set_contact_ring);
		clockRingView = (TextView) findViewById(R.id.tv_set_clock_ring);
		noticeRingView = (TextView) findViewById(R.id.tv_set_notice_ring);
		messageRingView = (TextView) findViewById(R.id.tv_set_message_ring);
		downloadView = findViewById(R.id.tv_download);

		exitView.setOnClickListener(this);
		defaultRingView.setOnClickListener(this);
		contactRingView.setOnClickListener(this);
		clockRingView.setOnClickListener(this);
		noticeRingView.setOnClickListener(this);
		messageRingView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
	}
	/**
	 * Alarm entries use type 37 and are recorded on both success and failure; only success shows
	 * the result dialog.
	 */
	private void setAlarmRing(final File file){
		RingSetHelper.prepareAlarm(this,file.getAbsolutePath(),ringItem.title,true);
		RingSetHelper.setAlarm(this, file.getAbsolutePath(), ringItem.title,true, new RingSetCallback() {
			@Override
			public void onSuccess(int from, String message, String path) {
				showResultDialog(true);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 37;
				saveRingEntity(ringEntity);
			}

			@Override
			public void onPermissionDenied(int from, String message, String path) {
				PermissionGuide.showPermissionGuide(SetRingDialogActivity.this);
			}

			@Override
			public void onFailure(int from, String message, String path) {
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 37;
				saveRingEntity(ringEntity);
			}
		});
	}
	/**
	 * Default ringtone uses type 33; the int from prepareRingtone is only logged. Both outcomes
	 * record an entry and show the matching dialog.
	 */
	private void setSystemRingtone(final File file) {
		int i= RingSetHelper.prepareRingtone(this,file.getAbsolutePath(), ringItem.title,true);
		Logger.debug("setRingtone i: "+i);
		RingSetHelper.setRingtone(this, file.getAbsolutePath(), ringItem.title, true, new RingSetCallback() {
			@Override
			public void onSuccess(int from, String message, String path) {
				showResultDialog(true);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 33;
				saveRingEntity(ringEntity);
			}

			@Override
			public void onPermissionDenied(int from, String message, String path) {
				PermissionGuide.showPermissionGuide(SetRingDialogActivity.this);
			}

			@Override
			public void onFailure(int from, String message, String path) {
				showResultDialog(false);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 33;
				saveRingEntity(ringEntity);
			}
		});
	}
	/**
	 * Notification tone, type 35, same flow as setSystemRingtone.
	 */
	private void setNoticeRing(final File file){
		RingSetHelper.prepareNotice(this,file.getAbsolutePath(), ringItem.title,true);
		RingSetHelper.setNotice(this, file.getAbsolutePath(), ringItem.title,true, new RingSetCallback() {
			@Override
			public void onSuccess(int from, String message, String path) {
				showResultDialog(true);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 35;
				saveRingEntity(ringEntity);
			}

			@Override
			public void onPermissionDenied(int from, String message, String path) {
				PermissionGuide.showPermissionGuide(SetRingDialogActivity.this);
			}

			@Override
			public void onFailure(int from, String message, String path) {
				showResultDialog(false);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 35;
				saveRingEntity(ringEntity);
			}
		});
	}
	/**
	 * Message tone, type 36, same flow as setSystemRingtone.
	 */
	private void setMessageRing(final File file){
		RingSetHelper.prepareMessage(this,file.getAbsolutePath(),ringItem.title,true);
		RingSetHelper.setMessage(this, file.getAbsolutePath(), ringItem.title,true, new RingSetCallback() {
			@Override
			public void onSuccess(int from, String message, String path) {
				showResultDialog(true);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 36;
				saveRingEntity(ringEntity);
			}

			@Override
			public void onPermissionDenied(int from, String message, String path) {
				PermissionGuide.showPermissionGuide(SetRingDialogActivity.this);
			}

			@Override
			public void onFailure(int from, String message, String path) {
				showResultDialog(false);
				RingEntity ringEntity = new RingEntity();
				ringEntity.ringDO = ringItem;
				ringEntity.path = file.getAbsolutePath();
				ringEntity.type = 36;
				saveRingEntity(ringEntity);
			}
		});
	}
	/**
	 * REQUEST_CODE_LOCALRING is how onActivityResult recognises the picker's answer.
	 */
	private void pickContacts() {
		Intent intent = new Intent(this,ContactSelectActivity.class);
		startActivityForResult(intent,REQUEST_CODE_LOCALRING);
	}
	// Copies the cached audio into the download folder under the ring's title and records it
	void saveDownloaded(File downloadedFile, String audioName) {
		// Takes the part after the last dot as the extension, so "a.b.mp3" gives "mp3".
		String[] temp = audioName.split("\\.");
		// Example: title "Rain" with audio "x.mp3" gives "Rain.mp3"; an audio name with no dot,
		// such as "abc", gives "Rain.abc".
		String copyName = ringItem.title + "." + temp[temp.length - 1];
		Logger.debug("audioName copyName:" + copyName);
		copyFile(downloadedFile.getAbsolutePath(), StoragePaths.RING_DOWNLOAD_DIR, copyName);
		File destFile = new File(StoragePaths.RING_DOWNLOAD_DIR, copyName);

		// The record keeps the copy's path and the cached source path together with the ring.
		RingDownloadEntity entity = new RingDownloadEntity(destFile.getAbsolutePath(), downloadedFile.getAbsolutePath(), ringItem);
		SerialCacheListManager.getInst(RingDownloadEntity.class).save(entity);
	}

	boolean copyFile(String sourceFile, String destDir, String newFileName) {
		boolean i = true;
		File fpath = new File(destDir);
		// The copy name is built from the ring title, so the final path is checked to stay inside
		// destDir before any folder or file is created.
		if (!isInsideDir(destDir, new File(fpath, newFileName)))
			return false;
		// mkdir creates only the last folder, so the parent of destDir must already exist.
		if (!fpath.exists())
			fpath.mkdir();
		destDir = destDir + "/" + newFileName;
		try {
			int byteread = 0;
			InputStream inStream = new FileInputStream(sourceFile); // 读入原文件
			FileOutputStream fs = new FileOutputStream(destDir);
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read returns -1 at end of file; any exception makes the
			// method return false.
			while ((byteread = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		} catch (Exception e) {
			i = false;
		}
		return i;
	}

	/**
	 * Compares canonical paths: with base "/sd/ring", "/sd/ring/a.mp3" passes, while
	 * "/sd/ring/../x.mp3" resolves to "/sd/x.mp3" and fails. The added separator stops a sibling
	 * such as "/sd/ring2" from matching, and the folder itself fails too.
	 */
	private static boolean isInsideDir(String dir, File file) {
		try {
			String base = new File(dir).getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	void downloadFile(String urlPath, File file, DownloadCallback callback) {
		OkDownloader downloader = OkDownloader.getInstance();
		downloader.download(urlPath,file, callback);
	}

	void showResultDialog(boolean success) {
		// Posted to the main looper so the dialog is built on the UI thread, whatever thread
		// RingSetHelper calls back on.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				IconDialog.IconDialogBuilder builder = new IconDialog.IconDialogBuilder(SetRingDialogActivity.this);
				// The title tells success from failure.
				builder.setTitle(success ? "恭喜您设置铃声成功" : "设置铃声失败");
				builder.setCancelable(true);
				builder.setIcon(R.drawable.img_popup_complete);
				builder.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	// Contact rings are kept per contact; other types replace earlier entries of the same type
	void saveRingEntity(RingEntity ringEntity) {
		int type = ringEntity.type;
		// Example: a new type 33 entry drops every earlier type 33 entry, while contact entries
		// (34) pile up, even for the same contact.
		if (type == 34) {
			SerialCacheListManager.getInst(RingEntity.class).add(ringEntity);
		} else {
			List<RingEntity> list = SerialCacheListManager.getInst(RingEntity.class).getList();
			// Matches are gathered first and removed in a second loop, so the cached list is not
			// changed while the first loop walks it.
			List<RingEntity> removeList = new ArrayList<>();
			for (RingEntity oldItem : list) {
				if (oldItem.type == type) {
					removeList.add(oldItem);
				}
			}
			for (RingEntity removeItem : removeList) {
				SerialCacheListManager.getInst(RingEntity.class).remove(removeItem);
			}

			SerialCacheListManager.getInst(RingEntity.class).add(ringEntity);
		}
	}


	@Override
	public void onClick(View v) {
		// Each ring button runs downloadThenRun with its setter as the callback; rl_exit just
		// closes the dialog.
		int vId = v.getId();
		if(R.id.rl_exit==vId){
			finish();
		} else if (R.id.tv_set_default_ring==vId){
			downloadThenRun(defaultRingView, new FileCallback() {
				@Override
				public void onFileReady(File file) {
					setSystemRingtone(file);
				}
			});
		}else if (R.id.tv_set_contact_ring==vId){
			downloadThenRun(contactRingView, new FileCallback() {
				@Override
				public void onFileReady(File file) {
					// The picker answers in a later callback, so the file must outlive this call.
					pendingFile = file;
					pickContacts();
				}
			});
		}else if (R.id.tv_set_clock_ring==vId){
			downloadThenRun(clockRingView, new FileCallback() {
				@Override
				public void onFileReady(File file) {
					setAlarmRing(file);
				}
			});
		}else if (R.id.tv_set_notice_ring==vId){
			downloadThenRun(noticeRingView, new FileCallback() {
				@Override
				public void onFileReady(File file) {
					setNoticeRing(file);
				}
			});
		}else if (R.id.tv_set_message_ring==vId){
			downloadThenRun(messageRingView, new FileCallback() {
				@Override
				public void onFileReady(File file) {
					setMessageRing(file);
				}
			});
		}else if (R.id.tv_download==vId){
			downloadThenRun(downloadView, new FileCallback() {
				@Override
				public void onFileReady(File file) {
					ToastUtils.showCentered("已下载");
				}
			});
		}
	}

	private static final int REQUEST_CODE_LOCALRING = 33;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves the label and the rings untouched.
		if(requestCode==REQUEST_CODE_LOCALRING &&
				resultCode== Activity.RESULT_OK){
			selectedContacts = data.getParcelableArrayListExtra("contact_select_tag");
			showContactNames(selectedContacts);
			// pendingFile is set just before the picker opens; its path is kept in the saved
			// instance state if the activity is recreated meanwhile.
			setContactRings(pendingFile);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before the ringItem check so a recreated dialog can still apply the contact
		// ring when the picker returns.
		if(savedInstanceState!=null && savedInstanceState.getString("pending_file")!=null){
			pendingFile = new File(savedInstanceState.getString("pending_file"));
		}
		setContentView(R.layout.activity_set_ring_dialog);
		ringItem = (RingDO) getIntent().getSerializableExtra("EXTRA_RINGDO");
		// Without the ring no action can work, so the dialog closes at once and skips window and
		// view setup.
		if(ringItem==null){
			finish();
			return;
		};
		setupWindow();
		initViews();
		// skipSplash is a shared static flag, true while this dialog lives and reset in onDestroy.
		RingApplication.skipSplash = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(pendingFile!=null){
			outState.putString("pending_file", pendingFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RingApplication.skipSplash = false;
	}
	/**
	 * Calls RingSetHelper once per picked contact, passing the contact id as text. Each success
	 * shows its own dialog, and every contact gets its own type 34 entry on success or failure.
	 */
	void setContactRings(final File file) {

		for(final ContactModel contact : selectedContacts) {
			RingSetHelper.prepareContact(this,file.getAbsolutePath(),ringItem.title,
					String.valueOf(contact.getContactId()),true);
			RingSetHelper.setContact(this, file.getAbsolutePath(), ringItem.title,
					String.valueOf(contact.getContactId()),true, new RingSetCallback() {
						@Override
						public void onSuccess(int from, String message, String path) {
							showResultDialog(true);
							RingEntity ringEntity = new RingEntity();
							ringEntity.ringDO = ringItem;
							ringEntity.path = file.getAbsolutePath();
							ringEntity.type = 34;
							ringEntity.contactModel = contact;
							saveRingEntity(ringEntity);
						}

						@Override
						public void onPermissionDenied(int from, String message, String path) {
						}

						@Override
						public void onFailure(int from, String message, String path) {
							RingEntity ringEntity = new RingEntity();
							ringEntity.ringDO = ringItem;
							ringEntity.path = file.getAbsolutePath();
							ringEntity.type = 34;
							ringEntity.contactModel = contact;
							saveRingEntity(ringEntity);
						}
					});
		}

	}

	void showContactNames(ArrayList<ContactModel> contacts) {
		String selectedName = "";
		// Example: [A] gives 【A】, [A, B] gives 【A、B】, and three or more give 【A、B...】, appended to
		// the label's current text.
		if(contacts==null || contacts.size()<=0){
			return;
		}
		if(contacts.size()>=1) {
			selectedName = contacts.get(0).getContactName();
		}
		if(contacts.size()>=2){
			selectedName+="、"+contacts.get(1).getContactName();
		}
		if (contacts.size() >= 3) {
			selectedName+="...";
		}
		String s = contactRingView.getText().toString();
		contactRingView.setText(s+"【"+selectedName+"】");
	}

	/**
	 * Zero decor padding with full width and bottom gravity makes the dialog span the screen edge
	 * to edge along the bottom, as tall as its content.
	 */
	void setupWindow() {
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}


	/**
	 * Receives the local ring file once it is in RING_DIR, whether found there or just downloaded.
	 */
	public interface FileCallback{
		void onFileReady(File file);
	}
}
