/*
 * Collects a multipart form as two insertion-ordered maps, one for text fields and one for files,
 * which PicTranslator reads to sign and build its request. The put overload chosen by the value's
 * type decides which map is used. A repeated key replaces its earlier value but keeps its first
 * position.
 */
package com.syritec.smalltranslate.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form of a multipart request: text fields and file fields.
 */
public class HttpParams {
    private final Map<String, String> stringParams = new LinkedHashMap<>();
    private final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, new FileWrapper(file));
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    public static class FileWrapper {
        public final File file;

        public FileWrapper(File file) {
            this.file = file;
        }
    }
}
