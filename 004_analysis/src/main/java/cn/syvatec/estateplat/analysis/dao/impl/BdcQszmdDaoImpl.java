/*
 * Builds large Oracle SELECT statements as text and runs each one through the inherited
 * queryForList to gather registration data for units and rights: unit basics, holders, certificate
 * numbers, land terms, house rows, hysyq and lq details, right type and nature, and attached
 * facilities. Every public method takes one parameter map whose keys (fdcq, fdcqdz, dyaq, bdcyg,
 * bdccf, hysyq, lq, jsydzjdsyq, tdsyq, gdfw, gdyg, gdcf, gddy, gdtd and a few flags) hold id
 * lists; each list feeds one or more UNION ALL arms, and an arm whose list is null or empty keeps
 * only its false 1 = 2 test and adds no rows. Ids are spliced in as quoted literals with single
 * quotes doubled. Area-code constants, configuration and map flags switch column expressions and
 * whole arms. Only getQlBasicInfoList chains two queries, calling queryBdcdyhZlByQlid and merging
 * its rows in Java.
 */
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
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;


@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    private Logger logger = Logger.getLogger(getClass());


    /**
     * Builds the property basic-info query from the id lists in ps; several column
     * expressions depend on the configured area code.
     */
    @Override
    public List<Map<String, Object>> getBdcBasicInfoList(Map<String, Object> ps) {

        StringBuilder sql = new StringBuilder();
        // Each id list is read by its key and cast to ArrayList<String>; an absent key gives null,
        // and the later CollectionUtils.isNotEmpty checks treat null and empty alike, so that
        // source's arm keeps only its false 1 = 2 test and returns nothing. A value stored under
        // one of these keys must be an ArrayList, or this cast throws ClassCastException before
        // any SQL is built.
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
        // The three area flags are computed once per call from Constants.PROPERTIES_AREAR_CODE
        // with case-insensitive comparison and are mutually exclusive because their codes differ.
        // They choose which table supplies the land area in the zsmj text. Separate checks further
        // down test 320500 directly with the case-sensitive StringUtils.equals to pick the date
        // format and to add cadastral joins, so 320500 can drive both the suzhou flag and those
        // extra branches.
        boolean nantongMode = StringUtils.equalsIgnoreCase("320600", Constants.PROPERTIES_AREAR_CODE);
        // True for either 320581 or 320509. In the bdc arm it shares the b.tdsyqmj case ladder
        // with suzhouAndsuzhougusuquMode, while in the gd house and parcel arms it shares the
        // gt.tdzmj source with nantongMode; keep both places in step when adding an area code.
        boolean wujiangAndchangshuMode = StringUtils.equalsIgnoreCase("320581", Constants.PROPERTIES_AREAR_CODE) || StringUtils.equalsIgnoreCase("320509", Constants.PROPERTIES_AREAR_CODE);
        // 苏州市 和 苏州市 古苏区
        boolean suzhouAndsuzhougusuquMode = StringUtils.equalsIgnoreCase("320500", Constants.PROPERTIES_AREAR_CODE) || StringUtils.equalsIgnoreCase("320508", Constants.PROPERTIES_AREAR_CODE);
        // Outermost SELECT over the grouped middle layer. Under nantongMode every '宗地面积' inside
        // zsmj is replaced with '土地权利面积' here, so the label changes only at this last step and the
        // case ladders below can keep testing for '宗地'; other areas pass zsmj through unchanged.
        sql.append("select zl,bdcdyid,bdcdyh,bdclx,qlxz,qllx,szcs,tdsyqx,yt,");
        if(nantongMode){
            sql.append(" replace(zsmj,'宗地面积','土地权利面积') zsmj, ");
        }else{
            sql.append(" zsmj, ");
        }
        // Middle layer: one row per unit and source after grouping, with text columns folded by
        // strcat; bdclx becomes its BDC_ZD_BDCLX name (zd.mc), the structure code becomes its
        // BDC_ZD_FWJG name with the raw code as fallback, and qszt becomes its bdc_zd_qszt name.
        // The trailing "from (" opens the UNION ALL of the bdc unit arm, the gdfw, gddy, gdyg and
        // gdcf house arms and the three gdtd parcel groups, closed near the end of the method.
        sql.append("hth,jzmj,       FTTDMJ,           FWJG,           JGSJ,           JYJG,           SZC,           ZCS,    ly,qszt,bz,djsj,proid from (  select strcat(zl) zl,bdcdyid,bdcdyh, zd.mc  bdclx,strcat(qlxz) qlxz,strcat(qllx) qllx,strcat(szcs) szcs,strcat(tdsyqx) tdsyqx,strcat(yt) yt,strcat(zsmj) zsmj,hth,jzmj,FTTDMJ,                   to_char(NVL(JG.MC, FWJG)) FWJG,                   JGSJ,                   JYJG,                   SZC,                   ZCS,   ly,strcat(bz) bz,qs.mc qszt,djsj, strcat(proid) proid from ( ");

        // First union arm: bdc_bdcdy a joined to b, the nested union of every current bdc right
        // type, then to bdc_bdcqzlist c and dictionaries. Oracle matches UNION ALL columns by
        // position, not alias, so every later arm must list the same number of columns in this
        // order; adding or moving a column here means changing all arms.
        sql.append("select c.zl,        a.bdcdyid,        a.bdcdyh,        a.bdclx,        c.qlxz,        e.mc      qllx, " +
                "\t\t  b.szcs, ");
        // For area code 320500 the land term from b is taken as it stands; in every other area it
        // is prefixed with the registration-use name from g when that name has text.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" CASE WHEN B.TDSYQX IS NOT NULL then B.TDSYQX ELSE NULL end TDSYQX,        c.yt, ");
        } else {
            // DECODE(NVL(LENGTH(NVL(G.MC,'')),-1),-1,'',0,'',G.MC||':') adds "name:" only when
            // G.MC has text. Oracle stores '' as NULL, so a missing name gives LENGTH NULL, NVL
            // turns that into -1 and DECODE returns ''. With G.MC 'X' and a term 'T' the column
            // becomes 'X:T'; with no name it stays 'T'.
            sql.append("       CASE WHEN B.TDSYQX IS NOT NULL THEN DECODE(nvl(LENGTH(NVL(G.MC, '')),-1),-1,'', 0, '', G.MC || ':') || B.TDSYQX ELSE NULL end TDSYQX,        c.yt, ");
        }

        // Combines the certificate area text c.zsmj with the approved land area sp.tdqlmj and its
        // unit name dw.zsmc, testing cases in order. No certificate text gives only the land part;
        // text containing '/' keeps everything from the slash after a new land part, or only what
        // follows the slash when no land area exists; text with neither '/' nor '宗地' gets the land
        // part prepended with a slash. Example: c.zsmj '房屋建筑面积80' and tdqlmj 50 give '宗地面积50', the
        // unit name, then '/房屋建筑面积80'.
        if(nantongMode){ // 南通：宗地面积取审批信息中的土地权利面积
            sql.append(" case                          when c.zsmj is null and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc                          when instr(c.zsmj, '/') > 0 and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc || substr(c.zsmj, instr(c.zsmj, '/'))                          when instr(c.zsmj, '/') > 0 and sp.tdqlmj is null then                           substr(c.zsmj, instr(c.zsmj, '/') + 1)                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc||'/' || c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and sp.tdqlmj is null then                           c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '房屋') = 0 and sp.tdqlmj is not null then                           '宗地面积' || sp.tdqlmj || dw.zsmc                          else                           null                        end zsmj,");
        }else if(wujiangAndchangshuMode || suzhouAndsuzhougusuquMode){ // 分段展示宗地面积和房屋建筑面积
            // Same case ladder as the nantongMode formula, but the land area is b.tdsyqmj, carried
            // up from the right rows (fd.tdsyqmj, dz.tdsyqmj or jsyd.syqmj, null for the other
            // types). Text without '/' that already contains '宗地' reaches the '房屋' test: if it
            // also lacks '房屋' and an area exists, only the land part is shown; every remaining
            // combination, including null text with a null area, yields null.
            sql.append(" case                          when c.zsmj is null and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc                          when instr(c.zsmj, '/') > 0 and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc || substr(c.zsmj, instr(c.zsmj, '/'))                          when instr(c.zsmj, '/') > 0 and b.tdsyqmj is null then                           substr(c.zsmj, instr(c.zsmj, '/') + 1)                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc||'/' || c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '宗地') = 0 and b.tdsyqmj is null then                           c.zsmj                          when instr(c.zsmj, '/') = 0 and instr(c.zsmj, '房屋') = 0 and b.tdsyqmj is not null then                           '宗地面积' || b.tdsyqmj || dw.zsmc                          else                           null                        end zsmj,");
        }else{
            // Areas without a flag show the certificate area text unchanged.
            sql.append(" c.zsmj, ");
        }

        // Continues the first arm's columns and opens b, whose first member reads bdc_fdcq. szcs
        // joins total floors and the floor with '/', taking szmyc when szc is null, so zcs 18 and
        // szc 5 give '18/5'. The to_char calls turn numbers and dates into text so that each
        // position holds one type across all union members.
        sql.append("       b.hth,        b.jzmj," +
                "TO_CHAR(B.FTTDMJ) FTTDMJ,                           TO_CHAR(B.FWJG) FWJG,                           TO_CHAR(B.JGSJ) JGSJ,                           TO_CHAR(B.JYJG) JYJG,                           TO_CHAR(B.SZC) SZC,                           TO_CHAR(B.ZCS) ZCS,          " +
                "b.ly ,        c.qszt,        to_char(c.djsj,'yyyy-mm-dd') djsj," +
                " \t\t  f.bz,b.proid   from bdc_bdcdy a  inner join (select fd.proid,                     fd.bdcdyid,                     fd.qllx, \t\t\t\t\t\t" +
                "fd.zcs || '/' || case                       when fd.szc is null then                        fd.szmyc                       else                        to_char(fd.szc)                     end szcs, ");

        // For 320500 only the end date is shown, formatted with the 年, 月 and 日 characters and
        // followed by '止'; when fd.tdsyjsqx is null the end date of the matching cadastral record
        // z is used instead, which is why the z join is appended below under the same area test.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                    case  when  fd.tdsyjsqx is null then                        to_char(z.zzrq, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                  else      to_char(fd.tdsyjsqx, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                     end tdsyqx, ");
        } else {
            // Other areas show both ends: no dates give '', only an end date gives end+'止', only a
            // start gives start+'起', and both give start+'起'+end+'止', all in yyyy-MM-dd form.
            sql.append("                    case                       when fd.tdsyksqx is null and fd.tdsyjsqx is null then                        ''                       when fd.tdsyksqx is null then                        to_char(fd.tdsyjsqx, 'yyyy-MM-dd') || '止'                       when fd.tdsyjsqx is null then                        to_char(fd.tdsyksqx, 'yyyy-MM-dd') || '起'                       else                        to_char(fd.tdsyksqx, 'yyyy-MM-dd') || '起' ||                        to_char(fd.tdsyjsqx, 'yyyy-MM-dd') || '止'                     end tdsyqx, ");
        }
        // Rows are tagged 'fdcq' in ly, which takes part in the middle layer's grouping, so rows
        // from different sources for the same unit stay separate. fd.tdsyqmj is passed up for the
        // zsmj ladders; fd.fdcjyhth becomes the contract number column.
        sql.append("\t\t\t\t\t   fd.fdcjyhth hth,                     fd.jzmj,                \t   'fdcq' ly,                                    " +
                "TO_CHAR(FD.FTTDMJ) FTTDMJ,                                       FD.FWJG,                                       TO_CHAR(FD.JGSJ, 'yyyy-mm-dd') JGSJ,                                       FD.JYJG," +
                "                                       NVL(TO_CHAR(FD.SZC), FD.SZMYC) SZC,                                       TO_CHAR(FD.ZCS) ZCS,fd.tdsyqmj                  from bdc_fdcq fd ");
        // The unit and cadastral joins exist only for 320500 because only that date formula reads
        // z.zzrq; z is matched by the first 19 characters of the unit number from bdc_bdcdy d.
        // Adding the formula for another area without this join would leave z undefined.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" join bdc_bdcdy d on d.bdcdyid=fd.bdcdyid    left join djsj_zd_dcb z on z.djh=substr(d.bdcdyh,1,19)");
        }
        // Only rows with qszt '1' are kept. The id filter starts as the false test 1 = 2 and each
        // requested id adds an OR, so an empty or missing fdcq list makes this member return
        // nothing instead of every current right.
        sql.append("              where fd.qszt in ('1')                 and (1 = 2");
        // Each id is quoted with its single quotes doubled by StringUtils.replace, so O'1 is
        // written as 'O''1' and stays one literal. A null element makes replace return null, which
        // string concatenation writes as the word null inside the quotes. The fdcq list holds unit
        // ids here, compared with fd.bdcdyid.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String bdcdyid : fdcq) {
                sql.append(" or fd.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // hysyq member: NULL placeholders fill the house columns so the member lines up with the
        // fdcq column list, and hy.syqmj sits in the jzmj position. Its ly tag is 'hycq', and its
        // tdsyqmj is null, so the zsmj ladders fall back to the certificate text for these rows.
        sql.append(" ) union all  SELECT hy.PROID,        hy.BDCDYID,        hy.QLLX,        NULL SZCS,        NULL TDSYQX," +
                "        NULL HTH,        hy.syqmj,        'hycq' LY," +
                "                                    NULL FTTDMJ," +
                "                                       NULL FWJG," +
                "                                       NULL JGSJ," +
                "                                       NULL JYJG," +
                "                                       NULL SZC," +
                "                                       NULL ZCS,null tdsyqmj   FROM BDC_hysyq hy  WHERE hy.QSZT IN ('1') AND (1 = 2");
        // hysyq ids are unit ids compared with hy.bdcdyid, with the same quoting and false-start
        // pattern as fdcq.
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String bdcdyid : hysyq) {
                sql.append(" or hy.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // lq member, shaped like the hysyq one: lq.syqmj fills the area position and ly is 'lq';
        // all house and land-area columns are NULL.
        sql.append(" ) union all  SELECT lq.PROID,        lq.BDCDYID,        lq.QLLX,        NULL SZCS,        NULL TDSYQX," +
                "        NULL HTH,        lq.syqmj,        'lq' LY," +
                "                                    NULL FTTDMJ," +
                "                                       NULL FWJG," +
                "                                       NULL JGSJ," +
                "                                       NULL JYJG," +
                "                                       NULL SZC," +
                "                                       NULL ZCS,null tdsyqmj      FROM BDC_lq lq  WHERE lq.QSZT IN ('1') AND (1 = 2");
        // lq ids are unit ids compared with lq.bdcdyid.
        if (CollectionUtils.isNotEmpty(lq)) {
            for (String bdcdyid : lq) {
                sql.append(" or lq.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        sql.append(" )  union all ");
        // fdcqdz member: one row per building record of a multi-building right, collapsed per
        // right by the GROUP BY that closes it. jzmj is summed, structure names are folded with
        // STRCAT and the latest completion date is kept with MAX. Example: two building records of
        // 100 and 60 give one row with jzmj 160.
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
        // Same 320500 end-date rule as the fdcq member, on dz.tdsyjsqx with the cadastral record z
        // as fallback.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                    case                       when  dz.tdsyjsqx is null then                        to_char(z.zzrq, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                       else  to_char(dz.tdsyjsqx, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                     end tdsyqx, ");
        } else {
            // Same start/end rule as the fdcq member, here on the dz dates.
            sql.append("                    case                       when dz.tdsyksqx is null and dz.tdsyjsqx is null then                        ''                       when dz.tdsyksqx is null then                        to_char(dz.tdsyjsqx, 'yyyy-MM-dd') || '止'                       when dz.tdsyjsqx is null then                        to_char(dz.tdsyksqx, 'yyyy-MM-dd') || '起'                       else                        to_char(dz.tdsyksqx, 'yyyy-MM-dd') || '起' ||                        to_char(dz.tdsyjsqx, 'yyyy-MM-dd') || '止'                     end tdsyqx, ");
        }
        // Building rows come from bdc_fwfzxx joined on qlid, and structure codes are turned into
        // BDC_ZD_FWJG names before aggregation. SZC and ZCS are NULL and szcs is '' in this
        // member, so the grouped row carries no floor text; a right without building records still
        // yields one row with null area.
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
        // Cadastral join for the 320500 date fallback, as in the fdcq member; d is matched by
        // bdcdyid and z by the first 19 characters of its unit number.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" join bdc_bdcdy d on d.bdcdyid=dz.bdcdyid     left join djsj_zd_dcb z on z.djh=substr(d.bdcdyh,1,19)");
        }
        // Only current rows (qszt '1'); the fdcqdz id filter starts with the false test.
        sql.append("              where dz.qszt in ('1')                 and (1 = 2");

        // fdcqdz ids are unit ids compared with dz.bdcdyid.
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String bdcdyid : fdcqdz) {
                sql.append(" or dz.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }

        // Closes the fdcqdz grouping; every non-aggregated column must appear in this GROUP BY, so
        // a new column added above must be listed here too. Then opens the nested union of bdcyg,
        // bdccf, dyaq, jsydzjdsyq and tdsyq, joined to bdc_bdcdy dy and the cadastral table dcb,
        // so these types take their land term from dcb instead of the right rows.
        sql.append("  )  )group by PROID, BDCDYID, QLLX, SZCS, TDSYQX, HTH, LY," +
                "                                       FTTDMJ," +
                "                                       JYJG," +
                "                                          SZC," +
                "                                          ZCS,tdsyqmj                 union all              select ql.proid,                     ql.bdcdyid,                     ql.qllx, \t\t\t\t\t   ql.szcs, ");
        // For 320500 only dcb.zzrq is shown with 年月日 formatting and '止'; a missing cadastral
        // record gives ''.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                    case                       when   dcb.zzrq is null then                        ''                     else   to_char(dcb.zzrq, 'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                     end tdsyqx, ");

        } else {
            // Other areas combine dcb.qsrq and dcb.zzrq with the same '起'/'止' rule used above.
            sql.append("                    case                       when dcb.qsrq is null and dcb.zzrq is null then                        ''                       when dcb.qsrq is null then                        to_char(dcb.zzrq, 'yyyy-MM-dd') || '止'                       when dcb.zzrq is null then                        to_char(dcb.qsrq, 'yyyy-MM-dd') || '起'                       else                        to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' ||                        to_char(dcb.zzrq, 'yyyy-MM-dd') || '止'                     end tdsyqx, ");
        }
        // bdcyg member: only current rows whose ygdjzl is '1' or '2'. The contract number jyhth
        // fills hth, qdjg fills the price column, and szcs is built like the fdcq one with szmyc
        // as fallback.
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

        // bdcyg ids are unit ids compared with yg.bdcdyid.
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String bdcdyid : bdcyg) {
                sql.append(" or yg.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }

        // bdccf member: keeps only current seizures whose type name in bdc_zd_cflx contains '预查封';
        // the inner join also drops rows whose type code has no dictionary entry. Area and house
        // columns are NULL.
        sql.append("   )                      union all                          select cf.proid, cf.bdcdyid, cf.qllx, '' szcs ,  ''" +
                " hth,null jzmj,                \t   \t\t\t   'bdccf' ly," +
                "                                                NULL FTTDMJ," +
                "                                                   NULL FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   NULL JYJG," +
                "                                                   NULL SZC," +
                "                                                    NULL ZCS,null tdsyqmj                              from bdc_cf cf                            inner join bdc_zd_cflx lx                              on cf.cflx = lx.dm                           where cf.qszt in ('1') and lx.mc like '%预查封%'                             and (1 = 2");
        // bdccf ids are unit ids compared with cf.bdcdyid.
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String bdcdyid : bdccf) {
                sql.append(" or cf.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // dyaq member: area, structure, price and floors come from bdc_zjjzwxx matched by proid,
        // so one mortgage yields one row per matching record. bdc_xm is joined so the project-type
        // test after the id list can read xm.sqlx; the contract number dyhtbh fills hth.
        sql.append("   )                      union all                          select dyaq.proid, dyaq.bdcdyid, dyaq.qllx, '' szcs , dyaq.dyhtbh,zj.jzmj,                \t   \t\t\t   'dyaq' ly," +
                "                                                TO_CHAR(DYAQ.FTTDMJ) FTTDMJ," +
                "                                                   ZJ.JZJG FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   ZJ.JYJG," +
                "                                                   TO_CHAR(ZJ.SZC) SZC," +
                "                                                    ZJ.ZCS,null tdsyqmj                              from bdc_dyaq dyaq                            left join bdc_xm xm                              on xm.proid = dyaq.proid                            inner join bdc_zjjzwxx zj                              on zj.proid = dyaq.proid                           where dyaq.qszt in ('1')                             and (1 = 2");


        // dyaq ids are unit ids compared with dyaq.bdcdyid.
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String bdcdyid : dyaq) {
                sql.append(" or dyaq.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }

        // Keeps mortgages whose project sqlx code has a name containing '在建'; a mortgage with no
        // project row has a null sqlx, the IN test is not true, and the row is dropped. Then the
        // jsydzjdsyq member, whose syqmj fills both jzmj and the land-area column.
        sql.append("  )                          and xm.sqlx in                                 (select dm from bdc_zd_sqlx  where mc like '%在建%')                          union all" +
                "                          select jsyd.proid, jsyd.bdcdyid, jsyd.qllx, '' szcs , jsyd.crhtbh,jsyd.syqmj jzmj,               \t   \t\t\t   'jsydzjdsyq' ly," +
                "                                                to_char(JSYD.FTTDMJ) FTTDMJ," +
                "                                                   NULL FWJG," +
                "                                                   NULL JGSJ," +
                "                                                   JSYD.QDJG JYJG," +
                "                                                   NULL SZC," +
                "                                                    NULL ZCS,jsyd.syqmj                              from bdc_jsydzjdsyq jsyd                           where jsyd.qszt in ('1')                             and (1 = 2");

        // jsydzjdsyq ids are unit ids compared with jsyd.bdcdyid.
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String bdcdyid : jsydzjdsyq) {
                sql.append(" or jsyd.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }


        // After this, the tdsyq member: its jzmj adds seven area columns with each null counted as
        // 0, so nydmj 10, gdmj null and qtmj 5 with the rest null give 15.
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
        // tdsyq ids are unit ids compared with ts.bdcdyid.
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String bdcdyid : tdsyq) {
                sql.append(" or ts.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Closes the nested union and b, then joins the rest of the first arm: bdc_bdcqzlist c and
        // bdc_xm f by proid, qllx names from bdc_zd_qllx, the use name g by the first character of
        // f.djsy (Oracle treats a substr start of 0 as 1), then sp by proid and its area unit dw.
        // All are left joins, so a right without list, project or approval data still appears with
        // nulls.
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


        // Second arm: gdfw house rights. QLXZ joins parcel nature and house nature with '/',
        // dropping whichever is null and giving '' when both are; QLLX shows 'land type/house
        // type' with '-' for a missing side when an active land right gt is found, otherwise only
        // the house type or '-'. szcs is total floors '/' floor.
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

        // For 320500 the end date comes from the land right gt.zzrq, or from the cadastral record
        // reached through djsj_fw_ljz when gt has none, formatted with 年月日 and '止'.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                         case WHEN gt.zzrq IS not NULL THEN                            to_char(gt.zzrq,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                           else to_char(dcb.zzrq,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'  END TDSYQX, ");

        } else {
            // Other areas: empty text when both house-right dates are null.
            sql.append("                       CASE" +
                    "                          WHEN FY.TDSYKSRQ IS NULL AND FY.TDSYJSRQ IS NULL THEN" +
                    "                           ''" +
                    " ");

            // The end-only, start-only and both-dates cases follow the '起'/'止' rule, each prefixed
            // by the house right's land nature or, failing that, the parcel's, using the same
            // DECODE empty check as the first arm: a nature 'N' with both dates gives 'N:' then
            // start '起' end '止'.
            sql.append("                         WHEN FY.TDSYKSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(NVL(FY.TDQSXZ, T.QSXZ), '')), -1),-1,'',0,'',NVL(FY.TDQSXZ, T.QSXZ) || ':') || to_char(FY.TDSYJSRQ,'yyyy-mm-dd') || '止'" +
                    "                          WHEN FY.TDSYJSRQ IS NULL THEN" +
                    "                           DECODE(NVL(LENGTH(NVL(NVL(FY.TDQSXZ, T.QSXZ), '')), -1),-1,'',0,'',NVL(FY.TDQSXZ, T.QSXZ) || ':') || to_char(FY.TDSYKSRQ,'yyyy-mm-dd') || '起'" +
                    "                          ELSE" +
                    "                           DECODE(NVL(LENGTH(NVL(NVL(FY.TDQSXZ, T.QSXZ), '')), -1),-1,'',0,'',NVL(FY.TDQSXZ, T.QSXZ) || ':') || to_char(FY.TDSYKSRQ,'yyyy-mm-dd') || '起' ||" +
                    "                           to_char(FY.TDSYJSRQ,'yyyy-mm-dd') || '止'  END TDSYQX, ");
        }


        // YT is 'parcel use/planned house use' when the parcel has a use, else only the planned
        // house use.
        sql.append("                       CASE" +
                "                          WHEN T.YT IS NOT NULL THEN" +
                "                           T.YT || '/' || F.GHYT" +
                "                          ELSE" +
                "                           F.GHYT" +
                "                        END YT," +
                "        case ");

        // Land-area source for gd rows: gt.tdzmj for nantongMode and wujiangAndchangshuMode,
        // gt.syqmj for the suzhou flag, the parcel's t.zdmj otherwise; only the tested column
        // changes. Example: area 120 with house area 90 gives '宗地面积120/房屋建筑面积90'.
        if(nantongMode || wujiangAndchangshuMode){
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        }else{
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }

        // With no land area the text is '房屋建筑面积' plus the house area alone. QSZT is NVL(ISZX,0)+1,
        // and because the WHERE below keeps only iszx 0 or null it is always 1 in this arm. The
        // right's qlid fills the proid position; the two SZC aliases are only labels, since
        // positions decide the union columns.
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
        // House to link to right uses inner joins, so houses without a gd_fwsyq right are dropped;
        // the unit-number link dr and parcel t are optional. gt holds the parcel's active land-use
        // rights (ISZX null or 0) with their share, total and use areas.
        sql.append("  inner join gd_bdc_ql_rel r " +
                "    on f.fwid = r.bdcid " +
                "  inner join gd_fwsyq fy" +
                "     on r.qlid = fy.qlid" +
                "   left join gd_dyh_rel dr" +
                "     on f.fwid = dr.gdid" +
                "   left join gd_td t " +
                "     on dr.tdid = t.tdid" +
                "  LEFT JOIN (SELECT GBQR.BDCID,gt.qlid,gt.qllx,GT.FTMJ,gt.tdzmj,gt.syqmj ");

        // gt.zzrq is added to gt only for 320500 because only that date formula reads it.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }

        // gt is matched through the parcel id T.TDID, so a house without a gd_dyh_rel link to a
        // parcel gets no land right, no land area and a house-only zsmj.
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");

        // Links the house through djsj_fw_ljz to the cadastral record dcb by lszd; only the 320500
        // date fallback reads dcb.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }

        // Keeps uncancelled house rights; the gdfw id filter follows with the usual false start.
        sql.append(" where nvl(fy.iszx, 0) = 0" +
                "    and (1 = 2");
        // gdfw ids are house ids compared with f.fwid, not right ids.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String bdcdyid : gdfw) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Third arm: gddy mortgages on houses, with the same QLXZ, QLLX and szcs construction as
        // the gdfw arm.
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

        // 320500: gt.ZZRQ first and the cadastral date as fallback, both with 年月日 formatting and
        // '止'.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                       CASE" +
                    "                          WHEN  gt.ZZRQ IS NULL THEN" +
                    "                           to_char(dcb.zzrq,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                           else  to_char(gt.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止' ");
        } else {
            // Other areas use the parcel's t.qsrq and t.zzrq, appended without to_char, each case
            // prefixed by the parcel's land nature when it has text.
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
        // Closes TDSYQX; YT is built as in the gdfw arm.
        sql.append("                       END TDSYQX," +
                "                        CASE" +
                "                          WHEN T.YT IS NOT NULL THEN" +
                "                           T.YT || '/' || F.GHYT" +
                "                          ELSE" +
                "                           F.GHYT" +
                "                        END YT," +
                "        case ");

        // Same area-mode choice of land-area column as the gdfw arm.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        } else {
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }
        // HTH is the mortgage contract number and QSZT is NVL(ISJY,0)+1, always 1 after this arm's
        // WHERE. The mortgage dyid fills the proid position.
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
        // gt.zzrq is selected only for 320500, for its date formula.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");


        // Cadastral chain for the 320500 date fallback.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }

        // Keeps mortgages that are not released (isjy 0 or null) and whose djlx contains '在建'.
        sql.append(" where nvl(fy.isjy, 0) = 0" +
                "    and fy.djlx like '%在建%'" +
                "    and (1 = 2");
        // gddy ids are house ids matched on f.fwid.
        if (CollectionUtils.isNotEmpty(gddy)) {
            for (String bdcdyid : gddy) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Fourth arm: gdyg notices on houses. QLXZ is the house nature alone and QLLX shows only
        // the land side, 'type/-' when an active land right exists, else '-'.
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

        // 320500: gt.ZZRQ first, cadastral date as fallback.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                       CASE" +
                    "                          WHEN  gt.ZZRQ IS NULL THEN" +
                    "                           to_char(dcb.zzrq ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                         else  to_char(gt.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                        END TDSYQX, ");
        } else {
            // Other areas: the parcel-date rule with land-nature prefix, as in the gddy arm.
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
        // YT is the planned house use only, and zsmj follows.
        sql.append("                       F.GHYT YT, CASE ");

        // Same area-mode land-area choice as the other gd house arms.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        } else {
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }
        // The contract number JYHTH fills HTH and the notice ygid fills the proid position; QSZT
        // is NVL(ISZX,0)+1.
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
        // gt.zzrq for 320500 only.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");


        // Cadastral chain for 320500.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }


        // Keeps uncancelled notices whose ygdjzl, with null read as '1', is '1' or '2' or does not
        // contain '抵押'; any other value containing '抵押' is left out.
        sql.append(" where nvl(fy.iszx, 0) = 0" +
                " and (nvl(fy.ygdjzl,'1') in ('1', '2') or nvl(fy.ygdjzl,'1') not like '%抵押%')" +
                " and (1 = 2");
        // gdyg ids are house ids matched on f.fwid.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String bdcdyid : gdyg) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Fifth arm: gdcf seizures on houses, with the same column construction as the gdyg arm.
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

        // 320500 end-date rule with gt first and the cadastral date as fallback.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                       CASE" +
                    "                          WHEN  gT.ZZRQ IS NULL THEN" +
                    "                           to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                          else  to_char(gT.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                        END TDSYQX, ");
        } else {
            // Other areas' parcel-date rule with land-nature prefix.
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
        // YT is the planned house use only.
        sql.append("                       F.GHYT YT, CASE ");

        // Area-mode land area, as in the other gd house arms.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append("         when gt.tdzmj is not null then           '宗地面积' || gt.tdzmj || '/房屋建筑面积' || f.jzmj ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append("         when gt.syqmj is not null then           '宗地面积' || gt.syqmj || '/房屋建筑面积' || f.jzmj ");
        } else {
            sql.append("         when t.zdmj is not null then           '宗地面积' || t.zdmj || '/房屋建筑面积' || f.jzmj ");
        }

        // HTH is empty, QSZT is NVL(ISJF,0)+1 and the seizure cfid fills the proid position. No
        // seizure-type test is applied in this arm.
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
        // gt.zzrq for 320500 only.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" ,gt.zzrq");
        }
        sql.append("               FROM GD_BDC_QL_REL GBQR" +
                "                INNER JOIN GD_TDSYQ GT" +
                "                  ON GT.QLID = GBQR.QLID" +
                "                 AND NVL(GT.ISZX, 0) = 0 ) gt" +
                "     ON gt.BDCID = T.TDID ");



        // Cadastral chain for 320500.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=f.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }
        // Keeps seizures that are not lifted (isjf 0 or null).
        sql.append(" where nvl(fy.isjf, 0) = 0" +
                "    and (1 = 2");
        // gdcf ids are house ids here, matched on f.fwid; the same list is matched again against
        // parcel ids in the second parcel group.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String bdcdyid : gdcf) {
                sql.append(" or f.fwid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Sixth arm: gdtd land rights, grouped twice; TDXX collapses rows per parcel right and
        // linked house, then the outer GROUP BY folds all linked houses into one row.
        // MIN(TDXX.FWID) IS NOT NULL means at least one house is linked; then BDCDYH drops any
        // unit number whose 20th character is 'W', BDCLX takes the largest house type, and QLXZ
        // and QLLX append the house values.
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

        // YT is the parcel use followed by the linked houses' planned uses, with each '/' in the
        // folded text turned into ','.
        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.YT || ',' || REPLACE(STRCAT(FW.GHYT), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.YT" +
                "                        END YT, ");

        // ZSMJ sums FW.JZMJ over linked houses: a parcel area 300 with houses of 90 and 110 gives
        // '宗地面积300/房屋建筑面积200'; a parcel without houses shows only the land part. JYJG is summed as
        // a number and then turned into text.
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

        // 320500: the land right's Fy.ZZRQ, else the cadastral date of a linked house, formatted
        // with 年月日 and '止'.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                               CASE" +
                    "                                  WHEN Fy.ZZRQ IS NULL THEN" +
                    "                                   to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                 else  to_char(Fy.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                END TDSYQX, ");
        } else {
            // Other areas: the parcel's own QSRQ and ZZRQ with its land-nature prefix, by the same
            // case rule.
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

        // Parcel use.
        sql.append("                               F.YT YT, ");

        // zdmj is the land right's tdzmj or syqmj for the flagged areas and the parcel's zdmj
        // otherwise; the outer ZSMJ reads it under one name.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append(" fy.tdzmj zdmj, ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append(" fy.syqmj zdmj, ");
        } else {
            sql.append(" f.zdmj , ");
        }

        // FW lists houses with an active house right (GD_FWSYQ, ISZX 0 or null) and packs floors
        // as 'zcs^szc' with '-' for a missing value; the outer query turns each '/' into ',' and
        // then each '^' into '/', so zcs 6 and szc 3 give '6^3' and finally '6/3'. DR matches by
        // TDID, or by the parcel id stored in GDID when tdid is null.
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

        // FW is joined through DR.GDID, so houses are found only via the unit-number link table.
        sql.append("                                             from GD_BDC_QL_REL GBQR" +
                "                                             inner JOIN GD_FWSYQ GF" +
                "                                              ON GF.QLID = GBQR.QLID" +
                "                                              AND NVL(GF.ISZX, 0) = 0" +
                "                                             inner JOIN GD_FW FW" +
                "                                              ON FW.FWID = GBQR.BDCID) FW" +
                "                        ON FW.BDCID = DR.GDID ");

        // Cadastral chain through the linked house, used by the 320500 date only.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=fw.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }

        // Keeps uncancelled land rights.
        sql.append("                         WHERE NVL(FY.ISZX, 0) = 0  " +
                " and (1 = 2");
        // gdtd ids are parcel ids matched on f.tdid.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String bdcdyid : gdtd) {
                sql.append(" or f.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Inner GROUP BY: each non-aggregated select expression must be listed, so the 320500 date
        // needs dcb.ZZRQ and Fy.ZZRQ added just below.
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
        // Extra grouping columns only for the 320500 date formula.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" dcb.ZZRQ,Fy.ZZRQ,");
        }
        sql.append("                               F.YT, ");

        // Groups by every area column any mode might select (F.ZDMJ, fy.tdzmj, fy.syqmj), so
        // switching area modes does not break the grouping. TDXX is then joined back to GD_FW for
        // house nature, planned use and area used in the outer folding.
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
        // Second parcel group: gdcf seizures on parcels, taking land right type and area from the
        // parcel's active GT right instead of the seizure row.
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

        // 320500: the parcel's F.ZZRQ, else the linked house's cadastral date.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                               CASE" +
                    "                                  WHEN  F.ZZRQ IS NULL THEN" +
                    "                                    to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                  else  to_char(F.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                END TDSYQX, ");
        } else {
            // Other areas: parcel dates with the land-nature prefix.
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

        // Parcel use.
        sql.append("                               F.YT YT, ");

        // zdmj from gt for the flagged areas, else the parcel's zdmj.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append(" gt.tdzmj zdmj, ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append(" gt.syqmj zdmj, ");
        } else {
            sql.append("   f.zdmj , ");
        }

        // The seizure cfid becomes qlid, QSZT is NVL(ISjf,0)+1 and FTTDMJ is NULL in this group.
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

        // Same active-house subquery as the gdtd group.
        sql.append("                                             from GD_BDC_QL_REL GBQR" +
                "                                             inner JOIN GD_FWSYQ GF" +
                "                                              ON GF.QLID = GBQR.QLID" +
                "                                              AND NVL(GF.ISZX, 0) = 0" +
                "                                             inner JOIN GD_FW FW" +
                "                                              ON FW.FWID = GBQR.BDCID) FW" +
                "                        ON FW.BDCID = DR.GDID ");

        // Cadastral chain for the 320500 date.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=fw.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }
        // Seizures not lifted; no seizure-type test here.
        sql.append("                         WHERE NVL(FY.ISJF, 0) = 0   " +
                " and (1 = 2");
        // The gdcf list is matched here against parcel ids, so one list can select seizures on
        // houses and on parcels.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String bdcdyid : gdcf) {
                sql.append(" or f.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Inner GROUP BY for the seizure group.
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
        // dcb.ZZRQ is grouped only for 320500.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" dcb.ZZRQ,");
        }
        sql.append("                               F.YT, ");

        // Grouping also lists gt.tdzmj and gt.syqmj for the area modes; then the outer fold of the
        // seizure group and the third parcel group: gdyg notices on parcels.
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

        // YT as in the gdtd group.
        sql.append("                       CASE" +
                "                          WHEN MIN(TDXX.FWID) IS NOT NULL THEN" +
                "                           TDXX.YT || ',' || REPLACE(STRCAT(FW.GHYT), '/', ',')" +
                "                          ELSE" +
                "                           TDXX.YT" +
                "                        END YT, ");

        // ZSMJ sums linked house areas as in the gdtd group.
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

        // 320500: parcel end date or cadastral fallback.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("                               CASE" +
                    "                                  WHEN F.ZZRQ IS NULL THEN" +
                    "                                    to_char(dcb.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                   else to_char(F.ZZRQ,'yyyy\"年\"MM\"月\"dd\"日\"') || '止'                                END TDSYQX, ");
        } else {
            // Parcel date rule with land-nature prefix.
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

        // Parcel use.
        sql.append("                               F.YT YT, ");

        // Area-mode land area.
        if (nantongMode|| wujiangAndchangshuMode) {
            sql.append(" gt.tdzmj zdmj, ");
        }else if(suzhouAndsuzhougusuquMode){
            sql.append(" gt.syqmj zdmj, ");
        } else {
            sql.append("   f.zdmj  , ");
        }

        // The notice ygid becomes qlid and QSZT comes from ISZX.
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

        // Same active-house subquery.
        sql.append("                                             from GD_BDC_QL_REL GBQR" +
                "                                             inner JOIN GD_FWSYQ GF" +
                "                                              ON GF.QLID = GBQR.QLID" +
                "                                              AND NVL(GF.ISZX, 0) = 0" +
                "                                             inner JOIN GD_FW FW" +
                "                                              ON FW.FWID = GBQR.BDCID) FW" +
                "                        ON FW.BDCID = DR.GDID ");

        // Cadastral chain for 320500.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append("    left join djsj_fw_ljz ljz on ljz.fw_dcb_index=fw.fw_dcb_index    left join djsj_zd_dcb dcb on dcb.djh=ljz.lszd");
        }


        // Same ygdjzl rule as the gdyg house arm.
        sql.append("   WHERE NVL(FY.ISZX, 0) = 0 and (nvl(fy.ygdjzl, '1') in ('1', '2') or nvl(fy.ygdjzl,'1') not like '%抵押%') " +
                " and (1 = 2");
        // gdyg ids are matched here as parcel ids, so the list serves both house and parcel
        // notices.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String bdcdyid : gdyg) {
                sql.append(" or f.tdid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'");
            }
        }
        // Inner GROUP BY for the notice group.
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
        // dcb.ZZRQ for 320500 only.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            sql.append(" dcb.ZZRQ,");
        }
        sql.append("                               F.YT, ");

        // Remaining grouping columns, again including every possible area source.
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
        // Folds the third group, closes the union and joins the status, unit-type and structure
        // dictionaries. The middle GROUP BY omits zl, so one unit's different locations are folded
        // by strcat(zl), and the final ORDER BY sorts by that folded zl and then bdcdyid.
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
        // Runs the assembled text through the inherited queryForList with the same parameter map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Builds the ownership-certificate query list by assembling one SQL statement from several
     * right-type sources and then attaches the parcel numbers and location texts to each result row.
     */
    @Override
    public List<Map<String, Object>> getQlBasicInfoList(Map<String, Object> params) {
        StringBuilder sql = new StringBuilder();
        // Same null-or-list read as in the other methods: the ternary yields the stored value or
        // null and the result is cast to ArrayList.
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


        // One row per right: names, id numbers, certificate numbers, times and notes are folded
        // with strcat, while zl and bdcdyh stay null and are filled in Java. jzmj divides the
        // summed area by the count of distinct holders, since holder-joined arms repeat the area
        // per holder: two holders on 90 give 180/2, shown as '90.00'. Rows without holder ids
        // divide by 1 through DECODE. sfzx is '是' only when the status name is '历史'.
        sql.append("select qlid,        strcat(qlrmc) qlrmc,        strcat(qlrzjh) qlrzjh,        strcat(bdcqzh) bdcqzh,        null zl,        null bdcdyh,        strcat(djsj) djsj,        strcat(fj) fj,        to_char((SUM(JZMJ)/decode(count(DISTINCT qlrid),0,1,count(DISTINCT qlrid))),'FM99999999999990.00') jzmj,        qszt,        decode(qszt,'历史','是','否') sfzx,        ly   ")
                .append("from (")
                .append("select qlid,qlrid,                qlrmc,                qlrzjh,                bdcqzh,                zl,                bdcdyh,                to_char(djsj, 'yyyy-mm-dd') djsj,                fj,                zt.mc qszt,                jzmj,                ly           from (")
                .append("select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        ql.jzmj,                        'fdcq' ly                   from bdc_fdcq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        // Right ids pass through String.valueOf, so a null element is written as the literal
        // 'null'; single quotes are doubled. Here fdcq holds right ids compared with ql.qlid.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid:fdcq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // dyaq arm: area comes from bdc_zjjzwxx and is summed per right, so a mortgage over
        // records of 50 and 70 gives 120; holder columns and QLRid are null.
        sql.append(" )                  union all                 ")
                .append("select qlid,NULL QLRid,                        qlrmc,                        qlrzjh,                        bdcqzh,                        zl,                        bdcdyh,                        djsj,                        fj,                        qszt,                        sum(jzmj) jzmj,                        'dyaq' ly ")
                .append("\t\t\t\t from (")
                .append("                 select ql.qlid,                        null qlrmc,                        null qlrzjh,                        '' bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        zj.jzmj                   from bdc_dyaq ql                  inner join bdc_zjjzwxx zj                     on zj.proid = ql.proid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        // dyaq right ids compared with ql.qlid.
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid:dyaq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // bdccf arm: only seizure types whose name contains '预查封', with no holders and null area.
        sql.append(" ) ) group by qlid, qlrmc, qlrzjh, bdcqzh, zl, bdcdyh, djsj, fj, qszt ")
                .append("                union all ")
                .append("                 select ql.qlid, NULL QLRid,                       null qlrmc,                        null qlrzjh,                        '' bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'bdccf' ly                   from bdc_cf ql                  inner join bdc_zd_cflx lx                     on lx.dm = ql.cflx                    and lx.mc like '%预查封%'                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        // bdccf right ids.
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid:bdccf){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // fdcqdz arm: building areas from bdc_fwfzxx are summed per right and holder, before the
        // outer per-holder division.
        sql.append(" )                  union all                 ")
                .append("select qlid,  QLRid,                       qlrmc,                        qlrzjh,                        bdcqzh,                        zl,                        bdcdyh,                        djsj,                        fj,                        qszt,                        sum(jzmj),                        'fdcqdz' ly ")
                .append("\t\t\t\t from (")
                .append("                 select ql.qlid,E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        fz.jzmj                   from bdc_fdcq_dz ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  inner join bdc_fwfzxx fz                     on fz.qlid = ql.qlid                  where  (1 = 2");
        // fdcqdz right ids.
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid:fdcqdz){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // bdcyg arm, limited to ygdjzl '1' or '2', with no holder or certificate columns.
        sql.append(" ) ) group by qlid, QLRid,qlrmc, qlrzjh, bdcqzh, zl, bdcdyh, djsj, fj, qszt ")
                .append("                 union all ")
                .append("                 select ql.qlid, NULL QLRid,                        null qlrmc,                        null qlrzjh,                        '' bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        ql.jzmj,                        'bdcyg' ly                   from bdc_yg ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where ql.ygdjzl in ('1','2') and (1 = 2");
        // bdcyg right ids.
        if (CollectionUtils.isNotEmpty(bdcyg)){
            for (String qlid:bdcyg){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // tdsyq arm with holders and certificates; jzmj is null.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'tdsyq' ly                   from bdc_tdsyq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        // tdsyq right ids.
        if (CollectionUtils.isNotEmpty(tdsyq)){
            for (String qlid:tdsyq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // hysyq arm with holders and certificates; jzmj is null.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'hysyq' ly                   from bdc_hysyq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        // hysyq right ids.
        if (CollectionUtils.isNotEmpty(hysyq)){
            for (String qlid:hysyq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // lq arm: syqmj fills jzmj.
        sql.append(" ) union all ")
                .append(" SELECT QL.QLID, E.QLRid,        E.QLRMC,        E.QLRZJH,        D.BDCQZH,        B.ZL,        B.BDCDYH,        QL.DJSJ,        QL.FJ,        QL.QSZT,        ql.syqmj JZMJ,        'lq' LY   FROM BDC_lq QL  INNER JOIN BDC_QLR E     ON E.PROID = QL.PROID    AND NVL(E.QLRLX, 'qlr') = 'qlr'  INNER JOIN BDC_XMZS_REL C     ON C.PROID = QL.PROID  INNER JOIN BDC_ZS D     ON D.ZSID = C.ZSID  INNER JOIN BDC_SPXX B     ON B.PROID = QL.PROID  WHERE (1 = 2");
        // lq right ids.
        if (CollectionUtils.isNotEmpty(lq)){
            for (String qlid:lq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // jsydzjdsyq arm with holders and certificates; jzmj is null.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlrmc,                        e.qlrzjh,                        d.bdcqzh,                        b.zl,                        b.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        null jzmj,                        'jsydzjdsyq' ly                   from bdc_jsydzjdsyq ql                  inner join bdc_qlr e                     on e.proid = ql.proid                    and nvl(e.qlrlx, 'qlr') = 'qlr'                  inner join bdc_xmzs_rel c                     on c.proid = ql.proid                  inner join bdc_zs d                     on d.zsid = c.zsid                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        // jsydzjdsyq right ids.
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)){
            for (String qlid:jsydzjdsyq){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gddy arm: only mortgages whose djlx contains '在建', qszt NVL(isjy,0)+1, area and location
        // from the linked house; the inner join to gd_fw drops mortgages without a linked house.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,null QLRid,                        null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gddy' ly                   from (select dy.dyid qlid,                                'gddy' ly,                                nvl(dy.isjy, 0) + 1 qszt,                                '' bdcqzh,                                dy.fj,                                dy.djsj                           from gd_dy dy                          where dy.djlx like '%在建%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        // gddy right ids (dyid).
        if (CollectionUtils.isNotEmpty(gddy)){
            for (String qlid:gddy){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdcf on houses, limited to cflx containing '预查封'.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,null QLRid,                        null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        // gdcf right ids for the house arm.
        if (CollectionUtils.isNotEmpty(gdcf)){
            for (String qlid:gdcf){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdfw arm: holders from gd_qlr with qlrlx exactly 'qlr', certificate number from fczh,
        // status from iszx.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,  E.QLRid,                       e.qlr,                        e.qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdfw' ly                   from (select syq.qlid,                                'gdfw' ly,                                nvl(syq.iszx, 0) + 1 qszt,                                syq.fczh bdcqzh,                                syq.fj,                                syq.djsj                           from gd_fwsyq syq) ql                   left join gd_qlr e                     on e.qlid = ql.qlid                    and e.qlrlx = 'qlr'                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        // gdfw right ids.
        if (CollectionUtils.isNotEmpty(gdfw)){
            for (String qlid:gdfw){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdyg on houses; certificate number is ''.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, null QLRid,                       null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.fwzl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                '' bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        // gdyg right ids for the house arm.
        if (CollectionUtils.isNotEmpty(gdyg)){
            for (String qlid:gdyg){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdcf on parcels; gd_dyh_rel matches either gdid or tdid, so a parcel with several links
        // repeats its row before grouping.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, null QLRid,                       null qlr,                        null qlrzjh,                        ql.bdcqzh,                        f.zl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        // The gdcf list is applied a second time, here to parcel-linked seizures.
        if (CollectionUtils.isNotEmpty(gdcf)){
            for (String qlid:gdcf){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdtd arm: the land certificate tdzh is the certificate number, holders from gd_qlr.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid, E.QLRid,                        e.qlr,                        e.qlrzjh,                        ql.bdcqzh,                        f.zl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdtd' ly                   from (select td.qlid,                                'gdtd' ly,                                nvl(td.iszx, 0) + 1 qszt,                                td.tdzh bdcqzh,                                td.fj,                                td.djsj                           from gd_tdsyq td) ql                   left join gd_qlr e                     on e.qlid = ql.qlid                    and e.qlrlx = 'qlr'                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        // gdtd right ids.
        if (CollectionUtils.isNotEmpty(gdtd)){
            for (String qlid:gdtd){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdyg on parcels.
        sql.append(" )                  union all ")
                .append("                 select ql.qlid,null QLRid,                        null qlr,                        null qlrzjh,                        null bdcqzh,                        f.zl,                        g.bdcdyh,                        ql.djsj,                        ql.fj,                        ql.qszt,                        f.jzmj,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                yg.ygdjzmh bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        // gdyg list applied a second time, to parcel-linked notices.
        if (CollectionUtils.isNotEmpty(gdyg)){
            for (String qlid:gdyg){
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // Closes the union, turns qszt codes into bdc_zd_qszt names and groups to one row per
        // qlid, status name and source.
        sql.append(" )  ")
                .append("\t\t\t\t\t)           left join bdc_zd_qszt zt             on zt.dm = qszt)  group by qlid, qszt,ly ");
        // First query; location and unit number are attached below.
        List<Map<String,Object>> list = queryForList(sql.toString(), params);
        // The lookup query runs only when the first query returned rows.
        if (CollectionUtils.isNotEmpty(list)){
            // One row per distinct right id, location, unit number and source, from
            // queryBdcdyhZlByQlid with the same map.
            List<Map<String,Object>> bdcdyhAndZlList = queryBdcdyhZlByQlid(params);
            // Nested loop: each right row scans every lookup row, so work grows with the product
            // of the two list sizes.
            for (Map<String,Object> map : list){
                String zl = "";
                String bdcdyh = "";
                // A missing qlid compares as "", so such a row collects only lookup rows whose
                // qlid is also missing.
                String qlid = map.get("qlid") != null ? map.get("qlid").toString() : "";
                for (Map<String,Object> temp : bdcdyhAndZlList){
                    String tempQlid = temp.get("qlid") != null ? temp.get("qlid").toString() : "";
                    if (qlid.equals(tempQlid)){
                        // Matches are joined with commas and a null value shows as '-': lookups
                        // 'X' and null give 'X,-'. The code reads "qlid" in lower case but "ZL"
                        // and "BDCDYH" in upper case, so it relies on the maps returned by
                        // queryForList resolving both spellings.
                        zl = zl + (zl.length() > 0 ? "," : "") + (temp.get("ZL") != null ? temp.get("ZL").toString() : "-");
                        bdcdyh = bdcdyh + (bdcdyh.length() > 0 ? "," : "") + (temp.get("BDCDYH") != null ? temp.get("BDCDYH").toString() : "-");
                    }
                }
                // Overwrites ZL and BDCDYH on every row; a right with no match gets empty strings,
                // not null.
                map.put("ZL",zl);
                map.put("BDCDYH",bdcdyh);
            }
        }
        return list;
    }

    // Looks up location (zl) and unit number (bdcdyh) for the given right ids, per right type list in ps
    private List<Map<String, Object>> queryBdcdyhZlByQlid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        ArrayList<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;

        // Outer query returns one row per distinct qlid, zl, bdcdyh and source; rows come from
        // bdc_spxx for bdc rights and from houses or parcels for gd rights.
        sql.append("select qlid," +
                "        zl," +
                "        bdcdyh," +
                "        ly   from (select qlid," +
                "                zl," +
                "                bdcdyh," +
                "                ly           from (select ql.qlid," +
                "                        b.zl," +
                "                        b.bdcdyh," +
                "                        'fdcq' ly                   from bdc_fdcq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(fdcq)){
            for(String qlid : fdcq){
                // A null id is written as the word null inside quotes by string concatenation;
                // other ids have single quotes doubled.
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // dyaq arm, grouped per qlid, zl and bdcdyh so repeated joins give one row.
        sql.append(" )                  union all                 select qlid,                        zl,                        bdcdyh,                        'dyaq' ly \t\t\t\t " +
                "from (                 select ql.qlid,                        b.zl,                        b.bdcdyh                   from bdc_dyaq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(dyaq)){
            for(String qlid : dyaq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // bdccf arm; unlike getQlBasicInfoList it applies no seizure-type test.
        sql.append(" ) ) group by qlid,  zl, bdcdyh                union all                 " +
                "select ql.qlid,                        b.zl,                        b.bdcdyh,                        'bdccf' ly                   from bdc_cf ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(bdccf)){
            for(String qlid : bdccf){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // fdcqdz arm, grouped like the dyaq one.
        sql.append(" )                  union all                 select qlid,                        zl,                        bdcdyh,                        'fdcqdz' ly \t\t\t\t from (                 select ql.qlid,                        b.zl,                        b.bdcdyh                   from bdc_fdcq_dz ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(fdcqdz)){
            for(String qlid : fdcqdz){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // bdcyg arm with ygdjzl '1' or '2'.
        sql.append(" ) ) group by qlid, zl, bdcdyh                union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'bdcyg' ly                   from bdc_yg ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where ql.ygdjzl in ('1','2') and (1 = 2");
        if(CollectionUtils.isNotEmpty(bdcyg)){
            for(String qlid : bdcyg){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // tdsyq arm.
        sql.append(" )                  union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'tdsyq' ly                   from bdc_tdsyq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(tdsyq)){
            for(String qlid : tdsyq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // hysyq arm.
        sql.append(" )                  union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'hysyq' ly                   from bdc_hysyq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(hysyq)){
            for(String qlid : hysyq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // lq arm.
        sql.append(" ) union all  SELECT QL.QLID,        B.ZL,        B.BDCDYH,        'lq' LY   FROM BDC_lq QL  " +
                "INNER JOIN BDC_SPXX B     ON B.PROID = QL.PROID  WHERE (1 = 2");
        if(CollectionUtils.isNotEmpty(lq)){
            for(String qlid : lq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // jsydzjdsyq arm.
        sql.append(" )                  union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'jsydzjdsyq' ly                   from bdc_jsydzjdsyq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(jsydzjdsyq)){
            for(String qlid : jsydzjdsyq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gddy on houses: location from fwzl and unit number from gd_dyh_rel, only mortgages whose
        // djlx contains '在建'.
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gddy' ly                   from (select dy.dyid qlid,                                'gddy' ly,                                nvl(dy.isjy, 0) + 1 qszt,                                '' bdcqzh,                                dy.fj,                                dy.djsj                           from gd_dy dy                          where dy.djlx like '%在建%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gddy)){
            for(String qlid : gddy){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gdcf on houses, cflx containing '预查封'.
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdcf)){
            for(String qlid : gdcf){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gdfw house rights.
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gdfw' ly                   from (select syq.qlid,                                'gdfw' ly,                                nvl(syq.iszx, 0) + 1 qszt,                                syq.fczh bdcqzh,                                syq.fj,                                syq.djsj                           from gd_fwsyq syq) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdfw)){
            for(String qlid : gdfw){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gdyg on houses.
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                '' bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdyg)){
            for(String qlid : gdyg){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gdcf on parcels, links by gdid or tdid.
        sql.append(" )                  union all                 select ql.qlid,                        f.zl,                        g.bdcdyh,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdcf)){
            for(String qlid : gdcf){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gdtd parcel rights.
        sql.append(" )                  union all                 select ql.qlid,                        f.zl,                        g.bdcdyh,                        'gdtd' ly                   from (select td.qlid,                                'gdtd' ly,                                nvl(td.iszx, 0) + 1 qszt,                                td.tdzh bdcqzh,                                td.fj,                                td.djsj                           from gd_tdsyq td) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdtd)){
            for(String qlid : gdtd){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // gdyg on parcels.
        sql.append(" )                  union all                 select ql.qlid,                        f.zl,                        g.bdcdyh,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                yg.ygdjzmh bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdyg)){
            for(String qlid : gdyg){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // Groups the whole union to remove duplicate location rows before the caller concatenates
        // them.
        sql.append(" ) ) )  group by qlid, zl,bdcdyh,ly ");


        // Runs the lookup with the same map.
        return queryForList(sql.toString(),ps);
    }

    /**
     * Lists the building records of fdcqdz rights from bdc_fwfzxx, with structure and planned-use
     * codes turned into names and floors as text. The fdcqdz list is matched against both bdcdyid
     * and qlid, so callers may pass either kind of id. An all-null row from dual is always
     * appended, so the result has at least one row.
     */
    @Override
    public List<Map<String, Object>> getBdcFdcqDzFzInfoList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // A missing key gives null; an empty or null list leaves both id groups false.
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        // The inner select groups by every output column, collapsing duplicate building rows.
        sql.append(" select bdcdyid," +
                "        qlid," +
                "        fzid," +
                "        xmmc," +
                "        zh," +
                "        fwjg," +
                "        jzmj," +
                "        fzyt," +
                "        zcs from (  select f.bdcdyid," +
                "        f.qlid," +
                "        h.fzid," +
                "        h.xmmc," +
                "        h.zh," +
                "        i.mc fwjg," +
                "        h.jzmj," +
                "        j.mc fzyt," +
                "        to_char(h.zcs) zcs   from bdc_fdcq_dz f  left join bdc_fwfzxx h     on h.qlid = f.qlid   left join bdc_zd_fwjg i     on i.dm = h.fwjg   left join bdc_zd_fwyt j     on j.dm = h.ghyt  where ( f.qszt = 1 and ( 1 = 2");
        // First id group tests f.bdcdyid.
        if(CollectionUtils.isNotEmpty(fdcqdz)){
            for(String bdcdyid : fdcqdz){
                sql.append(" or f.bdcdyid = '"+(bdcdyid == null ? null : bdcdyid.replace("'", "''"))+"'");
            }
        }
        // Because AND binds tighter than OR, the qszt = 1 test applies to the bdcdyid group only;
        // a row matched by qlid in the second group is returned whatever its qszt.
        sql.append("  ) or ( 1 = 2");
        // Second id group tests f.qlid with the same values.
        if(CollectionUtils.isNotEmpty(fdcqdz)){
            for(String qlid : fdcqdz){
                sql.append(" or f.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        // Sorted by bdcdyid and the numeric building number inside the subquery; to_number
        // requires zh to hold digits.
        sql.append(" ) )  group by f.bdcdyid,        f.qlid,        h.fzid,        h.xmmc,        h.zh,        i.mc,        h.jzmj,        j.mc,        h.zcs  order by bdcdyid,to_number(zh) asc )");
        // The all-null dual row gives callers a non-empty list even when nothing matches.
        sql.append(" union all select null bdcdyid, \t\t  null qlid,        null fzid,        null xmmc,        null zh,        null fwjg,        null jzmj,        null fzyt,        null zcs from dual ");
        // Runs the query with the same map.
        return queryForList(sql.toString(),ps);
    }

    /**
     * Lists holders of current rights per unit. bdc units join right rows to holders (bdc_qlr),
     * certificates (bdc_zs) and the co-ownership dictionary; gd houses and parcels take holders
     * from gd_qlr, including land rights reached through houses and house rights reached through
     * parcels. Rows are ordered by unit, sequence and name, a final GROUP BY removes duplicates,
     * and an all-null dual row is always included.
     */
    @Override
    public List<Map<String,Object>> getBdcQlInfoList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // ycygqlxx is set when CommonUtil.equalsExcatTrueIgnoreCase accepts the flag value; when
        // set, bdcyg and gdyg are replaced by empty lists, so no notice holders are returned.
        boolean ycygqlxx = CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("ycygqlxx")));
        // A fresh empty ArrayList is passed as the fallback argument to
        // CommonUtil.ternaryOperator, and the loops below still guard each list with isNotEmpty.
        ArrayList<String> fdcq = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcq"), new ArrayList());
        ArrayList<String> fdcqdz = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcqdz"), new ArrayList());
        ArrayList<String> bdcyg = ycygqlxx ? new ArrayList<String>() : (ArrayList) CommonUtil.ternaryOperator(ps.get("bdcyg"), new ArrayList());
        ArrayList<String> hysyq = (ArrayList) CommonUtil.ternaryOperator(ps.get("hysyq"), new ArrayList());
        ArrayList<String> lq = (ArrayList) CommonUtil.ternaryOperator(ps.get("lq"), new ArrayList());
        ArrayList<String> tdsyq = (ArrayList) CommonUtil.ternaryOperator(ps.get("tdsyq"), new ArrayList());
        ArrayList<String> jsydzjdsyq = (ArrayList) CommonUtil.ternaryOperator(ps.get("jsydzjdsyq"), new ArrayList());
        ArrayList<String> gdfw = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdfw"), new ArrayList());
        ArrayList<String> gdyg = ycygqlxx ? new ArrayList<String>() : (ArrayList) CommonUtil.ternaryOperator(ps.get("gdyg"), new ArrayList());
        ArrayList<String> gdtd = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdtd"), new ArrayList());

        // Outer layer folds certificate notes and issue dates with strcat per holder and right;
        // sxh is carried in the middle layer only for the ordering.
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
        // fdcq ids are unit ids compared with fd.bdcdyid; String.valueOf writes a null element as
        // 'null'.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String bdcdyid : fdcq) {
                sql.append(" or fd.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // fdcqdz arm, same shape as fdcq.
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
        // fdcqdz unit ids on dz.bdcdyid.
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String bdcdyid : fdcqdz) {
                sql.append(" or dz.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // hysyq arm.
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
        // hysyq unit ids.
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String bdcdyid : hysyq) {
                sql.append(" or hy.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // lq arm.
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
        // lq unit ids.
        if (CollectionUtils.isNotEmpty(lq)) {
            for (String bdcdyid : lq) {
                sql.append(" or lq.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // tdsyq arm.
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
        // tdsyq unit ids.
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String bdcdyid : tdsyq) {
                sql.append(" or ts.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // bdcyg arm: zstype is '不动产证明' instead of '不动产权', and only ygdjzl '1' or '2' rows are
        // used.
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
        // bdcyg unit ids.
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String bdcdyid : bdcyg) {
                sql.append(" or yg.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // jsydzjdsyq arm.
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
        // jsydzjdsyq unit ids.
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String bdcdyid : jsydzjdsyq) {
                sql.append(" or js.bdcdyid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // Holders are joined by proid and by qlrlx equal to the arm's fixed 'qlr', with a null
        // qlrlx read as 'qlr'; certificates come through bdc_zs_qlr_rel. gyfs shows the dictionary
        // name matched on either the right's or the certificate's gyqk, else the right's raw gyqk.
        // Then gd house rights are united, selected through gd_bdc_ql_rel.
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
        // gdfw ids are house ids compared with rel.bdcid.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String bdcdyid : gdfw) {
                sql.append(" or rel.bdcid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // gdyg house notices with the ygdjzl rule; the certificate number is ygdjzmh and issue
        // date null.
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
        // gdyg house ids on rel.bdcid.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String bdcdyid : gdyg) {
                sql.append(" or rel.bdcid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // Joins gd holders of type 'qlr'; then the land rights of the parcel linked to each
        // requested house.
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
        // The gdfw list is reused as house ids on DHR.GDID, so each requested house also brings
        // the holders of its parcel's active land right.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String bdcdyid : gdfw) {
                sql.append(" or DHR.GDID = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // gyfs from the holder, else from the parcel gd_td.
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
        // gdtd ids are parcel ids on b2.bdcid.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String bdcdyid : gdtd) {
                sql.append(" or b2.bdcid = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        // Then house rights on houses linked to each requested parcel, gyfs falling back to the
        // house.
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
        // gdtd parcel ids again, matched on A2.TDID.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String bdcdyid : gdtd) {
                sql.append(" or A2.TDID = '" + String.valueOf(bdcdyid).replace("'", "''") + "'");
            }
        }
        sql.append(" ) ");
        // The all-null dual row keeps the result non-empty; its column count matches the arms.
        sql.append(" union all select null bdcdyid, null qlrid, null qlrmc,null qlrzjh, null qlbl, null gyfs, null bdcqzh,null sxh, null djsj, null fj,null zsfj,null proid,null fzrq from dual ");
        //按权利人排序
        sql.append(" ) order by bdcdyid, sxh, qlrmc) ")
                //将重复的数据按bdcdyid, qlrid, qlrmc, qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj,proid合并分组
                .append(" group by bdcdyid, qlrid, qlrmc, qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj,proid ");

        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

	/**
	 * 根据权利ID查询，权利数据列表
	 */
	@Override
	public List<Map<String, Object>> getBdcQlInfoListByQlid(Map<String, Object> ps) {
		List<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;//房地产权
		List<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;//房地产权（多幢）
		List<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;//海域使用权
		List<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;//林权
		List<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;//建设用地宗地宗海使用权
		List<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;//土地所有权
		List<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;//过渡房屋所有权
		List<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;//过渡土地使用权

		// 权利ID直接拼入SQL，单引号需转义
		StringBuilder sql = new StringBuilder();
		// Outer layer returns grouped rows, ordered numerically by sxh.
		sql.append(" select qlid, qlrid, qlrmc, qlrzjh, qlbl, gyqk, bdcqzh, sxh, djsj, zsfj from ");
		// gyqk shows the bdc_zd_gyfs name when the code matches, else the raw value.
		sql.append("(select qlid, qlrid, qlrmc, qlrzjh, qlbl, nvl(gy.mc,gyqk) gyqk, bdcqzh, sxh, djsj, zsfj from ( ");

		// fdcq arm: inner joins require a holder of type 'qlr' (null read as 'qlr') linked to a
		// certificate, so a right without one is absent; gyqk prefers the certificate's value and
		// zsfj prefers the right's fj.
		sql.append("select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj," +
				" nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_fdcq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		// A null id is written as 'null'; other ids have quotes doubled.
		if (CollectionUtils.isNotEmpty(fdcq)) {
			for (String qlid : fdcq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// fdcqdz arm with the same joins and column rules.
		sql.append(" union all  select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh,to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_fdcq_dz ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(fdcqdz)) {
			for (String qlid : fdcqdz) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// hysyq arm.
		sql.append(" union all  select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_hysyq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(hysyq)) {
			for (String qlid : hysyq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// lq arm.
		sql.append(" union all  select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_lq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(lq)) {
			for (String qlid : lq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// tdsyq arm.
		sql.append(" union all select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_tdsyq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(tdsyq)) {
			for (String qlid : tdsyq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// jsydzjdsyq arm.
		sql.append(" union all select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_jsydzjdsyq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");


		if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
			for (String qlid : jsydzjdsyq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// gdfw arm: holders are left-joined, so a right without holders still yields a row with
		// null holder columns; the certificate number is fczh.
		sql.append(" union all select ql.qlid, e.qlrid, e.qlr qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, e.gyqk, ql.fczh bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, ql.fj zsfj" +
				"   from gd_fwsyq ql "+
				"  left join gd_qlr e     on e.qlid = ql.qlid    and e.qlrlx = 'qlr'  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(gdfw)) {
			for (String qlid : gdfw) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// gdtd arm, certificate number tdzh.
		sql.append(" union all select ql.qlid, e.qlrid, e.qlr qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, e.gyqk, ql.tdzh bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, ql.fj zsfj" +
				"   from gd_tdsyq ql "+
				"  left join gd_qlr e     on e.qlid = ql.qlid    and e.qlrlx = 'qlr'  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(gdtd)) {
			for (String qlid : gdtd) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		// Closes the union, applies the gyfs dictionary and adds an all-null dual row; UNION ALL
		// takes names from the first arm, so the dual aliases only fill positions.
		sql.append(" ) ) left join bdc_zd_gyfs gy on gy.dm = gyqk union all select null bdcdyid, null qlrid, null qlrmc, null qlrzjh, null qlbl, null gyfs, null bdcqzh, null sxh, null djsj, null zsfj from dual ");
		// GROUP BY removes duplicates from the certificate joins; ORDER BY to_number(sxh) puts
		// holders in sequence, with null sxh (including the dual row) last, as Oracle places nulls
		// last in ascending order.
		sql.append(" ) group by qlid, qlrid, qlrmc, qlrzjh, qlbl, gyqk, bdcqzh, sxh, djsj, zsfj order by to_number(sxh) ");

		// Runs the query with the same map.
		return queryForList(sql.toString(), ps);
	}

    /**
     * 根据不动产权利查询相关登记信息
     */
    @Override
    public List<Map<String, Object>> getTdInofListByQlid(Map<String, Object> ps) {
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        ArrayList<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;

        // webServiceQuery, as text, decides whether the four gd house-based land arms are
        // included; a missing value becomes "".
        String webServiceQuery = ps.get("webServiceQuery") != null ? ps.get("webServiceQuery").toString() : "";

        StringBuilder sql = new StringBuilder();
        // Outer select swaps names: zdzhmj is returned as tdsyqmj and the inner tdsyqmj as JZMJ;
        // zdzhyt appears both as zdzhyt and yt; zl, bdcdyh and certificate numbers are folded with
        // strcat per group.
        sql.append("select qlid,tdsyqx,tdsykssj,tdsyjssj,zdzhmj tdsyqmj ," +
                "tdsyqmj JZMJ, zdzhqlxz, zdzhyt,zdzhyt yt,strcat(zl) zl,strcat(bdcdyh) bdcdyh," +
                "strcat(bdcqzh) tdzh,qdfs " +
                "  from (select qlid,tdsyqx,tdsykssj,tdsyjssj, " +
                "               tdsyqmj, " +
                "               nvl(xz.mc, zdzhqlxz) zdzhqlxz, " +
                "               nvl(dl.mc, zdzhyt) zdzhyt, " +
                "               zl, " +
                "               bdcdyh,bdcqzh, qdfs,zdzhmj " +
                "         from ( ");
        // fdcq arm: term from the right's own dates by the '起'/'止' rule, with each end also
        // returned alone; tdsyqmj is dytdmj and qdfs is the bdc_zd_qlxz name of the parcel right
        // nature.
        sql.append("select ql.qlid," +
                "       case " +
                "         when ql.tdsyksqx is null and ql.tdsyjsqx is null then " +
                "          '' " +
                "         when ql.tdsyksqx is null then " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "         when ql.tdsyjsqx is null then " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' " +
                "         else " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' || " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "       end tdsyqx, " +
                "       to_char(ql.tdsyksqx, 'yyyy-MM-dd') tdsykssj, " +
                "       to_char(ql.tdsyjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "       to_char(ql.dytdmj) tdsyqmj, " +
                "       b.zdzhqlxz, " +
                "       b.zl, " +
                "       b.bdcdyh, " +
                "       b.zdzhyt, " +
                "       zs.bdcqzh, " +
                "       xz.mc qdfs," +
                "      b.zdzhmj " +
                "   from bdc_fdcq ql " +
                " inner join bdc_spxx b " +
                "    on b.proid = ql.proid " +
                "  left join bdc_zd_qlxz xz " +
                "    on xz.dm = b.zdzhqlxz " +
                "  left join djsj_zd_dcb dcb " +
                "    on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "  left join bdc_xmzs_rel xmzs " +
                "    ON XMZS.PROID = QL.PROID " +
                "  left join bdc_zs zs " +
                "    on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        // Right ids quoted through StringUtils.replace; a null element is written as 'null'.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid : fdcq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // fdcqdz arm, same columns as fdcq.
        sql.append(" union all select ql.qlid," +
                "       case " +
                "         when ql.tdsyksqx is null and ql.tdsyjsqx is null then " +
                "          '' " +
                "         when ql.tdsyksqx is null then " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "         when ql.tdsyjsqx is null then " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' " +
                "         else " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' || " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "       end tdsyqx, " +
                "       to_char(ql.tdsyksqx, 'yyyy-MM-dd') tdsykssj, " +
                "       to_char(ql.tdsyjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "       to_char(ql.dytdmj) tdsyqmj, " +
                "       b.zdzhqlxz, " +
                "       b.zl, " +
                "       b.bdcdyh, " +
                "       b.zdzhyt, " +
                "       zs.bdcqzh, " +
                "       xz.mc qdfs," +
                "      b.zdzhmj " +
                "    from bdc_fdcq_dz ql " +
                " inner join bdc_spxx b " +
                "    on b.proid = ql.proid " +
                "  left join bdc_zd_qlxz xz " +
                "    on xz.dm = b.zdzhqlxz " +
                "  left join djsj_zd_dcb dcb " +
                "    on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "  left join bdc_xmzs_rel xmzs " +
                "    ON XMZS.PROID = QL.PROID " +
                "  left join bdc_zs zs " +
                "    on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid : fdcqdz) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // lq arm: term from ldsyksqx and ldsyjsqx, area from syqmj.
        sql.append(" union all select ql.qlid," +
                "       case " +
                "         when ql.ldsyksqx is null and ql.ldsyjsqx is null then " +
                "          '' " +
                "         when ql.ldsyksqx is null then " +
                "          to_char(ql.ldsyjsqx, 'yyyy-MM-dd') || '止' " +
                "         when ql.ldsyjsqx is null then " +
                "          to_char(ql.ldsyksqx, 'yyyy-MM-dd') || '起' " +
                "         else " +
                "          to_char(ql.ldsyksqx, 'yyyy-MM-dd') || '起' || " +
                "          to_char(ql.ldsyjsqx, 'yyyy-MM-dd') || '止' " +
                "       end tdsyqx, " +
                "       to_char(ql.ldsyksqx, 'yyyy-MM-dd') tdsykssj, " +
                "       to_char(ql.ldsyjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "       to_char(ql.syqmj) tdsyqmj, " +
                "       b.zdzhqlxz, " +
                "       b.zl, " +
                "       b.bdcdyh, " +
                "       b.zdzhyt, " +
                "       zs.bdcqzh, " +
                "       xz.mc qdfs," +
                "      b.zdzhmj " +
                "    from bdc_lq ql " +
                " inner join bdc_spxx b " +
                "    on b.proid = ql.proid " +
                "  left join bdc_zd_qlxz xz " +
                "    on xz.dm = b.zdzhqlxz " +
                "  left join djsj_zd_dcb dcb " +
                "    on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "  left join bdc_xmzs_rel xmzs " +
                "    ON XMZS.PROID = QL.PROID " +
                "  left join bdc_zs zs " +
                "    on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(lq)) {
            for (String qlid : lq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // hysyq arm: term from syksqx and syjsqx.
        sql.append(" union all select ql.qlid, " +
                "        case " +
                "          when ql.syksqx is null and ql.syjsqx is null then " +
                "           '' " +
                "          when ql.syksqx is null then " +
                "           to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "          when ql.syjsqx is null then " +
                "           to_char(ql.syksqx, 'yyyy-MM-dd') || '起' " +
                "          else " +
                "           to_char(ql.syksqx, 'yyyy-MM-dd') || '起' || " +
                "           to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "        end tdsyqx, " +
                "        to_char(ql.syksqx, 'yyyy-MM-dd') tdsykssj, " +
                "        to_char(ql.syjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "        to_char(ql.syqmj) tdsyqmj, " +
                "        b.zdzhqlxz, " +
                "        b.zl, " +
                "        b.bdcdyh, " +
                "        b.zdzhyt, " +
                "        zs.bdcqzh, " +
                "        xz.mc qdfs," +
                "      b.zdzhmj " +
                "     from bdc_hysyq ql " +
                "  inner join bdc_spxx b " +
                "     on b.proid = ql.proid " +
                "   left join bdc_zd_qlxz xz " +
                "     on xz.dm = b.zdzhqlxz " +
                "   left join djsj_zd_dcb dcb " +
                "     on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "   left join bdc_xmzs_rel xmzs " +
                "     ON XMZS.PROID = QL.PROID " +
                "   left join bdc_zs zs " +
                "     on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" )  union all  ");
        // dyaq arm: term from the cadastral record dcb matched by the first 19 characters of
        // bdcdyh; area tddymj.
        sql.append("select ql.qlid," +
                "                       case " +
                "                         when dcb.qsrq is null and dcb.zzrq is null then " +
                "                          '' " +
                "                         when dcb.qsrq is null then " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when dcb.zzrq is null then " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(dcb.qsrq, 'yyyy-MM-dd') tdsykssj,to_char(dcb.zzrq, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(ql.tddymj) tdsyqmj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                    from bdc_dyaq ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid : dyaq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // bdccf arm: cadastral dates and the parcel area zdzhmj; the alias mj is only a label
        // because union columns take names from the first arm.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when dcb.qsrq is null and dcb.zzrq is null then " +
                "                          '' " +
                "                         when dcb.qsrq is null then " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when dcb.zzrq is null then " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(dcb.qsrq, 'yyyy-MM-dd') tdsykssj,to_char(dcb.zzrq, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(b.zdzhmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                    from bdc_cf ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid : bdccf) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // bdcyg arm with cadastral dates, limited to ygdjzl '1' or '2'.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when dcb.qsrq is null and dcb.zzrq is null then " +
                "                          '' " +
                "                         when dcb.qsrq is null then " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when dcb.zzrq is null then " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(dcb.qsrq, 'yyyy-MM-dd') tdsykssj,to_char(dcb.zzrq, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(b.zdzhmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                    from bdc_yg ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ql.ygdjzl in ('1','2') and ( 1 = 2");
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String qlid : bdcyg) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // tdsyq arm: term from qlqssj and qljssj; zdzhmj comes from b.mj.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when ql.qlqssj is null and ql.qljssj is null then " +
                "                          '' " +
                "                         when ql.qlqssj is null then " +
                "                          to_char(ql.qljssj, 'yyyy-MM-dd') || '止' " +
                "                         when ql.qljssj is null then " +
                "                          to_char(ql.qlqssj, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(ql.qlqssj, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(ql.qljssj, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(ql.qlqssj, 'yyyy-MM-dd') tdsykssj,to_char(ql.qljssj, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(b.zdzhmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.mj zdzhmj " +
                "                    from bdc_tdsyq ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String qlid : tdsyq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // jsydzjdsyq arm: term from syksqx and syjsqx, area syqmj.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when ql.syksqx is null and ql.syjsqx is null then " +
                "                          '' " +
                "                         when ql.syksqx is null then " +
                "                          to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "                         when ql.syjsqx is null then " +
                "                          to_char(ql.syksqx, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(ql.syksqx, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(ql.syksqx, 'yyyy-MM-dd') tdsykssj,to_char(ql.syjsqx, 'yyyy-MM-dd') tdsyjssj," +
                "                        to_char(ql.syqmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                  from bdc_jsydzjdsyq ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String qlid : jsydzjdsyq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // When webServiceQuery equals "true" in any letter case, the four gd house arms below are
        // left out; any other value, including the empty default, includes them.
        if (!StringUtils.equalsIgnoreCase("true", webServiceQuery)) {
            // gddy arm: land data from the parcel linked to the mortgaged house; the inner join to
            // gd_td drops houses without a parcel link, and tdzh comes from the parcel's gd_tdsyq
            // rows, one row per land right.
            sql.append(" union all select ql.dyid qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_dy ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.dyid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where ( 1 = 2");
            // gddy ids compared with ql.dyid.
            if (CollectionUtils.isNotEmpty(gddy)) {
                for (String qlid : gddy) {
                    sql.append(" or ql.dyid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
            // gdcf via house, same land lookup.
            sql.append(" union all select ql.cfid qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd')|| '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_cf ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.cfid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gdcf)) {
                for (String qlid : gdcf) {
                    sql.append(" or ql.cfid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
            // gdfw via house.
            sql.append(" union all select ql.qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_fwsyq ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.qlid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gdfw)) {
                for (String qlid : gdfw) {
                    sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
            // gdyg via house, with the ygdjzl rule.
            sql.append(" union all select ql.ygid qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_yg ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.ygid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gdyg)) {
                for (String qlid : gdyg) {
                    sql.append(" or ql.ygid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
        }
        // gdtd parcel rights read directly; gd_dyh_rel matched by tdid or gdid.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when f.qsrq is null and f.zzrq is null then " +
                "                          '' " +
                "                         when f.qsrq is null then " +
                "                          to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when f.zzrq is null then " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' || to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end syqx,to_char (f.qsrq, 'yyyy-MM-dd') qsrq,to_char (f.zzrq, 'yyyy-MM-dd') zzrq," +
                "                       to_char(f.zdmj) mj, " +
                "                       f.qsxz, " +
                "                       f.zl, " +
                "                       b.bdcdyh, " +
                "                       to_char(f.yt) yt,ql.tdzh,f.syqlx,f.zdmj zdzhmj " +
                "                  from gd_tdsyq ql " +
                "                 inner join gd_bdc_ql_rel r " +
                "                    on r.qlid = ql.qlid " +
                "                 inner join gd_td f " +
                "                    on f.tdid = r.bdcid " +
                "                 left join gd_dyh_rel b " +
                "                    on b.tdid = f.tdid or b.gdid =f.tdid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String qlid : gdtd) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // gdcf on parcels; tdzh is null.
        sql.append(" union all select ql.cfid qlid," +
                "                       case " +
                "                         when f.qsrq is null and f.zzrq is null then " +
                "                          '' " +
                "                         when f.qsrq is null then " +
                "                          to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when f.zzrq is null then " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' || to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end syqx,to_char (f.qsrq, 'yyyy-MM-dd') qsrq,to_char (f.zzrq, 'yyyy-MM-dd') zzrq," +
                "                       to_char(f.zdmj) mj, " +
                "                       f.qsxz, " +
                "                       f.zl, " +
                "                       b.bdcdyh, " +
                "                       to_char(f.yt) yt,null tdzh,f.syqlx,f.zdmj zdzhmj " +
                "                  from gd_cf ql " +
                "                 inner join gd_bdc_ql_rel r " +
                "                    on r.qlid = ql.cfid " +
                "                 inner join gd_td f " +
                "                    on f.tdid = r.bdcid " +
                "                 left join gd_dyh_rel b " +
                "                    on b.tdid = f.tdid or b.gdid =f.tdid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.cfid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // gdyg on parcels, ygdjzl rule, tdzh null.
        sql.append(" union all select ql.ygid," +
                "                       case " +
                "                         when f.qsrq is null and f.zzrq is null then " +
                "                          '' " +
                "                         when f.qsrq is null then " +
                "                          to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when f.zzrq is null then " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' ||" +
                "to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end syqx,to_char (f.qsrq, 'yyyy-MM-dd') qsrq,to_char (f.zzrq, 'yyyy-MM-dd') zzrq," +
                "                       to_char(f.zdmj) mj, " +
                "                       f.qsxz, " +
                "                       f.zl, " +
                "                       b.bdcdyh, " +
                "                       to_char(f.yt) yt,null tdzh,f.syqlx,f.zdmj zdzhmj " +
                "                  from gd_yg ql " +
                "                 inner join gd_bdc_ql_rel r " +
                "                    on r.qlid = ql.ygid " +
                "                 inner join gd_td f " +
                "                    on f.tdid = r.bdcid " +
                "                 left join gd_dyh_rel b " +
                "                    on b.tdid = f.tdid or b.gdid =f.tdid " +
                " where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.ygid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // Closes the union, applies nature and land-use dictionaries, groups, appends an all-null
        // dual row and orders by qlid.
        sql.append(")" +
                "                   left join bdc_zd_qlxz xz " +
                "                     on xz.dm = zdzhqlxz " +
                "                   left join djsj_zd_dldm dl " +
                "                     on dl.dm = zdzhyt " +
                "         )  group by qlid,tdsyqx,tdsykssj,tdsyjssj, tdsyqmj, zdzhqlxz, zdzhyt,qdfs,zdzhmj union all select null qlid,null tdsyqx,null tdsykssj,null tdsyjssj, null tdsyqmj,null jzmj, null zdzhqlxz, null zdzhyt,null yt,null zl,null bdcdyh,NULL tdzh,NULL qdfs  from dual order by qlid");
        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * 按权利ID查询房屋信息
     *
     * @param ps 参数，按来源分类的权利ID列表
     * @return 房屋信息列表
     */
    @Override
    public List<Map<String, Object>> getFwInofListByQlid(Map<String, Object> ps) {
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;

        StringBuilder sql = new StringBuilder();
        // ROWNUM RN is taken after the inner ORDER BY, so RN numbers rows in sorted order; the
        // dual row that follows has a null RN.
        sql.append("SELECT BDCDYID, FJH, FWXZ, JZMJ, LY, PROID, QLID, SZC, YT, ZCS, BDCDYH, BDCLX, ZL, FWJG, FWLX,tdsyqx,TNJZMJ,FTJZMJ,FTTDMJ,DYTDMJ, ROWNUM RN " +
                "  FROM (" +
                "SELECT BDCDYID,                         " +
                "STRCAT(FJH) FJH,                         NVL(XZ.MC, FWXZ) FWXZ,                         BDCDYH,                         BDCLX.MC BDCLX,                         ZL, " +
                "                        STRCAT(NVL(JG.MC, FWJG)) FWJG,                         STRCAT(NVL(LX.MC, FWLX)) FWLX,                         strcat(JZMJ) JZMJ,                         LY,                         PROID,                   " +
                "      QLID,                         STRCAT(SZC) SZC,                         strcat(NVL(to_Char(YT.MC), YT)) YT,                         STRCAT(ZCS) zcs,strcat(tdsyqx) tdsyqx," +
                "STRCAT(TNJZMJ) TNJZMJ,STRCAT(FTJZMJ) FTJZMJ,STRCAT(FTTDMJ) FTTDMJ,STRCAT(DYTDMJ) DYTDMJ          " +
                " FROM (  SELECT QL.QLID,                        QL.PROID,                        QL.BDCDYID,                        B.BDCDYH,                        B.BDCLX,                        B.ZL," +
                "                        QL.FWJG,                        TO_CHAR(QL.FWLX) FWLX,                        TO_CHAR(QL.ZCS) ZCS,                        " +
                "CASE                          WHEN QL.SZC IS NULL THEN                           TO_CHAR(QL.SZMYC)                          ELSE                           TO_CHAR(QL.SZC)                        END SZC,  " +
                "                      NULL FJH,                        TO_CHAR(QL.JZMJ) JZMJ,                        TO_CHAR(QL.FWXZ) FWXZ,                        ");
        // fdcq arm term: only a start gives start+'起', only an end gives end+'止', both give both,
        // none gives ''.
        sql.append("TO_CHAR(B.YT) YT,                        'fdcq' LY" +
                ",CASE WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起'" +
                "                        WHEN ql.tdsyksqx IS NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                          WHEN ql.tdsyksqx IS not NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起' || TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                            ELSE '' END tdsyqx,QL.TNJZMJ,QL.FTJZMJ,QL.FTTDMJ,QL.DYTDMJ          " +
                " FROM BDC_FDCQ QL          INNER JOIN BDC_SPXX B             ON B.PROID = QL.PROID          WHERE (1 = 2");
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid : fdcq) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        // dyaq arm: one row per bdc_zjjzwxx record, zjwid in the bdcdyid position and bdclx fixed
        // to 'TDFW'.
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.PROID," +
                "                       ZJ.ZJWID," +
                "                       ZJ.BDCDYH," +
                "                       'TDFW' BDCLX," +
                "                       ZJ.ZL," +
                "                       ZJ.JZJG," +
                "                       NULL FWLX," +
                "                       TO_CHAR(ZJ.ZCS) ZCS," +
                "                       TO_CHAR(ZJ.SZC) SZC," +
                "                       TO_CHAR(ZJ.FJH) FJH," +
                "                       TO_CHAR(ZJ.JZMJ) JZMJ," +
                "                       NULL FWXZ," +
                "                       TO_CHAR(ZJ.YT) YT," +
                "                       'dyaq' LY,null tdsyqx,NULL TNJZMJ,NULL FTJZMJ,QL.FTTDMJ,QL.DYTDMJ          " +
                " FROM BDC_DYAQ QL" +
                "          INNER JOIN BDC_ZJJZWXX ZJ" +
                "             ON ZJ.PROID = QL.PROID" +
                "          WHERE (1 = 2");
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid : dyaq) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //预查封
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.PROID," +
                "                       QL.BDCDYID," +
                "                       B.BDCDYH," +
                "                       B.BDCLX," +
                "                       B.ZL," +
                "                       NULL FWJG," +
                "                       NULL FWLX," +
                "                       NULL ZCS," +
                "                           NULL SZC," +
                "                       NULL FJH," +
                "                       TO_CHAR(B.MJ) JZMJ," +
                "                       NULL FWXZ," +
                "                       TO_CHAR(B.YT) YT," +
                "                       'bdccf' LY,null tdsyqx,NULL TNJZMJ,NULL FTJZMJ,NULL FTTDMJ,NULL DYTDMJ           " +
                " FROM BDC_CF QL" +
                "          INNER JOIN BDC_ZD_CFLX LX" +
                "             ON LX.DM = QL.CFLX" +
                "            AND LX.MC LIKE '%预查封%'" +
                "          INNER JOIN BDC_SPXX B" +
                "             ON B.PROID = QL.PROID and b.bdclx = 'TDFW'" +
                "          WHERE (1 = 2");
        // bdccf arm: only '预查封' types on approvals whose bdclx is 'TDFW'; jzmj is the approval
        // area b.mj.
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid : bdccf) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //房地产权分幢信息
        sql.append(" union all   SELECT QL.QLID," +
                "                       QL.PROID," +
                "                       fz.fzID," +
                "                       B.BDCDYH," +
                "                       B.BDCLX," +
                "                       B.ZL," +
                "                       FZ.FWJG," +
                "                       TO_CHAR(QL.FWLX) FWLX," +
                "                       TO_CHAR(FZ.ZCS) ZCS," +
                "                       TO_CHAR(FZ.SZC) SZC," +
                "                       TO_CHAR(FZ.ZH) FJH," +
                "                       TO_CHAR(FZ.JZMJ) JZMJ," +
                "                       TO_CHAR(QL.FWXZ) FWXZ," +
                "                       TO_CHAR(FZ.GHYT) YT," +
                "                       'fdcqdz' LY" +
                ",CASE WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起'" +
                "                        WHEN ql.tdsyksqx IS NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                          WHEN ql.tdsyksqx IS not NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起' || TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                            ELSE '' END tdsyqx,QL.TNJZMJ,QL.FTJZMJ,QL.FTTDMJ,QL.DYTDMJ           FROM BDC_FDCQ_DZ QL          INNER JOIN BDC_FWFZXX FZ             ON FZ.QLID = QL.QLID " +
                "          LEFT JOIN BDC_SPXX B             ON QL.PROID = B.PROID         WHERE (1 = 2");
        // fdcqdz arm: one row per building, fzid in the bdcdyid position and zh in the fjh
        // position.
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid : fdcqdz) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");

        //不动产预告
        sql.append(" union all  SELECT QL.QLID,                        " +
                "QL.PROID,                        " +
                "QL.BDCDYID,                       " +
                " B.BDCDYH,                        " +
                "B.BDCLX,                        " +
                "B.ZL,                        " +
                "NULL FWJG,                        " +
                "NULL FWLX,                        " +
                "TO_CHAR(QL.ZCS) ZCS,                        " +
                "CASE                          " +
                "WHEN QL.SZC IS NULL THEN                           " +
                "TO_CHAR(QL.SZMYC)                          ELSE                           " +
                "TO_CHAR(QL.SZC)                        END SZC,  " +
                "                      NULL FJH,                        " +
                "TO_CHAR(QL.JZMJ) JZMJ,                        " +
                "TO_CHAR(QL.FWXZ) FWXZ,                        " +
                "TO_CHAR(B.YT) YT,                        " +
                "'bdcyg' LY" +
                ",CASE WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起'" +
                "                        WHEN ql.tdsyksqx IS NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                          WHEN ql.tdsyksqx IS not NULL AND ql.tdsyjsqx IS NOT NULL THEN TO_CHAR(QL.TDSYKSQX,'yyyy-mm-dd') || '起' || TO_CHAR(QL.TDSYJSQX,'yyyy-mm-dd') || '止'" +
                "                            ELSE '' END tdsyqx,NULL TNJZMJ,NULL FTJZMJ,QL.FTTDMJ,NULL DYTDMJ          " +
                " FROM BDC_YG QL          INNER JOIN BDC_SPXX B             ON B.PROID = QL.PROID and b.bdclx = 'TDFW'" +
                "         WHERE ql.ygdjzl in ('1','2') and (1 = 2");
        // bdcyg arm: approvals with bdclx 'TDFW' and ygdjzl '1' or '2'.
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String qlid : bdcyg) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //过渡在建抵押
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gddy' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq || '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq|| '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ          " +
                " FROM (SELECT DY.DYID QLID," +
                "                        'gddy' LY," +
                "                        NVL(DY.ISJY, 0) + 1 QSZT," +
                "                        '' BDCQZH," +
                "                        DY.FJ," +
                "                        DY.DJSJ" +
                "                   FROM GD_DY DY" +
                "                  WHERE DY.DJLX LIKE '%在建%') QL" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "           LEFT JOIN GD_DYH_REL DHR" +
                "             ON DHR.GDID = R.BDCID " +
                "   LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID       WHERE (1 = 2");
        // gddy arm: QL.QLID fills the proid position, parcel dates are appended without to_char,
        // and shared and mortgaged land areas come from the parcel's land rights.
        if (CollectionUtils.isNotEmpty(gddy)) {
            for (String qlid : gddy) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        // gdcf arm on houses, same shape.
        sql.append(" union all   SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gdcf' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq || '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq || '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ        " +
                "   FROM (SELECT CF.CFID QLID," +
                "                        'gdcf' LY," +
                "                        NVL(CF.ISJF, 0) + 1 QSZT," +
                "                        '' BDCQZH," +
                "                        CF.FJ," +
                "                        CF.DJSJ" +
                "                   FROM GD_CF CF" +
                "                  WHERE CF.CFLX LIKE '%预查封%') QL" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "           LEFT JOIN GD_DYH_REL DHR" +
                "                     ON DHR.GDID = R.BDCID " +
                "   LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID       WHERE (1 = 2");
        // gdcf ids.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //房产
        sql.append(" union all   SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gdfw' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq|| '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq || '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ         " +
                "  FROM (SELECT SYQ.QLID," +
                "                        'gdfw' LY," +
                "                        NVL(SYQ.ISZX, 0) + 1 QSZT," +
                "                        SYQ.FCZH BDCQZH," +
                "                        SYQ.FJ," +
                "                        SYQ.DJSJ" +
                "                   FROM GD_FWSYQ SYQ) QL" +
                "           LEFT JOIN GD_QLR E" +
                "             ON E.QLID = QL.QLID           " +
                " AND E.QLRLX = 'qlr'" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "          LEFT JOIN GD_DYH_REL DHR" +
                "             ON DHR.GDID = R.BDCID " +
                "  LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID         " +
                " WHERE (1 = 2");
        // gdfw arm; gd_qlr is joined but no holder column is selected.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String qlid : gdfw) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");
        //过渡预告
        sql.append(" union all  SELECT QL.QLID," +
                "                       QL.QLID," +
                "                       F.FWID," +
                "                       DHR.BDCDYH," +
                "                       R.BDCLX," +
                "                       F.FWZL," +
                "                       F.FWJG," +
                "                       TO_CHAR(F.FWLX) FWLX," +
                "                       TO_CHAR(F.ZCS) ZCS," +
                "                       TO_CHAR(F.SZC) SZC," +
                "                       TO_CHAR(F.FJH) FJH," +
                "                       TO_CHAR(F.JZMJ) JZMJ," +
                "                       TO_CHAR(F.FWXZ) FWXZ," +
                "                       TO_CHAR(F.GHYT) GHYT," +
                "                       'gdyg' LY" +
                ",CASE WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN td.qsrq || '起'" +
                "                        WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN td.zzrq || '止'" +
                "                          WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN td.qsrq || '起' || td.zzrq || '止'" +
                "                            ELSE '' END tdsyqx,F.TNJZMJ,F.FTJZMJ,TDSYQ.FTMJ,TDSYQ.DYMJ DYTDMJ         " +
                "  FROM (SELECT YG.YGID QLID," +
                "                        'gdyg' LY," +
                "                        NVL(YG.ISZX, 0) + 1 QSZT," +
                "                        '' BDCQZH," +
                "                        YG.FJ," +
                "                        YG.DJSJ,yg.ygdjzl" +
                "                   FROM GD_YG YG) QL" +
                "           LEFT JOIN GD_BDC_QL_REL R" +
                "             ON R.QLID = QL.QLID" +
                "          INNER JOIN GD_FW F" +
                "             ON F.FWID = R.BDCID" +
                "          LEFT JOIN GD_DYH_REL DHR" +
                "             ON DHR.GDID = R.BDCID" +
                " " +
                "  LEFT JOIN gd_td td ON td.tdid = dhr.tdid LEFT JOIN GD_BDC_QL_REL GBQR ON GBQR.BDCID = TD.TDID LEFT JOIN GD_TDSYQ TDSYQ ON TDSYQ.QLID = GBQR.QLID         " +
                " WHERE (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and (1 = 2");
        // gdyg arm with the ygdjzl rule.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
            }
        }
        sql.append(" ) ");


        // Applies nature, use, type, structure and unit-type dictionaries, groups by right, unit,
        // location, type and nature, folding the rest with strcat. Ordering is by qlid, then
        // locations without '车位' or '车库' first, '车库' second and '车位' last, then zl and fjh; 'A车位'
        // sorts after 'B'.
        sql.append(") FW " +
                "  LEFT JOIN DJSJ_ZD_FWXZ XZ " +
                "    ON XZ.DM = FW.FWXZ " +
                "  LEFT JOIN DJSJ_ZD_YT YT " +
                "    ON YT.DM = FW.YT " +
                "  LEFT JOIN BDC_ZD_FWLX LX " +
                "    ON LX.DM = FW.FWLX " +
                "  LEFT JOIN BDC_ZD_FWJG JG " +
                "    ON JG.DM = FW.FWJG " +
                "  LEFT JOIN BDC_ZD_BDCLX BDCLX " +
                "    ON BDCLX.DM = FW.BDCLX " +

                "   GROUP BY QLID," +
                "bdcdyid," +
                "PROID," +
                "BDCDYH," +
                "BDCLX," +
                "ZL," +
                "FWLX,FWXZ,ly,XZ.MC, BDCLX.MC " +
                "  ORDER BY qlid,(CASE WHEN INSTR(zl,'车位')>0 THEN 2 WHEN INSTR(zl,'车库')>0 THEN 1 ELSE 0 END ) ,zl ASC,fjh ASC )  UNION ALL  SELECT NULL QLID, NULL PROID," +
                "NULL FWID,NULL BDCDYH,NULL BDCLX,NULL ZL,NULL FWJG,NULL FWLX,NULL ZCS," +
                "NULL SZC,NULL FJH,NULL JZMJ,NULL FWXZ,NULL GHYT,NULL LY,NULL tdsyqx,NULL TNJZMJ,NULL FTJZMJ,NULL FTTDMJ,NULL DYTDMJ,NULL RN FROM DUAL ");

        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Returns hysyq details per right id: area with its unit name, combined use names, the term,
     * fee fields and the tag 'hysyq', plus an all-null dual row.
     */
    @Override
    public List<Map<String, Object>> getHyInofListByQlid(Map<String, Object> ps) {
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        StringBuilder sql = new StringBuilder();
        // syqmj and jzmj share one expression: the area followed by the bdc_zd_mjdw name, or null
        // without an area. yt gives the land-use name, then '/', then the house-use name, or
        // whichever one exists.
        sql.append("select ql.qlid,")
                .append("        ql.proid,")
                .append("        ql.bdcdyid,")
                .append("        sp.bdcdyh,")
                .append("        sp.zl,")
                .append("        case when ql.syqmj is not null ")
                .append(" then ql.syqmj||mj.zsmc else null end syqmj,")
                .append("        case when ql.syqmj is not null ")
                .append(" then ql.syqmj||mj.zsmc else null end jzmj,")
                .append("        (case")
                .append("          when to_char(s.mc) is null then")
                .append("           to_char(c.mc)")
                .append("          when to_char(c.mc) is null then")
                .append("           to_char(s.mc)")
                .append("          else")
                .append("           to_char(s.mc) || '/' || to_char(c.mc)")
                .append("        end) yt,")

                .append("        case")
                .append("          when ql.syksqx is not null and ql.syjsqx is not null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起' || to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          when ql.syksqx is not null and ql.syjsqx is null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起'")
                .append("          when ql.syksqx is null and ql.syjsqx is not null then")
                .append("           to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          else")
                .append("           null")
                .append("        end syqx,")

                .append("       case")
                .append("          when ql.syksqx is not null and ql.syjsqx is not null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起' || to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          when ql.syksqx is not null and ql.syjsqx is null then")
                .append("           to_char(ql.syksqx, 'yyyy-mm-dd')|| '起'")
                .append("          when ql.syksqx is null and ql.syjsqx is not null then")
                .append("           to_char(ql.syjsqx, 'yyyy-mm-dd') ||'止'")
                .append("          else")
                .append("           null")
                .append("        end tdsyqx,")
                .append("       ql.syzje,")
                .append("        ql.syjyj,")
                .append("        ql.syjjnqk,")
                .append("        'hysyq' ly")
                .append("   from bdc_hysyq ql")
                .append("   left join bdc_spxx sp")
                .append("     on ql.proid = sp.proid")
                .append("   left join bdc_zd_fwyt c")
                .append("     on sp.yt = c.dm")
                .append("   left join djsj_zd_dldm s")
                .append("     on s.dm = sp.zdzhyt")
                .append("   left join bdc_zd_mjdw mj")
                .append("   on mj.dm = sp.mjdw")
                .append("  where (1 = 2");
        // hysyq right ids; String.valueOf writes null as 'null'.
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "' ");
            }
        }
        // The all-null dual row keeps the result non-empty.
        sql.append(" )")
                .append("  union all")
                .append(" select null qlid,")
                .append("        null proid,")
                .append("        null bdcdyid,")
                .append("        null bdcdyh,")
                .append("        null zl,")
                .append("        null syqmj,")
                .append("        null jzmj,")
                .append("        null yt,")
                .append("        null syqx,")
                .append("        null tdsyqx,")
                .append("        null syzje,")
                .append("        null syjyj,")
                .append("        null syjjnqk,")
                .append("        null ly")
                .append("   from dual");


        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Returns lq details per right id: area with unit, use names, term, lq-specific fields and
     * dictionary names for gyqk, lz and qy, plus an all-null dual row.
     */
    @Override
    public List<Map<String, Object>> getLqInofListByQlid(Map<String, Object> ps) {
        // The list stored under key "lq" is held in the variable hysyq.
        ArrayList<String> hysyq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        StringBuilder sql = new StringBuilder();
        // Area, use and term follow the hysyq method's rules, with the term taken from Ldsyksqx
        // and Ldsyjsqx.
        sql.append("SELECT QL.QLID,")
                .append("        QL.PROID,")
                .append("        QL.BDCDYID,")
                .append("        sp.zl,")
                .append("       sp.bdcdyh,")
                .append("        CASE")
                .append("          WHEN QL.SYQMJ IS NOT NULL THEN")
                .append("           QL.SYQMJ || MJ.ZSMC")
                .append("          ELSE")
                .append("           NULL")
                .append("        END SYQMJ,")
                .append("        CASE")
                .append("          WHEN QL.SYQMJ IS NOT NULL THEN")
                .append("           QL.SYQMJ || MJ.ZSMC")
                .append("          ELSE")
                .append("           NULL")
                .append("        END jzmj,")

                .append("        (CASE")
                .append("          WHEN TO_CHAR(S.MC) IS NULL THEN")
                .append("           TO_CHAR(C.MC)")
                .append("          WHEN TO_CHAR(C.MC) IS NULL THEN")
                .append("           TO_CHAR(S.MC)")
                .append("          ELSE")
                .append("           TO_CHAR(S.MC) || '/' || TO_CHAR(C.MC)")
                .append("        END) YT,")

                .append("        CASE")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起' ||")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起'")
                .append("          WHEN QL.Ldsyksqx IS NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          ELSE")
                .append("           NULL")
                .append("        END SYQX,")
                .append("        CASE")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起' ||")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          WHEN QL.Ldsyksqx IS NOT NULL AND QL.Ldsyjsqx IS NULL THEN")
                .append("           TO_CHAR(QL.Ldsyksqx, 'yyyy-mm-dd') || '起'")
                .append("          WHEN QL.Ldsyksqx IS NULL AND QL.Ldsyjsqx IS NOT NULL THEN")
                .append("           TO_CHAR(QL.Ldsyjsqx, 'yyyy-mm-dd') || '止'")
                .append("          ELSE")
                .append("           NULL")
                .append("        END tdSYQX,")
                .append("        ql.FBFMC,")
                .append("        gy.mc gyqk,")
                .append("        ql.LDSYQXZ,")
                .append("        ql.LMSUQR,")
                .append("        ql.LMSYQR,")
                .append("        ql.ZYSZ,")
                .append("        ql.ZS,")
                .append("        lz.mc LZ,")
                .append("        qy.mc QY,")
                .append("        ql.ZLND,")
                .append("        ql.XDM,")
                .append("        ql.LB,")
                .append("        ql.XB,")
                .append("        to_char(ql.DJSJ,'yyyy-mm-dd') djsj,")
                .append("        ql.DBR,")
                .append("        ql.FJ,")
                .append("        'lq' LY")
                .append("   FROM bdc_lq QL")
                .append("   LEFT JOIN BDC_SPXX SP")
                .append("     ON QL.PROID = SP.PROID")
                .append("   LEFT JOIN BDC_ZD_FWYT C")
                .append("     ON SP.YT = C.DM")
                .append("   LEFT JOIN DJSJ_ZD_DLDM S")
                .append("     ON S.DM = SP.ZDZHYT")
                .append("   LEFT JOIN BDC_ZD_MJDW MJ")
                .append("     ON MJ.DM = SP.MJDW")
                .append("   LEFT JOIN djsj_zd_ldqy qy")
                .append("   ON qy.DM = ql.qy")
                .append("   LEFT JOIN bdc_zd_lz lz ON lz.dm = ql.lz")
                .append("  LEFT JOIN bdc_zd_gyfs gy ON gy.dm = ql.gyqk")
                .append("  where (1 = 2" );

        // lq right ids compared with ql.qlid.
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "' ");
            }
        }
        // All-null dual row with the same column count.
        sql.append(" )")
                .append("  union all")
                .append(" SELECT NULL QLID,")
                .append("        NULL PROID,")
                .append("        NULL BDCDYID,")
                .append("        NULL zl,")
                .append("        NULL bdcdyh,")
                .append("        NULL SYQMJ,")
                .append("        NULL jzmj,")
                .append("        NULL YT,")
                .append("        NULL SYQX,")
                .append("        NULL tdSYQX,")
                .append("        NULL FBFMC,")
                .append("        NULL GYQK,")
                .append("        NULL LDSYQXZ,")
                .append("        NULL LMSUQR,")
                .append("        NULL LMSYQR,")
                .append("        NULL ZYSZ,")
                .append("        NULL ZS,")
                .append("        NULL LZ,")
                .append("        NULL QY,")
                .append("        NULL ZLND,")
                .append("        NULL XDM,")
                .append("        NULL LB,")
                .append("        NULL XB,")
                .append("        NULL DJSJ,")
                .append("        NULL DBR,")
                .append("        NULL FJ,")
                .append("        NULL LY")
                .append("  FROM DUAL");

        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Returns right type name and right nature per right id. Every bdc list feeds one arm over
     * bdc_bdcqzlist; gd rights build the values from house, parcel and land-right rows. The type
     * code is resolved through bdc_zd_qllx and grouped per right and source.
     */
    @Override
    public List<Map<String, Object>> getQllxAndQlxzByQlid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();

        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        ArrayList<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;

        // For area code 320900 the dash markers are stripped from both columns.
        if("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)){
            // Replacements run in order: '-/' removed, then '/-', then any '-', so '-/X' gives
            // 'X', 'X/-' gives 'X', and '-/-' gives '-' then ''.
            sql.append(" SELECT QLID,replace(replace(replace(lx.mc,'-/',''),'/-',''),'-','') QLLX, replace(replace(replace(QLXZ,'-/',''),'/-',''),'-','') QLXZ, LY ");
        }else{
            // Other areas show the dictionary name and nature as they stand.
            sql.append("SELECT QLID,lx.mc QLLX, QLXZ, LY ");
        }
        // bdc arm: one OR chain over ql.qlid built from all nine bdc lists in turn.
        sql.append("  from (select qlid,")
                .append("                qllx,")
                .append("                qlxz,")
                .append("                ly")
                .append("           from (select ql.qlid,")
                .append("                        ql.qlxz,")
                .append("                        ql.qllx,")
                .append("                        'bdc' ly")
                .append("                   from bdc_bdcqzlist ql")
                .append("                  where  (1 = 2");

        // Each list appends to the same OR chain, so the order of these loops does not change the
        // result.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid : fdcq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid : dyaq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid : bdccf) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid : fdcqdz) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String qlid : bdcyg) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String qlid : tdsyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }

        if (CollectionUtils.isNotEmpty(lq)) {
            for (String qlid : lq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String qlid : jsydzjdsyq) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gddy arm: QLXZ is 'parcel nature/house nature', '-' when both are missing; QLLX is 'land
        // type/mortgage type' when a land right gt exists, else the mortgage type or '-'.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gddy' ly")

                .append("                   from (select dy.dyid qlid,")
                .append("                                'gddy' ly,")
                .append("                                nvl(dy.isjy, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                dy.fj,")
                .append("                                dy.djsj, dy.qllx")
                .append("                           from gd_dy dy")
                .append("                          where dy.djlx like '%在建%') ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")
                .append("                 where  (1 = 2");
        // gddy ids.
        if (CollectionUtils.isNotEmpty(gddy)) {
            for (String qlid : gddy) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdcf on houses: qllx is null, so QLLX is 'land type/-' or '-'.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gdcf' ly")

                .append("                   from (select cf.cfid qlid,")
                .append("                                'gdcf' ly,")
                .append("                                nvl(cf.isjf, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                cf.fj,")
                .append("                                cf.djsj, null qllx")
                .append("                           from gd_cf cf")
                .append("                          where cf.cflx like '%预查封%') ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")

                .append("                 where  (1 = 2");
        // gdcf ids for the house arm.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdfw arm with the house right's qllx.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gdfw' ly")

                .append("                   from (select syq.qlid,")
                .append("                                'gdfw' ly,")
                .append("                                nvl(syq.iszx, 0) + 1 qszt,")
                .append("                                syq.fczh bdcqzh,")
                .append("                                syq.fj,")
                .append("                                syq.djsj, syq.qllx")
                .append("                           from gd_fwsyq syq) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")
                .append("                 where  (1 = 2");
        // gdfw ids.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String qlid : gdfw) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdyg on houses with the ygdjzl rule; qllx is null.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        CASE")
                .append("          WHEN T.SYQLX IS NULL AND F.FWXZ IS NULL THEN")
                .append("           '-'")
                .append("          WHEN T.SYQLX IS NULL THEN")
                .append("           F.FWXZ")
                .append("          WHEN F.FWXZ IS NULL THEN")
                .append("           T.SYQLX")
                .append("          ELSE")
                .append("           T.SYQLX || '/' || F.FWXZ")
                .append("        END QLXZ,")
                .append("        CASE")
                .append("          WHEN GT.QLID IS NOT NULL THEN")
                .append("           NVL(GT.QLLX, '-') || '/' || NVL(ql.QLLX, '-')")
                .append("          ELSE")
                .append("           NVL(ql.QLLX, '-')")
                .append("        END QLLX,")
                .append("                        'gdyg' ly")

                .append("                   from (select yg.ygid qlid,")
                .append("                                'gdyg' ly,")
                .append("                                nvl(yg.iszx, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                yg.fj,")
                .append("                                yg.djsj, null qllx,yg.ygdjzl")
                .append("                           from gd_yg yg) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_fw f")
                .append("                     on f.fwid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.fwid")


                .append("  LEFT JOIN GD_TD T")
                .append("     ON g.TDID = T.TDID")
                .append("   LEFT JOIN GD_BDC_QL_REL GBQR")
                .append("     ON GBQR.BDCID = T.TDID")
                .append("   LEFT JOIN GD_TDSYQ GT")
                .append("     ON GT.QLID = GBQR.QLID")
                .append("  where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and (1 = 2");
        // gdyg ids.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdcf on parcels: QLXZ is the parcel syqlx or '-', QLLX '-'.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        nvl(F.SYQLX,'-') QLXZ,")
                .append("                        NVL(ql.QLLX, '-')  QLLX,")
                .append("                        'gdcf' ly")

                .append("                   from (select cf.cfid qlid,")
                .append("                                'gdcf' ly,")
                .append("                                nvl(cf.isjf, 0) + 1 qszt,")
                .append("                                '' bdcqzh,")
                .append("                                cf.fj,")
                .append("                                cf.djsj, null qllx")
                .append("                           from gd_cf cf")
                .append("                          where cf.cflx like '%预查封%') ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_td f")
                .append("                     on f.tdid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.tdid")
                .append("                     or g.tdid = f.tdid")

                .append("                  where  (1 = 2");
        // gdcf ids matched a second time, for parcel seizures.
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdtd arm: QLLX is the land right's qllx or '-'.
        sql.append(" ) ")

                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        nvl(F.SYQLX,'-') QLXZ,")
                .append("                        NVL(ql.QLLX, '-')  QLLX,")
                .append("                        'gdtd' ly")

                .append("                   from (select td.qlid,")
                .append("                                'gdtd' ly,")
                .append("                                nvl(td.iszx, 0) + 1 qszt,")
                .append("                                td.tdzh bdcqzh,")
                .append("                                td.fj,")
                .append("                                td.djsj, td.qllx")
                .append("                           from gd_tdsyq td) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_td f")
                .append("                     on f.tdid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.tdid")
                .append("                     or g.tdid = f.tdid")

                .append("                  where  (1 = 2");
        // gdtd ids.
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String qlid : gdtd) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // gdyg on parcels with the ygdjzl rule.
        sql.append(" ) ")


                .append("                 union all")

                .append("                 select ql.qlid,")
                .append("                        nvl(F.SYQLX,'-') QLXZ,")
                .append("                        NVL(ql.QLLX, '-')  QLLX,")
                .append("                        'gdyg' ly")

                .append("                   from (select yg.ygid qlid,")
                .append("                                'gdyg' ly,")
                .append("                                nvl(yg.iszx, 0) + 1 qszt,")
                .append("                                yg.ygdjzmh bdcqzh,")
                .append("                                yg.fj,")
                .append("                                yg.djsj, null qllx,yg.ygdjzl")
                .append("                           from gd_yg yg) ql")

                .append("                   left join gd_bdc_ql_rel r")
                .append("                     on r.qlid = ql.qlid")
                .append("                   inner join gd_td f")
                .append("                     on f.tdid = r.bdcid")
                .append("                   left join gd_dyh_rel g")
                .append("                     on g.gdid = f.tdid")
                .append("                     or g.tdid = f.tdid")

                .append("                  where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and (1 = 2");
        // gdyg ids matched a second time, for parcel notices.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.qlid = '" + String.valueOf(qlid).replace("'", "''") + "'");
            }
        }
        // The composed qllx text is used as the bdc_zd_qllx code, so a 'land/house' value finds no
        // name and lx.mc stays null.
        sql.append(" )")

                .append(" ) )")
                .append("  LEFT JOIN bdc_zd_qllx lx ON lx.dm = qllx")
                .append(" GROUP BY QLID, QLLX, QLXZ, LY ,lx.mc ");
        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Returns attached facilities for right ids: BDC_FWFSSS rows linked by proid to fdcq and
     * fdcqdz rights, and gd_fw rows with isfsss 1 linked to gd rights. The query runs only when
     * configuration entry sfxsfsss is "true"; otherwise the result is a single all-null row.
     */
    @Override
    public List<Map<String, Object>> getFsssXxByQlid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // areaCode comes from the parameter map, not the area constant, and selects the
        // 320604-only columns.
        String areaCode = CommonUtil.ternaryOperator(ps.get("areaCode"));
        // Lists default to empty ArrayLists, so the loops below run without isNotEmpty checks; an
        // empty list leaves only 1 = 2.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList) ps.get("fdcq") : new ArrayList<>();
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList) ps.get("fdcqdz") : new ArrayList<>();
        // qlid holds the gd right ids for the gd_fw facility arm.
        ArrayList<String> qlidList = ps.get("qlid") != null ? (ArrayList) ps.get("qlid") : new ArrayList<>();
        // The configuration is read on every call from the xxgkcx Config path.
        List<Config> sfxsfsssList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfxsfsss");
        String sfxsfsss = "";
        // Only the first entry's value is used; a missing entry leaves "".
        if (CollectionUtils.isNotEmpty(sfxsfsssList)) {
            sfxsfsss = sfxsfsssList.get(0).getValue();
        }
        // Exact, case-sensitive comparison: "TRUE" disables the query.
        if(StringUtils.equals("true",sfxsfsss)){
            sql.append("SELECT ql.qlid,nvl(fwyt.mc,FSSS.GHYT) FWYT, ");
            // 320604 returns the facility's fwxz; other areas a NULL placeholder.
            sql.append(areaCode.equalsIgnoreCase("320604")? " fsss.FWXZ, " : " NULL FWXZ, ");
            // The subquery already formats dates as yyyy-mm-dd text, so concatenation gives
            // start+'起', end+'止' or both.
            sql.append("       CASE" +
                    "          WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起'" +
                    "          WHEN QL.TDSYKSQX IS NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYJSQX || '止'" +
                    "          WHEN QL.TDSYKSQX IS NOT NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起' ||" +
                    "           QL.TDSYJSQX || '止'" +
                    "          ELSE" +
                    "           NULL" +
                    "        END tdsyqx, ");
            // 320604 reports zfbdcdyh as BDCDYH; other areas the facility's own bdcdyh.
            sql.append(areaCode.equalsIgnoreCase("320604")? " fsss.zfbdcdyh BDCDYH, " : " fsss.BDCDYH, ");
            // Floors are returned only for 320604.
            sql.append(areaCode.equalsIgnoreCase("320604")? " fsss.ZCS, fsss.SZC, " : " NULL ZCS, NULL SZC, ");
            // Facilities are matched to the rights by proid through the QL subquery.
            sql.append("       fsss.jzmj," +
                    "        fsss.TNJZMJ," +
                    "        fsss.FTJZMJ," +
                    "        fsss.FTTDMJ," +
                    "        NULL DYTDMJ," +
                    "        fsss.FWZL  " +
                    " FROM BDC_FWFSSS FSSS left join bdc_zd_fwyt fwyt on fwyt.dm = FSSS.GHYT " +
                    " INNER JOIN (SELECT a.qlid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx ");
            sql.append("               FROM BDC_FDCQ A");
            sql.append("              WHERE  ( 1 = 2");
            // fdcq ids compared with A.QLID, quotes doubled.
            for (String qlid : fdcq) {
                sql.append("   OR A.QLID = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
            // UNION removes duplicate rights present in both tables.
            sql.append("            ) UNION " +
                    "             SELECT a.qlid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx" +
                    "               FROM BDC_FDCQ_DZ A" +
                    "              WHERE ( 1 = 2");
            for (String qlid : fdcqdz) {
                sql.append("           OR A.QLID = '" + StringUtils.replace(qlid, "'", "''") + "'  ");
            }
            sql.append("    )) QL ON FSSS.PROID = QL.PROID "); //房地产权
            // gd facilities come from gd_fw with isfsss 1, linked to rights through gd_bdc_ql_rel;
            // UNION also removes duplicates between the arms.
            sql.append(" union SELECT b.qlid," +
                    "                   FSSS.GHYT FWYT," +
                    "                   fsss.FWXZ," +
                    "                   ''tdsyqx," +
                    "                   e.BDCDYH," +
                    "                   NULL ZCS," +
                    "                   NULL SZC," +
                    "                   fsss.jzmj," +
                    "                   fsss.TNJZMJ," +
                    "                   fsss.FTJZMJ," +
                    "                   null FTTDMJ," +
                    "                   NULL DYTDMJ," +
                    "                   fsss.FWZL" +
                    "              FROM gd_fw FSSS" +
                    "             inner join gd_bdc_ql_rel b" +
                    "               on FSSS.fwid = b.bdcid" +
                    "               left join gd_dyh_rel e" +
                    "               on e.fwid = fsss.fwid" +
                    "               left join gd_td td" +
                    "               on td.tdid = e.tdid" +
                    "             WHERE FSSS.isfsss = 1 and (1 = 2");
            // qlid ids compared with b.QLID.
            for (String qlid : qlidList) {
                sql.append("   OR b.QLID = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
            sql.append(")");
            // UNION with the null row adds exactly one all-null row.
            sql.append(" union select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }else{
            // Disabled configuration returns only the all-null row.
            sql.append("  select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }
        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Same as getFsssXxByQlid but keyed by unit ids: bdc facilities reach rights through bdc_bdcdy
     * matched on zfbdcdyh, now including bdc_yg, and gd facilities are found through any object
     * sharing a right with the requested id.
     */
    @Override
    public List<Map<String, Object>> getFsssXxByBdcdyid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String areaCode = CommonUtil.ternaryOperator(ps.get("areaCode"));
        // Lists get a fresh empty ArrayList as the fallback argument.
        ArrayList<String> fdcq = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcq"), (new ArrayList()));
        ArrayList<String> fdcqdz = (ArrayList) CommonUtil.ternaryOperator(ps.get("fdcqdz"), (new ArrayList()));
        ArrayList<String> bdcyg = (ArrayList) CommonUtil.ternaryOperator(ps.get("bdcyg"), (new ArrayList()));
        ArrayList<String> gdfw = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdfw"), (new ArrayList()));
        ArrayList<String> gdyg = (ArrayList) CommonUtil.ternaryOperator(ps.get("gdyg"), (new ArrayList()));
        // Same configuration read as the qlid variant.
        List<Config> sfxsfsssList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfxsfsss");
        String sfxsfsss = "";
        if (CollectionUtils.isNotEmpty(sfxsfsssList)) {
            sfxsfsss = sfxsfsssList.get(0).getValue();
        }
        // Exact "true" enables the query.
        if(StringUtils.equals("true",sfxsfsss)){
            sql.append("SELECT ql.bdcdyid,nvl(fwyt.mc,FSSS.GHYT) FWYT, ");
            // 320604 columns as in the qlid variant.
            sql.append(areaCode.equalsIgnoreCase("320604") ? " fsss.FWXZ, " : " NULL FWXZ, ");
            sql.append("       CASE" +
                    "          WHEN QL.TDSYJSQX IS NULL AND QL.TDSYKSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起'" +
                    "          WHEN QL.TDSYKSQX IS NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYJSQX || '止'" +
                    "          WHEN QL.TDSYKSQX IS NOT NULL AND QL.TDSYJSQX IS NOT NULL THEN" +
                    "           QL.TDSYKSQX || '起' ||" +
                    "           QL.TDSYJSQX || '止'" +
                    "          ELSE" +
                    "          NULL END tdsyqx, ");
            // 320604 reports zfbdcdyh as BDCDYH.
            sql.append(areaCode.equalsIgnoreCase("320604") ? " fsss.zfbdcdyh BDCDYH, " : " fsss.BDCDYH, ");
            sql.append(areaCode.equalsIgnoreCase("320604") ? " fsss.ZCS, fsss.SZC, " : " NULL ZCS, NULL SZC, ");
            sql.append("  fsss.jzmj, fsss.TNJZMJ, fsss.FTJZMJ, fsss.FTTDMJ, NULL DYTDMJ, fsss.FWZL ");
            // dy is matched by bdcdyh = zfbdcdyh, and the inner join to QL by dy.bdcdyid keeps
            // only facilities whose main unit has a requested right.
            sql.append(
                    "  FROM BDC_FWFSSS FSSS left join bdc_zd_fwyt fwyt on fwyt.dm = FSSS.GHYT left join bdc_bdcdy dy on dy.bdcdyh=fsss.zfbdcdyh INNER JOIN (");
            // fdcq unit ids compared with A.bdcdyid.
            sql.append(
                    " SELECT A.bdcdyid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx FROM BDC_FDCQ A WHERE  (1 = 2");
            for (String bdcdyid : fdcq) {
                sql.append(" OR A.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "' ");
            }
            // fdcqdz unit ids, combined with UNION.
            sql.append(
                    " ) UNION SELECT A.bdcdyid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx FROM BDC_FDCQ_DZ A WHERE (1 = 2");
            for (String bdcdyid : fdcqdz) {
                sql.append(" OR A.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'  ");
            }
            // bdc_yg rights are included here, unlike the qlid variant.
            sql.append(
                    " ) UNION SELECT A.bdcdyid,PROID,to_char(a.tdsyksqx,'yyyy-mm-dd') tdsyksqx,to_char(a.tdsyjsqx,'yyyy-mm-dd') tdsyjsqx FROM bdc_yg A WHERE (1 = 2");
            for (String bdcdyid : bdcyg) {
                sql.append(" OR A.bdcdyid = '" + StringUtils.replace(bdcdyid, "'", "''") + "'  ");
            }
            // Facilities link through dy.bdcdyid.
            sql.append(" )) QL ON dy.bdcdyid = QL.bdcdyid ");//房地产权
            // gd facilities: facility house to its right b, then every object c of that right, so
            // facilities sharing a right with a requested id are returned.
            sql.append(" union SELECT c.bdcid bdcdyid, FSSS.GHYT FWYT, fsss.FWXZ," +
                    "       CASE" +
                    "         WHEN td.zzrq IS NULL AND td.qsrq IS NOT NULL THEN" +
                    "          td.qsrq || '起'" +
                    "         WHEN td.qsrq IS NULL AND td.zzrq IS NOT NULL THEN" +
                    "          td.zzrq || '止'" +
                    "         WHEN td.qsrq IS not NULL AND td.zzrq IS NOT NULL THEN" +
                    "          td.qsrq || '起' || td.zzrq || '止'" +
                    "         ELSE" +
                    "          ''" +
                    "       END tdsyqx, e.BDCDYH, NULL ZCS, NULL SZC, fsss.jzmj, fsss.TNJZMJ, fsss.FTJZMJ, null FTTDMJ, NULL DYTDMJ, fsss.FWZL" +
                    "  FROM gd_fw FSSS" +
                    " inner join gd_bdc_ql_rel b" +
                    "    on FSSS.fwid = b.bdcid" +
                    " inner join gd_bdc_ql_rel c" +
                    "    on c.qlid = b.qlid " +
                    "  left join gd_dyh_rel e" +
                    "    on e.fwid = fsss.fwid" +
                    "  left join gd_td td" +
                    "    on td.tdid = e.tdid" +
                    " WHERE FSSS.isfsss = 1 and (1 = 2");
            // gdfw ids compared with c.bdcid.
            for (String bdcdyid : gdfw) {
                sql.append(" OR c.bdcid = '" + StringUtils.replace(bdcdyid, "'", "''") + "' ");
            }
            // gdyg ids join the same OR chain on c.bdcid.
            for (String bdcdyid : gdyg) {
                sql.append(" OR c.bdcid = '" + StringUtils.replace(bdcdyid, "'", "''") + "' ");
            }
            sql.append(" ) ");
            // UNION with the null row adds exactly one all-null row.
            sql.append(" union select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }else{
            sql.append("  select null BDCDYID, null FWYT, null FWXZ, null TDSYQX, null BDCDYH, null ZCS, null SZC, null JZMJ, null TNJZMJ, null FTJZMJ, null FTTDMJ, null DYTDMJ, null FWZL from dual ");
        }
        // Runs the query with the same map.
        return queryForList(sql.toString(), ps);
    }
}
