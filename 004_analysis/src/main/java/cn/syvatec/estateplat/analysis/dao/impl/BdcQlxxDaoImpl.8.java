package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.AbstractLobStreamingResultSetExtractor;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.stereotype.Repository;
import org.springframework.util.FileCopyUtils;

/**
 * Query and lookup methods for property rights data, which build SQL from
 * request parameters and run it through the inherited query helper.
 */
@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /*************************** 图层码、CAD 文件及产权证号查询 ******************************************/


    @Override
    public List<Map<String, Object>> getTcmForNt(Map<String, Object> params) {

        // ly picks the source. "1" resolves the key through bdc_bdcdy, "2" through gd_tdsyq and
        // gd_td, and "3" through the gd_fwsyq to gd_tdsyq chain. Any other value, including blank,
        // makes the method return null rather than an empty list.
        String ly = CommonUtil.ternaryOperator(params.get("ly"));
        StringBuilder sql = new StringBuilder();
        String djh= "";
        if(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"1")) {
            sql.append("select d.bdcdyh " +
                    " from bdc_bdcdy d " +
                    " inner join bdc_xm x " +
                    "   on d.bdcdyid = x.bdcdyid ");
            sql.append("where x.proid = :proid");
            List<Map<String,Object>> list = queryForList(sql.toString(),params);
            if(CollectionUtils.isNotEmpty(list)) {
                Map<String, Object> map = list.get(0);
                String bdcdyhTemp = CommonUtil.ternaryOperator(map.get("bdcdyh"));
                if(StringUtils.isNotBlank(bdcdyhTemp)) {
                    // The first 19 characters of the unit number serve as the lookup key for
                    // TUXKNR.tumc. A non-blank value shorter than 19 characters throws
                    // StringIndexOutOfBoundsException here.
                    djh = bdcdyhTemp.substring(0, 19);
                    // Writes djh into the caller's map, so the caller sees it after the call
                    // returns and the next query can bind :djh.
                    params.put("djh",djh);
                }
                logger.info("********不动产**********"+djh);
                // The builder is reused only when a row was found. With no row the same djh-less
                // lookup SQL is run a second time and its result is returned.
                sql.setLength(0);
                sql.append(" select distinct TCM,FILEID from TUXKNR t where t.tumc =:djh");
            }
            return queryForList(sql.toString(), params);
        } else if(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"2")) {
            sql.append(" select d.djh " +
                    " from gd_tdsyq t " +
                    " inner join gd_bdc_ql_rel r " +
                    "   on t.qlid = r.qlid ");
            sql.append(" inner join gd_td d " +
                    "   on r.bdcid = d.tdid " +
                    " where t.proid = :proid");
            List<Map<String,Object>> list = queryForList(sql.toString(),params);
            if(CollectionUtils.isNotEmpty(list)) {
                Map<String, Object> map = list.get(0);
                String tdDjh = CommonUtil.ternaryOperator(map.get("djh"));
                if(StringUtils.isNotBlank(tdDjh) && StringUtils.indexOf(tdDjh,"-")>-1) {
                    int count = CommonUtil.getDisplayTimes(tdDjh,"-");
                    // Strings with one to three '-' lose every '-'. With four or more, the dashes
                    // from the 4th onward are kept.
                    if(count>=4) {
                        // '-' 出现至少4次时，只去掉第4个 '-' 所在位置之前的 '-'
                        int position = CommonUtil.getCharacterPosition(tdDjh,"-",4);
                        // Keeps everything from the 4th '-' onward and strips '-' only from the
                        // part before it. Example: "A-B-C-D-E-F" has five '-', the 4th sits just
                        // before "E", so the result is "ABCD-E-F".
                        tdDjh = tdDjh.substring(0,position).replace("-","").concat(tdDjh.substring(position,tdDjh.length()));
                    } else {
                        tdDjh = tdDjh.replace("-","");
                    }
                }
                logger.info("********原土地**********"+tdDjh);
                // tdDjh is put into params even when it is blank or has no '-', so :djh is always
                // bound once a row exists.
                params.put("djh",tdDjh);
                sql.setLength(0);
                sql.append(" select distinct TCM,FILEID from TUXKNR t where t.tumc =:djh");
            }
            return queryForList(sql.toString(), params);
        } else if(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"3")) {
            sql.append(" select t.djh" +
                    " from gd_td t  " +
                    " inner join gd_bdc_ql_rel r  " +
                    " on t.tdid=r.bdcid " +
                    "  inner join gd_tdsyq s  " +
                    " on r.qlid=s.qlid " +
                    "  inner join gd_dyh_rel re  " +
                    " on s.tdid = re.tdid " +
                    "  inner join gd_bdc_ql_rel rel  " +
                    " on re.gdid=rel.bdcid " +
                    "  inner join gd_fwsyq ss  " +
                    " on rel.qlid=ss.qlid");
            sql.append(" where ss.proid=:proid");
            List<Map<String,Object>> list = queryForList(sql.toString(),params);
            if(CollectionUtils.isNotEmpty(list)) {
                Map<String, Object> map = list.get(0);
                String tdDjh = CommonUtil.ternaryOperator(map.get("djh"));
                if(StringUtils.isNotBlank(tdDjh) && StringUtils.indexOf(tdDjh,"-")>-1) {
                    int count = CommonUtil.getDisplayTimes(tdDjh,"-");
                    if(count>=4) {
                        // '-' 出现至少4次时，只去掉第4个 '-' 所在位置之前的 '-'
                        int position = CommonUtil.getCharacterPosition(tdDjh,"-",4);
                        // Same rule as the land branch: only '-' before the 4th one are removed,
                        // so "A-B-C-D-E-F" becomes "ABCD-E-F".
                        tdDjh = tdDjh.substring(0,position).replace("-","").concat(tdDjh.substring(position,tdDjh.length()));
                    } else {
                        tdDjh = tdDjh.replace("-","");
                    }
                }
                logger.info("********原房产**********"+tdDjh);
                params.put("djh",tdDjh);
                sql.setLength(0);
                sql.append(" select distinct TCM,FILEID from TUXKNR t where t.tumc =:djh");
            }
            return queryForList(sql.toString(), params);
        }
        return  null;
    }



    /**
     * Writes the TUXKNR drawing for params "tcm" as "<tcm>.dwg" under params "path". It returns
     * that file name, or "" when no row, a null blob or an invalid path is met. Errors are logged,
     * not thrown.
     */
    @Override
    public String getCadFile(Map<String, Object> params) {
        String tcm = CommonUtil.ternaryOperator(params.get("tcm"));
        String fileName = "";
        StringBuilder sqlTemp = new StringBuilder();

        sqlTemp.append("select t.tunr from TUXKNR t where t.tcm =:tcm");
        // This first query loads the whole blob only to test that a non-null tunr exists. The
        // write below streams the blob again through a LobHandler rather than reusing these bytes.
        List<Map<String, Object>> tunrList = queryForList(sqlTemp.toString(), params);
        if (CollectionUtils.isNotEmpty(tunrList)) {
            Map<String, Object> tunr = tunrList.get(0);
            if (tunr != null) {
                byte[] b = null;
                b = tunr.get("tunr") != null ? (byte[]) tunr.get("tunr") : null;
                if (b != null) {
                    // Uses a positional '?' because it goes through the plain JdbcOperations, not
                    // the named-parameter template.
                    String sql = "select t.tunr from TUXKNR t where t.tcm =?";
                    try {
                        final LobHandler lobHandler = new DefaultLobHandler();
                        String cadName = tcm.concat(".dwg");
                        String folder = (String) params.get("path");
                        String path = folder + File.separator + cadName;
                        // Canonical paths are compared, so a tcm containing ".." or a separator
                        // cannot make the file land outside the folder. Such input ends in the
                        // catch block with an empty file name returned.
                        if (!isInsideFolder(folder, path)) {
                            throw new IOException("Invalid file name: " + cadName);
                        }
                        // The name is set before the write, so if streaming fails afterwards the
                        // caller still gets the name of a file that may be partial or empty.
                        fileName = cadName;
                        // The stream is closed only on the success path. If the query throws, it
                        // stays open until it is collected.
                        final OutputStream outputStream = new FileOutputStream(path);
                        namedParameterJdbcTemplate.getJdbcOperations().query(
                                sql.toString(), new Object[]{params.get("tcm")},
                                new AbstractLobStreamingResultSetExtractor() {
                                    @Override
                                    public void streamData(ResultSet rs) throws SQLException, IOException {
                                        // The extractor streams every row, so if several TUXKNR
                                        // rows share the tcm, their blobs are appended one after
                                        // another to the same file.
                                        FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1), outputStream);

                                    }
                                }
                        );
                        outputStream.close();
                    } catch (Exception e) {
                        logger.info(e);
                        logger.error("msg", e);
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Rule: the resolved target must start with the resolved base plus a separator. This rejects
     * both escaping paths and sibling folders that share a prefix, such as "/data2" against
     * "/data".
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder + File.separator).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator is added only when missing, because a root base such as "/"
        // already ends with one.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }


    /**
     * Returns the "fczh , tdzh" certificate pairs. ly "2" filters by the land-right project and
     * "3" by the house-right project. Any other ly, or a blank proid, applies no filter and
     * returns every pair.
     */
    @Override
    public List<Map<String, Object>> getFcTdcqzh(Map<String, Object> map){
        StringBuilder sql = new StringBuilder();
        String ly = CommonUtil.ternaryOperator(map.get("ly"));
        String proid = CommonUtil.ternaryOperator(map.get("proid"));
        sql.append(" select distinct  s1.fczh || ' , ' || s.tdzh cqzh " +
                "  from gd_dyh_rel r " +
                " inner join gd_bdc_ql_rel re " +
                "    on r.tdid = re.bdcid " +
                " inner join gd_tdsyq s " +
                "    on re.qlid = s.qlid " +
                " inner join gd_bdc_ql_rel rel " +
                "    on r.gdid = rel.bdcid " +
                " inner join gd_fwsyq s1 " +
                "    on rel.qlid = s1.qlid ");

        if(StringUtils.isNotBlank(proid)&&(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"2"))){
            sql.append(" where s.proid=:proid");
        }else if(StringUtils.isNotBlank(proid)&&(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"3"))) {
            sql.append(" where s1.proid=:proid");
        }else{
           sql.append(" where 1=1 ");
        }

        return queryForList(sql.toString(),map);

    }

    @Override
    public List<Map<String, Object>> getProidByCqzh(Map<String, Object> map){
        String bdcqzh = CommonUtil.ternaryOperator(map.get("bdcqzh"));
        String fczh = CommonUtil.ternaryOperator(map.get("fczh"));
        String tdzh = CommonUtil.ternaryOperator(map.get("tdzh"));

        StringBuilder sql = new StringBuilder();
        // The three certificate sources are merged into one cqzh column, so each number given is
        // matched against all of them.
        sql.append(" select distinct proid " +
                "  from (select t.proid, s.bdcqzh cqzh " +
                "          from bdc_xm t " +
                "         inner join bdc_xmzs_rel x on t.proid = x.proid " +
                "         inner join bdc_zs s on s.zsid = x.zsid " +
                "        union all " +
                "       select t.proid, t.fczh cqzh " +
                "          from gd_fwsyq t " +
                "       union all " +
                "       select t.proid, t.tdzh cqzh from gd_tdsyq t) " +
                "        where 1=1 ");

        // Each non-blank number adds another equality on the same cqzh column. When two differ,
        // nothing matches. With none given, every proid is returned.
        if (StringUtils.isNotBlank(bdcqzh)) {
            sql.append(" and cqzh=:bdcqzh");
        }
        if (StringUtils.isNotBlank(fczh)) {
            sql.append(" and cqzh=:fczh");
        }
        if (StringUtils.isNotBlank(tdzh)) {
            sql.append(" and cqzh=:tdzh");
        }
        return queryForList(sql.toString(),map);
    }

    /*************************** 锁定信息查询 ******************************************/

    @Override
    public List<Map<String, Object>> getAllSdForGdFw(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        // sdsj1 returns the unformatted timestamp next to the day-only sdsj.
        sql.append(" select distinct t.sdid, " +
                "                t.bdcdyid, " +
                "                t.sdr, " +
                "                to_char(t.sdsj, 'yyyy-mm-dd') sdsj, " +
                "                nvl(t.xzzt,0)xzzt," +
                "                t.sdsj sdsj1 " +
                "  from (select d5.sdid, " +
                "               d6.bdcid bdcdyid, " +
                "               d5.sdr, " +
                "               d5.sdsj, " +
                "               to_char(d5.xzzt) xzzt " +
                "          from gd_bdcsd d5 " +
                "         inner join gd_bdc_ql_rel d6 " +
                "            on d5.qlid = d6.qlid " +
                "         inner join gd_fw d7 " +
                "            on d6.bdcid = d7.fwid) t " +
                " where 1 = 1 ");


            // A blank bdcdyid adds "1=2", so the result is an empty list rather than every lock.
            if(StringUtils.isNotBlank(bdcdyid)){
                sql.append(" and t.bdcdyid=:bdcdyid");
            }else{
                // Ensures an empty result instead of a full-table read when no id is supplied.
                sql.append(" and 1=2 ");
            }
        // Sorts on the raw timestamp, so same-day locks keep their time order, unlike the
        // formatted column.
        sql.append(" order by t.sdsj asc");
        return queryForList(sql.toString(),map);
    }

    @Override
    public List<Map<String, Object>> getAllSdForGdTd(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        sql.append("  select distinct t.sdid, " +
                "                t.bdcdyid, " +
                "                t.sdr, " +
                "                to_char(t.sdsj, 'yyyy-mm-dd') sdsj, " +
                "                nvl(t.xzzt,0)xzzt " +
                "  from (select d5.sdid, " +
                "               d6.bdcid bdcdyid, " +
                "               d5.sdr, " +
                "               d5.sdsj, " +
                "               to_char(d5.xzzt) xzzt " +
                "          from gd_bdcsd d5 " +
                "         inner join gd_bdc_ql_rel d6 " +
                "            on d5.qlid = d6.qlid " +
                "         inner join gd_td d7 " +
                "            on d6.bdcid = d7.tdid) t " +
                " where 1 = 1 ");
        if(StringUtils.isNotBlank(bdcdyid)){
            sql.append(" and t.bdcdyid=:bdcdyid");
        }else{
            // Same guard: no bdcdyid gives no rows.
            sql.append(" and 1=2 ");
        }

        return queryForList(sql.toString(),map);
    }

    @Override
    public List<Map<String, Object>> getAllSdForBdc(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        // Merges locks on the unit, on its certificates and on the linked gd house or land rights,
        // all mapped to one bdcdyid. For unit locks the sdid column carries the unit's bdcdyid.
        sql.append(" select distinct t.sdid, " +
                "                t.bdcdyid, " +
                "                t.sdr, " +
                "                to_char(t.sdsj, 'yyyy-mm-dd') sdsj, " +
                "                nvl(t.xzzt,0) xzzt " +
                "  from (select d.bdcdyid sdid, " +
                "               y.bdcdyid, " +
                "               d.sdr, " +
                "               d.sdsj, " +
                "               to_char(d.xzzt) xzzt " +
                "          from bdc_bdcdysd d " +
                "           inner join bdc_bdcdy y " +
                "           on d.bdcdyh=y.bdcdyh " +
                "        union all " +
                "        select d1.sdid, d4.bdcdyid, d1.sdr, d1.sdsj, to_char(d1.xzzt) xzzt " +
                "          from bdc_bdczssd d1 " +
                "         inner join bdc_zs d2 " +
                "            on d1.zsid = d2.zsid " +
                "         inner join bdc_xmzs_rel d3 " +
                "            on d2.zsid = d3.zsid " +
                "         inner join bdc_xm d4 " +
                "            on d3.proid = d4.proid " +
                "        union all " +
                "        select d5.sdid, d8.bdcdyid, d5.sdr, d5.sdsj, to_char(d5.xzzt) xzzt " +
                "          from gd_bdcsd d5 " +
                "         inner join gd_bdc_ql_rel d6 " +
                "            on d5.qlid = d6.qlid " +
                "         inner join gd_dyh_rel d7 " +
                "            on d6.bdcid = d7.gdid " +
                "            or d6.bdcid = d7.tdid " +
                "         inner join bdc_bdcdy d8 " +
                "            on d7.bdcdyh = d8.bdcdyh) t " +
                " where 1 = 1 ");
        if(StringUtils.isNotBlank(bdcdyid)){
            sql.append(" and t.bdcdyid=:bdcdyid");
        }else{
            // Same guard: no bdcdyid gives no rows.
            sql.append(" and 1=2 ");
        }

        // Sorts by the yyyy-mm-dd text, so locks on the same day have no defined order among
        // themselves.
        sql.append(" order by to_char(t.sdsj, 'yyyy-mm-dd') asc");
        return queryForList(sql.toString(),map);
    }

    /**
     * Mortgage history for a house right. qllx '18' and ly '3' are fixed in each row. A blank qlid
     * leaves the SQL empty, and it is still passed to queryForList.
     */
    private List<Map<String,Object>> getGdFwDyByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            sql.append(" select distinct '18'qllx,'3'ly,x.proid, " +
                    "               s.dyid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_dy s  " +
                    "  on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.dyid qlid " +
                    "              from gd_ls_dy_bh t " +
                    "             inner join gd_ls_ql_dy_rel r " +
                    "                on t.dyid = r.dyid " +
                    "             inner join gd_fwsyq s " +
                    "                on r.qlid = s.qlid " +
                    "              left join (select strcat(qlr) ywr, qlid " +
                    "                          from gd_qlr " +
                    "                         where qlrlx = 'qlr' " +
                    "                         group by qlid " +
                    "                         order by sxh) h " +
                    "                on r.qlid = h.qlid " +
                    "             where r.qlid = :qlid) b1 " +
                    "  on s.dyid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }


    /**
     * Seizure history for a house right, with qllx '21' and ly '3'. It follows the same empty-SQL
     * behaviour as the mortgage variant when qlid is blank.
     */
    private List<Map<String,Object>> getGdFWCfByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            sql.append(" select distinct '21'qllx,'3' ly,x.proid, " +
                    "               s.cfid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_cf s  " +
                    "  on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.cfid qlid " +
                    "              from gd_ls_cf_bh t " +
                    "             inner join gd_ls_ql_cf_rel r " +
                    "                on t.cfid = r.cfid " +
                    "             inner join gd_fwsyq s " +
                    "                on r.qlid = s.qlid " +
                    "              left join (select strcat(qlr) ywr, qlid " +
                    "                          from gd_qlr " +
                    "                         where qlrlx = 'qlr' " +
                    "                         group by qlid " +
                    "                         order by sxh) h " +
                    "                on r.qlid = h.qlid " +
                    "             where r.qlid = :qlid) b1 " +
                    "  on s.cfid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Land-right counterpart of the house mortgage lookup, with ly '2'.
     */
    private List<Map<String,Object>> getGdTdDyByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            sql.append(" select distinct '18'qllx,'2' ly,x.proid, " +
                    "               s.dyid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_dy s  " +
                    "  on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.dyid qlid " +
                    "              from gd_ls_dy_bh t" +
                    "             inner join gd_ls_ql_dy_rel r" +
                    "                on t.dyid = r.dyid" +
                    "             inner join gd_tdsyq s" +
                    "                on r.qlid = s.qlid" +
                    "              left join (select strcat(qlr) ywr, qlid" +
                    "                          from gd_qlr" +
                    "                         where qlrlx = 'qlr'" +
                    "                         group by qlid" +
                    "                         order by sxh) h" +
                    "                on r.qlid = h.qlid" +
                    "             where r.qlid =  :qlid) b1 " +
                    "  on s.dyid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }


    /**
     * Land-right counterpart of the house seizure lookup, with ly '2'.
     */
    private List<Map<String,Object>> getGdTdCfByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            sql.append(" select distinct '21'qllx,'2' ly,x.proid, " +
                    "               s.cfid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_cf s  " +
                    "  on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.cfid qlid " +
                    "              from gd_ls_cf_bh t " +
                    "             inner join gd_ls_ql_cf_rel r " +
                    "                on t.cfid = r.cfid " +
                    "             inner join gd_tdsyq s " +
                    "                on r.qlid = s.qlid " +
                    "              left join (select strcat(qlr) ywr, qlid " +
                    "                          from gd_qlr " +
                    "                         where qlrlx = 'qlr' " +
                    "                         group by qlid " +
                    "                         order by sxh) h " +
                    "                on r.qlid = h.qlid " +
                    "             where r.qlid = :qlid) b1 " +
                    "  on s.cfid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }


    /**
     * Despite the name, it returns the qlid of land rights linked to the unit through
     * gd_dyh_rel.gdid.
     */
    private List<Map<String,Object>> getTdidByBdcdyid(String bdcdyid){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<>();
        map.put("bdcdyid",bdcdyid);
        sql.append(" SELECT d.qlid " +
                "  FROM gd_tdsyq d " +
                " INNER JOIN gd_bdc_ql_rel rel " +
                "    ON d.qlid = rel.qlid " +
                " INNER JOIN gd_dyh_rel r " +
                "    ON rel.bdcid = r.gdid " +
                " INNER JOIN bdc_bdcdy y " +
                "    ON r.bdcdyh = y.bdcdyh " +
                " WHERE y.bdcdyid =:bdcdyid");
        return queryForList(sql.toString(),map);
    }

    /**
     * Returns qlid of house rights that a bdc_xm project of this unit lists as its predecessor
     * (yqlid).
     */
    private List<Map<String,Object>> getFwidByBdcdyid(String bdcdyid){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<>();
        map.put("bdcdyid",bdcdyid);
        sql.append(" SELECT s.qlid " +
                "  FROM gd_fwsyq s " +
                " INNER JOIN bdc_xm_rel r " +
                "    ON s.qlid = r.yqlid " +
                " INNER JOIN bdc_xm x " +
                "    ON r.proid = x.proid " +
                " WHERE x.bdcdyid = :bdcdyid");
        return queryForList(sql.toString(),map);
    }

}
