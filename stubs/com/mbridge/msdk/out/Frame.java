// Stand-in for Mintegral's native frame (not served); the test ads load no frames.
package com.mbridge.msdk.out;

public class Frame {
}
