/*
 * Builds Oracle SQL text at run time for the records kept in bdc_bdczssd, gd_bdcsd and
 * bdc_bdcdysd, runs it through the query, insert and update methods inherited from BaseDao, and
 * returns rows as maps. Most methods read optional filters from a caller's map and append a
 * condition only for a non-blank value. Many of them also union several sources that present the
 * same column layout. Lists of keys become chains of OR comparisons whose placeholders come from
 * bindValue, and several key lookups pass through formatSql to collapse their rows before
 * returning. The write methods insert rows with generated sdid values or set xzzt to 0. Two of
 * them repeat the write for every certificate of a project when that project's sqfbcz is 是.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class BdcSdDaoImpl extends BaseDao implements BdcSdDao {

    /**
     * Used only by getBdcAndGdSdxx, which logs a failing query before wrapping it in AppException.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * Returns one paged result from queryForListBypage over three sources joined by union all. The
     * first source is certificates from bdc_zs whose bdc_bdcqzlist row has qszt 1; the other two
     * are house rights from gd_fwsyq and land rights from gd_tdsyq whose iszx is 0 or null. All
     * three selects emit the same thirteen columns in the same order, which union all needs. The
     * type entry picks exact matching ("sure") or partial matching ("like"). The filters qlr, cqzh
     * and sdzt are added only when non-blank and are bound from the same map.
     */
    @Override
    public Map<String, Object> getBdcAndSdxx(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // Absent keys become empty strings, so a missing filter and a blank one are treated the
        // same way and both skip their condition.
        String type = map.get("type") != null ? map.get("type").toString() : "";
        String sdzt = map.get("sdzt") != null ? map.get("sdzt").toString() : "";
        String cqzh = map.get("cqzh") != null ? map.get("cqzh").toString() : "";
        String qlr = map.get("qlr") != null ? map.get("qlr").toString() : "";

        // The outer distinct collapses rows repeated by the one-to-many joins. In the gd branches
        // qlr is the constant '', so several gd_qlr rows for one qlid fold back into a single row
        // once the other columns agree.
        sql.append("select  distinct  t.zsid, t.zl, t.cqzh, t.qlr, t.sdr, t.sdsj,t.jsr, t.jssj, t.xzyy,t.bz,t.xzzt,t.bdclx,t.proid");
        sql.append(" from ( ");
        if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "sure")) {
            sql.append("  select z.zsid,");
            sql.append("       p.zl,");
            sql.append("       z.bdcqzh cqzh,");
            sql.append("       z.czr qlr,");
            sql.append("       s.sdr,");
            // Times are formatted with underscores as yyyy_mm_dd hh24:mi:ss, the same pattern
            // insertBdcAndGdSd and the update methods pass to to_date, so a value shown here can
            // be sent back unchanged as sdsj or jssj.
            sql.append("       to_char(s.sdsj, 'yyyy_mm_dd hh24:mi:ss') sdsj,");
            sql.append("       s.jsr,");
            sql.append("       to_char(s.jssj, 'yyyy_mm_dd hh24:mi:ss') jssj,");
            sql.append("       s.xzyy,  ");
            // bz is a fixed label naming the source branch; the two gd branches use their own
            // labels and also fix bdclx to 'FW' or 'TD' instead of reading it from a project.
            sql.append("       '不动产' bz,");
            // The left join to bdc_bdczssd leaves xzzt null for a certificate that has no such
            // row, and nvl turns that into '0'. So a certificate with no bdc_bdczssd row is listed
            // with xzzt '0' and empty sdr and sdsj, and an sdzt filter of 0 also matches it.
            sql.append("       to_char(nvl(s.xzzt, 0)) xzzt,");
            sql.append("       x.bdclx,");
            sql.append("       x.proid ");
            sql.append("       from bdc_zs z ");
            sql.append("       inner join bdc_xmzs_rel r");
            sql.append("       on z.zsid=r.zsid");
            sql.append("       inner join bdc_xm x");
            sql.append("       on x.proid=r.proid");
            sql.append("       left  join bdc_bdcqzlist v");
            sql.append("       on x.proid=v.proid");
            sql.append("       left join bdc_bdczssd s");
            sql.append("       on z.zsid=s.zsid");
            sql.append("       left join bdc_spxx p");
            sql.append("       on p.proid=x.proid");
            // Testing v.qszt in the where clause makes the left join to bdc_bdcqzlist act as an
            // inner join: a project with no such row has v.qszt null and is dropped.
            sql.append("       where v.qszt=1");
            sql.append("       ");
            // Each filter starts with ' and', which relies on the where clause above already being
            // open.
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and z.czr=:qlr");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and nvl(s.xzzt,0)=:sdzt");
            }

            sql.append(" union all");
            sql.append(" select s.qlid zsid,");
            sql.append("               f.fwzl zl,");
            sql.append("               s.fczh cqzh,");
            // The gd rows carry no owner name; qlr is '' here, and the qlr filter works through
            // the left-joined gd_qlr, so a right with several owners matches when any one of them
            // equals qlr.
            sql.append("               ''qlr,");
            sql.append("               c.sdr,");
            sql.append("               to_char(c.sdsj, 'yyyy_mm_dd hh24:mi:ss') sdsj,");
            sql.append("               c.jsr,");
            sql.append("               to_char(c.jssj, 'yyyy_mm_dd hh24:mi:ss') jssj,");
            sql.append("               '' xzyy,");
            sql.append("               '原房产' bz,");
            sql.append("               to_char(nvl(c.xzzt, 0)) xzzt,");
            sql.append("               'FW' bdclx,");
            sql.append("               s.proid ");
            sql.append("          from gd_fwsyq s");
            sql.append("         left join gd_qlr l ");
            sql.append("          on l.qlid = s.qlid");
            sql.append("         inner join gd_bdc_ql_rel r");
            sql.append("           ");
            sql.append("            on s.qlid = r.qlid");
            sql.append("         inner join gd_fw f");
            sql.append("           ");
            sql.append("            on r.bdcid = f.fwid");
            sql.append("         ");
            sql.append("          left join gd_bdcsd c");
            sql.append("            on s.qlid = c.qlid");
            // Rights whose iszx is null count as 0 through nvl and stay in the list.
            sql.append("         where nvl(s.iszx, 0) = 0 ");
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and l.qlr=:qlr");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and s.fczh=:cqzh");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and nvl(c.xzzt,0)=:sdzt");
            }
            sql.append(" union all");
            sql.append(" select s.qlid zsid,");
            sql.append("               f.zl,");
            sql.append("               s.tdzh cqzh,");
            sql.append("               ''qlr,");
            sql.append("               c.sdr,");
            sql.append("               to_char(c.sdsj, 'yyyy_mm_dd hh24:mi:ss') sdsj,");
            sql.append("               c.jsr,");
            sql.append("               to_char(c.jssj, 'yyyy_mm_dd hh24:mi:ss') jssj,");
            sql.append("               '' xzyy,");
            sql.append("               '原土地' bz,");
            sql.append("               to_char(nvl(c.xzzt, 0)) xzzt,");
            sql.append("               'TD' bdclx,");
            sql.append("               s.proid ");
            sql.append("          from gd_tdsyq s");
            sql.append("         left join gd_qlr l ");
            sql.append("          on l.qlid = s.qlid");
            sql.append("         inner join gd_bdc_ql_rel r");
            sql.append("           ");
            sql.append("            on s.qlid = r.qlid");
            sql.append("         inner join gd_td f");
            sql.append("           ");
            sql.append("            on r.bdcid = f.tdid");
            sql.append("         ");
            sql.append("          left join gd_bdcsd c");
            sql.append("            on s.qlid = c.qlid");
            sql.append("         where nvl(s.iszx, 0) = 0");
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and l.qlr=:qlr");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and s.tdzh=:cqzh");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and nvl(c.xzzt,0)=:sdzt");
            }

        } else if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "like")) {
            // In partial mode the bdc branch tests with instr, which is true when the bind value
            // occurs anywhere in the column; for example qlr 'AB' matches czr 'XABY' because instr
            // returns 2.
            sql.append(" select z.zsid,");
            sql.append("       p.zl,");
            sql.append("       z.bdcqzh cqzh,");
            sql.append("       z.czr qlr,");
            sql.append("       s.sdr,");
            sql.append("       to_char(s.sdsj, 'yyyy_mm_dd hh24:mi:ss') sdsj,");
            sql.append("       s.jsr,");
            sql.append("       to_char(s.jssj, 'yyyy_mm_dd hh24:mi:ss') jssj,");
            sql.append("       s.xzyy,  ");
            sql.append("       '不动产' bz,");
            sql.append("        to_char(nvl(s.xzzt, 0)) xzzt,");
            sql.append("       x.bdclx,");
            sql.append("       x.proid");
            sql.append("       from bdc_zs z ");
            sql.append("       inner join bdc_xmzs_rel r");
            sql.append("       on z.zsid=r.zsid");
            sql.append("       inner join bdc_xm x");
            sql.append("       on x.proid=r.proid");
            sql.append("       left  join bdc_bdcqzlist v");
            sql.append("       on x.proid=v.proid");
            sql.append("       left join bdc_bdczssd s");
            sql.append("       on z.zsid=s.zsid");
            sql.append("       left join bdc_spxx p");
            sql.append("       on p.proid=x.proid");
            sql.append("       where v.qszt=1");
            sql.append("       ");
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and  instr(z.czr,:qlr)>0 ");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                // Here xzzt is matched as a substring of nvl(s.xzzt,0), while the two gd branches
                // below keep exact equality on xzzt even in partial mode.
                sql.append(" and instr(nvl(s.xzzt,0),:sdzt)>0");
            }
            sql.append("  union all");
            sql.append(" select s.qlid zsid,");
            sql.append("               f.fwzl zl,");
            sql.append("               s.fczh cqzh,");
            sql.append("               ''qlr,");
            sql.append("               c.sdr,");
            sql.append("               to_char(c.sdsj, 'yyyy_mm_dd hh24:mi:ss') sdsj,");
            sql.append("               c.jsr,");
            sql.append("               to_char(c.jssj, 'yyyy_mm_dd hh24:mi:ss') jssj,");
            sql.append("               '' xzyy,");
            sql.append("               '原房产' bz,");
            sql.append("              to_char(nvl(c.xzzt, 0)) xzzt,");
            sql.append("               'FW' bdclx,");
            sql.append("               s.proid ");
            sql.append("          from gd_fwsyq s");
            sql.append("         left join gd_qlr l ");
            sql.append("          on l.qlid = s.qlid");
            sql.append("         inner join gd_bdc_ql_rel r");
            sql.append("           ");
            sql.append("            on s.qlid = r.qlid");
            sql.append("         inner join gd_fw f");
            sql.append("           ");
            sql.append("            on r.bdcid = f.fwid");
            sql.append("         ");
            sql.append("          left join gd_bdcsd c");
            sql.append("            on s.qlid = c.qlid");
            sql.append("         where nvl(s.iszx, 0) = 0");
            if (StringUtils.isNotBlank(qlr)) {
                // The gd branches get the partial match from like with % on both sides of the
                // value; a % or _ inside qlr or cqzh acts as a wildcard there, but not in the
                // instr tests of the bdc branch.
                sql.append(" and l.qlr like '%'||:qlr||'%'");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and s.fczh like '%'||:cqzh||'%'");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and nvl(c.xzzt,0)=:sdzt");
            }
            sql.append(" union all");
            sql.append(" select s.qlid zsid,");
            sql.append("               f.zl,");
            sql.append("               s.tdzh cqzh,");
            sql.append("               ''qlr,");
            sql.append("               c.sdr,");
            sql.append("               to_char(c.sdsj, 'yyyy_mm_dd hh24:mi:ss') sdsj,");
            sql.append("               c.jsr,");
            sql.append("               to_char(c.jssj, 'yyyy_mm_dd hh24:mi:ss') jssj,");
            sql.append("               '' xzyy,");
            sql.append("               '原土地' bz,");
            sql.append("               to_char(nvl(c.xzzt, 0)) xzzt,");
            sql.append("               'TD' bdclx,");
            sql.append("               s.proid ");
            sql.append("          from gd_tdsyq s");
            sql.append("         left join gd_qlr l ");
            sql.append("          on l.qlid = s.qlid");
            sql.append("         inner join gd_bdc_ql_rel r");
            sql.append("           ");
            sql.append("            on s.qlid = r.qlid");
            sql.append("         inner join gd_td f");
            sql.append("           ");
            sql.append("            on r.bdcid = f.tdid");
            sql.append("         ");
            sql.append("          left join gd_bdcsd c");
            sql.append("            on s.qlid = c.qlid");
            sql.append("         where nvl(s.iszx, 0) = 0");
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and l.qlr like '%'||:qlr||'%'");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and s.tdzh like '%'||:cqzh||'%'");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and nvl(c.xzzt,0)=:sdzt");
            }

        }
        // Closes the derived table t opened before the branches; the outer select list reads only
        // columns of t.
        sql.append(") t");
        // The same input map supplies every placeholder in all three branches, so a name such as
        // :qlr can appear up to three times and takes one value.
        Map<String, Object> result = this.queryForListBypage(sql.toString(), map);
        return result;
    }

    /**
     * Returns a paged list of records from bdc_bdcdysd, bdc_bdczssd and gd_bdcsd, with each row
     * tagged in ly as 'bdcdyh', 'bdc' or 'gd'. The three sources are unioned into t and the user
     * filters are applied once on t, so a filter behaves the same for every source. With type
     * "sure" the text filters use equality and with "like" they use instr. qlr is applied only in
     * sure mode, and kssj, jssj, sdzt and sdly use the same test in both modes.
     */
    @Override
    public Map<String, Object> getBdcAndGdSdxx(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String type = map.get("type") != null ? map.get("type").toString() : "";
        String sdr = map.get("sdr") != null ? map.get("sdr").toString() : "";
        String sdyy = map.get("sdyy") != null ? map.get("sdyy").toString() : "";
        String cqzh = map.get("cqzh") != null ? map.get("cqzh").toString() : "";
        String bdcdyh = map.get("bdcdyh") != null ? map.get("bdcdyh").toString() : "";
        // Spaces inside bdcdyh are removed and the cleaned value is written back into the map,
        // because the map, not the local, binds :bdcdyh; for example 'AB 12 34' is matched as
        // 'AB1234'. The caller's map is changed by this.
        if (StringUtils.isNotBlank(bdcdyh)) {
            bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
            map.put("bdcdyh",bdcdyh);
        }
        String kssj = map.get("kssj") != null ? map.get("kssj").toString() : "";
        String jssj = map.get("jssj") != null ? map.get("jssj").toString() : "";
        String sdzt = map.get("sdzt") != null ? map.get("sdzt").toString() : "";
        String sdly = map.get("sdly") != null ? map.get("sdly").toString() : "";
        // dwdm acts as a prefix: each source appends its own "like :dwdm||'%'" condition, so a
        // dwdm of 'AB' keeps values that start with 'AB'.
        String dwdm = map.get("dwdm") != null ? map.get("dwdm").toString() : "";
        String qlr = map.get("qlr") != null ? map.get("qlr").toString() : "";
        String zl = map.get("zl") != null ? map.get("zl").toString() : "";

        sql.append(" select distinct t.sdid,");
        sql.append("                t.cqzh,");
        sql.append("                t.zl,");
        sql.append("                t.bdclx,");
        sql.append("                t.xzzt,");
        sql.append("                t.xzyy,");
        sql.append("                t.sdr,");
        sql.append("                to_char(t.sdsj,'yyyy-mm-dd') sdsj,");
        sql.append("                t.jsr,");
        sql.append("                to_char(t.jssj,'yyyy-mm-dd')jssj,");
        sql.append("                t.jsyy,");
        sql.append("                t.ly,t.qlr ");
        // In the bdc_bdcdysd branch bdcdyid takes the sdid role and bdcdyh the cqzh role, so the
        // cqzh and bdcdyh filters below both test the same column, t.cqzh.
        sql.append("   from (select t.bdcdyid sdid,");
        sql.append("               t.bdcdyh cqzh,");
        sql.append("               t.zl,");
        // When bdclx has no entry in bdc_zd_bdclx, nvl falls back to the raw code; the other two
        // branches take x.mc alone and show null in that case.
        sql.append("               nvl(x.mc,t.bdclx) bdclx,");
        sql.append("               to_char(t.xzzt) xzzt,");
        sql.append("               t.xzyy,");
        sql.append("               t.sdr,");
        sql.append("               t.sdsj,");
        sql.append("               t.jsr,");
        sql.append("               t.jssj,");
        sql.append("               t.jsyy,");
        sql.append("               'bdcdyh' ly,t.qlr ");
        sql.append("          from bdc_bdcdysd t");
        sql.append("          left join bdc_zd_bdclx x");
        sql.append("            on t.bdclx = x.dm");
        // This branch has no where clause of its own, so the dwdm condition opens one; the outer
        // "where 1=1" lets every later filter start with ' and'.
        if (StringUtils.isNotBlank(dwdm)) {
            sql.append(" where t.bdcdyh like :dwdm||'%' ");
        }
        sql.append("        union all");
        sql.append("        select t1.sdid,");
        sql.append("               t1.cqzh,");
        sql.append("               m.zl,");
        sql.append("               x1.mc bdclx,");
        sql.append("               t1.xzzt,");
        sql.append("               t1.xzyy,");
        sql.append("               t1.sdr,");
        sql.append("               t1.sdsj,");
        sql.append("               t1.jsr,");
        sql.append("               t1.jssj,");
        sql.append("               t1.jsyy,");
        sql.append("               'bdc' ly,q.qlrmc qlr ");
        sql.append("          from bdc_bdczssd t1");
        sql.append("          left join bdc_zd_bdclx x1");
        sql.append("            on t1.bdclx = x1.dm");
        // zl and qlr for a bdc record come from its certificate, project and the bdc_qlr rows with
        // qlrlx 'qlr', matched on the certificate number cqzh. A certificate with two such owners
        // yields two rows, which distinct keeps apart because qlr differs.
        sql.append("          left join bdc_zs s on s.bdcqzh=t1.cqzh ");
        sql.append("          left join bdc_xmzs_rel r on r.zsid=s.zsid ");
        sql.append("          left join bdc_xm m on m.proid=r.proid ");
        sql.append("          left join bdc_qlr q on q.proid=m.proid and q.qlrlx='qlr'");
        if (StringUtils.isNotBlank(dwdm)) {
            // The dwdm test for bdc records goes through a second project join, aliased xm and
            // matched on the record's own proid, separate from the m join used for zl.
            sql.append(" left join bdc_xm xm on xm.proid = t1.proid where xm.dwdm like :dwdm||'%' ");
        }
        sql.append("        union all");
        sql.append("        select t2.sdid,");
        sql.append("               t2.cqzh,");
        sql.append("               q.zl,");
        sql.append("               x2.mc bdclx,");
        sql.append("               to_char(t2.xzzt) xzzt,");
        sql.append("               t2.xzyy,");
        sql.append("               t2.sdr,");
        sql.append("               t2.sdsj,");
        sql.append("               t2.jsr,");
        sql.append("               t2.jssj,");
        sql.append("               t2.jsyy,");
        sql.append("               'gd' ly,q.qlr ");
        sql.append("          from gd_bdcsd t2");
        sql.append("          left join bdc_zd_bdclx x2");
        sql.append("            on t2.bdclx = x2.dm");
        // The inline view q gathers qlid, owner and location from land rights and house rights
        // alike, so a gd record finds its zl and qlr whichever kind of right its qlid names.
        sql.append("          left join (select t.qlid,x.qlr,d.zl from gd_tdsyq t join gd_qlr x on t.qlid=x.qlid and x.qlrlx='qlr' ");
        sql.append("          join gd_bdc_ql_rel r on r.qlid=t.qlid join gd_td d on d.tdid=r.bdcid ");
        sql.append("        union all ");
        sql.append("        select t.qlid,x.qlr,d.fwzl zl from gd_fwsyq t join gd_qlr x on t.qlid=x.qlid and x.qlrlx='qlr' ");
        sql.append("       join gd_bdc_ql_rel r on r.qlid=t.qlid join gd_fw d on d.fwid=r.bdcid ");
        sql.append("       )q on q.qlid=t2.qlid");
        if (StringUtils.isNotBlank(dwdm)) {
            sql.append(" left join gd_xm xm on xm.proid = t2.proid where xm.dwdm like :dwdm||'%' ");
        }

        // Closing t here lets the filters below refer to the unified column names rather than
        // per-source columns.
        sql.append(") t where 1=1 ");
        if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "sure")) {
            if (StringUtils.isNotBlank(sdr)) {
                sql.append(" and t.sdr = :sdr");
            }
            if (StringUtils.isNotBlank(sdyy)) {
                sql.append(" and t.xzyy = :sdyy");
            }
            if (StringUtils.isNotBlank(qlr)){
                sql.append(" and t.qlr = :qlr");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and t.cqzh = :cqzh");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and t.cqzh = :bdcdyh");
            }
            if (StringUtils.isNotBlank(zl)){
                sql.append(" and t.zl=:zl");
            }
            // Dates are compared as yyyy-mm-dd strings; fixed-width, zero-padded text sorts in
            // date order, so kssj and jssj must use that same pattern, and both bounds include the
            // whole day.
            if (StringUtils.isNotBlank(kssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') >= :kssj");
            }
            if (StringUtils.isNotBlank(jssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') <=:jssj");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and t.xzzt = :sdzt");
            }
            if (StringUtils.isNotBlank(sdly)) {
                sql.append(" and t.ly = :sdly");
            }

        } else if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "like")) {
            if (StringUtils.isNotBlank(sdr)) {
                sql.append(" and instr(t.sdr,:sdr)>0");
            }
            if (StringUtils.isNotBlank(sdyy)) {
                sql.append(" and instr(t.xzyy,:sdyy)>0");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and instr(t.cqzh,:cqzh)>0");
            }
            if (StringUtils.isNotBlank(zl)){
                sql.append(" and instr(t.zl,:zl)>0");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and instr(t.cqzh,:bdcdyh)>0");
            }
            if (StringUtils.isNotBlank(kssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') >= :kssj");
            }
            if (StringUtils.isNotBlank(jssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') <=:jssj");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and t.xzzt = :sdzt");
            }
            if (StringUtils.isNotBlank(sdly)) {
                sql.append(" and t.ly = :sdly");
            }

        }

        // Ordering is by day only, so records from the same day have no defined order among
        // themselves.
        sql.append(" order by to_char(t.sdsj, 'yyyy-mm-dd') desc");
        // Any failure from the paged query is logged at info and error level and rethrown as
        // AppException; no other method here catches its exceptions.
        try {
            return this.queryForListBypage(sql.toString(), map);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
    }

    /**
     * Lists records with xzzt 1 for one key. ly 'bdc' reads bdc_bdczssd by zsid, and ly 'gd' reads
     * GD_BDCSD, matching the same zsid value against its qlid column. Only when ly is neither does
     * zsidTemp apply: it searches both tables at once, with qlid renamed to zsid so that one
     * comparison covers both.
     */
    @Override
    public List<Map<String, Object>> getBdcZsSdList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String ly = map.get("ly") != null ? map.get("ly").toString() : "";
        String zsid = map.get("zsid") != null ? map.get("zsid").toString() : "";
        // zsidTemp passes through CommonUtil.ternaryOperator, and the result is written back into
        // the map where it is used, so :zsidTemp binds that result rather than the raw entry.
        String zsidTemp = CommonUtil.ternaryOperator(map.get("zsidTemp"));
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            sql.append(" select distinct sdid,xzyy,cqzh from bdc_bdczssd t where 1=1 and nvl(t.xzzt,0)=1");
            // Without zsid, the query returns every bdc_bdczssd row whose xzzt is 1.
            if (StringUtils.isNotBlank(zsid)) {
                sql.append(" and t.zsid=:zsid");
            }
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            sql.append(" select distinct sdid,xzyy,cqzh from GD_BDCSD t where 1=1 and nvl(t.xzzt,0)=1");
            if (StringUtils.isNotBlank(zsid)) {
                sql.append(" and t.qlid=:zsid");
            }
        } else if (StringUtils.isNotBlank(zsidTemp)) {
            sql.append(" select distinct t2.sdid, t2.zsid ");
            sql.append(" from (select t.sdid, t.zsid ");
            sql.append("         from bdc_bdczssd t");
            sql.append("        where 1 = 1");
            sql.append("          and nvl(t.xzzt, 0) = 1");
            sql.append("       union all");
            sql.append("       select t1.sdid, t1.qlid zsid ");
            sql.append("         from GD_BDCSD t1");
            sql.append("        where 1 = 1 ");
            sql.append("          and nvl(t1.xzzt, 0) = 1) t2 ");
            sql.append(" where 1 = 1 ");
            sql.append(" and t2.zsid=:zsidTemp");
            map.put("zsidTemp", zsidTemp);
        }

        List<Map<String, Object>> result = this.queryForList(sql.toString(), map);
        return result;
    }

    /**
     * Maps record ids to a location and a certificate or right id. The first half covers the
     * bdc_bdczssd ids in bdcSdid and takes zl from bdc_spxx; the second half covers the GD_BDCSD
     * ids in gdSdid and takes zl from the linked house or land. A null or empty list switches its
     * half off with 1 = 2, so either list may be omitted, and omitting both gives an empty result.
     */
    @Override
    public List<Map<String, Object>> getBdcsdxxForZs(Map<String, Object> map) {

        StringBuilder sql = new StringBuilder();

        // Only the List type is checked by this cast; its elements are not. A value of another
        // type fails with ClassCastException.
        List<String> bdcSdid = map.get("bdcSdid") != null ? (List<String>) map.get("bdcSdid") : null;

        List<String> gdSdid = map.get("gdSdid") != null ? (List<String>) map.get("gdSdid") : null;
        sql.append(" select s.zl, z.zsid ,t.sdid ");
        sql.append("   from bdc_bdczssd t ");
        sql.append("   inner join bdc_zs z ");
        sql.append("      on t.zsid = z.zsid ");
        sql.append("   inner join bdc_xmzs_rel r ");
        sql.append("      on z.zsid = r.zsid ");
        sql.append("   inner join bdc_spxx s ");
        sql.append("      on r.proid = s.proid ");
        sql.append("   where 1 = 1 ");
        sql.append(" ");
        if (CollectionUtils.isNotEmpty(bdcSdid)) {
            sql.append(" and t .sdid in (:bdcSdid) ");
        } else {
            sql.append(" and 1 = 2  ");
        }
        // The second half renames qlid to zsid so that both halves share the columns zl, zsid and
        // sdid.
        sql.append(" union all select distinct t.zl, t.zsid ,t.sdid ");
        sql.append("   from (select t.fwzl zl, s.qlid zsid,s1.sdid ");
        sql.append("             from gd_fw t ");
        sql.append("           inner join gd_bdc_ql_rel r ");
        sql.append("              on t.fwid = r.bdcid ");
        sql.append("           inner join gd_fwsyq s ");
        sql.append("              on r.qlid = s.qlid ");
        sql.append("           inner join gd_bdcsd s1 ");
        sql.append("              on s.qlid = s1.qlid ");
        sql.append("          union all ");
        sql.append("          select t.zl, s.qlid zsid,s1.sdid ");
        sql.append("            from gd_td t ");
        sql.append("           inner join gd_bdc_ql_rel r ");
        sql.append("              on t.tdid = r.bdcid ");
        sql.append("           inner join gd_tdsyq s ");
        sql.append("              on r.qlid = s.qlid ");
        sql.append("           inner join gd_bdcsd s1 ");
        sql.append("              on s.qlid = s1.qlid) t ");
        sql.append("   where 1 = 1 ");
        sql.append("     ");
        if (CollectionUtils.isNotEmpty(gdSdid)) {
            sql.append(" and t.sdid in(:gdSdid)");
        } else {
            sql.append(" and 1 = 2  ");
        }

        List<Map<String, Object>> result = this.queryForList(sql.toString(), map);
        return result;
    }

    /**
     * Reads records with xzzt 1 by sdid in three ways. ly 'bdc', 'gd' or 'bdcdyh' selects one
     * table. sdidTemp searches all three tables for one id. sdidList returns the ids found in any
     * table, together with a ly tag naming the table. Each of these blocks is a complete select of
     * its own.
     */
    @Override
    public List<Map<String, Object>> getZsAndDyhSdList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String ly = map.get("ly") != null ? map.get("ly").toString() : "";
        String sdid = map.get("sdid") != null ? map.get("sdid").toString() : "";
        String sdidTemp = CommonUtil.ternaryOperator(map.get("sdidTemp"));
        // sdidList falls back to an empty list, so its block is skipped when the key is absent.
        List<Map<String, Object>> sdidList = map.get("sdidList") != null ? (List<Map<String, Object>>) map.get("sdidList") : new ArrayList<>();
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            sql.append(" select distinct sdid,xzyy,cqzh from bdc_bdczssd t where 1=1 and nvl(t.xzzt,0)=1");
            if (StringUtils.isNotBlank(sdid)) {
                sql.append(" and t.sdid=:sdid");
            }
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            sql.append(" select distinct sdid,xzyy,cqzh from GD_BDCSD t where 1=1 and nvl(t.xzzt,0)=1");
            if (StringUtils.isNotBlank(sdid)) {
                sql.append(" and t.sdid=:sdid");
            }
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdcdyh")) {
            // bdc_bdcdysd has no sdid column: its bdcdyid is aliased as sdid and bdcdyh as cqzh,
            // and the sdid filter compares bdcdyid.
            sql.append(" select distinct bdcdyid sdid,xzyy,bdcdyh cqzh from bdc_bdcdysd t where 1=1 and nvl(t.xzzt,0)=1");
            if (StringUtils.isNotBlank(sdid)) {
                sql.append(" and t.bdcdyid=:sdid");
            }
        }
        if (StringUtils.isNotBlank(sdidTemp)) {
            sql.append(" select distinct t.sdid ");
            sql.append("  from (select sdid, xzyy, cqzh ");
            sql.append("          from bdc_bdczssd t");
            sql.append("         where 1 = 1");
            sql.append("           and nvl(t.xzzt, 0) = 1");
            sql.append("        union all");
            sql.append("        select sdid, xzyy, cqzh ");
            sql.append("          from GD_BDCSD t");
            sql.append("         where 1 = 1 ");
            sql.append("           and nvl(t.xzzt, 0) = 1");
            sql.append("        union all");
            sql.append("        select bdcdyid sdid, xzyy, bdcdyh cqzh ");
            sql.append("          from bdc_bdcdysd t");
            sql.append("         where 1 = 1 ");
            sql.append("           and nvl(t.xzzt, 0) = 1) t ");
            sql.append(" where 1 = 1 ");
            sql.append(" and t.sdid = :sdidTemp");
        }
        if (CollectionUtils.isNotEmpty(sdidList)) {
            // The ly tag in this result uses the same three values that updateZsAndDyhSd accepts,
            // so a returned row names the table that method will update for its sdid.
            sql.append(" select distinct t.sdid,t.ly ");
            sql.append("  from (select sdid, xzyy, cqzh,'bdc' ly");
            sql.append("          from bdc_bdczssd t");
            sql.append("         where 1 = 1");
            sql.append("           and nvl(t.xzzt, 0) = 1");
            sql.append("        union all");
            sql.append("        select sdid, xzyy, cqzh,'gd' ly");
            sql.append("          from GD_BDCSD t");
            sql.append("         where 1 = 1 ");
            sql.append("           and nvl(t.xzzt, 0) = 1");
            sql.append("        union all");
            sql.append("        select bdcdyid sdid, xzyy, bdcdyh cqzh,'bdcdyh' ly ");
            sql.append("         from bdc_bdcdysd t");
            sql.append("         where 1 = 1 ");
            sql.append("           and nvl(t.xzzt, 0) = 1) t ");
            sql.append(" where 1 = 1 ");
            sql.append(" and t.sdid in (:sdidList)");
        }
        List<Map<String, Object>> result = this.queryForList(sql.toString(), map);
        return result;
    }

    /**
     * Finds records in BDC_BDCZSSD and GD_BDCSD whose xzzt is '1' and whose jssj is already
     * earlier than the database clock; bdc_bdcdysd is not searched. A null jssj fails the
     * comparison, so such rows are not returned. The list overload of updateBdcAndGdSd reads the
     * key SDID from rows of this kind.
     */
    @Override
    public List<Map<String, Object>> getZsAndDyhSdListByTime() {
        StringBuilder sql = new StringBuilder();
        // The statement has no placeholders, so an empty map is enough for the call.
        Map map = new HashMap();
        sql.append(" select sdid from BDC_BDCZSSD where jssj<sysDate and xzzt='1' union all ");
        sql.append("  select sdid  from GD_BDCSD where jssj<sysDate and xzzt='1'");
        return this.queryForList(sql.toString(), map);
    }

    /**
     * Same lookup as getBdcZsSdList for ly 'bdc' or 'gd', but for records whose xzzt, with null
     * counted as 0, equals 2. There is no branch for other ly values.
     */
    @Override
    public List<Map<String, Object>> getBdcZsTxList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String ly = map.get("ly") != null ? map.get("ly").toString() : "";
        String zsid = map.get("zsid") != null ? map.get("zsid").toString() : "";
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            sql.append(" select distinct sdid,xzyy,cqzh from bdc_bdczssd t where 1=1 and nvl(t.xzzt,0)=2");
            if (StringUtils.isNotBlank(zsid)) {
                sql.append(" and t.zsid=:zsid");
            }
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            sql.append(" select distinct sdid,xzyy,cqzh from GD_BDCSD t where 1=1 and nvl(t.xzzt,0)=2");
            if (StringUtils.isNotBlank(zsid)) {
                sql.append(" and t.qlid=:zsid");
            }
        }

        List<Map<String, Object>> result = this.queryForList(sql.toString(), map);
        return result;
    }

    /**
     * Returns owner names keyed by zsid for three id lists. gdfw holds qlids of house rights, gdtd
     * holds qlids of land rights, and bdc holds certificate ids, whose czr is used as qlr. gd
     * rights use only the gd_qlr rows with qlrlx 'qlr', so a right with two such owners gives two
     * rows.
     */
    @Override
    public List<Map<String, Object>> queryGdQlrByZsid(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // These values must be ArrayList instances; any other List implementation fails the cast
        // with ClassCastException.
        ArrayList<String> gdfw = map.get("gdfw") != null ? (ArrayList<String>) map.get("gdfw") : null;
        ArrayList<String> gdtd = map.get("gdtd") != null ? (ArrayList<String>) map.get("gdtd") : null;
        ArrayList<String> bdc = map.get("bdc") != null ? (ArrayList<String>) map.get("bdc") : null;

        sql.append(" select qlr,zsid from (");
        // A null or empty list disables its branch, so no "in ()" is produced.
        sql.append(" select qlr,s.qlid zsid 　from gd_qlr q inner join gd_fwsyq s on q.qlid=s.qlid where q.qlrlx='qlr'");
        if (CollectionUtils.isNotEmpty(gdfw)) {
            sql.append(" and s.qlid in (:gdfw)");
        } else {
            sql.append(" and 1 = 2  ");
        }

        sql.append(" union all");
        sql.append(" select q.qlr,s.qlid zsid 　from gd_qlr q inner join gd_tdsyq s on q.qlid=s.qlid where q.qlrlx='qlr'");
        if (CollectionUtils.isNotEmpty(gdtd)) {
            sql.append(" and s.qlid in (:gdtd) ");
        } else {
            sql.append(" and 1 = 2  ");
        }
        sql.append(" union all ");
        // For bdc certificates the owner comes straight from bdc_zs.czr, without gd_qlr.
        sql.append(" select z.czr qlr,z.zsid from bdc_zs  z where 1=1 ");
        if (CollectionUtils.isNotEmpty(bdc)) {
            sql.append("  and z.zsid in (:bdc)");
        } else {
            sql.append(" and 1 = 2  ");
        }

        sql.append(")");
        return this.queryForList(sql.toString(), map);
    }

    /**
     * Returns the bdc_bdcdysd rows with xzzt 1 for one bdcdyh, so an empty result means no such
     * row exists for that number. A blank number yields 1 = 2 and therefore an empty list rather
     * than every row.
     */
    @Override
    public List<Map<String, Object>> getBdcdyhSdList(Map<String, Object> map) {

        StringBuilder sql = new StringBuilder();
        String bdcdyh = CommonUtil.ternaryOperator(map.get("bdcdyh"));
        sql.append(" select t.bdcdyh from bdc_bdcdysd t where nvl(t.xzzt, 0) = 1 ");
        if (StringUtils.isNotBlank(bdcdyh)) {
            sql.append(" and t.bdcdyh=:bdcdyh");
            // The normalized value replaces the map entry, because the map, not the local,
            // supplies :bdcdyh.
            map.put("bdcdyh", bdcdyh);
        } else {
            sql.append(" and 1 = 2  ");
        }
        return this.queryForList(sql.toString(), map);
    }

    /**
     * Inserts records inside one transaction: one or more into BDC_BDCZSSD for ly 'bdc', or one
     * into GD_BDCSD for ly 'gd'. Values are copied from ps into bdcsdMap, which is the parameter
     * map for every insert, and the input key sdzt becomes the column xzzt. The return value is
     * the count from the last insert run. It is 0 when ly is neither value or when the certificate
     * lookup finds nothing.
     */
    @Override
    @Transactional
    public int insertBdcAndGdSd(Map<String, Object> ps) {
        String ly = ps.get("ly") != null ? ps.get("ly").toString() : "";
        Map<String, Object> bdcsdMap = new HashMap<>();
        StringBuilder sqlTemp = new StringBuilder();
        int a = 0;
        // This generated id is used by a single insert; the per-certificate loop below replaces it
        // with a fresh one each time, so every row gets its own sdid.
        String sdid = UUIDGenerator.generate18();
        String cqzh = ps.get("cqzh") != null ? ps.get("cqzh").toString() : "";
        String zsid = ps.get("zsid") != null ? ps.get("zsid").toString() : "";
        String bdclx = ps.get("bdclx") != null ? ps.get("bdclx").toString() : "";
        String proid = ps.get("proid") != null ? ps.get("proid").toString() : "";
        String xzzt = ps.get("sdzt") != null ? ps.get("sdzt").toString() : "";
        String xzyy = ps.get("xzyy") != null ? ps.get("xzyy").toString() : "";
        String xztype = ps.get("xztype") != null ? ps.get("xztype").toString() : "";
        String sdr = ps.get("sdr") != null ? ps.get("sdr").toString() : "";
        String sdsj = ps.get("sdsj") != null ? ps.get("sdsj").toString() : "";
        String jsr = ps.get("jsr") != null ? ps.get("jsr").toString() : "";
        String jssj = ps.get("jssj") != null ? ps.get("jssj").toString() : "";
        String wiid = ps.get("wiid") != null ? ps.get("wiid").toString() : "";
        String sdnx = CommonUtil.ternaryOperator(ps.get("sdnx"));
        bdcsdMap.put("sdid", sdid);
        bdcsdMap.put("cqzh", cqzh);
        bdcsdMap.put("zsid", zsid);
        bdcsdMap.put("bdclx", bdclx);
        bdcsdMap.put("proid", proid);
        bdcsdMap.put("xzzt", xzzt);
        bdcsdMap.put("xzyy", xzyy);
        bdcsdMap.put("xztype", xztype);
        bdcsdMap.put("sdr", sdr);
        bdcsdMap.put("sdsj", sdsj);
        bdcsdMap.put("jsr", jsr);
        bdcsdMap.put("jssj", jssj);
        bdcsdMap.put("wiid", wiid);
        // bdcsdMap carries both sdnx and wiid; the BDC_BDCZSSD insert binds only sdnx and the
        // GD_BDCSD insert only wiid.
        bdcsdMap.put("sdnx", sdnx);
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            if (StringUtils.isNotBlank(zsid)) {
                // The lookup lists each certificate that shares a project with zsid, together with
                // that project's sqfbcz. For example, if zsid's project has certificates Z1, Z2
                // and Z3, three rows come back and each carries the same sqfbcz.
                sqlTemp.append(" select z.bdcqzh,z.zsid,x.sqfbcz ");
                sqlTemp.append(" from bdc_zs z inner join bdc_xmzs_rel r ");
                sqlTemp.append("   on z.zsid = r.zsid");
                sqlTemp.append(" inner join (select x.sqfbcz, z.bdcqzh, z.zsid, x.proid ");
                sqlTemp.append("              from bdc_xm x ");
                sqlTemp.append("             inner join bdc_xmzs_rel r ");
                sqlTemp.append("                on x.proid = r.proid ");
                sqlTemp.append("             inner join bdc_zs z ");
                sqlTemp.append("                on r.zsid = z.zsid ");
                sqlTemp.append("             where z.zsid = :zsid) x ");
                sqlTemp.append("   on r.proid = x.proid ");
            }
            List<Map<String, Object>> bdcZsInfoList = this.queryForList(sqlTemp.toString(), ps);
            if (CollectionUtils.isNotEmpty(bdcZsInfoList)) {
                // Only the first row's sqfbcz decides whether all found certificates are written
                // or just the given one.
                Map zsMap = bdcZsInfoList.get(0);
                String sqfbcz = zsMap.get("sqfbcz") != null ? zsMap.get("sqfbcz").toString() : "";
                // With sqfbcz 是, a record is written for each certificate found. Apart from sdid,
                // cqzh and zsid, all values, such as sdr, xzyy and the dates, are shared by every
                // row. In the Z1 to Z3 example, three rows are inserted with three new sdids, and
                // each takes its own certificate's bdcqzh instead of the caller's cqzh.
                if (StringUtils.isNotBlank(sqfbcz) && StringUtils.equals(sqfbcz, "是")) {
                    for (int i = 0; i < bdcZsInfoList.size(); i++) {
                        StringBuilder sql = new StringBuilder("insert into  BDC_BDCZSSD (sdid ,cqzh,zsid,bdclx,proid,xzzt,xzyy,xztype,sdr,sdsj,jsr,jssj,sdnx) values(");
                        sql.append(":sdid,");
                        sql.append(":cqzh,");
                        sql.append(":zsid,");
                        sql.append(":bdclx,");
                        sql.append(":proid,");
                        sql.append(":xzzt,");
                        sql.append(":xzyy,");
                        sql.append(":xztype,");
                        sql.append(":sdr,");
                        // sdsj and jssj are parsed with yyyy_mm_dd hh24:mi:ss, so the strings must
                        // use underscores in the date part, as getBdcAndSdxx formats them; another
                        // pattern makes to_date raise an error.
                        sql.append("to_date(:sdsj,'yyyy_mm_dd hh24:mi:ss'),");
                        sql.append(":jsr,");
                        sql.append("to_date(:jssj,'yyyy_mm_dd hh24:mi:ss'),");
                        sql.append(":sdnx");
                        sql.append(")");
                        bdcsdMap.put("sdid", UUIDGenerator.generate18());
                        bdcsdMap.put("cqzh", String.valueOf(bdcZsInfoList.get(i).get("bdcqzh")));
                        bdcsdMap.put("zsid", String.valueOf(bdcZsInfoList.get(i).get("zsid")));
                        a = this.insert(sql.toString(), bdcsdMap);
                    }
                } else {
                    // Otherwise a single row is written with the cqzh and zsid the caller gave.
                    StringBuilder sql = new StringBuilder("insert into  BDC_BDCZSSD (sdid ,cqzh,zsid,bdclx,proid,xzzt,xzyy,xztype,sdr,sdsj,jsr,jssj,sdnx) values(");
                    sql.append(":sdid,");
                    sql.append(":cqzh,");
                    sql.append(":zsid,");
                    sql.append(":bdclx,");
                    sql.append(":proid,");
                    sql.append(":xzzt,");
                    sql.append(":xzyy,");
                    sql.append(":xztype,");
                    sql.append(":sdr,");
                    sql.append("to_date(:sdsj,'yyyy_mm_dd hh24:mi:ss'),");
                    sql.append(":jsr,");
                    sql.append("to_date(:jssj,'yyyy_mm_dd hh24:mi:ss'),");
                    sql.append(":sdnx");
                    sql.append(")");
                    a = this.insert(sql.toString(), bdcsdMap);
                }
            }
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            // GD_BDCSD keys the record by qlid, which is filled from the zsid value the caller
            // passed.
            StringBuilder sql = new StringBuilder("insert into  GD_BDCSD (sdid ,cqzh,qlid,bdclx,proid,xzzt,xzyy,xztype,sdr,sdsj,jsr,jssj,wiid) values(");
            sql.append(":sdid,");
            sql.append(":cqzh,");
            sql.append(":zsid,");
            sql.append(":bdclx,");
            sql.append(":proid,");
            sql.append(":xzzt,");
            sql.append(":xzyy,");
            sql.append(":xztype,");
            sql.append(":sdr,");
            sql.append("to_date(:sdsj,'yyyy_mm_dd hh24:mi:ss'),");
            sql.append(":jsr,");
            sql.append("to_date(:jssj,'yyyy_mm_dd hh24:mi:ss'),");
            sql.append(":wiid");
            sql.append(")");
            a = this.insert(sql.toString(), bdcsdMap);
        }
        return a;
    }

    /**
     * In one transaction, sets xzzt to 0 and records jsr and jssj, matching by certificate for ly
     * 'bdc' and by qlid for ly 'gd'. Like insertBdcAndGdSd, it widens a bdc update to every
     * certificate of the project when the first lookup row has sqfbcz 是. No condition on the
     * current xzzt is applied, so every row of the matched certificate or right is changed. The
     * return is the count from the last update.
     */
    @Override
    @Transactional
    public int updateBdcAndGdSd(Map<String, Object> ps) {
        String ly = ps.get("ly") != null ? ps.get("ly").toString() : "";

        int a = 0;
        StringBuilder sqlTemp = new StringBuilder();
        String zsid = ps.get("zsid") != null ? ps.get("zsid").toString() : "";
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            if (StringUtils.isNotBlank(zsid)) {
                sqlTemp.append(" select z.bdcqzh,z.zsid,x.sqfbcz ");
                sqlTemp.append(" from bdc_zs z inner join bdc_xmzs_rel r ");
                sqlTemp.append("   on z.zsid = r.zsid");
                sqlTemp.append(" inner join (select x.sqfbcz, z.bdcqzh, z.zsid, x.proid ");
                sqlTemp.append("              from bdc_xm x ");
                sqlTemp.append("             inner join bdc_xmzs_rel r ");
                sqlTemp.append("                on x.proid = r.proid ");
                sqlTemp.append("             inner join bdc_zs z ");
                sqlTemp.append("                on r.zsid = z.zsid ");
                sqlTemp.append("             where z.zsid = :zsid) x ");
                sqlTemp.append("   on r.proid = x.proid ");
            }
            List<Map<String, Object>> bdcZsInfoList = this.queryForList(sqlTemp.toString(), ps);
            if (CollectionUtils.isNotEmpty(bdcZsInfoList)) {
                Map zsMap = bdcZsInfoList.get(0);
                String sqfbcz = zsMap.get("sqfbcz") != null ? zsMap.get("sqfbcz").toString() : "";
                if (StringUtils.isNotBlank(sqfbcz) && StringUtils.equals(sqfbcz, "是")) {
                    for (int i = 0; i < bdcZsInfoList.size(); i++) {
                        // ps is reused as the parameter map, so its zsid entry is overwritten for
                        // each certificate. After the loop, the caller's map holds the last
                        // certificate's id rather than the one it passed in.
                        zsid = bdcZsInfoList.get(i).get("zsid") != null ? bdcZsInfoList.get(i).get("zsid").toString() : "";
                        ps.put("zsid", zsid);
                        StringBuilder sql = new StringBuilder("update BDC_BDCZSSD t set");
                        sql.append(" t.xzzt=0, ");
                        sql.append(" t.jsr=:jsr,");
                        sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
                        sql.append(" where t.zsid=:zsid");
                        a = this.update(sql.toString(), ps);

                    }
                } else {
                    StringBuilder sql = new StringBuilder("update BDC_BDCZSSD t set");
                    sql.append(" t.xzzt=0, ");
                    sql.append(" t.jsr=:jsr,");
                    sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
                    sql.append(" where t.zsid=:zsid");
                    a = this.update(sql.toString(), ps);
                }
            }
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            StringBuilder sql = new StringBuilder("update GD_BDCSD t set");
            sql.append(" t.xzzt=0, ");
            sql.append(" t.jsr=:jsr,");
            sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
            // GD_BDCSD has no zsid column; the caller's zsid is matched against qlid.
            sql.append(" where t.qlid=:zsid");
            a = this.update(sql.toString(), ps);
        }
        return a;
    }

    /**
     * Sets xzzt to '0' and jsyy to a fixed reason text for every sdid in ps, first in BDC_BDCZSSD
     * and then in GD_BDCSD, so each id changes whichever table holds it. ps must hold at least one
     * row, because its first row seeds the parameter map; an empty list fails at ps.get(0). The
     * method returns 1 whatever the update counts are.
     */
    @Override
    public int updateBdcAndGdSd(List<Map<String, Object>> ps) {
        StringBuilder sql = new StringBuilder();
        // Because map is seeded from the first row, bindValue starts numbering at that row's size.
        // For two rows that each hold only SDID, map starts with one entry, so the first statement
        // binds :sdParam1 and :sdParam2 and the second binds the same values again as :sdParam3
        // and :sdParam4.
        Map<String, Object> map = new HashMap<>(ps.get(0));
        // The leading 1=2 lets each id append " or sdid=..." with no special case for the first
        // term, and the resulting chain acts like an IN list.
        sql.append(" update BDC_BDCZSSD set xzzt='0',jsyy='到期自动解锁' where (1=2 ");
        for (Map row : ps) {
            // Each id is read under the upper-case key SDID, passed through
            // CommonUtil.ternaryOperator and bound as its own placeholder.
            String sdid = CommonUtil.ternaryOperator(row.get("SDID"));
            sql.append(" or sdid=").append(bindValue(map, sdid));
        }
        sql.append(")");
        this.update(sql.toString(), map);

        StringBuilder sql1 = new StringBuilder();
        sql1.append(" update GD_BDCSD set xzzt='0',jsyy='到期自动解锁' where (1=2 ");
        for (Map row : ps) {
            String sdid = CommonUtil.ternaryOperator(row.get("SDID"));
            sql1.append(" or sdid=").append(bindValue(map, sdid));
        }
        sql1.append(")");
        this.update(sql1.toString(), map);

        return 1;
    }

    /**
     * Releases a single lock by sdid in the table selected by ly. If sdid is blank, no row is
     * updated.
     */
    @Override
    @Transactional
    public int updateZsAndDyhSd(Map<String, Object> ps) {
        // ly values other than 'bdc', 'gd' and 'bdcdyh' run no statement and return 0. Each branch
        // writes jsyy as well as jsr and jssj, which the map-based updateBdcAndGdSd leaves alone,
        // and none of them widens the change to other certificates of the project.
        String ly = ps.get("ly") != null ? ps.get("ly").toString() : "";
        int a = 0;
        String sdid = ps.get("sdid") != null ? ps.get("sdid").toString() : "";
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            StringBuilder sql = new StringBuilder("update BDC_BDCZSSD t set");
            sql.append(" t.xzzt=0, ");
            sql.append(" t.jsr=:jsr,");
            sql.append(" t.jsyy=:jsyy,");
            sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
            if (StringUtils.isNotBlank(sdid)) {
                sql.append(" where t.sdid=:sdid");
            } else {
                sql.append(" where 1 = 2");
            }
            a = this.update(sql.toString(), ps);
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            StringBuilder sql = new StringBuilder("update GD_BDCSD t set");
            sql.append(" t.xzzt=0, ");
            sql.append(" t.jsr=:jsr,");
            sql.append(" t.jsyy=:jsyy,");
            sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
            if (StringUtils.isNotBlank(sdid)) {
                sql.append(" where t.sdid=:sdid");
            } else {
                sql.append(" where 1 = 2");
            }
            a = this.update(sql.toString(), ps);
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdcdyh")) {
            StringBuilder sql = new StringBuilder("update bdc_bdcdysd t set");
            sql.append(" t.xzzt=0, ");
            sql.append(" t.jsr=:jsr,");
            sql.append(" t.jsyy=:jsyy,");
            sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
            if (StringUtils.isNotBlank(sdid)) {
                // bdc_bdcdysd is keyed by bdcdyid, which the read methods here alias as sdid, so
                // one sdid value fits all three tables.
                sql.append(" where t.bdcdyid=:sdid");
            } else {
                sql.append(" where 1 = 2");
            }
            a = this.update(sql.toString(), ps);
        }
        return a;
    }

    /**
     * Finds records with xzzt 1 linked to a list of ids, trying bdcdyid first, then zsid, then
     * qlid. Only the first non-empty list is used and the others are ignored. Each branch unions
     * several link paths and returns pairs of a record id and the matching input id. When all
     * three lists are null or empty, no query runs and an empty list is returned.
     */
    @Override
    public List<Map<String, Object>> getSdInfoByBdcdyIdQlidZsid(Map<String, Object> map) {
        ArrayList<String> bdcdyidList = map.get("bdcdyid") != null ? (ArrayList<String>) map.get("bdcdyid") : null;
        ArrayList<String> zsidList = map.get("zsid") != null ? (ArrayList<String>) map.get("zsid") : null;
        ArrayList<String> qlidList = map.get("qlid") != null ? (ArrayList<String>) map.get("qlid") : null;

        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> getSdInfoList = new ArrayList<>();
        // params starts empty and gets a fresh placeholder for every comparison, so the caller's
        // map takes no part in binding. With two bdcdyids, the first branch repeats the list in
        // five selects and ends with ten entries, sdParam0 to sdParam9.
        Map<String, Object> params = new HashMap<>();
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {

            // As in any union, the result column names come from this first select, so rows of
            // this branch carry qlid and bdcdyid keys even though later selects name their first
            // column sdid.
            sql.append("SELECT A.bdcdyid qlid, B.BDCDYID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN BDC_BDCDY B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" WHERE A.XZZT = 1 and ( 1 = 2");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or B.BDCDYID = ").append(bindValue(params, bdcdyid));
            }
            sql.append(") UNION ALL SELECT A.SDID, C.BDCDYID ");
            sql.append("  FROM BDC_BDCZSSD A ");
            sql.append(" INNER JOIN BDC_XMZS_REL B ");
            sql.append("    ON A.ZSID = B.ZSID ");
            sql.append(" INNER JOIN BDC_XM C ");
            sql.append("    ON C.PROID = B.PROID ");
            sql.append(" WHERE A.XZZT = 1 and ( 1 = 2");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or C.BDCDYID = ").append(bindValue(params, bdcdyid));
            }
            // The gdid and TDID paths reach bdc_bdcdysd through GD_DYH_REL, so each input id is
            // also tried as the gdid or tdid of a link to a unit number.
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, B.gdid ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN GD_DYH_REL B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" WHERE A.XZZT = 1 and ( 1 = 2");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or B.gdid = ").append(bindValue(params, bdcdyid));
            }
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, B.TDID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN GD_DYH_REL B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" WHERE A.XZZT = 1 and ( 1 = 2");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or B.TDID = ").append(bindValue(params, bdcdyid));
            }
            sql.append(") UNION ALL SELECT GD.SDID, GBQR.BDCID ");
            sql.append("  FROM GD_BDCSD GD ");
            sql.append(" INNER JOIN GD_BDC_QL_REL GBQR ");
            sql.append("    ON GBQR.QLID = GD.QLID ");
            sql.append(" WHERE GD.XZZT = 1 and ( 1 = 2");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or GBQR.BDCID = ").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
            getSdInfoList = this.queryForList(sql.toString(), params);
        } else if (CollectionUtils.isNotEmpty(zsidList)) {
            // Here the pairs are named sdid and zsid. GD_BDCSD rows match on qlid, and bdc_bdcdysd
            // rows are reached either through unit, project and certificate links or through
            // GD_DYH_REL and GD_BDC_QL_REL.
            sql.append("SELECT A.SDID, A.ZSID ");
            sql.append("  FROM BDC_BDCZSSD A ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String zsid : zsidList) {
                sql.append(" or A.ZSID = ").append(bindValue(params, zsid));
            }
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, D.ZSID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN BDC_BDCDY B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" INNER JOIN BDC_XM C ");
            sql.append("    ON C.BDCDYID = B.BDCDYID ");
            sql.append(" INNER JOIN BDC_XMZS_REL D ");
            sql.append("    ON C.PROID = D.PROID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String zsid : zsidList) {
                sql.append(" or  D.ZSID = ").append(bindValue(params, zsid));
            }
            sql.append(") UNION ALL SELECT GD.SDID, GD.QLID ");
            sql.append("  FROM GD_BDCSD GD ");
            sql.append(" WHERE GD.XZZT = 1 AND ( 1 = 2");
            for (String zsid : zsidList) {
                sql.append(" or GD.QLID = ").append(bindValue(params, zsid));
            }
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, C.QLID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN GD_DYH_REL B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" INNER JOIN GD_BDC_QL_REL C ");
            sql.append("    ON C.BDCID = B.TDID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String zsid : zsidList) {
                sql.append(" or C.QLID = ").append(bindValue(params, zsid));
            }
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, C.QLID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN GD_DYH_REL B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" INNER JOIN GD_BDC_QL_REL C ");
            sql.append("    ON C.BDCID = B.GDID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String zsid : zsidList) {
                sql.append(" or C.QLID = ").append(bindValue(params, zsid));
            }
            sql.append(")");
            getSdInfoList = this.queryForList(sql.toString(), params);
        } else if (CollectionUtils.isNotEmpty(qlidList)) {
            // For qlids, bdc records are found through BDC_BDCQZLIST, which ties a project to a
            // qlid, and the result columns are sdid and qlid.
            sql.append("SELECT A.SDID, C.QLID ");
            sql.append("  FROM BDC_BDCZSSD A ");
            sql.append(" INNER JOIN BDC_XMZS_REL B ");
            sql.append("    ON A.ZSID = B.ZSID ");
            sql.append(" INNER JOIN BDC_BDCQZLIST C ");
            sql.append("    ON C.PROID = B.PROID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String qlid : qlidList) {
                sql.append(" or  C.QLID = ").append(bindValue(params, qlid));
            }
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, E.QLID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN BDC_BDCDY B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" INNER JOIN BDC_XM C ");
            sql.append("    ON C.BDCDYID = B.BDCDYID ");
            sql.append(" INNER JOIN BDC_XMZS_REL D ");
            sql.append("    ON C.PROID = D.PROID ");
            sql.append(" INNER JOIN BDC_BDCQZLIST E ");
            sql.append("    ON E.PROID = D.PROID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String qlid : qlidList) {
                sql.append(" or  e.QLID = ").append(bindValue(params, qlid));
            }
            sql.append(") UNION ALL SELECT GD.SDID, GD.QLID ");
            sql.append("  FROM GD_BDCSD GD ");
            sql.append(" WHERE GD.XZZT = 1 AND ( 1 = 2");
            for (String qlid : qlidList) {
                sql.append(" or  gd.QLID = ").append(bindValue(params, qlid));
            }
            sql.append(") UNION ALL SELECT A.bdcdyid sdid, C.QLID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN GD_DYH_REL B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" INNER JOIN GD_BDC_QL_REL C ");
            sql.append("    ON C.BDCID = B.TDID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String qlid : qlidList) {
                sql.append(" or  C.QLID = ").append(bindValue(params, qlid));
            }
            sql.append(") UNION ALL ");
            sql.append(" SELECT A.bdcdyid sdid, C.QLID ");
            sql.append("  FROM BDC_BDCDYSD A ");
            sql.append(" INNER JOIN GD_DYH_REL B ");
            sql.append("    ON A.BDCDYH = B.BDCDYH ");
            sql.append(" INNER JOIN GD_BDC_QL_REL C ");
            sql.append("    ON C.BDCID = B.GDID ");
            sql.append(" WHERE A.XZZT = 1 AND ( 1 = 2");
            for (String qlid : qlidList) {
                sql.append(" or  C.QLID = ").append(bindValue(params, qlid));
            }
            sql.append(")");
            getSdInfoList = this.queryForList(sql.toString(), params);
        }
        return getSdInfoList;
    }

    /**
     * Returns sdr, xzyy and sdsj of records with xzzt 1 for the id pairs in sdList. The pairs
     * become an inline table li, which is joined to bdc_bdcdysd, bdc_bdczssd and gd_bdcsd on the
     * record id. Each row carries the second value of its pair as bdcdyid. cxType, defaulting to
     * 'bdcdycx', chooses which map keys form the pair.
     */
    @Override
    public List<Map<String, Object>> getSdDetailInfoBySdid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        StringBuilder ygTempTable = new StringBuilder();
        // params is a copy of ps, so bindValue names begin at ps's size, and the caller's map does
        // not receive the added entries. With ps holding only cxType and sdList, the first pair
        // binds :sdParam2 and :sdParam3.
        Map<String, Object> params = new HashMap<>(ps);
        ArrayList<Map<String, Object>> sdList = ps.get("sdList") != null ? (ArrayList<Map<String, Object>>) ps.get("sdList") : new ArrayList<>();
        String cxType = ps.get("cxType") != null ? ps.get("cxType").toString() : "bdcdycx";
        if ("bdcdycx".equals(cxType)) {
            for (Map<String, Object> map : sdList) {
                // With 'bdcdycx' each pair is (qlid, bdcdyid), so qlid is matched as the record
                // id; with 'bdcqlcx' the pair is (sdid, qlid). A missing key binds an empty
                // string, and any other cxType adds no pairs.
                ygTempTable.append(" union all  select ").append(bindValue(params, map.get("qlid") != null ? map.get("qlid").toString() : "")).append(",");
                ygTempTable.append(" ").append(bindValue(params, map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "")).append(" from dual ");
            }
        } else if ("bdcqlcx".equals(cxType)) {
            for (Map<String, Object> map : sdList) {
                ygTempTable.append(" union all  select ").append(bindValue(params, map.get("sdid") != null ? map.get("sdid").toString() : "")).append(",");
                ygTempTable.append(" ").append(bindValue(params, map.get("qlid") != null ? map.get("qlid").toString() : "")).append(" from dual ");
            }
        }
        sql.append("select sdr,xzyy,sdsj,sdid,bdcdyid");
        sql.append("   from ( select sdr,xzyy,sdsj,sdid,bdcdyid");
        sql.append("   from ( SELECT sd.sdr,sd.xzyy,sd.sdsj,sd.bdcdyid sdid,li.bdcdyid");
        sql.append("          FROM bdc_bdcdysd sd ");
        // The seed row, select '' sdid,'' bdcdyid, names the columns of li and keeps the statement
        // valid when sdList is empty. Oracle treats '' as null, and a null never satisfies the
        // join, so the seed row matches nothing.
        sql.append("         inner join ( select '' sdid,'' bdcdyid from dual  ");
        if (StringUtils.isNotBlank(ygTempTable.toString())) {
            // The same fragment, with the same placeholder names, is inserted into all three
            // joins, so each pair value is bound once and reused.
            sql.append(ygTempTable);
        }
        sql.append("       ) li on li.sdid = sd.bdcdyid");
        sql.append("          where sd.xzzt = 1 ");
        sql.append("         union all ");
        sql.append("         SELECT sd.sdr,sd.xzyy,sd.sdsj,sd.sdid,li.bdcdyid");
        sql.append("          FROM bdc_bdczssd sd ");
        sql.append(" inner join ( select '' sdid,'' bdcdyid from dual  ");
        if (StringUtils.isNotBlank(ygTempTable.toString())) {
            sql.append(ygTempTable);
        }
        sql.append(") li on li.sdid = sd.sdid");
        sql.append("          where sd.xzzt = 1");
        sql.append("         union all ");
        sql.append("         SELECT sd.sdr,sd.xzyy,sd.sdsj,sd.sdid,li.bdcdyid");
        sql.append("          FROM gd_bdcsd sd");
        sql.append(" inner join ( select '' sdid,'' bdcdyid from dual  ");
        if (StringUtils.isNotBlank(ygTempTable.toString())) {
            sql.append(ygTempTable);
        }
        sql.append(") li on li.sdid = sd.sdid");
        sql.append("          where sd.xzzt = 1 )");
        sql.append(" ");
        sql.append(" union all ");
        // An all-null row is always added, so the result is never empty; sorting sdsj descending
        // with nulls last puts that row at the end. A caller with no matches receives this one
        // row, with every value null.
        sql.append(" select null sdr,null xzyy, null sdsj,null sdid,null bdcdyid from dual ");
        sql.append(")order by sdsj desc nulls last ");
        return this.queryForList(sql.toString(), params);
    }

    /**
     * Same lookup as getSdDetailInfoBySdid, for pairs taken from XZID and KEY of xzxxList. Here
     * sdsj is shown as yyyy-mm-dd, and the id and key are repeated under the names xzid and key.
     * When Constants.PROPERTIES_AREAR_CODE equals "320900", gd_bdcsd records must also have a qlid
     * listed in gdqlidlist.
     */
    @Override
    public List<Map<String, Object>> getSdDetailInfoByXzid(List<Map<String, Object>> xzxxList, List<Map<String, Object>> gdqlidlist) {
        StringBuilder sql = new StringBuilder();
        StringBuilder sdTempTable = new StringBuilder();
        // params starts empty, so the first pair binds :sdParam0 and :sdParam1; each value is read
        // through CommonUtil.ternaryOperator.
        Map<String, Object> params = new HashMap<>();
        if (xzxxList != null && xzxxList.size() > 0) {
            for (Map<String, Object> map : xzxxList) {
                sdTempTable.append(" union all  select ").append(bindValue(params, CommonUtil.ternaryOperator(map.get("XZID")))).append(", ").append(bindValue(params, CommonUtil.ternaryOperator(map.get("KEY")))).append(" from dual ");
            }
        }
        sql.append("select sdr,xzyy,to_char(sdsj,'yyyy-mm-dd') sdsj,sdid,sdid xzid,bdcdyid,bdcdyid key");
        sql.append("   from ( select sdr,xzyy,sdsj,sdid,bdcdyid");
        sql.append("   from ( SELECT sd.sdr,sd.xzyy,sd.sdsj,sd.bdcdyid sdid,li.bdcdyid");
        sql.append("          FROM bdc_bdcdysd sd ");
        sql.append("         inner join ( select '' sdid,'' bdcdyid from dual  ");
        if (StringUtils.isNotBlank(sdTempTable.toString())) {
            sql.append(sdTempTable);
        }
        sql.append("       ) li on li.sdid = sd.bdcdyid");
        sql.append("          where sd.xzzt = 1 ");
        sql.append("         union all ");
        sql.append("         SELECT sd.sdr,sd.xzyy,sd.sdsj,sd.sdid,li.bdcdyid");
        sql.append("          FROM bdc_bdczssd sd ");
        sql.append(" inner join ( select '' sdid,'' bdcdyid from dual  ");
        if (StringUtils.isNotBlank(sdTempTable.toString())) {
            sql.append(sdTempTable);
        }
        sql.append(") li on li.sdid = sd.sdid");
        sql.append("          where sd.xzzt = 1 ");
        sql.append("         union all ");
        sql.append("         SELECT sd.sdr,sd.xzyy,sd.sdsj,sd.sdid,li.bdcdyid");
        sql.append("          FROM gd_bdcsd sd");
        sql.append(" inner join ( select '' sdid,'' bdcdyid from dual  ");
        if (StringUtils.isNotBlank(sdTempTable.toString())) {
            sql.append(sdTempTable);
        }
        sql.append(") li on li.sdid = sd.sdid");
        sql.append("          where sd.xzzt = 1  ");
        // This condition follows the gd_bdcsd where clause, the last member of the union, so it
        // limits only gd records. A null or empty gdqlidlist leaves "and (1=2 )", which removes
        // every gd record and leaves the other two sources unaffected.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320900")) {
            sql.append("and (1=2 ");
            if (gdqlidlist != null && gdqlidlist.size() > 0) {
                for (Map<String, Object> map : gdqlidlist) {
                    sql.append(" or sd.qlid=").append(bindValue(params, CommonUtil.ternaryOperator(map.get("qlid"))));
                }
            }
            sql.append(")");
        }
        sql.append(")");
        sql.append(" union all");
        // The all-null row again keeps at least one row in the result, and nulls last places it at
        // the end.
        sql.append(" select null sdr,null xzyy, null sdsj,null sdid,null bdcdyid from dual )order by sdsj desc nulls last ");
        return this.queryForList(sql.toString(), params);
    }

    /**
     * Unpaged counterpart of getBdcAndGdSdxx that returns the whole list. It unions the same three
     * sources with the same ly tags and filter rules. It leaves zl empty for bdc and gd records,
     * has no qlr column and no qlr or zl filter, and does not wrap its exceptions.
     */
    @Override
    public List<Map<String, Object>> getBdcAndGdSdxxList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String type = map.get("type") != null ? map.get("type").toString() : "";
        String sdr = map.get("sdr") != null ? map.get("sdr").toString() : "";
        String sdyy = map.get("sdyy") != null ? map.get("sdyy").toString() : "";
        String cqzh = map.get("cqzh") != null ? map.get("cqzh").toString() : "";
        String bdcdyh = map.get("bdcdyh") != null ? map.get("bdcdyh").toString() : "";
        // As in getBdcAndGdSdxx, the cleaned bdcdyh is written back so that the bound value has no
        // spaces.
        if (StringUtils.isNotBlank(bdcdyh)) {
            bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
            map.put("bdcdyh",bdcdyh);
        }
        String kssj = map.get("kssj") != null ? map.get("kssj").toString() : "";
        String jssj = map.get("jssj") != null ? map.get("jssj").toString() : "";
        String sdzt = map.get("sdzt") != null ? map.get("sdzt").toString() : "";
        String sdly = map.get("sdly") != null ? map.get("sdly").toString() : "";
        String dwdm = map.get("dwdm") != null ? map.get("dwdm").toString() : "";
        sql.append(" select distinct t.sdid,");
        sql.append("                t.cqzh,");
        sql.append("                t.zl,");
        sql.append("                t.bdclx,");
        sql.append("                t.xzzt,");
        sql.append("                t.xzyy,");
        sql.append("                t.sdr,");
        sql.append("                to_char(t.sdsj,'yyyy-mm-dd') sdsj,");
        sql.append("                t.jsr,");
        sql.append("                to_char(t.jssj,'yyyy-mm-dd')jssj,");
        sql.append("                t.jsyy,");
        sql.append("                t.ly ");
        sql.append("   from (select t.bdcdyid sdid,");
        sql.append("               t.bdcdyh cqzh,");
        sql.append("               t.zl,");
        sql.append("               nvl(x.mc,t.bdclx) bdclx,");
        sql.append("               to_char(t.xzzt) xzzt,");
        sql.append("               t.xzyy,");
        sql.append("               t.sdr,");
        sql.append("               t.sdsj,");
        sql.append("               t.jsr,");
        sql.append("               t.jssj,");
        sql.append("               t.jsyy,");
        sql.append("               'bdcdyh' ly ");
        sql.append("          from bdc_bdcdysd t");
        sql.append("          left join bdc_zd_bdclx x");
        sql.append("            on t.bdclx = x.dm");
        if (StringUtils.isNotBlank(dwdm)) {
            sql.append(" where t.bdcdyh like :dwdm||'%' ");
        }
        sql.append("        union all");
        sql.append("        select t1.sdid,");
        sql.append("               t1.cqzh,");
        sql.append("               '' zl,");
        sql.append("               x1.mc bdclx,");
        sql.append("               t1.xzzt,");
        sql.append("               t1.xzyy,");
        sql.append("               t1.sdr,");
        sql.append("               t1.sdsj,");
        sql.append("               t1.jsr,");
        sql.append("               t1.jssj,");
        sql.append("               t1.jsyy,");
        sql.append("               'bdc' ly ");
        sql.append("          from bdc_bdczssd t1");
        sql.append("          left join bdc_zd_bdclx x1");
        sql.append("            on t1.bdclx = x1.dm");
        if (StringUtils.isNotBlank(dwdm)) {
            sql.append(" left join bdc_xm xm on xm.proid = t1.proid where xm.dwdm like :dwdm||'%' ");
        }
        sql.append("        union all");
        sql.append("        select t2.sdid,");
        sql.append("               t2.cqzh,");
        sql.append("               '' zl,");
        sql.append("               x2.mc bdclx,");
        sql.append("               to_char(t2.xzzt) xzzt,");
        sql.append("               t2.xzyy,");
        sql.append("               t2.sdr,");
        sql.append("               t2.sdsj,");
        sql.append("               t2.jsr,");
        sql.append("               t2.jssj,");
        sql.append("               t2.jsyy,");
        sql.append("               'gd' ly ");
        sql.append("          from gd_bdcsd t2");
        sql.append("          left join bdc_zd_bdclx x2");
        sql.append("            on t2.bdclx = x2.dm");
        if (StringUtils.isNotBlank(dwdm)) {
            sql.append(" left join gd_xm xm on xm.proid = t2.proid where xm.dwdm like :dwdm||'%' ");
        }
        sql.append(") t where 1=1 ");
        if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "sure")) {
            if (StringUtils.isNotBlank(sdr)) {
                sql.append(" and t.sdr = :sdr");
            }
            if (StringUtils.isNotBlank(sdyy)) {
                sql.append(" and t.xzyy = :sdyy");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and t.cqzh = :cqzh");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and t.cqzh = :bdcdyh");
            }
            if (StringUtils.isNotBlank(kssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') >= :kssj");
            }
            if (StringUtils.isNotBlank(jssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') <=:jssj");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and t.xzzt = :sdzt");
            }
            if (StringUtils.isNotBlank(sdly)) {
                sql.append(" and t.ly = :sdly");
            }

        } else if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "like")) {
            if (StringUtils.isNotBlank(sdr)) {
                sql.append(" and instr(t.sdr,:sdr)>0");
            }
            if (StringUtils.isNotBlank(sdyy)) {
                sql.append(" and instr(t.xzyy,:sdyy)>0");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and instr(t.cqzh,:cqzh)>0");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and instr(t.cqzh,:bdcdyh)>0");
            }
            if (StringUtils.isNotBlank(kssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') >= :kssj");
            }
            if (StringUtils.isNotBlank(jssj)) {
                sql.append(" and to_char(t.sdsj,'yyyy-mm-dd') <=:jssj");
            }
            if (StringUtils.isNotBlank(sdzt)) {
                sql.append(" and t.xzzt = :sdzt");
            }
            if (StringUtils.isNotBlank(sdly)) {
                sql.append(" and t.ly = :sdly");
            }

        }

        sql.append(" order by to_char(t.sdsj, 'yyyy-mm-dd') desc");
        return this.queryForList(sql.toString(), map);
    }

    /**
     * Pairs bdc_bdcdysd records with xzzt 1, whose bdcdyid is returned as xzid, with the BDC_BDCDY
     * unit id reached through bdcdyh, for the ids in keyList. A null or empty keyList leaves the
     * condition at 1 = 2, which matches nothing. formatSql then either lists the distinct pairs
     * or, with checkzt, flags each unit that has any record.
     */
    @Override
    public List<Map<String, Object>> getBdcDysdByBdcdyid(List<String> keyList, boolean checkzt) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT A.bdcdyid xzid, B.BDCDYID FROM BDC_BDCDYSD A  ");
        sql.append(" INNER JOIN BDC_BDCDY B ON A.BDCDYH = B.BDCDYH  WHERE A.XZZT = 1");
        sql.append("and ( 1 = 2");
        Map<String, Object> params = new HashMap<>();
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or b.bdcdyid =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        return this.queryForList(formatSql(sql, checkzt), params);
    }

    /**
     * Collects records with xzzt 1 along six link paths for the ids in the map's bdcdyid list. The
     * paths are units through BDC_BDCDY, gd rights through GD_BDC_QL_REL, certificates through
     * their project, and bdc_bdcdysd through GD_DYH_REL to GD_FW, to GD_TD, and directly on tdid.
     * Each select returns the record id and the matched input id, named xzid and bdcdyid after the
     * first select. This method does not go through formatSql, so duplicates remain.
     */
    @Override
    public List<Map<String, Object>> getSdByBdcdyid(Map<String, Object> map) {
        ArrayList<String> bdcdyidList = map.get("bdcdyid") != null ? (ArrayList<String>) map.get("bdcdyid") : null;
        StringBuilder sql = new StringBuilder();
        // params copies map, so names start at the map's size. With map holding only bdcdyid and
        // two ids, the six selects bind sdParam1 to sdParam12.
        Map<String, Object> params = new HashMap<>(map);
        sql.append(" SELECT A.bdcdyid xzid, B.BDCDYID FROM BDC_BDCDYSD A ");
        sql.append(" INNER JOIN BDC_BDCDY B ON A.BDCDYH = B.BDCDYH");
        sql.append("  WHERE A.XZZT = 1 and ( 1=2 ");
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or b.bdcdyid =").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
        } else {
            // With no ids, each select's condition becomes "1=2 and 1=2", so the whole union
            // returns no rows.
            sql.append(" and 1=2)");
        }
        sql.append(" union all");
        sql.append(" SELECT GD.SDID xzid, GBQR.BDCID bdcdyid  FROM GD_BDCSD GD INNER JOIN GD_BDC_QL_REL GBQR");
        sql.append(" ON GBQR.QLID = GD.QLID WHERE GD.XZZT = 1 and(1=2");
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or GBQR.BDCID =").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
        } else {
            sql.append(" and 1=2)");
        }
        sql.append(" union all");
        sql.append(" SELECT A.SDID xzid, C.BDCDYID  FROM BDC_BDCZSSD A INNER JOIN BDC_XMZS_REL B ON A.ZSID = B.ZSID");
        sql.append(" INNER JOIN BDC_XM C ON C.PROID = B.PROID");
        sql.append(" WHERE A.XZZT = 1 and (1=2");
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or C.BDCDYID =").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
        } else {
            sql.append(" and 1=2)");
        }
        sql.append(" union all");
        sql.append(" SELECT A.BDCDYID xzid, C.FWID bdcdyid  FROM BDC_BDCDYSD  A INNER JOIN GD_DYH_REL B");
        sql.append(" ON A.BDCDYH = B.BDCDYH INNER JOIN GD_FW C ON C.FWID = B.GDID");
        sql.append(" WHERE A.XZZT = 1 and (1=2");
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or C.fwid =").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
        } else {
            sql.append(" and 1=2)");
        }
        sql.append(" union all");
        sql.append(" SELECT A.BDCDYID xzid, C.tdID bdcdyid  FROM BDC_BDCDYSD  A INNER JOIN GD_DYH_REL B");
        sql.append(" ON A.BDCDYH = B.BDCDYH INNER JOIN GD_td C ON C.tdID = B.GDID");
        sql.append(" WHERE A.XZZT = 1 AND (1=2");
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or C.tdid =").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
        } else {
            sql.append(" and 1=2)");
        }
        sql.append(" union all");
        sql.append(" SELECT A.bdcdyid sdid, B.TDID bdcdyid FROM BDC_BDCDYSD A ");
        sql.append(" INNER JOIN GD_DYH_REL B ON A.BDCDYH = B.BDCDYH WHERE A.XZZT = 1 and ( 1 = 2");
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or b.tdid =").append(bindValue(params, bdcdyid));
            }
            sql.append(")");
        } else {
            sql.append(" and 1=2)");
        }

        return this.queryForList(sql.toString(), params);
    }

    /**
     * Certificate records with xzzt 1 whose project's bdcdyid is in keyList, returned as xzid and
     * bdcdyid for formatSql; an empty or null keyList matches nothing.
     */
    @Override
    public List<Map<String, Object>> getBdcZssdByBdcdyid(List<String> keyList, boolean checkzt) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT A.SDID xzid, C.BDCDYID ");
        sql.append("  FROM BDC_BDCZSSD A ");
        sql.append(" INNER JOIN BDC_XMZS_REL B ");
        sql.append("    ON A.ZSID = B.ZSID ");
        sql.append(" INNER JOIN BDC_XM C ");
        sql.append("    ON C.PROID = B.PROID ");
        sql.append(" WHERE A.XZZT = 1");
        sql.append("and ( 1 = 2");
        Map<String, Object> params = new HashMap<>();
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or C.BDCDYID =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        return this.queryForList(formatSql(sql, checkzt), params);
    }

    /**
     * GD_BDCSD records with xzzt 1 whose right links to a bdcid in keyList; bdcid is renamed
     * bdcdyid so that formatSql can group on it.
     */
    @Override
    public List<Map<String, Object>> getGdDysdByBdcid(List<String> keyList, boolean checkzt) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT GD.SDID xzid, GBQR.BDCID bdcdyid ");
        sql.append("  FROM GD_BDCSD GD ");
        sql.append(" INNER JOIN GD_BDC_QL_REL GBQR ");
        sql.append("    ON GBQR.QLID = GD.QLID ");
        sql.append(" WHERE GD.XZZT = 1 and ( 1 = 2");
        Map<String, Object> params = new HashMap<>();
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or GBQR.BDCID =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        return this.queryForList(formatSql(sql, checkzt), params);
    }

    /**
     * Returns only the qlid of GD_BDCSD records with xzzt 1 linked to the given bdcids. It does
     * not use formatSql, so a qlid appears once for each matching link and record.
     */
    @Override
    public List<Map<String, Object>> getGdQlidByBdcid(List<String> keyList) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT GD.qlid qlid ");
        sql.append("  FROM GD_BDCSD GD ");
        sql.append(" INNER JOIN GD_BDC_QL_REL GBQR ");
        sql.append("    ON GBQR.QLID = GD.QLID ");
        sql.append(" WHERE GD.XZZT = 1 and ( 1 = 2");
        Map<String, Object> params = new HashMap<>();
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or GBQR.BDCID =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        return this.queryForList(sql.toString(), params);
    }

    /**
     * bdc_bdcdysd records for gd house ids: the unit number ties a record through GD_DYH_REL to
     * GD_FW, and the fwid is returned as bdcdyid for formatSql.
     */
    @Override
    public List<Map<String, Object>> getBdcDysdByGdFwid(List<String> keyList, boolean checkzt) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT A.BDCDYID xzid, C.FWID bdcdyid ");
        sql.append("  FROM BDC_BDCDYSD A ");
        sql.append(" INNER JOIN GD_DYH_REL B ");
        sql.append("    ON A.BDCDYH = B.BDCDYH ");
        sql.append(" INNER JOIN GD_FW C ON C.FWID = B.GDID WHERE A.XZZT = 1 AND (1 = 2");
        Map<String, Object> params = new HashMap<>();
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or c.FWID =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        return this.queryForList(formatSql(sql, checkzt), params);
    }

    /**
     * Land ids are searched along two paths, one through GD_TD and one directly on
     * GD_DYH_REL.TDID, so a record can be found by both and appear twice until formatSql groups
     * it. The union takes its column names from the first select, so the second select's sdid and
     * TDID become xzid and bdcdyid.
     */
    @Override
    public List<Map<String, Object>> getBdcDysdByGdTdid(List<String> keyList, boolean checkzt) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT A.BDCDYID xzid, C.tdID bdcdyid ");
        sql.append("  FROM BDC_BDCDYSD A ");
        sql.append(" INNER JOIN GD_DYH_REL B ");
        sql.append("    ON A.BDCDYH = B.BDCDYH ");
        sql.append(" INNER JOIN GD_td C ON C.tdID = B.GDID WHERE A.XZZT = 1 AND (1 = 2");
        Map<String, Object> params = new HashMap<>();
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or c.tdID =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        sql.append(" UNION ALL SELECT A.bdcdyid sdid, B.TDID FROM BDC_BDCDYSD A ");
        sql.append(" INNER JOIN GD_DYH_REL B ON A.BDCDYH = B.BDCDYH WHERE A.XZZT = 1 and ( 1 = 2");
        if (keyList != null && keyList.size() > 0) {
            for (String bdcdyid : keyList) {
                sql.append(" or B.TDID =").append(bindValue(params, bdcdyid));
            }
        }
        sql.append(")");
        return this.queryForList(formatSql(sql, checkzt), params);
    }

    /**
     * Wraps a query that yields the columns XZID and BDCDYID. Without checkzt it returns each
     * distinct pair once and renames BDCDYID to KEY. With checkzt it returns one row per bdcdyid
     * whose xzid is the text 'true', flagging that the id has at least one record. For inner rows
     * (s1,u1), (s2,u1), (s1,u1), the first form gives (s1,u1) and (s2,u1), and the second gives
     * ('true',u1).
     */
    private String formatSql(StringBuilder sql, boolean checkzt) {
        StringBuilder sqlTemp = new StringBuilder();
        if (!checkzt) {
            sqlTemp.append("SELECT XZID,BDCDYID KEY FROM (").append(sql).append(") group by BDCDYID,XZID");
        } else {
            sqlTemp.append("select 'true' xzid,bdcdyid key from (").append(sql).append(") group by bdcdyid");
        }
        return sqlTemp.toString();
    }

    /**
     * Stores value under a name built from the map's current size and returns that name as a
     * placeholder, so the value is passed as a parameter rather than written into the SQL text.
     * Each call grows the map by one, so calls on a map that starts with n entries yield
     * :sdParamn, then the next number, and so on. The names stay distinct only while no existing
     * key already uses one of them.
     */
    private String bindValue(Map<String, Object> params, Object value) {
        String name = "sdParam" + params.size();
        params.put(name, value);
        return ":" + name;
    }
}
