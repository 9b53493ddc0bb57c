/*
 * Fetches one page of property archive records and fills in each row in place: one method handles
 * property rights, one handles mortgages and one handles seizures. Each method first reads the
 * page from a DAO and collects each row's key into a batch id list. It also splits those keys into
 * per-source lists by the row's LY value. It then runs a few batch queries that all share one
 * parameter map, which gains entries as the calls are made. A second pass over the page merges
 * matching detail records into slash-joined text columns, copies a WIID from the first matching
 * project record and sets boolean flags from the status lists. The same ResponseEntity comes back
 * with its rows changed, and an empty page skips every extra query.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFcDacxDao;
import cn.syvatec.estateplat.analysis.dao.BdcXmDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.service.BdcFcDaCxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only fields are the injected DAOs; all working data of a call lives in
 * local variables and in the returned rows.
 */
@Service
public class BdcFcDaCxServiceImpl implements BdcFcDaCxService {

    /**
     * The five DAOs are shared by the three query methods below; each method calls the page query
     * first and the batch queries after it.
     */
    @Autowired
    private BdcFcDacxDao bdcFcDacxDao;
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcXmDao bdcXmDao;
    @Autowired
    private BdcYgDao bdcYgDao;

    /**
     * Property-rights page: ps may set yg (default "yes"), gdfwStyle (default "fwid"), qlzt
     * (default "") and matchKey (default "BDCDYID"), and the whole of ps also goes to the page
     * query. The rows are then given merged detail columns, a WIID and the CF, DYAQ and YGDY
     * flags.
     */
    @Override
    public ResponseEntity selectFcDaxxList(int page, int pageSize, Map<String,Object> ps) {
        // The rows are cast to ArrayList of HashMap, so the page result must hold that exact type
        // or a ClassCastException follows; the rows are filled in later through this same
        // reference.
        ResponseEntity result = bdcFcDacxDao.queryFcDaxxBypage(page,pageSize,ps);
        ArrayList<HashMap<String, Object>>  rows = (ArrayList<HashMap<String, Object>>)result.getRows();
        if(CollectionUtils.isNotEmpty(rows)){
            Map<String, Object> map = new HashMap<String,Object>();
            // Only the value "yes" turns on collecting bdcyg and gdyg ids. With ps yg="no", both
            // lists stay null and the map carries yg="no" to the detail query.
            String yg = "yes";
            if(ps.get("yg")!=null){
                yg = ps.get("yg").toString();
            }
            String gdfwStyle = "fwid";
            if(ps.get("gdfwStyle")!=null){
                gdfwStyle = ps.get("gdfwStyle").toString();
            }
            // qlzt is passed through to the detail query as given; here it is only defaulted to an
            // empty string.
            String qlzt = "";
            if(ps.get("qlzt")!=null){
                qlzt = ps.get("qlzt").toString();
            }
            // Each per-source list is created lazily when its first matching row appears, so the
            // map holds null, not an empty list, for a source absent from this page.
            List<String> fdcq = null;
            List<String> fdcqdz = null;
            List<String> gdfw = null;
            List<String> bdcyg = null;
            List<String> gdyg = null;
            // matchKey picks the row column that supplies both the batch ids and, later, the value
            // used to match detail and status records to a row.
            String matchKey = "BDCDYID";
            if(ps.get("matchKey")!=null){
                matchKey = ps.get("matchKey").toString();
            }
            List<String> bdcdyids = new ArrayList<String>();
            for (HashMap<String,Object> row:rows){
                // A missing key becomes "" and is still added, so bdcdyids has one entry per row
                // in page order, duplicates and blanks included.
                String bdcdyid = (row.get(matchKey)!=null)?row.get(matchKey).toString():"";
                bdcdyids.add(bdcdyid);
                // A row whose LY is none of the listed sources still adds its id to bdcdyids but
                // to no per-source list.
                String ly = (row.get("LY")!=null)?row.get("LY").toString():"";
                if(StringUtils.equals("fdcq",ly)){
                    if(fdcq == null){
                        fdcq = new ArrayList<String>();
                    }
                    fdcq.add(bdcdyid);
                }
                if(StringUtils.equals("fdcqdz",ly)){
                    if(fdcqdz == null){
                        fdcqdz = new ArrayList<String>();
                    }
                    fdcqdz.add(bdcdyid);
                }
                if(StringUtils.equals(ly,"gdfw")){
                    if(gdfw == null){
                        gdfw = new ArrayList<String>();
                    }
                    gdfw.add(bdcdyid);
                }
                if("yes".equals(yg)) {
                    ly = (row.get("LY") != null) ? row.get("LY").toString() : "";
                    if (StringUtils.equals("bdcyg", ly)) {
                        if (bdcyg == null) {
                            bdcyg = new ArrayList<String>();
                        }
                        bdcyg.add(bdcdyid);
                    }
                    if (StringUtils.equals("gdyg", ly)) {
                        if (gdyg == null) {
                            gdyg = new ArrayList<String>();
                        }
                        gdyg.add(bdcdyid);
                    }
                }
            }
            // The options go into the map alongside the source lists, so the detail query can read
            // yg, gdfwStyle and qlzt.
            map.put("gdfwStyle",gdfwStyle);
            map.put("yg",yg);
            map.put("fdcq",fdcq);
            map.put("fdcqdz",fdcqdz);
            map.put("gdfw",gdfw);
            map.put("bdcyg",bdcyg);
            map.put("gdyg",gdyg);
            map.put("qlzt",qlzt);
            // This call comes before "bdcdyids" is put, so at call time the map holds only the
            // options and source lists. Every later call also sees bdcdyids, so moving this line
            // would change what the detail query receives.
            List<Map<String, Object>> rowObj = bdcFcDacxDao.querybdcxxByBdcdyid(map);
            map.put("bdcdyids",bdcdyids);
            List<Map<String, Object>> bdcXmList = bdcXmDao.getUnFinishedBdcXmByBdcdyid(map);
            List<Map<String, Object>> cfstatus;
            List<Map<String, Object>> dyaqstatus;
            List<Map<String, Object>> ygstatus;
            // The comparison ignores case, so "qlid" also takes this branch. The same id list is
            // then also stored under "qlid", and the QLID-based status methods are used instead of
            // the unit-id ones. Either way the map still carries every earlier entry.
            if("QLID".equalsIgnoreCase(matchKey)){
                map.put("qlid",bdcdyids);
                cfstatus = bdcCfDao.getCfInfoByBdcdyId(map);
                dyaqstatus = bdcDyaqDao.getDyaqInfoByBdcdyId(map);
                ygstatus = bdcYgDao.getYgInfoByBdcdyId(map);
            }else {
                cfstatus = bdcCfDao.getBdcCfListByBdcdyid(map);
                dyaqstatus = bdcDyaqDao.getBdcDyaqListByBdcdyid(map);
                ygstatus = bdcYgDao.getBdcYgListByBdcdyid(map);
            }
            // Every merged field uses "/" both as the joiner and as the boundary for the duplicate
            // test.
            String separate = "/";
            // The switch to BDCQZH happens after all queries ran, so the ids sent were taken from
            // the original key while the matching below compares BDCQZH. For example, with the
            // default key and gdfwStyle "fczh", the queries got BDCDYIDs, and a row with BDCQZH
            // "X" then matches records whose BDCQZH is "X".
            if(gdfwStyle.equals("fczh")){
                matchKey = "BDCQZH";
            }
            for (HashMap<String,Object> row:rows){
                // bdcdyid holds the current matchKey value, while bdcdyid2 always holds the
                // BDCDYID, so both tests below can be applied.
                String bdcdyid = (row.get(matchKey)!=null)?row.get(matchKey).toString():"";
                String bdcdyid2 = (row.get("BDCDYID")!=null)?row.get("BDCDYID").toString():"";
                StringBuilder bdcqzh = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder sjdh = new StringBuilder();
                StringBuilder sqlx = new StringBuilder();
                StringBuilder djsj = new StringBuilder();
                StringBuilder qlrmc = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder fwzl = new StringBuilder();
                StringBuilder qszt = new StringBuilder();
                // Every detail record is scanned for every row, so the work grows as page rows
                // times detail records.
                for (Iterator iterator = rowObj.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> rowMap = (Map<String, Object>)iterator.next();
                    // A record joins this row only when both its matchKey value and its BDCDYID
                    // equal the row's. Missing values compare as "", so a row and a record that
                    // both lack a key still match. With matchKey BDCDYID the two tests are the
                    // same test.
                    if(bdcdyid.equals((rowMap.get(matchKey)!=null)?rowMap.get(matchKey).toString():"")&&bdcdyid2.equals((rowMap.get("BDCDYID")!=null)?rowMap.get("BDCDYID").toString():"")){
                        // Null or blank values are skipped, so a field ends up as "" when no
                        // matching record supplies a non-blank value.
                        String column = (rowMap.get("BDCQZH")!=null)?rowMap.get("BDCQZH").toString():null;
                        if(StringUtils.isNotBlank(column)){
                            // Duplicates are skipped by exact match against the values joined so
                            // far: with "A12/" already present, a later "A1" is still appended.
                            if((separate + bdcqzh).indexOf(separate + column + separate) <0) {
                                bdcqzh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("BDCDYH")!=null)?rowMap.get("BDCDYH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + bdcdyh).indexOf(separate + column + separate) < 0) {
                                bdcdyh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("SJDH")!=null)?rowMap.get("SJDH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + sjdh).indexOf(separate + column + separate) < 0) {
                                sjdh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("SQLX")!=null)?rowMap.get("SQLX").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + sqlx).indexOf(separate + column + separate) < 0) {
                                sqlx.append(column + separate);
                            }
                        }
                        column = (rowMap.get("DJSJ")!=null)?rowMap.get("DJSJ").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + djsj).indexOf(separate + column + separate) < 0) {
                                djsj.append(column + separate);
                            }
                        }
                        column = (rowMap.get("FWZL")!=null)?rowMap.get("FWZL").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + fwzl).indexOf(separate + column + separate) < 0) {
                                fwzl.append(column + separate);
                            }
                        }
                        column = (rowMap.get("QLRMC")!=null)?rowMap.get("QLRMC").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + qlrmc).indexOf(separate + column + separate) < 0) {
                                qlrmc.append(column + separate);
                            }
                        }
                        column = (rowMap.get("QLRZJH")!=null)?rowMap.get("QLRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + qlrzjh).indexOf(separate + column + separate) < 0) {
                                qlrzjh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("QSZT")!=null)?rowMap.get("QSZT").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + qszt).indexOf(separate + column + separate) < 0) {
                                qszt.append(column + separate);
                            }
                        }
                    }
                }
                // Each kept value was appended with a trailing "/", so removing the last character
                // turns "A/B/" into "A/B". The length check matters because an empty builder would
                // make deleteCharAt(-1) throw.
                if(qlrmc.length()>0)
                    qlrmc.deleteCharAt(qlrmc.length()-1);
                if(bdcdyh.length()>0)
                    bdcdyh.deleteCharAt(bdcdyh.length()-1);
                if(fwzl.length()>0)
                    fwzl.deleteCharAt(fwzl.length()-1);
                if(bdcqzh.length()>0)
                    bdcqzh.deleteCharAt(bdcqzh.length()-1);
                if(sjdh.length()>0)
                    sjdh.deleteCharAt(sjdh.length()-1);
                if(djsj.length()>0)
                    djsj.deleteCharAt(djsj.length()-1);
                if(sqlx.length()>0)
                    sqlx.deleteCharAt(sqlx.length()-1);
                if(qszt.length()>0)
                    qszt.deleteCharAt(qszt.length()-1);
                if(qlrzjh.length()>0)
                    qlrzjh.deleteCharAt(qlrzjh.length()-1);
                // These puts overwrite the page query's own columns. For example, BDCQZH becomes
                // "" when no detail record matched, even if the page row had a value.
                row.put("QLRMC", qlrmc.toString());
                row.put("BDCDYH", bdcdyh.toString());
                row.put("FWZL",fwzl.toString());
                row.put("BDCQZH",bdcqzh.toString());
                row.put("SJDH",sjdh.toString());
                row.put("DJSJ",djsj.toString());
                row.put("SQLX",sqlx.toString());
                row.put("QSZT",qszt.toString());
                row.put("QLRZJH",qlrzjh.toString());
                // The first matching project record wins and the loop stops. With no match, WIID
                // is left as the page row had it; a match whose WIID is null stores null.
                for (Iterator iterator = bdcXmList.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> rowMap = (Map<String, Object>)iterator.next();
                    if(bdcdyid.equals((rowMap.get(matchKey)!=null)?rowMap.get(matchKey).toString():"")){
                        String column = (rowMap.get("WIID")!=null)?rowMap.get("WIID").toString():null;
                        row.put("WIID",column);
                        break;
                    }
                }
                // CF starts true and turns false as soon as any cfstatus record carries the same
                // matchKey value; a null or empty status list leaves it true.
                row.put("CF",true);
                if(CollectionUtils.isNotEmpty(cfstatus)) {
                    for (Iterator iterator = cfstatus.iterator(); iterator.hasNext(); ) {
                        Map<String, Object> cfMap = (Map<String, Object>) iterator.next();
                        if (bdcdyid.equals((cfMap.get(matchKey) != null) ? cfMap.get(matchKey).toString() : "")) {
                            row.put("CF", false);
                            break;
                        }
                    }
                }
                // DYAQ follows the same rule as CF but uses the mortgage status list.
                row.put("DYAQ",true);
                if(CollectionUtils.isNotEmpty(dyaqstatus)) {
                    for (Iterator dyaqIterator = dyaqstatus.iterator(); dyaqIterator.hasNext(); ) {
                        Map<String, Object> dyaqMap = (Map<String, Object>) dyaqIterator.next();
                        if (bdcdyid.equals((dyaqMap.get(matchKey) != null) ? dyaqMap.get(matchKey).toString() : "")) {
                            row.put("DYAQ", false);
                            break;
                        }
                    }
                }
                // YGDY turns false only for a matching record whose YGDJZL, as returned by
                // CommonUtil.ternaryOperator, is "3" or "4" or contains "抵押". For example, a
                // matching record with YGDJZL "1" leaves YGDY true and the scan goes on.
                row.put("YGDY", true);
                if (CollectionUtils.isNotEmpty(ygstatus)) {
                    for (Iterator iterator = ygstatus.iterator(); iterator.hasNext(); ) {
                        Map<String, Object> dyaqMap = (Map<String, Object>) iterator.next();
                        if (bdcdyid.equals((dyaqMap.get(matchKey) != null) ? dyaqMap.get(matchKey).toString() : "")
                                && ("3".equalsIgnoreCase(CommonUtil.ternaryOperator(dyaqMap.get("YGDJZL"))) || "4".equalsIgnoreCase(CommonUtil.ternaryOperator(dyaqMap.get("YGDJZL"))) || CommonUtil.ternaryOperator(dyaqMap.get("YGDJZL")).contains("抵押"))) {
                            row.put("YGDY", false);
                            break;
                        }
                    }
                }
            }
        }
        // The same result object is returned; its rows were changed in place, and an empty page
        // comes back exactly as the DAO produced it.
        return result;
    }

    /**
     * Mortgage page: rows are keyed by DYID and filled with merged right-holder, obligor,
     * certificate, location, date and unit columns, a WIID and a CF flag. Unlike the property
     * method, it reads no option from ps.
     */
    @Override
    public ResponseEntity selectFcDaDyxxList(int page, int pageSize, Map<String, Object> ps) {
        // The page rows come back through the same cast as in the property method and are filled
        // in place.
        ResponseEntity result = bdcFcDacxDao.queryFcDyDaxxBypage(page,pageSize,ps);
        ArrayList<HashMap<String, Object>>  rows = (ArrayList<HashMap<String, Object>>)result.getRows();
        if(CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String,Object>();
            List<String> bdcdyaq = null;
            List<String> gddy = null;
            List<String> dyids = new ArrayList<String>();
            List<String> bdcdyids = new ArrayList<String>();
            for (HashMap<String,Object> row:rows){
                // Missing DYID or BDCDYID values become "" and are still added, so dyids and
                // bdcdyids stay parallel to the rows in page order.
                String dyid = (row.get("DYID")!=null)?row.get("DYID").toString():"";
                String bdcdyid = (row.get("BDCDYID")!=null)?row.get("BDCDYID").toString():"";
                bdcdyids.add(bdcdyid);
                dyids.add(dyid);
                String ly = (row.get("LY")!=null)?row.get("LY").toString():"";
                // Rows with LY "bdcdyaq" or "gddy" add their DYID to that source's list; each list
                // stays null if no row has that source.
                if(StringUtils.equals("bdcdyaq",ly)){
                    if(bdcdyaq == null){
                        bdcdyaq = new ArrayList<String>();
                    }
                    bdcdyaq.add(dyid);
                }
                if(StringUtils.equals("gddy",ly)){
                    if(gddy == null){
                        gddy = new ArrayList<String>();
                    }
                    gddy.add(dyid);
                }
            }
            // Only the two source lists are in the map when the detail query runs.
            map.put("bdcdyaq",bdcdyaq);
            map.put("gddy",gddy);
            List<Map<String, Object>> rowObj = bdcFcDacxDao.querybdcxxByDyid(map);
            // The DYIDs are stored under the key "bdcdyids" before the project query. The BDCDYIDs
            // go under "bdcdyid" only after it, so the project query sees the DYIDs and the
            // seizure query sees both lists.
            map.put("bdcdyids",dyids);
            List<Map<String, Object>> bdcXmList = bdcXmDao.getUnFinishedBdcXmByBdcdyid(map);
            map.put("bdcdyid",bdcdyids);
            List<Map<String, Object>> cfstatus = bdcCfDao.getCfInfoByBdcdyId(map);
            // As in the property method, "/" joins the merged values and bounds the duplicate
            // test.
            String separate = "/";
            for (HashMap<String,Object> row:rows){
                String dyid = (row.get("DYID")!=null)?row.get("DYID").toString():"";
                StringBuilder sqlx = new StringBuilder();
                StringBuilder qlrmc = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                StringBuilder ywrmc = new StringBuilder();
                StringBuilder ywrzjh = new StringBuilder();
                StringBuilder bdcqzh = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                StringBuilder djsj = new StringBuilder();
                // Every detail record is rescanned for each row, costing rows times records.
                for (Iterator iterator = rowObj.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> rowMap = (Map<String, Object>)iterator.next();
                    // Detail records match on DYID alone; a record and a row that both lack DYID
                    // compare as "" and match.
                    if(dyid.equals((rowMap.get("DYID")!=null)?rowMap.get("DYID").toString():"")){
                        String column = (rowMap.get("SQLX")!=null)?rowMap.get("SQLX").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + sqlx).indexOf(separate + column + separate) < 0) {
                                sqlx.append(column + separate);
                            }
                        }
                        // The QLR value is collected into qlrmc and written out as QLRMC; blank
                        // values are skipped.
                        column = (rowMap.get("QLR")!=null)?rowMap.get("QLR").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + qlrmc).indexOf(separate + column + separate) < 0) {
                                qlrmc.append(column + separate);
                            }
                        }
                        column = (rowMap.get("QLRZJH")!=null)?rowMap.get("QLRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + qlrzjh).indexOf(separate + column + separate) < 0) {
                                qlrzjh.append(column + separate);
                            }
                        }
                        // YWR and YWRZJH hold the obligor name and id number and become the new
                        // YWRMC and YWRZJH columns.
                        column = (rowMap.get("YWR")!=null)?rowMap.get("YWR").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + ywrmc).indexOf(separate + column + separate) < 0) {
                                ywrmc.append(column + separate);
                            }
                        }
                        column = (rowMap.get("YWRZJH")!=null)?rowMap.get("YWRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + ywrzjh).indexOf(separate + column + separate) < 0) {
                                ywrzjh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("BDCQZH")!=null)?rowMap.get("BDCQZH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + bdcqzh).indexOf(separate + column + separate) < 0) {
                                bdcqzh.append(column + separate);
                            }
                        }
                        // ZL is collected here but written to the row as FWZL, matching the column
                        // name used by the property method.
                        column = (rowMap.get("ZL")!=null)?rowMap.get("ZL").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + zl).indexOf(separate + column + separate) < 0) {
                                zl.append(column + separate);
                            }
                        }
                        column = (rowMap.get("DJSJ")!=null)?rowMap.get("DJSJ").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + djsj).indexOf(separate + column + separate) < 0) {
                                djsj.append(column + separate);
                            }
                        }
                        column = (rowMap.get("BDCDYH")!=null)?rowMap.get("BDCDYH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + bdcdyh).indexOf(separate + column + separate) < 0) {
                                bdcdyh.append(column + separate);
                            }
                        }
                    }
                }
                // Each builder ends with the joiner, so one trailing "/" is removed; empty
                // builders are skipped so deleteCharAt is never called with -1.
                if(sqlx.length()>0)
                    sqlx.deleteCharAt(sqlx.length()-1);
                if(qlrmc.length()>0)
                    qlrmc.deleteCharAt(qlrmc.length()-1);
                if(qlrzjh.length()>0)
                    qlrzjh.deleteCharAt(qlrzjh.length()-1);
                if(ywrmc.length()>0)
                    ywrmc.deleteCharAt(ywrmc.length()-1);
                if(ywrzjh.length()>0)
                    ywrzjh.deleteCharAt(ywrzjh.length()-1);
                if(bdcqzh.length()>0)
                    bdcqzh.deleteCharAt(bdcqzh.length()-1);
                if(zl.length()>0)
                    zl.deleteCharAt(zl.length()-1);
                if(djsj.length()>0)
                    djsj.deleteCharAt(djsj.length()-1);
                if(bdcdyh.length()>0)
                    bdcdyh.deleteCharAt(bdcdyh.length()-1);
                // These puts replace any same-named page columns, leaving "" wherever no matching
                // detail record had a value.
                row.put("QLRMC",qlrmc.toString());
                row.put("BDCDYH",bdcdyh.toString());
                row.put("FWZL",zl.toString());
                row.put("BDCQZH",bdcqzh.toString());
                row.put("DJSJ",djsj.toString());
                row.put("SQLX",sqlx.toString());
                row.put("QLRZJH",qlrzjh.toString());
                row.put("YWRMC",ywrmc.toString());
                row.put("YWRZJH",ywrzjh.toString());
                // Project records are matched by their QLID against the row's DYID. Only the first
                // match's WIID is copied, and with no match WIID stays as it was.
                for (Iterator iterator = bdcXmList.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> rowMap = (Map<String, Object>)iterator.next();
                    if(dyid.equals((rowMap.get("QLID")!=null)?rowMap.get("QLID").toString():"")){
                        String column = (rowMap.get("WIID")!=null)?rowMap.get("WIID").toString():null;
                        row.put("WIID",column);
                        break;
                    }
                }
                // CF is true unless a seizure status record has a QLID equal to this row's DYID; a
                // null or empty list keeps it true.
                row.put("CF",true);
                if(CollectionUtils.isNotEmpty(cfstatus)) {
                    for (Iterator cfIterator = cfstatus.iterator(); cfIterator.hasNext(); ) {
                        Map<String, Object> cfMap = (Map<String, Object>) cfIterator.next();
                        if (dyid.equals((cfMap.get("QLID") != null) ? cfMap.get("QLID").toString() : "")) {
                            row.put("CF", false);
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Seizure page: rows are keyed by CFID and filled with merged authority, party, document
     * number, location and date columns, a WIID and a DYAQ flag. When a mortgage record matches,
     * its DYID is also copied into the row.
     */
    @Override
    public ResponseEntity selectFcDaCfxxList(int page, int pageSize, Map<String, Object> ps) {
        // The rows are cast and then filled in place, as in the other two methods.
        ResponseEntity result = bdcFcDacxDao.queryFcCfDaxxBypage(page,pageSize,ps);
        ArrayList<HashMap<String, Object>>  rows = (ArrayList<HashMap<String, Object>>)result.getRows();
        if(CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> map = new HashMap<String,Object>();
            List<String> bdccf = null;
            List<String> gdcf = null;
            List<String> cfids = new ArrayList<String>();
            List<String> bdcdyids = new ArrayList<String>();
            for (HashMap<String,Object> row:rows){
                // Missing CFID or BDCDYID values become "" and are still added, so cfids and
                // bdcdyids stay in page order, one entry per row.
                String cfid = (row.get("CFID")!=null)?row.get("CFID").toString():"";
                cfids.add(cfid);
                String bdcdyid = (row.get("BDCDYID")!=null)?row.get("BDCDYID").toString():"";
                bdcdyids.add(bdcdyid);
                String ly = (row.get("LY")!=null)?row.get("LY").toString():"";
                // LY "bdccf" or "gdcf" decides which source list gets the CFID; a list with no
                // rows stays null in the map.
                if(StringUtils.equals("bdccf",ly)){
                    if(bdccf == null){
                        bdccf = new ArrayList<String>();
                    }
                    bdccf.add(cfid);
                }
                if(StringUtils.equals("gdcf",ly)){
                    if(gdcf == null){
                        gdcf = new ArrayList<String>();
                    }
                    gdcf.add(cfid);
                }
            }
            map.put("bdccf",bdccf);
            map.put("gdcf",gdcf);
            // The detail query runs while the map holds only the two source lists.
            List<Map<String, Object>> rowObj = bdcFcDacxDao.querybdcxxByCfid(map);
            // The CFIDs go under "bdcdyids" before the project query. The BDCDYIDs go under
            // "bdcdyid" after it, so only the mortgage query sees both lists.
            map.put("bdcdyids",cfids);
            List<Map<String, Object>> bdcXmList = bdcXmDao.getUnFinishedBdcXmByBdcdyid(map);
            map.put("bdcdyid",bdcdyids);
            List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getDyaqInfoByBdcdyId(map);
            // "/" again serves as both joiner and duplicate boundary for every merged field.
            String separate = "/";
            for (HashMap<String,Object> row:rows){
                String cfid = (row.get("CFID")!=null)?row.get("CFID").toString():"";
                StringBuilder sqlx = new StringBuilder();
                StringBuilder cfjg = new StringBuilder();
                StringBuilder zxjgzjh = new StringBuilder();
                StringBuilder bzxr = new StringBuilder();
                StringBuilder bzxrzjh = new StringBuilder();
                StringBuilder cfwh = new StringBuilder();
                StringBuilder fwzl = new StringBuilder();
                StringBuilder djsj = new StringBuilder();
                // Each row rescans all detail records, so the cost grows as rows times records.
                for (Iterator iterator = rowObj.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> rowMap = (Map<String, Object>)iterator.next();
                    // Matching uses CFID only; a row and a record that both lack CFID match
                    // through "".
                    if(cfid.equals((rowMap.get("CFID")!=null)?rowMap.get("CFID").toString():"")){
                        String column = (rowMap.get("SQLX")!=null)?rowMap.get("SQLX").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + sqlx).indexOf(separate + column + separate) < 0) {
                                sqlx.append(column + separate);
                            }
                        }
                        // The source columns are renamed on output: QLR becomes CFJG, QLRZJH
                        // becomes ZXJGZJH, YWR becomes BZXR, YWRZJH becomes BZXRZJH and ZL becomes
                        // FWZL.
                        column = (rowMap.get("QLR")!=null)?rowMap.get("QLR").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + cfjg).indexOf(separate + column + separate) < 0) {
                                cfjg.append(column + separate);
                            }
                        }
                        column = (rowMap.get("QLRZJH")!=null)?rowMap.get("QLRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + zxjgzjh).indexOf(separate + column + separate) < 0) {
                                zxjgzjh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("YWR")!=null)?rowMap.get("YWR").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + bzxr).indexOf(separate + column + separate) < 0) {
                                bzxr.append(column + separate);
                            }
                        }
                        column = (rowMap.get("YWRZJH")!=null)?rowMap.get("YWRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + bzxrzjh).indexOf(separate + column + separate) < 0) {
                                bzxrzjh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("CFWH")!=null)?rowMap.get("CFWH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + cfwh).indexOf(separate + column + separate) < 0) {
                                cfwh.append(column + separate);
                            }
                        }
                        column = (rowMap.get("ZL")!=null)?rowMap.get("ZL").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + fwzl).indexOf(separate + column + separate) < 0) {
                                fwzl.append(column + separate);
                            }
                        }
                        column = (rowMap.get("DJSJ")!=null)?rowMap.get("DJSJ").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if ((separate + djsj).indexOf(separate + column + separate) < 0) {
                                djsj.append(column + separate);
                            }
                        }
                    }
                }
                // The final "/" is dropped from each non-empty builder, so "A/B/" becomes "A/B",
                // while an empty builder stays "".
                if(sqlx.length()>0)
                    sqlx.deleteCharAt(sqlx.length()-1);
                if(cfjg.length()>0)
                    cfjg.deleteCharAt(cfjg.length()-1);
                if(zxjgzjh.length()>0)
                    zxjgzjh.deleteCharAt(zxjgzjh.length()-1);
                if(bzxr.length()>0)
                    bzxr.deleteCharAt(bzxr.length()-1);
                if(bzxrzjh.length()>0)
                    bzxrzjh.deleteCharAt(bzxrzjh.length()-1);
                if(cfwh.length()>0)
                    cfwh.deleteCharAt(cfwh.length()-1);
                if(fwzl.length()>0)
                    fwzl.deleteCharAt(fwzl.length()-1);
                if(djsj.length()>0)
                    djsj.deleteCharAt(djsj.length()-1);
                // These overwrite the page row's columns, so a field with no matching non-blank
                // value becomes "".
                row.put("SQLX",sqlx.toString());
                row.put("CFJG",cfjg.toString());
                row.put("ZXJGZJH",zxjgzjh.toString());
                row.put("BZXR",bzxr.toString());
                row.put("BZXRZJH",bzxrzjh.toString());
                row.put("CFWH",cfwh.toString());
                row.put("FWZL",fwzl.toString());
                row.put("DJSJ",djsj.toString());
                // WIID comes from the first project record whose QLID equals this CFID; with no
                // match it is left as it was.
                for (Iterator iterator = bdcXmList.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> rowMap = (Map<String, Object>)iterator.next();
                    if(cfid.equals((rowMap.get("QLID")!=null)?rowMap.get("QLID").toString():"")){
                        String column = (rowMap.get("WIID")!=null)?rowMap.get("WIID").toString():null;
                        row.put("WIID",column);
                        break;
                    }
                }
                // DYAQ turns false at the first mortgage record whose QLID equals the CFID, and
                // that record's DYID, as returned by CommonUtil.ternaryOperator, is copied into
                // the row. With no match, DYAQ stays true and DYID is left as it was.
                row.put("DYAQ",true);
                if(CollectionUtils.isNotEmpty(dyaqstatus)) {
                    for (Iterator dyaqIterator = dyaqstatus.iterator(); dyaqIterator.hasNext(); ) {
                        Map<String, Object> dyaqMap = (Map<String, Object>) dyaqIterator.next();
                        if (cfid.equals((dyaqMap.get("QLID") != null) ? dyaqMap.get("QLID").toString() : "")) {
                            row.put("DYAQ", false);
                            row.put("DYID",CommonUtil.ternaryOperator(dyaqMap.get("DYID")));
                            break;
                        }
                    }
                }
            }
        }
        // The result is returned with its rows changed in place; an empty page causes no extra
        // queries.
        return result;
    }
}
