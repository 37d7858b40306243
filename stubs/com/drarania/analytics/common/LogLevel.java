// Stands in for the maker's analytics SDK log levels.
package com.drarania.analytics.common;

public enum LogLevel {
    SILENCE
}
