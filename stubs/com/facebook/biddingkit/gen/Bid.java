// Stand-in for the Facebook bidding kit's bid (not served): bidder name, price in cents, payload and placement.
package com.facebook.biddingkit.gen;

public class Bid {

    private final String bidderName;
    private final double price;
    private final String payload;
    private final String placementId;

    public Bid(String bidderName, double price, String payload, String placementId) {
        this.bidderName = bidderName;
        this.price = price;
        this.payload = payload;
        this.placementId = placementId;
    }

    public String getBidderName() {
        return bidderName;
    }

    /**
     * The price in cents.
     */
    public double getPrice() {
        return price;
    }

    public String getPayload() {
        return payload;
    }

    public String getPlacementId() {
        return placementId;
    }
}
