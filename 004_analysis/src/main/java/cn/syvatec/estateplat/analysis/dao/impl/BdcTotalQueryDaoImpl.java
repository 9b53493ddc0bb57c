/*
 * Reads property-right records for a search screen and looks up the application types of pending
 * projects. getAllInfo joins three sources with UNION ALL: current certificates from the bdc_*
 * tables, legacy house rights from gd_fwsyq and gd_fw, and legacy land rights from gd_tdsyq and
 * gd_td. Each source gets the same optional filters as named parameters. These are exact matches
 * when cxtype is "sure" and substring matches through instr otherwise. The outer query merges
 * holders, an optional sort is added, and the result is paged. getSqlxByBdcdyId takes a list of
 * ids and finds projects with xmzt '0' whose unit id matches directly or through legacy links in
 * gd_dyh_rel.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcTotalQueryDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcTotalQueryDaoImpl extends BaseDao implements BdcTotalQueryDao {

    @Override
    public Map<String, Object> getAllInfo(Map<String, Object> ps) {

        StringBuilder sql = new StringBuilder();

        // Each criterion is read through CommonUtil.ternaryOperator, and any that comes back blank
        // leaves its filter out of all three branches.
        String qlr = CommonUtil.ternaryOperator(ps.get("qlr"));
        String zl = CommonUtil.ternaryOperator(ps.get("zl"));
        String cqzh = CommonUtil.ternaryOperator(ps.get("cqzh"));
        String bdcdyh = CommonUtil.ternaryOperator(ps.get("bdcdyh"));
        String qszt = CommonUtil.ternaryOperator(ps.get("qszt"));
        String bdclx = CommonUtil.ternaryOperator(ps.get("bdclx"));
        String cxtype = CommonUtil.ternaryOperator(ps.get("cxtype"));
        String sord = CommonUtil.ternaryOperator(ps.get("sord"));
        String sidx = CommonUtil.ternaryOperator(ps.get("sidx"));

        // The outer GROUP BY lists every column except qlrmc and qlrzjh. All holder rows of one
        // record therefore collapse into one row, with those two fields merged by strcat, and mj
        // is returned as jzmj.
        sql.append("select xmzt,proid,zl,bdcdyh,qszt,qlid,bdcdyid,bdclx,bdcqzh,strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh,yt,mj jzmj from (");//外查询：将查询结果根据权利人名称,证件号拼接到一行

        // This branch covers current certificates whose zstype is '不动产权' or '首次登记证'. Holders are
        // limited to qlrlx 'qlr' inside the join condition. yt falls back from the house-use
        // dictionary to the land-use dictionary, and mj falls back from mj to zdzhmj.
        sql.append(" select distinct x.proid,")
                .append("                m.bdcdyid,")
                .append("                z.bdcqzh,")
                .append("                v.qszt,")
                .append("                m.xmzt,")
                .append("                m.bdclx,")
                .append("                g.qlrmc,")
                .append("                g.qlrzjh,")
                .append("                '不动产' ly,")
                .append("                v.qlid,")
                .append("                b.zl,")
                .append("                d.bdcdyh,")
                .append("                nvl(y.mc,yt.mc) yt,")
                .append("                nvl(b.mj,b.zdzhmj) mj")
                .append("  from bdc_bdcdy d")
                .append("  left join bdc_xm m on m.bdcdyid = d.bdcdyid")
                .append("  left join bdc_xmzs_rel x on m.proid = x.proid")
                .append("  left join bdc_zs z on z.zsid = x.zsid")
                .append("  left join bdc_zs_qlr_rel l on l.zsid = z.zsid")
                .append("  left join bdc_qlr g on g.qlrid = l.qlrid")
                .append("                     and g.qlrlx = 'qlr'")
                .append("  left join bdc_spxx b on m.proid = b.proid")
                .append("  left join bdc_bdcqzlist v on v.proid = x.proid")
                .append("                           and m.bdcdyid = v.bdcdyid")
                .append("  left join bdc_zd_sqlx s on m.sqlx = s.dm")
                .append("  left join bdc_zd_fwyt y on y.dm = b.yt")
                .append("  left join djsj_zd_dldm yt on yt.dm=b.zdzhyt")
                .append(" where z.zstype in ('不动产权', '首次登记证')");
        // In "sure" mode the text criteria must match exactly. Any other cxtype uses instr, so a
        // zl of "12号" matches every address that contains it.
        if(StringUtils.equals("sure",cxtype)){
            // The name is checked in a subquery on zsid rather than on g. A certificate found
            // through one holder therefore still lists all its holders after strcat.
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and z.zsid in (select distinct zsid")
                        .append("                    from bdc_zs_qlr_rel")
                        .append("                   where qlrid in (select qlrid")
                        .append("                                     from bdc_qlr")
                        .append("                                    where qlrlx = 'qlr'")
                        .append("                                      and qlrmc = :qlr))");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and b.zl=:zl");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            // qszt and bdclx are compared exactly in both modes.
            if (StringUtils.isNotBlank(qszt)) {
                sql.append(" and v.qszt=:qszt");
            }
            if (StringUtils.isNotBlank(bdclx)) {
                sql.append(" and m.bdclx=:bdclx");
            }
        }else{
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and z.zsid in (select distinct zsid")
                        .append("                    from bdc_zs_qlr_rel")
                        .append("                   where qlrid in (select qlrid")
                        .append("                                     from bdc_qlr")
                        .append("                                    where qlrlx = 'qlr'")
                        .append("                                      and instr(qlrmc,:qlr)>0))");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(b.zl,:zl)>0");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if (StringUtils.isNotBlank(qszt)) {
                sql.append(" and v.qszt=:qszt");
            }
            if (StringUtils.isNotBlank(bdclx)) {
                sql.append(" and m.bdclx=:bdclx");
            }
        }

        // UNION ALL matches columns by position and takes its column names from the first branch.
        // Each later select must keep the same column order, so g.qlr lands in qlrmc.
        sql.append(" union all");

        // For legacy houses, bdcdyid falls back to the house id when no unit is linked. qszt is
        // derived as nvl(iszx, 0) + 1, so a null iszx gives 1 and an iszx of 1 gives 2. xmzt is
        // fixed at '1'.
        sql.append(" select distinct q.proid,")
                .append("                nvl(z1.bdcdyid, w.fwid) bdcdyid,")
                .append("                q.fczh bdcqzh,")
                .append("                nvl(q.iszx, 0) + 1 qszt,")
                .append("                '1' xmzt,")
                .append("                l.bdclx,")
                .append("                g.qlr,")
                .append("                g.qlrzjh,")
                .append("                '原房产' ly,")
                .append("                q.qlid,")
                .append("                w.fwzl zl,")
                .append("                z.bdcdyh,")
                .append("                w.ghyt,")
                .append("                w.jzmj")
                .append("  from gd_fwsyq q inner join gd_bdc_ql_rel l on l.qlid = q.qlid inner join gd_fw w on w.fwid = l.bdcid")
                .append("  left join gd_dyh_rel z on z.gdid = w.fwid")
                .append("  left join gd_qlr g on g.qlid=q.qlid and g.qlrlx='qlr'")
                .append("  left join bdc_bdcdy z1 on z.bdcdyh = z1.bdcdyh where 1 = 1");
        // Here the name filter applies to g itself, so only the matching holder rows remain to be
        // merged, unlike the subquery used for current certificates.
        if(StringUtils.equals("sure",cxtype)){
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and g.qlr=:qlr");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and w.fwzl=:zl");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and q.fczh=:cqzh");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and z.bdcdyh=:bdcdyh");
            }
            if (StringUtils.isNotBlank(qszt)) {
                // The qszt expression is repeated because a select alias cannot be used in the
                // WHERE clause.
                sql.append(" and nvl(q.iszx, 0) + 1=:qszt");
            }
            if (StringUtils.isNotBlank(bdclx)) {
                sql.append(" and l.bdclx=:bdclx");
            }
        }else{
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and instr(g.qlr,:qlr)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(w.fwzl,:zl)>0");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and instr(q.fczh,:cqzh)>0");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and instr(z.bdcdyh,:bdcdyh)>0");
            }
            if (StringUtils.isNotBlank(qszt)) {
                sql.append(" and nvl(q.iszx, 0) + 1=:qszt");
            }
            if (StringUtils.isNotBlank(bdclx)) {
                sql.append(" and l.bdclx=:bdclx");
            }
        }

        sql.append(" union all");

        // For legacy land, gd_dyh_rel is matched when either its gdid or its tdid equals the land
        // id. One parcel linked to several unit numbers yields one row per number.
        sql.append(" select distinct q.proid,")
                .append("                d.tdid bdcdyid,")
                .append("                q.tdzh bdcqzh,")
                .append("                nvl(q.iszx, 0) + 1 qszt,")
                .append("                '1' xmzt,")
                .append("                l.bdclx,")
                .append("                g.qlr,")
                .append("                g.qlrzjh,")
                .append("                '原土地' ly,")
                .append("                q.qlid,")
                .append("                d.zl,")
                .append("                l2.bdcdyh,")
                .append("                d.yt,")
                .append("                d.zdmj")
                .append("  from gd_tdsyq q inner join gd_bdc_ql_rel l on l.qlid = q.qlid inner join gd_td d on d.tdid = l.bdcid")
                .append("  left join gd_dyh_rel l2 on (l2.gdid = d.tdid or l2.tdid = d.tdid)")
                .append("  left join bdc_bdcdy d1 on l2.bdcdyh = d1.bdcdyh")
                .append("  left join gd_qlr g on g.qlid=q.qlid and g.qlrlx='qlr' where 1 = 1");
        if(StringUtils.equals("sure",cxtype)){
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and g.qlr=:qlr");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and d.zl=:zl");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and q.tdzh=:cqzh");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and l2.bdcdyh=:bdcdyh");
            }
            if (StringUtils.isNotBlank(qszt)) {
                sql.append(" and nvl(q.iszx, 0) + 1=:qszt");
            }
            if (StringUtils.isNotBlank(bdclx)) {
                sql.append(" and l.bdclx=:bdclx");
            }
        }else{
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and instr(g.qlr ,:qlr)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(d.zl,:zl)>0");
            }
            if (StringUtils.isNotBlank(cqzh)) {
                sql.append(" and instr(q.tdzh,:cqzh)>0");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and instr(l2.bdcdyh,:bdcdyh)>0");
            }
            if (StringUtils.isNotBlank(qszt)) {
                sql.append(" and nvl(q.iszx, 0) + 1=:qszt");
            }
            if (StringUtils.isNotBlank(bdclx)) {
                sql.append(" and l.bdclx=:bdclx");
            }
        }
        // This closes the inner union and applies the outer grouping described at the top of the
        // query.
        sql.append(" )group by xmzt,proid,zl,bdcdyh,qszt,qlid,bdcdyid,bdclx,bdcqzh,yt,mj");

        // sort column and direction are written into the SQL, so only plain identifiers and asc/desc are accepted
        if(StringUtils.isNotBlank(sord) && StringUtils.isNotBlank(sidx)
                && sidx.matches("[\\w.]+") && ("asc".equalsIgnoreCase(sord) || "desc".equalsIgnoreCase(sord))){
            // sidx must name an output column of the grouped query, such as zl or bdcqzh. Without
            // a valid pair, no ORDER BY is added and row order is left to the database.
            sql.append(" order by ").append(sidx).append(" ").append(sord);
        }
        // ps also carries the values for :qlr, :zl, :cqzh, :bdcdyh, :qszt and :bdclx under the
        // same keys read above.
        return queryForListBypage(sql.toString(), ps);
    }

    @Override
    public List<Map<String, Object>> getSqlxByBdcdyId(Map<String, Object> ps) {
        // The bdcdyid value is cast to ArrayList<String>. When it is absent or empty, no query
        // runs and an empty list is returned.
        List<String> bdcdyidList=ps.get("bdcdyid")!=null?(ArrayList<String>)ps.get("bdcdyid"):null;
        List<Map<String, Object>> sqlxInfoList = new ArrayList<Map<String, Object>>();
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            StringBuilder sql = new StringBuilder();
            // Each branch starts with "1=2" so every id can be added as " or ..." without treating
            // the first one differently. Ids a and b give (1=2 or t.bdcdyid='a' or t.bdcdyid='b').
            sql.append(" select t.xmzt,x.mc sqlx,t.bdcdyid from bdc_xm t")
                    .append("   left join bdc_zd_sqlx x on t.sqlx=x.dm")
                    .append("   where t.xmzt='0' and (1=2 ");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or t.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
            sql.append(")");
            // The second branch treats the ids as legacy record ids: it finds projects whose unit
            // number is linked in gd_dyh_rel to a matching gdid. The bdcdyid returned is the
            // project's own unit id, not the id passed in.
            sql.append(" union all");
            sql.append(" select t.xmzt,x.mc sqlx,t.bdcdyid from bdc_xm t")
                    .append("   left join bdc_zd_sqlx x on t.sqlx=x.dm")
                    .append("   join bdc_bdcdy d on d.bdcdyid=t.bdcdyid")
                    .append("   join gd_dyh_rel r on r.bdcdyh=d.bdcdyh")
                    .append("   where t.xmzt='0' and (1=2 ");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or r.gdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
            sql.append(")");
            // The third branch does the same through the tdid column of gd_dyh_rel.
            sql.append(" union all");
            sql.append(" select t.xmzt,x.mc sqlx,t.bdcdyid from bdc_xm t")
                    .append("   left join bdc_zd_sqlx x on t.sqlx=x.dm")
                    .append("   join bdc_bdcdy d on d.bdcdyid=t.bdcdyid")
                    .append("   join gd_dyh_rel r on r.bdcdyh=d.bdcdyh")
                    .append("   where t.xmzt='0' and (1=2 ");
            for (String bdcdyid : bdcdyidList) {
                sql.append(" or r.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
            sql.append(")");
            // The values are written inline, so no parameters are passed. A project reached by
            // more than one branch appears once for each branch, since UNION ALL keeps duplicates.
            sqlxInfoList = this.queryForList(sql.toString(),null);
        }
        return sqlxInfoList;
    }

}
