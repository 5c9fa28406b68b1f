/*
 * Robolectric tests for the translation screen. Typed text must go to a MockWebServer as a signed
 * form request, and the reply must be shown, stored through DBManager and posted on EventBus.
 * Empty input sends nothing, and collect, copy and read-aloud act on a result passed in by intent.
 * open() builds the screen from an intent with language names, codes and optional recognition and
 * translation texts.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.Support;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.db.DBManager;
import com.syritec.smalltranslate.utils.Constants;
import com.syritec.smalltranslate.utils.MD5Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    /**
     * Left null by tests that need no network, which is why tearDown checks it.
     */
    private MockWebServer server;
    private final List<TranslationResult> posted = new ArrayList<>();

    @Subscribe
    public void onResult(TranslationResult result) {
        posted.add(result);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.shutdown();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null asr and trans open a blank screen; text opens one already holding a result, which the
     * collect and read-aloud tests rely on.
     */
    private TranslateActivity open(String asr, String trans) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("tvInitial", "中文").putExtra("tvTarget", "英语")
                .putExtra("initialLanguage", "zh").putExtra("targetLanguage", "en")
                .putExtra("asrResult", asr).putExtra("transResult", trans);
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    @Test
    public void translatesSignedRequestShowsSavesAndPosts() throws Exception {
        server = Support.proxyServer();
        // One src/dst pair, so "hello" is the translation the screen must show and save.
        server.enqueue(new MockResponse().setBody("{\"trans_result\":[{\"src\":\"你好\",\"dst\":\"hello\"}]}"));
        EventBus.getDefault().register(this);
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // Row 1 was deleted earlier; only row 2 is left.
        TranslationResult old = new TranslationResult();
        old.setId(2L);
        db.insertTranslate(old);

        TranslateActivity activity = open(null, null);
        activity.etTranslate.setText("你好");
        activity.tvTranslate.performClick();

        // takeRequest gives null after five seconds without a request, and the next line then
        // fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith("POST " + Constants.bdUrl));
        Map<String, String> form = new HashMap<>();
        // Each pair is split at its first '=' and its value URL-decoded, so the Chinese query
        // compares as written.
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        assertEquals("你好", form.get("q"));
        assertEquals("zh", form.get("from"));
        assertEquals("en", form.get("to"));
        assertEquals(Constants.bdAppid, form.get("appid"));
        // The salt is read back from the request, so the expected sign follows whatever salt was
        // sent: MD5 of appid + "你好" + salt + secret, in that order.
        assertEquals(MD5Utils.encrypt(Constants.bdAppid + "你好" + form.get("salt") + Constants.bdAppSecret), form.get("sign"));

        // The result appears only after the reply arrives, so the test waits on the condition
        // instead of asserting at once.
        Support.waitFor(() -> "hello".contentEquals(activity.tvTranslation.getText()));
        assertEquals("你好", activity.tvOriginal.getText().toString());
        assertEquals(View.VISIBLE, activity.llTranslateContent.getVisibility());
        // With only id 2 stored, the new row is expected at id 3 and first in queryResultList.
        TranslationResult saved = db.queryResultList().get(0);
        assertEquals(Long.valueOf(3), saved.getId());
        assertEquals("hello", saved.getToContent());
        assertEquals(1, posted.size());
        assertEquals("你好", posted.get(0).getFormContent());
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        server = Support.proxyServer();
        TranslateActivity activity = open(null, null);
        activity.tvTranslate.performClick();
        // Gives any request the click might start time to arrive; zero requests and a hidden
        // result area show the click was ignored.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
        assertEquals(View.GONE, activity.llTranslateContent.getVisibility());
    }

    @Test
    public void collectTogglesIconAndRowAndCopyFillsClipboard() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        TranslationResult old = new TranslationResult();
        old.setId(2L);
        db.insertTranslate(old);
        TranslateActivity activity = open("早上好", "good morning");
        // Opening with a result is expected to store it as the first listed row.
        assertEquals("good morning", db.queryResultList().get(0).getToContent());

        // Each click must flip both the icon's source resource and the row's isCollect value (1,
        // then back to 0).
        activity.ivCollect.performClick();
        assertEquals(R.mipmap.main_collect, shadowOf(activity.ivCollect.getDrawable()).getCreatedFromResId());
        assertEquals(1, db.queryResultList().get(0).getIsCollect());
        activity.ivCollect.performClick();
        assertEquals(R.mipmap.main_cancel_collect, shadowOf(activity.ivCollect.getDrawable()).getCreatedFromResId());
        assertEquals(0, db.queryResultList().get(0).getIsCollect());

        activity.ivCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getText().toString());
    }

    @Test
    public void readAloudSpeaksTheTranslationAndNothingWithoutOne() throws Exception {
        TranslateActivity empty = open(null, null);
        // The sleep and the main-looper idle give any posted work a chance to log before checking
        // that nothing was spoken.
        empty.ivVoice.performClick();
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(speech());

        TranslateActivity activity = open("早上好", "good morning");
        activity.ivVoice.performClick();
        Support.waitFor(() -> speech() != null);
        // The text matches the stub synthesizer, which passes the spoken text to the listener as
        // the utterance id.
        assertEquals("播放开始：good morning", speech());
    }

    /**
     * Returns the first DAIPAN log entry starting with 播放开始, or null when there is none.
     */
    private static String speech() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DAIPAN")) {
            if (item.msg.startsWith("播放开始")) return item.msg;
        }
        return null;
    }
}
