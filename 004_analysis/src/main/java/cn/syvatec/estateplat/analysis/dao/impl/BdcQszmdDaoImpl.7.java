package cn.syvatec.estateplat.analysis.dao.impl;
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
     * 按权利ID查询房屋信息
     *
     * @param ps 参数，按来源分类的权利ID列表
     * @return 房屋信息列表
     */
    @Override
    public List<Map<String, Object>> getFwInofListByQlid(Map<String, Object> ps) {
        // Each value must be an ArrayList of String or the cast throws ClassCastException. A
        // missing or null key becomes null, and CollectionUtils.isNotEmpty treats that the same as
        // an empty list.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;

        // Every branch must return the same 21 columns in the same order, because UNION ALL
        // matches columns by position. The outer query then refers to them by the names given in
        // the first branch. Some later branches alias a column differently (GHYT for YT) or repeat
        // QL.QLID where PROID stands, but only position counts.
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT BDCDYID, FJH, FWXZ, JZMJ, LY, PROID, QLID, SZC, YT, ZCS, BDCDYH, BDCLX, ZL, FWJG, FWLX,tdsyqx,TNJZMJ,FTJZMJ,FTTDMJ,DYTDMJ, ROWNUM RN " +
                "  FROM (" +
                "SELECT BDCDYID,                         " +
                "STRCAT(FJH) FJH,                         NVL(XZ.MC, FWXZ) FWXZ,                         BDCDYH,                         BDCLX.MC BDCLX,                         ZL, " +
                "                        STRCAT(NVL(JG.MC, FWJG)) FWJG,                         STRCAT(NVL(LX.MC, FWLX)) FWLX,                         strcat(JZMJ) JZMJ,                         LY,                         PROID,                   " +
                "      QLID,                         STRCAT(SZC) SZC,                         strcat(NVL(to_Char(YT.MC), YT)) YT,                         STRCAT(ZCS) zcs,strcat(tdsyqx) tdsyqx," +
                "STRCAT(TNJZMJ) TNJZMJ,STRCAT(FTJZMJ) FTJZMJ,STRCAT(FTTDMJ) FTTDMJ,STRCAT(DYTDMJ) DYTDMJ          " +
                " FROM (  SELECT QL.QLID,                        QL.PROID,                        QL.BDCDYID,                        B.BDCDYH,                        B.BDCLX,                        B.ZL," +
                "                        QL.FWJG,                        TO_CHAR(QL.FWLX) FWLX,                        TO_CHAR(QL.ZCS) ZCS,                        " +
                "CASE                          WHEN QL.SZC IS NULL THEN                           TO_CHAR(QL.SZMYC)                          ELSE                           TO_CHAR(QL.SZC)                        END SZC,  " +
                "                      NULL FJH,                        TO_CHAR(QL.JZMJ) JZMJ,                        TO_CHAR(QL.FWXZ) FWXZ,                        ");
        // The land-use period is shown as start date plus 起, end date plus 止, or both when both
        // are present, for example 2000-01-01起2070-01-01止. When neither date is present the value
        // is an empty string, which Oracle stores as NULL.
        sql.append("TO_CHAR(B.YT) YT,                        'fdcq' LY" +
                ",CASE WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起'" +
                "                        WHEN ql.tdsyksqx IS NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                          WHEN ql.tdsyksqx IS not NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起' || TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                            ELSE '' END tdsyqx,QL.TNJZMJ,QL.FTJZMJ,QL.FTTDMJ,QL.DYTDMJ          " +
                " FROM BDC_FDCQ QL          INNER JOIN BDC_SPXX B             ON B.PROID = QL.PROID          WHERE (1 = 2");
        // Each branch's WHERE opens with (1 = 2), so with no ids it matches nothing and the SQL
        // stays valid. Each id then adds one OR term.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid : fdcq) {
                // Single quotes are doubled so an id cannot end the string literal. A null element
                // is written as the text null inside quotes, which matches only a qlid literally
                // equal to that text. A long list makes the statement grow by one OR term per id.
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        // This closes the (1 = 2 ... group opened for this branch. Each of the nine branches has
        // to close its own group before the next UNION ALL is added.
        sql.append(" ) ");
        // In this branch, ZJWID takes the BDCDYID slot. Rows come from BDC_ZJJZWXX joined on
        // PROID, so one qlid can return several rows.
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.PROID," +
                "                       ZJ.ZJWID," +
                "                       ZJ.BDCDYH," +
                "                       'TDFW' BDCLX," +
                "                       ZJ.ZL," +
                "                       ZJ.JZJG," +
                "                       NULL FWLX," +
                "                       TO_CHAR(ZJ.ZCS) ZCS," +
                "                       TO_CHAR(ZJ.SZC) SZC," +
                "                       TO_CHAR(ZJ.FJH) FJH," +
                "                       TO_CHAR(ZJ.JZMJ) JZMJ," +
                "                       NULL FWXZ," +
                "                       TO_CHAR(ZJ.YT) YT," +
                "                       'dyaq' LY,null tdsyqx,NULL TNJZMJ,NULL FTJZMJ,QL.FTTDMJ,QL.DYTDMJ          " +
                " FROM BDC_DYAQ QL" +
                "          INNER JOIN BDC_ZJJZWXX ZJ" +
                "             ON ZJ.PROID = QL.PROID" +
                "          WHERE (1 = 2");
        // Same id filter as the other branches, applied to BDC_DYAQ.
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid : dyaq) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //预查封
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.PROID," +
                "                       QL.BDCDYID," +
                "                       B.BDCDYH," +
                "                       B.BDCLX," +
                "                       B.ZL," +
                "                       NULL FWJG," +
                "                       NULL FWLX," +
                "                       NULL ZCS," +
                "                           NULL SZC," +
                "                       NULL FJH," +
                "                       TO_CHAR(B.MJ) JZMJ," +
                "                       NULL FWXZ," +
                "                       TO_CHAR(B.YT) YT," +
                "                       'bdccf' LY,null tdsyqx,NULL TNJZMJ,NULL FTJZMJ,NULL FTTDMJ,NULL DYTDMJ           " +
                " FROM BDC_CF QL" +
                "          INNER JOIN BDC_ZD_CFLX LX" +
                "             ON LX.DM = QL.CFLX" +
                "            AND LX.MC LIKE '%预查封%'" +
                "          INNER JOIN BDC_SPXX B" +
                "             ON B.PROID = QL.PROID and b.bdclx = 'TDFW'" +
                "          WHERE (1 = 2");
        // Only seizures whose type name contains 预查封, and whose unit has bdclx TDFW, pass the
        // joins. An id of any other type is dropped without notice.
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid : bdccf) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //房地产权分幢信息
        sql.append(" union all   SELECT QL.QLID," +
                "                       QL.PROID," +
                "                       fz.fzID," +
                "                       B.BDCDYH," +
                "                       B.BDCLX," +
                "                       B.ZL," +
                "                       FZ.FWJG," +
                "                       TO_CHAR(QL.FWLX) FWLX," +
                "                       TO_CHAR(FZ.ZCS) ZCS," +
                "                       TO_CHAR(FZ.SZC) SZC," +
                "                       TO_CHAR(FZ.ZH) FJH," +
                "                       TO_CHAR(FZ.JZMJ) JZMJ," +
                "                       TO_CHAR(QL.FWXZ) FWXZ," +
                "                       TO_CHAR(FZ.GHYT) YT," +
                "                       'fdcqdz' LY" +
                ",CASE WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起'" +
                "                        WHEN ql.tdsyksqx IS NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                          WHEN ql.tdsyksqx IS not NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起' || TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                            ELSE '' END tdsyqx,QL.TNJZMJ,QL.FTJZMJ,QL.FTTDMJ,QL.DYTDMJ           FROM BDC_FDCQ_DZ QL          INNER JOIN BDC_FWFZXX FZ             ON FZ.QLID = QL.QLID " +
                "          LEFT JOIN BDC_SPXX B             ON QL.PROID = B.PROID         WHERE (1 = 2");
        // Here fzID takes the BDCDYID slot and ZH takes the FJH slot. BDC_SPXX is a LEFT JOIN, so
        // a row with no match keeps a null BDCDYH and ZL.
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid : fdcqdz) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");

        //不动产预告
        sql.append(" union all  SELECT QL.QLID,                        " +
                "QL.PROID,                        " +
                "QL.BDCDYID,                       " +
                " B.BDCDYH,                        " +
                "B.BDCLX,                        " +
                "B.ZL,                        " +
                "NULL FWJG,                        " +
                "NULL FWLX,                        " +
                "TO_CHAR(QL.ZCS) ZCS,                        " +
                "CASE                          " +
                "WHEN QL.SZC IS NULL THEN                           " +
                "TO_CHAR(QL.SZMYC)                          ELSE                           " +
                "TO_CHAR(QL.SZC)                        END SZC,  " +
                "                      NULL FJH,                        " +
                "TO_CHAR(QL.JZMJ) JZMJ,                        " +
                "TO_CHAR(QL.FWXZ) FWXZ,                        " +
                "TO_CHAR(B.YT) YT,                        " +
                "'bdcyg' LY" +
                ",CASE WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起'" +
                "                        WHEN ql.tdsyksqx IS NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                          WHEN ql.tdsyksqx IS not NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起' || TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                            ELSE '' END tdsyqx,NULL TNJZMJ,NULL FTJZMJ,QL.FTTDMJ,NULL DYTDMJ          " +
                " FROM BDC_YG QL          INNER JOIN BDC_SPXX B             ON B.PROID = QL.PROID and b.bdclx = 'TDFW'" +
                "         WHERE ql.ygdjzl in ('1','2') and (1 = 2");
        // The extra condition ygdjzl in ('1','2') is ANDed in front of the id group. An id whose
        // ygdjzl has any other value returns nothing.
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String qlid : bdcyg) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //过渡在建抵押
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gddy' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq || '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq|| '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ          " +
                " FROM (SELECT DY.DYID QLID," +
                "                        'gddy' LY," +
                "                        NVL(DY.ISJY, 0) + 1 QSZT," +
                "                        '' BDCQZH," +
                "                        DY.FJ," +
                "                        DY.DJSJ" +
                "                   FROM GD_DY DY" +
                "                  WHERE DY.DJLX LIKE '%在建%') QL" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "           LEFT JOIN GD_DYH_REL DHR" +
                "             ON DHR.GDID = R.BDCID " +
                "   LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID       WHERE (1 = 2");
        // This branch and the gd branches after it put QL.QLID in the PROID slot as well, because
        // the GD_* tables supply no proid column. The period here is concatenated straight from
        // td.qsrq and td.zzrq, so their stored format is what shows. The final LEFT JOINs through
        // GD_BDC_QL_REL and GD_TDSYQ can repeat a house row once for each matching land right.
        if (CollectionUtils.isNotEmpty(gddy)) {
            for (String qlid : gddy) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        sql.append(" union all   SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gdcf' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq || '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq || '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ        " +
                "   FROM (SELECT CF.CFID QLID," +
                "                        'gdcf' LY," +
                "                        NVL(CF.ISJF, 0) + 1 QSZT," +
                "                        '' BDCQZH," +
                "                        CF.FJ," +
                "                        CF.DJSJ" +
                "                   FROM GD_CF CF" +
                "                  WHERE CF.CFLX LIKE '%预查封%') QL" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "           LEFT JOIN GD_DYH_REL DHR" +
                "                     ON DHR.GDID = R.BDCID " +
                "   LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID       WHERE (1 = 2");
        // Only GD_CF rows whose CFLX contains 预查封 can match.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //房产
        sql.append(" union all   SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gdfw' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq|| '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq || '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ         " +
                "  FROM (SELECT SYQ.QLID," +
                "                        'gdfw' LY," +
                "                        NVL(SYQ.ISZX, 0) + 1 QSZT," +
                "                        SYQ.FCZH BDCQZH," +
                "                        SYQ.FJ," +
                "                        SYQ.DJSJ" +
                "                   FROM GD_FWSYQ SYQ) QL" +
                "           LEFT JOIN GD_QLR E" +
                "             ON E.QLID = QL.QLID           " +
                " AND E.QLRLX = 'qlr'" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "          LEFT JOIN GD_DYH_REL DHR" +
                "             ON DHR.GDID = R.BDCID " +
                "  LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID         " +
                " WHERE (1 = 2");
        // GD_QLR is LEFT JOINed but none of its columns are selected. When one qlid has several
        // qlr rows, its house rows repeat; those repeats then fall into the same GROUP BY groups
        // downstream.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String qlid : gdfw) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //过渡预告
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gdyg' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq || '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq || '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ         " +
                "  FROM (SELECT YG.YGID QLID," +
                "                        'gdyg' LY," +
                "                        NVL(YG.ISZX, 0) + 1 QSZT," +
                "                        '' BDCQZH," +
                "                        YG.FJ," +
                "                        YG.DJSJ,yg.ygdjzl" +
                "                   FROM GD_YG YG) QL" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "          LEFT JOIN GD_DYH_REL DHR" +
                "             ON DHR.GDID = R.BDCID" +
                " " +
                "  LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID         " +
                " WHERE (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and (1 = 2");
        // NVL turns a null ygdjzl into '1', so rows without a type are kept. Because the two tests
        // are ORed, a row is dropped only when ygdjzl is not 1 or 2 and its text contains 抵押.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");


        // The code columns are translated into names through dictionary tables. Where there is no
        // match, the raw code is kept through NVL.
        sql.append(") FW " +
                "  LEFT JOIN DJSJ_ZD_FWXZ XZ " +
                "    ON XZ.DM = FW.FWXZ " +
                "  LEFT JOIN DJSJ_ZD_YT YT " +
                "    ON YT.DM = FW.YT " +
                "  LEFT JOIN BDC_ZD_FWLX LX " +
                "    ON LX.DM = FW.FWLX " +
                "  LEFT JOIN BDC_ZD_FWJG JG " +
                "    ON JG.DM = FW.FWJG " +
                "  LEFT JOIN BDC_ZD_BDCLX BDCLX " +
                "    ON BDCLX.DM = FW.BDCLX " +

                "   GROUP BY QLID," +
                "bdcdyid," +
                "PROID," +
                "BDCDYH," +
                "BDCLX," +
                "ZL," +
                "FWLX,FWXZ,ly,XZ.MC, BDCLX.MC " +
                "  ORDER BY qlid,(CASE WHEN INSTR(zl,'车位')>0 THEN 2 WHEN INSTR(zl,'车库')>0 THEN 1 ELSE 0 END ) ,zl ASC,fjh ASC )  UNION ALL  SELECT NULL QLID, NULL PROID," +
                "NULL FWID,NULL BDCDYH,NULL BDCLX,NULL ZL,NULL FWJG,NULL FWLX,NULL ZCS," +
                "NULL SZC,NULL FJH,NULL JZMJ,NULL FWXZ,NULL GHYT,NULL LY,NULL tdsyqx,NULL TNJZMJ,NULL FTJZMJ,NULL FTTDMJ,NULL DYTDMJ,NULL RN FROM DUAL ");

        return queryForList(sql.toString(), ps);
    }

}
