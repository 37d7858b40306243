/*
 * Declares a single no-argument hook that implementers call on completion.
 */
package com.selravel.base.compat;

public interface Callback {
    void onComplete();
}
