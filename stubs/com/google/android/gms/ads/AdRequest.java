// Stand-in for the ads SDK's AdRequest: no ad network can be reached here, so a request carries
// nothing that a load would use.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
