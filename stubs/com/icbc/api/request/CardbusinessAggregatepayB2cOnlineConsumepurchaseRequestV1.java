/*
 * The request is tied to its answer type only through getResponseClass. The nested Biz bean holds
 * the order's sixteen fields as strings. Each setter stores its value as given, with no check of
 * format or presence, so a field that is never set stays null and total_fee is never read as a
 * number here.
 */
package com.icbc.api.request;

import com.icbc.api.AbstractIcbcRequest;
import com.icbc.api.response.CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1;

/**
 * Stand-in for the ICBC API SDK's request of an online aggregate payment (the SDK is not on an open registry): the
 * order's business content as its callers fill it.
 */
public class CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1
        extends AbstractIcbcRequest<CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1> {

    @Override
    public Class<CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1> getResponseClass() {
        return CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1.class;
    }

    /** The order: merchant, order number, payment mode, amount (in fen), notification address, ... */
    public static class CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1Biz {
        private String mer_id;
        private String out_trade_no;
        private String pay_mode;
        private String access_type;
        private String mer_prtcl_no;
        private String orig_date_time;
        private String decive_info;
        private String body;
        private String fee_type;
        private String spbill_create_ip;
        private String total_fee;
        private String mer_url;
        private String shop_appid;
        private String icbc_appid;
        private String notify_type;
        private String result_type;

        public String getMer_id() {
            return mer_id;
        }

        public void setMer_id(String mer_id) {
            this.mer_id = mer_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getPay_mode() {
            return pay_mode;
        }

        public void setPay_mode(String pay_mode) {
            this.pay_mode = pay_mode;
        }

        public String getAccess_type() {
            return access_type;
        }

        public void setAccess_type(String access_type) {
            this.access_type = access_type;
        }

        public String getMer_prtcl_no() {
            return mer_prtcl_no;
        }

        public void setMer_prtcl_no(String mer_prtcl_no) {
            this.mer_prtcl_no = mer_prtcl_no;
        }

        public String getOrig_date_time() {
            return orig_date_time;
        }

        public void setOrig_date_time(String orig_date_time) {
            this.orig_date_time = orig_date_time;
        }

        public String getDecive_info() {
            return decive_info;
        }

        public void setDecive_info(String decive_info) {
            this.decive_info = decive_info;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public String getSpbill_create_ip() {
            return spbill_create_ip;
        }

        public void setSpbill_create_ip(String spbill_create_ip) {
            this.spbill_create_ip = spbill_create_ip;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getMer_url() {
            return mer_url;
        }

        public void setMer_url(String mer_url) {
            this.mer_url = mer_url;
        }

        public String getShop_appid() {
            return shop_appid;
        }

        public void setShop_appid(String shop_appid) {
            this.shop_appid = shop_appid;
        }

        public String getIcbc_appid() {
            return icbc_appid;
        }

        public void setIcbc_appid(String icbc_appid) {
            this.icbc_appid = icbc_appid;
        }

        public String getNotify_type() {
            return notify_type;
        }

        public void setNotify_type(String notify_type) {
            this.notify_type = notify_type;
        }

        public String getResult_type() {
            return result_type;
        }

        public void setResult_type(String result_type) {
            this.result_type = result_type;
        }
    }
}
