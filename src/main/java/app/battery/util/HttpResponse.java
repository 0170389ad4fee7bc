package app.battery.util;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP reply handed to a callback's parseNetworkResponse: a thin wrapper over okhttp3.Response.
 */
public class HttpResponse {

    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public Body getBody() {
        return new Body(response.body());
    }

    public static class Body {

        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /**
         * The whole body as text. It can be read once.
         */
        public String readString() throws IOException {
            return body.string();
        }
    }
}
