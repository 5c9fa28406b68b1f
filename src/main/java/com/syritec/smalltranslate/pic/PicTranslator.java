/*
 * Builds one multipart POST for the picture translation service and delivers the outcome on the
 * main thread. translate fills HttpParams with the photo, the language codes and fixed fields,
 * then signs them with PicSigner. It copies the text fields and then the file into the body and
 * sends it through OkHttpUtils' shared client. Success needs an HTTP 2xx status and error_code
 * "0", after which the base64 pasteImg is decoded into image bytes.
 */
package com.syritec.smalltranslate.pic;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syritec.smalltranslate.data.Config;
import com.syritec.smalltranslate.http.HttpParams;
import com.syritec.smalltranslate.utils.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The picture translation request: sends a photo with the language codes, signed by PicSigner,
 * and hands back the translated image that the service pastes over the photo.
 */
public class PicTranslator {

    /**
     * Both methods run on the main thread, through the main-looper Handler in translate.
     */
    public interface Callback {
        void onSuccess(byte[] image);

        void onFailure(String message);
    }

    public static void translate(File image, String from, String to, final Callback callback) {
        Config config = new Config(Constants.bdAppid, Constants.bdAppSecret);
        HttpParams params = new HttpParams();
        params.put("image", image);
        params.put("from", from);
        params.put("to", to);
        params.put("appid", config.getAppId());
        // Random salt from 100000 to 999999: for example, Math.random() 0.5 gives (1 + 4.5) *
        // 100000 = 550000.
        params.put("salt", String.valueOf((int) ((1 + Math.random() * 9) * 100000)));
        params.put("cuid", "APICUID");
        params.put("mac", "mac");
        params.put("version", "3");
        params.put("paste", "1");
        // Put after every other field, since PicSigner is called before sign exists in params.
        params.put("sign", PicSigner.sign(config, params));

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.getStringParams().entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, HttpParams.FileWrapper> e : params.getFileParams().entrySet()) {
            File file = e.getValue().file;
            // Each file part is sent as image/jpeg under its own file name.
            body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.get("image/jpeg"), file));
        }
        Request request = new Request.Builder().url(Constants.bdPicUrl).post(body.build()).build();

        // OkHttp calls back on its own threads, so results are posted through this handler to
        // reach callers on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String message;
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A non-JSON body or a missing error_code throws, and the catch reports the
                    // exception's message instead.
                    if (response.isSuccessful() && "0".equals(json.get("error_code").getAsString())) {
                        String pasteImg = json.getAsJsonObject("data").get("pasteImg").getAsString();
                        byte[] translated = Base64.decode(pasteImg, Base64.DEFAULT);
                        main.post(() -> callback.onSuccess(translated));
                        return;
                    }
                    // Uses the service's error_msg when present; otherwise reports the HTTP
                    // status, for example "code 500".
                    message = json.has("error_msg") ? json.get("error_msg").getAsString() : "code " + response.code();
                } catch (Exception e) {
                    message = e.getMessage();
                } finally {
                    // Runs on every path, including the early return after a success.
                    response.close();
                }
                final String failure = message;
                main.post(() -> callback.onFailure(failure));
            }
        });
    }
}
