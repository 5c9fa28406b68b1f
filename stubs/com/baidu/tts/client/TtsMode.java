/*
 * Stand-in for the speech synthesis SDK (not served by the registries): its modes.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
