/*
 * Reads building names and house codes from survey tables: getBdcFwmcList lists distinct fwmc
 * values of djsj_fw_ljz for one dcbId, sorted by name. getBdcFwbmList lists distinct fwbm values
 * for one unit number, trying djsj_fwhs first and djsj_fwychs only when the first query finds
 * nothing.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcFwhsDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcFwhsDaoImpl extends BaseDao implements BdcFwhsDao {


    /**
     * @param map
     * @description 根据dcbId获取房屋名称列表
     */
    @Override
    public List<Map<String, Object>> getBdcFwmcList(Map<String, Object> map){
        StringBuilder sql = new StringBuilder();
        sql.append(" select distinct t.fwmc from djsj_fw_ljz t where");
        if (StringUtils.isNoneBlank(map.get("dcbId").toString())) {
            sql.append(" t.fw_dcb_index =:dcbId  order by t.fwmc");
        }
        return queryForList(sql.toString(), map);
    }
    //获取房屋编码列表
    @Override
    public List<Map<String, Object>> getBdcFwbmList(Map<String, Object> map){
        StringBuilder sql = new StringBuilder();
        sql.append(" select distinct t.fwbm from djsj_fwhs t where 1=1 ");
        if (StringUtils.isNoneBlank(map.get("BDCDYH").toString())) {
            sql.append(" and t.bdcdyh =:BDCDYH");
        }
        // If djsj_fwhs has no row for the unit, the builder is cleared and the same filter is
        // rerun on djsj_fwychs; that second list is returned even when it is also empty.
        List<Map<String, Object>> fwbmList=queryForList(sql.toString(), map);
        if(CollectionUtils.isEmpty(fwbmList)){
            sql.setLength(0);
            sql.append(" select distinct t.fwbm from djsj_fwychs t where 1=1 ");
            if (StringUtils.isNoneBlank(map.get("BDCDYH").toString())) {
                sql.append(" and t.bdcdyh =:BDCDYH");
            }
            fwbmList=queryForList(sql.toString(), map);
        }
        return fwbmList;
    }
}
