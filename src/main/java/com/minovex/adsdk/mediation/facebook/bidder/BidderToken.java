/*
 * Wraps the bidder token string that BidTokenTask passes on; it may be empty.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

public class BidderToken {
    private String token;

    public BidderToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
