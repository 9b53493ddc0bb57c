/*
 * Implements the house-information query service: most methods pass their parameter map straight
 * to a DAO, while the list methods post-process the returned row maps in place.
 * combineRowsForLocal and combineRows gather certificate ids from the rows, sort them by the LY
 * source column and query owner rows by those ids; combineRows also queries building areas. When
 * the XML config entry isHb is true, they join each row's owners and id numbers with slashes. They
 * then add status flags where true means no record and false means one exists, read from four
 * status DAOs in the first method and from BdcXzxxService in the second. getVZjFcList turns
 * queried house rows into JSON objects, merges them with a passed JSON array, marks duplicates
 * through markReduplicateFwList and renumbers the survivors. The only instance fields are the
 * injected DAOs and service, and the config file is read again on each call that needs it.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFccxDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.dao.BdcZfcxZmdDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Describe: 房产信息
 */
@Service
public class BdcFcxxServiceImpl implements BdcFccxService {
    /**
     * DAO for the house-information queries; most public methods delegate to it directly, and the
     * row-merging helpers use it for owner and area lookups.
     */
    @Autowired
    private BdcFccxDao bdcFccxDao;
    /**
     * Used only by the three certificate list methods that read basic info, owner info and the
     * attached-structure list.
     */
    @Autowired
    private BdcZfcxZmdDao bdcZfcxZmdDao;
    /**
     * This DAO and the next three are read only by combineRowsForLocal, each with the same map
     * holding the full certificate id list under the key zsid.
     */
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    private BdcYyDao bdcYyDao;
    /**
     * Used by combineRows to fetch all restriction states in one call, in place of the four status
     * DAOs above.
     */
    @Autowired
    private BdcXzxxService bdcXzxxService;

    @Override
    public String queryBdcSfyfByPage(int page, int pageSize, Map<String, Object> ps) {
        return bdcFccxDao.queryBdcSfyfByPage(page, pageSize, ps);
    }

    @Override
    public String queryBdcJtfcByPage(int page, int pageSize, Map<String, Object> ps) {
        return bdcFccxDao.queryBdcJtfcByPage(page, pageSize, ps);
    }

    @Override
    public int queryBdcSfyf(Map<String, Object> ps) {
        // A missing areacode becomes the empty string, so the equals call cannot throw. Only the
        // exact code 320684 takes the count from queryBdcWhfc; every other value goes through
        // queryBdcJtfc.
        String areacode = ps.get("areacode") != null ? ps.get("areacode").toString() : "";
        if (areacode.equals("320684")) {
            return bdcFccxDao.queryBdcWhfc(ps);
        } else {
            // queryBdcJtfc returns a single map whose num entry is parsed as the count. A null map
            // or a null num both give 0, while a non-numeric num makes parseInt throw
            // NumberFormatException.
            Map<String, Object> map = bdcFccxDao.queryBdcJtfc(ps);
            int num = 0;
            if (map != null) {
                num = Integer.parseInt((map.get("num") != null ? map.get("num").toString() : "0"));
            }
            return num;
        }
    }

    @Override
    public List<Map<String, Object>> getJtzfFwlist(List<Map<String, Object>> ps) {
        return bdcFccxDao.queryBdcJtzfHaimen(ps);
    }

    @Override
    @AuditLog(name = "", description = "")
    public Map<String, Object> getJtZfxxByPageStandard(String smap) {
        // The request string becomes a parameter map before the paged standard query. The returned
        // map carries its page rows under the key rows, which combineRows reads and edits in
        // place.
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        Map<String, Object> result = bdcFccxDao.queryZfxxStandard(ps);

        //—————一幢多人状况的拼接—————
        result = combineRows(result);
        //—————拼接END—————

        return result;
    }

    @Override
    public List<Map<String, Object>> getJtZfxxList(Map<String, Object> ps) {
        // Rows come back one per certificate. combineRowsForLocal then fills in the owner strings
        // and the CF, DYAQ, YY and YG flags on these same maps.
        List<Map<String, Object>> resultList = bdcFccxDao.getJtZfxxList(ps);
        resultList = combineRowsForLocal(resultList);
        return resultList;
    }

