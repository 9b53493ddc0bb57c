/*
 * Reads gd_* housing data through the inherited queryForList. One method classifies each gd_fw row
 * by whether gd_cf, gd_dy or gd_fwsyq has a matching row whose isjf, isjy or iszx is 0 or null,
 * and reports its unit number. The other maps a list of qlid values to the gd_fw ids linked to
 * them in GD_BDC_QL_REL. Both build SQL text at run time and bind every value as a named
 * parameter.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.GdFwDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GdFwDaoImpl extends BaseDao implements GdFwDao {
    /**
     * 根据不动产单元号获得过渡不动产权利
     * @param ps 参数
     * @return 不动产权利信息
     */
    @Override
    public List<Map<String, Object>> getGdqlByBdcdyh(Map<String, Object> ps){
        // A missing key becomes an empty string, which skips the matching filter below. With both
        // empty, every classified gd_fw row is returned.
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        String zdzhh = ps.get("zdzhh") != null ? ps.get("zdzhh").toString() : "";
        // The CASE checks its branches in fixed order, so a fwid with both a gd_cf and a gd_dy row
        // is reported as '21'. nvl takes the unit number from djsj_fwhs and falls back to
        // gd_dyh_rel. The WHERE clause repeats the same CASE, so any change must be made in both
        // places. distinct collapses repeats caused by several matching rows in one joined table.
        StringBuilder sql = new StringBuilder("select distinct t.fwid as qlid, " +
                "                (CASE " +
                "                  WHEN f.cfid is not null THEN " +
                "                   '21' " +
                "                  when e.dyid is not null then " +
                "                   '18' " +
                "                  when m.qlid is not null then " +
                "                   '4' " +
                "                  ELSE " +
                "                   '' " +
                "                END) as qllx, " +
                "                nvl(b.bdcdyh, c.bdcdyh) as bdcdyh " +
                "  from gd_fw t " +
                "  left join djsj_fwhs b " +
                "    on t.dah = b.fcdah " +
                "  left join gd_dyh_rel c " +
                "    on c.gdid = t.dah " +
                "  left join gd_dy e " +
                "    on (e.proid = t.fwid and nvl(e.isjy, 0) = 0) " +
                "  left join gd_cf f " +
                "    on (f.proid = t.fwid and nvl(f.isjf, 0) = 0) " +
                "  left join gd_fwsyq m " +
                "    on (m.proid = t.fwid and nvl(m.iszx, 0) = 0) " +
                " where (CASE " +
                "         WHEN f.cfid is not null THEN " +
                "          '21' " +
                "         when e.dyid is not null then " +
                "          '18' " +
                "         when m.qlid is not null then " +
                "          '4' " +
                "         ELSE " +
                "          '' " +
                "       END) is not null ");
        if (StringUtils.isNotBlank(zdzhh)) {
            // Prefix match: a zdzhh of ABC keeps unit numbers that start with ABC. When bdcdyh is
            // also given, both conditions must hold.
            sql.append(" and nvl(b.bdcdyh,c.bdcdyh) like :zdzhh||'%' ");
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            sql.append(" and nvl(b.bdcdyh,c.bdcdyh) = :bdcdyh ");
        }

        return this.queryForList(sql.toString(), ps);
    }

    /**
     * @param qlidList 权利id集
     * @return 返回不动产单元id与权利Key的Map
     */
    @Override
    public List<Map<String, Object>> getGdFwidByGdFwQlid(List<String> qlidList){
        StringBuilder sql = new StringBuilder();
        // WHERE 1 = 2 is never true, so a null or empty list yields no rows, and each id adds one
        // OR alternative. For [x, y] the tail becomes "1 = 2 or a.qlid = :qlid0 or a.qlid =
        // :qlid1" with qlid0=x and qlid1=y. The inner join keeps only relations whose bdcid is a
        // GD_FW row.
        sql.append("SELECT A.QLID KEY, A.BDCID BDCDYID FROM GD_BDC_QL_REL A INNER JOIN GD_FW B ON A.BDCID = B.FWID WHERE 1 = 2");
        Map<String, Object> params = new HashMap<String, Object>();
        if (qlidList != null && qlidList.size() > 0){
            int index = 0;
            for (String qlid : qlidList){
                // each id is bound as a named parameter
                sql.append(" or a.qlid = :qlid").append(index);
                params.put("qlid" + index, qlid);
                index++;
            }
        }
        return this.queryForList(sql.toString(), params);
    }
}
