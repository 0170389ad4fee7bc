/*
 * Turns an HTTP reply into a VirusResponse for the okhttp callback chain and stores the raw JSON
 * under the scanned MD5. Subclasses handle the parsed result, while the context and MD5 given at
 * construction are used only to save a reply that parsed successfully.
 */
package com.brivanix.kuaiya.battermanager.bean.anti;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import app.battery.util.DataStore;
import app.battery.util.ResponseParser;

import java.io.IOException;

import okhttp3.Response;

public abstract class LocalHostResultCallBack extends Callback<VirusResponse> {

    private Context context;
    private String md5;

    public LocalHostResultCallBack(Context context, String md5) {
        this.context = context;
        this.md5 = md5;
    }

    @Override
    public VirusResponse parseNetworkResponse(Response response) throws IOException {
        VirusResponse virusResponse = null;
        String json = response.body().string();
        Log.e("LocalHostResultCallBack", "parseNetworkResponse: ----------->" + json);
        if (TextUtils.isEmpty(json)) {
            return virusResponse;
        }
        LocalHostResponse reply = ResponseParser.parseLocalHostResponse(json);
        // Only the first entry of the result list is parsed; a null reply, a null or empty list,
        // or a null first entry leaves the return value null.
        if (reply != null && reply.getResult() != null && !reply.getResult().isEmpty()
                && reply.getResult().get(0) != null) {
            LocalHostResponse.ResultBean result = reply.getResult().get(0);
            virusResponse = ResponseParser.parseVirusResponse(result.getResult());
        }
        // The raw JSON is stored only when it produced a VirusResponse, so empty or unparseable
        // replies are never saved.
        if (virusResponse != null && reply != null) {
            DataStore.getInstance(context).getDatabase().save(md5, json);
        }
        return virusResponse;
    }
}
