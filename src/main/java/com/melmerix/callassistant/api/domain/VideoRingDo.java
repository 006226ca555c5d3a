package com.melmerix.callassistant.api.domain;

import android.os.Parcel;
import android.os.Parcelable;

/** A video ring (caller-show video) of the catalogue: nm is its title, pvurl its preview image. */
public class VideoRingDo implements Parcelable {
    public String id;
    public String nm;
    public String url;
    public String pvurl;
    public boolean isAd;

    public VideoRingDo() {
    }

    protected VideoRingDo(Parcel in) {
        id = in.readString();
        nm = in.readString();
        url = in.readString();
        pvurl = in.readString();
        isAd = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nm);
        dest.writeString(url);
        dest.writeString(pvurl);
        dest.writeByte((byte) (isAd ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoRingDo> CREATOR = new Creator<VideoRingDo>() {
        @Override
        public VideoRingDo createFromParcel(Parcel in) {
            return new VideoRingDo(in);
        }

        @Override
        public VideoRingDo[] newArray(int size) {
            return new VideoRingDo[size];
        }
    };

    @Override
    public String toString() {
        return "VideoRingDo{id=" + id + ", nm=" + nm + ", url=" + url + ", isAd=" + isAd + "}";
    }
}
