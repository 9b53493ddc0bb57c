/*
 * Builds Oracle SQL text in a StringBuilder and runs it through the inherited queryForList,
 * passing the caller's parameter map, which returns each row as a map. getFcxxList is the search
 * query. It combines rows from BDC_FDCQ and BDC_FDCQ_DZ with rows from GD_FWSYQ, filtered by a
 * certificate-number substring and by a list of name and ID-number pairs. The other methods take
 * id lists from the parameter map and fetch related rows for those ids; the list keys fdcq, fdcqdz
 * and gdfw are the same strings as the LY labels that getFcxxList emits. Every id-list filter
 * opens with "1 = 2" and adds "or" terms, so an empty list matches no rows instead of all rows.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQldStructureCxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean; all SQL runs through queryForList from BaseDao, which gets the whole
 * parameter map, so named placeholders such as :cqzh and :bdcdyid are filled from that map's keys.
 */
@Repository
public class BdcQldStructureCxDaoImpl extends BaseDao implements BdcQldStructureCxDao {
    Logger logger = Logger.getLogger(getClass());

    // 转义SQL字符串字面量中的单引号
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so an inlined value stays one Oracle string literal, e.g. a'b
        // becomes 'a''b' once wrapped in quotes; every list value concatenated into the SQL below
        // goes through here first.
        return StringUtils.replace(value, "'", "''");
    }

    /**
     * Returns one row per unit and right, optionally with owner columns, from an outer GROUP BY
     * over a two-branch UNION ALL. The first branch covers BDC_FDCQ and BDC_FDCQ_DZ; the second
     * covers GD_FWSYQ houses. The keys cqzh, zfcx, sfcxls and qlrList steer which columns and
     * conditions are appended, so each flag's SELECT, JOIN and GROUP BY pieces must be kept in
     * step.
     */
    @Override
    public List<Map<String, Object>> getFcxxList(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        // cqzh is only tested for blankness here; its value reaches the database through the :cqzh
        // placeholder bound from param.
        String cqzh = CommonUtil.ternaryOperator(param.get("cqzh"));
        // Only "true", in any letter case, adds the owner columns, the dictionary joins and the
        // extra GROUP BY keys; any other value leaves them all out.
        String zfcx = CommonUtil.ternaryOperator(param.get("zfcx"));
        // Only the exact string "false" excludes status-2 rows and GD rows with iszx other than 0;
        // null, blank or any other value keeps them.
        String sfcxls = CommonUtil.ternaryOperator(param.get("sfcxls"));
        // The value is cast unchecked, so a qlrList entry that is not a List fails here with a
        // ClassCastException; an absent key becomes an empty list and adds no name filter.
        List<Map<String, String>> qlrList = param.get("qlrList") != null ? (List<Map<String, String>>) param.get("qlrList") : new ArrayList<Map<String, String>>();
        // decode turns QSZT 2 into '是' and every other status into an empty string. Because FZRQ
        // is already text in yyyy-mm-dd form, MIN picks the earliest issue date among grouped
        // rows; GD rows carry NULL FZRQ, so theirs stays null.
        sql.append(" SELECT BDCDYID,bdcdyh, QLID, BDCLX, XMLY, LY, QSZT, decode(qszt,2,'是','') sfzx, MIN(FZRQ) FZRQ,ghyt");
        // GYFS is aggregated with WM_CONCAT rather than grouped, which is why it is absent from
        // the GROUP BY keys added further down.
        if(StringUtils.equalsIgnoreCase("true", zfcx)) {
            sql.append(", QLR, QLRZJH, QLRID, QLRSFZJZL, WM_CONCAT(GYFS) GYFS,zl,bdcqzh ");
        }
        // XMLY '1' tags rows from the BDC tables; FZRQ is formatted here so the outer MIN compares
        // strings of one fixed layout.
        sql.append("  FROM (SELECT F.QLID QLID, " +
                "               B.BDCLX BDCLX,b.bdcdyh, " +
                "               '1' XMLY, " +
                "               F.LY, " +
                "               TO_CHAR(Z.FZRQ, 'yyyy-mm-dd') FZRQ, ");
        if(StringUtils.equalsIgnoreCase("true", zfcx)) {
            // The UNION ALL pairs columns by position, so this list must keep the same count and
            // order as the GD branch's list below. A QLRZJH of exactly 15 characters goes through
            // the database function convertIdcard; other lengths pass through unchanged.
            sql.append(" Q.QLR, CASE WHEN LENGTH(Q.QLRZJH) = 15 THEN convertIdcard(Q.QLRZJH) ELSE Q.QLRZJH END qlrzjh, Q.QLRID, ZJ.MC QLRSFZJZL, GY.MC GYFS,b.zl,z.bdcqzh, ");
        }
        // The inner derived table F stacks both right tables with an LY label, 'fdcq' or 'fdcqdz',
        // so callers can tell which table a QLID belongs to.
        sql.append("              F.QSZT, " +
                "               F.BDCDYID BDCDYID,yt.mc ghyt " +
                "          FROM (SELECT T1.QLID, " +
                "                       T1.BDCDYID, " +
                "                       T1.PROID, " +
                "                       T1.QSZT, " +
                "                       T1.DBR, " +
                "                       T1.DJSJ, " +
                "                       'fdcq' LY, t1.ghyt " +
                "                  FROM BDC_FDCQ T1 ");
        // Status 0 rows are excluded in every case; status 2 is dropped only under the sfcxls test
        // that follows.
        sql.append("                 WHERE T1.QSZT != 0 ");
        if (StringUtils.equals("false", sfcxls)) {
            sql.append(" and T1.QSZT != 2");
        }
        // Second half of F; it must keep the same column list and the same status conditions as
        // the BDC_FDCQ half so both tables are filtered alike.
        sql.append("               UNION ALL " +
                "                SELECT T2.QLID, " +
                "                       T2.BDCDYID, " +
                "                       T2.PROID, " +
                "                       T2.QSZT, " +
                "                       T2.DBR, " +
                "                       T2.DJSJ, " +
                "                       'fdcqdz' LY,t2.ghyt " +
                "                  FROM BDC_FDCQ_DZ T2 ");
        sql.append("                 WHERE T2.QSZT != 0 ");
        if (StringUtils.equals("false", sfcxls)) {
            sql.append(" and T2.QSZT != 2");
        }
        // The INNER JOIN to BDC_DYZS_REL drops units without a certificate link. ZSTYPE and QLRLX
        // sit in the ON clauses, so non-matching certificates or parties only blank those columns
        // instead of removing the row.
        sql.append(" ) F " +
                "         INNER JOIN BDC_DYZS_REL R " +
                "            ON F.BDCDYID = R.BDCDYID " +
                "          LEFT JOIN BDC_ZS Z " +
                "            ON R.ZSID = Z.ZSID " +
                "           AND Z.ZSTYPE = '不动产权' " +
                "          LEFT JOIN BDC_BDCDY B " +
                "            ON B.BDCDYID = F.BDCDYID " +
                "          LEFT JOIN BDC_XM XM " +
                "            ON XM.PROID = F.PROID " +
                "          LEFT JOIN BDC_ZS_QLR_REL T3 " +
                "            ON T3.ZSID = Z.ZSID " +
                "          LEFT JOIN BDC_Zd_fwyt yt " +
                "            ON yt.dm = f.ghyt" +
                "          LEFT JOIN BDC_QLR Q " +
                "            ON T3.QLRID = Q.QLRID " +
                "           AND Q.QLRLX = 'qlr' ");
        // Dictionary joins that turn QLRSFZJZL and GYFS codes into the ZJ.MC and GY.MC names
        // selected above; they are needed only when the owner columns are selected.
        if(StringUtils.equalsIgnoreCase("true", zfcx)) {
            sql.append(" LEFT JOIN BDC_ZD_ZJLX ZJ ON ZJ.DM = Q.QLRSFZJZL LEFT JOIN BDC_ZD_GYFS GY ON GY.DM = Q.GYFS ");
        }
        // Starts the WHERE with an always-true test so every optional condition can begin with
        // "and".
        sql.append("        WHERE 1 =1 ");
        // 增加条件判断
        if (StringUtils.isNotBlank(cqzh)) {
            // Substring match: a cqzh of 123 matches a BDCQZH of X123Y. Rows with a null BDCQZH
            // give a null INSTR and are excluded once cqzh is set.
            sql.append(" and INSTR(Z.BDCQZH, :cqzh ) > 0 ");
        }
        // With one entry qlr=A, sfzh=X, this builds: AND ( 1 = 2 or ( Q.QLR = 'A' AND ( Q.QLRZJH =
        // 'X' )) ), so a row must match both name and ID of at least one entry.
        if(CollectionUtils.isNotEmpty(qlrList)) {
            sql.append("  AND ( 1 = 2  ");
            for (Map<String, String> qlrmap : qlrList) {
                // Entries are read by the keys qlr and sfzh; the name must match exactly while the
                // ID may match either form added below.
                String qlr = CommonUtil.ternaryOperator(qlrmap.get("qlr"));
                String qlrzjh = CommonUtil.ternaryOperator(qlrmap.get("sfzh"));
                sql.append(" or ( Q.QLR = '"+escapeSqlLiteral(qlr)+"' AND ( Q.QLRZJH = '"+escapeSqlLiteral(qlrzjh)+"'");
                // 通用化处理15位身份证号转为18位或者18位转为15位
                if(RegexUtils.isIdCard(qlrzjh)) {
                    String turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) : RegexUtils.from15to18(19, qlrzjh);
                    sql.append(" or Q.QLRZJH = '"+escapeSqlLiteral(turnedQlrzjh)+"'");
                }
                // Closes the ID alternatives and then the name-and-ID group opened for this entry.
                sql.append(" ))");
            }
            sql.append(" )");
        }

        // GD branch: BDCLX is fixed to 'TDFW', XMLY to '3' and LY to 'gdfw', and FZRQ is NULL
        // because these rows carry no issue date.
        sql.append("        UNION ALL " +
                "        SELECT T.QLID QLID, " +
                "               'TDFW' BDCLX,dr.bdcdyh, " +
                "               '3' XMLY, " +
                "               'gdfw' LY, " +
                "               NULL FZRQ, ");
        if(StringUtils.equalsIgnoreCase("true", zfcx)) {
            // Positional twin of the owner columns in the first branch: F.GYQK fills GYFS, f.fwzl
            // fills zl and t.fczh fills bdcqzh. QLRSFZJZL stays a raw code because no dictionary
            // is joined here.
            sql.append(" Q1.QLR, CASE WHEN LENGTH(Q1.QLRZJH) = 15 THEN convertIdcard(Q1.QLRZJH) ELSE Q1.QLRZJH END qlrzjh, Q1.QLRID, Q1.QLRSFZJZL, F.GYQK,f.fwzl,t.fczh, ");
        }
        // Maps ISZX onto the first branch's statuses: null or 0 gives QSZT 1 and 1 gives QSZT 2,
        // which the outer decode then marks '是'. R1.BDCID, a GD_FW id, fills the BDCDYID column.
        sql.append("               NVL(T.ISZX, 0) + 1 QSZT, " +
                "               R1.BDCID BDCDYID,f.ghyt " +
                "          FROM GD_FWSYQ T " +
                "          LEFT JOIN GD_QLR Q1 " +
                "            ON T.QLID = Q1.QLID " +
                "           AND Q1.QLRLX = 'qlr' " +
                "         INNER JOIN GD_BDC_QL_REL R1 " +
                "            ON T.QLID = R1.QLID " +
                "         left JOIN gd_dyh_rel dr " +
                "            ON dr.fwid = R1.bdcid " +
                " INNER JOIN GD_FW F ON F.FWID = R1.BDCID ");
        sql.append("        WHERE 1 = 1 ");
        if (StringUtils.equals("false", sfcxls)) {
            // Counterpart of "QSZT != 2" in the first branch: only rows with iszx 0 remain, which
            // the mapping above turns into QSZT 1.
            sql.append(" and t.iszx=0");
        }
        if (StringUtils.isNotBlank(cqzh)) {
            // Same substring rule as the first branch, applied to the GD certificate column FCZH.
            sql.append(" and INSTR(T.FCZH, :cqzh ) > 0 ");
        }
        // Same name-and-ID filter as the first branch, built against the GD party alias Q1 so each
        // branch filters its own party table.
        if(CollectionUtils.isNotEmpty(qlrList)) {
            sql.append("  AND ( 1 = 2  ");
            for (Map<String, String> qlrmap : qlrList) {
                String qlr = CommonUtil.ternaryOperator(qlrmap.get("qlr"));
                String qlrzjh = CommonUtil.ternaryOperator(qlrmap.get("sfzh"));
                sql.append(" or ( Q1.QLR = '"+escapeSqlLiteral(qlr)+"' AND ( Q1.QLRZJH = '"+escapeSqlLiteral(qlrzjh)+"'");
                // 通用化处理15位身份证号转为18位或者18位转为15位
                if(RegexUtils.isIdCard(qlrzjh)) {
                    String turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) : RegexUtils.from15to18(19, qlrzjh);
                    sql.append(" or Q1.QLRZJH = '"+escapeSqlLiteral(turnedQlrzjh)+"'");
                }
                sql.append(" ))");
            }
            sql.append(" )");
        }
        // Drops rows whose unit id or right id came back null, then groups. Without zfcx, rows
        // that differ only by certificate or party collapse into one row per unit and right.
        sql.append(") H " +
                " WHERE 1 = 1 " +
                "   AND H.BDCDYID IS NOT NULL " +
                "   AND H.QLID IS NOT NULL " +
                " GROUP BY BDCDYID,bdcdyh, QLID, BDCLX, XMLY, LY, QSZT,ghyt ");
        if(StringUtils.equalsIgnoreCase("true", zfcx)) {
            // Extra keys match the owner columns added to the SELECT; leaving one out would make
            // Oracle reject a non-aggregated column.
            sql.append(",QLR, QLRZJH, QLRID, QLRSFZJZL,zl,bdcqzh ");
        }
        return queryForList(sql.toString(), param);
    }

    /**
     * Returns BDC_SJXX rows for units, linked through PROID to the project and to its BDC_ZD_SQLX
     * name. A non-blank bdcdyid wins and is bound as :bdcdyid; otherwise the allBdcdyids list is
     * inlined; with neither, the query returns nothing.
     */
    @Override
    public List<Map<String, Object>> getSjxxListByBdcdyid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        String bdcdyid = CommonUtil.ternaryOperator(param.get("bdcdyid"));
        // Raw cast of the allBdcdyids value; each element is inlined as text, so it must be a
        // String id.
        List<String> bdcdyidList = param.get("allBdcdyids") != null ? (List<String>)param.get("allBdcdyids") : new ArrayList<String>();
        sql.append("SELECT S.SJLSH SJDH, S.SJRQ, S.SJR, S.CLQX, S.BZ, D.MC SQLXMC,t.bdcdyid " +
                "  FROM BDC_BDCDY T " +
                " INNER JOIN BDC_SJXX S " +
                "    ON T.PROID = S.PROID " +
                " INNER JOIN BDC_XM X " +
                "    ON X.PROID = S.PROID " +
                " INNER JOIN BDC_ZD_SQLX D " +
                "    ON D.DM = X.SQLX " +
                " WHERE 1 = 1 ");
        if(StringUtils.isNotBlank(bdcdyid)) {
            sql.append(" and T.BDCDYID = :bdcdyid ");
        }else if(CollectionUtils.isNotEmpty(bdcdyidList)) {
            sql.append(" and ( 1 = 2");
            for (String bdcdyidValue : bdcdyidList) {
                // Each id adds an "or" term after the opening "1 = 2", e.g. ids a and b give ( 1 =
                // 2 or T.BDCDYID = 'a' or T.BDCDYID = 'b' ).
                sql.append(" or T.BDCDYID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
            }
            sql.append(" ) ");
        }else {
            // Neither filter is present, so an always-false test returns no rows rather than every
            // unit's records.
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(), param);
    }

    /**
     * Collects (right id, unit id) pairs from three UNION ALL branches for the xsBdcdyids list.
     * Oracle names columns after the first branch, so GD_CF's CFID and BDCID come back under QLID
     * and BDCDYID. An empty list makes all three filters "1 = 2" and the result empty.
     */
    @Override
    public List<Map<String, Object>> getCfxxListByBdcdyid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<String> bdcdyidList = param.get("xsBdcdyids") != null ? (List<String>)param.get("xsBdcdyids") : new ArrayList<String>();
        // BDC_BDCDY is joined twice on BDCDYH, so a record on any unit sharing that BDCDYH is
        // reported under each requested id. For example, units U1 and U2 share one BDCDYH and the
        // record sits on U1; asking for U2 returns (qlid, U2).
        sql.append("SELECT A.QLID, C.BDCDYID " +
                "  FROM BDC_CF A " +
                " INNER JOIN BDC_BDCDY B " +
                "    ON A.BDCDYID = B.BDCDYID " +
                " INNER JOIN BDC_BDCDY C " +
                "    ON C.BDCDYH = B.BDCDYH " +
                " WHERE (NVL(A.ISJF, 0) != 1)" +
                "   AND A.QSZT = 1 and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or c.BDCDYID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        // GD branch: links GD_CF to the requested ids through GD_BDC_QL_REL and keeps only records
        // whose ISJF is null or 0.
        sql.append(" UNION ALL " +
                " SELECT E.CFID, F.BDCID " +
                "   FROM GD_CF E " +
                " INNER JOIN GD_BDC_QL_REL F " +
                "    ON E.CFID = F.QLID " +
                " WHERE NVL(E.ISJF, 0) = 0 " +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or F.BDCID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        // Third path: from a GD_FW house through GD_FWSYQ and BDC_XM_REL (GDPROID to PROID) to
        // BDC_CF, so a BDC record reached through that link is reported under the old house id.
        sql.append(" UNION ALL " +
                " SELECT C.QLID, F.FWID " +
                "   FROM GD_FW F " +
                " INNER JOIN GD_BDC_QL_REL G " +
                "    ON F.FWID = G.BDCID " +
                " INNER JOIN GD_FWSYQ Q " +
                "    ON G.QLID = Q.QLID " +
                " INNER JOIN BDC_XM_REL R " +
                "    ON Q.BDCID = R.GDPROID " +
                " INNER JOIN BDC_CF C " +
                "    ON R.PROID = C.PROID " +
                " WHERE 1 = 1 " +
                "   AND (NVL(Q.ISZX, 0) = 0) " +
                "   AND C.QSZT = 1  and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or F.FWID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Returns mortgage rows per unit from three branches wrapped in a derived table. The outer
     * query groups by qlid, bdcdyid, qzsj and bdbzzqse and passes the certificate numbers through
     * strcat. qzsj joins the start text, '起', the end text and '止', with '-' for a missing date,
     * so two missing dates give -起-止.
     */
    @Override
    public List<Map<String, Object>> getDyaqxxListByBdcdyid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<String> bdcdyidList = param.get("xsBdcdyids") != null ? (List<String>)param.get("xsBdcdyids") : new ArrayList<String>();
        // Column names come from this first branch, so e.dydjzmh in the GD branch appears as
        // bdcqzh.
        sql.append("select qlid, bdcdyid, qzsj, bdbzzqse, strcat(bdcqzh) bdcqzh  from (" +
                "SELECT A.QLID, C.BDCDYID, nvl(to_char(a.zwlxksqx, 'yyyy-mm-dd'), '-') || '起' || " +
                "    nvl(to_char(a.zwlxjsqx, 'yyyy-mm-dd'), '-') || '止' qzsj, a.bdbzzqse, f.bdcqzh  " +
                "  FROM BDC_DYAQ A " +
                " INNER JOIN BDC_BDCDY B " +
                "    ON A.BDCDYID = B.BDCDYID " +
                " INNER JOIN BDC_BDCDY C " +
                "    ON C.BDCDYH = B.BDCDYH " +
                " inner join bdc_dyzs_rel d " +
                "      on d.bdcdyid = a.bdcdyid " +
                "     inner join bdc_zs f " +
                "      on f.zsid = d.zsid" +
                " WHERE A.QSZT = 1 " +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or c.BDCDYID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        // GD mortgages, matched by GD_BDC_QL_REL.BDCID and kept only when ISJY is null or 0.
        sql.append("UNION ALL " +
                " SELECT E.DYID, F.BDCID, nvl(to_char(e.dyksrq, 'yyyy-mm-dd'), '-') || '起' || " +
                "    nvl(to_char(e.dyjsrq, 'yyyy-mm-dd'), '-') || '止' qzsj, e.bdbzzqse, e.dydjzmh  " +
                "   FROM GD_DY E " +
                " INNER JOIN GD_BDC_QL_REL F " +
                "    ON E.DYID = F.QLID " +
                " WHERE NVL(E.ISJY, 0) = 0 " +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or F.BDCID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        // BDC mortgages reached from a GD_FW house through GD_FWSYQ and BDC_XM_REL, reported under
        // the house's FWID.
        sql.append(" UNION ALL " +
                " SELECT C.QLID, F.FWID, nvl(to_char(c.zwlxksqx, 'yyyy-mm-dd'), '-') || '起' ||" +
                "    nvl(to_char(c.zwlxjsqx, 'yyyy-mm-dd'), '-') || '止' qzsj, c.bdbzzqse, e.bdcqzh  " +
                "   FROM GD_FW F " +
                " INNER JOIN GD_BDC_QL_REL G " +
                "    ON F.FWID = G.BDCID " +
                " INNER JOIN GD_FWSYQ Q " +
                "    ON G.QLID = Q.QLID " +
                " INNER JOIN BDC_XM_REL R " +
                "    ON Q.BDCID = R.GDPROID " +
                " INNER JOIN BDC_DYAQ C " +
                "    ON R.PROID = C.PROID " +
                " inner join bdc_dyzs_rel d " +
                "      on d.bdcdyid = c.bdcdyid " +
                "     inner join bdc_zs e " +
                "      on e.zsid = d.zsid" +
                " WHERE C.QSZT = 1 " +
                "    AND (NVL(Q.ISZX, 0) = 0) " +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or F.FWID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        // Closes the last id filter and the derived table before grouping; bdcqzh is left out of
        // the GROUP BY because it is aggregated.
        sql.append(" )) group by qlid, bdcdyid, qzsj, bdbzzqse ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Returns (QLID, unit id) pairs for xsBdcdyids from two branches. BDC_YY rows use the BDCDYH
     * fan-out and need QSZT 1, where a null QSZT counts as 0. GD_YY rows are matched by house id,
     * must have ISZX null or 0, and are kept only if their BDCID has a GD_XM row.
     */
    @Override
    public List<Map<String, Object>> getYyxxListByBdcdyid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<String> bdcdyidList = param.get("xsBdcdyids") != null ? (List<String>)param.get("xsBdcdyids") : new ArrayList<String>();
        sql.append("SELECT T.QLID, C.BDCDYID " +
                "  FROM BDC_YY T " +
                " INNER JOIN BDC_BDCDY B " +
                "    ON T.BDCDYID = B.BDCDYID " +
                " INNER JOIN BDC_BDCDY C " +
                "    ON C.BDCDYH = B.BDCDYH " +
                " WHERE NVL(T.QSZT, 0) = 1 " +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or c.BDCDYID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        sql.append(" UNION ALL " +
                " SELECT U.YYID QLID, S.FWID" +
                "  FROM GD_FW S " +
                " INNER JOIN GD_BDC_QL_REL T " +
                "    ON T.BDCID = S.FWID " +
                " INNER JOIN GD_YY U " +
                "    ON U.YYID = T.QLID " +
                " INNER JOIN GD_XM T31 " +
                "    ON T31.PROID = U.BDCID " +
                " WHERE NVL(U.ISZX, 0) = 0" +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or S.FWID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Returns (right id, unit id) pairs for xsBdcdyids from three branches: BDC_YG through the
     * BDCDYH fan-out, GD_YG by GD_BDC_QL_REL.BDCID, and GD_YG mapped onto BDC unit ids.
     */
    @Override
    public List<Map<String, Object>> getYgxxListByBdcdyid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<String> bdcdyidList = param.get("xsBdcdyids") != null ? (List<String>)param.get("xsBdcdyids") : new ArrayList<String>();
        sql.append("SELECT A.QLID, C.BDCDYID " +
                "  FROM BDC_YG A " +
                " INNER JOIN BDC_BDCDY B " +
                "    ON A.BDCDYID = B.BDCDYID " +
                " INNER JOIN BDC_BDCDY C " +
                "    ON C.BDCDYH = B.BDCDYH " +
                " WHERE  A.QSZT = 1 and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or c.BDCDYID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        sql.append(" UNION ALL " +
                " SELECT E.YGID, F.BDCID " +
                "   FROM GD_YG E " +
                " INNER JOIN GD_BDC_QL_REL F " +
                "    ON E.YGID = F.QLID " +
                " WHERE NVL(E.ISZX, 0) = 0 " +
                "  and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or F.BDCID = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        // Third branch: the GD house id goes through gd_dyh_rel to a BDCDYH and then to bdc_bdcdy.
        // The inner join on dr.bdcdyh drops rights without a gd_dyh_rel row despite the left join,
        // and the result is reported under the BDC id.
        sql.append(" UNION ALL " +
                " SELECT T.YGID, d.bdcdyid " +
                "          FROM GD_YG T " +
                "         INNER JOIN GD_BDC_QL_REL R1 " +
                "            ON T.YGID = R1.QLID " +
                "         left JOIN gd_dyh_rel dr " +
                "            ON dr.fwid = R1.bdcid " +
                "         inner join bdc_bdcdy d " +
                "         on d.bdcdyh=dr.bdcdyh " +
                "   where  NVL(T.ISZX, 0) = 0" +
                " and ( 1 = 2");
        for (String bdcdyidValue : bdcdyidList) {
            sql.append(" or d.bdcdyid = '"+escapeSqlLiteral(bdcdyidValue)+"' ");
        }
        sql.append(" ) ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Returns one row per unit, right and 'qlr' party from three branches. Each branch is filtered
     * by its own list: fdcq and fdcqdz maps give BDCDYID, and gdfw maps give both BDCDYID, which
     * is matched to FWID, and QLID. Column names come from the first branch, so the GD branch's
     * GYQK and QLRMC are read back as GYFS and QLR.
     */
    @Override
    public List<Map<String, Object>> getQlrxxListByBdcdyidAndQlid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> fdcq = param.get("fdcq") != null ? (List<Map<String, Object>>) param.get("fdcq") : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> fdcqdz = param.get("fdcqdz") != null ? (List<Map<String, Object>>) param.get("fdcqdz") : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdfw = param.get("gdfw") != null ? (List<Map<String, Object>>) param.get("gdfw") : new ArrayList<Map<String, Object>>();
        // WM_CONCAT(DISTINCT) merges every certificate number linked to the unit into one text,
        // and MIN gives the earliest issue date. The GROUP BY after the filter keeps one row per
        // unit and party.
        sql.append(" SELECT TO_CHAR(Y.MC) GYFS, " +
                "       TO_CHAR(J.MC) SFZJZL, " +
                "       TO_CHAR(WM_CONCAT(DISTINCT Z.BDCQZH)) BDCQZH, " +
                "       TO_CHAR(Q.QLR) QLR, " +
                "       TO_CHAR(Q.QLRZJH) QLRZJH, " +
                "TO_CHAR(Q.Qlbl) Qlbl, " +
                "       to_char(q.qlrid) qlrid, " +
                "       TO_CHAR(MIN(Z.FZRQ), 'yyyy-mm-dd') FZRQ, " +
                "       TO_CHAR(CQ.DJSJ, 'yyyy-mm-dd') DJSJ, " +
                "       TO_CHAR(CQ.FJ) FJ, " +
                "       R.BDCDYID, " +
                "       CQ.QLID " +
                "  FROM BDC_FDCQ CQ " +
                " INNER JOIN BDC_DYZS_REL R " +
                "    ON CQ.BDCDYID = R.BDCDYID " +
                " INNER JOIN BDC_ZS Z " +
                "    ON R.ZSID = Z.ZSID " +
                " INNER JOIN BDC_ZS_QLR_REL R1 " +
                "    ON R1.ZSID = Z.ZSID " +
                " INNER JOIN BDC_QLR Q " +
                "    ON R1.QLRID = Q.QLRID  " +
                "  LEFT JOIN BDC_ZD_GYFS Y " +
                "    ON Q.GYFS = Y.DM  " +
                "  LEFT JOIN BDC_ZD_ZJLX J " +
                "    ON Q.QLRSFZJZL = J.DM " +
                " WHERE Q.QLRLX = 'qlr' AND ( 1 = 2");
        // Only BDCDYID is read from these maps; the right id comes back from CQ.QLID.
        for (Map<String, Object> map : fdcq) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append("  or "+" R.BDCDYID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        sql.append(" ) GROUP BY R.BDCDYID, Q.QLR, Q.QLRZJH, Y.MC, J.MC, CQ.DJSJ, CQ.FJ, CQ.QLID,Q.QLRID,Q.Qlbl " +
                " UNION ALL " +
                " SELECT TO_CHAR(Y.MC) GYFS, " +
                "       TO_CHAR(J.MC) SFZJZL, " +
                "       TO_CHAR(WM_CONCAT(DISTINCT Z.BDCQZH)) BDCQZH, " +
                "       TO_CHAR(Q.QLR) QLR, " +
                "       TO_CHAR(Q.QLRZJH) QLRZJH, " +
                "TO_CHAR(Q.Qlbl) Qlbl, " +
                "       to_char(q.qlrid) qlrid, " +
                "       TO_CHAR(MIN(Z.FZRQ), 'yyyy-mm-dd') FZRQ, " +
                "       TO_CHAR(CQ.DJSJ, 'yyyy-mm-dd') DJSJ, " +
                "       TO_CHAR(CQ.FJ) FJ, " +
                "       R.BDCDYID, " +
                "       CQ.QLID " +
                "  FROM BDC_FDCQ_dz CQ " +
                " INNER JOIN BDC_DYZS_REL R " +
                "    ON CQ.BDCDYID = R.BDCDYID " +
                " INNER JOIN BDC_ZS Z " +
                "    ON R.ZSID = Z.ZSID " +
                " INNER JOIN BDC_ZS_QLR_REL R1 " +
                "    ON R1.ZSID = Z.ZSID " +
                " INNER JOIN BDC_QLR Q " +
                "    ON R1.QLRID = Q.QLRID  " +
                "  LEFT JOIN BDC_ZD_GYFS Y " +
                "    ON Q.GYFS = Y.DM  " +
                "  LEFT JOIN BDC_ZD_ZJLX J " +
                "    ON Q.QLRSFZJZL = J.DM " +
                " WHERE Q.QLRLX = 'qlr' " +
                " AND ( 1 = 2");
        for (Map<String, Object> map : fdcqdz) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append("  or "+" R.BDCDYID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        // GD branch: GYQK and the FCZH numbers are aggregated, the earliest DBRQ stands in for
        // FZRQ, and gxrq stands in for DJSJ.
        sql.append(" )  GROUP BY R.BDCDYID, Q.QLR, Q.QLRZJH, Y.MC, J.MC, CQ.DJSJ, CQ.FJ, CQ.QLID,Q.QLRID,Q.Qlbl" +
                " UNION ALL " +
                " SELECT TO_CHAR(WM_CONCAT(DISTINCT F.GYQK)) GYQK, " +
                "       TO_CHAR(Q1.QLRSFZJZL) SFZJZL, " +
                "       TO_CHAR(WM_CONCAT(DISTINCT T.FCZH)) BDCQZH, " +
                "       TO_CHAR(Q1.QLR) QLRMC, " +
                "       TO_CHAR(Q1.QLRZJH) QLRZJH, " +
                "TO_CHAR(Q1.Qlbl) Qlbl, " +
                "       to_char(q1.qlrid) qlrid, " +
                "       TO_CHAR(MIN(T.DBRQ), 'yyyy-mm-dd') FZRQ, " +
                "       TO_CHAR(t.gxrq, 'yyyy-mm-dd') DJSJ, " +
                "       TO_CHAR(t.fj) FJ, " +
                "       f.fwid, " +
                "       t.qlid " +
                "  FROM GD_FWSYQ T " +
                " INNER JOIN GD_BDC_QL_REL R2 " +
                "    ON T.QLID = R2.QLID " +
                " INNER JOIN GD_FW F " +
                "    ON F.FWID = R2.BDCID " +
                " INNER JOIN GD_QLR Q1 " +
                "    ON T.QLID = Q1.QLID " +
                " WHERE Q1.QLRLX = 'qlr'  " +
                " AND ( 1 = 2");
        for (Map<String, Object> map : gdfw) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            String qlid = CommonUtil.ternaryOperator(map.get("QLID"));
            // Each gdfw map adds a pair test, e.g. ( F.FWID = 'h1' AND T.QLID = 'r1' ), so only
            // that exact house and right combination matches.
            sql.append("  or "+" ( F.FWID = '").append(escapeSqlLiteral(bdcdyid)).append("' AND T.QLID = '").append(escapeSqlLiteral(qlid)).append("' ) ");
        }
        sql.append(" ) GROUP BY T.QLID, F.FWID,q1.qlr,q1.qlrzjh,q1.qlrid,Q1.QLRSFZJZL,t.gxrq,t.fj,Q1.Qlbl ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Same three-branch layout and list keys as the qlr lookup above, but for parties of type
     * 'ywr'. BDC parties are joined by PROID to the right's project instead of through
     * certificates. GROUP BY serves only to remove duplicate rows, since nothing is aggregated.
     */
    @Override
    public List<Map<String, Object>> getYwrxxListByBdcdyidAndQlid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> fdcq = param.get("fdcq") != null ? (List<Map<String, Object>>) param.get("fdcq") : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> fdcqdz = param.get("fdcqdz") != null ? (List<Map<String, Object>>) param.get("fdcqdz") : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdfw = param.get("gdfw") != null ? (List<Map<String, Object>>) param.get("gdfw") : new ArrayList<Map<String, Object>>();
        sql.append(" SELECT TO_CHAR(J.MC) SFZJZL, " +
                "        TO_CHAR(Q.QLR) QLR, " +
                "        TO_CHAR(Q.QLRZJH) QLRZJH, " +
                "        to_char(q.qlrid) qlrid, " +
                "        cq.BDCDYID, " +
                "        CQ.QLID " +
                "   FROM BDC_FDCQ CQ " +
                "  INNER JOIN BDC_QLR Q " +
                "     ON cq.proid = Q.Proid " +
                "   LEFT JOIN BDC_ZD_ZJLX J " +
                "     ON Q.QLRSFZJZL = J.DM" +
                "  WHERE Q.QLRLX = 'ywr' AND ( 1 = 2");
        for (Map<String, Object> map : fdcq) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append("  or "+" cq.BDCDYID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        sql.append(" )  GROUP BY cq.BDCDYID, Q.QLR, Q.QLRZJH, J.MC, CQ.DJSJ, CQ.FJ, CQ.QLID, Q.QLRID " +
                " UNION ALL " +
                " SELECT TO_CHAR(J.MC) SFZJZL, " +
                "        TO_CHAR(Q.QLR) QLR, " +
                "        TO_CHAR(Q.QLRZJH) QLRZJH, " +
                "        to_char(q.qlrid) qlrid, " +
                "        cq.BDCDYID, " +
                "        CQ.QLID " +
                "   FROM BDC_FDCQ_dz CQ " +
                "  INNER JOIN BDC_QLR Q " +
                "     ON cq.proid = Q.Proid " +
                "   LEFT JOIN BDC_ZD_ZJLX J " +
                "     ON Q.QLRSFZJZL = J.DM" +
                "  WHERE Q.QLRLX = 'ywr' " +
                " AND ( 1 = 2");
        for (Map<String, Object> map : fdcqdz) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append("  or "+" cq.BDCDYID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        sql.append(" )   GROUP BY cq.BDCDYID, Q.QLR, Q.QLRZJH, J.MC, CQ.DJSJ, CQ.FJ, CQ.QLID, Q.QLRID" +
                " UNION ALL " +
                " SELECT  TO_CHAR(Q1.QLRSFZJZL) SFZJZL, " +
                "       TO_CHAR(Q1.QLR) QLR, " +
                "       TO_CHAR(Q1.QLRZJH) QLRZJH, " +
                "       to_char(q1.qlrid) qlrid, " +
                "       f.fwid, " +
                "       t.qlid " +
                "  FROM GD_FWSYQ T " +
                " INNER JOIN GD_BDC_QL_REL R2 " +
                "    ON T.QLID = R2.QLID " +
                " INNER JOIN GD_FW F " +
                "    ON F.FWID = R2.BDCID " +
                " INNER JOIN GD_QLR Q1 " +
                "    ON T.QLID = Q1.QLID " +
                " WHERE Q1.QLRLX = 'ywr'  " +
                " AND ( 1 = 2");
        for (Map<String, Object> map : gdfw) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            String qlid = CommonUtil.ternaryOperator(map.get("QLID"));
            sql.append("  or "+" ( F.FWID = '").append(escapeSqlLiteral(bdcdyid)).append("' AND T.QLID = '").append(escapeSqlLiteral(qlid)).append("' ) ");
        }
        // Groups by every selected GD column, so identical party rows from repeated relation links
        // collapse into one.
        sql.append(" ) GROUP BY T.QLID, F.FWID,q1.qlr,q1.qlrzjh,q1.qlrid,Q1.QLRSFZJZL ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Returns house details for the fdcq, fdcqdz and gdfw lists in three positional branches.
     * Column names come from the first branch, so the unnamed '' in the second sits under JG.
     * Unlike the party lookups, the gdfw branch filters on FWID alone.
     */
    @Override
    public List<Map<String, Object>> getFwxxListByBdcdyid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> fdcq = param.get("fdcq") != null ? (List<Map<String, Object>>) param.get("fdcq") : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> fdcqdz = param.get("fdcqdz") != null ? (List<Map<String, Object>>) param.get("fdcqdz") : new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdfw = param.get("gdfw") != null ? (List<Map<String, Object>>) param.get("gdfw") : new ArrayList<Map<String, Object>>();
        sql.append("SELECT Y.ZL, " +
                "       T1.ZRDDH ZRZH, " +
                "       '' FH, " +
                "       T1.ZCS ZCS, " +
                "       T1.SZC SZC, " +
                "       TO_CHAR(G.MC) JG, " +
                "       T1.JZMJ JM, " +
                "       NULL YCMJ, " +
                "       NULL JCMJ, " +
                "       NULL GLMJ, " +
                "       NULL DXSMJ, " +
                "      to_char(yt.mc) ghyt, " +
                "       to_char(xz.MC) fwxz, " +
                "       t1.dytdmj,t1.qlid, " +
                "       Y.BDCDYID  " +
                "  FROM BDC_FDCQ T1  " +
                "  LEFT JOIN DJSJ_ZD_FWJG G  " +
                "    ON T1.FWJG = G.DM " +
                " INNER JOIN BDC_BDCDY Y" +
                "    ON T1.BDCDYID = Y.BDCDYID " +
                "  LEFT JOIN bdc_zd_fwyt yt" +
                "    ON yt.dm = t1.ghyt " +
                "  LEFT JOIN djsj_zd_fwxz xz" +
                "    ON xz.dm = t1.fwxz " +
                " WHERE ( 1 = 2");
        for (Map<String, Object> map : fdcq) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append(" or "+" Y.BDCDYID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        // BDC_FDCQ_DZ carries no floor, structure or area columns here, so those positions are
        // filled with empty strings or NULL to keep the column count equal.
        sql.append(" )" +
                " UNION ALL" +
                " SELECT Y1.ZL, " +
                "       T2.ZRDDH ZRZH, " +
                "       '' FH, " +
                "       '' ZCS, " +
                "       '' SZC, " +
                "       '', " +
                "       NULL JM, " +
                "       NULL YCMJ, " +
                "       NULL JCMJ, " +
                "       NULL GLMJ, " +
                "       NULL DXSMJ, " +
                "      to_char(yt.mc) ghyt, " +
                "       to_char(xz.MC) fwxz, " +
                "       t2.dytdmj,t2.qlid, " +
                "       Y1.BDCDYID  " +
                "  FROM BDC_FDCQ_DZ T2 " +
                " INNER JOIN BDC_BDCDY Y1" +
                "    ON T2.BDCDYID = Y1.BDCDYID " +
                "  LEFT JOIN bdc_zd_fwyt yt" +
                "    ON yt.dm = t2.ghyt" +
                "  LEFT JOIN djsj_zd_fwxz xz" +
                "    ON xz.dm = t2.fwxz " +
                " WHERE ( 1 = 2");
        for (Map<String, Object> map : fdcqdz) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append(" or "+" Y1.BDCDYID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        // GD houses supply raw text for structure, use and nature instead of dictionary names,
        // with floors converted by TO_CHAR. Joining gd_fwsyq yields one row per right linked to
        // the house, each with its own qlid.
        sql.append(" )" +
                " UNION ALL" +
                " SELECT T3.FWZL, " +
                "       T3.ZRZH ZRZH, " +
                "       '' FH, " +
                "       TO_CHAR(T3.ZCS) ZCS, " +
                "       TO_CHAR(T3.SZC) SZC, " +
                "       T3.FWJG JG, " +
                "       T3.JZMJ JM, " +
                "       NULL YCMJ, " +
                "       NULL JCMJ, " +
                "       NULL GLMJ, " +
                "       NULL DXSMJ, " +
                "       to_char(t3.ghyt) ghyt, " +
                "       to_char(t3.fwxz) fwxz, " +
                "       null dytdmj,gf.qlid, " +
                "       T3.FWID " +
                "  FROM GD_FW T3" +
                "  inner join gd_bdc_ql_rel gbqr" +
                "  on gbqr.bdcid = t3.fwid" +
                "  inner join gd_fwsyq gf" +
                "  on gf.qlid = gbqr.qlid" +
                " WHERE ( 1 = 2");
        for (Map<String, Object> map : gdfw) {
            String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
            sql.append(" or "+" T3.FWID = '").append(escapeSqlLiteral(bdcdyid)).append("' ");
        }
        sql.append(" ) ");
        return queryForList(sql.toString(), param);
    }
}
