package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO as a repository bean. The SQL is run through the inherited
 * queryForList together with the same parameter map.
 */
@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    /**
     * The logger is created per instance and keyed to the runtime class. This method never calls
     * it.
     */
    private Logger logger = Logger.getLogger(getClass());


    /**
     * Builds the property basic-info query from the id lists in ps; several column
     * expressions depend on the configured area code.
     */
    @Override
    public List<Map<String, Object>> getBdcBasicInfoList(Map<String, Object> ps) {

        // Builds one Oracle statement as a set of UNION ALL branches, one per right type. Each
        // branch has its own bdcdyid list, so callers choose which branches can return rows.
        StringBuilder sql = new StringBuilder();
        // Each list is read from ps by a fixed key. A missing key gives null. A value that is not
        // an ArrayList fails here with ClassCastException, before any SQL is built.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        ArrayList<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        ArrayList<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;
        // The three mode flags are computed once and steer the area-column branches below. Other
        // branches instead compare the area code with "320500" directly. That comparison is
        // case-sensitive, while these flags use equalsIgnoreCase.
        boolean nantongMode = StringUtils.equalsIgnoreCase("320600", Constants.PROPERTIES_AREAR_CODE);
        // This flag is true for either of two area codes, so both codes share the same SQL text.
        boolean wujiangAndchangshuMode = StringUtils.equalsIgnoreCase("320581", Constants.PROPERTIES_AREAR_CODE) || StringUtils.equalsIgnoreCase("320509", Constants.PROPERTIES_AREAR_CODE);
        // 苏州市 和 苏州市 古苏区
        boolean suzhouAndsuzhougusuquMode = StringUtils.equalsIgnoreCase("320500", Constants.PROPERTIES_AREAR_CODE) || StringUtils.equalsIgnoreCase("320508", Constants.PROPERTIES_AREAR_CODE);
        // Outer select list. Every column named here must be produced by the inner query, so
        // renaming an alias in any branch breaks the statement.
        sql.append("select zl,bdcdyid,bdcdyh,bdclx,qlxz,qllx,szcs,tdsyqx,yt,");
        // In this mode the combined area text is relabelled in the outer select by a plain
        // REPLACE. For example, '宗地面积120/房屋建筑面积90' becomes '土地权利面积120/房屋建筑面积90'.
        if(nantongMode){
            sql.append(" replace(zsmj,'宗地面积','土地权利面积') zsmj, ");
        }else{
            sql.append(" zsmj, ");
        }
        // Middle layer. strcat folds several rows of one property into one value. The GROUP BY at
        // the very end decides which columns act as keys and which are folded.
        sql.append("hth,jzmj,       FTTDMJ,           FWJG,           JGSJ,           JYJG,           SZC,           ZCS,    ly,qszt,bz,djsj,proid from (  select strcat(zl) zl,bdcdyid,bdcdyh, zd.mc  bdclx,strcat(qlxz) qlxz,strcat(qllx) qllx,strcat(szcs) szcs,strcat(tdsyqx) tdsyqx,strcat(yt) yt,strcat(zsmj) zsmj,hth,jzmj,FTTDMJ,                   to_char(NVL(JG.MC, FWJG)) FWJG,                   JGSJ,                   JYJG,                   SZC,                   ZCS,   ly,strcat(bz) bz,qs.mc qszt,djsj, strcat(proid) proid from ( ");

        // The first top-level branch covers current-system rights (bdc_* tables). Subquery b
        // unions the per-type rows, and they are then joined to the certificate list c and to the
        // lookup tables.
        sql.append("select c.zl,        a.bdcdyid,        a.bdcdyh,        a.bdclx,        c.qlxz,        e.mc      qllx, " +
                "\t\t  b.szcs, ");
        // In this area the land-term text is taken as it is. Elsewhere it is prefixed with the
        // registration-reason name g.mc and a colon.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" CASE WHEN B.TDSYQX IS NOT NULL then B.TDSYQX ELSE NULL end TDSYQX,        c.yt, ");
        } else {
            // DECODE over NVL(LENGTH(...),-1) adds the 'name:' prefix only when g.mc is non-empty.
            // A NULL length maps to -1 and then to '', and a length of 0 also maps to ''. Example:
            // g.mc = 'X' with term '2020-01-01起' gives 'X:2020-01-01起'.
            sql.append("       CASE WHEN B.TDSYQX IS NOT NULL THEN DECODE(nvl(LENGTH(NVL(G.MC, '')),-1),-1,'', 0, '', G.MC || ':') || B.TDSYQX ELSE NULL end TDSYQX,        c.yt, ");
        }

        // Rebuilds the area text from the approved land-rights area sp.tdqlmj. The WHEN order
        // matters: the '/' cases must be tested before the '宗地' and '房屋' substring tests. Example:
        // zsmj = 'A/房屋建筑面积90' with tdqlmj = 120 and unit 'm' gives '宗地面积120m/房屋建筑面积90'.
        if(nantongMode){ // 南通：宗地面积取审批信息中的土地权利面积
            // If no WHEN matches, for instance when zsmj has no '/' but already contains '宗地', the
            // result is NULL.
            sql.append(" case                          when c.zsmj is null and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc                          when instr(c.zsmj, '/') > 0 and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc || substr(c.zsmj, instr(c.zsmj, '/'))                          when instr(c.zsmj, '/') > 0 and sp.tdqlmj is null then                           substr(c.zsmj, instr(c.zsmj, '/') + 1)                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc||'/' || c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and sp.tdqlmj is null then                           c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '房屋') = 0 and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc                          else                           null                        end zsmj,");
        }else if(wujiangAndchangshuMode || suzhouAndsuzhougusuquMode){ // 分段展示宗地面积和房屋建筑面积
            // Same rules as the branch above, but the land area comes from b.tdsyqmj. That value
            // is carried up from each union branch, and branches without a land area supply NULL.
            sql.append(" case                          when c.zsmj is null and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc                          when instr(c.zsmj, '/') > 0 and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc || substr(c.zsmj, instr(c.zsmj, '/'))                          when instr(c.zsmj, '/') > 0 and b.tdsyqmj is null then                           substr(c.zsmj, instr(c.zsmj, '/') + 1)                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc||'/' || c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and b.tdsyqmj is null then                           c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '房屋') = 0 and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc                          else                           null                        end zsmj,");
        }else{
            sql.append(" c.zsmj, ");
        }

        // Column list of subquery b. Every UNION ALL member inside b must produce exactly these
        // columns, in this order and with compatible types.
        sql.append("       b.hth,        b.jzmj," +
                "TO_CHAR(B.FTTDMJ) FTTDMJ,                           TO_CHAR(B.FWJG) FWJG,                           TO_CHAR(B.JGSJ) JGSJ,                           TO_CHAR(B.JYJG) JYJG,                           TO_CHAR(B.SZC) SZC,                           TO_CHAR(B.ZCS) ZCS,          " +
                "b.ly ,        c.qszt,        to_char(c.djsj,'yyyy-mm-dd') djsj," +
                " \t\t  f.bz,b.proid   from bdc_bdcdy a  inner join (select fd.proid,                     fd.bdcdyid,                     fd.qllx, \t\t\t\t\t\t" +
                "fd.zcs || '/' || case                       when fd.szc is null then                        fd.szmyc                       else                        to_char(fd.szc)                     end szcs, ");

        // In this area only an end date is shown. It falls back to the parcel survey record z.zzrq
        // and uses a Chinese date mask, so that join must be present; it is appended just below.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            // Example: tdsyjsqx = 2070-06-30 renders as '2070年06月30日止'.
            sql.append("                    case  when  fd.tdsyjsqx is null then                        to_char(z.zzrq, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                  else      to_char(fd.tdsyjsqx, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                     end tdsyqx, ");
        } else {
            // Four cases: both dates missing gives ''. Only an end date gives 'end止', only a start
            // date gives 'start起', and both give 'start起end止'.
            sql.append("                    case                       when fd.tdsyksqx is null and fd.tdsyjsqx is null then                        ''                       when fd.tdsyksqx is null then                        to_char(fd.tdsyjsqx, 'yyyy-MM-dd') || '止'                       when fd.tdsyjsqx is null then                        to_char(fd.tdsyksqx, 'yyyy-MM-dd') || '起'                       else                        to_char(fd.tdsyksqx, 'yyyy-MM-dd') || '起' ||                        to_char(fd.tdsyjsqx, 'yyyy-MM-dd') || '止'                     end tdsyqx, ");
        }
        // The literal ly tags each row with its source type. The outer query groups on this tag,
        // so rows from different sources are never merged.
        sql.append("\t\t\t\t\t   fd.fdcjyhth hth,                     fd.jzmj,                \t   'fdcq' ly,                                    " +
                "TO_CHAR(FD.FTTDMJ) FTTDMJ,                                       FD.FWJG,                                       TO_CHAR(FD.JGSJ, 'yyyy-mm-dd') JGSJ,                                       FD.JYJG," +
                "                                       NVL(TO_CHAR(FD.SZC), FD.SZMYC) SZC,                                       TO_CHAR(FD.ZCS) ZCS,fd.tdsyqmj                  from bdc_fdcq fd ");
        // Joins the parcel survey record by the first 19 characters of bdcdyh. This join is needed
        // only because the date CASE above refers to z.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" join bdc_bdcdy d on d.bdcdyid=fd.bdcdyid    left join djsj_zd_dcb z on z.djh=substr(d.bdcdyh,1,19)");
        }
        // The predicate starts with the always-false '1 = 2', and each id adds an OR. An empty or
        // null list therefore makes this branch return no rows.
        sql.append("              where fd.qszt in ('1')                 and (1 = 2");
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String bdcdyid : fdcq) {
                // Ids are embedded as literals with each single quote doubled. For example, ab'c
                // becomes 'ab''c'.
                sql.append(" or fd.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Sea-use rights carry no building attributes. NULL placeholders keep the column count and
        // order equal to the fdcq branch, and the area syqmj sits in the jzmj slot.
        sql.append(" ) union all  SELECT hy.PROID,        hy.BDCDYID,        hy.QLLX,        NULL SZCS,        NULL TDSYQX," +
                "        NULL HTH,        hy.syqmj,        'hycq' LY," +
                "                                    NULL FTTDMJ," +
                "                                       NULL FWJG," +
                "                                       NULL JGSJ," +
                "                                       NULL JYJG," +
                "                                       NULL SZC," +
                "                                       NULL ZCS,null tdsyqmj   FROM BDC_hysyq hy  WHERE hy.QSZT IN ('1') AND (1 = 2");
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String bdcdyid : hysyq) {
                sql.append(" or hy.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Forest rights use the same placeholder layout as the sea-use branch.
        sql.append(" ) union all  SELECT lq.PROID,        lq.BDCDYID,        lq.QLLX,        NULL SZCS,        NULL TDSYQX," +
                "        NULL HTH,        lq.syqmj,        'lq' LY," +
                "                                    NULL FTTDMJ," +
                "                                       NULL FWJG," +
                "                                       NULL JGSJ," +
                "                                       NULL JYJG," +
                "                                       NULL SZC," +
                "                                       NULL ZCS,null tdsyqmj      FROM BDC_lq lq  WHERE lq.QSZT IN ('1') AND (1 = 2");
        if (CollectionUtils.isNotEmpty(lq)) {
            for (String bdcdyid : lq) {
                sql.append(" or lq.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Multi-building property rights (fdcqdz). One right can have several building rows in
        // bdc_fwfzxx, so they are collapsed here by a GROUP BY.
        sql.append(" )  union all ");
        // Building areas are summed, structures are concatenated, and the latest completion date
        // is kept. All other columns are grouping keys.
        sql.append("\t\tselect PROID," +
                "                    BDCDYID," +
                "                    QLLX," +
                "                    SZCS," +
                "                    TDSYQX," +
                "                    HTH," +
                "                    sum(JZMJ) jzmj," +
                "                    LY," +
                "                                    FTTDMJ," +
                "                                       STRCAT(FWJG) FWJG," +
                "                                       MAX(JGSJ) JGSJ," +
                "                                       JYJG," +
                "                                       SZC," +
                "                                       ZCS,tdsyqmj                  from (              select dz.proid,                     dz.bdcdyid,                     dz.qllx, \t\t\t\t\t   '' szcs, ");
        // Same area-specific term rules as the single-building branch.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                    case                       when  dz.tdsyjsqx is null then                        to_char(z.zzrq, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                       else  to_char(dz.tdsyjsqx, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                     end tdsyqx, ");
        } else {
            sql.append("                    case                       when dz.tdsyksqx is null and dz.tdsyjsqx is null then                        ''                       when dz.tdsyksqx is null then                        to_char(dz.tdsyjsqx, 'yyyy-MM-dd') || '止'                       when dz.tdsyjsqx is null then                        to_char(dz.tdsyksqx, 'yyyy-MM-dd') || '起'                       else                        to_char(dz.tdsyksqx, 'yyyy-MM-dd') || '起' ||                        to_char(dz.tdsyjsqx, 'yyyy-MM-dd') || '止'                     end tdsyqx, ");
        }
        // The structure name comes from the BDC_ZD_FWJG lookup through fz.fwjg.
        sql.append("\t\t\t\t\t   '' hth," +
                "\t\t\t\t\t   fz.jzmj,                \t   'fdcqdz' ly," +
                "                                            TO_CHAR(DZ.FTTDMJ) FTTDMJ," +
                "                                               JG.MC FWJG," +
                "                                               TO_CHAR(FZ.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                                               DZ.FDCJYJG JYJG," +
                "                                               NULL SZC," +
                "                                               NULL ZCS,dz.tdsyqmj                  from bdc_fdcq_dz dz " +
                "\t\t\t\t\t left join bdc_fwfzxx fz                      on fz.qlid = dz.qlid LEFT JOIN BDC_ZD_FWJG JG" +
                "                                         ON JG.DM = FZ.FWJG");
        // Needed only for the z.zzrq fallback in this branch's term CASE.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" join bdc_bdcdy d on d.bdcdyid=dz.bdcdyid     left join djsj_zd_dcb z on z.djh=substr(d.bdcdyh,1,19)");
        }
        sql.append("              where dz.qszt in ('1')                 and (1 = 2");

        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String bdcdyid : fdcqdz) {
                sql.append(" or dz.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }

        // Grouping keys for the multi-building rows. FWJG and JGSJ are left out because they are
        // aggregated above.
        sql.append("  )  )group by PROID, BDCDYID, QLLX, SZCS, TDSYQX, HTH, LY," +
                "                                       FTTDMJ," +
                "                                       JYJG," +
                "                                          SZC," +
                "                                          ZCS,tdsyqmj                 union all              select ql.proid,                     ql.bdcdyid,                     ql.qllx, \t\t\t\t\t   ql.szcs, ");
        // Here the term comes only from dcb, the parcel matched by the unit number prefix.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                    case                       when   dcb.zzrq is null then                        ''                     else   to_char(dcb.zzrq, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                     end tdsyqx, ");

        } else {
            sql.append("                    case                       when dcb.qsrq is null and dcb.zzrq is null then                        ''                       when dcb.qsrq is null then                        to_char(dcb.zzrq, 'yyyy-MM-dd') || '止'                       when dcb.zzrq is null then                        to_char(dcb.qsrq, 'yyyy-MM-dd') || '起'                       else                        to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' ||                        to_char(dcb.zzrq, 'yyyy-MM-dd') || '止'                     end tdsyqx, ");
        }
        // ql is a union of advance-registration, pre-seal, mortgage, construction-land and
        // land-use rows. Its column order must match the outer b list.
        sql.append("\t\t\t\t\t   ql.hth,                    ql.jzmj," +
                "               \t   ql.ly,                                    QL.FTTDMJ," +
                "                                       QL.FWJG," +
                "                                       QL.JGSJ," +
                "                                       QL.JYJG," +
                "                                       QL.SZC," +
                "                                        QL.ZCS,tdsyqmj                  from bdc_bdcdy dy               inner join (select yg.proid, yg.bdcdyid, yg.qllx,                                yg.zcs || '/' || case                                   when yg.szc is null then                                    yg.szmyc                                   else                                    to_char(yg.szc)                                 end szcs, " +
                "\t\t\t\t\t\t\t\t\tyg.jyhth hth, " +
                "\t\t\t\t\t\t\t\t\tyg.jzmj,                \t   \t\t\t   'bdcyg' ly," +
                "                                                TO_CHAR(YG.FTTDMJ) FTTDMJ," +
                "                                                   NULL FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   YG.QDJG JYJG," +
                "                                                   NVL(TO_CHAR(yg.SZC), yg.SZMYC) SZC," +
                "                                                    TO_CHAR(YG.ZCS) ZCS ,null tdsyqmj                             from bdc_yg yg                           where yg.qszt in ('1') and yg.ygdjzl in ('1','2')                             and (1 = 2");

        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String bdcdyid : bdcyg) {
                sql.append(" or yg.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }

        // Only seals whose type name contains '预查封' are taken from bdc_cf.
        sql.append("   )                      union all                          select cf.proid, cf.bdcdyid, cf.qllx, '' szcs ,  ''" +
                " hth,null jzmj,                \t   \t\t\t   'bdccf' ly," +
                "                                                NULL FTTDMJ," +
                "                                                   NULL FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   NULL JYJG," +
                "                                                   NULL SZC," +
                "                                                    NULL ZCS,null tdsyqmj                              from bdc_cf cf                            inner join bdc_zd_cflx lx                              on cf.cflx = lx.dm                           where cf.qszt in ('1') and lx.mc like '%预查封%'                             and (1 = 2");
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String bdcdyid : bdccf) {
                sql.append(" or cf.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Mortgage rows get their building figures from bdc_zjjzwxx. The inner join drops any
        // mortgage that has no such row.
        sql.append("   )                      union all                          select dyaq.proid, dyaq.bdcdyid, dyaq.qllx, '' szcs , dyaq.dyhtbh,zj.jzmj,                \t   \t\t\t   'dyaq' ly," +
                "                                                TO_CHAR(DYAQ.FTTDMJ) FTTDMJ," +
                "                                                   ZJ.JZJG FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   ZJ.JYJG," +
                "                                                   TO_CHAR(ZJ.SZC) SZC," +
                "                                                    ZJ.ZCS,null tdsyqmj                              from bdc_dyaq dyaq                            left join bdc_xm xm                              on xm.proid = dyaq.proid                            inner join bdc_zjjzwxx zj                              on zj.proid = dyaq.proid                           where dyaq.qszt in ('1')                             and (1 = 2");


        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String bdcdyid : dyaq) {
                sql.append(" or dyaq.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }

        // This condition sits after the id list's closing parenthesis, so it applies to every id.
        // Only projects whose application type name contains '在建' are kept.
        sql.append("  )                          and xm.sqlx in                                 (select dm from bdc_zd_sqlx  where mc like '%在建%')                          union all" +
                "                          select jsyd.proid, jsyd.bdcdyid, jsyd.qllx, '' szcs , jsyd.crhtbh,jsyd.syqmj jzmj,               \t   \t\t\t   'jsydzjdsyq' ly," +
                "                                                to_char(JSYD.FTTDMJ) FTTDMJ," +
                "                                                   NULL FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   JSYD.QDJG JYJG," +
                "                                                   NULL SZC," +
                "                                                    NULL ZCS,jsyd.syqmj                              from bdc_jsydzjdsyq jsyd                           where jsyd.qszt in ('1')                             and (1 = 2");

        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String bdcdyid : jsydzjdsyq) {
                sql.append(" or jsyd.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }


        // Land-use rights: the jzmj slot holds the sum of the sub-areas, with NULL counted as 0.
        // Example: nydmj = 10, gdmj = NULL and qtmj = 5 give 15.
        sql.append(" ) union all ");
        //土地使用权
        sql.append("  SELECT TS.PROID," +
                "                                                TS.BDCDYID," +
                "                                                TS.QLLX," +
                "                                                '' SZCS," +
                "                                                NULL," +
                "                                                nvl(ts.nydmj,0)+nvl(ts.gdmj,0)+nvl(ts.ntmj,0)+nvl(ts.ldmj,0)+nvl(ts.cdmj,0)+nvl(ts.qtmj,0)+nvl(ts.wlydmj,0) jzmj," +
                "                                                'tdsyq' LY," +
                "                                                NULL FTTDMJ," +
                "                                                   NULL FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   NULL JYJG," +
                "                                                   NULL SZC," +
                "                                                    NULL ZCS,null tdsyqmj" +
                "                                              FROM BDC_TDSYQ TS" +
                "                                          WHERE TS.QSZT IN ('1')" +
                "                                            AND (1 = 2");
        // Closes ql and joins it to the unit and to the parcel record dcb through the first 19
        // characters of bdcdyh.
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String bdcdyid : tdsyq) {
                sql.append(" or ts.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // The lookups that follow are left joins, so a missing certificate, project or unit still
        // keeps the row. The reason code is matched on the first character of f.djsy.
        sql.append(" )) ql on dy.bdcdyid = ql.bdcdyid " +
                "  \t\t\tleft join djsj_zd_dcb dcb " +
                "     \t\t\ton dcb.djh = substr(dy.bdcdyh, 1, 19)) b " +
                "    on b.bdcdyid = a.bdcdyid " +
                "  left join bdc_bdcqzlist c " +
                "    on b.proid = c.proid " +
                "  left join bdc_zd_qllx e " +
                "    on e.dm = b.qllx " +
                " left join bdc_xm f" +
                "    on f.proid = b.proid  " +
                "\t   left join bdc_zd_djsy g " +
                "\t   on g.dm = substr(f.djsy, 0, 1)  " +
                "  left join bdc_spxx sp" +
                "    on sp.proid = c.proid " +
                " left join bdc_zd_mjdw dw" +
                "    on dw.dm = sp.mjdw ");


        // The branches from here on read the older gd_* tables. Their fifth column onward must
        // line up with the outer list zl, bdcdyid, bdcdyh, bdclx, qlxz, qllx, szcs, tdsyqx, yt,
        // zsmj, hth, jzmj …
        sql.append(" union all " +

                "  SELECT F.FWZL ZL," +
                "                        F.FWID BDCDYID," +
                "                        DR.BDCDYH," +
                "                        R.BDCLX BDCLX," +
                "                        CASE" +
                "                          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN" +
                "                           ''" +
                "                          WHEN T.SYQLX IS NULL THEN" +
                "                           F.FWXZ" +
                "                          WHEN F.FWXZ IS NULL THEN" +
                "                           T.SYQLX" +
                "                          ELSE" +
                "                           T.SYQLX || '/' || F.FWXZ" +
                "                        END QLXZ," +
                "                        CASE" +
                "                          WHEN GT.QLID IS NOT NULL THEN" +
                "                           NVL(GT.QLLX, '-') || '/' || NVL(FY.QLLX, '-')" +
                "                          ELSE" +
                "                           NVL(FY.QLLX, '-')" +
                "                        END QLLX," +
                "                        F.ZCS || '/' || F.SZC SZCS, ");

        // In this area the building branches use gt.zzrq and fall back to dcb.zzrq. dcb exists
        // here only through the ljz join added below, under the same condition.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                         case WHEN gt.zzrq IS not NULL THEN                            to_char(gt.zzrq,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                           else to_char(dcb.zzrq,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'  END TDSYQX, ");

        } else {
            // Elsewhere the term is built from the house right's own dates. The land ownership
            // nature is prefixed when it is non-empty, with fy.tdqsxz taking precedence over
            // t.qsxz.
            sql.append("                       CASE" +
                    "                          WHEN FY.TDSYKSRQ IS NULL AND FY.TDSYJSRQ IS NULL THEN" +
                    "                           ''" +
                    " ");

            sql.append("                         WHEN FY.TDSYKSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(NVL(FY.TDQSXZ, T.QSXZ), '')), -1),-1,'',0,'',NVL(FY.TDQSXZ, T.QSXZ) || ':') || to_char(FY.TDSYJSRQ,'yyyy-mm-dd') || '止'" +
                    "                          WHEN FY.TDSYJSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(NVL(FY.TDQSXZ, T.QSXZ), '')), -1),-1,'',0,'',NVL(FY.TDQSXZ, T.QSXZ) || ':') || to_char(FY.TDSYKSRQ,'yyyy-mm-dd') || '起'" +
                    "                          ELSE" +
                    "                           DECODE(NVL(LENGTH(NVL(NVL(FY.TDQSXZ, T.QSXZ), '')), -1),-1,'',0,'',NVL(FY.TDQSXZ, T.QSXZ) || ':') || to_char(FY.TDSYKSRQ,'yyyy-mm-dd') || '起' ||" +
                    "                           to_char(FY.TDSYJSRQ,'yyyy-mm-dd') || '止'  END TDSYQX, ");
        }


        sql.append("                       CASE" +
                "                          WHEN T.YT IS NOT NULL THEN" +
                "                           T.YT || '/' || F.GHYT" +
                "                          ELSE" +
                "                           F.GHYT" +
                "                        END YT," +
                "        case ");

        // The land area source depends on the mode: gt.tdzmj, gt.syqmj or t.zdmj. When it is null,
        // only the building area is shown, for example '房屋建筑面积90'.
        if(nantongMode || wujiangAndchangshuMode){
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        }else{
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }

        sql.append("         else" +
                "           '房屋建筑面积' || f.jzmj" +
                "        end zsmj ,   '' HTH," +
                "                        F.JZMJ, TO_CHAR(GT.FTMJ) FTTDMJ," +
                "                           to_char(F.FWJG) FWJG," +
                "                           TO_CHAR(F.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                           TO_CHAR(F.JYJG) JYJG," +
                "                           TO_CHAR(F.SZC) SZC," +
                "                           TO_CHAR(F.ZCS) SZC," +
                "                           'gdfw' LY," +
                "                        NVL(FY.ISZX, 0) + 1 QSZT," +
                "                        TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ," +
                "                        FY.BZ," +
                "                        FY.qlid" +
                "   from gd_fw f");
        sql.append("  inner join gd_bdc_ql_rel r " +
                "    on f.fwid = r.bdcid " +
                "  inner join gd_fwsyq fy" +
                "     on r.qlid = fy.qlid" +
                "   left join gd_dyh_rel dr" +
                "     on f.fwid = dr.gdid" +
                "   left join gd_td t " +
                "     on dr.tdid = t.tdid" +
                "  LEFT JOIN (SELECT GBQR.BDCID,gt.qlid,gt.qllx,GT.FTMJ,gt.tdzmj,gt.syqmj ");

        // zzrq is selected only when the term CASE above refers to it.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }

        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }

        // Only house rights that are not cancelled are listed.
        sql.append(" where nvl(fy.iszx, 0) = 0" +
                "    and (1 = 2");
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String bdcdyid : gdfw) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Old-system mortgage branch, with the same column layout as the house-right branch.
        sql.append(" ) union all " +
                " " +
                " SELECT F.FWZL ZL," +
                "                        F.FWID BDCDYID," +
                "                        DR.BDCDYH," +
                "                        R.BDCLX BDCLX," +
                "                        CASE" +
                "                          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN" +
                "                           ''" +
                "                          WHEN T.SYQLX IS NULL THEN" +
                "                           F.FWXZ" +
                "                          WHEN F.FWXZ IS NULL THEN" +
                "                           T.SYQLX" +
                "                          ELSE" +
                "                           T.SYQLX || '/' || F.FWXZ" +
                "                        END QLXZ," +
                "                        CASE" +
                "                          WHEN GT.QLID IS NOT NULL THEN" +
                "                           NVL(GT.QLLX, '-') || '/' || NVL(FY.QLLX, '-')" +
                "                          ELSE" +
                "                           NVL(FY.QLLX, '-')" +
                "                        END QLLX," +
                "                        F.ZCS || '/' || F.SZC SZCS, ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                       CASE" +
                    "                          WHEN  gt.ZZRQ IS NULL THEN" +
                    "                           to_char(dcb.zzrq,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                           else  to_char(gt.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止' ");
        } else {
            sql.append("                       CASE" +
                    "                          WHEN T.QSRQ IS NULL AND T.ZZRQ IS NULL THEN" +
                    "                           ''" +
                    "                          WHEN T.QSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.ZZRQ || '止'" +
                    "                          WHEN T.ZZRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.QSRQ || '起'" +
                    "                          ELSE" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.QSRQ || '起' || T.ZZRQ || '止' ");
        }
        sql.append("                       END TDSYQX," +
                "                        CASE" +
                "                          WHEN T.YT IS NOT NULL THEN" +
                "                           T.YT || '/' || F.GHYT" +
                "                          ELSE" +
                "                           F.GHYT" +
                "                        END YT," +
                "        case ");

        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        } else {
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }
        sql.append("         else" +
                "           '房屋建筑面积' || f.jzmj" +
                "        end zsmj ," +
                "        FY.DYHTBH HTH," +
                "                        F.JZMJ, TO_CHAR(GT.FTMJ) FTTDMJ," +
                "                           to_char(F.FWJG) FWJG," +
                "                           TO_CHAR(F.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                           TO_CHAR(F.JYJG) JYJG," +
                "                           TO_CHAR(F.SZC) SZC," +
                "                           TO_CHAR(F.ZCS) SZC," +
                "                           'gddy' LY," +
                "                        NVL(FY.ISJY, 0) + 1 QSZT," +
                "                        TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ," +
                "                        FY.BZ," +
                "                        FY.dyid" +
                "   from gd_fw f" +
                "  inner join gd_bdc_ql_rel r " +
                "    on f.fwid = r.bdcid " +
                "  inner join gd_dy fy" +
                "     on r.qlid = fy.dyid" +
                "   left join gd_dyh_rel dr" +
                "     on f.fwid = dr.gdid" +
                "   left join gd_td t " +
                "     on dr.tdid = t.tdid" +
                "  LEFT JOIN (SELECT GBQR.BDCID,gt.qlid,gt.qllx,GT.FTMJ,gt.tdzmj,gt.syqmj ");
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");


        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }

        // Only unreleased mortgages whose registration type contains '在建' are included.
        sql.append(" where nvl(fy.isjy, 0) = 0" +
                "    and fy.djlx like '%在建%'" +
                "    and (1 = 2");
        if (CollectionUtils.isNotEmpty(gddy)) {
            for (String bdcdyid : gddy) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Old-system advance-registration branch. There is no land side in qlxz, and qllx is
        // 'land/-' or '-'.
        sql.append(" ) union all " +
                " " +

                " SELECT F.FWZL ZL," +
                "                        F.FWID BDCDYID," +
                "                        DR.BDCDYH," +
                "                        R.BDCLX BDCLX," +
                "                        F.FWXZ QLXZ," +
                "                        CASE" +
                "                          WHEN GT.QLID IS NOT NULL THEN" +
                "                           NVL(GT.QLLX, '-') || '/-'" +
                "                          ELSE" +
                "                           '-'" +
                "                        END QLLX," +
                "                        F.ZCS || '/' || F.SZC SZCS, ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                       CASE" +
                    "                          WHEN  gt.ZZRQ IS NULL THEN" +
                    "                           to_char(dcb.zzrq ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                         else  to_char(gt.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                        END TDSYQX, ");
        } else {
            sql.append("                       CASE" +
                    "                          WHEN T.QSRQ IS NULL AND T.ZZRQ IS NULL THEN" +
                    "                           ''" +
                    "                          WHEN T.QSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.ZZRQ || '止'" +
                    "                          WHEN T.ZZRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.QSRQ || '起'" +
                    "                          ELSE" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.QSRQ || '起' || T.ZZRQ || '止'" +
                    "                        END TDSYQX, ");
        }
        sql.append("                       F.GHYT YT, CASE ");

        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        } else {
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }
        sql.append("                         ELSE" +
                "                           '房屋建筑面积' || F.JZMJ" +
                "                        END ZSMJ, \t\t  FY.JYHTH," +
                "                        F.JZMJ," +
                "                        'gdyg' LY,  TO_CHAR(GT.FTMJ) FTTDMJ," +
                "                           to_char(F.FWJG) FWJG," +
                "                           TO_CHAR(F.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                           TO_CHAR(F.JYJG) JYJG," +
                "                           TO_CHAR(F.SZC) SZC," +
                "                           TO_CHAR(F.ZCS) SZC," +
                "                           NVL(FY.ISZX, 0) + 1 QSZT," +
                "                        TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ," +
                "                        FY.BZ," +
                "                        FY.ygid" +
                "   from gd_fw f" +
                "  inner join gd_bdc_ql_rel r " +
                "    on f.fwid = r.bdcid " +
                "  inner join gd_yg fy" +
                "     on r.qlid = fy.ygid" +
                "   left join gd_dyh_rel dr" +
                "     on f.fwid = dr.gdid" +
                "   left join gd_td t " +
                "     on dr.tdid = t.tdid" +
                "  LEFT JOIN (SELECT GBQR.BDCID,gt.qlid,gt.qllx,GT.FTMJ,gt.tdzmj,gt.syqmj ");
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");


        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }


        // Keeps advance registrations whose kind is '1' or '2', or whose kind text does not
        // contain '抵押'. A null kind counts as '1'.
        sql.append(" where nvl(fy.iszx, 0) = 0" +
                " and (nvl(fy.ygdjzl,'1') in ('1', '2') or nvl(fy.ygdjzl,'1') not like '%抵押%')" +
                " and (1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String bdcdyid : gdyg) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Old-system seal branch. The status comes from isjf, and only unlifted seals are kept.
        sql.append(" ) union all " +
                " " +

                " SELECT F.FWZL ZL," +
                "                        F.FWID BDCDYID," +
                "                        DR.BDCDYH," +
                "                        R.BDCLX BDCLX," +
                "                        F.FWXZ QLXZ," +
                "                        CASE" +
                "                          WHEN GT.QLID IS NOT NULL THEN" +
                "                           NVL(GT.QLLX, '-') || '/-'" +
                "                          ELSE" +
                "                           '-'" +
                "                        END QLLX," +
                "                        F.ZCS || '/' || F.SZC SZCS, ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                       CASE" +
                    "                          WHEN  gT.ZZRQ IS NULL THEN" +
                    "                           to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                          else  to_char(gT.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                        END TDSYQX, ");
        } else {
            sql.append("                       CASE" +
                    "                          WHEN T.QSRQ IS NULL AND T.ZZRQ IS NULL THEN" +
                    "                           ''" +
                    "                          WHEN T.QSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.ZZRQ || '止'" +
                    "                          WHEN T.ZZRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.QSRQ || '起'" +
                    "                          ELSE" +
                    "                           DECODE(NVL(LENGTH(NVL(T.QSXZ, '')), -1),-1,'',0,'',T.QSXZ || ':') || T.QSRQ || '起' || T.ZZRQ || '止'" +
                    "                        END TDSYQX, ");
        }
        sql.append("                       F.GHYT YT, CASE ");

        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        } else {
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }

        sql.append("                         ELSE" +
                "                           '房屋建筑面积' || F.JZMJ" +
                "                        END ZSMJ,\t\t  '' JYHTH," +
                "                        F.JZMJ," +
                "                           TO_CHAR(GT.FTMJ) FTTDMJ,                           to_char(F.FWJG) FWJG,                           TO_CHAR(F.JGSJ, 'yyyy-mm-dd') JGSJ,                           TO_CHAR(F.JYJG) JYJG,                           TO_CHAR(F.SZC) SZC,                           TO_CHAR(F.ZCS) SZC,                           'gdcf' LY,                        NVL(FY.ISJF, 0) + 1 QSZT,                        TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ,                        FY.BZ,                        FY.cfid" +
                "   from gd_fw f" +
                "  inner join gd_bdc_ql_rel r " +
                "    on f.fwid = r.bdcid " +
                "  inner join gd_cf fy" +
                "     on r.qlid = fy.cfid" +
                "   left join gd_dyh_rel dr" +
                "     on f.fwid = dr.gdid" +
                "   left join gd_td t " +
                "     on dr.tdid = t.tdid" +
                "  LEFT JOIN (SELECT GBQR.BDCID,gt.qlid,gt.qllx,GT.FTMJ,gt.tdzmj,gt.syqmj ");
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");



        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }
        sql.append(" where nvl(fy.isjf, 0) = 0" +
                "    and (1 = 2");
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String bdcdyid : gdcf) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Old-system land branches. Each land right is grouped with the buildings standing on it,
        // and their attributes are concatenated into one row.
        sql.append(" ) union all " +
                " " +

                // 宗地
                " SELECT TDXX.ZL," +
                "                        TDXX.BDCDYID," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                STRCAT(decode(instr(TDXX.BDCDYH, 'W'), 20, '', TDXX.BDCDYH))" +
                "                        ELSE" +
                "                            STRCAT(TDXX.BDCDYH)" +
                "                        END BDCDYH," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                max(TDXX.FWLX)" +
                "                        ELSE" +
                "                            TDXX.BDCLX" +
                "                        END BDCLX," +
                "                        CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.QLXZ || '/' ||" +
                "                           REPLACE(STRCAT(FW.FWXZ), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.QLXZ" +
                "                        END QLXZ," +
                "                        CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           NVL(TDXX.TDQLLX, '-') || '/' ||" +
                "                           NVL(STRCAT(TDXX.FWQLLX), '-')" +
                "                          ELSE" +
                "                           NVL(TDXX.TDQLLX, '-')" +
                "                        END QLLX," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                REPLACE(REPLACE(STRCAT(TDXX.szcs), '/', ','), '^', '/')" +
                "                            ELSE" +
                "                                '-/-'" +
                "                        END SZCS," +
                "                       TDXX.TDSYQX, ");

        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.YT || ',' || REPLACE(STRCAT(FW.GHYT), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.YT" +
                "                        END YT, ");

        // The building area is the sum of the matched buildings' jzmj. A land row with no building
        // shows only '宗地面积' plus zdmj.
        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           '宗地面积' || TDXX.ZDMJ || '/房屋建筑面积' || SUM(FW.JZMJ)" +
                "                          ELSE" +
                "                           '宗地面积' || TDXX.ZDMJ" +
                "                        END ZSMJ," +
                "                        TDXX.HTH," +
                "                        TDXX.JZMJ,TDXX.FTTDMJ," +
                "                           STRCAT(TDXX.FWJG) FWJG," +
                "                           STRCAT(TDXX.JGSJ) JGSJ," +
                "                           TO_CHAR(SUM(TDXX.JYJG)) JYJG," +
                "                           STRCAT(TDXX.SZC) SZC," +
                "                           STRCAT(TDXX.ZCS) ZCS," +
                "                           TDXX.LY," +
                "                        TDXX.QSZT," +
                "                        TDXX.DJSJ," +
                "                        TDXX.BZ," +
                "                        TDXX.qlid" +
                "                   FROM (SELECT F.ZL," +
                "                                F.TDID BDCDYID," +
                "                                DR.BDCDYH," +
                "                                R.BDCLX BDCLX," +
                "                                fw.BDCLX FWLX," +
                "                                F.SYQLX QLXZ," +
                "                                FY.QLLX TDQLLX," +
                "                                STRCAT(fw.QLLX) FWQLLX, ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                               CASE" +
                    "                                  WHEN Fy.ZZRQ IS NULL THEN" +
                    "                                   to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                 else  to_char(Fy.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                END TDSYQX, ");
        } else {
            sql.append("                               CASE" +
                    "                                  WHEN F.QSRQ IS NULL AND F.ZZRQ IS NULL THEN" +
                    "                                   ''" +
                    "                                  WHEN F.QSRQ IS NULL THEN" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.ZZRQ || '止'" +
                    "                                  WHEN F.ZZRQ IS NULL THEN" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.QSRQ || '起'" +
                    "                                  ELSE" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.QSRQ || '起' || F.ZZRQ || '止'" +
                    "                                END TDSYQX, ");
        }

        sql.append("                               F.YT YT, ");

        // The land area column zdmj follows the same mode rules as the building branches. In those
        // modes fy.tdzmj and fy.syqmj are grouped below for this reason.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append(" fy.tdzmj zdmj, ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append(" fy.syqmj zdmj, ");
        } else {
            sql.append(" f.zdmj , ");
        }

        sql.append(" fw.FWID," +
                "                                '' HTH," +
                "                                F.JZMJ, TO_CHAR(FY.FTMJ) FTTDMJ," +
                "                                   to_char(FW.FWJG) FWJG," +
                "                                  TO_CHAR(FW.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                                   FW.JYJG JYJG," +
                "                                   TO_CHAR(FW.SZC) SZC," +
                "                                   TO_CHAR(FW.ZCS) ZCS,TO_CHAR(FW.szcs) szcs," +
                "                                   'gdtd' LY," +
                "                                NVL(FY.ISZX, 0) + 1 QSZT," +
                "                                TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ," +
                "                                FY.BZ," +
                "                                FY.qlid" +
                "                           FROM GD_TD F" +
                "                          INNER JOIN GD_BDC_QL_REL R" +
                "                             ON F.TDID = R.BDCID" +
                "                          INNER JOIN GD_TDSYQ FY" +
                "                             ON R.QLID = FY.QLID" +
                "                           LEFT JOIN GD_DYH_REL DR" +
                "                             ON DR.TDID = F.TDID" +
                "                              OR (F.TDID = DR.GDID AND dr.tdid IS NULL)" +
                "                           LEFT JOIN (select GBQR.bdcid," +
                "                                                FW.FWJG," +
                "                                                FW.JGSJ," +
                "                                                FW.JYJG," +
                "                                                FW.SZC," +
                "                                                FW.ZCS," +
                "                                                nvl(TO_CHAR(FW.ZCS), '-') || '^' ||" +
                "                                                nvl(TO_CHAR(FW.SZC), '-') szcs," +
                "                                                FW.FWID," +
                "                                                GBQR.BDCLX," +
                "                                                gf.qllx,FW.fw_dcb_index");

        sql.append("                                             from GD_BDC_QL_REL GBQR" +
                "                                             inner JOIN GD_FWSYQ GF" +
                "                                              ON GF.QLID = GBQR.QLID" +
                "                                              AND NVL(GF.ISZX, 0) = 0" +
                "                                             inner JOIN GD_FW FW" +
                "                                              ON FW.FWID = GBQR.BDCID) FW" +
                "                        ON FW.BDCID = DR.GDID ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=fw.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }

        sql.append("                         WHERE NVL(FY.ISZX, 0) = 0  " +
                " and (1 = 2");
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String bdcdyid : gdtd) {
                sql.append(" or f.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Inner grouping keys. Every non-aggregated inner column must appear here, including the
        // area-specific date columns added next.
        sql.append(" ) GROUP BY F.ZL," +
                "                                   F.TDID," +
                "                                   DR.BDCDYH," +
                "                                   fw.BDCLX," +
                "                                   R.BDCLX," +
                "                                   F.SYQLX," +
                "                                   FY.QLLX," +
                "                                   F.QSRQ," +
                "                                   F.QSXZ," +
                "                                   F.ZZRQ, ");
        // These date columns are grouped only when the term CASE above uses them.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" dcb.ZZRQ,Fy.ZZRQ,");
        }
        sql.append("                               F.YT, ");

        sql.append("                                  F.ZDMJ,fy.tdzmj," +
                "                                   FW.FWID," +
                "                                   F.JZMJ, FY.FTMJ," +
                "                                      FW.FWJG," +
                "                                      FW.JGSJ," +
                "                                      FW.JYJG," +
                "                                      FW.SZC," +
                "                                      FW.ZCS,FW.sZCS," +
                "                                     NVL(FY.ISZX, 0) + 1," +
                "                                   TO_CHAR(FY.DJSJ, 'yyyy-mm-dd')," +
                "                                   FY.BZ," +
                "                                   FY.qlid,fy.syqmj) TDXX" +
                "                   LEFT JOIN GD_FW FW" +
                "                     ON FW.FWID = TDXX.FWID" +

                "                  left join BDC_ZD_FWYT fwyt on fwyt.dm=FW.ghyt" +

                "                  GROUP BY TDXX.ZL," +
                "                           TDXX.BDCDYID," +
                "                           TDXX.BDCLX," +
                "                           TDXX.QLXZ," +
                "                           TDXX.TDQLLX," +
                "                          TDXX.TDSYQX, ");
        sql.append("                          TDXX.YT," +
                "                           TDXX.ZDMJ," +
                "                           TDXX.HTH," +
                "                           TDXX.JZMJ,TDXX.FTTDMJ," +
                "                           TDXX.LY," +
                "                           TDXX.QSZT," +
                "                           TDXX.DJSJ," +
                "                           TDXX.BZ," +
                "                           TDXX.qlid " +
                "\t\t\t\t\t\tunion all " +
                "  SELECT TDXX.ZL," +
                "                        TDXX.BDCDYID," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                STRCAT(decode(instr(TDXX.BDCDYH, 'W'), 20, '', TDXX.BDCDYH))" +
                "                        ELSE" +
                "                            STRCAT(TDXX.BDCDYH)" +
                "                        END BDCDYH," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                max(TDXX.FWLX)" +
                "                        ELSE" +
                "                            TDXX.BDCLX" +
                "                        END BDCLX," +
                "                        CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.QLXZ || '/' ||" +
                "                           REPLACE(STRCAT(FW.FWXZ), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.QLXZ" +
                "                        END QLXZ," +
                "                        CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           NVL(TDXX.TDQLLX, '-') || '/' ||" +
                "                           NVL(STRCAT(TDXX.FWQLLX), '-')" +
                "                          ELSE" +
                "                           NVL(TDXX.TDQLLX, '-')" +
                "                        END QLLX," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                REPLACE(REPLACE(STRCAT(TDXX.szcs), '/', ','), '^', '/')" +
                "                            ELSE" +
                "                                '-/-'" +
                "                        END SZCS," +
                "                       TDXX.TDSYQX, ");

        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.YT || ',' || REPLACE(STRCAT(FW.GHYT), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.YT" +
                "                        END YT, ");

        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           '宗地面积' || TDXX.ZDMJ || '/房屋建筑面积' || SUM(FW.JZMJ)" +
                "                          ELSE" +
                "                           '宗地面积' || TDXX.ZDMJ" +
                "                        END ZSMJ," +
                "                        TDXX.HTH," +
                "                        TDXX.JZMJ,TDXX.FTTDMJ," +
                "                           STRCAT(TDXX.FWJG) FWJG," +
                "                           STRCAT(TDXX.JGSJ) JGSJ," +
                "                           TO_CHAR(SUM(TDXX.JYJG)) JYJG," +
                "                           STRCAT(TDXX.SZC) SZC," +
                "                           STRCAT(TDXX.ZCS) ZCS," +
                "                           TDXX.LY," +
                "                        TDXX.QSZT," +
                "                        TDXX.DJSJ," +
                "                        TDXX.BZ," +
                "                        TDXX.qlid" +
                "                   FROM (SELECT F.ZL," +
                "                                F.TDID BDCDYID," +
                "                                DR.BDCDYH," +
                "                                R.BDCLX BDCLX," +
                "                                fw.BDCLX FWLX," +
                "                                F.SYQLX QLXZ," +
                "                                GT.qllx TDQLLX," +
                "                                STRCAT(fw.QLLX) FWQLLX, ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                               CASE" +
                    "                                  WHEN  F.ZZRQ IS NULL THEN" +
                    "                                    to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                  else  to_char(F.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                END TDSYQX, ");
        } else {
            sql.append("                               CASE" +
                    "                                  WHEN F.QSRQ IS NULL AND F.ZZRQ IS NULL THEN" +
                    "                                   ''" +
                    "                                  WHEN F.QSRQ IS NULL THEN" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.ZZRQ || '止'" +
                    "                                  WHEN F.ZZRQ IS NULL THEN" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.QSRQ || '起'" +
                    "                                  ELSE" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.QSRQ || '起' || F.ZZRQ || '止'" +
                    "                                END TDSYQX, ");
        }

        sql.append("                               F.YT YT, ");

        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append(" gt.tdzmj zdmj, ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append(" gt.syqmj zdmj, ");
        } else {
            sql.append("   f.zdmj , ");
        }

        sql.append(" fw.FWID," +
                "                                '' HTH," +
                "                                F.JZMJ,  NULL FTTDMJ," +
                "                                   to_char(FW.FWJG) FWJG," +
                "                                  TO_CHAR(FW.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                                   FW.JYJG JYJG," +
                "                                   TO_CHAR(FW.SZC) SZC," +
                "                                   TO_CHAR(FW.ZCS) ZCS,TO_CHAR(FW.szcs) szcs," +
                "                                  'gdtd' LY," +
                "                                NVL(FY.ISjf, 0) + 1 QSZT," +
                "                                TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ," +
                "                                FY.BZ," +
                "                                FY.cfid qlid" +
                "                           FROM GD_TD F" +
                "                          INNER JOIN GD_BDC_QL_REL R" +
                "                             ON F.TDID = R.BDCID" +
                "                          INNER JOIN GD_CF FY" +
                "                             ON R.QLID = FY.CFID" +
                "                           LEFT JOIN GD_DYH_REL DR" +
                "                             ON DR.TDID = F.TDID" +
                "                              OR (F.TDID = DR.GDID AND dr.tdid IS NULL)" +
                "                           LEFT JOIN GD_BDC_QL_REL GBQR" +
                "                             ON GBQR.BDCID = F.TDID" +
                "                           LEFT JOIN GD_TDSYQ GT" +
                "                             ON GT.QLID = GBQR.QLID" +
                "                            AND NVL(GT.ISZX, 0) = 0" +
                "                           LEFT JOIN (select GBQR.bdcid," +
                "                                                FW.FWJG," +
                "                                                FW.JGSJ," +
                "                                                FW.JYJG," +
                "                                                FW.SZC," +
                "                                                FW.ZCS," +
                "                                                nvl(TO_CHAR(FW.ZCS), '-') || '^' ||" +
                "                                                nvl(TO_CHAR(FW.SZC), '-') szcs," +
                "                                                FW.FWID," +
                "                                                GBQR.BDCLX," +
                "                                                gf.qllx,FW.fw_dcb_index");

        sql.append("                                             from GD_BDC_QL_REL GBQR" +
                "                                             inner JOIN GD_FWSYQ GF" +
                "                                              ON GF.QLID = GBQR.QLID" +
                "                                              AND NVL(GF.ISZX, 0) = 0" +
                "                                             inner JOIN GD_FW FW" +
                "                                              ON FW.FWID = GBQR.BDCID) FW" +
                "                        ON FW.BDCID = DR.GDID ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=fw.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }
        sql.append("                         WHERE NVL(FY.ISJF, 0) = 0   " +
                " and (1 = 2");
        // This branch reuses the gdcf id list but matches it against f.tdid, the land id, instead
        // of f.fwid.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String bdcdyid : gdcf) {
                sql.append(" or f.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        sql.append(" ) GROUP BY F.ZL," +
                "                                   F.TDID," +
                "                                   DR.BDCDYH," +
                "                                   fw.BDCLX," +
                "                                   R.BDCLX," +
                "                                   F.SYQLX," +
                "                                   Gt.QLLX," +
                "                                   F.QSRQ," +
                "                                   F.QSXZ," +
                "                                   F.ZZRQ, ");
        // The grouping keys mirror the term CASE of this branch, which here reads F.ZZRQ and
        // dcb.ZZRQ.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" dcb.ZZRQ,");
        }
        sql.append("                               F.YT, ");

        sql.append("                                  F.ZDMJ,gt.tdzmj," +
                "                                   FW.FWID," +
                "                                   F.JZMJ,FW.FWJG," +
                "                                      FW.JGSJ," +
                "                                      FW.JYJG," +
                "                                      FW.SZC," +
                "                                      FW.ZCS, FW.sZCS," +
                "                                     NVL(FY.ISjf, 0) + 1," +
                "                                   TO_CHAR(FY.DJSJ, 'yyyy-mm-dd')," +
                "                                   FY.BZ," +
                "                                   FY.cfid,gt.syqmj) TDXX" +
                "                   LEFT JOIN GD_FW FW" +
                "                     ON FW.FWID = TDXX.FWID" +
                "                   left join BDC_ZD_FWYT fwyt " +
                "            on fwyt.dm=fw.ghyt" +

                "                  GROUP BY TDXX.ZL," +
                "                           TDXX.BDCDYID," +
                "                           TDXX.BDCLX," +
                "                           TDXX.QLXZ," +
                "                           TDXX.TDQLLX," +
                "                           TDXX.TDSYQX," +
                "                           TDXX.YT," +
                "                           TDXX.ZDMJ,TDXX.FTTDMJ," +
                "                           TDXX.HTH," +
                "                           TDXX.JZMJ," +
                "                           TDXX.LY," +
                "                           TDXX.QSZT," +
                "                           TDXX.DJSJ," +
                "                           TDXX.BZ," +
                "                           TDXX.qlid " +

                " union all " +
                "  SELECT TDXX.ZL," +
                "                        TDXX.BDCDYID," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                STRCAT(decode(instr(TDXX.BDCDYH, 'W'), 20, '', TDXX.BDCDYH))" +
                "                        ELSE" +
                "                            STRCAT(TDXX.BDCDYH)" +
                "                        END BDCDYH," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                max(TDXX.FWLX)" +
                "                        ELSE" +
                "                            TDXX.BDCLX" +
                "                        END BDCLX," +
                "                        CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.QLXZ || '/' ||" +
                "                           REPLACE(STRCAT(FW.FWXZ), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.QLXZ" +
                "                        END QLXZ," +
                "                        CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           NVL(TDXX.TDQLLX, '-') || '/' ||" +
                "                           NVL(STRCAT(TDXX.FWQLLX), '-')" +
                "                          ELSE" +
                "                           NVL(TDXX.TDQLLX, '-')" +
                "                        END QLLX," +
                "                        CASE" +
                "                            WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                                REPLACE(REPLACE(STRCAT(TDXX.szcs), '/', ','), '^', '/')" +
                "                            ELSE" +
                "                                '-/-'" +
                "                        END SZCS," +
                "                        TDXX.TDSYQX, ");

        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.YT || ',' || REPLACE(STRCAT(FW.GHYT), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.YT" +
                "                        END YT, ");

        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           '宗地面积' || TDXX.ZDMJ || '/房屋建筑面积' || SUM(FW.JZMJ)" +
                "                          ELSE" +
                "                           '宗地面积' || TDXX.ZDMJ" +
                "                        END ZSMJ," +
                "                        TDXX.HTH," +
                "                        TDXX.JZMJ,TDXX.FTTDMJ," +
                "                           STRCAT(TDXX.FWJG) FWJG," +
                "                           STRCAT(TDXX.JGSJ) JGSJ," +
                "                           TO_CHAR(SUM(TDXX.JYJG)) JYJG," +
                "                           STRCAT(TDXX.SZC) SZC," +
                "                           STRCAT(TDXX.ZCS) ZCS," +
                "                           TDXX.LY," +
                "                        TDXX.QSZT," +
                "                        TDXX.DJSJ," +
                "                        TDXX.BZ," +
                "                        TDXX.qlid" +
                "                   FROM (SELECT F.ZL," +
                "                                F.TDID BDCDYID," +
                "                                DR.BDCDYH," +
                "                                R.BDCLX BDCLX," +
                "                                fw.BDCLX FWLX," +
                "                                F.SYQLX QLXZ," +
                "                                gt.QLLX TDQLLX," +
                "                                STRCAT(fw.QLLX) FWQLLX, ");

        // Land under an advance registration, with the same layout as the land-under-seal branch.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                               CASE" +
                    "                                  WHEN F.ZZRQ IS NULL THEN" +
                    "                                    to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                   else to_char(F.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                END TDSYQX, ");
        } else {
            sql.append("                               CASE" +
                    "                                  WHEN F.QSRQ IS NULL AND F.ZZRQ IS NULL THEN" +
                    "                                   ''" +
                    "                                  WHEN F.QSRQ IS NULL THEN" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.ZZRQ || '止'" +
                    "                                  WHEN F.ZZRQ IS NULL THEN" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.QSRQ || '起'" +
                    "                                  ELSE" +
                    "                                   DECODE(NVL(LENGTH(NVL(f.QSXZ, '')), -1),-1,'',0,'',f.QSXZ || ':') || F.QSRQ || '起' || F.ZZRQ || '止'" +
                    "                                END TDSYQX, ");
        }

        sql.append("                               F.YT YT, ");

        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append(" gt.tdzmj zdmj, ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append(" gt.syqmj zdmj, ");
        } else {
            sql.append("   f.zdmj  , ");
        }

        sql.append("\tfw.FWID," +
                "                                '' HTH," +
                "                                F.JZMJ,NULL FTTDMJ," +
                "                                   to_char(FW.FWJG) FWJG," +
                "                                  TO_CHAR(FW.JGSJ, 'yyyy-mm-dd') JGSJ," +
                "                                   FW.JYJG JYJG," +
                "                                   TO_CHAR(FW.SZC) SZC," +
                "                                   TO_CHAR(FW.ZCS) ZCS, TO_CHAR(FW.szcs) szcs," +
                "                                  'gdtd' LY," +
                "                                NVL(FY.ISZX, 0) + 1 QSZT," +
                "                                TO_CHAR(FY.DJSJ, 'yyyy-mm-dd') DJSJ," +
                "                                FY.BZ," +
                "                                FY.ygid qlid" +
                "                           FROM GD_TD F" +
                "                          INNER JOIN GD_BDC_QL_REL R" +
                "                             ON F.TDID = R.BDCID" +
                "                          INNER JOIN GD_YG FY" +
                "                             ON R.QLID = FY.YGID" +
                "                           LEFT JOIN GD_DYH_REL DR" +
                "                             ON DR.TDID = F.TDID" +
                "                              OR (F.TDID = DR.GDID AND dr.tdid IS NULL)" +
                "                           LEFT JOIN GD_BDC_QL_REL GBQR" +
                "                             ON GBQR.BDCID = F.TDID" +
                "                           LEFT JOIN GD_TDSYQ GT" +
                "                             ON GT.QLID = GBQR.QLID" +
                "                            AND NVL(GT.ISZX, 0) = 0" +
                "                           LEFT JOIN (select GBQR.bdcid," +
                "                                                FW.FWJG," +
                "                                                FW.JGSJ," +
                "                                                FW.JYJG," +
                "                                                FW.SZC," +
                "                                                FW.ZCS," +
                "                                                nvl(TO_CHAR(FW.ZCS), '-') || '^' ||" +
                "                                                nvl(TO_CHAR(FW.SZC), '-') szcs," +
                "                                                FW.FWID," +
                "                                                GBQR.BDCLX," +
                "                                                gf.qllx,FW.fw_dcb_index");

        sql.append("                                             from GD_BDC_QL_REL GBQR" +
                "                                             inner JOIN GD_FWSYQ GF" +
                "                                              ON GF.QLID = GBQR.QLID" +
                "                                              AND NVL(GF.ISZX, 0) = 0" +
                "                                             inner JOIN GD_FW FW" +
                "                                              ON FW.FWID = GBQR.BDCID) FW" +
                "                        ON FW.BDCID = DR.GDID ");

        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=fw.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }


        sql.append("   WHERE NVL(FY.ISZX, 0) = 0 and (nvl(fy.ygdjzl, '1') in ('1', '2') or nvl(fy.ygdjzl,'1') not like '%抵押%') " +
                " and (1 = 2");
        // This branch reuses the gdyg id list, matched against land ids.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String bdcdyid : gdyg) {
                sql.append(" or f.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        sql.append(" ) GROUP BY F.ZL," +
                "                                   F.TDID," +
                "                                   DR.BDCDYH," +
                "                                   fw.BDCLX," +
                "                                   R.BDCLX," +
                "                                   F.SYQLX," +
                "                                   gt.QLLX," +
                "                                   F.QSRQ," +
                "                                   F.QSXZ," +
                "                                   F.ZZRQ, ");
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" dcb.ZZRQ,");
        }
        sql.append("                               F.YT, ");

        sql.append("                                  F.ZDMJ,gt.tdzmj,FW.FWJG," +
                "                                     FW.JGSJ," +
                "                                     FW.JYJG," +
                "                                     FW.SZC," +
                "                                     FW.ZCS,FW.sZCS," +
                "                                     FW.FWID," +
                "                                  F.JZMJ," +
                "                                  NVL(FY.ISZX, 0) + 1," +
                "                                  TO_CHAR(FY.DJSJ, 'yyyy-mm-dd')," +
                "                                  FY.BZ," +
                "                                  FY.ygid,gt.syqmj) TDXX" +
                "                  LEFT JOIN GD_FW FW" +
                "                    ON FW.FWID = TDXX.FWID ");
        sql.append("                 GROUP BY TDXX.ZL," +
                "                          TDXX.BDCDYID," +
                "                          TDXX.BDCLX," +
                "                          TDXX.QLXZ," +
                "                          TDXX.TDQLLX," +
                "                          TDXX.TDSYQX," +
                "                          TDXX.YT," +
                "                          TDXX.ZDMJ," +
                "                          TDXX.HTH," +
                "                          TDXX.JZMJ,TDXX.FTTDMJ," +
                "                          TDXX.LY," +
                "                          TDXX.QSZT," +
                "                          TDXX.DJSJ," +
                "                          TDXX.BZ,TDXX.qlid ) left join bdc_zd_qszt qs on qs.dm = qszt " +
                "LEFT JOIN BDC_ZD_BDCLX zD" +
                "  ON BDCLX = zD.DM" +
                " LEFT JOIN BDC_ZD_FWJG JG" +
                "            ON JG.DM = FWJG" +

                " GROUP BY BDCDYID, BDCDYH,zd.mc, BDCLX, LY,  FTTDMJ," +
                "                      FWJG," +
                "                      JG.MC," +
                "                   JGSJ," +
                "                      JYJG," +
                "                      SZC," +
                "                      ZCS,    QSZT, QS.MC, DJSJ, HTH, JZMJ ) order by zl asc,bdcdyid asc ");
        // The final order is by location and then by unit id. ps is also passed as query
        // parameters, but the ids are already embedded in the text.
        return queryForList(sql.toString(), ps);
    }
}
