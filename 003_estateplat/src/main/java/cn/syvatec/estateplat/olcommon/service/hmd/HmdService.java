/*
 * Declares the blacklist operations: plain queries, inserts and updates for entries and their
 * appeals. It also declares the workflow steps for adding an entry by hand, lifting it, filing an
 * appeal and answering it.
 */
package cn.syvatec.estateplat.olcommon.service.hmd;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmdSs;

import java.util.List;
import java.util.Map;

public interface HmdService {

    /**
     * Returns one page of entry rows as maps, filtered by the keys in queryMap.
     */
    Page<Map> queryHmdByPage(Map queryMap);

    List<GxYyHmd> queryHmdByMap(Map map);

    void insertHmd(GxYyHmd gxYyHmd);

    void updateHmd(GxYyHmd hmd);

    List<GxYyHmdSs> queryHmdSsByMap(Map queryMap);

    void insertHmdSs(GxYyHmdSs gxYyHmdSs);

    void updateHmdSs(GxYyHmdSs hmdSs);

    /**
     * 新增人工黑名单
     *
     * @param hmd
     */
    void jrHmd(GxYyHmd hmd);

    /**
     * 黑名单解除
     *
     * @param hmd
     */
    void ycHmd(GxYyHmd hmd);

    /**
     * 黑名单添加申诉
     *
     * @param hmdSs
     * @return
     */
    Map hmdSs(GxYyHmdSs hmdSs);

    /**
     * 申诉答复
     *
     * @param map
     * @return
     */
    Map hmdSsDf(Map map);
}
