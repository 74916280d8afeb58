package com.alipay.pushsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Ant's mPaaS push SDK (a push service; not served by a reachable registry): one
 * push message; its params are a JSON string.
 */
public class MPPushMsg implements Parcelable {

    private final String params;

    public MPPushMsg(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(params);
    }

    public static final Creator<MPPushMsg> CREATOR = new Creator<MPPushMsg>() {
        @Override
        public MPPushMsg createFromParcel(Parcel in) {
            return new MPPushMsg(in.readString());
        }

        @Override
        public MPPushMsg[] newArray(int size) {
            return new MPPushMsg[size];
        }
    };
}
