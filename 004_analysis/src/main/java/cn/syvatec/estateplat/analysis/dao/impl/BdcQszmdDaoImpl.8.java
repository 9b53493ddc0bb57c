package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    /**
     * Builds the display fields for the given sea-use rights. The dates are formatted as
     * yyyy-mm-dd with '起' after the start date and '止' after the end date; for example
     * 2020-01-01起2030-01-01止. If only one date is set, only that half is shown, and if neither is
     * set the value is null. syqx and tdsyqx are built identically.
     */
    @Override
    public List<Map<String, Object>> getHyInofListByQlid(Map<String, Object> ps) {
        // The "hysyq" entry must be an ArrayList of ids. Any other List type fails this cast with
        // a ClassCastException. A missing or null entry leaves the list null, and the query then
        // matches no rows.
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        StringBuilder sql = new StringBuilder();
        // The query reads one bdc_hysyq right per requested qlid and joins its spxx row plus
        // dictionary names for use and area unit. It tags every row with ly = 'hysyq'. syqmj and
        // jzmj are the same expression: the area with its unit name appended, for example 120.5
        // with a unit name of "㎡" gives "120.5㎡". Both stay null when the area is null.
        sql.append("select ql.qlid,")
                .append("        ql.proid,")
                .append("        ql.bdcdyid,")
                .append("        sp.bdcdyh,")
                .append("        sp.zl,")
                .append("        case when ql.syqmj is not null ")
                .append(" then ql.syqmj||mj.zsmc else null end syqmj,")
                .append("        case when ql.syqmj is not null ")
                .append(" then ql.syqmj||mj.zsmc else null end jzmj,")
                .append("        (case")
                .append("          when to_char(s.mc) is null then")
                .append("           to_char(c.mc)")
                .append("          when to_char(c.mc) is null then")
                .append("           to_char(s.mc)")
                .append("          else")
                .append("           to_char(s.mc) || '/' || to_char(c.mc)")
                .append("        end) yt,")

                .append("        case")
                .append("          when ql.syksqx is not null and ql.syjsqx is not null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起' || to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          when ql.syksqx is not null and ql.syjsqx is null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起'")
                .append("          when ql.syksqx is null and ql.syjsqx is not null then")
                .append("           to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          else")
                .append("           null")
                .append("        end syqx,")

                .append("       case")
                .append("          when ql.syksqx is not null and ql.syjsqx is not null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起' || to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          when ql.syksqx is not null and ql.syjsqx is null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起'")
                .append("          when ql.syksqx is null and ql.syjsqx is not null then")
                .append("           to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          else")
                .append("           null")
                .append("        end tdsyqx,")
                .append("       ql.syzje,")
                .append("        ql.syjyj,")
                .append("        ql.syjjnqk,")
                .append("        'hysyq' ly")
                .append("   from bdc_hysyq ql")
                .append("   left join bdc_spxx sp")
                .append("     on ql.proid = sp.proid")
                .append("   left join bdc_zd_fwyt c")
                .append("     on sp.yt = c.dm")
                .append("   left join djsj_zd_dldm s")
                .append("     on s.dm = sp.zdzhyt")
                .append("   left join bdc_zd_mjdw mj")
                .append("   on mj.dm = sp.mjdw")
                .append("  where (1 = 2");
        // Each id is added as a quoted literal inside "(1 = 2 ... )". Doubling every single quote
        // keeps an id that contains a quote inside its literal. With no ids the group stays "(1 =
        // 2)", which is always false, so this branch returns no rows rather than the whole table.
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                // String.valueOf turns a null list element into the text "null", so it matches
                // only a qlid that is literally "null" and never throws.
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "' ");
            }
        }
        // The trailing all-null row from dual is always added, so the result always has at least
        // one row. Callers get exactly one all-null row when no id matched. Its column count and
        // order must stay in step with the select above, or the union all fails.
        sql.append(" )")
                .append("  union all")
                .append(" select null qlid,")
                .append("        null proid,")
                .append("        null bdcdyid,")
                .append("        null bdcdyh,")
                .append("        null zl,")
                .append("        null syqmj,")
                .append("        null jzmj,")
                .append("        null yt,")
                .append("        null syqx,")
                .append("        null tdsyqx,")
                .append("        null syzje,")
                .append("        null syjyj,")
                .append("        null syjjnqk,")
                .append("        null ly")
                .append("   from dual");


        // ps is passed to queryForList as well, although the ids are already written inline and
        // the SQL as shown holds no named placeholders.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Builds the same fields as the sea-use query, but for bdc_lq. The usage period comes from
     * Ldsyksqx and Ldsyjsqx. It also adds forest fields with names looked up from the region, lz
     * and gyfs dictionaries, and formats djsj as yyyy-mm-dd. Rows are tagged ly = 'lq'.
     */
    @Override
    public List<Map<String, Object>> getLqInofListByQlid(Map<String, Object> ps) {
        // The ids come from the "lq" key, even though the local name is reused from the sea-use
        // method. The cast and null handling are the same: the value must be an ArrayList, and
        // null means no match.
        ArrayList<String> hysyq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT QL.QLID,")
                .append("        QL.PROID,")
                .append("        QL.BDCDYID,")
                .append("        sp.zl,")
                .append("       sp.bdcdyh,")
                .append("        CASE")
                .append("          WHEN QL.SYQMJ IS NOT NULL THEN")
                .append("           QL.SYQMJ || MJ.ZSMC")
                .append("          ELSE")
                .append("           NULL")
                .append("        END SYQMJ,")
                .append("        CASE")
                .append("          WHEN QL.SYQMJ IS NOT NULL THEN")
                .append("           QL.SYQMJ || MJ.ZSMC")
                .append("          ELSE")
                .append("           NULL")
                .append("        END jzmj,")

                .append("        (CASE")
                .append("          WHEN TO_CHAR(S.MC) IS NULL THEN")
                .append("           TO_CHAR(C.MC)")
                .append("          WHEN TO_CHAR(C.MC) IS NULL THEN")
                .append("           TO_CHAR(S.MC)")
                .append("          ELSE")
                .append("           TO_CHAR(S.MC) || '/' || TO_CHAR(C.MC)")
                .append("        END) YT,")

                .append("        CASE")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起' ||")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起'")
                .append("          WHEN QL.Ldsyksqx IS NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          ELSE")
                .append("           NULL")
                .append("        END SYQX,")
                .append("        CASE")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起' ||")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起'")
                .append("          WHEN QL.Ldsyksqx IS NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          ELSE")
                .append("           NULL")
                .append("        END tdSYQX,")
                .append("        ql.FBFMC,")
                .append("        gy.mc gyqk,")
                .append("        ql.LDSYQXZ,")
                .append("        ql.LMSUQR,")
                .append("        ql.LMSYQR,")
                .append("        ql.ZYSZ,")
                .append("        ql.ZS,")
                .append("        lz.mc LZ,")
                .append("        qy.mc QY,")
                .append("        ql.ZLND,")
                .append("        ql.XDM,")
                .append("        ql.LB,")
                .append("        ql.XB,")
                .append("        to_char(ql.DJSJ,'yyyy-mm-dd') djsj,")
                .append("        ql.DBR,")
                .append("        ql.FJ,")
                .append("        'lq' LY")
                .append("   FROM bdc_lq QL")
                .append("   LEFT JOIN BDC_SPXX SP")
                .append("     ON QL.PROID = SP.PROID")
                .append("   LEFT JOIN BDC_ZD_FWYT C")
                .append("     ON SP.YT = C.DM")
                .append("   LEFT JOIN DJSJ_ZD_DLDM S")
                .append("     ON S.DM = SP.ZDZHYT")
                .append("   LEFT JOIN BDC_ZD_MJDW MJ")
                .append("     ON MJ.DM = SP.MJDW")
                .append("   LEFT JOIN djsj_zd_ldqy qy")
                .append("   ON qy.DM = ql.qy")
                .append("   LEFT JOIN bdc_zd_lz lz ON lz.dm = ql.lz")
                .append("  LEFT JOIN bdc_zd_gyfs gy ON gy.dm = ql.gyqk")
                .append("  where (1 = 2" );

        // The id filter follows the same pattern as the sea-use query. Each quote is doubled, and
        // an empty or missing list leaves the always-false "(1 = 2)".
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "' ");
            }
        }
        // The padding row must list the same number of columns, in the same order, as the select
        // above, which is 27. Adding a column above without adding a NULL here breaks the union
        // all. As before, the result always ends with one all-null row.
        sql.append(" )")
                .append("  union all")
                .append(" SELECT NULL QLID,")
                .append("        NULL PROID,")
                .append("        NULL BDCDYID,")
                .append("        NULL zl,")
                .append("        NULL bdcdyh,")
                .append("        NULL SYQMJ,")
                .append("        NULL jzmj,")
                .append("        NULL YT,")
                .append("        NULL SYQX,")
                .append("        NULL tdSYQX,")
                .append("        NULL FBFMC,")
                .append("        NULL GYQK,")
                .append("        NULL LDSYQXZ,")
                .append("        NULL LMSUQR,")
                .append("        NULL LMSYQR,")
                .append("        NULL ZYSZ,")
                .append("        NULL ZS,")
                .append("        NULL LZ,")
                .append("        NULL QY,")
                .append("        NULL ZLND,")
                .append("        NULL XDM,")
                .append("        NULL LB,")
                .append("        NULL XB,")
                .append("        NULL DJSJ,")
                .append("        NULL DBR,")
                .append("        NULL FJ,")
                .append("        NULL LY")
                .append("  FROM DUAL");

        return queryForList(sql.toString(), ps);
    }

    /**
     * This returns the right type and right nature for qlids from many sources, and ly tells which
     * source each row came from. The bdc_bdcqzlist branch takes ids from several keys at once.
     * Each gd_* branch takes only its own key. Any key that is missing or empty adds no rows.
     */
    @Override
    public List<Map<String, Object>> getQllxAndQlxzByQlid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();

        // Every key must hold an ArrayList or be absent. Any other List implementation fails its
        // cast here. The "gdcf", "gdyg" and "gdtd" lists feed more than one branch below.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        ArrayList<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;

        // This rewrite applies only when the area code equals 320900. It strips '-' placeholders
        // and dangling "-/" or "/-" separators from the combined names. For example "-/抵押权"
        // becomes "抵押权", and a bare "-" becomes an empty value.
        if("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)){
            sql.append(" SELECT QLID,replace(replace(replace(lx.mc,'-/',''),'/-',''),'-','') QLLX, replace(replace(replace(QLXZ,'-/',''),'/-',''),'-','') QLXZ, LY ");
        }else{
            // Everywhere else the dictionary name and the nature are returned as they are,
            // including any '-' placeholders the gd_* branches produce.
            sql.append("SELECT QLID,lx.mc QLLX, QLXZ, LY ");
        }
        sql.append("  from (select qlid,")
                .append("                qllx,")
                .append("                qlxz,")
                .append("                ly")
                .append("           from (select ql.qlid,")
                .append("                        ql.qllx,")
                .append("                        ql.qlxz,")
                .append("                        'bdc' ly")
                .append("                   from bdc_bdcqzlist ql")
                .append("                  where  (1 = 2");

        // All of these lists are ORed into one filter on bdc_bdcqzlist. Adding ids from another
        // source only means adding one more loop here. Which list an id came from does not matter,
        // since every row is tagged ly = 'bdc'.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid : fdcq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid : dyaq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid : bdccf) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid : fdcqdz) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String qlid : bdcyg) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String qlid : tdsyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(lq)) {
            for (String qlid : lq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String qlid : jsydzjdsyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // Each gd_* branch below has its own "(1 = 2 ...)" filter, so a source with no ids adds
        // nothing. In the house-based branches, the inner join to gd_fw drops any right that has
        // no linked house.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gddy' ly")

                .append("                   from (select dy.dyid qlid,")
                .append("                                'gddy' ly,")
                .append("                                nvl(dy.isjy, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                dy.fj,")
                .append("                                dy.djsj, dy.qllx")
                .append("                           from gd_dy dy")
                .append("                          where dy.djlx like '%在建%') ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")
                .append("                 where  (1 = 2");
        // Only gd_dy rows whose djlx contains 在建 can match here, so ids for any other mortgage in
        // the "gddy" list return nothing.
        if (CollectionUtils.isNotEmpty(gddy)) {
            for (String qlid : gddy) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gdcf' ly")

                .append("                   from (select cf.cfid qlid,")
                .append("                                'gdcf' ly,")
                .append("                                nvl(cf.isjf, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                cf.fj,")
                .append("                                cf.djsj, null qllx")
                .append("                           from gd_cf cf")
                .append("                          where cf.cflx like '%预查封%') ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")

                .append("                 where  (1 = 2");
        // The "gdcf" ids are applied twice: here through the house link and again in a later
        // branch through the land link. An id linked to both can appear in both branches, and the
        // GROUP BY at the end removes identical duplicates. Only rows whose cflx contains 预查封
        // qualify.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gdfw' ly")

                .append("                   from (select syq.qlid,")
                .append("                                'gdfw' ly,")
                .append("                                nvl(syq.iszx, 0) + 1 qszt,")
                .append("                                syq.fczh bdcqzh,")
                .append("                                syq.fj,")
                .append("                                syq.djsj, syq.qllx")
                .append("                           from gd_fwsyq syq) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")
                .append("                 where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String qlid : gdfw) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gdyg' ly")

                .append("                   from (select yg.ygid qlid,")
                .append("                                'gdyg' ly,")
                .append("                                nvl(yg.iszx, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                yg.fj,")
                .append("                                yg.djsj, null qllx,yg.ygdjzl")
                .append("                           from gd_yg yg) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")
                .append("  where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and (1 = 2");
        // Advance-notice rows are kept when ygdjzl is null, '1' or '2', or does not contain 抵押.
        // The nvl treats a null ygdjzl as '1', so it passes.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // The land-based branches take the nature straight from gd_td.syqlx, and the right type is
        // never prefixed by a linked land right.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        nvl(F.SYQLX,'-') QLXZ,")
                .append("                        NVL(ql.QLLX, '-')  QLLX,")
                .append("                        'gdcf' ly")

                .append("                   from (select cf.cfid qlid,")
                .append("                                'gdcf' ly,")
                .append("                                nvl(cf.isjf, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                cf.fj,")
                .append("                                cf.djsj, null qllx")
                .append("                           from gd_cf cf")
                .append("                          where cf.cflx like '%预查封%') ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_td f")
                .append("                     on f.tdid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.tdid")
                .append("                     or g.tdid = f.tdid")

                .append("                  where  (1 = 2");
        // This is the same "gdcf" list as the house-based seizure branch, this time joined through
        // gd_td.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        nvl(F.SYQLX,'-') QLXZ,")
                .append("                        NVL(ql.QLLX, '-')  QLLX,")
                .append("                        'gdtd' ly")

                .append("                   from (select td.qlid,")
                .append("                                'gdtd' ly,")
                .append("                                nvl(td.iszx, 0) + 1 qszt,")
                .append("                                td.tdzh bdcqzh,")
                .append("                                td.fj,")
                .append("                                td.djsj, td.qllx")
                .append("                           from gd_tdsyq td) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_td f")
                .append("                     on f.tdid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.tdid")
                .append("                     or g.tdid = f.tdid")

                .append("                  where  (1 = 2");
        // Land-use rights match through their own land parcel only, and are tagged ly = 'gdtd'.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String qlid : gdtd) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ")


                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        nvl(F.SYQLX,'-') QLXZ,")
                .append("                        NVL(ql.QLLX, '-')  QLLX,")
                .append("                        'gdyg' ly")

                .append("                   from (select yg.ygid qlid,")
                .append("                                'gdyg' ly,")
                .append("                                nvl(yg.iszx, 0) + 1 qszt,")
                .append("                                yg.ygdjzmh bdcqzh,")
                .append("                                yg.fj,")
                .append("                                yg.djsj, null qllx,yg.ygdjzl")
                .append("                           from gd_yg yg) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_td f")
                .append("                     on f.tdid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.tdid")
                .append("                     or g.tdid = f.tdid")

                .append("                  where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and (1 = 2");
        // The "gdyg" ids are filtered with the same ygdjzl rule as the house-based advance-notice
        // branch.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // The two closing parentheses end the inner and outer derived tables. qllx is then mapped
        // to its name through bdc_zd_qllx, and a right type with no dictionary entry gives a null
        // QLLX. The GROUP BY collapses rows that repeat across branches or joins. It must include
        // lx.mc, because lx.mc is selected.
        sql.append(" )")

                .append(" ) )")
                .append("  LEFT JOIN bdc_zd_qllx lx ON lx.dm = qllx")
                .append(" GROUP BY QLID, QLLX, QLXZ, LY ,lx.mc ");
        // ps is also forwarded here, while all the ids are already written into the SQL text.
        return queryForList(sql.toString(), ps);
    }

}
