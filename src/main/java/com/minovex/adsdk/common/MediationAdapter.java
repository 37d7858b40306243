package com.minovex.adsdk.common;

/**
 * A network reached through its own SDK, loading by waterfall: the adapter implements the do* hooks
 * of the ad types it serves; the others answer NOT_SUPPORTED.
 */
public abstract class MediationAdapter extends Adapter {
}
