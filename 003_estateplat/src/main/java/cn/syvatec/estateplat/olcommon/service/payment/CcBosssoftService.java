/*
 * Contract for the Changchun fee platform's payment calls, all exchanging untyped maps: fee
 * lookups, bill assembly from a ResponseBillDataEntity, order generation and billing from JSON,
 * handling of callback content, and queries by map or order number.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseBillDataEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The Changchun fee platform's payments: the service that CcBosssoftServiceImpl implements (its overriding methods).
 */
public interface CcBosssoftService {

    Map getSfssxxByMap(Map map);

    Map assembleBillSfssxx(String userId, ResponseBillDataEntity responseBillDataEntity);

    Map generateorder(JSONObject jsonObject);

    Map callback(String content);

    Map callBill(JSONObject jsonObject);

    Map getBillDzpjxx(Map map);

    Map getBossJfzt(String ddbh, String shdm);

    Map kjjkszf(Map map);
}
