/*
 * Fetches unit numbers tied to one survey index and parcel drawings by cadastral number, binding
 * the caller's map to built SQL. When the key is blank each branch gets 1 = 2, so nothing is
 * returned rather than every row.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcHsDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcHsDaoImpl extends BaseDao implements BdcHsDao {
    /**
     * @param map
     * @description 根据KEYCode获取户的不动产单元号
     */
    @Override
    public List<Map<String, Object>> selectHsCount(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String keyCode = map.get("KEYCode") != null ? map.get("KEYCode").toString() : "";
        // Unit numbers are gathered from djsj_fwhs rows of the index, from djsj_fw_ljz itself and
        // from djsj_fw_xmxx rows joined through djsj_fw_ljz, then nulls are dropped; UNION ALL
        // keeps repeats, so one unit number can appear more than once.
        sql.append(" select bdcdyh from (");
        sql.append(" select t.bdcdyh bdcdyh " +
                "         from DJSJ_FWHS t " +
                "         left join djsj_fw_ljz t1 " +
                "           on t.FW_DCB_INDEX = t1.FW_DCB_INDEX " +
                "         left join djsj_fw_xmxx t2 " +
                "           on t1.fw_xmxx_index = t2.fw_xmxx_index " +
                "        where 1=1");
        if (StringUtils.isNotBlank(keyCode)) {
            sql.append(" and t.FW_DCB_INDEX =:KEYCode");
        } else {
            sql.append(" and 1 = 2  ");
        }
        sql.append("  union all");
        sql.append("  select t.bdcdyh " +
                "         from djsj_fw_ljz t " +
                "        where 1=1 ");
        if (StringUtils.isNotBlank(keyCode)) {
            sql.append(" and t.FW_DCB_INDEX =:KEYCode");
        } else {
            sql.append(" and 1 = 2  ");
        }
        sql.append("  union all");
        sql.append("  select t.bdcdyh " +
                "         from djsj_fw_xmxx t" +
                "        inner join djsj_fw_ljz t1" +
                "           on t.fw_xmxx_index = t1.fw_xmxx_index" +
                "        where 1=1");
        if (StringUtils.isNotBlank(keyCode)) {
            sql.append(" and t1.FW_DCB_INDEX =:KEYCode");
        } else {
            sql.append(" and 1 = 2  ");
        }
        sql.append(" ) where bdcdyh is not null ");
        return queryForList(sql.toString(), map);
    }

    /**
     * @param map
     * @description 根据地籍号获取宗地图
     */
    @Override
    public List<Map<String, Object>> getDjsjZdZdt(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // djh is read through CommonUtil.ternaryOperator before the blank test, and only the zdt
        // column is returned.
        String djh = CommonUtil.ternaryOperator(map.get("djh"));
        sql.append(" select zdt from Djsj_Zd_Zdt where 1=1 ");
        if (StringUtils.isNotBlank(djh)) {
            sql.append(" and djh= :djh");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(), map);
    }
}
