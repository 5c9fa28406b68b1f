/*
 * Robolectric test that the result screen shows the image file named by the filePath extra and
 * that its back button finishes it. A real 20×10 PNG is written to the app's files folder first,
 * so the screen decodes an actual file. The main looper is paused, so work posted to it runs only
 * when the test idles it.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.syritec.smalltranslate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateSuccessActivityTest {

    @Test
    public void showsTheImageFileAndBackCloses() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "result.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateSuccessActivity.class)
                .putExtra("filePath", file.getAbsolutePath());
        ActivityController<TranslateSuccessActivity> controller =
                Robolectric.buildActivity(TranslateSuccessActivity.class, intent).setup();
        TranslateSuccessActivity activity = controller.get();

        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the paused main
        // looper each time so that posted work can set the image. The assert after the loop fails
        // if it never appears.
        for (int i = 0; i < 100 && activity.ivTranslateImg.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.ivTranslateImg.getDrawable());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
