package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;

import java.util.Map;

/**
 * 010's service of the online applications' projects (外网申请项目, gx_ww_sqxm), with the members that its callers
 * in the build use.
 */
public interface GxWwSqxmService {

    /**
     * The online application of the project xmid (its number wwslbh) with the unit and certificates of its first
     * application record (bdcdyh, bdcqzh, fczh, tdzh); empty when there is none. The application number and the unit
     * number, when given, narrow the records read.
     */
    Map getWwsqxx(String xmid, String wwslbh, String bdcdyh);

    /** the application of the internet side's number (sqslbh), or null */
    GxWwSqxm getGxWwSqxmBySlbh(String slbh);

    void saveGxWwSqxm(GxWwSqxm gxWwSqxm);

    void deleteGxWwSqxm(String xmid);

    GxWwSqxm getGxWwSqxmByXmid(String xmid);

    /** gives a new application its id (xmid) and its creation time (cjsj), where it has none; saves nothing */
    GxWwSqxm initGxWwSqxm(GxWwSqxm gxWwSqxm);
}
