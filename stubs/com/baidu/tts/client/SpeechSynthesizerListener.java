/*
 * Stand-in for the speech synthesis SDK: told when speaking an utterance starts and finishes.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);
}
