package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Service for the rights-holder rows attached to one online application record; rows are keyed by
 * the application ID sqxxid and can also be looked up by declaration number sbbh.
 */
public interface GxWwSqxxQlrService {
    /**
     * 保存权利人信息
     *
     * @param gxWwSqxxQlrList
     */
    int saveGxWwSqxxQlr(List<GxWwSqxxQlr> gxWwSqxxQlrList);

    /**
     * 删除权利人信息
     *
     * @param sqxxid
     */
    void deleteGxWwSqxxQlr(String sqxxid);

    /**
     * 初始化权利人信息
     *
     * @param qlrList
     * @param gxWwSqxx
     */
    List<GxWwSqxxQlr> initGxWwSqxxQlr(List<GxWwSqxxQlr> qlrList, GxWwSqxx gxWwSqxx);

    /**
     * 申请信息ID 获取网站申请权利人信息
     *
     * @param sqxxid
     * @param qlrlx
     * @return
     */
    List<GxWwSqxxQlr> getGxWwSqxxQlrBySqxxid(String sqxxid, String qlrlx);

    /**
     * 获取申报编号所有网上申请信息
     *
     * @return
     */
    List<GxWwSqxxQlr> getGxWwSqxxQlrBySbbh(String sbbh);

    /**
     * @param jsonObjectQlrList
     * @param jsonObject
     * @return
     */
    List<GxWwSqxxQlr> getGxWwSqxxQlr(List<JSONObject> jsonObjectQlrList, JSONObject jsonObject);
}
