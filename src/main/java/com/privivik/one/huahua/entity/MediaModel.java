/*
 * An immutable media record that can cross screens as a Parcelable, such as the picker's result
 * list. The parcel constructor reads the fields back in the order writeToParcel writes them: path,
 * flag, duration. CREATOR rebuilds models from a parcel through that constructor.
 */
package com.privivik.one.huahua.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file from the device's media store. flag: 0 picture, 1 audio, 2 video. duration is the
 * play length as shown in the grid ("mm:ss"), empty for pictures.
 */
public class MediaModel implements Parcelable {
    private final String path;
    private final int flag;
    private final String duration;

    public MediaModel(String path, int flag, String duration) {
        this.path = path;
        this.flag = flag;
        this.duration = duration;
    }

    protected MediaModel(Parcel in) {
        path = in.readString();
        flag = in.readInt();
        duration = in.readString();
    }

    public String getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Android looks up this static field by name when it unparcels a MediaModel.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor; changing one without the other would
        // shift the fields.
        dest.writeString(path);
        dest.writeInt(flag);
        dest.writeString(duration);
    }
}
