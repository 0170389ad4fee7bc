/*
 * Carries one application's info together with an MD5 string, a virus lookup response and a scan
 * state, and can travel through an Android Parcel. Callers fill it through setters, and a new
 * instance starts in SCAN_READY with every other field null. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, or values read back land in the wrong
 * fields.
 */
package com.brivanix.kuaiya.battermanager.bean;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivanix.kuaiya.battermanager.bean.anti.ScanState;
import com.brivanix.kuaiya.battermanager.bean.anti.VirusResponse;

public class MD5Entity implements Parcelable {
    private ApplicationInfo mApplicationInfo;
    private String MD5;
    private VirusResponse mResponse;
    private ScanState mScanState = ScanState.SCAN_READY;

    public MD5Entity() {
    }

    protected MD5Entity(Parcel in) {
        mApplicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        MD5 = in.readString();
        mResponse = in.readParcelable(VirusResponse.class.getClassLoader());
        int tmpMScanState = in.readInt();
        // The scan state travels as its enum ordinal, with -1 standing for null; for example
        // SCAN_FAIL is written as 2 and read back through values()[2]. Reordering the enum
        // constants changes which state a written ordinal maps to.
        mScanState = tmpMScanState == -1 ? null : ScanState.values()[tmpMScanState];
    }

    public static final Creator<MD5Entity> CREATOR = new Creator<MD5Entity>() {
        @Override
        public MD5Entity createFromParcel(Parcel in) {
            return new MD5Entity(in);
        }

        @Override
        public MD5Entity[] newArray(int size) {
            return new MD5Entity[size];
        }
    };

    public VirusResponse getResponse() {
        return mResponse;
    }

    public void setResponse(VirusResponse response) {
        mResponse = response;
    }

    public ScanState getScanState() {
        return mScanState;
    }

    public void setScanState(ScanState scanState) {
        mScanState = scanState;
    }

    public ApplicationInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        mApplicationInfo = applicationInfo;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mApplicationInfo, flags);
        dest.writeString(MD5);
        dest.writeParcelable(mResponse, flags);
        dest.writeInt(mScanState == null ? -1 : mScanState.ordinal());
    }
}
