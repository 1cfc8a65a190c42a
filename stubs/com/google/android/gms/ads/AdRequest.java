// Stand-in for the ads SDK's AdRequest (not the real SDK): an empty request; no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    /** Placeholder test-device id for the emulator, as passed to Builder.b(String). */
    public static final String a_4 = "TEST_DEVICE_EMULATOR";

    AdRequest() {
    }

    public static class Builder {

        /** addTestDevice: accepted and ignored, since no ad is requested from any server. */
        public Builder b(String deviceId) {
            return this;
        }

        /** build */
        public AdRequest a() {
            return new AdRequest();
        }

        public AdRequest build() {
            return a();
        }
    }
}
