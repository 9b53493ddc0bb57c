/*
 * Queries lock (sd) records through BdcSdDao and enriches the returned rows before handing them
 * back. Query results are post-processed by one of three helpers, each of which collects ids from
 * the rows, makes one batch DAO call and writes a merged text column back into each row.
 * combinesForZs and combinesForZsList fill ZL from getBdcsdxxForZs, and combineRow fills QLR from
 * queryGdQlrByZsid. The remaining methods pass their map or list straight to the DAO and return
 * its result or update count. The list update additionally runs inside a Spring transaction.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.service.BdcSdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 锁定实体-服务实现类
 */
@Service
public class BdcSdServiceImpl implements BdcSdService {

    /**
     * DAO behind every method here; the combine helpers also use it for their second, batch
     * lookup.
     */
    @Autowired
    BdcSdDao bdcSdDao;

    @Override
    public Map<String, Object> getBdcAndSdxx(Map<String, Object> map) {
        // The DAO result is expected to hold its rows under "rows"; combineRow writes QLR into
        // those rows in place and returns the same map object.
        Map<String, Object> result = bdcSdDao.getBdcAndSdxx(map);
        result = this.combineRow(result);
        return result;
    }

    @Override
    @AuditLog(name = "不动产锁定查询")
    public Map<String, Object> getBdcAndGdSdxx(String smap) {
        // The request arrives as a string and CommonUtil.turnStrToMap turns it into the DAO
        // parameter map; combinesForZs then fills ZL in the result's "rows".
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        Map<String, Object> result =  bdcSdDao.getBdcAndGdSdxx(ps);
        result = this.combinesForZs(result);
        return result;
    }

    @Override
    public List<Map<String, Object>> getBdcAndGdSdxxList(Map<String, Object> map) {
        // Same enrichment as getBdcAndGdSdxx, but the DAO hands back a bare list instead of a map
        // holding "rows".
        List<Map<String, Object>> result = bdcSdDao.getBdcAndGdSdxxList(map);
        result = this.combinesForZsList(result);
        return result;
    }

