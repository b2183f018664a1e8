/*
 * Stand-in for Google Play Billing (a billing service, not served here): a product id; there is no
 * price catalogue here, so its price is empty.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "";
    }
}
