/*
 * Builds a request signature as the lowercase MD5 of appId, the lowercase MD5 of the "image" file
 * (only when that file param exists), the salt, cuid and mac string params, and secretKey, joined
 * in that order.
 */
package com.syritec.smalltranslate.pic;

import com.syritec.smalltranslate.data.Config;
import com.syritec.smalltranslate.http.HttpParams;
import com.syritec.smalltranslate.utils.FileUtil;

import java.util.Map;

class PicSigner {

    static String sign(Config cfg, HttpParams params) {
        if(cfg == null || params == null)
            return "";
        String appId = cfg.getAppId();
        String secretKey = cfg.getSecretKey();
        Map<String, String> str_p = params.getStringParams();
        Map<String, HttpParams.FileWrapper> fileParams = params.getFileParams();
        String signStr = "";
        if (fileParams.containsKey("image")) {
            HttpParams.FileWrapper f = fileParams.get("image");
            signStr = FileUtil.md5(f.file).toLowerCase();
        }
        // A missing salt, cuid or mac is appended as the text "null" by string concatenation.
        signStr = appId + signStr + str_p.get("salt") + str_p.get("cuid") +str_p.get("mac") +secretKey ;
        signStr = FileUtil.md5(signStr).toLowerCase();
        return signStr;
    }
}
