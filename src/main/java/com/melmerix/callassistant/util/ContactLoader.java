package com.melmerix.callassistant.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.call.model.LetterModel;
import com.melmerix.callassistant.ui.call.model.ListItemModel;
import com.taltazo.permission.AppContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the phone's contacts (ContactsContract): the A–Z list of the contact picker and the
 * contact behind a phone number.
 */
public class ContactLoader {

    /**
     * One row per contact (its first number, in the plain form a call gives: no spaces or dashes)
     * under letter headers A–Z, then "#". The letter comes from the provider's sort key, which
     * holds the pinyin of Chinese names.
     */
    public static List<ListItemModel> loadContactItems(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Map<Integer, ContactModel> contacts = new LinkedHashMap<>();
        Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY},
                null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    int id = c.getInt(0);
                    String name = c.getString(1);
                    if (contacts.containsKey(id) || TextUtils.isEmpty(name)) {
                        continue;
                    }
                    contacts.put(id, new ContactModel(id, name, firstLetter(c.getString(3), name),
                            PhoneNumberUtils.normalizeNumber(c.getString(2))));
                }
            } finally {
                c.close();
            }
        }
        TreeMap<String, List<ContactModel>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b);
            }
        });
        for (ContactModel model : contacts.values()) {
            List<ContactModel> group = groups.get(model.getFirstLetter());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(model.getFirstLetter(), group);
            }
            group.add(model);
        }
        List<ListItemModel> items = new ArrayList<>();
        for (Map.Entry<String, List<ContactModel>> entry : groups.entrySet()) {
            LetterModel letter = new LetterModel();
            letter.setText(entry.getKey());
            items.add(letter);
            items.addAll(entry.getValue());
        }
        return items;
    }

    /**
     * The contact that owns the number, or null when none does.
     */
    public static ContactModel findByPhone(String phone) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        Cursor c = AppContext.getContext().getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME},
                null, null, null);
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            String name = c.getString(1);
            return new ContactModel(c.getInt(0), name, firstLetter(null, name), phone);
        } finally {
            c.close();
        }
    }

    public static ContactModel loadContact(String phone) {
        return findByPhone(phone);
    }

    private static String firstLetter(String sortKey, String name) {
        String key = TextUtils.isEmpty(sortKey) ? name : sortKey;
        char first = Character.toUpperCase(key.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
