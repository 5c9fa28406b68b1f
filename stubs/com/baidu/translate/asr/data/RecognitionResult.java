/*
 * Stand-in for the speech translation SDK: one recognition result; error 0 means success.
 */
package com.baidu.translate.asr.data;

public class RecognitionResult {
    private final String asrResult;
    private final String transResult;
    private final int error;
    private final String errorMsg;

    public RecognitionResult(String asrResult, String transResult, int error, String errorMsg) {
        this.asrResult = asrResult;
        this.transResult = transResult;
        this.error = error;
        this.errorMsg = errorMsg;
    }

    public String getAsrResult() {
        return asrResult;
    }

    public String getTransResult() {
        return transResult;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
