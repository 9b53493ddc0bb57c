package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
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

@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Override
    public List<Map<String, Object>> getBdcdyidListByBdcdyh(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String djh = "";
        String bdclx = "";
        String bdcdyh = map.get("bdcdyh") != null ? (map.get("bdcdyh").toString()) : "";
        if (StringUtils.isNotBlank(bdcdyh)) {
            // The unit number must be at least 20 characters long. The first 19 are taken as the
            // parcel number (djh) and the 20th as the unit type letter, so a shorter non-blank
            // value throws StringIndexOutOfBoundsException.
            bdclx = bdcdyh.substring(19, 20);
            djh = bdcdyh.substring(0, 19);
            if (StringUtils.isNotBlank(djh)) {
                // djh is written back into the caller's map because the fallback query for type W
                // binds :djh from that same map.
                map.put("djh", djh);
            }
            // Only type letters F and W build a query. For any other letter, or a blank bdcdyh,
            // sql stays empty and is still passed to queryForList.
            if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "F")) {
                sql.append("select f.fwid bdcdyid,s.bdcdyh from djsj_fwhs  s  inner join gd_fw f on s.fwbm=f.dah  where 1=1  and s.bdcdyh=:bdcdyh");
            } else if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "W")) {
                StringBuilder djhSqlTemp = new StringBuilder();
                // 先按不动产单元号查询宗地号及宗地唯一标识
                djhSqlTemp.append("  select d.djh,c.zduniqueid from djsj_zd_dcb d inner join gd_dh_dzb c on d.djh=c.dh where  1=1 and d.bdcdyh=:bdcdyh");
                // This lookup decides which W query runs: a hit with a zduniqueid selects land ids
                // through gd_dh_dzb, and no hit falls back to matching gd_td directly on djh.
                List<Map<String, Object>> zduniqueidList = queryForList(djhSqlTemp.toString(), map);
                if (CollectionUtils.isNotEmpty(zduniqueidList)) {
                    String zduniqueid = zduniqueidList.get(0).get("zduniqueid") != null ? (zduniqueidList.get(0).get("zduniqueid").toString()) : "";
                    // Nothing binds :zduniqueid into map here, so that placeholder is resolved
                    // only if the caller already supplied it. A blank zduniqueid leaves sql empty.
                    if (StringUtils.isNotBlank(zduniqueid)) {
                        sql.append(" select distinct t.tdid from gd_dh_dzb z  inner join gd_td t on z.dh=t.djh  where z.zduniqueid=:zduniqueid ");
                    }
                } else {
                    sql.append(" select t.tdid from gd_td t where t.djh=:djh");
                }
            }
        }
        return queryForList(sql.toString(), map);
    }

    @Override
    public List<Map<String, Object>> getLjzIdByBdcdyid(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        StringBuilder sqlTemp = new StringBuilder();
        // Lookups are tried in order: bdc_bdcdy by id, then the gd_dyh_rel/gd_bdc_ql_rel link,
        // then gd_fw by fwid. The first source that returns rows decides the path, even if its
        // value turns out blank.
        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));

        sqlTemp.append(" select t.bdcdyh from bdc_bdcdy t where 1=1 ");
        if (StringUtils.isNotBlank(bdcdyid)) {
            sqlTemp.append(" and t.bdcdyid=:bdcdyid ");
        } else {
            // "1 = 2" makes the query return no rows while keeping the SQL valid, so a blank
            // bdcdyid still falls through the chain without a missing-parameter error.
            sqlTemp.append(" and 1 = 2  ");
        }
        List<Map<String, Object>> dyhList = queryForList(sqlTemp.toString(), map);

        if (CollectionUtils.isNotEmpty(dyhList)) {
            String bdcdyh = dyhList.get(0).get("bdcdyh") != null ? (dyhList.get(0).get("bdcdyh").toString()) : "";
            if (StringUtils.isNotBlank(bdcdyh)) {
                // bdcdyh is stored in the caller's map so the building query below can bind
                // :bdcdyh.
                map.put("bdcdyh", bdcdyh);
                // bdcdyfwlx values 1 and 2 are excluded, and at least one of FWMC, ZLDZ or LSZD
                // must be present for a building to count.
                sql.append(" select distinct t.fw_dcb_index ljzid from djsj_fw_ljz t     inner join djsj_fwhs h     on t.fw_dcb_index = h.fw_dcb_index  where t.bdcdyfwlx != 1 and t.bdcdyfwlx != 2   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null)   and h.bdcdyh=:bdcdyh");
            }
        } else {
            // The builder is reused, so it is cleared before each fallback query is written.
            sqlTemp.setLength(0);
            // A row matches when either the gdid or the tdid column equals the relation's bdcid.
            sqlTemp.append(" select distinct  bdcdyh from gd_dyh_rel r  inner join gd_bdc_ql_rel re     on (r.gdid = re.bdcid or r.tdid = re.bdcid)  where 1=1");
            if (StringUtils.isNotBlank(bdcdyid)) {
                sqlTemp.append(" and re.bdcid=:bdcdyid");
            } else {
                sqlTemp.append(" and 1 = 2  ");
            }
            dyhList = queryForList(sqlTemp.toString(), map);
            if (CollectionUtils.isNotEmpty(dyhList)) {
                Map<String, Object> mapTemp = dyhList.get(0);
                if (mapTemp != null) {
                    String bdcdyh = CommonUtil.ternaryOperator(mapTemp.get("bdcdyh"));
                    if (StringUtils.isNotBlank(bdcdyh)) {
                        map.put("bdcdyh", bdcdyh);
                        sql.append(" select distinct t.fw_dcb_index ljzid from djsj_fw_ljz t    inner join djsj_fwhs h     on t.fw_dcb_index = h.fw_dcb_index  where t.bdcdyfwlx != 1 and t.bdcdyfwlx != 2   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null)   and h.bdcdyh=:bdcdyh");
                    }
                }
            } else {
                sqlTemp.setLength(0);
                sqlTemp.append("  select f.dah from gd_fw f where 1=1 ");
                if (StringUtils.isNotBlank(bdcdyid)) {
                    sqlTemp.append(" and f.fwid=:bdcdyid");
                } else {
                    sqlTemp.append(" and 1 = 2  ");
                }
                dyhList = queryForList(sqlTemp.toString(), map);
                if (CollectionUtils.isNotEmpty(dyhList)) {
                    Map<String, Object> mapTemp = dyhList.get(0);
                    if (mapTemp != null) {
                        String fwbm = CommonUtil.ternaryOperator(mapTemp.get("dah"));
                        // In this branch the buildings are matched by house code (fwbm from
                        // gd_fw.dah) instead of by unit number. A blank dah yields "1 = 2" and so
                        // no rows.
                        sql.append(" select distinct t.fw_dcb_index ljzid  from djsj_fw_ljz t inner join djsj_fwhs h    on t.fw_dcb_index = h.fw_dcb_index where t.bdcdyfwlx != 1   and t.bdcdyfwlx != 2   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null) ");
                        if (StringUtils.isNotBlank(fwbm)) {
                            map.put("fwbm", fwbm);
                            sql.append(" and h.fwbm=:fwbm");
                        } else {
                            sql.append(" and 1 = 2  ");
                        }
                    }

                }
            }
        }
        // If every lookup is empty, sql is still empty when it reaches queryForList.
        return queryForList(sql.toString(), map);
    }

    @Override
    public List<Map<String, Object>> getBdcdyList(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from bdc_bdcdy where 1=1 ");
        // Each filter is added only when its value is non-blank. With both blank, every row of
        // bdc_bdcdy is returned.
        if (StringUtils.isNotBlank(map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "")) {
            sql.append(" and bdcdyid=:bdcdyid");
        }
        if (StringUtils.isNotBlank(map.get("bdcdyh") != null ? map.get("bdcdyh").toString() : "")) {
            sql.append(" and bdcdyh=:bdcdyh");
        }
        return queryForList(sql.toString(), map);
    }

    @Override
    public List<Map<String, Object>> getDjbList(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        List<Map<String, Object>> bdcdyList = null;
        // A blank bdcdyid returns null rather than an empty list, so callers must handle null.
        if (StringUtils.isNotBlank(bdcdyid)) {
            sql.append(" select * from bdc_bdcdy where  bdcdyid=:bdcdyid");
            bdcdyList = queryForList(sql.toString(), map);
            sql.setLength(0);
            // When the id is a registry unit id, the register is joined directly. Otherwise the id
            // is treated as a gd_dyh_rel gdid or tdid and resolved through that link.
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                sql.append("select b.djbid,d.bdcdyh from bdc_bdcdjb b inner join bdc_bdcdy d on d.djbid=b.djbid where 1=1 ");
                if (StringUtils.isNotBlank(map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "")) {
                    sql.append(" and d.bdcdyid=:bdcdyid");
                }
                return queryForList(sql.toString(), map);
            } else {
                sql.append(" select b.djbid,d.bdcdyh from bdc_bdcdjb b"
                        + "  inner join  bdc_bdcdy d"
                        + "  on d.djbid=b.djbid"
                        + "  inner join gd_dyh_rel r on d.bdcdyh=r.bdcdyh "
                        + " where 1=1 and (r.gdid=:bdcdyid or r.tdid=:bdcdyid)");
                return queryForList(sql.toString(), map);
            }
        }
        return null;

    }

    @Override
    public String getZdtPic(Map<String, Object> params) {
        // proid and bdcdyh are exclusive. A query is chosen only when exactly one of them is
        // non-blank.
        String zdtzm = CommonUtil.ternaryOperator(params.get("zdtzm"));
        String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
        String proid = CommonUtil.ternaryOperator(params.get("proid"));
        String sql = "";
        // zdtzm 为 GH 时取宗海图，否则取宗地图；proid 与 bdcdyh 只能传其中一个
        if (StringUtils.isNotBlank(zdtzm) && StringUtils.equals("GH", zdtzm)) {
            if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
                sql = "     select t.zht  from bdc_xm x inner join bdc_bdcdy d    on x.bdcdyid = d.bdcdyid  left join djsj_zd_zht t    on substr(d.bdcdyh, 0, 19) = t.zhdm  where x.proid=? ";
            } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
                sql = "    select t.zht from   djsj_zd_zht t  where .bdcdyh=? ";
            }
        } else {
            if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
                sql = "select t.zdt  from bdc_xm x inner join bdc_bdcdy d    on x.bdcdyid = d.bdcdyid  left join djsj_zd_zdt t    on substr(d.bdcdyh, 0, 19) = t.djh where x.proid=?";
            } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
                sql = "    select t.zdt from  djsj_zd_zdt t  where .bdcdyh=? ";
            }
        }
        // The last character of sql is cut off and a named parameter is appended to get a
        // NamedParameterJdbcTemplate form used only to check that a row exists. The positional sql
        // is kept for streaming below.
        String sqlTemp = sql.substring(0, sql.length() - 1);
        if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
            sqlTemp = sqlTemp.concat(":proid");
        } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
            sqlTemp = sqlTemp.concat(":bdcdyh");
        }
        List<Map<String, Object>> zdtList = queryForList(sqlTemp, params);
        if (CollectionUtils.isNotEmpty(zdtList)) {
            Map zdtMap = zdtList.get(0);
            byte zdt[] = null;
            if (zdtMap != null) {
                // The row value is read under the key "zdt", so the null check passes only for the
                // zdt queries.
                zdt = zdtMap.get("zdt") != null ? (byte[]) (byte[]) zdtMap.get("zdt") : null;
            }
            if (zdt != null) {
                String fileName = "ZDT.jpg";
                try {
                    final LobHandler lobHandler = new DefaultLobHandler();
                    String path = (String) params.get("path");
                    // The image is written into the caller-supplied directory under the fixed name
                    // ZDT.jpg. Any earlier file of that name is overwritten.
                    path += File.separator + fileName;
                    final OutputStream outputStream = new FileOutputStream(path);
                    // The stream query always binds proid as its single positional argument. The
                    // blob is copied from column 1 of each row into the same output stream.
                    namedParameterJdbcTemplate.getJdbcOperations().query(sql,
                            new Object[]{params.get("proid")},
                            new AbstractLobStreamingResultSetExtractor() {
                                public void streamData(ResultSet rs) throws SQLException, IOException {
                                    FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1),
                                            outputStream);
                                }
                            }
                    );
                    outputStream.close();
                } catch (Exception e) {
                    // Any failure is only logged, and the file name is still returned. The caller
                    // cannot tell a successful write from a failed or partial one.
                    logger.info(e);
                    logger.error("msg", e);
                }
                return fileName;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getFcfhtPic(Map<String, Object> params) {

        // ly selects the source. "0" looks up the image by unit number, and "1" and "3" look it up
        // by project id. Any other value leaves sql empty.
        String ly = params.get("ly") != null ? (params.get("ly"). toString()) : "";
        String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
        String proid = CommonUtil.ternaryOperator(params.get("proid"));
        String sql = "";
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "0")) {
            // The union covers household, project and building records, so a unit number from any
            // of the three tables finds its floor-plan image.
            sql = " select t.hst  from (select t.hst, t1.bdcdyh          from DJSJ_FWHST t         inner join DJSJ_FWHS t1            on t1.fw_hst_index = t.fw_hst_index         where 1 = 1                union all        select t2.hst, t3.bdcdyh          from DJSJ_FWHST t2         inner join djsj_fw_xmxx t3            on t2.fw_hst_index = t3.fw_xmxx_index         where 1 = 1        union all        select t4.hst, t5.bdcdyh          from DJSJ_FWHST t4         inner join djsj_fw_Ljz t5            on t4.fw_hst_index = t5.fw_dcb_index         where 1 = 1) t where t.bdcdyh = ? ";
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
            sql =  " select t.hst    from (select t.hst, t5.proid            from DJSJ_FWHST t           inner join DJSJ_FWHS t1              on t1.fw_hst_index = t.fw_hst_index           inner join bdc_bdcdy t4              on t1.bdcdyh = t4.bdcdyh           inner join bdc_xm t5              on t4.bdcdyid = t5.bdcdyid          union all          select t2.hst, t5.proid            from DJSJ_FWHST t2           inner join djsj_fw_Ljz t3              on t2.fw_hst_index = t3.fw_dcb_index           inner join bdc_bdcdy t4              on t3.bdcdyh = t4.bdcdyh           inner join bdc_xm t5              on t4.bdcdyid = t5.bdcdyid          union all          select t2.hst, t5.proid            from DJSJ_FWHST t2           inner join djsj_fw_xmxx t3              on t2.fw_hst_index = t3.fw_xmxx_index           inner join bdc_bdcdy t4              on t3.bdcdyh = t4.bdcdyh           inner join bdc_xm t5              on t4.bdcdyid = t5.bdcdyid) t   where t.proid = ?  ";
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
            sql = "select t.hst from DJSJ_FWHST t  inner join DJSJ_FWHS t1     on t1.fw_hst_index = t.fw_hst_index  inner join gd_fw f     on t1.fcdah = f.dah  inner join gd_bdc_ql_rel r     on f.fwid = r.bdcid  inner join gd_fwsyq s     on f.qlid = s.qlid  where s.proid = ? ";
        }
        String fileName = "FCFHT.jpg";
        try {
            final LobHandler lobHandler = new DefaultLobHandler();
            String path = (String) params.get("path");
            path += File.separator + fileName;
            // The output file is opened before the parameter checks. When neither branch below
            // runs, an empty FCFHT.jpg is left behind and the name is still returned.
            final OutputStream outputStream = new FileOutputStream(path);
            // The argument bound must match the placeholder chosen by ly: bdcdyh for ly 0, and
            // proid for ly 1 and 3.
            if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
                namedParameterJdbcTemplate.getJdbcOperations().query(sql,
                        new Object[]{params.get("bdcdyh")},
                        new AbstractLobStreamingResultSetExtractor() {
                            public void streamData(ResultSet rs) throws SQLException, IOException {
                                FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1),
                                        outputStream);
                            }
                        }
                );
            } else if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
                namedParameterJdbcTemplate.getJdbcOperations().query(sql,
                        new Object[]{params.get("proid")},
                        new AbstractLobStreamingResultSetExtractor() {
                            public void streamData(ResultSet rs) throws SQLException, IOException {
                                FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1),
                                        outputStream);
                            }
                        }
                );
            }
            outputStream.close();

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        // The file name is returned regardless of whether any image was written.
        return fileName;
    }

    @Override
    public List<Map<String, Object>> getBdcdyYwlsInfo(HashMap<String, Object> map) {
        List<Map<String, Object>> result = null;
        String ly = "";
        String bdclx = "";
        String qlid = "";
        String bdcdyid = map.get("bdcdyid") != null ? (map.get("bdcdyid").toString()) : "";
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));

        // The first row of getBdclxByMap supplies ly and bdclx. For area 340221 with a
        // currentQlid, ly is then recomputed by getLyByMap.
        List<Map<String, Object>> lyList = getBdclxByMap(map);
        if (CollectionUtils.isNotEmpty(lyList)) {
            Map map1 = lyList.get(0);
            ly = CommonUtil.ternaryOperator(map1.get("ly"));
            bdclx = CommonUtil.ternaryOperator(map1.get("bdclx"));
        }
        // The area code picks the history lookup. 340221 uses the right id, and every other area
        // uses the unit id. If the required id is blank, the result is null.
        if (StringUtils.isNotBlank(currentQlid) && StringUtils.equals("340221", Constants.PROPERTIES_AREAR_CODE)) {
            ly = getLyByMap(map);
            result = getYwlsylbByQlid(ly, bdclx, map);
        }
        if (StringUtils.isNotBlank(bdcdyid) && !StringUtils.equals("340221", Constants.PROPERTIES_AREAR_CODE)) {
            // qlid is always passed as an empty string here.
            result = getYwlsylbByBdcdyid(ly, bdclx, qlid, map);
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> getBdcqlxxByMap(HashMap<String, Object> map) {
        String daid = CommonUtil.ternaryOperator(map.get("daid"));
        String ywh = CommonUtil.ternaryOperator(map.get("ywh"));
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> bdcdyidList = null;
        // Archive id (daid) takes priority. ywh is consulted only when daid is blank or finds
        // nothing.
        if (StringUtils.isNotBlank(daid)) {
            sql.append(" select distinct x.bdcdyid "
                    + " from bdc_gdxx g"
                    + " inner join bdc_xm x"
                    + "    on g.xmid = x.proid "
                    + "where 1 = 1 ");
            sql.append(" and g.daid=:daid");
            bdcdyidList = queryForList(sql.toString(), map);
            sql.setLength(0);
        }
        if (CollectionUtils.isEmpty(bdcdyidList)) {
            if (StringUtils.isNotBlank(ywh)) {
                // The union collects ownership, land-use, mortgage, seizure, objection and
                // advance-notice records, each mapped to a common qlid, so one archive business
                // number matches any right type.
                sql.append(" select distinct r.bdcid bdcdyid" +
                        "   from gd_bdc_ql_rel r" +
                        " inner join (select t.daywh, t.qlid " +
                        "              from gd_fwsyq t " +
                        "            union all " +
                        "            select t.daywh, t.qlid " +
                        "              from gd_tdsyq t " +
                        "            union all " +
                        "            select t.daywh, t.dyid qlid " +
                        "              from gd_dy t " +
                        "            union all " +
                        "            select t.daywh, t.cfid qlid " +
                        "              from gd_cf t " +
                        "            union all " +
                        "            select t.daywh, t.yyid qlid " +
                        "              from gd_yy t " +
                        "            union all " +
                        "            select t.daywh, t.ygid qlid from gd_yg t) d " +
                        "   on r.qlid = d.qlid  where 1=1 ");
                sql.append(" and d.daywh=:ywh");
                bdcdyidList = queryForList(sql.toString(), map);
            }
        }
        // The result is null when both daid and ywh are blank.
        return bdcdyidList;
    }
}
