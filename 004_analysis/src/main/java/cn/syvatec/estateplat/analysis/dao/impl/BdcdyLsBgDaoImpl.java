/*
 * Looks up the change history of a real-estate unit in two sets of tables. The bdc_* registration
 * tables chain unit numbers through DJSJ_S_SJ_HSBGJLB rows (bdcdyh and its predecessor ybdcdyh),
 * and the gd_* tables chain land and house ids through gd_ls_td_bh and gd_ls_fw_bh.
 * getBdclxByBdcdyid reports which kinds of record an id belongs to, including the literals 'TD'
 * and 'TDFW' that getLsbdcdyBgRel compares its bdclx parameter against. getLsbdcdyBgRel resolves
 * the id to a unit number and a linked gdid, picks a branch, runs several Oracle hierarchical
 * queries and merges their rows into one list. All SQL goes through BaseDao.queryForList with the
 * caller's parameter map, and getLsbdcdyBgRel writes extra keys into that map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcdyLsBgDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 不动产单元历史变更等相关查询操作
 */
@Repository
public class BdcdyLsBgDaoImpl extends BaseDao implements BdcdyLsBgDao {
    /**
     * Returns the distinct bdclx values an id carries in any of three sources. These are the bdclx
     * of bdc_xm rows joined to bdc_bdcdy by bdcdyid, the constant 'TD' for gd_td rows reached from
     * gd_tdsyq through gd_bdc_ql_rel, and the constant 'TDFW' for gd_fw rows reached from gd_fwsyq
     * the same way. One id can yield several rows, for example a bdc_xm type and 'TD' when the
     * same text is both a bdcdyid and a tdid.
     */
    @Override
    public List<Map<String, Object>> getBdclxByBdcdyid(Map<String, Object> ps) {
        // A missing key becomes an empty string and any other value is used through its toString,
        // so the blank check that follows treats an absent id and a whitespace-only id the same
        // way.
        String bdcdyid = ps.get("bdcdyid") != null ? ps.get("bdcdyid").toString() : "";
        StringBuilder sql = new StringBuilder();
        // The SQL text is only built for a non-blank id; for a blank one the empty builder is
        // still handed to queryForList at the end of the method.
        if (StringUtils.isNotBlank(bdcdyid)) {
            // Each arm of the union all renames its id column to bdcdyid, so the single outer
            // filter on :bdcdyid applies to bdc unit ids, gd land ids and gd house ids alike.
            // Distinct then collapses the repeats that arise when several bdc_xm rows or several
            // rights point at the same unit.
            sql.append(" select distinct t.bdclx ")
                    .append(" from (select x.bdclx, d.bdcdyid ")
                    .append(" from bdc_bdcdy d inner join bdc_xm x on d.bdcdyid = x.bdcdyid union all select 'TD' bdclx, t.tdid bdcdyid ")
                    .append(" from gd_tdsyq s inner join gd_bdc_ql_rel r on s.qlid = r.qlid inner join gd_td t on r.bdcid = t.tdid")
                    .append(" union all select 'TDFW' bdclx, f.fwid bdcdyid")
                    .append(" from gd_fwsyq s1 inner join gd_bdc_ql_rel r1 on s1.qlid = r1.qlid inner join gd_fw f on r1.bdcid = f.fwid) t")
                    .append(" where t.bdcdyid = :bdcdyid ");
        }
        // The same ps map that the caller passed supplies the :bdcdyid placeholder, and each
        // returned row carries one bdclx value.
        return super.queryForList(sql.toString(), ps);
    }

