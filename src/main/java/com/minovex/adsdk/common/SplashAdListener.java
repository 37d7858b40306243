package com.minovex.adsdk.common;

/**
 * Events of a splash ad load. No network here serves splash ads, so nothing is sent through it yet.
 */
public interface SplashAdListener {
}
