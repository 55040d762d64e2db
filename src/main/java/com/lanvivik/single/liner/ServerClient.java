/*
 * Sends form-encoded POST requests to LinerGame.serverUrl through libGDX networking and hands each
 * result back on the application thread through a ResponseCallback. sendInstall posts without the
 * common device parameters. sendConfirm stores ad timings and the GDPR flag in Prefs once, then
 * reposts them until a reply with success 1 sets "confirm_end". sendSigned posts only after that
 * flag is set. doPost builds the body, parseResponse classifies the reply into a ResultType, and
 * transport failures and cancellations become INTERNET_ERROR responses.
 */
package com.lanvivik.single.liner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ServerClient {
    /**
     * Called on the application thread via Gdx.app.postRunnable; doPost skips the call when the
     * callback is null.
     */
    public interface ResponseCallback {
        public void onResult(ServerClient.Response response);
    }

    public static class Response {
        public JsonValue json;
        public boolean show;
        public ServerClient.ResultType resultType;
        public String message;

        /**
         * Picks a default message by type: CANCEL gets fixed text, INVALID, VALID_FAIL and
         * INTERNET_ERROR get Strings.errorInternetText, and VALID_SUCCESS stays empty.
         * parseResponse may then overwrite message and show.
         */
        public Response(JsonValue json, ServerClient.ResultType type) {
            this.json = json;
            this.resultType = type;
            this.show = false;
            this.message = "";
            switch (type) {
                case CANCEL:
                    this.message = "Canceled Request";
                    break;
                case INVALID:
                case VALID_FAIL:
                case INTERNET_ERROR:
                    this.message = Strings.errorInternetText;
                    break;
            }
        }

    }

    public enum ResultType {
        INVALID, VALID_SUCCESS, VALID_FAIL, INTERNET_ERROR, CANCEL;
    }

    /**
     * Created lazily by post and shared by every request.
     */
    private static ServerClient instance;

    public static void sendInstall(final ResponseCallback callback, String uuid) {
        HashMap<String, String> params = new HashMap<String, String>();

        // IPHONE sends action "install" and other platforms send "install_new"; with
        // isCommonParams false, only action and guid are posted.
        if (LinerGame.platform == LinerGame.Platform.IPHONE) {
            params.put("action","install");
        } else {
            params.put("action","install_new");
        }
        params.put("guid", uuid);
        ServerClient.post(LinerGame.serverUrl, callback, params, false);
    }

    public static void sendConfirm(boolean isGdprApplies, String mopubAdTime, String serverAdTime) {
        // Once "confirm_end" is set, this whole method does nothing.
        if (!Prefs.getBoolean("confirm_end")) {
            // Only the first call stores its arguments; later calls ignore them and resend the
            // stored values. For example, a first call with mopubAdTime "3" and a later call with
            // "7" both post mopub_time "3".
            if (!Prefs.getBoolean("confirm_start")) {
                Prefs.putString("mopub_time", mopubAdTime);
                Prefs.putString("server_time", serverAdTime);
                Prefs.putBoolean("gdpr", isGdprApplies);
                Prefs.putBoolean("confirm_start", true);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            if (LinerGame.platform == LinerGame.Platform.IPHONE) {
                params.put("action","confirm");
            } else {
                params.put("action","confirm_new");
            }
            params.put("guid", Prefs.getString("guid"));
            // String concatenation sends the flag as "true" or "false".
            params.put("gdpr", ""+Prefs.getBoolean("gdpr"));
            params.put("mopub_time", Prefs.getString("mopub_time"));
            params.put("server_time", Prefs.getString("server_time"));
            ServerClient.post(LinerGame.serverUrl, new ResponseCallback() {
                @Override
                public void onResult(Response response) {
                    // The handshake completes only on VALID_SUCCESS with success equal to 1. Any
                    // other outcome, including an exception from getInt, leaves "confirm_end"
                    // false, so the next sendSigned retries the confirm.
                    if (response != null && response.resultType == ResultType.VALID_SUCCESS) {
                        try {
                            if (response.json.get("success") != null) {
                                if (response.json.getInt("success") == 1) {
                                    Prefs.putBoolean("confirm_end", true);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }, params, true);
        }
    }

    /**
     * Mutates and returns the caller's map, so any caller entries with these keys are overwritten.
     */
    private static HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        params.put("advertising_id", AppInfo.deviceId);
        params.put("isLimitAdTrackingEnabled",  AppInfo.limitAdTracking ? "1" : "0");
        params.put("locale", AppInfo.locale);
        params.put("app_ver", AppInfo.version);
        params.put("alt_id", AppInfo.altId);
        params.put("store", AppInfo.store);
        params.put("device", AppInfo.device);
        params.put("model", AppInfo.model);
        params.put("brand", AppInfo.brand);
        params.put("os", AppInfo.os);
        params.put("appid", "liner");
        params.put("package_name", AppInfo.bundleId);
        return params;
    }

    // Until the confirm handshake has finished, the confirm is resent instead of this request.
    public static void sendSigned(ResponseCallback callback, HashMap<String, String> params) {
        // In this branch the given callback and params are unused, so the caller receives no
        // onResult.
        if (!Prefs.getBoolean("confirm_end")) {
            sendConfirm(Prefs.getBoolean("gdpr"), Prefs.getString("mopub_time"), Prefs.getString("server_time"));
        } else {
            ServerClient.post(LinerGame.serverUrl, callback, params, true);
        }
    }

    public static void post(final String urlString, final ResponseCallback callback, HashMap<String, String> params, boolean isCommonParams) {
        if (instance == null) {
            instance = new ServerClient();
        }
        instance.doPost(urlString, callback, params, isCommonParams);
    }

    public void doPost(String urlString, final ResponseCallback callback, HashMap<String, String> params, boolean isCommonParams) {
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(urlString);
        httpRequest.setHeader("Accept", "application/json");
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // Timeout is 15000 ms, or 15 seconds.
        httpRequest.setTimeOut(15000);
        // A null map becomes empty; the body code below still needs at least one entry.
        if (params == null) params = new HashMap<String, String>();
        if (isCommonParams) params = addCommonParams(params);

        String poststr = "";
        // Builds key=value& pairs in HashMap iteration order, which is unspecified. Only values
        // are URL-encoded, so guid "a b" is sent as "guid=a+b".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = String.valueOf(entry.getValue());
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            poststr += entry.getKey() + "=" + value + "&";
        }
        // Drops the trailing "&". With no entries poststr is "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        poststr = poststr.substring(0, poststr.length() - 1);

        // Logs the raw parameters, not the encoded body.
        Logger.log("request\n"+params.toString());
        httpRequest.setContent(poststr);


        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(final Net.HttpResponse httpResponse) {
                // A null response returns without invoking the callback at all.
                if (httpResponse == null) return;
                // A body that can't be read is answered as a failed request.
                try {
                    // The body is read on the network thread, while parsing and the callback run
                    // on the application thread.
                    final String answer = httpResponse.getResultAsString();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Response result = parseResponse(answer);
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    failed(e);
                }
            }

            @Override
            public void failed(final Throwable t) {
                // Every failure reaches the callback as INTERNET_ERROR with a nullValue JsonValue,
                // so response.json is not null on this path.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("http failed: " + t.getMessage());
                        if (callback != null) {
                            callback.onResult(new Response(new JsonValue(JsonValue.ValueType.nullValue), ResultType.INTERNET_ERROR));
                        }
                    }
                });
            }

            // A cancelled request (libGDX 1.11.0 asks every listener for this) is answered as a failed one.
            @Override
            public void cancelled() {
                failed(new java.util.concurrent.CancellationException("request cancelled"));
            }
        });
    }

    /**
     * A reply with success 0 is VALID_FAIL, and any other parsable reply, including one with no
     * success field, is VALID_SUCCESS. Any exception caught here turns the reply into INVALID.
     */
    private Response parseResponse(String answer) {
        Response response;
        Logger.log("answer\n"+answer);
        try {
            JsonValue json = new JsonReader().parse(answer);
            // A non-numeric success makes getInt throw, so the reply becomes INVALID.
            if (json.get("success") != null && json.getInt("success") == 0) {
                response = new Response(json, ResultType.VALID_FAIL);
                response.show = json.get("show") != null && json.getInt("show") == 1 ? true : false;
                // libGDX getString throws when the child is missing, so a failure reply without a
                // message becomes INVALID instead of VALID_FAIL.
                response.message = json.getString("message");
            } else {
                response = new Response(json, ResultType.VALID_SUCCESS);
                // The message is read before show. For {"success":1,"show":1}, the missing message
                // throws first, so show stays false.
                try {
                    response.message = json.getString("message");
                    response.show = json.get("show") != null && json.getInt("show") == 1 ? true : false;
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            Logger.log("server answer\n==============================");
            Logger.log(answer);
            Logger.log("==============================\nend server answer");
            // Unparsable text, including an empty body, yields INVALID with a nullValue json and
            // the error text.
            response = new Response(new JsonValue(JsonValue.ValueType.nullValue), ResultType.INVALID);
        }
        return response;
    }


}
