/*
 * Serves mortgage queries: paged lookups of active and cancelled mortgages, the mortgage register,
 * a certificate-number lookup and an unpaged list. String parameters are first turned into maps by
 * CommonUtil.turnStrToMap. The cxtype value "sure" selects the exact-match statement, and anything
 * else selects the fuzzy one. Active-mortgage rows are then enriched by initEmptyColumns, which
 * groups rows by data source, fetches mortgage details and certificate numbers in batches, and
 * merges them into copies of each row keyed by ZSID#$#BDCDYID.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqcxDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.analysis.service.BdcDyaqcxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcDyaqcxServiceImpl implements BdcDyaqcxService {

    @Autowired
    BdcDyaqcxDao bdcDyaqcxDao;

    @Autowired
    BdcDyaqMapper bdcDyaqMapper;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private BdcDyaqDao bdcDyaqDao;

    @Autowired
    private Repository repository;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    private Logger logger = Logger.getLogger(this.getClass());

    /***
     * 查询不动产权证号
     */
    @Override
    public String initDyCqzh(String bdcid) {
        return bdcDyaqMapper.initDyCqzh(bdcid);
    }

    /*分页查询抵押信息*/
    @Override
    @SuppressWarnings("unchecked")
    @AuditLog(name = "抵押查询", description = "抵押查询")
    public HashMap<String, Object> getDyxxByPage(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        String cqzh = CommonUtil.ternaryOperator(ps.get("cqzh"));
        List<String> bdcdyidList = new ArrayList<>();
        // A certificate number is first resolved to unit ids; the bdcdyidList parameter is added
        // only when that list is non-empty.
        if (StringUtils.isNotBlank(cqzh)) {
            List<Map<String, Object>> bdcdyList = bdcDyaqDao.getBdcdyidByCqzh(ps);
            for (Map<String, Object> row : bdcdyList) {
                String bdcdyid = CommonUtil.ternaryOperator(row.get("bdcdyid"));
                bdcdyidList.add(bdcdyid);
            }
        }
        if (CollectionUtils.isNotEmpty(bdcdyidList)) {
            ps.put("bdcdyidList", bdcdyidList);
        }
        ps.put("areacode", Constants.PROPERTIES_AREAR_CODE);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Missing page and rows values default to 1 and 10, and the page is passed as page - 1, so
        // a request for page 3 reaches selectPaging as 2; a non-numeric value throws
        // NumberFormatException.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        // String.valueOf turns a missing cxtype into "null", which picks the fuzzy statement.
        String method = StringUtils.equals(String.valueOf(ps.get("cxtype")), "sure") ? "queryBdcDyaqSureByPage" : "queryBdcDyaqLikeByPage";
        Page<HashMap> dataPaging = repository.selectPaging(method, ps, page - 1, pageSize);
        // If selectPaging returns null, the caller gets an empty map.
        if (dataPaging != null) {
            map.put("records", dataPaging.getRecords());
            map.put("total", dataPaging.getTotal());
            List<HashMap> rows = dataPaging.getRows();
            // Only the rows are replaced, with enriched copies; the record count, total and page
            // values are passed on as returned.
            List<Map<String, Object>> newRows = initEmptyColumns(rows, ps);
            map.put("rows", newRows);
            map.put("page", dataPaging.getPage());
            map.put("pageSize", dataPaging.getPageSize());
        }
        return map;
    }

    /*获取抵押登记簿*/
    @Override
    @SuppressWarnings("unchecked")
    @AuditLog(name = "抵押登记薄查询", description = "抵押登记薄查询")
    public Map<String, Object> getBdcDyDjbByPage(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        return bdcDyaqcxDao.getBdcDyDjb(ps);
    }

    @Override
    @SuppressWarnings("unchecked")
    @AuditLog(name = "抵押注销查询", description = "抵押注销查询")
    public HashMap<String, Object> getDyzxxxByPage(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        HashMap<String, Object> map = new HashMap<String, Object>();

        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        String method = StringUtils.equals(String.valueOf(ps.get("cxtype")), "sure") ? "queryBdcDyaqZxSureByPage" : "queryBdcDyaqZxLikeByPage";
        // Same paging rules as getDyxxByPage, but cancelled-mortgage rows are returned without
        // enrichment.
        Page<HashMap> dataPaging = repository.selectPaging(method, ps, page - 1, pageSize);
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
     * Returns copies of the rows with mortgage detail columns and certificate columns merged in.
     * Rows must be HashMap instances because they are cloned. A row whose DATALY is not bdc, gdfw
     * or gdtd (ignoring case) joins no id list, so it gets details only if another row shares its
     * key.
     */
    private List<Map<String, Object>> initEmptyColumns(List<HashMap> rows, Map<String, Object> ps) {
        List<Map<String, Object>> newLIst = new ArrayList<>();
        List<Map<String, Object>> newLIst1 = new ArrayList<>();
        List<String> bdcdyaqzsid = new ArrayList<>();
        List<String> gdfwdyaqzsid = new ArrayList<>();
        List<String> gdtddyaqzsid = new ArrayList<>();
        List<String> bdcdyaqzsidbdcdyid = new ArrayList<>();
        List<String> gdfwdyaqzsidbdcdyid = new ArrayList<>();
        List<String> gdtddyaqzsidbdcdyid = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // One builder is reset and reused for every key.
        StringBuilder zsid = new StringBuilder();
        for (Map<String, Object> row : rows) {
            zsid.setLength(0);
            String dataly = CommonUtil.ternaryOperator(row.get("DATALY"));
            zsid.append(CommonUtil.ternaryOperator(row.get("ZSID")));
            // Each row adds its bare ZSID to its source's id list and its ZSID#$#BDCDYID key to
            // the matching key list; for example, ZSID a1 with BDCDYID u9 gives the key a1#$#u9.
            if (StringUtils.equalsIgnoreCase(dataly, "bdc")) {
                bdcdyaqzsid.add(zsid.toString());
                zsid.append("#$#").append(CommonUtil.ternaryOperator(row.get("BDCDYID")));
                bdcdyaqzsidbdcdyid.add(zsid.toString());
            } else if (StringUtils.equalsIgnoreCase(dataly, "gdfw")) {
                gdfwdyaqzsid.add(zsid.toString());
                zsid.append("#$#").append(CommonUtil.ternaryOperator(row.get("BDCDYID")));
                gdfwdyaqzsidbdcdyid.add(zsid.toString());
            } else if (StringUtils.equalsIgnoreCase(dataly, "gdtd")) {
                gdtddyaqzsid.add(zsid.toString());
                zsid.append("#$#").append(CommonUtil.ternaryOperator(row.get("BDCDYID")));
                gdtddyaqzsidbdcdyid.add(zsid.toString());
            }
        }

        //获取电子簿抵押权列
        if (CollectionUtils.isNotEmpty(bdcdyaqzsid)) {
            // Only non-empty id lists are put, so each detail query sees only the sources present
            // in these rows.
            map.put("bdcdyaqzsid", bdcdyaqzsid);
        }
        if (CollectionUtils.isNotEmpty(gdfwdyaqzsid)) {
            map.put("gdfwdyaqzsid", gdfwdyaqzsid);
        }
        if (CollectionUtils.isNotEmpty(gdtddyaqzsid)) {
            map.put("gdtddyaqzsid", gdtddyaqzsid);
        }
        List<Map<String, Object>> bdcDyaqDetails = bdcDyaqMapper.getBdcDyaqDetailByZsid(map);
        List<Map<String, Object>> gdfwDyaqDetails = bdcDyaqMapper.getGdFwDyaqDetailByZsid(map);
        List<Map<String, Object>> gdtdDyaqDetails = bdcDyaqMapper.getGdTdDyaqDetailByZsid(map);
        // The keys and details of all three sources are merged into single lists, so one lookup
        // map covers every row.
        bdcdyaqzsidbdcdyid.addAll(gdfwdyaqzsidbdcdyid);
        bdcdyaqzsidbdcdyid.addAll(gdtddyaqzsidbdcdyid);
        bdcDyaqDetails.addAll(gdfwDyaqDetails);
        bdcDyaqDetails.addAll(gdtdDyaqDetails);
        //获取不动产权证和共同持证
        List<Map<String, Object>> bdcCqzhDetails = bdcDyaqMapper.getBdcCqzhDetailByZsid(map);
        // When fewer certificate rows come back than there are bdc ids, the results of the other
        // certificate query are appended.
        int size = bdcdyaqzsid.size();
        if (size != bdcCqzhDetails.size()) {
            bdcCqzhDetails.addAll(bdcDyaqMapper.getGdCqzhDetailByZsid(map));
        }
        // gdfwdyaqzsid now holds the ids of both historical sources; if it was put into map above,
        // the same list object means that key also carries the gdtd ids in the queries that
        // follow.
        gdfwdyaqzsid.addAll(gdtddyaqzsid);
        if (CollectionUtils.isNotEmpty(gdfwdyaqzsid)) {
            map.put("gddyaqzsid", gdfwdyaqzsid);
        }
        // size1 is taken after the merge, so 2 gdfw ids and 1 gdtd id give 3 + 1 = 4; the gdtd
        // certificate query is appended whenever the gdfw result count differs from that value.
        int size1 = gdfwdyaqzsid.size() + gdtddyaqzsid.size();
        List<Map<String, Object>> gdCqzhDetails = bdcDyaqMapper.getGdfwCqzhDetailByZsid(map);
        if (gdCqzhDetails.size() != size1) {
            gdCqzhDetails.addAll(bdcDyaqMapper.getGdtdCqzhDetailByZsid(map));
        }
        bdcCqzhDetails.addAll(gdCqzhDetails);
        // Both lookup maps use the combined key list, so any row can find its detail by its
        // ZSID#$#BDCDYID key.
        Map<String, Map<String, Object>> detailCqzhMap = devideMapByQlid(bdcCqzhDetails, bdcdyaqzsidbdcdyid);
        Map<String, Map<String, Object>> detailQlidMap = devideMapByQlid(bdcDyaqDetails, bdcdyaqzsidbdcdyid);

        Map<String, Object> newMap;
        Map<String, Object> detail;
        // The first pass merges mortgage details and the second merges certificate columns over
        // that result, so when both hold the same column the certificate value wins.
        for (Map<String, Object> row : rows) {
            zsid.setLength(0);
            zsid.append(CommonUtil.ternaryOperator(row.get("ZSID"))).append("#$#").append(CommonUtil.ternaryOperator(row.get("BDCDYID")));
            detail = detailQlidMap.get(zsid.toString());
            // Cloning leaves the caller's row objects unchanged.
            newMap = (HashMap<String, Object>) ((HashMap<String, Object>) row).clone();
            putAllColumn2Row(newMap, detail, ps);
            newLIst.add(newMap);
        }
        for (Map<String, Object> row : newLIst) {
            zsid.setLength(0);
            zsid.append(CommonUtil.ternaryOperator(row.get("ZSID"))).append("#$#").append(CommonUtil.ternaryOperator(row.get("BDCDYID")));
            detail = detailCqzhMap.get(zsid.toString());
            newMap = (HashMap<String, Object>) ((HashMap<String, Object>) row).clone();
            putAllColumn2Row(newMap, detail, ps);
            newLIst1.add(newMap);
        }
        return newLIst1;
    }

    /**
     * 按证书标识和不动产单元标识区分明细
     */
    private Map<String, Map<String, Object>> devideMapByQlid(List<Map<String, Object>> list, List<String> zsidList) {
        Map<String, Map<String, Object>> map = new HashMap<>();
        StringBuilder zsidKey = new StringBuilder();
        // For each key, the first detail whose ZSID#$#BDCDYID matches it (ignoring case) is cloned
        // and stored. Keys without a match get no entry, and the work grows with the number of
        // keys times the number of details. Details must be HashMap instances for the clone cast.
        for (String zsid : zsidList) {
            for (Map<String, Object> detail : list) {
                zsidKey.setLength(0);
                zsidKey.append(CommonUtil.ternaryOperator(detail.get("ZSID"))).append("#$#").append(CommonUtil.ternaryOperator(detail.get("BDCDYID")));
                if (StringUtils.equalsIgnoreCase(zsidKey, zsid)) {
                    Map<String, Object> newMap = (HashMap<String, Object>) ((HashMap<String, Object>) detail).clone();
                    map.put(zsid, newMap);
                    break;
                }
            }
        }
        return map;
    }

    /**
     * Copies every column of the detail into the row, overwriting values already there, except the
     * column whose name equals the sort field sidx (ignoring case); a null detail leaves the row
     * as it is.
     */
    private void putAllColumn2Row(Map<String, Object> rowMap, Map<String, Object> column, Map<String, Object> ps) {
        String bdcdyh = CommonUtil.ternaryOperator(ps.get("bdcdyh"));
        String qlr = CommonUtil.ternaryOperator(ps.get("qlr"));
        String ywr = CommonUtil.ternaryOperator(ps.get("ywr"));
        String zl = CommonUtil.ternaryOperator(ps.get("zl"));
        String bdcqzh = CommonUtil.ternaryOperator(ps.get("bdcqzh"));
        String yt = CommonUtil.ternaryOperator(ps.get("yt"));
        String dldm = CommonUtil.ternaryOperator(ps.get("dldm"));
        String fjh = CommonUtil.ternaryOperator(ps.get("fjh"));
        String dh = CommonUtil.ternaryOperator(ps.get("dh"));
        String sidx = CommonUtil.ternaryOperator(ps.get("sidx"));
        if (column != null) {
            for (String key : column.keySet()) {
                if (!StringUtils.equalsIgnoreCase(key, sidx)) {
                    rowMap.put(key, column.get(key));
                }
            }
        }
    }

    //不分页查询抵押信息
    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getDyaqList(Map<String, Object> map) {
        // Uses the same statements that cxtype picks for the paged query, called directly through
        // the mapper without paging, then enriches the rows as the paged query does.
        List<HashMap> resultList = null;
        if (StringUtils.equals(String.valueOf(map.get("cxtype")), "sure")){
            resultList = bdcDyaqMapper.queryBdcDyaqSureByPage(map);
        } else {
            resultList = bdcDyaqMapper.queryBdcDyaqLikeByPage(map);
        }
        List<Map<String, Object>> newRows = initEmptyColumns(resultList, map);
        return newRows;
    }
}
