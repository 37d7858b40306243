// Stand-in for Fyber's (Inneractive) load error codes (not served).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    CONNECTION_ERROR,
    CONNECTION_TIMEOUT,
    SDK_INTERNAL_ERROR,
    NO_FILL
}