    /**
     * @param result
     * @return 拼接权利人并写入查封、抵押、异议、预告状态
     */
    private List<Map<String, Object>> combineRowsForLocal(List<Map<String, Object>> result) {
        // Holds the isHb config value. Owner columns are rewritten only when it equals true, so a
        // missing config entry leaves QLR and QLRZJH as the query returned them.
        String isCombineQlrxx = "";
        // A null or empty list is returned unchanged, with no config read and no DAO call.
        if (CollectionUtils.isNotEmpty(result)) {
            //——————读取权利人信息是否需要拼接或去重的配置项——————
            List<Config> isHbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "isHbQlrxx");
            if (CollectionUtils.isNotEmpty(isHbList)) {
                // When several entries are named isHb, the last one wins, because the loop does
                // not stop at the first match.
                for (int i = 0; i < isHbList.size(); i++) {
                    if (isHbList.get(i).getName().equals("isHb")) {
                        isCombineQlrxx = isHbList.get(i).getValue();
                    }
                }
            }
            //——————读取END——————

            Map<String, Object> map = new HashMap<String, Object>();
            StringBuilder qlr = null;
            StringBuilder qlrzjh = null;
            List<String> fdcq = null;
            List<String> fdcqdz = null;
            List<String> gdfw = null;
            List<String> bdcyg = null;
            List<String> gdyg = null;
            // zsids gets every row's id, including an empty string for a row without ZSID, and
            // duplicates are kept.
            List<String> zsids = new ArrayList<String>();
            Map<String, Object> cfMap = null;
            Map<String, Object> dyaqMap = null;
            Map<String, Object> ygMap = null;
            Map<String, Object> yyMap = null;
            Iterator<Map<String, Object>> cfIterator = null;
            Iterator<Map<String, Object>> dyaqIterator = null;
            Iterator<Map<String, Object>> ygIterator = null;
            Iterator<Map<String, Object>> yyIterator = null;
            List<Map<String, Object>> cfstatus = null;
            List<Map<String, Object>> dyaqstatus = null;
            List<Map<String, Object>> ygstatus = null;
            List<Map<String, Object>> yystatus = null;
            String ly = null;
            String zsid = null;
            // First pass: gather ids for the status queries and sort them by LY source. A source's
            // list stays null until a row of that source appears, so a source with no rows reaches
            // the DAO as null.
            for (Map<String, Object> row : result) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                //——————————证书id的本地拼接，用来获取查封、抵押、预告、异议状态——————————————
                zsids.add(zsid);
                //——————————拼接END——————————
                //——————————按来源分类证书id——————————————
                ly = row.get("LY") != null ? row.get("LY").toString() : "";
                if (StringUtils.equals("fdcq", ly)) {
                    if (fdcq == null) {
                        fdcq = new ArrayList<String>();
                    }
                    fdcq.add(zsid);
                }
                if (StringUtils.equals("fdcqdz", ly)) {
                    if (fdcqdz == null) {
                        fdcqdz = new ArrayList<String>();
                    }
                    fdcqdz.add(zsid);
                }
                if (StringUtils.equals(ly, "gdfw")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(zsid);
                }
                // ly is read again from the same row and holds the same value. The five checks are
                // independent, and a row with any other LY value is in zsids but in no source
                // list.
                ly = (row.get("LY") != null ? row.get("LY").toString() : "");
                if (StringUtils.equals("bdcyg", ly)) {
                    if (bdcyg == null) {
                        bdcyg = new ArrayList<String>();
                    }
                    bdcyg.add(zsid);
                }
                if (StringUtils.equals("gdyg", ly)) {
                    if (gdyg == null) {
                        gdyg = new ArrayList<String>();
                    }
                    gdyg.add(zsid);
                }
                //——————————分类END—————————————
            }
            //——————————查询各项限制状态及权利人信息————
            map.put("zsid", zsids);
            // Each status query receives the same map, with every id under zsid. The map is then
            // cleared so that the owner query sees only the five source keys.
            cfstatus = bdcCfDao.getCfInfoByBdcdyId(map);
            dyaqstatus = bdcDyaqDao.getDyaqInfoByBdcdyId(map);
            ygstatus = bdcYgDao.getYgInfoByBdcdyId(map);
            yystatus = bdcYyDao.getYyInfoByBdcdyId(map);
            map.clear();
            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("bdcyg", bdcyg);
            map.put("gdyg", gdyg);
            // Owner rows can repeat a ZSID, one row per owner. Result rows below claim and remove
            // their matching rows.
            List<Map<String, Object>> rowObj = bdcFccxDao.queryZfxxInfoByZsid(map);
            Iterator<Map<String, Object>> rowObjIterator = null;
            Map<String, Object> rowMap = null;
            //——————————查询END——————————
            String column = "";// 某列数据
            String separate = "/";// 权利人拼接的分隔符
            // Second pass: for each result row, join its owners and ids, then set the four status
            // flags.
            for (Map<String, Object> row : result) {
                zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                qlr = new StringBuilder();
                qlrzjh = new StringBuilder();
                // A fresh iterator for each result row scans whatever owner rows remain. Matched
                // rows are removed, so a later result row with the same ZSID finds none and gets
                // empty strings.
                rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        //—————权利人的添加
                        column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                        // The check matches whole entries of the joined text. A name that appears
                        // inside an earlier name, such as "张三" inside "张三丰", is still added.
                        if (StringUtils.isNotBlank(column) && ((separate + qlr).indexOf(separate + column + separate) < 0)) {  // 当有值且不存在时拼接
                            // Each name is followed by the separator; for example 张三 then 李四
                            // builds 张三/李四/. The trailing slash is dropped only in the config
                            // branch below.
                            qlr.append(column + separate);
                        }
                        //——————权利人证件号的添加
                        column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                        // Unlike the owner check, this tests raw substring presence, so an id
                        // contained in one already added is skipped; with 1234/ present, a later
                        // 123 is not appended.
                        if (StringUtils.isNotBlank(column) && (qlrzjh.lastIndexOf(column) < 0)) {  // 当有值且不存在时拼接
                            qlrzjh.append(column + separate);
                        }
                        //——————已处理的记录移出集合
                        rowObjIterator.remove();
                    }
                }

                // The isNotBlank test is implied by the equals test. Only the exact lower-case
                // value true enables the rewrite, because StringUtils.equals is case-sensitive.
                if( StringUtils.isNotBlank(isCombineQlrxx) && StringUtils.equals(isCombineQlrxx,"true") ){
                    if (qlr.length() > 0) {
                        qlr.deleteCharAt(qlr.length() - 1);  // 删除末尾多余的分隔符
                    }
                    if (qlrzjh.length() > 0) {
                        qlrzjh.deleteCharAt(qlrzjh.length() - 1);
                    }
                    row.put("QLR", qlr.toString());
                    row.put("QLRZJH", qlrzjh.toString());
                }
                //—————查封情况的获取
                row.put("CF", true);
                // CF is set to true first and becomes false only when a seizure record carries
                // this row's ZSID.
                if (CollectionUtils.isNotEmpty(cfstatus)) {
                    cfIterator = cfstatus.iterator();
                    while (cfIterator.hasNext()) {
                        cfMap = cfIterator.next();
                        if (zsid.equals(cfMap.get("ZSID") != null ? cfMap.get("ZSID").toString() : "")) {
                            row.put("CF", false);
                            // The first matching record is removed and the scan stops. Two result
                            // rows with the same ZSID therefore each consume one record, and if
                            // only one record exists the second row keeps true.
                            cfIterator.remove();
                            break;
                        }
                    }
                }
                row.put("DYAQ", true);  // 默认没有抵押情况
                if (CollectionUtils.isNotEmpty(dyaqstatus)) {
                    dyaqIterator = dyaqstatus.iterator();
                    while (dyaqIterator.hasNext()) {
                        dyaqMap = dyaqIterator.next();
                        if (zsid.equals(dyaqMap.get("ZSID") != null ? dyaqMap.get("ZSID").toString() : "")) {
                            row.put("DYAQ", false);
                            // DYFS is copied only from a matched mortgage record and only when
                            // non-null, so rows without a mortgage keep whatever DYFS value they
                            // had.
                            if (dyaqMap.get("DYFS") != null) {
                                row.put("DYFS", dyaqMap.get("DYFS"));
                            }
                            dyaqIterator.remove();
                            break;
                        }
                    }
                }
                row.put("YY", true);  // 默认没有异议情况
                if (CollectionUtils.isNotEmpty(yystatus)) {
                    yyIterator = yystatus.iterator();
                    while (yyIterator.hasNext()) {
                        yyMap = yyIterator.next();
                        if (zsid.equals(yyMap.get("ZSID") != null ? yyMap.get("ZSID").toString() : "")) {
                            row.put("YY", false);
                            yyIterator.remove();
                            break;
                        }
                    }
                }
                row.put("YG", true);  // 默认没有预告情况
                if (CollectionUtils.isNotEmpty(ygstatus)) {
                    ygIterator = ygstatus.iterator();
                    while (ygIterator.hasNext()) {
                        ygMap = ygIterator.next();
                        if (zsid.equals(ygMap.get("ZSID") != null ? ygMap.get("ZSID").toString() : "")) {
                            // A matched notice record sets YG to false only when YGDJZL is 3 or 4.
                            // A record of any other kind is still removed and leaves YG true.
                            // equals compares the raw object, so only the strings 3 and 4 match.
                            if (ygMap.get("YGDJZL") != null && StringUtils.isNotBlank(ygMap.get("YGDJZL").toString()) && (ygMap.get("YGDJZL").equals("3") || ygMap.get("YGDJZL").equals("4"))) {
                                row.put("YG", false);
                            }
                            ygIterator.remove();
                            break;
                        }
                    }
                }
            }
        }

        // The same list instance is returned, changed in place.
        return result;
    }

    /**
     * @param result
     * @return
     * @Description 拼接权利人
     */
    private Map<String, Object> combineRows(Map<String, Object> result) {
        String isCombineQlrxx = "";
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.get("rows");
        if (CollectionUtils.isNotEmpty(rows)) {
            //——————读取权利人信息是否需要拼接或去重的配置项——————
            List<Config> isHbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "isHbQlrxx");
            if (CollectionUtils.isNotEmpty(isHbList)) {
                for (int i = 0; i < isHbList.size(); i++) {
                    if (isHbList.get(i).getName().equals("isHb")) {
                        isCombineQlrxx = isHbList.get(i).getValue();
                    }
                }
            }
            //——————读取END——————

            Map<String, Object> map = new HashMap<String, Object>();
            StringBuilder qlr = null;
            StringBuilder qlrzjh = null;
            List<String> fdcq = null;
            List<String> fdcqdz = null;
            List<String> gdfw = null;
            List<String> bdcyg = null;
            List<String> gdyg = null;
            List<String> zsids = new ArrayList<String>();
            //——————————证书id的本地拼接——————————————
            for (HashMap<String, Object> row : rows) {
                String zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                zsids.add(zsid);
                //——————————拼接END——————————

                //——————————按来源分类证书id——————————————
                String ly = (row.get("LY") != null ? row.get("LY").toString() : "");
                if (StringUtils.equals("fdcq", ly)) {
                    if (fdcq == null) {
                        fdcq = new ArrayList<String>();
                    }
                    fdcq.add(zsid);
                }
                if (StringUtils.equals("fdcqdz", ly)) {
                    if (fdcqdz == null) {
                        fdcqdz = new ArrayList<String>();
                    }
                    fdcqdz.add(zsid);
                }
                if (StringUtils.equals(ly, "gdfw")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(zsid);
                }
                ly = (row.get("LY") != null ? row.get("LY").toString() : "");
                if (StringUtils.equals("bdcyg", ly)) {
                    if (bdcyg == null) {
                        bdcyg = new ArrayList<String>();
                    }
                    bdcyg.add(zsid);
                }

                if (StringUtils.equals("gdyg", ly)) {
                    if (gdyg == null) {
                        gdyg = new ArrayList<String>();
                    }
                    gdyg.add(zsid);
                }
                //——————————分类END—————————————
            }

            map.put("zsid", zsids);
            map.clear();

            //区域代码为320900时不查询限制状态
            Map<String, Object> xzMap = null;
            // Restriction states are skipped entirely when the configured area code constant is
            // 320900. xzMap then stays null, and no row gets the status flags.
            if (!"320900".equals(Constants.PROPERTIES_AREAR_CODE)) {
                // map is replaced by the classification map, so the five source keys added next go
                // into it. The owner and area queries therefore also see zsid, bdcBdcdyid,
                // bdcBdcdyidList, gdFwidList and xzztCxType.
                map = classifyZsidByly(rows, "ZSID");
                map.put("xzztCxType", "zsid");
                // The result holds per-type maps keyed by certificate id, which putXzztIntoRow
                // reads for each row.
                xzMap = bdcXzxxService.checkXzzt(map);
            }

            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("bdcyg", bdcyg);
            map.put("gdyg", gdyg);
            // The owner query and the area query share one parameter map. Each returns rows tagged
            // with ZSID, which are matched to page rows below.
            List<Map<String, Object>> rowObj = bdcFccxDao.queryZfxxInfoByZsid(map);
            //——获取面积
            List<Map<String, Object>> rowMjObj = bdcFccxDao.getZfxxMjByZsid(map);
            //——END—

            String separate = "/";// 权利人拼接的分隔符

            // For each page row: join owners and ids as in combineRowsForLocal, join building
            // areas into MJ, then merge in the status flags.
            for (HashMap<String, Object> row : rows) {
                String zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
                qlr = new StringBuilder();
                qlrzjh = new StringBuilder();

                Iterator<Map<String, Object>> rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    Map<String, Object> rowMap = rowObjIterator.next();
                    if (zsid.equals(rowMap.get("ZSID") != null ? rowMap.get("ZSID").toString() : "")) {
                        //-权利人
                        String column = rowMap.get("QLR") != null ? rowMap.get("QLR").toString() : null;
                        if (StringUtils.isNotBlank(column) && ((separate + qlr).indexOf(separate + column + separate) < 0)) {  // 当有值且不存在时拼接
                            qlr.append(column + separate);
                        }
                        //--权利人证件号
                        column = rowMap.get("QLRZJH") != null ? rowMap.get("QLRZJH").toString() : null;
                        if (StringUtils.isNotBlank(column) && (qlrzjh.lastIndexOf(column) < 0)) {  // 当有值且不存在时拼接
                            qlrzjh.append(column + separate);
                        }
                        //—已处理的记录移出集合，减少后续遍历
                        rowObjIterator.remove();
                    }
                }

                if( StringUtils.isNotBlank(isCombineQlrxx) && StringUtils.equals(isCombineQlrxx,"true") ){
                    if (qlr.length() > 0) {
                        qlr.deleteCharAt(qlr.length() - 1);  // 删除末尾多余的分隔符
                    }
                    if (qlrzjh.length() > 0) {
                        qlrzjh.deleteCharAt(qlrzjh.length() - 1);
                    }
                    row.put("QLR", qlr.toString());
                    row.put("QLRZJH", qlrzjh.toString());
                }

                // MJ is always written, as an empty string when no area row matches. Area values
                // that pass the check below are joined with slashes; for example 89.5 and 12.3
                // give 89.5/12.3.
                StringBuilder jzmj = new StringBuilder();
                Iterator<Map<String, Object>> rowMjIterator = rowMjObj.iterator();
                while (rowMjIterator.hasNext()) {
                    Map<String, Object> mjMap = rowMjIterator.next();
                    if (zsid.equals(mjMap.get("ZSID") != null ? mjMap.get("ZSID").toString() : "")) {
                        //-建筑面积
                        String column = mjMap.get("JZMJ") != null ? mjMap.get("JZMJ").toString() : null;
                        if (StringUtils.isNotBlank(column) && (qlr.lastIndexOf(column) < 0)) {
                            jzmj.append(column + separate);
                        }
                        //—已处理的记录移出集合，减少后续遍历
                        rowMjIterator.remove();
                    }
                }
                if (jzmj.length() > 0) {
                    jzmj.deleteCharAt(jzmj.length() - 1);  // 删除末尾多余的分隔符
                }
                row.put("MJ", jzmj.toString());

                //————————写入查封、抵押、预告、异议、锁定等限制状态
                if (!"320900".equals(Constants.PROPERTIES_AREAR_CODE)) {
                    // putAll overwrites any CF, CD, DYAQ, YY, YG, YGDY, DYQ and SD values the row
                    // already had.
                    row.putAll(putXzztIntoRow(zsid, xzMap));
                }
                //————END
            }
        }

        return result;
    }

    @Override
    public List<Map<String, Object>> getJtZfxxStandard(String smap) {
        // Every JSON value becomes a string through String.valueOf, so a number becomes its text.
        // A JSON null, or the literal text null, becomes the empty string rather than being
        // dropped.
        Map<String, Object> ps = new HashMap<String, Object>();
        JSONObject jsonObject = JSONObject.parseObject(smap);
        Iterator it = jsonObject.keySet().iterator();
        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            String value = String.valueOf(jsonObject.get(key));
            if (value.equals("null")) {
                value = "";
            }
            ps.put(key, value);
        }
        // Unlike getJtZfxxForSz, this returns the rows with no owner joining and no status flags.
        return bdcFccxDao.queryZfxxStandards(ps);
    }

    @Override
    @AuditLog(name = "", description = "")
    public Map<String, Object> getJtZfxxForSz(String smap) {
        // The list is wrapped in a single-page shape. The same list goes under both resultLists
        // and rows, page is fixed at 1, and records equals the list size.
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> ps = new HashMap<String, Object>();
        JSONObject jsonObject = JSONObject.parseObject(smap);
        Iterator it = jsonObject.keySet().iterator();
        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            String value = String.valueOf(jsonObject.get(key));
            if (value.equals("null")) {
                value = "";
            }
            ps.put(key, value);
        }
        List<Map<String, Object>> resultLists = bdcFccxDao.queryZfxxStandards(ps);
        // Owner joining and the four status flags are applied to the rows before they are wrapped.
        resultLists = combineRowsForLocal(resultLists);
        result.put("resultLists", resultLists);
        result.put("rows", resultLists);
        result.put("page", 1);
        result.put("records", resultLists.size());
        return result;
    }

    @Override
    public List<Map<String, Object>> queryZfxxInfoByZsid(Map<String, Object> ps) {
        return bdcFccxDao.queryZfxxInfoByZsid(ps);
    }

    @Override
    public Map<String, String> getQuerySql(Map<String, Object> ps) {
        return bdcFccxDao.getSqlByConditions(ps);
    }

    @Override
    public List<Map<String, Object>> getFwCqxxList(Map<String, String> ps) {
        return bdcFccxDao.queryFwxxHaian(ps);
    }

    @Override
    public List<Map<String, Object>> getFwCqxxListZJG(Map<String, String> ps) {
        return bdcFccxDao.queryFwxxZhangjiagang(ps);
    }

    @Override
    public Map<String, Object> getLsFcxxList(Map<String, Object> ps) {
        return bdcFccxDao.queryBdcJtfc(ps);
    }

    @Override
    public Map<String, Object> getYfxxList(Map<String, Object> ps) {
        List<Map<String, Object>> list = bdcFccxDao.queryYfxxExportZhangjiagang(ps);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("yfxxList", list);
        return map;
    }

    @Override
    public int checkIsyf(Map<String, Object> ps) {
        int num = 0;
        List<Map<String, Object>> list = bdcFccxDao.queryYfxxExportZhangjiagang(ps);
        if (CollectionUtils.isNotEmpty(list)) {
            // Only the first row's num is read as the count, and an empty list gives 0.
            num = Integer.parseInt((list.get(0).get("num") != null ? list.get(0).get("num").toString() : "0"));
        }
        return num;
    }

    @Override
    public Map<String, Object> zfxxListByZjhs(Map<String, Object> ps) {
        List<Map<String, Object>> list = null;
        // The flag is compared ignoring case, so TRUE or True also select getFwcqListByZjhs.
        String queryFwCqListByZdtzm = CommonUtil.ternaryOperator(ps.get("queryFwCqListByZdtzm"));
        if ("true".equalsIgnoreCase(queryFwCqListByZdtzm)) {
            list = bdcFccxDao.getFwcqListByZjhs(ps);
        } else {
            list = bdcFccxDao.zfxxListByZjhs(ps);
        }
        Map<String, Object> map = new HashMap<String, Object>();

        List<String> allZsid = new ArrayList<String>();
        List<String> xsZsid = new ArrayList<String>();
        List<String> fdcq = null;
        List<String> fdcqdz = null;
        List<String> bdcyg = null;
        List<String> gdfw = null;
        List<String> gdyg = null;

        // Each row's id goes into allZsid. Ids whose QSZT marks the current or temporary state
        // also go into xsZsid. Ids are also sorted by LY, as in the other methods.
        for (Map<String, Object> row : list) {
            String zsid = row.get("ZSID") != null ? row.get("ZSID").toString() : "";
            String qszt = row.get("QSZT") != null ? row.get("QSZT").toString() : "";

            //现势或临时
            if (StringUtils.equals("现势", qszt) || StringUtils.equals(Constants.QLLX_QSZT_XS.toString(), qszt) || StringUtils.equals(qszt, "临时") || StringUtils.equals(qszt, Constants.QLLX_QSZT_LS.toString())) {
                xsZsid.add(zsid);
            }

            allZsid.add(zsid);

            //————————按来源分类证书id——————————————
            String ly = row.get("LY") != null ? row.get("LY").toString() : "";
            if (StringUtils.equals("fdcq", ly)) {
                if (fdcq == null) {
                    fdcq = new ArrayList<String>();
                }
                fdcq.add(zsid);
            }
            if (StringUtils.equals("fdcqdz", ly)) {
                if (fdcqdz == null) {
                    fdcqdz = new ArrayList<String>();
                }
                fdcqdz.add(zsid);
            }
            if (StringUtils.equals("bdcyg", ly)) {
                if (bdcyg == null) {
                    bdcyg = new ArrayList<String>();
                }
                bdcyg.add(zsid);
            }

            if (StringUtils.equals(ly, "gdfw")) {
                if (gdfw == null) {
                    gdfw = new ArrayList<String>();
                }
                gdfw.add(zsid);
            }

            if (StringUtils.equals("gdyg", ly)) {
                if (gdyg == null) {
                    gdyg = new ArrayList<String>();
                }
                gdyg.add(zsid);
            }
        }

        // allZsid and xsZsid are always present, though possibly empty, while a source list with
        // no rows is stored as null.
        map.put("allZsid", allZsid);//所有Zsid
        map.put("xsZsid", xsZsid);//现势Zsid

        map.put("fdcq", fdcq);
        map.put("fdcqdz", fdcqdz);
        map.put("bdcyg", bdcyg);

        map.put("gdfw", gdfw);
        map.put("gdyg", gdyg);
        return map;
    }

    @Override
    public List<Map<String, Object>> bdcZfZsBasicInfoList(Map<String, Object> ps) {
        return bdcZfcxZmdDao.getBdcZsBasicInfoList(ps);
    }

    @Override
    public List<Map<String, Object>> bdcZfZsQlrInfoList(Map<String, Object> ps) {
        return bdcZfcxZmdDao.getBdcZsQlrInfoList(ps);
    }

    @Override
    public List<Map<String, Object>> getBdcFwfsssList(Map<String, Object> ps) {
        return bdcZfcxZmdDao.getBdcFwfsssList(ps);
    }

    @Override
    public List<Map<String, Object>> getQlidByZsid(Map<String, Object> ps) {
        return bdcFccxDao.getQlidByZsid(ps);
    }

    @Override
    public Map<String, Object> getJtzfxxExportList(List<Map<String, Object>> ps) {
        List<Map<String, Object>> list = bdcFccxDao.queryJtzfxxcxExport(ps);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("zfxxList", list);
        return map;
    }

    /**
     * @param list
     * @param key
     * @return 按来源分类证书id，作为限制状态查询参数
     */
    private Map<String, Object> classifyZsidByly(ArrayList<HashMap<String, Object>> list, String key) {
        // Builds the parameter map for the restriction-state query from the id column named by key
        // and the LY column of each row.
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> allBdcdyid = new ArrayList<String>();
        List<String> gdFwidList = null;
        List<String> bdcBdcdyid = null;
        String[] array = new String[]{"fdcq", "fdcqdz", "bdcyg"};

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> row = (HashMap<String, Object>) iterator.next();
            String zsid = CommonUtil.ternaryOperator(row.get(key));
            // Every row's id is kept, including an empty one for a row without the key column.
            allBdcdyid.add(zsid);

            String ly = CommonUtil.ternaryOperator(row.get("LY"));
            // Ids whose LY passes CommonUtil.indexOfStrs against the three-source array go into
            // bdcBdcdyid. Rows from gdfw and gdyg go into gdFwidList instead.
            if (CommonUtil.indexOfStrs(array, ly)) {
                if (bdcBdcdyid == null) {
                    bdcBdcdyid = new ArrayList<String>();
                }
                bdcBdcdyid.add(zsid);
            }

            if (StringUtils.equals(ly, "gdfw") || StringUtils.equals(ly, "gdyg")) {
                if (gdFwidList == null) {
                    gdFwidList = new ArrayList<String>();
                }
                gdFwidList.add(zsid);
            }
        }

        // With the key ZSID, the full list is stored under zsid. The same bdcBdcdyid list object
        // is stored under two keys, and either can be null when no row matched.
        map.put(key.toLowerCase(), allBdcdyid);
        map.put("bdcBdcdyid", bdcBdcdyid);
        map.put("bdcBdcdyidList", bdcBdcdyid);
        map.put("gdFwidList", gdFwidList);

        return map;
    }

    /**
     * @param key
     * @param xzMap
     * @return 按证书id取出查封、查档、抵押、异议、预告、锁定等限制状态
     */
    private Map<String, Object> putXzztIntoRow(String key, Map<String, Object> xzMap) {
        // Builds a fresh flag map for one certificate id. An empty map is passed as the fallback
        // for each status type, so a missing type leaves its flag true.
        Map<String, Object> row = new HashMap<String, Object>();
        Map<String, Object> cfztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("cfzt"), new HashMap<String, Object>());
        Map<String, Object> dyaqztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyaqzt"), new HashMap<String, Object>());
        Map<String, Object> dyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyzt"), new HashMap<String, Object>());
        Map<String, Object> ygztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("ygzt"), new HashMap<String, Object>());
        Map<String, Object> yyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("yyzt"), new HashMap<String, Object>());
        Map<String, Object> sdztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("sdzt"), new HashMap<String, Object>());

        // The seizure entry has two meanings. The value cd, case ignored, sets only CD to false,
        // and any other non-blank value sets only CF to false, so the two never flip together.
        row.put("CF", true);// 默认没有查封情况
        row.put("CD", true);
        String xzxx = CommonUtil.ternaryOperator(cfztMap.get(key));
        if (StringUtils.equalsIgnoreCase(xzxx, "cd")) {// 值为cd时单独标记CD
            row.put("CD", false);
        } else if (StringUtils.isNotBlank(xzxx)) {
            row.put("CF", false);
        }

        row.put("DYAQ", true);  // 默认没有抵押情况
        // Any non-blank value under this id counts as a mortgage, whatever its text.
        xzxx = CommonUtil.ternaryOperator(dyaqztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("DYAQ", false);
        }

        row.put("YY", true);  // 默认没有异议情况
        xzxx = CommonUtil.ternaryOperator(yyztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("YY", false);
        }

        row.put("YG", true);  // 默认没有预告情况
        row.put("YGDY", true);  // 默认没有预告抵押情况
        // The value YG, case ignored, sets only YG to false. Any other non-blank value sets only
        // YGDY to false.
        xzxx = CommonUtil.ternaryOperator(ygztMap.get(key));
        if (StringUtils.equalsIgnoreCase(xzxx, "YG")) {// 值为YG时为预告，其余为预告抵押
            row.put("YG", false);
        } else if (StringUtils.isNotBlank(xzxx)) {
            row.put("YGDY", false);
        }

        row.put("DYQ", true);  // 默认没有地役权情况
        // DYQ is driven by the dyzt map, which is separate from the dyaqzt map behind DYAQ.
        xzxx = CommonUtil.ternaryOperator(dyztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("DYQ", false);
        }

        row.put("SD", true);  // 默认没有锁定情况
        xzxx = CommonUtil.ternaryOperator(sdztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("SD", false);
        }

        return row;
    }

    // 合并查询出的房产与传入的房产列表
    @Override
    public JSONArray getVZjFcList(JSONArray fwlist, Map<String, Object> ps) {
        //查询可能结合的数据
        List<Map<String, Object>> list = bdcFccxDao.getVZjFcList(ps);

        //组装数据
        JSONArray zjFwlist = initZjfc1(list, ps);
        //合并组装后的数据与查档查出来的数据
        zjFwlist.addAll(fwlist);
        //数据处理
        return initZjfc2(zjFwlist);
    }

    // 组织返回值
    private JSONArray initZjfc1(List<Map<String, Object>> list, Map<String, Object> ps) {
        // sfcxls comes from the sql config group. Only the exact value false hides rows whose SHOW
        // contains 历史否; a blank or missing entry shows them.
        String sfcxls = "";
        //读取sql的配置项
        List<Config> sqlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sql");
        if (CollectionUtils.isNotEmpty(sqlList)) {
            for (int i = 0; i < sqlList.size(); i++) {
                if ("sfcxls".equals(sqlList.get(i).getName())) {
                    sfcxls = sqlList.get(i).getValue();
                }
            }
        }
        JSONArray array = new JSONArray();
        //从传入参数中获取起始序号
        int xh = Integer.parseInt(CommonUtil.ternaryOperator(ps.get("xh"), "1"));
        //当次查询时间
        String cdsj = CommonUtil.ternaryOperator(ps.get("cdsj"));
        //标记重复房产，按RN收集重复的权利人
        Map<String, List<Map<String, Object>>> keyQlrMap = markReduplicateFwList(list);
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            //重复不用显示,在开启配置项去除历史查档下,历史房产不用显示
            String show = CommonUtil.ternaryOperator(map.get("SHOW"));
            // Any SHOW containing 重复 skips the row, whether the query or markReduplicateFwList
            // wrote it.
            if (StringUtils.contains(show, "重复") || (StringUtils.contains(show, "历史否") && StringUtils.isNotBlank(sfcxls) && StringUtils.equals(sfcxls, "false"))) {
                continue;
            }
            // Each visible row becomes one JSON house object with a nested owner array, whose
            // first entry comes from the row itself.
            JSONObject fwObj = new JSONObject();//第一层
            JSONArray qlrArrary = new JSONArray();//第二层 权利人
            JSONObject qlrObj = new JSONObject();//权利人第一条
            qlrObj.put("djsj", CommonUtil.ternaryOperator(map.get("DBSJ")));//登记时间
            qlrObj.put("bdcqzh", CommonUtil.ternaryOperator(map.get("CQZH")));//不动产权证号
            qlrObj.put("fj", "");//附记
            qlrObj.put("qlrzjh", CommonUtil.ternaryOperator(map.get("QLRZJH")));//权利人证件号
            qlrObj.put("qlrid", CommonUtil.ternaryOperator(map.get("QLRID")));//权利人ID
            qlrObj.put("gyfs", "");//共有方式
            qlrObj.put("qlr", CommonUtil.ternaryOperator(map.get("QLRMC")));//权利人
            qlrObj.put("qlbl", "");//权利比例
            qlrArrary.add(qlrObj);
            //去除重复后其他权利人拼接下
            String rn = CommonUtil.ternaryOperator(map.get("RN"));
            // Owners of hidden duplicates, collected under this row's RN, are appended after the
            // first owner. A row whose RN has no entry gets only its own owner.
            List<Map<String, Object>> mapList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(keyQlrMap.get(rn), new ArrayList());
            if (mapList.size() > 0) {
                for (Map map1 : mapList) {
                    qlrObj = new JSONObject();
                    // In these extra entries, dbsj, djsj and qlrid are taken from the kept row, not from
                    // the duplicate row.
                    qlrObj.put("dbsj", CommonUtil.ternaryOperator(map.get("DBSJ")));
                    qlrObj.put("djsj", CommonUtil.ternaryOperator(map.get("DBSJ")));//登记时间
                    qlrObj.put("bdcqzh", CommonUtil.ternaryOperator(map1.get("CQZH")));
                    qlrObj.put("fj", "");//附记
                    qlrObj.put("qlrzjh", CommonUtil.ternaryOperator(map1.get("QLRZJH")));
                    qlrObj.put("qlrid", CommonUtil.ternaryOperator(map.get("QLRID")));
                    qlrObj.put("gyfs", "");
                    qlrObj.put("qlr", CommonUtil.ternaryOperator(map1.get("QLRMC")));
                    qlrObj.put("qlbl", "");
                    qlrArrary.add(qlrObj);
                }
            }
            // SHOW, QH, DBSJ, ZL and QLID are upper-case keys so that markReduplicateFwList can
            // compare these objects with the passed list in initZjfc2, which then strips them.
            // Every generated house starts as 是.
            fwObj.put("SHOW", "是");
            fwObj.put("QH", CommonUtil.ternaryOperator(map.get("QH")));
            fwObj.put("DBSJ", CommonUtil.ternaryOperator(map.get("DBSJ")));
            fwObj.put("ZL", CommonUtil.ternaryOperator(map.get("ZL")));
            fwObj.put("QLID", CommonUtil.ternaryOperator(map.get("QLID")));
            //合同信息
            fwObj.put("hth", "");
            fwObj.put("qlbsm", ""); //权利编号
            // Post-increment: with xh at 5, the first emitted house gets 5 and the next gets 6.
            fwObj.put("xh", xh++);
            fwObj.put("djlx", "");
            fwObj.put("zyzxsj", "");
            fwObj.put("bz", "");
            fwObj.put("qllx", "");
            fwObj.put("sfzh", "");
            fwObj.put("qszt", CommonUtil.ternaryOperator(map.get("QSZT"))); //权利状态
            fwObj.put("tdsyqx", "");
            fwObj.put("cs", "");
            fwObj.put("cdsj", cdsj);
            fwObj.put("djsj", CommonUtil.ternaryOperator(map.get("DBSJDH")));
            fwObj.put("fwyt", CommonUtil.ternaryOperator(map.get("FWYT")));
            // A fixed text is shown instead of a status, because no restriction query is made for
            // these houses.
            fwObj.put("xzzt", "未查询(限制状态以登记查询窗口为准)");
            fwObj.put("jzmj", CommonUtil.ternaryOperator(map.get("FWMJ")));
            fwObj.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
            fwObj.put("qlxz", "");
            fwObj.put("qlr", "");
            fwObj.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
            // mj is land area and house area joined by a slash, with a dash for a missing side.
            // For example, 30.2 and 95.6 give 30.2/95.6, and a row with no land area gives -/95.6.
            fwObj.put("mj", CommonUtil.ternaryOperator(map.get("TDMJ"), "-") + "/" +
                    CommonUtil.ternaryOperator(map.get("FWMJ"), "-"));
            fwObj.put("fwzl", CommonUtil.ternaryOperator(map.get("ZL")));
            fwObj.put("qlrxxlist", qlrArrary);//加入权利人关联信息
            array.add(fwObj);
        }
        return array;
    }

    /**
     * 判断重复房产，保留一条显示并对其余的打标，同时收集重复的权利人
     */
    private Map<String, List<Map<String, Object>>> markReduplicateFwList(List list) {
        //记录重复的权利人
        Map<String, List<Map<String, Object>>> keyQlrMap = new HashMap<>();
        // Parses DBSJ with the pattern yyyyMMdd HH:mm:ss. A new formatter is built on each call
        // rather than shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        for (int i = 0; i < list.size(); i++) {
            // Only rows whose SHOW is exactly 是 are compared against every earlier row j less than
            // i. Rows with any other SHOW value are only ever the earlier side of a pair.
            Map<String, Object> mapi1 = (Map<String, Object>) list.get(i);
            //是查档认的房产证
            if (StringUtils.equals(CommonUtil.ternaryOperator(mapi1.get("SHOW")), "是")) {
                //转date
                String dateStr;
                Date datei1;
                try {
                    dateStr = CommonUtil.ternaryOperatorNotBlank(mapi1.get("DBSJ"));
                    // Text from the first asterisk on is cut before parsing. An unparsable DBSJ
                    // falls back to the current time, so that row compares as if registered now.
                    dateStr = dateStr.indexOf("*") > -1 ? dateStr.substring(0, dateStr.indexOf("*")) : dateStr;
                    datei1 = sdf.parse(dateStr);
                } catch (ParseException e) {
                    datei1 = new Date();
                }

                // Two rows are the same house when QH, QLID or ZL is equal and non-blank on row i.
                // && binds tighter than ||, so each pair of tests stands on its own.
                for (int j = 0; j < i; j++) {
                    Map<String, Object> mapj = (Map<String, Object>) list.get(j);
                    //权号、权利id或坐落相同即视为同一房产
                    if (StringUtils.equals(CommonUtil.ternaryOperator(mapi1.get("QH")), CommonUtil.ternaryOperator(mapj.get("QH"))) && StringUtils.isNotBlank(CommonUtil.ternaryOperator(mapi1.get("QH"))) ||
                            StringUtils.equals(CommonUtil.ternaryOperator(mapi1.get("QLID")), CommonUtil.ternaryOperator(mapj.get("QLID"))) && StringUtils.isNotBlank(CommonUtil.ternaryOperator(mapi1.get("QLID"))) ||
                            StringUtils.equals(CommonUtil.ternaryOperator(mapi1.get("ZL")), CommonUtil.ternaryOperator(mapj.get("ZL"))) && StringUtils.isNotBlank(CommonUtil.ternaryOperator(mapi1.get("ZL")))
                    ) {
                        Date datej;
                        try {
                            dateStr = CommonUtil.ternaryOperatorNotBlank(mapj.get("DBSJ"));
                            dateStr = dateStr.indexOf("*") > -1 ? dateStr.substring(0, dateStr.indexOf("*")) : dateStr;
                            datej = sdf.parse(dateStr);
                        } catch (ParseException e) {
                            datej = new Date();
                        }

                        //如果旧的不是查档认的房产证，看看什么时间最早，只保留一条
                        if (!StringUtils.equals(CommonUtil.ternaryOperator(mapj.get("SHOW")), "是")) {
                            if (datei1.compareTo(datej) < 0) {//新的登记时间更早，不用显示了
                                mapi1.put("SHOW", "与否重复");
                                mapi1.put("SHOW", CommonUtil.ternaryOperator(mapi1.get("SHOW")) + CommonUtil.ternaryOperator(mapj.get("RN") + "_时间较早"));
                            }
                        }

                        //如果旧的是查档认的房产证，只保留一条
                        if (StringUtils.equals(CommonUtil.ternaryOperator(mapj.get("SHOW")), "是")) {
                            // When both rows are 是, the later-registered one is hidden. On equal
                            // dates row j, the earlier one in list order, is hidden.
                            if (datei1.compareTo(datej) > 0) {//新的登记时间较晚，新的不显示
                                mapi1.put("SHOW", "与是重复");
                                mapi1.put("SHOW", CommonUtil.ternaryOperator(mapi1.get("SHOW")) + CommonUtil.ternaryOperator(mapj.get("RN")) + "_时间较早");
                            } else {
                                mapj.put("SHOW", "与是重复");
                                mapj.put("SHOW", CommonUtil.ternaryOperator(mapj.get("SHOW")) + CommonUtil.ternaryOperator(mapi1.get("RN")) + "_时间较早");
                            }

                            //处理重复的权利人
                            Map<String, Object> kept = datei1.compareTo(datej) > 0 ? mapj : mapi1;
                            Map<String, Object> hidden = kept == mapj ? mapi1 : mapj;
                            String rn = CommonUtil.ternaryOperator(kept.get("RN"));
                            List<Map<String, Object>> mapList = (List<Map<String, Object>>) CommonUtil.ternaryOperator(keyQlrMap.get(rn), new ArrayList());
                            // Owner maps are compared with equals over their three keys, so the
                            // same owner, id number and certificate number are added only once per
                            // RN.
                            Map<String, Object> qlrMap = new HashMap<>();
                            qlrMap.put("QLRMC", hidden.get("QLRMC"));
                            qlrMap.put("QLRZJH", hidden.get("QLRZJH"));
                            qlrMap.put("CQZH", hidden.get("CQZH"));
                            //判断重复

                            boolean reduplicate = false;
                            for (Map map1 : mapList) {
                                reduplicate = qlrMap.equals(map1);
                                if (reduplicate) {
                                    break;
                                }
                            }
                            if (!reduplicate) {
                                mapList.add(qlrMap);
                            }
                            // put runs even when the list already existed, and then it stores the
                            // same list object again.
                            keyQlrMap.put(rn, mapList);
                        }
                    }
                }
            }
        }
        // Only pairs where both rows are 是 record owners; pairs with an earlier row that is not 是
        // only change SHOW.
        return keyQlrMap;
    }

    // 组织返回值
    private JSONArray initZjfc2(JSONArray fwlist) {
        JSONArray newFwlist = new JSONArray();

        //判断重复房产
        markReduplicateFwList(fwlist);
        String sfcxls = "";
        //读取sql的配置项
        List<Config> sqlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sql");
        // The same sfcxls config is read again here rather than passed along from initZjfc1, with
        // the same rule: only false hides 历史否 rows.
        if (CollectionUtils.isNotEmpty(sqlList)) {
            for (int i = 0; i < sqlList.size(); i++) {
                if ("sfcxls".equals(sqlList.get(i).getName())) {
                    sfcxls = sqlList.get(i).getValue();
                }
            }
        }

        // index restarts at 1, so the xh values set in initZjfc1 are replaced and the merged list
        // is numbered consecutively.
        int index = 1;
        for (int i = 0; i < fwlist.size(); i++) {
            Map<String, Object> map1 = (Map<String, Object>) fwlist.get(i);
            String show = CommonUtil.ternaryOperator(map1.get("SHOW"));
            //重复不用显示,在开启配置项去除历史查档下,历史房产不用显示
            if (StringUtils.contains(show, "重复") || (StringUtils.contains(show, "历史否") && StringUtils.isNotBlank(sfcxls) && StringUtils.equals(sfcxls, "false"))) {
                continue;
            }

            JSONObject fwObj = new JSONObject();
            // All keys are copied into a new object. The five marker keys, used only for duplicate
            // detection, are then removed from the copy, not from the source map.
            fwObj.putAll(map1);
            fwObj.put("xh", index++);
            fwObj.remove("SHOW");
            fwObj.remove("QH");
            fwObj.remove("DBSJ");
            fwObj.remove("ZL");
            fwObj.remove("QLID");
            newFwlist.add(fwObj);
        }
        return newFwlist;
    }
}
