package com.minovex.library.common.refresh.tips;

/**
 * A hint that a list fragment shows with its items (see ImageTips).
 */
public interface Tips {
}
