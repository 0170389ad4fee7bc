package com.brivanix.kuaiya.battermanager.bean.anti;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * The lookup reply: {"result":[{"result": report}]}. Each entry's report is kept as JSON and
 * turned into a VirusResponse by ResponseParser.
 */
public class LocalHostResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private JsonElement result;

        public JsonElement getResult() {
            return result;
        }
    }
}
