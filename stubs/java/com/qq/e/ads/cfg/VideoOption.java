/* Stand-in for the GDT SDK's video options: the placeholder ads play no video. */
package com.qq.e.ads.cfg;

public class VideoOption {

    /** Policy 0: auto-play on Wi-Fi only (no policy can be set here). */
    public int getAutoPlayPolicy() {
        return 0;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) { return this; }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
