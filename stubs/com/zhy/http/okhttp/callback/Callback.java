// Stand-in for okhttputils' callback (com.zhy.http.okhttp.callback.Callback), which no registry
// serves. OkHttpUtils calls parseNetworkResponse on the network thread, then onResponse with its
// result, or onError, on the main thread.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
