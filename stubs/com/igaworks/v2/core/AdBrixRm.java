/*
 * Stand-in for AdBrix Remastered, the analytics SDK (an analytics service, not served
 * here): every call is written to the log under the tag "AdBrixRm" instead of being sent, e.g.
 * "event: enterGame", "event: X attrs: {age=27}", "login: <uid>", "logout", "purchase: <orderId> ...".
 */
package com.igaworks.v2.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdBrixRm {

    private static final String TAG = "AdBrixRm";

    public static void event(String eventName) {
        Log.d(TAG, "event: " + eventName);
    }

    public static void event(String eventName, AttrModel attrs) {
        Log.d(TAG, "event: " + eventName + " attrs: " + attrs.attrs);
    }

    public static void login(String userId) {
        Log.d(TAG, "login: " + userId);
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }

    public static void setPushEnable(boolean enable) {
        Log.d(TAG, "setPushEnable: " + enable);
    }

    public static void setNotificationChannel(Context context, String channelName,
                                              String channelDescription, int importance, boolean vibrate) {
        Log.d(TAG, "setNotificationChannel: name=" + channelName + ", description=" + channelDescription
                + ", importance=" + importance + ", vibrate=" + vibrate);
    }

    public static void setNotificationOption(Context context, int priority, int visibility) {
        Log.d(TAG, "setNotificationOption: priority=" + priority + ", visibility=" + visibility);
    }

    public static void commonPurchase(String orderId, ArrayList<CommerceProductModel> productModelList,
                                      Double discount, Double deliveryCharge, CommercePaymentMethod paymentMethod) {
        Log.d(TAG, "purchase: " + orderId + " products: " + productModelList.size() + " discount: " + discount
                + " deliveryCharge: " + deliveryCharge + " paymentMethod: " + paymentMethod);
    }

    public enum Currency {
        KR_KRW
    }

    public enum CommercePaymentMethod {
        MobilePayment
    }

    /**
     * Each setter logs "commerce product: <field>=<value>".
     */
    public static class CommerceProductModel {

        public CommerceProductModel setProductID(String productId) {
            return log("productId", productId);
        }

        public CommerceProductModel setProductName(String productName) {
            return log("productName", productName);
        }

        public CommerceProductModel setPrice(double price) {
            return log("price", price);
        }

        public CommerceProductModel setQuantity(int quantity) {
            return log("quantity", quantity);
        }

        public CommerceProductModel setDiscount(double discount) {
            return log("discount", discount);
        }

        public CommerceProductModel setCurrency(Currency currency) {
            return log("currency", currency);
        }

        /**
         * In this stub the setters keep no value and only log and return this, so commonPurchase
         * can report just the list's size. The SDK's model, by contrast, holds the product fields
         * for the purchase event it sends.
         */
        private CommerceProductModel log(String field, Object value) {
            Log.d(TAG, "commerce product: " + field + "=" + value);
            return this;
        }
    }

    /**
     * Attributes in the order they were set.
     */
    public static class AttrModel {

        private final Map<String, Object> attrs = new LinkedHashMap<>();

        public AttrModel setAttrs(String key, String value) {
            attrs.put(key, value);
            return this;
        }

        public AttrModel setAttrs(String key, int value) {
            attrs.put(key, value);
            return this;
        }

        public AttrModel setAttrs(String key, boolean value) {
            attrs.put(key, value);
            return this;
        }
    }
}
