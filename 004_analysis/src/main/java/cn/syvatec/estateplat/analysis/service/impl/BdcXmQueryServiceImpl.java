/*
 * Answers project queries by reading projects through the DAOs and adding derived columns to each
 * returned row map. The paged and list queries all follow one pattern: for each row keyed by its
 * workflow instance ID, count the certificates of that instance's projects, pick up SZR, split the
 * workflow instance REMARK into SLBH, ZL and sometimes QLR/YWR, and then batch-query the linked
 * records for all collected IDs and match them back to rows by that ID. Matched batch entries are
 * removed from their list so each is used once. The other methods map unit-number lookups into
 * DjbQlPro or BdcXm objects, attach workflow activity lists to progress rows, or pass calls
 * straight to the DAO or mapper.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcXmDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdSqlxDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcXmMapper;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXmQueryService;
import cn.syvatec.estateplat.analysis.service.BdcZsService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PlatformUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmQueryServiceImpl implements BdcXmQueryService {
    /**
     * Only queryBdcxmByBdcdyh logs, when a date value cannot be parsed.
     */
    Logger logger = Logger.getLogger(getClass());

    @Autowired
    private BdcXmDao bdcXmDao;
    @Autowired
    private BdcZdSqlxDao bdcZdSqlxDao;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmMapper bdcXmMapper;
    /**
     * Generic paging repository; only the non-matching area branch of queryBdcXmList uses it, with
     * a named statement.
     */
    @Autowired
    private Repo repository;

    /**
     * Returns one page of projects as a map with total, records and rows. The configured area code
     * picks between two paths. The DAO paging path only adds JDMC, the workflow activity name per
     * PROID. The other path pages through the repository and adds ZSZMSL, SZR, SLBH, ZL,
     * QLR/QLRZJH and YWR/YWRZJH to each row.
     */
    @Override
    @AuditLog(name = "项目超期查询", description = "项目超期查询")
    public Map<String, Object> queryBdcXmList(String smap) {
        // Every query parameter, including page and rows, comes from the map that
        // CommonUtil.turnStrToMap builds from smap.
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        // A missing page defaults to 1 and a missing rows value to 10. A value that is not an
        // integer string makes Integer.valueOf throw NumberFormatException before any query runs.
        int page=Integer.valueOf(ps.get("page")!=null?ps.get("page").toString():"1");
        int pageSize=Integer.valueOf(ps.get("rows")!=null?ps.get("rows").toString():"10");
        Map<String, Object> result = new HashMap<String, Object>();
        List<Map<String, Object>> qlrYwrInfoList = null;
        Iterator<Map<String, Object>> iterator = null;
        // The constant area code is compared with this literal to choose the paging path. Any
        // other code takes the else branch.
        if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "340221")){
            // In this path the DAO takes the 1-based page number unchanged. The else branch passes
            // page - 1 to the repository instead.
            ResponseEntity resultEntity = bdcXmDao.queryBdcXmByPage(page,pageSize, ps);
            List<HashMap<String, Object>> rows = CommonUtil.cast(resultEntity.getRows());
            if (CollectionUtils.isNotEmpty(rows)) {
                String jdmc = null;
                String proid = null;
                // One getActivityName call per row keyed by PROID. Rows whose PROID is null or
                // blank get no JDMC key at all.
                for (HashMap<String, Object> row : rows) {
                    proid = row.get("PROID") != null ? row.get("PROID").toString() : "";
                    if(StringUtils.isNotBlank(proid)){
                        // 查询工作流节点名称
                        jdmc = bdcXmDao.getActivityName(proid);
                        row.put("JDMC", jdmc);
                    }
                }
            }
            // The rows returned here are the same ones just given JDMC, read again from
            // resultEntity.
            result.put("total", resultEntity.getTotal());
            result.put("records", resultEntity.getRecords());
            result.put("rows", resultEntity.getRows());
        }else {
            // Page 1 with 10 rows becomes index 0 with size 10 for the repository call on
            // statement queryBdcXmStdByPage.
            Page<HashMap> dataPaging = repository.selectPaging("queryBdcXmStdByPage", ps, page - 1, pageSize);
            List<HashMap<String, Object>> rows = CommonUtil.cast(dataPaging.getRows());
            // Collects the ID of every row for the batch queries that follow. A row without an ID
            // adds "", so the list stays aligned with rows.
            List<String> wiids = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(rows)) {
                String wiid = null;
                for (HashMap<String, Object> row : rows) {
                    // ID is the workflow instance ID (wiid). The rest of the enrichment for a row
                    // only runs when it is not blank.
                    wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                    wiids.add(wiid);
                    // 查询证书证明数量
                    if (StringUtils.isNotBlank(wiid)) {
                        // This per-row map holds pfDbUserName and wiid. It serves both the project
                        // lookup and the workflow instance lookup further down.
                        HashMap<String, Object> queryMap = new HashMap<>();
                        queryMap.put("pfDbUserName", Constants.PLATFORM_DB_USER);
                        String szr = "";
                        queryMap.put("wiid", wiid);
                        // One workflow instance can hold several projects. Certificates of all of
                        // them are counted together into this row's totals.
                        List<Map<String, Object>> bdcXmList = bdcXmDao.queryBdcXmByWiid(queryMap);
                        int zsCount = 0;
                        int zmsCount = 0;
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            for (int i = 0; i < bdcXmList.size(); i++) {
                                Map<String, Object> paramMap = new HashMap<String, Object>();
                                // Assumes every project returned for the wiid carries a non-null
                                // PROID, because toString is called on it directly.
                                paramMap.put("proid", bdcXmList.get(i).get("PROID").toString());
                                List<Map<String, Object>> bdcZsList = bdcZsService.getBdcZsList(paramMap);
                                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                                    // SZR comes only from the first certificate of each project. A
                                    // later project with a non-null SZR overwrites an earlier one,
                                    // so the last such project wins.
                                    if (bdcZsList.get(0).get("SZR") != null) {
                                        szr = bdcZsList.get(0).get("SZR").toString();
                                    }
                                    // Counts each certificate by its ZSTYPE text. A type that is
                                    // null or matches neither literal is ignored. Unlike
                                    // getAllBdcdjXmList, nothing is de-duplicated here.
                                    for (int j = 0; j < bdcZsList.size(); j++) {
                                        if (bdcZsList.get(j).get("ZSTYPE") != null) {
                                            if (StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(), "不动产权")) {
                                                zsCount++;
                                            } else if (StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(), "不动产证明")) {
                                                zmsCount++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Two 不动产权 certificates and one 不动产证明 give "2/1". When both counts are
                        // zero, ZSZMSL is the literal 空 and not "0/0".
                        if (zsCount == 0 && zmsCount == 0) {
                            row.put("ZSZMSL", "空");
                        } else {
                            row.put("ZSZMSL", zsCount + "/" + zmsCount);
                        }
                        // If SZR was never found, the row keeps whatever SZR value the paging
                        // query gave it.
                        if (StringUtils.isNotBlank(szr)) {
                            row.put("SZR", szr);
                        }
                        // Reuses this service's own lookup with the same pfDbUserName and wiid
                        // map. Only the first workflow instance row is read.
                        List<Map<String, Object>> wfInstanceMapList = getWfInstanceByWiid(queryMap);
                        if (CollectionUtils.isNotEmpty(wfInstanceMapList)) {
                            Map wfInstanceMap = wfInstanceMapList.get(0);
                            if (wfInstanceMap.get("REMARK") != null) {
                                // Both "$" and "@" act as separators, so a REMARK of "A$B@C$D"
                                // becomes [A, B, C, D], giving SLBH = A and ZL = D. String.split
                                // drops trailing empty parts, so a REMARK with fewer than four
                                // parts sets no ZL.
                                String[] remarks = org.apache.commons.lang3.StringUtils.replace(wfInstanceMap.get("REMARK").toString(), "$", "@").split("@");
                                // The length check matters because an all-separator REMARK such as
                                // "$$" splits into an empty array.
                                if (remarks.length > 0) {
                                    row.put("SLBH", remarks[0]);
                                    if (remarks.length >= 4) {
                                        row.put("ZL", remarks[3]);
                                    }
                                }
                            }
                        }
                    }
                }
                // This map holds only the collected wiids. It is reused unchanged, apart from
                // cxmd, for the 义务人 query below.
                HashMap<String, Object> queryMap = new HashMap<>();
                queryMap.put("wiids", wiids);
                // The notAppendMore flag is passed only from this method. getAllBdcdjXmList and
                // getAllBdcdjXmXXList query the same DAO method without it.
                queryMap.put("notAppendMore", "true");
                // 查询权利人，义务人数据信息
                qlrYwrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(queryMap);
                //  将权利人和权利人证件号放入业务数据集合中
                Iterator rowIterator = rows.iterator();
                // For each row, scans the remaining 权利人 entries and joins every entry whose wiid
                // matches, ignoring case, into comma-separated QLR and QLRZJH strings.
                while (rowIterator.hasNext()){
                    Map<String, Object> row = (HashMap<String, Object>) rowIterator.next();
                    if (CollectionUtils.isNotEmpty(qlrYwrInfoList)) {
                        // A fresh iterator is taken per row. Entries consumed by earlier rows are
                        // already gone, so each later scan is shorter.
                        iterator = qlrYwrInfoList.iterator();
                        wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                        StringBuilder qlr = new StringBuilder();
                        StringBuilder qlrzjh = new StringBuilder();
                        while (iterator.hasNext()){
                            Map<String, Object> qlrxx = iterator.next();
                            // Requires every returned entry to carry a non-null wiid value, which
                            // is read with toString.
                            if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("wiid").toString())) {
                                // The comma is added only before a non-blank value that follows
                                // earlier text. For example, "张", blank and "李" join to "张,李". A
                                // blank first value adds nothing, so no comma comes before the
                                // next one.
                                if (qlr.length() > 0 && StringUtils.isNotBlank(CommonUtil.ternaryOperator(qlrxx.get("QLR")))) {
                                    qlr.append(",");
                                }
                                qlr.append(CommonUtil.ternaryOperator(qlrxx.get("QLR")));
                                if (qlrzjh.length() > 0 && StringUtils.isNotBlank(CommonUtil.ternaryOperator(qlrxx.get("QLRZJH")))) {
                                    qlrzjh.append(",");
                                }
                                qlrzjh.append(CommonUtil.ternaryOperator(qlrxx.get("QLRZJH")));
                                // Removing the matched entry means it can be assigned to at most
                                // one row: the first one in page order whose ID matches.
                                iterator.remove();
                            }
                            // This is written on every pass of the inner loop, matched or not.
                            // Once the list is non-empty, every row ends up with QLR and QLRZJH,
                            // as "" when nothing matched.
                            row.put("QLR", qlr.toString());
                            row.put("QLRZJH", qlrzjh.toString());
                        }
                    }
                }
                // Only cxmd changes from the previous query. The returned entries still use the
                // QLR/QLRZJH column names, and these are copied into YWR/YWRZJH below.
                queryMap.put("cxmd", "ywr");
                // 查询义务人，义务人证件号
                qlrYwrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(queryMap);
                // Same joining, comma and removal rules as the 权利人 pass, applied to the 义务人 list.
                Iterator ywrRowIterator = rows.iterator();
                while (ywrRowIterator.hasNext()){
                    Map<String, Object> row = (HashMap<String, Object>) ywrRowIterator.next();
                    if (CollectionUtils.isNotEmpty(qlrYwrInfoList)) {
                        iterator = qlrYwrInfoList.iterator();
                        wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                        StringBuilder qlr = new StringBuilder();
                        StringBuilder qlrzjh = new StringBuilder();
                        while (iterator.hasNext()){
                            Map<String, Object> qlrxx = iterator.next();
                            if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("wiid").toString())) {
                                if (qlr.length() > 0&& StringUtils.isNotBlank(CommonUtil.ternaryOperator(qlrxx.get("QLR")))) {
                                    qlr.append(",");
                                }
                                qlr.append(CommonUtil.ternaryOperator(qlrxx.get("QLR")));
                                if (qlrzjh.length() > 0&& StringUtils.isNotBlank(CommonUtil.ternaryOperator(qlrxx.get("QLRZJH")))) {
                                    qlrzjh.append(",");
                                }
                                qlrzjh.append(CommonUtil.ternaryOperator(qlrxx.get("QLRZJH")));
                                iterator.remove();
                            }
                            row.put("YWR", qlr.toString());
                            row.put("YWRZJH", qlrzjh.toString());
                        }
                    }
                }
            }
            // Both branches return the same three keys: total, records and rows.
            result.put("total", dataPaging.getTotal());
            result.put("records", dataPaging.getRecords());
            result.put("rows", dataPaging.getRows());
        }
        return result;
    }

    /**
     * Maps each unit row to a DjbQlPro carrying only BDCDYH and QLLX, with null values stored as
     * "". An empty DAO result gives an empty list.
     */
    @Override
    public List<DjbQlPro> getBdcdyByBdcdyh(Map<String, Object> ps) {
        List<Map<String, Object>> list = bdcXmDao.getBdcdyByBdcdyh(ps);
        List<DjbQlPro> djbQlPros = new ArrayList<>();
        DjbQlPro djbQlPro = null;
        for (Map<String, Object> map : list) {
            djbQlPro = new DjbQlPro();
            djbQlPro.setBdcdyh(map.get("BDCDYH") != null ? map.get("BDCDYH").toString() : "");
            djbQlPro.setQllx(map.get("QLLX") != null ? map.get("QLLX").toString() : "");
            djbQlPros.add(djbQlPro);
        }
        return djbQlPros;
    }

    /**
     * Same BDCDYH/QLLX mapping as getBdcdyByBdcdyh, but rows come from the DAO's ForDjdy query.
     */
    @Override
    public List<DjbQlPro> getBdcdyByBdcdyhForDjdy(Map<String, Object> ps) {
        List<Map<String, Object>> list = bdcXmDao.getBdcdyByBdcdyhForDjdy(ps);
        List<DjbQlPro> djbQlPros = new ArrayList<>();
        DjbQlPro djbQlPro = null;
        for (Map<String, Object> map : list) {
            djbQlPro = new DjbQlPro();
            djbQlPro.setBdcdyh(map.get("BDCDYH") != null ? map.get("BDCDYH").toString() : "");
            djbQlPro.setQllx(map.get("QLLX") != null ? map.get("QLLX").toString() : "");
            djbQlPros.add(djbQlPro);
        }
        return djbQlPros;
    }

    /**
     * Builds a BdcXm per project row for the given unit number. A blank bdcdyh skips the query and
     * returns null, not an empty list.
     */
    @Override
    public List<BdcXm> queryBdcxmByBdcdyh(String bdcdyh) {
        List<BdcXm> bdcXmList = null;
        List<Map<String, Object>> resultList = null;
        Map<String, Object> ps = new HashMap<>();
        BdcXm bdcXm = null;
        // Created for each call, so the formatter is never shared between concurrent callers.
        // Dates must match this exact pattern, for example "2000-01-31 08:05:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(StringUtils.isNotBlank(bdcdyh)){
            bdcXmList = new ArrayList<>();
            ps.put("bdcdyh", bdcdyh);
            resultList = bdcXmDao.queryBdcXmByBdcdyh(ps);
            for (Map<String, Object> map : resultList) {
                bdcXm = new BdcXm();
                // Keys are read with these exact spellings, including the mixed-case "Bdcdyid". A
                // column alias that differs from them leaves the field "".
                bdcXm.setBdcdyid(map.get("Bdcdyid")!=null?map.get("Bdcdyid").toString():"");
                bdcXm.setBdclx(map.get("bdclx")!=null?map.get("bdclx").toString():"");
                bdcXm.setBh(map.get("bh")!=null?map.get("bh").toString():"");
                // One unparseable bjsj, cjsj or lzrq value aborts the whole call with
                // AppException. No partial list is returned. A null date value becomes a null
                // field.
                try {
                    bdcXm.setBjsj(map.get("bjsj")!=null?sdf.parse(map.get("bjsj").toString()):null);
                    bdcXm.setCjsj(map.get("cjsj")!=null?sdf.parse(map.get("cjsj").toString()):null);
                    bdcXm.setLzrq(map.get("lzrq")!=null?sdf.parse(map.get("lzrq").toString()):null);
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                    throw new AppException(e);
                }
                bdcXm.setBlyzh(map.get("blyzh")!=null?map.get("blyzh").toString():"");
                bdcXm.setBz(map.get("bz")!=null?map.get("bz").toString():"");
                bdcXm.setCjr(map.get("cjr")!=null?map.get("cjr").toString():"");
                bdcXm.setCqgs(map.get("cqgs")!=null?map.get("cqgs").toString():"");
                bdcXm.setDjlx(map.get("djlx")!=null?map.get("djlx").toString():"");
                bdcXm.setDjsy(map.get("djsy")!=null?map.get("djsy").toString():"");
                bdcXm.setDjyy(map.get("djyy")!=null?map.get("djyy").toString():"");
                bdcXm.setDjzx(map.get("djzx")!=null?map.get("djzx").toString():"");
                bdcXm.setDwdm(map.get("dwdm")!=null?map.get("dwdm").toString():"");
                bdcXm.setDydjlx(map.get("dydjlx")!=null?map.get("dydjlx").toString():"");
                bdcXm.setLsh(map.get("lsh")!=null?map.get("lsh").toString():"");
                bdcXm.setNf(map.get("nf")!=null?map.get("nf").toString():"");
                bdcXm.setProid(map.get("proid")!=null?map.get("proid").toString():"");
                bdcXm.setQllx(map.get("qllx")!=null?map.get("qllx").toString():"");
                bdcXm.setSftqsczs(map.get("sftqsczs")!=null?map.get("sftqsczs").toString():"");
                bdcXm.setSfydbj(map.get("sfydbj")!=null?map.get("sfydbj").toString():"");
                bdcXm.setSpxtywh(map.get("spxtywh")!=null?map.get("spxtywh").toString():"");
                bdcXm.setSqfbcz(map.get("sqfbcz")!=null?map.get("sqfbcz").toString():"");
                bdcXm.setSqlx(map.get("sqlx")!=null?map.get("sqlx").toString():"");
                bdcXm.setSqrsm(map.get("sqrsm")!=null?map.get("sqrsm").toString():"");
                bdcXm.setSqzsbs(map.get("sqzsbs")!=null?map.get("sqzsbs").toString():"");
                bdcXm.setSsxz(map.get("ssxz")!=null?map.get("ssxz").toString():"");
                bdcXm.setWiid(map.get("wiid")!=null?map.get("wiid").toString():"");
                bdcXm.setXmly(map.get("xmly")!=null?map.get("xmly").toString():"");
                bdcXm.setXmmc(map.get("xmmc")!=null?map.get("xmmc").toString():"");
                bdcXm.setXmzt(map.get("xmzt")!=null?map.get("xmzt").toString():"");
                bdcXm.setYbdcqzh(map.get("ybdcqzh")!=null?map.get("ybdcqzh").toString():"");
                bdcXm.setYbh(map.get("ybh")!=null?map.get("ybh").toString():"");
                bdcXm.setYfczh(map.get("yfczh")!=null?map.get("yfczh").toString():"");
                bdcXm.setYtdzh(map.get("ytdzh")!=null?map.get("ytdzh").toString():"");
                bdcXm.setZl(map.get("zl")!=null?map.get("zl").toString():"");
                bdcXmList.add(bdcXm);
            }
        }
        return bdcXmList;
    }

    /**
     * Plain pass-through to the DAO; the parameter map is used unchanged.
     */
    @Override
    public List<Map<String, Object>> getWiidByProid(Map<String, Object> ps) {
        return bdcXmDao.getWiidByProid(ps);
    }
    /**
     * Also used inside this class with a map holding pfDbUserName and wiid. The callers read only
     * the first row's REMARK.
     */
    @Override
    public List<Map<String, Object>> getWfInstanceByWiid(Map<String, Object> ps) {
        return bdcXmDao.getWfInstanceByWiid(ps);
    }

    /**
     * Enriches the DAO's paged result in place and returns that same map. Rows gain ZSZMSL, SZR,
     * DYZT, SLBH, ZL, BDCDYH, BCNUM, QSZT, QLR/QLRZJH and YWR/YWRZJH.
     */
    @Override
    @AuditLog(name = "项目查询", description = "项目查询")
    public Map<String, Object>  getAllBdcdjXmList(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        // The paging inputs are whatever keys CommonUtil.turnStrToMap yields from smap. No page
        // defaults are applied here.
        Map<String, Object> resultMap = bdcXmDao.queryAllBdcdjXmByPage(ps);
        // rows is the list held in resultMap, so changes to its row maps appear in the returned
        // map. A missing rows entry skips all enrichment.
        List<Map<String, Object>> rows = resultMap.get("rows")!=null ? (List<Map<String, Object>>)resultMap.get("rows") : null;
        List<String> wiids = new ArrayList<>();
        // These sets hold zsid values, so a certificate listed under more than one project of the
        // same instance is counted once. They are declared once and cleared after each row.
        HashSet<String> zmZsidSet = new HashSet<>();
        HashSet<String> zsZsidSet = new HashSet<>();
        if (CollectionUtils.isNotEmpty(rows)) {
            String wiid = null;
            for (Map<String, Object> row : rows) {
                // A blank ID still adds "" to wiids, but no certificate, DYZT or REMARK enrichment
                // happens for that row.
                wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                wiids.add(wiid);
                // 查询证书证明数量
                if(StringUtils.isNotBlank(wiid)){
                    HashMap<String, Object> queryMap = new HashMap<>();
                    queryMap.put("pfDbUserName", Constants.PLATFORM_DB_USER);
                    String szr = "";
                    String fzjldyzt = "";
                    queryMap.put("wiid",wiid);
                    List<Map<String, Object>> bdcXmList = bdcXmDao.queryBdcXmByWiid(queryMap);
                    int zsCount = 0;
                    int zmsCount = 0;
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (int i=0;i<bdcXmList.size();i++){
                            Map<String,Object> paramMap = new HashMap<String,Object>();
                            // Assumes each project returned for the wiid has a non-null PROID.
                            paramMap.put("proid",bdcXmList.get(i).get("PROID").toString());
                            List<Map<String, Object>> bdcZsList = bdcZsService.getBdcZsList(paramMap);
                            if(CollectionUtils.isNotEmpty(bdcZsList)){
                                // SZR and FZJLDYZT are both read from the first certificate of
                                // each project. The last project where either is non-null decides
                                // that value.
                                if(bdcZsList.get(0).get("SZR")!=null){
                                    szr = bdcZsList.get(0).get("SZR").toString();
                                }
                                // FZJLDYZT is turned into the DYZT label further down.
                                if(bdcZsList.get(0).get("FZJLDYZT")!=null){
                                    fzjldyzt = bdcZsList.get(0).get("FZJLDYZT").toString();
                                }
                                // Requires zsid to be non-null on every certificate whose ZSTYPE
                                // matches one of the three literals, since toString is called on
                                // it.
                                for (int j=0;j<bdcZsList.size();j++){
                                    if(bdcZsList.get(j).get("ZSTYPE")!=null){
                                        if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"不动产权")){
                                            zsZsidSet.add(bdcZsList.get(j).get("zsid").toString());
                                        } else if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"首次登记证")){
                                            zsZsidSet.add(bdcZsList.get(j).get("zsid").toString());
                                        }else if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"不动产证明")){
                                            zmZsidSet.add(bdcZsList.get(j).get("zsid").toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Three distinct property zsids and one proof zsid give "3/1". Clearing right
                    // after keeps counts from carrying over to the next row.
                    zsCount = zsZsidSet.size();
                    zmsCount = zmZsidSet.size();
                    zsZsidSet.clear();
                    zmZsidSet.clear();
                    if (zsCount == 0 && zmsCount == 0) {
                        row.put("ZSZMSL", "空");
                    }else{
                        row.put("ZSZMSL", zsCount + "/" + zmsCount);
                    }
                    if(StringUtils.isNotBlank(szr)){
                        row.put("SZR", szr);
                    }
                    // Only the two constant states produce a label. Any other or blank FZJLDYZT
                    // leaves DYZT unset.
                    if(StringUtils.isNotBlank(fzjldyzt) && StringUtils.equals(fzjldyzt,Constants.DYZT_WDY)){
                        row.put("DYZT", "未打印");
                    } else if(StringUtils.isNotBlank(fzjldyzt) && StringUtils.equals(fzjldyzt,Constants.DYZT_YDY)){
                        row.put("DYZT", "已打印");
                    }
                    // Same REMARK split as in queryBdcXmList: "$" and "@" both separate parts,
                    // part 0 gives SLBH and part 3 gives ZL.
                    List<Map<String, Object>> wfInstanceMapList = getWfInstanceByWiid(queryMap);
                    if(CollectionUtils.isNotEmpty(wfInstanceMapList)){
                        Map wfInstanceMap = wfInstanceMapList.get(0);
                        if(wfInstanceMap.get("REMARK")!=null){
                            String[] remarks = org.apache.commons.lang3.StringUtils.replace(wfInstanceMap.get("REMARK").toString(),"$","@").split("@");
                            if(remarks.length > 0){
                                row.put("SLBH", remarks[0]);
                                if(remarks.length >= 4){
                                    row.put("ZL", remarks[3]);
                                }
                            }
                        }
                    }
                }

            }
            // 宗地信息查询
            HashMap<String, Object> queryMap = new HashMap<>();
            // This map holds only wiids. The same map object also feeds the 权利人 and 义务人 queries
            // that follow.
            queryMap.put("wiids", wiids);
            List<Map<String, Object>> bdcxmXxList = bdcXmDao.getBdcXmxxListByWiid(queryMap);
            // When several entries share a row's WIID, each overwrites the last, so the final
            // match's BDCDYH, BCNUM and QSZT remain. The key here is the upper-case WIID.
            for (Map<String, Object> row : rows) {
                if (CollectionUtils.isNotEmpty(bdcxmXxList)) {
                    Iterator<Map<String, Object>> iterator = bdcxmXxList.iterator();
                    wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                    while (iterator.hasNext()){
                        Map<String, Object> qlrxx = iterator.next();
                        if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("WIID").toString())) {
                            row.put("BDCDYH", qlrxx.get("BDCDYH"));
                            row.put("BCNUM", qlrxx.get("BCNUM"));
                            row.put("QSZT", qlrxx.get("QSZT"));
                            // Consumed entries are dropped so a later row with the same ID finds
                            // none.
                            iterator.remove();
                        }
                    }
                }
            }
            // 查询权利人，义务人数据信息
            List<Map<String, Object>> qlrYwrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(queryMap);
            // Unlike queryBdcXmList, values are not joined: the last matching entry's QLR and
            // QLRZJH overwrite earlier ones.
            for (Map<String, Object> row : rows) {
                if (CollectionUtils.isNotEmpty(qlrYwrInfoList)) {
                    Iterator<Map<String, Object>> iterator = qlrYwrInfoList.iterator();
                    wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                    while (iterator.hasNext()){
                        Map<String, Object> qlrxx = iterator.next();
                        if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("wiid").toString())) {
                            row.put("QLR", qlrxx.get("QLR"));
                            row.put("QLRZJH", qlrxx.get("QLRZJH"));
                            iterator.remove();
                        }
                    }
                }
            }
            // Adding cxmd to the shared map switches the DAO query to 义务人. The QLR/QLRZJH columns
            // of that result are stored as YWR/YWRZJH.
            queryMap.put("cxmd", "ywr");
            // 查询义务人，义务人证件号
            qlrYwrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(queryMap);
            for (Map<String, Object> row : rows) {
                if (CollectionUtils.isNotEmpty(qlrYwrInfoList)) {
                    Iterator<Map<String, Object>> iterator = qlrYwrInfoList.iterator();
                    wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                    while (iterator.hasNext()) {
                        Map<String, Object> qlrxx = iterator.next();
                        if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("wiid").toString())) {
                            row.put("YWR", qlrxx.get("QLR"));
                            row.put("YWRZJH", qlrxx.get("QLRZJH"));
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // Returns the DAO's map itself. Only row contents were changed.
        return resultMap;
    }

    /**
     * Builds a full, unpaged export list. Each row is numbered and gets summed area, a combined or
     * maximum secured amount, and de-duplicated lists of unit numbers, original certificate
     * numbers and term start and end dates. The result map holds resultList and, when sqlx is
     * given, the matching sqlx name. The caller's ps is changed: it gains wiids and cxmd=ywr.
     */
    @Override
    public Map<String, Object> getAllBdcdjXmXXList(Map<String, Object> ps) {
        String sqlx = ps.get("sqlx")!=null ? ps.get("sqlx").toString() : "";
        // The dyjetj entries come from the xmcx Config file at the path that
        // PropertiesUtil.getGnmkConfigPath gives.
        List<Config> dyjetjConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Config"), "dyjetj");
        boolean sum = false;
        // Only the first entry named sum counts. A missing entry, or any value other than exactly
        // "true", leaves sum false so the maximum is taken.
        for (Config config : dyjetjConfigs) {
            if (StringUtils.equals(config.getName(), "sum")) {
                sum = StringUtils.equals(config.getValue(), "true");
                break;
            }
        }
        //1.项目主信息查询
        List<Map<String, Object>> rows = bdcXmDao.queryAllBdcdjXmXxByList(ps);
        // When the query returns nothing, the steps below are skipped and resultList holds that
        // empty or null list.
        if (CollectionUtils.isNotEmpty(rows)) {
            String wiid = null;
            // 收集wiid，后续批量查询工作流相关的信息
            List<String> wiids = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                // Collects every row ID, blank or not, for the three batch queries in step 2.
                wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                wiids.add(wiid);
                // 查询证书证明数量
                if(StringUtils.isNotBlank(wiid)){
                    HashMap<String, Object> queryMap = new HashMap<>();
                    queryMap.put("pfDbUserName", Constants.PLATFORM_DB_USER);
                    String szr = "";
                    queryMap.put("wiid",wiid);
                    List<Map<String, Object>> bdcXmList = bdcXmDao.queryBdcXmByWiid(queryMap);
                    int zsCount = 0;
                    int zmsCount = 0;
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (int i=0;i<bdcXmList.size();i++){
                            Map<String,Object> paramMap = new HashMap<String,Object>();
                            paramMap.put("proid",bdcXmList.get(i).get("PROID").toString());
                            List<Map<String, Object>> bdcZsList = bdcZsService.getBdcZsList(paramMap);
                            if(CollectionUtils.isNotEmpty(bdcZsList)){
                                if(bdcZsList.get(0).get("SZR")!=null){
                                    szr = bdcZsList.get(0).get("SZR").toString();
                                }
                                for (int j=0;j<bdcZsList.size();j++){
                                    if(bdcZsList.get(j).get("ZSTYPE")!=null){
                                        if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"不动产权")){
                                            zsCount++;
                                        }else if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"不动产证明")){
                                            zmsCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (zsCount == 0 && zmsCount == 0) {
                        row.put("ZSZMSL", "空");
                    }else{
                        row.put("ZSZMSL", zsCount + "/" + zmsCount);
                    }
                    if(StringUtils.isNotBlank(szr)){
                        row.put("SZR", szr);
                    }
                    List<Map<String, Object>> wfInstanceMapList = getWfInstanceByWiid(queryMap);
                    if(CollectionUtils.isNotEmpty(wfInstanceMapList)){
                        Map wfInstanceMap = wfInstanceMapList.get(0);
                        if(wfInstanceMap.get("REMARK")!=null){
                            // Unlike the other listing methods, REMARK also supplies QLR (part 1)
                            // and YWR (part 5). For "S$Q$x$Z$y$W" that gives SLBH=S, QLR=Q, ZL=Z
                            // and YWR=W.
                            String[] remarks = org.apache.commons.lang3.StringUtils.replace(wfInstanceMap.get("REMARK").toString(),"$","@").split("@");
                            if(remarks!=null && remarks.length > 0){
                                row.put("SLBH", remarks[0]);
                                // These REMARK values are only fallbacks: step 3 overwrites
                                // QLR/YWR for any row that has a matching 权利人 or 义务人 entry.
                                if(remarks.length >= 2){
                                    row.put("QLR", remarks[1]);
                                }
                                if(remarks.length >= 4){
                                    row.put("ZL", remarks[3]);
                                }
                                if(remarks.length >= 6){
                                    row.put("YWR", remarks[5]);
                                }
                            }
                        }
                    }
                }
            }
            //2.项目关联的相关信息查询
            ps.put("wiids", wiids);
            // 宗地信息信息数据（包含面积，不动产单元号等信息）
            List<Map<String, Object>> bdcXmxxList = bdcXmDao.getBdcXmXxByWiids(ps);
            // 权利人信息
            List<Map<String, Object>> qlrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(ps);
            // 义务人信息
            ps.put("cxmd","ywr");
            // ps still holds wiids and now cxmd, so this call differs from the 权利人 call only by
            // that key.
            List<Map<String, Object>> ywrInfoList = bdcXmDao.getBdcXmQlrYwrXxByWiid(ps);
            Iterator<Map<String, Object>> iterator = null;
            Map<String, Object> bdcXmxx = null;
            // Running 1-based row number stored as xh, in the order the DAO returned the rows.
            int xh = 0;
            List<String> bdcdyh = null;
            String bdcdyhTemp = "";
            // mj and bdbzzqse are reset at the start of each row, so they are per-row totals
            // despite being declared outside the loop.
            double mj = 0;
            List<String> ybdcqzh = null;
            String ybdcqzhTemp = "";
            // Holds either a sum or a running maximum, depending on the sum flag.
            double bdbzzqse = 0;
            List<String> zwlxksqx = null;
            String zwlxksqxTemp = "";
            List<String> zwlxjsqx = null;
            String zwlxjsqxTemp = "";
            Map<String, Object> qlrxx = null;
            //3.整理相关信息集合
            for (Map<String, Object> row : rows) {
                //序号设置
                xh++;
                // The first row gets xh 1, the second 2, and so on.
                row.put("xh", xh);
                // 面积合计，被担保主债权数额按配置合计或取最大值
                mj = 0;
                bdbzzqse = 0;
                // The unit-info list is scanned in full for every row and never shrunk, because no
                // entry is removed in this loop.
                iterator = bdcXmxxList.iterator();
                // Needs a non-null ID on every row here, since there is no null fallback as in the
                // earlier loops.
                wiid = row.get("ID").toString();
                bdcdyh = new ArrayList<>();
                ybdcqzh = new ArrayList<>();
                zwlxksqx = new ArrayList<>();
                zwlxjsqx = new ArrayList<>();
                while (iterator.hasNext()) {
                    bdcXmxx = iterator.next();
                    if (StringUtils.equalsIgnoreCase(wiid, bdcXmxx.get("ID")!=null ? bdcXmxx.get("ID").toString() : "")) {
                        // MJ is always summed. A missing MJ counts as "0", but a non-numeric
                        // string makes Double.valueOf throw NumberFormatException.
                        mj += Double.valueOf(bdcXmxx.get("MJ")!=null?bdcXmxx.get("MJ").toString():"0");
                        // With entries of 100 and 50, sum=true gives 150.0 and sum=false gives
                        // 100.0.
                        if(sum){
                            bdbzzqse += Double.valueOf(bdcXmxx.get("bdbzzqse")!=null?bdcXmxx.get("bdbzzqse").toString():"0");
                        }else {
                            // Keeps the larger of the running value and this entry. The value
                            // starts at 0, so negative amounts never win.
                            bdbzzqse = bdbzzqse>Double.valueOf(bdcXmxx.get("bdbzzqse")!=null?bdcXmxx.get("bdbzzqse").toString():"0")?bdbzzqse : Double.valueOf(bdcXmxx.get("bdbzzqse")!=null?bdcXmxx.get("bdbzzqse").toString():"0");
                        }
                        bdcdyhTemp = bdcXmxx.get("BDCDYH")!=null ? bdcXmxx.get("BDCDYH").toString() : "";
                        ybdcqzhTemp = bdcXmxx.get("ybdcqzh")!=null ? bdcXmxx.get("ybdcqzh").toString() : "";
                        zwlxksqxTemp = bdcXmxx.get("zwlxksqx")!=null ? bdcXmxx.get("zwlxksqx").toString() : "";
                        zwlxjsqxTemp = bdcXmxx.get("zwlxjsqx")!=null ? bdcXmxx.get("zwlxjsqx").toString() : "";
                        // A blank value adds "/" on every occurrence without de-duplication.
                        // Non-blank values are kept once each, in first-seen order. The same rule
                        // applies to the three lists below.
                        if (StringUtils.isBlank(bdcdyhTemp)){
                            bdcdyh.add("/");
                        }else{
                            // contains is a linear check, so each add costs time proportional to
                            // the list length.
                            if(!bdcdyh.contains(bdcdyhTemp)){
                                bdcdyh.add(bdcdyhTemp);
                            }
                        }
                        if (StringUtils.isBlank(ybdcqzhTemp)){
                            ybdcqzh.add("/");
                        }else{
                            if(!ybdcqzh.contains(ybdcqzhTemp)){
                                ybdcqzh.add(ybdcqzhTemp);
                            }
                        }
                        if (StringUtils.isBlank(zwlxksqxTemp)){
                            zwlxksqx.add("/");
                        }else{
                            if(!zwlxksqx.contains(zwlxksqxTemp)){
                                zwlxksqx.add(zwlxksqxTemp);
                            }
                        }
                        if (StringUtils.isBlank(zwlxjsqxTemp)){
                            zwlxjsqx.add("/");
                        }else{
                            if(!zwlxjsqx.contains(zwlxjsqxTemp)){
                                zwlxjsqx.add(zwlxjsqxTemp);
                            }
                        }
                    }
                }
                // A row with no unit-info entry still shows "/" rather than an empty value.
                if(CollectionUtils.isEmpty(bdcdyh)){
                    bdcdyh.add("/");
                }
                if(CollectionUtils.isEmpty(ybdcqzh)){
                    ybdcqzh.add("/");
                }
                if(CollectionUtils.isEmpty(zwlxksqx)){
                    zwlxksqx.add("/");
                }
                if(CollectionUtils.isEmpty(zwlxjsqx)){
                    zwlxjsqx.add("/");
                }
                // 获取权利人信息
                if (CollectionUtils.isNotEmpty(qlrInfoList)) {
                    iterator = qlrInfoList.iterator();
                    wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                    while (iterator.hasNext()) {
                        qlrxx = iterator.next();
                        if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("wiid").toString())) {
                            // Overwrites the REMARK-derived QLR. With several matches, the last
                            // one's values remain, and matched entries are removed for later rows.
                            row.put("QLR", qlrxx.get("QLR"));
                            row.put("QLRZJH", qlrxx.get("QLRZJH"));
                            iterator.remove();
                        }
                    }
                }
                // 获取义务人信息
                if (CollectionUtils.isNotEmpty(ywrInfoList)) {
                    iterator = ywrInfoList.iterator();
                    wiid = row.get("ID") != null ? row.get("ID").toString() : "";
                    while (iterator.hasNext()) {
                        qlrxx = iterator.next();
                        if (StringUtils.equalsIgnoreCase(wiid, qlrxx.get("wiid").toString())) {
                            // The 义务人 result reuses the QLR/QLRZJH column names, which are stored
                            // here as YWR/YWRZJH.
                            row.put("YWR", qlrxx.get("QLR"));
                            row.put("YWRZJH", qlrxx.get("QLRZJH"));
                            iterator.remove();
                        }
                    }
                }
                // Doubles are stored as text: a total of 120.5 becomes "120.5", and 0 becomes
                // "0.0".
                row.put("MJ", String.valueOf(mj));
                row.put("BDBZZQSE", String.valueOf(bdbzzqse));
                // List.toString gives "[a, b]". Replacing the first "[" and first "]" with spaces
                // gives " a, b ", and an empty-value list gives " / ".
                row.put("BDCDYH", bdcdyh.toString().replaceFirst("\\[", " ").replaceFirst("\\]", " "));
                row.put("YBDCQZH", ybdcqzh.toString().replaceFirst("\\[", " ").replaceFirst("\\]", " "));
                row.put("ZWLXKSQX", zwlxksqx.toString().replaceFirst("\\[", " ").replaceFirst("\\]", " "));
                row.put("ZWLXJSQX", zwlxjsqx.toString().replaceFirst("\\[", " ").replaceFirst("\\]", " "));
            }
        }
        // resultList is the same row list enriched above, or the DAO's value unchanged when it was
        // empty.
        Map<String, Object> map = new HashMap<>();
        map.put("resultList", rows);
        // The name lookup runs only when sqlx was given. If several entries return, the last one's
        // MC overwrites the earlier ones.
        if(StringUtils.isNotBlank(sqlx)){
            //4.查询申请类型名称
            HashMap<String, Object> sqlxDm = new HashMap<>();
            sqlxDm.put("dm",sqlx);
            List<Map<String, Object>> sqlxList = bdcZdSqlxDao.getBdcZdSqlxByDm(sqlxDm);
            for (Map<String, Object> sqlxMap : sqlxList) {
                //存入查询出来的具体的申请类型名称
                map.put("sqlx", sqlxMap.get("MC"));
            }
        }
        return map;
    }

    /**
     * For each progress row, fetches the activity names of its workflow definition and attaches
     * them as workflowActivityList. Entries carry RN, counting from 1, and ACTIVITY_NAME in the
     * order PlatformUtil returns them.
     */
    @Override
    public List<Map<String, Object>> getBdcxmProgressListBySlbh(Map<String, Object> ps) {
        List<Map<String, Object>> list = bdcXmDao.queryBdcxmProgressBySlbh(ps);
        String wdid = "";
        for (Map<String, Object> map : list) {
            List<Map<String, Object>> workflowActivityList = new ArrayList<>();
            // A null wdid is replaced with the literal "####" so the lookup still gets a non-null
            // argument.
            wdid = map.get("wdid")!=null?map.get("wdid").toString():"####";
            // 查询工作流定义节点名称
            List<String> activityList = PlatformUtil.getWorkFlowActivityListBywdid(wdid);
            // RN is i and the name is element i-1, so a list of three names yields RN values 1, 2
            // and 3.
            for (int i=1;i<=activityList.size();i++){
                Map<String,Object> activity = new HashMap<>();
                activity.put("RN",i);
                activity.put("ACTIVITY_NAME",activityList.get(i-1));
                workflowActivityList.add(activity);
            }
            map.put("workflowActivityList",workflowActivityList);
        }
        return list;
    }

    /**
     * Direct pass-through to the mapper with the caller's parameters.
     */
    @Override
    public List<Map<String, Object>> getWorkflowInstanceInfoByPage(Map<String,Object> ps){
        return bdcXmMapper.getWorkflowInstanceInfoByPage(ps);
    }

}