    /**
     * Builds a combined change history for the unit named by ps's bdcdyid. The id is first
     * resolved through bdc_bdcdy to a unit number, whose 20th character selects the 'F' or 'W'
     * branch, and through gd_dyh_rel to a gdid. If bdc_bdcdy has no number for it, the id is
     * instead treated as a gdid and mapped back to a unit number, and the caller's bdclx chooses
     * the 'TD' or 'TDFW' branch. Each branch returns merged rows with bdcdyid, bdcdyh, qlrmc, zl,
     * cqzh, bgrq and qszt, plus djh for land. A blank id or an unmatched case returns null.
     */
    @Override
    public List<Map<String, Object>> getLsbdcdyBgRel(final Map<String, Object> ps) {
        // One builder is reused for every query in a branch and is cleared with setLength(0) after
        // each run.
        StringBuilder sql = new StringBuilder();
        // Both inputs default to an empty string when absent. bdclx is only consulted in the 'TD'
        // and 'TDFW' branches, after the unit-number type has failed to select 'F' or 'W'.
        String bdcdyid = ps.get("bdcdyid") != null ? ps.get("bdcdyid").toString() : "";
        String bdclx = ps.get("bdclx") != null ? ps.get("bdclx").toString() : "";
        // Everything below depends on a non-blank id; a blank one skips straight to the final
        // return of null.
        if (StringUtils.isNotBlank(bdcdyid)) {
            // bdclxTemp, minBdcdyh, gdid and bdcdyh all start empty and are filled in only as
            // lookups succeed. Each later isNotBlank test therefore also checks whether the
            // matching lookup found something.
            String bdclxTemp = "";
            String minBdcdyh = "";
            String gdid = "";
            String bdcdyh="";
            StringBuilder sqlTemp = new StringBuilder();
            // Only bdc_bdcdy is queried here, with ps supplying :bdcdyid. A raw List is enough
            // because only the first row's bdcdyh is read.
            sqlTemp.append("select t.bdcdyh from bdc_bdcdy t where t.bdcdyid=:bdcdyid");
            List bdcdyhList = super.queryForList(sqlTemp.toString(), ps);
            if (CollectionUtils.isNotEmpty(bdcdyhList)) {
                // If bdc_bdcdy holds several rows for the id, only the first row is used. A null
                // bdcdyh column also leaves bdcdyh empty, which sends control to the gd-side path.
                Map bdcdyhMap = (Map) bdcdyhList.get(0);
                bdcdyh = bdcdyhMap.get("bdcdyh") != null ? bdcdyhMap.get("bdcdyh").toString() : "";
            }
            // A non-blank bdcdyh means the id is a bdc unit. The else branch further down covers
            // ids that exist only on the gd side.
            if (StringUtils.isNotBlank(bdcdyh)) {
                // The number is written into the caller's own ps map because the following queries
                // bind :bdcdyh from it, so callers see this extra key after the call. The next
                // step takes the characters from index 19 up to 20, the single 20th character, as
                // bdclxTemp. A number shorter than 20 characters makes String.substring throw
                // StringIndexOutOfBoundsException. The character is later compared
                // case-sensitively against 'F' and 'W'.
                ps.put("bdcdyh",bdcdyh);
                //根据不动产单元号截取不动产类型
                bdclxTemp = bdcdyh.substring(19, 20);
                //根据不动产单元号获取最老单元号

                StringBuilder bdcdyhsql = new StringBuilder();
                // Oracle's start with / connect by walks the change records in both directions
                // from the current number. The first arm follows prior ybdcdyh back to the records
                // that produced it, and the second follows records whose ybdcdyh is the current
                // number. For rows (bdcdyh B, ybdcdyh A) and (bdcdyh C, ybdcdyh B) started from C,
                // the first arm yields C then B and the second yields C, and distinct keeps B and
                // C. A cycle in these links makes Oracle reject the query because nocycle is not
                // used.
                bdcdyhsql.append(" select distinct t.bdcdyh ")
                        .append(" ,t.bgrq ")
                        .append("  from (select t.bdcdyh, to_char(t.bgrq, 'yyyy-mm-dd') bgrq ")
                        .append("          from DJSJ_S_SJ_HSBGJLB t ")
                        .append("         start with t.bdcdyh = :bdcdyh")
                        .append("        connect by t.bdcdyh = prior t.ybdcdyh ")
                        .append("        union all ")
                        .append("        select t.bdcdyh, to_char(t.bgrq, 'yyyy-mm-dd') bgrq ")
                        .append("          from DJSJ_S_SJ_HSBGJLB t ")
                        .append("         start with t.bdcdyh =:bdcdyh")
                        .append("        connect by t.ybdcdyh = prior t.bdcdyh) t ")
                        .append(" order by t.BGRQ asc ");
                // bgrq is formatted as yyyy-mm-dd text before sorting. That fixed-width layout
                // sorts in the same order as the dates, so ascending order puts the earliest
                // change first. In ascending order Oracle places null bgrq values last.
                List<Map<String, Object>> bdcdyhTempList = super.queryForList(bdcdyhsql.toString(), ps);

                //添加时间排序后，找到最老单元号
                if (CollectionUtils.isNotEmpty(bdcdyhTempList)) {
                    //第一个数据就是最老单元号
                    Map bdcdyhTempMap = bdcdyhTempList.get(0);
                    // In the B/C example, B is taken when its change record is older than C's.
                    // Only bdcdyh is selected, so A, which appears only as a ybdcdyh, can never be
                    // the result. The value is the number on the earliest change record.
                    minBdcdyh = bdcdyhTempMap.get("bdcdyh") != null ? bdcdyhTempMap.get("bdcdyh").toString() : "";

                    // gdid stays empty when the earliest number has no gd_dyh_rel row. In that
                    // case none of the optional gd arms below are appended and :gdid is never put
                    // into ps.
                    if (StringUtils.isNotBlank(minBdcdyh)) {
                        StringBuilder dyhSql  =new StringBuilder();
                        // A separate parameter map carries minBdcdyh, so this lookup does not add
                        // a key to the caller's ps. If the number maps to several gd_dyh_rel rows,
                        // only the first row's gdid is kept.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("minBdcdyh", minBdcdyh);
                        dyhSql.append("select gdid from gd_dyh_rel where bdcdyh=:minBdcdyh ");
                        List<Map<String, Object>> gdidList = super.queryForList(dyhSql.toString(), map);
                        if (CollectionUtils.isNotEmpty(gdidList)) {
                            Map<String, Object> gdidMap = gdidList.get(0);
                            gdid = gdidMap.get("gdid")!=null?gdidMap.get("gdid").toString():"";
                        }
                    }
                }else if(CollectionUtils.isEmpty(bdcdyhTempList)) {
                    // With no change records at all, the unit's own number is used to look up
                    // gdid. A unit that never changed can still be linked to gd land or house rows
                    // this way.
                    StringBuilder dyhSql  =new StringBuilder();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("bdcdyh", bdcdyh);
                    dyhSql.append("select gdid from gd_dyh_rel where bdcdyh=:bdcdyh ");
                    List<Map<String, Object>> gdidList = super.queryForList(dyhSql.toString(), map);
                    if (CollectionUtils.isNotEmpty(gdidList)) {
                        Map<String, Object> gdidMap = gdidList.get(0);
                        gdid = gdidMap.get("gdid")!=null?gdidMap.get("gdid").toString():"";
                    }
                }
            }else if(StringUtils.isBlank(bdcdyh)){
                // When bdc_bdcdy has no number for the id, the id is treated as a gdid and its
                // unit number is taken from gd_dyh_rel. bdclxTemp stays empty on this path, so
                // neither the 'F' nor the 'W' branch can run. gdid also stays empty, because the
                // 'TD' and 'TDFW' queries use the id itself as the gd id.
                StringBuilder dyhSql  =new StringBuilder();
                dyhSql.append("select t.bdcdyh from gd_dyh_rel t where t.gdid=:bdcdyid ");
                List<Map<String, Object>> dyhList = super.queryForList(dyhSql.toString(), ps);
                if (CollectionUtils.isNotEmpty(dyhList)) {
                    Map map = dyhList.get(0);
                    // Only the first gd_dyh_rel row is read. This number is not yet in ps; the
                    // 'TD' and 'TDFW' branches put it there just before appending the arm that
                    // binds :bdcdyh.
                    bdcdyh = map.get("bdcdyh")!=null?map.get("bdcdyh").toString():"";
                }
            }

            //房屋
            if (StringUtils.isNotBlank(bdclxTemp) && StringUtils.equals(bdclxTemp, "F")) {
                // The 'F' branch runs four queries over the same two sources and merges them. Each
                // query unions a bdc arm with an optional gd arm for gdid. The bdc arm is driven
                // by the change chain of :bdcdyh and joined through bdc_bdcdy, bdc_xm,
                // BDC_QLXXLIST, bdc_xmzs_rel, bdc_zs, bdc_spxx and bdc_zd_qszt. The variants
                // differ in where the chain starts (bdcdyh or ybdcdyh equal to the number) and in
                // which chain column is reported and joined. This first query starts at the number
                // itself and reports each chain row's own number.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt  from (");
                //bdcdyh
                sql.append(" select d.bdcdyid,\n"
                        + "               to_char(t1.bdcdyh)bdcdyh ,\n"
                        + "               z.czr     qlrmc,\n"
                        + "               s.zl,\n"
                        + "               z.bdcqzh  cqzh,\n"
                        + "               t1.bgrq,\n"
                        + "               c.mc qszt\n"
                        + "          from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq\n"
                        + "                  from (select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.bdcdyh = :bdcdyh"
                        + "                        connect by t.bdcdyh = prior t.ybdcdyh\n"
                        + "                        union all\n"
                        + "                        select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.bdcdyh = :bdcdyh"
                        + "                        connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "                 order by t.BGRQ desc) t1\n"
                        + "          left join bdc_bdcdy d\n"
                        + "            on d.bdcdyh = t1.bdcdyh\n"
                        + "          left join bdc_xm x\n"
                        + "            on d.bdcdyid = x.bdcdyid\n"
                        + "          left join BDC_QLXXLIST x1\n"
                        + "            on x.bdcdyid = x1.bdcdyid\n"
                        + "          left join bdc_xmzs_rel r\n"
                        + "            on x.proid = r.proid\n"
                        + "          left join bdc_zs z\n"
                        + "            on r.zsid = z.zsid\n"
                        + "          left join bdc_spxx s\n"
                        + "            on x.proid = s.proid\n"
                        + "          left join bdc_zd_qszt c\n"
                        + "            on x1.qszt = c.dm\n"
                        + "         where 1 = 1");
                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    // gdid is put into ps only when it was found, and the arm that binds :gdid is
                    // appended only in the same case, so no query references a placeholder missing
                    // from ps. The later queries put the same value again, which leaves the map
                    // unchanged.
                    ps.put("gdid", gdid);
                    // This gd arm walks gd_ls_fw_bh in both directions from gdid through fwid and
                    // yfwid, like the unit chain, and keeps houses reached through gd_bdc_ql_rel
                    // and gd_fwsyq. Holders come from gd_qlr rows with qlrlx 'qlr' and are
                    // combined by strcat within each group. qszt is '现势' when nvl(iszx,0) is '0',
                    // '历史' when it is '1', and null otherwise. Both arms produce the same seven
                    // columns in the same order, as union all requires.
                    sql.append(" union all select distinct f.fwid bdcdyid,\n"
                            + "         re.bdcdyh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.fwzl zl,\n"
                            + "         s.fczh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_fw f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.fwid = r.bdcid\n"
                            + "   inner join gd_fwsyq s\n"
                            + "      on r.qlid = s.qlid\n"
                            + "   inner join (select distinct t.fwid, t.bgsj\n"
                            + "                 from (select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid"
                            + "                       connect by t.fwid = prior t.yfwid\n"
                            + "                       union all\n"
                            + "                       select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid"
                            + "                       connect by t.yfwid = prior t.fwid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.fwid = t1.fwid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   where 1 = 1\n"
                            + "   group by f.fwid, re.bdcdyh, f.fwzl, s.fczh ,t1.bgsj,s.iszx ");

                }
                // The closing parenthesis matches the ' from (' opened at the start, so it has to
                // come after any optional arm. Both arms carry bgrq as yyyy-mm-dd text, so the
                // descending sort lists the most recent change first. Oracle places null bgrq
                // values before all others in descending order.
                sql.append(" )t order by t.bgrq desc");
                // This list is the base of the result; the other three lists are merged into it at
                // the end of the branch.
                List<Map<String, Object>> tdfwList = super.queryForList(sql.toString(), ps);
                // Clearing the builder lets the next query reuse it. Without this, the new text
                // would be appended to the statement that was just run.
                sql.setLength(0);

                // The second query follows the same chain from the number but reports t1.ybdcdyh,
                // the predecessor on each chain row. It joins bdc_bdcdy on that predecessor with
                // an inner join, so chain rows whose predecessor is not a bdc_bdcdy unit,
                // including rows with a null ybdcdyh, drop out of the bdc arm.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt  from (");
                sql.append(" select d.bdcdyid,\n"
                        + "               to_char(t1.ybdcdyh) bdcdyh,\n"
                        + "               z.czr     qlrmc,\n"
                        + "               s.zl,\n"
                        + "               z.bdcqzh  cqzh,\n"
                        + "               t1.bgrq,\n"
                        + "               c.mc qszt\n"
                        + "          from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq\n"
                        + "                  from (select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.bdcdyh = :bdcdyh"
                        + "                        connect by t.bdcdyh = prior t.ybdcdyh\n"
                        + "                        union all\n"
                        + "                        select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.bdcdyh = :bdcdyh"
                        + "                        connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "                 order by t.BGRQ desc) t1\n"
                        + "          inner join bdc_bdcdy d\n"
                        + "            on d.bdcdyh = t1.ybdcdyh\n"
                        + "          left join bdc_xm x\n"
                        + "            on d.bdcdyid = x.bdcdyid\n"
                        + "          left join BDC_QLXXLIST x1\n"
                        + "            on x.bdcdyid = x1.bdcdyid\n"
                        + "          left join bdc_xmzs_rel r\n"
                        + "            on x.proid = r.proid\n"
                        + "          left join bdc_zs z\n"
                        + "            on r.zsid = z.zsid\n"
                        + "          left join bdc_spxx s\n"
                        + "            on x.proid = s.proid\n"
                        + "          left join bdc_zd_qszt c\n"
                        + "            on x1.qszt = c.dm\n"
                        + "         where 1 = 1");

                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    // The gd arm is appended under the same gdid condition. Its inner joins to
                    // gd_bdc_ql_rel, gd_fwsyq and the house chain mean only houses on the gdid
                    // chain that have a house right are returned.
                    ps.put("gdid", gdid);
                    sql.append(" union all select distinct f.fwid bdcdyid,\n"
                            + "         re.bdcdyh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.fwzl zl,\n"
                            + "         s.fczh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_fw f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.fwid = r.bdcid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid\n"
                            + "   inner join gd_fwsyq s\n"
                            + "      on r.qlid = s.qlid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   inner join (select distinct t.fwid, t.bgsj\n"
                            + "                 from (select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid\n"
                            + "                       connect by t.fwid = prior t.yfwid\n"
                            + "                       union all\n"
                            + "                       select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid\n"
                            + "                       connect by t.yfwid = prior t.fwid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.fwid = t1.fwid\n"
                            + "      left join bdc_zd_qszt c\n"
                            + "    on nvl(s.iszx,0)+1 = c.dm\n"
                            + " where 1 = 1\n"
                            + "   group by f.fwid, re.bdcdyh, f.fwzl, s.fczh ,t1.bgsj,s.iszx  ");
                }


                sql.append(" )t order by t.bgrq desc");
                // Rows of this list reach tdfwList only when their bdcdyid text already occurs
                // there, in the merge further down.
                List<Map<String, Object>> tdfwTempList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // The third query starts the chain at records whose ybdcdyh equals the number, the
                // records that replaced it, and walks both directions from there, reporting each
                // row's own bdcdyh. In the earlier example, started from B it begins at row C
                // (ybdcdyh B). The backward walk then reaches B's own record, and the forward walk
                // continues past C.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt  from (");
                sql.append(" select d.bdcdyid,\n"
                        + "               to_char(t1.bdcdyh)bdcdyh ,\n"
                        + "               z.czr     qlrmc,\n"
                        + "               s.zl,\n"
                        + "               z.bdcqzh  cqzh,\n"
                        + "               t1.bgrq,\n"
                        + "               c.mc qszt\n"
                        + "          from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq\n"
                        + "                  from (select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.ybdcdyh = :bdcdyh"
                        + "                        connect by t.bdcdyh = prior t.ybdcdyh\n"
                        + "                        union all\n"
                        + "                        select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.ybdcdyh = :bdcdyh"
                        + "                        connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "                 order by t.BGRQ desc) t1\n"
                        + "          left join bdc_bdcdy d\n"
                        + "            on d.bdcdyh = t1.bdcdyh\n"
                        + "          left join bdc_xm x\n"
                        + "            on d.bdcdyid = x.bdcdyid\n"
                        + "          left join BDC_QLXXLIST x1\n"
                        + "            on x.bdcdyid = x1.bdcdyid\n"
                        + "          left join bdc_xmzs_rel r\n"
                        + "            on x.proid = r.proid\n"
                        + "          left join bdc_zs z\n"
                        + "            on r.zsid = z.zsid\n"
                        + "          left join bdc_spxx s\n"
                        + "            on x.proid = s.proid\n"
                        + "          left join bdc_zd_qszt c\n"
                        + "            on x1.qszt = c.dm\n"
                        + "         where 1 = 1");

                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    // As in the first query, :gdid enters ps only together with the arm that binds
                    // it.
                    ps.put("gdid", gdid);
                    sql.append(" union all select distinct f.fwid bdcdyid,\n"
                            + "         re.bdcdyh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.fwzl zl,\n"
                            + "         s.fczh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_fw f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.fwid = r.bdcid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid\n"
                            + "   inner join gd_fwsyq s\n"
                            + "      on r.qlid = s.qlid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   inner join (select distinct t.fwid, t.bgsj\n"
                            + "                 from (select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid"
                            + "                       connect by t.fwid = prior t.yfwid\n"
                            + "                       union all\n"
                            + "                       select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid"
                            + "                       connect by t.yfwid = prior t.fwid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.fwid = t1.fwid\n"
                            + "      left join bdc_zd_qszt c\n"
                            + "    on nvl(s.iszx,0)+1 = c.dm\n"
                            + " where 1 = 1\n"
                            + "   group by f.fwid, re.bdcdyh, f.fwzl, s.fczh ,t1.bgsj,s.iszx  ");
                }

                sql.append(" )t order by t.bgrq desc");
                // This list first absorbs matching rows of the fourth list. Its rows are then
                // added to the result only when no equal row is already there.
                List<Map<String, Object>> tdfwTempOneList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // The fourth query starts from the same records as the third but reports and joins
                // on t1.ybdcdyh. Because the join is a left join, chain rows whose predecessor has
                // no bdc_bdcdy unit still appear, with null unit columns.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt  from (");
                //ybdcdyh
                sql.append(" select d.bdcdyid,\n"
                        + "               to_char(t1.ybdcdyh) bdcdyh,\n"
                        + "               z.czr     qlrmc,\n"
                        + "               s.zl,\n"
                        + "               z.bdcqzh  cqzh,\n"
                        + "               t1.bgrq,\n"
                        + "               c.mc qszt\n"
                        + "          from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq\n"
                        + "                  from (select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.ybdcdyh = :bdcdyh"
                        + "                        connect by t.bdcdyh = prior t.ybdcdyh\n"
                        + "                        union all\n"
                        + "                        select t.bdcdyh,\n"
                        + "                               t.YBDCDYH,\n"
                        + "                               to_char(t.bgrq,  'yyyy-mm-dd') bgrq\n"
                        + "                          from DJSJ_S_SJ_HSBGJLB t\n"
                        + "                         start with t.ybdcdyh = :bdcdyh"
                        + "                        connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "                 order by t.BGRQ desc) t1\n"
                        + "          left join bdc_bdcdy d\n"
                        + "            on d.bdcdyh = t1.ybdcdyh\n"
                        + "          left join bdc_xm x\n"
                        + "            on d.bdcdyid = x.bdcdyid\n"
                        + "          left join BDC_QLXXLIST x1\n"
                        + "            on x.bdcdyid = x1.bdcdyid\n"
                        + "          left join bdc_xmzs_rel r\n"
                        + "            on x.proid = r.proid\n"
                        + "          left join bdc_zs z\n"
                        + "            on r.zsid = z.zsid\n"
                        + "          left join bdc_spxx s\n"
                        + "            on x.proid = s.proid\n"
                        + "          left join bdc_zd_qszt c\n"
                        + "            on x1.qszt = c.dm\n"
                        + "         where 1 = 1");

                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    // The same gd arm is appended here so that the fourth list can also carry gd
                    // house rows.
                    ps.put("gdid", gdid);
                    sql.append(" union all select distinct f.fwid bdcdyid,\n"
                            + "         re.bdcdyh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.fwzl zl,\n"
                            + "         s.fczh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_fw f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.fwid = r.bdcid\n"
                            + "   inner join gd_fwsyq s\n"
                            + "      on r.qlid = s.qlid\n"
                            + "   inner join (select distinct t.fwid, t.bgsj\n"
                            + "                 from (select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid"
                            + "                       connect by t.fwid = prior t.yfwid\n"
                            + "                       union all\n"
                            + "                       select t.fwid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_fw_bh t\n"
                            + "                        start with t.fwid = :gdid"
                            + "                       connect by t.yfwid = prior t.fwid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.fwid = t1.fwid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   where 1 = 1\n"
                            + "   group by f.fwid, re.bdcdyh, f.fwzl, s.fczh ,t1.bgsj,s.iszx ");
                }

                sql.append(" )t order by t.bgrq desc");
                // This is the last of the four lists; it contributes only through the third list
                // in the merge that follows.
                List<Map<String, Object>> tdfwTempTwoList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // Rows are matched by searching for the bdcdyid text inside the whole printed
                // list, not by comparing keys. A row is appended when its id appears anywhere in
                // the other list's toString output, including as part of a longer value. Rows with
                // a null bdcdyid are skipped in the first loop below.
                if (CollectionUtils.isNotEmpty(tdfwTempTwoList)) {
                    // tdfwTempOneList grows inside this loop and its toString is recomputed on
                    // every pass, so a row added earlier widens the text searched for later rows.
                    for (int i = 0; i < tdfwTempTwoList.size(); i++) {
                        if (tdfwTempTwoList.get(i).get("bdcdyid") != null
                                && tdfwTempOneList.toString().contains(tdfwTempTwoList.get(i).get("bdcdyid").toString())) {
                            tdfwTempOneList.add(tdfwTempTwoList.get(i));
                        }
                    }
                }

                // tdfwList is searched by text in the same way and also grows as rows are added.
                // Rows of the second list are kept only when their bdcdyid text already occurs
                // somewhere in tdfwList; all others are discarded.
                if (CollectionUtils.isNotEmpty(tdfwTempList)) {
                    for (int i = 0; i < tdfwTempList.size(); i++) {
                        if (tdfwList.toString().contains(tdfwTempList.get(i).get("bdcdyid").toString())) {
                            tdfwList.add(tdfwTempList.get(i));
                        }
                    }
                }
                // Unlike the two loops above, this loop compares whole rows. List.contains uses
                // Map.equals, so a row is skipped only when a row with the same keys and equal
                // values is already present. Two rows for the same unit that differ only in bgrq
                // or qszt are both kept.
                if (CollectionUtils.isNotEmpty(tdfwTempOneList)) {
                    for (int i = 0; i < tdfwTempOneList.size(); i++) {
                        if (!tdfwList.contains(tdfwTempOneList.get(i))) {
                            tdfwList.add(tdfwTempOneList.get(i));
                        }
                    }
                }

                // The returned list is the first query's rows in descending bgrq order, followed
                // by the appended rows in merge order; nothing re-sorts it.
                return tdfwList;

            } else if (StringUtils.isNotBlank(bdclxTemp) && StringUtils.equals(bdclxTemp, "W")) {
                List<Map<String, Object>> tdTempTwoList = new ArrayList<Map<String, Object>>();
                // The 'W' branch mirrors the 'F' branch for land. Its bdc arms add djh, the first
                // 19 characters of the unit number (Oracle substr treats a start of 0 as 1), which
                // is the prefix just before the character read at index 19 in Java. Its gd arms
                // read gd_td, gd_tdsyq and the gd_ls_td_bh chain of tdid and ytdid, with tdzh as
                // cqzh. This first query starts at the number and reports each chain row's own
                // number.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //bdcdyh
                sql.append(" select distinct d.bdcdyid, \n"
                        + "                to_char(t1.bdcdyh)bdcdyh, \n"
                        + "                to_char(substr(d.bdcdyh, 0, 19)) djh, \n"
                        + "                z.czr qlrmc, \n"
                        + "                s.zl, \n"
                        + "                z.bdcqzh cqzh, \n"
                        + "                t1.bgrq, \n"
                        + "                c.mc qszt \n"
                        + "  from (select distinct t.BDCDYH, t.bgrq \n"
                        + "          from (select t.bdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.bdcdyh = :bdcdyh\n"
                        + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                        + "                union all \n"
                        + "                select t.bdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.bdcdyh = :bdcdyh\n"
                        + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "         order by t.BGRQ desc) t1 \n"
                        + " left join bdc_bdcdy d \n"
                        + "    on d.bdcdyh = t1.bdcdyh \n"
                        + " left join bdc_xm x \n"
                        + "    on d.bdcdyid = x.bdcdyid \n"
                        + " left join BDC_QLXXLIST x1 \n"
                        + "    on x.bdcdyid = x1.bdcdyid \n"
                        + " left join bdc_xmzs_rel r \n"
                        + "    on x.proid = r.proid \n"
                        + " left join bdc_zs z \n"
                        + "    on r.zsid = z.zsid \n"
                        + " left join bdc_spxx s \n"
                        + "    on x.proid = s.proid  \n"
                        + " left join bdc_zd_qszt c \n"
                        + "    on x1.qszt = c.dm \n"
                        + " where 1 = 1  ");
                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    ps.put("gdid", gdid);
                    // The land arm also groups by f.djh because djh is selected without
                    // aggregation. As in the house branch, the arm is appended and :gdid put into
                    // ps only when a gdid was found.
                    sql.append(" union all select distinct f.tdid bdcdyid,\n"
                            + "         re.bdcdyh,f.djh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.zl zl,\n"
                            + "         s.tdzh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_td f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.tdid = r.bdcid\n"
                            + "   inner join gd_tdsyq s\n"
                            + "      on r.qlid = s.qlid\n"
                            + "   inner join (select distinct t.tdid, t.bgsj\n"
                            + "                 from (select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.tdid = prior t.ytdid\n"
                            + "                       union all\n"
                            + "                       select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.ytdid = prior t.tdid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.tdid = t1.tdid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   where 1 = 1\n"
                            + "   group by f.tdid, re.bdcdyh, f.zl, s.tdzh ,t1.bgsj,f.djh,s.iszx ");

                }
                sql.append(" )t order by t.bgrq desc");
                // tdList is the base of the list this branch returns.
                List<Map<String, Object>> tdList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                // The second land query follows the same chain from the number, reporting and
                // left-joining t1.ybdcdyh, the predecessor on each chain row. djh still comes from
                // the joined unit, so it is null when the predecessor has no bdc_bdcdy row.
                sql.append(" select distinct d.bdcdyid, \n"
                        + "                to_char(t1.ybdcdyh) bdcdyh, \n"
                        + "                to_char(substr(d.bdcdyh, 0, 19)) djh, \n"
                        + "                z.czr qlrmc, \n"
                        + "                s.zl, \n"
                        + "                z.bdcqzh cqzh, \n"
                        + "                t1.bgrq, \n"
                        + "                c.mc qszt \n"
                        + "  from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq \n"
                        + "          from (select t.bdcdyh, t.ybdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.bdcdyh = :bdcdyh\n"
                        + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                        + "                union all \n"
                        + "                select t.bdcdyh, t.ybdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.bdcdyh = :bdcdyh\n"
                        + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "         order by t.BGRQ desc) t1 \n"
                        + " left join bdc_bdcdy d \n"
                        + "    on d.bdcdyh = t1.ybdcdyh \n"
                        + " left join bdc_xm x \n"
                        + "    on d.bdcdyid = x.bdcdyid \n"
                        + " left join BDC_QLXXLIST x1 \n"
                        + "    on x.bdcdyid = x1.bdcdyid \n"
                        + " left join bdc_xmzs_rel r \n"
                        + "    on x.proid = r.proid \n"
                        + " left join bdc_zs z \n"
                        + "    on r.zsid = z.zsid \n"
                        + " left join bdc_spxx s \n"
                        + "    on x.proid = s.proid  \n"
                        + " left join bdc_zd_qszt c \n"
                        + "    on x1.qszt = c.dm \n"
                        + " where 1 = 1  ");
                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    ps.put("gdid", gdid);
                    sql.append(" union all select distinct f.tdid bdcdyid,\n"
                            + "         re.bdcdyh,f.djh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.zl zl,\n"
                            + "         s.tdzh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_td f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.tdid = r.bdcid\n"
                            + "   inner join gd_tdsyq s\n"
                            + "      on r.qlid = s.qlid\n"
                            + "   inner join (select distinct t.tdid, t.bgsj\n"
                            + "                 from (select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.tdid = prior t.ytdid\n"
                            + "                       union all\n"
                            + "                       select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.ytdid = prior t.tdid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.tdid = t1.tdid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   where 1 = 1\n"
                            + "   group by f.tdid, re.bdcdyh, f.zl, s.tdzh ,t1.bgsj,f.djh,s.iszx ");

                }
                sql.append(" )t order by t.bgrq desc");
                // Rows of this list reach tdList only through the id-text match further down.
                List<Map<String, Object>> tdTempList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);


                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                // The third land query starts at records whose ybdcdyh is the number, reports each
                // row's own bdcdyh and joins bdc_bdcdy on it.
                sql.append(" select distinct d.bdcdyid, \n"
                        + "                to_char(t1.bdcdyh)bdcdyh, \n"
                        + "                to_char(substr(d.bdcdyh, 0, 19)) djh, \n"
                        + "                z.czr qlrmc, \n"
                        + "                s.zl, \n"
                        + "                z.bdcqzh cqzh, \n"
                        + "                t1.bgrq, \n"
                        + "                c.mc qszt \n"
                        + "  from (select distinct t.BDCDYH, t.bgrq \n"
                        + "          from (select t.bdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.ybdcdyh = :bdcdyh\n"
                        + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                        + "                union all \n"
                        + "                select t.bdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.ybdcdyh = :bdcdyh\n"
                        + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "         order by t.BGRQ desc) t1 \n"
                        + " left join bdc_bdcdy d \n"
                        + "    on d.bdcdyh = t1.bdcdyh \n"
                        + " left join bdc_xm x \n"
                        + "    on d.bdcdyid = x.bdcdyid \n"
                        + " left join BDC_QLXXLIST x1 \n"
                        + "    on x.bdcdyid = x1.bdcdyid \n"
                        + " left join bdc_xmzs_rel r \n"
                        + "    on x.proid = r.proid \n"
                        + " left join bdc_zs z \n"
                        + "    on r.zsid = z.zsid \n"
                        + " left join bdc_spxx s \n"
                        + "    on x.proid = s.proid  \n"
                        + " left join bdc_zd_qszt c \n"
                        + "    on x1.qszt = c.dm \n"
                        + " where 1 = 1  ");
                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    ps.put("gdid", gdid);
                    sql.append(" union all select distinct f.tdid bdcdyid,\n"
                            + "         re.bdcdyh,f.djh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.zl zl,\n"
                            + "         s.tdzh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_td f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.tdid = r.bdcid\n"
                            + "   inner join gd_tdsyq s\n"
                            + "      on r.qlid = s.qlid\n"
                            + "   inner join (select distinct t.tdid, t.bgsj\n"
                            + "                 from (select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.tdid = prior t.ytdid\n"
                            + "                       union all\n"
                            + "                       select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.ytdid = prior t.tdid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.tdid = t1.tdid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   where 1 = 1\n"
                            + "   group by f.tdid, re.bdcdyh, f.zl, s.tdzh ,t1.bgsj,f.djh,s.iszx  ");

                }
                sql.append(" )t order by t.bgrq desc");
                // This list is merged into tdList row by row at the end of the branch, skipping
                // rows equal to one already present.
                List<Map<String, Object>> tdTempOneList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);


                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //ybdcdyh
                sql.append(" select distinct d.bdcdyid, \n"
                        + "                to_char(t1.ybdcdyh) bdcdyh, \n"
                        + "                to_char(substr(d.bdcdyh, 0, 19)) djh, \n"
                        + "                z.czr qlrmc, \n"
                        + "                s.zl, \n"
                        + "                z.bdcqzh cqzh, \n"
                        + "                t1.bgrq, \n"
                        + "                c.mc qszt \n"
                        + "  from (select distinct t.BDCDYH, t.bgrq \n"
                        + "          from (select t.bdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.ybdcdyh = :bdcdyh\n"
                        + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                        + "                union all \n"
                        + "                select t.bdcdyh, \n"
                        + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                        + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                        + "                 start with t.ybdcdyh = :bdcdyh\n"
                        + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                        + "         order by t.BGRQ desc) t1 \n"
                        + " left join bdc_bdcdy d \n"
                        + "    on d.bdcdyh = t1.ybdcdyh \n"
                        + " left join bdc_xm x \n"
                        + "    on d.bdcdyid = x.bdcdyid \n"
                        + " left join BDC_QLXXLIST x1 \n"
                        + "    on x.bdcdyid = x1.bdcdyid \n"
                        + " left join bdc_xmzs_rel r \n"
                        + "    on x.proid = r.proid \n"
                        + " left join bdc_zs z \n"
                        + "    on r.zsid = z.zsid \n"
                        + " left join bdc_spxx s \n"
                        + "    on x.proid = s.proid  \n"
                        + " left join bdc_zd_qszt c \n"
                        + "    on x1.qszt = c.dm \n"
                        + " where 1 = 1  ");
                //添加最老不动产单元号关联的gdid对应的权利信息＋变更地址信息
                if (StringUtils.isNotBlank(gdid)) {
                    ps.put("gdid", gdid);
                    sql.append(" union all select distinct f.tdid bdcdyid,\n"
                            + "         re.bdcdyh,f.djh,\n"
                            + "         strcat(q.qlr) qlrmc,\n"
                            + "         f.zl zl,\n"
                            + "         s.tdzh cqzh ,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                            + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                            + "  from gd_td f\n"
                            + "   inner join gd_bdc_ql_rel r\n"
                            + "      on f.tdid = r.bdcid\n"
                            + "   inner join gd_tdsyq s\n"
                            + "      on r.qlid = s.qlid\n"
                            + "   inner join (select distinct t.tdid, t.bgsj\n"
                            + "                 from (select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.tdid = prior t.ytdid\n"
                            + "                       union all\n"
                            + "                       select t.tdid,\n"
                            + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj\n"
                            + "                         from gd_ls_td_bh t\n"
                            + "                        start with t.tdid = :gdid"
                            + "                       connect by t.ytdid = prior t.tdid) t\n"
                            + "                order by t.bgsj asc) t1\n"
                            + "      on f.tdid = t1.tdid\n"
                            + "   left join gd_dyh_rel re\n"
                            + "      on r.bdcid = re.gdid \n"
                            + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q\n"
                            + "      on s.qlid = q.qlid\n"
                            + "   where 1 = 1\n"
                            + "   group by f.tdid, re.bdcdyh, f.zl, s.tdzh ,t1.bgsj,f.djh,s.iszx  ");

                }
                sql.append(" )t order by t.bgrq desc");
                sql.setLength(0);

                if (CollectionUtils.isNotEmpty(tdTempTwoList)) {
                    for (int i = 0; i < tdTempTwoList.size(); i++) {
                        if (tdTempOneList.toString().contains(tdTempTwoList.get(i).get("bdcdyid").toString())) {
                            tdTempOneList.add(tdTempTwoList.get(i));
                        }
                    }
                }

                // Each row of the second land list is appended to tdList when its bdcdyid text
                // occurs anywhere in tdList's printed form. A null bdcdyid is tested first,
                // because calling toString on null would throw NullPointerException.
                if (CollectionUtils.isNotEmpty(tdTempList)) {
                    for (int i = 0; i < tdTempList.size(); i++) {
                        if (tdTempList.get(i).get("bdcdyid") != null
                                && tdList.toString().contains(tdTempList.get(i).get("bdcdyid").toString())) {
                            tdList.add(tdTempList.get(i));
                        }
                    }
                }
                // As in the house branch, only rows with no Map-equal twin in tdList are appended,
                // in the order they have in the third list.
                if (CollectionUtils.isNotEmpty(tdTempOneList)) {
                    for (int i = 0; i < tdTempOneList.size(); i++) {
                        if (!tdList.contains(tdTempOneList.get(i))) {
                            tdList.add(tdTempOneList.get(i));
                        }
                    }
                }


                // The result holds the first land query's rows in descending bgrq order followed
                // by merged rows in merge order.
                return tdList;
            }
            //土地
            else if (StringUtils.isBlank(bdclxTemp) && StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TD")) {
                List<Map<String, Object>> tdTempList = new ArrayList<Map<String, Object>>();
                // The 'TD' branch runs when no unit-number type was derived and the caller's bdclx
                // is 'TD', which includes the path where the id was not found in bdc_bdcdy. Here
                // the id itself is the land id. The gd arm comes first and starts the gd_ls_td_bh
                // chain at :bdcdyid, and a bdc arm is added only when a unit number is known.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //Gdid
                sql.append(" select distinct f.tdid bdcdyid, \n"
                        + "                  re.bdcdyh, \n"
                        + "                  f.djh, \n"
                        + "                  strcat(q.qlr) qlrmc, \n"
                        + "                  f.zl zl, \n"
                        + "                  s.tdzh cqzh, \n"
                        + "                  t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_td f \n"
                        + "  inner join gd_bdc_ql_rel r \n"
                        + "    on f.tdid = r.bdcid \n"
                        + "  inner join gd_tdsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + "  inner join (select distinct t.tdid, t.bgsj \n"
                        + "               from (select t.tdid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_td_bh t \n"
                        + "                      start with t.tdid = :bdcdyid"
                        + "                     connect by t.tdid = prior t.ytdid \n"
                        + "                     union all \n"
                        + "                     select t.tdid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_td_bh t \n"
                        + "                      start with t.tdid = :bdcdyid"
                        + "                     connect by t.ytdid = prior t.tdid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.tdid = t1.tdid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + "  where 1 = 1 \n"
                        + "  group by f.tdid, re.bdcdyh, f.zl, s.tdzh, t1.bgsj, f.djh,s.iszx  ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    // bdcdyh may have come from gd_dyh_rel rather than bdc_bdcdy, so it is put
                    // into ps here, just before the arm that binds :bdcdyh. Without a number the
                    // arm is left out and :bdcdyh is never referenced. djh in this arm is cut from
                    // t1.bdcdyh, the chain row's number, so it is filled even when the unit has no
                    // bdc_bdcdy row.
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.bdcdyh)bdcdyh, \n"
                            + "                to_char(substr(t1.bdcdyh, 0, 19)) djh, \n"
                            + "                z.czr qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc qszt \n"
                            + "  from (select distinct t.BDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + "  left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.bdcdyh \n"
                            + "  left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + "  left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + "  left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + "  left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + "  left join bdc_spxx s \n"
                            + "    on x.proid = s.proid  \n"
                            + "  left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1  ");
                }
                sql.append(" )t order by t.bgrq desc");
                // tdList is the base list this branch returns; the later lists are merged into it.
                List<Map<String, Object>> tdList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //Gdid
                sql.append(" select distinct f.tdid bdcdyid, \n"
                        + "                  re.bdcdyh, \n"
                        + "                  f.djh, \n"
                        + "                  strcat(q.qlr) qlrmc, \n"
                        + "                  f.zl zl, \n"
                        + "                  s.tdzh cqzh, \n"
                        + "                  t1.bgsj bgrq,c.mc qszt\n"
                        + "    from gd_td f \n"
                        + "   inner join gd_bdc_ql_rel r \n"
                        + "      on f.tdid = r.bdcid \n"
                        + "   inner join gd_tdsyq s \n"
                        + "      on r.qlid = s.qlid \n"
                        + "   inner join (select distinct t.tdid, t.bgsj \n"
                        + "                 from (select t.tdid, \n"
                        + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                         from gd_ls_td_bh t \n"
                        + "                        start with t.tdid = :bdcdyid"
                        + "                       connect by t.tdid = prior t.ytdid \n"
                        + "                       union all \n"
                        + "                       select t.tdid, \n"
                        + "                              to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                         from gd_ls_td_bh t \n"
                        + "                        start with t.tdid = :bdcdyid"
                        + "                       connect by t.ytdid = prior t.tdid) t \n"
                        + "                order by t.bgsj asc) t1 \n"
                        + "      on f.tdid = t1.tdid \n"
                        + "   left join gd_dyh_rel re \n"
                        + "      on r.bdcid = re.gdid  \n"
                        + "    left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "      on s.qlid = q.qlid \n"
                        + "   where 1 = 1 \n"
                        + "   group by f.tdid, re.bdcdyh, f.zl, s.tdzh, t1.bgsj, f.djh,s.iszx  ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.ybdcdyh) bdcdyh, \n"
                            + "                to_char(substr(t1.bdcdyh, 0, 19)) djh, \n"
                            + "                z.czr qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc qszt \n"
                            + "  from (select distinct t.BDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + "  left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.ybdcdyh \n"
                            + "  left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + "  left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + "  left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + "  left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + "  left join bdc_spxx s \n"
                            + "    on x.proid = s.proid  \n"
                            + "  left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1  ");
                }
                sql.append(" )t order by t.bgrq desc");
                sql.setLength(0);

                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                // This query keeps the same gd arm. Its optional bdc arm starts the chain at
                // records whose ybdcdyh is the number and reports each row's own bdcdyh.
                sql.append(" select distinct f.tdid bdcdyid, \n"
                        + "                  re.bdcdyh, \n"
                        + "                  f.djh, \n"
                        + "                  strcat(q.qlr) qlrmc, \n"
                        + "                  f.zl zl, \n"
                        + "                  s.tdzh cqzh, \n"
                        + "                  t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_td f \n"
                        + " inner join gd_bdc_ql_rel r \n"
                        + "    on f.tdid = r.bdcid \n"
                        + " inner join gd_tdsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + " inner join (select distinct t.tdid, t.bgsj \n"
                        + "               from (select t.tdid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_td_bh t \n"
                        + "                      start with t.tdid = :bdcdyid"
                        + "                     connect by t.tdid = prior t.ytdid \n"
                        + "                     union all \n"
                        + "                     select t.tdid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_td_bh t \n"
                        + "                      start with t.tdid = :bdcdyid"
                        + "                     connect by t.ytdid = prior t.tdid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.tdid = t1.tdid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + " where 1 = 1 \n"
                        + " group by f.tdid, re.bdcdyh, f.zl, s.tdzh, t1.bgsj, f.djh,s.iszx  ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    // As above, ps receives bdcdyh only when the arm that uses it is appended.
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.bdcdyh)bdcdyh, \n"
                            + "                to_char(substr(t1.bdcdyh, 0, 19)) djh, \n"
                            + "                z.czr qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc qszt \n"
                            + "  from (select distinct t.BDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + "  left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.bdcdyh \n"
                            + "  left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + "  left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + "  left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + "  left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + "  left join bdc_spxx s \n"
                            + "    on x.proid = s.proid  \n"
                            + "  left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1  ");
                }

                sql.append(" )t order by t.bgrq desc");
                // tdTempOneList takes in matching rows of tdTempTwoList before it is merged into
                // tdList.
                List<Map<String, Object>> tdTempOneList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                sql.append(" select distinct t.bdcdyid,t.bdcdyh,djh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                // In the last land query, the bdc arm starts at records whose ybdcdyh is the
                // number, and reports and left-joins t1.ybdcdyh. djh is cut from t1.bdcdyh, so on
                // one row the two columns can name different units.
                sql.append(" select distinct f.tdid bdcdyid, \n"
                        + "                  re.bdcdyh, \n"
                        + "                  f.djh, \n"
                        + "                  strcat(q.qlr) qlrmc, \n"
                        + "                  f.zl zl, \n"
                        + "                  s.tdzh cqzh, \n"
                        + "                  t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_td f \n"
                        + " inner join gd_bdc_ql_rel r \n"
                        + "    on f.tdid = r.bdcid \n"
                        + " inner join gd_tdsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + " inner join (select distinct t.tdid, t.bgsj \n"
                        + "               from (select t.tdid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_td_bh t \n"
                        + "                      start with t.tdid = :bdcdyid"
                        + "                     connect by t.tdid = prior t.ytdid \n"
                        + "                     union all \n"
                        + "                     select t.tdid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_td_bh t \n"
                        + "                      start with t.tdid = :bdcdyid"
                        + "                     connect by t.ytdid = prior t.tdid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.tdid = t1.tdid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + " where 1 = 1 \n"
                        + " group by f.tdid, re.bdcdyh, f.zl, s.tdzh, t1.bgsj, f.djh,s.iszx ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.ybdcdyh) bdcdyh, \n"
                            + "                to_char(substr(t1.bdcdyh, 0, 19)) djh, \n"
                            + "                z.czr qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc qszt \n"
                            + "  from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, t.ybdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, t.ybdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + "  left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.ybdcdyh \n"
                            + "  left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + "  left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + "  left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + "  left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + "  left join bdc_spxx s \n"
                            + "    on x.proid = s.proid  \n"
                            + "  left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1  ");
                }

                sql.append(" )t order by t.bgrq desc");
                // Rows of this list only enter tdTempOneList, and only when their id text appears
                // there.
                List<Map<String, Object>> tdTempTwoList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // Rows with a null bdcdyid are passed over before the text search, since calling
                // toString on null would throw NullPointerException.
                if (CollectionUtils.isNotEmpty(tdTempTwoList)) {
                    for (int i = 0; i < tdTempTwoList.size(); i++) {
                        if (tdTempTwoList.get(i).get("bdcdyid") != null
                                && tdTempOneList.toString().contains(tdTempTwoList.get(i).get("bdcdyid").toString())) {
                            tdTempOneList.add(tdTempTwoList.get(i));
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(tdTempList)) {
                    for (int i = 0; i < tdTempList.size(); i++) {
                        if (tdList.toString().contains(tdTempList.get(i).get("bdcdyid").toString())) {
                            tdList.add(tdTempList.get(i));
                        }
                    }
                }
                // This merge compares whole rows again: a row already present with equal values is
                // not added twice.
                if (CollectionUtils.isNotEmpty(tdTempOneList)) {
                    for (int i = 0; i < tdTempOneList.size(); i++) {
                        if (!tdList.contains(tdTempOneList.get(i))) {
                            tdList.add(tdTempOneList.get(i));
                        }
                    }
                }


                // Like the other branches, the list is returned without re-sorting after the
                // merge.
                return tdList;
            }

            //土地房屋
            else if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TDFW")) {
                // The 'TDFW' branch runs when the caller's bdclx is 'TDFW', bdclxTemp was neither
                // 'F' nor 'W', and the 'TD' condition did not hold. The 'F' and 'W' branches are
                // tested first, so they win even when bdclx names 'TDFW'. The id is taken as a
                // house id: each gd arm starts the gd_ls_fw_bh chain at :bdcdyid, and a bdc arm is
                // appended only when a unit number is known.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //gdid
                sql.append(" select distinct f.fwid bdcdyid, \n"
                        + "                re.bdcdyh, \n"
                        + "                strcat(q.qlr) qlrmc, \n"
                        + "                f.fwzl zl, \n"
                        + "                s.fczh cqzh,t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_fw f \n"
                        + "  inner join gd_bdc_ql_rel r \n"
                        + "    on f.fwid = r.bdcid \n"
                        + "  inner join gd_fwsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + "  inner join (select distinct t.fwid, t.bgsj \n"
                        + "               from (select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.fwid = prior t.yfwid \n"
                        + "                     union all \n"
                        + "                     select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.yfwid = prior t.fwid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.fwid = t1.fwid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + " where 1 = 1 \n"
                        + " group by f.fwid, re.bdcdyh, f.fwzl, s.fczh, t1.bgsj,s.iszx ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    // The unit number is put into ps only together with the arm that binds it.
                    // This first house query's bdc arm reports each chain row's own bdcdyh.
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.bdcdyh)bdcdyh, \n"
                            + "                z.czr     qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh  cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc      qszt \n"
                            + "  from (select distinct t.BDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + " left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.bdcdyh \n"
                            + " left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + " left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + " left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + " left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + " left join bdc_spxx s \n"
                            + "    on x.proid = s.proid   \n"
                            + " left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1 ");
                }
                sql.append(" )t order by t.bgrq desc");
                // This is the base list for the branch; the later lists are merged into it.
                List<Map<String, Object>> tdfwList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // In the second house query, the optional bdc arm reports t1.ybdcdyh, the
                // predecessor on each chain row, and left-joins bdc_bdcdy on that predecessor.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //gdid
                sql.append(" select distinct f.fwid bdcdyid, \n"
                        + "                re.bdcdyh, \n"
                        + "                strcat(q.qlr) qlrmc, \n"
                        + "                f.fwzl zl, \n"
                        + "                s.fczh cqzh, \n"
                        + "                t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_fw f \n"
                        + " inner join gd_bdc_ql_rel r \n"
                        + "    on f.fwid = r.bdcid \n"
                        + " inner join gd_fwsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + " inner join (select distinct t.fwid, t.bgsj \n"
                        + "               from (select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.fwid = prior t.yfwid \n"
                        + "                     union all \n"
                        + "                     select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.yfwid = prior t.fwid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.fwid = t1.fwid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + " where 1 = 1 \n"
                        + " group by f.fwid, re.bdcdyh, f.fwzl, s.fczh, t1.bgsj,s.iszx ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.ybdcdyh) bdcdyh, \n"
                            + "                z.czr     qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh  cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc      qszt \n"
                            + "  from (select distinct t.BDCDYH, t.YBDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, t.ybdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, t.ybdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.bdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + " left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.ybdcdyh \n"
                            + " left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + " left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + " left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + " left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + " left join bdc_spxx s \n"
                            + "    on x.proid = s.proid   \n"
                            + " left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1 ");
                }
                sql.append(" )t order by t.bgrq desc");
                // Rows of this list join the base list only through the id-text test further down.
                List<Map<String, Object>> tdfwTempList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // In the third house query, the bdc arm starts at records whose ybdcdyh is the
                // number and reports each row's own bdcdyh.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //gdid
                sql.append(" select distinct f.fwid bdcdyid, \n"
                        + "                re.bdcdyh, \n"
                        + "                strcat(q.qlr) qlrmc, \n"
                        + "                f.fwzl zl, \n"
                        + "                s.fczh cqzh, \n"
                        + "                t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_fw f \n"
                        + " inner join gd_bdc_ql_rel r \n"
                        + "    on f.fwid = r.bdcid \n"
                        + " inner join gd_fwsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + " inner join (select distinct t.fwid, t.bgsj \n"
                        + "               from (select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.fwid = prior t.yfwid \n"
                        + "                     union all \n"
                        + "                     select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.yfwid = prior t.fwid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.fwid = t1.fwid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + " where 1 = 1 \n"
                        + " group by f.fwid, re.bdcdyh, f.fwzl, s.fczh, t1.bgsj,s.iszx");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.bdcdyh)bdcdyh, \n"
                            + "                z.czr     qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh  cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc      qszt \n"
                            + "  from (select distinct t.BDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + " left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.bdcdyh \n"
                            + " left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + " left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + " left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + " left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + " left join bdc_spxx s \n"
                            + "    on x.proid = s.proid   \n"
                            + " left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1 ");
                }
                sql.append(" )t order by t.bgrq desc");
                // This list is merged into tdfwList by row equality after it absorbs matching rows
                // of the fourth list.
                List<Map<String, Object>> tdfwTempOneList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // In the fourth house query, the bdc arm again starts at records that replaced the
                // number and reports t1.bdcdyh, joined to bdc_bdcdy on that column.
                sql.append(" select distinct t.bdcdyid,t.bdcdyh,t.qlrmc,t.zl,t.cqzh,t.bgrq,t.qszt from (");
                //gdid
                sql.append(" select distinct f.fwid bdcdyid, \n"
                        + "                re.bdcdyh, \n"
                        + "                strcat(q.qlr) qlrmc, \n"
                        + "                f.fwzl zl, \n"
                        + "                s.fczh cqzh, \n"
                        + "                t1.bgsj bgrq,case when nvl(s.iszx,0)='0' then '现势'\n"
                        + "      when  nvl(s.iszx,0)='1' then '历史' end  qszt\n"
                        + "  from gd_fw f \n"
                        + " inner join gd_bdc_ql_rel r \n"
                        + "    on f.fwid = r.bdcid \n"
                        + " inner join gd_fwsyq s \n"
                        + "    on r.qlid = s.qlid \n"
                        + " inner join (select distinct t.fwid, t.bgsj \n"
                        + "               from (select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.fwid = prior t.yfwid \n"
                        + "                     union all \n"
                        + "                     select t.fwid, \n"
                        + "                            to_char(t.bgsj,  'yyyy-mm-dd') bgsj \n"
                        + "                       from gd_ls_fw_bh t \n"
                        + "                      start with t.fwid = :bdcdyid"
                        + "                     connect by t.yfwid = prior t.fwid) t \n"
                        + "              order by t.bgsj asc) t1 \n"
                        + "    on f.fwid = t1.fwid \n"
                        + "  left join gd_dyh_rel re \n"
                        + "    on r.bdcid = re.gdid  \n"
                        + "  left join (select qlid, qlr from gd_qlr where qlrlx = 'qlr' order by sxh) q \n"
                        + "    on s.qlid = q.qlid \n"
                        + " where 1 = 1 \n"
                        + " group by f.fwid, re.bdcdyh, f.fwzl, s.fczh, t1.bgsj,s.iszx ");
                //bdcdyh
                if (StringUtils.isNotBlank(bdcdyh)) {
                    ps.put("bdcdyh", bdcdyh);
                    sql.append(" union all select distinct d.bdcdyid, \n"
                            + "                to_char(t1.bdcdyh)bdcdyh, \n"
                            + "                z.czr     qlrmc, \n"
                            + "                s.zl, \n"
                            + "                z.bdcqzh  cqzh, \n"
                            + "                t1.bgrq, \n"
                            + "                c.mc      qszt \n"
                            + "  from (select distinct t.BDCDYH, t.bgrq \n"
                            + "          from (select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.bdcdyh = prior t.ybdcdyh \n"
                            + "                union all \n"
                            + "                select t.bdcdyh, \n"
                            + "                       to_char(t.bgrq,  'yyyy-mm-dd') bgrq \n"
                            + "                  from DJSJ_S_SJ_HSBGJLB t \n"
                            + "                 start with t.ybdcdyh = :bdcdyh\n"
                            + "                connect by t.ybdcdyh = prior t.bdcdyh) t \n"
                            + "         order by t.BGRQ desc) t1 \n"
                            + " left join bdc_bdcdy d \n"
                            + "    on d.bdcdyh = t1.bdcdyh \n"
                            + " left join bdc_xm x \n"
                            + "    on d.bdcdyid = x.bdcdyid \n"
                            + " left join BDC_QLXXLIST x1 \n"
                            + "    on x.bdcdyid = x1.bdcdyid \n"
                            + " left join bdc_xmzs_rel r \n"
                            + "    on x.proid = r.proid \n"
                            + " left join bdc_zs z \n"
                            + "    on r.zsid = z.zsid \n"
                            + " left join bdc_spxx s \n"
                            + "    on x.proid = s.proid   \n"
                            + " left join bdc_zd_qszt c \n"
                            + "    on x1.qszt = c.dm \n"
                            + " where 1 = 1 ");
                }
                sql.append(" )t order by t.bgrq desc");
                List<Map<String, Object>> tdfwTempTwoList = super.queryForList(sql.toString(), ps);
                sql.setLength(0);

                // Rows are appended to tdfwTempOneList when their bdcdyid text occurs in its
                // printed form. That text is recomputed on every pass, so it includes rows added
                // earlier in this loop.
                if (CollectionUtils.isNotEmpty(tdfwTempTwoList)) {
                    for (int i = 0; i < tdfwTempTwoList.size(); i++) {
                        if (tdfwTempOneList.toString().contains(tdfwTempTwoList.get(i).get("bdcdyid").toString())) {
                            tdfwTempOneList.add(tdfwTempTwoList.get(i));
                        }
                    }
                }

                // Only rows with a non-null bdcdyid whose text already occurs in tdfwList are
                // appended to it.
                if (CollectionUtils.isNotEmpty(tdfwTempList)) {
                    for (int i = 0; i < tdfwTempList.size(); i++) {
                        if (tdfwTempList.get(i).get("bdcdyid") != null
                                && tdfwList.toString().contains(tdfwTempList.get(i).get("bdcdyid").toString())) {
                            tdfwList.add(tdfwTempList.get(i));
                        }
                    }
                }
                // Each row of the third list is appended unless an equal row, compared with
                // Map.equals, is already in tdfwList.
                if (CollectionUtils.isNotEmpty(tdfwTempOneList)) {
                    for (int i = 0; i < tdfwTempOneList.size(); i++) {
                        if (!tdfwList.contains(tdfwTempOneList.get(i))) {
                            tdfwList.add(tdfwTempOneList.get(i));
                        }
                    }
                }

                // The list is returned unsorted after the merge, as in the other branches.
                return tdfwList;
            }
        }

        // This return is reached when the id is blank or when no branch condition holds. An
        // example is a unit number whose 20th character is neither 'F' nor 'W' together with a
        // bdclx other than 'TDFW'. Callers receive null rather than an empty list.
        return null;
    }
}
