/*
 * Builds per-unit status data for a building table (lpb) by passing simple lookups through to the
 * DAOs and by turning many DAO results, keyed by each row's FWBM and BDCDYH entries, into boolean
 * flags. getQlState and getCurrentQlr enrich caller-supplied row maps in place. getQlInfoForLpb
 * builds a fresh flag map from count queries whose selection and status precedence depend on the
 * area code read from Constants. Column and color settings come from injected property strings
 * that are parsed into lists or maps on every call. No state is shared between calls beyond the
 * injected DAOs and those strings.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFdcqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFwhsDao;
import cn.syvatec.estateplat.analysis.dao.BdcLpbDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdFwytDao;
import cn.syvatec.estateplat.analysis.dao.BdcdySdDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcZsMapper;
import cn.syvatec.estateplat.analysis.service.BdcLpbService;
import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BdcLpbServiceImpl implements BdcLpbService {
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private BdcLpbDao bdcLpbDao;

    @Autowired
    private BdcFwhsDao bdcFwhsDao;

    @Autowired
    private BdcZdFwytDao bdcZdFwytDao;

    @Autowired
    private BdcDyaqDao bdcDyaqDao;

    @Autowired
    private BdcCfDao bdccfDao;

    @Autowired
    private BdcYgDao bdcYgDao;

    @Autowired
    private BdcYyDao bdcYyDao;

    @Autowired
    private BdcFdcqDao bdcFdcqDao;

    @Autowired
    private BdcDyDao bdcDyDao;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcdySdDao bdcdySdDao;

    @Autowired
    private BdcZsMapper bdcZsMapper;

    /**
     * Comma-separated column list; getColumnToShow returns its entries in reverse order.
     */
    @Value("${LpbColumn}")
    private String lpbColumn;

    /**
     * Comma-separated key:value pairs parsed by getColorOfQl; the next two fields use the same
     * format for getColorOfCq and getColorOfCqForSz.
     */
    @Value("${ColorOfQl}")
    private String colorOfQl;

    @Value("${ColorOfCq}")
    private String ColorOfCq;

    @Value("${ColorOfCqForSz}")
    private String ColorOfCqForSz;

    @Override
    public List<Map<String, Object>> getFwmcListByDcbId(Map<String, Object> map) {
        return bdcFwhsDao.getBdcFwmcList(map);
    }

    @Override
    public List<Map<String, Object>> queryLjzByid(Map<String, Object> ps) {
        return bdcLpbDao.queryLjzByid(ps);
    }

    /**
     * The ps argument is not used, so the dictionary list is loaded unfiltered; if the DAO call
     * throws, the error is logged and null is returned.
     */
    @Override
    public List<Map<String, Object>> getFwYtList(Map<String, Object> ps) {
        List<Map<String, Object>> fwYtList = null;
        try {
            fwYtList = bdcZdFwytDao.getBdcZdFwytList();
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        return fwYtList;
    }

    /**
     * Unlike getFwHsList, failures here are caught and logged, so callers receive null instead of
     * an exception.
     */
    @Override
    public List<Map<String, Object>> getFwJgList(Map<String, Object> ps) {
        List<Map<String, Object>> fwJgList = null;
        try {
            fwJgList = bdcLpbDao.getFwJgList(ps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        return fwJgList;
    }

    @Override
    public List<Map<String, Object>> getFwHsList(Map<String, Object> ps) {
        return bdcLpbDao.getFwHsList(ps);
    }

    @Override
    public ResponseEntity queryBdcYcLpbByPage(int page, int pageSize, Map<String, Object> ps) {
        return bdcLpbDao.bdcLpbByPage(page,pageSize,ps);
    }

    /**
     * Adds right and registration flags to every row map of the given list in place and returns
     * the same list. Each row gets up to eleven list queries, and which ones run depends on
     * whether an advance notice or a current ownership record exists.
     */
    @Override
    public LinkedList<Map<String, Object>> getQlState(LinkedList<Map<String, Object>> param) {
        if(CollectionUtils.isNotEmpty(param)){
            for(Map<String, Object> map : param){
                try {
                    List<Map<String, Object>> ygList =null;
                    List<Map<String, Object>> fdcqAndFwsyqList =null;
                    List<Map<String, Object>> zxFdcqList =null;
                    List<Map<String, Object>> dyaqList =null;
                    List<Map<String, Object>> cfList =null;
                    List<Map<String, Object>> ycfList =null;
                    List<Map<String, Object>> yyList =null;
                    List<Map<String, Object>> dyList =null;
                    List<Map<String, Object>> ydyList =null;
                    List<Map<String, Object>> bdcdySdList =null;
                    List<Map<String, Object>> zjgcdyList =null;
                    // An empty row map gets the literal string "null" under FWBM and BDCDYH so the
                    // queries still find their keys; such a row is then flagged like any other.
                    if(map.size()==0){
                        map.put("FWBM","null");
                        map.put("BDCDYH","null");
                    }
                    //查询预告
                    ygList = bdcYgDao.getYgList(map);
                    // Ownership lists are looked up only when no advance notice exists, so
                    // fdcqAndFwsyqList and zxFdcqList stay null whenever ygList has rows.
                    if(CollectionUtils.isEmpty(ygList)){
                        //查询房地产权及房屋所有权
                        fdcqAndFwsyqList = bdcFdcqDao.getFdcqAndFwsyq(map);
                        //查询注销的房地产权
                        zxFdcqList = bdcFdcqDao.getzxFdcq(map);
                    }
                    // Both branches run the same six queries; only a unit with a current ownership
                    // record also gets the yy and dy lookups.
                    if(CollectionUtils.isNotEmpty(fdcqAndFwsyqList)){
                        //查询抵押权
                        dyaqList = bdcDyaqDao.getBdcDyaqAndGdDy(map);
                        //查询在建工程抵押
                        zjgcdyList = bdcDyaqDao.getZjgcdy(map);
                        //查询查封
                        cfList = bdccfDao.getCfList(map);
                        //查询预查封
                        ycfList = bdccfDao.getYcfList(map);
                        //查询预抵押
                        ydyList = bdcYgDao.getYdyList(map);
                        //查询异议
                        yyList = bdcYyDao.getYyList(map);
                        //查询地役权
                        dyList=bdcDyDao.getBdcDy(map);
                        //查询锁定
                        bdcdySdList = bdcdySdDao.getBdcdySdListByBdcdyh(map);
                    }else{
                        //查询抵押权
                        dyaqList = bdcDyaqDao.getBdcDyaqAndGdDy(map);
                        //查询在建工程抵押
                        zjgcdyList = bdcDyaqDao.getZjgcdy(map);
                        //查询查封
                        cfList = bdccfDao.getCfList(map);
                        //查询预查封
                        ycfList = bdccfDao.getYcfList(map);
                        //查询预抵押
                        ydyList = bdcYgDao.getYdyList(map);
                        //查询锁定
                        bdcdySdList = bdcdySdDao.getBdcdySdListByBdcdyh(map);
                    }
                    // Each flag is true when its list has at least one row; a list that was never
                    // queried is null and counts as empty, so yy and dy are false unless ownership
                    // was found.
                    map.put("ydy",CollectionUtils.isNotEmpty(ydyList));
                    map.put("zjgcdy",CollectionUtils.isNotEmpty(zjgcdyList));
                    map.put("dyaq",CollectionUtils.isNotEmpty(dyaqList));
                    map.put("ycf",CollectionUtils.isNotEmpty(ycfList));
                    map.put("cf",CollectionUtils.isNotEmpty(cfList));
                    map.put("sd",CollectionUtils.isNotEmpty(bdcdySdList));
                    map.put("yy",CollectionUtils.isNotEmpty(yyList));
                    map.put("dy",CollectionUtils.isNotEmpty(dyList));


                    // Exactly one of dj, yg, zx and wdj becomes true. Because fdcqAndFwsyqList is
                    // only queried when ygList is empty, the two lists are never both non-empty.
                    // Example: no yg rows, no current ownership and one cancelled record gives zx
                    // true.
                    if(CollectionUtils.isNotEmpty(fdcqAndFwsyqList)&&CollectionUtils.isEmpty(ygList)){
                        map.put("dj",true);
                        map.put("zx",false);
                        map.put("wdj",false);
                        map.put("yg",false);
                    }else if(CollectionUtils.isNotEmpty(ygList)&&CollectionUtils.isEmpty(fdcqAndFwsyqList)){
                        map.put("dj",false);
                        map.put("zx",false);
                        map.put("wdj",false);
                        map.put("yg",true);
                    }else if(CollectionUtils.isEmpty(fdcqAndFwsyqList)&&CollectionUtils.isNotEmpty(zxFdcqList)){
                        map.put("zx",true);
                        map.put("dj",false);
                        map.put("wdj",false);
                        map.put("yg",false);
                    }else{
                        map.put("wdj",true);
                        map.put("zx",false);
                        map.put("dj",false);
                        map.put("yg",false);
                    }

                    // ql is true when any of the eight listed lists has rows; ycf, ydy and the
                    // cancelled-ownership list are not part of this test, so a unit with only a
                    // pre-seizure row still gets ql false.
                    if (CollectionUtils.isEmpty(dyaqList) && CollectionUtils.isEmpty(cfList) && CollectionUtils.isEmpty(ygList)
                            && CollectionUtils.isEmpty(yyList) && CollectionUtils.isEmpty(dyList) && CollectionUtils.isEmpty(fdcqAndFwsyqList)
                            && CollectionUtils.isEmpty(zjgcdyList) && CollectionUtils.isEmpty(bdcdySdList)) {
                        map.put("ql", false);
                    } else {
                        map.put("ql", true);
                    }
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
            }
        }else {
            // Null or empty input yields null rather than an empty list.
            return null;
        }
        return  param;
    }

    /**
     * Sets qlr on each row from the first hit of three lookups tried in order: by BDCDYH, then the
     * transitional holder by BDCDYH, then by FWBM. When all three are empty, qlr is not added.
     * Each row is handled inside its own try, so one failure does not stop the rest.
     */
    @Override
    public LinkedList<Map<String, Object>> getCurrentQlr(LinkedList<Map<String, Object>> param,String isBulidContract) {
        if(CollectionUtils.isNotEmpty(param)){
            for(Map<String, Object> map : param){
                try {
                    List<Map<String, Object>> qlrList = bdcQlrService.getBdcQlrByBdcdyh(map);
                    if(CollectionUtils.isNotEmpty(qlrList)){
                       map.put("qlr",qlrList.get(0).get("qlr"));
                    }else {//按不动产单元号查过渡权利人
                        qlrList=bdcQlrService.getGdQlrByBdcdyh(map);
                        if(CollectionUtils.isNotEmpty(qlrList)){
                            map.put("qlr",qlrList.get(0).get("qlr"));
                        }else{//按房屋编码查过渡权利人
                            qlrList=bdcQlrService.getGdQlrByFwbm(map);
                            if(CollectionUtils.isNotEmpty(qlrList)){
                                map.put("qlr",qlrList.get(0).get("qlr"));
                            }
                        }
                    }
                    // When isBulidContract equals "1", msr is set to QLRMC of the first filing
                    // row, or to an empty string when there is none; any other value, including
                    // null, leaves msr unset.
                    if(StringUtils.equalsIgnoreCase("1",isBulidContract)){
                        List<Map<String, Object>> baQlrList= bdcQlrService.getBaQlrByBdcdyh(map);//备案权利人
                        map.put("msr", CollectionUtils.isNotEmpty(baQlrList) ? baQlrList.get(0).get("QLRMC") : "");
                    }
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
            }
        }
        // Unlike getQlState, null or empty input is returned unchanged instead of being replaced
        // by null.
        return param;
    }

    /**
     * Returns a new flag map for one unit using count queries instead of lists. Three query plans
     * are chosen by the configured area code, and each sets one status flag by precedence: advance
     * notice first, then current ownership, then cancelled ownership, then unregistered.
     */
    @Override
    public Map<String, Object> getQlInfoForLpb(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();
        String areaCode = Constants.PROPERTIES_AREAR_CODE;
        int ygCount = 0;
        int fdcqAndFwsyqCount = 0;
        int zxFdcqCount = 0;
        int zjgcdyCount = 0;
        int ydyCount = 0;
        int dyaqCount = 0;
        int bdcdySdCount = 0;
        int yyCount = 0;
        int dyCount = 0;
        // Same placeholder as in getQlState: an empty map gets the string "null" under FWBM and
        // BDCDYH before any query.
        if(MapUtils.isEmpty(map)){
            map.put("FWBM","null");
            map.put("BDCDYH","null");
        }
        if (StringUtils.isNotBlank(areaCode) && StringUtils.equals(areaCode, "320900")) {
            int baCount = 0;
            String bdcdyh = CommonUtil.ternaryOperator(map.get("BDCDYH"));

            //查询预告
            ygCount = bdcYgDao.queryYgCount(map);
            // Counting stops at the first hit. Example: ygCount 0 and fdcqAndFwsyqCount 2 leaves
            // zxFdcqCount at 0 without querying it.
            if (ygCount == 0) {
                fdcqAndFwsyqCount = bdcFdcqDao.queryFdcqAndFwsyqCount(map);
                if (fdcqAndFwsyqCount == 0) {
                    zxFdcqCount = bdcFdcqDao.getZxFdcqCount(map);
                }
            }
            // In this plan ydy is counted for every unit, unlike the other two plans, where it is
            // counted only when an advance notice exists.
            ydyCount = bdcYgDao.getYdyCount(map);
            if (fdcqAndFwsyqCount > 0) {
                dyaqCount = bdcDyaqDao.getDyaqCount(map);
                yyCount = bdcYyDao.getYyCount(map);
                dyCount = bdcDyDao.getBdcDyCount(map);
            }
            // zjgcdy and the lock count are skipped only when a cancelled ownership was found. A
            // unit with an advance notice or a current ownership never has zxFdcqCount queried, so
            // it still gets both counts.
            if (zxFdcqCount == 0) {
                zjgcdyCount = bdcDyaqDao.getZjgcdyCount(map);
                bdcdySdCount = bdcdySdDao.getAllBdcSdCount(map);
            }
            int ycfCount = bdccfDao.getYcfCount(map);
            int cfCount = bdccfDao.getCfCount(map);
            // The remote filing check runs only for a unit with no advance notice, no current or
            // cancelled ownership and a non-blank BDCDYH, so registered units never trigger the
            // HTTP call.
            if (ygCount == 0 && fdcqAndFwsyqCount == 0 && zxFdcqCount == 0 && StringUtils.isNotBlank(bdcdyh)) {
                baCount = getBaState(bdcdyh);
            }
            result.put("ydy", ydyCount > 0 ? true : false);
            result.put("zjgcdy", zjgcdyCount > 0 ? true : false);
            result.put("dyaq", dyaqCount > 0 ? true : false);
            result.put("ycf", ycfCount > 0 ? true : false);
            result.put("cf", cfCount > 0 ? true : false);
            result.put("sd", bdcdySdCount > 0 ? true : false);
            result.put("yy", yyCount > 0 ? true : false);
            result.put("dy", dyCount > 0 ? true : false);
            // Precedence is yg, then dj, then zx, then ba, then wdj, and exactly one of the five
            // keys is true.
            if (ygCount > 0) {
                result.put("dj", false);
                result.put("zx", false);
                result.put("wdj", false);
                result.put("yg", true);
                result.put("ba", false);
            } else if (fdcqAndFwsyqCount > 0) {
                result.put("dj", true);
                result.put("zx", false);
                result.put("wdj", false);
                result.put("yg", false);
                result.put("ba", false);
            } else if (zxFdcqCount > 0) {
                result.put("zx", true);
                result.put("dj", false);
                result.put("wdj", false);
                result.put("yg", false);
                result.put("ba", false);
            } else if (baCount > 0) {
                result.put("zx", false);
                result.put("dj", false);
                result.put("wdj", false);
                result.put("yg", false);
                result.put("ba", true);
            } else {
                result.put("wdj", true);
                result.put("zx", false);
                result.put("dj", false);
                result.put("yg", false);
                result.put("ba", false);
            }
        } else if (StringUtils.isNotBlank(areaCode) && StringUtils.equals(areaCode, "320500")) {
            //查询预告
            ygCount = bdcYgDao.queryYgCount(map);
            if (ygCount == 0) {
                fdcqAndFwsyqCount = bdcFdcqDao.queryFdcqAndFwsyqCount(map);
                if (fdcqAndFwsyqCount == 0) {
                    zxFdcqCount = bdcFdcqDao.getZxFdcqCount(map);
                }
            }
            // In this plan ydy is counted only for units with an advance notice, and dyaq, yy and
            // dy only for units with a current ownership, so at most one of these groups is
            // queried.
            if (ygCount > 0) {
                ydyCount = bdcYgDao.getYdyCount(map);
            } else if (fdcqAndFwsyqCount > 0) {
                dyaqCount = bdcDyaqDao.getDyaqCount(map);
                yyCount = bdcYyDao.getYyCount(map);
                dyCount = bdcDyDao.getBdcDyCount(map);
            }
            // This plan counts locks with getBdcdySdCount, while the other two plans use
            // getAllBdcSdCount.
            if (zxFdcqCount == 0) {
                zjgcdyCount = bdcDyaqDao.getZjgcdyCount(map);
                bdcdySdCount = bdcdySdDao.getBdcdySdCount(map);
            }
            int ycfCount = bdccfDao.getYcfCount(map);
            int cfCount = bdccfDao.getCfCount(map);
            result.put("ydy", ydyCount > 0 ? true : false);
            result.put("zjgcdy", zjgcdyCount > 0 ? true : false);
            result.put("dyaq", dyaqCount > 0 ? true : false);
            result.put("ycf", ycfCount > 0 ? true : false);
            result.put("cf", cfCount > 0 ? true : false);
            result.put("sd", bdcdySdCount > 0 ? true : false);
            result.put("yy", yyCount > 0 ? true : false);
            result.put("dy", dyCount > 0 ? true : false);
            // The single dj flag is replaced here by djwfz, djZs and xxb. In the ownership case at
            // most one of them is true, and none is true when getFzztByMap returns an empty
            // string. The ba key is written only in the ownership case.
            if (ygCount > 0) {
                result.put("djwfz", false);
                result.put("djZs", false);
                result.put("xxb", false);
                result.put("zx", false);
                result.put("wdj", false);
                result.put("yg", true);
            } else if (fdcqAndFwsyqCount > 0) {
                String fzzt = getFzztByMap(map);
                result.put("djwfz", StringUtils.equals(fzzt, "djwfz"));
                result.put("djZs", StringUtils.equals(fzzt, "zs"));
                result.put("xxb", StringUtils.equals(fzzt, "xxb"));
                result.put("zx", false);
                result.put("wdj", false);
                result.put("yg", false);
                result.put("ba", false);
            } else if (zxFdcqCount > 0) {
                result.put("djwfz", false);
                result.put("djZs", false);
                result.put("xxb", false);
                result.put("zx", true);
                result.put("wdj", false);
                result.put("yg", false);
            } else {
                result.put("djwfz", false);
                result.put("djZs", false);
                result.put("xxb", false);
                result.put("wdj", true);
                result.put("zx", false);
                result.put("yg", false);
            }
        } else {
            //查询预告
            ygCount = bdcYgDao.queryYgCount(map);
            // This default plan applies to any other or blank area code. It uses the same status
            // precedence as the first plan but has no filing check and no ba key.
            if (ygCount == 0) {
                fdcqAndFwsyqCount = bdcFdcqDao.queryFdcqAndFwsyqCount(map);
                if (fdcqAndFwsyqCount == 0) {
                    zxFdcqCount = bdcFdcqDao.getZxFdcqCount(map);
                }
            }
            if (ygCount > 0) {
                ydyCount = bdcYgDao.getYdyCount(map);
            } else if (fdcqAndFwsyqCount > 0) {
                dyaqCount = bdcDyaqDao.getDyaqCount(map);
                yyCount = bdcYyDao.getYyCount(map);
                dyCount = bdcDyDao.getBdcDyCount(map);
            }
            if (zxFdcqCount == 0) {
                bdcdySdCount = bdcdySdDao.getAllBdcSdCount(map);
            }
            int cfCount = bdccfDao.getCfCount(map);
            // zjgcdy is counted for every unit here, even one with a cancelled ownership.
            zjgcdyCount = bdcDyaqDao.getZjgcdyCount(map);
            int ycfCount = bdccfDao.getYcfCount(map);
            result.put("ydy", ydyCount > 0 ? true : false);
            result.put("zjgcdy", zjgcdyCount > 0 ? true : false);
            result.put("dyaq", dyaqCount > 0 ? true : false);
            result.put("ycf", ycfCount > 0 ? true : false);
            result.put("cf", cfCount > 0 ? true : false);
            result.put("sd", bdcdySdCount > 0 ? true : false);
            result.put("yy", yyCount > 0 ? true : false);
            result.put("dy", dyCount > 0 ? true : false);
            if (ygCount > 0) {
                result.put("dj", false);
                result.put("zx", false);
                result.put("wdj", false);
                result.put("yg", true);
            } else if (fdcqAndFwsyqCount > 0) {
                result.put("dj", true);
                result.put("zx", false);
                result.put("wdj", false);
                result.put("yg", false);
            } else if (zxFdcqCount > 0) {
                result.put("zx", true);
                result.put("dj", false);
                result.put("wdj", false);
                result.put("yg", false);
            } else {
                result.put("wdj", true);
                result.put("zx", false);
                result.put("dj", false);
                result.put("yg", false);
            }
        }
        return result;
    }

    /**
     * Asks the external filing service whether a unit is filed and returns 1 for yes, otherwise 0.
     * When the building-contract.url setting is blank, it returns 0 without any request.
     */
    public int getBaState(String bdcdyh){
        int i = 0;
        String buildingContractUrl = AppConfig.getProperty("building-contract.url");
        logger.info("**********备案URL*************" + buildingContractUrl);
        if(StringUtils.isNotBlank(buildingContractUrl)){
            try {
                String url = buildingContractUrl + "/htbaServerClient/checkIsba";
                //设置请求的连接时间
                HttpClient client = new HttpClient();
                // Both the socket read and the connection attempt are limited to 3000 ms, so an
                // unreachable service delays the caller by at most a few seconds.
                client.getParams().setIntParameter("http.socket.timeout", 3000);
                client.getParams().setIntParameter("http.connection.timeout", 3000);
                PostMethod method = new PostMethod(url);
                try {
                    method.addParameter("bdcdyh", bdcdyh);
                    client.executeMethod(method);
                    String isba = method.getResponseBodyAsString();
                    // Only a body exactly equal to "true" counts; for example, "TRUE" or "true"
                    // followed by a newline returns 0.
                    if(StringUtils.equals(isba,"true")){
                        i=1;
                        logger.info("**********备案*************" + i);
                    }
                } finally {
                    // Releasing in finally returns the connection even when executeMethod or
                    // reading the body throws.
                    method.releaseConnection();
                }
            } catch (IOException e) {
                logger.info(e);
                logger.error("msg", e);
            }
        }
        return i;
    }


    /**
     * Splits lpbColumn on commas and returns the parts in reverse order; for example, "A,B,C"
     * gives [C, B, A]. A blank setting gives an empty list.
     */
    @Override
    public List<String> getColumnToShow() {
        String[] columns = null;
        List<String> resultList = new LinkedList<String>();
        if(StringUtils.isNotBlank(lpbColumn)){
            columns = lpbColumn.split(",");
        }
        if(columns != null && columns.length > 0){
            for (int i = columns.length - 1; i >= 0; i--) {
                resultList.add(columns[i]);
            }
        }
        return  resultList;
    }

    /**
     * Parses colorOfQl into a map. Entries are visited from last to first, so for a duplicate key
     * the earliest entry wins: "a:red,b:blue,a:green" gives a=red, b=blue. Blank entries between
     * commas are skipped, and every other entry must contain a colon.
     */
    @Override
    public Map<String, Object> getColorOfQl() {
        String[] ql = null;
        Map<String, Object> map = new HashMap<>();
        if(StringUtils.isNotBlank(colorOfQl)){
            ql = colorOfQl.split(",");
        }
        if(ql != null && ql.length > 0){
            for (int i = ql.length - 1; i >= 0; i--) {
                if (StringUtils.isNotBlank(ql[i])){
                 // split(":") keeps only the first two parts as key and value, so "a:b:c" maps a
                 // to b.
                 String [] colors = ql[i].split(":");
                 map.put(colors[0],colors[1]);
                }
            }
        }
        return  map;
    }

    /**
     * Same parsing and duplicate-key rule as getColorOfQl, applied to ColorOfCq.
     */
    @Override
    public Map<String, Object> getColorOfCq() {
        String[] ql = null;
        Map<String, Object> map = new HashMap<>();
        if(StringUtils.isNotBlank(ColorOfCq)){
            ql = ColorOfCq.split(",");
        }
        if(ql != null && ql.length > 0){
            for (int i = ql.length - 1; i >= 0; i--) {
                if (StringUtils.isNotBlank(ql[i])){
                    String [] colors = ql[i].split(":");
                    map.put(colors[0],colors[1]);
                }
            }
        }
        return  map;
    }

    /**
     * Same parsing and duplicate-key rule as getColorOfQl, applied to ColorOfCqForSz.
     */
    @Override
    public Map<String, Object> getColorOfCqForSz() {
        String[] ql = null;
        Map<String, Object> map = new HashMap<>();
        if(StringUtils.isNotBlank(ColorOfCqForSz)){
            ql = ColorOfCqForSz.split(",");
        }
        if(ql != null && ql.length > 0){
            for (int i = ql.length - 1; i >= 0; i--) {
                if (StringUtils.isNotBlank(ql[i])){
                    String [] colors = ql[i].split(":");
                    map.put(colors[0],colors[1]);
                }
            }
        }
        return  map;
    }

    /**
     * The request arrives as a string and is converted to a parameter map by
     * CommonUtil.turnStrToMap before paging is delegated to the DAO.
     */
    @Override
    @AuditLog(name = "楼盘表查询", description = "楼盘表查询")
    public Map<String, Object> getLpbListByPage(String smap) {
        Map<String, Object> map = CommonUtil.turnStrToMap(smap);
        return  bdcLpbDao.getLpbListByPage(map);
    }


    @Override
    public List<Map<String, Object>> getYcFwHsList(Map<String, Object> ps) {
        return bdcLpbDao.getYcFwHsList(ps);
    }

    /**
     * Collects the data for an export: the household rows, a string flag that shows which source
     * supplied them, and the first building row as lpbxx.
     */
    @Override
    @AuditLog(name = "楼盘表查询")
    public Map<String, Object> exportLpbHsInfo(String smap) {
        Map<String, Object> map = CommonUtil.turnStrToMap(smap);
        List<Map<String, Object>> fwHsList = getFwHsList(map);
        // isSc is the string "true" when household rows come from getFwHsList, and "false" when
        // that list is empty and getYcFwHsList is used instead.
        String isSc ="true";
        if(CollectionUtils.isEmpty(fwHsList)){
            fwHsList = getYcFwHsList(map);
            isSc ="false";
        }
        List<Map<String, Object>> lpbList = queryLjzByid(map);
        Map<String, Object> result =new HashMap<>();
        result.put("isSc",isSc);
        result.put("fwHsList",fwHsList);
        Map<String, Object> lpbxx= (CollectionUtils.isNotEmpty(lpbList)?lpbList.get(0):new HashMap<String, Object>());
        // Guarantees that FWJGMC exists when no building row was found or the first row is empty;
        // an empty first row returned by the DAO is modified in place.
        if(lpbxx.size()<=0){
            lpbxx.put("FWJGMC","");
        }
        result.put("lpbxx",lpbxx);
        return result;
    }

    @Override
    public int zdIsSd(Map<String, Object> map) {
        return bdcLpbDao.zdIsSd(map);
    }

    /**
     * @param map
     * @return String
     * @description 根据证书类型获取发证状态
     */
    private String getFzztByMap(Map<String, Object> map) {
        // Reads ZSTYPE from the first certificate row and applies three checks in order, so a
        // later match overrides an earlier one. The result is "zs", "xxb", "djwfz" or an empty
        // string for any unmatched type.
        String fzzt = "";
        String zstype = "";
        int gdFwsyq = 0;
        List<Map<String, Object>> resultList = bdcZsMapper.queryBdcZs(map);
        if (CollectionUtils.isNotEmpty(resultList)) {
            Map<String, Object> resultMap = resultList.get(0);
            if (resultMap != null) {
                zstype = CommonUtil.ternaryOperator(resultMap.get("ZSTYPE"));
            }
        }
        // && binds tighter than ||, so fzzt becomes "zs" either when ZSTYPE is "不动产权" or when
        // there are no certificate rows at all.
        if (StringUtils.isNotBlank(zstype) && StringUtils.equals(zstype, "不动产权") || CollectionUtils.isEmpty(resultList)) {
            fzzt = "zs";
        }
        if (StringUtils.isNotBlank(zstype) && StringUtils.equals(zstype, "首次登记证")) {
            fzzt = "xxb";
        }
        // A blank ZSTYPE, including the no-row case, triggers the count, and a zero count replaces
        // an earlier "zs" with "djwfz". Example: no rows and count 0 gives "djwfz"; no rows and
        // count 2 keeps "zs"; a row whose ZSTYPE converts to blank with count 2 returns the empty
        // string.
        if (StringUtils.isBlank(zstype)) {
            gdFwsyq = bdcFdcqDao.queryGdFwsyqCount(map);
            if (gdFwsyq == 0) {
                fzzt = "djwfz";
            }
        }
        return fzzt;
    }

}
