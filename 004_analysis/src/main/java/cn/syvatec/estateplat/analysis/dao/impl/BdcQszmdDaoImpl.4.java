package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

/**
 * Repository that builds one Oracle-style SQL text listing the right holders of registration
 * units, across current tables and the gd_ tables, and runs it through BaseDao.
 */
@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    /**
     * Each list in ps holds the unit ids to look up in one source table. A missing list is treated
     * as empty, and an empty list makes its branch return no rows. The result is one row per
     * distinct combination of the grouped columns, with zsfj and fzrq passed through strcat per
     * group.
     */
    @Override
    public List<Map<String,Object>> getBdcQlInfoList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // Only a value that CommonUtil matches exactly as "true", ignoring case, hides the
        // advance-notice (yg) data. Any other value, or no value at all, keeps it.
        boolean ycygqlxx = CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("ycygqlxx")));
        // The cast needs an ArrayList: any other List type stored under this key fails here with a
        // ClassCastException. The same holds for every list read below.
        ArrayList<String> fdcq = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcq"), new ArrayList());
        ArrayList<String> fdcqdz = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcqdz"), new ArrayList());
        // When yg data is hidden, the bdcyg list from ps is ignored entirely, so the bdc_yg branch
        // gets no ids and returns nothing.
        ArrayList<String> bdcyg = ycygqlxx ? new ArrayList<String>() : (ArrayList) CommonUtil.ternaryOperator(ps.get("bdcyg"), new ArrayList());
        ArrayList<String> hysyq = (ArrayList) CommonUtil.ternaryOperator(ps.get("hysyq"), new ArrayList());
        ArrayList<String> lq = (ArrayList) CommonUtil.ternaryOperator(ps.get("lq"), new ArrayList());
        ArrayList<String> tdsyq = (ArrayList) CommonUtil.ternaryOperator(ps.get("tdsyq"), new ArrayList());
        ArrayList<String> jsydzjdsyq = (ArrayList) CommonUtil.ternaryOperator(ps.get("jsydzjdsyq"), new ArrayList());
        ArrayList<String> gdfw = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdfw"), new ArrayList());
        // Same rule as bdcyg, applied to the gd_yg branch.
        ArrayList<String> gdyg = ycygqlxx ? new ArrayList<String>() : (ArrayList) CommonUtil.ternaryOperator(ps.get("gdyg"), new ArrayList());
        ArrayList<String> gdtd = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdtd"), new ArrayList());

        // Each union branch opens its filter with "(1 = 2" and appends one "or <column> = '<id>'"
        // per id before the closing parenthesis. With no ids the filter stays false, which keeps
        // the SQL valid and the branch empty. The union column order must match across all
        // branches, because UNION ALL pairs columns by position, not by name.
        sql.append(" select bdcdyid, qlrid, qlrmc,qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj,strcat(zsfj) zsfj,proid,strcat(fzrq) fzrq  ")
                .append("from (select bdcdyid, qlrid, qlrmc,qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj,zsfj,proid,fzrq ")
                .append("          from (select a.bdcdyid, ")
                .append("                       c.qlrid, ")
                .append("                       c.qlrmc, ")
                .append("                       c.qlrzjh, ")
                .append("                       to_char(c.qlbl) qlbl, ")
                .append("                       case ")
                .append("                         when g.mc is null then ")
                .append("                          b.gyqk ")
                .append("                         else ")
                .append("                          g.mc ")
                .append("                       end gyfs, ")
                .append("                       e.bdcqzh, ")
                .append("                       to_char(c.sxh) sxh, ")
                .append("                       to_char(b.djsj, 'YYYY-MM-DD') djsj , ")
                .append("                       b.fj, ")
                .append("                       e.fj zsfj, ")
                .append("                       b.proid,to_char(e.fzrq,'yyyy-mm-dd') fzrq  ")
                .append("                  from bdc_bdcdy a ")
                .append(" inner join (select fd.proid, ")
                .append("                                   fd.bdcdyid, ")
                .append("                                   fd.qlid, ")
                .append("                                   'fdcq' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   fd.gyqk, ")
                .append("                                   fd.djsj, ")
                .append("                                   fd.fj,'不动产权' zstype ")
                .append("                              from bdc_fdcq fd ")
                .append("                             where fd.qszt in ('1')  and (1 = 2");
        // Ids are placed straight into the SQL text. Each single quote is doubled so it stays
        // inside the literal, for example O'1 becomes 'O''1'. String.valueOf turns a null element
        // into the text null, which then matches only a unit whose id is literally that text.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String bdcdyid : fdcq) {
                // One OR term per id, so the statement grows linearly with the list size.
                // Duplicate ids only repeat the same term.
                sql.append(" or fd.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // Each bdc_ branch tags its rows with a source name in ly and the holder type 'qlr'. The
        // later join on bdc_qlr uses qlrlx, and treats a null qlrlx as 'qlr', so only holders of
        // type 'qlr' match.
        sql.append("     ) union all ")
                .append("                            select dz.proid, ")
                .append("                                   dz.bdcdyid, ")
                .append("                                   dz.qlid, ")
                .append("                                   'fdcqdz' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   dz.gyqk, ")
                .append("                                   dz.djsj , ")
                .append("                                   dz.fj,'不动产权' zstype ")
                .append("                              from bdc_fdcq_dz dz ")
                .append("                             where dz.qszt in ('1')  and (1 = 2");
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String bdcdyid : fdcqdz) {
                sql.append(" or dz.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append("     ) union all ")
                .append("                            select hy.proid, ")
                .append("                                   hy.bdcdyid, ")
                .append("                                   hy.qlid, ")
                .append("                                   'hysyq' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   hy.gyqk, ")
                .append("                                   hy.djsj , ")
                .append("                                   hy.fj,'不动产权' zstype ")
                .append("                              from bdc_hysyq hy ")
                .append("                             where hy.qszt in ('1')  and (1 = 2");
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String bdcdyid : hysyq) {
                sql.append(" or hy.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append("     ) union all ")
                .append("                            select lq.proid, ")
                .append("                                   lq.bdcdyid, ")
                .append("                                   lq.qlid, ")
                .append("                                   'lq' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   lq.gyqk, ")
                .append("                                   lq.djsj , ")
                .append("                                   lq.fj,'不动产权' zstype ")
                .append("                              from bdc_lq lq ")
                .append("                             where lq.qszt in ('1')  and (1 = 2");
        if (CollectionUtils.isNotEmpty(lq)) {
            for (String bdcdyid : lq) {
                sql.append(" or lq.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append("     ) union all ")
                .append("                            select ts.proid, ")
                .append("                                   ts.bdcdyid, ")
                .append("                                   ts.qlid, ")
                .append("                                   'tdsyq' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   ts.gyqk, ")
                .append("                                   ts.djsj , ")
                .append("                                   ts.fj,'不动产权' zstype ")
                .append("                              from bdc_tdsyq ts ")
                .append("                             where ts.qszt in ('1')  and (1 = 2");
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String bdcdyid : tdsyq) {
                sql.append(" or ts.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // Advance-notice rows are further limited to ygdjzl 1 or 2, and they carry the certificate
        // kind '不动产证明' instead of '不动产权'.
        sql.append("  ) ")
                .append("                         union all ")
                .append("                            select yg.proid, ")
                .append("                                   yg.bdcdyid, ")
                .append("                                   yg.qlid, ")
                .append("                                   'bdcyg' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   yg.gyqk, ")
                .append("                                   yg.djsj , ")
                .append("                                   yg.fj,'不动产证明' zstype ")
                .append("                              from bdc_yg yg ")
                .append("                             where yg.qszt in ('1') and yg.ygdjzl in ('1','2') and (1 = 2");
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String bdcdyid : bdcyg) {
                sql.append(" or yg.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append("    ) ")
                .append("                         union all ")
                .append("                            select js.proid, ")
                .append("                                   js.bdcdyid, ")
                .append("                                   js.qlid, ")
                .append("                                   'jsydzjdsyq' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   js.gyqk, ")
                .append("                                   js.djsj , ")
                .append("                                   js.fj,'不动产权' zstype ")
                .append("                              from bdc_jsydzjdsyq js ")
                .append("                             where js.qszt in ('1') and (1 = 2");
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String bdcdyid : jsydzjdsyq) {
                sql.append(" or js.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // Holder, certificate and co-ownership details come through left joins. A unit with no
        // holder row still appears, with null holder columns. gyfs falls back to the right's own
        // gyqk when no dictionary name matches.
        sql.append(" ) ) b ")
                .append("                    on a.bdcdyid = b.bdcdyid ")
                .append("                  left join bdc_qlr c ")
                .append("                    on c.proid = b.proid ")
                .append("                   and nvl(c.qlrlx, 'qlr') = b.qlrlx ")
                .append("                  left join bdc_zs_qlr_rel d ")
                .append("                    on d.qlrid = c.qlrid ")
                .append("                  left join bdc_zs e ")
                .append("                    on e.zsid = d.zsid ")
                .append("                  left join bdc_zd_gyfs g ")
                .append("                    on g.dm = b.gyqk or g.dm = e.gyqk")
                .append("                union all")
                .append("                select a1.fwid bdcdyid, ")
                .append("                       d1.qlrid, ")
                .append("                       d1.qlr qlrmc, ")
                .append("                       d1.qlrzjh, ")
                .append("                       to_char(d1.qlbl) qlbl, ")
                .append("                       nvl(d1.gyqk,a1.gyqk) gyfs, ")
                .append("                       c1.fczh bdcqzh, ")
                .append("                       to_char(d1.sxh) sxh, ")
                .append("                       to_char(c1.djsj, 'YYYY-MM-DD') djsj , ")
                .append("                       c1.fj, ")
                .append("                       null zsfj, ")
                .append("                       c1.qlid,to_char(c1.fzrq,'yyyy-mm-dd') fzrq  ")
                .append("                  from gd_fw a1 ")
                .append(" inner join (select syq.qlid, ")
                .append("                                   syq.fczh, ")
                .append("                                   'gdfw' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   syq.djsj , ")
                .append("\t\t\t\t\t\t\t\t\t  rel.bdcid , ")
                .append("                                   syq.fj,syq.fzrq ")
                .append("                              from gd_fwsyq syq  ")
                .append("\t\t\t\t\t\t\t inner join gd_bdc_ql_rel rel ")
                .append("\t\t\t\t\t\t\t\t\ton rel.qlid = syq.qlid")
                .append("                             where nvl(syq.iszx, '0') = 0  and ( 1 = 2");
        // The gd_fw branches filter on rel.bdcid, the house id in gd_bdc_ql_rel, not on a bdc unit
        // id.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String bdcdyid : gdfw) {
                sql.append(" or rel.bdcid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // This gd_yg filter keeps a row whose ygdjzl is 1, 2, null, or any text not containing
        // '抵押'. Because of the OR, a value such as 1 passes through either test.
        sql.append("     ) ")
                .append("                      union all")
                .append("                            select yg.ygid, ")
                .append("                                   yg.ygdjzmh fczh, ")
                .append("                                   'gdyg' ly, ")
                .append("                                   'qlr' qlrlx, ")
                .append("                                   yg.djsj , ")
                .append("\t\t\t\t\t\t\t\t\t  rel.bdcid , ")
                .append("                                   yg.fj,null fzrq ")
                .append("                              from gd_yg yg  ")
                .append("\t\t\t\t\t\t\t inner join gd_bdc_ql_rel rel ")
                .append("\t\t\t\t\t\t\t\t\ton rel.qlid = yg.ygid")
                .append("                             where nvl(yg.iszx, '0') = 0 and (nvl(yg.ygdjzl, '1') in ('1', '2') or nvl(yg.ygdjzl,'1') not like '%抵押%') and ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String bdcdyid : gdyg) {
                sql.append(" or rel.bdcid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ) c1 ")
                .append("             on c1.bdcid = a1.fwid ")
                .append("          left join gd_qlr d1 ")
                .append("            on d1.qlid = c1.qlid ")
                .append("           and nvl(d1.qlrlx, 'qlr') = c1.qlrlx ")
                .append(" UNION ALL")
                .append("             SELECT A1.FWID BDCDYID, ")
                .append("                    D1.QLRID, ")
                .append("                    D1.QLR QLRMC, ")
                .append("                    D1.QLRZJH, ")
                .append("                    to_char(D1.QLBL) QLBL, ")
                .append("                    nvl(d1.gyqk,td.GYQK) GYFS, ")
                .append("                    C1.FCZH BDCQZH, ")
                .append("                    TO_CHAR(D1.SXH) SXH, ")
                .append("                    TO_CHAR(C1.DJSJ, 'YYYY-MM-DD') DJSJ, ")
                .append("                    C1.FJ, ")
                .append("                    NULL ZSFJ, ")
                .append("                    c1.qlid,null fzrq  ")
                .append("              FROM GD_FW A1 ")
                .append("             INNER JOIN (SELECT TYQ.QLID, ")
                .append("                                TYQ.TDZH fczh, ")
                .append("                                'gdtd' LY, ")
                .append("                                'qlr' QLRLX, ")
                .append("                                TYQ.DJSJ, ")
                .append("                                DHR.GDID bdcid, ")
                .append("                                dhr.tdid, ")
                .append("                                TYQ.FJ ")
                .append("                           FROM GD_TDSYQ TYQ ")
                .append("                         INNER JOIN GD_BDC_QL_REL REL ")
                .append("                            ON REL.QLID = TYQ.QLID ")
                .append("                         INNER JOIN GD_DYH_REL DHR ")
                .append("                            ON DHR.TDID = REL.BDCID ")
                .append("                         WHERE NVL(TYQ.ISZX, '0') = 0 and ( 1 = 2");
        // The gdfw list is used a second time here, to fetch land-use rights linked to those
        // houses through gd_dyh_rel. Ids given only in gdtd do not reach this branch. gyfs falls
        // back to the land record's gyqk.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String bdcdyid : gdfw) {
                sql.append(" or DHR.GDID = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ) C1 ")
                .append("                ON C1.BDCID = A1.FWID ")
                .append("             INNER JOIN gd_td td ")
                .append("                    ON td.tdid = c1.tdid ")
                .append("              LEFT JOIN GD_QLR D1 ")
                .append("                ON D1.QLID = C1.QLID ")
                .append("               AND NVL(D1.QLRLX, 'qlr') = 'qlr' ")
                .append("            union all")
                .append("                            select a2.tdid bdcdyid, ")
                .append("                                   d2.qlrid, ")
                .append("                                   d2.qlr qlrmc, ")
                .append("                                   d2.qlrzjh, ")
                .append("                                   to_char(d2.qlbl) qlbl, ")
                .append("                                   nvl(d2.gyqk,a2.gyqk) gyfs, ")
                .append("                                   c2.tdzh bdcqzh, ")
                .append("                                   to_char(d2.sxh) sxh, ")
                .append("                                   to_char(c2.djsj, 'YYYY-MM-DD') djsj , ")
                .append("                                   c2.fj, ")
                .append("                                   null zsfj, ")
                .append("                                   c2.qlid,null fzrq ")
                .append("                              from gd_td a2 ")
                .append("                             inner join gd_bdc_ql_rel b2 ")
                .append("                                on a2.tdid = b2.bdcid ")
                .append("                             inner join gd_tdsyq c2 ")
                .append("                                on c2.qlid = b2.qlid ")
                .append("                              left join gd_qlr d2 ")
                .append("                                on d2.qlid = c2.qlid ")
                .append("                               and nvl(d2.qlrlx, 'qlr') = 'qlr' ")
                .append("                             where nvl(c2.iszx, '0') = 0  and (1 = 2");
        // gdtd ids filter the land's own rights here, matched through b2.bdcid.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String bdcdyid : gdtd) {
                sql.append(" or b2.bdcid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ")
                .append("UNION ALL ")
                .append("     SELECT A2.TDID BDCDYID, ")
                .append("                       D2.QLRID, ")
                .append("                       D2.QLR QLRMC, ")
                .append("                       D2.QLRZJH, ")
                .append("                       to_char(D2.QLBL) QLBL, ")
                .append("                       nvl(d2.gyqk,e2.gyqk) GYFS, ")
                .append("                       C2.fczh BDCQZH, ")
                .append("                       TO_CHAR(D2.SXH) SXH, ")
                .append("                       TO_CHAR(C2.DJSJ, 'YYYY-MM-DD') DJSJ, ")
                .append("                       C2.FJ, ")
                .append("                       NULL ZSFJ, ")
                .append("                       c2.qlid,to_char(c2.fzrq,'yyyy-mm-dd') fzrq ")
                .append("                  FROM GD_TD A2 ")
                .append("                 INNER JOIN GD_DYH_REL DHR ")
                .append("                    ON DHR.TDID = A2.TDID ")
                .append("                 INNER JOIN GD_BDC_QL_REL GBQR ")
                .append("                    ON GBQR.BDCID = DHR.GDID ")
                .append("                 INNER JOIN GD_FWSYQ C2 ")
                .append("                    ON C2.QLID = GBQR.QLID ")
                .append("                  LEFT JOIN GD_QLR D2 ")
                .append("                    ON D2.QLID = C2.QLID ")
                .append("                   AND NVL(D2.QLRLX, 'qlr') = 'qlr' ")
                .append(" INNER JOIN gd_fw e2 ON e2.fwid = gbqr.bdcid")
                .append("                 WHERE NVL(C2.ISZX, '0') = 0 AND (1 = 2");
        // The same gdtd ids then pull house ownership rights on that land through gd_dyh_rel,
        // reported under the land id as bdcdyid and with gyfs falling back to the house record's
        // gyqk.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String bdcdyid : gdtd) {
                sql.append(" or A2.TDID = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ");
        // This all-null row from dual is always part of the union, so grouping always yields one
        // group whose columns are all null, even when no id matches anything. Its 13 columns must
        // stay in step with the other branches.
        sql.append(" union all select null bdcdyid, null qlrid, null qlrmc,null qlrzjh, null qlbl, null gyfs, null bdcqzh,null sxh, null djsj, null fj,null zsfj,null proid,null fzrq from dual ");
        //按权利人排序
        sql.append(" ) order by bdcdyid, sxh, qlrmc) ")
                //将重复的数据按bdcdyid, qlrid, qlrmc, qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj,proid合并分组
                .append(" group by bdcdyid, qlrid, qlrmc, qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj,proid ");

        // ps is passed along as the query parameters as well, but the SQL built above carries its
        // values inline and contains no named placeholders.
        return queryForList(sql.toString(), ps);
    }

}
