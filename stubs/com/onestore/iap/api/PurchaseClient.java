/*
 * Stand-in for OneStore's in-app purchase client (a billing service, not served here): there is no
 * store to answer, so both activity-result handlers report that they handled nothing.
 */
package com.onestore.iap.api;

import android.content.Intent;

public class PurchaseClient {

    public void terminate() {
    }

    public boolean handlePurchaseData(Intent data) {
        return false;
    }

    public boolean handleLoginData(Intent data) {
        return false;
    }
}
