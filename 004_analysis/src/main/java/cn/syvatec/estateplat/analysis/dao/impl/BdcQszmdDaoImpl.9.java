package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Builds the SQL for the attached-facility lookups, choosing the statement by
 * a configuration flag and by the area code.
 */
@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    @Override
    public List<Map<String, Object>> getFsssXxByQlid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String areaCode = CommonUtil.ternaryOperator(ps.get("areaCode"));
        // A missing key becomes an empty list, which leaves its OR group empty. A value that is
        // not an ArrayList fails at the cast with ClassCastException.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList) ps.get("fdcq") : new ArrayList<>();
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList) ps.get("fdcqdz") : new ArrayList<>();
        ArrayList<String> qlidList = ps.get("qlid") != null ? (ArrayList) ps.get("qlid") : new ArrayList<>();
        // Only the first matching config entry is read, so later entries named sfxsfsss have no
        // effect.
        List<Config> sfxsfsssList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfxsfsss");
        String sfxsfsss = "";
        if (CollectionUtils.isNotEmpty(sfxsfsssList)) {
            sfxsfsss = sfxsfsssList.get(0).getValue();
        }
        // Only the exact, case-sensitive value "true" enables the full lookup. A missing or empty
        // config, or any other value, falls back to the single all-null row.
        if(StringUtils.equals("true",sfxsfsss)){
            sql.append("SELECT ql.qlid,nvl(fwyt.mc,FSSS.GHYT) FWYT, ");
            // The 320604 branches on this and the next lines change only the select list, never
            // the column count. The FWXZ, BDCDYH, ZCS and SZC positions stay fixed, so the UNION
            // still lines up.
            sql.append(areaCode.equalsIgnoreCase("320604")? " fsss.FWXZ, " : " NULL FWXZ, ");
            // Builds the land-use term text: a start date alone gives "start起", an end date alone
            // gives "end止", both give "start起end止", and neither gives NULL. The dates arrive as
            // yyyy-mm-dd strings from the inner query.
            sql.append("       CASE" +
                    "          WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起'" +
                    "          WHEN QL.TDSYKSQX IS NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYJSQX || '止'" +
                    "          WHEN QL.TDSYKSQX IS NOT NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起' ||" +
                    "           QL.TDSYJSQX || '止'" +
                    "          ELSE" +
                    "           NULL" +
                    "        END tdsyqx, ");
            sql.append(areaCode.equalsIgnoreCase("320604")? " fsss.zfbdcdyh BDCDYH, " : " fsss.BDCDYH, ");
            sql.append(areaCode.equalsIgnoreCase("320604")? " fsss.ZCS, fsss.SZC, " : " NULL ZCS, NULL SZC, ");
            sql.append("       fsss.jzmj," +
                    "        fsss.TNJZMJ," +
                    "        fsss.FTJZMJ," +
                    "        fsss.FTTDMJ," +
                    "        NULL DYTDMJ," +
                    "        fsss.FWZL  " +
                    " FROM BDC_FWFSSS FSSS left join bdc_zd_fwyt fwyt on fwyt.dm = FSSS.GHYT " +
                    " INNER JOIN (SELECT a.qlid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx ");
            sql.append("               FROM BDC_FDCQ A");
            // Starting with the always-false 1 = 2 lets each id be appended as an OR term with no
            // special case for the first. With an empty list the group matches nothing, so that
            // UNION branch adds no rows.
            sql.append("              WHERE  ( 1 = 2");
            for (String qlid : fdcq) {
                // Doubling single quotes keeps each id inside its string literal, so O'B becomes
                // 'O''B'. The same escaping is used in every id loop below.
                sql.append("   OR A.QLID = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
            sql.append("            ) UNION " +
                    "             SELECT a.qlid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx" +
                    "               FROM BDC_FDCQ_DZ A" +
                    "              WHERE ( 1 = 2");
            for (String qlid : fdcqdz) {
                sql.append("           OR A.QLID = '" + StringUtils.replace(qlid, "'", "''") + "'  ");
            }
            // The inner query joins on PROID, so a facility is returned only when its PROID
            // matches one of the selected property rights.
            sql.append("    )) QL ON FSSS.PROID = QL.PROID "); //房地产权
            // This branch must return the same thirteen columns in the same order as the first
            // SELECT, so any column added there needs a placeholder here. UNION also removes
            // duplicate rows across the branches.
            sql.append(" union SELECT b.qlid," +
                    "                   FSSS.GHYT FWYT," +
                    "                   fsss.FWXZ," +
                    "                   ''tdsyqx," +
                    "                   e.BDCDYH," +
                    "                   NULL ZCS," +
                    "                   NULL SZC," +
                    "                   fsss.jzmj," +
                    "                   fsss.TNJZMJ," +
                    "                   fsss.FTJZMJ," +
                    "                   null FTTDMJ," +
                    "                   NULL DYTDMJ," +
                    "                   fsss.FWZL" +
                    "              FROM gd_fw FSSS" +
                    "             inner join gd_bdc_ql_rel b" +
                    "               on FSSS.fwid = b.bdcid" +
                    "               left join gd_dyh_rel e" +
                    "               on e.fwid = fsss.fwid" +
                    "               left join gd_td td" +
                    "               on td.tdid = e.tdid" +
                    "             WHERE FSSS.isfsss = 1 and (1 = 2");
            for (String qlid : qlidList) {
                sql.append("   OR b.QLID = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
            sql.append(")");
            // This all-null row means the result always has at least one row, even when no id
            // matches. It must list thirteen columns in the same order as the branches above,
            // because UNION matches columns by position.
            sql.append(" union select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }else{
            sql.append("  select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }
        return queryForList(sql.toString(), ps);
    }

    @Override
    public List<Map<String, Object>> getFsssXxByBdcdyid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String areaCode = CommonUtil.ternaryOperator(ps.get("areaCode"));
        ArrayList<String> fdcq = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcq"), (new ArrayList()));
        ArrayList<String> fdcqdz = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcqdz"), (new ArrayList()));
        ArrayList<String> bdcyg = (ArrayList) CommonUtil.ternaryOperator(ps.get("bdcyg"), (new ArrayList()));
        ArrayList<String> gdfw = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdfw"), (new ArrayList()));
        ArrayList<String> gdyg = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdyg"), (new ArrayList()));
        List<Config> sfxsfsssList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfxsfsss");
        String sfxsfsss = "";
        if (CollectionUtils.isNotEmpty(sfxsfsssList)) {
            sfxsfsss = sfxsfsssList.get(0).getValue();
        }
        if(StringUtils.equals("true",sfxsfsss)){
            sql.append("SELECT ql.bdcdyid,nvl(fwyt.mc,FSSS.GHYT) FWYT, ");
            sql.append(areaCode.equalsIgnoreCase("320604") ? " fsss.FWXZ, " : " NULL FWXZ, ");
            sql.append("       CASE" +
                    "          WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起'" +
                    "          WHEN QL.TDSYKSQX IS NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYJSQX || '止'" +
                    "          WHEN QL.TDSYKSQX IS NOT NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起' ||" +
                    "           QL.TDSYJSQX || '止'" +
                    "          ELSE" +
                    "          NULL END tdsyqx, ");
            sql.append(areaCode.equalsIgnoreCase("320604") ? " fsss.zfbdcdyh BDCDYH, " : " fsss.BDCDYH, ");
            sql.append(areaCode.equalsIgnoreCase("320604") ? " fsss.ZCS, fsss.SZC, " : " NULL ZCS, NULL SZC, ");
            sql.append("  fsss.jzmj, fsss.TNJZMJ, fsss.FTJZMJ, fsss.FTTDMJ, NULL DYTDMJ, fsss.FWZL ");
            // bdc_bdcdy is joined on zfbdcdyh so that the rights subquery can match on dy.bdcdyid.
            // A facility with no matching unit row is then dropped by the INNER JOIN.
            sql.append(
                    "  FROM BDC_FWFSSS FSSS left join bdc_zd_fwyt fwyt on fwyt.dm = FSSS.GHYT left join bdc_bdcdy dy on dy.bdcdyh=fsss.zfbdcdyh INNER JOIN (");
            sql.append(
                    " SELECT A.bdcdyid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx FROM BDC_FDCQ A WHERE  (1 = 2");
            for (String bdcdyid : fdcq) {
                sql.append(" OR A.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "' ");
            }
            sql.append(
                    " ) UNION SELECT A.bdcdyid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx FROM BDC_FDCQ_DZ A WHERE (1 = 2");
            for (String bdcdyid : fdcqdz) {
                sql.append(" OR A.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'  ");
            }
            // bdc_yg rows carry the same four columns as the two property tables, so all three can
            // be UNIONed into QL.
            sql.append(
                    " ) UNION SELECT A.bdcdyid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx FROM bdc_yg A WHERE (1 = 2");
            for (String bdcdyid : bdcyg) {
                sql.append(" OR A.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'  ");
            }
            sql.append(" )) QL ON dy.bdcdyid = QL.bdcdyid ");//房地产权
            // The gd_bdc_ql_rel self-join reaches the facility through the shared qlid. The
            // returned bdcdyid is c.bdcid, the id that was asked for, rather than the facility's
            // own id.
            sql.append(" union SELECT c.bdcid bdcdyid, FSSS.GHYT FWYT, fsss.FWXZ," +
                    "       CASE" +
                    "         WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN" +
                    "          td.qsrq || '起'" +
                    "         WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN" +
                    "          td.zzrq || '止'" +
                    "         WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN" +
                    "          td.qsrq || '起' || td.zzrq || '止'" +
                    "         ELSE" +
                    "          ''" +
                    "       END tdsyqx, e.BDCDYH, NULL ZCS, NULL SZC, fsss.jzmj, fsss.TNJZMJ, fsss.FTJZMJ, null FTTDMJ, NULL DYTDMJ, fsss.FWZL" +
                    "  FROM gd_fw FSSS" +
                    " inner join gd_bdc_ql_rel b" +
                    "    on FSSS.fwid = b.bdcid" +
                    " inner join gd_bdc_ql_rel c" +
                    "    on c.qlid = b.qlid " +
                    "  left join gd_dyh_rel e" +
                    "    on e.fwid = fsss.fwid" +
                    "  left join gd_td td" +
                    "    on td.tdid = e.tdid" +
                    " WHERE FSSS.isfsss = 1 and (1 = 2");
            for (String bdcdyid : gdfw) {
                sql.append(" OR c.bdcid = '" + StringUtils.replace(bdcdyid, "'", "''") + "' ");
            }
            // The gdfw and gdyg ids go into one shared OR group, so an id that appears in both
            // lists matches the same rows.
            for (String bdcdyid : gdyg) {
                sql.append(" OR c.bdcid = '" + StringUtils.replace(bdcdyid, "'", "''") + "' ");
            }
            sql.append(" ) ");
            // Keeps at least one row in the result. The column order must match the branches above
            // it.
            sql.append(" union select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }else{
            // With the flag off, exactly one all-null row is returned and no id is looked up.
            sql.append("  select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }
        return queryForList(sql.toString(), ps);
    }
}
