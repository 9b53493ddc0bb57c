/*
 * Counts current mortgage (bdc_dyq, qszt '1') records for each zsid in a given list. Two join
 * paths supply the zsid: gd_bdc_ql_rel through the old qlid, and bdc_xmzs_rel through the old
 * proid, combined with union all. The zsid list becomes a chain of named OR conditions, and the
 * count is grouped per zsid.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyqDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 主要是提供抵押信息的查询操作
 *
 */
@Repository
public class BdcDyqDaoImpl extends BaseDao implements BdcDyqDao {

    /**
     * 按证书id统计现势抵押数量
     */
    @Override
    public List<Map<String, Object>> getBdcDyListByZsid(Map<String, Object> ps) {

        // ps.get("zsid") must hold an ArrayList of strings, because the value is cast to that
        // type.
        ArrayList<String> zsidList = ps.get("zsid") != null ? (ArrayList<String>) ps.get("zsid") : null;
        StringBuilder sql = new StringBuilder();
        // "(1 = 2" opens an OR group that is false on its own. With a null or empty list, no row
        // passes and the result is empty rather than counting every zsid.
        sql.append(" select count(t.qlid) qlid, t.zsid " +
                "  from (select y.qlid qlid, qr.qlid zsid " +
                "          from bdc_dyq y " +
                "          left join bdc_xm_rel r " +
                "            on y.proid = r.proid " +
                "          left join gd_bdc_ql_rel qr " +
                "            on qr.qlid = r.yqlid " +
                "         where y.qszt = '1' " +
                "        union all " +
                "        select d.qlid qlid, re.zsid " +
                "          from bdc_dyq d " +
                "         inner join bdc_xm_rel r " +
                "            on d.proid = r.proid " +
                "         inner join bdc_xmzs_rel re " +
                "            on r.yproid = re.proid " +
                "         where d.qszt = '1') t where 1 = 1 and (1 = 2 ");
        // The map is copied so the generated zsid_n keys go into the bound parameters without
        // being added to the caller's map.
        Map<String, Object> params = new HashMap<String, Object>(ps);
        if (CollectionUtils.isNotEmpty(zsidList)) {
            int i = 0;
            for (String zsid : zsidList) {
                // For example, ["A","B"] adds zsid_0=A and zsid_1=B and yields "(1 = 2 or t.zsid
                // =:zsid_0 or t.zsid =:zsid_1 )".
                String name = "zsid_" + i++;
                params.put(name, zsid);
                sql.append(" or t.zsid" + " =:" + name);
            }
        }
        sql.append(" )group by t.zsid");
        return queryForList(sql.toString(), params);
    }
}
