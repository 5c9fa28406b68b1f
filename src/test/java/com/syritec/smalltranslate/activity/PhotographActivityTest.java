/*
 * Runs PhotographActivity against a MockWebServer reached as the HTTP proxy. The camera result is
 * faked with an 8 by 8 PNG written to the file the screen asked the camera to fill. The success
 * test checks the multipart upload, its from and to fields, the file part and its sign, then that
 * the returned image is saved and opened in TranslateSuccessActivity. The failure test checks that
 * a server error only shows a toast.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.Support;
import com.syritec.smalltranslate.utils.Constants;
import com.syritec.smalltranslate.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PhotographActivityTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // Both tests assign server before anything else, so it is set here.
        server.shutdown();
    }

    /** Opens the screen, takes a "photo" (a PNG written where the camera was told to write) and returns it. */
    private PhotographActivity takePhoto(File photo) throws Exception {
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Chinese to English, given as the display names and codes the screen reads from its
        // caller.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), PhotographActivity.class)
                .putExtra("tvInitial", "中文").putExtra("tvTarget", "英语")
                .putExtra("initialLanguage", "zh").putExtra("targetLanguage", "en");
        PhotographActivity activity = Robolectric.buildActivity(PhotographActivity.class, extras).setup().get();
        activity.findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent must name an output location, because the result intent below carries
        // no data.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The test writes to photo.jpg in the files dir, taking that to be where EXTRA_OUTPUT
        // points; the content is PNG under a jpg name.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with a null intent, as a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return activity;
    }

    @Test
    public void photoIsSentSignedAndTheTranslatedImageIsShown() throws Exception {
        server = Support.proxyServer();
        byte[] translated = {9, 8, 7, 6};
        // error_code 0, with pasteImg holding the Base64 of the four bytes 9, 8, 7, 6, which the
        // screen must save unchanged.
        server.enqueue(new MockResponse().setBody("{\"error_code\":\"0\",\"data\":{\"pasteImg\":\""
                + Base64.getEncoder().encodeToString(translated) + "\"}}"));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        PhotographActivity activity = takePhoto(photo);

        // Waits up to 5 s for the upload; null here means nothing was sent.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Through a proxy the request line carries the absolute URL, so it starts with the full
        // picture endpoint.
        assertTrue(request.getRequestLine().startsWith("POST " + Constants.bdPicUrl));
        // ISO-8859-1 maps each byte to one char, so the binary file bytes can be compared as text.
        String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        // Captures each part's name and the first line after its blank line, which is the value of
        // a plain form field; the file part's entry is not used.
        Matcher m = Pattern.compile("name=\"(\\w+)\"[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n([^\\r]*)\\r\\n").matcher(body);
        while (m.find()) parts.put(m.group(1), m.group(2));
        assertEquals("zh", parts.get("from"));
        assertEquals("en", parts.get("to"));
        // The file part must carry the name photo.jpg, type image/jpeg, a Content-Length equal to
        // the file size, and then the exact bytes.
        assertTrue(body.contains("filename=\"photo.jpg\"\r\nContent-Type: image/jpeg\r\nContent-Length: "
                + photo.length() + "\r\n\r\n" + new String(Files.readAllBytes(photo.toPath()), StandardCharsets.ISO_8859_1)));
        // The sign is recomputed from the sent fields: the MD5 of appid, the file's MD5, salt,
        // cuid, mac and secret, joined in that order.
        assertEquals(FileUtil.md5(Constants.bdAppid + FileUtil.md5(photo) + parts.get("salt") + parts.get("cuid")
                + parts.get("mac") + Constants.bdAppSecret), parts.get("sign"));

        Support.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The file at filePath must hold exactly the decoded pasteImg bytes.
        assertArrayEquals(translated, Files.readAllBytes(new File(next.getStringExtra("filePath")).toPath()));
    }

    @Test
    public void failingServerLeavesTheScreenOpen() throws Exception {
        server = Support.proxyServer();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        PhotographActivity activity = takePhoto(new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg"));

        // Waits for a toast that starts with the translation-failed text.
        Support.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("翻译失败"));
        // No next screen is started and the screen is not finishing, so the user stays on the
        // photo screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
