package app.lib.base.ring.helper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import app.lib.base.ring.callback.RingSetCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets an audio file as the phone's default ringtone, alarm, notification or SMS sound, or as one
 * contact's ringtone. Each prepare call makes (or finds) the file's MediaStore entry for that kind
 * and returns its row id, -1 when it can't; each set call does the same and then applies it.
 * The SMS sound is the default notification sound, which is the one SMS apps play.
 * external picks the external media volume, otherwise the internal one.
 */
public class RingSetHelper {
    private static final int CONTACT = 0x10;

    public static int prepareRingtone(Context context, String path, String title, boolean external) {
        return prepare(context, path, title, external, RingtoneManager.TYPE_RINGTONE);
    }

    public static void setRingtone(Context context, String path, String title, boolean external, RingSetCallback callback) {
        setDefault(context, path, title, external, RingtoneManager.TYPE_RINGTONE, callback);
    }

    public static int prepareAlarm(Context context, String path, String title, boolean external) {
        return prepare(context, path, title, external, RingtoneManager.TYPE_ALARM);
    }

    public static void setAlarm(Context context, String path, String title, boolean external, RingSetCallback callback) {
        setDefault(context, path, title, external, RingtoneManager.TYPE_ALARM, callback);
    }

    public static int prepareNotice(Context context, String path, String title, boolean external) {
        return prepare(context, path, title, external, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void setNotice(Context context, String path, String title, boolean external, RingSetCallback callback) {
        setDefault(context, path, title, external, RingtoneManager.TYPE_NOTIFICATION, callback);
    }

    public static int prepareMessage(Context context, String path, String title, boolean external) {
        return prepare(context, path, title, external, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void setMessage(Context context, String path, String title, boolean external, RingSetCallback callback) {
        setDefault(context, path, title, external, RingtoneManager.TYPE_NOTIFICATION, callback);
    }

    public static int prepareContact(Context context, String path, String title, String contactId, boolean external) {
        return prepare(context, path, title, external, RingtoneManager.TYPE_RINGTONE);
    }

    public static void setContact(Context context, String path, String title, String contactId, boolean external, RingSetCallback callback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionDenied(CONTACT, "没有修改联系人的权限", path);
            return;
        }
        try {
            Uri uri = mediaEntry(context, path, title, external, RingtoneManager.TYPE_RINGTONE);
            if (uri != null) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                int rows = context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                        ContactsContract.Contacts._ID + "=?", new String[]{contactId});
                if (rows > 0) {
                    callback.onSuccess(CONTACT, "设置成功", path);
                    return;
                }
            }
        } catch (RuntimeException | IOException e) {
            // reported as a failure below
        }
        callback.onFailure(CONTACT, "设置失败", path);
    }

    private static int prepare(Context context, String path, String title, boolean external, int type) {
        try {
            Uri uri = mediaEntry(context, path, title, external, type);
            return uri == null ? -1 : (int) ContentUris.parseId(uri);
        } catch (RuntimeException | IOException e) {
            return -1;
        }
    }

    private static void setDefault(Context context, String path, String title, boolean external, int type, RingSetCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            callback.onPermissionDenied(type, "没有修改系统设置的权限", path);
            return;
        }
        try {
            Uri uri = mediaEntry(context, path, title, external, type);
            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
                // The system ignores a uri it can't read, so the setting is read back.
                if (uri.equals(RingtoneManager.getActualDefaultRingtoneUri(context, type))) {
                    callback.onSuccess(type, "设置成功", path);
                    return;
                }
            }
        } catch (RuntimeException | IOException e) {
            // reported as a failure below
        }
        callback.onFailure(type, "设置失败", path);
    }

    /**
     * The file's MediaStore entry flagged for the kind, made when missing. From Android 10 on an
     * entry holds its own copy of the audio, in the kind's shared folder.
     */
    private static Uri mediaEntry(Context context, String path, String title, boolean external, int type) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri volume = external ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        String flag = type == RingtoneManager.TYPE_ALARM ? MediaStore.Audio.Media.IS_ALARM
                : type == RingtoneManager.TYPE_NOTIFICATION ? MediaStore.Audio.Media.IS_NOTIFICATION : MediaStore.Audio.Media.IS_RINGTONE;
        String folder = type == RingtoneManager.TYPE_ALARM ? Environment.DIRECTORY_ALARMS
                : type == RingtoneManager.TYPE_NOTIFICATION ? Environment.DIRECTORY_NOTIFICATIONS : Environment.DIRECTORY_RINGTONES;
        boolean scoped = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        ContentValues values = new ContentValues();
        values.put(flag, true);
        Cursor c = scoped
                ? resolver.query(volume, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[]{file.getName(), folder + "/"}, null)
                : resolver.query(volume, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    Uri uri = ContentUris.withAppendedId(volume, c.getLong(0));
                    resolver.update(uri, values, null, null);
                    return uri;
                }
            } finally {
                c.close();
            }
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (!scoped) {
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            return resolver.insert(volume, values);
        }
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(volume, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return uri;
    }
}
