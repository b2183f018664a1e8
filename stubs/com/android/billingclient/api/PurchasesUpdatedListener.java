/*
 * Stand-in for Google Play Billing (a billing service, not served here): told the outcome of a
 * billing flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
