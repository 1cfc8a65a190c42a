// Stand-in for the ads SDK's AdRequest (not the real SDK): an empty request; no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    /** Placeholder test-device id for the emulator, as passed to Builder.addTestDevice. */
    public static final String DEVICE_ID_EMULATOR = "TEST_DEVICE_EMULATOR";

    AdRequest() {
    }

    public static class Builder {

        /** Accepted and ignored, since no ad is requested from any server. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
