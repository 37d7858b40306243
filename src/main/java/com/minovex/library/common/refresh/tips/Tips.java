package com.minovex.library.common.refresh.tips;

/**
 * A tip shown in a list screen (for example ImageTips).
 */
public interface Tips {
}
