package com.melmerix.callassistant.api.domain;

import android.os.Parcel;
import android.os.Parcelable;

/** A caller-show video with its title, category and author. */
public class CallShowDO implements Parcelable {
    public String url_video;
    public String title;
    public String category_id;
    public String author;

    public CallShowDO() {
    }

    protected CallShowDO(Parcel in) {
        url_video = in.readString();
        title = in.readString();
        category_id = in.readString();
        author = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url_video);
        dest.writeString(title);
        dest.writeString(category_id);
        dest.writeString(author);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallShowDO> CREATOR = new Creator<CallShowDO>() {
        @Override
        public CallShowDO createFromParcel(Parcel in) {
            return new CallShowDO(in);
        }

        @Override
        public CallShowDO[] newArray(int size) {
            return new CallShowDO[size];
        }
    };
}
