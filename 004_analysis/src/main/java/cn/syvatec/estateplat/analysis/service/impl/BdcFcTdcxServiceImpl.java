/*
 * Runs the property and land rights queries for the analysis module and enriches the returned
 * rows. Each public method fetches a page or list of rows through BdcFcTdcxDao and edits those row
 * maps in place, adding merged QLR, QLRZJH, YWR, BDCDYH, ZL and BDCQZH text plus true/false
 * restriction flags taken from the CF, DYAQ, YG, YY, SD and DY/DYQ DAOs. The private mergers
 * follow one pattern. They collect the rows' keys (ZSID, ZSID2 or QLID), run each status query and
 * the detail query once for the whole batch, then join the results back to each row by key and
 * mark flags through getStatus. getExportFwqsList builds a flat export list keyed by BDCDYID, and
 * when the caller sends no ids it first rebuilds them through getAllFcxxList. Nothing is kept
 * between calls except the injected DAOs and the logger.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFcTdcxDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlrDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.service.BdcFcTdcxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.JsonUtil;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service bean whose collaborators are field-injected, so it must be
 * obtained from the container; an instance made with new would have every DAO field null.
 */
@Service
public class BdcFcTdcxServiceImpl implements BdcFcTdcxService {
    /**
     * bdcFccxDao supplies the primary rows and the per-key detail rows (QLR, QLRZJH, YWR, BDCDYH,
     * ZL, BDCQZH); every other DAO only supplies status rows that are matched back by key.
     */
    @Autowired
    private BdcFcTdcxDao bdcFccxDao;
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    private BdcDyDao bdcDyDao;
    @Autowired
    private BdcYyDao bdcYyDao;
    @Autowired
    private BdcSdDao bdcSdDao;
    @Autowired
    private BdcQlrDao bdcQlrDao;
    @Autowired
    private BdcDyqDao bdcDyqDao;

    /**
     * Used only in getExportFwqsList, to record an exception just before it is rethrown as a
     * RuntimeException.
     */
    private Logger log = Logger.getLogger(this.getClass());

    @Override
    @AuditLog(name = "房屋权属登记查询", description = "房屋权属登记查询")
    public Map<String, Object> selectFcxxList(String spages, String spageSize, String smap) {
        int page = Integer.parseInt(spages);
        int pageSize = Integer.parseInt(spageSize);
        if (page == 0) {
            page = 1;
        }
        if (pageSize == 0) {
            pageSize = 10;
        }
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        Map<String, Object> result;
        //区划代码为131100时按证书合并，否则按权利合并
        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            result = bdcFccxDao.queryHSFcxxBypage(page, pageSize, ps);
            result = conmbineFcRows(result);
        } else {
            result = bdcFccxDao.queryFcxxBypage(page, pageSize, ps);
            result = conmbineFcQlRows(result);
        }


