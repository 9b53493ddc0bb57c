/*
 * Spring service behind public property-information queries. It takes paged or list results from
 * the DAO layer and enriches each row in place by running a few batched lookups keyed on the rows'
 * ids, then matching them back in memory. Multi-valued fields such as owners, certificate numbers,
 * unit numbers and locations are joined with CRLF or commas after blanks and repeats are skipped.
 * Restriction flags turn false when a matching status record exists. An uploaded .xls file can
 * become an extra SQL condition, and classifyBdcdyidByly groups ids by LY so DAO calls can filter
 * per table. The query-record methods rebuild applicant, owner and location text from stored log
 * or record strings and from JSON or XML result payloads, for one record or in bulk for an Excel
 * export.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcBdcdyDao;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.dao.BdcTaskDao;
import cn.syvatec.estateplat.analysis.dao.BdcXmDao;
import cn.syvatec.estateplat.analysis.dao.BdcXxcxjgDao;
import cn.syvatec.estateplat.analysis.dao.BdcXxcxjlDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.dao.PublicQueryDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.JsonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadExcel;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PublicQueryServiceImpl implements PublicQueryService {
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
    @Autowired
    BdcTaskDao bdcTaskDao;
    @Autowired
    BdcSdDao bdcSdDao;
    @Autowired
    BdcBdcdyDao bdcBdcdyDao;
    /**
     * Its checkXzzt returns the per-status maps (cfzt, dyaqzt, dyzt, ygzt, yyzt, sdzt) that
     * putXzztIntoRow reads for each id.
     */
    @Autowired
    BdcXzxxService bdcXzxxService;
    @Autowired
    BdcXxcxjgDao bdcXxcxjgDao;
    @Autowired
    BdcXxcxjlDao bdcXxcxjlDao;
    @Autowired
    private BdcXmDao bdcXmDao;
    /**
     * Repository used only by getExoprtExcel, which selects the query records through the
     * statement id getYzXxCxJlByPage.
     */
    @Autowired
    private Repo repository;
    /**
     * Per-class log4j logger. The catch blocks in this service log the exception here and carry on
     * with a fallback value instead of rethrowing.
     */
    private Logger log = Logger.getLogger(this.getClass());
    /**
     * Returns one page of certificate rows as JSON. Before serialising, combineRows fills in
     * owner, id, location and restriction fields, keyed by each row's ZSID, on the DAO result
     * object itself.
     */
    @Override
    public String selectFcAndTdxxList(int page, int pageSize, Map<String, Object> ps) {
        ResponseEntity result = publicQueryDao.selectFcAndTdxxList(page,pageSize,ps);
        result=combineRows(result);
        return JsonUtil.toJson(result);
    }

    /**
     * Same flow as selectFcAndTdxxList, but combinerows matches owner data by QLID and restriction
     * records by BDCDYID instead of ZSID.
     */
    @Override
    public String selectFcTdxxList(int page, int pageSize, Map<String, Object> ps) {
        ResponseEntity result = publicQueryDao.selectFcTdxxList(page,pageSize,ps);
        result=combinerows(result);
        return JsonUtil.toJson(result);
    }

    /**
     * Enriches certificate rows keyed by ZSID in three passes. First it gathers every ZSID and
     * fetches the CF, DYAQ, YG and YY records for all of them at once. Next it sorts the ZSIDs by
     * LY into per-table lists and fetches owner details. Finally it merges the matching detail
     * rows into each page row and sets the restriction flags. An empty or null row list leaves the
     * result untouched. The casts assume the DAO returns an ArrayList of HashMap rows.
     */
    private ResponseEntity combineRows(ResponseEntity result) {
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.getRows();
        if(CollectionUtils.isNotEmpty(rows)){
            Map<String,Object> map=new HashMap<>();
            List<String>param =new ArrayList();
            StringBuilder bdcdyh =null;
            StringBuilder qlr =null;
            StringBuilder qlrzjh =null;
            StringBuilder zl =null;
            List<String>fdcq =null;
            List<String>fdcqdz =null;
            List<String>gdfw =null;
            List<String>jsydzjdsyq =null;
            List<String>gdtd =null;
            for (HashMap<String, Object> row :rows) {
                // Every row contributes its ZSID, repeats included, so the four status queries
                // below all receive the full id list under the single key zsid.
                param.add(CommonUtil.ternaryOperator(row.get("ZSID")));
            }
            map.put("zsid",param);
            List<Map<String, Object>> cfstatus = bdcCfDao.getBdcCfListByZsid(map);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getBdcDyaqListByZsid(map);
            List<Map<String, Object>> ygstatus = bdcYgDao.getBdcYgListByZsid(map);
            List<Map<String, Object>> yystatus = bdcYyDao.getBdcYyListByZsid(map);
            // The same map object is reused as the parameter for the owner query. The zsid list is
            // cleared first so it does not travel along with the per-table lists put in below.
            map.clear();
            //分割分类量
            for (HashMap<String, Object> row :rows) {
                String zsid = CommonUtil.ternaryOperator(row.get("ZSID"));
                String ly = CommonUtil.ternaryOperator(row.get("LY"));
                // A row whose LY is 不动产 goes into fdcq, fdcqdz and jsydzjdsyq alike. 原房产 goes to
                // gdfw and 原土地 to gdtd; any other LY value reaches none of the lists. A list that
                // no row fills stays null, and that null is still put into the query map.
                if(ly.equals("不动产")) {
                    if (fdcq == null) {
                        fdcq = new ArrayList<String>();
                    }
                    fdcq.add(zsid);
                }
                if(ly.equals("不动产")) {
                    if (fdcqdz == null) {
                        fdcqdz = new ArrayList<String>();
                    }
                    fdcqdz.add(zsid);
                }
                if(ly.equals("原房产")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(zsid);
                }
                ly = CommonUtil.ternaryOperator(row.get("LY"));
                if(ly.equals("不动产")) {
                    if (jsydzjdsyq == null) {
                        jsydzjdsyq = new ArrayList<String>();
                    }
                    jsydzjdsyq.add(zsid);
                }
                if(ly.equals("原土地")) {
                    if (gdtd == null) {
                        gdtd = new ArrayList<String>();
                    }
                    gdtd.add(zsid);
                }
            }

            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("jsydzjdsyq", jsydzjdsyq);
            map.put("gdtd", gdtd);


            List<Map<String, Object>> rowObj = publicQueryDao.queryBdcInfoByZsid(map); //查全权利人


            Iterator<Map<String, Object>> rowObjIterator = null;
            Map<String, Object> rowMap = null;
            String column="";
            String separate="\r\n";

            // For each page row, the remaining detail rows are scanned and those with an equal
            // ZSID (case-insensitive) are merged. Each matched detail row is removed from rowObj,
            // so later rows scan a shorter list. If two page rows share a ZSID, the second finds
            // nothing left and gets empty QLR, QLRZJH, BDCDYH and ZL.
            for (HashMap<String, Object> row : rows) {
                String zsid = CommonUtil.ternaryOperator(row.get("ZSID"));
                qlr = new StringBuilder();
                bdcdyh = new StringBuilder();
                zl =new StringBuilder();
                qlrzjh =new StringBuilder();


                rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();

                    if(StringUtils.equalsIgnoreCase(zsid,CommonUtil.ternaryOperator(rowMap.get("ZSID")))){
                        column=CommonUtil.ternaryOperator(rowMap.get("QLR"));
                        // QLR is deduplicated by exact value: the builder is prefixed with the
                        // separator and searched for CRLF+value+CRLF. With QLR holding AB plus
                        // CRLF, the value A is searched as CRLF A CRLF inside CRLF AB CRLF. It is
                        // not found, so A is appended as a separate name.
                        if(StringUtils.isNotBlank(column)&&(separate + qlr).indexOf(separate + column + separate)<0){
                            qlr.append(column+separate);
                        }
                        column=CommonUtil.ternaryOperator(rowMap.get("QLRZJH"));
                        // QLRZJH, BDCDYH and ZL are deduplicated by plain substring search, so any
                        // value already occurring anywhere in the builder is skipped. For example,
                        // with QLRZJH holding X12 plus CRLF, a later X1 is not appended.
                        if(StringUtils.isNotBlank(column)&&qlrzjh.lastIndexOf(column)<0){
                            qlrzjh.append(column+separate);
                        }
                        column=CommonUtil.ternaryOperator(rowMap.get("BDCDYH"));
                        if(StringUtils.isNotBlank(column)&&bdcdyh.lastIndexOf(column)<0){
                            bdcdyh.append(column+separate);
                        }
                        column=CommonUtil.ternaryOperator(rowMap.get("ZL"));
                        if(StringUtils.isNotBlank(column)&&zl.lastIndexOf(column)<0){
                            zl.append(column+separate);
                        }
                        rowObjIterator.remove();
                    }
                }
                // Each non-empty builder ends with one trailing separator from its last append.
                // Cutting separator.length(), two characters, leaves the values joined by CRLF: A
                // CRLF B CRLF becomes A CRLF B. Empty builders stay empty and give an empty string
                // in the row.
                if(qlr.length()>0){
                    qlr.setLength(qlr.length() - separate.length());
                }
                if(qlrzjh.length()>0){
                    qlrzjh.setLength(qlrzjh.length() - separate.length());
                }
                if(bdcdyh.length()>0){
                    bdcdyh.setLength(bdcdyh.length() - separate.length());
                }
                if(zl.length()>0){
                    zl.setLength(zl.length() - separate.length());
                }
                row.put("QLR",qlr.toString());
                row.put("QLRZJH",qlrzjh.toString());
                row.put("BDCDYH",bdcdyh.toString());
                row.put("ZL",zl.toString());
                // Each restriction flag defaults to true and turns false only when a status record
                // with the same ZSID exists. The search stops at the first match and removes that
                // record, so each status record marks at most one page row. A second page row with
                // the same ZSID needs its own status record to be flagged.
                row.put("CF",true);
                if(CollectionUtils.isNotEmpty(cfstatus)){
                    Iterator<Map<String, Object>> cfIterator = cfstatus.iterator();
                    while (cfIterator.hasNext()) {
                        Map<String, Object> cfMap = cfIterator.next();
                        if(StringUtils.equalsIgnoreCase(zsid,CommonUtil.ternaryOperator(cfMap.get("ZSID")))){
                            row.put("CF",false);
                            cfIterator.remove();
                            break;
                        }
                    }
                }
                row.put("DYAQ",true);
                if(CollectionUtils.isNotEmpty(dyaqstatus)){
                    Iterator<Map<String, Object>> dyaqIterator = dyaqstatus.iterator();
                    while (dyaqIterator.hasNext()) {
                        Map<String, Object> dyaqMap = dyaqIterator.next();
                        if(StringUtils.equalsIgnoreCase(zsid,CommonUtil.ternaryOperator(dyaqMap.get("ZSID")))){
                            row.put("DYAQ",false);
                            // DYFS is copied only when the matched mortgage record carries a
                            // non-null value; otherwise any DYFS already in the row stays as it
                            // was.
                            if (dyaqMap.get("DYFS")!= null){
                                row.put("DYFS",dyaqMap.get("DYFS"));
                            }
                            dyaqIterator.remove();
                            break;
                        }
                    }
                }
                row.put("YY",true);
                if(CollectionUtils.isNotEmpty(yystatus)){
                    Iterator<Map<String, Object>> yyIterator = yystatus.iterator();
                    while (yyIterator.hasNext()) {
                        Map<String, Object> yyMap = yyIterator.next();
                        if(StringUtils.equalsIgnoreCase(zsid,CommonUtil.ternaryOperator(yyMap.get("ZSID")))){
                            row.put("YY",false);
                            yyIterator.remove();
                            break;
                        }
                    }
                }
                row.put("YG",true);
                if(CollectionUtils.isNotEmpty(ygstatus)){
                    Iterator<Map<String, Object>> ygIterator = ygstatus.iterator();
                    while (ygIterator.hasNext()) {
                        Map<String, Object> ygMap = ygIterator.next();
                        if(StringUtils.equalsIgnoreCase(zsid,CommonUtil.ternaryOperator(ygMap.get("ZSID")))){
                            row.put("YG",false);
                            ygIterator.remove();
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same three-pass enrichment as combineRows, but with two keys. Restriction records are
     * fetched and matched by the row's BDCDYID, while owner details are fetched through per-table
     * QLID lists and matched by QLID. The working variables are declared once outside the loops
     * and reassigned for each row.
     */
    private ResponseEntity combinerows(ResponseEntity result) {
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.getRows();
        if(CollectionUtils.isNotEmpty(rows)){
            Map<String,Object> map=new HashMap<>();
            List<String>param =new ArrayList();
            StringBuilder bdcdyh =null;
            StringBuilder qlr =null;
            StringBuilder qlrzjh =null;
            StringBuilder zl =null;
            List<String>fdcq =null;
            List<String>fdcqdz =null;
            List<String>gdfw =null;
            List<String>jsydzjdsyq =null;
            List<String>gdtd =null;
            String ly = null;
            String qlid = null;
            String bdcdyid = null;
            Map<String, Object> cfMap = null;
            Map<String, Object> dyaqMap = null;
            Map<String, Object> ygMap = null;
            Map<String, Object> yyMap = null;
            Iterator<Map<String, Object>> cfIterator = null;
            Iterator<Map<String, Object>> dyaqIterator = null;
            Iterator<Map<String, Object>> ygIterator = null;
            Iterator<Map<String, Object>> yyIterator = null;

            for (HashMap<String, Object> row :rows) {
                // BDCDYID values go out unchanged, repeats included, as the single bdcdyid list
                // that all four restriction queries receive.
                param.add(CommonUtil.ternaryOperator(row.get("BDCDYID")));
            }
            map.put("bdcdyid",param);
            List<Map<String, Object>> cfstatus = bdcCfDao.getCfInfoByBdcdyId(map);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getDyaqInfoByBdcdyId(map);
            List<Map<String, Object>> ygstatus = bdcYgDao.getYgInfoByBdcdyId(map);
            List<Map<String, Object>> yystatus = bdcYyDao.getYyInfoByBdcdyId(map);
            map.clear();

            //分割分类量
            for (HashMap<String, Object> row :rows) {
                // LY splits QLIDs the same way combineRows splits ZSIDs: 不动产 into fdcq, fdcqdz and
                // jsydzjdsyq, 原房产 into gdfw, and 原土地 into gdtd. Lists that no row fills remain
                // null in the map.
                qlid = CommonUtil.ternaryOperator(row.get("QLID"));
                ly = CommonUtil.ternaryOperator(row.get("LY"));
                if(ly.equals("不动产")) {
                    if (fdcq == null) {
                        fdcq = new ArrayList<String>();
                    }
                    fdcq.add(qlid);
                }
                if(ly.equals("不动产")) {
                    if (fdcqdz == null) {
                        fdcqdz = new ArrayList<String>();
                    }
                    fdcqdz.add(qlid);
                }
                if(ly.equals("原房产")) {
                    if (gdfw == null) {
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(qlid);
                }
                ly = CommonUtil.ternaryOperator(row.get("LY"));
                if(ly.equals("不动产")) {
                    if (jsydzjdsyq == null) {
                        jsydzjdsyq = new ArrayList<String>();
                    }
                    jsydzjdsyq.add(qlid);
                }
                if(ly.equals("原土地")) {
                    if (gdtd == null) {
                        gdtd = new ArrayList<String>();
                    }
                    gdtd.add(qlid);
                }
            }

            map.put("fdcq", fdcq);
            map.put("fdcqdz", fdcqdz);
            map.put("gdfw", gdfw);
            map.put("jsydzjdsyq", jsydzjdsyq);
            map.put("gdtd", gdtd);

            List<Map<String, Object>> rowObj = publicQueryDao.queryBdcInfoByQlid(map); //查全所有权利人
            Iterator<Map<String, Object>> rowObjIterator = null;
            Map<String, Object> rowMap = null;
            String column="";
            String separate="\r\n";
            // Owner rows are removed as they are matched, so page rows sharing a QLID get the
            // owner details only once. Restriction flags come from records matched on BDCDYID, one
            // record per page row, with DYFS copied when it is present.
            for (HashMap<String, Object> row : rows) {
                qlid = CommonUtil.ternaryOperator(row.get("QLID"));
                bdcdyid = CommonUtil.ternaryOperator(row.get("BDCDYID"));
                qlr = new StringBuilder();
                bdcdyh = new StringBuilder();
                zl = new StringBuilder();
                qlrzjh = new StringBuilder();
                rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if(StringUtils.equalsIgnoreCase(qlid,CommonUtil.ternaryOperator(rowMap.get("QLID")))){
                        column=CommonUtil.ternaryOperator(rowMap.get("QLR"));
                        if (StringUtils.isNotBlank(column) && (separate + qlr).indexOf(separate + column + separate) < 0) {
                            qlr.append(column + separate);
                        }
                        column=CommonUtil.ternaryOperator(rowMap.get("QLRZJH"));
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0) {
                            qlrzjh.append(column + separate);
                        }
                        column=CommonUtil.ternaryOperator(rowMap.get("BDCDYH"));
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }
                        column=CommonUtil.ternaryOperator(rowMap.get("ZL"));
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                            zl.append(column + separate);
                        }
                        rowObjIterator.remove();
                    }
                }
                if(qlr.length()>0){
                    qlr.setLength(qlr.length() - separate.length());
                }
                if(qlrzjh.length()>0){
                    qlrzjh.setLength(qlrzjh.length() - separate.length());
                }
                if(bdcdyh.length()>0){
                    bdcdyh.setLength(bdcdyh.length() - separate.length());
                }
                if(zl.length()>0){
                    zl.setLength(zl.length() - separate.length());
                }
                row.put("QLR",qlr.toString());
                row.put("QLRZJH",qlrzjh.toString());
                row.put("BDCDYH",bdcdyh.toString());
                row.put("ZL",zl.toString());
                row.put("CF",true);
                if(CollectionUtils.isNotEmpty(cfstatus)){
                    cfIterator = cfstatus.iterator();
                    while (cfIterator.hasNext()) {
                        cfMap = cfIterator.next();
                        if(StringUtils.equalsIgnoreCase(bdcdyid,CommonUtil.ternaryOperator(cfMap.get("BDCDYID")))){
                            row.put("CF",false);
                            cfIterator.remove();
                            break;
                        }
                    }
                }
                row.put("DYAQ",true);
                if(CollectionUtils.isNotEmpty(dyaqstatus)){
                    dyaqIterator = dyaqstatus.iterator();
                    while (dyaqIterator.hasNext()) {
                        dyaqMap = dyaqIterator.next();
                        if(StringUtils.equalsIgnoreCase(bdcdyid,CommonUtil.ternaryOperator(dyaqMap.get("BDCDYID")))){
                            row.put("DYAQ",false);
                            if (dyaqMap.get("DYFS")!= null){
                                row.put("DYFS",dyaqMap.get("DYFS"));
                            }
                            dyaqIterator.remove();
                            break;
                        }
                    }
                }
                row.put("YY",true);
                if(CollectionUtils.isNotEmpty(yystatus)){
                    yyIterator = yystatus.iterator();
                    while (yyIterator.hasNext()) {
                        yyMap = yyIterator.next();
                        if(StringUtils.equalsIgnoreCase(bdcdyid,CommonUtil.ternaryOperator(yyMap.get("BDCDYID")))){
                            row.put("YY",false);
                            yyIterator.remove();
                            break;
                        }
                    }
                }
                row.put("YG",true);
                if(CollectionUtils.isNotEmpty(ygstatus)){
                    ygIterator = ygstatus.iterator();
                    while (ygIterator.hasNext()) {
                        ygMap = ygIterator.next();
                        if(StringUtils.equalsIgnoreCase(bdcdyid,CommonUtil.ternaryOperator(ygMap.get("BDCDYID")))){
                            row.put("YG",false);
                            ygIterator.remove();
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }
    /**
     * Fills in owner details on a query result for the owner names given in ps. It takes the row
     * list from rows, or from bdcAndGdXxList when ps.export is true, and groups non-blank zsid
     * values by the ql table name. One query then runs with those lists plus Builder, qlr and
     * qlrzjh. Each row takes QLR, QLRZJH and CXJG from a detail row holding the same searched name
     * and gets an XH number. In the export case LY also gains a registration time. The rows are
     * changed in place and the same result map is returned.
     */
    private Map<String, Object> combineRow(Map<String,Object>result,Map<String,Object>ps) {
        // isExccel only tests that the export key is present, while export below reads its boolean
        // value. A request carrying export=false therefore reads rows from rows but still runs the
        // history-date step at the end.
        Boolean isExccel = ps.get("export")!=null?true:false;
        Map<String,Object>map=new HashMap<>();
        Map<String,Object>hashMap=new HashMap<>();
        boolean export = (boolean) (ps.get("export") != null ? ps.get("export") : false);
        // xh and qlrMap are read with keys built from counters, 1 up to the map's size. A map
        // whose keys skip a number, such as 1 and 3, is read as 1 and 2, so the entry under 3 is
        // never reached.
        Map<String,String>xhmap=(Map<String,String>)ps.get("xh");
        Map<String,String>qlrmap=(Map<String,String>)ps.get("qlrMap");
        String qlr=CommonUtil.ternaryOperator(result.get("qlr"));
        String Builder=CommonUtil.ternaryOperator(ps.get("Builder"));
        ArrayList<HashMap<String, Object>> rows = null;
        if(!export){
            rows = (ArrayList<HashMap<String, Object>>) result.get("rows");
        }else{
            rows = (ArrayList<HashMap<String, Object>>) result.get("bdcAndGdXxList");
        }
        if(CollectionUtils.isNotEmpty(rows)){
            List<String> bdcfdcq=new ArrayList<>();
            List<String> bdcfdcqdz=new ArrayList<>();
            List<String> bdcjsydzjdsyq=new ArrayList<>();
            List<String> gdfw=new ArrayList<>();
            List<String> gdtd=new ArrayList<>();
            for (HashMap<String, Object> rowTemp : rows) {
                // Rows are grouped by the lowercase ql table name; rows with a blank zsid or a ql
                // outside these five names are skipped. A list is put into the query map only when
                // it is non-empty, so the query sees a missing key rather than an empty list.
                if(rowTemp.get("ql").equals("bdc_fdcq")){
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowTemp.get("zsid")))) {
                        bdcfdcq.add(CommonUtil.ternaryOperator(rowTemp.get("zsid")));
                    }
                }else if(rowTemp.get("ql").equals("bdc_fdcq_dz")){
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowTemp.get("zsid")))) {
                        bdcfdcqdz.add(CommonUtil.ternaryOperator(rowTemp.get("zsid")));
                    }
                }else if(rowTemp.get("ql").equals("bdc_jsydzjdsyq")){
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowTemp.get("zsid")))) {
                        bdcjsydzjdsyq.add(CommonUtil.ternaryOperator(rowTemp.get("zsid")));
                    }
                }else if(rowTemp.get("ql").equals("gd_fw")){
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowTemp.get("zsid")))) {
                        gdfw.add(CommonUtil.ternaryOperator(rowTemp.get("zsid")));
                    }
                }else if(rowTemp.get("ql").equals("gd_td")){
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowTemp.get("zsid")))) {
                        gdtd.add(CommonUtil.ternaryOperator(rowTemp.get("zsid")));
                    }
                }
            }

            if(CollectionUtils.isNotEmpty(bdcfdcq)) {
                map.put("bdcfdcq", bdcfdcq);
            }
            if(CollectionUtils.isNotEmpty(bdcfdcqdz)) {
                map.put("bdcfdcqdz", bdcfdcqdz);
            }
            if(CollectionUtils.isNotEmpty(bdcjsydzjdsyq)){
                map.put("bdcjsydzjdsyq", bdcjsydzjdsyq);
            }
            if(CollectionUtils.isNotEmpty(gdfw)) {
                map.put("gdfw", gdfw);
            }
            if(CollectionUtils.isNotEmpty(gdtd)) {
                map.put("gdtd", gdtd);
            }
        }
       // Besides the id lists, the query receives the Builder value from ps and the qlr and qlrzjh
       // values from the result map itself.
       map.put("Builder",Builder);
        map.put("qlr",result.get("qlr"));
        map.put("qlrzjh",result.get("qlrzjh"));

        List<Map<String, Object>> rowObj = publicQueryDao.queryBdcAndGdInfoByZsid(map); //查全所有权利人
        Iterator<Map<String, Object>> rowObjIterator =null;
        Map<String, Object> rowMap = null;
        // Unlike combineRows, detail rows are not removed here: every page row is compared with
        // every detail row. When several detail rows match, the last match's QLR, QLRZJH and CXJG
        // win.
        for (HashMap<String, Object> row : rows) {
                rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if(qlrmap!=null){
                        // With a qlrMap, each numbered name is whitespace-stripped and must occur
                        // in both the page row's QLR and the detail row's QLR, and its number must
                        // also be a key of xh. For example, the name A B becomes AB, so a page QLR
                        // of AB,C and a detail QLR of AB match.
                        for (int k = 0; k < qlrmap.size(); k++) {
                            String qlrTemp=String.valueOf(k+1);
                            if (xhmap.containsKey(qlrTemp)&& row.get("QLR").toString().contains(StringUtils.deleteWhitespace(qlrmap.get(qlrTemp)))
                                    &&rowMap.get("QLR").toString().contains(StringUtils.deleteWhitespace(qlrmap.get(qlrTemp)))) {
                                row.put("QLR",rowMap.get("QLR"));
                                row.put("QLRZJH",rowMap.get("QLRZJH"));
                                row.put("CXJG",rowMap.get("CXJG"));
                            }
                        }
                    }else{
                        // Without a qlrMap, the single qlr from the result map is used the same
                        // way, and a blank qlr matches nothing.
                        if (StringUtils.isNotBlank(qlr)&&row.get("QLR").toString().contains(StringUtils.deleteWhitespace(qlr))
                                &&rowMap.get("QLR").toString().contains(StringUtils.deleteWhitespace(qlr))) {
                            row.put("QLR",rowMap.get("QLR"));
                            row.put("QLRZJH",rowMap.get("QLRZJH"));
                            row.put("CXJG",rowMap.get("CXJG"));
                        }
                    }

                }
                // XH is set to the number of each xh entry whose whitespace-stripped name occurs
                // in the row's QLR, which may by now hold the detail row's value. When several
                // entries match, the highest number wins because the loop counts upward.
                if(xhmap!=null){
                    for (int j = 0; j < xhmap.size(); j++) {
                        String xh=String.valueOf(j+1);
                        if (xhmap.containsKey(xh)&& row.get("QLR").toString().contains(StringUtils.deleteWhitespace(xhmap.get(xh)))){
                            row.put("XH",xh);
                        }
                    }
                }
                // For export rows whose QSZT equals 历史, the first DJSJ found for the row's QLID
                // and QL is appended to LY after a space, so LY x with DJSJ y becomes x y. The
                // parameter map is cleared after each lookup so it holds only qlid and ql for
                // every call.
                if(isExccel){
                    String qszt=CommonUtil.ternaryOperator(row.get("QSZT"));
                    if(StringUtils.isNotBlank(qszt)&&StringUtils.equals(qszt,"历史")){
                        hashMap.put("qlid",row.get("QLID"));
                        hashMap.put("ql",row.get("QL"));
                        List<Map<String, Object>> temp = publicQueryDao.getDjsjForLs(hashMap);
                        if (CollectionUtils.isNotEmpty(temp)) {
                            Map sMap= temp.get(0);
                            row.put("LY",row.get("LY").toString().concat(" ").concat(CommonUtil.ternaryOperator(sMap.get("DJSJ"))));
                        }
                        hashMap.clear();
                    }
                }
            }
        return result;
    }
    @Override
    public String getFccxBhSixLsh() {
        String lsh = publicQueryDao.getFccxBhSixLsh();
        return lsh;
    }

    /**
     * Failures inside combineRow are logged and swallowed. The caller then gets the DAO result,
     * whose rows may already be partly updated because combineRow edits them in place.
     */
    @Override
    public Map<String, Object> selectBdcAndGdList(Map<String, Object> map) {
        Map<String, Object> result = publicQueryDao.selectBdcAndGdList(map);
        try {
            result = combineRow(result,map);
        }catch (Exception e){
            log.info(e);
            log.error("msg", e);
        }
        return result;
    }

    /**
     * The Excel variant runs the same enrichment without a try block, so any exception from
     * combineRow reaches the caller.
     */
    @Override
    public Map<String, Object> selectBdcAndGdListByExcel(Map<String, Object> map) {
        Map<String, Object> result = publicQueryDao.selectBdcAndGdListByExcel(map);
        result = combineRow(result,map);
        return result;
    }

    /**
     * Loads the overdue-task page and adds QLR and YWR text to each row through combinesInfo,
     * which hands back the same map it was given.
     */
    @Override
    public Map<String, Object> queryOverTimeTask(Map<String, Object> map) {
        Map<String,Object> result = bdcTaskDao.getOverTimeTaskList(map);
        result = combinesInfo(result);
        return result;
    }

    /**
     * Adds QLR and YWR to each task row by wiid. The result map itself is reused as the query
     * parameter: it first gets wiids and is queried once, then gets cxmd=ywr and is queried again.
     * Both keys therefore remain in the map returned to the caller. With no rows, or no rows key,
     * the map is returned unchanged.
     */
    private Map<String, Object> combinesInfo(Map<String,Object> map) {
        List<Map<String,Object>> rows = map.get("rows")!=null?(ArrayList)map.get("rows"):null;
        String separate = "\r\n";
        List<String> wiidList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(rows)) {
            for (Map<String, Object> temp : rows){
                String wiid = CommonUtil.ternaryOperator(temp.get("wiid"));
                wiidList.add(wiid);
            }
                map.put("wiids",wiidList);
                List<Map<String,Object>> qlrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(map);
                map.put("cxmd","ywr");
                List<Map<String,Object>> ywrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(map);
                Iterator qlrItetator = null;
                Iterator ywrItetator = null;
                // Both iterators are recreated for every row, but only when their list is
                // non-empty. If a list is empty its iterator stays null, the while loop is
                // skipped, and the row gets an empty string.
                for (Map<String, Object> temp : rows){
                    if (CollectionUtils.isNotEmpty(qlrInfoList)){
                        qlrItetator = qlrInfoList.iterator();
                    }
                    if (CollectionUtils.isNotEmpty(ywrInfoList)){
                        ywrItetator = ywrInfoList.iterator();
                    }
                    StringBuilder qlr = new StringBuilder();
                    StringBuilder ywr = new StringBuilder();
                    String wiid = CommonUtil.ternaryOperator(temp.get("wiid"));
                    while (qlrItetator != null && qlrItetator.hasNext()) {
                        Map<String,Object> qlrMap = (Map) qlrItetator.next();
                        String column = CommonUtil.ternaryOperator(qlrMap.get("wiid"));
                        // Names are matched by exact, case-sensitive wiid and appended with a
                        // trailing CRLF on every match. Blanks are not skipped and repeats are not
                        // removed, so matches A and B give A CRLF B CRLF, final separator
                        // included.
                        if (StringUtils.equals(wiid,column)){
                            column = CommonUtil.ternaryOperator(qlrMap.get("qlr"));
                            qlr.append(column).append(separate);
                        }
                    }
                    temp.put("QLR",qlr.toString());
                    while (ywrItetator != null && ywrItetator.hasNext()) {
                        Map<String,Object> ywrMap = (Map) ywrItetator.next();
                        String column = CommonUtil.ternaryOperator(ywrMap.get("wiid"));
                        if (StringUtils.equals(wiid,column)){
                            column = CommonUtil.ternaryOperator(ywrMap.get("qlr"));
                            ywr.append(column).append(separate);
                        }
                    }
                    temp.put("YWR",ywr.toString());
            }

        }
        return map;
    }

    /**
     * Runs the paged unit query from a serialized parameter string and enriches each row keyed by
     * BDCDYID. Each row gets current owner names, ids and certificate numbers, the QLID and PROID
     * of the last matching right, and the previous owners of that right. It also gets unit numbers
     * with BDCLX and restriction flags from bdcXzxxService. All lookups run once for the whole
     * page and are matched in memory.
     */
    @Override
    @AuditLog(name = "信息公开查询", description = "")
    public Map<String, Object> queryBdcInfoList(String psMapString) {
        Map<String,Object> ps = CommonUtil.turnStrToMap(psMapString);
        String fileName = CommonUtil.ternaryOperator(ps.get("fileName"));
        String cxfs = CommonUtil.ternaryOperator(ps.get("cxfs"));
        String cqzh = CommonUtil.ternaryOperator(ps.get("cqzh"));
        // A named upload file is turned into an extra SQL condition stored under sql. Any cxfs
        // other than sureZjh makes analysisExcel match on names.
        if(StringUtils.isNotBlank(fileName)) {
            String sql = analysisExcel(fileName, cxfs);
            ps.put("sql", sql);
        }

        // The certificate-number lookup runs only for a non-blank cqzh and only when the
        // configured area code equals 320900. Its id lists are merged into ps before the page
        // query runs.
        if(StringUtils.isNotBlank(cqzh)&& StringUtils.equalsIgnoreCase("320900", Constants.PROPERTIES_AREAR_CODE)){
            Map<String,Object> bdcdyMap = getBdcdyidByTxzh(ps);
            ps.putAll(bdcdyMap);
        }
        Map<String, Object> result = publicQueryDao.queryBdcDyxxListByPage(ps);
        ArrayList<Map<String, Object>> rows = (ArrayList<Map<String, Object>>) result.get("rows");
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<>();
            //分割分类量bdcdyid
            map.clear();
            // classifyBdcdyidByly yields the per-LY id lists plus the full list under bdcdyid. The
            // same map then gets xzztCxType and, after the restriction check, the QLIDs under
            // qlid, so checkXzzt sees it before qlid is added.
            map = classifyBdcdyidByly(rows, "BDCDYID");
            map.put("xzztCxType","bdcdyid");
            Map<String,Object> xzMap = bdcXzxxService.checkXzzt(map);
            List<Map<String, Object>> rowObj = publicQueryDao.queryBdcQlxxByBdcdyid(map);
            List<String> qlids = new ArrayList<>();
            // QLIDs are taken from the right rows in order, repeats included, for the
            // previous-right and unit-number queries.
            for (Map qlrMap : rowObj){
                qlids.add(CommonUtil.ternaryOperator(qlrMap.get("QLID")));
            }
            map.put("qlid",qlids);
            List<Map<String, Object>> yqlxxList = publicQueryDao.getYqlxxListByQlid(map);
            List<Map<String, Object>> bdcdyhs = publicQueryDao.getBdcdyhByBdcdyidAndFwid(map);

            Iterator<Map<String, Object>> rowObjIterator = null;
            Iterator<Map<String, Object>> yqlxxIterator = null;
            Iterator<Map<String, Object>> bdcdyhsIterator = null;
            Map<String, Object> rowMap = null;
            String separate = "\r\n";
            for (Map<String, Object> row : rows) {
                String bdcdyid = CommonUtil.ternaryOperator(row.get("BDCDYID"));
                StringBuilder qlrmc = new StringBuilder();
                StringBuilder bdcqzh = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder yqlrmc = new StringBuilder();
                StringBuilder ybdcqzh = new StringBuilder();
                StringBuilder yqlrzjh = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                rowObjIterator = rowObj.iterator();
                // Right rows are scanned in full for each page row and are not removed, so
                // duplicate BDCDYIDs each get the same data. QLID and PROID are overwritten on
                // every match, leaving the last matching right's values. That QLID drives the
                // previous-owner lookup below.
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(bdcdyid, CommonUtil.ternaryOperator(rowMap.get("BDCDYID")))) {
                        String column = CommonUtil.ternaryOperator(rowMap.get("QLRMC"));
                        if (StringUtils.isNotBlank(column) && (separate + qlrmc).indexOf(separate + column + separate) < 0) {
                            qlrmc.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("QLRZJH"));
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0) {
                            qlrzjh.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("BDCQZH"));
                        if (StringUtils.isNotBlank(column) && bdcqzh.lastIndexOf(column) < 0) {
                            bdcqzh.append(column + separate);
                        }
                        row.put("QLID",CommonUtil.ternaryOperator(rowMap.get("QLID")));
                        row.put("PROID",CommonUtil.ternaryOperator(rowMap.get("PROID")));
                    }
                }
                if (qlrmc.length() > 0) {
                    qlrmc.setLength(qlrmc.length() - separate.length());
                }
                if (qlrzjh.length() > 0) {
                    qlrzjh.setLength(qlrzjh.length() - separate.length());
                }
                if (bdcqzh.length() > 0) {
                    bdcqzh.setLength(bdcqzh.length() - separate.length());
                }
                row.put("QLRMC", qlrmc.toString());
                row.put("QLRZJH", qlrzjh.toString());
                row.put("BDCQZH", bdcqzh.toString());
                // If no right matched, QLID comes from the page row itself. The YQLR, YQLRZJH and
                // YCQZH columns are then merged under the same dedupe rules as the current owner
                // fields.
                String qlid = CommonUtil.ternaryOperator(row.get("QLID"));
                yqlxxIterator = yqlxxList.iterator();
                while (yqlxxIterator.hasNext()) {
                    rowMap = yqlxxIterator.next();
                    if (StringUtils.equalsIgnoreCase(qlid, CommonUtil.ternaryOperator(rowMap.get("QLID")))) {
                        String column = CommonUtil.ternaryOperator(rowMap.get("YQLR"));
                        if (StringUtils.isNotBlank(column) && (separate + yqlrmc).indexOf(separate + column + separate) < 0) {
                            yqlrmc.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("YQLRZJH"));
                        if (StringUtils.isNotBlank(column) && yqlrzjh.lastIndexOf(column) < 0) {
                            yqlrzjh.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("YCQZH"));
                        if (StringUtils.isNotBlank(column) && ybdcqzh.lastIndexOf(column) < 0) {
                            ybdcqzh.append(column + separate);
                        }
                    }
                }
                if (yqlrmc.length() > 0) {
                    yqlrmc.setLength(yqlrmc.length() - separate.length());
                }
                if (yqlrzjh.length() > 0) {
                    yqlrzjh.setLength(yqlrzjh.length() - separate.length());
                }
                if (ybdcqzh.length() > 0) {
                    ybdcqzh.setLength(ybdcqzh.length() - separate.length());
                }
                row.put("YQLRMC", yqlrmc.toString());
                row.put("YQLRZJH", yqlrzjh.toString());
                row.put("YBDCQZH", ybdcqzh.toString());

                // Unit numbers are collected from the bdcdyh query by BDCDYID, and BDCLX takes the
                // value of the last matching row. When none match, BDCDYH becomes an empty string
                // and BDCLX is left as it was.
                bdcdyhsIterator = bdcdyhs.iterator();
                while (bdcdyhsIterator.hasNext()) {
                    rowMap = bdcdyhsIterator.next();
                    if (StringUtils.equalsIgnoreCase(bdcdyid, CommonUtil.ternaryOperator(rowMap.get("BDCDYID")))) {
                        String column = CommonUtil.ternaryOperator(rowMap.get("BDCDYH"));
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }
                        row.put("BDCLX",CommonUtil.ternaryOperator(rowMap.get("BDCLX")));
                    }
                }
                if (bdcdyh.length() > 0) {
                    bdcdyh.setLength(bdcdyh.length() - separate.length());
                }
                row.put("BDCDYH", bdcdyh.toString());

                // putXzztIntoRow returns a fresh map of seven flags (CF, CD, DYAQ, YY, YG, DYQ,
                // SD). They are added last, so they overwrite any columns of the same name from
                // the query.
                row.putAll(putXzztIntoRow(bdcdyid,xzMap));
            }
        }
        return result;
    }
    /**
     * 根据查询条件查出BDCDYID，并补充不动产与过渡数据互相对应的ID
     */
    private Map<String, Object> getBdcdyidByTxzh(Map<String, Object> ps) {
        Map<String,Object> bdcdyMap = new HashMap<>();
        // Looks up unit ids by certificate number and splits them into bdcBdcdyid, gdfw and gdtd.
        // Each is read with an empty list as the fallback argument, so the addAll calls below have
        // a list to append to.
        List<Map<String, Object>> bdcdyList = bdcDyaqDao.getBdcdyidByTxzh(ps);
        Map<String, Object> classifiedBdcdyList = classifyBdcdyidByly(bdcdyList,"BDCDYID");
        List<String> bdcBdcdyid = (List) CommonUtil.ternaryOperator(classifiedBdcdyList.get("bdcBdcdyid"), new ArrayList<>());
        List<String> gdfw = (List) CommonUtil.ternaryOperator(classifiedBdcdyList.get("gdfw"), new ArrayList<>());
        List<String> gdtd = (List) CommonUtil.ternaryOperator(classifiedBdcdyList.get("gdtd"), new ArrayList<>());
        List<String> bdc2gdfw = null;
        List<String> bdc2gdtd = null;
        List<String> gd2bdcbdcdyid = null;
        // Ids are cross-linked in both directions. Bdc unit ids go to getBdcidByBdcdyid, and the
        // gd entries of its answer are added to gdfw and gdtd. Gd ids go to getBdcdyidByBdcid, and
        // its bdc entries are added to bdcBdcdyid. Both queries receive the whole classified map,
        // and the appended lists are not deduplicated.
        if(CollectionUtils.isNotEmpty(bdcBdcdyid)){
            List<Map<String, Object>> bdc2gdBdcidList = bdcBdcdyDao.getBdcidByBdcdyid(classifiedBdcdyList);
            Map<String, Object> bdc2GdclassifiedBdcdyList = classifyBdcdyidByly(bdc2gdBdcidList,"BDCDYID");
            bdc2gdfw = (List) CommonUtil.ternaryOperator(bdc2GdclassifiedBdcdyList.get("gdfw"), new ArrayList<>());
            bdc2gdtd = (List) CommonUtil.ternaryOperator(bdc2GdclassifiedBdcdyList.get("gdtd"), new ArrayList<>());
        }
        if (CollectionUtils.isNotEmpty(gdfw) ||CollectionUtils.isNotEmpty(gdtd)){
            List<Map<String, Object>> gd2bdcBdcdyidList = bdcBdcdyDao.getBdcdyidByBdcid(classifiedBdcdyList);
            Map<String, Object> bdc2GdclassifiedBdcdyList = classifyBdcdyidByly(gd2bdcBdcdyidList,"BDCDYID");
            gd2bdcbdcdyid = (List) CommonUtil.ternaryOperator(bdc2GdclassifiedBdcdyList.get("bdcBdcdyid"), new ArrayList<>());
        }
        if(bdc2gdfw!=null){
            gdfw.addAll(bdc2gdfw);
        }
        if(bdc2gdtd!=null){
            gdtd.addAll(bdc2gdtd);
        }
        if(gd2bdcbdcdyid!=null){
            bdcBdcdyid.addAll(gd2bdcbdcdyid);
        }
        // The three lists are returned under names ending in List, and both callers merge them
        // into ps with putAll before running their main query.
        bdcdyMap.put("bdcBdcdyidList", bdcBdcdyid);
        bdcdyMap.put("gdfwBdcidList", gdfw);
        bdcdyMap.put("gdtdBdcidList", gdtd);

        return bdcdyMap;
    }

    /**
     * Turns an uploaded .xls file into a SQL fragment of the form ' and ( 1 = 2 or ... ) ' that
     * matches any listed owner. The 1 = 2 seed keeps the clause valid when no row qualifies, and
     * in that case it matches nothing. The upload folder is the first xxgkcxUploadPath config
     * value plus xxgkcx. With no such config an empty string is returned and no condition is
     * added. Any failure, including a rejected file name, yields ' and ( 1 = 2 ) '.
     */
    private String analysisExcel(String fileName,String cxfs){
        List<Config> list = ReadXmlProps.getConfig(
                PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"),
                "xxgkcxUploadPath");
        if (CollectionUtils.isNotEmpty(list)) {
            String path = list.get(0).getValue() + File.separator + "xxgkcx";
            try {
                File dir = new File(path);
                // The file's canonical path must lie strictly inside the canonical upload folder.
                // A name such as ../x.xls resolves outside it and is rejected with
                // IllegalArgumentException, which the catch below turns into the match-nothing
                // clause.
                if (!new File(dir, fileName).getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IllegalArgumentException("fileName");
                }
                List<List<String>> rowList = ReadExcel.readXls(path + File.separator + fileName);
                StringBuilder sql = new StringBuilder(" and ( 1 = 2");
                String name = "";
                String qlrzjh = "";
                String turnedQlrzjh = "";
                for (List<String> row : rowList) {
                    //根据身份证查询
                    if(StringUtils.equalsIgnoreCase("sureZjh",cxfs)){
                        if(row.size()==2){
                            qlrzjh = StringUtils.deleteWhitespace(row.get(1));
                            sql.append(" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh.toUpperCase(), "'", "''") + "'");
                            //转换身份证号
                            turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                                    qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh.toUpperCase()) : "";
                            if (StringUtils.isNotBlank(turnedQlrzjh)) {
                                sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                            }
                            sql.append(" ) ");
                        }
                    }else{
                        // In every other mode, rows need more than one cell, and the first cell
                        // with whitespace removed is matched against f.qlrmc; blank names are
                        // skipped. For names A and B the result is ' and ( 1 = 2 or f.qlrmc = 'A'
                        // or f.qlrmc = 'B'  ) '.
                        if(row.size()>1){
                            name = StringUtils.deleteWhitespace(row.get(0));
                            if (StringUtils.isNotBlank(name)) {
                                sql.append(" or f.qlrmc = '").append(StringUtils.replace(name, "'", "''")).append("' ");
                            }
                        }
                    }
                }
                sql.append(" ) ");
                return sql.toString();
            } catch (Exception e) {
                log.info(e);
                log.error("msg", e);
                return " and ( 1 = 2 ) ";
            }
        }
        return "";
    }
    /**
     * 返回list中key对应值不在keyList里的各行的副本
     * @param list
     * @param keyList
     * @param key
     * @return
     */
    private List<Map<String,Object>> removeDataFormList(List<Map<String,Object>> list,List<String> keyList,String key){
        // Rows are compared by the text form of the key column, and exact, case-sensitive list
        // membership decides exclusion. The clone cast needs each row to be a HashMap, and each
        // copy is shallow, sharing its values with the input row.
        Iterator<Map<String, Object>> iterator =  list.iterator();
        List<Map<String, Object>> newList = new ArrayList<>();
        while(iterator.hasNext()){
            Map<String, Object> row = iterator.next();
            String keyValue = CommonUtil.ternaryOperator(row.get(key));
            if(!keyList.contains(keyValue)){
                Map<String, Object> newRow = (Map<String, Object>)((HashMap<String, Object>) row).clone();
                newList.add(newRow);
            }


        }
        return  newList;
    }
    /**
     * Groups the key column of each row by its LY source. Every id goes into a list stored under
     * the lowercased key name, bdcdyid or qlid. Ids whose QSZT equals Constants.QLLX_QSZT_XS also
     * go into allXsids. LY values fdcq, fdcqdz, dyaq, bdcyg, bdccf, lq, hysyq, jsydzjdsyq and
     * tdsyq each fill their own list and also bdcBdcdyid. LY bdc fills bdcBdcdyid alone, and the
     * gd lists never reach it.
     */
    private Map<String, Object> classifyBdcdyidByly(List<Map<String, Object>> list,String key){
        Map<String, Object> map = new HashMap<>();
        List<String> allBdcdyid = new ArrayList<>();
        List<String> allXsids = new ArrayList<>();//查询出的所有现势id
        List<String> fdcq = null;
        List<String> fdcqdz = null;
        List<String> dyaq = null;
        List<String> bdcyg = null;
        List<String> bdccf = null;
        List<String> hysyq = null;
        List<String> lq = null;
        List<String> jsydzjdsyq = null;
        List<String> tdsyq = null;
        List<String> gdfw = null;
        List<String> gdyg = null;
        List<String> gddy = null;
        List<String> gdcf = null;
        List<String> gdtd = null;
        List<String> bdcBdcdyid = null;
        List<String> gdFwFwidList = null;
        List<String> gdTdTdidList = null;

        for (Map<String, Object> row : list) {
            String bdcdyid = CommonUtil.ternaryOperator(row.get(key));
            allBdcdyid.add(bdcdyid);
            String ly = CommonUtil.ternaryOperator(row.get("LY"));
            String qszt = CommonUtil.ternaryOperator(row.get("QSZT"));
            if(qszt.equalsIgnoreCase(Constants.QLLX_QSZT_XS+"")){
                allXsids.add(bdcdyid);
            }

            if (StringUtils.equals("bdc", ly)) {
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (StringUtils.equals("fdcq", ly)) {
                if (fdcq == null) {
                    fdcq = new ArrayList<>();
                }
                fdcq.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (StringUtils.equals("fdcqdz", ly)) {
                if (fdcqdz == null) {
                    fdcqdz = new ArrayList<>();
                }
                fdcqdz.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (ly.equals("dyaq")) {
                if (dyaq == null) {
                    dyaq = new ArrayList<>();
                }
                dyaq.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (StringUtils.equals("bdcyg", ly)) {
                if (bdcyg == null) {
                    bdcyg = new ArrayList<>();
                }
                bdcyg.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }if (StringUtils.equals(ly, "bdccf")) {
                if (bdccf == null) {
                    bdccf = new ArrayList<>();
                }
                bdccf.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }if (StringUtils.equals(ly, "lq")) {
                if (lq == null) {
                    lq = new ArrayList<>();
                }
                lq.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (StringUtils.equals(ly, "hysyq")) {
                if( hysyq==null){
                    hysyq = new ArrayList<>();
                }
                hysyq.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (StringUtils.equals("jsydzjdsyq", ly)) {
                if( jsydzjdsyq ==null){
                    jsydzjdsyq = new ArrayList<>();
                }
                jsydzjdsyq.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            if (StringUtils.equals(ly, "tdsyq")) {
                if( tdsyq ==null){
                    tdsyq = new ArrayList<>();
                }
                tdsyq.add(bdcdyid);
                if( bdcBdcdyid==null ){
                    bdcBdcdyid = new ArrayList<>();
                }
                bdcBdcdyid.add(bdcdyid);
            }
            // gdFwidList and gdTdidList take any LY that contains gdfw or gdtd, while the gdfw and
            // gdtd lists need an exact match. gdyg, gdcf and gddy also use containment. A
            // hypothetical LY of gdfw_x would reach only gdFwidList.
            if (StringUtils.contains(ly, "gdfw")) {
                if( gdFwFwidList ==null){
                    gdFwFwidList = new ArrayList<>();
                }
                gdFwFwidList.add(bdcdyid);
            }
            if (StringUtils.equals(ly, "gdfw")) {
                if (gdfw == null) {
                    gdfw = new ArrayList<>();
                }
                gdfw.add(bdcdyid);
            }
            if (StringUtils.contains(ly, "gdyg")) {
                if (gdyg == null) {
                    gdyg = new ArrayList<>();
                }
                gdyg.add(bdcdyid);
            }
            if (StringUtils.contains(ly, "gdcf")) {
                if (gdcf == null) {
                    gdcf = new ArrayList<>();
                }
                gdcf.add(bdcdyid);
            }if (StringUtils.contains(ly, "gddy")) {
                if (gddy == null) {
                    gddy = new ArrayList<>();
                }
                gddy.add(bdcdyid);
            }if (StringUtils.contains(ly, "gdtd")) {
                if (gdTdTdidList == null) {
                    gdTdTdidList = new ArrayList<>();
                }
                gdTdTdidList.add(bdcdyid);
            }
            if (StringUtils.equals("gdtd", ly)) {
                if (gdtd == null) {
                    gdtd = new ArrayList<>();
                }
                gdtd.add(bdcdyid);
            }
        }
        // Every key is always present in the returned map, but a list that no row filled is stored
        // as null, not as an empty list. bdcBdcdyid and bdcBdcdyidList refer to the same list
        // object, so a change made through one key shows under the other.
        map.put(key.toLowerCase(), allBdcdyid);
        map.put( "allXsids", allXsids);
        map.put("bdcBdcdyid",bdcBdcdyid);
        map.put("bdcBdcdyidList",bdcBdcdyid);
        map.put("gdFwidList", gdFwFwidList);
        map.put("gdTdidList", gdTdTdidList);
        map.put("fdcq", fdcq);
        map.put("fdcqdz", fdcqdz);
        map.put("dyaq", dyaq);
        map.put("bdcyg", bdcyg);
        map.put("bdccf", bdccf);
        map.put("hysyq", hysyq);
        map.put("lq", lq);
        map.put("jsydzjdsyq", jsydzjdsyq);
        map.put("tdsyq", tdsyq);
        map.put("gdfw", gdfw);
        map.put("gdyg", gdyg);
        map.put("gdcf", gdcf);
        map.put("gddy", gddy);
        map.put("gdtd", gdtd);
        return map;
    }

    /**
     * Returns the per-LY id classification of the full, unpaged list query, built with the same
     * file and certificate-number conditions as queryBdcInfoList. cxfs defaults to sureSfz, which
     * analysisExcel handles as name matching.
     */
    @Override
    public Map<String,Object> queryBdcdyidAndBdcidList(Map<String, Object> ps) {
        String fileName  = CommonUtil.ternaryOperator(ps.get("fileName"));
        String cxfs  = CommonUtil.ternaryOperator(ps.get("cxfs"),"sureSfz");
        String cqzh = CommonUtil.ternaryOperator(ps.get("cqzh"));
        if(StringUtils.isNotBlank(fileName)) {
            String sql = analysisExcel(fileName, cxfs);
            ps.put("sql", sql);
        }

        if(StringUtils.isNotBlank(cqzh)&&StringUtils.equalsIgnoreCase("320900",Constants.PROPERTIES_AREAR_CODE)) {
            Map<String,Object> bdcdyMap = getBdcdyidByTxzh(ps);
            ps.putAll(bdcdyMap);
        }
        List<Map<String, Object>> list = publicQueryDao.xxgkcxList(ps);
        String isPrintAll = CommonUtil.ternaryOperator(ps.get("isPrintAll"));
        String  removedIds = CommonUtil.ternaryOperator(ps.get("removedIds"));
        // removedIds is split on commas, so an empty value yields one empty key. Only when
        // isPrintAll is true, in any case, are rows whose BDCDYID is in that list dropped:
        // removedIds a,b removes the rows with ids a and b.
        List<String> removeKeys = new ArrayList<>(Arrays.asList(removedIds.split(",")));

        if("true".equalsIgnoreCase(isPrintAll)){
            list = removeDataFormList(list,removeKeys,"BDCDYID");
        }
        Map<String, Object>  map = classifyBdcdyidByly(list,"BDCDYID");

        return map;
    }

    @Override
    public List<Map<String, Object>> getQueryZdData(String sql) {
        return publicQueryDao.getQueryZdData(sql);
    }

    /**
     * QLID-keyed counterpart of queryBdcInfoList. The paged right query is enriched with owner
     * names, ids and certificate numbers from one lookup, location and unit numbers from another,
     * and restriction flags for each QLID. There is no certificate-number branch, and cxfs
     * defaults to sureSfz, meaning name matching.
     */
    @Override
    @AuditLog(name = "信息公开查询", description = "")
    public Map<String, Object> queryBdcInfoListByQlid(String psMapString) {
        Map<String,Object> ps = CommonUtil.turnStrToMap(psMapString);
        String fileName = CommonUtil.ternaryOperator(ps.get("fileName"));
        String cxfs = CommonUtil.ternaryOperator(ps.get("cxfs"),"sureSfz");
        if(StringUtils.isNotBlank(fileName)) {
            String sql = analysisExcel(fileName, cxfs);
            ps.put("sql", sql);
        }
        Map<String, Object> result = publicQueryDao.queryBdcQlxxListByPage(ps);
        ArrayList<Map<String, Object>> rows = (ArrayList<Map<String, Object>>) result.get("rows");
        if (CollectionUtils.isNotEmpty(rows)){
            Map<String,Object> map = new HashMap<>();
            //分割分类量QLID
            map.clear();
            map = classifyBdcdyidByly(rows, "QLID");
            map.put("xzztCxType","qlid");
            Map<String,Object> xzMap = bdcXzxxService.checkXzzt(map);
            List<Map<String, Object>> rowObj = publicQueryDao.queryBdcQlxxByQlid(map);
            List<Map<String, Object>> rowBdcObj = publicQueryDao.queryBdcxxByQlid(map);
            Iterator<Map<String, Object>>  rowObjIterator = null;
            Iterator<Map<String, Object>>  rowBdcObjIterator = null;
            Map<String, Object> rowMap = null;
            String column="";
            String separate="\r\n";
            for (Map<String, Object> row : rows){
                String qlid = CommonUtil.ternaryOperator(row.get("QLID"));
                StringBuilder qlrmc = new StringBuilder();
                StringBuilder bdcqzh = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                rowObjIterator = rowObj.iterator();
                rowBdcObjIterator = rowBdcObj.iterator();
                // Both lookups are scanned in full for each row, without removal. Names use the
                // exact-value check and ids and certificate numbers the substring check. ZL and
                // BDCDYH come from the second lookup with substring checks.
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(qlid,CommonUtil.ternaryOperator(rowMap.get("QLID")))){
                        column = CommonUtil.ternaryOperator(rowMap.get("QLRMC"));
                        if (StringUtils.isNotBlank(column) && (separate + qlrmc).indexOf(separate + column + separate) < 0){
                            qlrmc.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("QLRZJH"));
                        if (StringUtils.isNotBlank(column) && qlrzjh.lastIndexOf(column) < 0){
                            qlrzjh.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("BDCQZH"));
                        if (StringUtils.isNotBlank(column) && bdcqzh.lastIndexOf(column)< 0){
                            bdcqzh.append(column + separate);
                        }
                    }
                }
                while (rowBdcObjIterator.hasNext()) {
                    rowMap = rowBdcObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(qlid,CommonUtil.ternaryOperator(rowMap.get("QLID")))){
                        column = CommonUtil.ternaryOperator(rowMap.get("ZL"));
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0){
                            zl.append(column + separate);
                        }
                        column = CommonUtil.ternaryOperator(rowMap.get("BDCDYH"));
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column)< 0){
                            bdcdyh.append(column + separate);
                        }
                    }
                }
                if (qlrmc.length() > 0){
                    qlrmc.setLength(qlrmc.length() - separate.length());
                }
                if (qlrzjh.length() > 0){
                    qlrzjh.setLength(qlrzjh.length() - separate.length());
                }
                if (bdcqzh.length() > 0){
                    bdcqzh.setLength(bdcqzh.length() - separate.length());
                }
                row.put("QLRMC",qlrmc.toString());
                row.put("QLRZJH",qlrzjh.toString());
                row.put("BDCQZH",bdcqzh.toString());
                if (zl.length() > 0){
                    zl.setLength(zl.length() - separate.length());
                }
                if (bdcdyh.length() > 0){
                    bdcdyh.setLength(bdcdyh.length() - separate.length());
                }
                row.put("ZL",zl.toString());
                row.put("BDCDYH",bdcdyh.toString());
                row.putAll(putXzztIntoRow(qlid,xzMap));
            }

        }

        return  result;
    }

    /**
     * Builds the restriction flags for one id from checkXzzt's maps, with an empty map as the
     * fallback for each. A flag is true when the id has no non-blank entry and false otherwise.
     * cfzt drives two flags: a value of cd, in any case, clears CD and keeps CF true, while any
     * other non-blank value clears CF. So CD gives CF=true, CD=false, and x gives CF=false,
     * CD=true.
     */
    private Map<String, Object> putXzztIntoRow(String key, Map<String, Object> xzMap) {
        Map<String, Object> row = new HashMap<>();
        Map<String, Object> cfztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("cfzt"), new HashMap<>());
        Map<String, Object> dyaqztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyaqzt"), new HashMap<>());
        Map<String, Object> dyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyzt"), new HashMap<>());
        Map<String, Object> ygztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("ygzt"), new HashMap<>());
        Map<String, Object> yyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("yyzt"), new HashMap<>());
        Map<String, Object> sdztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("sdzt"), new HashMap<>());
        row.put("CF",true);
        row.put("CD",true);
        String xzxx = CommonUtil.ternaryOperator(cfztMap.get(key));
        if (StringUtils.equalsIgnoreCase(xzxx,"cd")){
            row.put("CD",false);
        }else if (StringUtils.isNotBlank(xzxx)){
            row.put("CF",false);
        }
        row.put("DYAQ",true);
        xzxx = CommonUtil.ternaryOperator(dyaqztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)){
            row.put("DYAQ",false);
        }
        row.put("YY",true);
        xzxx = CommonUtil.ternaryOperator(yyztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)){
            row.put("YY",false);
        }
        row.put("YG",true);
        xzxx = CommonUtil.ternaryOperator(ygztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)){
            row.put("YG",false);
        }
        row.put("DYQ",true);
        xzxx = CommonUtil.ternaryOperator(dyztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)){
            row.put("DYQ",false);
        }
        row.put("SD",true);
        xzxx = CommonUtil.ternaryOperator(sdztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)){
            row.put("SD",false);
        }

        return row;
    }

    /**
     * QLID version of queryBdcdyidAndBdcidList, without the certificate-number step. Its cxfs
     * default is sureZjh, so an uploaded file is read as id numbers unless the caller asks
     * otherwise.
     */
    @Override
    public Map<String, Object> queryQlidList(Map<String, Object> ps) {
        String fileName = CommonUtil.ternaryOperator(ps.get("fileName"));
        String cxfs = CommonUtil.ternaryOperator(ps.get("cxfs"),"sureZjh");
        if(StringUtils.isNotBlank(fileName)) {
            String sql = analysisExcel(fileName, cxfs);
            ps.put("sql", sql);
        }
        List<Map<String, Object>> list = publicQueryDao.xxgkcxListByQlid(ps);
        String isPrintAll = CommonUtil.ternaryOperator(ps.get("isPrintAll"));
        String  removedIds = CommonUtil.ternaryOperator(ps.get("removedIds"));
        List<String> removeKeys = new ArrayList<>(Arrays.asList(removedIds.split(",")));
        if("true".equalsIgnoreCase(isPrintAll)){
            list = removeDataFormList(list,removeKeys,"QLID");
        }
        Map<String, Object>  map = classifyBdcdyidByly(list,"QLID");
        return map;
    }

    @Override
    public String getBdcXxcxjg(Map<String, Object> map) {
        List<Map<String, Object>>result = publicQueryDao.getBdcXxcxJg(map);
        return JsonUtil.toJson(result);
    }

    @Override
    public List<Map<String, Object>> getBdcJgwjlj(Map<String, Object> map) {
        return publicQueryDao.getBdcJgwjlj(map);
    }

    /**
     * Counts, for each name and id pair sent by the client, how many units the DAO finds.
     * Parameters sit in ps.paramMap, and xms and zjhs are comma-separated lists paired by
     * position. The method writes those pairs as an inline SQL table under qlrxx, adds the
     * optional file condition under sql, and runs getBdcdyNumListByFile. qdType gy, the default,
     * returns counts only; any other value also returns unit id, location, LY and certificate
     * numbers, which are filled in here.
     */
    @Override
    public List<Map<String, Object>> getBdcdyNumListByFile(Map<String, Object> ps) {
        Map<String,Object> psTemp = (Map<String,Object>)CommonUtil.cast(ps.get("paramMap"));
        String fileName = CommonUtil.ternaryOperator(psTemp.get("fileName"));
        String cxfs = CommonUtil.ternaryOperator(psTemp.get("cxfs"),"sureZjh");
        String[] xms = psTemp.get("xms")!=null?psTemp.get("xms").toString().split(","):new String[]{};
        String[] zjhs = psTemp.get("zjhs")!=null?psTemp.get("zjhs").toString().split(","):new String[]{};
        String qdType = CommonUtil.ternaryOperator(ps.get("qdType"),"gy");
        boolean isGy = StringUtils.equalsIgnoreCase(qdType,"gy");
        StringBuilder qlr=new StringBuilder();
        // The select list differs by mode. In sureZjh mode the id column comes from the input and
        // counts are partitioned by name and id. Otherwise the id column comes from the matched
        // cqs rows and the partition adds that id. num reads 有（n）套 when cqs.num is above zero and
        // 无 otherwise.
        if(isGy) {
            if (StringUtils.equalsIgnoreCase("sureZjh", cxfs)) {
                qlr.append("select distinct cq.qlr,cq.qlrzjh,cq.qlrrn,case when nvl(cqs.num, 0)>0 then '有（'||sum(1) over(partition by cq.qlr,cq.qlrzjh)||'）套'" +
                                " else '无' end num from"
                        + " ( select qlr, qlrzjh,qlrzjh2,qlrrn from (");
            } else {
                qlr.append("select distinct cq.qlr,CQs.QLRZJH QLRZJH,cq.qlrrn,case when nvl(cqs.num, 0)>0 then '有（'||sum(1) over(partition by cq.qlr,cq.qlrzjh,CQs.QLRZJH)||'）套'" +
                                " else '无' end num from"
                        + " ( select qlr, qlrzjh,qlrzjh2,qlrrn from (");
            }
        }else{
            if (StringUtils.equalsIgnoreCase("sureZjh", cxfs)) {
                qlr.append("select distinct cq.qlr,cq.qlrzjh,cq.qlrrn,case when nvl(cqs.num, 0)>0 then '有（'||sum(1) over(partition by cq.qlr,cq.qlrzjh)||'）套'" +
                        " else '无' end num,cqs.bdcdyid,case when nvl(cqs.num, 0)>0 then cqs.zl else '无' end zl ,cqs.ly,'无' bdcqzh from"
                        + " ( select qlr, qlrzjh,qlrzjh2,qlrrn from (");
            } else {
                qlr.append("select distinct cq.qlr,CQs.QLRZJH QLRZJH,cq.qlrrn,case when nvl(cqs.num, 0)>0 then '有（'||sum(1) over(partition by cq.qlr,cq.qlrzjh,CQs.QLRZJH)||'）套'" +
                        " else '无' end num,cqs.bdcdyid,case when nvl(cqs.num, 0)>0 then cqs.zl else '无' end zl ,cqs.ly,'无' bdcqzh from"
                        + " ( select qlr, qlrzjh,qlrzjh2,qlrrn from (");
            }
        }

        String zjh = "";
        String transformedZjh = "";
        // With no names, a single blank row with qlrrn 0 keeps the inline table non-empty.
        // Otherwise there is one select per name, joined with union all, with its position as
        // qlrrn, and a missing id pairs with an empty string. For xms A,B and zjhs X, assuming X
        // is not an id-card number, this gives rows (A, X, X, 0) and (B, '', '', 1).
        if(xms.length<1){
            qlr.append(" select '' qlr, '' qlrzjh, '' qlrzjh2,0 qlrrn from dual ");
        }else {
            for (int i = 0; i < xms.length; i++) {
                if (i > 0) {
                    qlr.append(" union all ");
                }
                zjh = i < zjhs.length ? zjhs[i] : "";
                transformedZjh = zjh;
                // For values RegexUtils.isIdCard accepts, qlrzjh2 holds the other form. A
                // 15-character id goes through from15to18 with argument 20, and any other accepted
                // id goes through turnIdCardFrom18To15. Values it rejects are copied unchanged.
                if (RegexUtils.isIdCard(zjh)) {
                    if (zjh.length() == 15) {
                        transformedZjh = RegexUtils.from15to18(20, zjh);
                    } else {
                        transformedZjh = RegexUtils.turnIdCardFrom18To15(zjh);
                    }
                }
                qlr.append(" select '" + StringUtils.replace(xms[i], "'", "''") + "' qlr, '" + StringUtils.replace(zjh, "'", "''")
                        + "' qlrzjh, '"+ StringUtils.replace(transformedZjh, "'", "''") +"' qlrzjh2," + i + " qlrrn from dual ");
            }
        }
        // The fragment is closed with the alias cq, which the outer select columns written above
        // refer to.
        qlr.append(") group by qlr, qlrzjh,qlrzjh2,qlrrn) cq");
        psTemp.put("qlrxx",qlr.toString());
        if(StringUtils.isNotBlank(fileName)) {
            String sql = analysisExcel(fileName, cxfs);
            psTemp.put("sql", sql);
        }
        String separate = ",";
        List<Map<String, Object>> mainList =  publicQueryDao.getBdcdyNumListByFile(psTemp);
        // Only the detailed mode does more here. The unit ids of the returned rows are classified,
        // certificate numbers are gathered per BDCDYID, and locations are gathered only when
        // cxType is bdcdycx, its default. For any other cxType the location list is empty.
        if(!isGy){
            String cxType = CommonUtil.ternaryOperator(ps.get("cxType"),"bdcdycx");
            boolean isBdcdyCx = StringUtils.equalsIgnoreCase(cxType,"bdcdycx");
            Map<String, Object> map = classifyBdcdyidByly(mainList, "BDCDYID");
            StringBuilder bdcqzh =new StringBuilder();
            StringBuilder zl =new StringBuilder();
            Iterator<Map<String, Object>> rowObjIterator=null;
            Map<String, Object> rowMap =null;
            List<Map<String, Object>> rowObj = publicQueryDao.queryBdcQlxxByBdcdyid(map);
            List<Map<String, Object>> bdczlList = isBdcdyCx?publicQueryDao.getBdcxxByBdcdyid(map):new ArrayList<>();
            for (Map<String, Object> row : mainList){
                String bdcdyid = CommonUtil.ternaryOperator(row.get("BDCDYID"));
                // The two builders are shared across rows and reset at the start of each one.
                // Values are joined with a comma, and the final comma is deleted as one character.
                bdcqzh.setLength(0);
                zl.setLength(0);
                rowObjIterator = rowObj.iterator();
                while (rowObjIterator.hasNext()){
                    rowMap = rowObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(bdcdyid,CommonUtil.ternaryOperator(rowMap.get("BDCDYID")))){
                        String column = CommonUtil.ternaryOperator(rowMap.get("BDCQZH"));
                        if (StringUtils.isNotBlank(column) && bdcqzh.lastIndexOf(column)< 0){
                            bdcqzh.append(column + separate);
                        }
                    }
                }
                rowObjIterator = bdczlList.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(bdcdyid,CommonUtil.ternaryOperator(rowMap.get("BDCDYID")))){
                        String column = CommonUtil.ternaryOperator(rowMap.get("ZL"));
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0){
                            zl.append(column + separate);
                        }
                    }
                }
                if (zl.length() > 0){
                    zl.deleteCharAt(zl.length() - 1);
                }
                // Rows without a BDCDYID keep the SQL values. In the detailed select BDCQZH is
                // always 无, and ZL is 无 when num is zero. A row whose BDCDYID matched no lookup
                // rows gets empty strings instead.
                if(StringUtils.isNotBlank(bdcdyid)) {
                    row.put("ZL", zl.toString());
                }
                if (bdcqzh.length() > 0){
                    bdcqzh.deleteCharAt(bdcqzh.length() - 1);
                }
                if(StringUtils.isNotBlank(bdcdyid)) {
                    row.put("BDCQZH", bdcqzh.toString());
                }

            }
        }
        return mainList;
    }

    @Override
    public List<Map<String, Object>> getBdcdyZlListByFile(Map<String, Object> ps) {
        Map<String,Object> psTemp = (Map<String,Object>)CommonUtil.cast(ps.get("paramMap"));
        String fileName = CommonUtil.ternaryOperator(psTemp.get("fileName"));
        String cxfs = CommonUtil.ternaryOperator(psTemp.get("cxfs"),"sureZjh");
        String[] xms = psTemp.get("xms")!=null?psTemp.get("xms").toString().split(","):new String[]{};
        String[] zjhs = psTemp.get("zjhs")!=null?psTemp.get("zjhs").toString().split(","):new String[]{};
        StringBuilder qlr=new StringBuilder();
        if(StringUtils.equalsIgnoreCase("sureZjh",cxfs)){
            qlr.append("select distinct cq.qlr,cq.qlrzjh,cq.qlrrn,case when nvl(cqs.num, 0)>0 then '有（'||sum(1) over(partition by cq.qlr,cq.qlrzjh)||'）套'" +
                    " else '无' end num,cqs.bdcdyid,case when nvl(cqs.num, 0)>0 then cqs.zl else '无' end zl ,cqs.ly,'无' bdcqzh from"
                    + " ( select qlr, qlrzjh,qlrzjh2,qlrrn from (");
        }else{
            qlr.append("select distinct cq.qlr,CQs.QLRZJH QLRZJH,cq.qlrrn,case when nvl(cqs.num, 0)>0 then '有（'||sum(1) over(partition by cq.qlr,cq.qlrzjh)||'）套'" +
                    " else '无' end num,cqs.bdcdyid,case when nvl(cqs.num, 0)>0 then cqs.zl else '无' end zl ,cqs.ly,'无' bdcqzh from"
                    + " ( select qlr, qlrzjh,qlrzjh2,qlrrn from (");
        }
        String zjh = "";
        String transformedZjh = "";
        if(xms.length<1){
            qlr.append(" select '' qlr, '' qlrzjh, '' qlrzjh2,0 qlrrn from dual ");
        }else {
            for (int i = 0; i < xms.length; i++) {
                if (i > 0) {
                    qlr.append(" union all ");
                }
                zjh = i < zjhs.length ? zjhs[i] : "";
                transformedZjh = zjh;
                if (RegexUtils.isIdCard(zjh)) {
                    if (zjh.length() == 15) {
                        transformedZjh = RegexUtils.from15to18(20, zjh);
                    } else {
                        transformedZjh = RegexUtils.turnIdCardFrom18To15(zjh);
                    }
                }
                qlr.append(" select '" + StringUtils.replace(xms[i], "'", "''") + "' qlr, '" + StringUtils.replace(zjh, "'", "''")
                        + "' qlrzjh, '"+ StringUtils.replace(transformedZjh, "'", "''") +"' qlrzjh2," + i + " qlrrn from dual ");
            }
        }
        qlr.append(") group by qlr, qlrzjh,qlrzjh2,qlrrn) cq");
        psTemp.put("qlrxx",qlr.toString());
        if(StringUtils.isNotBlank(fileName)) {
            String sql = analysisExcel(fileName, cxfs);
            psTemp.put("sql", sql);
        }
        return null;
    }

    /**
     * Rebuilds the display fields of one query record: applicant (CXRMC), location (CXZL), owners
     * found (QLR), and whether a result was issued (SFCJJG, 是 or 否). ly selects the source. log
     * reads the system log text and the ZFCX result rows, while xxcxjl reads the query record and
     * its stored result payload. Any other ly leaves all text fields empty.
     */
    @Override
    public Map<String, Object> getCxjlDetail(Map<String, Object> ps) {
        String jlid = CommonUtil.ternaryOperator(ps.get("jlid"));
        String cxbh = CommonUtil.ternaryOperator(ps.get("cxbh"));
        String cxlb = CommonUtil.ternaryOperator(ps.get("cxlb"));
        String ly = CommonUtil.ternaryOperator(ps.get("ly"));
        String proid = CommonUtil.ternaryOperator(ps.get("proid"));
        Map<String, Object> param = new HashMap<>(1);
        StringBuilder cxsqr = new StringBuilder();
        StringBuilder cxzl = new StringBuilder();
        StringBuilder qlr = new StringBuilder();
        Map<String, Object> resultMap = new HashMap<>(4);
        boolean sfcjjg = false;
        if(StringUtils.equalsIgnoreCase(ly,"log")){
            param.put("logid",jlid);
            param.put("proid",proid);
            // The log query and the ZFCX result query both receive logid and proid through the
            // same parameter map.
            List<Map<String, Object>> xtLog = bdcXxcxjlDao.getBdcXtLog(param);
            if (CollectionUtils.isNotEmpty(xtLog)){
                Map<String, Object> xxjl = xtLog.get(0);
                // The log text has its ### markers removed. The applicant is the text after 权利人：
                // up to 权利人证件号：, and the location is the text after 坐落： up to 房产证号：, or to the end
                // when the end marker is missing. For example, 权利人：A权利人证件号：1坐落：B房产证号：2 gives A and
                // B, and a missing start marker gives an empty string.
                String cxrmc = CommonUtil.ternaryOperator(xxjl.get("PARMJSON")).replace("###","");
                String sqrTemp = cxrmc.indexOf("权利人：") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("权利人：")+4);
                String zlTemp = cxrmc.indexOf("坐落：") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("坐落：")+3);
                cxsqr.append(sqrTemp.substring(0,sqrTemp.indexOf("权利人证件号：")<0?sqrTemp.length():sqrTemp.indexOf("权利人证件号：")));
                cxzl.append(zlTemp.substring(0,zlTemp.indexOf("房产证号：")<0?zlTemp.length():zlTemp.indexOf("房产证号：")));
            }
            List<Map<String, Object>> zfcxList = bdcXxcxjgDao.getBdcZfcxxx(param);
            if (CollectionUtils.isNotEmpty(zfcxList)){
                String sqpzt = null;
                // Owner names from all result rows are joined with commas, skipping blanks. SFCJJG
                // comes only from the SQPZT of the last row and counts as issued when it equals 3.
                for (Map<String,Object> map : zfcxList){
                    String qlrTemp = CommonUtil.ternaryOperator(map.get("QLR"));
                    sqpzt = CommonUtil.ternaryOperator(map.get("SQPZT"));
                    if (qlr.length() > 0 && StringUtils.isNotBlank(qlrTemp)){
                        qlr.append(",");
                    }
                    if (StringUtils.isNotBlank(qlrTemp)) {
                        qlr.append(qlrTemp);
                    }
                }
                sfcjjg = StringUtils.equalsIgnoreCase(sqpzt,"3");
            }
        }else if (StringUtils.equalsIgnoreCase(ly,"xxcxjl")) {
            try {
                param.put("jlid", jlid);
                List<Map<String, Object>> bdcXxcxjlList = bdcXxcxjlDao.getBdcXxcxjl(param);
                if (CollectionUtils.isNotEmpty(bdcXxcxjlList)) {
                    Map<String, Object> xxjl = bdcXxcxjlList.get(0);
                    String cxrmc = CommonUtil.ternaryOperator(xxjl.get("CXRMC"));
                    // Record text uses half-width colons, and each value ends at the first double
                    // space. For the 自助查询机查询 category the whole CXRMC, up to the first double
                    // space, is the applicant and the location stays empty.
                    String sqrTemp = StringUtils.equalsIgnoreCase(cxlb, "自助查询机查询") ? cxrmc : cxrmc.indexOf("权利人:") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("权利人:") + 4);
                    String zlTemp = !StringUtils.equalsIgnoreCase(cxlb, "自助查询机查询") && cxrmc.indexOf("坐落:") >= 0 ? cxrmc.substring(cxrmc.indexOf("坐落:") + 3) : "";
                    cxsqr.append(sqrTemp.substring(0, sqrTemp.indexOf("  ") < 0 ? sqrTemp.length() : sqrTemp.indexOf("  ")));
                    cxzl.append(zlTemp.substring(0, zlTemp.indexOf("  ") < 0 ? zlTemp.length() : zlTemp.indexOf("  ")));
                }

                param.clear();
                // Results are looked up by cxbh when one is given, otherwise by the record id as
                // ycxjlid. Any result at all marks SFCJJG, and owners are parsed from the first
                // result's XXNR only.
                if (StringUtils.isNotBlank(cxbh)) {
                    param.put("cxbh", cxbh);
                } else {
                    param.put("ycxjlid", jlid);
                }
                List<Map<String, Object>> bdcXxcxjgList = bdcXxcxjgDao.getBdcXxjg(param);
                sfcjjg = CollectionUtils.isNotEmpty(bdcXxcxjgList);
                if (sfcjjg) {
                    Map<String, Object> xxjl = bdcXxcxjgList.get(0);
                    String xxnr = CommonUtil.ternaryOperator(xxjl.get("XXNR"));
                    qlr.append(getResultQlrmc(xxnr, cxlb));
                }
            } catch (Exception e) {
                log.error("msg", e);
            }
        }
        // The 自助查询机查询 category always reports a result issued. Each field has every slash turned
        // into a comma before removeDuplicateStr, so A/B,A is passed in as A,B,A.
        sfcjjg = StringUtils.equalsIgnoreCase(cxlb, "自助查询机查询")?true:sfcjjg;
        resultMap.put("QLR",CommonUtil.removeDuplicateStr(qlr.toString().replace("/", ","),","));
        resultMap.put("CXRMC",CommonUtil.removeDuplicateStr(cxsqr.toString().replace("/", ","),","));
        resultMap.put("CXZL",CommonUtil.removeDuplicateStr(cxzl.toString().replace("/", ","),","));
        resultMap.put("SFCJJG",sfcjjg?"是":"否");
        return  resultMap;
    }

    /**
     * Extracts owner names from a stored result payload and joins them with commas, skipping
     * blanks. Self-service payloads are JSON: a rows array whose items carry QLR, or, when the raw
     * text has no "rows":[, an fwlist array whose items hold qlrxxlist entries with qlr.
     * House-information payloads are XML. Other categories, blank input and parse failures return
     * whatever was gathered so far, possibly an empty string.
     */
    private String getResultQlrmc(String xxnr, String cxlb) {
        StringBuilder qlrmc = new StringBuilder();
        if(StringUtils.isNotBlank(xxnr)) {
            try {
                if (StringUtils.equalsIgnoreCase(cxlb, "自助查询机查询")) {
                    JSONObject result = JSONObject.parseObject(xxnr);
                    if (StringUtils.contains(xxnr, "\"rows\":[")) {
                        JSONArray rows = JSONArray.parseArray(CommonUtil.ternaryOperator(result.get("rows"), "[]"));
                        if (rows.size()>0) {
                            for (int i = 0; i < rows.size(); i++) {
                                JSONObject row = JSONObject.parseObject(CommonUtil.ternaryOperator(rows.get(i),"{}"));
                                String qlrTemp = CommonUtil.ternaryOperator(row.get("QLR"));
                                if (qlrmc.length() > 0 && StringUtils.isNotBlank(qlrTemp)){
                                    qlrmc.append(",");
                                }
                                if (StringUtils.isNotBlank(qlrTemp)) {
                                    qlrmc.append(qlrTemp);
                                }
                            }
                        }
                    }else if (StringUtils.contains(xxnr, "\"fwlist\":[")){
                        JSONArray fwlist = JSONArray.parseArray(CommonUtil.ternaryOperator(result.get("fwlist"), "[]"));
                        if (fwlist.size()>0) {
                            for (int i = 0; i < fwlist.size(); i++) {
                                JSONObject fw = JSONObject.parseObject(CommonUtil.ternaryOperator(fwlist.get(i), "{}"));
                                JSONArray qlrlist = JSONArray.parseArray(CommonUtil.ternaryOperator(fw.get("qlrxxlist"),"[]"));
                                for (int j = 0; j < qlrlist.size(); j++) {
                                    JSONObject qlrObj = JSONObject.parseObject(CommonUtil.ternaryOperator(qlrlist.get(j),"{}"));
                                    String qlrTemp = CommonUtil.ternaryOperator(qlrObj.get("qlr"));
                                    if (qlrmc.length() > 0 && StringUtils.isNotBlank(qlrTemp)) {
                                        qlrmc.append(",");
                                    }
                                    if (StringUtils.isNotBlank(qlrTemp)) {
                                        qlrmc.append(qlrTemp);
                                    }
                                }
                            }
                        }
                    }
                } else if (StringUtils.equalsIgnoreCase(cxlb, "房屋（住房）信息查询")) {
                    // 解析时不加载外部实体
                    SAXReader reader = new SAXReader();
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document document = reader.read(new StringReader(xxnr));
                    // Only direct children of the root whose ID attribute equals bdccqxxList, in
                    // any case, are read. Within each of their rows, child elements whose name
                    // attribute is QLR supply the owner text. For example, a root child <x
                    // ID="bdccqxxList"><row><d name="QLR">A</d></row></x> yields A.
                    Element fetchdatas = document.getRootElement();
                    Iterator i = fetchdatas.elementIterator();
                    while (i.hasNext()) {
                        Element element = (Element) i.next();
                        if (element.attribute("ID") != null && StringUtils.equalsIgnoreCase("bdccqxxList", element.attribute("ID").getValue())) {
                            Iterator row = element.elementIterator();
                            while (row.hasNext()) {
                                Element rowContent = (Element) row.next();
                                Iterator data = rowContent.elementIterator();
                                while (data.hasNext()){
                                    Element dataContent = (Element) data.next();
                                    String name = dataContent.attribute("name")!=null?dataContent.attribute("name").getValue():"";
                                    String qlrTemp = "";
                                    if(StringUtils.equalsIgnoreCase(name,"QLR")){
                                        qlrTemp = CommonUtil.ternaryOperator(dataContent.getText());
                                    }
                                    if (qlrmc.length() > 0 && StringUtils.isNotBlank(qlrTemp)) {
                                        qlrmc.append(",");
                                    }
                                    if (StringUtils.isNotBlank(qlrTemp)) {
                                        qlrmc.append(qlrTemp);
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // On a parse failure the raw payload is printed to standard output before the
                // stack trace is logged.
                System.out.println(xxnr);
                log.error("msg", e);
            }
        }
        return qlrmc.toString();
    }

    /**
     * Exports the records selected by getYzXxCxJlByPage as an .xls sheet with eight columns.
     * Records are first sorted by source to collect their ids. getExportdetail then resolves
     * applicant, owners, location and the issued flag for all of them in bulk. Each record is
     * merged with its detail by JLID and written as one row below the header.
     */
    @Override
    public String getExoprtExcel(Map<String, Object> ps) {
        List<Map<String, Object>> result = repository.selectList("getYzXxCxJlByPage", ps);
        Map<String, Object> param = new HashMap<>();
        //创建工作簿
        HSSFWorkbook workbook = new HSSFWorkbook();
        //工作簿名称
        String excelName = "查询日志_";
        HSSFCellStyle cellStyle = workbook.createCellStyle();
        //把日期格式放到单元格中
        //yyyy-MM-dd 定义日期格式
        cellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("yyyy-mm-dd hh:mm:ss"));
        //创建一个sheet
        HSSFSheet sheet = workbook.createSheet("sheet1");
        HSSFRow row = sheet.createRow(0);
        ArrayList<String> jlid = new ArrayList<>();
        ArrayList<String> ycxjlid = new ArrayList<>();
        ArrayList<String> cxbh = new ArrayList<>();
        ArrayList<String> proid = new ArrayList<>();
        ArrayList<String> logid = new ArrayList<>();

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("序号");
        arrayList.add("查询申请人");
        arrayList.add("权利人名称");
        arrayList.add("查询坐落");
        arrayList.add("是否出具查询结果");
        arrayList.add("查询时间");
        arrayList.add("查询操作人");
        arrayList.add("备注");
        //将head中的数据设置为第一行
        for (int j = 0; j < arrayList.size(); j++) {
            row.createCell(j).setCellValue(arrayList.get(j));
            // POI column widths are counted in 1/256 of a character, so 256 * 30 makes each column
            // about 30 characters wide.
            sheet.setColumnWidth(j, 256 * 30);
        }
        if (CollectionUtils.isNotEmpty(result)){
            int i = 1;
            for (Map<String, Object> map : result){
                String cxlbTemp = CommonUtil.ternaryOperator(map.get("CXLB"));
                String lyTemp = CommonUtil.ternaryOperator(map.get("LY"));
                // Log records contribute PROID and JLID and skip the category rewrite. Other
                // records whose CXLB contains 查询机 become the 自助查询机查询 category and contribute JLID
                // and CXBH. All remaining records become 房屋（住房）信息查询 and contribute JLID as
                // ycxjlid; the rewritten CXLB stays in the record.
                if (StringUtils.equalsIgnoreCase(lyTemp,"log")){
                    proid.add(CommonUtil.ternaryOperator(map.get("PROID")));
                    logid.add(CommonUtil.ternaryOperator(map.get("JLID")));
                    continue;
                }
                if(StringUtils.contains(cxlbTemp,"查询机")){
                    map.put("CXLB","自助查询机查询");
                    jlid.add(CommonUtil.ternaryOperator(map.get("JLID")));
                    cxbh.add(CommonUtil.ternaryOperator(map.get("CXBH")));
                }else{
                    map.put("CXLB","房屋（住房）信息查询");
                    ycxjlid.add(CommonUtil.ternaryOperator(map.get("JLID")));
                }
            }
            param.put("ycxjlids",ycxjlid);
            param.put("jlids",jlid);
            param.put("cxbhs",cxbh);
            param.put("logids",logid);
            param.put("proids",proid);
            List<Map<String, Object>> details = getExportdetail(param);
            // Every record gets a sheet row numbered from 1, whether a detail matched or not. A
            // detail with the same JLID, compared in any case, is merged in with SFCJJG defaulting
            // to 否. If two details share a JLID, the later one's values win.
            for (Map<String, Object> map : result){
                String jlid1 = CommonUtil.ternaryOperator(map.get("JLID"));
                for (Map<String, Object> map2 : details){
                    String jlid2 = CommonUtil.ternaryOperator(map2.get("JLID"));
                    if (StringUtils.equalsIgnoreCase(jlid1,jlid2)){
                        map2.put("SFCJJG",CommonUtil.ternaryOperator(map2.get("SFCJJG"),"否"));
                        map.putAll(map2);
                    }
                }
                row = sheet.createRow(i);
                row.createCell(0).setCellValue(i++);
                row.createCell(1).setCellValue(CommonUtil.ternaryOperator(map.get("CXRMC")));
                row.createCell(2).setCellValue(CommonUtil.ternaryOperator(map.get("QLR")));
                row.createCell(3).setCellValue(CommonUtil.ternaryOperator(map.get("CXZL")));
                row.createCell(4).setCellValue(CommonUtil.ternaryOperator(map.get("SFCJJG")));
                row.createCell(5).setCellValue(CommonUtil.ternaryOperator(map.get("CZSJ")));
                row.createCell(6).setCellValue(CommonUtil.ternaryOperator(map.get("CZRMC")));
                row.createCell(7).setCellValue("");
            }
        }

        // The finished workbook and the base name 查询日志_ go to CommonUtil.writeStrToExcelFromExcel,
        // and its string is returned to the caller unchanged.
        return CommonUtil.writeStrToExcelFromExcel(workbook,excelName);
    }

    /**
     * Resolves export details in three batches, one per source, and returns them concatenated: log
     * records, then house-information records, then self-service records. Each detail carries
     * JLID, CXRMC and CXZL, plus QLR and SFCJJG when result rows were found. The same ps map goes
     * to every DAO call and its list keys are switched between batches, so the order of these
     * steps matters.
     */
    private List<Map<String, Object>> getExportdetail(Map<String, Object> ps) {
        ArrayList<String> jlids = (ArrayList<String>)CommonUtil.ternaryOperator(ps.get("jlids"),new ArrayList<>());
        ArrayList<String> cxbhs = (ArrayList<String>)CommonUtil.ternaryOperator(ps.get("cxbhs"),new ArrayList<>());
        ArrayList<String> ycxjlids = (ArrayList<String>)CommonUtil.ternaryOperator(ps.get("ycxjlids"),new ArrayList<>());
        ArrayList<String> logids = (ArrayList<String>)CommonUtil.ternaryOperator(ps.get("logids"),new ArrayList<>());
        ArrayList<String> proids = (ArrayList<String>)CommonUtil.ternaryOperator(ps.get("proids"),new ArrayList<>());

        StringBuilder cxsqr = new StringBuilder();
        StringBuilder cxzl = new StringBuilder();
        StringBuilder qlr = new StringBuilder();
        List<Map<String, Object>> resultList = new ArrayList<>();
        List<Map<String, Object>> resultList2 = new ArrayList<>();
        List<Map<String, Object>> resultList3 = new ArrayList<>();
        boolean sfcjjg = false;
        // The log batch runs only when both logids and proids are non-empty. It parses each log's
        // PARMJSON the same way getCxjlDetail does and keeps PROID for the join with the ZFCX
        // result rows.
        if (CollectionUtils.isNotEmpty(logids) && CollectionUtils.isNotEmpty(proids)){
            List<Map<String, Object>> xtLog = bdcXxcxjlDao.getBdcXtLog(ps);
            if (CollectionUtils.isNotEmpty(xtLog)){
                for (Map<String,Object> xxjl : xtLog){
                    String cxrmc = CommonUtil.ternaryOperator(xxjl.get("PARMJSON")).replace("###","");
                    String sqrTemp = cxrmc.indexOf("权利人：") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("权利人：")+4);
                    String zlTemp = cxrmc.indexOf("坐落：") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("坐落：")+3);
                    Map<String, Object> resultMap = new HashMap<>(6);
                    cxsqr.setLength(0);
                    cxzl.setLength(0);
                    cxsqr.append(sqrTemp.substring(0,sqrTemp.indexOf("权利人证件号：")<0?sqrTemp.length():sqrTemp.indexOf("权利人证件号：")));
                    cxzl.append(zlTemp.substring(0,zlTemp.indexOf("房产证号：")<0?zlTemp.length():zlTemp.indexOf("房产证号：")));
                    resultMap.put("CXRMC",CommonUtil.removeDuplicateStr(cxsqr.toString().replace("/", ","),","));
                    resultMap.put("CXZL",CommonUtil.removeDuplicateStr(cxzl.toString().replace("/", ","),","));
                    resultMap.put("JLID",CommonUtil.ternaryOperator(xxjl.get("JLID")));
                    resultMap.put("PROID",CommonUtil.ternaryOperator(xxjl.get("PROID")));
                    resultList.add(resultMap);
                }
            }
            List<Map<String, Object>> zfcxList = bdcXxcxjgDao.getBdcZfcxxx(ps);
            if (CollectionUtils.isNotEmpty(zfcxList)){
                String sqpzt = null;
                // For each log detail, owners are joined from all ZFCX rows with the same PROID.
                // SFCJJG follows the SQPZT of the last such row, 是 only for 3, and is 否 when none
                // matched. When the ZFCX query returns nothing, QLR and SFCJJG are left unset
                // here.
                for (int i = 0 ; i < resultList.size(); i++){
                    Map<String, Object> resultMap = resultList.get(i);
                    String proid = CommonUtil.ternaryOperator(resultMap.get("PROID"));
                    qlr.setLength(0);
                    sqpzt = "";
                    for (Map<String,Object> map : zfcxList){
                        String proidTemp = CommonUtil.ternaryOperator(map.get("PROID"));
                        if (StringUtils.equalsIgnoreCase(proid,proidTemp)){
                            String qlrTemp = CommonUtil.ternaryOperator(map.get("QLR"));
                            sqpzt = CommonUtil.ternaryOperator(map.get("SQPZT"));
                            if (qlr.length() > 0 && StringUtils.isNotBlank(qlrTemp)){
                                qlr.append(",");
                            }
                            if (StringUtils.isNotBlank(qlrTemp)) {
                                qlr.append(qlrTemp);
                            }
                        }
                    }
                    sfcjjg = StringUtils.equalsIgnoreCase(sqpzt,"3");
                    resultMap.put("QLR",CommonUtil.removeDuplicateStr(qlr.toString().replace("/", ","),","));
                    resultMap.put("SFCJJG",sfcjjg?"是":"否");
                }
            }
        }
        if(CollectionUtils.isNotEmpty(ycxjlids)){
            try {
                // jlids and cxbhs are set to null so that the record and result queries below are
                // driven by ycxjlids alone.
                ps.put("jlids", null);
                ps.put("cxbhs", null);
                List<Map<String, Object>> bdcXxcxjlList = bdcXxcxjlDao.getBdcXxcxjl(ps);
                if (CollectionUtils.isNotEmpty(bdcXxcxjlList)) {
                    for (Map<String, Object> xxjl : bdcXxcxjlList) {
                        String cxrmc = CommonUtil.ternaryOperator(xxjl.get("CXRMC"));
                        Map<String, Object> resultMap = new HashMap<>(6);
                        cxsqr.setLength(0);
                        cxzl.setLength(0);
                        String sqrTemp = cxrmc.indexOf("权利人:") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("权利人:") + 4);
                        String zlTemp = cxrmc.indexOf("坐落:") < 0 ? "" : cxrmc.substring(cxrmc.indexOf("坐落:") + 3);
                        cxsqr.append(sqrTemp.substring(0, sqrTemp.indexOf("  ") < 0 ? sqrTemp.length() : sqrTemp.indexOf("  ")));
                        cxzl.append(zlTemp.substring(0, zlTemp.indexOf("  ") < 0 ? zlTemp.length() : zlTemp.indexOf("  ")));
                        resultMap.put("CXRMC", CommonUtil.removeDuplicateStr(cxsqr.toString().replace("/", ","), ","));
                        resultMap.put("CXZL", CommonUtil.removeDuplicateStr(cxzl.toString().replace("/", ","), ","));
                        resultMap.put("JLID", CommonUtil.ternaryOperator(xxjl.get("JLID")));
                        resultList2.add(resultMap);
                    }
                }

                List<Map<String, Object>> bdcXxcxjgList = bdcXxcxjgDao.getBdcXxjg(ps);
                if (CollectionUtils.isNotEmpty(bdcXxcxjgList)) {
                    for (int i = 0; i < resultList2.size(); i++) {
                        Map<String, Object> resultMap = resultList2.get(i);
                        String jlid = CommonUtil.ternaryOperator(resultMap.get("JLID"));
                        qlr.setLength(0);
                        sfcjjg = false;
                        // Results are joined on YCXJLID. Every match marks SFCJJG and adds the
                        // owners parsed from its XXNR as house-information XML.
                        for (Map<String, Object> map : bdcXxcxjgList) {
                            String jlidTemp = CommonUtil.ternaryOperator(map.get("YCXJLID"));
                            if (StringUtils.equalsIgnoreCase(jlid, jlidTemp)) {
                                sfcjjg = true;
                                String xxnr = CommonUtil.ternaryOperator(map.get("XXNR"));
                                qlr.append(getResultQlrmc(xxnr, "房屋（住房）信息查询"));
                            }
                        }
                        resultMap.put("QLR", CommonUtil.removeDuplicateStr(qlr.toString().replace("/", ","), ","));
                        resultMap.put("SFCJJG", sfcjjg ? "是" : "否");
                    }
                }
            } catch (Exception e) {
                log.error("msg", e);
            }
        }

        if(CollectionUtils.isNotEmpty(cxbhs)){
                try {
                    // For the self-service batch, ycxjlids is set to null and jlids and cxbhs are
                    // put back, undoing the previous step. Here the applicant is the whole CXRMC
                    // up to the first double space and the location is always empty. Results join
                    // on JLID and are parsed as self-service JSON.
                    ps.put("ycxjlids", null);
                    ps.put("jlids", jlids);
                    ps.put("cxbhs", cxbhs);
                    List<Map<String, Object>> bdcXxcxjlList = bdcXxcxjlDao.getBdcXxcxjl(ps);
                    if (CollectionUtils.isNotEmpty(bdcXxcxjlList)) {
                        for (Map<String, Object> xxjl : bdcXxcxjlList) {
                            String cxrmc = CommonUtil.ternaryOperator(xxjl.get("CXRMC"));
                            String sqrTemp = cxrmc;
                            String zlTemp = "";
                            Map<String, Object> resultMap = new HashMap<>(6);
                            cxsqr.setLength(0);
                            cxzl.setLength(0);
                            cxsqr.append(sqrTemp.substring(0, sqrTemp.indexOf("  ") < 0 ? sqrTemp.length() : sqrTemp.indexOf("  ")));
                            cxzl.append(zlTemp.substring(0, zlTemp.indexOf("  ") < 0 ? zlTemp.length() : zlTemp.indexOf("  ")));
                            resultMap.put("CXRMC", CommonUtil.removeDuplicateStr(cxsqr.toString().replace("/", ","), ","));
                            resultMap.put("CXZL", CommonUtil.removeDuplicateStr(cxzl.toString().replace("/", ","), ","));
                            resultMap.put("JLID", CommonUtil.ternaryOperator(xxjl.get("JLID")));
                            resultList3.add(resultMap);
                        }
                    }

                    List<Map<String, Object>> bdcXxcxjgList = bdcXxcxjgDao.getBdcXxjg(ps);
                    if (CollectionUtils.isNotEmpty(bdcXxcxjgList)) {
                        for (int i = 0; i < resultList3.size(); i++) {
                            Map<String, Object> resultMap = resultList3.get(i);
                            String jlid = CommonUtil.ternaryOperator(resultMap.get("JLID"));
                            qlr.setLength(0);
                            sfcjjg = false;
                            for (Map<String, Object> map : bdcXxcxjgList) {
                                String jlidTemp = CommonUtil.ternaryOperator(map.get("JLID"));
                                if (StringUtils.equalsIgnoreCase(jlid, jlidTemp)) {
                                    sfcjjg = true;
                                    String xxnr = CommonUtil.ternaryOperator(map.get("XXNR"));
                                    qlr.append(getResultQlrmc(xxnr, "自助查询机查询"));
                                }
                            }
                            resultMap.put("QLR", CommonUtil.removeDuplicateStr(qlr.toString().replace("/", ","), ","));
                            resultMap.put("SFCJJG", sfcjjg ? "是" : "否");
                        }
                    }
                } catch (Exception e) {
                    log.error("msg", e);
                }
        }
        // Details from the two record batches are appended after the log details, giving the
        // single list that getExoprtExcel matches by JLID.
        resultList.addAll(resultList2);
        resultList.addAll(resultList3);
        return resultList;
    }
}
