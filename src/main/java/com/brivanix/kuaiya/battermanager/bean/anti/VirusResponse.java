package com.brivanix.kuaiya.battermanager.bean.anti;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app's lookup report, read by Gson from the "result" object of the lookup reply.
 * response_code: -1 error, 0 not known to the lookup, 1 scanned, 3 partly scanned.
 * positives: how many engines flag the file; above 0 means a virus.
 */
public class VirusResponse implements Parcelable {
    private int response_code;
    private int positives;
    private int total;
    private String scan_date;

    public VirusResponse() {
    }

    protected VirusResponse(Parcel in) {
        response_code = in.readInt();
        positives = in.readInt();
        total = in.readInt();
        scan_date = in.readString();
    }

    public static final Creator<VirusResponse> CREATOR = new Creator<VirusResponse>() {
        @Override
        public VirusResponse createFromParcel(Parcel in) {
            return new VirusResponse(in);
        }

        @Override
        public VirusResponse[] newArray(int size) {
            return new VirusResponse[size];
        }
    };

    public int getResponse_code() {
        return response_code;
    }

    public int getPositives() {
        return positives;
    }

    public int getTotal() {
        return total;
    }

    public String getScan_date() {
        return scan_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(response_code);
        dest.writeInt(positives);
        dest.writeInt(total);
        dest.writeString(scan_date);
    }
}
