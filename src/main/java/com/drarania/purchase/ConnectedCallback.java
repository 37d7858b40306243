/*
 * Receives the results of billing connection setup: a success, or a failure Error.
 */
package com.drarania.purchase;

public interface ConnectedCallback {

    void onSuccess();

    void onFail(Error error);
}
