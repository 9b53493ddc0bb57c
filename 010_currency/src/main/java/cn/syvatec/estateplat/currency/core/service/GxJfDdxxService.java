package cn.syvatec.estateplat.currency.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the payment orders (缴费订单, gx_jf_ddxx) of the online applications, with the members that its
 * callers use.
 */
public interface GxJfDdxxService {

    /**
     * The orders of the period given (ddkssj, ddjssj: yyyy-MM-dd, each optional), the latest first.
     */
    List<Map> getDdxxByPage(Map param);

    /** keeps a payment order that the internet side sends (its ddid, ddbh, slbh, proid, jkr, ddje, ddzt, ddsj) */
    void insertGxJfDdxx(JSONObject ddxx);
}
