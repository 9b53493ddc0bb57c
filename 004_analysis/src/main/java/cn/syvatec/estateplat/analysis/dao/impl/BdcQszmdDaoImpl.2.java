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
     * Builds the ownership-certificate query list by assembling one SQL statement from several
     * right-type sources and then attaches the parcel numbers and location texts to each result row.
     */
    @Override
    public List<Map<String, Object>> getQlBasicInfoList(Map<String, Object> params) {
        StringBuilder sql = new StringBuilder();
        // Each id list is cast straight to ArrayList. A value of any other collection type under
        // these keys throws ClassCastException before any SQL runs. A missing key leaves the list
        // null, and that branch then matches nothing.
        ArrayList<String> fdcq = (ArrayList<String>) ( params.get("fdcq") != null ? params.get("fdcq") : null);
        ArrayList<String> fdcqdz = (ArrayList<String>) ( params.get("fdcqdz") != null ? params.get("fdcqdz") : null);
        ArrayList<String> dyaq = (ArrayList<String>) ( params.get("dyaq") != null ? params.get("dyaq") : null);
        ArrayList<String> bdcyg = (ArrayList<String>) ( params.get("bdcyg") != null ? params.get("bdcyg") : null);
        ArrayList<String> bdccf = (ArrayList<String>) ( params.get("bdccf") != null ? params.get("bdccf") : null);
        ArrayList<String> hysyq = (ArrayList<String>) ( params.get("hysyq") != null ? params.get("hysyq") : null);
        ArrayList<String> lq = (ArrayList<String>) ( params.get("lq") != null ? params.get("lq") : null);
        ArrayList<String> jsydzjdsyq = (ArrayList<String>) ( params.get("jsydzjdsyq") != null ? params.get("jsydzjdsyq") : null);
        ArrayList<String> tdsyq = (ArrayList<String>) ( params.get("tdsyq") != null ? params.get("tdsyq") : null);
        ArrayList<String> gdfw = (ArrayList<String>) ( params.get("gdfw") != null ? params.get("gdfw") : null);
        ArrayList<String> gdyg = (ArrayList<String>) ( params.get("gdyg") != null ? params.get("gdyg") : null);
        ArrayList<String> gdcf = (ArrayList<String>) ( params.get("gdcf") != null ? params.get("gdcf") : null);
        ArrayList<String> gddy = (ArrayList<String>) ( params.get("gddy") != null ? params.get("gddy") : null);
        ArrayList<String> gdtd = (ArrayList<String>) ( params.get("gdtd") != null ? params.get("gdtd") : null);


        // The outer query collapses every branch to one row per qlid, qszt and ly, joining names,
        // ID numbers, certificate numbers, dates and notes with strcat. zl and bdcdyh are selected
        // as null here and filled in after the query.
        sql.append("select qlid,        strcat(qlrmc) qlrmc,        strcat(qlrzjh) qlrzjh,        strcat(bdcqzh) bdcqzh,        null zl,        null bdcdyh,        strcat(djsj) djsj,        strcat(fj) fj,        to_char((SUM(JZMJ)/decode(count(DISTINCT qlrid),0,1,count(DISTINCT qlrid))),'FM99999999999990.00') jzmj,        qszt,        decode(qszt,'历史','是','否') sfzx,        ly   ")
                .append("from (")
                .append("select qlid,qlrid,                qlrmc,                qlrzjh,                bdcqzh,                zl,                bdcdyh,                to_char(djsj, 'yyyy-mm-dd') djsj,                fj,                zt.mc qszt,                jzmj,                ly           from (")
                .append("select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        ql.jzmj,                        'fdcq' ly                   from bdc_fdcq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid:fdcq){
                // Single quotes are doubled so each id stays inside its SQL string literal.
                // String.valueOf turns a null list element into the text 'null', which is matched
                // as a literal id.
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all                 ")
                .append("select qlid,NULL QLRid,                        qlrmc,                        qlrzjh,                        bdcqzh,                        zl,                        bdcdyh,                        djsj,                        fj,                        qszt,                        sum(jzmj) jzmj,                        'dyaq' ly ")
                .append("\t\t\t\t from (")
                .append("                 select ql.qlid,                        null qlrmc,                        null qlrzjh,                        '' bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        zj.jzmj                   from bdc_dyaq ql                  inner join bdc_zjjzwxx zj                     on zj.proid = ql.proid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid:dyaq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // The group by lists every non-area column except QLRid. That column is null in this
        // branch, so the grouping is not affected.
        sql.append(" ) ) group by qlid, qlrmc, qlrzjh, bdcqzh, zl, bdcdyh, djsj, fj, qszt ")
                .append("                union all ")
                .append("                 select ql.qlid, NULL QLRid,                       null qlrmc,                        null qlrzjh,                        '' bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'bdccf' ly                   from bdc_cf ql                  inner join bdc_zd_cflx lx                     on lx.dm = ql.cflx                    and lx.mc like '%预查封%'                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid:bdccf){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all                 ")
                .append("select qlid,  QLRid,                       qlrmc,                        qlrzjh,                        bdcqzh,                        zl,                        bdcdyh,                        djsj,                        fj,                        qszt,                        sum(jzmj),                        'fdcqdz' ly ")
                .append("\t\t\t\t from (")
                .append("                 select ql.qlid,E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        fz.jzmj                   from bdc_fdcq_dz ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  inner join bdc_fwfzxx fz                     on fz.qlid = ql.qlid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid:fdcqdz){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ) group by qlid, QLRid,qlrmc, qlrzjh, bdcqzh, zl, bdcdyh, djsj, fj, qszt ")
                .append("                 union all ")
                .append("                 select ql.qlid, NULL QLRid,                        null qlrmc,                        null qlrzjh,                        '' bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        ql.jzmj,                        'bdcyg' ly                   from bdc_yg ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where ql.ygdjzl in ('1','2') and (1 = 2");
        if (CollectionUtils.isNotEmpty(bdcyg)){
            for (String qlid:bdcyg){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'tdsyq' ly                   from bdc_tdsyq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(tdsyq)){
            for (String qlid:tdsyq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'hysyq' ly                   from bdc_hysyq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(hysyq)){
            for (String qlid:hysyq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) union all ")
                .append(" SELECT QL.QLID, E.QLRid,        E.QLRMC,        E.QLRZJH,        D.BDCQZH,        B.ZL,        B.BDCDYH,        QL.DJSJ,        QL.FJ,        QL.QSZT,        ql.syqmj JZMJ,        'lq' LY   FROM BDC_lq QL  INNER JOIN BDC_QLR E     ON E.PROID = QL.PROID    AND NVL(E.QLRLX, 'qlr') = 'qlr'  INNER JOIN BDC_XMZS_REL C     ON C.PROID = QL.PROID  INNER JOIN BDC_ZS D     ON D.ZSID = C.ZSID  INNER JOIN BDC_SPXX B     ON B.PROID = QL.PROID  WHERE (1 = 2");
        if (CollectionUtils.isNotEmpty(lq)){
            for (String qlid:lq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'jsydzjdsyq' ly                   from bdc_jsydzjdsyq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)){
            for (String qlid:jsydzjdsyq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,null QLRid,                        null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gddy' ly                   from (select dy.dyid qlid,                                'gddy' ly,                                nvl(dy.isjy, 0) + 1 qszt,                                '' bdcqzh,                                dy.fj,                                dy.djsj                           from gd_dy dy                          where dy.djlx like '%在建%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gddy)){
            for (String qlid:gddy){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,null QLRid,                        null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdcf)){
            for (String qlid:gdcf){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,  E.QLRid,                       e.qlr,                        e.qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdfw' ly                   from (select syq.qlid,                                'gdfw' ly,                                nvl(syq.iszx, 0) + 1 qszt,                                syq.fczh bdcqzh,                                syq.fj,                                syq.djsj                           from gd_fwsyq syq) ql                   left join gd_qlr e                     on e.qlid = ql.qlid                    and e.qlrlx = 'qlr'                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdfw)){
            for (String qlid:gdfw){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, null QLRid,                       null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                '' bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)){
            for (String qlid:gdyg){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // The gdcf id list is applied a second time here. This branch matches land parcels
        // (gd_td), where the earlier gdcf branch matched houses (gd_fw). Both branches label their
        // rows 'gdcf', so the outer group by merges an id found in both into one row.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, null QLRid,                       null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.zl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdcf)){
            for (String qlid:gdcf){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlr,                        e.qlrzjh,                        ql.bdcqzh,                        f.zl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdtd' ly                   from (select td.qlid,                                'gdtd' ly,                                nvl(td.iszx, 0) + 1 qszt,                                td.tdzh bdcqzh,                                td.fj,                                td.djsj                           from gd_tdsyq td) ql                   left join gd_qlr e                     on e.qlid = ql.qlid                    and e.qlrlx = 'qlr'                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdtd)){
            for (String qlid:gdtd){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // This is the land-parcel counterpart of the earlier gdyg branch and reuses the same id
        // list. Here bdcqzh is selected as null, even though the inner query maps ygdjzmh to it.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,null QLRid,                        null qlr,                        null qlrzjh,                        null bdcqzh,                        f.zl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                yg.ygdjzmh bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)){
            for (String qlid:gdyg){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        sql.append(" )  ")
                .append("\t\t\t\t\t)           left join bdc_zd_qszt zt             on zt.dm = qszt)  group by qlid, qszt,ly ");
        // The ids are already written into the SQL text. params is still passed along to the query
        // call, which also receives it in queryBdcdyhZlByQlid below.
        List<Map<String,Object>> list = queryForList(sql.toString(), params);
        // The second lookup runs only when the main query returned rows. With an empty result the
        // empty list is returned without it.
        if (CollectionUtils.isNotEmpty(list)){
            // Location and unit number are fetched in one separate query and matched in memory.
            // One qlid can own several rows, and every match is appended.
            List<Map<String,Object>> bdcdyhAndZlList = queryBdcdyhZlByQlid(params);
            for (Map<String,Object> map : list){
                String zl = "";
                String bdcdyh = "";
                // A row without qlid gets the key "". It only matches lookup rows whose qlid is
                // also missing.
                String qlid = map.get("qlid") != null ? map.get("qlid").toString() : "";
                // Every result row scans the whole lookup list, so the cost grows as rows × lookup
                // rows.
                for (Map<String,Object> temp : bdcdyhAndZlList){
                    String tempQlid = temp.get("qlid") != null ? temp.get("qlid").toString() : "";
                    if (qlid.equals(tempQlid)){
                        // Values are comma-joined in lookup order, and a null ZL shows as "-" so
                        // the positions line up with bdcdyh. For example, two matches with ZL null
                        // and "A" give "-,A".
                        zl = zl + (zl.length() > 0 ? "," : "") + (temp.get("ZL") != null ? temp.get("ZL").toString() : "-");
                        bdcdyh = bdcdyh + (bdcdyh.length() > 0 ? "," : "") + (temp.get("BDCDYH") != null ? temp.get("BDCDYH").toString() : "-");
                    }
                }
                // Each row always gets ZL and BDCDYH keys, replacing the nulls from the SQL. A row
                // with no match gets empty strings rather than null.
                map.put("ZL",zl);
                map.put("BDCDYH",bdcdyh);
            }
        }
        return list;
    }
}
