package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import java.util.List;
import java.util.Map;

/**
 * What an application checks in other systems (the provincial supervision exchange, the registration system).
 * Each answer is a map of its code and data.
 */
public interface OtherSystemApplyQueryService {

    /** The marriages (spouses) of the holders of the ID numbers, from the supervision exchange. */
    Map getHyztFromRealestateSuperviseExchange(List<String> qlrzjhs);

    /** The household (its members) of the holders of the ID numbers, from the supervision exchange. */
    Map queryHouseHoldBySuperviseExchange(List<String> qlrzjhs);

    /** The number of houses (fwtc) that the registration system holds for the holder (qlrmc, qlrzjh, xzqydm). */
    Map getCqxxFromDj3(Map queryMap);
}
