/*
 * A Parcelable record of one picture: its path, a date string, and latitude and longitude, plus a
 * debug logger. The Parcel constructor reads path, date, latitude and longitude in the order
 * writeToParcel writes them, so adding a field means changing both.
 */
package com.privivik.one.huahua.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class PictureModel implements Parcelable {
    private String path;
    private String date;
    /**
     * These are primitive doubles that default to 0.0, so a picture with no location set reads as
     * 0,0 rather than as absent.
     */
    private double latitude;
    private double longitude;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public PictureModel() {

    }

    /**
     * writeString and readString carry null through, so a null path or date survives the round
     * trip unchanged.
     */
    protected PictureModel(Parcel in) {
        path = in.readString();
        date = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(date);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    /**
     * Writes all four fields to Logcat at debug level under the tag Q_TAG.
     */
    public void printModel() {
        Log.d("Q_TAG", "PictureModel{" +
                "path='" + path + '\'' +
                "date='" + date + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}');
    }
}
