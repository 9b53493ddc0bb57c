/*
 * Serves real-estate certificate queries: a paged list and an export list read certificate rows
 * through BdcQzDao and then enrich each row in place with detail text and restriction flags. Both
 * enrichment paths first group certificate ids by their LY source value with classifyZsidByly and
 * ask BdcXzxxService.checkXzzt for restriction maps. They then split the ids into fdcq, gdfw and
 * gdtd lists for queryBdcInfoByZsid and join the columns of every matching detail row into
 * space-separated strings. putXzztIntoRow turns the restriction maps into seven boolean flags per
 * certificate id, and the export path also renders those flags as status text and adds certificate
 * numbers. The remaining methods hand their work to a DAO, a mapper or the paging repository.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcQzDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.dao.PublicQueryDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcqzMapper;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.BdcqzService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.JsonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose collaborators are all field-injected; it keeps no per-request state in
 * fields, so each call works only on its arguments and locals.
 */
@Service
public class BdcqzServiceImpl implements BdcqzService {
    private Logger logger = Logger.getLogger(this.getClass());
    /**
     * Source of the certificate page, the export list, the detail rows per certificate id, the
     * certificate numbers and the pf project lookup.
     */
    @Autowired
    private BdcQzDao bdcQzDao;
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    PublicQueryDao publicQueryDao;
    @Autowired
    BdcYyDao bdcYyDao;
    /**
     * Used only by tjBdcqz.
     */
    @Autowired
    private BdcqzMapper bdcqzMapper;
    /**
     * Paging repository that getBdcqsbByPage calls with the statement id getBdcqsbByPage.
     */
    @Autowired
    Repo repository;
    /**
     * Supplies the restriction maps read under cfzt, dyaqzt, dyzt, ygzt, yyzt and sdzt, which
     * putXzztIntoRow then looks up by certificate id.
     */
    @Autowired
    private BdcXzxxService bdcXzxxService;

