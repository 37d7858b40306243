// Stands in for the platforms the maker's analytics service forwards an event to.
package com.drarania.analyze;

public enum Platform {
    FIREBASE,
    INTERNAL,
    FACEBOOK,
    APPSFLYER
}
