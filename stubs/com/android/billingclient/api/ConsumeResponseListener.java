/*
 * Stand-in for Google Play Billing (a billing service, not served here): told the outcome of a
 * consume.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
