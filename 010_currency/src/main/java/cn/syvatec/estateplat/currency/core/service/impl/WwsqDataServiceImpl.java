package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQllxService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSdService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.BqBdcxxWwsxxService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.DjsjService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxWlxxService;
import cn.syvatec.estateplat.currency.core.service.GxYcslCfService;
import cn.syvatec.estateplat.currency.core.service.GxYcslDyaqService;
import cn.syvatec.estateplat.currency.core.service.GxYcslYyService;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {
    /**
     * A SimpleDateFormat instance is not thread-safe. It is shared by this singleton service, so
     * concurrent callers must not use it for parsing or formatting at the same time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdTdSyqService gdTdSyqService;
    @Autowired
    private GdQlDyhRelService gdQlDyhRelService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private GdTdService gdTdService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private GxWwSqxxService gxWwSqxxService;
    @Autowired
    private GxWwSqxmService gxWwSqxmService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    BdcYgService bdcYgService;
    @Autowired
    BqBdcxxWwsxxService bqBdcxxWwsxxService;
    @Autowired
    GxWwSqxxQlrService gxWwSqxxQlrService;
    @Autowired
    WwxxService wwxxService;
    @Autowired
    GxWwSqxxClxxService gxWwSqxxClxxService;
    @Autowired
    GxWwSqxxFjxxService gxWwSqxxFjxxService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    private boolean sfbcfj = AppConfig.getBooleanProperty("sfbcfj");
    @Autowired
    private BdcQllxService bdcQllxService;
    @Autowired
    private BdcSdService bdcSdService;
    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;
    @Autowired
    private GxYcslDyaqService gxYcslDyaqService;
    @Autowired
    private GxYcslCfService gxYcslCfService;
    @Autowired
    private GxYcslYyService gxYcslYyService;
    @Autowired
    private DjsjService djsjService;
    @Autowired
    private GdDyhRelService gdDyhRelService;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private GxWwSqxxWlxxService gxWwSqxxWlxxService;

    XmlEntityConvertUtil xmlEntityConvertUtil = new XmlEntityConvertUtil();
    @Resource(name = "dozerYhCxMapper")
    private DozerBeanMapper dozerBeanMapper;
    @Autowired
    private GdYgService gdYgService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxYcslZdGlService gxYcslZdGlService;

    private static String fileCenterUrl = AppConfig.getProperty("fileCenter.url");

    /**
     * 限制性产权信息查询
     *
     * @param gxrmc
     * @param gxrzjh
     * @param bdcdyh
     * @param zl
     * @param cqzh
     * @return
     */
    @Override
    public Map getCqData(String gxrmc, String gxrzjh, String bdcdyh, String zl, String cqzh, String cqzhjc, String xmid, String gxrmcmh, String gxrzjhmh, String bdcdybh) {
        Map resultMap = new HashMap();


        Map bdcqzMap = new HashMap();
        List<Map<String, Object>> xsCqInfoList = new ArrayList<Map<String, Object>>();

        HashSet<String> xsFwCqQlidSet = new HashSet();
        HashSet<String> xsTdCqQlidSet = new HashSet();


        Map map = new HashMap();

        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(cqzhjc)) {
            map.put("bdcqzhjc", cqzhjc);
        }
        if (StringUtils.isNotBlank(cqzh)) {
            map.put("cqzh", cqzh);
        }
        if (StringUtils.isNotBlank(bdcdybh)) {
            map.put("bdcdybh", bdcdybh);
        }
        // Owner-based search runs when any owner field or cqzh is given. bdcdyh, cqzhjc, cqzh and
        // bdcdybh were already put into the same map, so they narrow the owner-relation query as
        // well.
        if (StringUtils.isNotBlank(gxrmc) || StringUtils.isNotBlank(gxrzjh) || StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(gxrmcmh) || StringUtils.isNotBlank(gxrzjhmh)) {

            map.put("qlrmc", gxrmc);
            map.put("qlrzjh", gxrzjh);
            map.put("qlrmcmh", gxrmcmh);
            map.put("qlrzjhmh", gxrzjhmh);
            List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(map);
            if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                    String zsid = bdcZsQlrRel.getZsid();
                    List<BdcXm> bdcXmList = bdcXmService.queryBdcXmByZsid(zsid);
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm bdcXm : bdcXmList) {
                            // When xmid is given, only the project with that proid is kept; when
                            // it is blank, every project under the certificate is kept. In both
                            // cases the project must have ownership status "1" to be included.
                            if (StringUtils.isNotBlank(xmid) && StringUtils.equals(bdcXm.getProid(), xmid)) {
                                String qszt = bdcXmService.getQlQsztByProid(bdcXm.getProid());
                                if (qszt != null && StringUtils.equals(qszt, "1")) {
                                    // The key is the proid, so a project reached through several
                                    // certificate owners is stored once, keeping the zsid seen
                                    // last.
                                    bdcqzMap.put(bdcXm.getProid(), zsid);
                                }
                            } else if (StringUtils.isBlank(xmid)) {
                                String qszt = bdcXmService.getQlQsztByProid(bdcXm.getProid());
                                if (qszt != null && StringUtils.equals(qszt, "1")) {
                                    bdcqzMap.put(bdcXm.getProid(), zsid);
                                }
                            }
                        }
                    }
                }
            }


            List<String> gdQlidList = Lists.newArrayList();
            Map gdmap = new HashMap();
            // Transitional records are only searched by owner fields. A search by cqzh alone never
            // reaches this branch, so it returns registered certificates only.
            if (StringUtils.isNotBlank(gxrmc) || StringUtils.isNotBlank(gxrzjh) || StringUtils.isNotBlank(gxrmcmh) || StringUtils.isNotBlank(gxrzjhmh)) {
                gdmap.put("qlr", gxrmc);
                gdmap.put("qlrzjh", gxrzjh);
                gdmap.put("qlrmh", gxrmcmh);
                gdmap.put("qlrzjhmh", gxrzjhmh);
                gdmap.put("qlrlx", "qlr");
                gdQlidList = gdQlrService.queryGdQlidList(gdmap);
            }


            if (CollectionUtils.isNotEmpty(gdQlidList)) {
                // The map is reused for the second query. It is cleared so owner criteria do not
                // leak into the right-holder lookup, and only unrevoked records (iszx "0") are
                // kept.
                gdmap.clear();
                gdmap.put("qlidList", gdQlidList);
                gdmap.put("iszx", "0");
                if (StringUtils.isNotBlank(bdcdyh)) {
                    gdmap.put("bdcdyh", bdcdyh);
                }
                List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(gdmap);
                List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(gdmap);
                if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                    for (GdTdsyq gdTdsyq : gdTdsyqList) {
                        if (StringUtils.isNotBlank(xmid) && StringUtils.equals(xmid, gdTdsyq.getProid())) {
                            xsTdCqQlidSet.add(gdTdsyq.getQlid());
                        } else if (StringUtils.isBlank(xmid)) {
                            xsTdCqQlidSet.add(gdTdsyq.getQlid());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    for (GdFwsyq gdFwsyq : gdFwsyqList) {
                        if (StringUtils.isNotBlank(xmid) && StringUtils.equals(xmid, gdFwsyq.getProid())) {
                            xsFwCqQlidSet.add(gdFwsyq.getQlid());
                        } else if (StringUtils.isBlank(xmid)) {
                            xsFwCqQlidSet.add(gdFwsyq.getQlid());
                        }
                    }
                }
            }
        } else if (StringUtils.isNotBlank(xmid)) {
            bdcqzMap.put(xmid, "");
            Map gdmap = new HashMap();
            gdmap.put("proid", xmid);
            gdmap.put("iszx", "0");
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(gdmap);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(gdmap);
            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                for (GdTdsyq gdTdsyq : gdTdsyqList) {
                    xsTdCqQlidSet.add(gdTdsyq.getQlid());
                }
            }
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                    xsFwCqQlidSet.add(gdFwsyq.getQlid());
                }
            }
        }

        // organizeCqDataByProid receives the zsid as a string; an empty zsid, as from the
        // xmid-only branch, is passed as "".
        if (bdcqzMap != null && bdcqzMap.size() > 0) {
            for (Object key : bdcqzMap.keySet()) {
                Map<String, Object> xsCqInfo = organizeCqDataByProid(String.valueOf(key),String.valueOf(bdcqzMap.get(key)));
                // Registered results that come back empty are dropped. Transitional results are
                // added without this check.
                if (MapUtils.isNotEmpty(xsCqInfo)) {
                    xsCqInfoList.add(xsCqInfo);
                }
            }
        }
        if (!xsFwCqQlidSet.isEmpty()) {
            for (String xsCqQlid : xsFwCqQlidSet) {
                Map<String, Object> xsCqInfo = organizeGdFwCqDataByProid(xsCqQlid);
                xsCqInfoList.add(xsCqInfo);
            }
        }
        if (!xsTdCqQlidSet.isEmpty()) {
            for (String xsCqQlid : xsTdCqQlidSet) {
                Map<String, Object> xsCqInfo = organizeGdTdCqDataByProid(xsCqQlid);
                xsCqInfoList.add(xsCqInfo);
            }
        }


        // Filtering happens after assembly, so bdcdyh, zl and cqzh act as substring filters on the
        // assembled records rather than as query conditions. A record lacking the key being
        // filtered on is kept, because the check only runs when the key is present.
        if (CollectionUtils.isNotEmpty(xsCqInfoList)) {

            List<Map<String, Object>> cqInoList = Lists.newArrayList();

            for (Map<String, Object> xsCqInfo : xsCqInfoList) {
                boolean isadd = true;
                if (xsCqInfo.containsKey("bdcdyh") && StringUtils.isNotBlank(bdcdyh)) {
                    if (StringUtils.indexOf(xsCqInfo.get("bdcdyh").toString(), bdcdyh) <= -1) {
                        isadd = false;
                    }
                }
                if (xsCqInfo.containsKey("zl") && StringUtils.isNotBlank(zl)) {
                    if (StringUtils.indexOf(xsCqInfo.get("zl").toString(), zl) <= -1) {
                        isadd = false;
                    }
                }
                // A record passes the certificate filter when at least one entry in its qlr list
                // contains cqzh and at least one entry contains cqzhjc; these need not be the same
                // entry. An absent or empty qlr list leaves the record in. The whole block is
                // skipped when cqzh is blank, so cqzhjc alone never filters here.
                if (StringUtils.isNotBlank(cqzh) && xsCqInfo.containsKey("qlr")) {
                    List<Map<String, String>> qlrxxList = (List<Map<String, String>>) xsCqInfo.get("qlr");
                    if (CollectionUtils.isNotEmpty(qlrxxList)) {
                        boolean cqzhadd = false;
                        boolean cqzhjcadd = false;
                        for (Map<String, String> qlrxx : qlrxxList) {
                            if (StringUtils.isBlank(cqzh)) {
                                cqzhadd = true;
                            } else if (qlrxx.containsKey("cqzh") && StringUtils.indexOf(qlrxx.get("cqzh"), cqzh) > -1) {
                                cqzhadd = true;
                            }
                            if (StringUtils.isBlank(cqzhjc)) {
                                cqzhjcadd = true;
                            } else if (qlrxx.containsKey("cqzh") && StringUtils.indexOf(qlrxx.get("cqzh"), cqzhjc) > -1) {
                                cqzhjcadd = true;
                            }
                        }
                        if (!(cqzhadd && cqzhjcadd)) {
                            isadd = false;
                        }
                    }
                }

                if (isadd) {
                    cqInoList.add(xsCqInfo);
                }
            }
            // The "cqxx" key is only set when something survives filtering, so callers receive an
            // empty map, not an empty list, when nothing matches.
            if(CollectionUtils.isNotEmpty(cqInoList)){
                resultMap.put("cqxx",cqInoList);
            }
        }


        return resultMap;
    }
    /**
     * When a bdcdyh is present, the building number "DH" is copied from the first building record
     * onto the map. The input map is changed in place and returned.
     */
    private Map<String, Object> getDJxx(Map<String, Object> xsCqInfo){
        if (xsCqInfo.containsKey("bdcdyh")) {
            List<Map> ljzMapList = djsjFwService.getLjzxxV2(xsCqInfo);
            if (CollectionUtils.isNotEmpty(ljzMapList)) {
                Map ljzMap = ljzMapList.get(0);
                if (ljzMap.containsKey("DH")) {
                    xsCqInfo.put("dh", ljzMap.get("DH"));
                }
            }
        }
        return xsCqInfo;
    }

    /**
     * 限制性产权信息查询
     *
     * @param bdcdyh
     * @param zl
     * @param cqzh
     * @param fwbm
     * @return
     */
    @Override
    public Map getCqDataV2(String bdcdyh, String zl, String cqzh, String cqzhjc, String fwbm) {
        Map resultMap = new HashMap();


        Map bdcqzMap = new HashMap();

        HashSet<String> xsFwCqQlidSet = new HashSet();
        HashSet<String> xsTdCqQlidSet = new HashSet();

        Map map = new HashMap();

        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", zl);
        }
        if (StringUtils.isNotBlank(cqzhjc)) {
            map.put("cqzhjc", cqzhjc);
        }
        if (StringUtils.isNotBlank(cqzh)) {
            map.put("cqzh", cqzh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        // When all arguments are blank, nothing is queried, and getcqxx receives an empty map and
        // empty sets.
        if (MapUtils.isNotEmpty(map)) {
            //产权证书
            List<String> zsidList = bdcZsService.getZsid(map);
            if (CollectionUtils.isNotEmpty(zsidList)) {
                for (String zsid : zsidList) {
                    List<BdcXm> bdcXmList = bdcXmService.queryBdcXmByZsid(zsid);
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm bdcXm : bdcXmList) {
                            // Only projects whose right has status "1" are kept. When one project
                            // is reached through several certificates, the last zsid wins.
                            String qszt = bdcXmService.getQlQsztByProid(bdcXm.getProid());
                            if (qszt != null && StringUtils.equals(qszt, "1")) {
                                bdcqzMap.put(bdcXm.getProid(), zsid);
                            }
                        }
                    }
                }
            }

            //过渡土地、房屋所有权
            List<String> tdsyqidList = gdTdSyqService.getTdsyqid(map);
            List<String> gdfwsyqidList = gdFwSyqService.getFwsyqid(map);
            if (CollectionUtils.isNotEmpty(tdsyqidList)) {
                for (String tdsyqid : tdsyqidList) {
                    xsTdCqQlidSet.add(tdsyqid);
                }
            }
            if (CollectionUtils.isNotEmpty(gdfwsyqidList)) {
                for (String fwsyqid : gdfwsyqidList) {
                    xsFwCqQlidSet.add(fwsyqid);
                }
            }
        }
        resultMap = getcqxx(bdcqzMap, xsFwCqQlidSet, xsTdCqQlidSet);
        return resultMap;
    }
}
