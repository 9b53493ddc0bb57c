package cn.syvatec.estateplat.analysis.dao.impl;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    /**
     * Builds the business history of a property unit, chosen by the source code
     * ("ly") and the property type ("bdclx"). Returns null for an unknown source.
     */
    private List<Map<String, Object>> getYwlsylbByBdcdyid(String ly,
                                                          String bdclx,
                                                          String qlid,
                                                          Map<String, Object> queryParam) {
        // Rows from the current registration come first; legacy rows and the mortgage and seizure
        // rows tied to them are appended after, so list order is part of the result.
        List<Map<String, Object>> bdcList = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdFwList = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdTdList = new ArrayList<Map<String, Object>>();

        StringBuilder bdcSql = new StringBuilder();
        StringBuilder gdFwSql = new StringBuilder();
        StringBuilder gdTdSql = new StringBuilder();

        String bdcdyidTemp = "";
        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
            // The outer strcat aggregates group by proid. This collapses the extra rows produced
            // when a project has several qlr or ywr entries into one row per project. Each value
            // is joined with strcat.
            bdcSql.append(" select strcat(t.qllx) qllx," +
                    "       strcat(t.ly) ly," +
                    "       t.proid," +
                    "       strcat(t.slbh) slbh," +
                    "       strcat(t.qlid) qlid," +
                    "       strcat(t.lcmc) lcmc," +
                    "       strcat(t.qlr) qlr," +
                    "       strcat(t.ywr) ywr," +
                    "       strcat(t.xmzt) xmzt," +
                    "       strcat(t.sqsj) sqsj," +
                    "       strcat(t.bjsj) bjsj " +
                    " from (select t.qllx," +
                    "               '1' ly," +
                    "               t.proid," +
                    "               t.bh slbh," +
                    "               '' qlid," +
                    "               s.mc lcmc," +
                    "               qlr.qlrmc qlr," +
                    "               ywr.ywrmc ywr," +
                    "               case " +
                    "                 when t.xmzt = '1' then " +
                    "                  '办结'" +
                    "                 when t.xmzt = '0' then " +
                    "                  '未办结'" +
                    "                 when t.xmzt = '2' then " +
                    "                  '未办结'" +
                    "               end xmzt," +
                    "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj," +
                    "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj " +
                    "          from bdc_xm t " +
                    "          left join (select q.proid, strcat(q.qlrmc) qlrmc " +
                    "                      from bdc_qlr q " +
                    "                     where q.qlrlx = 'qlr' " +
                    "                     group by q.proid, q.sxh " +
                    "                     order by q.sxh) qlr " +
                    "            on t.proid = qlr.proid " +
                    "          left join (select q.proid, strcat(q.qlrmc) ywrmc " +
                    "                      from bdc_qlr q " +
                    "                     where q.qlrlx = 'ywr' " +
                    "                     group by q.proid, q.sxh " +
                    "                     order by q.sxh) ywr " +
                    "            on t.proid = ywr.proid " +
                    "          left join bdc_zd_sqlx s " +
                    "            on t.sqlx = s.dm" +
                    "         where t.bdcdyid = :bdcdyid " +
                    "         order by t.cjsj desc) t group by proid order by sqsj desc");
            // The builder is cleared after each query so the same StringBuilder can hold the next
            // statement.
            bdcList = queryForList(bdcSql.toString(), queryParam);
            bdcSql.setLength(0);
            if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TDFW")) {
                gdFwSql.append(" select s.qlid" +
                        "  from bdc_bdcdy d" +
                        " inner join gd_dyh_rel r " +
                        "   on d.bdcdyh = r.bdcdyh" +
                        " inner join gd_bdc_ql_rel re " +
                        "   on r.gdid = re.bdcid" +
                        " inner join gd_fwsyq s " +
                        "   on re.qlid = s.qlid" +
                        " where d.bdcdyid = :bdcdyid");
                List<Map<String, Object>> gdFwsyqList = queryForList(gdFwSql.toString(), queryParam);
                gdFwSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    // Only the first matching right is used as the start of the history chain. Any
                    // further rights linked to the same unit are ignored.
                    qlid = gdFwsyqList.get(0).get("qlid") != null ? gdFwsyqList.get(0).get("qlid").toString() : "";
                    // queryParam is the caller's map and is changed here. The "qlid" key written
                    // on this line stays in it after the method returns. The same applies to
                    // "bdcdyidTemp" in the other branches.
                    queryParam.put("qlid", qlid);
                }
                // The history queries below bind :qlid from queryParam, not from the local qlid
                // variable. If the lookup above found nothing and only the qlid argument is
                // non-blank, the key must already be in queryParam.
                if (StringUtils.isNotBlank(qlid)) {
                    // This query walks forward from :qlid: each next row is one whose yqlid points
                    // at the prior qlid. The rows are tagged qllx '4' and ly '3'.
                    gdFwSql.append(" select '4'qllx,'3'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       nvl(d.mc,s.djlx) lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_fwsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_fw_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.yqlid = prior b.qlid " +
                            "              order by level desc) b1 " +
                            "    on s.qlid = b1.qlid " +
                            "  left join GD_ZD_FCXT_DJLX d " +
                            "    on s.djlx = d.dm");
                    gdFwList = queryForList(gdFwSql.toString(), queryParam);
                    gdFwSql.setLength(0);
                    // This query walks backward from :qlid: each next row is the one the prior
                    // row's yqlid names. Together with the forward walk, it covers the whole chain
                    // through the start right.
                    gdFwSql.append(" select '4'qllx,'3'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       nvl(d.mc,s.djlx) lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_fwsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_fw_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.qlid = prior b.yqlid " +
                            "              order by level asc) b1 " +
                            "    on s.qlid = b1.qlid " +
                            "  left join GD_ZD_FCXT_DJLX d " +
                            "    on s.djlx = d.dm");
                    List<Map<String, Object>> gdFwTempList = queryForList(gdFwSql.toString(), queryParam);
                    gdFwSql.setLength(0);
                    // The start right is returned by both walks. Map.equals compares every column,
                    // so contains() drops that row and any other row already present. Merging n
                    // rows into m rows costs O(n*m).
                    if (CollectionUtils.isNotEmpty(gdFwTempList)) {
                        for (int i = 0; i < gdFwTempList.size(); i++) {
                            if (!gdFwList.contains(gdFwTempList.get(i))) {
                                gdFwList.add(gdFwTempList.get(i));
                            }
                        }
                    }
                }
                // For each legacy right in chain order, its seizure rows are appended first, then
                // its mortgage rows, then the right itself. The ly "2" and ly "3" branches append
                // mortgage rows before seizure rows.
                if (CollectionUtils.isNotEmpty(gdFwList)) {
                    for (int i = 0; i < gdFwList.size(); i++) {
                        qlid = gdFwList.get(i).get("qlid") != null ? gdFwList.get(i).get("qlid").toString() : "";
                        if (StringUtils.isNotBlank(qlid)) {
                            // mapTemp is reused across iterations, and only its "qlid" key is
                            // overwritten. Each lookup therefore sees just the current right's id.
                            mapTemp.put("qlid", qlid);
                            List<Map<String, Object>> GdDyList = getGdFwDyByQlid(mapTemp);
                            List<Map<String, Object>> GdCfList = getGdFWCfByQlid(mapTemp);
                            if (CollectionUtils.isNotEmpty(GdCfList)) {
                                bdcList.addAll(GdCfList);
                            }
                            if (CollectionUtils.isNotEmpty(GdDyList)) {
                                bdcList.addAll(GdDyList);
                            }
                            bdcList.add(gdFwList.get(i));
                        }
                    }
                }
                // The TDFW case returns here, so the TD block below never runs for it.
                return bdcList;
            }
            // For any bdclx other than TDFW or TD, only the current-registration rows from the
            // first query are returned.
            if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TD")) {
                gdTdSql.append(" select s.qlid" +
                        "  from bdc_bdcdy d" +
                        " inner join gd_dyh_rel r " +
                        "   on d.bdcdyh = r.bdcdyh" +
                        " inner join gd_bdc_ql_rel re " +
                        "   on r.gdid = re.bdcid" +
                        " inner join gd_tdsyq s " +
                        "   on re.qlid = s.qlid" +
                        " where d.bdcdyid = :bdcdyid");
                List<Map<String, Object>> gdTdsyqList = queryForList(gdTdSql.toString(), queryParam);
                gdTdSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                    qlid = gdTdsyqList.get(0).get("qlid") != null ? gdTdsyqList.get(0).get("qlid").toString() : "";
                    queryParam.put("qlid", qlid);
                }
                if (StringUtils.isNotBlank(qlid)) {
                    // These are land-use rows, tagged qllx '3' and ly '2'. Unlike the house query,
                    // lcmc is the raw djlx with no lookup table.
                    gdTdSql.append(" select '3'qllx,'2'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       s.djlx lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_tdsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_td_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.yqlid = prior b.qlid " +
                            "              order by level desc) b1 " +
                            "    on s.qlid = b1.qlid ");
                    gdTdList = queryForList(gdTdSql.toString(), queryParam);
                    gdTdSql.setLength(0);
                    gdTdSql.append(" select '3'qllx,'2'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       s.djlx lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_tdsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_td_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.qlid = prior b.yqlid " +
                            "              order by level asc) b1 " +
                            "    on s.qlid = b1.qlid ");
                    List<Map<String, Object>> gdTdTempList = queryForList(gdTdSql.toString(), queryParam);
                    gdTdSql.setLength(0);
                    if (CollectionUtils.isNotEmpty(gdTdTempList)) {
                        for (int i = 0; i < gdTdTempList.size(); i++) {
                            if (!gdTdList.contains(gdTdTempList.get(i))) {
                                gdTdList.add(gdTdTempList.get(i));
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdTdList)) {
                    for (int i = 0; i < gdTdList.size(); i++) {
                        qlid = gdTdList.get(i).get("qlid") != null ? gdTdList.get(i).get("qlid").toString() : "";
                        if (StringUtils.isNotBlank(qlid)) {
                            mapTemp.put("qlid", qlid);
                            List<Map<String, Object>> GdDyList = getGdTdDyByQlid(mapTemp);
                            List<Map<String, Object>> GdCfList = getGdTdCfByQlid(mapTemp);
                            if (CollectionUtils.isNotEmpty(GdCfList)) {
                                bdcList.addAll(GdCfList);
                            }
                            if (CollectionUtils.isNotEmpty(GdDyList)) {
                                bdcList.addAll(GdDyList);
                            }
                            bdcList.add(gdTdList.get(i));
                        }
                    }
                }
            }
            return bdcList;
        }
        // In this branch, :bdcdyid is matched against gd_bdc_ql_rel.bdcid. The caller therefore
        // passes a legacy record id under the key "bdcdyid", not a unit id.
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
            StringBuilder sql = new StringBuilder();
            sql.append(" select d.bdcdyid　from bdc_bdcdy d " +
                    " inner join gd_dyh_rel r " +
                    "  on d.bdcdyh = r.bdcdyh " +
                    " inner join gd_bdc_ql_rel re " +
                    "  on r.gdid = re.bdcid" +
                    "  where re.bdcid = :bdcdyid");
            List<Map<String, Object>> bdcdyList = queryForList(sql.toString(), queryParam);
            // The legacy id is mapped to the first linked unit, if any. That unit's id is stored
            // as "bdcdyidTemp" so the current-registration query can bind it.
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                bdcdyidTemp = bdcdyList.get(0).get("bdcdyid") != null ? bdcdyList.get(0).get("bdcdyid").toString() : "";
                queryParam.put("bdcdyidTemp",bdcdyidTemp);
            }
            // With no linked unit, the current-registration query is skipped. bdcList then stays
            // the empty list created at the top, and only legacy rows are added.
            if (StringUtils.isNotBlank(bdcdyidTemp)) {
                bdcSql.append(" select strcat(t.qllx) qllx," +
                        "       strcat(t.ly) ly," +
                        "       t.proid," +
                        "       strcat(t.slbh) slbh," +
                        "       strcat(t.qlid) qlid," +
                        "       strcat(t.lcmc) lcmc," +
                        "       strcat(t.qlr) qlr," +
                        "       strcat(t.ywr) ywr," +
                        "       strcat(t.xmzt) xmzt," +
                        "       strcat(t.sqsj) sqsj," +
                        "       strcat(t.bjsj) bjsj " +
                        " from (select t.qllx," +
                        "               '1' ly," +
                        "               t.proid," +
                        "               t.bh slbh," +
                        "               '' qlid," +
                        "               s.mc lcmc," +
                        "               qlr.qlrmc qlr," +
                        "               ywr.ywrmc ywr," +
                        "               case " +
                        "                 when t.xmzt = '1' then " +
                        "                  '办结'" +
                        "                 when t.xmzt = '0' then " +
                        "                  '未办结'" +
                        "                 when t.xmzt = '2' then " +
                        "                  '未办结'" +
                        "               end xmzt," +
                        "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj," +
                        "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj " +
                        "          from bdc_xm t " +
                        "          left join (select q.proid, strcat(q.qlrmc) qlrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'qlr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) qlr " +
                        "            on t.proid = qlr.proid " +
                        "          left join (select q.proid, strcat(q.qlrmc) ywrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'ywr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) ywr " +
                        "            on t.proid = ywr.proid " +
                        "          left join bdc_zd_sqlx s " +
                        "            on t.sqlx = s.dm" +
                        "         where t.bdcdyid = :bdcdyidTemp " +
                        "         order by t.cjsj desc) t group by proid order by sqsj desc");
                bdcList = queryForList(bdcSql.toString(), queryParam);
                bdcSql.setLength(0);
            }
            // The land right is found through gd_bdc_ql_rel directly by the legacy id, not through
            // the unit-number relation used when ly is "1".
            gdTdSql.append(" select s.qlid" +
                    "  from gd_tdsyq s" +
                    " inner join gd_bdc_ql_rel r " +
                    "    on s.qlid = r.qlid" +
                    " where r.bdcid = :bdcdyid");
            List<Map<String, Object>> gdTdsyqList = queryForList(gdTdSql.toString(), queryParam);
            gdTdSql.setLength(0);
            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                qlid = gdTdsyqList.get(0).get("qlid") != null ? gdTdsyqList.get(0).get("qlid").toString() : "";
                queryParam.put("qlid", qlid);
            }
            // Both walks run only when a start right is known. Otherwise gdTdList stays empty and
            // no legacy rows are added.
            if (StringUtils.isNotBlank(qlid)) {
                gdTdSql.append(" select '3'qllx,'2'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       s.djlx lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_tdsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_td_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.yqlid = prior b.qlid " +
                        "              order by level desc) b1 " +
                        "    on s.qlid = b1.qlid ");
                gdTdList = queryForList(gdTdSql.toString(), queryParam);
                gdTdSql.setLength(0);
                gdTdSql.append(" select '3'qllx,'2'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       s.djlx lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_tdsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_td_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.qlid = prior b.yqlid " +
                        "              order by level asc) b1 " +
                        "    on s.qlid = b1.qlid ");
                List<Map<String, Object>> gdTdTempList = queryForList(gdTdSql.toString(), queryParam);
                gdTdSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdTdTempList)) {
                    for (int i = 0; i < gdTdTempList.size(); i++) {
                        if (!gdTdList.contains(gdTdTempList.get(i))) {
                            gdTdList.add(gdTdTempList.get(i));
                        }
                    }
                }
            }
            // In this branch, each right's mortgage rows come before its seizure rows, and the
            // right itself comes last.
            if (CollectionUtils.isNotEmpty(gdTdList)) {
                for (int i = 0; i < gdTdList.size(); i++) {
                    qlid = gdTdList.get(i).get("qlid") != null ? gdTdList.get(i).get("qlid").toString() : "";
                    if (StringUtils.isNotBlank(qlid)) {
                        mapTemp.put("qlid", qlid);
                        List<Map<String, Object>> GdDyList = getGdTdDyByQlid(mapTemp);
                        List<Map<String, Object>> GdCfList = getGdTdCfByQlid(mapTemp);
                        if (CollectionUtils.isNotEmpty(GdDyList)) {
                            bdcList.addAll(GdDyList);
                        }
                        if (CollectionUtils.isNotEmpty(GdCfList)) {
                            bdcList.addAll(GdCfList);
                        }
                        bdcList.add(gdTdList.get(i));
                    }
                }
            }
            return bdcList;
        }
        // This branch mirrors the ly "2" branch but uses the house tables gd_fwsyq and
        // gd_ls_fw_ql_bh. Its rows are tagged qllx '4' and ly '3'.
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
            StringBuilder sql = new StringBuilder();
            sql.append(" select d.bdcdyid　from bdc_bdcdy d " +
                    " inner join gd_dyh_rel r " +
                    "  on d.bdcdyh = r.bdcdyh " +
                    " inner join gd_bdc_ql_rel re " +
                    "  on r.gdid = re.bdcid" +
                    "  where re.bdcid = :bdcdyid");
            List<Map<String, Object>> bdcdyList = queryForList(sql.toString(), queryParam);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                bdcdyidTemp = bdcdyList.get(0).get("bdcdyid") != null ? bdcdyList.get(0).get("bdcdyid").toString() : "";
                queryParam.put("bdcdyidTemp", bdcdyidTemp);
            }
            if (StringUtils.isNotBlank(bdcdyidTemp)) {
                bdcSql.append(" select strcat(t.qllx) qllx," +
                        "       strcat(t.ly) ly," +
                        "       t.proid," +
                        "       strcat(t.slbh) slbh," +
                        "       strcat(t.qlid) qlid," +
                        "       strcat(t.lcmc) lcmc," +
                        "       strcat(t.qlr) qlr," +
                        "       strcat(t.ywr) ywr," +
                        "       strcat(t.xmzt) xmzt," +
                        "       strcat(t.sqsj) sqsj," +
                        "       strcat(t.bjsj) bjsj " +
                        " from (select t.qllx," +
                        "               '1' ly," +
                        "               t.proid," +
                        "               t.bh slbh," +
                        "               '' qlid," +
                        "               s.mc lcmc," +
                        "               qlr.qlrmc qlr," +
                        "               ywr.ywrmc ywr," +
                        "               case " +
                        "                 when t.xmzt = '1' then " +
                        "                  '办结'" +
                        "                 when t.xmzt = '0' then " +
                        "                  '未办结'" +
                        "                 when t.xmzt = '2' then " +
                        "                  '未办结'" +
                        "               end xmzt," +
                        "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj," +
                        "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj " +
                        "          from bdc_xm t " +
                        "          left join (select q.proid, strcat(q.qlrmc) qlrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'qlr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) qlr " +
                        "            on t.proid = qlr.proid " +
                        "          left join (select q.proid, strcat(q.qlrmc) ywrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'ywr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) ywr " +
                        "            on t.proid = ywr.proid " +
                        "          left join bdc_zd_sqlx s " +
                        "            on t.sqlx = s.dm" +
                        "         where t.bdcdyid = :bdcdyidTemp " +
                        "         order by t.cjsj desc) t group by proid order by sqsj desc");
                bdcList = queryForList(bdcSql.toString(), queryParam);
                bdcSql.setLength(0);
            }
            // The house right is looked up directly by the legacy id through gd_bdc_ql_rel.
            gdFwSql.append(" select s.qlid" +
                    "  from gd_fwsyq s" +
                    " inner join gd_bdc_ql_rel r " +
                    "    on s.qlid = r.qlid" +
                    " where r.bdcid = :bdcdyid");
            List<Map<String, Object>> gdFwsyqList = queryForList(gdFwSql.toString(), queryParam);
            gdFwSql.setLength(0);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                qlid = gdFwsyqList.get(0).get("qlid") != null ? gdFwsyqList.get(0).get("qlid").toString() : "";
                queryParam.put("qlid", qlid);
            }
            if (StringUtils.isNotBlank(qlid)) {
                // This is the forward walk of the house history chain from :qlid. lcmc falls back
                // to the raw djlx when GD_ZD_FCXT_DJLX has no matching code.
                gdFwSql.append(" select '4'qllx,'3'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       nvl(d.mc,s.djlx) lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_fwsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_fw_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.yqlid = prior b.qlid " +
                        "              order by level desc) b1 " +
                        "    on s.qlid = b1.qlid " +
                        "  left join GD_ZD_FCXT_DJLX d " +
                        "    on s.djlx = d.dm");
                gdFwList = queryForList(gdFwSql.toString(), queryParam);
                gdFwSql.setLength(0);
                // This is the backward walk of the same chain. Rows already present from the
                // forward walk are dropped below.
                gdFwSql.append(" select '4'qllx,'3'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       nvl(d.mc,s.djlx) lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_fwsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_fw_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.qlid = prior b.yqlid " +
                        "              order by level asc) b1 " +
                        "    on s.qlid = b1.qlid " +
                        "  left join GD_ZD_FCXT_DJLX d " +
                        "    on s.djlx = d.dm");
                List<Map<String, Object>> gdFwTempList = queryForList(gdFwSql.toString(), queryParam);
                gdFwSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdFwTempList)) {
                    for (int i = 0; i < gdFwTempList.size(); i++) {
                        if (!gdFwList.contains(gdFwTempList.get(i))) {
                            gdFwList.add(gdFwTempList.get(i));
                        }
                    }
                }
            }
            // Each house right contributes its mortgage rows, then its seizure rows, then the
            // right itself.
            if (CollectionUtils.isNotEmpty(gdFwList)) {
                for (int i = 0; i < gdFwList.size(); i++) {
                    qlid = gdFwList.get(i).get("qlid") != null ? gdFwList.get(i).get("qlid").toString() : "";
                    if (StringUtils.isNotBlank(qlid)) {
                        mapTemp.put("qlid", qlid);
                        List<Map<String, Object>> GdDyList = getGdFwDyByQlid(mapTemp);
                        List<Map<String, Object>> GdCfList = getGdFWCfByQlid(mapTemp);
                        if (CollectionUtils.isNotEmpty(GdDyList)) {
                            bdcList.addAll(GdDyList);
                        }
                        if (CollectionUtils.isNotEmpty(GdCfList)) {
                            bdcList.addAll(GdCfList);
                        }
                        bdcList.add(gdFwList.get(i));
                    }
                }
            }
            return bdcList;
        }
        // This return is reached only when ly is not "1", "2" or "3".
        return null;
    }

}
