/*
 * Builds and runs one paged Oracle query that lists fee records from bdc_sfxx. Each record is
 * joined to its project, its certificate holders, its obligors, its spatial unit and the
 * organisation of the user who created the workflow instance in the platform schema. Every filter
 * is read from the caller's map, and a clause is appended only when its value is not blank. The
 * "type" key chooses exact matching or substring matching for the person and number filters; the
 * status, organisation, area and date filters apply in both modes. The SQL and the same map go to
 * the inherited paged query, and any failure is logged and rethrown as AppException.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcJftzDao;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class BdcJftzDaoImpl extends BaseDao implements BdcJftzDao {
    Logger logger = Logger.getLogger(this.getClass());

    /**
     * 查询非税信息
     *
     * @param ps
     * @return
     */
    @Override
    public Map<String, Object> queryBdcJfxxList(Map<String, Object> ps) {
        // Values are read with toString, so numeric entries still become filter text. A missing
        // key becomes "", which the isNotBlank checks below treat as no filter.
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String ywr = ps.get("ywr") != null ? ps.get("ywr").toString() : "";
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        String bdcqzh = ps.get("bdcqzh") != null ? ps.get("bdcqzh").toString() : "";
        String sfzt = ps.get("sfzt") != null ? ps.get("sfzt").toString() : "";
        String fzqssj = ps.get("fzqssj") != null ? ps.get("fzqssj").toString() : "";
        String fzjssj = ps.get("fzjssj") != null ? ps.get("fzjssj").toString() : "";
        String blr = ps.get("blr") != null ? ps.get("blr").toString() : "";
        String bljg = ps.get("bljg") != null ? ps.get("bljg").toString() : "";
        String slbh = ps.get("slbh") != null ? ps.get("slbh").toString() : "";
        // When "type" is absent it defaults to "sure", so exact matching is the default. Any other
        // value switches every person and number filter to substring matching.
        String type = ps.get("type") != null ? ps.get("type").toString() : "sure";
        String xzqdm = ps.get("xzqdm") != null ? ps.get("xzqdm").toString() : "";
        StringBuilder sql = new StringBuilder();
        // The query has three levels. The innermost select holds the joins and filters and ends
        // with the group by appended at the end of this method. The middle level numbers the
        // ordered rows with rownum as xl, and the outer level re-sorts by xl. The inner join on x
        // keeps only projects with at least one certificate relation. Only projects with xmzt = 1
        // and sfzt 0 or 1 are listed. The sfztczrq column is filled only when sfzt = 0, and falls
        // back to m.bjsj when e.sfztczrq is null.
        sql.append(new StringBuilder()
                .append("select xl,        proid,        bdcdyh,        zl,        bdcqzh,        bz,        sfztczrq,        qlr,        ywr,        je,        sfzt,        sfxxid,        blr,        djlx,        bh,        fph   from ( select rownum xl,        proid,        bdcdyh,        zl,        bdcqzh,        bz,        sfztczrq,        qlr,        ywr,        je,        sfzt,        sfxxid,        blr,        djlx,        bh,        fph   from ( select proid,        bdcdyh,        zl,        bdcqzh,        bz,        sfztczrq,        qlr,        ywr,        je,        sfzt,        sfxxid,        blr,        djlx,        bh,        fph   from (select distinct e.proid,                         b.bdcdyh,                         b.zl,                         strcat(x.bdcqzh) bdcqzh,                         x.czr qlr,                         e.bz,                         case when e.sfzt = 0 then to_char(nvl(e.sfztczrq,m.bjsj),'yyyy-mm-dd hh24:mi:ss') else null end  sfztczrq,                         h.qlrmc ywr,                         e.hj je,                         e.sfzt,                         e.sfxxid,                         e.sfdcsr blr,                         m.djlx,                         m.bh, \t\t\t\t\t\t   e.fph           from bdc_sfxx e           left join bdc_xm m             on e.proid = m.proid           left join ").append(Constants.PLATFORM_DB_USER).append(".pf_workflow_instance pi ")
                .append("            on e.proid = pi.pro_id ")
                .append("          left join ").append(Constants.PLATFORM_DB_USER).append(".pf_user_organ_rel pr ")
                .append("            on pi.create_user = pr.user_id ")
                .append("          left join ").append(Constants.PLATFORM_DB_USER).append(".pf_organ po ")
                .append("            on po.organ_id = pr.organ_id ").append("         inner join (select strcat(z.bdcqzh) bdcqzh, strcat(z.czr) czr, proid ").append("                      from bdc_zs z ").append("                     inner join bdc_xmzs_rel r ").append("                        on z.zsid = r.zsid ").append("                     group by r.proid) x ").append("            on m.proid = x.proid ").append("          left join (select strcat(q.qlrmc) qlrmc, q.proid ").append("                      from bdc_qlr q ").append("                     where q.qlrlx = 'ywr' ").append("                     group by q.proid) h ").append("            on h.proid = m.proid ")
                .append("          left join bdc_spxx b ").append("            on m.proid = b.proid ")
                .append("         where m.xmzt = 1 ").append("          and (e.sfzt = 1 or e.sfzt = 0) ").toString());
        // The comparison ignores case, so "SURE" also selects exact matching.
        if (StringUtils.equalsIgnoreCase(type, "sure")) {
            if (StringUtils.isNotBlank(qlr)) {
                // x.czr is the per-project strcat aggregate, so the bound value is compared with
                // that aggregated column rather than with one certificate row.
                sql.append("            and x.czr = :qlr ");
            }
            if (StringUtils.isNotBlank(slbh)) {
                sql.append("            and m.bh = :slbh ");
            }
            if (StringUtils.isNotBlank(ywr)) {
                sql.append("            and h.qlrmc =:ywr ");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append("            and b.bdcdyh =:bdcdyh ");
            }
            if (StringUtils.isNotBlank(bdcqzh)) {
                sql.append("            and x.bdcqzh =:bdcqzh ");
            }
            if (StringUtils.isNotBlank(blr)) {
                sql.append("            and e.sfdcsr =:blr ");
            }
        } else {
            if (StringUtils.isNotBlank(qlr)) {
                // The search text is bound as a parameter and wrapped in '%' on both sides. For
                // example, qlr "张" matches any aggregate containing that character.
                sql.append("            and x.czr like '%' || :qlr || '%' ");
            }
            if (StringUtils.isNotBlank(slbh)) {
                // instr(...) > 0 is a substring test, which behaves like the '%' wrapping used for
                // the other fields.
                sql.append("            and instr(m.bh,:slbh)>0 ");
            }
            if (StringUtils.isNotBlank(ywr)) {
                sql.append("            and h.qlrmc like '%' || :ywr || '%' ");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append("            and b.bdcdyh like '%' || :bdcdyh || '%' ");
            }
            if (StringUtils.isNotBlank(bdcqzh)) {
                sql.append("            and x.bdcqzh like '%' || :bdcqzh || '%' ");
            }
            if (StringUtils.isNotBlank(blr)) {
                sql.append("            and e.sfdcsr like '%' || :blr || '%' ");
            }
        }
        // This filter applies in both modes and is combined with the fixed (sfzt = 1 or sfzt = 0)
        // clause, so only 0 or 1 can return rows.
        if (StringUtils.isNotBlank(sfzt)) {
            sql.append("            and e.sfzt = :sfzt ");
        }
        if (StringUtils.isNotBlank(bljg)) {
            // bljg is compared with the region code of the organisation of the user who created
            // the workflow instance. Records with no matching workflow or organisation row have a
            // null po.region_code and drop out when this filter is set.
            sql.append("            and po.region_code = :bljg ");
        }
        if (StringUtils.isNotBlank(xzqdm)) {
            // This is a prefix match on the unit number. For example, xzqdm "3209" keeps units
            // whose bdcdyh starts with 3209.
            sql.append("            and b.bdcdyh like :xzqdm || '%' ");
        }
        if (StringUtils.isNotBlank(fzqssj)) {
            // The start date is inclusive from midnight of the given day.
            sql.append("            and m.bjsj >= to_date(:fzqssj,'yyyy-mm-dd') ");
        }
        if (StringUtils.isNotBlank(fzjssj)) {
            // to_date with only a date part gives midnight, so the bound is the next midnight and
            // an end date of 2020-01-31 keeps everything with a bjsj during that day.
            sql.append("            and m.bjsj < to_date(:fzjssj,'yyyy-mm-dd') + interval '1' day ");
        }
        // The group by closes the innermost query. Its order, sfxxid descending then proid then
        // sfzt descending, is set before rownum is applied, so xl follows that order.
        sql.append("         group by e.proid,                   b.bdcdyh,                   b.zl,                   e.hj,                   e.sfzt,                   e.bz, m.bjsj,                  e.sfztczrq,                   e.sfxxid,                   e.sfdcsr,                   m.djlx,                   x.czr,                   h.qlrmc,                   m.bh,                  e.fph) b order by sfxxid desc,proid,sfzt DESC )) order by xl");
        try {
            // The map is passed along with the SQL; the :name placeholders above use the same keys
            // that were read from it.
            Map<String, Object> result = queryForListBypage(sql.toString(), ps);
            return result;
        } catch (Exception e) {
            // The exception is logged twice, at info and at error level, before being wrapped in
            // AppException.
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }
}
