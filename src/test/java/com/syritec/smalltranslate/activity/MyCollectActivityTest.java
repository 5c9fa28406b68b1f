/*
 * Seeds three translation rows, of which only id 2 is collected, and checks that MyCollectActivity
 * lists exactly that row.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Test
    public void listsOnlyCollectedRows() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 3; i++) {
            TranslationResult r = new TranslationResult();
            r.setId((long) i);
            r.setFormContent("src" + i);
            r.setToContent("dst" + i);
            // Only i == 2 gets isCollect 1, so exactly one of the three rows qualifies.
            r.setIsCollect(i == 2 ? 1 : 0);
            db.insertTranslate(r);
        }
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_collect);
        assertEquals(1, list.getAdapter().getCount());
        // Each list item is a map whose src and dst entries come from the row's formContent and
        // toContent.
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("src2", row.get("src"));
        assertEquals("dst2", row.get("dst"));
    }
}
