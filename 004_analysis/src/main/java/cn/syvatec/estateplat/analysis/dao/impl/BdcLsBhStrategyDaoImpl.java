/*
 * Reads history lists for a qlid from an Oracle database by walking the project links in
 * bdc_xm_rel with START WITH / CONNECT BY. Each method builds one fixed SQL string and passes it,
 * with the caller's map of named parameters, to the inherited queryForList, which returns one map
 * per row. Three of the four queries start from the project that holds :currentQlid in
 * BDC_BASEQLXXLIST and follow links both back to source projects and forward to successor
 * projects. getBdcYwlsylbListTwo instead walks only forward, from the links whose yqlid is
 * :firstQlid.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcLsBhStrategyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 权属历史变化查询
 */
@Repository
public class BdcLsBhStrategyDaoImpl extends BaseDao implements BdcLsBhStrategyDao {

    /**
     * Returns one row per right on the project chain through :currentQlid, joined with its bdc_zs
     * rows and sorted by djsj. The map must carry currentQlid, the only placeholder in this SQL.
     */
    @Override
    public List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map) {
        StringBuilder sql=new StringBuilder();
        // The first CONNECT BY branch matches each row's proid to the prior row's yproid, so it
        // climbs to source projects. The second matches yproid to the prior proid, so it descends
        // to successors. Both branches begin at the same start project, so its rows appear twice
        // in the UNION ALL, and the inner DISTINCT keeps one. The bdc_xmzs_rel, bdc_zs,
        // bdc_zd_sqlx and bdc_zd_qszt joins are LEFT joins. A project with no bdc_zs row still
        // appears with null czr and zsid, and a project with two bdc_zs rows yields two rows.
        sql.append("select x4.mc sqlx,\n" +
                "       x3.czr,\n" +
                "       x5.mc qszt,\n" +
                "       to_char(x1.djsj, 'yyyy-mm-dd'),\n" +
                "       x.proid yproid,\n" +
                "       x3.zsid,\n" +
                "       '1' ly,\n" +
                "       x1.qlid\n" +
                "  from bdc_xm x\n" +
                " inner join (select distinct t.qlid, t.djsj, t.proid, t.qszt\n" +
                "               from (select d.qlid, d.djsj, r.yqlid, r.proid, d.qszt\n" +
                "                       from BDC_BASEQLXXLIST d\n" +
                "                      inner join bdc_xm_rel r\n" +
                "                         on d.proid = r.proid\n" +
                "                      start with r.proid =\n" +
                "                                 (select f.proid\n" +
                "                                    from BDC_BASEQLXXLIST f\n" +
                "                                   where f.qlid = :currentQlid)\n" +
                "                     connect by r.proid = prior r.yproid\n" +
                "                     union all\n" +
                "                     select d.qlid, d.djsj, r.yqlid, r.proid, d.qszt\n" +
                "                       from BDC_BASEQLXXLIST d\n" +
                "                      inner join bdc_xm_rel r\n" +
                "                         on d.proid = r.proid\n" +
                "                      start with r.proid =\n" +
                "                                 (select f.proid\n" +
                "                                    from BDC_BASEQLXXLIST f\n" +
                "                                   where f.qlid = :currentQlid)\n" +
                "                     connect by r.yproid = prior r.proid) t\n" +
                "              order by t.djsj asc) x1\n" +
                "    on x.proid = x1.proid\n" +
                "  left join bdc_xmzs_rel x2\n" +
                "    on x1.proid = x2.proid\n" +
                "  left join bdc_zs x3\n" +
                "    on x2.zsid = x3.zsid\n" +
                "  left join bdc_zd_sqlx x4\n" +
                "    on x.sqlx = x4.dm\n" +
                "  left join bdc_zd_qszt x5\n" +
                "    on x1.qszt = x5.dm\n" +
                "    order by x1.djsj");

        // If no BDC_BASEQLXXLIST row has the given qlid, the scalar subquery gives null, START
        // WITH matches nothing, and the list is empty. If more than one row has that qlid, Oracle
        // rejects the single-row subquery at run time.
        return queryForList(sql.toString(),map);
    }

    /**
     * Same walk and columns as getBdcLsBhList, with two differences. yqlid is kept in the inner
     * DISTINCT, and there is no outer ORDER BY. The ORDER BY inside the inline view does not fix
     * the final order, so rows come back in whatever order the database returns.
     */
    @Override
    public List<Map<String, Object>> getBdcLsBhListTwo(Map<String, Object> map, List<Map<String, Object>> list) {
        StringBuilder sql=new StringBuilder();
        // Because yqlid is part of the DISTINCT, a project linked to two source rights A and B,
        // with the same qlid and djsj, gives two x1 rows instead of one. Since the outer select
        // does not return yqlid, both rows carry the same visible values.
        sql.append("select x4.mc sqlx,\n" +
                "       x3.czr,\n" +
                "       x5.mc qszt,\n" +
                "       to_char(x1.djsj, 'yyyy-mm-dd'),\n" +
                "       x.proid yproid,\n" +
                "       x3.zsid,\n" +
                "       '1' ly,\n" +
                "       x1.qlid\n" +
                "  from bdc_xm x\n" +
                " inner join (select distinct t.qlid, t.djsj, t.yqlid, t.proid, t.qszt\n" +
                "               from (select d.qlid, d.djsj, r.yqlid, r.proid, d.qszt\n" +
                "                       from BDC_BASEQLXXLIST d\n" +
                "                      inner join bdc_xm_rel r\n" +
                "                         on d.proid = r.proid\n" +
                "                      start with r.proid =\n" +
                "                                 (select f.proid\n" +
                "                                    from BDC_BASEQLXXLIST f\n" +
                "                                   where f.qlid = :currentQlid)\n" +
                "                     connect by r.proid = prior r.yproid\n" +
                "                     union all\n" +
                "                     select d.qlid, d.djsj, r.yqlid, r.proid, d.qszt\n" +
                "                       from BDC_BASEQLXXLIST d\n" +
                "                      inner join bdc_xm_rel r\n" +
                "                         on d.proid = r.proid\n" +
                "                      start with r.proid =\n" +
                "                                 (select f.proid\n" +
                "                                    from BDC_BASEQLXXLIST f\n" +
                "                                   where f.qlid = :currentQlid)\n" +
                "                     connect by r.yproid = prior r.proid) t\n" +
                "              order by t.djsj asc) x1\n" +
                "    on x.proid = x1.proid\n" +
                "  left join bdc_xmzs_rel x2\n" +
                "    on x1.proid = x2.proid\n" +
                "  left join bdc_zs x3\n" +
                "    on x2.zsid = x3.zsid\n" +
                "  left join bdc_zd_sqlx x4\n" +
                "    on x.sqlx = x4.dm\n" +
                "  left join bdc_zd_qszt x5\n" +
                "    on x1.qszt = x5.dm ");

        // Binds :currentQlid from the map. A qlid with no matching row yields an empty list, as in
        // getBdcLsBhList.
        return queryForList(sql.toString(),map);
    }

    /**
     * 查询业务历史列表
     *
     * @param map         前端参数
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map) {
        // For each project the query returns qllx, bh as slbh, the bdc_zd_sqlx name for its sqlx
        // as lcmc, names from bdc_qlr rows with qlrlx 'qlr' and 'ywr', and cjsj and bjsj as
        // yyyy-mm-dd text. It also returns a status text: xmzt '1' gives 办结, '0' or '2' gives 未办结,
        // and any other value gives null.
        StringBuilder sql=new StringBuilder();
        // The project set is built in two steps. First, the inner two-branch walk collects every
        // project on the chain through :currentQlid. Then START WITH ... = ANY uses each of those
        // projects as a root, and CONNECT BY prior r1.proid = r1.yproid descends from it, which
        // adds side branches that split off an ancestor. The bdc_qlr subqueries group by proid and
        // sxh, so one project can join to several rows. The outer GROUP BY proid folds these back
        // into one row per project, joining each column with strcat. Sorting on the yyyy-mm-dd
        // text of sqsj puts the newest first.
        sql.append(" select strcat(t.qllx) qllx,\n" +
                "       strcat(t.ly) ly,\n" +
                "       t.proid,\n" +
                "       strcat(t.slbh) slbh,\n" +
                "       strcat(t.qlid) qlid,\n" +
                "       strcat(t.lcmc) lcmc,\n" +
                "       strcat(t.qlr) qlr,\n" +
                "       strcat(t.ywr) ywr,\n" +
                "       strcat(t.xmzt) xmzt,\n" +
                "       strcat(t.sqsj) sqsj,\n" +
                "       strcat(t.bjsj) bjsj\n" +
                "  from (select t.qllx,\n" +
                "               '1' ly,\n" +
                "               t.proid,\n" +
                "               t.bh slbh,\n" +
                "               '' qlid,\n" +
                "               s.mc lcmc,\n" +
                "               qlr.qlrmc qlr,\n" +
                "               ywr.ywrmc ywr,\n" +
                "               case\n" +
                "                 when t.xmzt = '1' then\n" +
                "                  '办结'\n" +
                "                 when t.xmzt = '0' then\n" +
                "                  '未办结'\n" +
                "                 when t.xmzt = '2' then\n" +
                "                  '未办结'\n" +
                "               end xmzt,\n" +
                "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj,\n" +
                "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj\n" +
                "          from bdc_xm t\n" +
                "         inner join (select distinct r1.proid\n" +
                "  from bdc_xm_rel r1\n" +
                " start with r1.proid = any\n" +
                " (select t.proid\n" +
                "               from (select r.proid, r.yqlid, r.yproid\n" +
                "                       from bdc_xm_rel r\n" +
                "                      start with r.proid =\n" +
                "                                 (select f.proid\n" +
                "                                    from BDC_BASEQLXXLIST f\n" +
                "                                   where f.qlid = :currentQlid)\n" +
                "                     connect by r.proid = prior r.yproid\n" +
                "                     union all\n" +
                "                     select r.proid, r.yqlid, r.yproid\n" +
                "                       from bdc_xm_rel r\n" +
                "                      start with r.proid =\n" +
                "                                 (select f.proid\n" +
                "                                    from BDC_BASEQLXXLIST f\n" +
                "                                   where f.qlid = :currentQlid)\n" +
                "                     connect by r.yproid = prior r.proid) t)connect by prior r1.proid = r1.yproid ) t1\n" +
                "            on t.proid = t1.proid\n" +
                "          left join (select q.proid, strcat(q.qlrmc) qlrmc\n" +
                "                      from bdc_qlr q\n" +
                "                     where q.qlrlx = 'qlr'\n" +
                "                     group by q.proid, q.sxh\n" +
                "                     order by q.sxh) qlr\n" +
                "            on t.proid = qlr.proid\n" +
                "          left join (select q.proid, strcat(q.qlrmc) ywrmc\n" +
                "                      from bdc_qlr q\n" +
                "                     where q.qlrlx = 'ywr'\n" +
                "                     group by q.proid, q.sxh\n" +
                "                     order by q.sxh) ywr\n" +
                "            on t.proid = ywr.proid\n" +
                "          left join bdc_zd_sqlx s\n" +
                "            on t.sqlx = s.dm) t group by proid order by sqsj desc ");

        // Binds :currentQlid from the map. If no BDC_BASEQLXXLIST row has that qlid, the walk
        // finds no project and the list is empty.
        return queryForList(sql.toString(),map);
    }

    /**
     * Same columns, grouping and ordering as getBdcYwlsylbList, but the project set comes from a
     * forward walk only. It starts at the bdc_xm_rel rows whose yqlid equals :firstQlid and
     * follows yproid = prior proid. The map must therefore carry firstQlid, and currentQlid plays
     * no part here.
     */
    @Override
    public List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map, List<Map<String, Object>> list) {
        StringBuilder sql=new StringBuilder();
        // Example: if the link rows connect P1 (whose yqlid is firstQlid) to P2, and P2 to P3, the
        // set is P1, P2 and P3. Unlike getBdcYwlsylbList, this walk never climbs to source
        // projects and never adds side branches of ancestors.
        sql.append(" select strcat(t.qllx) qllx,\n" +
                "       strcat(t.ly) ly,\n" +
                "       t.proid,\n" +
                "       strcat(t.slbh) slbh,\n" +
                "       strcat(t.qlid) qlid,\n" +
                "       strcat(t.lcmc) lcmc,\n" +
                "       strcat(t.qlr) qlr,\n" +
                "       strcat(t.ywr) ywr,\n" +
                "       strcat(t.xmzt) xmzt,\n" +
                "       strcat(t.sqsj) sqsj,\n" +
                "       strcat(t.bjsj) bjsj\n" +
                "  from (select t.qllx,\n" +
                "               '1' ly,\n" +
                "               t.proid,\n" +
                "               t.bh slbh,\n" +
                "               '' qlid,\n" +
                "               s.mc lcmc,\n" +
                "               qlr.qlrmc qlr,\n" +
                "               ywr.ywrmc ywr,\n" +
                "               case\n" +
                "                 when t.xmzt = '1' then\n" +
                "                  '办结'\n" +
                "                 when t.xmzt = '0' then\n" +
                "                  '未办结'\n" +
                "                 when t.xmzt = '2' then\n" +
                "                  '未办结'\n" +
                "               end xmzt,\n" +
                "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj,\n" +
                "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj\n" +
                "          from bdc_xm t\n" +
                "         inner join (select distinct t.proid, t.yqlid\n" +
                "                      from ( " +
                                                "select r.proid, r.yqlid, r.yproid\n" +
                            "                              from   bdc_xm_rel r\n" +
                            "                              start with r.yqlid= :firstQlid\n" +
                            "                            connect by r.yproid = prior r.proid) t) t1\n" +
                "            on t.proid = t1.proid\n" +
                "          left join (select q.proid, strcat(q.qlrmc) qlrmc\n" +
                "                      from bdc_qlr q\n" +
                "                     where q.qlrlx = 'qlr'\n" +
                "                     group by q.proid, q.sxh\n" +
                "                     order by q.sxh) qlr\n" +
                "            on t.proid = qlr.proid\n" +
                "          left join (select q.proid, strcat(q.qlrmc) ywrmc\n" +
                "                      from bdc_qlr q\n" +
                "                     where q.qlrlx = 'ywr'\n" +
                "                     group by q.proid, q.sxh\n" +
                "                     order by q.sxh) ywr\n" +
                "            on t.proid = ywr.proid\n" +
                "          left join bdc_zd_sqlx s\n" +
                "            on t.sqlx = s.dm) t group by proid order by sqsj desc ");
        // A firstQlid that appears in no yqlid gives an empty list.
        return queryForList(sql.toString(),map);
    }
}
