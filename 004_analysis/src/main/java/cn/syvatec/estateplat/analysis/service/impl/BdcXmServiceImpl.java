/*
 * Loads project records through the DAOs and turns them into BdcXm objects or enriched row maps.
 * Raw column maps from BdcXmDao are copied field by field into BdcXm, with null string columns
 * becoming "" and the two time columns parsed from text. getProidsByProid chains queryBdcxm and
 * queryBdcxmByWiid to collect every project id that shares the first match's wiid.
 * queryBdcxmSjdInfoList takes a paged result and adds fields to each row in place: it splits the
 * REMARK text, merges per-WIID aggregates built by divideList, and joins certificate numbers from
 * BdcZsDao. The only shared state is the injected DAOs, the mapper and the logger, and every
 * method builds its own SimpleDateFormat.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcXmDao;
import cn.syvatec.estateplat.analysis.dao.BdcZsDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcXmMapper;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmServiceImpl implements BdcXmService {
    private Logger log = Logger.getLogger(getClass());
    @Autowired
    private BdcXmDao bdcXmDao;
    @Autowired
    private BdcZsDao BdcZsDao;
    @Autowired
    private BdcXmMapper bdcXmMapper;

    @Override
    public List<BdcXm> queryBdcxmByProid(String proid) {
        List<BdcXm> bdcXmList = null;
        List<Map<String, Object>> resultList = null;
        Map<String, Object> ps = new HashMap<String, Object>();
        BdcXm bdcXm = null;
        // A new formatter is made on each call because SimpleDateFormat keeps mutable parse state.
        // It expects text in year-month-day hour:minute:second form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtils.isNotBlank(proid)) {
            bdcXmList = new ArrayList<BdcXm>();
            ps.put("proid", proid);
            try {
                resultList = bdcXmDao.queryBdcXmByProid(ps);
            } catch (Exception e) {
                log.info(e);
                log.error("msg", e);
                // A DAO failure is logged and rethrown unchecked, so the loop below never runs
                // with resultList still null.
                throw new RuntimeException(e);
            }
            for (Map<String, Object> map : resultList) {
                bdcXm = new BdcXm();
                // The key is matched exactly as written, so this column's capitalisation must
                // agree with what the DAO puts in the map.
                bdcXm.setBdcdyid(map.get("Bdcdyid") != null ? map.get("Bdcdyid").toString() : "");
                bdcXm.setBdclx(map.get("bdclx") != null ? map.get("bdclx").toString() : "");
                bdcXm.setBh(map.get("bh") != null ? map.get("bh").toString() : "");
                // Both dates share one try block. If bjsj fails to parse, the cjsj assignment is
                // skipped and stays unset, but the row is still filled in and added.
                try {
                    bdcXm.setBjsj(map.get("bjsj") != null ? sdf.parse(map.get("bjsj").toString()) : null);
                    bdcXm.setCjsj(map.get("cjsj") != null ? sdf.parse(map.get("cjsj").toString()) : null);
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg", e);
                }
                bdcXm.setBlyzh(map.get("blyzh") != null ? map.get("blyzh").toString() : "");
                bdcXm.setBz(map.get("bz") != null ? map.get("bz").toString() : "");
                bdcXm.setCjr(map.get("cjr") != null ? map.get("cjr").toString() : "");
                bdcXm.setCqgs(map.get("cqgs") != null ? map.get("cqgs").toString() : "");
                bdcXm.setDjlx(map.get("djlx") != null ? map.get("djlx").toString() : "");
                bdcXm.setDjsy(map.get("djsy") != null ? map.get("djsy").toString() : "");
                bdcXm.setDjyy(map.get("djyy") != null ? map.get("djyy").toString() : "");
                bdcXm.setDjzx(map.get("djzx") != null ? map.get("djzx").toString() : "");
                bdcXm.setDwdm(map.get("dwdm") != null ? map.get("dwdm").toString() : "");
                bdcXm.setDydjlx(map.get("dydjlx") != null ? map.get("dydjlx").toString() : "");
                bdcXm.setLsh(map.get("lsh") != null ? map.get("lsh").toString() : "");
                bdcXm.setNf(map.get("nf") != null ? map.get("nf").toString() : "");
                bdcXm.setProid(map.get("proid") != null ? map.get("proid").toString() : "");
                bdcXm.setQllx(map.get("qllx") != null ? map.get("qllx").toString() : "");
                bdcXm.setSftqsczs(map.get("sftqsczs") != null ? map.get("sftqsczs").toString() : "");
                bdcXm.setSfydbj(map.get("sfydbj") != null ? map.get("sfydbj").toString() : "");
                bdcXm.setSpxtywh(map.get("spxtywh") != null ? map.get("spxtywh").toString() : "");
                bdcXm.setSqfbcz(map.get("sqfbcz") != null ? map.get("sqfbcz").toString() : "");
                bdcXm.setSqlx(map.get("sqlx") != null ? map.get("sqlx").toString() : "");
                bdcXm.setSqrsm(map.get("sqrsm") != null ? map.get("sqrsm").toString() : "");
                bdcXm.setSqzsbs(map.get("sqzsbs") != null ? map.get("sqzsbs").toString() : "");
                bdcXm.setSsxz(map.get("ssxz") != null ? map.get("ssxz").toString() : "");
                bdcXm.setWiid(map.get("wiid") != null ? map.get("wiid").toString() : "");
                bdcXm.setXmly(map.get("xmly") != null ? map.get("xmly").toString() : "");
                bdcXm.setXmmc(map.get("xmmc") != null ? map.get("xmmc").toString() : "");
                bdcXm.setXmzt(map.get("xmzt") != null ? map.get("xmzt").toString() : "");
                bdcXm.setYbdcqzh(map.get("ybdcqzh") != null ? map.get("ybdcqzh").toString() : "");
                bdcXm.setYbh(map.get("ybh") != null ? map.get("ybh").toString() : "");
                bdcXm.setYfczh(map.get("yfczh") != null ? map.get("yfczh").toString() : "");
                bdcXm.setYtdzh(map.get("ytdzh") != null ? map.get("ytdzh").toString() : "");
                bdcXm.setZl(map.get("zl") != null ? map.get("zl").toString() : "");
                bdcXmList.add(bdcXm);
            }
        }
        return bdcXmList;
    }

    @Override
    public List<BdcXm> queryBdcxmByWiid(String wiid) {
        List<BdcXm> bdcXmList = null;
        List<Map<String, Object>> resultList = null;
        Map<String, Object> ps = new HashMap<String, Object>();
        BdcXm bdcXm = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtils.isNotBlank(wiid)) {
            bdcXmList = new ArrayList<BdcXm>();
            ps.put("wiid", wiid);
            // No try block here, so a DAO exception reaches the caller unchanged rather than
            // wrapped.
            resultList = bdcXmDao.queryBdcXmByWiid(ps);
            for (Map<String, Object> map : resultList) {
                bdcXm = new BdcXm();
                bdcXm.setBdcdyid(map.get("Bdcdyid") != null ? map.get("Bdcdyid").toString() : "");
                bdcXm.setBdclx(map.get("bdclx") != null ? map.get("bdclx").toString() : "");
                bdcXm.setBh(map.get("bh") != null ? map.get("bh").toString() : "");
                // As in the other mapping loops, a bad bjsj value also leaves cjsj unset for this
                // row.
                try {
                    bdcXm.setBjsj(map.get("bjsj") != null ? sdf.parse(map.get("bjsj").toString()) : null);
                    bdcXm.setCjsj(map.get("cjsj") != null ? sdf.parse(map.get("cjsj").toString()) : null);
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg", e);
                }
                bdcXm.setBlyzh(map.get("blyzh") != null ? map.get("blyzh").toString() : "");
                bdcXm.setBz(map.get("bz") != null ? map.get("bz").toString() : "");
                bdcXm.setCjr(map.get("cjr") != null ? map.get("cjr").toString() : "");
                bdcXm.setCqgs(map.get("cqgs") != null ? map.get("cqgs").toString() : "");
                bdcXm.setDjlx(map.get("djlx") != null ? map.get("djlx").toString() : "");
                bdcXm.setDjsy(map.get("djsy") != null ? map.get("djsy").toString() : "");
                bdcXm.setDjyy(map.get("djyy") != null ? map.get("djyy").toString() : "");
                bdcXm.setDjzx(map.get("djzx") != null ? map.get("djzx").toString() : "");
                bdcXm.setDwdm(map.get("dwdm") != null ? map.get("dwdm").toString() : "");
                bdcXm.setDydjlx(map.get("dydjlx") != null ? map.get("dydjlx").toString() : "");
                bdcXm.setLsh(map.get("lsh") != null ? map.get("lsh").toString() : "");
                bdcXm.setNf(map.get("nf") != null ? map.get("nf").toString() : "");
                bdcXm.setProid(map.get("proid") != null ? map.get("proid").toString() : "");
                bdcXm.setQllx(map.get("qllx") != null ? map.get("qllx").toString() : "");
                bdcXm.setSftqsczs(map.get("sftqsczs") != null ? map.get("sftqsczs").toString() : "");
                bdcXm.setSfydbj(map.get("sfydbj") != null ? map.get("sfydbj").toString() : "");
                bdcXm.setSpxtywh(map.get("spxtywh") != null ? map.get("spxtywh").toString() : "");
                bdcXm.setSqfbcz(map.get("sqfbcz") != null ? map.get("sqfbcz").toString() : "");
                bdcXm.setSqlx(map.get("sqlx") != null ? map.get("sqlx").toString() : "");
                bdcXm.setSqrsm(map.get("sqrsm") != null ? map.get("sqrsm").toString() : "");
                bdcXm.setSqzsbs(map.get("sqzsbs") != null ? map.get("sqzsbs").toString() : "");
                bdcXm.setSsxz(map.get("ssxz") != null ? map.get("ssxz").toString() : "");
                bdcXm.setWiid(map.get("wiid") != null ? map.get("wiid").toString() : "");
                bdcXm.setXmly(map.get("xmly") != null ? map.get("xmly").toString() : "");
                bdcXm.setXmmc(map.get("xmmc") != null ? map.get("xmmc").toString() : "");
                bdcXm.setXmzt(map.get("xmzt") != null ? map.get("xmzt").toString() : "");
                bdcXm.setYbdcqzh(map.get("ybdcqzh") != null ? map.get("ybdcqzh").toString() : "");
                bdcXm.setYbh(map.get("ybh") != null ? map.get("ybh").toString() : "");
                bdcXm.setYfczh(map.get("yfczh") != null ? map.get("yfczh").toString() : "");
                bdcXm.setYtdzh(map.get("ytdzh") != null ? map.get("ytdzh").toString() : "");
                bdcXm.setZl(map.get("zl") != null ? map.get("zl").toString() : "");
                bdcXmList.add(bdcXm);
            }
        }
        return bdcXmList;
    }

    @Override
    public List<Map<String, Object>> getXmLx(HashMap<String, Object> map) {
        // A plain pass-through, so the caller's map goes to the DAO as the query parameters.
        return bdcXmDao.getXmLx(map);
    }

    @Override
    public List<BdcXm> queryBdcxm(HashMap<String, Object> map) {
        List<BdcXm> bdcXmList = null;
        List<Map<String, Object>> resultList = null;
        Map<String, Object> ps = new HashMap<String, Object>();
        BdcXm bdcXm = null;
        String proids = (String) map.get("proids");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtils.isNotBlank(proids)) {
            bdcXmList = new ArrayList<BdcXm>();
            ps.put("proids", proids);
            // The proids text is handed to the DAO as is. Any splitting of a list of ids depends
            // on the query behind it.
            resultList = bdcXmDao.queryBdcxm(ps);
            for (Map<String, Object> xmmap : resultList) {
                bdcXm = new BdcXm();
                bdcXm.setBdcdyid(xmmap.get("Bdcdyid") != null ? xmmap.get("Bdcdyid").toString() : "");
                bdcXm.setBdclx(xmmap.get("bdclx") != null ? xmmap.get("bdclx").toString() : "");
                bdcXm.setBh(xmmap.get("bh") != null ? xmmap.get("bh").toString() : "");
                try {
                    bdcXm.setBjsj(xmmap.get("bjsj") != null ? sdf.parse(xmmap.get("bjsj").toString()) : null);
                    bdcXm.setCjsj(xmmap.get("cjsj") != null ? sdf.parse(xmmap.get("cjsj").toString()) : null);
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg", e);
                }
                bdcXm.setBlyzh(xmmap.get("blyzh") != null ? xmmap.get("blyzh").toString() : "");
                bdcXm.setBz(xmmap.get("bz") != null ? xmmap.get("bz").toString() : "");
                bdcXm.setCjr(xmmap.get("cjr") != null ? xmmap.get("cjr").toString() : "");
                bdcXm.setCqgs(xmmap.get("cqgs") != null ? xmmap.get("cqgs").toString() : "");
                bdcXm.setDjlx(xmmap.get("djlx") != null ? xmmap.get("djlx").toString() : "");
                bdcXm.setDjsy(xmmap.get("djsy") != null ? xmmap.get("djsy").toString() : "");
                bdcXm.setDjyy(xmmap.get("djyy") != null ? xmmap.get("djyy").toString() : "");
                bdcXm.setDjzx(xmmap.get("djzx") != null ? xmmap.get("djzx").toString() : "");
                bdcXm.setDwdm(xmmap.get("dwdm") != null ? xmmap.get("dwdm").toString() : "");
                bdcXm.setDydjlx(xmmap.get("dydjlx") != null ? xmmap.get("dydjlx").toString() : "");
                bdcXm.setLsh(xmmap.get("lsh") != null ? xmmap.get("lsh").toString() : "");
                bdcXm.setNf(xmmap.get("nf") != null ? xmmap.get("nf").toString() : "");
                bdcXm.setProid(xmmap.get("proid") != null ? xmmap.get("proid").toString() : "");
                bdcXm.setQllx(xmmap.get("qllx") != null ? xmmap.get("qllx").toString() : "");
                bdcXm.setSftqsczs(xmmap.get("sftqsczs") != null ? xmmap.get("sftqsczs").toString() : "");
                bdcXm.setSfydbj(xmmap.get("sfydbj") != null ? xmmap.get("sfydbj").toString() : "");
                bdcXm.setSpxtywh(xmmap.get("spxtywh") != null ? xmmap.get("spxtywh").toString() : "");
                bdcXm.setSqfbcz(xmmap.get("sqfbcz") != null ? xmmap.get("sqfbcz").toString() : "");
                bdcXm.setSqlx(xmmap.get("sqlx") != null ? xmmap.get("sqlx").toString() : "");
                bdcXm.setSqrsm(xmmap.get("sqrsm") != null ? xmmap.get("sqrsm").toString() : "");
                bdcXm.setSqzsbs(xmmap.get("sqzsbs") != null ? xmmap.get("sqzsbs").toString() : "");
                bdcXm.setSsxz(xmmap.get("ssxz") != null ? xmmap.get("ssxz").toString() : "");
                bdcXm.setWiid(xmmap.get("wiid") != null ? xmmap.get("wiid").toString() : "");
                bdcXm.setXmly(xmmap.get("xmly") != null ? xmmap.get("xmly").toString() : "");
                bdcXm.setXmmc(xmmap.get("xmmc") != null ? xmmap.get("xmmc").toString() : "");
                bdcXm.setXmzt(xmmap.get("xmzt") != null ? xmmap.get("xmzt").toString() : "");
                bdcXm.setYbdcqzh(xmmap.get("ybdcqzh") != null ? xmmap.get("ybdcqzh").toString() : "");
                bdcXm.setYbh(xmmap.get("ybh") != null ? xmmap.get("ybh").toString() : "");
                bdcXm.setYfczh(xmmap.get("yfczh") != null ? xmmap.get("yfczh").toString() : "");
                bdcXm.setYtdzh(xmmap.get("ytdzh") != null ? xmmap.get("ytdzh").toString() : "");
                bdcXm.setZl(xmmap.get("zl") != null ? xmmap.get("zl").toString() : "");
                bdcXmList.add(bdcXm);
            }
        }
        return bdcXmList;
    }

    @Override
    public String getProidsByProid(String proid) {
        String proids = "";
        String wiid = "";
        HashMap ps = new HashMap();
        if (StringUtils.isNotBlank(proid)) {
            // queryBdcxm reads its filter from the "proids" key
            ps.put("proids", proid);
            List<BdcXm> bdcXmList = queryBdcxm(ps);
            ps.clear();
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                wiid = bdcXmList.get(0).getWiid();
                if (StringUtils.isNotBlank(wiid)) {
                    List<BdcXm> bdcXmTempList = queryBdcxmByWiid(wiid);
                    if (CollectionUtils.isNotEmpty(bdcXmTempList)) {
                        for (BdcXm bdcXmTemp : bdcXmTempList) {
                            // The first id goes in without a comma. While the accumulated text is
                            // still blank, a blank proid adds nothing, and the next id is then
                            // also written without a leading comma.
                            if (StringUtils.isBlank(proids)) {
                                proids += bdcXmTemp.getProid();
                            } else {
                                proids += "," + bdcXmTemp.getProid();
                            }
                        }
                    }
                }
            }
        }
        return proids;
    }


    @Override
    @AuditLog(name = "证书补打查询", description = "")
    public Map<String, Object> queryBdcxmSjdInfoList(String params) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(params);
        Map<String, Object> resultMap = bdcXmDao.queryBdcxmSjdInfoList(ps);
        if (resultMap != null) {
            // rows is iterated without a null check, so any non-null DAO result must contain a
            // "rows" list.
            List<Map<String, Object>> rows = (List<Map<String, Object>>) resultMap.get("rows");
            List<String> param = new ArrayList<String>();
            Map<String, Object> map = new HashMap<String, Object>();
            for (Map<String, Object> row : rows) {
                // A null WIID is recorded as "", so the lookup list keeps one entry per row in row
                // order.
                param.add(row.get("WIID") != null ? row.get("WIID").toString() : "");
            }
            // The same map, holding the WIID list under "wiids", is the parameter for both queries
            // below.
            map.put("wiids", param);
            // divideList removes entries from the list it receives while grouping them, so the DAO
            // result is consumed here.
            Map<String, Object> wiids = divideList(bdcXmDao.getProidsByWiid(map), param);
            List<Map<String, Object>> bdcZss = BdcZsDao.getBdcZsByWiid(map);
            // The map variable is cleared and then reused below as scratch space for each lookup
            // result and certificate row.
            map.clear();
            for (Map<String, Object> rowMap : rows) {
                // REMARK holds '$'-separated fields: bh, qlr, bdcdyh, zl, ?, ywr
                String remark = CommonUtil.ternaryOperator(rowMap.get("REMARK"));
                // Each '$' is padded to "`@`" before splitting on '@', so empty fields survive.
                // For example, "A$$" becomes "A`@``@`", which splits into "A`", "``" and "`", and
                // stripping backticks gives "A", "" and "". A plain split would drop the trailing
                // empties. Any '@' already in REMARK also acts as a separator.
                String[] remarks = remark.replaceAll("\\$", "`@`").split("@");
                String bh = remarks.length > 0 ? remarks[0].replaceAll("`", "") : "";
                String qlr = remarks.length > 1 ? remarks[1].replaceAll("`", "") : "";
                String bdcdyh = remarks.length > 2 ? remarks[2].replaceAll("`", "") : "";
                String zl = remarks.length > 3 ? remarks[3].replaceAll("`", "") : "";
                // Index 4 is read past and not copied into the row.
                String ywr = remarks.length > 5 ? remarks[5].replaceAll("`", "") : "";

                rowMap.put("BH", bh);
                rowMap.put("QLR", qlr);
                rowMap.put("ZL", zl);
                rowMap.put("BDCDYH", bdcdyh);
                rowMap.put("YWR", ywr);
                // This takes the aggregate that divideList built for this row's WIID. When there
                // is none, the seven fields below are not added to the row.
                map = wiids.get(CommonUtil.ternaryOperator(rowMap.get("WIID"))) != null ? (Map<String, Object>) wiids.get(CommonUtil.ternaryOperator(rowMap.get("WIID"))) : null;
                if (null != map) {
                    rowMap.put("PROID", CommonUtil.ternaryOperator(map.get("PROID")));
                    rowMap.put("SJXXNUM", CommonUtil.ternaryOperator(map.get("SJXXNUM")));
                    rowMap.put("DJZX", CommonUtil.ternaryOperator(map.get("DJZX")));
                    rowMap.put("ZSTYPE", CommonUtil.ternaryOperator(map.get("ZSTYPE")));
                    rowMap.put("ZSID", CommonUtil.ternaryOperator(map.get("ZSID")));
                    rowMap.put("DYZT", CommonUtil.ternaryOperator(map.get("DYZT")));
                    rowMap.put("ZSBH", CommonUtil.ternaryOperator(map.get("ZSBH")));
                }

                // Every certificate row is scanned again for each result row, so the work grows
                // with rows times certificates. WIIDs are compared ignoring case.
                Iterator<Map<String, Object>> zsIterator = bdcZss.iterator();
                StringBuilder bdcqzh = new StringBuilder();
                while (zsIterator.hasNext()) {
                    map = zsIterator.next();
                    if (StringUtils.equalsIgnoreCase(rowMap.get("WIID") != null ? rowMap.get("WIID").toString() : "", map.get("WIID") != null ? map.get("WIID").toString() : "")) {
                        // Matching BDCQZH values are joined with "/", so "A" and "B" give "A/B". A
                        // row with no certificates gets "".
                        if(bdcqzh.length()>0){
                            bdcqzh.append("/");
                        }
                        bdcqzh.append(map.get("BDCQZH") != null ? map.get("BDCQZH").toString() : "");
                    }
                }
                rowMap.put("BDCQZH", bdcqzh.toString());
            }
        }
        return resultMap;
    }

    /**
     * Builds one summary map per entry in wiids, keyed by that wiid. Each summary concatenates the
     * matching rows' PROID, SJXXNUM, DJZX, ZSTYPE, BH and ZSID values and keeps the highest DYZT.
     * Matched rows are removed from list, so each row counts toward one wiid and later wiids scan
     * fewer rows.
     */
    private Map<String, Object> divideList(List<Map<String, Object>> list, List<String> wiids) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        StringBuilder proids = new StringBuilder();
        StringBuilder sjxxnums = new StringBuilder();
        StringBuilder zsids = new StringBuilder();
        StringBuilder djzxs = new StringBuilder();
        StringBuilder zstypes = new StringBuilder();
        StringBuilder zsbhs = new StringBuilder();
        // dyzt holds the running maximum for the current wiid and is reset to 0 for each wiid. A
        // wiid with no matching rows gets 0.
        int dyzt = 0;
        int dyztTemp = 0;
        String splitStr = ",";
        String slash = "/";
        for(String wiid : wiids){
            // The builders are shared across iterations, so each must be emptied before collecting
            // the next wiid's values.
            proids.setLength(0);
            sjxxnums.setLength(0);
            zsids.setLength(0);
            djzxs.setLength(0);
            zstypes.setLength(0);
            zsbhs.setLength(0);
            dyzt = 0;
            Map<String,Object> obj = new HashMap<String, Object>();
            Iterator<Map<String, Object>> iterator = list.iterator();
            while(iterator.hasNext()){
                Map<String,Object> map = iterator.next();
                String wiidTemp = CommonUtil.ternaryOperator(map.get("WIID"));
                if(StringUtils.equalsIgnoreCase(wiid,wiidTemp)){
                    // PROID is appended even when blank, producing text such as "P1/P2/" that goes
                    // through CommonUtil.removeDuplicateStr with "/".
                    proids.append(CommonUtil.ternaryOperator(map.get("PROID"))).append(slash);
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(map.get("PROID")))){
                        // SJXXNUM is taken only from rows with a non-blank PROID and is
                        // comma-terminated, for example "3,5,".
                        sjxxnums.append(CommonUtil.ternaryOperator(map.get("SJXXNUM"))).append(splitStr);
                    }
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(map.get("DJZX")))){
                        djzxs.append(CommonUtil.ternaryOperator(map.get("DJZX"))).append(splitStr);
                    }
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(map.get("ZSTYPE")))){
                        // Each entry is the ZSTYPE immediately followed by that row's PROID, so
                        // type "T" with proid "P1" gives "TP1/".
                        zstypes.append(CommonUtil.ternaryOperator(map.get("ZSTYPE"))).append(CommonUtil.ternaryOperator(map.get("PROID"))).append(slash);
                    }
                    // The BH column is collected here and stored under the ZSBH key.
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(map.get("BH")))){
                        zsbhs.append(CommonUtil.ternaryOperator(map.get("BH"))).append(slash);
                    }
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(map.get("ZSID")))){
                        zsids.append(CommonUtil.ternaryOperator(map.get("ZSID"))).append(slash);
                    }
                    // A missing DYZT counts as "0", but non-numeric text throws
                    // NumberFormatException and aborts the whole grouping. Example: DYZT values 1,
                    // 2 and 0 leave dyzt at 2.
                    dyztTemp = Integer.parseInt(CommonUtil.ternaryOperator(map.get("DYZT"),"0"));
                    dyzt = dyzt >dyztTemp?dyzt:dyztTemp;
                    // Removing through the iterator is what allows deletion from the list during
                    // the scan without a ConcurrentModificationException.
                    iterator.remove();
                }
            }
            obj.put("PROID",CommonUtil.removeDuplicateStr(proids.toString(),slash));
            // SJXXNUM and DJZX are stored as built, trailing comma included. Only the
            // slash-separated fields go through removeDuplicateStr.
            obj.put("SJXXNUM",sjxxnums.toString());
            obj.put("DJZX",djzxs.toString());
            obj.put("ZSTYPE",CommonUtil.removeDuplicateStr(zstypes.toString(),slash));
            obj.put("ZSID",CommonUtil.removeDuplicateStr(zsids.toString(),slash));
            obj.put("ZSBH",CommonUtil.removeDuplicateStr(zsbhs.toString(),slash));
            obj.put("DYZT",dyzt);
            resultMap.put(wiid,obj);
        }
        System.out.println(resultMap);
        return resultMap;
    }


    @Override
    public List<Map<String, Object>> getWorkflowInstanceInfoByProidYqlid(Map<String, Object> map) {
        // Delegates straight to the MyBatis-style mapper rather than the DAO. The result rows are
        // returned untouched.
        return bdcXmMapper.getWorkflowInstanceInfoByProidYqlid(map);
    }

    @Override
    public Map<String,Object> getWorkFlowPostList(Map<String, Object> map){
        // The service method name differs from the DAO method it calls. The map is passed
        // unchanged.
        return bdcXmDao.getWorkFlowPostLisBySlbh(map);
    }

    @Override
    public  List<Map<String, Object>> getZxYwhByProid(Map<String, Object> map) {
        // A pass-through to the DAO, with the map used as the query parameters.
        return bdcXmDao.getZxYwhByProid(map);
    }

    @Override
    public String getZxyyByProid(Map<String, Object> map) {
        String zxyy = "";
        String ly = CommonUtil.ternaryOperator(map.get("ly"));
        if(StringUtils.isNotBlank(ly)&&StringUtils.equals("1",ly)){
            // For ly "1", an empty result leaves zxyy as "", unlike the "2" and "3" branches,
            // which fall back to a fixed text.
            List<Map<String, Object>> resultList = bdcXmDao.getZxyyByProid(map);
            if(CollectionUtils.isNotEmpty(resultList)){
                Map zxyyMap = resultList.get(0);
                zxyy = CommonUtil.ternaryOperator(zxyyMap.get("ZXYY"));
            }
        }
        // The three checks compare one ly value against different constants, so at most one branch
        // runs.
        if(StringUtils.isNotBlank(ly)&&StringUtils.equals("3",ly)){
            List<Map<String, Object>> resultList = bdcXmDao.getGdFwZxyy(map);
            if(CollectionUtils.isNotEmpty(resultList)){
                Map zxYyMap = resultList.get(0);
                zxyy = CommonUtil.ternaryOperator(zxYyMap.get("ZXYY"));
            } else {
                zxyy = "原系统注销";
            }
        }
        if(StringUtils.isNotBlank(ly)&&StringUtils.equals("2",ly)){
            List<Map<String,Object>> resultList = bdcXmDao.getGdTdZxyy(map);
            if(CollectionUtils.isNotEmpty(resultList)){
                if(CollectionUtils.isNotEmpty(resultList)){
                    Map zxYyMap = resultList.get(0);
                    zxyy = CommonUtil.ternaryOperator(zxYyMap.get("ZXYY"));
                }
            } else {
                zxyy = "原系统注销";
            }
        }
        return zxyy;
    }
}
