/*
 * Two lookups around land rights. getGdTdsyq returns certificate number, holders, location and
 * parcel number for one project. getGdTdidByGdTdQlid maps land-right ids to their linked parcel
 * ids, building one bound OR term for each id.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.GdTdsyqDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GdTdsyqDaoImpl extends BaseDao implements GdTdsyqDao {

    @Override
    public List<Map<String, Object>> getGdTdsyq(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // A missing or blank proid leaves the builder empty and only the final call runs.
        String proid = map.get("proid") != null ? map.get("proid").toString() : "";
        //国土权利 关联 不动产
        if(StringUtils.isNotBlank(proid)) {
            // Grouping on tdzh, zl and djh gives one row per certificate and parcel, with the
            // holders of qlrlx 'qlr' aggregated by strcat; the left joins keep rights with no
            // parcel or holder.
            sql.append(" select s.tdzh, strcat(q.qlr) qlr, t.zl, t.djh " +
                    " from gd_tdsyq s " +
                    " left join gd_bdc_ql_rel r  " +
                    "   on s.qlid = r.qlid " +
                    " left join gd_td t " +
                    "   on r.bdcid = t.tdid " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "  and q.qlrlx = 'qlr' " +
                    "where s.proid = :proid " +
                    "group by s.tdzh, t.zl, t.djh");

        }
        return queryForList(sql.toString(),map);
    }

    @Override
    public List<Map<String, Object>> getGdTdidByGdTdQlid(List<String> qlidList){
        StringBuilder sql = new StringBuilder();
        Map<String, Object> params = new HashMap<>();
        // WHERE 1 = 2 matches nothing, so a null or empty list returns no rows, and each appended
        // OR term adds one id.
        sql.append("SELECT A.QLID KEY, A.BDCID BDCDYID FROM GD_BDC_QL_REL A INNER JOIN GD_TD B ON A.BDCID = B.TDID WHERE 1 = 2");
        if (qlidList != null && qlidList.size() > 0) {
            int index = 0;
            for (String qlid : qlidList) {
                // 每个权利id绑定为独立的命名参数
                String paramName = "qlid" + index++;
                // Example: ids ["a","b"] append " or a.qlid = :qlid0 or a.qlid = :qlid1", with
                // qlid0 and qlid1 set to the values, so no id text is put into the SQL.
                sql.append(" or a.qlid = :").append(paramName);
                params.put(paramName, qlid);
            }
        }
        return this.queryForList(sql.toString(), params);
    }
}
