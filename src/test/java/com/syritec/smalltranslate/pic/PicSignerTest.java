/*
 * Unit tests for PicSigner.sign. It must return the MD5 of app id, the image file's MD5, salt,
 * cuid, mac and secret joined in that order, or an empty string when config or params are null.
 */
package com.syritec.smalltranslate.pic;

import static org.junit.Assert.assertEquals;

import com.syritec.smalltranslate.data.Config;
import com.syritec.smalltranslate.http.HttpParams;
import com.syritec.smalltranslate.utils.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class PicSignerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void signsAppIdImageSaltCuidMacAndSecret() throws Exception {
        File image = folder.newFile("a.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        HttpParams params = new HttpParams();
        params.put("image", image);
        params.put("salt", "123");
        params.put("cuid", "APICUID");
        params.put("mac", "mac");
        // With the values above, the signed text is "app" + file digest + "123APICUIDmacsecret".
        String expected = FileUtil.md5("app" + FileUtil.md5(image) + "123APICUIDmacsecret");
        assertEquals(expected, PicSigner.sign(new Config("app", "secret"), params));
        assertEquals("5289df737df57326fcdd22597afb1fac", FileUtil.md5(image));
    }

    @Test
    public void withoutImageTheImagePartIsEmptyAndNullGivesEmpty() {
        HttpParams params = new HttpParams();
        params.put("salt", "1");
        // Without image, cuid and mac, the image part is empty and each missing value appears as
        // the text null.
        assertEquals(FileUtil.md5("app1nullnullsecret"), PicSigner.sign(new Config("app", "secret"), params));
        assertEquals("", PicSigner.sign(null, params));
        assertEquals("", PicSigner.sign(new Config("app", "secret"), null));
    }
}
