package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import java.util.List;
import java.util.Map;

/**
 * Service for online application records; several lookups take a second number, slbh2 or htbh2, so
 * one call can match an application by either of two numbers.
 */
public interface GxWwSqxxService {
    /**
     * 保存申请信息
     *
     * @param gxWwSqxx
     */
    int saveGxWwSqxx(GxWwSqxx gxWwSqxx);

    /**
     * 批量保存申请信息
     *
     * @param gxWwSqxxList
     * @return
     */
    int saveGxWwSqxx(List<GxWwSqxx> gxWwSqxxList);

    /**
     * 删除申请信息
     *
     * @param sqxxid
     */
    void deleteGxWwSqxx(String sqxxid);

    /**
     * 初始化网上申请信息
     *
     * @param gxWwSqxxList
     * @param gxWwSqxm
     */
    List<GxWwSqxx> initGxWwSqxx(List<GxWwSqxx> gxWwSqxxList, GxWwSqxm gxWwSqxm);

    /**
     * 获取网上申请信息
     *
     * @param xmid
     * @return
     */
    List<GxWwSqxx> getGxWwSqxxByXmid(String xmid);

    /**
     * 根据受理编号、另一受理编号查询网上申请信息
     *
     * @param slbh
     * @param slbh2
     * @return
     */
    List<GxWwSqxx> getGxWwSqxxListBySlbh(String slbh, String slbh2);


    /**
     * 根据受理编号、另一受理编号查询网上申请信息
     *
     * @param slbh
     * @param slbh2
     * @return
     */
    List<GxWwSqxx> getGxWwSqxxWdqListBySlbh(String slbh, String slbh2);

    /**
     * 根据合同编号查询申请信息
     *
     * @param htbh
     * @param htbh2
     * @return
     */
    GxWwSqxx getGxWwSqxxByHtbh(String htbh, String htbh2);


    /**
     *
     * @param htbh
     * @return
     */
    List<GxWwSqxx> getGxWwSqxxListByHtbh(String htbh);
    /**
     * 根据申请ID
     *
     * @param sqxxid
     * @return
     */
    List<GxWwSqxx> getGxWwSqxxBySqxxid(String sqxxid);

    /**
     * 根据受理编号集合查询申请信息
     *
     * @return
     */
    List<GxWwSqxx> queryGxWwSqxx(Map map);

    /**
     * Takes a raw query map like queryGxWwSqxx; the keys it accepts are set by the implementation,
     * not by this interface.
     */
    List<GxWwSqxx> queryGxWwSqxxByMap(Map map);
}
