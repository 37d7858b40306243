package com.selravel.utils;

/**
 * Marks a class whose members are read by name (JSON, reflection), so shrinking must keep them.
 */
public interface NoProguard {
}
