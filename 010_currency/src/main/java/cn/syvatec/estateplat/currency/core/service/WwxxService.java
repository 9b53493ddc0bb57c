/*
 * Declares the save, delete and lookup entry points for 网上申请 data. One saveWwxx takes a GxWwSqxm
 * together with lists of applications, holders, tax records, tax details and logistics records;
 * the other overload stores only material and attachment lists. delteWwxx takes just the GxWwSqxm,
 * and getLclx returns a String for a proid.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import java.util.List;

/**
 * The two saveWwxx overloads differ only by parameter list, so callers pick one by the arguments
 * they hold.
 */
public interface WwxxService {

    /**
     * 保存网上申请相关信息
     *
     * @param gxWwSqxm
     * @param gxWwSqxxList
     * @param gxWwSqxxQlrList
     * @param gxWwSwxxList
     * @param gxWwSwmxList
     * @param gxWwSqxxWlxxList
     */
    void saveWwxx(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, List<GxWwSwxx> gxWwSwxxList, List<GxWwSwmx> gxWwSwmxList, List<GxWwSqxxWlxx> gxWwSqxxWlxxList);


    /**
     * 删除网上申请相关信息
     *
     * @param gxWwSqxm
     */
    void delteWwxx(GxWwSqxm gxWwSqxm);

    /**
     * 保存申请材料及附件信息
     *
     * @param gxWwSqxxClxxList
     * @param gxWwSqxxFjxxList
     */
    void saveWwxx(List<GxWwSqxxClxx> gxWwSqxxClxxList, List<GxWwSqxxFjxx> gxWwSqxxFjxxList);

    /**
     * 通过项目Id查询梳理出登簿流程的流程类型
     *
     * @param proid
     * @return
     */
    String getLclx(String proid);

}
