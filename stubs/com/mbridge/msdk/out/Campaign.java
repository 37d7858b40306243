// Stand-in for Mintegral's native campaign (not served): the plain texts of the test ad; its icon has no URL, so nothing is fetched.
package com.mbridge.msdk.out;

public class Campaign {

    public String getAppName() {
        return "Test ad";
    }

    public String getAppDesc() {
        return "This is a test ad.";
    }

    public String getIconUrl() {
        return "";
    }
}
