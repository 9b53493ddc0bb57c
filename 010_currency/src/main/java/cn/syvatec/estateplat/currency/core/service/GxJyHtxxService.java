package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;

import java.util.List;
import java.util.Map;

/**
 * The transaction system's contracts as the online applications' checks read them.
 */
public interface GxJyHtxxService {

    /** the seizures in force on the house of a new-house contract (its number) */
    List<Map> quertSpfcf(String htbh);

    /** the transaction's business (ywh) of a filed contract (its number; the house number fwbm when given), null when none */
    ClfData queryClfData(String htbh, String fwbm);
}
