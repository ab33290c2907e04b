package com.altevia.hbcollection.core;

/**
 * Lock class that guards the collection caches.
 */
public final class CacheLock {
    private CacheLock() {
    }
}
