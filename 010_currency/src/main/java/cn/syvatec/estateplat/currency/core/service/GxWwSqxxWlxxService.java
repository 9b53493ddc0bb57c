package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Service for the logistics rows of an online application, keyed by sqxxid; the list returned by
 * getGxWwSqxxWlxx is built from JSON objects plus one receiver JSON object.
 */
public interface GxWwSqxxWlxxService {
    /**
     * 保存网上物流申请信息
     *
     * @param gxWwSqxxWlxxList
     */
    int saveGxWwSqxxWlxx(List<GxWwSqxxWlxx> gxWwSqxxWlxxList);

    /**
     * 删除物流信息
     *
     * @param sqxxid
     */
    void deleteGxWwSqxxWlxx(String sqxxid);

    /**
     * 获取网上申请信息
     *
     * @param sqxxid
     * @return
     */
    List<GxWwSqxxWlxx> geGxWwSqxxWlxxBySqxxid(String sqxxid);

    /**
     * 解析登簿子系统网上申请信息物流信息，
     *
     * @param wlxxList
     * @param receiverInfoJson
     * @return
     */
    List<GxWwSqxxWlxx> getGxWwSqxxWlxx(List<JSONObject> wlxxList, JSONObject receiverInfoJson);
}