    /**
     * Parses the page number and size before the try block, so a non-numeric spage or spageSize
     * throws NumberFormatException unwrapped, while any exception from the DAO query is logged and
     * rethrown as AppException. smap is turned into the filter map, whose yzdfIsHbDisplay entry
     * later decides how detail rows are matched. The enriched page is returned as JSON.
     */
    @Override
    @AuditLog(name = "不动产权证查询", description = "不动产权证查询")
    public String selectQzxxList(String spage, String spageSize, String smap) {
        int page = Integer.valueOf(spage);
        int pageSize = Integer.valueOf(spageSize);
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        ResponseEntity result = null;
        try {
            result = bdcQzDao.queryBdcQzByPage(page, pageSize, ps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        result = combineRows(result,ps);
        return JsonUtil.toJson(result);
    }
    /**
     * Same steps, DAO query and enrichment as selectQzxxList; only the audit log name differs, so
     * any filter that tells these certificates apart has to arrive in smap.
     */
    @Override
    @AuditLog(name = "首次登记证查询", description = "不动产权证查询")
    public String selectScdjzxxList(String spage, String spageSize, String smap) {
        int page = Integer.valueOf(spage);
        int pageSize = Integer.valueOf(spageSize);
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        ResponseEntity result = null;
        try {
            result = bdcQzDao.queryBdcQzByPage(page, pageSize, ps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        result = combineRows(result,ps);
        return JsonUtil.toJson(result);
    }

    /**
     * Enriches each row of the page in place and returns the same ResponseEntity: restriction maps
     * for all ids, one detail query for the ids grouped by source, then for each row a scan of all
     * detail rows to join their columns. yzdfIsHbDisplay selects the match rule: "false" matches
     * on both ZSID and BDCDYID, "true" on ZSID alone, and any other value, blank included, matches
     * nothing, so every joined column becomes an empty string while the flags are still added.
     */
    private ResponseEntity combineRows(ResponseEntity result, Map<String, Object> ps){
        List<Map<String, Object>> rows = (List<Map<String, Object>>) result.getRows();
        String yzdfIsHbDisplay = ps.get("yzdfIsHbDisplay")!=null?ps.get("yzdfIsHbDisplay").toString():"";
        // A null or empty row list skips every query, and the result is returned as read.
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            List<String> param = new ArrayList<String>();
            List<String> fdcq = null;
            List<String> gdfw = null;
            List<String> gdtd = null;
            for (Map<String, Object> row : rows) {
                param.add(row.get("ZSID") != null ? row.get("ZSID").toString() : "");
            }
            map.put("zsid", param);
            map.clear();
            // classifyZsidByly returns a fresh map holding all ids under zsid plus per-source
            // lists; xzztCxType is set to zsid before checkXzzt returns the restriction maps that
            // are later looked up by id.
            map = classifyZsidByly(rows, "ZSID");
            map.put("xzztCxType", "zsid");
            Map<String, Object> xzMap = bdcXzxxService.checkXzzt(map);
            // The same map object is emptied and reused as the argument of the detail query below.
            map.clear();

            // Sorts ids by LY: 不动产 into fdcq, 原房产 into gdfw, 原土地 into gdtd. A list stays null when
            // no row has that source, and rows with any other LY join none of them; e.g. rows with
            // LY 不动产 and 原土地 give fdcq=[id1], gdfw=null, gdtd=[id2].
            for (Map<String, Object> row : rows) {
                String zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                String ly = row.get("LY") != null ? row.get("LY").toString() : "";
                if (ly.equals("不动产")) {
                    if (fdcq == null) {
                        fdcq = new ArrayList<String>();

                    }
                    fdcq.add(zsid);
                }
                if (ly.equals("原房产")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(zsid);
                }
                ly = row.get("LY") != null ? row.get("LY").toString() : "";
                if (ly.equals("原土地")) {
                    if (gdtd == null) {
                        gdtd = new ArrayList<String>();
                    }
                    gdtd.add(zsid);
                }
            }
            map.put("fdcq", fdcq);
            map.put("gdfw", gdfw);
            map.put("gdtd", gdtd);
            // yzdfIsHbDisplay goes to the detail query as well as steering the matching below.
            map.put("yzdfIsHbDisplay", yzdfIsHbDisplay);
            //不动产证对应的zsid关系
            List<Map<String, Object>> rowObj = bdcQzDao.queryBdcInfoByZsid(map);
            // Joined values are separated by one space, and each appended value carries a trailing
            // separator.
            String separate = " ";
            for (Map<String, Object> row : rows) {
                String zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                String bdcdyid = row.get("BDCDYID") != null ? row.get("BDCDYID").toString() : "";
                // Fresh builders for every row, so values never carry over from one certificate to
                // the next.
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder qlr = new StringBuilder();
                StringBuilder dh = new StringBuilder();
                StringBuilder fjh = new StringBuilder();
                StringBuilder yt = new StringBuilder();
                StringBuilder tdmj = new StringBuilder();
                StringBuilder jzmj = new StringBuilder();
                StringBuilder qlxz = new StringBuilder();
                StringBuilder djsj = new StringBuilder();
                StringBuilder ybdcqzh = new StringBuilder();
                String column = null;
                // Every row rescans the full detail list, so the work grows with page rows times
                // detail rows.
                Iterator<Map<String, Object>> rowObjIterator = rowObj.iterator();
                if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay,"false")) {
                    while (rowObjIterator.hasNext()) {
                        Map<String, Object> rowMap = rowObjIterator.next();
                        String d  = rowMap.get("BDCDYID") != null ? rowMap.get("BDCDYID").toString() : "";
                        // In the false mode a detail row counts only if both its ZSID and its
                        // BDCDYID equal the page row's, so only details of this row's own unit are
                        // joined.
                        if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")&&bdcdyid.equals(rowMap.get("BDCDYID") != null ? rowMap.get("BDCDYID").toString() : "")) {
                            // QLRZJH, QLR, DH and FJH are appended without a duplicate check, so a
                            // value repeated across detail rows shows up repeatedly.
                            column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                qlrzjh.append(column + separate);
                            }
                            column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                qlr.append(column + separate);
                            }
                            column = rowMap.get("DH") != null ? rowMap.get("DH").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                dh.append(column + separate);
                            }
                            column = rowMap.get("FJH") != null ? rowMap.get("FJH").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                fjh.append(column + separate);
                            }
                            column = rowMap.get("BDCDYH") != null ? rowMap.get("BDCDYH").toString() : null;
                            // The other text columns skip any value already present anywhere in
                            // the built text as a substring: with "A101 " built, "A10" is skipped
                            // too.
                            if (StringUtils.isNotBlank(column)&& bdcdyh.lastIndexOf(column) < 0){
                                bdcdyh.append(column + separate);
                            }
                            column = rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null;
                            if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0){
                                zl.append(column + separate);
                            }
                            column = rowMap.get("YT") != null ? rowMap.get("YT").toString() : null;
                            if (StringUtils.isNotBlank(column)&& yt.lastIndexOf(column) < 0){
                                yt.append(column + separate);
                            }
                            column = rowMap.get("TDMJ") != null ? rowMap.get("TDMJ").toString() : null;
                            // Areas are compared as whole space-bounded tokens instead: with tdmj
                            // "112.5 ", the search for " 12.5 " in " 112.5 " fails, so 12.5 is
                            // appended, while a second 112.5 is not.
                            if (StringUtils.isNotBlank(column)&& (separate + tdmj).indexOf(separate + column + separate) < 0){
                                tdmj.append(column + separate);
                            }
                            column = rowMap.get("JZMJ") != null ? rowMap.get("JZMJ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& (separate + jzmj).indexOf(separate + column + separate) < 0){
                                jzmj.append(column + separate);
                            }
                            column = rowMap.get("QLXZ") != null ? rowMap.get("QLXZ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& qlxz.lastIndexOf(column) < 0){
                                qlxz.append(column + separate);
                            }
                            column = rowMap.get("DJSJ") != null ? rowMap.get("DJSJ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& djsj.lastIndexOf(column) < 0){
                                djsj.append(column + separate);
                            }
                            column = rowMap.get("YBDCQZH") != null ? rowMap.get("YBDCQZH").toString() : null;
                            if (StringUtils.isNotBlank(column)&& ybdcqzh.lastIndexOf(column) < 0){
                                ybdcqzh.append(column + separate);
                            }
                        }
                    }
                } else if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "true")) {
                    // In the true mode every detail row with the same ZSID is joined whatever its
                    // BDCDYID, so one certificate row shows the values of all its units.
                    while (rowObjIterator.hasNext()) {
                        Map<String, Object> rowMap = rowObjIterator.next();
                        if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                            column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                qlrzjh.append(column + separate);
                            }
                            column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                qlr.append(column + separate);
                            }
                            column = rowMap.get("DH") != null ? rowMap.get("DH").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                dh.append(column + separate);
                            }
                            column = rowMap.get("FJH") != null ? rowMap.get("FJH").toString() : null;
                            if (StringUtils.isNotBlank(column)){
                                fjh.append(column + separate);
                            }
                            column = rowMap.get("BDCDYH") != null ? rowMap.get("BDCDYH").toString() : null;
                            if (StringUtils.isNotBlank(column)&& bdcdyh.lastIndexOf(column) < 0){
                                bdcdyh.append(column + separate);
                            }
                            column = rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null;
                            if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0){
                                zl.append(column + separate);
                            }
                            column = rowMap.get("YT") != null ? rowMap.get("YT").toString() : null;
                            if (StringUtils.isNotBlank(column)&& yt.lastIndexOf(column) < 0){
                                yt.append(column + separate);
                            }
                            column = rowMap.get("TDMJ") != null ? rowMap.get("TDMJ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& (separate + tdmj).indexOf(separate + column + separate) < 0){
                                tdmj.append(column + separate);
                            }
                            column = rowMap.get("JZMJ") != null ? rowMap.get("JZMJ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& (separate + jzmj).indexOf(separate + column + separate) < 0){
                                jzmj.append(column + separate);
                            }
                            column = rowMap.get("QLXZ") != null ? rowMap.get("QLXZ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& qlxz.lastIndexOf(column) < 0){
                                qlxz.append(column + separate);
                            }
                            column = rowMap.get("DJSJ") != null ? rowMap.get("DJSJ").toString() : null;
                            if (StringUtils.isNotBlank(column)&& djsj.lastIndexOf(column) < 0){
                                djsj.append(column + separate);
                            }
                            column = rowMap.get("YBDCQZH") != null ? rowMap.get("YBDCQZH").toString() : null;
                            if (StringUtils.isNotBlank(column)&& ybdcqzh.lastIndexOf(column) < 0){
                                ybdcqzh.append(column + separate);
                            }
                        }
                    }
                }
                // Only these three builders lose their trailing space; the other joined columns
                // keep it, e.g. QLR "X Y ".
                if (qlrzjh.length() > 0){
                    qlrzjh.deleteCharAt(qlrzjh.length()-1);
                }
                if (bdcdyh.length() > 0){
                    bdcdyh.deleteCharAt(bdcdyh.length()-1);
                }
                if (zl.length() > 0){
                    zl.deleteCharAt(zl.length()-1);
                }

                // The joined strings overwrite the page row's own columns of the same names, empty
                // strings included.
                row.put("QLRZJH", qlrzjh.toString());
                row.put("QLR", qlr.toString());
                row.put("DH", dh.toString());
                row.put("FJH", fjh.toString());
                row.put("BDCDYH", bdcdyh.toString());
                row.put("ZL", zl.toString());
                row.put("YT", yt.toString());
                row.put("TDMJ", tdmj.toString());
                row.put("JZMJ", jzmj.toString());
                row.put("QLXZ", qlxz.toString());
                row.put("DJSJ", djsj.toString());
                row.put("YBDCQZH", ybdcqzh.toString());
                // Adds the seven restriction flags for this certificate id; putAll replaces any
                // values already under those keys.
                row.putAll(putXzztIntoRow(zsid, xzMap));
            }
        }
        return result;
    }

    /**
     * Reads the unpaged export list for the filter map, enriches it with combineExportListRows and
     * wraps it under resultList.
     */
    @Override
    public  Map<String, Object> getBdcqzList(Map<String, Object> ps ){
        List<Map<String, Object>> resultList = bdcQzDao.queryBdcqzList(ps);
        resultList = combineExportListRows(resultList);
        Map<String, Object> map = new HashMap<>();
        map.put("resultList",resultList);
        return map;
    }

    /**
     * Passes straight through to the DAO; the rows come back without enrichment.
     */
    @Override
    public  List<Map<String,Object>> getMulFwList(Map<String, Object> ps){
        return bdcQzDao.getMulFwList(ps);
    }


    /**
     * Passes straight through to the mapper's tjBdcqz and returns its string unchanged.
     */
    @Override
    public String tjBdcqz(Map<String, Object> map){
        return bdcqzMapper.tjBdcqz(map);
    }


    /**
     * Export counterpart of combineRows: it always matches detail rows by ZSID alone and applies
     * the substring duplicate check to every joined text column, owner ids, names, FJH and DH
     * included, with the token check for the two areas. It adds a cfdyzt status text built from
     * the flags and, in a second pass, joins certificate numbers from getZsbhByZsid into ZSBH.
     * Rows change in place and the same list is returned; a null or empty list comes back
     * untouched with no query made.
     */
    private List<Map<String,Object>> combineExportListRows(List<Map<String, Object>> rows){
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            List<String> param = new ArrayList<String>();
            List<String> fdcq = null;
            List<String> gdfw = null;
            List<String> gdtd = null;
            String zsid = "";
            for (Map<String, Object> row : rows) {
                param.add(row.get("ZSID") != null ? row.get("ZSID").toString() : "");
            }
            map.put("zsid", param);
            map.clear();
            map = classifyZsidByly(rows, "ZSID");
            map.put("xzztCxType", "zsid");
            Map<String, Object> xzMap = bdcXzxxService.checkXzzt(map);
            map.clear();
            for (Map<String, Object> row : rows) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                String ly = row.get("LY") != null ? row.get("LY").toString() : "";
                if (ly.equals("不动产")) {
                    if (fdcq == null) {
                        fdcq = new ArrayList<String>();
                    }
                    fdcq.add(zsid);
                }
                if (ly.equals("原房产")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(zsid);
                }
                ly = row.get("LY") != null ? row.get("LY").toString() : "";
                if (ly.equals("原土地")) {
                    if (gdtd == null) {
                        gdtd = new ArrayList<String>();
                    }
                    gdtd.add(zsid);
                }
            }
            // Unlike combineRows, no yzdfIsHbDisplay entry is added, so the detail query receives
            // only the three id lists.
            map.put("fdcq", fdcq);
            map.put("gdfw", gdfw);
            map.put("gdtd", gdtd);
            //不动产证对应的zsid关系
            List<Map<String, Object>> rowObj = bdcQzDao.queryBdcInfoByZsid(map);
            // A second query over the same id lists supplies the certificate numbers used in the
            // last loop.
            List<Map<String, Object>> rowObj1 = bdcQzDao.getZsbhByZsid(map);
            String separate = " ";
            for (Map<String, Object> row : rows) {
                StringBuilder bdcdyh = new StringBuilder();
                // sfzc stays true only when none of the seven flags reports a restriction.
                boolean sfzc =true;
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                StringBuilder zl = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder qlr = new StringBuilder();
                StringBuilder yt = new StringBuilder();
                StringBuilder cfdyzt = new StringBuilder();
                StringBuilder tdmj = new StringBuilder();
                StringBuilder jzmj = new StringBuilder();
                StringBuilder qlxz = new StringBuilder();
                StringBuilder djsj = new StringBuilder();
                StringBuilder fjh = new StringBuilder();
                StringBuilder dh = new StringBuilder();
                String column = null;
                Iterator<Map<String, Object>> rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    Map<String, Object> rowMap = rowObjIterator.next();
                    if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                        // Owner ids and names are de-duplicated here by substring, e.g. "X" is
                        // dropped once "XY " is built.
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0) {
                            qlrzjh.append(column + separate);
                        }
                        column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                        if (StringUtils.isNotBlank(column) && qlr.lastIndexOf(column) < 0) {
                            qlr.append(column + separate);
                        }
                        column = rowMap.get("BDCDYH") != null ? rowMap.get("BDCDYH").toString() : null;
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }
                        column = rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null;
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                            zl.append(column + separate);
                        }
                        column = rowMap.get("YT") != null ? rowMap.get("YT").toString() : null;
                        if (StringUtils.isNotBlank(column) && yt.lastIndexOf(column) < 0) {
                            yt.append(column + separate);
                        }
                        column = rowMap.get("TDMJ") != null ? rowMap.get("TDMJ").toString() : null;
                        if (StringUtils.isNotBlank(column) && (separate + tdmj).indexOf(separate + column + separate) < 0) {
                            tdmj.append(column + separate);
                        }
                        column = rowMap.get("JZMJ") != null ? rowMap.get("JZMJ").toString() : null;
                        if (StringUtils.isNotBlank(column) && (separate + jzmj).indexOf(separate + column + separate) < 0) {
                            jzmj.append(column + separate);
                        }
                        column = rowMap.get("QLXZ") != null ? rowMap.get("QLXZ").toString() : null;
                        if (StringUtils.isNotBlank(column) && qlxz.lastIndexOf(column) < 0) {
                            qlxz.append(column + separate);
                        }
                        column = rowMap.get("DJSJ") != null ? rowMap.get("DJSJ").toString() : null;
                        if (StringUtils.isNotBlank(column) && djsj.lastIndexOf(column) < 0) {
                            djsj.append(column + separate);
                        }
                        column = rowMap.get("FJH") != null ? rowMap.get("FJH").toString() : null;
                        if (StringUtils.isNotBlank(column) && fjh.lastIndexOf(column) < 0) {
                            fjh.append(column + separate);
                        }
                        column = rowMap.get("DH") != null ? rowMap.get("DH").toString() : null;
                        if (StringUtils.isNotBlank(column) && dh.lastIndexOf(column) < 0) {
                            dh.append(column + separate);
                        }
                    }
                }
                if (qlrzjh.length() > 0) {
                    qlrzjh.deleteCharAt(qlrzjh.length() - 1);
                }
                if (bdcdyh.length() > 0) {
                    bdcdyh.deleteCharAt(bdcdyh.length() - 1);
                }
                if (zl.length() > 0) {
                    zl.deleteCharAt(zl.length() - 1);
                }
                row.put("QLRZJH", qlrzjh.toString());
                row.put("QLR", qlr.toString());
                row.put("BDCDYH", bdcdyh.toString());
                row.put("ZL", zl.toString());
                row.put("YT", yt.toString());
                row.put("TDMJ", tdmj.toString());
                row.put("JZMJ", jzmj.toString());
                row.put("QLXZ", qlxz.toString());
                row.put("DJSJ", djsj.toString());
                row.put("FJH", fjh.toString());
                row.put("DH", dh.toString());
                row.putAll(putXzztIntoRow(zsid,xzMap));
                // The casts unbox the seven flags that putXzztIntoRow has just put into the row,
                // so each key is present; false means a restriction was found for this id.
                if(!(Boolean) row.get("CF") || !(Boolean) row.get("CD") || !(Boolean) row.get("DYAQ") || !(Boolean) row.get("YY") || !(Boolean) row.get("YG") || !(Boolean) row.get("SD") || !(Boolean) row.get("DYQ")){
                    sfzc = false;
                }
                // Each false flag adds its label with a trailing space in a fixed order: CF, CD,
                // DYAQ, YY, YG, SD, DYQ. E.g. CF false and DYAQ false give "查封 抵押 ", and with all
                // seven true only "正常" is written.
                if(!(Boolean) row.get("CF")){
                    cfdyzt.append("查封 ");
                }
                if(!(Boolean) row.get("CD")){
                    cfdyzt.append("裁定 ");
                }
                if(!(Boolean) row.get("DYAQ")){
                    cfdyzt.append("抵押 ");
                }
                if(!(Boolean) row.get("YY")){
                    cfdyzt.append("异议 ");
                }
                if(!(Boolean) row.get("YG")){
                    cfdyzt.append("预告 ");
                }
                if(!(Boolean) row.get("SD")){
                    cfdyzt.append("锁定 ");
                }
                if(!(Boolean) row.get("DYQ")){
                    cfdyzt.append("地役 ");
                }
                if(sfzc){
                    cfdyzt.append("正常");
                }
                row.put("cfdyzt", cfdyzt);
            }
            // ZSBH values for the same id are joined by spaces under the substring check; the
            // result keeps its trailing space and is empty when no number matches.
            for (Map<String, Object> row : rows) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                Iterator<Map<String, Object>> rowObj1Iterator = rowObj1.iterator();
                StringBuilder zsbh = new StringBuilder();
                while (rowObj1Iterator.hasNext()) {
                    String column = null;
                    Map<String, Object> rowMap1 = rowObj1Iterator.next();
                    if (zsid.equals(rowMap1.get("ZSID") != null ? rowMap1.get("ZSID").toString() : "")) {
                        column = rowMap1.get("ZSBH") != null ? rowMap1.get("ZSBH").toString() : null;
                        if (StringUtils.isNotBlank(column) && zsbh.lastIndexOf(column) < 0) {
                            zsbh.append(column + separate);
                        }
                    }
                }
                row.put("ZSBH", zsbh.toString());
            }
        }
        return rows;
    }

    /**
     * Parses smap into the filter map and reads page and rows from it, defaulting to 1 and 10. The
     * repository receives page - 1, so page 3 is passed as 2, together with the whole filter map,
     * its page and rows keys included. The five paging values are copied out, and a null paging
     * result yields an empty map.
     */
    @Override
    @AuditLog(name = "签收簿查询", description = "")
    public Map<String, Object> getBdcqsbByPage(String smap) {
        Map<String, Object> ps = new HashMap<String, Object>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        ps = CommonUtil.turnStrToMap(smap);
        int page = Integer.parseInt(ps.get("page")!=null?ps.get("page").toString():"1");
        int pageSize = Integer.parseInt(ps.get("rows")!=null?ps.get("rows").toString():"10");
        Page<HashMap> dataPaging = repository.selectPaging("getBdcqsbByPage", ps, page - 1, pageSize);
        if (dataPaging != null) {
            map.put("records", dataPaging.getRecords());
            map.put("total", dataPaging.getTotal());
            map.put("rows", dataPaging.getRows());
            map.put("page", dataPaging.getPage());
            map.put("pageSize", dataPaging.getPageSize());
        }
        return map;
    }

    /**
     * Returns pro_id from the first row the query finds for the map, or an empty string when no
     * row comes back; any further rows are ignored.
     */
    @Override
    public String getPfProidByMap(Map<String, Object> map) {
        String proid = "";
        List<Map<String,Object>> proidlist=bdcQzDao.getPfProidByMap(map);
        if(CollectionUtils.isNotEmpty(proidlist)){
            Map<String, Object> sqlxmap=proidlist.get(0);
            proid=sqlxmap.get("pro_id").toString();
        }
            return proid;
    }


    // 按来源(LY)对zsid分类
    private Map<String, Object> classifyZsidByly(List<Map<String, Object>> list, String key) {
        // Every id goes into the list under the lower-cased key, e.g. zsid for ZSID, and ids whose
        // LY is exactly 不动产, 原房产 or 原土地 also go into the matching source list. bdcBdcdyid and
        // bdcBdcdyidList point to the same list, and a source list stays null when no row has that
        // source, so other LY values appear only in the full list.
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> allBdcdyid = new ArrayList<String>();
        List<String> gdFwidList = null;
        List<String> gdTdidList = null;
        List<String> bdcBdcdyid = null;
        for (Map<String, Object> row : list) {
            String zsid = CommonUtil.ternaryOperator(row.get(key));
            allBdcdyid.add(zsid);
            String ly = CommonUtil.ternaryOperator(row.get("LY"));
            if (StringUtils.equals("不动产", ly)) {
                if (bdcBdcdyid == null) {
                    bdcBdcdyid = new ArrayList<String>();
                }
                bdcBdcdyid.add(zsid);
            }

            if (StringUtils.equals(ly, "原房产")) {
                if (gdFwidList == null) {
                    gdFwidList = new ArrayList<String>();
                }
                gdFwidList.add(zsid);
            }
            if (StringUtils.equals("原土地", ly)) {
                if (gdTdidList == null) {
                    gdTdidList = new ArrayList<String>();
                }
                gdTdidList.add(zsid);
            }
        }
        map.put(key.toLowerCase(), allBdcdyid);
        map.put("bdcBdcdyid", bdcBdcdyid);
        map.put("bdcBdcdyidList", bdcBdcdyid);
        map.put("gdFwidList", gdFwidList);
        map.put("gdTdidList", gdTdidList);
        return map;
    }


    //获取限制信息
    private Map<String,Object> putXzztIntoRow(String key,Map<String, Object> xzMap){
        // Builds a fresh map of seven flags for one id, each true unless the matching restriction
        // map holds a non-blank entry for that id. Each category is read through ternaryOperator
        // with an empty map given as its alternative.
        Map<String,Object> row = new HashMap<>();
        Map<String, Object> cfztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("cfzt"), new HashMap<String, Object>());
        Map<String, Object> dyaqztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyaqzt"), new HashMap<String, Object>());
        Map<String, Object> dyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyzt"), new HashMap<String, Object>());
        Map<String, Object> ygztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("ygzt"), new HashMap<String, Object>());
        Map<String, Object> yyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("yyzt"), new HashMap<String, Object>());
        Map<String, Object> sdztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("sdzt"), new HashMap<String, Object>());
        row.put("CF",true);
        row.put("CD",true);
        // The cfzt entry sets one of two flags: a value equal to cd in any case clears CD and
        // leaves CF true, and any other non-blank value clears CF; e.g. "CD" gives CF=true and
        // CD=false.
        String xzxx =  CommonUtil.ternaryOperator(cfztMap.get(key));
        if(StringUtils.equalsIgnoreCase(xzxx,"cd")){
            row.put("CD",false);
        }else if(StringUtils.isNotBlank(xzxx)){
            row.put("CF",false);
        }

        row.put("DYAQ",true);
        xzxx = CommonUtil.ternaryOperator(dyaqztMap.get(key));
        if(StringUtils.isNotBlank(xzxx)){
            row.put("DYAQ",false);
        }
        row.put("YY",true);

        xzxx = CommonUtil.ternaryOperator(yyztMap.get(key));
        if(StringUtils.isNotBlank(xzxx)){
            row.put("YY",false);
        }

        row.put("YG",true);
        xzxx = CommonUtil.ternaryOperator(ygztMap.get(key));
        if(StringUtils.isNotBlank(xzxx)){
            row.put("YG",false);
        }

        row.put("DYQ",true);
        // The dyzt map drives the DYQ flag, while dyaqzt drives DYAQ.
        xzxx = CommonUtil.ternaryOperator(dyztMap.get(key));
        if(StringUtils.isNotBlank(xzxx)){
            row.put("DYQ",false);
        }

        row.put("SD",true);
        xzxx = CommonUtil.ternaryOperator(sdztMap.get(key));
        if(StringUtils.isNotBlank(xzxx)){
            row.put("SD",false);
        }
        return row;
    }
}
