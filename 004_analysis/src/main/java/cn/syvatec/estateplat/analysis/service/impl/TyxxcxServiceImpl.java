/*
 * Serves a general-information query: a parameter string becomes a map, a paged row set is
 * fetched, and each row is filled in place before the whole result map is returned. Rows are first
 * grouped by their LY source into qlid and proid lists, and that grouping map is the one parameter
 * given to the restriction check and to the three detail queries. Each detail result is scanned
 * per row, matching on proid, to build slash-joined owner, certificate, unit, location and
 * progress fields, and restriction flags keyed by qlid are merged in last.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.TyxxcxDao;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.TyxxcxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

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

@Service
public class TyxxcxServiceImpl implements TyxxcxService {

    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * Supplies the paged rows and the owner, location and workflow details joined onto them.
     */
    @Autowired
    private TyxxcxDao tyxxcxDao;
    /**
     * Restriction status is asked of this service only when the rows include djql, gdfw or gdtd
     * entries.
     */
    @Autowired
    BdcXzxxService bdcXzxxService;

    @Override
    public Map<String, Object> getTyxxcx(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        // The DAO result is expected to carry the page's records under "rows"; other entries, such
        // as paging data, pass back to the caller untouched.
        Map<String, Object> resultMap = tyxxcxDao.queryAllTyxxByPage(ps);
        ArrayList<Map<String, Object>> rows = (ArrayList<Map<String, Object>>) resultMap.get("rows");

        // With no rows nothing is enriched and resultMap is returned as the DAO gave it.
        if (CollectionUtils.isNotEmpty(rows)) {
            Map<String, Object> xzMap = new HashMap<String, Object>();
            String column = "";
            String separate = "/";
            Map<String, Object> map = this.classifyQlidByly(rows);
            //限制状态按qlid查询
            map.put("xzztCxType", "qlid");
            // Since && binds tighter than ||, the check runs when any one of the three lists is
            // present; a list is never equal to "", so in effect this tests for null, which
            // classifyQlidByly leaves when a source has no rows. Otherwise xzMap stays empty and
            // every flag ends up true.
            if (null != map.get("djql") && !"".equals(map.get("djql")) || null != map.get("gdfw") && !"".equals(map.get("gdfw")) || null != map.get("gdtd") && !"".equals(map.get("gdtd"))) {
                xzMap = bdcXzxxService.checkXzzt(map);
            }

            // The three detail queries run once for the whole page with the grouping map, instead
            // of once per row.
            List<Map<String, Object>> rowObj = tyxxcxDao.queryqlrxx(map);
            List<Map<String, Object>> rowzlObj = tyxxcxDao.queryzlxx(map);
            List<Map<String, Object>> rowlcObj = tyxxcxDao.querylcxx(map);
            Iterator<Map<String, Object>> rowObjIterator = null;
            Iterator<Map<String, Object>> rowzlObjIterator = null;
            Iterator<Map<String, Object>> rowlcObjIterator = null;
            Map<String, Object> rowMap = null;
            for (Map<String, Object> row : rows) {
                String qlid = CommonUtil.ternaryOperator(row.get("QLID"));
                String proid = CommonUtil.ternaryOperator(row.get("proid"));
                StringBuilder cqr = new StringBuilder();
                StringBuilder bdcdyh = new StringBuilder();
                StringBuilder ycqr = new StringBuilder();
                StringBuilder zl = new StringBuilder();
                StringBuilder sqlx = new StringBuilder();
                StringBuilder cqzh = new StringBuilder();
                // Fresh iterators per row are needed because each scan runs to the end of its
                // list; reusing one would leave later rows with nothing to match.
                rowObjIterator = rowObj.iterator();
                rowzlObjIterator = rowzlObj.iterator();
                rowlcObjIterator = rowlcObj.iterator();
                while (rowObjIterator.hasNext()) {
                    rowMap = rowObjIterator.next();

                    if (StringUtils.equalsIgnoreCase(proid, CommonUtil.ternaryOperator(rowMap.get("proid")))) {
                        column = CommonUtil.ternaryOperator(rowMap.get("qlr"));
                        // A value is skipped only when the same whole value was already appended.
                        if (StringUtils.isNotBlank(column) && (separate + cqr).indexOf(separate + column + separate) < 0) {
                            cqr.append(column + separate);
                        }

                        column = CommonUtil.ternaryOperator(rowMap.get("ywr"));
                        if (StringUtils.isNotBlank(column) && (separate + ycqr).indexOf(separate + column + separate) < 0) {
                            ycqr.append(column + separate);
                        }

                        column = CommonUtil.ternaryOperator(rowMap.get("sqlx"));
                        if (StringUtils.isNotBlank(column) && (separate + sqlx).indexOf(separate + column + separate) < 0) {
                            sqlx.append(column + separate);
                        }

                        column = CommonUtil.ternaryOperator(rowMap.get("bdcqzh"));
                        if (StringUtils.isNotBlank(column) && (separate + cqzh).indexOf(separate + column + separate) < 0) {
                            cqzh.append(column + separate);
                        }
                    }

                }
                // Each appended value carries a trailing "/", so one character is dropped to leave
                // values joined by "/" only.
                if (cqr.length() > 0) {
                    cqr.deleteCharAt(cqr.length() - 1);
                }
                if (ycqr.length() > 0) {
                    ycqr.deleteCharAt(ycqr.length() - 1);
                }
                if (sqlx.length() > 0) {
                    sqlx.deleteCharAt(sqlx.length() - 1);
                }
                if (cqzh.length() > 0) {
                    cqzh.deleteCharAt(cqzh.length() - 1);
                }
                // These keys are always written, as empty strings when no detail row matched the
                // proid.
                row.put("CQR", cqr.toString());
                row.put("YCQR", ycqr.toString());
                row.put("SQLX", sqlx.toString());
                row.put("CQZH", cqzh.toString());

                while (rowzlObjIterator.hasNext()) {
                    rowMap = rowzlObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(proid, CommonUtil.ternaryOperator(rowMap.get("proid")))) {
                        column = CommonUtil.ternaryOperator(rowMap.get("bdcdyh"));
                        // Here a value is skipped when it already occurs anywhere in the built
                        // text, including inside a longer value.
                        if (StringUtils.isNotBlank(column) && bdcdyh.lastIndexOf(column) < 0) {
                            bdcdyh.append(column + separate);
                        }

                        column = CommonUtil.ternaryOperator(rowMap.get("zl"));
                        if (StringUtils.isNotBlank(column) && zl.lastIndexOf(column) < 0) {
                            zl.append(column + separate);
                        }
                    }

                }

                if (bdcdyh.length() > 0) {
                    bdcdyh.deleteCharAt(bdcdyh.length() - 1);
                }
                if (zl.length() > 0) {
                    zl.deleteCharAt(zl.length() - 1);
                }

                // Location fields are likewise written even when empty.
                row.put("BDCDYH", bdcdyh.toString());
                row.put("ZL", zl.toString());

                while (rowlcObjIterator.hasNext()){
                    rowMap = rowlcObjIterator.next();
                    if (StringUtils.equalsIgnoreCase(proid,CommonUtil.ternaryOperator(rowMap.get("proid")))){
                        // When several workflow rows match, each one overwrites JDMC, so the last
                        // match wins; any XMZT other than "0", including an absent one, gives
                        // "办结".
                        if ("0".equals(CommonUtil.ternaryOperator(row.get("XMZT")))){
                            // A null activity_name, slr or slsj is read as an empty value.
                            row.put("JDMC",CommonUtil.ternaryOperator(rowMap.get("activity_name")));
                        }else{
                            row.put("JDMC","办结");
                        }
                        // SLR and SLRQ are set only from non-blank values, so a later blank match
                        // does not clear an earlier one.
                        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowMap.get("slr")))){
                            row.put("SLR",rowMap.get("slr").toString());
                        }
                        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(rowMap.get("slsj")))){
                            row.put("SLRQ",rowMap.get("slsj").toString());
                        }
                    }
                }

                // Flags are looked up by qlid, not proid, which matches the "qlid" xzztCxType set
                // above.
                row.putAll(putXzztIntoRow(qlid, xzMap));

            }
        }

        // The same map the DAO returned, with its rows modified in place.
        return resultMap;
    }

    @Override
    public String getLjzIdByBdcdyh(String smap) {
        // The single bdcdyh value is wrapped as the DAO's parameter map.
        Map<String, Object> map = new HashMap();
        map.put("bdcdyh", smap);
        String ljzid = "";
        List<Map<String, Object>> ljzIdList = tyxxcxDao.getLjzIdByBdcdyh(map);
        // Only the first matching record is used; with no match the result is "".
        if (CollectionUtils.isNotEmpty(ljzIdList)) {
            ljzid = CommonUtil.ternaryOperator(ljzIdList.get(0).get("ljzid"));
        }
        return ljzid;
    }

    /**
     * Buckets each row's qlid by its LY value; djql and djxz rows also add their proid to
     * bdcproid, and gdfw, gdtd and gdxz rows add their qlid to gdqlid. For example, rows (djql,
     * q1, p1) and (gdfw, q2) give djql=[q1], bdcproid=[p1], gdfw=[q2], gdqlid=[q2], others null.
     * Rows with any other LY are ignored and duplicates are kept.
     */
    private Map<String, Object> classifyQlidByly(List<Map<String, Object>> list) {
        Map<String, Object> map = new HashMap();
        List<String> djql = null;
        List<String> djxz = null;
        List<String> gdfw = null;
        List<String> gdtd = null;
        List<String> gdxz = null;
        List<String> bdcproid = null;
        List<String> gdqlid = null;
        for (Map<String, Object> row : list) {
            String qlid = CommonUtil.ternaryOperator(row.get("QLID"));
            String proid = CommonUtil.ternaryOperator(row.get("proid"));
            String ly = CommonUtil.ternaryOperator(row.get("LY"));
            if (StringUtils.equals("djql", ly)) {
                // Lists are created lazily, so a source with no rows maps to null rather than an
                // empty list; getTyxxcx relies on this null test.
                if (djql == null){
                    djql = new ArrayList<String>();
                }
                djql.add(qlid);
                if (bdcproid == null){
                    bdcproid = new ArrayList<String>();
                }
                bdcproid.add(proid);
            }

            if (StringUtils.equals("djxz", ly)) {
                if (djxz == null){
                    djxz = new ArrayList<String>();
                }
                djxz.add(qlid);
                if (bdcproid == null){
                    bdcproid = new ArrayList<String>();
                }
                bdcproid.add(proid);
            }

            if (StringUtils.equals("gdfw", ly)){
                if (gdfw == null){
                    gdfw = new ArrayList<String>();
                }
                gdfw.add(qlid);
                if (gdqlid == null){
                    gdqlid = new ArrayList<String>();
                }
                gdqlid.add(qlid);
            }

            if (StringUtils.equals("gdtd", ly)){
                if (gdtd == null){
                    gdtd = new ArrayList<String>();
                }
                gdtd.add(qlid);
                if (gdqlid == null){
                    gdqlid = new ArrayList<String>();
                }
                gdqlid.add(qlid);
            }

            if (StringUtils.equals("gdxz", ly)){
                if (gdxz == null){
                    gdxz = new ArrayList<String>();
                }
                gdxz.add(qlid);
                if (gdqlid == null){
                    gdqlid = new ArrayList<String>();
                }
                gdqlid.add(qlid);
            }
        }


        // bdcBdcdyidList, gdFwidList and gdTdidList refer to the same list objects as djql, gdfw
        // and gdtd, presented under the other key names the queries read.
        map.put("bdcBdcdyidList", djql);
        map.put("djql", djql);
        map.put("djxz", djxz);
        map.put("gdfw", gdfw);
        map.put("gdtd", gdtd);

        map.put("gdFwidList", gdfw);
        map.put("gdTdidList", gdtd);
        map.put("gdxz", gdxz);
        map.put("bdcproid", bdcproid);
        map.put("gdqlid", gdqlid);
        return map;
    }

    /**
     * Builds the restriction flags for one qlid from xzMap, whose entries cfzt, dyaqzt, dyzt,
     * ygzt, yyzt and sdzt are each read as a map keyed by qlid, with a new empty map passed as the
     * alternative value.
     */
    private Map<String, Object> putXzztIntoRow(String key, Map<String, Object> xzMap) {
        Map<String, Object> row = new HashMap<String, Object>();
        Map<String, Object> cfztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("cfzt"), new HashMap<String, Object>());
        Map<String, Object> dyaqztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyaqzt"), new HashMap<String, Object>());
        Map<String, Object> dyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("dyzt"), new HashMap<String, Object>());
        Map<String, Object> ygztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("ygzt"), new HashMap<String, Object>());
        Map<String, Object> yyztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("yyzt"), new HashMap<String, Object>());
        Map<String, Object> sdztMap = (Map<String, Object>) CommonUtil.ternaryOperator(xzMap.get("sdzt"), new HashMap<String, Object>());

        // Every flag starts true and turns false only when a non-blank status is stored for the
        // key.
        row.put("CF", true);
        row.put("CD", true);
        String xzxx = CommonUtil.ternaryOperator(cfztMap.get(key));
        // A "cd" status, in any case, clears only CD and leaves CF true; any other non-blank
        // status clears CF. For example, cfzt {q1: "CD"} gives CF true and CD false for q1.
        if (StringUtils.equalsIgnoreCase(xzxx, "cd")){
            row.put("CD", false);
        } else if (StringUtils.isNotBlank(xzxx)) {
            row.put("CF", false);
        }

        row.put("DYAQ", true);
        xzxx = CommonUtil.ternaryOperator(dyaqztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("DYAQ", false);
        }

        row.put("YY", true);
        xzxx = CommonUtil.ternaryOperator(yyztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("YY", false);
        }

        row.put("YG", true);
        xzxx = CommonUtil.ternaryOperator(ygztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("YG", false);
        }

        row.put("DYQ", true);
        xzxx = CommonUtil.ternaryOperator(dyztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("DYQ", false);
        }

        row.put("SD", true);
        xzxx = CommonUtil.ternaryOperator(sdztMap.get(key));
        if (StringUtils.isNotBlank(xzxx)) {
            row.put("SD", false);
        }

        // The returned map is merged into the row, so these six keys override any values of the
        // same name the row already had.
        return row;
    }
}
