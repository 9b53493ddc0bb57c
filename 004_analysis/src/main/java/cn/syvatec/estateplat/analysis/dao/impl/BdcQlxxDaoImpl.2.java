package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * DAO implementation for property rights information. Builds the SQL for
 * listing mortgage (dy) rights records, choosing the query branch from the
 * source type, the rights id and the certificate id.
 */
@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    /**
     * Builds and runs one SQL text for the mortgage records of a unit or right. Only the keys ly,
     * bdcdyid, qlid, zsid and isLsbLjQuery shape the text. The whole map is then passed to
     * queryForList, so the named parameters :bdcdyid, :zsid and :qlid are bound from the same
     * entries.
     */
    @Override
    public List<Map<String, Object>> getAllDyQlxxList(HashMap<String,Object> map) {
        StringBuilder sql = new StringBuilder();
        // A missing key becomes an empty string, and blank values fail every isNotBlank check
        // below. A null entry therefore just leaves out its branch; it does not throw.
        String ly = map.get("ly")!=null?map.get("ly").toString():"";
        String bdcdyid = map.get("bdcdyid")!=null?map.get("bdcdyid").toString():"";
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        String zsid = map.get("zsid")!=null?map.get("zsid").toString():"";
        String isLsbLjQuery = map.get("isLsbLjQuery")!=null?map.get("isLsbLjQuery").toString():"";
        // Only the exact values "false" and "true" append any SQL. The "false" path reads the
        // current and transitional tables; the "true" path reads the history tables.
        if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"false")){
            // The outer select maps the numeric qszt to a label: 1 is 现势, 0 is 临时, and anything
            // else is 历史. Legacy gd_dy rows compute qszt as nvl(isjy,0)+1. So isjy null or 0 gives
            // 1 (现势), and isjy 1 gives 2 (历史). Every inner branch must expose mc, qszt, yproid,
            // ywrmc, djsj, zwlxksqx, ly and qlid under these names. The distinct removes rows that
            // match on every selected column.
            sql.append(" select distinct t.mc," +
                "                case " +
                "                 when t.qszt = 1 then  " +
                "                  '现势' " +
                "                 when t.qszt = 0 then  " +
                "                  '临时' " +
                "                 else  " +
                "                  '历史' " +
                "               end qszt," +
                "               t.yproid," +
                "               t.ywrmc," +
                "               t.djsj," +
                "               t.zwlxksqx," +
                "               t.ly," +
                "               t.qlid " +
                " from ( " );
            // The ly value written into each row marks where it came from. '1' means bdc_dyaq, '2'
            // means gd_dy tied to land rights (gd_tdsyq), and '3' means gd_dy tied to house rights
            // (gd_fwsyq). Branches inside one ly block can still emit rows with other ly labels.
            if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"1")){
                // This middle level groups the union below and concatenates the obligor names with
                // strcat into one ywrmc per group. The union members must therefore all produce
                // the same ten columns in the same order: mc, qszt, yqlid, yproid, qlrmc, djsj,
                // zwlxksqx, ly, bdcdyid, qlid.
                sql.append(" select  t.mc," +
                    "       t.qszt," +
                    "       t.yqlid," +
                    "       t.yproid," +
                    "       t.djsj," +
                    "       t.zwlxksqx," +
                    "       t.ly," +
                    "       t.qlid," +
                    "       strcat(qlrmc) ywrmc,t.bdcdyid " +
                    "    from (");
                //区划320900另查过渡抵押信息
                if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE,"320900")){
                    // This runs only when the area code is 320900. It adds legacy mortgages
                    // reached through the unit-number link gd_dyh_rel, here via house rights
                    // (gd_fwsyq). It keeps only rows whose new-system project is current
                    // (rel1.qszt = '1') and whose old right has iszx set to 1. These rows are
                    // labelled '3'. Both the :bdcdyid and :zsid parameters are used here.
                    sql.append(" select d.djlx mc, " +
                        "      nvl(d.isjy, 0)+1 qszt, " +
                        "     d.dyid yqlid, " +
                        "      d.proid yproid, " +
                        "      q.qlr qlrmc, " +
                        "      to_char(d.djsj, 'yyyy-mm-dd') djsj, " +
                        "      d.dyksrq zwlxksqx, " +
                        "      '3' ly, " +
                        "      x.bdcdyid, " +
                        "      d.dyid qlid " +
                        " from gd_dy d " +
                        "inner join gd_bdc_ql_rel r " +
                        "   on d.dyid = r.qlid " +
                        "inner join gd_dyh_rel re " +
                        "   on r.bdcid = re.gdid " +
                        "inner join gd_bdc_ql_rel ree " +
                        "   on r.bdcid = ree.bdcid " +
                        "inner join gd_fwsyq s " +
                        "   on ree.qlid = s.qlid " +
                        "inner join bdc_bdcdy dd " +
                        "   on re.bdcdyh = dd.bdcdyh " +
                        "inner join bdc_xm x " +
                        "   on dd.bdcdyid = x.bdcdyid " +
                        "inner join bdc_xmzs_rel rr " +
                        "   on x.proid = rr.proid " +
                        "inner join bdc_zs zz " +
                        "   on rr.zsid = zz.zsid " +
                        "inner join bdc_baseqlxxlist rel1 " +
                        "   on x.proid = rel1.proid " +
                        " left join (select proid, qlr from gd_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "   on d.proid = q.proid " +
                        "where rel1.qszt = '1' " +
                        "  and nvl(s.iszx, 0) = 1 " +
                        "  and x.bdcdyid =:bdcdyid and zz.zsid=:zsid union all ");
                    // This is the same lookup as above, but through land rights (gd_tdsyq), so the
                    // rows are labelled '2'. The text ends with "union all", so the bdc_dyaq
                    // select below must always follow it.
                    sql.append(" select d.djlx mc, " +
                        "      nvl(d.isjy, 0)+1 qszt, " +
                        "      d.dyid yqlid, " +
                        "      d.proid yproid, " +
                        "      q.qlr qlrmc, " +
                        "      to_char(d.djsj, 'yyyy-mm-dd') djsj, " +
                        "      d.dyksrq zwlxksqx, " +
                        "      '2' ly, " +
                        "      x.bdcdyid, " +
                        "      d.dyid qlid " +
                        " from gd_dy d " +
                        "inner join gd_bdc_ql_rel r " +
                        "   on d.dyid = r.qlid " +
                        "inner join gd_dyh_rel re " +
                        "   on r.bdcid = re.gdid " +
                        "inner join gd_bdc_ql_rel ree " +
                        "   on r.bdcid = ree.bdcid " +
                        "inner join gd_tdsyq s " +
                        "   on ree.qlid = s.qlid " +
                        "inner join bdc_bdcdy dd " +
                        "   on re.bdcdyh = dd.bdcdyh " +
                        "inner join bdc_xm x " +
                        "   on dd.bdcdyid = x.bdcdyid " +
                        "inner join bdc_xmzs_rel rr " +
                        "   on x.proid = rr.proid " +
                        "inner join bdc_zs zz " +
                        "   on rr.zsid = zz.zsid " +
                        "inner join bdc_baseqlxxlist rel1 " +
                        "   on x.proid = rel1.proid " +
                        " left join (select proid, qlr from gd_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "   on d.proid = q.proid " +
                        "where rel1.qszt = '1' " +
                        "  and nvl(s.iszx, 0) = 1 " +
                        "  and x.bdcdyid =:bdcdyid and zz.zsid=:zsid union all ");
                }
                // This select is always appended in this branch. It lists new-system mortgages
                // (qllx '18') on the unit, excluding the four sqlx codes. It reaches gd_dy through
                // bdc_xm_rel.yqlid, so only mortgages carried over from a legacy record match
                // here.
                sql.append("  select f.mc, " +
                    "      nvl(a.qszt, 0) qszt, " +
                    "      r.yqlid, " +
                    "      a.proid yproid, " +
                    "      q.qlrmc, " +
                    "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                    "      a.zwlxksqx, " +
                    "      '1' ly, " +
                    "      x.bdcdyid , " +
                    "      a.qlid " +
                    " from bdc_dyaq a " +
                    " inner join bdc_xm x on a.proid = x.proid " +
                    " inner join bdc_xm_rel r on x.proid=r.proid " +
                    " inner join gd_dy d on r.yqlid=d.dyid " +
                    " left join bdc_zd_dyfs f on a.dyfs = f.dm " +
                    " left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q on a.proid = q.proid " +
                    " where x.qllx = '18' " +
                    " and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                    " and x.bdcdyid = :bdcdyid ");
                // With a certificate id, this adds mortgages whose project chain starts from
                // projects whose predecessor project held that certificate. The connect by follows
                // yproid = prior proid, which walks forward from each start project to its
                // successors.
                if (StringUtils.isNotBlank(zsid)) {
                    sql.append(" " +
                        " union all select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               a.proid yproid, " +
                        "               q.qlrmc, " +
                        "               to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "               a.bdcdyid , " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join (select r.yqlid, proid " +
                        "                      from bdc_xm_rel r " +
                        "                     start with r.proid in " +
                        "                                (select distinct a.proid " +
                        "                                   from bdc_dyaq a " +
                        "                                  inner join bdc_xm x " +
                        "                                     on x.proid = a.proid " +
                        "                                  inner join bdc_xm_rel r " +
                        "                                     on x.proid = r.proid " +
                        "                                   left join bdc_xmzs_rel r1 " +
                        "                                     on r.yproid = r1.proid " +
                        "                                   left join bdc_zs z1 " +
                        "                                     on r1.zsid = z1.zsid " +
                        "                                  where z1.zsid =:zsid) " +
                        "                    connect by r.yproid = prior r.proid) r " +
                        "            on a.proid = r.proid " +
                        "         inner join bdc_xm x " +
                        "            on a.proid = x.proid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where x.qllx = '18' " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029')");

                }
                // This closes the union and groups it. bdcdyid and ly are part of the key, so the
                // same qlid reached from different sources or units stays as separate rows. The
                // names are merged by the strcat above.
                sql.append(") t " +
                    " group by t.mc," +
                    "           t.qszt," +
                    "           t.yqlid," +
                    "           t.yproid," +
                    "           t.zwlxksqx," +
                    "           t.djsj," +
                    "           t.bdcdyid," +
                    "           t.qlid," +
                    "           t.ly");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"2")){
                // The land-right branch only appends SQL when qlid is present. Every union member
                // below filters on :qlid.
                if(StringUtils.isNotBlank(qlid)){
                    // The first member walks successor projects forward from three kinds of start
                    // projects. These are new mortgages whose predecessor right is the land right
                    // :qlid, and mortgages on units linked to that right through gd_dyh_rel by
                    // gdid or by tdid. The members that follow add legacy gd_dy rows. They come in
                    // turn through the history link gd_ls_ql_dy_rel, through the land parcel
                    // gd_td, through the parcel's unit number, and through any gd_bdc_ql_rel
                    // sharing the parcel's bdcid.
                    sql.append(" select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               x.proid yproid, " +
                        "               strcat(q.qlrmc) ywrmc, " +
                        "               to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "                  x.bdcdyid, " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join bdc_xm x " +
                        "            on x.proid = a.proid " +
                        "         inner join (select r.proid, r.yqlid " +
                        "                      from bdc_xm_rel r " +
                        "                     start with r.proid in " +
                        "                                (select d.proid " +
                        "                                   from bdc_dyaq d " +
                        "                                  inner join bdc_xm_rel z " +
                        "                                     on d.proid = z.proid " +
                        "                                  inner join gd_tdsyq s " +
                        "                                     on z.yqlid = s.qlid " +
                        "                                  where 1 = 1 " +
                        "                                    and z.yqlid = :qlid " +
                        "                                     union all select a.proid " +
                        "                                   from bdc_dyaq a " +
                        "                                  inner join bdc_bdcdy x " +
                        "                                     on a.bdcdyid = x.bdcdyid " +
                        "                                  inner join gd_dyh_rel re " +
                        "                                     on x.bdcdyh = re.bdcdyh " +
                        "                                  inner join gd_bdc_ql_rel r " +
                        "                                     on re.gdid = r.bdcid " +
                        "                                  where 1 = 1 " +
                        "                                    and r.qlid =:qlid " +
                        "                                   union all " +
                        "                                     select a.proid " +
                        "                                    from bdc_dyaq a " +
                        "                                   inner join bdc_bdcdy x on a.bdcdyid = " +
                        "                                                             x.bdcdyid " +
                        "                                   inner join gd_dyh_rel re on x.bdcdyh = " +
                        "                                                               re.bdcdyh " +
                        "                                   inner join gd_bdc_ql_rel r on re.tdid = " +
                        "                                                                 r.bdcid " +
                        "                                     where 1=1 " +
                        "                                      and r.qlid=:qlid) " +
                        "                    connect by r.yproid = prior r.proid) r " +
                        "            on x.proid = r.proid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where  x.qllx = '18' " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                        "         group by f.mc, " +
                        "                  nvl(a.qszt, 0), " +
                        "                  r.yqlid, " +
                        "                  x.proid, " +
                        "                  x.proid, " +
                        "                  a.zwlxksqx, " +
                        "                  a.djsj, " +
                        "                  x.bdcdyid, " +
                        "                  a.qlid " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(d.isjy, 0) + 1 qszt, " +
                        "               d.dyid yqlid, " +
                        "               d.proid yproid, " +
                        "               strcat(r1.qlr) ywrmc, " +
                        "               to_char(d.djsj, 'yyyy-mm-dd') djsj, " +
                        "               d.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "               rel.bdcid bdcdyid, " +
                        "               d.dyid qlid " +
                        "          from gd_dy d " +
                        "         inner join gd_ls_ql_dy_rel r " +
                        "            on d.dyid = r.dyid " +
                        "         inner join gd_tdsyq s " +
                        "            on r.qlid = s.qlid " +
                        "         inner join gd_bdc_ql_rel rel " +
                        "             on s.qlid = rel.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on d.dyfs = f.dm " +
                        "          left join gd_qlr r1 " +
                        "            on d.dyid = r1.qlid and r1.qlrlx = 'ywr' " +
                        "         where   s.qlid = :qlid "+
                        "         group by f.mc, nvl(d.isjy, 0), d.dyid, d.proid, d.dyksrq, d.djsj,rel.bdcid " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               l.yqlid, " +
                        "               m.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               to_char(y.djsj, 'yyyy-mm-dd') djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "                  f1.tdid bdcdyid , " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_td f1 " +
                        "            on r1.bdcid = f1.tdid " +
                        "         inner join gd_tdsyq f2 " +
                        "            on f1.tdid = f2.tdid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid " +
                        "         inner join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "         inner join bdc_xm_rel l " +
                        "            on m.proid = l.yproid " +
                        "          left join bdc_xm x " +
                        "            on l.proid = x.proid " +
                        "         where r.qlrlx = 'ywr' " +
                        "           and f2.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  l.yqlid, " +
                        "                  m.proid, " +
                        "                  x.proid, " +
                        "                  y.dyksrq, " +
                        "                  f1.tdid, " +
                        "                  y.dyid, " +
                        "                  y.djsj " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               y.dyid yqlid, " +
                        "               y.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               to_char(y.djsj, 'yyyy-mm-dd') djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "               d.bdcdyid, " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_td f1 " +
                        "            on r1.bdcid = f1.tdid " +
                        "         inner join gd_dyh_rel r2 " +
                        "            on f1.tdid = r2.gdid " +
                        "         inner join bdc_bdcdy d " +
                        "            on r2.bdcdyh = d.bdcdyh " +
                        "         inner join gd_bdc_ql_rel rel " +
                        "            on f1.tdid = rel.bdcid " +
                        "         inner join gd_tdsyq f2 " +
                        "            on rel.qlid = f2.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid " +
                        "          left join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "          left join bdc_xm_rel l " +
                        "            on m.proid = l.yproid " +
                        "          left join bdc_xm x " +
                        "            on l.proid = x.proid " +
                        "         where r.qlrlx = 'ywr' " +
                        "           and f2.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  y.dyid, " +
                        "                  y.proid, " +
                        "                  x.proid, " +
                        "                  y.dyksrq, " +
                        "                  d.bdcdyid, " +
                        "                  y.dyid, " +
                        "                  y.djsj " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               y.dyid yqlid, " +
                        "               y.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               to_char(y.djsj, 'yyyy-mm-dd') djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "                r1.bdcid bdcdyid , " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_bdc_ql_rel rel " +
                        "            on r1.bdcid = rel.bdcid " +
                        "         inner join gd_tdsyq f2 " +
                        "            on rel.qlid = f2.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid and r.qlrlx='ywr' " +
                        "          left join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "         where f2.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  y.dyid, " +
                        "                  y.proid, " +
                        "                  y.dyksrq, " +
                        "                  y.dyid, " +
                        "                  y.djsj, " +
                        "                  r1.bdcid");
                }
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"3")){
                // The house-right branch also needs qlid. In every date column here, a null
                // registration date is returned as 0 instead of null.
                if(StringUtils.isNotBlank(qlid)){
                    // The first member lists new-system mortgages whose project chain starts at
                    // projects with the house right :qlid as predecessor right. The second member
                    // lists legacy mortgages on the same house. It excludes rows whose successor
                    // project has one of the listed sqlx codes.
                    sql.append("select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               x.proid yproid, " +
                        "               strcat(q.qlrmc) ywrmc, " +
                        "               nvl(to_char(a.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "                  x.bdcdyid, " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join bdc_xm x " +
                        "            on x.proid = a.proid " +
                        "         inner join (select r.proid, r.yqlid " +
                        "                      from bdc_xm_rel r " +
                        "                     start with r.proid in " +
                        "                                (select a.proid " +
                        "                                   from bdc_dyaq a " +
                        "                                  inner join bdc_xm_rel z " +
                        "                                     on a.proid = z.proid " +
                        "                                  inner join gd_fwsyq s " +
                        "                                     on z.yqlid = s.qlid " +
                        "                                  where 1 = 1 and z.yqlid = :qlid ) " +
                        "                    connect by r.yproid = prior r.proid) r " +
                        "            on x.proid = r.proid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where  x.qllx = '18' " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                        "         group by f.mc, " +
                        "                  nvl(a.qszt, 0), " +
                        "                  r.yqlid, " +
                        "                  x.proid, " +
                        "                  a.zwlxksqx, " +
                        "                  a.djsj, " +
                        "                  x.bdcdyid, " +
                        "                  a.qlid " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               l.yqlid, " +
                        "               m.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               nvl(to_char(y.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '3' ly, " +
                        "                 d1.bdcdyid, " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_fw f1 " +
                        "            on r1.bdcid = f1.fwid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "            on re.bdcid = f1.fwid " +
                        "         inner join gd_fwsyq f2 " +
                        "            on re.qlid = f2.qlid " +
                        "         inner join gd_dyh_rel r2 " +
                        "            on r1.bdcid = r2.gdid " +
                        "         inner join bdc_bdcdy d1 " +
                        "            on r2.bdcdyh = d1.bdcdyh " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid " +
                        "         inner join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "         inner join bdc_xm_rel l " +
                        "            on m.proid = l.yproid " +
                        "          left join bdc_xm x " +
                        "            on l.proid = x.proid " +
                        "         where r.qlrlx = 'ywr' " +
                        "           and f2.qlid = :qlid and x.sqlx not in  ('1007', '1010','1012','1014','1016','1017','1018',  '1029','1050','1005','1003','9999906', '9999907','9990702','9990703','9980409', '1042','1042','1043','9991503','9991502') " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  l.yqlid, " +
                        "                  m.proid, " +
                        "                  x.proid, " +
                        "                  y.dyksrq, " +
                        "                  d1.bdcdyid, " +
                        "                  y.dyid, " +
                        "                  y.djsj " +
                        "        union all " +
                        "        select fs.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               y.dyid yqlid, " +
                        "               y.proid yproid, " +
                        "               strcat(q.qlr) ywrmc, " +
                        "               nvl(to_char(y.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '3' ly, " +
                        "                r1.bdcid bdcdyid , " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_fw f1 " +
                        "            on r1.bdcid = f1.fwid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "            on re.bdcid = f1.fwid " +
                        "         inner join gd_fwsyq f2 " +
                        "            on re.qlid = f2.qlid " +
                        "          left join gd_qlr q " +
                        "            on f2.qlid = q.qlid " +
                        "          left join bdc_zd_dyfs fs " +
                        "            on y.dyfs = fs.dm " +
                        "         where q.qlrlx = 'qlr' " +
                        "           and f2.qlid = :qlid");
                    // The optional unit filter must land between the where clause above and the
                    // group by appended next. It narrows only this one union member, matching
                    // r1.bdcid, the gd_fw house id.
                    if (StringUtils.isNotBlank(bdcdyid)) {
                        sql.append(" and r1.bdcid=:bdcdyid");
                    }
                    // This closes the member that the unit filter may extend. The member that
                    // follows finds the same legacy mortgages but reports the unit id from
                    // bdc_bdcdy, reached through gd_dyh_rel.
                    sql.append(
                        " group by fs.mc, " +
                            "                  nvl(y.isjy, 0), " +
                            "                  y.dyid, " +
                            "                  y.proid, " +
                            "                  y.dyksrq, " +
                            "                  r1.bdcid, " +
                            "                  y.dyid, " +
                            "                  y.djsj " +
                            "  union all " +
                            "        select fs.mc, " +
                            "               nvl(y.isjy, 0) + 1 qszt, " +
                            "               y.dyid yqlid, " +
                            "               y.proid yproid, " +
                            "               strcat(q.qlr) ywrmc, " +
                            "               nvl(to_char(y.djsj, 'yyyy-mm-dd'),0) djsj, " +
                            "               y.dyksrq zwlxksqx, " +
                            "               '3' ly, " +
                            "                d1.bdcdyid, " +
                            "               y.dyid qlid " +
                            "          from gd_dy y " +
                            "         inner join gd_bdc_ql_rel r1 " +
                            "            on y.dyid = r1.qlid " +
                            "         inner join gd_fw f1 " +
                            "            on r1.bdcid = f1.fwid " +
                            "         inner join gd_bdc_ql_rel re " +
                            "            on re.bdcid = f1.fwid " +
                            "         inner join gd_fwsyq f2 " +
                            "            on re.qlid = f2.qlid " +
                            "         inner join gd_dyh_rel rel " +
                            "         on re.bdcid=rel.gdid " +
                            "         inner join bdc_bdcdy d1 " +
                            "         on rel.bdcdyh=d1.bdcdyh " +
                            "          left join gd_qlr q " +
                            "            on f2.qlid = q.qlid " +
                            "          left join bdc_zd_dyfs fs " +
                            "            on y.dyfs = fs.dm " +
                            "         where q.qlrlx = 'qlr' " +
                            "           and f2.qlid =:qlid " +
                            "          group by fs.mc, " +
                            "                  nvl(y.isjy, 0), " +
                            "                  y.dyid, " +
                            "                  y.proid, " +
                            "                  y.dyksrq, " +
                            "                  d1.bdcdyid, " +
                            "                  y.dyid, " +
                            "                  y.djsj " );
                    //区划340221不查询过渡抵押关系表中的抵押信息
                    if (!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE,"340221")){
                        // This adds mortgages recorded only in the transitional link table
                        // gd_ls_ql_dy_rel. It is skipped when the area code is 340221. The text
                        // starts with "union all", so it can be left out without breaking the
                        // statement.
                        sql.append("        union all " +
                        "        select f.mc, " +
                        "               nvl(d.isjy, 0) + 1 qszt, " +
                        "               d.dyid yqlid, " +
                        "               d.proid yproid, " +
                        "               strcat(r1.qlr) ywrmc, " +
                        "               nvl(to_char(d.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               d.dyksrq zwlxksqx, " +
                        "               '3' ly, " +
                        "                re.bdcid bdcdyid, " +
                        "               d.dyid qlid " +
                        "          from gd_dy d " +
                        "         inner join gd_ls_ql_dy_rel r " +
                        "            on d.dyid = r.dyid " +
                        "         inner join gd_fwsyq s " +
                        "            on r.qlid = s.qlid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "             on s.qlid = re.qlid "+
                        "          left join bdc_zd_dyfs f " +
                        "            on d.dyfs = f.dm " +
                        "          left join gd_qlr r1 " +
                        "            on d.dyid = r1.qlid " +
                        "         where r1.qlrlx = 'ywr' " +
                        "           and s.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(d.isjy, 0), " +
                        "                  d.dyid, " +
                        "                  d.proid, " +
                        "                  d.dyksrq, " +
                        "                  d.djsj, " +
                        "                  re.bdcid");
                    }
                    // This is always appended last. It lists new-system mortgages converted from
                    // legacy mortgages on a house whose right is :qlid and whose iszx is 0 or
                    // null.
                    sql.append("        union all " +
                        "        select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               x.proid yproid, " +
                        "               strcat(q.qlrmc) ywrmc, " +
                        "               nvl(to_char(a.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "               x.bdcdyid, " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join bdc_xm x " +
                        "            on a.proid = x.proid " +
                        "         inner join bdc_xm_rel r " +
                        "            on x.proid = r.proid " +
                        "         inner join gd_dy d " +
                        "            on r.yqlid = d.dyid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "            on d.dyid = re.qlid " +
                        "         inner join gd_fw f " +
                        "            on re.bdcid = f.fwid " +
                        "         inner join gd_bdc_ql_rel re11 " +
                        "            on f.fwid = re11.bdcid " +
                        "         inner join gd_fwsyq s1 " +
                        "            on re11.qlid = s1.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where  x.qllx = '18' and nvl(s1.iszx,0)=0 " +
                        "           and s1.qlid = :qlid " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                        "         group by f.mc, " +
                        "                  nvl(a.qszt, 0), " +
                        "                  x.proid, " +
                        "                  a.zwlxksqx, " +
                        "                  a.djsj, " +
                        "                  x.bdcdyid, " +
                        "                  a.qlid,r.yqlid");
                }
            }
            // This closes the derived table t that was opened by the outer select.
            sql.append(") t where 1 = 1");
            // djsj is text in yyyy-mm-dd form, so sorting it as a string gives date order.
            sql.append(" order by djsj ");
        }else if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"true")){
            // The history view has no zwlxksqx column. Its inner branches must therefore return
            // exactly mc, qszt, yproid, ywrmc, djsj, ly and qlid. The qszt labels follow the same
            // mapping as above.
            sql.append(" select distinct t.mc, " +
                "                  case " +
                "                    when t.qszt = 1 then " +
                "                     '现势' " +
                "                    when t.qszt = 0 then " +
                "                     '临时' " +
                "                    else " +
                "                     '历史' " +
                "                  end qszt, " +
                "                  t.yproid, " +
                "                  t.ywrmc, " +
                "                  t.djsj, " +
                "                  t.ly, " +
                "                  t.qlid " +
                "    from ( ");
            // Rows come from the change-record tables (bdc_ls_* / gd_ls_*), with the date taken
            // from dbsj. All branches filter on :qlid.
            if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"1")){
                sql.append(" select f.mc, " +
                    "      nvl(d.qszt, 0) qszt, " +
                    "      d.proid yproid, " +
                    "      b1.qlr ywrmc, " +
                    "      to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "      '1' ly, " +
                    "      d.qlid " +
                    " from bdc_dyaq d " +
                    "inner join bdc_ls_dy_bh b " +
                    "   on d.qlid = b.dyid " +
                    " inner join bdc_ls_ql_dy_rel r " +
                    "   on b.dyid = r.dyid " +
                    "inner join bdc_ls_ql_bh b1 " +
                    "   on r.qlid = b1.qlid " +
                    " left join bdc_zd_dyfs f " +
                    "   on d.dyfs = f.dm " +
                    "where 1 = 1 " +
                    "  and b1.qlid = :qlid ");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"2")){
                // Here mc is the raw dyfs code from gd_dy, not a name looked up from bdc_zd_dyfs.
                sql.append(" select d.dyfs mc, " +
                    "      nvl(d.isjy, 0) + 1 qszt, " +
                    "      d.proid yproid, " +
                    "      b1.qlr ywrmc, " +
                    "      to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "      '2' ly, " +
                    "      d.dyid qlid " +
                    " from gd_dy d " +
                    "inner join gd_ls_dy_bh b " +
                    "   on d.dyid = b.dyid " +
                    " inner join gd_ls_ql_dy_rel r " +
                    "   on b.dyid = r.dyid " +
                    "inner join gd_ls_td_ql_bh b1 " +
                    "   on r.qlid = b1.qlid " +
                    "where 1 = 1 " +
                    "  and b1.qlid = :qlid ");
                // This adds new-system mortgage change records linked to the same right id through
                // bdc_ls_ql_dy_rel.
                sql.append(" union all select f.mc, " +
                    "               nvl(d.qszt, 0) qszt, " +
                    "               d.proid yproid, " +
                    "               b.qlr ywrmc, " +
                    "               to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "               '1' ly, " +
                    "               d.qlid " +
                    "          from bdc_dyaq d " +
                    "         inner join bdc_ls_dy_bh b " +
                    "            on d.qlid = b.dyid " +
                    "         inner join bdc_ls_ql_dy_rel r " +
                    "            on b.dyid = r.dyid " +
                    "          left join bdc_zd_dyfs f " +
                    "            on d.dyfs = f.dm " +
                    "         where 1 = 1 and r.qlid=:qlid");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"3")){
                // This is the house-right variant of the legacy history lookup, reading
                // gd_ls_fw_ql_bh instead of the land table.
                sql.append(" select d.dyfs mc, " +
                    "      nvl(d.isjy, 0) + 1 qszt, " +
                    "      d.proid yproid, " +
                    "      b1.qlr ywrmc, " +
                    "      to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "      '3' ly, " +
                    "      d.dyid qlid " +
                    " from gd_dy d " +
                    "inner join gd_ls_dy_bh b " +
                    "   on d.dyid = b.dyid " +
                    " inner join gd_ls_ql_dy_rel r " +
                    "   on b.dyid = r.dyid " +
                    "inner join gd_ls_fw_ql_bh b1 " +
                    "   on r.qlid = b1.qlid " +
                    "where 1 = 1 " +
                    "  and b1.qlid = :qlid ");
                // This is the same new-system addition as in the ly 2 branch, keyed on r.qlid.
                sql.append(" union all select f.mc, " +
                    " nvl(d.qszt, 0) qszt, " +
                    " d.proid yproid, " +
                    " b.qlr ywrmc, " +
                    " to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    " '1' ly, " +
                    " d.qlid " +
                    "  from bdc_dyaq d " +
                    " inner join bdc_ls_dy_bh b " +
                    "    on d.qlid = b.dyid " +
                    " inner join bdc_ls_ql_dy_rel r " +
                    "    on b.dyid = r.dyid " +
                    "  left join bdc_zd_dyfs f " +
                    "    on d.dyfs = f.dm " +
                    " where 1 = 1 " +
                    " and r.qlid=:qlid");
            }
            // This closes the derived table and orders by the yyyy-mm-dd text date.
            sql.append(" )t order by t.djsj");
        }
        // The same map supplies the named parameters. Entries not used by the generated SQL are
        // passed along with it.
        return queryForList(sql.toString(), map);
    }
}