        return result;
    }

    @Override
    public String selectTdxxList(int page, int pageSize, Map<String, Object> ps) {
        ResponseEntity result = bdcFccxDao.queryTDxxBypage(page, pageSize, ps);
        result = conmbineRows(result);
        return JsonUtil.toJson(result);
    }

    @Override
    public String selectFctdxxcxList(int page, int pageSize, Map<String, Object> ps) {
        ResponseEntity result = bdcFccxDao.queryFctdcxBypage(page, pageSize, ps);
        result = conmbineRows(result);
        return JsonUtil.toJson(result);
    }

    @Override
    public Map<String, Object> getCorpTdxxByPage(Map<String, Object> map) {
        return bdcFccxDao.getCorpTdxxByPage(map);
    }

    @Override
    public Map<String, Object> getCorpTdxx(Map<String, Object> map) {
       // Wraps the DAO list under "tdXxList" so the caller always gets a map; the list is stored
       // exactly as returned, even when it is null.
       Map<String,Object> tdMap = new HashMap<>();
       List<Map<String,Object>> list = bdcFccxDao.getCorpTdxx(map);
       tdMap.put("tdXxList",list);
       return tdMap;
    }

    //查询结果信息合并(多个权利人合并为一条)
    private ResponseEntity conmbineRows(ResponseEntity result) {
        // The cast requires getRows to hold an ArrayList of HashMap. When the list is null or
        // empty, all enrichment is skipped and the entity is returned unchanged.
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.getRows();
        if(CollectionUtils.isNotEmpty(rows)){
            Map<String,Object> map = new HashMap<String,Object>();
            List<String> param = new ArrayList<String>();
            List<String> fdcq = new ArrayList<String>();
            List<String> fdcqdz = new ArrayList<String>();
            List<String> gdfw = new ArrayList<String>();
            List<String> jsydzjdsyq = new ArrayList<String>();
            List<String> gdtd = new ArrayList<String>();
            String bdclx = null;
            String zsid = null;
            String ly = null;
            String separate = "\r\n";
            //起始获取选中结果List的Zsid
            for (HashMap<String, Object> row : rows) {
                // Status queries are keyed by ZSID2 while the detail join below uses ZSID; a row
                // without ZSID2 contributes "" to the key list.
                param.add(row.get("ZSID2") != null ? row.get("ZSID2").toString() : "");
            }
            map.put("zsid", param);
            List<Map<String, Object>> cfstatus = bdcCfDao.getBdcCfListByZsid(map);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getBdcDyaqListByZsid(map);
            List<Map<String, Object>> ygstatus = bdcYgDao.getBdcYgListByZsid(map);
            List<Map<String, Object>> yystatus = bdcYyDao.getBdcYyListByZsid(map);
            // Clearing the map lets it carry the detail-query parameters next; the four status
            // results are already held in their own lists, so they are unaffected.
            map.clear();
            for (HashMap<String, Object> row : rows) {
                // bdclx comes from the first row. A null BDCLX defaults to "FW", but a blank
                // string leaves the check open, so the next row's BDCLX is tried.
                if (!StringUtils.isNotBlank(bdclx)) {
                    bdclx = row.get("BDCLX") != null ? row.get("BDCLX").toString() : "FW";
                }
                // Each row's ZSID goes into the one list chosen by its LY value. A row whose LY is
                // not fdcq, fdcqdz, gdfw, jsydzjdsyq or gdtd adds nothing to the detail query, and
                // so later finds no detail rows.
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                ly = row.get("LY") != null ? row.get("LY").toString() : "";
                //将房地产权分开
                if (StringUtils.equals(ly, "fdcq")) {
                    fdcq = getFwZsidList(zsid, fdcq);

                }
                if (StringUtils.equals("fdcqdz", ly)) {
                    fdcqdz = getFwZsidList(zsid, fdcqdz);

                }
                if (StringUtils.equals(ly, "gdfw")) {
                    gdfw = getFwZsidList(zsid, gdfw);

                }
                //将土地权利分开
                if (StringUtils.equals("jsydzjdsyq", ly)) {
                    jsydzjdsyq = getTdZsidList(zsid, jsydzjdsyq);

                }
                if (StringUtils.equals("gdtd", ly)) {
                    gdtd = getTdZsidList(zsid, gdtd);

                }
            }
            map.put("bdclx", bdclx);
            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("jsydzjdsyq", jsydzjdsyq);
            map.put("gdtd", gdtd);
            // One query returns the detail rows for all collected ZSIDs. A certificate with
            // several owners yields several rows sharing one ZSID, which the loop below folds into
            // one result row.
            List<Map<String, Object>> rowObj = bdcFccxDao.querybdcxxByZsid(map);
            /* 遍历结果List，将对应的List内容按Zsid填入
             * 并去除当前List已查询的rowObj对象,减小遍历压力*/
            for (HashMap<String, Object> row : rows) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                // Each merged field is built as lines that end in "\r\n", one per distinct value
                // found among the matching detail rows.
                StringBuilder qlr = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder ywr = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                Iterator<Map<String, Object>> rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    Map<String, Object> rowMap = rowObjIterator.next();
                    if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        String column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                        // A value is skipped only if the same whole line is already in the text
                        // built so far; e.g. after "张三" is added, a later "张" is still added.
                        if (StringUtils.isNotBlank(column) && !(separate + qlr).contains(separate + column + separate)) {
                            qlr.append(column + separate);
                        }
                        column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                        // Unlike QLR, these fields skip a value found anywhere in the text so far,
                        // even inside a longer value. For example, after "1234\r\n" a later "23"
                        // is not appended.
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0) {
                            qlrzjh.append(column + separate);
                        }
                        column = rowMap.get("YWR") != null ? rowMap.get("YWR").toString() : null;
                        if (StringUtils.isNotBlank(column) && ywr.lastIndexOf(column) < 0) {
                            ywr.append(column + separate);
                        }
                        column = rowMap.get("BDCDYH") != null ? rowMap.get("BDCDYH").toString() : null;
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }
                        column = rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null;
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                            zl.append(column + separate);
                        }
                        // Removing a consumed detail row shortens later scans. It also means that
                        // a second result row with the same ZSID finds nothing and receives empty
                        // merged fields.
                        rowObjIterator.remove();
                    }
                }
                // The merged fields always replace the row's originals. A row with no matching
                // detail ends up with empty strings, and every non-empty value ends with "\r\n".
                row.put("QLR", qlr.toString());
                row.put("QLRZJH", qlrzjh.toString());
                row.put("YWR", ywr.toString());
                row.put("BDCDYH", bdcdyh.toString());
                row.put("ZL", zl.toString());
                // The key switches back to ZSID2 because the status lists were queried with ZSID2
                // values. Each flag is set true first, and getStatus turns it false when a status
                // row's ZSID equals that key.
                zsid = row.get("ZSID2") != null ? row.get("ZSID2").toString() : "";
                row.put("CF", true);
                row = getStatus(zsid, row, cfstatus, "CF");
                row.put("DYAQ", true);
                row = getStatus(zsid, row, dyaqstatus, "DYAQ");
                row.put("YY", true);
                row = getStatus(zsid, row, yystatus, "YY");
                row.put("YG", true);
                row = getStatus(zsid, row, ygstatus, "YG");
            }
        }
        return result;
    }

    /**
     * Appends id and returns the same list object, so reassigning the result at each call site
     * keeps the same reference.
     */
    private List<String> getFwZsidList(String id, List<String> list) {
        list.add(id);
        return list;
    }

    /**
     * Behaves exactly like getFwZsidList; it is used for the two land lists.
     */
    private List<String> getTdZsidList(String id, List<String> list) {
        list.add(id);
        return list;
    }

    //查询结果信息合并(多个权利人合并为一条)
    private Map<String, Object> conmbineFcRows(Map<String, Object> result) {
        // The rows sit in the result map under "rows" and go through CommonUtil.cast; the loops
        // below need an ArrayList of HashMap.
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) CommonUtil.cast(result.get("rows"));
        if(CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            List<String> param = new ArrayList<String>();
            List<String> fdcq = new ArrayList<String>();
            List<String> fdcqdz = new ArrayList<String>();
            List<String> gdfw = new ArrayList<String>();
            List<String> jsydzjdsyq = new ArrayList<String>();
            List<String> gdtd = new ArrayList<String>();
            String bdclx = null;
            String zsid = null;
            String ly = null;
            //起始获取选中结果List的Zsid
            for (HashMap<String, Object> row : rows) {
                // Unlike conmbineRows, ZSID alone keys both the status queries and the detail
                // join, so each row's flags come from the same certificate its merged text does.
                param.add(row.get("ZSID") != null ? row.get("ZSID").toString() : "");
            }
            map.put("zsid", param);
            List<Map<String, Object>> cfstatus = bdcCfDao.getBdcCfListByZsid(map);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getBdcDyaqListByZsid(map);
            List<Map<String, Object>> ygstatus = bdcYgDao.getBdcYgListByZsid(map);
            List<Map<String, Object>> yystatus = bdcYyDao.getBdcYyListByZsid(map);
            map.clear();
            //按来源将房地产权与土地权利分开
            for (HashMap<String, Object> row : rows) {
                if (!StringUtils.isNotBlank(bdclx)) {
                    bdclx = row.get("BDCLX") != null ? row.get("BDCLX").toString() : "FW";
                }
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                ly = row.get("LY") != null ? row.get("LY").toString() : "";
                //将房地产权分开
                if (StringUtils.equals(ly, "fdcq")) {
                    fdcq = getFwZsidList(zsid, fdcq);

                }
                if (StringUtils.equals("fdcqdz", ly)) {
                    fdcqdz = getFwZsidList(zsid, fdcqdz);

                }
                if (StringUtils.equals(ly, "gdfw")) {
                    gdfw = getFwZsidList(zsid, gdfw);

                }
                //将土地权利分开
                if (StringUtils.equals("jsydzjdsyq", ly)) {
                    jsydzjdsyq = getTdZsidList(zsid, jsydzjdsyq);

                }
                if (StringUtils.equals("gdtd", ly)) {
                    gdtd = getTdZsidList(zsid, gdtd);

                }
            }
            map.put("bdclx", bdclx);
            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("jsydzjdsyq", jsydzjdsyq);
            map.put("gdtd", gdtd);
            // As in conmbineRows, the single detail query covers all five LY lists, and rows with
            // an unlisted LY receive empty merged fields.
            List<Map<String, Object>> rowObj = bdcFccxDao.querybdcxxByZsid(map);
            /* 遍历结果List，将对应的List内容按Zsid填入
             * 并去除当前List已查询的rowObj对象,减小遍历压力*/
            String separate = "\r\n";
            for (HashMap<String, Object> row : rows) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                StringBuilder qlr = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder ywr = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                Iterator<Map<String, Object>> rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    Map<String, Object> rowMap = rowObjIterator.next();
                    if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        String column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                        if (StringUtils.isNotBlank(column) && !(separate + qlr).contains(separate + column + separate)) {
                            qlr.append(column + separate);
                        }
                        column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0) {
                            qlrzjh.append(column + separate);
                        }
                        column = rowMap.get("YWR") != null ? rowMap.get("YWR").toString() : null;
                        if (StringUtils.isNotBlank(column) && ywr.lastIndexOf(column) < 0) {
                            ywr.append(column + separate);
                        }
                        column = rowMap.get("BDCDYH") != null ? rowMap.get("BDCDYH").toString() : null;
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }
                        column = rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null;
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                            zl.append(column + separate);
                        }
                        // Consumed rows are dropped here too, so only the first result row for a
                        // ZSID collects that certificate's detail values.
                        rowObjIterator.remove();
                    }
                }
                row.put("QLR", qlr.toString());
                row.put("QLRZJH", qlrzjh.toString());
                row.put("YWR", ywr.toString());
                row.put("BDCDYH", bdcdyh.toString());
                row.put("ZL", zl.toString());
                // Flags are looked up with ZSID, the same key used for the text join above.
                row.put("CF", true);
                row = getStatus(zsid, row, cfstatus, "CF");
                row.put("DYAQ", true);
                row = getStatus(zsid, row, dyaqstatus, "DYAQ");
                row.put("YY", true);
                row = getStatus(zsid, row, yystatus, "YY");
                row.put("YG", true);
                row = getStatus(zsid, row, ygstatus, "YG");
            }
        }
        return result;
    }

    //查询结果信息合并(多个权利人多个类型权利合并为一条)
    private Map<String, Object> conmbineFcQlRows(Map<String, Object> result) {
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.get("rows");
        if(CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            List<String> fdcq = new ArrayList<String>();
            List<String> fdcqdz = new ArrayList<String>();
            List<String> gdfw = new ArrayList<String>();
            List<String> jsydzjdsyq = new ArrayList<String>();
            List<String> gdtd = new ArrayList<String>();
            String bdclx = null;
            String zsid = null;
            String ly = null;
            String qlid = null;
            // zsidList holds every row's ZSID, including duplicates and "" for missing values. It
            // travels in the same map as the QLID lists, so all six status queries and the detail
            // query receive both kinds of keys.
            List<String> zsidList = new ArrayList<String>();
            for (HashMap<String, Object> row : rows) {
                if (!StringUtils.isNotBlank(bdclx)) {
                    bdclx = row.get("BDCLX") != null ? row.get("BDCLX").toString() : "FW";
                }
                // In this merger the five LY lists hold QLIDs rather than ZSIDs, because
                // querybdcxxByQlid returns detail rows per right.
                qlid = row.get("QLID") != null ? row.get("QLID").toString() : "";
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                ly = row.get("LY") != null ? row.get("LY").toString() : "";
                zsidList.add(zsid);
                //将房地产权分开
                if (StringUtils.equals(ly, "fdcq")) {
                    fdcq = getFwZsidList(qlid, fdcq);

                }
                if (StringUtils.equals("fdcqdz", ly)) {
                    fdcqdz = getFwZsidList(qlid, fdcqdz);

                }
                if (StringUtils.equals(ly, "gdfw")) {
                    gdfw = getFwZsidList(qlid, gdfw);

                }
                //将土地权利分开
                if (StringUtils.equals("jsydzjdsyq", ly)) {
                    jsydzjdsyq = getTdZsidList(qlid, jsydzjdsyq);

                }
                if (StringUtils.equals("gdtd", ly)) {
                    gdtd = getTdZsidList(qlid, gdtd);

                }
            }
            map.put("bdclx", bdclx);
            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("jsydzjdsyq", jsydzjdsyq);
            map.put("gdtd", gdtd);
            map.put("zsid", zsidList);
            List<Map<String, Object>> cfstatus = bdcCfDao.getBdcCfListByZsid(map);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getBdcDyaqListByZsid(map);
            List<Map<String, Object>> ygstatus = bdcYgDao.getBdcYgListByZsid(map);
            List<Map<String, Object>> yystatus = bdcYyDao.getBdcYyListByZsid(map);
            // The SD and DY status lists are fetched only in this merger, and they add the SD and
            // DY flags to each row.
            List<Map<String, Object>> sdstatus = bdcSdDao.getSdInfoByBdcdyIdQlidZsid(map);
            List<Map<String, Object>> dyqstatus = bdcDyqDao.getBdcDyListByZsid(map);
            List<Map<String, Object>> rowObj = bdcFccxDao.querybdcxxByQlid(map);
            /* 遍历结果List，将对应的List内容按Qlid和Zsid填入*/
            String separate = "\r\n";
            for (HashMap<String, Object> row : rows) {
                qlid = row.get("QLID") != null ? row.get("QLID").toString() : "";
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                StringBuilder qlr = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder ywr = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                StringBuilder bdcqzh = new StringBuilder();
                Iterator<Map<String, Object>> rowObjIterator = rowObj.iterator();
                // Detail rows are not removed after a match here, so each result row that shares a
                // QLID and ZSID pair gets the full merged text.
                while (rowObjIterator.hasNext()) {
                    Map<String, Object> rowMap = rowObjIterator.next();
                    // A detail row matches only when both its QLID and its ZSID equal the result
                    // row's; a missing value on either side compares as "".
                    if (qlid.equals(rowMap.get("QLID") != null ? rowMap.get("QLID").toString() : "") && zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        String column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                        if (StringUtils.isNotBlank(column) && !(separate + qlr).contains(separate + column + separate)) {
                            qlr.append(column + separate);
                        }
                        column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0) {
                            qlrzjh.append(column + separate);
                        }
                        column = rowMap.get("YWR") != null ? rowMap.get("YWR").toString() : null;
                        if (StringUtils.isNotBlank(column) && ywr.lastIndexOf(column) < 0) {
                            ywr.append(column + separate);
                        }
                        column = rowMap.get("BDCDYH") != null ? rowMap.get("BDCDYH").toString() : null;
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }
                        column = rowMap.get("ZL") != null ? rowMap.get("ZL").toString() : null;
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                            zl.append(column + separate);
                        }
                        // BDCQZH is merged with the same anywhere-in-text duplicate check as YWR,
                        // BDCDYH and ZL, and each value also ends with "\r\n".
                        column = rowMap.get("BDCQZH") != null ? rowMap.get("BDCQZH").toString() : null;
                        if (StringUtils.isNotBlank(column) && bdcqzh.lastIndexOf(column) < 0) {
                            bdcqzh.append(column + separate);
                        }
                    }
                }
                row.put("QLR", qlr.toString());
                row.put("QLRZJH", qlrzjh.toString());
                row.put("YWR", ywr.toString());
                row.put("BDCDYH", bdcdyh.toString());
                row.put("ZL", zl.toString());
                row.put("BDCQZH", bdcqzh.toString());
                // The flags are keyed by ZSID, so every right under one certificate shows the same
                // CF, DYAQ, YY, YG, SD and DY values even though the text fields are per right.
                row.put("CF", true);
                row = getStatus(zsid, row, cfstatus, "CF");
                row.put("DYAQ", true);
                row = getStatus(zsid, row, dyaqstatus, "DYAQ");
                row.put("YY", true);
                row = getStatus(zsid, row, yystatus, "YY");
                row.put("YG", true);
                row = getStatus(zsid, row, ygstatus, "YG");
                row.put("SD", true);
                row = getStatus(zsid, row, sdstatus, "SD");
                row.put("DY", true);
                row = getStatus(zsid, row, dyqstatus, "DY");
            }
        }
        return result;
    }


    //根据查询的土地信息查询限制信息
    @Override
    public Map<String, Object> queryTdsyqxx(Map<String, Object> map) {
        // The merger changes the DAO's map in place, so the same map is returned with its rows
        // enriched.
        Map<String,Object> resultMap = bdcFccxDao.queryTdsyqxxList(map);
        conmbineTdsyqxxRows(resultMap);
        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private void conmbineTdsyqxxRows(Map<String, Object> result) {
        // A missing "rows" entry becomes an empty list and nothing happens. Each row is later cast
        // to HashMap for getStatus, so any other Map type throws ClassCastException.
        List<Map<String, Object>> rows = result.get("rows") != null ? (List<Map<String, Object>>) result.get("rows") : new ArrayList<Map<String, Object>>();
        if(CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String, Object>();
            List<String> qlidList = new ArrayList<String>();
            for (Map<String, Object> rowMap : rows) {
                //仅当权属状态正常时才需查询限制
                if (Integer.valueOf(rowMap.get("QSZT") != null ? rowMap.get("QSZT").toString() : "1") < 2) {
                    qlidList.add(rowMap.get("QLID").toString());
                }
            }
            // The filtered QLIDs are passed under the key "zsid" to all five restriction queries.
            map.put("zsid", qlidList);
            List<Map<String, Object>> cfstatus = bdcCfDao.getCfInfoByBdcdyId(map);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getDyaqInfoByBdcdyId(map);
            List<Map<String, Object>> ygstatus = bdcYgDao.getYgInfoByBdcdyId(map);
            List<Map<String, Object>> yystatus = bdcYyDao.getYyInfoByBdcdyId(map);
            List<Map<String, Object>> dyqstatus = bdcDyDao.getDyqInfoByBdcdyId(map);
            // Clearing and refilling reuses the list that map already holds under "zsid". From
            // here on, both "zsid" and "qlid" hold every row's QLID; the restriction lists were
            // fetched earlier with the filtered set.
            qlidList.clear();
            for (Map<String, Object> rowMap : rows) {
                qlidList.add(rowMap.get("QLID").toString());
            }
            map.put("qlid", qlidList);
            List<Map<String, Object>> qlrList = bdcQlrDao.getQlrListByQlidAndZsid(map);
            /* 遍历结果List，将对应的List内容按Qlid填入
             * 并去除当前List已查询的qlrList对象,减小遍历压力*/
            String separate = "\r\n";
            for (Map<String, Object> row : rows) {
                String qlid = row.get("QLID") != null ? row.get("QLID").toString() : "";
                StringBuilder qlr = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                Iterator<Map<String, Object>> rowObjIterator = qlrList.iterator();
                while (rowObjIterator.hasNext()) {
                    Map<String, Object> rowMap = rowObjIterator.next();
                    if (qlid.equals(rowMap.get("QLID") != null ? rowMap.get("QLID").toString() : "")) {
                        //权利人为空时以"-"占位
                        String column = CommonUtil.ternaryOperator(rowMap.get("QLR"));
                        if (StringUtils.isBlank(column)) {
                            column = "-";
                        }
                        qlr.append(column + separate);

                        column = CommonUtil.ternaryOperator(rowMap.get("QLRZJH"));
                        if (StringUtils.isBlank(column)) {
                            column = "-";
                        }
                        qlrzjh.append(column + separate);
                        rowObjIterator.remove();
                    }
                }
                // A row with no owner match keeps whatever QLR and QLRZJH it already had, instead
                // of receiving empty strings.
                if (qlr.length() > 0) {
                    row.put("QLR", qlr.toString());
                    row.put("QLRZJH", qlrzjh.toString());
                }
                // Here getStatus compares the row's QLID against each status row's ZSID field.
                // Rows left out by the QSZT filter were not in the restriction queries, so their
                // flags stay true unless a returned status row's ZSID happens to equal their QLID.
                row.put("CF", true);
                row = getStatus(qlid, (HashMap<String, Object>) row, cfstatus, "CF");
                row.put("DYAQ", true);
                row = getStatus(qlid, (HashMap<String, Object>) row, dyaqstatus, "DYAQ");
                row.put("YY", true);
                row = getStatus(qlid, (HashMap<String, Object>) row, yystatus, "YY");
                row.put("YG", true);
                row = getStatus(qlid, (HashMap<String, Object>) row, ygstatus, "YG");
                row.put("DYQ", true);
                row = getStatus(qlid, (HashMap<String, Object>) row, dyqstatus, "DYQ");
            }
        }
    }

    @Override
    public Map<String, Object> combineResult(Map<String, Object> map) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The unchecked cast means a qlrList value that is not a List throws ClassCastException.
        List<Map<String, Object>> qlrList = map.get("qlrList") != null ? (List<Map<String, Object>>) map.get("qlrList") : null;
        String cxfy = CommonUtil.ternaryOperator(map.get("cxfy"));
        String qlr = CommonUtil.ternaryOperator(map.get("qlr"));
        String qlrzjh = CommonUtil.ternaryOperator(map.get("qlrzjh"));
        String pagesize = CommonUtil.ternaryOperator(map.get("pagesize"));
        // A blank pagesize falls back to 10, while a non-numeric one throws NumberFormatException
        // from Integer.valueOf.
        int limitPerPage = StringUtils.isNotBlank(pagesize) ? Integer.valueOf(pagesize) : 10;
        DecimalFormat df = new DecimalFormat("######0");
        String cxsj = sdf.format(new Date());
        int records = 0;
        // A single row that echoes the query inputs and the current time is produced only when
        // qlrList is null or empty. A non-empty qlrList yields no rows and 0 records.
        if (CollectionUtils.isEmpty(qlrList)) {
            HashMap<String, Object> row = new HashMap<String, Object>();
            row.put("CXFY", cxfy);
            row.put("QLR", qlr);
            row.put("QLRZJH", qlrzjh);
            row.put("CXSJ", cxsj);
            list.add(row);
            records = 1;
        }
        result.put("rows", list);
        result.put("records", records);
        // total is ceil(records / limitPerPage), formatted by "######0" as a whole-number string.
        // For example, 1 record with page size 10 gives ceil(0.1) = 1, so "1"; 0 records gives
        // "0".
        result.put("total", df.format(Math.ceil((records + 0.0) / limitPerPage)));
        return result;
    }

    /**
     * 获取全部查询结果
     */
    @Override
    public Map<String, Object> getAllFcxxList(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<String, Object>();
        List<Map<String, Object>> list = bdcFccxDao.queryFcxxList(map);
        List<String> bdcdyids = new ArrayList<String>();
        List<String> lys = new ArrayList<String>();
        // removedBdcdyids is read through an unchecked cast; when it is absent, nothing is
        // excluded.
        List<String> removedBdcdyids = map.get("removedBdcdyids") != null ? (List<String>) map.get("removedBdcdyids") : new ArrayList<String>();

        for (Map<String, Object> row : list) {
            String ly = CommonUtil.ternaryOperator(row.get("LY"));
            // For gdfw rows (compared case-insensitively), QLID serves as both the id and the
            // removal key. Other rows use BDCDYID as the id and ZSID as the key. For example, an
            // fdcq row with BDCDYID "u1" and ZSID "z1" is dropped only when removedBdcdyids holds
            // "z1".
            String bdcdyid = StringUtils.equalsIgnoreCase("gdfw", ly) ? CommonUtil.ternaryOperator(row.get("QLID")) : CommonUtil.ternaryOperator(row.get("BDCDYID"));
            String key = StringUtils.equalsIgnoreCase("gdfw", ly) ? CommonUtil.ternaryOperator(row.get("QLID")) : CommonUtil.ternaryOperator(row.get("ZSID"));
            if (removedBdcdyids.contains(key)) {
                continue;
            }
            // Duplicate ids keep only their first occurrence. lys and bdcdyids grow together, so
            // the same index pairs an LY with its id, which getExportFwqsList relies on. contains
            // is a linear scan, so cost grows with the square of the row count.
            if (bdcdyids.contains(bdcdyid)) {
                continue;
            }
            lys.add(ly);
            bdcdyids.add(bdcdyid);
        }

        result.put("lys", lys);
        result.put("bdcdyids", bdcdyids);
        return result;
    }

    /**
     * 导出房屋权属查询
     */
    @Override
    @AuditLog(name = "房屋权属登记查询")
    public Map<String, Object> getExportFwqsList(String smap) {
        Map<String, Object> params = CommonUtil.turnStrToMap(smap);
        // Every search field is taken from the parsed map with all whitespace removed before it is
        // used.
        String cxrmc = StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("xm")));
        String cxrzjh = StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("zjh")));
        String bdcqzh = StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("bdcqzh")));
        String zl = StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("zl")));
        String type = StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("type")));
        String dyzmh = StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("dyzmh")));

        List<String> lys = null;
        List<String> bdcdyids = null;
        List<String> removedBdcdyids = null;
        if (params != null) {
            // A caller may send lys, bdcdyids and removedBdcdyids as lists. lys must be present
            // whenever bdcdyids is, and bdcdyids must have at least as many entries, because the
            // loop below reads bdcdyids by each position in lys.
            lys = (List<String>) params.get("lys");
            bdcdyids = (List<String>) params.get("bdcdyids");
            removedBdcdyids = (List<String>) params.get("removedBdcdyids");
        }

        // With no ids supplied, the ids are rebuilt from the search fields through getAllFcxxList,
        // with whitespace stripped and removedBdcdyids still excluded; a failure there is logged
        // and rethrown.
        if (CollectionUtils.isEmpty(bdcdyids)) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            if (StringUtils.isNotBlank(cxrmc)) {
                paramMap.put("qlr", StringUtils.deleteWhitespace(cxrmc));
            }
            if (StringUtils.isNotBlank(cxrzjh)) {
                cxrzjh = StringUtils.deleteWhitespace(cxrzjh);
                paramMap.put("qlrzjh", cxrzjh);
                // An ID-card number is also sent in its other length as oldzjh: an 18-character
                // value is converted to the 15-character form, and any other ID-card value goes
                // through from15to18.
                if (RegexUtils.isIdCard(StringUtils.deleteWhitespace(cxrzjh))) {
                    paramMap.put("oldzjh", cxrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(cxrzjh) : RegexUtils.from15to18(19, cxrzjh));
                }
            }
            if (StringUtils.isNotBlank(zl)) {
                paramMap.put("zl", StringUtils.deleteWhitespace(zl));
            }
            if (StringUtils.isNotBlank(type)) {
                paramMap.put("type", StringUtils.deleteWhitespace(type));
            }
            if (StringUtils.isNotBlank(bdcqzh)) {
                paramMap.put("zs", StringUtils.deleteWhitespace(bdcqzh));
            }
            if (StringUtils.isNotBlank(dyzmh)) {
                paramMap.put("dyzmh", StringUtils.deleteWhitespace(dyzmh));
            }

            // The exclusion list is passed on even when null; getAllFcxxList treats null as an
            // empty list.
            paramMap.put("removedBdcdyids", removedBdcdyids);
            Map<String, Object> lists = null;
            try {
                lists = getAllFcxxList(paramMap);
            } catch (Exception e) {
                log.info("Exception:" + e);
                throw new RuntimeException(e);
            }
            if (lists != null && lists.size() > 0) {
                // JSONArray.fromObject turns the returned lists into the id and LY lists used
                // below; because getAllFcxxList always fills both keys, these replace any earlier
                // values.
                bdcdyids = lists.get("bdcdyids") != null ? JSONArray.fromObject(lists.get("bdcdyids")) : new JSONArray();
                lys = lists.get("lys") != null ? JSONArray.fromObject(lists.get("lys")) : new JSONArray();
            }
        }

        List<String> fdcq = null;
        List<String> fdcqdz = null;
        List<String> gdfw = null;
        List<String> bdcdyidList = new ArrayList<String>();
        // Each LY is compared only by its text before the first "#", so "fdcq#x" counts as fdcq.
        // An id with any other LY goes only into bdcdyidList, and a kind with no ids leaves its
        // list null in params.
        for (int i = 0; i < lys.size(); i++) {
            bdcdyidList.add(bdcdyids.get(i));
            if (StringUtils.equals(lys.get(i).split("#")[0], "fdcq")) {
                if (null == fdcq) {
                    fdcq = new ArrayList<String>();
                }
                fdcq.add(bdcdyids.get(i));
            } else if (StringUtils.equals(lys.get(i).split("#")[0], "fdcqdz")) {
                if (null == fdcqdz) {
                    fdcqdz = new ArrayList<String>();
                }
                fdcqdz.add(bdcdyids.get(i));
            } else if (StringUtils.equals(lys.get(i).split("#")[0], "gdfw")) {
                if (null == gdfw) {
                    gdfw = new ArrayList<String>();
                }
                gdfw.add(bdcdyids.get(i));
            }
        }

        // The three kind lists, the full id list and bdclx "FW" are written back into params,
        // which then serves as the parameter map for the detail query and all six restriction
        // queries.
        params.put("fdcq", fdcq);
        params.put("fdcqdz", fdcqdz);
        params.put("gdfw", gdfw);
        params.put("bdcdyid", bdcdyidList);
        params.put("bdclx", "FW");

        List<Map<String, Object>> basicInfoList = null;
        try {
            basicInfoList = bdcFccxDao.querybdcxxByQlid(params);
        } catch (Exception e) {
            log.info("Exception：" + e);
            throw new RuntimeException(e);
        }
        // emptyMap is appended to every restriction list. It has only lowercase keys, so its
        // BDCDYID reads as "" and it can match only an empty id. The same map object is shared by
        // all six lists.
        Map<String, Object> emptyMap = new HashMap<String, Object>();
        emptyMap.put("qlid", "");
        emptyMap.put("bdcdyid", "");
        List<Map<String, Object>> cfList = bdcCfDao.getCfInfoByBdcdyId(params);
        if (cfList == null) {
            cfList = new ArrayList<Map<String, Object>>();
        }
        cfList.add(emptyMap);
        List<Map<String, Object>> dyqList = bdcDyDao.getDyqInfoByBdcdyId(params);
        if (dyqList == null) {
            dyqList = new ArrayList<Map<String, Object>>();
        }
        dyqList.add(emptyMap);
        List<Map<String, Object>> dyaqList = bdcDyaqDao.getDyaqInfoByBdcdyId(params);
        if (dyaqList == null) {
            dyaqList = new ArrayList<Map<String, Object>>();
        }
        dyaqList.add(emptyMap);
        List<Map<String, Object>> ygList = bdcYgDao.getYgInfoByBdcdyId(params);
        if (ygList == null) {
            ygList = new ArrayList<Map<String, Object>>();
        }
        ygList.add(emptyMap);
        List<Map<String, Object>> yyList = bdcYyDao.getYyInfoByBdcdyId(params);
        if (yyList == null) {
            yyList = new ArrayList<Map<String, Object>>();
        }
        yyList.add(emptyMap);
        List<Map<String, Object>> sdList = null;
        try {
            sdList = bdcSdDao.getSdInfoByBdcdyIdQlidZsid(params);
        } catch (Exception e) {
            log.info("Exception:" + e);
            throw new RuntimeException(e);
        }
        if (sdList == null) {
            sdList = new ArrayList<Map<String, Object>>();
        }
        sdList.add(emptyMap);

        Iterator<Map<String, Object>> basicInfoIterator = null;
        Iterator<Map<String, Object>> xzztIterator = null;
        // Each id is removed after use, so afterwards the bdcdyids list is empty; when the caller
        // supplied it, that is the list held in params.
        Iterator<String> bdcdyidInfoIterator = bdcdyids.iterator();
        Map<String, Object> bdcdyxxMap = null;
        StringBuilder qlrBuffer = null;
        StringBuilder bdcqzhBuffer = null;
        StringBuilder xzzt = null;
        StringBuilder bdcdyhBuffer = null;
        StringBuilder zlBuffer = null;
        // num counts matched detail rows across all ids and is never reset. After the first match,
        // every later match takes the num > 1 branch, including the first match for a new id. With
        // empty buffers that branch adds no separator and split gives one empty element, so the
        // value is still appended unless it is itself empty.
        int num = 0;
        List<Map<String, Object>> rowList = new ArrayList<Map<String, Object>>();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        while (bdcdyidInfoIterator.hasNext()) {
            // The detail iterator restarts for each id. A null basicInfoList leaves it null, and
            // the inner loop then throws NullPointerException.
            if (basicInfoList != null) {
                basicInfoIterator = basicInfoList.iterator();
            }
            String bdcdyid = bdcdyidInfoIterator.next();
            qlrBuffer = new StringBuilder();
            bdcqzhBuffer = new StringBuilder();
            xzzt = new StringBuilder();
            bdcdyhBuffer = new StringBuilder();
            zlBuffer = new StringBuilder();
            Map<String, Object> map = new HashMap<String, Object>();
            while (basicInfoIterator.hasNext()) {
                bdcdyxxMap = basicInfoIterator.next();
                // Detail rows match on BDCDYID ignoring case, and each match is removed, so later
                // ids scan fewer rows.
                if (StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    num++;
                    // putAll copies every column of each match, so later matches overwrite earlier
                    // ones. BDCQZH, BDCDYH, ZL and BDCDYID are replaced by the merged values
                    // further down, while columns such as QLR keep the last match's value.
                    map.putAll(bdcdyxxMap);
                    String qlrtemp = bdcdyxxMap.get("QLR") != null ? bdcdyxxMap.get("QLR").toString() : "";
                    String bdcqzhtemp = bdcdyxxMap.get("BDCQZH") != null ? bdcdyxxMap.get("BDCQZH").toString() : "";
                    String bdcdyhtemp = bdcdyxxMap.get("BDCDYH") != null ? bdcdyxxMap.get("BDCDYH").toString() : "";
                    String zltemp = bdcdyxxMap.get("ZL") != null ? bdcdyxxMap.get("ZL").toString() : "";
                    if (num > 1) {
                        // A separator is added only when the buffer does not already end in one.
                        // If the value then turns out to be a duplicate, the separator stays and
                        // is trimmed after the loop. For example, "A" then "B" gives "A," and then
                        // "A,B"; a further "A" leaves "A,B,", which is trimmed to "A,B".
                        if (qlrBuffer.length() > 0 && qlrBuffer.lastIndexOf(",") < (qlrBuffer.length() - 1)) {
                            qlrBuffer.append(",");
                        }
                        if (bdcqzhBuffer.length() > 0 && bdcqzhBuffer.lastIndexOf("^") < (bdcqzhBuffer.length() - 1)) {
                            bdcqzhBuffer.append("^");
                        }
                        if (bdcdyhBuffer.length() > 0 && bdcdyhBuffer.lastIndexOf(",") < (bdcdyhBuffer.length() - 1)) {
                            bdcdyhBuffer.append(",");
                        }
                        if (zlBuffer.length() > 0 && zlBuffer.lastIndexOf(",") < (zlBuffer.length() - 1)) {
                            zlBuffer.append(",");
                        }
                        String[] sortedqlr = qlrBuffer.toString().split(",");
                        // BDCQZH is kept with "^" between values, so a certificate number that
                        // contains a comma still compares as one value; the carets become commas
                        // only when the row is written.
                        String[] sortedbdcqzh = bdcqzhBuffer.toString().split("\\^");
                        String[] sortedbdcdyh = bdcdyhBuffer.toString().split(",");
                        String[] sortedzl = zlBuffer.toString().split(",");
                        int index = 0;
                        // index is set to -1 and the loop breaks on an exact, case-sensitive
                        // match, so index > -1 after the loop means no existing entry equals the
                        // value.
                        for (index = 0; index < sortedqlr.length; index++) {
                            if (StringUtils.equals(sortedqlr[index], qlrtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if (index > -1) {
                            qlrBuffer.append(qlrtemp);
                        }
                        for (index = 0; index < sortedbdcqzh.length; index++) {
                            if (StringUtils.equals(sortedbdcqzh[index], bdcqzhtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if (index > -1) {
                            bdcqzhBuffer.append(bdcqzhtemp);
                        }
                        for (index = 0; index < sortedbdcdyh.length; index++) {
                            if (StringUtils.equals(sortedbdcdyh[index], bdcdyhtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if (index > -1) {
                            bdcdyhBuffer.append(bdcdyhtemp);
                        }
                        for (index = 0; index < sortedzl.length; index++) {
                            if (StringUtils.equals(sortedzl[index], zltemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if (index > -1) {
                            zlBuffer.append(zltemp);
                        }
                    } else {
                        qlrBuffer.append(qlrtemp);
                        bdcqzhBuffer.append(bdcqzhtemp);
                        bdcdyhBuffer.append(bdcdyhtemp);
                        zlBuffer.append(zltemp);
                    }
                    basicInfoIterator.remove();
                }
            }
            // Each restriction list adds at most one label per id: the first entry whose BDCDYID
            // equals the id, ignoring case, is consumed and the scan stops. Labels join with "/"
            // in the fixed order 查封, 预告, 抵押, 地役, 异议, 锁定, so matches in CF and DYAQ give "查封/抵押".
            xzztIterator = cfList.iterator();
            while (xzztIterator.hasNext()) {
                bdcdyxxMap = xzztIterator.next();
                if (!StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    continue;
                }
                if (xzzt.length() > 0) {
                    xzzt.append("/");
                }
                if (xzzt.indexOf("查封") < 0) {
                    xzzt.append("查封");
                }
                xzztIterator.remove();
                break;
            }
            xzztIterator = ygList.iterator();
            while (xzztIterator.hasNext()) {
                bdcdyxxMap = xzztIterator.next();
                if (!StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    continue;
                }
                if (xzzt.length() > 0) {
                    xzzt.append("/");
                }
                if (xzzt.indexOf("预告") < 0) {
                    xzzt.append("预告");
                }
                xzztIterator.remove();
                break;
            }
            xzztIterator = dyaqList.iterator();
            while (xzztIterator.hasNext()) {
                bdcdyxxMap = xzztIterator.next();
                if (!StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    continue;
                }
                if (xzzt.length() > 0) {
                    xzzt.append("/");
                }
                if (xzzt.indexOf("抵押") < 0) {
                    xzzt.append("抵押");
                }
                xzztIterator.remove();
                break;
            }
            xzztIterator = dyqList.iterator();
            while (xzztIterator.hasNext()) {
                bdcdyxxMap = xzztIterator.next();
                if (!StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    continue;
                }
                if (xzzt.length() > 0) {
                    xzzt.append("/");
                }
                if (xzzt.indexOf("地役") < 0) {
                    xzzt.append("地役");
                }
                xzztIterator.remove();
                break;
            }
            xzztIterator = yyList.iterator();
            while (xzztIterator.hasNext()) {
                bdcdyxxMap = xzztIterator.next();
                if (!StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    continue;
                }
                if (xzzt.length() > 0) {
                    xzzt.append("/");
                }
                if (xzzt.indexOf("异议") < 0) {
                    xzzt.append("异议");
                }
                xzztIterator.remove();
                break;
            }
            xzztIterator = sdList.iterator();
            while (xzztIterator.hasNext()) {
                bdcdyxxMap = xzztIterator.next();
                if (!StringUtils.equalsIgnoreCase(bdcdyid, bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    continue;
                }
                if (xzzt.length() > 0) {
                    xzzt.append("/");
                }
                if (xzzt.indexOf("锁定") < 0) {
                    xzzt.append("锁定");
                }
                xzztIterator.remove();
                break;
            }
            // An id with no match in any of the six lists gets 正常 as its status.
            if (xzzt.length() < 1) {
                xzzt.append("正常");
            }

            // Removes the one trailing separator left behind when the last candidate value was
            // skipped as a duplicate.
            if (qlrBuffer.length() > 0 && qlrBuffer.lastIndexOf(",") == (qlrBuffer.length() - 1)) {
                qlrBuffer.replace(qlrBuffer.length() - 1, qlrBuffer.length(), "");
            }
            if (bdcqzhBuffer.length() > 0 && bdcqzhBuffer.lastIndexOf("^") == (bdcqzhBuffer.length() - 1)) {
                bdcqzhBuffer.replace(bdcqzhBuffer.length() - 1, bdcqzhBuffer.length(), "");
            }
            if (bdcdyhBuffer.length() > 0 && bdcdyhBuffer.lastIndexOf(",") == (bdcdyhBuffer.length() - 1)) {
                bdcdyhBuffer.replace(bdcdyhBuffer.length() - 1, bdcdyhBuffer.length(), "");
            }
            if (zlBuffer.length() > 0 && zlBuffer.lastIndexOf(",") == (zlBuffer.length() - 1)) {
                zlBuffer.replace(zlBuffer.length() - 1, zlBuffer.length(), "");
            }

            // The owner text goes out under QLRMC, leaving the copied QLR column as the last
            // matched row's raw value.
            map.put("QLRMC", qlrBuffer.toString());
            //以^分隔权证号,在此替换为逗号
            map.put("BDCQZH", bdcqzhBuffer.toString().replaceAll("\\^", ","));
            map.put("BDCDYH", bdcdyhBuffer.toString());
            map.put("ZL", zlBuffer.toString());
            map.put("BDCDYID", bdcdyid);
            map.put("XZZT", xzzt.toString());
            rowList.add(map);
            // Consuming the id keeps the while loop moving forward; the id was already written to
            // the row as BDCDYID.
            bdcdyidInfoIterator.remove();
        }
        resultMap.put("resultList", rowList);
        return resultMap;
    }

    /**
     * Package-private helper used by all four mergers. It returns the same row object after
     * changing it, so the callers' reassignments keep one reference.
     */
    HashMap<String, Object> getStatus(String zsid, HashMap<String, Object> row,
                                      List<Map<String, Object>> qlStatus, String ql) {
        HashMap<String, Object> rowTemp = row;
        // A null or empty status list leaves the row unchanged, so the caller's preset true stays.
        if (CollectionUtils.isNotEmpty(qlStatus)) {
            for (Map<String, Object> statusMap : qlStatus) {
                // Only the first status entry whose ZSID equals the key (compared null-safely)
                // counts, and the loop breaks after it.
                if (StringUtils.equals(zsid, CommonUtil.ternaryOperator(statusMap.get("ZSID")))) {
                    // DYFS is copied under the single key "DYFS" whatever ql is. When several
                    // calls for one row match, the last one's DYFS stays: if CF and then DYAQ both
                    // match with DYFS, the row keeps the DYAQ value.
                    if (statusMap.get("DYFS") == null) {
                        rowTemp.put(ql, false);
                        break;
                    } else {
                        rowTemp.put(ql, false);
                        rowTemp.put("DYFS", statusMap.get("DYFS"));
                        break;
                    }
                }
            }
        }
        return rowTemp;
    }

}