    /**
     * Splits the rows' sdid values by source, fetches all location records in one query, then
     * gives each row its matching ZL values joined by single spaces; the list is changed in place
     * and returned.
     */
    public List<Map<String, Object>> combinesForZsList(List<Map<String, Object>> rows) {
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            StringBuilder zl = null;
            List<String> bdcSdidList = null, gdSdidList = null;
            String sdidTemp = null;
            Map<String, Object> rowMap = null;
            Iterator<Map<String, Object>> rowObjIterator = null;
            List<Map<String, Object>> rowObj;
            for (Map<String, Object> row : rows) {
                // Rows whose ly is "bdc" feed bdcSdid and rows whose ly is "gd" feed gdSdid; any
                // other value contributes no id, and a missing sdid is sent as "".
                if (row.get("ly").equals("bdc")) {
                    sdidTemp = row.get("sdid") != null ? row.get("sdid").toString() : "";
                    if (bdcSdidList == null) {
                        bdcSdidList = new ArrayList<String>();
                    }
                    bdcSdidList.add(sdidTemp);
                } else if (row.get("ly").equals("gd")) {
                    sdidTemp = row.get("sdid") != null ? row.get("sdid").toString() : "";
                    if (gdSdidList == null) {
                        gdSdidList = new ArrayList<String>();
                    }
                    gdSdidList.add(sdidTemp);
                }
            }
            // A list stays null when no row has that source, so the DAO receives null rather than
            // an empty list for it.
            map.put("bdcSdid", bdcSdidList);
            map.put("gdSdid", gdSdidList);
            // One batch query for all rows; its records are then consumed row by row below.
            rowObj = bdcSdDao.getBdcsdxxForZs(map);
            String column = "";
            String separate = " ";
            for (Map<String, Object> row : rows) {
                zl = new StringBuilder();
                // When the batch query returns nothing, no row is touched and every existing ZL
                // stays as it was.
                if (CollectionUtils.isNotEmpty(rowObj)) {
                    rowObjIterator = rowObj.iterator();
                    sdidTemp = row.get("SDID") != null ? row.get("SDID").toString() : "";
                    while (rowObjIterator.hasNext()) {
                        rowMap = rowObjIterator.next();
                        // A matching record is removed once used, so later rows scan a shorter
                        // list, and a second row with the same SDID finds nothing and ends up with
                        // an empty ZL.
                        if (sdidTemp.equals(rowMap.get("SDID") != null ? rowMap.get("SDID").toString() : "")) {
                            column = (rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null);
                            // The duplicate check is a plain substring test: with "A1 " already
                            // built, a following "A" is skipped because "A" occurs inside it.
                            if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                                zl.append(column + separate);
                            }
                            // 移除已匹配的记录
                            rowObjIterator.remove();
                        }
                    }
                    // 去除末尾分隔符
                    if (!row.get("LY").equals("bdcdyh")) {
                        // Rows whose LY is "bdcdyh" keep their own ZL; every other row has the
                        // trailing separator dropped, e.g. "A B " becomes "A B", and gets ZL
                        // overwritten, even with "" when nothing matched.
                        if (zl.length() > 0) {
                            zl.deleteCharAt(zl.length() - 1);
                        }
                        row.put("ZL", zl.toString());
                    }
                }
            }
        }
        return rows;
    }

    /**
     * Runs the same two passes as combinesForZsList on the "rows" entry of a result map, and
     * returns that map with its rows changed in place.
     */
    public Map<String, Object> combinesForZs(Map<String, Object> result) {
        // The rows must be stored as an ArrayList of HashMaps; when the entry is absent or empty,
        // the map is returned untouched.
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.get("rows");
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            StringBuilder zl = null;
            List<String> bdcSdidList = null, gdSdidList = null;
            String sdidTemp = null;
            Map<String, Object> rowMap = null;
            Iterator<Map<String, Object>> rowObjIterator = null;
            List<Map<String, Object>> rowObj;
            for (HashMap<String, Object> row : rows) {
                if (row.get("ly").equals("bdc")) {
                    sdidTemp = row.get("sdid") != null ? row.get("sdid").toString() : "";
                    if (bdcSdidList == null) {
                        bdcSdidList = new ArrayList<String>();
                    }
                    bdcSdidList.add(sdidTemp);
                } else if (row.get("ly").equals("gd")) {
                    sdidTemp = row.get("sdid") != null ? row.get("sdid").toString() : "";
                    if (gdSdidList == null) {
                        gdSdidList = new ArrayList<String>();
                    }
                    gdSdidList.add(sdidTemp);
                }
            }
            map.put("bdcSdid", bdcSdidList);
            map.put("gdSdid", gdSdidList);
            rowObj = bdcSdDao.getBdcsdxxForZs(map);
            String column = "";
            String separate = " ";
            for (HashMap<String, Object> row : rows) {
                zl = new StringBuilder();
                if (CollectionUtils.isNotEmpty(rowObj)) {
                    rowObjIterator = rowObj.iterator();
                    sdidTemp = row.get("SDID") != null ? row.get("SDID").toString() : "";
                    while (rowObjIterator.hasNext()) {
                        rowMap = rowObjIterator.next();
                        if (sdidTemp.equals(rowMap.get("SDID") != null ? rowMap.get("SDID").toString() : "")) {
                            column = (rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null);
                            if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                                zl.append(column + separate);
                            }
                            // 移除已匹配的记录
                            rowObjIterator.remove();
                        }
                    }
                    // 去除末尾分隔符
                    if (!row.get("LY").equals("bdcdyh")) {
                        if (zl.length() > 0) {
                            zl.deleteCharAt(zl.length() - 1);
                        }
                        row.put("ZL", zl.toString());
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> getBdcZsSdList(Map<String, Object> map) {
        return bdcSdDao.getBdcZsSdList(map);
    }

    @Override
    public List<Map<String, Object>> getZsAndDyhSdList(Map<String, Object> map) {
        return bdcSdDao.getZsAndDyhSdList(map);
    }

    @Override
    public List<Map<String, Object>> getBdcZsTxList(Map<String, Object> map) {
        return bdcSdDao.getBdcZsTxList(map);
    }

    @Override
    public List<Map<String, Object>> getBdcdyhSdList(Map<String, Object> map) {
        return bdcSdDao.getBdcdyhSdList(map);
    }

    @Override
    public int insertBdcAndGdSd(Map<String, Object> ps) {
        return bdcSdDao.insertBdcAndGdSd(ps);
    }

    @Override
    public int updateBdcAndGdSd(Map<String, Object> ps) {
        return bdcSdDao.updateBdcAndGdSd(ps);
    }

    @Override
    public int updateZsAndDyhSd(Map<String, Object> ps) {
        return bdcSdDao.updateZsAndDyhSd(ps);
    }

    @Override
    public List<Map<String, Object>> getZsAndDyhSdListByTime() {
        return bdcSdDao.getZsAndDyhSdListByTime();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int updateZsAndDyhSd(List<Map<String, Object>> ps) {
        // With REQUIRED propagation, the whole list update joins a running transaction or opens a
        // new one, so it commits or rolls back as a unit.
        return bdcSdDao.updateBdcAndGdSd(ps);
    }

    /**
     * Groups each row's ZSID by its BZ label, loads all right-holder rows in one query, and writes
     * each certificate's distinct QLR names, joined by spaces, into the row.
     */
    private Map<String, Object> combineRow(Map<String, Object> result) {
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.get("rows");
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            StringBuilder qlr = null;
            int i = 0;
            List<String> bdc = null, gdfw = null, gdtd = null;
            String ly = null;
            String zsid = null;
            for (HashMap<String, Object> row : rows) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                ly = row.get("BZ") != null ? row.get("BZ").toString() : "";
                // Only the BZ labels 原房产, 原土地 and 不动产 feed the gdfw, gdtd and bdc lists; other
                // labels add nothing, and a list with no entries is passed to the DAO as null.
                if (ly.equals("原房产")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(zsid);
                }
                if (ly.equals("原土地")) {
                    if (gdtd == null) {
                        gdtd = new ArrayList<String>();
                    }
                    gdtd.add(zsid);
                }
                if (ly.equals("不动产")) {
                    if (bdc == null) {
                        bdc = new ArrayList<String>();
                    }
                    bdc.add(zsid);
                }
            }
            map.put("gdfw", gdfw);
            map.put("gdtd", gdtd);
            map.put("bdc", bdc);
            List<Map<String, Object>> rowObj = bdcSdDao.queryGdQlrByZsid(map);
            Iterator<Map<String, Object>> rowObjIterator = null;
            String column = "";
            String separate = " ";
            Map<String, Object> rowMap = null;
            for (HashMap<String, Object> row : rows) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                qlr = new StringBuilder();
                // Matched QLR records are removed as they are used, so a later row with the same
                // ZSID gets an empty QLR.
                rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        // The names are compared as whole words by padding them with spaces: with
                        // "AB " built, "A" is still appended because " A " is not inside " AB ",
                        // unlike the substring test used for ZL.
                        column = (rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null);
                        // A name equal to one already in the text built so far is skipped.
                        if (StringUtils.isNotBlank(column) && (separate + qlr).indexOf(separate + column + separate) < 0) {
                            qlr.append(column + separate);
                        }
                        // 移除已匹配的记录
                        rowObjIterator.remove();
                    }
                }
                // 去除末尾分隔符
                if (qlr.length() > 0) {
                    qlr.deleteCharAt(qlr.length() - 1);
                }
                // Unlike ZL, QLR is set on every row, as an empty string when no names matched.
                row.put("QLR", qlr.toString());
            }
        }
        return result;
    }
}
