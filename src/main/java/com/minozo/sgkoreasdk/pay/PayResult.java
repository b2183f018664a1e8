/*
 * The outcome of a verified Play purchase, handed to SGKoreaCallback.paySuccess: the item's price
 * and id, the Google order id and the amount passed to pay().
 */
package com.minozo.sgkoreasdk.pay;

public class PayResult {
    private float price;
    private String item_id;
    private String order_id;
    private int amount;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
