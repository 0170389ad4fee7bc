package com.brivanix.kuaiya.battermanager.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.bean.anti.LocalHostResponse;
import com.brivanix.kuaiya.battermanager.bean.anti.LocalHostResultCallBack;
import com.brivanix.kuaiya.battermanager.bean.anti.VirusResponse;
import com.tools.doc.battery.R;
import com.zhy.http.okhttp.OkHttpUtils;

import app.battery.util.ConfigPrefs;
import app.battery.util.DataStore;
import app.battery.util.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Looks up one app's MD5, first in the DataStore cache, then at the lookup address. The handler
 * gets exactly one answer per app: 200 with the response set on the entity, or 100 on failure.
 * cancelScan answers 300 and silences the lookups that are still running for that handler.
 * The lookup address is the string anti_lookup_url, which the config pref of the same name
 * overrides; the md5 goes in its query parameter "md5".
 */
public class AntiVirusManager {
    private static final String LOOKUP_URL_KEY = "anti_lookup_url";
    public static final int MSG_FAIL = 100;
    public static final int MSG_DONE = 200;
    public static final int MSG_CANCEL = 300;

    /** Lookups that have not answered yet. */
    private static final List<Lookup> pending = Collections.synchronizedList(new ArrayList<Lookup>());

    public static void scanApk(Context context, Handler handler, MD5Entity entity) {
        Context appContext = context.getApplicationContext();
        Lookup lookup = new Lookup(handler, entity);
        pending.add(lookup);
        try {
            String md5 = entity.getMD5();
            String cached = DataStore.getInstance(appContext).getDatabase().get(md5);
            VirusResponse response = cached == null ? null : parse(cached);
            if (response != null) {
                lookup.answer(response);
                return;
            }
            String url = Uri.parse(ConfigPrefs.getString(appContext, LOOKUP_URL_KEY,
                    appContext.getString(R.string.anti_lookup_url))).buildUpon()
                    .appendQueryParameter("md5", md5).build().toString();
            OkHttpUtils.get().url(url).build().execute(new LookupCallBack(appContext, md5, lookup));
        } catch (Exception e) {
            lookup.answer(null);
        }
    }

    public static void cancelScan(Handler handler) {
        synchronized (pending) {
            Iterator<Lookup> iterator = pending.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().handler == handler) {
                    iterator.remove();
                }
            }
        }
        // An answer already queued but not yet handled is dropped too.
        handler.removeMessages(MSG_FAIL);
        handler.removeMessages(MSG_DONE);
        handler.sendEmptyMessage(MSG_CANCEL);
    }

    private static VirusResponse parse(String json) {
        LocalHostResponse reply = ResponseParser.parseLocalHostResponse(json);
        if (reply == null || reply.getResult() == null || reply.getResult().isEmpty()
                || reply.getResult().get(0) == null) {
            return null;
        }
        return ResponseParser.parseVirusResponse(reply.getResult().get(0).getResult());
    }

    private static class Lookup {
        final Handler handler;
        final MD5Entity entity;

        Lookup(Handler handler, MD5Entity entity) {
            this.handler = handler;
            this.entity = entity;
        }

        /**
         * Answers once, unless cancelScan or an earlier answer has already taken it off the list.
         */
        void answer(VirusResponse response) {
            if (!pending.remove(this)) {
                return;
            }
            if (response != null) {
                entity.setResponse(response);
                handler.sendEmptyMessage(MSG_DONE);
            } else {
                handler.sendEmptyMessage(MSG_FAIL);
            }
        }
    }

    private static class LookupCallBack extends LocalHostResultCallBack {
        private final Lookup lookup;

        LookupCallBack(Context context, String md5, Lookup lookup) {
            super(context, md5);
            this.lookup = lookup;
        }

        @Override
        public void onError(Call call, Exception e) {
            lookup.answer(null);
        }

        @Override
        public void onResponse(VirusResponse response) {
            lookup.answer(response);
        }
    }
}
