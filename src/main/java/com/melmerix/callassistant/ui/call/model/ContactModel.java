/*
 * Holds one contact row for a mixed list: id, name, index letter, number and a caller-show name.
 * It reports item type 2 so a list can tell it apart from letter headers. It can travel through
 * Android Parcels or through Java serialization. Equality and hashing use only the contact id, so
 * two models with the same id but different names count as duplicates in sets and maps.
 */
package com.melmerix.callassistant.ui.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 联系人数据
 */
public class ContactModel implements ListItemModel, Parcelable, Serializable {

    private int mContactId;
    private String mContactName;
    private String mFirstLetter;
    private String mNumber;
    private String mCallerShowName;

    public ContactModel() {
    }

    public ContactModel(int contactId, String contactName, String firstLetter, String number) {
        this.mContactId = contactId;
        this.mContactName = contactName;
        this.mFirstLetter = firstLetter;
        this.mNumber = number;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int id, then name, letter,
     * number and caller-show name. Changing either order alone misreads every field after the
     * change.
     */
    protected ContactModel(Parcel in) {
        mContactId = in.readInt();
        mContactName = in.readString();
        mFirstLetter = in.readString();
        mNumber = in.readString();
        mCallerShowName = in.readString();
    }

    @Override
    public int getType() {
        // Type 2 marks a contact row; LetterModel returns 1 for letter headers.
        return 2;
    }

    public String getCallerShowName() {
        return mCallerShowName;
    }

    public int getContactId() {
        return mContactId;
    }

    public String getContactName() {
        return mContactName;
    }

    public String getFirstLetter() {
        return mFirstLetter;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setCallerShowName(String callerShowName) {
        this.mCallerShowName = callerShowName;
    }

    public void setContactId(int contactId) {
        this.mContactId = contactId;
    }

    public void setContactName(String contactName) {
        this.mContactName = contactName;
    }

    public void setFirstLetter(String firstLetter) {
        this.mFirstLetter = firstLetter;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    @Override
    public String toString() {
        // Leaves out mCallerShowName, so two models that differ only in that field print the same.
        return "ContactModel{" +
                "mContactId=" + mContactId +
                ", mContactName='" + mContactName + '\'' +
                ", mFirstLetter='" + mFirstLetter + '\'' +
                ", mNumber='" + mNumber + '\'' +

                '}';
    }

    /**
     * Parcelable factory that Android looks up by this exact field name to rebuild instances from
     * a Parcel.
     */
    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactModel that = (ContactModel) o;
        return mContactId == that.mContactId;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so equal models always produce the same hash.
        return Objects.hash(mContactId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mContactId);
        dest.writeString(mContactName);
        dest.writeString(mFirstLetter);
        dest.writeString(mNumber);
        dest.writeString(mCallerShowName);
    }
}
