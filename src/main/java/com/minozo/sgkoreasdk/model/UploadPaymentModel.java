/*
 * Reports one payment to the payment server. execute joins fourteen fields of the PaymentC held in
 * data into a query string, passing each value through the inherited encode. It then logs the full
 * URL and hands it, together with the caller's callback, to requestApi.
 */
package com.minozo.sgkoreasdk.model;

import com.minozo.sgkoreasdk.base.BaseModel;
import com.minozo.sgkoreasdk.callback.RequestCallback;
import com.minozo.sgkoreasdk.pojo.PaymentC;
import com.minozo.sgkoreasdk.utils.SDKUtils;

public class UploadPaymentModel extends BaseModel<PaymentC> {

    /**
     * Reports a payment to the server as a GET request with the payment fields as query parameters.
     *
     * @param callback
     */
    @Override
    public void execute(RequestCallback<String> callback) {
        // Parameter names and their order are fixed here. The query starts with ?uid= and each
        // later pair is prefixed with &, so the amount arrives as &amount= followed by the encoded
        // amount.
        String param = "?uid=" + encode(data.getUid())
                + "&user_email=" + encode(data.getUser_email())
                + "&game_code=" + encode(data.getGame_code())
                + "&server_id=" + encode(data.getServer_id())
                + "&game_usn=" + encode(data.getGame_usn())
                + "&country_code=" + encode(data.getCountry_code())
                + "&user_nick=" + encode(data.getUser_nick())
                + "&app_type=" + encode(data.getApp_type())
                + "&market=" + encode(data.getMarket())
                + "&amount=" + encode(data.getAmount())
                + "&item_id=" + encode(data.getItem_id())
                + "&trn_no=" + encode(data.getTrn_no())
                + "&pay_result=" + encode(data.getPay_result())
                + "&ipt_ip_addr=" + encode(data.getIpt_ip_addr());

        String apiUrl = "http://api.payment-server.example:10001/PaymentC" + param;
        SDKUtils.showLog(apiUrl);
        requestApi(apiUrl, callback);
    }
}
