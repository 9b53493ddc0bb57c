/*
 * Builds Oracle SQL text for lists of bdcdyh rows under one djbid and for qlid/proid lookups. It
 * hands that text, with the caller's parameter map, to the query helpers inherited from BaseDao,
 * which bind the :name placeholders from the map. The two list methods share one body of logic.
 * They read the isQueryHistory flag from the bdcdjbZdzh config, pick a query by ly ("bdc" with or
 * without history, or "gd"), then append filters for djbid and bdcdyh; they differ mainly in
 * calling the paged or the unpaged helper. In the history case they first load the BdcBdcdjb row
 * for djbid through EntityMapper and write its zdzhh into the caller's map so the SQL can bind it.
 * Each list query cross joins its rows with a one-row count and uses that count to fill bz.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQldjDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository bean whose methods take a map of named SQL parameters and pass it on to queryForList
 * or queryForListBypage; the history branches are the only place that map is changed, by adding
 * zdzhh.
 */
@Repository
public class BdcQldjDaoImpl extends BaseDao implements BdcQldjDao {

    private Logger logger = Logger.getLogger(getClass());
    /**
     * Used in the history branches to fetch BdcBdcdjb rows by djbid; only the first returned row's
     * zdzhh is read.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Returns the result of queryForListBypage for ly "bdc" or "gd", and an empty HashMap for a
     * blank or any other ly, so this method does not return null. param should hold djbid, bdcdyh
     * and ly. A blank value either drops its filter or, where the branch needs it, forces a 1 = 2
     * condition and an empty result. In the history branch param also gains a zdzhh entry as a
     * side effect.
     */
    @Override
    public Map<String, Object> getQldjListByPage(Map<String, Object> param) {
        Map<String, Object> result = null;
        // Each raw map value is turned into a String here; every filter below tests the result
        // with isNotBlank, so null and whitespace-only values behave alike.
        String djbid = CommonUtil.ternaryOperator(param.get("djbid"));
        String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
        String ly = CommonUtil.ternaryOperator(param.get("ly"));

        // whether records under the register's historical parcel number (zdzhh) are included
        Boolean isQueryHistory = false;
        // The whole config list is scanned, and each entry named isQueryHistory overwrites the
        // flag, so the last such entry wins. The value must equal "true" ignoring case. Any other
        // value, or an empty or null list, leaves the flag false.
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isQueryHistory");
        if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
            for (int i = 0; i < isQueryHistoryList.size(); i++) {
                if ("isQueryHistory".equals(isQueryHistoryList.get(i).getName())) {
                    isQueryHistory = StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }
        }

        StringBuilder sql = null;

        // ly is compared exactly and case-sensitively, so a value such as "BDC" falls through to
        // the empty result.
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            if (isQueryHistory) {
                // zdzhh stays empty when no BdcBdcdjb row matches djbid. It also stays empty when
                // the first match has a blank zdzhh. In either case both djbid filters below
                // become 1 = 2, and the query returns no rows even though djbid was given.
                String zdzhh = "";
                Example example = new Example(BdcBdcdjb.class);
                example.createCriteria().andEqualTo("djbid", djbid);
                List<BdcBdcdjb> bdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class, example);
                if(CollectionUtils.isNotEmpty(bdcdjbList)){
                    zdzhh = bdcdjbList.get(0).getZdzhh();
                    if(StringUtils.isNotBlank(zdzhh)){
                        // Written into the caller's map so the :zdzhh placeholder can be bound.
                        // The entry is still in the map after the method returns.
                        param.put("zdzhh", zdzhh);
                    }
                }

                sql = new StringBuilder();
                // rownum is taken in the outer select over the already ordered inline view. As a
                // result, xh and szbs carry the same 1-based position in the order bdclx desc,
                // bdcdyh. In this branch bz is '已替换' when c > 1 and bdclx is '土地', and an empty
                // string otherwise.
                sql.append(" select rownum xh, bdcdyid, bdcdyh, bdclx, djbid, rownum szbs, c, bz   from (select distinct a.bdcdyid bdcdyid,                         a.bdcdyh bdcdyh,                         a.bdclx bdclx,                         a.djbid,                         b.c,                         case                           when b.c > 1 and a.bdclx = '土地' then                            '已替换'                           else                            ''                         end bz           from ( ");
                // Side a joins two sources with union all. The first is gd_dyh_rel rows whose
                // bdcdyh has no bdc_bdcdy row, with djbid taken as the first 19 characters of
                // bdcdyh; Oracle treats a substr start of 0 as 1, so a 28-character bdcdyh yields
                // its first 19 characters. The second is bdc_bdcdy rows whose bdc_xm has xmzt '1'
                // or '2'. nvl maps a null xmzt to '0', which leaves those rows out. qlrmc and
                // qlrzjh are carried only for the bdcdyh filter and are not selected by the outer
                // query.
                sql.append(" select substr(t.bdcdyh, 0, 19) djbid,\n" +
                                "       n.bdcid bdcdyid,\n" +
                                "       t.bdcdyh,\n" +
                                "       xx.mc bdclx,\n" +
                                "       '' bz,q.qlrmc,q.qlrzjh\n" +
                                "   from gd_dyh_rel t \n" +
                                " inner join gd_bdc_ql_rel n\n"+
                                "    on t.gdid = n.bdcid\n"+
                                " left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                                "   ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q\n" +
                                "   on n.qlid = q.qlid\n" +
                                " left join bdc_zd_bdclx xx\n"+
                                "  on n.bdclx=xx.dm"+
                                " where t.bdcdyh not in (select bdcdyh from bdc_bdcdy) union all\n" +
                                "select t.djbid, t.bdcdyid bdcdyid, t.bdcdyh, n.mc bdclx, '' bz ,q.qlrmc,q.qlrzjh\n" +
                                "  from bdc_bdcdy t \n" +

                                " inner join bdc_xm m\n" +
                                "    on m.bdcdyid = t.bdcdyid\n" +
                                " left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                                "   ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q\n" +
                                "   on m.proid = q.proid\n" +
                                " left join bdc_zd_bdclx n\n" +
                                "    on t.bdclx = n.dm\n" +
                                " where 1 = 1\n" +
                                "   and (nvl(m.xmzt, '0') = '1' or nvl(m.xmzt, '0') = '2') ");
                // Side a is followed by a comma and the count subquery b, with no join condition.
                // count(1) without group by always yields exactly one row, so every row of a is
                // paired with the same c.
                sql.append(" ) a, (");
                // Side b repeats the union of side a, with two differences: it joins gd_bdc_ql_rel
                // on gdid or tdid, where a uses gdid only, and it takes distinct bdcdyh, djbid,
                // qlrmc and qlrzjh within each source before counting. Worked case: if three rows
                // of b pass the filters, c is 3 and every '土地' row of a gets bz '已替换'. With one
                // row, c is 1 and bz stays empty.
                sql.append(
                        " select count(1) c from ( " +
                                "                 select t.bdcdyh,t.djbid,t.qlrmc,t.qlrzjh from (select distinct t.bdcdyh,substr(t.bdcdyh,0,19)djbid,q.qlrmc,q.qlrzjh\n" +
                                "                           from gd_dyh_rel t\n" +
                                "                         inner join gd_bdc_ql_rel n\n" +
                                "                            on (t.gdid = n.bdcid or t.tdid = n.bdcid)\n" +
                                "                       left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                                "                       ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q\n" +
                                "                       on n.qlid = q.qlid\n" +
                                "                        where t.bdcdyh not in (select bdcdyh from bdc_bdcdy)\n" +
                                "                        union all\n" +
                                "                        select distinct t.bdcdyh,t.djbid ,q.qlrmc,q.qlrzjh\n" +
                                "                          from bdc_bdcdy t \n" +
                                "                         inner join bdc_xm m\n" +
                                "                            on m.bdcdyid = t.bdcdyid\n" +
                                "                       left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                                "                        ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q\n" +
                                "                        on m.proid = q.proid\n" +
                                "                         left join bdc_zd_bdclx n\n" +
                                "                            on t.bdclx = n.dm\n" +
                                "                         where (nvl(m.xmzt, '0') = '1' or\n" +
                                "                               nvl(m.xmzt, '0') = '2'))t where 1=1 "
                );
                // Both djbid and zdzhh must be non-blank here. A row matches if its djbid equals
                // either the given djbid or the looked-up zdzhh. The same condition is appended
                // again to a below, so the count and the listed rows are filtered alike.
                if (StringUtils.isNotBlank(djbid) && StringUtils.isNotBlank(zdzhh)) {
                    sql.append(" and (t.djbid = :djbid or t.djbid = :zdzhh )");
                } else {
                    sql.append(" and 1 = 2 ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    // A single :bdcdyh value is searched as a substring (instr > 0) in bdcdyh,
                    // qlrmc and qlrzjh. For example, '0001' matches any row whose bdcdyh, qlrmc or
                    // qlrzjh contains that text.
                    sql.append(" and (instr(t.bdcdyh,:bdcdyh)>0 or instr(t.qlrmc,:bdcdyh)>0 or  instr(t.qlrzjh,:bdcdyh)>0 )");
                }
                // Closes the derived table t and the count subquery b, then opens the filters that
                // apply to a.
                sql.append("))b where 1=1");
                if (StringUtils.isNotBlank(djbid) && StringUtils.isNotBlank(zdzhh)) {
                    sql.append(" and (a.djbid = :djbid or a.djbid = :zdzhh )");
                } else {
                    sql.append(" and 1 = 2 ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(a.bdcdyh,:bdcdyh)>0 or instr(a.qlrmc,:bdcdyh)>0 or  instr(a.qlrzjh,:bdcdyh)>0 )");
                }
                // The trailing parenthesis closes the derived table opened by the outer select, so
                // this order by decides the rownum values.
                sql.append(" order by bdclx desc, bdcdyh)");
            } else {
                // Without history, only bdc_bdcdy rows with xmzt '1' or '2' are read, and bz falls
                // back to bdc_bdcdy.bz instead of an empty string. Here a blank djbid adds no
                // filter at all, so every qualifying row is listed. The history and gd branches,
                // by contrast, return nothing in that case.
                sql = new StringBuilder("select rownum xh, bdcdyid, bdcdyh, bdclx, djbid, rownum szbs, c, bz   from (select distinct a.bdcdyid bdcdyid,                " +
                        "a.bdcdyh bdcdyh,                " +
                        "a.bdclx bdclx,                " +
                        "a.djbid,                " +
                        "b.c,                " +
                        "case                  " +
                        "when b.c > 1 and a.bdclx = '土地' then                   '已替换'                  else                  " +
                        "a.bz                end bz           " +
                        "from (select t.djbid,                        " +
                        "t.bdcdyid bdcdyid,                        " +
                        "t.bdcdyh,                        " +
                        "n.mc bdclx,                        " +
                        "t.bz ,q.qlrmc,q.qlrzjh                   " +
                        "from bdc_bdcdy t " +
                        "						 inner join bdc_xm m                     on m.bdcdyid = t.bdcdyid             left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh                ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q                on m.proid = q.proid             left join bdc_zd_bdclx n               on t.bdclx = n.dm 			   where 1=1 and (nvl(m.xmzt, '0') = '1' or nvl(m.xmzt, '0') = '2')) a,                (select count(1) c                   " +
                        "from bdc_bdcdy t                  " +
                        "inner join bdc_xm m                     on m.bdcdyid = t.bdcdyid              left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh                ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q                    on m.proid = q.proid  left join bdc_zd_bdclx n                     on t.bdclx = n.dm                  WHERE 1 = 1 and (nvl(m.xmzt, '0') = '1' or nvl(m.xmzt, '0') = '2') ");
                // Side b filters the same joined rows as a but has no distinct, so c counts joined
                // rows. A bdc_bdcdy row with several matching bdc_xm rows therefore adds one to c
                // for each of those rows.
                if (StringUtils.isNotBlank(djbid)) {
                    sql.append(" and t.djbid = :djbid ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(t.bdcdyh,:bdcdyh)>0 or instr(q.qlrmc,:bdcdyh)>0 or  instr(q.qlrzjh,:bdcdyh)>0  ) ");
                }
                // The count subquery carries no ordering of its own.
                // The visible order comes from the outer "order by bdclx desc, bdcdyh".
                sql.append(" ) b WHERE 1 = 1 ");
                // The same filters are applied to a, with qlrmc and qlrzjh read through a's own
                // columns instead of through q.
                if (StringUtils.isNotBlank(djbid)) {
                    sql.append(" and a.djbid = :djbid ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(a.bdcdyh,:bdcdyh)>0 or instr(a.qlrmc,:bdcdyh)>0 or  instr(a.qlrzjh,:bdcdyh)>0 )");
                }
                sql.append(" order by bdclx desc, bdcdyh)");
            }
            // queryForListBypage receives param holding djbid, bdcdyh and ly, plus zdzhh in the
            // history case. Its returned map is passed back as is.
            result = queryForListBypage(sql.toString(), param);
            return result;
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            // For ly "gd", only gd_dyh_rel rows are read. A row is left out when the first 19
            // characters of its bdcdyh equal any non-null zdzhh in bdc_bdcdjb. Rows are ordered by
            // bdclx ascending here, not descending as in the bdc branches.
            sql = new StringBuilder("  select rownum xh, bdcdyid, bdcdyh, bdclx, djbid, rownum szbs, c, bz from (");

            // The distinct over bdcdyh, djbid, bdcdyid, bdclx and bz drops duplicates produced by
            // the qlr join before a is paired with b. Unlike the bdc branches, the djbid and
            // bdcdyh filters on a are applied inside this inner select.
            sql.append("  select a.bdcdyid bdcdyid,               " +
                    "a.bdcdyh bdcdyh,               " +
                    "a.bdclx bdclx,               " +
                    "a.djbid,               " +
                    "b.c,               " +
                    "case                 " +

                    "when b.c > 1 and a.bdclx = '土地' then                  '已替换'                 else                  " +
                    "a.bz               end bz          " +
                    "from (select distinct bdcdyh, djbid, bdcdyid, bdclx, bz                  " +
                    "from (select substr(t.bdcdyh, 0, 19) djbid,                               " +
                    "n.bdcid bdcdyid,                               " +
                    "t.bdcdyh,                               " +
                    "xx.mc bdclx,                               " +
                    "'' bz,q.qlrmc,q.qlrzjh                           " +
                    "from gd_dyh_rel t                         " +
                    "inner join gd_bdc_ql_rel n                            " +
                    "on t.gdid = n.bdcid                        " +
                    "left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh                        ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q                        on n.qlid = q.qlid                          " +
                    "left join bdc_zd_bdclx xx                          on n.bdclx=xx.dm                            " +
                    "where substr(t.bdcdyh, 0, 19) not in                               (select zdzhh from bdc_bdcdjb where zdzhh is not null)");
            // A blank djbid makes this side empty through 1 = 2, so the gd branch lists rows only
            // when djbid is given.
            if (StringUtils.isNotBlank(djbid)) {
                sql.append(" and  substr(t.bdcdyh, 0, 19) = :djbid ");
            } else {
                sql.append(" and 1 = 2 ");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and (instr(t.bdcdyh,:bdcdyh)>0 or instr(q.qlrmc,:bdcdyh)>0 or instr(q.qlrzjh,:bdcdyh)>0 ) ");
            }
            sql.append(" )) a,");
            // This count joins gd_bdc_ql_rel on gdid or tdid, while a joins on gdid only, so c can
            // include bdcdyh values that a does not list. The case expression then marks '土地' rows
            // of a whenever more than one distinct bdcdyh, qlrmc, qlrzjh combination is counted.
            sql.append(" (select count(1) c from (select distinct t.bdcdyh,q.qlrmc,q.qlrzjh" +
                    "      from gd_dyh_rel t " +
                    " inner join gd_bdc_ql_rel n " +
                    "    on (t.gdid = n.bdcid or t.tdid = n.bdcid) " +
                    "     left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh " +
                    "       ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q" +
                    "       on n.qlid = q.qlid " +
                    " where 1=1 and  substr(t.bdcdyh, 0, 19) not in (select zdzhh from bdc_bdcdjb where zdzhh is not null)");
            if (StringUtils.isNotBlank(djbid)) {
                sql.append(" and substr(t.bdcdyh, 0, 19) = :djbid ");
            } else {
                sql.append(" and 1 = 2 ");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and (instr(bdcdyh,:bdcdyh)>0 or instr(qlrzjh,:bdcdyh)>0 or instr(qlrmc,:bdcdyh)>0)");
            }

            sql.append(" )) b");
            // a.djbid was already filtered inside a. The 1 = 2 branch keeps the outer query empty
            // when djbid is blank.
            if (StringUtils.isNotBlank(djbid)) {
                sql.append("  where a.djbid  = :djbid ");
            } else {
                sql.append(" where 1 = 2 ");
            }
            sql.append("   order by bdclx asc, bdcdyh)");

            // Same paged helper as the bdc branch, with the same param map.
            result = queryForListBypage(sql.toString(), param);
            return result;
        } else {
            // Any other ly yields an empty map and runs no SQL.
            result = new HashMap<>();
        }

