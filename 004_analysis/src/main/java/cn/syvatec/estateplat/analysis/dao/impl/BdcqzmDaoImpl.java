/*
 * Builds Oracle-style SQL text (to_char, nvl, instr) to find certificates whose zstype is 不动产证明,
 * and runs it through query helpers inherited from BaseDao. getBdcqzmByPage and getBdcqzmList
 * union several current members over bdc_zs joined to bdc_dyaq, bdc_yy or bdc_yg. They wrap these
 * in an outer select that swaps the yt code for its bdc_zd_fwyt name, and they append gd_dy and
 * gd_yg history members when the zmcx config flag isQueryHistory is "true". Those list queries
 * leave qlrzjh, sqlx, ywr and ywrzjh empty, and getZsInfoByZsid selects exactly these four per
 * zsid. One map carries every criterion, and its keys double as the SQL's named placeholders.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcqzmDao;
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
 * 不动产权证明数据访问层
 */
@Repository
public class BdcqzmDaoImpl extends BaseDao implements BdcqzmDao {

    /**
     * 分页获取不动产权证明数据
     */
    @Override
    public Map<String, Object> getBdcqzmByPage(Map<String, Object> map) {
        // Works in one pass: it reads the criteria and the history flag, appends four current
        // members and optionally two history members to one builder, then passes the text and the
        // untouched map to queryForListBypage. Each criterion becomes a string, and an absent key
        // becomes the empty string. StringUtils.isNotBlank later treats empty or whitespace-only
        // values as not given, so they add no condition. Placeholders such as :qlr share these key
        // names, so renaming a key means renaming its placeholder in every member.
        String qlr = map.get("qlr")!=null?map.get("qlr").toString():"";
        String qlrzjh = map.get("qlrzjh")!=null?map.get("qlrzjh").toString():"";
        String ywr = map.get("ywr")!=null?map.get("ywr").toString():"";
        String ywrzjh = map.get("ywrzjh")!=null?map.get("ywrzjh").toString():"";
        String cqzh = map.get("cqzh")!=null?map.get("cqzh").toString():"";
        String bdcdyh = map.get("bdcdyh")!=null?map.get("bdcdyh").toString():"";
        String zl = map.get("zl")!=null?map.get("zl").toString():"";
        // Both bounds are compared as text against to_char(...,'yyyy-mm-dd'). That orders
        // correctly only because the pattern is year-first and zero-padded, so callers must send
        // the same pattern. A month or day written without its leading zero compares character by
        // character and can land on the wrong side. Both comparisons include the bound itself, so
        // equal start and end values select a single day.
        String fzqsrq = map.get("fzqsrq")!=null?map.get("fzqsrq").toString():"";
        String fzjsrq = map.get("fzjsrq")!=null?map.get("fzjsrq").toString():"";
        // type picks the matching mode for all members. Exactly "sure" appends equality tests and
        // exactly "like" appends instr substring tests. StringUtils.equals is case-sensitive, so
        // "Sure" or any other value, empty included, appends none of the ten criterion filters and
        // leaves only the fixed conditions plus djhList and dwdm.
        String type = map.get("type")!=null?map.get("type").toString():"";
        String dwdm = map.get("dwdm")!=null?map.get("dwdm").toString():"";
        // cqzh and bdcqzh are different filters. cqzh is tested against z.bdcqzh, the number of
        // the returned certificate. bdcqzh is tested against zs.bdcqzh, a certificate reached
        // through any project on the same unit, or against ql.fczh in the history members.
        String bdcqzh = map.get("bdcqzh")!=null?map.get("bdcqzh").toString():"";
        // Starting from "false" means a missing config entry or an empty list keeps the gd_
        // history members out of the SQL.
        String isQueryHistory = "false";
        // The path comes from PropertiesUtil for module zmcx and kind Config, and every call
        // repeats the lookup, so the flag is read per query rather than held in a field.
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isQueryHistory");
        if(CollectionUtils.isNotEmpty(isQueryHistoryList)){
            // Every pass overwrites the flag, so with several isQueryHistory entries only the last
            // one counts: values "true" then "false" leave "false". A null value from getValue
            // also ends up as not "true".
            for(int i=0;i<isQueryHistoryList.size();i++){
               isQueryHistory= isQueryHistoryList.get(i).getValue();
            }
        }
        // An absent djhList becomes an empty list and adds no unit-number condition. The cast is
        // unchecked, so a list of non-String elements is accepted here and fails with
        // ClassCastException only when the for loops below read an element as String.
        List<String> djhList =map.get("djhList")!=null?(List<String>)map.get("djhList"):new ArrayList<String>();
        // Everything goes into one builder in strict textual order: the outer head, then for each
        // member its select and joins, the optional bdc_baseqlxxlist join, its where and its
        // filters, then the next member's union all. Appending a clause out of that order, such as
        // a join after a where, yields invalid SQL.
        StringBuilder sql =new StringBuilder();
        // The outer select names 22 columns, and every union member, history ones included, must
        // supply 22 values in the same order, because union all matches columns by position, not
        // by alias. Members fill the columns they lack with '' or null. yt here is the bdc_zd_fwyt
        // name x.mc, not the member's raw code.
        sql.append(" select distinct t.zsid, \n")
                .append("               t.bdcdyid, \n")
                .append("               t.zstype, \n")
                .append("               t.zl, \n")
                .append("               t.bdcqzh, \n")
                .append("               t.qlr, \n")
                .append("               t.qszt, \n")
                .append("               x.mc yt, \n")
                .append("               t.qlrzjh, \n")
                .append("               t.sqlx, \n")
                .append("               t.ywr, \n")
                .append("               t.ywrzjh, \n")
                .append("               t.bdcdyh, \n")
                .append("               t.proid, \n")
                .append("               t.bdclx, \n")
                .append("               t.yxdysj, \n")
                .append("               t.qllx, \n")
                .append("               t.bdbzzqse, \n")
                .append("               t.zgzqqdse, \n")
                .append("               t.mj, \n")
                .append("               t.djsj, \n")
                .append("               t.qx  " +
                        "from ( ");
        // 获取不动产数据
        sql.append(" select distinct z.zsid, \n")
                .append("                       x.bdcdyid, \n")
                .append("                       z.zstype, \n")
                .append("                       s.zl, \n")
                .append("                       z.bdcqzh, \n")
                .append("                       z.czr qlr, \n")
                .append("                       v.qszt, \n")
                .append("                       s.yt, \n")
                .append("                       '' qlrzjh, \n")
                .append("                       '' sqlx, \n")
                .append("                       '' ywr, \n")
                .append("                       '' ywrzjh, \n")
                .append("                       d.bdcdyh, \n")
                .append("                       x.proid, \n")
                .append("                       d.bdclx, \n")
                .append("                       z.yxdysj, \n")
                .append("                       x.qllx, \n")
                .append("                       to_char(v.bdbzzqse) bdbzzqse, \n")
                .append("                       to_char(nvl(v.tddyjg,v.fwdyjg)) zgzqqdse, \n")
                .append("                       v.fwdymj || '/' || v.tddymj mj, \n")
                .append("                       to_char(v.djsj, 'yyyy-mm-dd') djsj, \n")
                .append("                       to_char(v.zwlxksqx, 'yyyy-mm-dd') || '至' || \n")
                .append("                       to_char(v.zwlxjsqx, 'yyyy-mm-dd') qx          " +
                        "from bdc_zs z  \n")
                .append("                inner join bdc_xmzs_rel r  \n")
                .append("                   on z.zsid = r.zsid  \n")
                .append("                inner join bdc_xm x  \n")
                .append("                   on r.proid = x.proid  \n")
                .append("                inner join bdc_dyaq v  \n")
                .append("                   on v.proid = x.proid  \n")
                .append("                 left join bdc_qlr q  \n")
                .append("                   on x.proid = q.proid  \n")
                .append("                  and q.qlrlx = 'qlr'  \n")
                .append("                 left join bdc_qlr q1  \n")
                .append("                   on x.proid = q1.proid  \n")
                .append("                  and q1.qlrlx = 'ywr'  \n")
                .append("                 left join bdc_spxx s  \n")
                .append("                   on x.proid = s.proid  \n")
                .append("                 left join bdc_bdcdy d  \n")
                .append("                   on x.bdcdyid = d.bdcdyid \n"+
                        "                  left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid \n"+
                        "                 left join bdc_xmzs_rel re  \n" +
                        "                   on re.proid=m1.proid \n" +
                        "                 left join bdc_zs zs " +
                        "                  on zs.zsid=re.zsid"
                );
        // This inner join is added only when bdcqzh is given, and it keeps only rows whose m1
        // project has a bdc_baseqlxxlist row. It has to sit after the last left join and before
        // the where keyword. Through m1, re and zs, each row fans out to every project and
        // certificate on the same bdcdyid. So zs.bdcqzh can match a certificate other than the
        // returned one, and the repeats fold back under select distinct because no zs column is
        // selected.
        if(StringUtils.isNotBlank(bdcqzh)){
            sql.append("         join bdc_baseqlxxlist li on li.proid=m1.proid");
        }
        // The member closing here reads bdc_dyaq. zgzqqdse is nvl(v.tddyjg, v.fwdyjg), so tddyjg
        // is shown unless it is null. mj joins fwdymj and tddymj with '/', and since Oracle's ||
        // treats null as empty, 120 with a null tddymj gives '120/'. qx joins the two zwlx dates
        // with 至. q and q1 are both joined by project, so the qlrmc filters test any person of
        // that role on the project, while the qlr shown is z.czr.
        sql.append("         where z.zstype = '不动产证明' ");
        // Each djhList entry becomes an instr(d.bdcdyh,'…')>0 test, and the tests are joined by
        // or. The closing 1 = 2 is always false, so it only absorbs the trailing or. Entries A and
        // B give and ( instr(d.bdcdyh,'A')>0 or instr(d.bdcdyh,'B')>0 or 1 = 2 ), which keeps rows
        // whose bdcdyh contains either string anywhere.
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                // Entries go in as literals rather than placeholders so that the number of tests
                // can follow the list size. Doubling single quotes keeps each literal closed,
                // turning O'x into O''x. A null entry makes StringUtils.replace return null, which
                // string concatenation writes as the four letters null inside the quotes.
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        if(StringUtils.isNotBlank(dwdm)){
            // dwdm is a prefix: like :dwdm||'%' keeps rows whose x.dwdm starts with the given
            // text, so '12' keeps 12 and 1234 but not 312. Any % or _ inside dwdm also acts as a
            // like wildcard, because the value itself becomes part of the pattern.
            sql.append(" and x.dwdm like :dwdm||'%' ");
        }
        // The sure and like blocks test the same ten criteria on the same columns and differ only
        // in operator. In sure mode, qlr AB matches only a qlrmc of exactly AB; the like block
        // below would also accept XABY.
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            // The qlr shown in results is z.czr, while this filter tests q.qlrmc, so a row can
            // pass on a name that its qlr column does not display.
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            // bdcdyh is tested on d, the bdc_bdcdy row reached through x.bdcdyid. Rows whose unit
            // is missing there have a null d.bdcdyh and fail both this test and the djhList tests.
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            // qlrzjh tests q.qlrzjh on the same q rows as qlr. When both are given, both must hold
            // for one and the same bdc_qlr row, since each joined q row carries both values.
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            // ywr and ywrzjh test q1, the bdc_qlr rows of type ywr on the project. Because q1 is a
            // left join, a project with no such row passes only when both are left blank.
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            // zl is tested on s.zl from bdc_spxx, the same column the member shows as zl, so a zl
            // value copied from a result row matches that row exactly in sure mode.
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            // cqzh is compared with z.bdcqzh, the number shown as bdcqzh in the result, so a
            // number copied from a row finds that row in sure mode.
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            // zs.bdcqzh is tested here rather than z.bdcqzh. With the m1 fan-out, a proof is kept
            // when any certificate of any project on its unit carries this number.
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            // The date filters test z.fzrq, not the djsj that the member displays. A row whose
            // fzrq is null gives a null to_char and fails the comparison, so such rows drop out
            // whenever either bound is given.
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            // fzjsrq is an inclusive upper bound on the day. Because the comparison is on text
            // rather than on a timestamp, a certificate issued late on that day still passes.
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                // instr returns the 1-based position of the value, or 0, so >0 means contained
                // anywhere. Unlike like, characters % and _ in the input are matched literally,
                // and a null column value never matches.
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                // bdcdyh in like mode is the same instr test as a single djhList entry, but bound
                // as a placeholder instead of inlined.
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                // In like mode cqzh is a substring search on the returned certificate's own
                // number, so a short fragment can match many proofs.
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                // The date bounds are identical in both modes. Like mode has no fuzzy date form,
                // and the same inclusive text comparison on fzrq applies.
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        //获取不动产数据
        sql.append("  union all \n" +
                "  SELECT DISTINCT Z.ZSID, \n "+
                "                 X.BDCDYID, \n " +
                "                 Z.ZSTYPE, \n " +
                "                 S.ZL, \n " +
                "                 Z.BDCQZH, \n " +
                "                 Z.CZR QLR, \n " +
                "                 V.QSZT, \n " +
                "                 S.YT, \n " +
                "                 '' QLRZJH, \n " +
                "                 '' SQLX, \n " +
                "                 '' YWR, \n " +
                "                 '' YWRZJH, \n " +
                "                 D.BDCDYH, \n " +
                "                 X.PROID, \n " +
                "                 D.BDCLX, \n " +
                "                 Z.YXDYSJ, \n " +
                "                 X.QLLX, \n " +
                "                 NULL BDBZZQSE, \n " +
                "                 '' ZGZQQDSE, \n " +
                "                 '' MJ, \n " +
                "                 TO_CHAR(V.DJSJ, 'yyyy-mm-dd') DJSJ, \n " +
                "                 '' QX   FROM BDC_ZS Z \n" +
                " INNER JOIN BDC_XMZS_REL R \n " +
                "    ON Z.ZSID = R.ZSID \n " +
                " INNER JOIN BDC_XM X \n " +
                "    ON R.PROID = X.PROID \n " +
                " INNER JOIN BDC_YY V \n " +
                "    ON V.PROID = X.PROID \n " +
                " LEFT JOIN BDC_ZS_QLR_REL RE \n " +
                "    ON Z.ZSID = RE.ZSID \n " +
                "  LEFT JOIN BDC_QLR Q \n " +
                "    ON RE.QLRID = Q.QLRID \n " +
                "   AND Q.QLRLX = 'qlr' \n " +
                "  LEFT JOIN BDC_QLR Q1 \n " +
                "    ON X.PROID = Q1.PROID \n " +
                "   AND Q1.QLRLX = 'ywr' \n" +
                "  LEFT JOIN BDC_SPXX S \n " +
                "    ON X.PROID = S.PROID \n " +
                "  LEFT JOIN BDC_BDCDY D \n " +
                "    ON X.BDCDYID = D.BDCDYID \n "+
                " \n"+
                "  left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid \n "+
                "  left join bdc_xmzs_rel rel on rel.proid=m1.proid \n " +
                "  left join bdc_zs zs on zs.zsid=rel.zsid \n " );
        // The second member, started by the union all above, reads bdc_yy rows. Here q comes
        // through bdc_zs_qlr_rel, keyed by certificate, instead of by project as in the bdc_dyaq
        // member, so a name filter tests only persons linked to that certificate. The optional
        // bdc_baseqlxxlist join again goes between the last left join and the where.
        if(StringUtils.isNotBlank(bdcqzh)){
            sql.append("          join bdc_baseqlxxlist li on li.proid=m1.proid");
        }
        // This member keeps djsj but shows bdbzzqse as null and zgzqqdse, mj and qx as empty
        // strings, so only the bdc_dyaq and bdc_yg members fill those columns. Oracle treats '' as
        // null, and the outer select passes these values on unchanged.
        sql.append(" WHERE Z.ZSTYPE = '不动产证明' ");
        // The djhList and dwdm filters are repeated in each member because every member has its
        // own where clause, and d and x are not visible to the outer select. Leaving one out would
        // let that member's rows bypass the filter.
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        if(StringUtils.isNotBlank(dwdm)){
            sql.append(" and x.dwdm like :dwdm||'%' ");
        }
        // The criterion blocks are copies per member. A change to one filter has to be made in all
        // four current members here and, under the history columns' own names, in both history
        // members.
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                // As in the first member, zs is the fan-out certificate reached through m1 and
                // rel. The optional li join also hangs off m1, so the bdcqzh filter keeps the same
                // meaning across members.
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        //预告登记数据
        sql.append(" union all select distinct z.zsid, \n")
                .append("                        x.bdcdyid, \n")
                .append("                        z.zstype, \n")
                .append("                        s.zl, \n")
                .append("                        z.bdcqzh, \n")
                .append("                        z.czr qlr, \n")
                .append("                        v.qszt, \n")
                .append("                        s.yt, \n")
                .append("                        '' qlrzjh, \n")
                .append("                        '' sqlx, \n")
                .append("                        '' ywr, \n")
                .append("                        '' ywrzjh, \n")
                .append("                        d.bdcdyh, \n")
                .append("                        x.proid, \n")
                .append("                        d.bdclx, \n")
                .append("                        z.yxdysj, \n")
                .append("                        x.qllx, \n")
                .append("                        to_char(v.qdjg) bdbzzqse, \n")
                .append("                        '' zgzqqdse, \n")
                .append("                        '' mj, \n")
                .append("                        to_char(v.djsj, 'yyyy-mm-dd') djsj, \n")
                .append("                        '' qx          " +
                        "from bdc_zs z   \n")
                .append("                inner join bdc_xmzs_rel r  \n")
                .append("                   on z.zsid = r.zsid  \n")
                .append("                inner join bdc_xm x  \n")
                .append("                   on r.proid = x.proid  \n")
                .append("                inner join bdc_yg v  \n")
                .append("                   on v.proid = x.proid  \n")
                .append("                 left join bdc_zs_qlr_rel re  \n")
                .append("                   on z.zsid = re.zsid  \n")
                .append("                 left join bdc_qlr q  \n")
                .append("                   on re.qlrid = q.qlrid  \n")
                .append("                  and q.qlrlx = 'qlr'  \n")
                .append("                 left join bdc_qlr q1  \n")
                .append("                   on x.proid = q1.proid  \n")
                .append("                  and q1.qlrlx = 'ywr'  \n")
                .append("                 left join bdc_spxx s  \n")
                .append("                   on x.proid = s.proid  \n")
                .append("                 left join bdc_bdcdy d  \n")
                .append("                   on x.bdcdyid = d.bdcdyid \n"+
                        "                  left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid \n" +
                        "                 left join bdc_xmzs_rel rel \n" +
                        "                   on rel.proid=m1.proid \n" +
                        "                 left join bdc_zs zs \n" +
                        "                  on zs.zsid=rel.zsid");
        // The third member reads bdc_yg, with q joined through bdc_zs_qlr_rel. Like the others,
        // its bdcqzh join is inserted before its where and only when bdcqzh is given.
        if(StringUtils.isNotBlank(bdcqzh)){
            sql.append("          join bdc_baseqlxxlist li on li.proid=m1.proid");
        }
        // ygdjzl divides bdc_yg rows between this member, which takes '1' and '2', and the next,
        // which takes '3' and '4'. A row with any other value, or null, appears in neither. This
        // member shows qdjg as bdbzzqse and leaves mj and qx empty, while the next fills mj from
        // bdc_spxx and qx from the zwlx dates.
        sql.append("         where z.zstype = '不动产证明' and v.ygdjzl in ('1','2') ");
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        // x here is this member's own bdc_xm, resolved inside its select, so the dwdm prefix is
        // applied per member.
        if(StringUtils.isNotBlank(dwdm)){
            sql.append(" and x.dwdm like :dwdm||'%' ");
        }
        // In sure mode, ywrzjh and qlrzjh demand the full document number; a partial number only
        // works with type like.
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        // The fourth member repeats the third's joins and differs only in its displayed mj and qx
        // and in the ygdjzl values it accepts. mj is s.zdzhmj||'/'||s.mj, so 30 and 120 give
        // '30/120'. With no bdc_spxx row, both sides are null and Oracle yields just '/'.
        sql.append(" union all select distinct z.zsid, \n")
                .append("                        x.bdcdyid, \n")
                .append("                        z.zstype, \n")
                .append("                        s.zl, \n")
                .append("                        z.bdcqzh, \n")
                .append("                        z.czr qlr, \n")
                .append("                        v.qszt, \n")
                .append("                        s.yt, \n")
                .append("                        '' qlrzjh, \n")
                .append("                        '' sqlx, \n")
                .append("                        '' ywr, \n")
                .append("                        '' ywrzjh, \n")
                .append("                        d.bdcdyh, \n")
                .append("                        x.proid, \n")
                .append("                        d.bdclx, \n")
                .append("                        z.yxdysj, \n")
                .append("                        x.qllx, \n")
                .append("                        to_char(v.qdjg) bdbzzqse, \n")
                .append("                        '' zgzqqdse, \n")
                .append("                        s.zdzhmj || '/' || s.mj mj, \n")
                .append("                        to_char(v.djsj, 'yyyy-mm-dd') djsj, \n")
                .append("                        to_char(v.zwlxksqx, 'yyyy-mm-dd') || '至' || \n")
                .append("                        to_char(v.zwlxjsqx, 'yyyy-mm-dd') qx          " +
                        "from bdc_zs z  \n" +
                        "                inner join bdc_xmzs_rel r  \n" +
                        "                   on z.zsid = r.zsid  \n" +
                        "                inner join bdc_xm x  \n" +
                        "                   on r.proid = x.proid  \n" +
                        "                inner join bdc_yg v  \n" +
                        "                   on v.proid = x.proid  \n" +
                        "                 left join bdc_zs_qlr_rel re  \n" +
                        "                   on z.zsid = re.zsid  \n" +
                        "                 left join bdc_qlr q  \n" +
                        "                   on re.qlrid = q.qlrid  \n" +
                        "                  and q.qlrlx = 'qlr'  \n" +
                        "                 left join bdc_qlr q1  \n" +
                        "                   on x.proid = q1.proid  \n" +
                        "                  and q1.qlrlx = 'ywr'  \n" +
                        "                 left join bdc_spxx s  \n" +
                        "                   on x.proid = s.proid  \n" +
                        "                 left join bdc_bdcdy d  \n" +
                        "                   on x.bdcdyid = d.bdcdyid \n" +
                        "                  left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid  \n" +
                        "                 left join bdc_xmzs_rel rel  \n" +
                        "                   on rel.proid=m1.proid  \n" +
                        "                 left join bdc_zs zs  \n" +
                        "                  on zs.zsid=rel.zsid");
        // The bdc_baseqlxxlist join again attaches to m1 and must come before the where appended
        // just below.
        if(StringUtils.isNotBlank(bdcqzh)){
            sql.append("          join bdc_baseqlxxlist li on li.proid=m1.proid");
        }
        // Only ygdjzl '3' and '4' enter here, so together with the previous member every bdc_yg
        // row with one of those four values is returned once per matching join path.
        sql.append("         where z.zstype = '不动产证明' and v.ygdjzl in ('3','4') ");
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        if(StringUtils.isNotBlank(dwdm)){
            sql.append(" and x.dwdm like :dwdm||'%' ");
        }
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        // Closing t here puts the bdc_zd_fwyt lookup and the bdcqzh is not null test around the
        // four current members only. Rows without a z.bdcqzh are dropped. A yt with no matching dm
        // still yields a row whose yt is null, because the lookup is a left join. The alias x now
        // names bdc_zd_fwyt; the bdc_xm x inside t is out of scope here.
        sql.append(" ) t \n" +
                "          left join bdc_zd_fwyt x \n" +
                "            on t.yt = x.dm where t.bdcqzh is not null");
        //是否获取历史数据
        if(StringUtils.equals("true",isQueryHistory)){
            // The history selects attach at the top level, after t's where, so neither the outer
            // distinct nor the bdc_zd_fwyt lookup covers them. Their yt column is the raw ghyt or
            // yt value, and union all keeps a history row even if it equals a current one.
            sql.append(" union all");
            //历史抵押登记数据
            sql.append(" select distinct t.dyid zsid, \n"+
                    "        x.bdcid bdcdyid, \n" +
                    "        '证明' zstype, \n" +
                    "        f.fwzl zl, \n" +
                    "        t.dydjzmh bdcqzh, \n" +
                    "        l.qlr, \n" +
                    "        t.isjy + 1 qszt, \n" +
                    "        ghyt, \n" +
                    "        '' qlrzjh, \n" +
                    "        '' sqlx, \n" +
                    "        '' ywr, \n" +
                    "        '' ywrzjh, \n" +
                    "        r.bdcdyh,\n" +
                    "        t.proid, \n" +
                    "        x.bdclx, \n" +
                    "        null yxdysj, \n" +
                    "        '18' qllx, \n" +
                    "       to_char( t.bdbzzqse)bdbzzqse, \n" +
                    "         to_char(t.zgzqqdse)zgzqqdse, \n" +
                    "        to_char(f.jzmj) mj, \n" +
                    "        to_char(t.djsj, 'yyyy-mm-dd') djsj, \n" +
                    "        to_char(t.dyksrq, 'yyyy-mm-dd') || '至' || \n" +
                    "        to_char(t.dyjsrq, 'yyyy-mm-dd') qx \n" +
                    "         from gd_dy t \n" +
                    "         join gd_bdc_ql_rel x \n" +
                    "           on t.dyid = x.qlid \n" +
                    "         left join gd_dyh_rel r \n" +
                    "           on r.gdid = x.bdcid \n" +
                    "           or r.tdid = x.bdcid\n" +
                    "         left join (select fwzl, fwid, ghyt, jzmj \n" +
                    "                from gd_fw \n" +
                    "              union all \n" +
                    "              select zl, tdid, yt, zdmj from gd_td) f \n" +
                    "           on f.fwid = x.bdcid \n" +
                    "         left join gd_bdc_ql_rel rel \n" +
                    "           on rel.bdcid = f.fwid \n" +
                    "         left join (select fczh, qlid \n" +
                    "                from gd_fwsyq \n" +
                    "              union all \n" +
                    "              select tdzh, qlid from gd_tdsyq) ql \n" +
                    "           on ql.qlid = rel.qlid \n" +
                    "         left join gd_qlr l \n" +
                    "           on l.qlid = t.dyid \n" +
                    "           and l.qlrlx = 'qlr' \n" +
                    "         left join gd_qlr ll \n" +
                    "           on ll.qlid = t.dyid \n" +
                    "            and ll.qlrlx = 'ywr' \n" +
                    "         where 1=1");
            // The gd_dy member takes zsid from dyid and bdcqzh from dydjzmh, sets zstype to the
            // literal 证明 and qllx to a constant, and derives qszt as isjy + 1, so isjy 0 gives 1
            // and 1 gives 2. Its where starts with 1=1 so that each optional filter can begin with
            // and. Only the sure and like blocks filter it; djhList and dwdm are never applied to
            // history rows.
            if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
                if(StringUtils.isNotBlank(qlr)){
                    // History names live in gd_qlr.qlr, not qlrmc. l holds qlrlx 'qlr' and ll
                    // holds qlrlx 'ywr', both keyed by dyid. Several qlr persons on one record
                    // give one row each, since l.qlr is selected.
                    sql.append(" and l.qlr=:qlr");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    // r is joined when either its gdid or its tdid equals bdcid, so a unit number
                    // is found for house and land records alike. When several r rows match, each
                    // yields its own row with its own bdcdyh.
                    sql.append(" and r.bdcdyh=:bdcdyh");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and l.qlrzjh=:qlrzjh");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and ll.qlr=:ywr");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and ll.qlrzjh=:ywrzjh");
                }
                if(StringUtils.isNotBlank(zl)){
                    // f unions gd_fw (fwzl, fwid, ghyt, jzmj) with gd_td (zl, tdid, yt, zdmj). A
                    // union takes its column names from the first select, so land rows appear
                    // under fwzl, fwid, ghyt and jzmj, and both zl here and mj above cover both
                    // kinds.
                    sql.append(" and f.fwzl=:zl");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    // cqzh tests dydjzmh, the same column shown as bdcqzh, just as cqzh tests the
                    // returned certificate's own number in the current members.
                    sql.append(" and t.dydjzmh=:cqzh");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    // ql unions gd_fwsyq.fczh with gd_tdsyq.tdzh under the name fczh and is
                    // reached through rel on the house or land id, so bdcqzh matches either kind
                    // of number linked to the same object.
                    sql.append(" and ql.fczh=:bdcqzh");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    // History date bounds test t.djsj, the same column shown as djsj, instead of
                    // fzrq. The yyyy-mm-dd text comparison rule for the bounds is unchanged.
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
                // The like block mirrors the sure block column for column, swapping each equality
                // for instr(...)>0.
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and instr(l.qlr,:qlr)>0");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    sql.append(" and instr( r.bdcdyh,:bdcdyh)>0");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and instr(l.qlrzjh,:qlrzjh)>0");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and instr(ll.qlr,:ywr)>0");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and instr(ll.qlrzjh,:ywrzjh)>0");
                }
                if(StringUtils.isNotBlank(zl)){
                    // In like mode, zl searches f.fwzl, which after the f union holds both the
                    // house fwzl and the land zl values.
                    sql.append(" and instr(f.fwzl,:zl)>0");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    sql.append(" and instr(t.dydjzmh,:cqzh)>0");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    sql.append(" and instr(ql.fczh,:bdcqzh)>0");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }
            //历史预告登记数据
            sql.append(" union all");
            // The gd_yg member mirrors the gd_dy one: zsid from ygid, bdcqzh from ygdjzmh, qszt as
            // iszx + 1, a different constant qllx, qdjg shown as bdbzzqse, and qx left empty. Its
            // where is just 1=1, so every gd_yg row is eligible regardless of ygdjzl, unlike the
            // current bdc_yg members here.
            sql.append(" select distinct t.ygid zsid,\n"+
                    "               x.bdcid bdcdyid,\n" +
                    "               '证明' zstype,\n" +
                    "               f.fwzl zl,\n" +
                    "               t.ygdjzmh bdcqzh,\n" +
                    "               l.qlr,\n" +
                    "               t.iszx + 1 qszt,\n" +
                    "               ghyt,\n" +
                    "               '' qlrzjh,\n" +
                    "               '' sqlx,\n" +
                    "               '' ywr,\n" +
                    "               '' ywrzjh,\n" +
                    "               r.bdcdyh,\n" +
                    "               t.proid,\n" +
                    "               x.bdclx,\n" +
                    "               null yxdysj,\n" +
                    "               '19' qllx,\n" +
                    "               to_char(t.qdjg) bdbzzqse,\n" +
                    "               '' zgzqqdse,\n" +
                    "               to_char(f.jzmj) mj,\n" +
                    "               to_char(t.djsj, 'yyyy-mm-dd') djsj,\n" +
                    "               '' qx\n" +
                    "  from gd_yg t\n" +
                    "  join gd_bdc_ql_rel x\n" +
                    "    on t.ygid = x.qlid\n" +
                    "  left join gd_dyh_rel r\n" +
                    "    on r.gdid = x.bdcid\n" +
                    "    or r.tdid = x.bdcid\n" +
                    "  left join (select fwzl, fwid, ghyt, jzmj\n" +
                    "               from gd_fw\n" +
                    "             union all\n" +
                    "             select zl, tdid, yt, zdmj from gd_td) f\n" +
                    "    on f.fwid = x.bdcid\n" +
                    "  left join gd_bdc_ql_rel rel\n" +
                    "    on rel.bdcid = f.fwid\n" +
                    "  left join (select fczh, qlid\n" +
                    "               from gd_fwsyq\n" +
                    "             union all\n" +
                    "             select tdzh, qlid from gd_tdsyq) ql\n" +
                    "    on ql.qlid = rel.qlid\n" +
                    "  left join gd_qlr l\n" +
                    "    on l.qlid = t.ygid\n" +
                    "    and l.qlrlx = 'qlr'\n" +
                    "  left join gd_qlr ll\n" +
                    "    on ll.qlid = t.ygid\n" +
                    "    and ll.qlrlx = 'ywr'\n" +
                    " where 1=1");
            // The filters bind the same placeholders as the other members, so one map value, for
            // example :qlr, is tested in all six members at once, and a row appears when its own
            // member's tests pass.
            if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and l.qlr=:qlr");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    // r.bdcdyh is the unit number found through gd_dyh_rel; a record with no r row
                    // has null here and fails the test.
                    sql.append(" and r.bdcdyh=:bdcdyh");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and l.qlrzjh=:qlrzjh");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and ll.qlr=:ywr");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and ll.qlrzjh=:ywrzjh");
                }
                if(StringUtils.isNotBlank(zl)){
                    sql.append(" and f.fwzl=:zl");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    // cqzh tests ygdjzmh here, the number this member shows as bdcqzh.
                    sql.append(" and t.ygdjzmh=:cqzh");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    sql.append(" and ql.fczh=:bdcqzh");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and instr(l.qlr,:qlr)>0");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    sql.append(" and instr( r.bdcdyh,:bdcdyh)>0");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and instr(l.qlrzjh,:qlrzjh)>0");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and instr(ll.qlr,:ywr)>0");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and instr(ll.qlrzjh,:ywrzjh)>0");
                }
                if(StringUtils.isNotBlank(zl)){
                    sql.append(" and instr(f.fwzl,:zl)>0");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    sql.append(" and instr(t.ygdjzmh,:cqzh)>0");
                }
                // A substring search on ql.fczh covers both certificate number kinds, because ql
                // unions fczh and tdzh.
                if(StringUtils.isNotBlank(bdcqzh)){
                    sql.append(" and instr(ql.fczh,:bdcqzh)>0");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }
        }

     // The finished SQL and the unchanged map go to queryForListBypage, and its Map result is
     // returned as is. getBdcqzmList sends comparable SQL to queryForList and returns plain rows.
     return queryForListBypage(sql.toString(), map);
    }

    /**
     * 根据证书id获取权利人证件号、义务人及申请类型等信息
     */
    @Override
    public List<Map<String, Object>> getZsInfoByZsid(Map<String, Object> map) {
        // Returns qlrzjh, ywrzjh, sqlx and ywr for certificate ids, the four columns the list
        // queries leave empty. An inner select over current 不动产证明 certificates is filtered by the
        // zsid list from outside. With the history flag set, gd_dy and gd_yg rows filtered on dyid
        // and ygid are appended, matching how the list queries expose those ids as zsid. No
        // distinct is used, so a certificate linked to two persons of type qlr comes back twice.
        StringBuilder sql = new StringBuilder();
        // An absent key gives null, which CollectionUtils.isNotEmpty treats like an empty list.
        // That means no id condition at all, so every certificate is returned, and with history
        // on, every gd_dy and gd_yg row too. The raw cast is unchecked, so non-String elements
        // fail in the for loops.
        List<String> zsid = map.get("zsid") != null ? (List) map.get("zsid") : null;
        // These six outer columns fix the shape that the history members must repeat in order: id,
        // bdcdyid, qlrzjh, ywrzjh, sqlx, ywr.
        sql.append(" select t.zsid,bdcdyid,t.qlrzjh,t.ywrzjh,t.sqlx,t.ywr from (");
        // q comes through bdc_zs_qlr_rel by certificate, and q1 by project. sqlx is the name l.mc
        // looked up in bdc_zd_sqlx by x.sqlx; since it is a left join, an unknown code yields a
        // null sqlx rather than dropping the row.
        sql.append(" select z.zsid,x.bdcdyid, q.qlrzjh,q1.qlrzjh  ywrzjh, l.mc sqlx, q1.qlrmc ywr  from bdc_zs z inner join bdc_xmzs_rel r   " +
                "  on z.zsid = r.zsid inner join bdc_xm x   on r.proid = x.proid left join bdc_zs_qlr_rel re   " +
                " on z.zsid = re.zsid  left join bdc_qlr q   on re.qlrid = q.qlrid  " +
                " and q.qlrlx = 'qlr'  left join bdc_qlr q1   on x.proid = q1.proid  " +
                " and q1.qlrlx = 'ywr'  left join bdc_spxx s   on x.proid = s.proid  " +
                " left join bdc_zd_sqlx l   on x.sqlx = l.dm where z.zstype = '不动产证明'");
        // The zsid test sits outside the inner select, on t.zsid, and 1=1 lets it start with and.
        sql.append(" )t where 1=1");
        if (CollectionUtils.isNotEmpty(zsid)) {
            sql.append(" and ( ");
            for (String temp : zsid) {
                // Ids are inlined as quoted literals with single quotes doubled, joined by or and
                // closed by the always-false 1 = 2. Ids a and b give and ( t.zsid = 'a' or t.zsid
                // = 'b' or 1 = 2 ).
                sql.append(" t.zsid = '" + StringUtils.replace(temp, "'", "''") + "' or ");
            }
            sql.append(" 1 = 2 )");
        }
        // The history flag is read the same way as in the list methods, with the last entry
        // winning, so all three methods agree on whether history rows are included.
        String isQueryHistory = "false";
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isQueryHistory");
        if(CollectionUtils.isNotEmpty(isQueryHistoryList)){
            for(int i=0;i<isQueryHistoryList.size();i++){
                isQueryHistory= isQueryHistoryList.get(i).getValue();
            }
        }
        //是否获取历史数据
        if(StringUtils.equals("true",isQueryHistory)){
            // The current and history parts are joined by union all without an outer select, so
            // the where 1=1 here belongs to the gd_dy select alone. sqlx is the raw t.djlx, not a
            // dictionary name. The inner join on gd_bdc_ql_rel drops dy rows with no relation and
            // repeats a row for each relation.
            sql.append(" union all"+
                    " select t.dyid zsid, \n" +
                    "       r.bdcid bdcdyid, \n" +
                    "       l.qlrzjh, \n" +
                    "       ll.qlrzjh ywrzjh, \n" +
                    "       t.djlx sqlx, \n" +
                    "       ll.qlr ywr \n" +
                    "  from gd_dy t \n" +
                    "  left join gd_qlr l \n" +
                    "    on t.dyid = l.qlid \n" +
                    "   and l.qlrlx = 'qlr' \n" +
                    "  left join gd_qlr ll \n" +
                    "    on t.dyid = ll.qlid \n" +
                    "    and ll.qlrlx = 'ywr' \n" +
                    "  join gd_bdc_ql_rel r \n" +
                    "    on r.qlid = t.dyid \n" +
                    " where 1=1");
            // The same id list is tested against dyid, so one call can mix current zsid values
            // with history ids taken from a list query result.
            if (CollectionUtils.isNotEmpty(zsid)) {
                sql.append(" and ( ");
                for (String temp : zsid) {
                    sql.append(" t.dyid = '" + StringUtils.replace(temp, "'", "''") + "' or ");
                }
                sql.append(" 1 = 2 )");
            }
            // The gd_yg part repeats the gd_dy part on ygid with its own where 1=1, which is why
            // the id list is appended again below.
            sql.append(" union all"+
                    " select t.ygid zsid, \n" +
                    "       r.bdcid bdcdyid, \n" +
                    "       l.qlrzjh, \n" +
                    "       ll.qlrzjh ywrzjh, \n" +
                    "       t.djlx sqlx, \n" +
                    "       ll.qlr ywr \n" +
                    "  from gd_yg t \n" +
                    "  left join gd_qlr l \n" +
                    "    on t.ygid = l.qlid \n" +
                    "   and l.qlrlx = 'qlr' \n" +
                    "  left join gd_qlr ll \n" +
                    "    on t.ygid = ll.qlid \n" +
                    "    and ll.qlrlx = 'ywr' \n" +
                    "  join gd_bdc_ql_rel r \n" +
                    "    on r.qlid = t.ygid \n" +
                    " where 1=1");
            if (CollectionUtils.isNotEmpty(zsid)) {
                sql.append(" and ( ");
                for (String temp : zsid) {
                    sql.append(" t.ygid = '" + StringUtils.replace(temp, "'", "''") + "' or ");
                }
                sql.append(" 1 = 2 )");
            }
        }
        // queryForList gets the concatenated SQL and the map. No placeholder appears in this SQL,
        // so only the inlined ids constrain the result.
        return queryForList(sql.toString(), map);
    }

    /**
     * 获取不动产证明数据列表
     */
    @Override
    public List<Map<String, Object>> getBdcqzmList(Map<String, Object> map) {
        // Builds the same kind of union as getBdcqzmByPage but returns all rows through
        // queryForList. The differences that change results are these. dwdm is matched as a prefix
        // of d.bdcdyh, and no bdc_baseqlxxlist join is added for bdcqzh. There are three current
        // members: bdc_dyaq, bdc_yy, and one bdc_yg member without a ygdjzl split. The history
        // bdc_yg member is limited to ygdjzl 1 or 2.
        String qlr = CommonUtil.ternaryOperator(map.get("qlr"));
        String qlrzjh = CommonUtil.ternaryOperator(map.get("qlrzjh"));
        String ywr = CommonUtil.ternaryOperator(map.get("ywr"));
        String bdcdyh = CommonUtil.ternaryOperator(map.get("bdcdyh"));
        String ywrzjh = CommonUtil.ternaryOperator(map.get("ywrzjh"));
        String cqzh = CommonUtil.ternaryOperator(map.get("cqzh"));
        String dwdm = CommonUtil.ternaryOperator(map.get("dwdm"));
        String zl = CommonUtil.ternaryOperator(map.get("zl"));
        String fzqsrq = CommonUtil.ternaryOperator(map.get("fzqsrq"));
        String fzjsrq = CommonUtil.ternaryOperator(map.get("fzjsrq"));
        // Values come through CommonUtil.ternaryOperator rather than the inline null checks of
        // getBdcqzmByPage. Every later test only asks StringUtils.isNotBlank, so whatever that
        // helper returns for a missing key must be blank for the filter to be skipped.
        String type = CommonUtil.ternaryOperator(map.get("type"));
        String bdcqzh = CommonUtil.ternaryOperator(map.get("bdcqzh"));
        // The history flag is read as in getBdcqzmByPage: "false" by default, the last config
        // entry wins, and only an exact "true" adds the history members.
        String isQueryHistory = "false";
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isQueryHistory");
        if(CollectionUtils.isNotEmpty(isQueryHistoryList)){
            for(int i=0;i<isQueryHistoryList.size();i++){
                isQueryHistory= isQueryHistoryList.get(i).getValue();
            }
        }
        // djhList is handled as in the paged query: an absent list means no unit-number condition.
        List<String> djhList =map.get("djhList")!=null?(List<String>)map.get("djhList"):new ArrayList<String>();
        StringBuilder sql =new StringBuilder();
        // The outer head is the same 22-column select as in the paged query, and each member below
        // must keep that column order.
        sql.append(" select distinct t.zsid, \n")
                .append("               t.bdcdyid, \n")
                .append("               t.zstype, \n")
                .append("               t.zl, \n")
                .append("               t.bdcqzh, \n")
                .append("               t.qlr, \n")
                .append("               t.qszt, \n")
                .append("               x.mc yt, \n")
                .append("               t.qlrzjh, \n")
                .append("               t.sqlx, \n")
                .append("               t.ywr, \n")
                .append("               t.ywrzjh, \n")
                .append("               t.bdcdyh, \n")
                .append("               t.proid, \n")
                .append("               t.bdclx, \n")
                .append("               t.yxdysj, \n")
                .append("               t.qllx, \n")
                .append("               t.bdbzzqse, \n")
                .append("               t.zgzqqdse, \n")
                .append("               t.mj, \n")
                .append("               t.djsj, \n")
                .append("               t.qx  " +
                        "from ( ");
                        //获取不动产数据
                        sql.append(" select distinct z.zsid, \n")
                .append("                       x.bdcdyid, \n")
                .append("                       z.zstype, \n")
                .append("                       s.zl, \n")
                .append("                       z.bdcqzh, \n")
                .append("                       z.czr qlr, \n")
                .append("                       v.qszt, \n")
                .append("                       s.yt, \n")
                .append("                       '' qlrzjh, \n")
                .append("                       '' sqlx, \n")
                .append("                       '' ywr, \n")
                .append("                       '' ywrzjh, \n")
                .append("                       d.bdcdyh, \n")
                .append("                       x.proid, \n")
                .append("                       d.bdclx, \n")
                .append("                       z.yxdysj, \n")
                .append("                       x.qllx, \n")
                .append("                       to_char(v.bdbzzqse) bdbzzqse, \n")
                .append("                       to_char(v.zgzqqdse) zgzqqdse, \n")
                .append("                       s.zdzhmj || '/' || s.mj mj, \n")
                .append("                       to_char(v.djsj, 'yyyy-mm-dd') djsj, \n")
                .append("                       to_char(v.zwlxksqx, 'yyyy-mm-dd') || '至' || \n")
                .append("                       to_char(v.zwlxjsqx, 'yyyy-mm-dd') qx          " +
                        "from bdc_zs z  \n")
                .append("                inner join bdc_xmzs_rel r  \n")
                .append("                   on z.zsid = r.zsid  \n")
                .append("                inner join bdc_xm x  \n")
                .append("                   on r.proid = x.proid  \n")
                .append("                inner join bdc_dyaq v  \n")
                .append("                   on v.proid = x.proid  \n")
                .append("                 left join bdc_qlr q  \n")
                .append("                   on x.proid = q.proid  \n")
                .append("                  and q.qlrlx = 'qlr'  \n")
                .append("                 left join bdc_qlr q1  \n")
                .append("                   on x.proid = q1.proid  \n")
                .append("                  and q1.qlrlx = 'ywr'  \n")
                .append("                 left join bdc_spxx s  \n")
                .append("                   on x.proid = s.proid  \n")
                .append("                 left join bdc_bdcdy d  \n")
                .append("                   on x.bdcdyid = d.bdcdyid \n"+
                        "                  left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid \n" +
                        "                 left join bdc_xmzs_rel rel  \n" +
                        "                   on rel.proid=m1.proid \n" +
                        "                 left join bdc_zs zs " +
                        "                  on zs.zsid=rel.zsid\n" +
                        "         where z.zstype = '不动产证明' ");

        // In this method the first member's where is already part of its text, since no
        // bdc_baseqlxxlist join is ever inserted. Its columns differ from the paged query:
        // zgzqqdse is v.zgzqqdse directly and mj is s.zdzhmj||'/'||s.mj, while q is still joined
        // by project.
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        if(StringUtils.isNotBlank(dwdm)){
            // Here dwdm is a prefix of the unit number d.bdcdyh rather than of x.dwdm, so '12'
            // keeps units whose bdcdyh begins with 12, and rows with no bdc_bdcdy row drop out.
            sql.append(" and d.bdcdyh like :dwdm||'%' ");
        }
        // type selects sure or like exactly as in the paged query, with the same ten criteria and
        // columns.
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                // bdcqzh still tests zs.bdcqzh across the m1 fan-out, but without the
                // bdc_baseqlxxlist inner join, so a project on the unit with no such entry can
                // still supply the match.
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        //获取不动产数据
        sql.append("  union all \n" +
                "  SELECT DISTINCT Z.ZSID, \n"+
                "                 X.BDCDYID, \n" +
                "                 Z.ZSTYPE, \n" +
                "                 S.ZL, \n" +
                "                 Z.BDCQZH, \n" +
                "                 Z.CZR QLR, \n" +
                "                 V.QSZT, \n" +
                "                 S.YT, \n" +
                "                 '' QLRZJH, \n" +
                "                 '' SQLX, \n" +
                "                 '' YWR, \n" +
                "                 '' YWRZJH, \n" +
                "                 D.BDCDYH, \n" +
                "                 X.PROID, \n" +
                "                 D.BDCLX, \n" +
                "                 Z.YXDYSJ, \n" +
                "                 X.QLLX, \n" +
                "                 NULL BDBZZQSE, \n" +
                "                 '' ZGZQQDSE, \n" +
                "                 S.ZDZHMJ || '/' || S.MJ MJ, \n" +
                "                 TO_CHAR(V.DJSJ, 'yyyy-mm-dd') DJSJ, \n" +
                "                 TO_CHAR(V.QLQSSJ, 'yyyy-mm-dd') || '至' || \n" +
                "                 TO_CHAR(V.Qljssj, 'yyyy-mm-dd') QX   FROM BDC_ZS Z  INNER JOIN BDC_XMZS_REL R \n" +
                "    ON Z.ZSID = R.ZSID \n" +
                "  INNER JOIN BDC_XM X \n" +
                "    ON R.PROID = X.PROID \n" +
                "  INNER JOIN BDC_YY V \n" +
                "    ON V.PROID = X.PROID \n" +
                "  LEFT JOIN BDC_ZS_QLR_REL REL \n" +
                "      ON Z.ZSID = REL.ZSID\n"+
                " LEFT JOIN BDC_QLR Q \n" +
                "    ON REL.QLRID = Q.QLRID \n" +
                "   AND Q.QLRLX = 'qlr' \n" +
                "  LEFT JOIN BDC_QLR Q1 \n" +
                "    ON X.PROID = Q1.PROID \n" +
                "   AND Q1.QLRLX = 'ywr' \n" +
                "  LEFT JOIN BDC_SPXX S \n" +
                "    ON X.PROID = S.PROID \n" +
                "  LEFT JOIN BDC_BDCDY D \n" +
                "    ON X.BDCDYID = D.BDCDYID \n" +
                "          left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid \n" +
                "         left join bdc_xmzs_rel re \n" +
                "            on re.proid=m1.proid \n" +
                "         left join bdc_zs zs \n" +
                "            on zs.zsid=re.zsid"+
                 " WHERE Z.ZSTYPE = '不动产证明' ");
        // This bdc_yy member fills mj from bdc_spxx and qx from v.qlqssj and v.qljssj joined by 至,
        // where the paged query leaves both empty. Oracle aliases are case-insensitive, so REL and
        // rel would be the same alias. This member therefore names bdc_zs_qlr_rel REL and
        // bdc_xmzs_rel re to keep them apart.
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        // The dwdm prefix is applied to d.bdcdyh in every current member of this method.
        if(StringUtils.isNotBlank(dwdm)){
            sql.append(" and d.bdcdyh like :dwdm||'%' ");
        }
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        //预告登记数据
        sql.append(" union all select distinct z.zsid, \n")
                .append("                        x.bdcdyid, \n")
                .append("                        z.zstype, \n")
                .append("                        s.zl, \n")
                .append("                        z.bdcqzh, \n")
                .append("                        z.czr qlr, \n")
                .append("                        v.qszt, \n")
                .append("                        s.yt, \n")
                .append("                        '' qlrzjh, \n")
                .append("                        '' sqlx, \n")
                .append("                        '' ywr, \n")
                .append("                        '' ywrzjh, \n")
                .append("                        d.bdcdyh, \n")
                .append("                        x.proid, \n")
                .append("                        d.bdclx, \n")
                .append("                        z.yxdysj, \n")
                .append("                        x.qllx, \n")
                .append("                        to_char(v.qdjg) bdbzzqse, \n")
                .append("                        '' zgzqqdse, \n")
                .append("                        s.zdzhmj || '/' || s.mj mj, \n")
                .append("                        to_char(v.djsj, 'yyyy-mm-dd') djsj, \n")
                .append("                        to_char(v.zwlxksqx, 'yyyy-mm-dd') || '至' || \n")
                .append("                        to_char(v.zwlxjsqx, 'yyyy-mm-dd') qx          " +
                        "from bdc_zs z  \n" +
                        "                inner join bdc_xmzs_rel r  \n" +
                        "                   on z.zsid = r.zsid  \n" +
                        "                inner join bdc_xm x  \n" +
                        "                   on r.proid = x.proid  \n" +
                        "                inner join bdc_yg v  \n" +
                        "                   on v.proid = x.proid  \n" +
                        "                 left join bdc_qlr q  \n" +
                        "                   on x.proid = q.proid  \n" +
                        "                  and q.qlrlx = 'qlr'  \n" +
                        "                 left join bdc_qlr q1  \n" +
                        "                   on x.proid = q1.proid  \n" +
                        "                  and q1.qlrlx = 'ywr'  \n" +
                        "                 left join bdc_spxx s  \n" +
                        "                   on x.proid = s.proid  \n" +
                        "                 left join bdc_bdcdy d  \n" +
                        "                   on x.bdcdyid = d.bdcdyid \n" +
                        "                  left join bdc_xm m1 on m1.bdcdyid=d.bdcdyid  \n" +
                        "                 left join bdc_xmzs_rel rel  \n" +
                        "                   on rel.proid=m1.proid  \n" +
                        "                 left join bdc_zs zs  \n" +
                        "                  on zs.zsid=rel.zsid" +
                        " where z.zstype = '不动产证明' ");
        // This method has one bdc_yg member with no ygdjzl condition, so every bdc_yg row is
        // eligible. It always shows qdjg as bdbzzqse, mj from bdc_spxx and qx from the zwlx dates.
        // q here is joined by project, as in the first member.
        if (CollectionUtils.isNotEmpty(djhList)) {
            sql.append("  and ( ");
            for (String temp : djhList) {
                sql.append(" instr(d.bdcdyh,'" + StringUtils.replace(temp, "'", "''") + "')>0 or");
            }
            sql.append(" 1 = 2 )");
        }
        if(StringUtils.isNotBlank(dwdm)){
            sql.append(" and d.bdcdyh like :dwdm||'%' ");
        }
        // The criterion blocks are again copies; in this method a filter change touches three
        // current members and two history members.
        if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and q.qlrmc=:qlr");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and d.bdcdyh=:bdcdyh");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and q.qlrzjh=:qlrzjh");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and q1.qlrmc=:ywr");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and q1.qlrzjh=:ywrzjh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and s.zl=:zl");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and z.bdcqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and zs.bdcqzh=:bdcqzh");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
            if(StringUtils.isNotBlank(qlr)){
                sql.append(" and instr(q.qlrmc,:qlr)>0");
            }
            if(StringUtils.isNotBlank(bdcdyh)){
                sql.append(" and instr(d.bdcdyh,:bdcdyh)>0");
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                sql.append(" and instr(q.qlrzjh,:qlrzjh)>0");
            }
            if(StringUtils.isNotBlank(ywr)){
                sql.append(" and instr(q1.qlrmc,:ywr)>0");
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                sql.append(" and instr(q1.qlrzjh,:ywrzjh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(s.zl,:zl)>0");
            }
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(z.bdcqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(bdcqzh)){
                sql.append(" and instr(zs.bdcqzh,:bdcqzh)>0");
            }
            if(StringUtils.isNotBlank(fzqsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqsrq) ");
            }
            if(StringUtils.isNotBlank(fzjsrq)){
                sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjsrq) ");
            }
        }
        // This closing matches the paged query: the yt lookup through bdc_zd_fwyt and the bdcqzh
        // is not null test cover only the three current members.
        sql.append(" ) t \n" +
                "          left join bdc_zd_fwyt x \n" +
                "            on t.yt = x.dm where t.bdcqzh is not null");
        //是否获取历史数据
        if(StringUtils.equals("true",isQueryHistory)){
            // The history members again attach after t's where, outside both the outer distinct
            // and the yt lookup.
            sql.append(" union all");
            //历史抵押登记数据
            sql.append(" select distinct t.dyid zsid, \n"+
                    "        x.bdcid bdcdyid, \n" +
                    "        '证明' zstype, \n" +
                    "        f.fwzl zl, \n" +
                    "        t.dydjzmh bdcqzh, \n" +
                    "        l.qlr, \n" +
                    "        t.isjy + 1 qszt, \n" +
                    "        ghyt, \n" +
                    "        '' qlrzjh, \n" +
                    "        '' sqlx, \n" +
                    "        '' ywr, \n" +
                    "        '' ywrzjh, \n" +
                    "        r.bdcdyh,\n" +
                    "        t.proid, \n" +
                    "        x.bdclx, \n" +
                    "        null yxdysj, \n" +
                    "        '18' qllx, \n" +
                    "       to_char( t.bdbzzqse)bdbzzqse, \n" +
                    "         to_char(t.zgzqqdse)zgzqqdse, \n" +
                    "        to_char(f.jzmj) mj, \n" +
                    "        to_char(t.djsj, 'yyyy-mm-dd') djsj, \n" +
                    "        to_char(t.dyksrq, 'yyyy-mm-dd') || '至' || \n" +
                    "        to_char(t.dyjsrq, 'yyyy-mm-dd') qx \n" +
                    "         from gd_dy t \n" +
                    "         join gd_bdc_ql_rel x \n" +
                    "           on t.dyid = x.qlid \n" +
                    "         left join gd_dyh_rel r \n" +
                    "           on r.gdid = x.bdcid \n" +
                    "           or r.tdid = x.bdcid\n" +
                    "         left join (select fwzl, fwid, ghyt, jzmj \n" +
                    "                from gd_fw \n" +
                    "              union all \n" +
                    "              select zl, tdid, yt, zdmj from gd_td) f \n" +
                    "           on f.fwid = x.bdcid \n" +
                    "         left join gd_bdc_ql_rel rel \n" +
                    "           on rel.bdcid = f.fwid \n" +
                    "         left join (select fczh, qlid \n" +
                    "                from gd_fwsyq \n" +
                    "              union all \n" +
                    "              select tdzh, qlid from gd_tdsyq) ql \n" +
                    "           on ql.qlid = rel.qlid \n" +
                    "         left join gd_qlr l \n" +
                    "           on l.qlid = t.dyid \n" +
                    "           and l.qlrlx = 'qlr' \n" +
                    "         left join gd_qlr ll \n" +
                    "           on ll.qlid = t.dyid \n" +
                    "            and ll.qlrlx = 'ywr' \n" +
                    "         where 1=1");
            // The gd_dy member and its filters match the paged query's, including dates tested on
            // t.djsj and cqzh tested on dydjzmh; djhList and dwdm do not reach it.
            if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and l.qlr=:qlr");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    sql.append(" and r.bdcdyh=:bdcdyh");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and l.qlrzjh=:qlrzjh");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and ll.qlr=:ywr");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and ll.qlrzjh=:ywrzjh");
                }
                if(StringUtils.isNotBlank(zl)){
                    sql.append(" and f.fwzl=:zl");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    sql.append(" and t.dydjzmh=:cqzh");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    // bdcqzh in history rows still tests ql.fczh, which has no counterpart to the
                    // current members' fan-out through m1.
                    sql.append(" and ql.fczh=:bdcqzh");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and instr(l.qlr,:qlr)>0");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    sql.append(" and instr( r.bdcdyh,:bdcdyh)>0");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and instr(l.qlrzjh,:qlrzjh)>0");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and instr(ll.qlr,:ywr)>0");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and instr(ll.qlrzjh,:ywrzjh)>0");
                }
                if(StringUtils.isNotBlank(zl)){
                    sql.append(" and instr(f.fwzl,:zl)>0");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    sql.append(" and instr(t.dydjzmh,:cqzh)>0");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    sql.append(" and instr(ql.fczh,:bdcqzh)>0");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }
            //历史预告登记数据
            sql.append(" union all");
            // The gd_yg member's columns match the paged query's: qszt is iszx + 1, so iszx 0
            // gives 1; qdjg is shown as bdbzzqse; and mj comes from jzmj or, for land rows, zdmj.
            sql.append(" select distinct t.ygid zsid,\n"+
                    "               x.bdcid bdcdyid,\n" +
                    "               '证明' zstype,\n" +
                    "               f.fwzl zl,\n" +
                    "               t.ygdjzmh bdcqzh,\n" +
                    "               l.qlr,\n" +
                    "               t.iszx + 1 qszt,\n" +
                    "               ghyt,\n" +
                    "               '' qlrzjh,\n" +
                    "               '' sqlx,\n" +
                    "               '' ywr,\n" +
                    "               '' ywrzjh,\n" +
                    "               r.bdcdyh,\n" +
                    "               t.proid,\n" +
                    "               x.bdclx,\n" +
                    "               null yxdysj,\n" +
                    "               '19' qllx,\n" +
                    "               to_char(t.qdjg) bdbzzqse,\n" +
                    "               '' zgzqqdse,\n" +
                    "               to_char(f.jzmj) mj,\n" +
                    "               to_char(t.djsj, 'yyyy-mm-dd') djsj,\n" +
                    "               '' qx\n" +
                    "  from gd_yg t\n" +
                    "  join gd_bdc_ql_rel x\n" +
                    "    on t.ygid = x.qlid\n" +
                    "  left join gd_dyh_rel r\n" +
                    "    on r.gdid = x.bdcid\n" +
                    "    or r.tdid = x.bdcid\n" +
                    "  left join (select fwzl, fwid, ghyt, jzmj\n" +
                    "               from gd_fw\n" +
                    "             union all\n" +
                    "             select zl, tdid, yt, zdmj from gd_td) f\n" +
                    "    on f.fwid = x.bdcid\n" +
                    "  left join gd_bdc_ql_rel rel\n" +
                    "    on rel.bdcid = f.fwid\n" +
                    "  left join (select fczh, qlid\n" +
                    "               from gd_fwsyq\n" +
                    "             union all\n" +
                    "             select tdzh, qlid from gd_tdsyq) ql\n" +
                    "    on ql.qlid = rel.qlid\n" +
                    "  left join gd_qlr l\n" +
                    "    on l.qlid = t.ygid\n" +
                    "    and l.qlrlx = 'qlr'\n" +
                    "  left join gd_qlr ll\n" +
                    "    on ll.qlid = t.ygid\n" +
                    "    and ll.qlrlx = 'ywr'\n" +
                    " where t.ygdjzl in (1,2)");
            // Unlike the paged query's gd_yg member, this one keeps only t.ygdjzl 1 or 2, written
            // as unquoted numbers. A null ygdjzl fails the in test and is excluded, and rows with
            // other values are never returned by this method.
            if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"sure")){
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and l.qlr=:qlr");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    sql.append(" and r.bdcdyh=:bdcdyh");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and l.qlrzjh=:qlrzjh");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and ll.qlr=:ywr");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and ll.qlrzjh=:ywrzjh");
                }
                if(StringUtils.isNotBlank(zl)){
                    sql.append(" and f.fwzl=:zl");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    sql.append(" and t.ygdjzmh=:cqzh");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    sql.append(" and ql.fczh=:bdcqzh");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }else if(StringUtils.isNotBlank(type)&&StringUtils.equals(type,"like")){
                if(StringUtils.isNotBlank(qlr)){
                    sql.append(" and instr(l.qlr,:qlr)>0");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    sql.append(" and instr( r.bdcdyh,:bdcdyh)>0");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    sql.append(" and instr(l.qlrzjh,:qlrzjh)>0");
                }
                if(StringUtils.isNotBlank(ywr)){
                    sql.append(" and instr(ll.qlr,:ywr)>0");
                }
                if(StringUtils.isNotBlank(ywrzjh)){
                    sql.append(" and instr(ll.qlrzjh,:ywrzjh)>0");
                }
                if(StringUtils.isNotBlank(zl)){
                    sql.append(" and instr(f.fwzl,:zl)>0");
                }
                if(StringUtils.isNotBlank(cqzh)){
                    sql.append(" and instr(t.ygdjzmh,:cqzh)>0");
                }
                if(StringUtils.isNotBlank(bdcqzh)){
                    sql.append(" and instr(ql.fczh,:bdcqzh)>0");
                }
                if(StringUtils.isNotBlank(fzqsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')>=:fzqsrq) ");
                }
                if(StringUtils.isNotBlank(fzjsrq)){
                    sql.append(" and (to_char(t.djsj,'yyyy-mm-dd')<=:fzjsrq) ");
                }
            }
        }
        // The SQL and map go to queryForList, and its rows are returned directly. Rows from
        // different members are never merged, because the history members sit outside the outer
        // distinct.
        return queryForList(sql.toString(), map);
    }
}
