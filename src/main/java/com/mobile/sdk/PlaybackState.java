/*
 * Playback channel state that also carries the file searcher used to decode search replies.
 */
package com.mobile.sdk;

import com.ui.media.PlayChannel;

public class PlaybackState<T extends FileSearcher> extends PlayChannel {

    protected T decoder;

    public PlaybackState(T decoder, String deviceId) {
        this.decoder = decoder;
        this.devId = deviceId;
    }
}