        return result;
    }

    /**
     * Builds the same SQL as getQldjListByPage, branch for branch, but runs it through
     * queryForList and returns every row unpaged. For a blank or unknown ly it returns null rather
     * than an empty list, so callers must check the result before iterating. The history branch
     * likewise adds zdzhh to param.
     */
    @Override
    public List<Map<String, Object>> getQldjList(Map<String, Object> param) {
        String djbid = CommonUtil.ternaryOperator(param.get("djbid"));
        String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
        String ly = CommonUtil.ternaryOperator(param.get("ly"));

        // whether records under the register's historical parcel number (zdzhh) are included
        Boolean isQueryHistory = false;
        // Same last-entry-wins rule as the paged method. A value other than "true", ignoring case,
        // leaves the flag false.
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isQueryHistory");
        if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
            for (int i = 0; i < isQueryHistoryList.size(); i++) {
                if ("isQueryHistory".equals(isQueryHistoryList.get(i).getName())) {
                    isQueryHistory = StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }
        }

        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "bdc")) {
            StringBuilder sql = null;
            if (isQueryHistory) {
                // As in the paged method, an empty or blank zdzhh for djbid turns both djbid
                // filters into 1 = 2, and the list comes back empty.
                String zdzhh = "";
                Example example = new Example(BdcBdcdjb.class);
                example.createCriteria().andEqualTo("djbid", djbid);
                List<BdcBdcdjb> bdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class, example);
                if(CollectionUtils.isNotEmpty(bdcdjbList)){
                    zdzhh = bdcdjbList.get(0).getZdzhh();
                    if(StringUtils.isNotBlank(zdzhh)){
                        // The caller's map keeps this zdzhh entry after the call.
                        param.put("zdzhh", zdzhh);
                    }
                }

                sql = new StringBuilder();
                // This text matches the paged history query. Changes made to one need the same
                // change in the other, or the two methods will list different rows for the same
                // param.
                sql.append(" select rownum xh, bdcdyid, bdcdyh, bdclx, djbid, rownum szbs, c, bz   from (select distinct a.bdcdyid bdcdyid,                         a.bdcdyh bdcdyh,                         a.bdclx bdclx,                         a.djbid,                         b.c,                         case                           when b.c > 1 and a.bdclx = '土地' then                            '已替换'                           else                            ''                         end bz           from ( ");
                sql.append(" select substr(t.bdcdyh, 0, 19) djbid,\n" +
                        "       n.bdcid bdcdyid,\n" +
                        "       t.bdcdyh,\n" +
                        "       xx.mc bdclx,\n" +
                        "       '' bz,q.qlrmc,q.qlrzjh\n" +
                        "   from gd_dyh_rel t \n" +
                        " inner join gd_bdc_ql_rel n\n"+
                        "    on t.gdid = n.bdcid\n"+
                        " left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                        "   ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q\n" +
                        "   on n.qlid = q.qlid\n" +
                        " left join bdc_zd_bdclx xx\n"+
                        "  on n.bdclx=xx.dm"+
                        " where t.bdcdyh not in (select bdcdyh from bdc_bdcdy) union all\n" +
                        "select t.djbid, t.bdcdyid bdcdyid, t.bdcdyh, n.mc bdclx, '' bz ,q.qlrmc,q.qlrzjh\n" +
                        "  from bdc_bdcdy t \n" +

                        " inner join bdc_xm m\n" +
                        "    on m.bdcdyid = t.bdcdyid\n" +
                        " left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                        "   ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q\n" +
                        "   on m.proid = q.proid\n" +
                        " left join bdc_zd_bdclx n\n" +
                        "    on t.bdclx = n.dm\n" +
                        " where 1 = 1\n" +
                        "   and (nvl(m.xmzt, '0') = '1' or nvl(m.xmzt, '0') = '2') ");
                sql.append(" ) a, (");
                // c is the row count of b after the same djbid/zdzhh and bdcdyh filters. It is
                // cross joined to every row of a, as in the paged method.
                sql.append(
                        " select count(1) c from ( " +
                                "                 select t.bdcdyh,t.djbid,t.qlrmc,t.qlrzjh from (select distinct t.bdcdyh,substr(t.bdcdyh,0,19)djbid,q.qlrmc,q.qlrzjh\n" +
                                "                           from gd_dyh_rel t\n" +
                                "                         inner join gd_bdc_ql_rel n\n" +
                                "                            on (t.gdid = n.bdcid or t.tdid = n.bdcid)\n" +
                                "                       left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                                "                       ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q\n" +
                                "                       on n.qlid = q.qlid\n" +
                                "                        where t.bdcdyh not in (select bdcdyh from bdc_bdcdy)\n" +
                                "                        union all\n" +
                                "                        select distinct t.bdcdyh,t.djbid ,q.qlrmc,q.qlrzjh\n" +
                                "                          from bdc_bdcdy t \n" +
                                "                         inner join bdc_xm m\n" +
                                "                            on m.bdcdyid = t.bdcdyid\n" +
                                "                       left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh\n" +
                                "                        ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q\n" +
                                "                        on m.proid = q.proid\n" +
                                "                         left join bdc_zd_bdclx n\n" +
                                "                            on t.bdclx = n.dm\n" +
                                "                         where (nvl(m.xmzt, '0') = '1' or\n" +
                                "                               nvl(m.xmzt, '0') = '2'))t where 1=1 "
                );
                if (StringUtils.isNotBlank(djbid) && StringUtils.isNotBlank(zdzhh)) {
                    sql.append(" and (t.djbid = :djbid or t.djbid = :zdzhh )");
                } else {
                    sql.append(" and 1 = 2 ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(t.bdcdyh,:bdcdyh)>0 or instr(t.qlrmc,:bdcdyh)>0 or  instr(t.qlrzjh,:bdcdyh)>0 )");
                }
                sql.append("))b where 1=1");
                if (StringUtils.isNotBlank(djbid) && StringUtils.isNotBlank(zdzhh)) {
                    sql.append(" and (a.djbid = :djbid or a.djbid = :zdzhh )");
                } else {
                    sql.append(" and 1 = 2 ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(a.bdcdyh,:bdcdyh)>0 or instr(a.qlrmc,:bdcdyh)>0 or  instr(a.qlrzjh,:bdcdyh)>0 )");
                }
                sql.append(" order by bdclx desc, bdcdyh)");
            } else {
                // Same non-history query as the paged method. A blank djbid lists every bdc_bdcdy
                // row with xmzt '1' or '2'.
                sql = new StringBuilder("select rownum xh, bdcdyid, bdcdyh, bdclx, djbid, rownum szbs, c, bz   from (select distinct a.bdcdyid bdcdyid,                " +
                        "a.bdcdyh bdcdyh,                " +
                        "a.bdclx bdclx,                " +
                        "a.djbid,                " +
                        "b.c,                " +
                        "case                  " +
                        "when b.c > 1 and a.bdclx = '土地' then                   '已替换'                  else                  " +
                        "a.bz                end bz           " +
                        "from (select t.djbid,                        " +
                        "t.bdcdyid bdcdyid,                        " +
                        "t.bdcdyh,                        " +
                        "n.mc bdclx,                        " +
                        "t.bz ,q.qlrmc,q.qlrzjh                   " +
                        "from bdc_bdcdy t " +
                        "						 inner join bdc_xm m                     on m.bdcdyid = t.bdcdyid             left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh                ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q                on m.proid = q.proid             left join bdc_zd_bdclx n               on t.bdclx = n.dm 			   where 1=1 and (nvl(m.xmzt, '0') = '1' or nvl(m.xmzt, '0') = '2')) a,                (select count(1) c                   " +
                        "from bdc_bdcdy t                  " +
                        "inner join bdc_xm m                     on m.bdcdyid = t.bdcdyid              left join (select strcat(qlrmc)qlrmc,strcat(qlrzjh)qlrzjh                ,proid from bdc_qlr where qlrlx = 'qlr'  group by proid) q                    on m.proid = q.proid  left join bdc_zd_bdclx n                     on t.bdclx = n.dm                  WHERE 1 = 1 and (nvl(m.xmzt, '0') = '1' or nvl(m.xmzt, '0') = '2') ");
                if (StringUtils.isNotBlank(djbid)) {
                    sql.append(" and t.djbid = :djbid ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(t.bdcdyh,:bdcdyh)>0 or instr(q.qlrmc,:bdcdyh)>0 or  instr(q.qlrzjh,:bdcdyh)>0  ) ");
                }
                sql.append(" ) b WHERE 1 = 1 ");
                if (StringUtils.isNotBlank(djbid)) {
                    sql.append(" and a.djbid = :djbid ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(a.bdcdyh,:bdcdyh)>0 or instr(a.qlrmc,:bdcdyh)>0 or  instr(a.qlrzjh,:bdcdyh)>0 )");
                }
                sql.append(" order by bdclx desc, bdcdyh)");
            }
            // queryForList returns all rows, and xh still numbers them from 1 in the order bdclx
            // desc, bdcdyh.
            return queryForList(sql.toString(), param);
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "gd")) {
            // Same gd query as the paged method, ordered by bdclx ascending. Rows whose first 19
            // bdcdyh characters match a bdc_bdcdjb zdzhh are excluded.
            StringBuilder sql = new StringBuilder("  select rownum xh, bdcdyid, bdcdyh, bdclx, djbid, rownum szbs, c, bz from (");

            sql.append("  select a.bdcdyid bdcdyid,               " +
                    "a.bdcdyh bdcdyh,               " +
                    "a.bdclx bdclx,               " +
                    "a.djbid,               " +
                    "b.c,               " +
                    "case                 " +

                    "when b.c > 1 and a.bdclx = '土地' then                  '已替换'                 else                  " +
                    "a.bz               end bz          " +
                    "from (select distinct bdcdyh, djbid, bdcdyid, bdclx, bz                  " +
                    "from (select substr(t.bdcdyh, 0, 19) djbid,                               " +
                    "n.bdcid bdcdyid,                               " +
                    "t.bdcdyh,                               " +
                    "xx.mc bdclx,                               " +
                    "'' bz,q.qlrmc,q.qlrzjh                           " +
                    "from gd_dyh_rel t                         " +
                    "inner join gd_bdc_ql_rel n                            " +
                    "on t.gdid = n.bdcid                        " +
                    "left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh                        ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q                        on n.qlid = q.qlid                          " +
                    "left join bdc_zd_bdclx xx                          on n.bdclx=xx.dm                            " +
                    "where substr(t.bdcdyh, 0, 19) not in                               (select zdzhh from bdc_bdcdjb where zdzhh is not null)");
            // A blank djbid again yields no rows.
            if (StringUtils.isNotBlank(djbid)) {
                sql.append(" and  substr(t.bdcdyh, 0, 19) = :djbid ");
            } else {
                sql.append(" and 1 = 2 ");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and (instr(t.bdcdyh,:bdcdyh)>0 or instr(q.qlrmc,:bdcdyh)>0 or instr(q.qlrzjh,:bdcdyh)>0 ) ");
            }
            sql.append(" )) a,");
            sql.append(" (select count(1) c from (select distinct t.bdcdyh,q.qlrmc,q.qlrzjh" +
                    "      from gd_dyh_rel t " +
                    " inner join gd_bdc_ql_rel n " +
                    "    on (t.gdid = n.bdcid or t.tdid = n.bdcid) " +
                    "     left join (select strcat(qlr)qlrmc,strcat(qlrzjh)qlrzjh " +
                    "       ,qlid from gd_qlr where qlrlx = 'qlr'  group by qlid) q" +
                    "       on n.qlid = q.qlid " +
                    " where 1=1 and  substr(t.bdcdyh, 0, 19) not in (select zdzhh from bdc_bdcdjb where zdzhh is not null)");
            if (StringUtils.isNotBlank(djbid)) {
                sql.append(" and substr(t.bdcdyh, 0, 19) = :djbid ");
            } else {
                sql.append(" and 1 = 2 ");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                sql.append(" and (instr(bdcdyh,:bdcdyh)>0 or instr(qlrzjh,:bdcdyh)>0 or instr(qlrmc,:bdcdyh)>0)");
            }

            sql.append(" )) b");
            if (StringUtils.isNotBlank(djbid)) {
                sql.append("  where a.djbid  = :djbid ");
            } else {
                sql.append(" where 1 = 2 ");
            }
            sql.append("   order by bdclx asc, bdcdyh)");

            // The unpaged result of the gd query is returned directly.
            return queryForList(sql.toString(), param);
        }
        // Reached for a blank ly, or for any ly other than "bdc" and "gd".
        return null;
    }

    /**
     * Collects qlid and proid from three sources with union all, so duplicate rows are kept. The
     * sources are BDC_QLXXLIST rows whose proid has a bdc_xmzs_rel row with the given zsid, plus
     * gd_fwsyq and gd_tdsyq rows whose qlid equals that same :zsid value. param must hold zsid.
     */
    @Override
    public List<Map<String, Object>> getQldjListByZsid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder(" select a.qlid,a.proid from BDC_QLXXLIST a inner join bdc_xmzs_rel b on a.proid = b.proid  where b.zsid = :zsid  union all  select a1.qlid,a1.proid proid from gd_fwsyq a1 where a1.qlid = :zsid  union all  select a2.qlid,a2.proid from gd_tdsyq a2 where a2.qlid = :zsid ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Like getQldjListByZsid, but matches qlid in all three sources. The inner join still requires
     * a bdc_xmzs_rel row for the proid, and each matching rel row repeats the BDC_QLXXLIST row.
     */
    @Override
    public List<Map<String, Object>> getQldjListByQlid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder(" select a.qlid,a.proid from BDC_QLXXLIST a inner join bdc_xmzs_rel b on a.proid = b.proid  where a.qlid = :qlid  union all  select a1.qlid,a1.proid proid from gd_fwsyq a1 where a1.qlid = :qlid  union all  select a2.qlid,a2.proid from gd_tdsyq a2 where a2.qlid = :qlid ");
        return queryForList(sql.toString(), param);
    }

    /**
     * Walks bdc_ls_ql_bh from the row whose qlid is :qlid back through yqlid links: at each level,
     * connect by picks the rows whose qlid equals the previous row's yqlid. If q3 points to q2, q2
     * points to q1, and q1 has no yqlid, then v holds (q3,q2), (q2,q1) and (q1,null). Each yqlid
     * is looked up in gd_fwsyq and gd_tdsyq, and strcat gathers the matches into fc and td. With
     * no group by, the result is one row.
     */
    @Override
    public List<Map<String, Object>> getQldjLsxxByQlid(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder("select strcat(b.qlid) fc, strcat(c.qlid) td   from (select a.qlid, a.yqlid, level           from bdc_ls_ql_bh a          start with a.qlid = :qlid         connect by a.qlid = prior a.yqlid) v   left join gd_fwsyq b     on v.yqlid = b.qlid   left join gd_tdsyq c     on v.yqlid = c.qlid ");
        return queryForList(sql.toString(), param);
    }
}
