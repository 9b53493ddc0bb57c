/*
 * Assembles house-registration detail objects (DjsjFwxx) from database rows returned by three
 * DAOs. getDjsjFwxx is the hub: it loads the DjsjBdcdy record for an id through
 * getDjsjBdcdyByDjid, reads its house-unit type, and for types "1", "2" and "4" treats the same id
 * as a different index key. It then combines DjsjFwXmxx, DjsjFwLjz and DjsjFwHs rows fetched by
 * the row-mapping methods below. Those mappers turn each DAO row map into a typed object, using ""
 * for null text columns and 0 for null numeric columns. getFwlxByProid reaches getDjsjFwxx through
 * the first BdcXmRel row of a project; no mutable state is shared between calls.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.DjsjBdcdyDao;
import cn.syvatec.estateplat.analysis.dao.DjsjFwDao;
import cn.syvatec.estateplat.analysis.service.BdcXmRelService;
import cn.syvatec.estateplat.analysis.service.DjsjFwService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.DjsjBdcdy;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwzbxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DjsjFwServiceImpl implements DjsjFwService {
    /**
     * Per-instance logger; it is used only when a JGRQ value in getDjsjFwLjz fails to parse.
     */
    Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private DjsjFwDao djsjFwDao;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    DjsjBdcdyDao djsjBdcdyDao;

    /**
     * Converts each DAO row, keyed by upper-case column names, into a DjsjFwLjz. Null text columns
     * become "" and null counts or areas become 0. A non-null value whose string form is not a
     * plain integer, such as "3.0", makes Integer.parseInt throw NumberFormatException. The parse
     * exception ends the whole call, so no partial list is returned.
     */
    @Override
    public List<DjsjFwLjz> getDjsjFwLjz(Map<String, Object> ps) {
        List<Map<String, Object>> list = djsjFwDao.getDjsjFwLjz(ps);
        List<DjsjFwLjz> fwLjzList = new ArrayList<>();
        DjsjFwLjz djsjFwLjz = null;
        // A local instance is created on each call, so it is never shared between threads;
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (Map<String, Object> map : list) {
            djsjFwLjz = new DjsjFwLjz();
            djsjFwLjz.setBdcdyfwlx(map.get("BDCDYFWLX") != null ? map.get("BDCDYFWLX").toString() : "");
            djsjFwLjz.setBdcdyh(map.get("BDCDYH") != null ? map.get("BDCDYH").toString() : "");
            djsjFwLjz.setBz(map.get("BZ") != null ? map.get("BZ").toString() : "");
            djsjFwLjz.setFwcs(Integer.parseInt(map.get("FWCS") != null ? map.get("FWCS").toString() : "0"));
            djsjFwLjz.setFwDcbIndex(map.get("FW_DCB_INDEX") != null ? map.get("FW_DCB_INDEX").toString() : "");
            djsjFwLjz.setFwjg(map.get("FWJG") != null ? map.get("FWJG").toString() : "");
            djsjFwLjz.setFwmc(map.get("FWMC") != null ? map.get("FWMC").toString() : "");
            djsjFwLjz.setFwXmxxIndex(map.get("FW_XMXX_INDEX") != null ? map.get("FW_XMXX_INDEX").toString() : "");
            djsjFwLjz.setFwyt(map.get("FWYT") != null ? map.get("FWYT").toString() : "");
            // parse reads the string from its start and ignores trailing text, so a value with a
            // time after the date still yields that day at midnight. A value that does not begin
            // with a yyyy-MM-dd date raises ParseException, which is logged twice and rethrown as
            // AppException, stopping the whole mapping.
            if (map.get("JGRQ") != null) {
                try {
                    djsjFwLjz.setJgrq(sdf.parse(map.get("JGRQ").toString()));
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                    throw new AppException(e);
                }
            } else {
                djsjFwLjz.setJgrq(null);
            }
            // The remaining area fields use the same rule as above: a missing value becomes 0.0
            // rather than null, so later sums over these fields never meet a null.
            djsjFwLjz.setLszd(map.get("LSZD") != null ? map.get("LSZD").toString() : "");
            djsjFwLjz.setScdxmj(Double.parseDouble(map.get("SCDXMJ") != null ? map.get("SCDXMJ").toString() : "0"));
            djsjFwLjz.setScjzmj(Double.parseDouble(map.get("SCJZMJ") != null ? map.get("SCJZMJ").toString() : "0"));
            djsjFwLjz.setScqtmj(Double.parseDouble(map.get("SCQTMJ") != null ? map.get("SCQTMJ").toString() : "0"));
            djsjFwLjz.setXmmc(map.get("XMMC") != null ? map.get("XMMC").toString() : "");
            djsjFwLjz.setYcdxmj(Double.parseDouble(map.get("YCDXMJ") != null ? map.get("YCDXMJ").toString() : "0"));
            djsjFwLjz.setYcjzmj(Double.parseDouble(map.get("YCJZMJ") != null ? map.get("YCJZMJ").toString() : "0"));
            djsjFwLjz.setYcqtmj(Double.parseDouble(map.get("YCQTMJ") != null ? map.get("YCQTMJ").toString() : "0"));
            djsjFwLjz.setZldz(map.get("ZLDZ") != null ? map.get("ZLDZ").toString() : "");
            djsjFwLjz.setZrzh(map.get("ZRZH") != null ? map.get("ZRZH").toString() : "");
            djsjFwLjz.setZts(Integer.parseInt(map.get("ZTS") != null ? map.get("ZTS").toString() : "0"));
            fwLjzList.add(djsjFwLjz);
        }
        return fwLjzList;
    }

    /**
     * Returns the house-unit type for a project, or "" when there is no relation row, when the
     * first row's qjid is blank, or when getDjsjFwxx returns null. When proid is blank the query
     * map carries no "proid" key. When no DjsjBdcdy record exists for the qjid, getDjsjFwxx
     * returns a freshly constructed DjsjFwxx, and the result is whatever that object's
     * getBdcdyfwlx holds.
     */
    @Override
    public String getFwlxByProid(String proid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNoneBlank(proid)) {
            map.put("proid", proid);
        }
        String fwlx = "";
        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(map);
        DjsjFwxx djsjFwxx = null;
        // Only the first relation row is consulted; any further rows for the project are ignored.
        if (CollectionUtils.isNotEmpty(bdcXmRelList) && StringUtils.isNotBlank(bdcXmRelList.get(0).getQjid())) {
            djsjFwxx = getDjsjFwxx(bdcXmRelList.get(0).getQjid());
            if (djsjFwxx != null) {
                fwlx = djsjFwxx.getBdcdyfwlx();
            }
        }
        return fwlx;
    }

    /**
     * The result depends on the input. A blank djid gives null. A djid with no DjsjBdcdy record
     * gives a new, empty DjsjFwxx. A type other than "1", "2" or "4" gives null, and so does a
     * branch whose first lookup finds no rows. The unit's bdcdyfwlx is compared
     * case-insensitively, and a blank value is treated as "" and matches no branch.
     */
    @Override
    public DjsjFwxx getDjsjFwxx(String djid) {
        DjsjFwxx djsjFwxx = null;
        if (StringUtils.isNotBlank(djid)) {
            DjsjBdcdy djsjBdcdy = getDjsjBdcdyByDjid(djid);
            String bdcdyFwlx = "";
            if (djsjBdcdy == null) {
                return new DjsjFwxx();
            }
            if (StringUtils.isNotBlank(djsjBdcdy.getBdcdyfwlx())) {
                bdcdyFwlx = djsjBdcdy.getBdcdyfwlx();
            }
            // Type "1" treats djid as fw_xmxx_index. It fills the result from the first DjsjFwXmxx
            // row, then adds one DjsjFwzbxx for every DjsjFwLjz row under that index.
            // getDjsjFwXmxx may return null; isNotEmpty treats null as empty, so this check also
            // covers that case.
            if (StringUtils.equalsIgnoreCase(bdcdyFwlx, "1")) {
                HashMap<String,Object> map=new HashMap<String, Object>();
                map.put("fw_xmxx_index",djid);
                List<DjsjFwXmxx> djsjFwXmxxList=getDjsjFwXmxx(map);
                if(CollectionUtils.isNotEmpty(djsjFwXmxxList)){
                    djsjFwxx=new DjsjFwxx();
                    DjsjFwXmxx djsjFwXmxx = djsjFwXmxxList.get(0);
                    djsjFwxx.setBdcdyfwlx(bdcdyFwlx);
                    djsjFwxx.setFwlx(djsjFwXmxx.getFwlx());
                    djsjFwxx.setFwxz(djsjFwXmxx.getFwxz());
                    djsjFwxx.setBdcdyh(djsjFwXmxx.getBdcdyh());
                    djsjFwxx.setCqly(djsjFwXmxx.getCqly());
                    djsjFwxx.setFttdmj(djsjFwXmxx.getFttdmj());
                    djsjFwxx.setDytdmj(djsjFwXmxx.getDytdmj());
                    djsjFwxx.setId(djid);
                    djsjFwxx.setGyqk(djsjFwXmxx.getGyqk());
                    djsjFwxx.setZl(djsjFwXmxx.getZl());
                    djsjFwxx.setLszd(djsjFwXmxx.getLszd());
                    djsjFwxx.setJyjg(djsjFwXmxx.getJyjg());
                    HashMap<String,Object> ljzMap = new HashMap<String, Object>();
                    ljzMap.put("fw_xmxx_index",djid);
                    List<DjsjFwLjz> fwLjzList=getDjsjFwLjz(ljzMap);
                    // When there are no DjsjFwLjz rows, FwzbxxList and Jzmj are never set; this
                    // differs from type "4", which always sets a list.
                    if(CollectionUtils.isNotEmpty(fwLjzList)){
                        List<DjsjFwzbxx> fwzbxxList=new ArrayList<DjsjFwzbxx>();
                        // Sums Scjzmj over all DjsjFwLjz rows into the result's Jzmj. For example,
                        // rows of 120.5 and 80 give 200.5, and a row whose SCJZMJ column was null
                        // adds 0.
                        double dzwmj=0;
                        for(DjsjFwLjz djsjFwLjz:fwLjzList){
                            dzwmj+= djsjFwLjz.getScjzmj();
                            DjsjFwzbxx djsjFwzbxx=new DjsjFwzbxx();
                            djsjFwzbxx.setDh(djsjFwLjz.getDh());
                            djsjFwzbxx.setFwjg(djsjFwLjz.getFwjg());
                            djsjFwzbxx.setGhyt(djsjFwLjz.getFwyt());
                            djsjFwzbxx.setJgsj(djsjFwLjz.getJgrq());
                            djsjFwzbxx.setXmmc(djsjFwLjz.getFwmc());
                            djsjFwzbxx.setZcs(djsjFwLjz.getFwcs());
                            djsjFwzbxx.setZts(CommonUtil.formatEmptyValue(djsjFwLjz.getZts()));
                            djsjFwzbxx.setJzmj(djsjFwLjz.getScjzmj());
                            // Overwritten on every iteration, so the result keeps the Fwyt of the
                            // last DjsjFwLjz row.
                            djsjFwxx.setFwyt(djsjFwLjz.getFwyt());
                            // Looks up DjsjFwHs rows by this row's fw_dcb_index. Fcdah is
                            // overwritten by each later row that has any, so the last such row
                            // wins. A row without DjsjFwHs rows leaves the earlier value in place.
                            HashMap<String,Object> hsMap=new HashMap<String, Object>();
                            hsMap.put("fw_dcb_index",djsjFwLjz.getFwDcbIndex());
                            List<DjsjFwHs> djsjFwhsList=getDjsjFwHs(hsMap);
                            if(CollectionUtils.isNotEmpty(djsjFwhsList)){
                                djsjFwxx.setFcdah(djsjFwhsList.get(0).getFcdah());
                            }
                            fwzbxxList.add(djsjFwzbxx);
                        }
                        djsjFwxx.setFwzbxxList(fwzbxxList);
                        djsjFwxx.setJzmj(dzwmj);
                    }
                }
            } else if(StringUtils.equalsIgnoreCase(bdcdyFwlx, "2")){
              HashMap<String,Object>ljzMap=new HashMap<String, Object>();
              ljzMap.put("fw_dcb_index",djid);
              List<DjsjFwLjz> fwLjzList=getDjsjFwLjz(ljzMap);
              if(CollectionUtils.isNotEmpty(fwLjzList)){
                  DjsjFwLjz djsjFwLjz=fwLjzList.get(0);
                  djsjFwxx=new DjsjFwxx();
                  djsjFwxx.setBdcdyfwlx(bdcdyFwlx);
                  djsjFwxx.setBdcdyh(djsjFwLjz.getBdcdyh());
                  djsjFwxx.setId(djid);
                  djsjFwxx.setZl(djsjFwLjz.getZldz());
                  djsjFwxx.setLszd(djsjFwLjz.getLszd());
                  DjsjFwzbxx djsjFwzbxx=new DjsjFwzbxx();
                  djsjFwzbxx.setDh(djsjFwLjz.getDh());
                  djsjFwzbxx.setFwjg(djsjFwLjz.getFwjg());
                  djsjFwzbxx.setGhyt(djsjFwLjz.getFwyt());
                  djsjFwzbxx.setJgsj(djsjFwLjz.getJgrq());
                  djsjFwzbxx.setZcs(djsjFwLjz.getFwcs());
                  djsjFwxx.setFwyt(djsjFwLjz.getFwyt());
                  djsjFwxx.setJzmj(djsjFwLjz.getScjzmj());
                  // The first DjsjFwHs row under the index supplies ownership and status fields.
                  // Unlike type "4", it does not supply areas here.
                  List<DjsjFwHs> djsjFwhsList=getDjsjFwHs(ljzMap);
                  if(CollectionUtils.isNotEmpty(djsjFwhsList)){
                      DjsjFwHs djsjFwHs = djsjFwhsList.get(0);
                      djsjFwxx.setCqly(djsjFwHs.getCqly());
                      djsjFwxx.setGyqk(djsjFwHs.getGyqk());
                      djsjFwxx.setFwxz(djsjFwHs.getFwxz());
                      djsjFwxx.setDycs(djsjFwHs.getDycs());
                      djsjFwxx.setFcdah(djsjFwHs.getFcdah());
                      djsjFwxx.setFwlx(djsjFwHs.getFwlx());
                  }
                  // Runs the same DAO query again through getDjsjFwHsSumMj. The loop then adds
                  // Dytdmj, Fttdmj and Sctnjzmj over every row, while Jyjg keeps only the last
                  // row's value. For example, Dytdmj values of 10 and 15.5 give 25.5.
                  List<DjsjFwHs> djsjFwhsMjList=getDjsjFwHsSumMj(ljzMap);
                  if(CollectionUtils.isNotEmpty(djsjFwhsMjList)){
                      double dytdmj=0;
                      double fttdmj=0;
                      double tnjzmj=0;
                      for(DjsjFwHs djsjFwHs:djsjFwhsMjList){
                          dytdmj+=djsjFwHs.getDytdmj();
                          fttdmj+=djsjFwHs.getFttdmj();
                          tnjzmj+=djsjFwHs.getSctnjzmj();
                          djsjFwxx.setJyjg(djsjFwHs.getJyjg());
                      }
                      djsjFwxx.setDytdmj(dytdmj);
                      djsjFwxx.setFttdmj(fttdmj);
                      djsjFwxx.setTnjzmj(tnjzmj);
                  }
                  // The list always holds exactly one entry, built from the first DjsjFwLjz row.
                  // For this type the result's Jzmj is that row's Scjzmj, not a sum.
                  List<DjsjFwzbxx> fwzbxxList=new ArrayList<DjsjFwzbxx>();
                  fwzbxxList.add(djsjFwzbxx);
                  djsjFwxx.setFwzbxxList(fwzbxxList);
              }
            } else if (StringUtils.equalsIgnoreCase(bdcdyFwlx, "4")) {
                HashMap<String,Object> hsMap=new HashMap<String, Object>();
                hsMap.put("fw_hs_index",djid);
                List<DjsjFwHs> fwHsList=getDjsjFwHs(hsMap);
                if(CollectionUtils.isNotEmpty(fwHsList)) {
                    DjsjFwHs djsjFwHs = fwHsList.get(0);
                    djsjFwxx = new DjsjFwxx();
                    djsjFwxx.setBdcdyfwlx(bdcdyFwlx);
                    djsjFwxx.setFwlx(djsjFwHs.getFwlx());
                    djsjFwxx.setBdcdyh(djsjFwHs.getBdcdyh());
                    djsjFwxx.setId(djid);
                    djsjFwxx.setZl(djsjFwHs.getZl());
                    djsjFwxx.setLszd(djsjFwHs.getLszd());
                    djsjFwxx.setCqly(djsjFwHs.getCqly());
                    djsjFwxx.setGyqk(djsjFwHs.getGyqk());
                    djsjFwxx.setFwxz(djsjFwHs.getFwxz());
                    djsjFwxx.setDycs(djsjFwHs.getDycs());
                    djsjFwxx.setJyjg(djsjFwHs.getJyjg());
                    djsjFwxx.setJzmj(djsjFwHs.getScjzmj());
                    djsjFwxx.setYcjzmj(djsjFwHs.getYcjzmj());
                    djsjFwxx.setFtjzmj(djsjFwHs.getScftjzmj());
                    djsjFwxx.setDytdmj(djsjFwHs.getDytdmj());
                    djsjFwxx.setFttdmj(djsjFwHs.getFttdmj());
                    djsjFwxx.setFcdah(djsjFwHs.getFcdah());
                    djsjFwxx.setFwyt(djsjFwHs.getGhyt());
                    djsjFwxx.setTnjzmj(djsjFwHs.getSctnjzmj());
                    djsjFwxx.setCg(djsjFwHs.getCg());
                    // The DjsjFwHs row's FwDcbIndex links to its DjsjFwLjz row. The DjsjFwzbxx
                    // entry takes structure, completion date and floor count from that row, but
                    // building area and use from the DjsjFwHs row. When no DjsjFwLjz row is found,
                    // an empty list is still set.
                    HashMap<String, Object> ljzMap = new HashMap<String, Object>();
                    ljzMap.put("fw_dcb_index", djsjFwHs.getFwDcbIndex());
                    List<DjsjFwLjz> djsjFwLjzList = getDjsjFwLjz(ljzMap);
                    List<DjsjFwzbxx> fwzbxxList = new ArrayList<DjsjFwzbxx>();
                    if (CollectionUtils.isNotEmpty(djsjFwLjzList)) {
                        DjsjFwLjz djsjFwLjz = djsjFwLjzList.get(0);
                        DjsjFwzbxx djsjFwzbxx = new DjsjFwzbxx();
                        djsjFwzbxx.setFwjg(djsjFwLjz.getFwjg());
                        djsjFwzbxx.setJgsj(djsjFwLjz.getJgrq());
                        djsjFwzbxx.setZcs(djsjFwLjz.getFwcs());
                        djsjFwzbxx.setJzmj(djsjFwHs.getScjzmj());
                        djsjFwzbxx.setGhyt(djsjFwHs.getGhyt());
                        fwzbxxList.add(djsjFwzbxx);
                    }
                    djsjFwxx.setFwzbxxList(fwzbxxList);
                }
            }
        }
        return djsjFwxx;
    }

    /**
     * Loads DjsjBdcdy rows by id, with lower-case column keys. It returns null when djid is blank
     * or when no row matches.
     */
    @Override
    public DjsjBdcdy getDjsjBdcdyByDjid(String djid) {
        List<DjsjBdcdy> djsjBdcdyList = null;
        List<Map<String, Object>> resultList = null;
        Map<String, Object> ps = new HashMap();
        DjsjBdcdy djsjBdcdy = null;
        if (StringUtils.isNotBlank(djid)) {
            djsjBdcdyList = new ArrayList<DjsjBdcdy>();
            ps.put("id", djid);
            resultList = djsjBdcdyDao.getDjsjBdcdy(ps);
            for (Map<String, Object> map : resultList) {
                djsjBdcdy = new DjsjBdcdy();
                djsjBdcdy.setBdcdyfwlx(map.get("bdcdyfwlx") != null ? map.get("bdcdyfwlx").toString() : "");
                djsjBdcdy.setBdcdyh(map.get("bdcdyh") != null ? map.get("bdcdyh").toString() : "");
                djsjBdcdy.setBdclx(map.get("bdclx") != null ? map.get("bdclx").toString() : "");
                djsjBdcdy.setDjh(map.get("djh") != null ? map.get("djh").toString() : "");
                djsjBdcdy.setId(map.get("id") != null ? map.get("id").toString() : "");
                djsjBdcdy.setQlr(map.get("qlr") != null ? map.get("qlr").toString() : "");
                djsjBdcdy.setTdzl(map.get("tdzl") != null ? map.get("tdzl").toString() : "");
                djsjBdcdyList.add(djsjBdcdy);
            }
        }
        // After the loop djsjBdcdy holds the last row mapped. This step replaces it with the first
        // one, so with several rows for one id the earliest returned row is used.
        if (CollectionUtils.isNotEmpty(djsjBdcdyList)) {
            djsjBdcdy = djsjBdcdyList.get(0);
        }
        return djsjBdcdy;
    }

    /**
     * Maps DjsjFwXmxx rows, keyed by lower-case names plus "fwXmxxIndex". Keys must match the
     * DAO's aliases exactly, since HashMap lookups are case-sensitive. An empty or null filter map
     * skips the query. It returns null, not an empty list, when the map is empty or no row comes
     * back, so callers must handle null.
     */
    @Override
    public List<DjsjFwXmxx> getDjsjFwXmxx(Map<String, Object> map) {
        List<DjsjFwXmxx> djsjFwXmxxList = null;
        if (MapUtils.isNotEmpty(map)) {
            List<Map<String, Object>> resultList = djsjFwDao.getDjsjFwXmxx(map);
            for (Map<String, Object> djfwMap : resultList) {
                DjsjFwXmxx djsjFwXmxx = new DjsjFwXmxx();
                djsjFwXmxx.setBdcdyh(djfwMap.get("bdcdyh") != null ? djfwMap.get("bdcdyh").toString() : "");
                djsjFwXmxx.setBz(djfwMap.get("bz") != null ? djfwMap.get("bz").toString() : "");
                djsjFwXmxx.setCqly(djfwMap.get("cqly") != null ? djfwMap.get("cqly").toString() : "");
                djsjFwXmxx.setDytdmj(Double.parseDouble(djfwMap.get("dytdmj") != null ? djfwMap.get("dytdmj").toString() : "0"));
                djsjFwXmxx.setFttdmj(Double.parseDouble(djfwMap.get("fttdmj") != null ? djfwMap.get("fttdmj").toString() : "0"));
                djsjFwXmxx.setFwlx(djfwMap.get("fwlx") != null ? djfwMap.get("fwlx").toString() : "");
                djsjFwXmxx.setFwXmxxIndex(djfwMap.get("fwXmxxIndex") != null ? djfwMap.get("fwXmxxIndex").toString() : "");
                djsjFwXmxx.setFwxz(djfwMap.get("fwxz") != null ? djfwMap.get("fwxz").toString() : "");
                djsjFwXmxx.setGyqk(djfwMap.get("gyqk") != null ? djfwMap.get("gyqk").toString() : "");
                djsjFwXmxx.setJyjg(Double.parseDouble(djfwMap.get("jyjg") != null ? djfwMap.get("jyjg").toString() : "0"));
                djsjFwXmxx.setLszd(djfwMap.get("lszd") != null ? djfwMap.get("lszd").toString() : "");
                djsjFwXmxx.setXmmc(djfwMap.get("xmmc") != null ? djfwMap.get("xmmc").toString() : "");
                djsjFwXmxx.setZl(djfwMap.get("zl") != null ? djfwMap.get("zl").toString() : "");
                // The list is created only when the first row arrives; this is why an empty result
                // is null.
                if(CollectionUtils.isEmpty(djsjFwXmxxList)){
                    djsjFwXmxxList = new ArrayList<DjsjFwXmxx>();
                }
                djsjFwXmxxList.add(djsjFwXmxx);
            }
        }
        return djsjFwXmxxList;
    }

    /**
     * Maps every DjsjFwHs column from the DAO rows, using lower-case keys except "fw_hs_Index". It
     * always returns a list, which is empty when the filter map is empty or no rows match. Integer
     * fields follow the same parseInt rule as in getDjsjFwLjz.
     */
    @Override
    public List<DjsjFwHs> getDjsjFwHs(Map<String, Object> map) {
        List<DjsjFwHs> djsjFwHsList = new ArrayList<DjsjFwHs>();
        if (MapUtils.isNotEmpty(map)) {
            List<Map<String, Object>> resultList = djsjFwDao.getDjsjFwHs(map);
            for (Map<String, Object> djfwMap : resultList) {
                DjsjFwHs djsjFwHs = new DjsjFwHs();
                djsjFwHs.setBdcdyh(djfwMap.get("bdcdyh") != null ? djfwMap.get("bdcdyh").toString() : "");
                djsjFwHs.setCg(Double.parseDouble(djfwMap.get("cg") != null ? djfwMap.get("cg").toString() : "0"));
                djsjFwHs.setCqly(djfwMap.get("cqly") != null ? djfwMap.get("cqly").toString() : "");
                djsjFwHs.setDycs(djfwMap.get("dycs") != null ? djfwMap.get("dycs").toString() : "");
                djsjFwHs.setDyh(djfwMap.get("dyh") != null ? djfwMap.get("dyh").toString() : "");
                djsjFwHs.setDytdmj(Double.parseDouble(djfwMap.get("dytdmj") != null ? djfwMap.get("dytdmj").toString() : "0"));
                djsjFwHs.setFcdah(djfwMap.get("fcdah") != null ? djfwMap.get("fcdah").toString() : "");
                djsjFwHs.setFcghyt(djfwMap.get("fcghyt") != null ? djfwMap.get("fcghyt").toString() : "");
                djsjFwHs.setFjh(djfwMap.get("fjh") != null ? djfwMap.get("fjh").toString() : "");
                djsjFwHs.setFttdmj(Double.parseDouble(djfwMap.get("fttdmj") != null ? djfwMap.get("fttdmj").toString() : "0"));
                djsjFwHs.setFwbm(djfwMap.get("fwbm") != null ? djfwMap.get("fwbm").toString() : "");
                djsjFwHs.setFwDcbIndex(djfwMap.get("fw_dcb_index") != null ? djfwMap.get("fw_dcb_index").toString() : "");
                djsjFwHs.setFwHsIndex(djfwMap.get("fw_hs_Index") != null ? djfwMap.get("fw_hs_Index").toString() : "");
                djsjFwHs.setFwlx(djfwMap.get("fwlx") != null ? djfwMap.get("fwlx").toString() : "");
                djsjFwHs.setFwxz(djfwMap.get("fwxz") != null ? djfwMap.get("fwxz").toString() : "");
                djsjFwHs.setGhyt(djfwMap.get("ghyt") != null ? djfwMap.get("ghyt").toString() : "");
                djsjFwHs.setGyqk(djfwMap.get("gyqk") != null ? djfwMap.get("gyqk").toString() : "");
                djsjFwHs.setHbhs(Integer.parseInt(djfwMap.get("hbhs") != null ? djfwMap.get("hbhs").toString() : "0"));
                djsjFwHs.setHbfx(djfwMap.get("hbfx") != null ? djfwMap.get("hbfx").toString() : "");
                djsjFwHs.setJyjg(Double.parseDouble(djfwMap.get("jyjg") != null ? djfwMap.get("jyjg").toString() : "0"));
                djsjFwHs.setQlzt(djfwMap.get("qlzt") != null ? djfwMap.get("qlzt").toString() : "");
                djsjFwHs.setScftjzmj(Double.parseDouble(djfwMap.get("scftjzmj") != null ? djfwMap.get("scftjzmj").toString() : "0"));
                djsjFwHs.setScjzmj(Double.parseDouble(djfwMap.get("scjzmj") != null ? djfwMap.get("scjzmj").toString() : "0"));
                djsjFwHs.setSctnjzmj(Double.parseDouble(djfwMap.get("sctnjzmj") != null ? djfwMap.get("sctnjzmj").toString() : "0"));
                djsjFwHs.setSxh(Integer.parseInt(djfwMap.get("sxh") != null ? djfwMap.get("sxh").toString() : "0"));
                djsjFwHs.setTdsyqlx(djfwMap.get("tdsyqlx") != null ? djfwMap.get("tdsyqlx").toString() : "");
                djsjFwHs.setTdyt(djfwMap.get("tdyt") != null ? djfwMap.get("tdyt").toString() : "");
                djsjFwHs.setWlcs(Integer.parseInt(djfwMap.get("wlcs") != null ? djfwMap.get("wlcs").toString() : "0"));
                djsjFwHs.setXzzt(djfwMap.get("xzzt") != null ? djfwMap.get("xzzt").toString() : "");
                djsjFwHs.setYcftjzmj(Double.parseDouble(djfwMap.get("ycftjzmj") != null ? djfwMap.get("ycftjzmj").toString() : "0"));
                djsjFwHs.setYcfwbm(djfwMap.get("ycfwbm") != null ? djfwMap.get("ycfwbm").toString() : "");
                djsjFwHs.setYcftjzmj(Double.parseDouble(djfwMap.get("ycftjzmj") != null ? djfwMap.get("ycftjzmj").toString() : "0"));
                djsjFwHs.setYcjzmj(Double.parseDouble(djfwMap.get("ycjzmj") != null ? djfwMap.get("ycjzmj").toString() : "0"));
                djsjFwHs.setYctnjzmj(Double.parseDouble(djfwMap.get("yctnjzmj") != null ? djfwMap.get("yctnjzmj").toString() : "0"));
                djsjFwHs.setYsfw(djfwMap.get("ysfw") != null ? djfwMap.get("ysfw").toString() : "");
                djsjFwHs.setYsyt(djfwMap.get("ysyt") != null ? djfwMap.get("ysyt").toString() : "");
                djsjFwHs.setZjgcdy(djfwMap.get("zjgcdy") != null ? djfwMap.get("zjgcdy").toString() : "");
                djsjFwHs.setZl(djfwMap.get("zl") != null ? djfwMap.get("zl").toString() : "");
                djsjFwHsList.add(djsjFwHs);
            }
        }
        return djsjFwHsList;
    }

    /**
     * Issues the same getDjsjFwHs query as getDjsjFwHs, but fills only Bdcdyh and the area and
     * price fields, leaving all other fields at their defaults. It does no summing itself;
     * getDjsjFwxx's type "2" branch adds the values up. It returns an empty list, never null, when
     * the map is empty or no row matches.
     */
    @Override
    public List<DjsjFwHs> getDjsjFwHsSumMj(Map<String, Object> map){
        List<DjsjFwHs> djsjFwHsList = new ArrayList<DjsjFwHs>();
        if (MapUtils.isNotEmpty(map)) {
            List<Map<String, Object>> resultList = djsjFwDao.getDjsjFwHs(map);
            for (Map<String, Object> djfwMap : resultList) {
                DjsjFwHs djsjFwHs = new DjsjFwHs();
                djsjFwHs.setBdcdyh(djfwMap.get("bdcdyh") != null ? djfwMap.get("bdcdyh").toString() : "");
                djsjFwHs.setDytdmj(Double.parseDouble(djfwMap.get("dytdmj") != null ? djfwMap.get("dytdmj").toString() : "0"));
                djsjFwHs.setFttdmj(Double.parseDouble(djfwMap.get("fttdmj") != null ? djfwMap.get("fttdmj").toString() : "0"));
                djsjFwHs.setJyjg(Double.parseDouble(djfwMap.get("jyjg") != null ? djfwMap.get("jyjg").toString() : "0"));
                djsjFwHs.setScftjzmj(Double.parseDouble(djfwMap.get("scftjzmj") != null ? djfwMap.get("scftjzmj").toString() : "0"));
                djsjFwHs.setScjzmj(Double.parseDouble(djfwMap.get("scjzmj") != null ? djfwMap.get("scjzmj").toString() : "0"));
                djsjFwHs.setSctnjzmj(Double.parseDouble(djfwMap.get("sctnjzmj") != null ? djfwMap.get("sctnjzmj").toString() : "0"));
                djsjFwHsList.add(djsjFwHs);
            }
        }
        return djsjFwHsList;
    }
}
