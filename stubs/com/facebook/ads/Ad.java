// Stand-in for Facebook Audience Network's ad type (not served): the ad handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
