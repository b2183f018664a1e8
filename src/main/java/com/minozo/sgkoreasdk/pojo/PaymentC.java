/*
 * A payment record for the game server's /PaymentC upload: the player fields of MemberC plus the
 * result, amount, item and transaction number of one purchase.
 */
package com.minozo.sgkoreasdk.pojo;

public class PaymentC extends MemberC {
    private int pay_result;
    private float amount;
    private String item_id;
    private String trn_no;

    public int getPay_result() {
        return pay_result;
    }

    public void setPay_result(int pay_result) {
        this.pay_result = pay_result;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTrn_no() {
        return trn_no;
    }

    public void setTrn_no(String trn_no) {
        this.trn_no = trn_no;
    }
}
