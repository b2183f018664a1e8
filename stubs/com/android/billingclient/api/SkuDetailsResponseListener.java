/*
 * Stand-in for Google Play Billing (a billing service, not served here): told the answer to a SKU
 * query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
