/*
 * Data access for query application records and their history rows (GxYyLsxx): list, count, paged
 * list, insert, update and delete, mostly driven by parameter maps.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyLsxx;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CxsqxxDao {
    /**
     * 查询查询受理项目的信息
     *
     * @param logYyxxMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"bcxrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map> selectCxsqxxList(HashMap<String, String> logYyxxMap);

    /**
     * 查询当前查询受理项目的数量
     *
     * @param logYyxxMap
     * @return
     */
    String selectCxsqxxTotalNum(HashMap<String, String> logYyxxMap);

    /**
     * 通过map去获取相应的受理记录
     *
     * @param model
     * @return
     */
    List<GxYyLsxx> selectGxYyLsxxList(HashMap model);

    List<GxYyLsxx> selectGxYyLsxxListByZjid(HashMap model);

    /**
     * 通过实体修改历史记录
     */
    void updateGxYyLsxxById(GxYyLsxx gxYyLsxx);

    /**
     * Updates a history row from a plain map instead of an entity.
     */
    void updateGxYyLsxxByIdNew(HashMap map);

    /**
     * @param cxsqxxDao
     * @return
     */
    void insert(HashMap cxsqxxDao);


    /**
     * cxsqxxDao分页列表
     */
    List<HashMap> selectLsxxListByPage(HashMap map);

    /**
     * 根据hashMap删除数据
     *@param hashMap  hashMap
     */
    void deleteLsxxByHashMap(HashMap hashMap);
    /**
     * @param hashMap
     * @return java.util.List<java.util.Map>
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"bcxrmc\"}", separator = ",")
    List<Map> selectCxsqxxListByPage(Map hashMap);
}
