/*
 * Unchangeable pair of sku and developer payload; a purchase from a launched flow echoes the
 * caller's extra data, while one from an inventory query has a null payload.
 */
package com.brivetro.poker.utils.billing;

/**
 * One bought product and the developer payload it was bought with.
 */
public final class Purchase {
    final String sku;
    final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
