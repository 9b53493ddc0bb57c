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
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import java.text.NumberFormat;
import java.text.ParseException;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.currency.util.CalculationUtils;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;
import com.google.common.collect.Maps;
import cn.syvatec.estateplat.currency.util.enums.DyfsEnum;
import cn.syvatec.estateplat.utils.DateUtils;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;
import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;
import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import java.util.Date;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxJg;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxDyaqxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhDyqrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZwrxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwYcHs;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxCfxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhDyrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhTxData;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhTxXx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqJkr;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwData;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwXx;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import cn.syvatec.estateplat.currency.util.ReadJsonFileUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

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


    @Override
    public Map<String, Object> organizeCqDataByProid(String proid, String zsid) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = null;
            Map map = new HashMap();
            map.put("proid", proid);
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // Only the first project returned for the proid is used.
                bdcXm = bdcXmList.get(0);
            }
            if (bdcXm != null) {
                xsCqData.put("xmid", proid);

                //不动产单元号
                String bdcdybh = "";
                // The unit number here comes from the first Fdcq row found by example. A missing
                // row or a blank value gives "".
                Example example = new Example(BdcFdcq.class);
                example.createCriteria().andEqualTo("proid", proid);
                List<BdcFdcq> bdcFdcqList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                    BdcFdcq bdcFdcq = bdcFdcqList.get(0);
                    if (StringUtils.isNotBlank(bdcFdcq.getBdcdybh())) {
                        bdcdybh = bdcFdcq.getBdcdybh();
                    }
                }
                xsCqData.put("bdcdybh", bdcdybh);

                //房产（产权证号）
                StringBuilder fczhBuilder = new StringBuilder();

                //查询证书，权证号用拼接的
                xsCqData.put("zsly","2");
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                String fczh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs : bdcZsList) {
                        //zsid存在，只取该证书的权证号
                        if (StringUtils.isNotBlank(zsid) && StringUtils.equals(zsid, bdcZs.getZsid())) {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                fczhBuilder.append(bdcZs.getBdcqzh());
                        } else if (StringUtils.isBlank(zsid)) {
                            //zsid不存在，拼接所有证书的权证号
                            if (StringUtils.isNotBlank(fczhBuilder)) {
                                if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                    fczhBuilder.append("、").append(bdcZs.getBdcqzh());
                            } else if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                fczhBuilder.append(bdcZs.getBdcqzh());
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(fczhBuilder.toString())) {
                        fczh = fczhBuilder.toString();
                    }
                }
                xsCqData.put("fczh", fczh);
                // The same joined number is exposed under both fczh and cqzh, so the two keys
                // always carry equal values.
                xsCqData.put("cqzh", fczh);

                // 房屋基本信息
                BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                // Fields come from the Fdcq record when one exists; otherwise the Dz record is
                // used. The Dz branch has no structure, floor or area values, so those keys are
                // set to "". If neither record exists, none of these keys are written.
                if (bdcFdcq != null) {
                    xsCqData.put("fwlx", bdcFdcq.getFwlx() != null ? bdcFdcq.getFwlx() : "");  //房屋类型
                    xsCqData.put("fwjg", StringUtils.isNotBlank(bdcFdcq.getFwjg()) ? bdcFdcq.getFwjg() : "");  //房屋结构
                    xsCqData.put("zcs", bdcFdcq.getZcs() != null ? bdcFdcq.getZcs() : "");  //总层数
                    xsCqData.put("jgsj", bdcFdcq.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getJgsj(), "yyyy-MM-dd") : "");  //竣工时间
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcq.getFwxz()) ? bdcFdcq.getFwxz() : "");  //房屋性质
                    // When szc is null, it falls back to the nominal floor szmyc.
                    xsCqData.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc() : (StringUtils.isNotBlank(bdcFdcq.getSzmyc()) ? bdcFdcq.getSzmyc() : ""));  //所在层
                    xsCqData.put("jznf", bdcFdcq.getJznd() != null ? bdcFdcq.getJznd() : "");  //建筑年份
                    xsCqData.put("wlc", bdcFdcq.getWlc() != null ? bdcFdcq.getWlc() : "");  //物理层
                    xsCqData.put("szmyc", bdcFdcq.getSzmyc() != null ? bdcFdcq.getSzmyc() : "");  //所在名义层
                    xsCqData.put("cg", bdcFdcq.getCg() != null ? bdcFdcq.getCg() : "");  //层高
                    xsCqData.put("jzmj", bdcFdcq.getJzmj() != null ? bdcFdcq.getJzmj().toString() : "");  //建筑面积
                    xsCqData.put("djsj", bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd") : "");  //登记时间
                    xsCqData.put("fj", StringUtils.isNotBlank(bdcFdcq.getFj()) ? bdcFdcq.getFj() : "");  //附记
                } else if (bdcFdcqDz != null) {
                    xsCqData.put("fwlx", bdcFdcqDz.getFwlx() != null ? bdcFdcqDz.getFwlx() : "");  //房屋类型
                    xsCqData.put("fwjg", "");  //房屋结构
                    xsCqData.put("zcs", "");  //总层数
                    xsCqData.put("jgsj", bdcFdcqDz.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getJgsj(), "yyyy-MM-dd") : "");  //竣工时间
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcqDz.getFwxz()) ? bdcFdcqDz.getFwxz() : "");  //房屋性质
                    xsCqData.put("szc", "");  //所在层
                    xsCqData.put("jznf", bdcFdcqDz.getJznd() != null ? bdcFdcqDz.getJznd() : "");  //建筑年份
                    xsCqData.put("wlc", "");  //物理层
                    xsCqData.put("szmyc", "");  //所在名义层
                    xsCqData.put("cg", "");  //层高
                    xsCqData.put("jzmj", "");  //建筑面积
                    xsCqData.put("djsj", bdcFdcqDz.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd") : "");  //登记时间
                    xsCqData.put("fj", StringUtils.isNotBlank(bdcFdcqDz.getFj()) ? bdcFdcqDz.getFj() : "");  //附记
                }

                //不动产单元信息
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);
                if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                    BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                    //不动产单元号
                    xsCqData.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    //坐落
                    xsCqData.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                    //面积
                    xsCqData.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                    // mj is written both before and after this line with the same value, so the
                    // result has one mj entry equal to dzwmj.
                    xsCqData.put("dzwmj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                    xsCqData.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");

                    //房屋用途
                    xsCqData.put("ghyt", StringUtils.isNotBlank(bdcSpxx.getYt()) ? bdcSpxx.getYt() : "");
                    xsCqData.put("dzwyt", StringUtils.isNotBlank(bdcSpxx.getYt()) ? bdcSpxx.getYt() : "");
                    //宗地/宗海面积
                    xsCqData.put("zdzhmj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                    // The parcel area is exposed under both zdzhmj and zdmj.
                    xsCqData.put("zdmj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                    //不动产类型
                    xsCqData.put("bdclx", bdcSpxx.getBdclx());
                    //房屋用途中文
                    xsCqData.put("fwytmc", StringUtils.isNotBlank(bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt())) ? bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt()) : "");
                    //宗地用途
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhyt())) {
                        xsCqData.put("zdyt", bdcSpxx.getZdzhyt());
                        xsCqData.put("zdytmc", bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", bdcSpxx.getZdzhyt()));
                    }
                    if (StringUtils.isNotBlank(bdcSpxx.getYt())) {
                        xsCqData.put("ghytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt()) : "");
                    }
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhqlxz())) {
                        xsCqData.put("zdqlxz", bdcSpxx.getZdzhqlxz());
                        xsCqData.put("zdqlxzmc", bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", bdcSpxx.getZdzhqlxz()));
                    }
                }

                // Without a bdcdyid, the keys sfcf and sfdy are left out entirely instead of being
                // set to a default.
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    //查封、抵押信息
                    List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                    List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                    //是否查封 1 未查封 0 已查封
                    if (!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList)) {
                        xsCqData.put("sfcf", "1");
                    } else {
                        xsCqData.put("sfcf", "0");
                    }
                    //是否抵押 1 未抵押 0 已抵押
                    if (!CollectionUtils.isNotEmpty(bdcDyaqList) && !CollectionUtils.isNotEmpty(gdDyList)) {
                        xsCqData.put("sfdy", "1");
                    } else {
                        xsCqData.put("sfdy", "0");
                    }
                }
                //权利人
                map.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                List<Map<String, String>> qlr = new ArrayList<Map<String, String>>();
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map<String,String> qlrMap = new HashMap<String,String>();
                        //权利人名称
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc())?bdcQlr.getQlrmc():"");
                        //权利人证件名称
                        qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                        //权利人证件号
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh())?bdcQlr.getQlrzjh():"");
                        //共有方式
                        qlrMap.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()))?bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()):"");
                        //权利比例
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        // Only values containing "%" are parsed as percentages. Any other
                        // non-blank ratio is copied unchanged, so one key can hold either a
                        // fraction such as "0.5" or raw text.
                        if (StringUtils.isNotBlank(bdcQlr.getQlbl()) && StringUtils.contains(bdcQlr.getQlbl(), "%")) {
                            Number qlbl = null;
                            try {
                                qlbl = nf.parse(bdcQlr.getQlbl());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // If parsing fails, qlbl stays null and the entry becomes the text
                            // "null", not an empty string. A percent instance reads "50%" as 0.5,
                            // so the stored value is a fraction, not the original percentage.
                            qlrMap.put("qlbl", String.valueOf(qlbl));
                        } else {
                            qlrMap.put("qlbl", StringUtils.isNotBlank(bdcQlr.getQlbl())?bdcQlr.getQlbl():"");
                        }
                        String cqzh = "";
                        // For each holder this runs one relation query per certificate and one
                        // holder query per relation. The cost grows with holders × certificates ×
                        // relations.
                        if (CollectionUtils.isNotEmpty(bdcZsList)) {
                            for (BdcZs bdcZs : bdcZsList) {
                                Map zsQlrMap = new HashMap();
                                zsQlrMap.put("zsid", bdcZs.getZsid());
                                List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(zsQlrMap);
                                if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                                    for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                                        Map qlrQueryMap = new HashMap();
                                        qlrQueryMap.put("qlrid", bdcZsQlrRel.getQlrid());
                                        List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrList(qlrQueryMap);
                                        if (CollectionUtils.isNotEmpty(bdcQlrListTemp)) {
                                            for (BdcQlr bdcQlrTemp : bdcQlrListTemp) {
                                                //相同权利人信息取证书
                                                if (StringUtils.equals(bdcQlrTemp.getQlrmc(), bdcQlr.getQlrmc()) && StringUtils.equals(bdcQlrTemp.getQlrzjh(), bdcQlr.getQlrzjh())) {
                                                    cqzh = bdcZs.getBdcqzh();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        qlrMap.put("cqzh", cqzh);
                        qlr.add(qlrMap);
                    }
                    // The qlr key is present only when at least one holder was found; otherwise it
                    // is absent rather than an empty list.
                    xsCqData.put("qlr", qlr);
                }

            }
        }
        return xsCqData;
    }

    @Override
    public Map<String, Object> queryCqDataByProid(String proid, String zsid, boolean queryQlr, boolean checkTxq) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        // A blank proid, or a proid with no matching project, yields an empty map rather than
        // null. Callers should test for the xmid key to know whether a project was found.
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null) {
                xsCqData.put("xmid", proid);
                StringBuilder fczhBuilder = new StringBuilder();
                // zsly is always "2" for data built by this method.
                xsCqData.put("zsly", "2");
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(proid);
                String fczh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs : bdcZsList) {
                        // With a zsid, only the certificate whose id matches contributes its
                        // number. If none matches, cqzh stays "".
                        if (StringUtils.isNotBlank(zsid)&&StringUtils.equals(zsid,bdcZs.getZsid())) {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                fczhBuilder.append(bdcZs.getBdcqzh());
                        } else {
                            // With no zsid, every non-blank certificate number is joined with "、".
                            // For example, certificates "A", blank and "B" give "A、B". The
                            // separator is only added once the builder already holds text, so
                            // there is never a leading "、".
                            if (StringUtils.isBlank(zsid)) {
                                if (StringUtils.isNotBlank(fczhBuilder)) {
                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                        fczhBuilder.append("、").append(bdcZs.getBdcqzh());
                                } else {
                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                        fczhBuilder.append(bdcZs.getBdcqzh());
                                }
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(fczhBuilder.toString()))
                        fczh = fczhBuilder.toString();
                }
                xsCqData.put("cqzh", fczh);
                xsCqData.put("qllx", StringUtils.isNotBlank(bdcXm.getQllx()) ? bdcXm.getQllx() : "");
                // Each mc value is a dictionary name looked up by code. The lookup runs twice,
                // once to test for blank and once to read. A blank code or a blank name gives "".
                xsCqData.put("qllxmc", StringUtils.isNotBlank(bdcXm.getQllx()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qllx", bdcXm.getQllx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qllx", bdcXm.getQllx()) : "" : "");
                BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                BdcYg bdcYg = bdcYgService.getBdcYgByProid(proid);
                // House details come from exactly one source, in priority order: fdcq, then
                // fdcqDz, then yg. All three are queried up front even though at most one is used.
                // If all are null, none of the house keys (bdcdybh, fwlx, fwjg, zcs, szc, fwxz and
                // their mc names) are put.
                if (bdcFdcq != null) {
                    xsCqData.put("bdcdybh", StringUtils.isNotBlank(bdcFdcq.getBdcdybh()) ? bdcFdcq.getBdcdybh() : "");
                    xsCqData.put("fwlx", bdcFdcq.getFwlx() != null ? bdcFdcq.getFwlx() : "");
                    xsCqData.put("fwlxmc", bdcFdcq.getFwlx() != null ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcq.getFwlx()))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcq.getFwlx())) : "" : "");
                    xsCqData.put("fwjg", StringUtils.isNotBlank(bdcFdcq.getFwjg()) ? bdcFdcq.getFwjg() : "");
                    xsCqData.put("fwjgmc", StringUtils.isNotBlank(bdcFdcq.getFwjg()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcFdcq.getFwjg())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcFdcq.getFwjg()) : "" : "");
                    xsCqData.put("zcs", bdcFdcq.getZcs() != null ? bdcFdcq.getZcs() : "");
                    // szc falls back to szmyc when the numeric floor is null, so the value may be
                    // either type. It becomes "" only when both are missing.
                    xsCqData.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc() : StringUtils.isNotBlank(bdcFdcq.getSzmyc()) ? bdcFdcq.getSzmyc() : "");
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcq.getFwxz()) ? bdcFdcq.getFwxz() : "");
                    xsCqData.put("fwxzmc", StringUtils.isNotBlank(bdcFdcq.getFwxz()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcq.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcq.getFwxz()) : "" : "");
                } else if (bdcFdcqDz != null) {
                    // fdcqDz supplies no unit number, structure or floor data here. These keys are
                    // still put as "" so callers see the same key set as the fdcq branch.
                    xsCqData.put("bdcdybh", "");
                    xsCqData.put("fwlx", bdcFdcqDz.getFwlx() != null ? bdcFdcqDz.getFwlx() : "");
                    xsCqData.put("fwlxmc", bdcFdcqDz.getFwlx() != null ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcqDz.getFwlx()))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcqDz.getFwlx())) : "" : "");
                    xsCqData.put("fwjg", "");
                    xsCqData.put("fwjgmc", "");
                    xsCqData.put("zcs", "");
                    xsCqData.put("szc", "");
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcqDz.getFwxz()) ? bdcFdcqDz.getFwxz() : "");
                    xsCqData.put("fwxzmc", StringUtils.isNotBlank(bdcFdcqDz.getFwxz()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcqDz.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcqDz.getFwxz()) : "" : "");
                } else if (bdcYg != null) {
                    // The yg branch has no house type. fwlx and fwlxmc are therefore "", while
                    // structure, floors and nature come from the yg record.
                    xsCqData.put("bdcdybh", StringUtils.isNotBlank(bdcYg.getBdcdybh()) ? bdcYg.getBdcdybh() : "");
                    xsCqData.put("fwlx", "");
                    xsCqData.put("fwlxmc", "");
                    xsCqData.put("fwjg", StringUtils.isNotBlank(bdcYg.getFwjg()) ? bdcYg.getFwjg() : "");
                    xsCqData.put("fwjgmc", StringUtils.isNotBlank(bdcYg.getFwjg()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcYg.getFwjg())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcYg.getFwjg()) : "" : "");
                    xsCqData.put("zcs", bdcYg.getZcs() != null ? bdcYg.getZcs() : "");
                    xsCqData.put("szc", bdcYg.getSzc() != null ? bdcYg.getSzc() : StringUtils.isNotBlank(bdcYg.getSzmyc()) ? bdcYg.getSzmyc() : "");
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcYg.getFwxz()) ? bdcYg.getFwxz() : "");
                    xsCqData.put("fwxzmc", StringUtils.isNotBlank(bdcYg.getFwxz()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcYg.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcYg.getFwxz()) : "" : "");
                }
                BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
                if (bdcSpxx != null) {
                    xsCqData.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    xsCqData.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                    // Areas are stored as strings via toString, and as "" when null.
                    xsCqData.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                    xsCqData.put("ghyt", StringUtils.isNotBlank(bdcSpxx.getYt()) ? bdcSpxx.getYt() : "");
                    xsCqData.put("ghytmc", StringUtils.isNotBlank(bdcSpxx.getYt()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt()) : "" : "");
                    xsCqData.put("zdzhmj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                    // Unlike the neighbouring keys, bdclx is put as is and may be null.
                    xsCqData.put("bdclx", bdcSpxx.getBdclx());
                    xsCqData.put("bdclxmc", StringUtils.isNotBlank(bdcSpxx.getBdclx()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx()) : "": "");
                    // zdyt and zdqlxz are only put when their code is non-blank. Their mc names
                    // are stored without a blank check, so they may be null where other mc fields
                    // would be "".
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhyt())) {
                        xsCqData.put("zdyt", bdcSpxx.getZdzhyt());
                        xsCqData.put("zdytmc", bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", bdcSpxx.getZdzhyt()));
                    }
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhqlxz())) {
                        xsCqData.put("zdqlxz", bdcSpxx.getZdzhqlxz());
                        xsCqData.put("zdqlxzmc", bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", bdcSpxx.getZdzhqlxz()));
                    }
                }
                // The sfcf and sfdy flags are only set when checkTxq is true and the project has a
                // bdcdyid. Otherwise both keys are absent from the map, not "1".
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid()) && checkTxq) {
                    List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                    List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                    // The flag is inverted from what the name might suggest: "0" means at least
                    // one seizure exists in either the bdc or gd records, and "1" means none.
                    if (CollectionUtils.isNotEmpty(bdcCfList) || CollectionUtils.isNotEmpty(gdCfList)) {
                        xsCqData.put("sfcf", "0");
                    } else {
                        xsCqData.put("sfcf", "1");
                    }
                    // The same convention applies here: "0" when any bdc or gd mortgage is found
                    // for the unit, "1" when there are none.
                    if (CollectionUtils.isNotEmpty(bdcDyaqList) || CollectionUtils.isNotEmpty(gdDyList)) {
                        xsCqData.put("sfdy", "0");
                    } else {
                        xsCqData.put("sfdy", "1");
                    }
                }
                // Rights-holder lookup is optional and only runs when queryQlr is set. The two
                // null arguments leave the extra filters of organizeQlrByProid unset.
                if (queryQlr) {
                    List<Map<String, String>> qlrList = organizeQlrByProid(proid,null,null);
                    xsCqData.put("qlrlist", qlrList);
                }
            }
        }
        return xsCqData;
    }

    /**
     * 根据项目proid、证书zsid或qlid(辅助使用)获取qlr
     *
     * @param proid 工作流实例id
     * @param zsid  证书ID
     * @param qlid  权利id
     * @return qlrlist
     */
    private List<Map<String, String>> organizeQlrByProid(String proid, String zsid, String qlid) {
        // Every returned map carries the same fifteen keys, whichever branch filled it, and every
        // value is a non-null string ("" when the source field is blank), so callers can read any
        // key without null checks.
        List<Map<String, String>> qlrList = new ArrayList<Map<String, String>>();
        // Lookup keys are tried in order proid, zsid, qlid; only the first non-blank one is used,
        // so passing several never merges results. All blank gives an empty list, never null.
        if (StringUtils.isNotBlank(proid)) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                for (BdcQlr bdcQlr : bdcQlrList) {
                    Map<String, String> qlrMap = new HashMap<String, String>();
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                    qlrMap.put("qlrsfzjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");

                    // The dictionary lookup is called twice, once for the test and once for the
                    // value; a code with no matching name yields "".
                    qlrMap.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    qlrMap.put("gyfs", StringUtils.isNotBlank(bdcQlr.getGyfs()) ? bdcQlr.getGyfs() : "");

                    qlrMap.put("gyfsmc", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                    // The source field is qlbl but the output key is gybl; callers read the share
                    // ratio under gybl.
                    qlrMap.put("gybl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                    qlrMap.put("qlrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrlxdh()) ? bdcQlr.getQlrlxdh() : "");
                    qlrMap.put("qlrfddbr", StringUtils.isNotBlank(bdcQlr.getQlrfddbr()) ? bdcQlr.getQlrfddbr() : "");
                    // The source getter is getQlrfddbrdh while the output key is qlrfddbrlxdh.
                    qlrMap.put("qlrfddbrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrdh()) ? bdcQlr.getQlrfddbrdh() : "");
                    qlrMap.put("qlrfddbrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjzl()) ? bdcQlr.getQlrfddbrzjzl() : "");
                    qlrMap.put("qlrfddbrzjzlmc", (StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()))) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()) : "");
                    qlrMap.put("qlrfddbrzjh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjh()) ? bdcQlr.getQlrfddbrzjh() : "");
                    qlrMap.put("qlrlx", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? bdcQlr.getQlrlx() : "");
                    qlrList.add(qlrMap);
                }
            }
        } else if (StringUtils.isNotBlank(zsid)) {
            List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByZsid(zsid);
            if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                    // Each relation row is resolved to its BdcQlr one by one; the result is used
                    // without a null check, so a relation whose qlrid has no matching record
                    // throws here.
                    BdcQlr bdcQlr = bdcQlrService.getBdcQlrByQlrid(bdcZsQlrRel.getQlrid());
                    Map<String, String> qlrMap = new HashMap<String, String>();
                    // The field mapping below matches the proid branch so that both paths give
                    // callers the same map shape.
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                    qlrMap.put("qlrsfzjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");
                    qlrMap.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    qlrMap.put("gyfs", StringUtils.isNotBlank(bdcQlr.getGyfs()) ? bdcQlr.getGyfs() : "");
                    qlrMap.put("gyfsmc", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                    qlrMap.put("gybl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                    qlrMap.put("qlrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrlxdh()) ? bdcQlr.getQlrlxdh() : "");
                    qlrMap.put("qlrfddbr", StringUtils.isNotBlank(bdcQlr.getQlrfddbr()) ? bdcQlr.getQlrfddbr() : "");
                    qlrMap.put("qlrfddbrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrdh()) ? bdcQlr.getQlrfddbrdh() : "");
                    qlrMap.put("qlrfddbrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjzl()) ? bdcQlr.getQlrfddbrzjzl() : "");
                    qlrMap.put("qlrfddbrzjzlmc", (StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()))) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()) : "");
                    qlrMap.put("qlrfddbrzjh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjh()) ? bdcQlr.getQlrfddbrzjh() : "");
                    qlrMap.put("qlrlx", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? bdcQlr.getQlrlx() : "");
                    qlrList.add(qlrMap);
                }
            }
        } else if (StringUtils.isNotBlank(qlid)) {
            // The filter map is raw-typed; qlrlx is fixed to "qlr", so only rows of that type
            // under this qlid are returned.
            Map qlrMap =new HashMap<String,String>();
            qlrMap.put("qlrlx","qlr");
            qlrMap.put("qlid",qlid);
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrTemp = new HashMap<String, String>();
                    // GdQlr keeps the name in getQlr, which is mapped to qlrmc to match the other
                    // branches.
                    qlrTemp.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlrTemp.put("qlrsfzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : "");
                    qlrTemp.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    qlrTemp.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrTemp.put("gyfs", StringUtils.isNotBlank(gdQlr.getGyfs()) ? gdQlr.getGyfs() : "");
                    qlrTemp.put("gyfsmc", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()) : "");
                    qlrTemp.put("gybl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    // GdQlr rows supply no contact or legal-representative data, so these keys are
                    // filled with "" to keep the map shape the same as the other two branches.
                    qlrTemp.put("qlrlxdh", "");
                    qlrTemp.put("qlrfddbr", "");
                    qlrTemp.put("qlrfddbrlxdh", "");
                    qlrTemp.put("qlrfddbrzjzl", "");
                    qlrTemp.put("qlrfddbrzjzlmc", "");
                    qlrTemp.put("qlrfddbrzjh", "");
                    // qlrlx is read back from the row rather than set to "qlr", so it holds
                    // whatever the stored record has.
                    qlrTemp.put("qlrlx", StringUtils.isNotBlank(gdQlr.getQlrlx()) ? gdQlr.getQlrlx() : "");
                    qlrList.add(qlrTemp);
                }
            }
        }
        return qlrList;
    }

    @Override
    public Map<String, Object> organizeGdFwCqDataByProid(String qlid) {
        Map<String, Object> xsCqData = new HashMap<>();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap<>();
            map.put("qlid", qlid);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                // Only the first ownership record for this qlid is used.
                GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                xsCqData.put("xmid", StringUtils.isNotBlank(gdFwsyq.getProid()) ? gdFwsyq.getProid() : "");
                // Source marker written for every record found through this path.
                xsCqData.put("zsly", "3");
                //证号
                xsCqData.put("fczh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                if (StringUtils.isNotBlank(gdFwsyq.getTdyt())) {
                    // The dictionary code is looked up by name first and the raw value is kept
                    // when no code is found. Each lookup runs twice, once for the check and once
                    // for the value.
                    xsCqData.put("zdyt", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_dldm", gdFwsyq.getTdyt())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_dldm", gdFwsyq.getTdyt()) : gdFwsyq.getTdyt());
                    xsCqData.put("zdytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt()) : gdFwsyq.getTdyt());
                }
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    xsCqData.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    //判断权利上是否有查封或者抵押
                    if (StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())) {
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    // Flag values are inverted: "0" means a seizure (or mortgage
                                    // below) exists and "1" means none. When bdcdyh or bdcdyid is
                                    // blank, no flag is written here.
                                    xsCqData.put("sfcf", "0");
                                } else {
                                    xsCqData.put("sfcf", "1");
                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    xsCqData.put("sfdy", "0");
                                } else {
                                    xsCqData.put("sfdy", "1");
                                }
                            }

                        }
                    }

                    //关联土地判断抵押查封
                    for (GdQlDyhRel gdQlDyhRelTemp : gdQlDyhRelList) {
                        if (StringUtils.isNotBlank(gdQlDyhRelTemp.getTdqlid())) {
                            Map tdMap = new HashMap<>();
                            tdMap.put("qlid", gdQlDyhRelTemp.getTdqlid());
                            List<GdBdcQlRel> tdGdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(tdMap);
                            //根据土地反查，判断土地是否有查封、抵押
                            if (CollectionUtils.isNotEmpty(tdGdBdcQlRelList)) {
                                for (GdBdcQlRel gdBdcQlRel : tdGdBdcQlRelList) {
                                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                        Map xzQlMap = new HashMap<>();
                                        xzQlMap.put("isjf", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                                            xsCqData.put("sfcf", "0");
                                            // The break leaves the whole loop over
                                            // tdGdBdcQlRelList, so the mortgage check for this
                                            // bdcid is skipped and sfdy keeps whatever value it
                                            // already had. The outer loop over gdQlDyhRelList goes
                                            // on, and a later land right can still reset sfcf to
                                            // "1".
                                            break;
                                        } else {
                                            xsCqData.put("sfcf", "1");
                                        }
                                        xzQlMap.clear();
                                        xzQlMap.put("isjy", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                                            xsCqData.put("sfdy", "0");
                                            break;
                                        } else {
                                            xsCqData.put("sfdy", "1");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs even when the unit relation list was empty, so sfcf/sfdy may be set here
                // for the first time. A value of "0" from the earlier steps is never overwritten,
                // because the checks below only query again when the flag is missing or not "0".
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    StringBuilder zlBuilder = new StringBuilder();
                    String zl = "";
                    Double mjValue = 0.0;
                    String bdcdybh = "";
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                        //不动产id
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            Map xzQlMap = new HashMap<>();
                            xzQlMap.put("isjf", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            // True only when the flag already exists and is not "0". Together with
                            // the null check below, a query runs only when no encumbrance has been
                            // found yet.
                            boolean isCf = xsCqData.get("sfcf") != null && !StringUtils.equals(xsCqData.get("sfcf").toString(), "0");
                            if (xsCqData.get("sfcf") == null || isCf) {
                                List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                if (CollectionUtils.isNotEmpty(gdCfList)) {
                                    xsCqData.put("sfcf", "0");
                                } else {
                                    xsCqData.put("sfcf", "1");
                                }
                            }
                            xzQlMap.clear();
                            xzQlMap.put("isjy", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            boolean isDy = xsCqData.get("sfdy") != null && !StringUtils.equals(xsCqData.get("sfdy").toString(), "0");
                            if (xsCqData.get("sfdy") == null || isDy) {
                                List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    xsCqData.put("sfdy", "0");
                                } else {
                                    xsCqData.put("sfdy", "1");
                                }
                            }
                            //房屋坐落
                            map.put("fwid", gdBdcQlRel.getBdcid());
                            List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                            if (CollectionUtils.isNotEmpty(gdFwList)) {
                                GdFw gdFw = gdFwList.get(0);
                                // The first non-blank address starts the builder and later ones
                                // are joined with "、". Blank addresses are skipped, so no empty
                                // separators appear.
                                if (StringUtils.isNotBlank(zlBuilder)) {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append("、").append(gdFw.getFwzl());
                                    }
                                } else {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append(gdFw.getFwzl());
                                    }
                                }
                                //面积
                                if(gdFw.getJzmj() != null && gdFw.getJzmj()!=0.0){
                                    mjValue = CalculationUtils.doubleAdd(mjValue,gdFw.getJzmj());
                                }
                                //档案号
                                if (StringUtils.isNotBlank(gdFw.getDah())) {
                                    // Later buildings overwrite the archive number, so the last
                                    // non-blank dah visited is the one kept.
                                    bdcdybh = gdFw.getDah();
                                }
                                //房屋类型
                                xsCqData.put("fwlx", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_fwlx", gdFw.getFwlx())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_fwlx", gdFw.getFwlx()) : gdFw.getFwlx());
                                xsCqData.put("fwjg", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_fwjg", gdFw.getFwjg())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_fwjg", gdFw.getFwjg()) : gdFw.getFwjg());
                                xsCqData.put("ghyt", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("bdc_zd_fwyt", gdFw.getGhyt())) ? bdcZdGlService.getZdbDmByMc("bdc_zd_fwyt", gdFw.getGhyt()) : gdFw.getGhyt());
                                xsCqData.put("fwxz", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_fwxz", gdFw.getFwxz())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_fwxz", gdFw.getFwxz()) : gdFw.getFwxz());
                                xsCqData.put("zcs", gdFw.getZcs() != null ? gdFw.getZcs() : "");
                                xsCqData.put("jgsj", gdFw.getJgsj() != null ? CommonUtil.getDateFormat(gdFw.getJgsj(), "yyyy-MM-dd") : "");
                                xsCqData.put("szc", gdFw.getSzc() != null ? gdFw.getSzc() : "");
                                xsCqData.put("jznf", "");
                                if (StringUtils.isNotBlank(gdFw.getGhyt())) {
                                    xsCqData.put("ghytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", gdFw.getGhyt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", gdFw.getGhyt()) : gdFw.getGhyt());
                                }
                            }
                            //添加判断，发现查封已经为0、抵押已经为0 ,不再进行后续的遍历
                            if (xsCqData.containsKey("sfcf") && StringUtils.equals((CharSequence) xsCqData.get("sfcf"), "0") || xsCqData.containsKey("sfdy") && StringUtils.equals((CharSequence) xsCqData.get("sfdy"), "0")) {
                                break;
                            }
                        }
                    }
                    //权利关联房屋坐落、面积
                    if (StringUtils.isNotBlank(zlBuilder)) {
                        zl = zlBuilder.toString();
                    }
                    xsCqData.put("zl", zl);
                    xsCqData.put("mj", mjValue.toString());
                    xsCqData.put("bdcdybh", bdcdybh);
                }
            }
            // The owner list is built even when no ownership record exists. The "qlr" key is added
            // only when at least one owner is found.
            List<Map<String, String>> qlr = new ArrayList<>();
            Map qlrMap = new HashMap<>();
            qlrMap.put("qlrlx", "qlr");
            qlrMap.put("qlid", qlid);
            //房屋所有人信息
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrTemp = new HashMap<>();
                    qlrTemp.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    // The type code is translated to its name when the dictionary has it.
                    // Otherwise the raw code is kept, and blank becomes "".
                    qlrTemp.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : (StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : ""));
                    qlrTemp.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrTemp.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()) : (StringUtils.isNotBlank(gdQlr.getGyfs()) ? gdQlr.getGyfs() : ""));
                    NumberFormat nf = NumberFormat.getPercentInstance();
                    // Only values containing "%" go through the percent parser. Other share values
                    // are copied as they are, and blank values become "".
                    if (StringUtils.isNotBlank(gdQlr.getQlbl()) && StringUtils.contains(gdQlr.getQlbl(), "%")) {
                        Number qlbl = null;
                        try {
                            qlbl = nf.parse(gdQlr.getQlbl());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // If parsing fails, qlbl stays null and the string "null" is stored. A
                        // percent parse of "50%" gives 0.5, so the stored text is "0.5".
                        qlrTemp.put("qlbl", String.valueOf(qlbl));
                    } else {
                        qlrTemp.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    }
                    // Every owner entry repeats the certificate number of the first ownership
                    // record. The key is left out when there is no such record.
                    if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                        GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                        qlrTemp.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                    }
                    qlr.add(qlrTemp);
                }
                xsCqData.put("qlr", qlr);
            }

        }

        return xsCqData;
    }

    @Override
    public Map<String,Object> organizeGdTdCqDataByProid(String qlid){
        Map<String,Object> xsCqData = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("qlid",qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                // bdcdybh is always blank here, and zsly is fixed at "3" for this land source.
                xsCqData.put("bdcdybh","");
                xsCqData.put("xmid",StringUtils.isNotBlank(gdTdsyq.getProid())?gdTdsyq.getProid():"");
                xsCqData.put("zsly","3");
                xsCqData.put("fczh",StringUtils.isNotBlank(gdTdsyq.getTdzh())?gdTdsyq.getTdzh():"");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    xsCqData.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())?gdQlDyhRel.getBdcdyh():"");
                    if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh",gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList  = entityMapper.selectByExample(example);
                        if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if(CollectionUtils.isNotEmpty(bdcCfList)){
                                    // Here "0" means a seizure exists and "1" means none; the
                                    // mortgage flag sfdy below follows the same inverted
                                    // convention.
                                    xsCqData.put("sfcf","0");
                                }else{
                                    xsCqData.put("sfcf","1");
                                }
                                if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                    xsCqData.put("sfdy","0");
                                }else{
                                    xsCqData.put("sfdy","1");
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                    if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                        Map xzQlMap = new HashMap();
                        // Only unreleased seizures (isjf = 0) count; the map is cleared before the
                        // mortgage query so the isjf filter does not carry over.
                        xzQlMap.put("isjf","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdCfList)){
                            // These checks on the legacy tables run after the unit lookup and
                            // overwrite any sfcf/sfdy set from BdcCf/BdcDyaq, so when both sources
                            // exist the legacy records decide.
                            xsCqData.put("sfcf","0");
                        }else{
                            xsCqData.put("sfcf","1");
                        }
                        xzQlMap.clear();
                        // Only mortgages not yet released (isjy = 0) count toward sfdy.
                        xzQlMap.put("isjy","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdDyList)){
                            xsCqData.put("sfdy","0");
                        }else{
                            xsCqData.put("sfdy","1");
                        }
                        Map tdMap = new HashMap();
                        // The bdcid from the relation is used as the tdid key of the land record.
                        tdMap.put("tdid",gdBdcQlRel.getBdcid());
                        List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                        if(CollectionUtils.isNotEmpty(gdTdList)){
                            GdTd gdTd = gdTdList.get(0);
                            xsCqData.put("zl",StringUtils.isNotBlank(gdTd.getZl())?gdTd.getZl():"");
                            xsCqData.put("mj",gdTd.getZdmj()!=null?gdTd.getZdmj().toString():"");
                            //ghyt  规划用途
                            //ghytmc 规划用途名称
                            xsCqData.put("ghyt",StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbDmByMc("s_zd_dldm",gdTd.getYt()):gdTd.getYt());
                            // The name is looked up by treating yt as a code, while ghyt above
                            // treats yt as a name; either way an unmatched yt is copied as is.
                            xsCqData.put("ghytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("s_zd_dldm",gdTd.getYt()):gdTd.getYt());
                            if(StringUtils.isNotBlank(gdTd.getYt())){
                                //zdyt  宗地用途
                                //zdytmc  宗地用途名称
                                xsCqData.put("zdyt",StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbDmByMc("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                                xsCqData.put("zdytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                            }
                        }
                    }
                }
                //权利人信息
                List<Map<String,String>> qlr = new ArrayList<Map<String,String>>();
                // Only holders of type qlr are listed; the qlr key is added only when at least one
                // holder exists.
                Map qlrMap = new HashMap();
                qlrMap.put("qlrlx","qlr");
                qlrMap.put("qlid",qlid);
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    for(GdQlr gdQlr:gdQlrList){
                        Map<String,String> qlrTemp = new HashMap<String, String>();
                        qlrTemp.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr())?gdQlr.getQlr():"");
                        qlrTemp.put("qlrzjzl",StringUtils.isNotBlank(gdQlr.getQlrsfzjzl())?gdQlr.getQlrsfzjzl():"");
                        qlrTemp.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                        // Co-ownership mode is never filled and is always returned blank.
                        qlrTemp.put("gyfs","");
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        // A value holding "%" is parsed as a percentage, so "50%" becomes 0.5; on
                        // a parse failure qlbl stays null and the string "null" is stored.
                        if(StringUtils.isNotBlank(gdQlr.getQlbl())&& StringUtils.contains(gdQlr.getQlbl(),"%")){
                            Number qlbl = null;
                            try {
                                qlbl = nf.parse(gdQlr.getQlbl());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            qlrTemp.put("qlbl", String.valueOf(qlbl));
                        }else{
                            qlrTemp.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl())?gdQlr.getQlbl():"");
                        }
                        // Every holder gets the same certificate number, taken from the first
                        // land-use right row.
                        if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                            GdTdsyq gdTdsyqTemp = gdTdsyqList.get(0);
                            qlrTemp.put("cqzh", StringUtils.isNotBlank(gdTdsyqTemp.getTdzh())?gdTdsyqTemp.getTdzh():"");
                        }
                        qlr.add(qlrTemp);
                    }
                    xsCqData.put("qlr",qlr);
                }

            }
        }
        return xsCqData;
    }

    @Override
    public List<Map> getCqzDataByCqhAndQlrInfo(Map map) {
        List<Map> resultList = Lists.newArrayList();
        List<String> proidList = bdcXmService.getProidListByCqzhAndQlrInfo(map);
        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                // 只处理权属状态为1的项目
                String qszt = bdcXmService.getQlQsztByProid(proid);
                // Projects whose right status is not "1" are skipped entirely.
                if (StringUtils.equals(qszt,"1")) {
                    Map resultMap = this.organizeCqzDataByProid(proid);
                    // Empty or null results are dropped so the list holds only entries with data.
                    if (resultMap != null && resultMap.size() > 0 ) {
                        resultList.add(resultMap);
                    }
                }
            }
        } else {
            // 通过不动产登记房屋获取数据
            map.put("qlrlx", "qlr");
            // 只用取现状数据非隐藏
            map.put("iszx", "0");
            List<String> fwqlidList = gdFwSyqService.getFwQlidListByCqzhAndQlrInfo(map);
            if (CollectionUtils.isNotEmpty(fwqlidList)) {
                for (String qlid : fwqlidList) {
                    Map resultMap = this.organizeGdFwCqzDataByQlid(qlid);
                    if (resultMap != null && resultMap.size() > 0 ) {
                        resultList.add(resultMap);
                    }
                }
            }
            // 通过不动产登记土地获取数据
            List<String> tdqlidList = gdTdSyqService.getTdQlidListByCqzhAndQlrInfo(map);
            if (CollectionUtils.isNotEmpty(tdqlidList)) {
                for (String qlid : tdqlidList) {
                    Map resultMap = this.organizeGdTdCqzDataByQlid(qlid);
                    if (resultMap != null && resultMap.size() > 0 ) {
                        resultList.add(resultMap);
                    }
                }
            }
        }
        // Every entry is given the keys jyjg, cqzh, bdcdyh, zsxmid and zsly, set to null when
        // absent, so all entries share the same key set; existing values are left untouched.
        if (CollectionUtils.isNotEmpty(resultList)){
            for (Map map1 : resultList) {
                //加上  jyjg
                if(!map1.containsKey("jyjg")){
                    map1.put("jyjg",null);
                }
                if(!map1.containsKey("cqzh")){
                    map1.put("cqzh",null);
                }
                if(!map1.containsKey("bdcdyh")) {
                    map1.put("bdcdyh",null);
                }
                if(!map1.containsKey("zsxmid")) {
                    map1.put("zsxmid",null);
                }
                if(!map1.containsKey("zsly")) {
                    map1.put("zsly",null);
                }
            }
        }

        return resultList;
    }

    @Override
    public Map organizeCqzDataByProid(String proid) {
        Map returnMap = new HashMap();
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm = null;
                Map map = new HashMap();
                map.put("proid", proid);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                // Only the first matching project is used when several are returned.
                if (CollectionUtils.isNotEmpty(bdcXmList))
                    bdcXm = bdcXmList.get(0);
                if (bdcXm != null) {
                    // zsxmid and zsly are set for every found project, whether or not the other
                    // records exist.
                    returnMap.put("zsxmid", proid);
                    String bdcdybh = "";
                    Example example = new Example(BdcFdcq.class);
                    example.createCriteria().andEqualTo("proid", proid);
                    List<BdcFdcq> bdcFdcqList = entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                        BdcFdcq bdcFdcq = bdcFdcqList.get(0);
                        if (StringUtils.isNotBlank(bdcFdcq.getBdcdybh())) {
                            bdcdybh = bdcFdcq.getBdcdybh();
                        }
                    }
                    returnMap.put("bdcdybh", bdcdybh);
                    returnMap.put("zsly","2");
                    // The same query map (only proid) is reused for certificates, unit info and,
                    // after qlrlx is added, holders; the certificate list is also needed later to
                    // match each holder to a certificate.
                    List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                    String cqzh = "";
                    if (CollectionUtils.isNotEmpty(bdcZsList)) {
                         // cqzh here is the first certificate's number; each holder gets its own
                         // number further down.
                         cqzh=bdcZsList.get(0).getBdcqzh();
                    }
                    returnMap.put("cqzh", cqzh);

                    List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);

                    BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);

                    if (bdcFdcq != null) {
                        returnMap.put("fj", bdcFdcq.getFj() != null ? bdcFdcq.getFj() : "");
                        returnMap.put("jyjg", bdcFdcq.getJyjg() != null ? bdcFdcq.getJyjg().doubleValue() : 0d);
                        returnMap.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc().intValue() : 0);
                        // For the configured unit code 321000, the floor is replaced by the
                        // free-text floor name when one is present, so szc may be a String rather
                        // than an int; otherwise the numeric floor (or 0) set just above stands.
                        if (StringUtils.equals(AppConfig.getProperty("dwdm"), "321000")) {
                            if (StringUtils.isNotBlank(bdcFdcq.getSzmyc())) {
                                returnMap.put("szc", bdcFdcq.getSzmyc());
                            } else if (bdcFdcq.getSzc() != null) {
                                returnMap.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc().intValue() : 0);
                            }
                        }
                        returnMap.put("zcs", bdcFdcq.getZcs() != null ? bdcFdcq.getZcs().intValue() : 0);
                        returnMap.put("djsj", bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("jcnf", bdcFdcq.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getJgsj(), "yyyy") : "");
                        returnMap.put("jgsj", bdcFdcq.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getJgsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("fwjg", bdcFdcq.getFwjg() != null ? bdcFdcq.getFwjg() : "");
                        returnMap.put("fwjgmc", bdcFdcq.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(bdcFdcq.getFwjg()) : "");
                        returnMap.put("fwxz", bdcFdcq.getFwxz() != null ? bdcFdcq.getFwxz() : "");
                        returnMap.put("fwlx", bdcFdcq.getFwlx() != null ? bdcFdcq.getFwlx() : "");
                        returnMap.put("fwlxmc", bdcFdcq.getFwlx() != null ? bdcZdGlService.getFwlxMcByDm(bdcFdcq.getFwlx() + "") : "");
                        returnMap.put("ghyt", bdcFdcq.getGhyt() != null ? bdcFdcq.getGhyt() : "");
                        returnMap.put("ghytmc", bdcFdcq.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(bdcFdcq.getGhyt() + "") : "");
                    }
                    BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                    if (bdcFdcqDz != null) {
                        // A multi-building right overwrites fields already set from the
                        // single-house right: zcs, jyjg, szc, fwjg, fwjgmc, ghyt and ghytmc are
                        // reset to empty strings. Keep this block after the single-house block, or
                        // the single-house values would win.
                        returnMap.put("zcs", "");
                        List<BdcFwfzxx> bdcFwfzxxList = bdcFdcqDzService.getFwFzxxByQlid(bdcFdcqDz.getQlid());
                        if (CollectionUtils.isNotEmpty(bdcFwfzxxList)) {
                            // Joins the non-blank total-floor values of every building with
                            // commas, for example "6,18,11"; if every value is blank, zcs stays
                            // the empty string set above.
                            String zcs="";
                            for (BdcFwfzxx bdcFwfzxx : bdcFwfzxxList) {
                                if(StringUtils.isNotBlank(bdcFwfzxx.getZcs())){
                                    if(StringUtils.isNotBlank(zcs)){
                                        zcs = zcs+","+bdcFwfzxx.getZcs();
                                    }else{
                                        zcs = bdcFwfzxx.getZcs();
                                    }
                                }
                            }
                            if(StringUtils.isNotBlank(zcs)){
                                returnMap.put("zcs",zcs);
                            }
                        }
                        returnMap.put("jyjg", "");
                        returnMap.put("szc", "");
                        returnMap.put("fj", bdcFdcqDz.getFj() != null ? bdcFdcqDz.getFj() : "");
                        returnMap.put("djsj", bdcFdcqDz.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("jcnf", bdcFdcqDz.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getJgsj(), "yyyy") : "");
                        returnMap.put("jgsj", bdcFdcqDz.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getJgsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("fwjg", "");
                        returnMap.put("fwjgmc","");
                        returnMap.put("fwxz", bdcFdcqDz.getFwxz() != null ? bdcFdcqDz.getFwxz() : "");
                        returnMap.put("fwlx", bdcFdcqDz.getFwlx() != null ? bdcFdcqDz.getFwlx() : "");
                        returnMap.put("fwlxmc", bdcFdcqDz.getFwlx() != null ? bdcZdGlService.getFwlxMcByDm(bdcFdcqDz.getFwlx() + "") : "");
                        returnMap.put("ghyt", "");
                        returnMap.put("ghytmc","");
                    }
                    if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                        BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                        returnMap.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                        returnMap.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                        returnMap.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                        // For the right types listed in BDC_QLLX_LQ_HY the area comes from zdzhmj
                        // instead of mj, replacing the value just stored.
                        if(CommonUtil.indexOfStrs(Constants.BDC_QLLX_LQ_HY,bdcXm.getQllx())){
                            returnMap.put("mj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                        }
                        String zdzhyt = bdcZdGlService.getZdbMcByDm("DJSJ_ZD_DLDM",bdcSpxx.getZdzhyt());
                        // yt joins two dictionary names with "/", the house use from yt and the
                        // land use from zdzhyt.
                        returnMap.put("yt", bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt())+"/"+zdzhyt);
                    }
                    // Seizure and mortgage status is reported only for a project with a unit id;
                    // without it, cfzt, cfcs, dyzt and dycs are all absent from the map.
                    if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                        //查封
                        List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                        //抵押
                        List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                        //查封状态0 查封 ; 1为解封
                        int dycs = 0;
                        // When both a current and a legacy seizure list exist, cfcs ends up as the
                        // legacy list's size alone, not the sum; for example 2 current and 3
                        // legacy records give cfcs 3. cfzt is "0" if either list has entries.
                        int cfcs = 0;
                        if(CollectionUtils.isNotEmpty(bdcCfList) || CollectionUtils.isNotEmpty(gdCfList)){
                            returnMap.put("cfzt","0");
                            if(CollectionUtils.isNotEmpty(bdcCfList)){
                                cfcs = bdcCfList.size();
                            }
                            if(CollectionUtils.isNotEmpty(gdCfList)){
                                cfcs = gdCfList.size();
                            }
                        }else{
                            returnMap.put("cfzt","1");
                        }
                        returnMap.put("cfcs",cfcs);
                        if(CollectionUtils.isNotEmpty(bdcDyaqList)||CollectionUtils.isNotEmpty(gdDyList)){
                            returnMap.put("dyzt","0");
                            //存在抵押权就为0
                            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                // Same rule as the seizure count: a non-empty legacy mortgage list
                                // replaces the current list's size, so dycs reflects only one
                                // source. dyzt is "0" when either list has entries, otherwise "1".
                                dycs = bdcDyaqList.size();
                            }
                            if(CollectionUtils.isNotEmpty(gdDyList)){
                                dycs = gdDyList.size();
                            }
                        }else{
                            returnMap.put("dyzt","1");
                        }
                        returnMap.put("dycs",dycs);

                    }
                    //权利人信息
                    map.put("qlrlx", "qlr");

                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);

                    List<Map<String,String>> qlr = new ArrayList();
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        for(BdcQlr bdcQlr : bdcQlrList){
                            Map<String,String> qlrMap = new HashMap<>();
                            qlrMap.put("qlrmc",StringUtils.isNotBlank(bdcQlr.getQlrmc())?bdcQlr.getQlrmc():"");
                            // The dictionary lookup runs twice, once for the blank check and once
                            // for the value.
                            qlrMap.put("qlrzjzl",StringUtils.isNotBlank( bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) )?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                            qlrMap.put("qlrzjh",StringUtils.isNotBlank(bdcQlr.getQlrzjh())?bdcQlr.getQlrzjh():"");
                            qlrMap.put("gyfs",StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) )?bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()):"");
                            qlrMap.put("qlbl",StringUtils.isNotBlank(bdcQlr.getQlbl())?bdcQlr.getQlbl():"");
                            qlrMap.put("qlrlxdh",StringUtils.isNotBlank(bdcQlr.getQlrlxdh())?bdcQlr.getQlrlxdh():"");

                            // The certificate number for this holder is found by walking every
                            // certificate, its holder links and the linked holder records, and
                            // matching on both name and ID number. If several certificates match,
                            // the last one found wins; if none match, cqzh is empty.
                            String cqzhTemp = "";
                            //权利人与证书ID相关联
                            if(CollectionUtils.isNotEmpty(bdcZsList)){
                                for (BdcZs bdcZs:bdcZsList){
                                    Map zsQlrMap = new HashMap();
                                    zsQlrMap.put("zsid",bdcZs.getZsid());
                                    List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(zsQlrMap);
                                    if(CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                                        for (BdcZsQlrRel bdcZsQlrRel:bdcZsQlrRelList){
                                            Map qlrQueryMap = new HashMap();
                                            qlrQueryMap.put("qlrid",bdcZsQlrRel.getQlrid());
                                            List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrList(qlrQueryMap);
                                            if(CollectionUtils.isNotEmpty(bdcQlrListTemp)){
                                                for (BdcQlr bdcQlrTemp:bdcQlrListTemp){
                                                    // StringUtils.equals treats two nulls as equal, so
                                                    // holders with no name and no ID number on both
                                                    // sides also match.
                                                    if(StringUtils.equals(bdcQlrTemp.getQlrmc(),bdcQlr.getQlrmc())&&StringUtils.equals(bdcQlrTemp.getQlrzjh(),bdcQlr.getQlrzjh())){
                                                        cqzhTemp = bdcZs.getBdcqzh();
                                                    }
                                                }
                                            }

                                        }
                                    }


                                }
                            }
                            // Every holder map gets the cqzh key, even when no certificate
                            // matched.
                            qlrMap.put("cqzh",cqzhTemp);
                            qlr.add(qlrMap);

                        }
                        returnMap.put("qlr",qlr);
                        //关联土地证信息
                        List<Map> mapList = bdcZsService.getGltdzxx(CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
                        if(CollectionUtils.isNotEmpty(mapList)){
                            returnMap.put("gltdzxx",mapList);
                        }else{
                            //按不动产单元号和产权证号获取关联土地证信息
                            Map serchMap = Maps.newHashMap();
                            // These keys are present only if the unit-info list was non-empty
                            // (bdcdyh) and the project existed (cqzh); a missing key leaves that
                            // criterion out of the search map.
                            if(returnMap.containsKey("bdcdyh")){
                                serchMap.put("bdcdyh",CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
                            }
                            if(returnMap.containsKey("cqzh")){
                                serchMap.put("fczh",CommonUtil.ternaryOperator(returnMap.get("cqzh")));
                            }
                            mapList = bdcZsService.getGlGdtdzxx(serchMap);
                            if(CollectionUtils.isNotEmpty(mapList)){
                                returnMap.put("gltdzxx",mapList);
                            }
                        }
                    }
                }
            }
        return returnMap;
    }

    /**
     * 组织存量房接管数据用于生成产权证的数据
     */
    @Override
    public Map organizeGdFwCqzDataByQlid(String qlid){
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                int dycs = 0;
                int cfcs = 0;
                // Only the first property right row for this qlid is used. It supplies the
                // attachment, project id and certificate number.
                GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                returnMap.put("fj", gdFwsyq.getFj() != null ? gdFwsyq.getFj() : "");
                returnMap.put("zsxmid", StringUtils.isNotBlank(gdFwsyq.getProid()) ? gdFwsyq.getProid() : "");
                // These are fixed defaults. jyjg starts as the string "0" and is replaced by a
                // double only when a house record is found.
                returnMap.put("zsly", "3");
                returnMap.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                returnMap.put("jyjg", "0");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    // A blank unit number is stored as "" so callers never get null for this key.
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    if (StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())) {
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                // Counts start from the registry seizure and mortgage tables for
                                // the first unit only. Legacy lookups below may replace them.
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    cfcs = bdcCfList.size();
                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    dycs = bdcDyaqList.size();
                                }
                            }
                        }
                    }
                    // This walks every unit link, not only the first. It reads seizures and
                    // mortgages recorded against the land rights tied to each unit.
                    for (GdQlDyhRel gdQlDyhRelTemp : gdQlDyhRelList) {
                        if (StringUtils.isNotBlank(gdQlDyhRelTemp.getTdqlid())) {
                            Map tdMap = new HashMap();
                            tdMap.put("qlid", gdQlDyhRelTemp.getTdqlid());
                            List<GdBdcQlRel> tdGdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(tdMap);
                            if (CollectionUtils.isNotEmpty(tdGdBdcQlRelList)) {
                                for (GdBdcQlRel gdBdcQlRel : tdGdBdcQlRelList) {
                                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                        Map xzQlMap = new HashMap();
                                        // "isjf" = "0" and "isjy" = "0" restrict the queries to
                                        // records still in force. The map is cleared between the
                                        // two queries so the first filter does not leak into the
                                        // second.
                                        xzQlMap.put("isjf", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                                            // Counts are assigned, not added. The last non-empty
                                            // seizure list found for a land right replaces any
                                            // count taken from the registry tables above.
                                            cfcs = gdCfList.size();
                                        }
                                        xzQlMap.clear();
                                        xzQlMap.put("isjy", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                                            dycs = gdDyList.size();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    StringBuilder zlBuilder = new StringBuilder();
                    String zl = "";
                    Double mjValue = 0.00;
                    String bdcdybh = "";
                    String yt = "";
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            Map xzQlMap = new HashMap();
                            xzQlMap.put("isjf", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            // The "cfzt" key is written only after this loop finishes, so within
                            // this method the seizure query runs for every related property.
                            if(returnMap.get("cfzt") == null || (returnMap.get("cfzt") != null && !StringUtils.equals(returnMap.get("cfzt").toString(), "0"))) {
                                List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                if (CollectionUtils.isNotEmpty(gdCfList)) {
                                    // This assignment replaces the count. With two related
                                    // properties having 2 and 1 active seizures, cfcs ends as 1,
                                    // not 3. A property with no seizures leaves the earlier value
                                    // in place.
                                    cfcs = gdCfList.size();
                                }
                            }
                            xzQlMap.clear();
                            xzQlMap.put("isjy", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                            if (CollectionUtils.isNotEmpty(gdDyList)) {
                                // Mortgages follow the same rule: the last non-empty list wins.
                                // Properties with none keep the previous count.
                                dycs = gdDyList.size();
                            }
                            // This adds "fwid" to the shared qlid map, so the house query filters
                            // by both qlid and the current bdcid. The key is overwritten on each
                            // pass.
                            map.put("fwid", gdBdcQlRel.getBdcid());
                            List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                            if (CollectionUtils.isNotEmpty(gdFwList)) {
                                GdFw gdFw = gdFwList.get(0);
                                // Each matching house overwrites jyjg, floor, structure and use
                                // fields. The map ends up holding the values of the last house
                                // that had a record, while zl and mj accumulate across all houses.
                                returnMap.put("jyjg", gdFw.getJyjg() != null ? gdFw.getJyjg().doubleValue() : 0.00);
                                returnMap.put("szc", gdFw.getSzc() != null ? gdFw.getSzc() : 0);
                                returnMap.put("zcs", gdFw.getZcs() != null ? gdFw.getZcs().intValue() : 0);
                                returnMap.put("djsj", "");
                                returnMap.put("jcnf", gdFw.getJgsj() != null ? CommonUtil.getDateFormat(gdFw.getJgsj(), "yyyy") : "");
                                returnMap.put("jgsj", gdFw.getJgsj() != null ? CommonUtil.getDateFormat(gdFw.getJgsj(), "yyyy-MM-dd HH:mm:ss") : "");
                                returnMap.put("fwjg", gdFw.getFwjg() != null ? gdFw.getFwjg() : "");
                                returnMap.put("fwjgmc", gdFw.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(gdFw.getFwjg()) : "");
                                returnMap.put("fwxz", gdFw.getFwxz() != null ? gdFw.getFwxz() : "");
                                returnMap.put("fwlx", gdFw.getFwlx() != null ? gdFw.getFwlx() : "");
                                returnMap.put("fwlxmc", gdFw.getFwlx() != null ? bdcZdGlService.getFwlxMcByDm(gdFw.getFwlx() + "") : "");
                                returnMap.put("ghyt", gdFw.getGhyt() != null ? gdFw.getGhyt() : "");
                                returnMap.put("ghytmc", gdFw.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(gdFw.getGhyt() + "") : "");
                                yt = gdFw.getGhyt();
                                // Addresses are joined with "、". Blank addresses are skipped, so
                                // no empty separators appear; for example "A" and "B" become
                                // "A、B".
                                if (StringUtils.isNotBlank(zlBuilder)) {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append("、").append(gdFw.getFwzl());
                                    }
                                } else {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append(gdFw.getFwzl());
                                    }
                                }
                                // Floor areas are summed across houses through CalculationUtils
                                // instead of plain double addition. For example, 88.5 and 12.25
                                // give 100.75.
                                mjValue = CalculationUtils.doubleAdd(mjValue, gdFw.getJzmj());
                                if (StringUtils.isNotBlank(gdFw.getDah())) {
                                    // bdcdybh takes the last non-blank file number. A later house
                                    // without one does not clear it.
                                    bdcdybh = gdFw.getDah();
                                }
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(zlBuilder)) {
                        zl = zlBuilder.toString();
                    }
                    returnMap.put("zl", zl);
                    returnMap.put("mj", mjValue.toString());
                    returnMap.put("bdcdybh", bdcdybh);
                    returnMap.put("yt", yt);
                }
                // dycs and cfcs are always written once a property right exists, even if no
                // relations were found. A count above zero sets the status to "0", and zero sets
                // it to "1".
                returnMap.put("dycs", dycs);
                if (dycs > 0) {
                    returnMap.put("dyzt", "0");
                } else {
                    returnMap.put("dyzt", "1");
                }
                returnMap.put("cfcs", cfcs);
                if (cfcs > 0) {
                    returnMap.put("cfzt", "0");
                } else {
                    returnMap.put("cfzt", "1");
                }
                // This keeps a "bdcdyh" key present even when no unit link exists, because the
                // land certificate lookup below reads it.
                if (!returnMap.containsKey("bdcdyh")) {
                    returnMap.put("bdcdyh", "");
                }
            }
            // Right holders are gathered even when no property right row exists. In that case the
            // map may hold only "qlr" and land certificate data.
            List<Map> qlrList = new ArrayList<Map>();
            Map qlrMap = new HashMap();
            qlrMap.put("qlrlx", "qlr");
            qlrMap.put("qlid", qlid);
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map qlr = new HashMap();
                    qlr.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlr.put("qlrzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : "");
                    qlr.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlr.put("gyfs", StringUtils.isNotBlank(gdQlr.getGyfs()) ? gdQlr.getGyfs() : "");
                    qlr.put("qlbl", gdQlr.getQlbl());
                    // Every holder carries the certificate number from the first property right
                    // row, when one exists.
                    if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                        GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                        qlr.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                    }
                    qlr.put("qlrlxdh", "");
                    qlrList.add(qlr);
                }
                returnMap.put("qlr", qlrList);
            }
            // The unit number is looked up first. The search then falls back to the unit number
            // plus the house certificate number under the key "fczh", and only keys present in the
            // result map are used.
            List<Map> mapList = bdcZsService.getGltdzxx(CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
            if (CollectionUtils.isNotEmpty(mapList)) {
                returnMap.put("gltdzxx", mapList);
            } else {
                Map serchMap = Maps.newHashMap();
                if (returnMap.containsKey("bdcdyh")) {
                    serchMap.put("bdcdyh", CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
                }
                if (returnMap.containsKey("cqzh")) {
                    serchMap.put("fczh", CommonUtil.ternaryOperator(returnMap.get("cqzh")));
                }
                mapList = bdcZsService.getGlGdtdzxx(serchMap);
                if (CollectionUtils.isNotEmpty(mapList)) {
                    returnMap.put("gltdzxx", mapList);
                }
            }
        }
        return returnMap;
    }

    /**
     * 组织国土权利证书接管用于打印产权证的数据
     */
    @Override
    public Map organizeGdTdCqzDataByQlid(String qlid) {
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                int dycs = 0;
                int cfcs = 0;
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                // Land certificates have no file number, so it is set empty up front.
                returnMap.put("bdcdybh", "");
                returnMap.put("zsxmid", StringUtils.isNotBlank(gdTdsyq.getProid()) ? gdTdsyq.getProid() : "");
                returnMap.put("zsly", "3");
                returnMap.put("jyjg", "0");
                returnMap.put("cqzh", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    if (StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())) {
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    cfcs = bdcCfList.size();
                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    dycs = bdcDyaqList.size();
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    // Only the first related parcel is used here, unlike the house method, which
                    // iterates over all of them. Its counts replace any registry counts found
                    // above.
                    GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                        Map xzQlMap = new HashMap();
                        xzQlMap.put("isjf", "0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                            cfcs = gdCfList.size();
                        }
                        xzQlMap.clear();
                        xzQlMap.put("isjy", "0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                            dycs = gdDyList.size();
                        }
                        Map tdMap = new HashMap();
                        // The parcel is looked up by "tdid" using the relation's bdcid. Area is
                        // kept as a string, or "" when missing.
                        tdMap.put("tdid", gdBdcQlRel.getBdcid());
                        List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                        if (CollectionUtils.isNotEmpty(gdTdList)) {
                            GdTd gdTd = gdTdList.get(0);
                            returnMap.put("zl", StringUtils.isNotBlank(gdTd.getZl()) ? gdTd.getZl() : "");
                            returnMap.put("mj", gdTd.getZdmj() != null ? gdTd.getZdmj().toString() : "");
                        }
                    }
                    // Status fields are written only when parcel relations exist. Without them,
                    // dycs, cfcs and their status keys are absent from the result.
                    returnMap.put("dycs", dycs);
                    if (dycs > 0) {
                        returnMap.put("dyzt", "0");
                    } else {
                        returnMap.put("dyzt", "1");
                    }
                    returnMap.put("cfcs", cfcs);
                    if (cfcs > 0) {
                        returnMap.put("cfzt", "0");
                    } else {
                        returnMap.put("cfzt", "1");
                    }
                    // This ensures "bdcdyh" is present even when no unit link was found.
                    if (!returnMap.containsKey("bdcdyh")) {
                        returnMap.put("bdcdyh", "");
                    }
                }
                // Holders are read only when a land right row exists. A qlid without one yields an
                // empty map.
                List<Map> qlrList = new ArrayList<Map>();
                Map qlrMap = new HashMap();
                qlrMap.put("qlrlx", "qlr");
                qlrMap.put("qlid", qlid);
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    for (GdQlr gdQlr : gdQlrList) {
                        Map qlr = new HashMap();
                        qlr.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                        qlr.put("qlrzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : "");
                        qlr.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        // Land holders have no share type, so it is always empty here.
                        qlr.put("gyfs", "");
                        qlr.put("qlbl", gdQlr.getQlbl());
                        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                            GdTdsyq gdTdsyqTemp = gdTdsyqList.get(0);
                            qlr.put("cqzh", StringUtils.isNotBlank(gdTdsyqTemp.getTdzh()) ? gdTdsyqTemp.getTdzh() : "");
                        }
                        qlr.put("qlrlxdh", "");
                        qlrList.add(qlr);
                    }
                    returnMap.put("qlr", qlrList);
                }
            }
        }
        return returnMap;
    }
    @Override
    public List<Map> getDyInfoByZmhAndQlrInfo(Map map) {
        List<Map> resultList = new ArrayList<Map>();
        Map resultMap = new HashMap();
        List<String> proidList = bdcXmService.getProidListByCqzhAndQlrInfo(map);

        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                resultMap = organizeDyDataByProid(proid);
                if (resultMap != null && resultMap.size() > 0) {
                    resultList.add(resultMap);
                }
            }
        } else {
            // When no project matches, the search falls back to the gd mortgage records; the
            // caller's map is modified in place with qlrlx and isjy before the query.
            map.put("qlrlx", "qlr");
            map.put("isjy", "0");
            List<GdDy> gdDyList = gdDyService.queryGdDyList(map);
            if (CollectionUtils.isNotEmpty(gdDyList)) {
                for (GdDy gdDy : gdDyList) {
                    resultMap = null;
                    // Only bdclx TDFW and TD are handled; other gd mortgages yield null and are
                    // skipped.
                    if (StringUtils.equals(gdDy.getBdclx(), "TDFW")) {
                        resultMap = organizeGdFwDyDataByQlid(gdDy.getDyid());
                    } else if (StringUtils.equals(gdDy.getBdclx(), "TD")) {
                        resultMap = organizeGdTdDyDataByQlid(gdDy.getDyid());
                    }
                    if (resultMap != null && resultMap.size() > 0) {
                        resultList.add(resultMap);
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public Map organizeDyDataByProid(String proid) {

        Map returnMap = new HashMap();

        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = null;
            Map map = new HashMap();
            map.put("proid", proid);
            // Only the first project returned for the proid is used.
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                bdcXm = bdcXmList.get(0);
            }
            if (bdcXm != null) {
                /**
                 * 不动产单元编号
                 */
                String bdcdybh = "";
                Example example = new Example(BdcDyaq.class);
                example.createCriteria().andEqualTo("proid", proid).andEqualTo("qszt", "1");
                List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(example);
                // No current (qszt 1) mortgage record for the project means an empty map is
                // returned, and the caller then drops this project from its result list.
                if (CollectionUtils.isEmpty(bdcDyaqList)) {
                    return returnMap;
                }
                // Only the first current mortgage record is used when several match the project.
                BdcDyaq bdcDyaq = bdcDyaqList.get(0);
                if (StringUtils.isNotBlank(bdcDyaq.getBdcdybh())) {
                    bdcdybh = bdcDyaq.getBdcdybh();
                }
                String dyfs = "";
                if (StringUtils.isNotBlank(bdcDyaq.getDyfs())) {
                    DyfsEnum dyfsEnum = DyfsEnum.getDyfsEnum(bdcDyaq.getDyfs());
                    if (dyfsEnum != null) {
                        dyfs = dyfsEnum.getMc();
                    }
                }
                if (bdcDyaq.getBdbzzqse() != null) {
                    Double dyje = bdcDyaq.getBdbzzqse();
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元")) {
                        // The amount is divided by 10000 only when bdcdj.hbdw is "元", so dyje is
                        // always reported in units of ten thousand; 500000 yuan becomes 50.0.
                        dyje = dyje / 10000;
                    }
                    // dyje is only put when the secured amount is present; otherwise the key is
                    // absent rather than "".
                    returnMap.put("dyje", dyje != null ? Double.toString(dyje) : "");
                }
                returnMap.put("dyfs", StringUtils.isNotBlank(dyfs) ? dyfs : "");
                returnMap.put("dyfw", StringUtils.isNotBlank(bdcDyaq.getZjgcdyfw()) ? bdcDyaq.getZjgcdyfw() : "");
                returnMap.put("dykssj", bdcDyaq.getZwlxksqx() != null ? DateUtils.formatTime(bdcDyaq.getZwlxksqx(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("dyjssj", bdcDyaq.getZwlxjsqx() != null ? DateUtils.formatTime(bdcDyaq.getZwlxjsqx(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("fj", StringUtils.isNotBlank(bdcDyaq.getFj()) ? bdcDyaq.getFj() : "");
                returnMap.put("fczh", StringUtils.isNotBlank(bdcXm.getYbdcqzh()) ? bdcXm.getYbdcqzh() : "");
                //抵押证明关联使用的项目id
                returnMap.put("zmxmid", proid);
                returnMap.put("bdcdybh", bdcdybh);
                //抵押证明号，拼接多个证号以、隔开
                StringBuilder cqzhBuilder = new StringBuilder();
                //抵押证明的来源
                returnMap.put("zmly", "2");
                // The same query map (keyed by proid) is reused for certificates, unit info and
                // both party queries; qlrlx is overwritten between the two party queries, so their
                // order matters.
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                String cqzh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs : bdcZsList) {
                        // Certificate numbers are joined with "、", and blank ones are skipped so
                        // no leading or doubled separator appears; e.g. A, blank, B gives "A、B".
                        if (StringUtils.isNotBlank(cqzhBuilder)) {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                cqzhBuilder.append("、").append(bdcZs.getBdcqzh());
                            }
                        } else {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                cqzhBuilder.append(bdcZs.getBdcqzh());
                            }
                        }
                    }

                    if (StringUtils.isNotBlank(cqzhBuilder.toString())) {
                        cqzh = cqzhBuilder.toString();
                    }
                }
                returnMap.put("bdcdjzmh", cqzh);
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);
                if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                    BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    returnMap.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                    String dwdm = AppConfig.getProperty("dwdm");
                    // Only when the configured dwdm differs from 341602 are bdclx and bdclxmc
                    // added; for 341602 both keys are absent from the map, not empty.
                    if (!StringUtils.equals(dwdm, "341602")) {
                        returnMap.put("bdclx", StringUtils.isNotBlank(bdcSpxx.getBdclx()) ? bdcSpxx.getBdclx() : "");
                        returnMap.put("bdclxmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx()) : "");
                    }
                }
                map.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                List<Map<String, String>> qlr = new ArrayList<Map<String, String>>();
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map<String, String> qlrMap = new HashMap<String, String>();
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        qlrMap.put("qlrdlrmc", StringUtils.isNotBlank(bdcQlr.getQlrdlr()) ? bdcQlr.getQlrdlr() : "");
                        qlrMap.put("qlrdlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrdlrzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrdlrzjzl()) : "");
                        qlrMap.put("qlrdlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrdlrzjh()) ? bdcQlr.getQlrdlrzjh() : "");
                        qlr.add(qlrMap);
                    }
                    returnMap.put("dyqlr", qlr);
                }
                // bdcdyh comes from the unit info stored above, so the unit info lookup must run
                // before this; without it the certificate lookup per party gets an empty unit
                // number and finds nothing.
                String bdcdyh = returnMap.get("bdcdyh") != null ? returnMap.get("bdcdyh").toString() : "";
                List<Map<String, String>> qlrList = new ArrayList<Map<String, String>>();
                // ywr parties are listed under "qlr" with their own certificate numbers, while qlr
                // parties of this project go under "dyqlr".
                map.put("qlrlx", "ywr");

                List<BdcQlr> bdcDyrList = bdcQlrService.queryBdcQlrList(map);
                if (CollectionUtils.isNotEmpty(bdcDyrList)) {
                    for (BdcQlr bdcQlr : bdcDyrList) {
                        Map<String, String> qlrMap = new HashMap<String, String>();
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        qlrMap.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                        qlrMap.put("qlbl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                        Map zsxx = queryCqzhByQlrmcAndQlrzjh(bdcQlr.getQlrmc(), bdcQlr.getQlrzjh(), bdcdyh);
                        qlrMap.put("cqzh", zsxx.containsKey("cqzh") && StringUtils.isNotBlank(String.valueOf(zsxx.get("cqzh"))) ? String.valueOf(zsxx.get("cqzh")) : "");
                        // zsxmid is overwritten on every pass, so the last party's lookup decides
                        // the value; a party whose lookup returned nothing sets it to "".
                        returnMap.put("zsxmid", zsxx.containsKey("zsxmid") && StringUtils.isNotBlank(String.valueOf(zsxx.get("zsxmid"))) ? String.valueOf(zsxx.get("zsxmid")) : "");
                        qlrList.add(qlrMap);
                    }
                    returnMap.put("qlr", qlrList);
                }
            }
        }

        return returnMap;
    }

    /**
     * Finds the certificate number held by the named party on the given unit. All three arguments
     * must be non-blank, otherwise an empty map is returned.
     */
    private Map queryCqzhByQlrmcAndQlrzjh(String qlrmc, String qlrzjh, String bdcdyh) {
        Map zsxxMap = new HashMap();
        if (StringUtils.isNotBlank(qlrmc) && StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(bdcdyh)) {
            // Only the first current property project for the unit is checked; zsxmid is set to it
            // even when no certificate matches the party.
            List<String> cqProidList = bdcdyService.getXsBdcCqProidByBdcdyh(bdcdyh);
            if (CollectionUtils.isNotEmpty(cqProidList)) {
                Map map = new HashMap();
                map.put("proid", cqProidList.get(0));
                zsxxMap.put("zsxmid", cqProidList.get(0));
                List<BdcZs> bdcCqZsList = bdcZsService.queryBdcZsList(map);
                if (CollectionUtils.isNotEmpty(bdcCqZsList)) {
                    for (BdcZs bdcZs : bdcCqZsList) {
                        Map zsQlrMap = new HashMap();
                        zsQlrMap.put("zsid", bdcZs.getZsid());
                        List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(zsQlrMap);
                        if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                            for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                                Map qlrQueryMap = new HashMap();
                                qlrQueryMap.put("qlrid", bdcZsQlrRel.getQlrid());
                                List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrList(qlrQueryMap);
                                if (CollectionUtils.isNotEmpty(bdcQlrListTemp)) {
                                    for (BdcQlr bdcQlrTemp : bdcQlrListTemp) {
                                        // A match needs both name and id number to be equal; when
                                        // several certificates match, the last one found wins.
                                        if (StringUtils.equals(bdcQlrTemp.getQlrmc(), qlrmc) && StringUtils.equals(bdcQlrTemp.getQlrzjh(), qlrzjh)) {
                                            zsxxMap.put("cqzh", bdcZs.getBdcqzh());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // With no current property project, the gd tables are searched instead using the
                // first QLID found.
                List<Map> qlidList = gdBdcQlRelService.getXsGdCqQlidByBdcdyh(bdcdyh);
                if (CollectionUtils.isNotEmpty(qlidList)) {
                    // The same QLID is looked up as both a house and a land right; if both exist,
                    // the land values put afterwards replace the house values.
                    GdFwsyq gdFwsyq = entityMapper.selectByPrimaryKey(GdFwsyq.class, CommonUtil.ternaryOperator(qlidList.get(0).get("QLID")));
                    GdTdsyq gdTdsyq = entityMapper.selectByPrimaryKey(GdTdsyq.class, CommonUtil.ternaryOperator(qlidList.get(0).get("QLID")));
                    if (gdFwsyq != null) {
                        zsxxMap.put("zsxmid", StringUtils.isNotBlank(gdFwsyq.getProid()) ? gdFwsyq.getProid() : "");
                        zsxxMap.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                    }
                    if (gdTdsyq != null) {
                        zsxxMap.put("zsxmid", StringUtils.isNotBlank(gdTdsyq.getProid()) ? gdTdsyq.getProid() : "");
                        zsxxMap.put("cqzh", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                    }
                }
            }
        }
        return zsxxMap;
    }

    /**
     * 获取房屋抵押权登记数据，方便创建流程
     *
     * @param qlid 抵押权ID
     * @return 组织好的抵押登记数据
     */
    @Override
    public Map organizeGdFwDyDataByQlid(String qlid) {
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdDy> gdDyList = gdDyService.queryGdDyList(map);
            if (CollectionUtils.isNotEmpty(gdDyList)) {
                returnMap.put("bdclx", "TDFW");
                returnMap.put("bdclxmc", bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", "TDFW"));
                GdDy gdDy = gdDyList.get(0);
                returnMap.put("zmxmid", StringUtils.isNotBlank(gdDy.getProid()) ? gdDy.getProid() : "");
                returnMap.put("zmly", "3");
                returnMap.put("bdcdybh", StringUtils.isNotBlank(gdDy.getBdcdybh()) ? gdDy.getBdcdybh() : "");
                returnMap.put("fj", StringUtils.isNotBlank(gdDy.getFj()) ? gdDy.getFj() : "");
                if (gdDy.getBdbzzqse() != null) {
                    Double dyje = gdDy.getBdbzzqse();
                    // 抵押金额转换
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元")) {
                        // The amount is held in yuan when bdcdj.hbdw is "元", and the output is in
                        // units of 10,000 yuan. For example, 1500000.0 becomes 150.0. For any
                        // other setting the value passes through unchanged.
                        dyje = dyje / 10000;
                    }
                    // dyje cannot be null here, so this always stores toString(). When the
                    // collateral amount is null, the "dyje" key is left out of the map rather than
                    // set to "".
                    returnMap.put("dyje", dyje != null ? dyje.toString() : "");
                }
                returnMap.put("dyfs", StringUtils.isNotBlank(gdDy.getDyfs()) ? gdDy.getDyfs() : "");
                returnMap.put("dyfw", StringUtils.isNotBlank(gdDy.getZjgcdyfw()) ? gdDy.getZjgcdyfw() : "");
                returnMap.put("dykssj", gdDy.getDyksrq() != null ? DateUtils.formatTime(gdDy.getDyksrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("dyjssj", gdDy.getDyjsrq() != null ? DateUtils.formatTime(gdDy.getDyjsrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("bdcdjzmh", StringUtils.isNotBlank(gdDy.getDydjzmh()) ? gdDy.getDydjzmh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                }
            }
            // The mortgagee query gets its own map so that "qlrlx" is not added to the shared map.
            // That map is reused below for the GdBdcQlRel lookup, which must filter on qlid alone.
            Map dyQlrMap = new HashMap();
            dyQlrMap.put("qlid", qlid);
            dyQlrMap.put("qlrlx", "qlr");
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(dyQlrMap);
            List<Map<String, String>> qlr = new ArrayList();
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrMap = new HashMap();
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrMap.put("qlrdlrmc", StringUtils.isNotBlank(gdQlr.getQlrdlr()) ? gdQlr.getQlrdlr() : "");
                    qlrMap.put("qlrdlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx()) : "");
                    qlrMap.put("qlrdlrzjh", StringUtils.isNotBlank(gdQlr.getQlrdlrzjh()) ? gdQlr.getQlrdlrzjh() : "");
                    qlr.add(qlrMap);
                }
                returnMap.put("dyqlr", qlr);
            }
            // The mortgage's first linked property (bdcid) is looked up first. All rights on that
            // same property are then scanned to find the ownership certificate the mortgage rests
            // on.
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                Map map1 = new HashMap();
                map1.put("bdcid", gdBdcQlRelList.get(0).getBdcid());
                List<GdBdcQlRel> gdBdcQlRelListTemp = gdBdcQlRelService.queryGdBdcQlRelList(map1);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelListTemp)) {
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelListTemp) {
                        // 获取房屋表内的数据
                        Map map2 = new HashMap();
                        map2.put("qlid", gdBdcQlRel.getQlid());
                        // Only rights with iszx "0" are matched, so cancelled ownership or
                        // pre-notice rights are skipped.
                        map2.put("iszx", "0");
                        GdFw gdFw = entityMapper.selectByPrimaryKey(GdFw.class, gdBdcQlRel.getBdcid());
                        List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map2);
                        List<GdYg> gdYgList = gdYgService.queryGdYgList(map2);
                        if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                            String qlid1 = gdFwsyqList.get(0).getQlid();
                            returnMap.put("zsxmid", StringUtils.isNotBlank(gdFwsyqList.get(0).getProid()) ? gdFwsyqList.get(0).getProid() : "");
                            returnMap.put("fczh", StringUtils.isNotBlank(gdFwsyqList.get(0).getFczh()) ? gdFwsyqList.get(0).getFczh() : "");
                            returnMap.put("zl", StringUtils.isNotBlank(gdFwsyqList.get(0).getZl()) ? gdFwsyqList.get(0).getZl() : ((gdFw != null && StringUtils.isNotBlank(gdFw.getFwzl())) ? gdFw.getFwzl() : ""));
                            // An active house ownership right takes priority and ends the scan. A
                            // pre-notice found on an earlier entry can be overwritten here, but a
                            // pre-notice on a later entry cannot replace this one.
                            break;
                        } else {
                            // This is the fallback when the entry has no active ownership right.
                            // The pre-notice certificate number is stored under "fczh", and a
                            // later pre-notice entry overwrites an earlier one.
                            if (CollectionUtils.isNotEmpty(gdYgList)) {
                                returnMap.put("zsxmid", StringUtils.isNotBlank(gdYgList.get(0).getProid()) ? gdYgList.get(0).getProid() : "");
                                returnMap.put("fczh", StringUtils.isNotBlank(gdYgList.get(0).getYgdjzmh()) ? gdYgList.get(0).getYgdjzmh() : "");
                                returnMap.put("zl", StringUtils.isNotBlank(gdYgList.get(0).getZl()) ? gdYgList.get(0).getZl() : ((gdFw != null && StringUtils.isNotBlank(gdFw.getFwzl())) ? gdFw.getFwzl() : ""));
                            }
                        }
                    }
                }
            }
            List<Map<String, String>> cqqlr = new ArrayList();
            // From here on the shared map carries qlrlx "ywr", so it selects the obligors of this
            // mortgage. These are reported as the property owners ("qlr").
            map.put("qlrlx", "ywr");
            List<GdQlr> gdYwrList = gdQlrService.queryGdQlrList(map);
            if (CollectionUtils.isNotEmpty(gdYwrList)) {
                for (GdQlr gdQlr : gdYwrList) {
                    Map<String, String> CqqlrMap = new HashMap();
                    CqqlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    CqqlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    CqqlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    CqqlrMap.put("gyfs", "");
                    CqqlrMap.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    // Every owner gets the same certificate number, the "fczh" found above. This
                    // step has to run after the property scan, otherwise "cqzh" would always be
                    // empty.
                    CqqlrMap.put("cqzh", returnMap.get("fczh") != null && StringUtils.isNotBlank(String.valueOf(returnMap.get("fczh"))) ? String.valueOf(returnMap.get("fczh")) : "");
                    cqqlr.add(CqqlrMap);
                }
                returnMap.put("qlr", cqqlr);
            }
        }
        return returnMap;
    }

    /**
     * 获取国有土地使用权抵押登记数据，方便创建流程
     *
     * @param qlid 抵押权ID
     * @return 组织好的抵押登记数据
     */
    @Override
    public Map organizeGdTdDyDataByQlid(String qlid) {
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdDy> gdDyList = gdDyService.queryGdDyList(map);
            if (CollectionUtils.isNotEmpty(gdDyList)) {
                // Same layout as the house version, but for state-owned land. The keys match so
                // that callers can read both results the same way.
                returnMap.put("bdclx", "TD");
                returnMap.put("bdclxmc", bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", "TD"));
                GdDy gdDy = gdDyList.get(0);
                returnMap.put("zmxmid", StringUtils.isNotBlank(gdDy.getProid()) ? gdDy.getProid() : "");
                returnMap.put("zmly", "3");
                returnMap.put("bdcdybh", StringUtils.isNotBlank(gdDy.getBdcdybh()) ? gdDy.getBdcdybh() : "");
                returnMap.put("fj", StringUtils.isNotBlank(gdDy.getFj()) ? gdDy.getFj() : "");
                if (gdDy.getBdbzzqse() != null) {
                    Double dyje = gdDy.getBdbzzqse();
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元")) {
                        dyje = dyje / 10000;
                    }
                    returnMap.put("dyje", dyje != null ? dyje.toString() : "");
                }
                returnMap.put("dyfs", StringUtils.isNotBlank(gdDy.getDyfs()) ? gdDy.getDyfs() : "");
                returnMap.put("dyfw", StringUtils.isNotBlank(gdDy.getZjgcdyfw()) ? gdDy.getZjgcdyfw() : "");
                returnMap.put("dykssj", gdDy.getDyksrq() != null ? DateUtils.formatTime(gdDy.getDyksrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("dyjssj", gdDy.getDyjsrq() != null ? DateUtils.formatTime(gdDy.getDyjsrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("bdcdjzmh", StringUtils.isNotBlank(gdDy.getDydjzmh()) ? gdDy.getDydjzmh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                }
            }
            // Unlike the house version, "qlrlx" goes into the shared map here. As a result, the
            // GdBdcQlRel query below is filtered by both qlid and qlrlx.
            map.put("qlrlx", "qlr");
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(map);
            List<Map<String, String>> qlr = new ArrayList();
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrMap = new HashMap();
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrMap.put("qlrdlrmc", StringUtils.isNotBlank(gdQlr.getQlrdlr()) ? gdQlr.getQlrdlr() : "");
                    qlrMap.put("qlrdlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx()) : "");
                    qlrMap.put("qlrdlrzjh", StringUtils.isNotBlank(gdQlr.getQlrdlrzjh()) ? gdQlr.getQlrdlrzjh() : "");
                    qlr.add(qlrMap);
                }
                returnMap.put("dyqlr", qlr);
            }
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                Map map1 = new HashMap();
                map1.put("bdcid", gdBdcQlRelList.get(0).getBdcid());
                List<GdBdcQlRel> gdBdcQlRelListTemp = gdBdcQlRelService.queryGdBdcQlRelList(map1);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelListTemp)) {
                    // There is no break in this loop, so the last active land use right on the
                    // property wins. There is also no pre-notice fallback for land.
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelListTemp) {
                        // 获取土地表内的数据
                        Map map2 = new HashMap();
                        map2.put("qlid", gdBdcQlRel.getQlid());
                        map2.put("iszx", "0");
                        GdTd gdTd = entityMapper.selectByPrimaryKey(GdTd.class, gdBdcQlRel.getBdcid());
                        List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map2);
                        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                            returnMap.put("zsxmid", StringUtils.isNotBlank(gdTdsyqList.get(0).getProid()) ? gdTdsyqList.get(0).getProid() : "");
                            returnMap.put("zl", StringUtils.isNotBlank(gdTdsyqList.get(0).getZl()) ? gdTdsyqList.get(0).getZl() : (gdTd != null && StringUtils.isNotBlank(gdTd.getZl()) ? gdTd.getZl() : ""));
                            // 土地证号填入fczh
                            returnMap.put("fczh", StringUtils.isNotBlank(gdTdsyqList.get(0).getTdzh()) ? gdTdsyqList.get(0).getTdzh() : "");
                        }
                    }
                }
            }
            // This overwrites the "qlr" filter set above, so only the obligors are selected.
            map.put("qlrlx", "ywr");
            List<GdQlr> gdYwrList = gdQlrService.queryGdQlrList(map);
            if (CollectionUtils.isNotEmpty(gdYwrList)) {
                List<Map<String, String>> cqqlr = new ArrayList();
                for (GdQlr gdQlr : gdYwrList) {
                    Map<String, String> CqqlrMap = new HashMap();
                    CqqlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    CqqlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    CqqlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    CqqlrMap.put("gyfs", "");
                    CqqlrMap.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    // This depends on "fczh" having been filled from the land certificate number
                    // in the loop above.
                    CqqlrMap.put("cqzh", returnMap.get("fczh") != null && StringUtils.isNotBlank(String.valueOf(returnMap.get("fczh"))) ? String.valueOf(returnMap.get("fczh")) : "");
                    cqqlr.add(CqqlrMap);
                }
                returnMap.put("qlr", cqqlr);
            }
        }
        return returnMap;
    }


    /**
     * 导入外网申请数据，不动产单元号不一致时返回提示
     *
     * @param proid
     * @param wiid
     * @param wwslbh
     * @param htbh
     * @param bdcdyh
     * @return 导入结果信息
     */
    @Override
    public String importWwsqxx(String proid, String wiid, String wwslbh, String htbh, String bdcdyh) {
        // The result is "false" when wiid is blank, when no project matches wiid or proid is
        // blank, or when an exception occurs. A mismatch message is returned instead if any unit
        // number disagrees.
        String msg = "false";
        if (StringUtils.isNotBlank(wiid)) {
            List<GxWwSqxx> wwSqxxs = gxWwSqxxService.getGxWwSqxxListBySlbh(wwslbh, null);
            if (CollectionUtils.isNotEmpty(wwSqxxs)) {
                for (GxWwSqxx gxWwSqxx : wwSqxxs) {
                    // Every application record under this acceptance number that has a unit number
                    // must appear as a substring of bdcdyh. bdcdyh may therefore list several unit
                    // numbers. The import is refused at the first mismatch, before any project is
                    // touched.
                    if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && !StringUtils.contains(bdcdyh, gxWwSqxx.getBdcdyh())) {
                        msg = "不动产单元号不一致，请确认！";
                        return msg;
                    }
                }
            }

            // Failures during import are only logged. The caller then gets whatever msg held when
            // the exception occurred.
            Map map = new HashMap();
            try {
                map.put("wiid", wiid);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    // Each project in the workflow instance is imported in turn. Only the last
                    // project's message is returned, so an earlier project's result is lost.
                    for (BdcXm bdcXm : bdcXmList) {
                        // proid is only checked for being non-blank. It is not used to pick a
                        // project.
                        if (StringUtils.isNotBlank(proid)) {
                            msg = importWwsqxx(wwslbh, bdcXm, htbh, bdcdyh);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
        return msg;
    }

    /**
     * 根据受理编号，或合同编号、不动产单元号导入外网申请信息
     *
     * @param wwslbh
     * @param bdcXm
     * @param htbh
     * @param bdcdyh
     * @return 导入结果信息
     */
    private String importWwsqxx(String wwslbh, BdcXm bdcXm, String htbh, String bdcdyh) {
        // Returns "" when the acceptance number, the contract number and bdcdyh are all blank, so
        // nothing is imported.
        String msg = "";
        // The online acceptance number takes precedence. The contract number and unit number are
        // used only when it is blank.
        if (StringUtils.isNotBlank(wwslbh)) {
            msg = importWwsqxxByWwslbh(wwslbh, bdcXm);
        } else if (StringUtils.isNotBlank(htbh) || StringUtils.isNotBlank(bdcdyh)) {
            msg = importWwsqxxByHtbh(htbh, bdcXm, bdcdyh);
        }
        return msg;
    }

    @Override
    public Map getTdzxxByQlid(String qlid){
        Map map = new HashMap();
        //接口参数 Map 配置
        //权属来源权利id
        Map tdsyqMap = new HashMap();
        tdsyqMap.put("qlid",qlid);
        tdsyqMap.put("iszx","0");
        List<GdTdsyq> gdTdsyqs = gdTdSyqService.queryGdTdsyqList(tdsyqMap);
        if (CollectionUtils.isNotEmpty(gdTdsyqs)){
            GdTdsyq gdTdsyq = gdTdsyqs.get(0);
            map.put("tdzh",gdTdsyq.getTdzh());
            // Missing areas are returned as "" rather than null, so the map holds either a number
            // or an empty string.
            map.put("tdsyqmj",gdTdsyq.getSyqmj() != null ? gdTdsyq.getSyqmj():"");
            map.put("dytdmj",gdTdsyq.getDymj() != null ? gdTdsyq.getDymj():"");
            map.put("fttdmj", gdTdsyq.getFtmj() != null ? gdTdsyq.getFtmj():"");
            map.put("xmid", gdTdsyq.getProid());
            //通过权利id拿到不动产id 可能有多个地方
            HashMap gdBdcqQlRelMap = new HashMap();
            gdBdcqQlRelMap.put("qlid",gdTdsyq.getQlid());
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(gdBdcqQlRelMap);
            List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(gdBdcqQlRelMap);

            //不动产单元
            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                // Only the first unit relation is used; any further units linked to the same right
                // are ignored.
                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                //不动产单元号
                map.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                //判断是否查封、是否抵押
                if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                    Example example = new Example(BdcBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                    List<BdcBdcdy> bdcBdcdyList =entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bdcBdcdyList)){
                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                            List<BdcCf> bdcCfList= bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                            // Note the encoding: "0" means a seizure record exists and "1" means
                            // none, the reverse of the 0/1 counters in getHsQlxxInfo.
                            if(CollectionUtils.isNotEmpty(bdcCfList)){
                                map.put("sfcf","0");
                            }else{
                                map.put("sfcf","1");
                            }
                            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                map.put("sfdy","0");
                            }else{
                                map.put("sfdy","1");
                            }
                        }
                    }
                }
            }else {
                map.put("bdcdyh","");
            }
            //不动产与权利关系
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                Map tdMap = new HashMap();
                tdMap.put("tdid",gdBdcQlRel.getBdcid());
                List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                if(CollectionUtils.isNotEmpty(gdTdList)){
                    GdTd gdTd = gdTdList.get(0);
                    //地址
                    map.put("tdzl",gdTd.getZl());
                    //不动产编号
                    map.put("bdcdybh",StringUtils.isNotBlank(gdTd.getDjh()) ? gdTd.getDjh() : "");
                    //权利类型 不动产权利类型 转换
                    if(StringUtils.isNotBlank(gdTd.getSyqlx())){
                        map.put("tdsyqlx",StringUtils.isNotBlank(bdcZdGlService.getZdzhqlxzMcByDm(gdTd.getSyqlx()))?bdcZdGlService.getZdzhqlxzMcByDm(gdTd.getSyqlx()):gdTd.getSyqlx());
                    }else{
                        map.put("tdsyqlx",gdTd.getSyqlx());
                    }
                }else {
                    map.put("tdzl","");
                    map.put("bdcdybh","");
                    map.put("tdsyqlx","");
                }

                //通过不动产id判断是否查封、是否抵押
                Map gdDyMap = new HashMap();
                gdDyMap.put("bdcid",gdBdcQlRel.getBdcid());
                gdDyMap.put("isjy","0");
                //是否有抵押
                List<GdDy> gdDyList = gdDyService.queryGdDyList(gdDyMap);
                //是否有查封
                Map gdCfMap = new HashMap();
                gdCfMap.put("bdcid",gdBdcQlRel.getBdcid());
                gdCfMap.put("isjf","0");
                List<GdCf> gdCfList = gdCfService.queryGdCfList(gdCfMap);
                // A hit on the legacy seizure table forces sfcf to "0"; a miss only fills the
                // default, so a "0" already set from the unit-level check is never overwritten
                // back to "1".
                if(CollectionUtils.isNotEmpty(gdCfList)){
                    map.put("sfcf","0");
                }else if(!map.containsKey("sfcf")){
                    map.put("sfcf","1");
                }
                // Same merge as for sfcf: either source reporting a mortgage gives "0", and a "1"
                // already set by the unit-level check survives when the legacy list is empty.
                if(CollectionUtils.isNotEmpty(gdDyList)){
                    map.put("sfdy","0");
                }else if(!map.containsKey("sfdy")){
                    map.put("sfdy","1");
                }

            }

            //权利人
            Map gdQlrMap = Maps.newHashMap();
            gdQlrMap.put("qlid",gdTdsyq.getQlid());
            gdQlrMap.put("qlrlx","qlr");
            List<GdQlr> gdQlrs = gdQlrService.queryGdQlrList(gdQlrMap);
            List<Map> qlrMapList;
            // The qlr key is put only when at least one owner exists; callers see no key rather
            // than an empty list otherwise.
            if (CollectionUtils.isNotEmpty(gdQlrs)){
                qlrMapList = new ArrayList();
                for(GdQlr gdQlr : gdQlrs){
                    Map qlrTemp = new HashMap();
                    qlrTemp.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr(): "");
                    // The certificate type has no raw-code fallback: an unknown code becomes "".
                    qlrTemp.put("qlrzjzl",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                    qlrTemp.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh(): "");
                    if(StringUtils.isNotBlank(gdQlr.getGyfs())){
                        qlrTemp.put("gyfs",StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()))?bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()):gdQlr.getGyfs());
                    }else{
                        qlrTemp.put("gyfs","");
                    }
                    qlrTemp.put("qlbl",StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl(): "");
                    // Every owner entry repeats the same land certificate number from the right.
                    qlrTemp.put("cqzh",gdTdsyq.getTdzh());
                    qlrMapList.add(qlrTemp);
                }
                map.put("qlr",qlrMapList);
            }
        }

        return map;
    }


    @Override
    public Map getHsQlxxInfo(Map hsxx){
        Map resultMap = new HashMap();
        Integer dyaqNum = 0;
        Integer cfNum = 0;
        Integer yyNum = 0;
        Integer ygNum = 0;
        Integer dyiNum = 0;
        Integer ydyaNum = 0;
        Integer ycfNum = 0;
        Integer zjgcdyNum = 0;

        Integer sfdj = 0;
        Integer sfsd = 0;
        Integer sfzx = 0;
        Map status = new HashMap();
        //数组拷贝
        hsxx = PublicUtil.arrayCopy(hsxx);
        // A code is replaced by its dictionary name only when the lookup returns a non-blank name;
        // otherwise the raw code is kept. String.valueOf turns a null value into "null", which
        // passes the blank check.
        if (hsxx.containsKey("ghyt") && StringUtils.isNotBlank(String.valueOf(hsxx.get("ghyt")))) {
            hsxx.put("ghyt", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",String.valueOf(hsxx.get("ghyt"))))?bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",String.valueOf(hsxx.get("ghyt"))):String.valueOf(hsxx.get("ghyt")));
        }
        if (hsxx.containsKey("fwlx") && StringUtils.isNotBlank(String.valueOf(hsxx.get("fwlx")))) {
            hsxx.put("fwlx", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",String.valueOf(hsxx.get("fwlx"))))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",String.valueOf(hsxx.get("fwlx"))):String.valueOf(hsxx.get("fwlx")));
        }
        // Unlike ghyt and fwlx, fwxz keeps its code and the name goes into a separate fwxzmc key,
        // which is "" when the code or its name is missing.
        if (hsxx.containsKey("fwxz") && StringUtils.isNotBlank(String.valueOf(hsxx.get("fwxz")))) {
            hsxx.put("fwxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",String.valueOf(hsxx.get("fwxz"))))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",String.valueOf(hsxx.get("fwxz"))):"");
        } else {
            hsxx.put("fwxzmc", "");
        }
        resultMap.put("info",hsxx);
        Map qlMap = new HashMap();
        List<BdcFdcq> bdcFdcqList;
        List<BdcFdcqDz> bdcFdcqDzList;
        //通过不动产单元号或房屋编码确定查询权利所用的不动产单元id和不动产id
        if (StringUtils.isNotBlank((CharSequence) hsxx.get("bdcdyh"))) {
            qlMap.put("bdcdyh",hsxx.get("bdcdyh"));
            //不动产单元信息
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByBdcdyh(String.valueOf(hsxx.get("bdcdyh")));
            if(bdcBdcdy != null){
                qlMap.put("bdcdyid",bdcBdcdy.getBdcdyid());
                //房地产权
                bdcFdcqList = bdcFdcqService.getBdcFdcqByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"1");
                //房地产权（多幢）
                bdcFdcqDzList = bdcFdcqDzService.getBdcFdcqDzByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"1");
                if(CollectionUtils.isNotEmpty(bdcFdcqDzList) || CollectionUtils.isNotEmpty(bdcFdcqList)){
                    sfdj = 1;
                }
                // The cancelled-state lookup runs only when no current-state property right (qszt
                // "1") was found, so sfdj and sfzx are never both set from this block.
                if(sfdj == 0){
                    List<BdcFdcq> bdcFdcqs = bdcFdcqService.getBdcFdcqByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"2");
                    List<BdcFdcqDz> bdcFdcqDzs = bdcFdcqDzService.getBdcFdcqDzByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"2");
                    if(CollectionUtils.isNotEmpty(bdcFdcqs) || CollectionUtils.isNotEmpty(bdcFdcqDzs)){
                        sfzx = 1;
                    }
                }
            }

            //若gd_dyh_rel表中有数据，取第一个非空的gdid作为不动产id，否则按房屋编码查找
            List<BdcGdDyhRel> gdDyhRelList=gdDyhRelService.queryGdDyhRelByBdcdyh(String.valueOf(hsxx.get("bdcdyh")));
            // When the relation list is non-empty but every gdid is blank, no bdcid is set and the
            // fwbm fallback is not tried either.
            if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                    if (StringUtils.isNotBlank(gdDyhRel.getGdid())) {
                        qlMap.put("bdcid", gdDyhRel.getGdid());
                        break;
                    }
                }
            }else if(StringUtils.isNotBlank((CharSequence) hsxx.get("fwbm"))){
                GdFw gdFw= gdFwService.queryGdFwByFwbm(String.valueOf(hsxx.get("fwbm")));
                if(gdFw != null){
                    qlMap.put("bdcid",gdFw.getFwid());
                }
            }
        } else if(StringUtils.isNotBlank((CharSequence) hsxx.get("fwbm"))){
            GdFw gdFw= gdFwService.queryGdFwByFwbm(String.valueOf(hsxx.get("fwbm")));
            if(gdFw != null){
                qlMap.put("bdcid",gdFw.getFwid());
            }
        }
        // bdcid comes from either the first non-blank gdid in gd_dyh_rel or, failing that, the
        // house found by fwbm; registration state is then checked against the legacy house-right
        // table.
        if (qlMap.containsKey("bdcid") && StringUtils.isNotBlank((CharSequence)qlMap.get("bdcid"))) {
            //不动产登记情况
            List<GdFwsyq> gdFwsyqList;
            List<GdFwsyq> lsGdFwsyqList;
            Map bdcQlRelMap = new HashMap();
            bdcQlRelMap.put("bdcid",qlMap.get("bdcid"));
            Map fwsyqMap = new HashMap();
            fwsyqMap.put("bdcid",qlMap.get("bdcid"));
            fwsyqMap.put("iszx","0");
            // The same map is queried twice, first for live rights (iszx "0") and then, after
            // overwriting iszx, for cancelled ones (iszx "1").
            gdFwsyqList = gdFwSyqService.queryGdFwsyqList(fwsyqMap);
            fwsyqMap.put("iszx","1");
            lsGdFwsyqList = gdFwSyqService.queryGdFwsyqList(fwsyqMap);
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                sfdj = 1;
            }
            // sfzx becomes 1 only when there is no current house right, at least one cancelled one
            // exists, and no earlier step set sfdj; registration always wins over cancellation.
            if(CollectionUtils.isEmpty(gdFwsyqList) && CollectionUtils.isNotEmpty(lsGdFwsyqList) && sfdj == 0){
                sfzx = 1;
            }
        }
        // qllx, cflx and ygdjzl are reused across the queries below without being cleared, so each
        // query also carries the keys left by earlier ones; reordering these steps changes which
        // filters each query receives.
        if (qlMap.containsKey("bdcdyid") || qlMap.containsKey("bdcid")) {
            //抵押权
            qlMap.put("qllx", "dyaq");
            List<Map> dyaqMapList = bdcQllxService.queryQllx(qlMap);
            dyaqNum = dyaqMapList.size();
            //查封
            qlMap.put("qllx", "cf");
            qlMap.put("cflx", "cf");
            List<Map> cfMapList = bdcQllxService.queryQllx(qlMap);
            cfNum = cfMapList.size();
            //预抵押权
            qlMap.put("qllx", "yg");
            qlMap.put("ygdjzl", "ydya");
            List<Map> ydyaMapList = bdcQllxService.queryQllx(qlMap);
            ydyaNum = ydyaMapList.size();
            //预查封
            qlMap.put("qllx", "cf");
            qlMap.put("cflx","ycf");
            List<Map> ycfMapList = bdcQllxService.queryQllx(qlMap);
            ycfNum = ycfMapList.size();
            //预告登记
            qlMap.put("qllx", "yg");
            qlMap.put("ygdjzl", "yg");
            List<Map> ygMapList = bdcQllxService.queryQllx(qlMap);
            ygNum = ygMapList.size();
            //异议登记
            qlMap.put("qllx", "yy");
            List<Map> yyMapList = bdcQllxService.queryQllx(qlMap);
            yyNum = yyMapList.size();
            //地役权
            if(qlMap.containsKey("bdcdyid")) {
                qlMap.put("qllx", "dyi");
                List<Map> dyiMapList = bdcQllxService.queryQllx(qlMap);
                dyiNum = dyiMapList.size();
            }
            //在建工程抵押
            qlMap.put("qllx", "zjgcdy");
            List<Map> zjgcdyMapList = bdcQllxService.queryQllx(qlMap);
            zjgcdyNum = zjgcdyMapList.size();

            //是否有 锁定
            List<Map> sdMapList = bdcSdService.querySdxx(qlMap);
            if(CollectionUtils.isNotEmpty(sdMapList)){
                sfsd = 1;
            }
        }
        status.put("dya",dyaqNum);
        status.put("cf",cfNum);
        status.put("yg",ygNum);
        status.put("yy",yyNum);
        status.put("ydya",ydyaNum);
        status.put("ycf",ycfNum);
        status.put("dyi",dyiNum);
        status.put("zjgcdy",zjgcdyNum);
        status.put("zx",sfzx);
        status.put("dj",sfdj);
        status.put("sd",sfsd);
        // ks, cq and ys are always returned as empty strings.
        status.put("ks","");
        status.put("cq","");
        status.put("ys","");
        resultMap.put("status",status);
        return resultMap;
    }

    @Override
    public Map getXzqlxxByBdcdyh(String bdcdyh) {
        Map result = new HashMap();
        Map xzqlMap = new HashMap();
        List<Map> gxYcslDyaqList = new ArrayList<Map>();
        List<Map> gxYcslCfList = new ArrayList<Map>();
        List<Map> gxYcslYyList = new ArrayList<Map>();

        Example example = new Example(BdcBdcdy.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcBdcdyList)){
            // Only the first matching BdcBdcdy row is used. Any other rows with the same bdcdyh
            // are ignored.
            List<GxYcslDyaq> gxYcslDyaqs = gxYcslDyaqService.queryGxYcslDyaqByBdcdyidOrBdcid(bdcBdcdyList.get(0).getBdcdyid(), null);
            if(CollectionUtils.isNotEmpty(gxYcslDyaqs)){
                for(GxYcslDyaq gxYcslDyaq : gxYcslDyaqs){
                    Map gxYcslDyaqMap= gxYcslDyaqService.tableToMap(gxYcslDyaq);
                    if(gxYcslDyaq.getDykssj() !=null){
                        // Each non-null date is replaced with a "yyyy-MM-dd" string. A null date
                        // keeps whatever tableToMap put under that key.
                        gxYcslDyaqMap.put("dykssj",CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslDyaq.getDyjssj() !=null){
                        gxYcslDyaqMap.put("dyjssj",CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslDyaq.getDjsj() !=null){
                        gxYcslDyaqMap.put("djsj",CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
                    }
                    if(StringUtils.isNotBlank(gxYcslDyaq.getDyfs())){
                        // Replaces the dyfs code with its dictionary name. A blank code is left as
                        // it came from tableToMap.
                        gxYcslDyaqMap.put("dyfs",bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs()));
                    }
                    // A status of "1" maps to 现势 and "2" maps to 历史. Any other value, including
                    // null, maps to 临时.
                    gxYcslDyaqMap.put("qszt",StringUtils.equals(gxYcslDyaq.getQszt(),"1") ? "现势": StringUtils.equals(gxYcslDyaq.getQszt(),"2") ? "历史": "临时");
                    gxYcslDyaqList.add(gxYcslDyaqMap);
                }
            }
            List<GxYcslCf> gxYcslCfs = gxYcslCfService.queryGxYcslCfByBdcdyidOrBdcid(bdcBdcdyList.get(0).getBdcdyid(), null);
            if(CollectionUtils.isNotEmpty(gxYcslCfs)){
                for(GxYcslCf gxYcslCf : gxYcslCfs){
                    Map gxYcslCfMap= gxYcslCfService.tableToMap(gxYcslCf);
                    if(gxYcslCf.getCfkssj() !=null){
                        gxYcslCfMap.put("cfkssj",CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslCf.getCfjssj() !=null){
                        gxYcslCfMap.put("cfjssj",CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslCf.getDjsj() !=null){
                        gxYcslCfMap.put("djsj",CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                    }
                    gxYcslCfMap.put("qszt",StringUtils.equals(gxYcslCf.getQszt(),"1") ? "现势": StringUtils.equals(gxYcslCf.getQszt(),"2") ? "历史": "临时");
                    if(StringUtils.isNotBlank(gxYcslCf.getCflx())){
                        gxYcslCfMap.put("cflx",bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx()));
                    }
                    gxYcslCfList.add(gxYcslCfMap);
                }
            }
            List<GxYcslYy> gxYcslYys = gxYcslYyService.queryGxYcslCfByBdcdyidOrBdcid(bdcBdcdyList.get(0).getBdcdyid(), null);
            if(CollectionUtils.isNotEmpty(gxYcslYys)){
                for(GxYcslYy gxYcslYy : gxYcslYys){
                    Map gxYcslYyMap= gxYcslYyService.tableToMap(gxYcslYy);
                    if(gxYcslYy.getDjsj() !=null){
                        gxYcslYyMap.put("djsj",CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
                    }
                    gxYcslYyMap.put("qszt",StringUtils.equals(gxYcslYy.getQszt(),"1") ? "现势": StringUtils.equals(gxYcslYy.getQszt(),"2") ? "历史": "临时");
                    gxYcslYyList.add(gxYcslYyMap);
                }
            }
        }
        // The second pass looks up records through the BdcGdDyhRel link. It runs whether or not the
        // first pass found anything, so one unit can contribute rows from both sources.
        Example exampleGdDyhRel = new Example(BdcGdDyhRel.class);
        exampleGdDyhRel.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(exampleGdDyhRel);
        if(CollectionUtils.isNotEmpty(gdDyhRelList)){
            // Takes the gdid of the first link row that has a non-blank gdid. If every gdid is
            // blank, the whole second pass is skipped.
            String bdcid = "";
            for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                if (StringUtils.isNotBlank(gdDyhRel.getGdid())) {
                    bdcid = gdDyhRel.getGdid();
                    break;
                }
            }
            if (StringUtils.isNotBlank(bdcid)) {
                // A null bdcdyid with a set bdcid selects records by bdcid only.
                List<GxYcslDyaq> gxYcslDyaqs = gxYcslDyaqService.queryGxYcslDyaqByBdcdyidOrBdcid(null, bdcid);
                if (CollectionUtils.isNotEmpty(gxYcslDyaqs)) {
                    for (GxYcslDyaq gxYcslDyaq : gxYcslDyaqs) {
                        Map gxYcslDyaqMap = gxYcslDyaqService.tableToMap(gxYcslDyaq);
                        if (gxYcslDyaq.getDykssj() != null) {
                            gxYcslDyaqMap.put("dykssj", CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslDyaq.getDyjssj() != null) {
                            gxYcslDyaqMap.put("dyjssj", CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslDyaq.getDjsj() != null) {
                            gxYcslDyaqMap.put("djsj", CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
                        }
                        gxYcslDyaqMap.put("qszt", StringUtils.equals(gxYcslDyaq.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslDyaq.getQszt(), "2") ? "历史" : "临时");
                        gxYcslDyaqList.add(gxYcslDyaqMap);
                    }
                }
                List<GxYcslCf> gxYcslCfs = gxYcslCfService.queryGxYcslCfByBdcdyidOrBdcid(null, bdcid);
                if (CollectionUtils.isNotEmpty(gxYcslCfs)) {
                    for (GxYcslCf gxYcslCf : gxYcslCfs) {
                        Map gxYcslCfMap = gxYcslCfService.tableToMap(gxYcslCf);
                        if (gxYcslCf.getCfkssj() != null) {
                            gxYcslCfMap.put("cfkssj", CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslCf.getCfjssj() != null) {
                            gxYcslCfMap.put("cfjssj", CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslCf.getDjsj() != null) {
                            gxYcslCfMap.put("djsj", CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                        }
                        gxYcslCfMap.put("qszt", StringUtils.equals(gxYcslCf.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslCf.getQszt(), "2") ? "历史" : "临时");
                        gxYcslCfList.add(gxYcslCfMap);
                    }
                }
                List<GxYcslYy> gxYcslYys = gxYcslYyService.queryGxYcslCfByBdcdyidOrBdcid(null, bdcid);
                if (CollectionUtils.isNotEmpty(gxYcslYys)) {
                    for (GxYcslYy gxYcslYy : gxYcslYys) {
                        Map gxYcslYyMap  = gxYcslYyService.tableToMap(gxYcslYy);
                        if (gxYcslYy.getDjsj() != null) {
                            gxYcslYyMap.put("djsj", CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
                        }
                        gxYcslYyMap.put("qszt", StringUtils.equals(gxYcslYy.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYy.getQszt(), "2") ? "历史" : "临时");
                        gxYcslYyList.add(gxYcslYyMap);
                    }
                }
            }
        }
        // All three lists are always present. Each is empty when nothing was found, and is never
        // null.
        xzqlMap.put("dyxx", gxYcslDyaqList);
        xzqlMap.put("cfxx", gxYcslCfList);
        xzqlMap.put("yyxx", gxYcslYyList);
        result.put("xzxx", xzqlMap);
        return result;
    }

    @Override
    public List<Map<String, Object>> getCqDataForFy(String gxrmc, String gxrzjh, String cqzh,String bdcdyh,String zl) {

        List<Map<String, Object>> xsCqInfoList = new ArrayList<>();

        Map map = new HashMap();
        if(StringUtils.isNotBlank(gxrmc)){
            map.put("qlrmc",gxrmc);
        }
        if(StringUtils.isNotBlank(gxrzjh)){
            map.put("qlrzjh",gxrzjh);
        }
        if (StringUtils.isNotBlank(cqzh)){
            // The one certificate number is sent under three keys, so it can match either the
            // new-style certificate or an old house or land certificate.
            map.put("bdcqzh",cqzh);
            map.put("fczh",cqzh);
            map.put("tdzh",cqzh);
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            map.put("bdcdyh",bdcdyh);
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", zl);
        }
        // The query runs even when every argument is blank, with an empty criteria map.
        List<BdcXmzsRel> bdcXmzsRelList  = bdcXmZsRelService.queryBdcXmZsRelList(map);
        HashMap hashMap = new HashMap();
        if(CollectionUtils.isNotEmpty(bdcXmzsRelList)){
            for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList){
                // One status lookup is made per relation row, so the cost grows with the number of
                // rows returned.
                String qszt = bdcXmService.getQlQsztByProid(bdcXmzsRel.getProid());
                if(StringUtils.equals(qszt,"1")){
                    // Only rows whose project status is "1" are kept. Keying by proid means each
                    // project is queried once. When a proid has several rows, the zsid from the
                    // last kept row wins.
                    hashMap.put(bdcXmzsRel.getProid(),bdcXmzsRel.getZsid());
                }
            }
        }

        if(hashMap!=null && hashMap.size() > 0){
            // HashMap iteration order is unspecified, so the order of these results is not stable
            // between calls.
            for(Object key:hashMap.keySet()){
                Map<String, Object> xsCqInfo = queryCqDataByProid(String.valueOf(key), String.valueOf(hashMap.get(key)), true, true);
                xsCqInfoList.add(xsCqInfo);
            }
        }

        // The sets remove duplicate qlids that the Gd queries may return.
        HashSet<String> xsFwCqQlidSet = new HashSet<>();

        HashSet<String> xsTdCqQlidSet = new HashSet<>();

        // "qlrlx" is added only after the BdcXmzsRel query has run, so it applies only to the Gd
        // queries. It is set only when a person name or ID was given.
        if(StringUtils.isNotBlank(gxrmc) || StringUtils.isNotBlank(gxrzjh)){
            map.put("qlrlx","qlr");
        }
        // Added after the first query for the same reason. It limits the Gd queries to rows with
        // iszx "0".
        map.put("iszx", "0");
        List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
        List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
        if(CollectionUtils.isNotEmpty(gdTdsyqList)){
            for (GdTdsyq gdTdsyq : gdTdsyqList) {
                xsTdCqQlidSet.add(gdTdsyq.getQlid());
            }
        }
        if(CollectionUtils.isNotEmpty(gdFwsyqList)){
            for (GdFwsyq gdFwsyq : gdFwsyqList) {
                xsFwCqQlidSet.add(gdFwsyq.getQlid());
            }
        }

        // House rights are appended before land rights. Within each group the HashSet gives no
        // fixed order.
        if(!xsFwCqQlidSet.isEmpty()){
            for (String xsCqQlid : xsFwCqQlidSet){
                Map<String, Object> xsCqInfo = queryGdFwCqDataByProid(xsCqQlid, true, true);
                xsCqInfoList.add(xsCqInfo);
            }
        }
        if(!xsTdCqQlidSet.isEmpty()){
            for (String xsCqQlid : xsTdCqQlidSet){
                Map<String, Object> xsCqInfo = queryGdTdCqDataByProid(xsCqQlid, true, true);
                xsCqInfoList.add(xsCqInfo);
            }
        }

        return xsCqInfoList;
    }

    @Override
    public List<Map<String, Object>> getCfCqDataForFy(String gxrmc, String gxrzjh, String cqzh,String bdcdyh,String zl,String qlzt,String zlmh,String zhlsh,boolean queryQlr,boolean checkTxq,String qlrzjh,String cqzhjc) {

        List<Map<String, Object>> xsCqInfoList = new ArrayList<>();

        Map map = new HashMap();
        if(StringUtils.isNotBlank(gxrmc)){
            map.put("qlrmc",gxrmc);
        }
        if(StringUtils.isNotBlank(gxrzjh)){
            map.put("qlrzjh",gxrzjh);
        }
        if (StringUtils.isNotBlank(cqzh)){
            map.put("bdcqzh",cqzh);
            map.put("fczh",cqzh);
            // The certificate number is also tried as an advance-notice certificate number here,
            // for the GdYg query.
            map.put("ygdjzmh",cqzh);
            map.put("tdzh",cqzh);
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            map.put("bdcdyh",bdcdyh);
        }
        if (StringUtils.isNotBlank(zl)){
            map.put("zl",zl);
        }
        if(StringUtils.isNotBlank(zlmh)){
            map.put("zlmh",zlmh);
        }
        if(StringUtils.isNotBlank(zhlsh)){
            map.put("zhlsh",zhlsh);
        }
        if(StringUtils.isNotBlank(qlrzjh)){
            map.put("qlrzjh",qlrzjh);
        }
        if(StringUtils.isNotBlank(cqzhjc)){
            map.put("cqzhjc",cqzhjc);
        }
        // With no criteria at all, nothing is queried and an empty list is returned.
        if(MapUtils.isNotEmpty(map)){
            List<BdcXmzsRel> bdcXmzsRelList  = bdcXmZsRelService.queryBdcXmZsRelList(map);
            HashMap hashMap = new HashMap();
            if(CollectionUtils.isNotEmpty(bdcXmzsRelList)){
                for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList){
                    String qszt = bdcXmService.getQlQsztByProid(bdcXmzsRel.getProid());
                    // If qlzt is given, only projects whose status equals it exactly are kept. If
                    // it is blank, only status "1" is kept.
                    if(StringUtils.isNotBlank(qlzt)){
                        if(StringUtils.equals(qlzt,qszt)){
                            hashMap.put(bdcXmzsRel.getProid(),bdcXmzsRel.getZsid());
                        }
                    }else {
                        if(StringUtils.equals(qszt,"1")){
                            hashMap.put(bdcXmzsRel.getProid(),bdcXmzsRel.getZsid());
                        }
                    }
                }
            }

            if(hashMap!=null && hashMap.size() > 0){
                for(Object key:hashMap.keySet()){
                    // No zsid is passed here, unlike getCqDataForFy, which passes the zsid it kept
                    // for each proid.
                    Map<String, Object> xsCqInfo = queryCqDataByProid(String.valueOf(key), null, queryQlr, checkTxq);
                    xsCqInfoList.add(xsCqInfo);
                }
            }

            HashSet<String> xsFwCqQlidSet = new HashSet<>();

            HashSet<String> xsTdCqQlidSet = new HashSet<>();

            // A qlzt of "1", or a blank qlzt, selects rows with iszx "0". Any other qlzt value
            // selects rows with iszx "1".
            if(StringUtils.isNotBlank(qlzt)){
                if(StringUtils.equals(qlzt,"1")){
                    map.put("iszx", "0");
                }else {
                    map.put("iszx","1");
                }
            }else{
                map.put("iszx", "0");
            }


            if(StringUtils.isNotBlank(gxrmc) || StringUtils.isNotBlank(gxrzjh)){
                map.put("qlrlx","qlr");
            }
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            // The GdYg query shares the same criteria map, including iszx and qlrlx.
            List<GdYg> gdYgList=gdYgService.queryGdYgList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                for (GdTdsyq gdTdsyq : gdTdsyqList) {
                    xsTdCqQlidSet.add(gdTdsyq.getQlid());
                }
            }
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                    xsFwCqQlidSet.add(gdFwsyq.getQlid());
                }
            }
            if(CollectionUtils.isNotEmpty(gdYgList)){
                for (GdYg gdYg : gdYgList) {
                    // Only yg records whose ygdjzl is listed in Constants.YGDJZL_YG are kept.
                    // Their ygid goes into the house set, so they are queried through
                    // queryGdFwCqDataByProid together with the house rights.
                    if(CommonUtil.indexOfStrs(Constants.YGDJZL_YG,gdYg.getYgdjzl())){
                        xsFwCqQlidSet.add(gdYg.getYgid());
                    }
                }
            }
            if(!xsFwCqQlidSet.isEmpty()){
                for (String xsCqQlid : xsFwCqQlidSet){
                    Map<String, Object> xsCqInfo = queryGdFwCqDataByProid(xsCqQlid, queryQlr, checkTxq);
                    xsCqInfoList.add(xsCqInfo);
                }
            }
            if(!xsTdCqQlidSet.isEmpty()){
                for (String xsCqQlid : xsTdCqQlidSet){
                    Map<String, Object> xsCqInfo = queryGdTdCqDataByProid(xsCqQlid, queryQlr, checkTxq);
                    xsCqInfoList.add(xsCqInfo);
                }
            }

        }

        return xsCqInfoList;
    }


    /**
     * Builds the summary map for a house right identified by qlid; returns an empty map when qlid
     * is blank. sfcf and sfdy use "0" to mean a seizure or mortgage exists and "1" to mean none
     * was found.
     */
    private Map<String, Object> queryGdFwCqDataByProid(String qlid,boolean queryQlr,boolean checkTxq) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("qlid",qlid);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            List<GdYg> gdYgList =gdYgService.queryGdYgList(map);
            // The house ownership record takes precedence; a pre-registration record is used only
            // when no ownership record exists. If neither is found, xmid, zsly and cqzh are left
            // out of the map.
            if (CollectionUtils.isNotEmpty(gdFwsyqList) || CollectionUtils.isNotEmpty(gdYgList)){
                if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                    GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                    xsCqData.put("xmid",StringUtils.isNotBlank(gdFwsyq.getProid())?gdFwsyq.getProid():"");
                    xsCqData.put("zsly","3");
                    xsCqData.put("cqzh",StringUtils.isNotBlank(gdFwsyq.getFczh())?gdFwsyq.getFczh():"");
                    if(StringUtils.isNotBlank(gdFwsyq.getTdyt())){
                        xsCqData.put("zdyt",StringUtils.isNotBlank(gdFwsyq.getTdyt())?gdFwsyq.getTdyt():"");
                        // Falls back to the raw code when the dictionary has no name for it. The
                        // lookup runs twice, once for the test and once for the value.
                        xsCqData.put("zdytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt()):gdFwsyq.getTdyt());
                    }
                }else{
                    GdYg gdYg = gdYgList.get(0);
                    xsCqData.put("xmid",StringUtils.isNotBlank(gdYg.getProid())?gdYg.getProid():"");
                    xsCqData.put("zsly","3");
                    xsCqData.put("cqzh",StringUtils.isNotBlank(gdYg.getYgdjzmh())?gdYg.getYgdjzmh():"");
                    xsCqData.put("zdyt","");
                    xsCqData.put("zdytmc","");
                }
            }
            // Only the first unit relation supplies bdcdyh and is checked against registered
            // units; later relations are used only for the land checks below.
            List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                xsCqData.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())?gdQlDyhRel.getBdcdyh():"");
                if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                    Example example = new Example(BdcBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh",gdQlDyhRel.getBdcdyh());
                    List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                    if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                // The flags come from registered seizure and mortgage records for
                                // the unit, and later legacy checks may refine them.
                                xsCqData.put("sfcf", "0");
                            } else {
                                xsCqData.put("sfcf", "1");
                            }
                            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                xsCqData.put("sfdy", "0");
                            } else {
                                xsCqData.put("sfdy", "1");
                            }
                        }
                    }
                }
                // Legacy land rights linked to the unit can override the flags from the registered
                // unit. The break leaves only the inner loop over this land right; the outer loop
                // still visits the next relation and may overwrite a "0" with "1".
                for(GdQlDyhRel gdQlDyhRelTemp:gdQlDyhRelList){
                    if(StringUtils.isNotBlank(gdQlDyhRelTemp.getTdqlid())){
                        Map tdMap = new HashMap();
                        tdMap.put("qlid",gdQlDyhRelTemp.getTdqlid());
                        List<GdBdcQlRel> tdGdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(tdMap);
                        if(CollectionUtils.isNotEmpty(tdGdBdcQlRelList)){
                            for (GdBdcQlRel gdBdcQlRel : tdGdBdcQlRelList) {
                                if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                    Map xzQlMap = new HashMap();
                                    xzQlMap.put("isjf","0");
                                    xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                                    List<GdCf> gdCfList =gdCfService.queryGdCfList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdCfList)){
                                        xsCqData.put("sfcf","0");
                                        // When a seizure is found, this break skips the mortgage
                                        // query for that land parcel, so sfdy keeps whatever value
                                        // it held before.
                                        break;
                                    }else {
                                        xsCqData.put("sfcf","1");
                                    }
                                    xzQlMap.clear();
                                    xzQlMap.put("isjy","0");
                                    xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                                    List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdDyList)){
                                        xsCqData.put("sfdy","0");
                                        break;
                                    }else{
                                        xsCqData.put("sfdy","1");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                StringBuilder zlBuilder = new StringBuilder();
                String zl="";
                Double mjValue = 0.0;
                String bdcdybh = "";
                for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                    if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                        if(checkTxq){
                            Map xzQlMap = new HashMap();
                            xzQlMap.put("isjf","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            // Only queries seizures while no earlier step has already found one,
                            // so a "0" set above is never downgraded to "1" here.
                            if(xsCqData.get("sfcf") ==null ||( xsCqData.get("sfcf")!=null && !StringUtils.equals(xsCqData.get("sfcf").toString(),"0"))){
                                List<GdCf> gdCfList =gdCfService.queryGdCfList(xzQlMap);
                                if(CollectionUtils.isNotEmpty(gdCfList)){
                                    xsCqData.put("sfcf","0");
                                }else {
                                    xsCqData.put("sfcf","1");
                                }
                            }

                            xzQlMap.clear();
                            xzQlMap.put("isjy","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            // Same guard for mortgages: a "0" found earlier stays in place and the
                            // query is skipped.
                            if(xsCqData.get("sfdy") ==null ||( xsCqData.get("sfdy")!=null && !StringUtils.equals(xsCqData.get("sfdy").toString(),"0"))){
                                List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                if(CollectionUtils.isNotEmpty(gdDyList)){
                                    xsCqData.put("sfdy","0");
                                }else{
                                    xsCqData.put("sfdy","1");
                                }
                            }
                        }

                        // Adds fwid to the shared query map, so on later iterations the map holds
                        // both qlid and the current fwid.
                        map.put("fwid",gdBdcQlRel.getBdcid());
                        List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                        if(CollectionUtils.isNotEmpty(gdFwList)){
                            GdFw gdFw = gdFwList.get(0);
                            // Joins the locations with "、" and never puts a separator before the
                            // first one. For example, "A" then "B" gives "A、B".
                            if(StringUtils.isNotBlank(zlBuilder)){
                                if(StringUtils.isNotBlank(gdFw.getFwzl())){
                                    zlBuilder.append("、"+gdFw.getFwzl());
                                }
                            }else{
                                if(StringUtils.isNotBlank(gdFw.getFwzl())){
                                    zlBuilder.append(gdFw.getFwzl());
                                }
                            }
                            // Null and zero floor areas are skipped; the rest are summed. For
                            // example, 50.5 and 30.25 give mj "80.75".
                            if(!(gdFw.getJzmj() == null || gdFw.getJzmj().doubleValue() == 0.0)){
                                mjValue = CalculationUtils.doubleAdd(mjValue,gdFw.getJzmj());
                            }
                            // When several houses carry a file number, the last non-blank one is
                            // kept.
                            if(StringUtils.isNotBlank(gdFw.getDah())){
                                bdcdybh =gdFw.getDah();
                            }
                            // The house type, structure, use and nature fields come from the most
                            // recently read house, so each house overwrites the previous one.
                            xsCqData.put("fwlx",StringUtils.isNotBlank(gdFw.getFwlx())?gdFw.getFwlx():"");
                            xsCqData.put("fwlxmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",gdFw.getFwlx()))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",gdFw.getFwlx()):gdFw.getFwlx());
                            xsCqData.put("fwjg",StringUtils.isNotBlank(gdFw.getFwjg())?gdFw.getFwjg():"");
                            xsCqData.put("fwjgmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg",gdFw.getFwjg()))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg",gdFw.getFwjg()):gdFw.getFwjg());
                            xsCqData.put("ghyt",StringUtils.isNotBlank(gdFw.getGhyt())?gdFw.getGhyt():"");
                            xsCqData.put("ghytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",gdFw.getGhyt()))?bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",gdFw.getGhyt()):gdFw.getGhyt());
                            xsCqData.put("fwxz",StringUtils.isNotBlank(gdFw.getFwxz())?gdFw.getFwxz():"");
                            xsCqData.put("fwxzmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",gdFw.getFwxz()))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",gdFw.getFwxz()):gdFw.getFwxz());
                            // zcs and szc are stored as their own objects, or as an empty string
                            // when they are null.
                            xsCqData.put("zcs",gdFw.getZcs()!=null?gdFw.getZcs():"");
                            xsCqData.put("szc",gdFw.getSzc()!=null?gdFw.getSzc():"");
                            xsCqData.put("bdclx","TDFW");
                            xsCqData.put("bdclxmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx","TDFW"))?bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx","TDFW"):"");
                        }
                        // Stops walking the remaining houses as soon as either flag is "0", so zl,
                        // mj and bdcdybh then only cover the houses read up to this point.
                        if((xsCqData.containsKey("sfcf") && StringUtils.equals((CharSequence) xsCqData.get("sfcf"),"0")) || (xsCqData.containsKey("sfdy") &&  StringUtils.equals((CharSequence) xsCqData.get("sfdy"),"0"))){
                            break;
                        }
                    }
                }
                if(StringUtils.isNotBlank(zlBuilder)){
                    zl=zlBuilder.toString();
                }
                xsCqData.put("zl",zl);
                // mj stays "0.0" when no house contributes an area.
                xsCqData.put("mj",mjValue.toString());
                xsCqData.put("bdcdybh",bdcdybh);
            }
            if(queryQlr){
                // Right holders are looked up by qlid only; the first two arguments are passed as
                // null.
                List<Map<String, String>> gdqlrList=organizeQlrByProid(null,null,qlid);
                xsCqData.put("qlrlist",gdqlrList);
            }
        }
        return xsCqData;
    }

    /**
     * Builds the summary map for a land use right identified by qlid; returns an empty map when
     * qlid is blank. It uses the same "0"/"1" meaning for sfcf and sfdy as the house version.
     */
    private Map<String, Object> queryGdTdCqDataByProid(String qlid,boolean queryQlr,boolean checkTxq) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("qlid",qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                xsCqData.put("bdcdybh","");
                xsCqData.put("xmid",StringUtils.isNotBlank(gdTdsyq.getProid())?gdTdsyq.getProid():"");
                xsCqData.put("zsly","3");
                xsCqData.put("cqzh",StringUtils.isNotBlank(gdTdsyq.getTdzh())?gdTdsyq.getTdzh():"");
            }
            List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                xsCqData.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())?gdQlDyhRel.getBdcdyh():"");
                // Unlike the house version, the registered unit check here runs only when checkTxq
                // is set.
                if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())  && checkTxq){
                    Example example = new Example(BdcBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh",gdQlDyhRel.getBdcdyh());
                    List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                    if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                xsCqData.put("sfcf", "0");
                            } else {
                                xsCqData.put("sfcf", "1");
                            }
                            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                xsCqData.put("sfdy", "0");
                            } else {
                                xsCqData.put("sfdy", "1");
                            }
                        }
                    }
                }
            }
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                // Only the first land relation is used, so its seizure and mortgage checks here
                // overwrite the flags from the registered unit, including a "0".
                GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                    if(checkTxq){
                        Map xzQlMap = new HashMap();
                        xzQlMap.put("isjf","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList =gdCfService.queryGdCfList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdCfList)){
                            xsCqData.put("sfcf","0");
                        }else {
                            xsCqData.put("sfcf","1");
                        }

                        xzQlMap.clear();
                        xzQlMap.put("isjy","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdDyList)){
                            xsCqData.put("sfdy","0");
                        }else{
                            xsCqData.put("sfdy","1");
                        }
                    }

                    // Uses a separate map keyed by tdid, so the qlid query map is left as it was.
                    Map tdMap = new HashMap();
                    tdMap.put("tdid",gdBdcQlRel.getBdcid());
                    List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                    if(CollectionUtils.isNotEmpty(gdTdList)){
                        GdTd gdTd = gdTdList.get(0);
                        xsCqData.put("zl",StringUtils.isNotBlank(gdTd.getZl())?gdTd.getZl():"");
                        // mj is the parcel area as a string, or an empty string when the area is
                        // null.
                        xsCqData.put("mj",gdTd.getZdmj()!=null?gdTd.getZdmj().toString():"");
                        // The land use code fills both the planned-use and the parcel-use fields,
                        // and both are named through the djsj_zd_dldm dictionary.
                        xsCqData.put("ghyt",StringUtils.isNotBlank(gdTd.getYt())?gdTd.getYt():"");
                        xsCqData.put("ghytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                        xsCqData.put("zdyt",StringUtils.isNotBlank(gdTd.getYt())?gdTd.getYt():"");
                        xsCqData.put("zdytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                    }
                }
            }
            if(queryQlr){
                List<Map<String, String>> gdqlrList=organizeQlrByProid(null,null,qlid);
                xsCqData.put("qlrlist",gdqlrList);
            }
        }
        return xsCqData;
    }

    /**
     * Builds parcel details for a unit number, first from the first house row, then from the
     * parcel found by its number. A blank input returns every key with an empty value; null fields
     * are sent as "" so callers always see every key.
     */
    @Override
    public Map getZdxxByBdcdyh(String bdcdyh) {
        Map result = new HashMap();
        //地籍号
        String djh = "";
        //土地使用权人
        String tdsyqr = "";
        //宗地面积
        Double zdmj = null;
        //土地使用权类型
        String syqlx = "";
        //土地使用权起始时间
        String tdsyqssj = "";
        //土地使用权结束时间
        String tdsyjssj = "";
        //土地用途
        String tdyt = "";
        //附记
        String fj = "";
        //宗地不动产单元号
        String zdBdcdyh = "";

        if (StringUtils.isNotBlank(bdcdyh)) {
            Map map = new HashMap();
            map.put("bdcdyh", bdcdyh);
            List<Map> hsxxList = djsjFwService.getHsxx(map);
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                Map hsxx = hsxxList.get(0);
                // The cast to CharSequence throws ClassCastException if the row holds a non-string
                // value under this key; only string columns are handled here.
                if (hsxx.containsKey("TDYT") && StringUtils.isNotBlank((CharSequence) hsxx.get("TDYT"))) {
                    tdyt = String.valueOf(hsxx.get("TDYT"));
                }
                // Dates are only taken when the column already arrives as a Date; any other type
                // leaves the field blank so the parcel record below can fill it.
                if (hsxx.containsKey("QSRQ") && hsxx.get("QSRQ") instanceof Date) {
                    Date qsrq = (Date) hsxx.get("QSRQ");
                    tdsyqssj = CommonUtil.getDateFormat(qsrq, "yyyy-MM-dd");
                }
                if (hsxx.containsKey("ZZRQ") && hsxx.get("ZZRQ") instanceof Date) {
                    Date zzrq = (Date) hsxx.get("ZZRQ");
                    tdsyjssj = CommonUtil.getDateFormat(zzrq, "yyyy-MM-dd");
                }
                if (hsxx.containsKey("LSZD") && StringUtils.isNotBlank((CharSequence) hsxx.get("LSZD"))) {
                    djh = String.valueOf(hsxx.get("LSZD"));
                }
                if (hsxx.containsKey("TDSYQLX") && StringUtils.isNotBlank((CharSequence) hsxx.get("TDSYQLX"))) {
                    syqlx = String.valueOf(hsxx.get("TDSYQLX"));
                }
            }


            // When the house record gives no parcel number, the first 19 characters of the unit
            // number stand in for it; a shorter bdcdyh is taken whole, since substring clamps to
            // its length.
            if (StringUtils.isBlank(djh)) {
                //取前19位作地籍号
                djh = StringUtils.substring(bdcdyh, 0, 19);
            }
            // The same map is reused as the query for the parcel lookup, so it must be cleared
            // first or the stale bdcdyh key would also be sent.
            map.clear();
            map.put("djh", djh);
            DjsjZdxx djsjZdxx = djsjService.getZdxx(map);
            if (djsjZdxx != null) {
                tdsyqr = StringUtils.isNotBlank(djsjZdxx.getQlrmc()) ? djsjZdxx.getQlrmc() : "";
                zdmj = djsjZdxx.getScmj();
                // House-record values win; the parcel record only fills fields still blank after
                // the first lookup. Land-right holder and area always come from the parcel.
                if (StringUtils.isBlank(tdsyqssj)) {
                    tdsyqssj = djsjZdxx.getQsrq() != null ? CommonUtil.getDateFormat(djsjZdxx.getQsrq(), "yyyy-MM-dd") : "";
                }
                if (StringUtils.isBlank(tdsyjssj)) {
                    tdsyjssj = djsjZdxx.getZzrq() != null ? CommonUtil.getDateFormat(djsjZdxx.getZzrq(), "yyyy-MM-dd") : "";
                }
                if (StringUtils.isBlank(syqlx)) {
                    syqlx = StringUtils.isNotBlank(djsjZdxx.getSyqlx()) ? djsjZdxx.getSyqlx() : "";
                }
                if (StringUtils.isBlank(tdyt)) {
                    tdyt = StringUtils.isNotBlank(djsjZdxx.getTdyt()) ? djsjZdxx.getTdyt() : "";
                }
                if (StringUtils.isNotBlank(djsjZdxx.getBdcdyh())) {
                    zdBdcdyh = djsjZdxx.getBdcdyh();
                }
            }

            // With no unit number on the parcel, one is built from the parcel number plus a fixed
            // suffix, e.g. a 19-character djh gives a 28-character value.
            if (StringUtils.isBlank(zdBdcdyh)) {
                zdBdcdyh = djh + "W00000000";
            }
        }

        result.put("djh", djh);
        result.put("tdsyqr", tdsyqr);
        // Area stays null until a parcel is found, so the empty string is substituted to keep the
        // map free of nulls.
        result.put("zdmj", zdmj != null ? zdmj : "");
        result.put("syqlx", syqlx);
        result.put("tdsyqssj", tdsyqssj);
        result.put("tdsyjssj", tdsyjssj);
        result.put("tdyt", tdyt);
        // fj is never filled in this method and is always returned empty.
        result.put("fj", fj);
        result.put("bdcdyh", zdBdcdyh);
        return result;
    }

    /**
     * Returns acceptance, holder and fee details for the project whose wwslbh equals the given
     * number. A blank number or no match gives an empty map, without the list keys.
     */
    @Override
    public Map getWwcxSfxx(String spxtywh) {
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(spxtywh)) {
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wwslbh", spxtywh);
            List<BdcXm> bdcXmList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                List<Map> bdcQlrMapList = new ArrayList<>();
                List<Map> bdcSfxxMapList = new ArrayList<>();
                // Only the first matching project is used when several share the same number.
                BdcXm bdcXm = bdcXmList.get(0);
                String bdcdyh = bdcdyService.getBdcdyhByProid(bdcXm.getProid());
                BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                String zl = "";
                if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())) {
                    zl = bdcSpxx.getZl();
                }
                Map qlrMap = new HashMap();
                qlrMap.put("proid", bdcXm.getProid());
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(qlrMap);

                Example sfxxExample = new Example(BdcSfxx.class);
                sfxxExample.createCriteria().andEqualTo("proid", bdcXm.getProid());
                List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(sfxxExample);

                resultMap.put("slbh", bdcXm.getBh());
                resultMap.put("djjg", StringUtils.isNotBlank(bdcXm.getDjjg()) ? bdcXm.getDjjg() : "");
                resultMap.put("slr", StringUtils.isNotBlank(bdcXm.getCjr()) ? bdcXm.getCjr() : "");
                resultMap.put("slsj", bdcXm.getCjsj() != null ? CommonUtil.getDateFormat(bdcXm.getCjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                // The process name is looked up from the application type code; with no code the
                // field is left empty.
                resultMap.put("lcmc", StringUtils.isNotBlank(bdcXm.getSqlx()) ? bdcZdGlService.getSqlxMcByDm(bdcXm.getSqlx()) : "");
                resultMap.put("bdcdyh", StringUtils.isNotBlank(bdcdyh) ? bdcdyh : "");
                resultMap.put("zl", zl);

                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map map = new HashMap();
                        map.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        map.put("zjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");
                        map.put("zjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        map.put("txdz", StringUtils.isNotBlank(bdcQlr.getQlrtxdz()) ? bdcQlr.getQlrtxdz() : "");
                        map.put("frmc", StringUtils.isNotBlank(bdcQlr.getQlrfddbr()) ? bdcQlr.getQlrfddbr() : "");
                        map.put("frzjzl", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjzl()) ? bdcQlr.getQlrfddbrzjzl() : "");
                        map.put("frdh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrdh()) ? bdcQlr.getQlrfddbrdh() : "");
                        map.put("frzjh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjh()) ? bdcQlr.getQlrfddbrzjh() : "");
                        map.put("dlrmc", StringUtils.isNotBlank(bdcQlr.getQlrdlr()) ? bdcQlr.getQlrdlr() : "");
                        map.put("dlrdh", StringUtils.isNotBlank(bdcQlr.getQlrdlrdh()) ? bdcQlr.getQlrdlrdh() : "");
                        map.put("dlrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrdlrzjzl()) ? bdcQlr.getQlrdlrzjzl() : "");
                        map.put("dlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrdlrzjh()) ? bdcQlr.getQlrdlrzjh() : "");
                        map.put("dljg", StringUtils.isNotBlank(bdcQlr.getQlrdljg()) ? bdcQlr.getQlrdljg() : "");
                        map.put("qlrlx", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? bdcQlr.getQlrlx() : "");
                        // Holder category is "1" for type "qlr" and "2" for any other non-blank
                        // type, blank when the type is missing.
                        map.put("qlrlb", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? (StringUtils.equals(bdcQlr.getQlrlx(), "qlr") ? "1" : "2") : "");
                        bdcQlrMapList.add(map);
                    }
                }

                if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                    for (BdcSfxx bdcSfxx : bdcSfxxList) {
                        Map map = new HashMap();
                        map.put("sfsj", bdcSfxx.getSjrq() != null ? CommonUtil.getDateFormat(bdcSfxx.getSjrq(), "yyyy-MM-dd") : "");
                        // The amount unit is fixed; hj and hsje are passed on as stored, so they
                        // are taken to be in this unit.
                        map.put("jedw", "元");
                        map.put("hj", bdcSfxx.getHj() != null ? bdcSfxx.getHj() : "");
                        map.put("bz", StringUtils.isNotBlank(bdcSfxx.getBz()) ? bdcSfxx.getBz() : "");
                        map.put("sfdcsr", StringUtils.isNotBlank(bdcSfxx.getSfdcsr()) ? bdcSfxx.getSfdcsr() : "");
                        map.put("sfdfsr", StringUtils.isNotBlank(bdcSfxx.getSfdfsr()) ? bdcSfxx.getSfdfsr() : "");
                        map.put("hsje", bdcSfxx.getHsje() != null ? bdcSfxx.getHsje() : "");
                        map.put("sfdwmc", StringUtils.isNotBlank(bdcSfxx.getSfdw()) ? bdcSfxx.getSfdw() : "");
                        map.put("jfrxm", StringUtils.isNotBlank(bdcSfxx.getJkr()) ? bdcSfxx.getJkr() : "");
                        map.put("sfrxm", StringUtils.isNotBlank(bdcSfxx.getSkr()) ? bdcSfxx.getSkr() : "");
                        map.put("sfrzh", StringUtils.isNotBlank(bdcSfxx.getSkrzh()) ? bdcSfxx.getSkrzh() : "");
                        map.put("sfrkhyh", StringUtils.isNotBlank(bdcSfxx.getSkrkhyh()) ? bdcSfxx.getSkrkhyh() : "");
                        map.put("sfdwdm", StringUtils.isNotBlank(bdcSfxx.getSfdwdm()) ? bdcSfxx.getSfdwdm() : "");
                        map.put("sfzt", StringUtils.isNotBlank(bdcSfxx.getSfzt()) ? bdcSfxx.getSfzt() : "");
                        map.put("sfztczrxm", StringUtils.isNotBlank(bdcSfxx.getSfztczr()) ? bdcSfxx.getSfztczr() : "");
                        map.put("sfztczsj", bdcSfxx.getSfztczrq() != null ? CommonUtil.getDateFormat(bdcSfxx.getSfztczrq(), "yyyy-MM-dd") : "");
                        map.put("fph", StringUtils.isNotBlank(bdcSfxx.getFph()) ? bdcSfxx.getFph() : "");
                        map.put("cztxmbh", StringUtils.isNotBlank(bdcSfxx.getCztxmbh()) ? bdcSfxx.getCztxmbh() : "");
                        // fff repeats the payer name held in jfrxm.
                        map.put("fff", StringUtils.isNotBlank(bdcSfxx.getJkr()) ? bdcSfxx.getJkr() : "");
                        // Same category rule as for holders: "qlr" maps to "1", any other type to
                        // "2".
                        map.put("qlrlb", StringUtils.isNotBlank(bdcSfxx.getQlrlx()) ? (StringUtils.equals(bdcSfxx.getQlrlx(), "qlr") ? "1" : "2") : "");
                        // These keys are always sent empty so the output has a fixed set of
                        // fields.
                        map.put("sfrkhyhwddm", "");
                        map.put("kpfs", "");
                        map.put("jkfs", StringUtils.isNotBlank(bdcSfxx.getJkfs()) ? bdcSfxx.getJkfs() : "");
                        // The payment code field carries the finance invoice number.
                        map.put("jfsbm", StringUtils.isNotBlank(bdcSfxx.getCwfph()) ? bdcSfxx.getCwfph() : "");
                        map.put("jfsewmurl", "");
                        bdcSfxxMapList.add(map);
                    }
                }
                // Both lists are always present once a project is found, empty when it has no
                // holders or fees.
                resultMap.put("qlrList", bdcQlrMapList);
                resultMap.put("sfxxList", bdcSfxxMapList);
            }
        }
        return resultMap;
    }

    /**
     * 组织银行查询结果：不动产信息及预告信息
     */
    @Override
    public YhCxJg getYhCxOrganizeData(Map paramMap) {
        // Builds one bank query result: property data from current registrations, or from
        // transitional house ownership records only when no current rows come back, then advance
        // notice data in either case.
        String result = "";
        YhCxJg yhCxJg = new YhCxJg();
        List<Map> xsbdcxx = bdcQllxService.getXsBdcQlxx(paramMap);
        if (CollectionUtils.isNotEmpty(xsbdcxx)) {
            for (Map mapOfBdc : xsbdcxx) {
                // Read the unit number here, while the map keys still have their original
                // upper-case names.
                String bdcdyh = (String) mapOfBdc.get("BDCDYH");
                String bdcid = "";
                String qlrmc = "";
                String qlrzjh = "";
                // From here on the keys are lower case; the Dozer mappings and the "proid" lookup
                // below depend on that.
                mapOfBdc = CommonUtil.MapKeyUpperToLower(mapOfBdc);
                YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                yhCxBdcxx.setCxsj(sdf.format(new Date()));
                // Dozer fills the property record from the lower-cased row; the query time set
                // just above may be replaced if the row carries that field too.
                dozerBeanMapper.map(mapOfBdc, yhCxBdcxx);
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                    // Each dictionary-backed field is translated from its display name to a code;
                    // when no code is found the original text is kept. The same applies to the
                    // structure, nature and use fields.
                    yhCxBdcxx.setFwlx(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx") : yhCxBdcxx.getFwlx());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwjg())) {
                    yhCxBdcxx.setFwjg(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg") : yhCxBdcxx.getFwjg());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwxz())) {
                    yhCxBdcxx.setFwxz(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz") : yhCxBdcxx.getFwxz());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getYt())) {
                    yhCxBdcxx.setYt(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt") : yhCxBdcxx.getYt());
                }
                YhCxQlxx yhCxQlxx = new YhCxQlxx();
                dozerBeanMapper.map(mapOfBdc, yhCxQlxx);
                // Owners are loaded by the project id of this row; with no owners the rights
                // record keeps no owner list and the joined name and id fields end up empty.
                List<BdcQlr> queryBdcQlrByProid = bdcQlrService.queryBdcQlrByProid((String) mapOfBdc.get("proid"));
                if (CollectionUtils.isNotEmpty(queryBdcQlrByProid)) {
                    List<YhCxQlrxx> yhCxQlrxxList = new ArrayList<YhCxQlrxx>();
                    for (BdcQlr bdcQlr : queryBdcQlrByProid) {
                        YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                        yhCxQlrxx.setQlrmc(bdcQlr.getQlrmc());
                        yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        // A stored id-type code is turned into its name and then into the code
                        // used by this query; a blank code gives an empty string.
                        yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) : "");
                        if (null != bdcQlr && StringUtils.isNotBlank(bdcQlr.getGyfs())) {
                            // Co-ownership "0" maps to right type "1"; any other non-blank value
                            // maps to "2"; a blank value leaves the type unset.
                            if (StringUtils.equals("0", bdcQlr.getGyfs())) {
                                yhCxQlrxx.setQllx("1");
                            } else {
                                yhCxQlrxx.setQllx("2");
                            }
                        }
                            //不动产权证号
                            Map params=new HashMap();
                            params.put("qlrid",bdcQlr.getQlrid());
                            List<BdcZsQlrRel> bdcZsQlrRelList=bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(params);
                            if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                                // Only the first certificate linked to the owner supplies the
                                // certificate number.
                                BdcZs bdcZs=bdcZsService.queryBdcZsByZsid(bdcZsQlrRelList.get(0).getZsid());
                                if (null != bdcZs){
                                    yhCxQlrxx.setCqzh(bdcZs.getBdcqzh());
                                }
                            }

                        // Names and id numbers are joined with commas in owner order, for example
                        // owners A and B give "A,B". The comma is only added once a non-blank name
                        // has been seen.
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc += "," + bdcQlr.getQlrmc();
                            qlrzjh += "," + bdcQlr.getQlrzjh();
                        } else {
                            qlrmc = bdcQlr.getQlrmc();
                            qlrzjh = bdcQlr.getQlrzjh();
                        }
                        yhCxQlrxxList.add(yhCxQlrxx);
                    }
                    yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                }
                yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc) ? qlrmc : "");
                yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh) ? qlrzjh : "");
                yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                // The transitional property id is the gdid of the first unit link row for this
                // unit number; it stays empty when the unit number is blank or no link exists.
                if (StringUtils.isNotBlank(bdcdyh)) {
                    Example example = new Example(BdcGdDyhRel.class);
                    example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
                    List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList)){
                        bdcid = gdDyhRelList.get(0).getGdid();
                    }
                }
                // Mortgage and seizure data are added by unit number and transitional id, either
                // of which may be empty.
                yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                // The result holds a single property record, so each pass replaces it and the last
                // row's record is what is returned.
                yhCxJg.setYhCxBdcxx(yhCxBdcxx);
            }
        } else {
            //查询过渡房屋所有权信息
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(paramMap);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)){
                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                    String bdcid = "";
                    String bdcdyh = "";
                    String qlrmc = "";
                    String qlrzjh = "";
                    Map map=new HashMap();
                    map.put("qlid", gdFwsyq.getQlid());
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                    //获取bdcid
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            // The first link with a non-blank property id wins; later links are
                            // ignored.
                            if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                                bdcid = gdBdcQlRel.getBdcid();
                                break;
                            }
                        }
                    }
                    //获取不动产单元号
                    if (StringUtils.isNotBlank(bdcid)){
                        Example example = new Example(BdcGdDyhRel.class);
                        example.createCriteria().andEqualTo("gdid",bdcid);
                        List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(gdDyhRelList)){
                            for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                                // The unit number is the first non-blank one linked to the
                                // transitional property id, and stays empty when none is linked.
                                if (StringUtils.isNotBlank(gdDyhRel.getBdcdyh())){
                                    bdcdyh = gdDyhRel.getBdcdyh();
                                    break;
                                }
                            }
                        }
                    }

                    YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                    yhCxBdcxx.setCxsj(sdf.format(new Date()));
                    // Set before mapping so that an empty string, not null, is present when no
                    // unit number was found.
                    yhCxBdcxx.setBdcdyh(StringUtils.isNotBlank(bdcdyh)?bdcdyh:"");
                    //获取权利信息
                    Map gdCqzxx = gdFwService.queryGdFwQlxxByQlid(gdFwsyq.getQlid());
                    // Keys are lower-cased for the same Dozer mapping used on current
                    // registrations.
                    gdCqzxx = CommonUtil.MapKeyUpperToLower(gdCqzxx);
                    dozerBeanMapper.map(gdCqzxx, yhCxBdcxx);
                    if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                        yhCxBdcxx.setFwlx(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx") : yhCxBdcxx.getFwlx());
                    }
                    if (StringUtils.isNotBlank(yhCxBdcxx.getFwjg())) {
                        yhCxBdcxx.setFwjg(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg") : yhCxBdcxx.getFwjg());
                    }
                    if (StringUtils.isNotBlank(yhCxBdcxx.getFwxz())) {
                        yhCxBdcxx.setFwxz(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz") : yhCxBdcxx.getFwxz());
                    }
                    if (StringUtils.isNotBlank(yhCxBdcxx.getYt())) {
                        yhCxBdcxx.setYt(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt") : yhCxBdcxx.getYt());
                    }
                    YhCxQlxx yhCxQlxx = new YhCxQlxx();
                    dozerBeanMapper.map(gdCqzxx, yhCxQlxx);
                    //查询持有人
                    Map qlrMap = new HashMap();
                    qlrMap.put("qlid", gdFwsyq.getQlid());
                    // Only holders of type "qlr" are listed.
                    qlrMap.put("qlrlx", "qlr");
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                    if(CollectionUtils.isNotEmpty(gdQlrList)){
                        List<YhCxQlrxx> yhCxQlrxxList = new ArrayList<YhCxQlrxx>();
                        for (GdQlr gdQlr : gdQlrList) {
                            YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                            yhCxQlrxx.setQlrmc(gdQlr.getQlr());
                            yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                            // Unlike the current branch, the id-type field here keeps the
                            // dictionary name, not a converted code.
                            yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(gdQlr.getQlrsfzjzl())? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                            if(null!=gdQlr&& StringUtils.isNotBlank(gdQlr.getGyfs())){
                                if (StringUtils.equals("0",gdQlr.getGyfs())){
                                    yhCxQlrxx.setQllx("1");
                                }else {
                                    yhCxQlrxx.setQllx("2");
                                }
                            }

                            // Every holder receives the record's house certificate number.
                            yhCxQlrxx.setCqzh(gdFwsyq.getFczh());
                            if (StringUtils.isNotBlank(qlrmc)) {
                                qlrmc += "," + gdQlr.getQlr();
                                qlrzjh += "," + gdQlr.getQlrzjh();
                            } else {
                                qlrmc = gdQlr.getQlr();
                                qlrzjh = gdQlr.getQlrzjh();
                            }
                            yhCxQlrxxList.add(yhCxQlrxx);
                        }
                        yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                    }
                    yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc)?qlrmc:"");
                    yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh)?qlrzjh:"");
                    yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                    // Same enrichment as for current registrations; the last ownership record
                    // processed becomes the returned property record.
                    yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                    yhCxJg.setYhCxBdcxx(yhCxBdcxx);
                }

            }
        }
        // Advance notice data is queried with the same parameters whichever branch ran above; the
        // list is set only when rows exist, otherwise it stays unset.
        List<Map> xsygxx = bdcQllxService.getXsYgxx(paramMap);
        YhCxYgxx yhCxYgxx;
        if (CollectionUtils.isNotEmpty(xsygxx)) {
            List<YhCxYgxx> yhCxYgxxList = new ArrayList<YhCxYgxx>();
            for (Map yg : xsygxx) {
                yhCxYgxx = getYhCxYhYgxx(yg);
                yhCxYgxxList.add(yhCxYgxx);
            }
            yhCxJg.setYhCxYgxxList(yhCxYgxxList);
        }
        return yhCxJg;
    }

    @Override
    public YhCxYgxx getYhCxYhYgxx(Map yg) {
        YhCxYgxx yhCxYgxx = new YhCxYgxx();
        // Looks the record up as a BdcYg first and falls back to a GdYg with the same QLID only
        // when none exists. If neither is found, an empty YhCxYgxx is returned rather than null.
        BdcYg bdcYg = entityMapper.selectByPrimaryKey(BdcYg.class, yg.get("QLID"));
        if (bdcYg != null) {
            List<BdcQlr> bdcYgYwrList = bdcQlrService.queryBdcYwrByProid(bdcYg.getProid());
            if (CollectionUtils.isNotEmpty(bdcYgYwrList)) {
                String ywrMc = "";
                for (BdcQlr bdcQlr : bdcYgYwrList) {
                    // Obligor names are comma-joined in list order. A blank running value means
                    // the next name starts the string instead of being appended.
                    if (StringUtils.isNotBlank(ywrMc)) {
                        ywrMc = ywrMc + "," + bdcQlr.getQlrmc();
                    } else {
                        ywrMc = bdcQlr.getQlrmc();
                    }
                }
                yhCxYgxx.setYwrmc(ywrMc);
            }

            String ygdjzmh = bdcZsService.queryBdcqzhByProid(bdcYg.getProid());
            // A blank certificate number leaves ygdjzmh unset.
            if(StringUtils.isNotBlank(ygdjzmh)){
                yhCxYgxx.setYgdjzmh(ygdjzmh);
            }
            // The date is formatted as an eight-digit year-month-day string. A missing
            // registration date gives "" instead of null.
            yhCxYgxx.setDjsj(bdcYg.getDjsj() != null ? sdf.format(bdcYg.getDjsj()) : "");

            List<BdcQlr> bdcYgQlrList = bdcQlrService.queryBdcQlrByProid(bdcYg.getProid());
            if (CollectionUtils.isNotEmpty(bdcYgQlrList)) {
                List<YhCxYgQlrxx> yhCxYgQlrxxList = new ArrayList();
                for (BdcQlr bdcQlr : bdcYgQlrList) {
                    YhCxYgQlrxx yhCxYgQlrxx = new YhCxYgQlrxx();
                    yhCxYgQlrxx.setQlrmc(bdcQlr.getQlrmc());
                    yhCxYgQlrxx.setQlrzjh(StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    // The stored ID-type code is turned into its dictionary name and then passed
                    // to getJhSfzjzlDmByMc. A blank code yields "" without either lookup.
                    yhCxYgQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) : "");
                    // A gyfs of "0" gives qllx "3" and any other non-blank value gives "4". A
                    // blank gyfs leaves qllx unset.
                    if (bdcQlr != null  &&  StringUtils.isNotBlank(bdcQlr.getGyfs())){
                           if(StringUtils.equals("0",bdcQlr.getGyfs())){
                               yhCxYgQlrxx.setQllx("3");
                           }else{
                               yhCxYgQlrxx.setQllx("4");
                           }
                       }
                    Map qlrMap = new HashMap<>();
                    qlrMap.put("qlrid",bdcQlr.getQlrid());
                    List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(qlrMap);
                    if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                        // Only the first certificate relation of the holder supplies cqzh. Holders
                        // with no relation or no certificate keep cqzh unset.
                        BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(bdcZsQlrRelList.get(0).getZsid());
                        if (bdcZs != null){
                            yhCxYgQlrxx.setCqzh(bdcZs.getBdcqzh());
                        }
                    }
                    yhCxYgQlrxxList.add(yhCxYgQlrxx);
                }
                yhCxYgxx.setYhCxYgQlrxxList(yhCxYgQlrxxList);
            }
        } else {
            GdYg gdYg = entityMapper.selectByPrimaryKey(GdYg.class, yg.get("QLID"));
            if (gdYg != null) {
                yhCxYgxx.setDjsj(gdYg.getDjsj() != null ? sdf.format(gdYg.getDjsj()) : "");
                yhCxYgxx.setYgdjzmh(gdYg.getYgdjzmh());
                Map qlrMap = new HashMap<>();
                qlrMap.put("qlid", gdYg.getYgid());
                qlrMap.put("qlrlx", "ywr");
                List<GdQlr> gdQlrYwrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrYwrList)) {
                    String ywrMc = "";
                    for (GdQlr gdQlr : gdQlrYwrList) {
                        if (StringUtils.isNotBlank(ywrMc)) {
                            ywrMc = ywrMc + "," + gdQlr.getQlr();
                        } else {
                            ywrMc = gdQlr.getQlr();
                        }
                    }
                    yhCxYgxx.setYwrmc(ywrMc);
                }
                // Reuses the same map with qlid still set, so only the party type changes, from
                // obligors to right holders.
                qlrMap.put("qlrlx", "qlr");
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    List<YhCxYgQlrxx> yhCxYgQlrxxList = new ArrayList();
                    for (GdQlr gdQlr : gdQlrList) {
                        YhCxYgQlrxx yhCxYgQlrxx = new YhCxYgQlrxx();
                        yhCxYgQlrxx.setQlrmc(gdQlr.getQlr());
                        yhCxYgQlrxx.setQlrzjh(StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        yhCxYgQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) : "");
                        if (gdQlr != null  &&  StringUtils.isNotBlank(gdQlr.getGyfs())){
                            if(StringUtils.equals("0",gdQlr.getGyfs())){
                                yhCxYgQlrxx.setQllx("3");
                            }else{
                                yhCxYgQlrxx.setQllx("4");
                            }
                        }
                        // In the fallback branch, every right holder gets the notice certificate
                        // number, because there is no per-holder certificate lookup.
                        yhCxYgQlrxx.setCqzh(gdYg.getYgdjzmh());
                        yhCxYgQlrxxList.add(yhCxYgQlrxx);
                    }
                    yhCxYgxx.setYhCxYgQlrxxList(yhCxYgQlrxxList);
                }

            }
        }

        return yhCxYgxx;
    }

    @Override
    public YhReturn organizeYzhnDyBdcxx(List<Map> qlxxMapList) {
        YhReturn yhReturn = new YhReturn();
        String bdcdjzmh = "";
        String bdcdyh = "";
        if (CollectionUtils.isNotEmpty(qlxxMapList)) {
            List<YhCxBdcxx> yhCxBdcxxList = new ArrayList<>();
            for (Map qlxxMap : qlxxMapList) {
                // BDCDYH has to be read here, before the keys are lower-cased below, because it is
                // looked up under its upper-case name.
                bdcdyh = (String) qlxxMap.get("BDCDYH");
                String bdcid = "";
                // From here on, keys are lower-case. The dozer mappings and the "proid" lookup
                // depend on this, so the conversion must stay before them.
                qlxxMap = CommonUtil.MapKeyUpperToLower(qlxxMap);
                YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                // The query time is set to the current date for every record before mapping, so a
                // cxsj key in the map can override it.
                yhCxBdcxx.setCxsj(sdf.format(new Date()));
                dozerBeanMapper.map(qlxxMap, yhCxBdcxx);
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                    // Replaces the house type name with its dictionary code when one exists and
                    // otherwise keeps the name as given. The same rule applies to structure,
                    // nature and use below; use is looked up under the "fwyt" dictionary.
                    yhCxBdcxx.setFwlx(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx") : yhCxBdcxx.getFwlx());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwjg())) {
                    yhCxBdcxx.setFwjg(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg") : yhCxBdcxx.getFwjg());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwxz())) {
                    yhCxBdcxx.setFwxz(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz") : yhCxBdcxx.getFwxz());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getYt())) {
                    yhCxBdcxx.setYt(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt") : yhCxBdcxx.getYt());
                }
                YhCxQlxx yhCxQlxx = new YhCxQlxx();
                dozerBeanMapper.map(qlxxMap, yhCxQlxx);
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid((String) qlxxMap.get("proid"));
                List<YhCxQlrxx> yhCxQlrxxList = new ArrayList();
                String qlrmc = "";
                String qlrzjh = "";
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                        yhCxQlrxx.setQlrmc(bdcQlr.getQlrmc());
                        yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) : "");
                        // This uses the same gyfs rule as the notice query, but with the values
                        // "1" and "2".
                        if (bdcQlr != null  &&  StringUtils.isNotBlank(bdcQlr.getGyfs())){
                            if(StringUtils.equals("0",bdcQlr.getGyfs())){
                                yhCxQlrxx.setQllx("1");
                            }else{
                                yhCxQlrxx.setQllx("2");
                            }
                        }
                        Map qlrMap = new HashMap<>();
                        qlrMap.put("qlrid",bdcQlr.getQlrid());
                        List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(qlrMap);
                        if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                            BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(bdcZsQlrRelList.get(0).getZsid());
                            if (bdcZs != null){
                                yhCxQlrxx.setCqzh(bdcZs.getBdcqzh());
                            }
                        }

                        // Names and ID numbers are joined with "、" in the same order, so the nth
                        // entry of each string belongs to the same holder. For example, two
                        // holders A and B give "A、B".
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc = qlrmc + "、" + bdcQlr.getQlrmc();
                            qlrzjh = qlrzjh + "、" + bdcQlr.getQlrzjh();
                        } else {
                            qlrmc = bdcQlr.getQlrmc();
                            qlrzjh = bdcQlr.getQlrzjh();
                        }
                        yhCxQlrxxList.add(yhCxQlrxx);
                    }
                    yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                }
                // When there are no holders, both fields are set to "" rather than left null.
                yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc) ? qlrmc : "");
                yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh) ? qlrzjh : "");
                yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                if (StringUtils.isNotBlank(bdcdyh)) {
                    Example example = new Example(BdcGdDyhRel.class);
                    example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
                    List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                        // Only the first matching relation is used when a unit number maps to
                        // several.
                        bdcid = gdDyhRelList.get(0).getGdid();
                    }
                }
                // The returned object replaces yhCxBdcxx, so the mortgage list read below comes
                // from it. bdcid stays "" when no BdcGdDyhRel matches the unit number.
                yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                // Reset for each record so one property's certificate numbers are not carried into
                // the next.
                bdcdjzmh = "";
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(yhCxBdcxx.getYhCxDyaqxxList())) {
                    for (YhCxDyaqxx yhCxDyaqxx : yhCxBdcxx.getYhCxDyaqxxList()) {
                        YhDyqrxx yhDyqrxx = new YhDyqrxx();
                        dozerBeanMapper.map(yhCxDyaqxx, yhDyqrxx);
                        YhZwrxx yhZwrxx = new YhZwrxx();
                        // A blank mortgagor name leaves the debtor name unset, but the debtor
                        // object is still attached.
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getDyr())) {
                            yhZwrxx.setZwrmc(yhCxDyaqxx.getDyr());
                        }
                        yhDyqrxx.setYhZwrxx(yhZwrxx);
                        yhDyqrxxList.add(yhDyqrxx);
                        // Only non-blank certificate numbers are joined, separated by "、".
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getBdcqzmh())) {
                            if (StringUtils.isNotBlank(bdcdjzmh)) {
                                bdcdjzmh = bdcdjzmh + "、" + yhCxDyaqxx.getBdcqzmh();
                            } else {
                                bdcdjzmh = yhCxDyaqxx.getBdcqzmh();
                            }
                        }
                    }
                }
                yhCxBdcxxList.add(yhCxBdcxx);
                // These are overwritten on every pass of the loop, so yhReturn ends up holding the
                // certificate numbers and mortgagee list of the last map only. yhCxBdcxxList, by
                // contrast, collects one entry per map.
                yhReturn.setBdcdjzmh(bdcdjzmh);
                yhReturn.setYhDyqrxxList(yhDyqrxxList);
            }
            yhReturn.setYhCxBdcxxList(yhCxBdcxxList);
        }
        return yhReturn;
    }

    /**
     * Builds the bank query result from every house ownership record matching map. When nothing
     * matches, the YhReturn comes back with no property list set.
     */
    @Override
    public YhReturn organizeYzhnDyGdxx(Map map) {
        YhReturn yhReturn = new YhReturn();
        List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
        if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
            List<YhCxBdcxx> yhCxBdcxxList = new ArrayList<YhCxBdcxx>();
            for (GdFwsyq gdFwsyq : gdFwsyqList) {
                String bdcid = "";
                String bdcdyh = "";
                String qlrmc = "";
                String qlrzjh = "";
                Map bdcQlRelMap = new HashMap();
                bdcQlRelMap.put("qlid", gdFwsyq.getQlid());
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(bdcQlRelMap);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                        // Only the first relation with a non-blank bdcid is used. If there is
                        // none, bdcid stays empty, the unit lookup below is skipped, and bdcdyh is
                        // reported as an empty string.
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            bdcid = gdBdcQlRel.getBdcid();
                            break;
                        }
                    }
                }
                if (StringUtils.isNotBlank(bdcid)) {
                    Example houseExample = new Example(BdcGdDyhRel.class);
                    houseExample.createCriteria().andEqualTo("gdid", bdcid);
                    List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(houseExample);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                        for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                            // The first linked row with a non-blank unit number wins.
                            if (StringUtils.isNotBlank(gdDyhRel.getBdcdyh())) {
                                bdcdyh = gdDyhRel.getBdcdyh();
                                break;
                            }
                        }
                    }
                }
                YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                yhCxBdcxx.setCxsj(sdf.format(new Date()));
                yhCxBdcxx.setBdcdyh(StringUtils.isNotBlank(bdcdyh) ? bdcdyh : "");
                Map gdCqzxx = gdFwService.queryGdFwQlxxByQlid(gdFwsyq.getQlid());
                // The Dozer mappings below read the lowercased keys. The same map fills both
                // yhCxBdcxx and yhCxQlxx.
                gdCqzxx = CommonUtil.MapKeyUpperToLower(gdCqzxx);
                dozerBeanMapper.map(gdCqzxx, yhCxBdcxx);
                // Each dictionary lookup turns a display name into its code. If no code is found,
                // the original name is kept. The lookup runs a second time when it succeeds.
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                    yhCxBdcxx.setFwlx(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx") : yhCxBdcxx.getFwlx());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwjg())) {
                    yhCxBdcxx.setFwjg(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg") : yhCxBdcxx.getFwjg());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwxz())) {
                    yhCxBdcxx.setFwxz(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz") : yhCxBdcxx.getFwxz());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getYt())) {
                    yhCxBdcxx.setYt(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt") : yhCxBdcxx.getYt());
                }
                YhCxQlxx yhCxQlxx = new YhCxQlxx();
                dozerBeanMapper.map(gdCqzxx, yhCxQlxx);
                Map qlrMap = new HashMap<>();
                qlrMap.put("qlid", gdFwsyq.getQlid());
                qlrMap.put("qlrlx", "qlr");
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    List<YhCxQlrxx> yhCxQlrxxList = new ArrayList();
                    for (GdQlr gdQlr : gdQlrList) {
                        YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                        yhCxQlrxx.setQlrmc(gdQlr.getQlr());
                        yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        // The certificate type is stored as its dictionary name, not its code. A
                        // blank code gives an empty string.
                        yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                        if (gdQlr != null) {
                            if (StringUtils.isNotBlank(gdQlr.getGyfs())) {
                                // Ownership mode "0" maps to qllx "1", and any other non-blank
                                // mode maps to "2". A blank mode leaves qllx unset.
                                if (StringUtils.equals("0", gdQlr.getGyfs())) {
                                    yhCxQlrxx.setQllx("1");
                                } else {
                                    yhCxQlrxx.setQllx("2");
                                }
                            }
                        }
                        yhCxQlrxx.setCqzh(gdFwsyq.getFczh());
                        // qlrmc also serves as the marker for whether an owner has been seen.
                        // Names and id numbers are joined with commas in the same order, e.g.
                        // "A,B". Because string concatenation turns a null id into the text
                        // "null", a missing id still keeps the positions aligned.
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc += "," + gdQlr.getQlr();
                            qlrzjh += "," + gdQlr.getQlrzjh();
                        } else {
                            qlrmc = gdQlr.getQlr();
                            qlrzjh = gdQlr.getQlrzjh();
                        }
                        yhCxQlrxxList.add(yhCxQlrxx);
                    }
                    yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                }
                yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc) ? qlrmc : "");
                yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh) ? qlrzjh : "");
                yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                // The returned object replaces yhCxBdcxx, so the mortgage list read below comes
                // from that object.
                yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                List<String> bdcdjzmhList = new ArrayList<String>();
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<YhDyqrxx>();
                String bdcdjzmh = "";
                if (CollectionUtils.isNotEmpty(yhCxBdcxx.getYhCxDyaqxxList())) {
                    for (YhCxDyaqxx yhCxDyaqxx : yhCxBdcxx.getYhCxDyaqxxList()) {
                        bdcdjzmhList.add(yhCxDyaqxx.getBdcqzmh());
                        YhDyqrxx yhDyqrxx = new YhDyqrxx();
                        // Each mortgage entry yields one mortgagee record. Its debtor holds dyr
                        // when dyr is non-blank; otherwise it is an empty YhZwrxx rather than
                        // null.
                        dozerBeanMapper.map(yhCxDyaqxx, yhDyqrxx);
                        YhZwrxx yhZwrxx = new YhZwrxx();
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getDyr())) {
                            yhZwrxx.setZwrmc(yhCxDyaqxx.getDyr());
                        }
                        yhDyqrxx.setYhZwrxx(yhZwrxx);
                        yhDyqrxxList.add(yhDyqrxx);
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getBdcqzmh())) {
                            if (StringUtils.isNotBlank(bdcdjzmh)) {
                                // Certificate numbers are joined with '、', e.g. A then B gives
                                // "A、B". Blank numbers are skipped here but are still added to
                                // bdcdjzmhList.
                                bdcdjzmh = bdcdjzmh + '、' + yhCxDyaqxx.getBdcqzmh();
                            } else {
                                bdcdjzmh = yhCxDyaqxx.getBdcqzmh();
                            }
                        }
                    }
                }
                // These are set on every pass of the outer loop, so the returned value holds only
                // the last record's certificate numbers and mortgagee list. For a record without
                // mortgage entries, the value is an empty string and an empty list.
                yhReturn.setBdcdjzmh(bdcdjzmh);
                yhReturn.setYhDyqrxxList(yhDyqrxxList);
                yhCxBdcxxList.add(yhCxBdcxx);
            }
            yhReturn.setYhCxBdcxxList(yhCxBdcxxList);
        }
        return yhReturn;
    }

    /**
     * 从登记数据中获取不动产单元的相关信息
     *
     * @param qlrmc     权利人名称
     * @param bdcdyh    不动产单元号或者宗地代码
     * @param zl        坐落
     * @param zlmh      坐落模糊
     * @param bdcdybh   不动产编号
     * @param queryQlr  是否查询权利人
     * @param checkTxq  是否查询抵押权和查封
     * @param qlrzjh    权利人证件号
     * @return 不动产单元信息列表
     */
    @Override
    public List<Map<String, Object>> getBdcdyxxFromDjsj(String qlrmc, String bdcdyh, String zl, String zlmh, String bdcdybh, boolean queryQlr, boolean checkTxq, String qlrzjh) {
        // The rows are collected in this order: houses, pre-survey houses, project records,
        // buildings, then parcels. Each row is a map with lower-case keys, so the code-name
        // lookups at the end can find their fields.
        List<Map<String, Object>> bdcdyDateList = new ArrayList<>();
        // The unit lookups run only if at least one of owner name, unit number, location or unit
        // code is given. The fuzzy-location flag and the owner ID number alone never start a
        // query, and the method then returns an empty list.
        boolean querybdc = StringUtils.isNotBlank(qlrmc) || StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(zl) || StringUtils.isNotBlank(bdcdybh);
        if (querybdc) {
            // Only the criteria that are not blank go into the query map. A missing key means that
            // field does not filter the search.
            Map map = new HashMap();
            if (StringUtils.isNotBlank(qlrmc)) {
                map.put("qlr", qlrmc);
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            if (StringUtils.isNotBlank(zl)) {
                map.put("zl", zl);
            }
            if (StringUtils.isNotBlank(zlmh)) {
                map.put("zlmh", zlmh);
            }
            if (StringUtils.isNotBlank(bdcdybh)) {
                map.put("fwbm", bdcdybh);
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                map.put("qlrzjh", qlrzjh);
            }

            String bdclx = "";
            // A unit number containing "W" restricts the search to parcels only. One containing
            // "F", but no "W", restricts it to houses only. Any other value, or a blank one, runs
            // both the house and parcel branches. "W" is checked first, so a number containing
            // both letters counts as parcel-only.
            if (StringUtils.isNotBlank(bdcdyh) && StringUtils.contains(bdcdyh, "W")) {
                bdclx = "TD";//单元号含W按土地查询
            } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.contains(bdcdyh, "F")) {
                bdclx = "TDFW";//单元号含F按土地房屋查询
            }
            //房屋、土地房屋
            if (StringUtils.isBlank(bdclx) || StringUtils.equals(bdclx, "TDFW")) {
                //房屋户
                map.put("bdcdyfwlx", "4");
                List<DjsjFwHs> djsjFwHsList = djsjFwService.queryDjsjFwhs(map);
                if (CollectionUtils.isNotEmpty(djsjFwHsList)) {
                    for(DjsjFwHs djsjFwHs:djsjFwHsList){
                        // When no unit number was given, the first house record's unit number is
                        // written into the shared query map, so the later pre-survey, project and
                        // building queries and the parcel query are all narrowed to that unit.
                        if(!map.containsKey("bdcdyh")){
                            map.put("bdcdyh", djsjFwHs.getBdcdyh());
                        }
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "fwhs");
                        fwmap.put("id", djsjFwHs.getFwHsIndex());
                        // Each match is expanded through getFwxx by its type tag and index. One
                        // record may yield several rows, or none.
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for(Map<String, Object> bdcdyDate:bdcdyDateTempList) {
                                // Row keys are lower-cased before the owner, mortgage and seizure
                                // data is added, so later keys such as "fwxz" and "zdyt" match
                                // however the source spelled them.
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //查询权利人
                                if (queryQlr) {
                                    // The owner lookup uses the house index. The mortgage and
                                    // seizure lookup below uses the record's own unit number.
                                    queryDjsjQlrById(bdcdyDate, djsjFwHs.getFwHsIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwHs.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
                //房屋预测户
                List<DjsjFwYcHs> djsjFwYcHsList = djsjFwService.queryDjsjFwYchs(map);
                if (CollectionUtils.isNotEmpty(djsjFwYcHsList)) {
                    for(DjsjFwYcHs djsjFwYcHs: djsjFwYcHsList) {
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "fwychs");
                        fwmap.put("id", djsjFwYcHs.getFwHsIndex());
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for(Map<String, Object> bdcdyDate:bdcdyDateTempList) {
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //查询权利人
                                if (queryQlr) {
                                    queryDjsjQlrById(bdcdyDate, djsjFwYcHs.getFwHsIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwYcHs.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
                //房屋项目信息
                List<DjsjFwXmxx> djsjFwXmxxList = djsjFwService.queryDjsjFwXmxx(map);
                if (CollectionUtils.isNotEmpty(djsjFwXmxxList)) {
                    for(DjsjFwXmxx djsjFwXmxx: djsjFwXmxxList) {
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "xmxx");
                        fwmap.put("id", djsjFwXmxx.getFwXmxxIndex());
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for(Map<String, Object> bdcdyDate:bdcdyDateTempList) {
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //查询权利人
                                if (queryQlr) {
                                    queryDjsjQlrById(bdcdyDate, djsjFwXmxx.getFwXmxxIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwXmxx.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
                //逻辑幢
                map.put("bdcdyfwlx", "2");
                List<DjsjFwLjz> djsjFwLjzList = djsjFwService.queryDjsjFwLjz(map);
                if (CollectionUtils.isNotEmpty(djsjFwLjzList)) {
                    for (DjsjFwLjz djsjFwLjz : djsjFwLjzList) {
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "ljz");
                        fwmap.put("id", djsjFwLjz.getFwDcbIndex());
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for (Map<String, Object> bdcdyDate : bdcdyDateTempList) {
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //取幢下首个房屋户的编号、层数、类型和性质
                                Map ljzMap = new HashMap();
                                ljzMap.put("fw_dcb_index", djsjFwLjz.getFwDcbIndex());
                                List<DjsjFwHs> djsjFwHs = djsjFwService.queryDjsjFwhs(ljzMap);
                                if (CollectionUtils.isNotEmpty(djsjFwHs)) {
                                    DjsjFwHs fwHs = djsjFwHs.get(0);
                                    bdcdyDate.put("bdcdybh", StringUtils.isNotBlank(fwHs.getFwbm()) ? fwHs.getFwbm() : "");
                                    bdcdyDate.put("szc", StringUtils.isNotBlank(fwHs.getDycs()) ? fwHs.getDycs() : "");
                                    bdcdyDate.put("fwlx", StringUtils.isNotBlank(fwHs.getFwlx()) ? fwHs.getFwlx() : "");
                                    bdcdyDate.put("fwxz", StringUtils.isNotBlank(fwHs.getFwxz()) ? fwHs.getFwxz() : "");
                                    bdcdyDate.put("fwxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(bdcdyDate.get("fwxz")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(bdcdyDate.get("zdyt"))) : "");
                                }
                                //查询权利人
                                if (queryQlr) {
                                    queryDjsjQlrById(bdcdyDate, djsjFwLjz.getFwDcbIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwLjz.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
            }
            //宗地
            if (StringUtils.isBlank(bdclx) || StringUtils.equals(bdclx, "TD")) {
                List<Map> zdxxMapList = djsjService.getDjsjZdxx(map);
                if (CollectionUtils.isNotEmpty(zdxxMapList)) {
                    for (Map tempMap : zdxxMapList) {
                        // Parcel rows from the query are lower-cased the same way as the house
                        // rows, so the shared code-name pass below treats them alike.
                        tempMap = CommonUtil.MapKeyUpperToLower(tempMap);
                        if (queryQlr) {
                            List<Map> qlrList = new ArrayList<>();
                            // Parcel owners are queried only when the row has a non-blank "djh".
                            // Otherwise "qlrlist" is still set, as an empty list, whenever owners
                            // were requested.
                            if (tempMap.containsKey("djh") && StringUtils.isNotBlank((CharSequence) tempMap.get("djh"))) {
                                List<Map> mapList = djsjService.getDjsjZdQlr(tempMap);
                                if (CollectionUtils.isNotEmpty(mapList)) {
                                    for (Map tempMap2 : mapList) {
                                        tempMap2 = CommonUtil.MapKeyUpperToLower(tempMap2);
                                        // The ID-type name is added only when the owner has a
                                        // non-blank ID type code. A code with no name in the
                                        // dictionary gives "".
                                        if(tempMap2.containsKey("qlrsfzjzl")&& StringUtils.isNotBlank((CharSequence) tempMap2.get("qlrsfzjzl"))) {
                                            tempMap2.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(String.valueOf(tempMap2.get("qlrsfzjzl")))) ? bdcZdGlService.getZjzlMcByDm(String.valueOf(tempMap2.get("qlrsfzjzl"))) : "");
                                        }
                                        qlrList.add(tempMap2);
                                    }
                                }
                            }
                            tempMap.put("qlrlist", qlrList);
                        }
                        // 查询抵押权及查封
                        if (checkTxq) {
                            queryDyaqAndCfByBdcdyh(tempMap, String.valueOf(tempMap.get("bdcydh")));
                        }
                        bdcdyDateList.add(tempMap);
                    }
                }
            }
        }

        //处理相关代码信息
        if (CollectionUtils.isNotEmpty(bdcdyDateList)) {
            for (Map<String, Object> tempMap : bdcdyDateList) {
                tempMap.put("zsly", "2");
                //用途
                if (tempMap.containsKey("zdyt") && StringUtils.isNotBlank((CharSequence) tempMap.get("zdyt"))) {
                    tempMap.put("zdytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", String.valueOf(tempMap.get("zdyt")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", String.valueOf(tempMap.get("zdyt"))) : "");
                }
                //权利性质
                if (tempMap.containsKey("zdqlxz") && StringUtils.isNotBlank((CharSequence) tempMap.get("zdqlxz"))) {
                    tempMap.put("zdqlxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", String.valueOf(tempMap.get("zdqlxz")))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", String.valueOf(tempMap.get("zdqlxz"))) : "");
                }
                if (tempMap.containsKey("fwjg") && StringUtils.isNotBlank((CharSequence) tempMap.get("fwjg"))) {
                    tempMap.put("fwjgmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg", String.valueOf(tempMap.get("fwjg")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg", String.valueOf(tempMap.get("fwjg"))) : "");
                }
                if (tempMap.containsKey("fwxz") && StringUtils.isNotBlank((CharSequence) tempMap.get("fwxz"))) {
                    tempMap.put("fwxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(tempMap.get("fwxz")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(tempMap.get("fwxz"))) : "");
                }
                if (tempMap.containsKey("fwlx") && StringUtils.isNotBlank((CharSequence) tempMap.get("fwlx"))) {
                    tempMap.put("fwlxmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx", String.valueOf(tempMap.get("fwlx")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx", String.valueOf(tempMap.get("fwlx"))) : "");
                }
                if (tempMap.containsKey("ghyt") && StringUtils.isNotBlank((CharSequence) tempMap.get("ghyt"))) {
                    tempMap.put("ghytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", String.valueOf(tempMap.get("ghyt")))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", String.valueOf(tempMap.get("ghyt"))) : "");
                }
                if (tempMap.containsKey("bdclx") && StringUtils.isNotBlank((CharSequence) tempMap.get("bdclx"))) {
                    tempMap.put("bdclxmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", String.valueOf(tempMap.get("bdclx")))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", String.valueOf(tempMap.get("bdclx"))) : "");
                }
            }

        }
        return bdcdyDateList;
    }



    /*
    //提供不动产「查封状态」信息的接口，支持按照法院传送的查封产权证号、产权证号进行查询其对应的查封详情。
     */
    @Override
    public List<Map<String, Object>> getCfData(String cfjg, String cfwh, String bcfr, String cqzh, String zl, String zhlsh, String zlmh) {
        List<Map<String, Object>> cfInfoList = new ArrayList<Map<String, Object>>();
        String bdcdyid = "";

        // The certificate serial number only narrows the seal query, via the unit of the first
        // matching certificate. When it is blank, or nothing is found, bdcdyid stays empty and the
        // query runs on the other fields alone.
        if(StringUtils.isNotBlank(zhlsh)){
            Map map = new HashMap();
            map.put("zhlsh",zhlsh);
            map.put("zl",zl);
            map.put("zlmh",zlmh);
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
            if(CollectionUtils.isNotEmpty(bdcZsList)){
                // Only the first certificate is used; any further certificates matching zhlsh, zl
                // and zlmh are ignored.
                String proid = bdcXmZsRelService.getProidByZsid(bdcZsList.get(0).getZsid());
                BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(proid);
                if(bdcBdcdy != null){
                    bdcdyid = bdcBdcdy.getBdcdyid();
                }
            }
        }
        Map cfMap = new HashMap();

        cfMap.put("cfwh", cfwh);
        cfMap.put("cfjg", cfjg);
        cfMap.put("bcfr", bcfr);
        cfMap.put("zl", zl);
        cfMap.put("zlmh", zlmh);
        // Only current seals that have not been lifted are returned. The same map is reused below
        // for the historical seal query, so both sources share these filters.
        cfMap.put("qszt", "1");
        cfMap.put("isjf", "0");

        // bdcdyid is added only when resolved, so an unmatched zhlsh widens the search instead of
        // blocking it.
        if (StringUtils.isNotBlank(bdcdyid)) {
            cfMap.put("bdcdyid", bdcdyid);
        }
        // The historical seal lookup below sits inside this non-empty check, so historical seals
        // are never returned when no current seal matches.
        List<BdcCf> bdcCfList = bdcCfService.queryBdcCf(cfMap);
        if (CollectionUtils.isNotEmpty(bdcCfList)) {
            for (BdcCf bdcCf : bdcCfList) {
                List<Map<String, String>> cfQlrList = this.organizeQlrByProid(bdcCf.getProid(), null, null);
                List<Map<String, Object>> cqxxDateList = null;
                BdcBdcdy bdcBdcdy = null;
                // When the seal has a unit id, the unit is looked up by key; otherwise it is
                // reached through the seal's project id.
                if(StringUtils.isNotBlank(bdcCf.getBdcdyid())){
                    bdcBdcdy = bdcdyService.getBdcBdcdyByKey(bdcCf.getBdcdyid());
                }else {
                    bdcBdcdy = bdcdyService.getBdcdyByProid(bdcCf.getProid());
                }
                if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                    // Property rows are looked up by the unit number. Each returned row gets its
                    // own copy of the seal fields, so one seal can produce several result entries.
                    cqxxDateList = getCfCqDataForFy(null,null,cqzh,bdcBdcdy.getBdcdyh(),zl,null,zlmh,zhlsh,false,false,null,null);
                    if(CollectionUtils.isNotEmpty(cqxxDateList)){
                        for(Map cqxx:cqxxDateList){
                            perfectCfxx(cqxx,bdcCf,null,cfQlrList);
                            cqxx.put("qlrlist",changeToYwr(cfQlrList));
                            cfInfoList.add(cqxx);
                        }
                    }
                    //未查到产权信息时，从地籍数据中查询不动产单元信息
                    if(CollectionUtils.isEmpty(cqxxDateList)){
                        List<Map<String,Object>> bdcdyDateList = getBdcdyxxFromDjsj(null,bdcBdcdy.getBdcdyh(),null,null,bdcBdcdy.getFwbm(),false,false,null);
                        if(CollectionUtils.isNotEmpty(bdcdyDateList)){
                            for(Map bdcdyxx:bdcdyDateList){
                                perfectCfxx(bdcdyxx,bdcCf,null,cfQlrList);
                                bdcdyxx.put("qlrlist",changeToYwr(cfQlrList));
                                cfInfoList.add(bdcdyxx);
                            }
                        }
                    }
                }else{
                    // When no unit number is known, the seal's project is traced back to its
                    // earlier right id. The house ownership record is tried first, and the land
                    // use record only when the house lookup is empty.
                    String qlid = bdcXmRelService.queryYqlidByProid(bdcCf.getProid());
                    if(StringUtils.isNotBlank(qlid)) {
                        Map<String, Object> gdFwsyqInfo = queryGdFwCqDataByProid(qlid, false, false);
                        if (MapUtils.isNotEmpty(gdFwsyqInfo)) {
                            perfectCfxx(gdFwsyqInfo, bdcCf, null, cfQlrList);
                            gdFwsyqInfo.put("qlrlist", changeToYwr(cfQlrList));
                            cfInfoList.add(gdFwsyqInfo);
                        }else{
                            Map<String, Object> gdTdsyqInfo = queryGdTdCqDataByProid(qlid, false, false);
                            if (MapUtils.isNotEmpty(gdTdsyqInfo)) {
                                perfectCfxx(gdTdsyqInfo, bdcCf, null, cfQlrList);
                                gdTdsyqInfo.put("qlrlist", changeToYwr(cfQlrList));
                                cfInfoList.add(gdTdsyqInfo);
                            }
                        }
                    }
                }
            }

            //从存量查封查询信息
            List<GdCf> gdCfList = gdCfService.queryGdCfList(cfMap);
            if (CollectionUtils.isNotEmpty(gdCfList)) {
                for (GdCf gdCf : gdCfList) {
                    // Historical seals take their parties by seal id instead of project id. These
                    // lists are attached without changeToYwr, so they keep their original qlrlx.
                    List<Map<String, String>> cfQlrList = this.organizeQlrByProid(null, null, gdCf.getCfid());
                    Map gdBdcQlRelMap = new HashMap();
                    gdBdcQlRelMap.put("qlid", gdCf.getCfid());
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(gdBdcQlRelMap);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            Map gdMap = new HashMap();
                            // A single certificate number is matched against both the house and
                            // the land certificate fields, since the caller does not say which
                            // kind it is.
                            if (StringUtils.isNotBlank(cqzh)) {
                                gdMap.put("fczh", cqzh);
                                gdMap.put("tdzh", cqzh);
                            }
                            if (StringUtils.isNotBlank(zl)) {
                                gdMap.put("zl", zl);
                            }
                            gdMap.put("bdcid", gdBdcQlRel.getBdcid());
                            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(gdMap);
                            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                                    Map<String, Object> gdFwsyqInfo = queryGdFwCqDataByProid(gdFwsyq.getQlid(), false, false);
                                    perfectCfxx(gdFwsyqInfo, null, gdCf, cfQlrList);
                                    gdFwsyqInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdFwsyqInfo);
                                }
                            }
                            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(gdMap);
                            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                                for (GdTdsyq gdTdsyq : gdTdsyqList) {
                                    Map<String, Object> gdTdsyqInfo = queryGdTdCqDataByProid(gdTdsyq.getQlid(), false, false);
                                    perfectCfxx(gdTdsyqInfo, null, gdCf, cfQlrList);
                                    gdTdsyqInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdTdsyqInfo);
                                }
                            }
                            // When no house or land right is linked, the seal id itself is used as
                            // the right id. Land data wins over house data. zsly "3" marks the
                            // row's source and is copied into cqly by perfectCfxx.
                            if (CollectionUtils.isEmpty(gdFwsyqList) && CollectionUtils.isEmpty(gdTdsyqList)) {
                                Map<String, Object> gdFwInfo = queryGdFwCqDataByProid(gdCf.getCfid(), false, false);
                                Map<String, Object> gdTdInfo = queryGdTdCqDataByProid(gdCf.getCfid(), false, false);
                                if (gdTdInfo != null && MapUtils.isNotEmpty(gdTdInfo)) {
                                    gdTdInfo.put("zsly", "3");
                                    gdTdInfo.put("xmid", gdCf.getProid());
                                    perfectCfxx(gdTdInfo, null, gdCf, cfQlrList);
                                    gdTdInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdTdInfo);
                                } else {
                                    // Reached even when gdFwInfo is empty or null, so this branch
                                    // assumes the house lookup returned a usable map.
                                    gdFwInfo.put("zsly", "3");
                                    gdFwInfo.put("xmid", gdCf.getProid());
                                    perfectCfxx(gdFwInfo, null, gdCf, cfQlrList);
                                    gdFwInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdFwInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return cfInfoList;
    }

    /**
     * Marks every entry as "ywr" in place and returns the same list object, so the caller's
     * cfQlrList is altered too. A list reused across several result maps carries the change in all
     * of them. An empty or null list is returned unchanged.
     */
    private Object changeToYwr(List<Map<String, String>> cfQlrList) {
        if(CollectionUtils.isNotEmpty(cfQlrList)){
            for(Map map:cfQlrList){
                map.put("qlrlx","ywr");
            }
        }
        return cfQlrList;
    }

    /**
     * Fills one result map in place with seal details from whichever seal record is non-null.
     * Missing text and dates become "", and dates are written as yyyy-MM-dd. cqly copies zsly
     * before any of this, so zsly must already be set.
     */
    private void perfectCfxx(Map cqxx, BdcCf bdcCf, GdCf gdCf, List<Map<String, String>> cfQlrList) {
        cqxx.put("cqly",cqxx.get("zsly"));
        if (bdcCf != null) {
            cqxx.put("cfjg", StringUtils.isNotBlank(bdcCf.getCfjg()) ? bdcCf.getCfjg() : "");
            // Dictionary codes are shown by name when the dictionary has one, and by the raw code
            // otherwise. The lookup is called twice per field.
            cqxx.put("cflx", StringUtils.isNotBlank(bdcCf.getCflx()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", bdcCf.getCflx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", bdcCf.getCflx()) :bdcCf.getCflx()): "");
            cqxx.put("cfwh", StringUtils.isNotBlank(bdcCf.getCfwh()) ? bdcCf.getCfwh() : "");
            cqxx.put("fj", StringUtils.isNotBlank(bdcCf.getFj()) ? bdcCf.getFj() : "");
            cqxx.put("bcfr", StringUtils.isNotBlank(bdcCf.getBzxr()) ? bdcCf.getBzxr() : "");
            cqxx.put("cffw", StringUtils.isNotBlank(bdcCf.getCffw()) ? bdcCf.getCffw() : "");
            cqxx.put("cfwj", StringUtils.isNotBlank(bdcCf.getCfwj()) ? bdcCf.getCfwj() : "");
            cqxx.put("cfkssj",bdcCf.getCfksqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfksqx(), "yyyy-MM-dd") : "");
            cqxx.put("cfjssj",bdcCf.getCfjsqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfjsqx(), "yyyy-MM-dd") : "");
            cqxx.put("djsj", bdcCf.getDjsj() != null ? CommonUtil.getDateFormat(bdcCf.getDjsj(), "yyyy-MM-dd") : "");
            // For a null status the value is ""; otherwise it is the dictionary name, or the
            // numeric code itself when no name exists.
            cqxx.put("qszt", (bdcCf.getQszt()!=null? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qszt", String.valueOf(bdcCf.getQszt()))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qszt", String.valueOf(bdcCf.getQszt())) :bdcCf.getQszt()): ""));
            cqxx.put("xmid", bdcCf.getProid());
        }
        if (gdCf != null) {
            String bcfr = "";
            // The sealed party is built from the party names, joined by commas and skipping
            // blanks. For example, names "A", "", "B" give "A,B".
            if(CollectionUtils.isNotEmpty(cfQlrList)){
                for(Map map:cfQlrList){
                    if(map.containsKey("qlrmc") &&StringUtils.isNotBlank((CharSequence) map.get("qlrmc"))){
                        if(StringUtils.isNotBlank(bcfr)){
                            bcfr = bcfr +","+map.get("qlrmc") ;
                        }else{
                            bcfr = String.valueOf(map.get("qlrmc"));
                        }
                    }
                }
            }
            cqxx.put("cfjg", StringUtils.isNotBlank(gdCf.getCfjg()) ? gdCf.getCfjg() : "");
            cqxx.put("cflx", StringUtils.isNotBlank(gdCf.getCflx()) ?(StringUtils.isNotBlank( bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", gdCf.getCflx())) ?  bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", gdCf.getCflx()) :gdCf.getCflx()) : "");
            cqxx.put("cfwh", StringUtils.isNotBlank(gdCf.getCfwh()) ? gdCf.getCfwh() : "");
            cqxx.put("fj", StringUtils.isNotBlank(gdCf.getFj()) ? gdCf.getFj() : "");
            cqxx.put("bcfr",bcfr);
            cqxx.put("cffw", StringUtils.isNotBlank(gdCf.getCffw()) ? gdCf.getCffw() : "");
            cqxx.put("cfwj", StringUtils.isNotBlank(gdCf.getCfwj()) ? gdCf.getCfwj() : "");
            cqxx.put("cfkssj",gdCf.getCfksrq() != null ? CommonUtil.getDateFormat(gdCf.getCfksrq(), "yyyy-MM-dd") : "");
            cqxx.put("cfjssj",gdCf.getCfjsrq() != null ? CommonUtil.getDateFormat(gdCf.getCfjsrq(), "yyyy-MM-dd") : "");
            cqxx.put("djsj", gdCf.getDjsj() != null ? CommonUtil.getDateFormat(gdCf.getDjsj(), "yyyy-MM-dd") : "");
            // isjf is compared to 1 as a number, so a null isjf would fail when unboxed. 1 maps to
            // the cancelled label and any other value to the current label.
            cqxx.put("qszt", (gdCf.getIsjf() == 1) ? "注销":"现势");
            cqxx.put("xmid", gdCf.getProid());
        }
    }



    //根据不动产单元号查找抵押和查封情况
    private void queryDyaqAndCfByBdcdyh(Map<String, Object> bdcdyDate, String bdcdyh) {
        // "1" means no seal or mortgage and "0" means one exists, which is the reverse of the
        // usual true/false sense. Both stay "1" for a blank unit number.
        String sfcf = "1";
        String sfdy = "1";
        if (StringUtils.isNotBlank(bdcdyh)) {
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByBdcdyh(bdcdyh);
            if (bdcBdcdy != null) {
                List<BdcCf> bdcCfs = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                List<BdcYg> bdcYgDys = bdcYgService.getBdcYgByBdcdyid(bdcBdcdy.getBdcdyid(),"ygdy");
                if (CollectionUtils.isNotEmpty(bdcCfs)) {
                    sfcf = "0";
                }
                if (CollectionUtils.isNotEmpty(bdcYgDys)) {
                    sfdy = "0";
                }
            }
            //历史数据
            List<BdcGdDyhRel> gdDyhRelList = gdDyhRelService.queryGdDyhRelByBdcdyh(bdcdyh);
            if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                    Map xzQlMap = new HashMap();
                    xzQlMap.put("isjf", "0");
                    xzQlMap.put("bdcid", gdDyhRel.getGdid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                    if (CollectionUtils.isNotEmpty(gdCfList)) {
                        sfcf = "0";
                    }
                    // The same map is reused, so the advance notice query also filters on isjf "0"
                    // and the historical id, plus not cancelled.
                    xzQlMap.put("iszx", "0");
                    List<GdYg> gdYgList = gdYgService.queryGdYg(xzQlMap);
                    if (CollectionUtils.isNotEmpty(gdYgList)) {
                        for (GdYg gdYg : gdYgList) {
                            // Only advance notices whose type is in the mortgage type list count
                            // as a mortgage. The first match is enough.
                            if (CommonUtil.indexOfStrs(Constants.YGDJZL_DY, gdYg.getYgdjzl())) {
                                sfdy = "0";
                                break;
                            }
                        }
                    }

                }
            }
        }
        bdcdyDate.put("sfdy", sfdy);
        bdcdyDate.put("sfcf", sfcf);
    }

    /**
     * 通过id查询登记数据中房子的权利人信息
     *
     */
    private void queryDjsjQlrById(Map<String, Object> bdcdyDate, String id) {
        List<Map> qlrMapList = djsjFwService.getDjsjFwQlrById(id);
        List<Map> qlrList = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(qlrMapList)) {
            for (Map qlrMap : qlrMapList) {
                Map qlrTemp = new HashMap();
                // The source columns are upper-case, and each is mapped to a lower-case key with
                // "" for absent or blank values. The name fields hold the dictionary name, or ""
                // when no name is found.
                qlrTemp.put("qlrmc", qlrMap.containsKey("QLR") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLR")) ? qlrMap.get("QLR") : "");
                qlrTemp.put("qlrsfzjzl", qlrMap.containsKey("QLRZJLX") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLRZJLX")) ? qlrMap.get("QLRZJLX") : "");
                qlrTemp.put("qlrsfzjzlmc", qlrMap.containsKey("QLRZJLX") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLRZJLX")) ? (StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(String.valueOf(qlrMap.get("QLRZJLX"))))?bdcZdGlService.getZjzlMcByDm(String.valueOf(qlrMap.get("QLRZJLX"))):"" ): "" );
                qlrTemp.put("qlrzjh", qlrMap.containsKey("QLRZJH") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLRZJH")) ? qlrMap.get("QLRZJH") : "");
                qlrTemp.put("gyfs", qlrMap.containsKey("GYFS") && StringUtils.isNotBlank((CharSequence) qlrMap.get("GYFS")) ? qlrMap.get("GYFS") : "");
                qlrTemp.put("gyfsmc", qlrMap.containsKey("GYFS") && StringUtils.isNotBlank((CharSequence) qlrMap.get("GYFS")) ? (StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(String.valueOf(qlrMap.get("GYFS"))))?bdcZdGlService.getGyfsMcByDm(String.valueOf(qlrMap.get("GYFS"))):""): "" );

                qlrList.add(qlrTemp);
            }
        }
        // Replaces any existing qlrlist on the map, and writes an empty list when no parties are
        // found.
        bdcdyDate.put("qlrlist", qlrList);
    }

    /**
     * Looks up the unit id by bdcdyh and takes only the first match. It then fills yhCxBdcxx with
     * the mortgage, seal, objection and advance-notice state for that unit or bdcid, and returns
     * the same instance it was given.
     */
    private YhCxBdcxx yhCxGetDyAndCfxx(YhCxBdcxx yhCxBdcxx, String bdcid, String bdcdyh){
        String bdcdyid = "";
        if(StringUtils.isNotBlank(bdcdyh)) {
            Example example = new Example(BdcBdcdy.class);
            example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
            List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                bdcdyid = bdcBdcdyList.get(0).getBdcdyid();
            }
        }
        // When neither id is present, nothing is set on yhCxBdcxx. The sfdy, sfcf, sfyy, sfydya
        // and sfyg flags and the lists keep whatever the caller passed in.
        if(StringUtils.isNotBlank(bdcid)||StringUtils.isNotBlank(bdcdyid)){
            List<YhCxDyaqxx> yhCxDyaqxxList = new ArrayList<>();
            List<YhCxCfxx> yhCxCfxxList = new ArrayList<>();
            Map qlxzMap = new HashMap<>();
            if(StringUtils.isNotBlank(bdcdyid)){
                qlxzMap.put("bdcdyid",bdcdyid);
            }
            if(StringUtils.isNotBlank(bdcid)){
                qlxzMap.put("bdcid",bdcid);
            }
            // The same map is reused for every query, so later puts overwrite qllx. The ygdjzl key
            // stays set after the yg queries, so any query added below them would still carry it.
            qlxzMap.put("qllx","dyaq");
            List<Map> dyaqList=bdcQllxService.queryQllx(qlxzMap);
            qlxzMap.put("qllx","cf");
            List<Map> cfList=bdcQllxService.queryQllx(qlxzMap);
            qlxzMap.put("qllx", "yy");
            List<Map> yyList = bdcQllxService.queryQllx(qlxzMap);
            //预告抵押权与预告分别按预告登记种类查询
            qlxzMap.put("qllx","yg");
            // Order matters here: ygdjzl is first "ydya" and then "yg". Swapping these two
            // put/query pairs swaps the results between sfydya and sfyg.
            qlxzMap.put("ygdjzl", "ydya");
            List<Map> ydyaqList=bdcQllxService.queryQllx(qlxzMap);
            qlxzMap.put("ygdjzl", "yg");
            List<Map> ygList=bdcQllxService.queryQllx(qlxzMap);
            List<YhDyrxx> yhDyrxxList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(dyaqList)){
                yhCxBdcxx.setSfdy("1");
                yhCxBdcxx.setDycs(dyaqList.size());
                for(Map dy:dyaqList){
                    YhCxDyaqxx yhCxDyaqxx = new YhCxDyaqxx();

                    Map dyaq=bdcDyaqService.getDyaqxxByQlid((String)dy.get("QLID"));
                    // The PROID is passed only when the mortgage row has a non-blank PROID.
                    // Otherwise only the GdQlr lookup by qlid contributes parties. This must run
                    // before the key lowering below, because it reads upper-case keys.
                    Map yhcxDyrxx=yhCxDyrxx((String)dy.get("QLID"),dyaq.containsKey("PROID")&&StringUtils.isNotBlank((CharSequence) dyaq.get("PROID"))?(String)dyaq.get("PROID"):null);
                    //从抵押权利信息中获取到需要展示的属性
                    dyaq=CommonUtil.MapKeyUpperToLower(dyaq);
                    yhCxDyaqxx.setDyqr(yhcxDyrxx!=null&&yhcxDyrxx.get("dyqr")!=null?yhcxDyrxx.get("dyqr").toString():"");
                    yhCxDyaqxx.setDyqrzjh(yhcxDyrxx!=null&&yhcxDyrxx.get("dyqrzjh")!=null?yhcxDyrxx.get("dyqrzjh").toString():"");
                    yhCxDyaqxx.setDyr(yhcxDyrxx!=null&&yhcxDyrxx.get("dyr")!=null?yhcxDyrxx.get("dyr").toString().toString():"");
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    yhDyrxx.setDyr(yhcxDyrxx!=null&&yhcxDyrxx.get("dyr")!=null?yhcxDyrxx.get("dyr").toString().toString():"");
                    yhDyrxx.setDyrzjh(yhcxDyrxx!=null&&yhcxDyrxx.get("dyrzjh")!=null?yhcxDyrxx.get("dyrzjh").toString():"");
                    // The joined type names are converted back to a code. When there are several
                    // mortgagors, the argument is a "、"-joined string.
                    yhDyrxx.setDyrzjzl(yhcxDyrxx != null && yhcxDyrxx.get("dyrzjzl") != null ? getJhSfzjzlDmByMc(yhcxDyrxx.get("dyrzjzl").toString()) : "");
                    yhDyrxxList.add(yhDyrxx);
                    // The dozer mapping runs after the three setters, so any matching key in dyaq
                    // overwrites dyqr, dyqrzjh or dyr.
                    dozerBeanMapper.map(dyaq,yhCxDyaqxx);
                    yhCxDyaqxxList.add(yhCxDyaqxx);
                }
                // The mortgagor list is set only when mortgages exist. With none, the caller's
                // previous list stays unchanged, unlike the two lists set at the end, which are
                // always replaced.
                yhCxBdcxx.setYhDyrxxList(yhDyrxxList);
            }else{
                yhCxBdcxx.setSfdy("0");
            }
            if(CollectionUtils.isNotEmpty(cfList)){
                yhCxBdcxx.setSfcf("1");
                yhCxBdcxx.setCfcs(cfList.size());
                // The seal order runs from 1 up to the list size, in the order queryQllx returns
                // the rows. cfsx is set before the mapping, so a cfsx key in cfMap would replace
                // it.
                Integer sxh=0;
                for(Map cf:cfList){
                    sxh++;
                    YhCxCfxx yhCxCfxx = new YhCxCfxx();
                    Map cfMap=bdcCfService.getCfxxByQlid((String)cf.get("QLID"));
                    cfMap=CommonUtil.MapKeyUpperToLower(cfMap);
                    yhCxCfxx.setCfsx(sxh);
                    dozerBeanMapper.map(cfMap,yhCxCfxx);
                    yhCxCfxxList.add(yhCxCfxx);
                }
            }else{
                yhCxBdcxx.setSfcf("0");
            }
            if(CollectionUtils.isNotEmpty(yyList)){
                yhCxBdcxx.setSfyy("1");
            }
            else {
                yhCxBdcxx.setSfyy("0");
            }
            if(CollectionUtils.isNotEmpty(ydyaqList)){
                yhCxBdcxx.setSfydya("1");
            }else {
                yhCxBdcxx.setSfydya("0");
            }
            if(CollectionUtils.isNotEmpty(ygList)){
                yhCxBdcxx.setSfyg("1");
            }else {
                yhCxBdcxx.setSfyg("0");
            }
            yhCxBdcxx.setYhCxCfxxList(yhCxCfxxList);
            yhCxBdcxx.setYhCxDyaqxxList(yhCxDyaqxxList);
        }



        return yhCxBdcxx;
    }

    /**
     * Joins the names and ID numbers of both mortgage holders and mortgagors with "、", taking
     * first the Bdc parties of proid and then the Gd parties of qlid. Each field is "" when no
     * party is found. For example, holders A and B give dyqr "A、B".
     */
    private Map yhCxDyrxx(String qlid,String proid){
        Map map = new HashMap<>();
        String dyqr="";
        String dyqrzjh="";
        String dyr="";
        String dyrzjh="";
        String dyrzjzl="";
        if(StringUtils.isNotBlank(proid)){
            List<BdcQlr> bdcDyaqQlrList=bdcQlrService.queryBdcQlrByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcDyaqQlrList)){
                for(BdcQlr bdcQlr:bdcDyaqQlrList){
                    if(StringUtils.isNotBlank(dyqr)){
                        dyqr=dyqr+"、"+bdcQlr.getQlrmc();
                        dyqrzjh=dyqrzjh+"、"+bdcQlr.getQlrzjh();
                    }else {
                        dyqr=bdcQlr.getQlrmc();
                        dyqrzjh=bdcQlr.getQlrzjh();
                    }
                }
            }
            List<BdcQlr> bdcDyaqYwrList=bdcQlrService.queryBdcYwrByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcDyaqYwrList)){
                for(BdcQlr bdcQlr:bdcDyaqYwrList){
                    if(StringUtils.isNotBlank(dyr)){
                        dyr=dyr+"、"+bdcQlr.getQlrmc();
                        // A blank type name still adds its separator, so the type list stays
                        // aligned with the name list: for example, "身份证、" for two mortgagors when
                        // the second has no type.
                        dyrzjzl=dyrzjzl+"、"+(StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                        dyrzjh=dyrzjh+"、"+bdcQlr.getQlrzjh();
                    }else {
                        dyr=bdcQlr.getQlrmc();
                        dyrzjzl=StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"";
                        dyrzjh=bdcQlr.getQlrzjh();
                    }
                }
            }
        }

        // This runs even when proid was given, so parties from both sources are appended into the
        // same strings.
        Map qlrMap = new HashMap<>();
        qlrMap.put("qlid", qlid);
        qlrMap.put("qlrlx", "qlr");
        List<GdQlr> gdQlrQlrList=gdQlrService.queryGdQlrList(qlrMap);
        if(CollectionUtils.isNotEmpty(gdQlrQlrList)){
            for(GdQlr gdQlr:gdQlrQlrList){
                if(StringUtils.isNotBlank(dyqr)){
                    dyqr=dyqr+"、"+gdQlr.getQlr();
                    dyqrzjh=dyqrzjh+"、"+gdQlr.getQlrzjh();
                }else {
                    dyqr=gdQlr.getQlr();
                    dyqrzjh=gdQlr.getQlrzjh();
                }
            }
        }
        qlrMap.put("qlrlx", "ywr");
        List<GdQlr> gdQlrYwrList=gdQlrService.queryGdQlrList(qlrMap);
        if(CollectionUtils.isNotEmpty(gdQlrYwrList)){
            for(GdQlr gdQlr:gdQlrYwrList){
                if(StringUtils.isNotBlank(dyr)){
                    dyr=dyr+"、"+gdQlr.getQlr();
                    dyrzjzl=dyrzjzl+"、"+(StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                    dyrzjh=dyrzjh+"、"+gdQlr.getQlrzjh();
                }else {
                    dyr=gdQlr.getQlr();
                    dyrzjzl=StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"";
                    dyrzjh=gdQlr.getQlrzjh();
                }
            }
        }
        map.put("dyqr", dyqr);
        map.put("dyqrzjh", dyqrzjh);
        map.put("dyr", dyr);
        map.put("dyrzjh", dyrzjh);
        map.put("dyrzjzl", dyrzjzl);
        return map;
    }


    @Override
    public YhTxXx initYhtxXx(BdcXm bdcXm) {
        YhTxXx yhTxXx=new YhTxXx();
        List<YhTxData> yhTxDataList = new ArrayList<>();
        YhTxData yhTxData=new YhTxData();

        //获取抵押信息
        if(StringUtils.equals(bdcXm.getQllx(),"18")){
            BdcDyaq bdcDyaq=bdcDyaqService.getBdcDyaqByProid(bdcXm.getProid());
            dozerBeanMapper.map(bdcDyaq,yhTxData);
            // bdcXm is mapped second, so its fields override any field with the same name taken
            // from the mortgage.
            dozerBeanMapper.map(bdcXm,yhTxData);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcDyaq.getProid(),"qlr");
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                // Unlike the "、" used in yhCxDyrxx, names here are joined with ",". xzdyqr is left
                // unset when every name is blank.
                String xzdyqr="";
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                for(BdcQlr bdcQlr:bdcQlrList){
                    YhDyqrxx yhDyqrxx = new YhDyqrxx();
                    dozerBeanMapper.map(bdcQlr,yhDyqrxx);
                    yhDyqrxxList.add(yhDyqrxx);
                    if(StringUtils.isNotBlank(xzdyqr)){
                        xzdyqr = xzdyqr+","+bdcQlr.getQlrmc();
                    }else {
                        xzdyqr = bdcQlr.getQlrmc();
                    }
                }
                if(StringUtils.isNotBlank(xzdyqr)){
                    yhTxData.setXzdyqr(xzdyqr);
                }
                yhTxData.setYhDyqrxxList(yhDyqrxxList);
            }
            List<BdcQlr> bdcywrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcDyaq.getProid(),"ywr");
            if(CollectionUtils.isNotEmpty(bdcywrList)){
                List<YhDyrxx> yhDyrxxList = new ArrayList<>();
                for(BdcQlr bdcYwr:bdcywrList){
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    dozerBeanMapper.map(bdcYwr,yhDyrxx);
                    yhDyrxxList.add(yhDyrxx);
                }
                yhTxData.setYhDyrxxList(yhDyrxxList);
            }
            List<BdcQlr> bdcjkrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcDyaq.getProid(),"jkr");
            if(CollectionUtils.isNotEmpty(bdcjkrList)){
                List<YhWwsqJkr> yhWwsqJkrList = new ArrayList<>();
                for(BdcQlr bdcJkr:bdcjkrList){
                    YhWwsqJkr yhWwsqJkr = new YhWwsqJkr();
                    dozerBeanMapper.map(bdcJkr,yhWwsqJkr);
                    yhWwsqJkrList.add(yhWwsqJkr);
                }
                yhTxData.setYhWwsqJkrList(yhWwsqJkrList);
            }
        }
        //获取预告信息
        if(StringUtils.equals(bdcXm.getQllx(),"19")){
            BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
            dozerBeanMapper.map(bdcYg,yhTxData);
            dozerBeanMapper.map(bdcXm,yhTxData);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcYg.getProid(),"qlr");
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                String xzdyqr="";
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                for(BdcQlr bdcQlr:bdcQlrList){
                    YhDyqrxx yhDyqrxx = new YhDyqrxx();
                    dozerBeanMapper.map(bdcQlr,yhDyqrxx);
                    yhDyqrxxList.add(yhDyqrxx);
                    if(StringUtils.isNotBlank(xzdyqr)){
                        xzdyqr = xzdyqr+","+bdcQlr.getQlrmc();
                    }else {
                        xzdyqr = bdcQlr.getQlrmc();
                    }
                }
                if(StringUtils.isNotBlank(xzdyqr)){
                    yhTxData.setXzdyqr(xzdyqr);
                }
                yhTxData.setYhDyqrxxList(yhDyqrxxList);
            }
            List<BdcQlr> bdcywrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcYg.getProid(),"ywr");
            if(CollectionUtils.isNotEmpty(bdcywrList)){
                List<YhDyrxx> yhDyrxxList = new ArrayList<>();
                for(BdcQlr bdcYwr:bdcywrList){
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    dozerBeanMapper.map(bdcYwr,yhDyrxx);
                    yhDyrxxList.add(yhDyrxx);
                }
                yhTxData.setYhDyrxxList(yhDyrxxList);
            }
            List<BdcQlr> bdcjkrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcYg.getProid(),"jkr");
            if(CollectionUtils.isNotEmpty(bdcjkrList)){
                List<YhWwsqJkr> yhWwsqJkrList = new ArrayList<>();
                for(BdcQlr bdcJkr:bdcjkrList){
                    YhWwsqJkr yhWwsqJkr = new YhWwsqJkr();
                    dozerBeanMapper.map(bdcJkr,yhWwsqJkr);
                    yhWwsqJkrList.add(yhWwsqJkr);
                }
                yhTxData.setYhWwsqJkrList(yhWwsqJkrList);
            }
        }
        //获取查封信息
        if(StringUtils.equals(bdcXm.getQllx(),"21")){
            BdcCf bdcCf = bdcCfService.getBdcCfByProid(bdcXm.getProid());
            dozerBeanMapper.map(bdcCf,yhTxData);
            // For a seal, the seal and the project are mapped onto yhTxXx itself as well as onto
            // the data entry.
            dozerBeanMapper.map(bdcCf,yhTxXx);
            dozerBeanMapper.map(bdcXm,yhTxXx);
            //查封期限=查封结束年-查封开始年
            if(bdcCf.getCfksqx()!=null&&bdcCf.getCfjsqx()!=null){
                // Years only: the end year minus the start year, so a seal running from 2019-12-31
                // to 2020-01-01 gives 1, and one running from 2019-01-01 to 2019-12-31 gives 0.
                // Months and days never count.
                yhTxData.setCfqx(Integer.parseInt(String.valueOf(CommonUtil.getDateFormat(bdcCf.getCfjsqx(),"yyyy")))-Integer.parseInt(String.valueOf(CommonUtil.getDateFormat(bdcCf.getCfksqx(),"yyyy"))));
            }
        }
        yhTxDataList.add(yhTxData);
        yhTxXx.setYhTxDataList(yhTxDataList);
        //抵押相关信息最后获取
        Map dyMap = bdcDyaqService.getDyaqxxByProid(bdcXm.getProid());
        dyMap=CommonUtil.MapKeyUpperToLower(dyMap);
        if(MapUtils.isNotEmpty(dyMap)){
            dozerBeanMapper.map(dyMap,yhTxXx);
        }
        return yhTxXx;
    }

    @Override
    public YhYwXx initYhywXx(BdcXm bdcXm) {
        YhYwXx yhYwXx=new YhYwXx();
        Map ywxxMap = bdcXmService.queryBdcYwxxByProid(bdcXm.getProid());
        if(MapUtils.isNotEmpty(ywxxMap)){
            ywxxMap=CommonUtil.MapKeyUpperToLower(ywxxMap);
            dozerBeanMapper.map(ywxxMap,yhYwXx);
            List<YhYwData> yhYwDataList = new ArrayList<>();
            // It receives the lowered-key map, because lowering happened just above.
            YhYwData yhYwData = initYhYwData(ywxxMap, bdcXm);
            yhYwDataList.add(yhYwData);
            yhYwXx.setYhYwDataList(yhYwDataList);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(),"qlr");
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                for(BdcQlr bdcQlr:bdcQlrList){
                    YhDyqrxx yhDyqrxx = new YhDyqrxx();
                    dozerBeanMapper.map(bdcQlr,yhDyqrxx);
                    yhDyqrxxList.add(yhDyqrxx);
                }
                yhYwXx.setYhDyqrxxList(yhDyqrxxList);
            }
            List<BdcQlr> bdcywrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(),"ywr");
            if(CollectionUtils.isNotEmpty(bdcywrList)){
                List<YhDyrxx> yhDyrxxList = new ArrayList<>();
                for(BdcQlr bdcYwr:bdcywrList){
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    dozerBeanMapper.map(bdcYwr,yhDyrxx);
                    yhDyrxxList.add(yhDyrxx);
                }
                yhYwXx.setYhDyrxxList(yhDyrxxList);
            }
        }
        return yhYwXx;
    }

    /**
     *  通过代码获取字典表的中文信息
     * @param gxWwSqxx
     * @return
     */
    @Override
    public GxWwSqxx initGxWwSqxxZdbField(GxWwSqxx gxWwSqxx) {
        // A null argument is returned as null. Otherwise the same object is changed in place and
        // returned.
        if(gxWwSqxx != null) {
            // Maps each dictionary table name to the code currently held in the matching field.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("BDC_ZD_CFLX", gxWwSqxx.getCflx());
            paramMap.put("BDC_ZD_DYFS", gxWwSqxx.getDyfs());
            paramMap.put("BDC_ZD_FWJG", gxWwSqxx.getFwjg());
            paramMap.put("BDC_ZD_FWXZ", gxWwSqxx.getFwxz());
            paramMap.put("BDC_ZD_FWYT", gxWwSqxx.getFwyt());
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String zdbMc = bdcZdGlService.getZdbMcByDm(entry.getKey(), entry.getValue());
                // When the dictionary has no name for a code, or the code is blank, the field
                // keeps its raw code.
                if(StringUtils.isNotBlank(zdbMc)) {
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_CFLX")) {
                        gxWwSqxx.setCflx(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_DYFS")) {
                        gxWwSqxx.setDyfs(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_FWJG")) {
                        gxWwSqxx.setFwjg(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_FWXZ")) {
                        gxWwSqxx.setFwxz(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_FWYT")) {
                        gxWwSqxx.setFwyt(zdbMc);
                    }
                }
            }
        }
        return gxWwSqxx;
    }

    /**
     * @param proid
     * @return
     * @description 根据proid组织单元信息
     */
    @Override
    public Map organizeFwqkByProid(String proid) {
        // Used only for the GdDy mortgage amounts, giving four decimal places. For example, 12.5
        // becomes "12.5000" and 0.5 becomes ".5000", which BigDecimal prints as "0.5000".
        DecimalFormat df = new DecimalFormat("#.0000");
        Map returnMap = new HashMap();
        // A blank proid, or a proid with no project, gives an empty map rather than null.
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = null;
            Map map = new HashMap();
            map.put("proid", proid);
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // Only the first matching project is used when several are returned.
                bdcXm = bdcXmList.get(0);
            }
            if(bdcXm != null) {
                StringBuilder cqzhBuilder = new StringBuilder();
                // The same map is reused for several queries. At this point it holds only proid,
                // because qlrlx is added later for the owner query. Adding qlrlx earlier would
                // also filter these queries.
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                String cqzh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs: bdcZsList) {
                        // Blank certificate numbers are skipped, and the rest are joined with "、".
                        // For example, A, blank, B gives "A、B".
                        if(StringUtils.isNotBlank(bdcZs.getBdcqzh())){
                            if (StringUtils.isNotBlank(cqzhBuilder)) {
                                cqzhBuilder.append("、").append(bdcZs.getBdcqzh());
                            } else {
                                cqzhBuilder.append(bdcZs.getBdcqzh());
                            }
                        }
                    }
                }
                // Shows the dictionary name for the registration type when one exists, otherwise
                // the raw code. A blank type gives "".
                returnMap.put("djlx", StringUtils.isNotBlank(bdcXm.getDjlx()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_djlx", bdcXm.getDjlx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_djlx", bdcXm.getDjlx()) : bdcXm.getDjlx()) : "");
                returnMap.put("bdcqzh", StringUtils.isNotBlank(cqzhBuilder.toString()) ? cqzhBuilder.toString() : "");
                // cqzs always holds the same text as bdcqzh.
                returnMap.put("cqzs", StringUtils.isNotBlank(cqzhBuilder.toString()) ? cqzhBuilder.toString() : "");
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);
                BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                BdcYg bdcYg = bdcYgService.getBdcYgByProid(proid);
                // The sources are tried in order: house right, then the multi-building house
                // right, then advance notice. If none exists, the area, structure, use and date
                // keys are left out of the map.
                if (bdcFdcq != null) {
                    returnMap.put("jzmj", bdcFdcq.getJzmj() != null ? bdcFdcq.getJzmj().toString() : "");
                    returnMap.put("tnjzmj", bdcFdcq.getTnjzmj() != null ? bdcFdcq.getTnjzmj().toString() : "");
                    returnMap.put("dytdmj", bdcFdcq.getDytdmj() != null ? bdcFdcq.getDytdmj().toString() : "");
                    returnMap.put("fwjg", bdcFdcq.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(bdcFdcq.getFwjg()) : "");
                    returnMap.put("fwxz", bdcFdcq.getFwxz() != null ? bdcFdcq.getFwxz() : "");
                    returnMap.put("fwyt", bdcFdcq.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(bdcFdcq.getGhyt()) : "");
                    // House-right dates keep the time of day, while seizure and mortgage dates
                    // below keep only the date.
                    returnMap.put("tdsyksqx", bdcFdcq.getTdsyksqx() != null ? CommonUtil.getDateFormat(bdcFdcq.getTdsyksqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("tdsyjsqx", bdcFdcq.getTdsyjsqx() != null ? CommonUtil.getDateFormat(bdcFdcq.getTdsyjsqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("djsj", bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                } else if (bdcFdcqDz != null) {
                    // This source has no building area, structure or use, so those keys are set to
                    // "".
                    returnMap.put("jzmj", "");
                    returnMap.put("tnjzmj", bdcFdcqDz.getTnjzmj() != null ? bdcFdcqDz.getTnjzmj().toString() : "");
                    returnMap.put("dytdmj", bdcFdcqDz.getDytdmj() != null ? bdcFdcqDz.getDytdmj().toString() : "");
                    returnMap.put("fwjg", "");
                    returnMap.put("fwxz", bdcFdcqDz.getFwxz() != null ? bdcFdcqDz.getFwxz() : "");
                    returnMap.put("fwyt", "");
                    returnMap.put("tdsyksqx", bdcFdcqDz.getTdsyksqx() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getTdsyksqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("tdsyjsqx", bdcFdcqDz.getTdsyjsqx() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getTdsyjsqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("djsj", bdcFdcqDz.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                } else if (bdcYg != null) {
                    returnMap.put("jzmj", bdcYg.getJzmj() != null ? bdcYg.getJzmj().toString() : "");
                    returnMap.put("tnjzmj", "");
                    returnMap.put("dytdmj", "");
                    returnMap.put("fwjg", bdcYg.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(bdcYg.getFwjg()) : "");
                    returnMap.put("fwxz", bdcYg.getFwxz() != null ? bdcYg.getFwxz() : "");
                    returnMap.put("fwyt", bdcYg.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(bdcYg.getGhyt()) : "");
                    returnMap.put("tdsyksqx", bdcYg.getTdsyksqx() != null ? CommonUtil.getDateFormat(bdcYg.getTdsyksqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("tdsyjsqx", bdcYg.getTdsyjsqx() != null ? CommonUtil.getDateFormat(bdcYg.getTdsyjsqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("djsj", bdcYg.getDjsj() != null ? CommonUtil.getDateFormat(bdcYg.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                }
                // Only the first unit record provides bdcdyh and zl. If there is none, both keys
                // are absent.
                if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                    BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    returnMap.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                }
                // A project without bdcdyid gets no sfcf, sfdy or sfxz keys and no seizure or
                // mortgage lists.
                if(StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    // Restrictions are read from both the current tables (Bdc*) and the legacy
                    // tables (Gd*). A restriction counts if it appears in either one.
                    List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                    List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                    //无查封信息
                    if(!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList)) {
                        // Here "1" means no seizure and "0" means at least one. cfxxList is
                        // present only in the "0" case.
                        returnMap.put("sfcf", "1");//无查封信息
                    } else {
                        returnMap.put("sfcf", "0");
                        List<Map<String, String>> cfxxList = new ArrayList<Map<String, String>>();
                        if(CollectionUtils.isNotEmpty(bdcCfList)) {
                            for (BdcCf bdcCf : bdcCfList) {
                                Map<String, String> cfxxMap = new HashMap<String, String>();
                                cfxxMap.put("xzr", StringUtils.isNotBlank(bdcCf.getCfjg()) ? bdcCf.getCfjg() : "");
                                // Current seizure types are turned into dictionary names. Legacy
                                // seizure types below are copied as stored.
                                cfxxMap.put("xzlb", StringUtils.isNotBlank(bdcCf.getCflx()) ? bdcZdGlService.getCflxMcByCflx(bdcCf.getCflx()) : "");
                                cfxxMap.put("xzwh", StringUtils.isNotBlank(bdcCf.getCfwh()) ? bdcCf.getCfwh() : "");
                                cfxxMap.put("cfkssj", bdcCf.getCfksqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfksqx(), "yyyy-MM-dd") : "");
                                cfxxMap.put("cfjssj", bdcCf.getCfjsqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfjsqx(), "yyyy-MM-dd") : "");
                                cfxxMap.put("qlxzdjsj",  bdcCf.getDjsj() != null ? CommonUtil.getDateFormat(bdcCf.getDjsj(), "yyyy-MM-dd") : "");
                                cfxxList.add(cfxxMap);
                            }
                        }
                        if(CollectionUtils.isNotEmpty(gdCfList)) {
                            for (GdCf gdCf : gdCfList) {
                                Map<String, String> cfxxMap = new HashMap<String, String>();
                                cfxxMap.put("xzr", StringUtils.isNotBlank(gdCf.getCfjg()) ? gdCf.getCfjg() : "");
                                cfxxMap.put("xzlb", StringUtils.isNotBlank(gdCf.getCflx()) ? gdCf.getCflx() : "");
                                cfxxMap.put("xzwh", StringUtils.isNotBlank(gdCf.getCfwh()) ? gdCf.getCfwh() : "");
                                cfxxMap.put("cfkssj", gdCf.getCfksrq() != null ? CommonUtil.getDateFormat(gdCf.getCfksrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("cfjssj", gdCf.getCfjsrq() != null ? CommonUtil.getDateFormat(gdCf.getCfjsrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("qlxzdjsj",  gdCf.getDjsj() != null ? CommonUtil.getDateFormat(gdCf.getDjsj(), "yyyy-MM-dd") : "");
                                cfxxList.add(cfxxMap);
                            }
                        }
                        returnMap.put("cfxxList", cfxxList);
                    }
                    //无抵押信息
                    if(!CollectionUtils.isNotEmpty(bdcDyaqList) && !CollectionUtils.isNotEmpty(gdDyList)) {
                        // Here "1" means no mortgage and "0" means at least one. dyxxList is
                        // present only in the "0" case.
                        returnMap.put("sfdy", "1");//无抵押信息
                    } else {
                        returnMap.put("sfdy", "0");
                        List<Map<String, String>> dyxxList = new ArrayList<Map<String, String>>();
                        if(CollectionUtils.isNotEmpty(bdcDyaqList)) {
                            for (BdcDyaq bdcDyaq : bdcDyaqList) {
                                Map<String, String> dyxxMap = new HashMap<String, String>();
                                dyxxMap.put("dyqr", StringUtils.isNotBlank(bdcDyaq.getDyqr()) ? bdcDyaq.getDyqr() : "");
                                // The amount is converted through a double into BigDecimal and
                                // printed. For example, 100.0 prints as "100". A fraction prints
                                // the exact binary value of the double, which can run to many
                                // digits.
                                dyxxMap.put("dyje", bdcDyaq.getBdbzzqse() != null ? new BigDecimal(bdcDyaq.getBdbzzqse().doubleValue()).toString() : "");
                                dyxxMap.put("zwlxksqx", bdcDyaq.getZwlxksqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxksqx(), "yyyy-MM-dd") : "");
                                dyxxMap.put("zwlxjsqx", bdcDyaq.getZwlxjsqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxjsqx(), "yyyy-MM-dd") : "");
                                dyxxMap.put("dyzkdjsj", bdcDyaq.getDjsj() != null ? CommonUtil.getDateFormat(bdcDyaq.getDjsj(), "yyyy-MM-dd") : "");
                                Map Param = new HashMap();
                                Param.put("proid",bdcDyaq.getProid());
                                // The certificate numbers of each mortgage are looked up by that
                                // mortgage's own proid, not by the queried proid.
                                List<BdcZs> bdcDyaZsList = bdcZsService.queryBdcZsList(Param);
                                String cqzhTemp = "";
                                StringBuilder cqzhBuilderTemp = new StringBuilder();
                                if(CollectionUtils.isNotEmpty(bdcDyaZsList)){
                                    for (BdcZs bdcZs : bdcDyaZsList) {
                                        if(StringUtils.isNotBlank(cqzhBuilderTemp)){
                                            if(StringUtils.isNotBlank(bdcZs.getBdcqzh())){
                                                cqzhBuilderTemp.append("、").append(bdcZs.getBdcqzh());
                                            }
                                        }else{
                                            if(StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                cqzhBuilderTemp.append(bdcZs.getBdcqzh());
                                            }
                                        }
                                    }
                                    if(StringUtils.isNotBlank(cqzhBuilderTemp.toString())) {
                                        cqzhTemp = cqzhBuilderTemp.toString();
                                    }
                                }
                                // This is "" when the mortgage has no certificate with a non-blank
                                // number.
                                dyxxMap.put("bdcdjzmh", cqzhTemp);
                                dyxxList.add(dyxxMap);
                            }
                        }
                        if(CollectionUtils.isNotEmpty(gdDyList)) {
                            for (GdDy gdDy : gdDyList) {
                                Map<String, String> dyxxMap = new HashMap<String, String>();
                                dyxxMap.put("dyqr", StringUtils.isNotBlank(gdDy.getDyqr()) ? gdDy.getDyqr() : "");
                                dyxxMap.put("dyje", gdDy.getBdbzzqse() != null ? new BigDecimal(df.format(gdDy.getBdbzzqse())).toString() : "");
                                dyxxMap.put("zwlxksqx", gdDy.getDyksrq() != null ? CommonUtil.getDateFormat(gdDy.getDyksrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("zwlxjsqx", gdDy.getDyjsrq() != null ? CommonUtil.getDateFormat(gdDy.getDyjsrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("dyzkdjsj",  gdDy.getDjsj() != null ? CommonUtil.getDateFormat(gdDy.getDjsj(), "yyyy-MM-dd") : "");
                                // Legacy mortgages carry their certificate number directly, so no
                                // certificate query is needed.
                                dyxxMap.put("bdcdjzmh",  StringUtils.isNotBlank(gdDy.getDydjzmh()) ? gdDy.getDydjzmh() : "");
                                dyxxList.add(dyxxMap);
                            }
                        }
                        returnMap.put("dyxxList", dyxxList);
                    }

                    //无限制信息
                    if(!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList) && !CollectionUtils.isNotEmpty(bdcDyaqList) && !CollectionUtils.isNotEmpty(gdDyList)) {
                        // Here "1" only when all four seizure and mortgage lists are empty.
                        // Otherwise it is "0".
                        returnMap.put("sfxz", "1");//无限制信息
                    } else {
                        returnMap.put("sfxz", "0");
                    }
                }
                // qlrlx is added after the queries above so that only this owner query is narrowed
                // to qlr rows.
                map.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                // A second owner list is fetched so each owner can be compared against all the
                // others.
                List<BdcQlr> bdcQlrList2 = bdcQlrService.queryBdcQlrList(map);
                List<Map<String, String>> qlr = new ArrayList<Map<String, String>>();
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map<String, String> qlrMap = new HashMap<String, String>();
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        // The co-ownership name is looked up twice. If it is blank, "" is used.
                        qlrMap.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                        // The share ratio is added only for co-ownership code "2". For other codes
                        // the gybl key is absent.
                        if(StringUtils.equals("2", bdcQlr.getGyfs())) {
                            qlrMap.put("gybl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                        }
                        String gyr = "";
                        // gyr lists every other owner, joined with ",". Owners are compared by
                        // name, so an owner with the same name as the current one is left out. For
                        // example, with owners A, B and C, A gets "B,C".
                        for(BdcQlr bdcQlr2 : bdcQlrList2) {
                            if(!StringUtils.equals(bdcQlr.getQlrmc(), bdcQlr2.getQlrmc())) {
                                if(StringUtils.isNotBlank(gyr)) {
                                    gyr = gyr + "," + bdcQlr2.getQlrmc();
                                } else {
                                    gyr = bdcQlr2.getQlrmc();
                                }
                            }
                        }
                        qlrMap.put("gyr",gyr);
                        qlr.add(qlrMap);
                    }
                    // qlrList is present only when at least one owner row exists.
                    returnMap.put("qlrList", qlr);
                }
            }
        }
        return returnMap;
    }

    /**
     * Builds one result map for each GdBdcQlRel row of the given qlid. A blank qlid, or no GdFwsyq
     * or relation rows, gives an empty list. Each map holds certificate fields from the first
     * GdFwsyq, house fields, and mortgage and seizure lists gathered from the house id, the linked
     * unit and the linked land id. It also holds flags derived from those lists and the same
     * shared owner list.
     */
    @Override public List<Map> organizeGdFwqkByQlid(String qlid){
        // With "#.0000" the legacy secured amount keeps at most four decimals and no leading zero.
        // For example, 12.5 formats as "12.5000", which BigDecimal prints as 12.5000, and 0.5
        // formats as ".5000".
        DecimalFormat df = new DecimalFormat("#.0000");
        List<Map> returnMapList = new ArrayList<Map>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            //权利人信息
            List<Map> qlrList = new ArrayList();
            Map qlrMap = new HashMap();
            qlrMap.put("qlrlx","qlr");
            qlrMap.put("qlid",qlid);
            // The same query runs twice to get two separate lists, one for the outer loop and one
            // to build each owner's co-owner string.
            List<GdQlr>gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            List<GdQlr>gdQlrList2 = gdQlrService.queryGdQlrList(qlrMap);
            if(CollectionUtils.isNotEmpty(gdQlrList)){
                for(GdQlr gdQlr:gdQlrList){
                    Map qlr = new HashMap();
                    //(RY04) 权利人名称
                    qlr.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr())?gdQlr.getQlr():"");
                    //(RY05) 权利人证件号
                    qlr.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                    //(“12”) 共有方式
                    qlr.put("gyfs",StringUtils.isNotBlank(gdQlr.getGyfs())?gdQlr.getGyfs():"");
                    //共有比例(单独所有不填写)
                    if(StringUtils.equals("2",gdQlr.getGyfs())){
                        // The share is filled only when gyfs is "2"; for other ownership types the
                        // key is left out of the map, not set to an empty string.
                        qlr.put("gybl",StringUtils.isNotBlank(gdQlr.getQlbl())?gdQlr.getQlbl():"");
                    }
                    //(“12”) 共有人
                    String gyr = "";
                    // Co-owners are matched by name. Every other row whose name differs is joined
                    // with commas, in list order. Rows with the same name as the current owner,
                    // including true duplicates, are skipped. With owners A, B, C, owner A gets
                    // "B,C".
                    for(GdQlr gdQlr2:gdQlrList2){
                        if(StringUtils.equals(gdQlr.getQlr(),gdQlr2.getQlr())){
                            continue;
                        }else{
                            // The first name starts the string and later names are appended after
                            // a comma. A row with a blank name still goes through this branch, and
                            // it can add "null" or an empty part.
                            if(StringUtils.isNotBlank(gyr)){
                                gyr = gyr + "," +gdQlr2.getQlr();
                            }else{
                                gyr = gdQlr2.getQlr();
                            }
                        }
                    }
                    qlr.put("gyr",gyr);
                    // The one qlrList is put into every result map built below, so all rows share
                    // the same list object.
                    qlrList.add(qlr);
                }
            }
            //产权证号
            map.put("qlid",qlid);
            // map is reused for every following query. The "fwid" key added inside the loop stays
            // set for the later GdBdcQlRel and GdFw calls.
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            //不动产权证信息
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                // Only the first certificate row is used for djlx, bdcqzh and cqzs, and the same
                // values go into every result row.
                GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                        int dycs = 0;
                        int cfcs = 0;
                        Map returnMap = new HashMap();
                        List<Map<String, String>> cfxxList = new ArrayList<Map<String, String>>();
                        List<Map<String, String>> dyxxList = new ArrayList<Map<String, String>>();
                        //登记类型 代码转换名称
                        returnMap.put("djlx",StringUtils.isNotBlank(gdFwsyq.getDjlx())?StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdFwsyq.getDjlx()))?bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdFwsyq.getDjlx()):gdFwsyq.getDjlx():"");
                        //(QL09R) 不动产权证号
                        returnMap.put("bdcqzh",StringUtils.isNotBlank(gdFwsyq.getFczh())?gdFwsyq.getFczh():"");
                        //(QL09R) 产权证书
                        returnMap.put("cqzs",StringUtils.isNotBlank(gdFwsyq.getFczh())?gdFwsyq.getFczh():"");
                        //权属房产信息
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            // This overwrites the fwid from the previous relation row, so each
                            // house query uses the current bdcid.
                            map.put("fwid",gdBdcQlRel.getBdcid());
                            List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                            if(CollectionUtils.isNotEmpty(gdFwList)){
                                // Only the first matching house fills the fields. If there is
                                // none, zl, jzmj and the other house keys are absent from the map,
                                // not empty.
                                GdFw gdFw = gdFwList.get(0);
                                //(QL10R) 房屋座落
                                returnMap.put("zl",StringUtils.isNotBlank(gdFw.getFwzl())?gdFw.getFwzl():"");
                                //(“200102”) 房屋结构
                                returnMap.put("fwjg",StringUtils.isNotBlank(gdFw.getFwjg())?gdFw.getFwjg():"");
                                //(“20”) 房屋用途
                                returnMap.put("fwyt",StringUtils.isNotBlank(gdFw.getGhyt())?gdFw.getGhyt():"");
                                //(QL11R) 建筑面积
                                returnMap.put("jzmj",gdFw.getJzmj()!=null?gdFw.getJzmj().doubleValue():0.0);
                                //(QL12R) 套内建筑面积
                                returnMap.put("tnjzmj",gdFw.getTnjzmj()!=null?gdFw.getTnjzmj().doubleValue():0.0);
                                //(“TD07”) 地役权地地役权需填，
                                returnMap.put("dytdmj",0);
                                //房屋性质
                                returnMap.put("fwxz",gdFw.getFwxz()!=null?gdFw.getFwxz():"");
                                //土地使用权起期
                                returnMap.put("tdsyksqx","");
                                //土地使用权止期
                                returnMap.put("tdsyjsqx","");
                                //土地权利性质
                                returnMap.put("tdqlxz","");
                                //登记时间
                                returnMap.put("djsj","");
                            }
                            Map xzQlMap = new HashMap();
                            // "isjf" "0" restricts the query to seizure rows with that flag at
                            // "0".
                            xzQlMap.put("isjf","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            //查封信息
                            List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                            if(CollectionUtils.isNotEmpty(gdCfList)){
                                cfcs = gdCfList.size();
                                for(GdCf gdCf:gdCfList){
                                    Map<String, String> cfxxMap = new HashMap<String, String>();
                                    //(DB03) 限制人员
                                    cfxxMap.put("xzr",StringUtils.isNotBlank(gdCf.getCfjg())?gdCf.getCfjg():"");
                                    //(“100”) 限制类别
                                    cfxxMap.put("xzlb",StringUtils.isNotBlank(gdCf.getCflx())?gdCf.getCflx():"");
                                    //(DB01R) 限制文号
                                    cfxxMap.put("xzwh",StringUtils.isNotBlank(gdCf.getCfwh())?gdCf.getCfwh():"");
                                    //(DB04) 限制开始时间
                                    cfxxMap.put("cfkssj",gdCf.getCfksrq()!=null?CommonUtil.getDateFormat(gdCf.getCfksrq(),"yyyy-MM-dd"):"");
                                    //限制结束时间
                                    cfxxMap.put("cfjssj",gdCf.getCfjsrq()!=null?CommonUtil.getDateFormat(gdCf.getCfjsrq(),"yyyy-MM-dd"):"");
                                    //登记时间
                                    cfxxMap.put("qlxzdjsj",gdCf.getDjsj()!=null?CommonUtil.getDateFormat(gdCf.getDjsj(),"yyyy-MM-dd"):"");
                                    cfxxList.add(cfxxMap);
                                }
                            }
                            // This key is cleared before reuse so the next query gets only its own
                            // filter.
                            xzQlMap.clear();
                            // The mortgage query reuses xzQlMap, so it is cleared first; otherwise
                            // the "isjf" key from the seizure query would still be sent with
                            // "isjy".
                            xzQlMap.put("isjy","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            //抵押信息
                            List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                            if(CollectionUtils.isNotEmpty(gdDyList)){
                                dycs = gdDyList.size();
                                for(GdDy gdDy:gdDyList){
                                    Map<String, String> dyxxMap = new HashMap<String, String>();
                                    //（DY_MORTGAGEE）抵押权人
                                    dyxxMap.put("dyqr",StringUtils.isNotBlank(gdDy.getDyqr())?gdDy.getDyqr():"");
                                    //(QL12) 被担保债权数额
                                    dyxxMap.put("dyje",gdDy.getBdbzzqse()!=null?new BigDecimal(df.format(gdDy.getBdbzzqse())).toString():"");
                                    //(QL04) 债务履行期开始
                                    dyxxMap.put("zwlxksqx",gdDy.getDyksrq()!=null?CommonUtil.getDateFormat(gdDy.getDyksrq(),"yyyy-MM-dd"):"");
                                    //(QL05) 债务履行期结束
                                    dyxxMap.put("zwlxjsqx",gdDy.getDyjsrq()!=null?CommonUtil.getDateFormat(gdDy.getDyjsrq(),"yyyy-MM-dd"):"");
                                    //(QL02) 抵押登记时间
                                    dyxxMap.put("dyzkdjsj",gdDy.getDjsj()!=null?CommonUtil.getDateFormat(gdDy.getDjsj(),"yyyy-MM-dd"):"");
                                    //(QL03R) 不动产登记证明号
                                    dyxxMap.put("bdcdjzmh",StringUtils.isNotBlank(gdDy.getDydjzmh())?gdDy.getDydjzmh():"");
                                    dyxxList.add(dyxxMap);
                                }
                            }
                            //关联关系
                            BdcGdDyhRel gdDyhRel = gdDyhRelService.queryGdDyhRelByBdcid(gdBdcQlRel.getBdcid());
                            if(null != gdDyhRel){
                                if(StringUtils.isNotBlank(gdDyhRel.getBdcdyh())){
                                    //(BA10) 不动产单元代码
                                    Example example = new Example(BdcBdcdy.class);
                                    example.createCriteria().andEqualTo("bdcdyh",gdDyhRel.getBdcdyh());
                                    List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                                    if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                                        // The first unit with this bdcdyh is used.
                                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                                        returnMap.put("bdcdyh",StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())?bdcBdcdy.getBdcdyh():"");
                                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                                            //查封信息
                                            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                            //抵押信息
                                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                            if(CollectionUtils.isNotEmpty(bdcCfList)){
                                                // Counts are overwritten, not added: when the unit
                                                // has seizures here, cfcs becomes this list's size
                                                // even though the legacy entries stay in cfxxList.
                                                // If the list is empty, the earlier count is kept.
                                                cfcs = bdcCfList.size();
                                                for(BdcCf bdcCf:bdcCfList){
                                                    Map<String, String> cfxxMap = new HashMap<String, String>();
                                                    //(DB03) 限制人员
                                                    cfxxMap.put("xzr",StringUtils.isNotBlank(bdcCf.getCfjg())?bdcCf.getCfjg():"");
                                                    //(“100”) 限制类别
                                                    cfxxMap.put("xzlb",StringUtils.isNotBlank(bdcCf.getCflx())?bdcZdGlService.getCflxMcByCflx(bdcCf.getCflx()):"");
                                                    //(DB01R) 限制文号
                                                    cfxxMap.put("xzwh",StringUtils.isNotBlank(bdcCf.getCfwh())?bdcCf.getCfwh():"");
                                                    //(DB04) 限制开始时间
                                                    cfxxMap.put("cfkssj",bdcCf.getCfksqx()!=null?CommonUtil.getDateFormat(bdcCf.getCfksqx(),"yyyy-MM-dd"):"");
                                                    //限制结束时间
                                                    cfxxMap.put("cfjssj",bdcCf.getCfjsqx()!=null?CommonUtil.getDateFormat(bdcCf.getCfjsqx(),"yyyy-MM-dd"):"");
                                                    //登记时间
                                                    cfxxMap.put("qlxzdjsj",bdcCf.getDjsj()!=null?CommonUtil.getDateFormat(bdcCf.getDjsj(),"yyyy-MM-dd"):"");
                                                    cfxxList.add(cfxxMap);
                                                }
                                            }
                                            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                                // Same rule as cfcs: a non-empty list replaces dycs
                                                // with its own size, while the entries already in
                                                // dyxxList are kept.
                                                dycs = bdcDyaqList.size();
                                                for(BdcDyaq bdcDyaq:bdcDyaqList){
                                                    Map<String, String> dyxxMap = new HashMap<String, String>();
                                                    //（DY_MORTGAGEE）抵押权人
                                                    dyxxMap.put("dyqr",StringUtils.isNotBlank(bdcDyaq.getDyqr())?bdcDyaq.getDyqr():"");
                                                    //(QL12) 被担保债权数额
                                                    dyxxMap.put("dyje",bdcDyaq.getBdbzzqse()!=null?new BigDecimal(bdcDyaq.getBdbzzqse().doubleValue()).toString():"");
                                                    //(QL04) 债务履行期开始
                                                    dyxxMap.put("zwlxksqx",bdcDyaq.getZwlxksqx()!=null?CommonUtil.getDateFormat(bdcDyaq.getZwlxksqx(),"yyyy-MM-dd"):"");
                                                    //(QL05) 债务履行期结束
                                                    dyxxMap.put("zwlxjsqx",bdcDyaq.getZwlxjsqx()!=null?CommonUtil.getDateFormat(bdcDyaq.getZwlxjsqx(),"yyyy-MM-dd"):"");
                                                    //(QL02) 抵押登记时间
                                                    dyxxMap.put("dyzkdjsj",bdcDyaq.getDjsj()!=null?CommonUtil.getDateFormat(bdcDyaq.getDjsj(),"yyyy-MM-dd"):"");
                                                    //(QL03R) 不动产登记证明号
                                                    Map Param = new HashMap();
                                                    Param.put("proid", bdcDyaq.getProid());
                                                    // The proof number here comes from the certificates
                                                    // of the mortgage's proid instead of a field on the
                                                    // record.
                                                    List<BdcZs> bdcDyaZsList = bdcZsService.queryBdcZsList(Param);
                                                    String cqzhTemp = "";
                                                    StringBuilder cqzhBuilderTemp = new StringBuilder();
                                                    if(CollectionUtils.isNotEmpty(bdcDyaZsList)){
                                                        for(BdcZs bdcZs:bdcDyaZsList){
                                                            // Non-blank certificate numbers are joined with "、".
                                                            // A blank first entry does not add a leading
                                                            // separator, because nothing is appended until a
                                                            // number is found.
                                                            if (StringUtils.isNotBlank(cqzhBuilderTemp)) {
                                                                if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                                    cqzhBuilderTemp.append("、" + bdcZs.getBdcqzh());
                                                                }
                                                            }else{
                                                                if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                                    cqzhBuilderTemp.append(bdcZs.getBdcqzh());
                                                                }
                                                            }
                                                        }
                                                        if (StringUtils.isNotBlank(cqzhBuilderTemp.toString())) {
                                                            cqzhTemp = cqzhBuilderTemp.toString();
                                                        }
                                                    }
                                                    // If no certificate number is found this stays "",
                                                    // never null.
                                                    dyxxMap.put("bdcdjzmh", cqzhTemp);
                                                    dyxxList.add(dyxxMap);
                                                }
                                            }
                                        }
                                    }
                                }
                                //土地信息
                                if (StringUtils.isNotBlank(gdDyhRel.getTdid())) {
                                    // The land queries reuse xzQlMap with the land id as bdcid, so
                                    // it is cleared again first.
                                    xzQlMap.clear();
                                    xzQlMap.put("isjf","0");
                                    xzQlMap.put("bdcid",gdDyhRel.getTdid());
                                    //查封信息
                                    List<GdCf> gdTdCfList = gdCfService.queryGdCfList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdTdCfList)){
                                        // The land seizure count again replaces cfcs rather than
                                        // adding to it, so only the last non-empty source decides
                                        // the number. sfcf and sfxz only test whether the count is
                                        // above zero, so the flags still hold.
                                        cfcs = gdTdCfList.size();
                                        for(GdCf gdCf:gdTdCfList){
                                            Map<String, String> cfxxMap = new HashMap<String, String>();
                                            //(DB03) 限制人员
                                            cfxxMap.put("xzr",StringUtils.isNotBlank(gdCf.getCfjg())?gdCf.getCfjg():"");
                                            //(“100”) 限制类别
                                            cfxxMap.put("xzlb",StringUtils.isNotBlank(gdCf.getCflx())?gdCf.getCflx():"");
                                            //(DB01R) 限制文号
                                            cfxxMap.put("xzwh",StringUtils.isNotBlank(gdCf.getCfwh())?gdCf.getCfwh():"");
                                            //(DB04) 限制开始时间
                                            cfxxMap.put("cfkssj",gdCf.getCfksrq()!=null?CommonUtil.getDateFormat(gdCf.getCfksrq(),"yyyy-MM-dd"):"");
                                            //限制结束时间
                                            cfxxMap.put("cfjssj",gdCf.getCfjsrq()!=null?CommonUtil.getDateFormat(gdCf.getCfjsrq(),"yyyy-MM-dd"):"");
                                            //登记时间
                                            cfxxMap.put("qlxzdjsj",gdCf.getDjsj()!=null?CommonUtil.getDateFormat(gdCf.getDjsj(),"yyyy-MM-dd"):"");
                                            cfxxList.add(cfxxMap);
                                        }
                                    }
                                    xzQlMap.clear();
                                    xzQlMap.put("isjy","0");
                                    xzQlMap.put("bdcid",gdDyhRel.getTdid());
                                    //抵押信息
                                    List<GdDy> gdTdDyList = gdDyService.queryGdDyList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdTdDyList)){
                                        // The land mortgage count replaces dycs in the same way;
                                        // only whether it is above zero matters below.
                                        dycs = gdTdDyList.size();
                                        for(GdDy gdDy:gdTdDyList){
                                            Map<String, String> dyxxMap = new HashMap<String, String>();
                                            //（DY_MORTGAGEE）抵押权人
                                            dyxxMap.put("dyqr",StringUtils.isNotBlank(gdDy.getDyqr())?gdDy.getDyqr():"");
                                            //(QL12) 被担保债权数额
                                            dyxxMap.put("dyje",gdDy.getBdbzzqse()!=null?new BigDecimal(df.format(gdDy.getBdbzzqse())).toString():"");
                                            //(QL04) 债务履行期开始
                                            dyxxMap.put("zwlxksqx",gdDy.getDyksrq()!=null?CommonUtil.getDateFormat(gdDy.getDyksrq(),"yyyy-MM-dd"):"");
                                            //(QL05) 债务履行期结束
                                            dyxxMap.put("zwlxjsqx",gdDy.getDyjsrq()!=null?CommonUtil.getDateFormat(gdDy.getDyjsrq(),"yyyy-MM-dd"):"");
                                            //(QL02) 抵押登记时间
                                            dyxxMap.put("dyzkdjsj",gdDy.getDjsj()!=null?CommonUtil.getDateFormat(gdDy.getDjsj(),"yyyy-MM-dd"):"");
                                            //(QL03R) 不动产登记证明号
                                            dyxxMap.put("bdcdjzmh",StringUtils.isNotBlank(gdDy.getDydjzmh())?gdDy.getDydjzmh():"");
                                            dyxxList.add(dyxxMap);
                                        }
                                    }
                                }
                            }
                        }
                        //(“1”) 是否抵押(1否 0是) 抵押状态
                        if(dycs>0){
                            returnMap.put("sfdy","0");
                        }else{
                            returnMap.put("sfdy","1");
                        }
                        //是否查封(1否 0是) 查封状态
                        if(cfcs>0){
                            returnMap.put("sfcf","0");
                        }else{
                            returnMap.put("sfcf","1");
                        }
                        // sfxz is "1" only when there are neither mortgages nor seizures; any
                        // restriction from any source gives "0".
                        if(dycs<=0&&cfcs<=0){
                            returnMap.put("sfxz","1");
                        }else {
                            returnMap.put("sfxz","0");
                        }
                        //权利人信息
                        returnMap.put("qlrList",qlrList);
                        //查封信息
                        returnMap.put("cfxxList",cfxxList);
                        //抵押信息
                        returnMap.put("dyxxList",dyxxList);
                        returnMapList.add(returnMap);
                    }
                }
            }
        }
        return returnMapList;
    }

    @Override
    public Map organizeGdTdqkByQlid(String qlid){
        DecimalFormat df = new DecimalFormat("#.0000");
        Map returnMap = new HashMap();
        //土地情况
        List<Map> cfxxList= new ArrayList<Map>();//查封信息
        List<Map> dyxxList= new ArrayList<Map>();//抵押信息
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)) {
                int dycs = 0;
                int cfcs = 0;
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                // The dictionary is queried twice. When the lookup is blank, the raw djlx code is
                // shown instead of a name.
                returnMap.put("djlx", StringUtils.isNotBlank(gdTdsyq.getDjlx()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdTdsyq.getDjlx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdTdsyq.getDjlx()) : gdTdsyq.getDjlx() : "");
                returnMap.put("bdcqzh", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                // cqzs and bdcqzh carry the same land certificate number.
                returnMap.put("cqzs", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    cfcs = bdcCfList.size();
                                    for(BdcCf bdcCf : bdcCfList){
                                        Map<String, String> cfxxMap = new HashMap<String, String>();
                                        cfxxMap.put("xzr", StringUtils.isNotBlank(bdcCf.getCfjg()) ? bdcCf.getCfjg() : "");
                                        // Seizure types from the Bdc tables are translated through
                                        // the dictionary, but legacy GdCf types are passed through
                                        // raw. xzlb can therefore hold either a name or a code.
                                        cfxxMap.put("xzlb", StringUtils.isNotBlank(bdcCf.getCflx()) ? bdcZdGlService.getCflxMcByCflx(bdcCf.getCflx()) : "");
                                        cfxxMap.put("xzwh", StringUtils.isNotBlank(bdcCf.getCfwh()) ? bdcCf.getCfwh() : "");
                                        cfxxMap.put("cfkssj", bdcCf.getCfksqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfksqx(), "yyyy-MM-dd") : "");
                                        cfxxMap.put("cfjssj", bdcCf.getCfjsqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfjsqx(), "yyyy-MM-dd") : "");
                                        cfxxMap.put("qlxzdjsj", bdcCf.getDjsj() != null ? CommonUtil.getDateFormat(bdcCf.getDjsj(), "yyyy-MM-dd") : "");
                                        cfxxList.add(cfxxMap);
                                    }

                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    dycs = bdcDyaqList.size();
                                    for(BdcDyaq bdcDyaq : bdcDyaqList){
                                        Map<String, String> dyxxMap = new HashMap<String, String>();
                                        dyxxMap.put("dyqr", StringUtils.isNotBlank(bdcDyaq.getDyqr()) ? bdcDyaq.getDyqr() : "");
                                        // new BigDecimal(double) keeps the full binary expansion,
                                        // so 0.1 becomes a long digit string. This differs from
                                        // the four-decimal formatting used for legacy mortgages
                                        // below.
                                        dyxxMap.put("dyje", bdcDyaq.getBdbzzqse() != null ? new BigDecimal(bdcDyaq.getBdbzzqse().doubleValue()).toString() : "");
                                        dyxxMap.put("zwlxksqx", bdcDyaq.getZwlxksqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxksqx(), "yyyy-MM-dd") : "");
                                        dyxxMap.put("zwlxjsqx", bdcDyaq.getZwlxjsqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxjsqx(), "yyyy-MM-dd") : "");
                                        dyxxMap.put("dyzkdjsj", bdcDyaq.getDjsj() != null ? CommonUtil.getDateFormat(bdcDyaq.getDjsj(), "yyyy-MM-dd") : "");
                                        Map Param = new HashMap();
                                        Param.put("proid", bdcDyaq.getProid());
                                        List<BdcZs> bdcDyaZsList = bdcZsService.queryBdcZsList(Param);
                                        String cqzhTemp = "";
                                        StringBuilder cqzhBuilderTemp = new StringBuilder();
                                        if (CollectionUtils.isNotEmpty(bdcDyaZsList)) {
                                            for (BdcZs bdcZs : bdcDyaZsList) {
                                                // Joins the certificate numbers of the mortgage
                                                // project with "、" and skips blank ones, so the
                                                // numbers A, blank and B give "A、B".
                                                if (StringUtils.isNotBlank(cqzhBuilderTemp)) {
                                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                        cqzhBuilderTemp.append("、").append(bdcZs.getBdcqzh());
                                                    }
                                                } else {
                                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                        cqzhBuilderTemp.append(bdcZs.getBdcqzh());
                                                    }
                                                }
                                            }
                                            if (StringUtils.isNotBlank(cqzhBuilderTemp.toString())) {
                                                cqzhTemp = cqzhBuilderTemp.toString();
                                            }
                                        }
                                        dyxxMap.put("bdcdjzmh",cqzhTemp);
                                        dyxxList.add(dyxxMap);
                                    }
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                        Map xzQlMap = new HashMap();//土地权利相关信息查封，抵押
                        xzQlMap.put("isjf","0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                            // This overwrites the count taken from the Bdc seizures instead of
                            // adding to it. cfxxList still holds rows from both sources, so sfcf
                            // reflects the larger picture only by chance. If gdCfList is empty,
                            // the earlier Bdc count is kept.
                            cfcs = gdCfList.size();
                            for(GdCf gdCf : gdCfList){
                                Map<String, String> cfxxMap = new HashMap<String, String>();
                                cfxxMap.put("xzr", StringUtils.isNotBlank(gdCf.getCfjg()) ? gdCf.getCfjg() : "");
                                cfxxMap.put("xzlb", StringUtils.isNotBlank(gdCf.getCflx()) ? gdCf.getCflx() : "");
                                cfxxMap.put("xzwh", StringUtils.isNotBlank(gdCf.getCfwh()) ? gdCf.getCfwh() : "");
                                cfxxMap.put("cfkssj", gdCf.getCfksrq() != null ? CommonUtil.getDateFormat(gdCf.getCfksrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("cfjssj", gdCf.getCfjsrq() != null ? CommonUtil.getDateFormat(gdCf.getCfjsrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("qlxzdjsj", gdCf.getDjsj() != null ? CommonUtil.getDateFormat(gdCf.getDjsj(), "yyyy-MM-dd") : "");
                                cfxxList.add(cfxxMap);
                            }

                        }
                        // The map is reused, so it has to be cleared; otherwise isjf would also
                        // filter the mortgage query.
                        xzQlMap.clear();
                        xzQlMap.put("isjy","0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                            // This overwrites the Bdc mortgage count rather than summing it, the
                            // same way as cfcs above. dyxxList keeps the rows from both sources.
                            dycs = gdDyList.size();
                            for(GdDy gdDy : gdDyList){
                                Map<String, String> dyxxMap = new HashMap<String, String>();
                                dyxxMap.put("dyqr", StringUtils.isNotBlank(gdDy.getDyqr()) ? gdDy.getDyqr() : "");
                                // "#.0000" always gives four decimals, for example 12.5 becomes
                                // "12.5000" and 0.5 becomes ".5000". BigDecimal accepts the
                                // leading-dot form and keeps the trailing zeros. DecimalFormat
                                // follows the default locale, so the separator must be a dot for
                                // the parse to succeed.
                                dyxxMap.put("dyje", gdDy.getBdbzzqse() != null ? new BigDecimal(df.format(gdDy.getBdbzzqse())).toString() : "");
                                dyxxMap.put("zwlxksqx", gdDy.getDyksrq() != null ? CommonUtil.getDateFormat(gdDy.getDyksrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("zwlxjsqx", gdDy.getDyjsrq() != null ? CommonUtil.getDateFormat(gdDy.getDyjsrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("dyzkdjsj", gdDy.getDjsj() != null ? CommonUtil.getDateFormat(gdDy.getDjsj(), "yyyy-MM-dd") : "");
                                dyxxMap.put("bdcdjzmh", StringUtils.isNotBlank(gdDy.getDydjzmh())  ? gdDy.getDydjzmh() : "");
                                dyxxList.add(dyxxMap);
                            }

                        }
                        Map tdMap = new HashMap();
                        tdMap.put("tdid", gdBdcQlRel.getBdcid());
                        List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                        if (CollectionUtils.isNotEmpty(gdTdList)) {
                            GdTd gdTd = gdTdList.get(0);
                            returnMap.put("zl",StringUtils.isNotBlank(gdTd.getZl()) ? gdTd.getZl() : "");
                            // jzmj is filled from the parcel area zdmj, not from a building area.
                            returnMap.put("jzmj",gdTd.getZdmj()!= null ? gdTd.getZdmj().toString() : "" );
                        }
                    }
                    // The flags are inverted from what a boolean reading suggests: "0" means
                    // mortgages or seizures exist and "1" means none. They are only written when a
                    // GdBdcQlRel row exists. Without one, sfdy, sfcf, sfxz, cfxxList and dyxxList
                    // are all absent, even if Bdc rows were collected.
                    if (dycs > 0) {
                        returnMap.put("sfdy", "0");
                    } else {
                        returnMap.put("sfdy", "1");
                    }
                    if (cfcs > 0) {
                        returnMap.put("sfcf", "0");
                    } else {
                        returnMap.put("sfcf", "1");
                    }
                    // sfxz is "1" only when there are neither mortgages nor seizures. Any single
                    // count above zero makes it "0".
                    if (dycs <=0 && cfcs <=0) {
                        returnMap.put("sfxz", "1");
                    } else {
                        returnMap.put("sfxz", "0");
                    }
                    returnMap.put("cfxxList", cfxxList);
                    returnMap.put("dyxxList", dyxxList);
                }

                List<Map> qlrList = new ArrayList<Map>();
                Map qlrMap = new HashMap();
                qlrMap.put("qlrlx", "qlr");
                qlrMap.put("qlid", qlid);
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                // The same query is run a second time only to loop over it for co-owners. gyr
                // lists every other holder's name joined by commas, so for holders A, B and C the
                // entry for A gets "B,C". Holders are matched by name, so two holders sharing a
                // name omit each other.
                List<GdQlr> gdQlrList2 = gdQlrService.queryGdQlrList(qlrMap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    for(GdQlr gdQlr : gdQlrList){
                        Map qlr = new HashMap();
                        qlr.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "" );
                        qlr.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        qlr.put("gyfs","");
                        String gyr = "";
                        for(GdQlr gdQlr2 : gdQlrList2){
                            if(!StringUtils.equals(gdQlr.getQlr(),gdQlr2.getQlr())) {
                                if (StringUtils.isNotBlank(gyr)) {
                                    gyr = gyr + "," + gdQlr2.getQlr();
                                } else {
                                    gyr = gdQlr2.getQlr();
                                }
                            }
                        }
                        qlr.put("gyr", gyr);
                        qlrList.add(qlr);
                    }
                    // qlrList is only present when at least one holder is found.
                    returnMap.put("qlrList", qlrList);
                }
            }
        }
        return returnMap;
    }
    /**
     * Copies the business fields and pulls the e-certificate attachment from the file center. With
     * several attachments, each one overwrites the fj* fields, so the last node wins.
     */
    private YhYwData initYhYwData(Map ywxxMap,BdcXm bdcXm) {
        YhYwData yhYwData = new YhYwData();
        yhYwData.setBdcdjzmh(CommonUtil.ternaryOperator(ywxxMap.get("bdcqzmh")));
        yhYwData.setBdcdyh(CommonUtil.ternaryOperator(ywxxMap.get("bdcdyh")));
        yhYwData.setBdcqzh(CommonUtil.ternaryOperator(ywxxMap.get("ybdcqzh")));
        yhYwData.setBdczmh(CommonUtil.ternaryOperator(ywxxMap.get("bdcqzmh")));
        yhYwData.setCjsj(CommonUtil.ternaryOperator(ywxxMap.get("cjsj")));
        yhYwData.setDjsj(CommonUtil.ternaryOperator(ywxxMap.get("djsj")));
        String clmc = "";
        clmc = "电子证照";
        // Rights of type "18" keep their certificate under a different folder name.
        if(StringUtils.equals(bdcXm.getQllx(),"18")){
            clmc = "证明电子证照";
        }
        //获得材料节点
        Integer project_fileId = PlatformUtil.getProjectFileId(bdcXm.getProid());
        NodeService nodeService = PlatformUtil.getNodeService();
        List<Node> wjNodeList = nodeService.getChildNodes(project_fileId);
        if(CollectionUtils.isNotEmpty(wjNodeList)){
            try{
                for (Node wjNode:wjNodeList){
                    if(StringUtils.equals(wjNode.getName(),clmc)){
                        List<Node> fjNodeList = nodeService.getChildNodes(wjNode.getId());
                        if(CollectionUtils.isNotEmpty(fjNodeList)){
                            for(Node fjNode:fjNodeList){
                                // The attachment is fetched over HTTP by its node id, relative to
                                // the configured file-center base URL.
                                URL fileUrl = new URL(fileCenterUrl + "/file/get.do?fid="+fjNode.getId());
                                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                                if(conn != null){
                                    String base64 = CommonUtil.file2Base64(conn.getInputStream());
                                    // The data-URI prefix always says JPEG, whatever fjlx turns
                                    // out to be.
                                    base64="data:image/jpeg;base64,"+base64;
                                    // fjdx is the length of the whole data-URI string, prefix
                                    // included, not the file's byte size.
                                    yhYwData.setFjdx(String.valueOf(base64.length()));
                                    yhYwData.setFjnr(base64);
                                }
                                yhYwData.setFjmc(fjNode.getName());
                                yhYwData.setFjid(String.valueOf(fjNode.getId()));
                                // The type is everything after the first dot, so "a.b.jpg" gives
                                // "b.jpg". Names without a dot leave fjlx unset.
                                if(StringUtils.indexOf(fjNode.getName(),".") > -1){
                                    yhYwData.setFjlx(StringUtils.substring(fjNode.getName(),StringUtils.indexOf(fjNode.getName(),".")+1,fjNode.getName().length()));
                                }
                            }
                        }
                    }
                }
            }catch (MalformedURLException e) {
                // A failure on one attachment stops the loop over all remaining nodes. The object
                // is returned with whatever was set before the failure.
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return yhYwData;
    }

    @Override
    public String importWwsqxxByWwslbh(String wwslbh, BdcXm bdcXm) {
        // Returns "success" only if a record matched and was applied. It returns the prompt
        // message when no unread records exist, and "false" when inputs are blank or no record
        // matched the unit number or application type.
        String msg = "false";
        if(StringUtils.isNotBlank(wwslbh)&&bdcXm!=null){
            GxWwSqxm gxWwSqxm =gxWwSqxmService.getGxWwSqxmBySlbh(wwslbh);
            bqBdcxxWwsxxService.bqBdcXm(bdcXm,gxWwSqxm);
            List<GxWwSqxx> gxWwSqxxList=null;
            String lclx=wwxxService.getLclx(wwslbh);
          //读取未读取的申请信息
            gxWwSqxxList = gxWwSqxxService.getGxWwSqxxWdqListBySlbh(wwslbh,null);
            if(CollectionUtils.isNotEmpty(gxWwSqxxList)){
                // 读取附件
                if(sfbcfj){
                    // In PL/DG flows, attachments are attached to the workflow instance's proId
                    // rather than the project proid, and are keyed by the application's xmid. No
                    // attachments are copied when the instance cannot be found.
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo=sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                    if((StringUtils.equals(lclx,"PL")||StringUtils.equals(lclx,"DG"))&&pfWorkFlowInstanceVo!=null){
                        List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwSqxxClxxService.getGxWwSqxxClxx(gxWwSqxm.getXmid(),null);
                        bqfj(gxWwSqxxClxxList,pfWorkFlowInstanceVo.getProId());
                    }
                }

                if (StringUtils.equals(lclx, "PL")|| StringUtils.equals(lclx, "DG")) {
                    // 只处理第一条与项目不动产单元号一致的申请信息
                    for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                        // The unit number is looked up again for every record in the list. Null
                        // records are skipped, and a record whose unit number does not equal the
                        // project's is ignored.
                        if (gxWwSqxx != null && StringUtils.equals(gxWwSqxx.getBdcdyh(), bdcdyService.getBdcdyhByProid(bdcXm.getProid()))) {
                            List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(),"qlr");
                            // 配置开启且项目没有义务人时，读取全部权利人和义务人
                            if (StringUtils.equals("true", AppConfig.getProperty("read.wwsq.ywrxx"))) {
                                List<BdcQlr> bdcYwrLsit = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
                                if (CollectionUtils.isEmpty(bdcYwrLsit)) {
                                    gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(),null);
                                }
                            }
                            // 补全权利、物流信息和权利人
                            bqBdcxxWwsxxService.bqBdcQl(bdcXm, gxWwSqxx);
                            List<GxWwSqxxWlxx> bdcWlxxList = gxWwSqxxWlxxService.geGxWwSqxxWlxxBySqxxid(gxWwSqxx.getSqxxid());
                            bqBdcxxWwsxxService.bqBdcWlxx(bdcXm, bdcWlxxList);
                            bqBdcxxWwsxxService.bqBdcQlr(bdcXm, gxWwSqxxQlrList);
                            // 保存登记原因和登记子项
                            if(StringUtils.isNotBlank(gxWwSqxx.getDjyy())){
                                bdcXm.setDjyy(gxWwSqxx.getDjyy());
                                if(StringUtils.isNotBlank(gxWwSqxx.getDjzx())){
                                    bdcXm.setDjzx(gxWwSqxx.getDjzx());
                                }
                                bdcXmService.saveBdcXm(bdcXm);
                            }
                            msg = "success";
                            gxWwSqxx.setSfdq("1");
                            // The read flag is persisted only for the single record that was
                            // applied; any other unread records for the same number stay unread
                            // and can be picked up by a later import.
                            gxEntityMapper.saveOrUpdate(gxWwSqxx, gxWwSqxx.getSqxxid());
                            break;
                        }
                    }
                }

                // This branch is independent of the PL/DG one; an lclx outside PL, DG and ZH reads
                // nothing but still marks the application collected.
                if(StringUtils.equals(lclx,"ZH")){
                    List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
                    // 只处理第一条与项目申请类型一致的申请信息
                    for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                        if (gxWwSqxx != null && StringUtils.equals(gxWwSqxx.getSqlx(), bdcXm.getSqlx())) {
                            // 读取附件
                            if(sfbcfj){
                                // In ZH flows, attachments are keyed by the matched record's
                                // sqxxid and attached to this project's proid, so only the matched
                                // record's materials are copied.
                                List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwSqxxClxxService.getGxWwSqxxClxx(null,gxWwSqxx.getSqxxid());
                                bqfj(gxWwSqxxClxxList,bdcXm.getProid());
                            }
                            if (CommonUtil.indexOfStrs(Constants.BDC_SQLX_NO_YWR, gxWwSqxx.getSqlx())) {
                                gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), "qlr");
                            } else {
                                gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), null);
                                // For application types outside BDC_SQLX_NO_YWR, the project's
                                // existing obligors are deleted first, and the unfiltered party
                                // list then supplies new ones. The order matters: deleting after
                                // the fill would drop the obligors just added.
                                bdcQlrService.deleteQlrByProid(bdcXm.getProid(), "ywr");
                            }
                            // 补全权利、物流信息和权利人
                            bqBdcxxWwsxxService.bqBdcQl(bdcXm, gxWwSqxx);
                            List<GxWwSqxxWlxx> bdcWlxxList = gxWwSqxxWlxxService.geGxWwSqxxWlxxBySqxxid(gxWwSqxx.getSqxxid());
                            bqBdcxxWwsxxService.bqBdcWlxx(bdcXm, bdcWlxxList);
                            bqBdcxxWwsxxService.bqBdcQlr(bdcXm, gxWwSqxxQlrList);
                            // 保存登记原因和登记子项
                            if(StringUtils.isNotBlank(gxWwSqxx.getDjyy())){
                                bdcXm.setDjyy(gxWwSqxx.getDjyy());
                                if(StringUtils.isNotBlank(gxWwSqxx.getDjzx())){
                                    bdcXm.setDjzx(gxWwSqxx.getDjzx());
                                }
                                bdcXmService.saveBdcXm(bdcXm);
                            }
                            gxWwSqxx.setSfdq("1");
                            gxEntityMapper.saveOrUpdate(gxWwSqxx, gxWwSqxx.getSqxxid());
                            msg = "success";
                            break;
                        }
                    }
                }
            }else{
                msg = "请输入正确的外网受理编号!";
            }
            // Runs whenever the number and project are non-blank, even if no unread record matched
            // or the list was empty, so the whole application is flagged as collected either way.
            // If gxWwSqxm came back null, the bqBdcXm call above receives that null before this
            // line is reached.
            gxWwSqxm.setSfcj("1");
            gxWwSqxmService.saveGxWwSqxm(gxWwSqxm);
        }
        return msg;
    }

    @Override
    public String importWwsqxxByHtbh(String htbh, BdcXm bdcXm, String bdcdyh) {
        String msg = "false";
        // The contract number and unit number are resolved to an external acceptance number, and
        // the import then runs through the acceptance-number path. The result stays "false" when
        // the record, its xmid, the project or its sqslbh is missing.
        GxWwSqxx gxWwSqxx = gxWwSqxxService.getGxWwSqxxByHtbh(htbh,bdcdyh);
        if(gxWwSqxx != null && StringUtils.isNotBlank(gxWwSqxx.getXmid())){
            GxWwSqxm gxWwSqxm = gxWwSqxmService.getGxWwSqxmByXmid(gxWwSqxx.getXmid());
            if(gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqslbh())){
                msg = importWwsqxxByWwslbh(gxWwSqxm.getSqslbh(),bdcXm);
            }
        }
        return  msg;

    }


    private void bqfj(List<GxWwSqxxClxx> gxWwSqxxClxxList,String proid) {
        // A null or empty material list copies nothing. Each material's attachment files are
        // fetched and copied one material at a time.
        if(CollectionUtils.isNotEmpty(gxWwSqxxClxxList)){
            for(GxWwSqxxClxx gxWwSqxxClxx:gxWwSqxxClxxList){
                List<GxWwSqxxFjxx> gxWwSqxxFjxxList=gxWwSqxxFjxxService.getGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                bqBdcxxWwsxxService.bqFj(proid,gxWwSqxxClxx,gxWwSqxxFjxxList);
            }
        }
    }


    /**
     * 根据名称从jhsfzjzlzd.json中获取对应的代码
     */
    private String getJhSfzjzlDmByMc(String mc){
        if(StringUtils.isNotBlank(mc)){
            // The dictionary file is re-read and parsed on every call. The first entry whose mc
            // equals the name wins. The result is an empty string when the name is blank, nothing
            // matches, or the array is null or empty.
            String jhSfzjzlZdJson=ReadJsonFileUtil.readJsonFile("conf/currency/jhsfzjzlzd.json");
            JSONArray jsonArray= JSON.parseArray(jhSfzjzlZdJson);
            if(jsonArray!=null&&jsonArray.size()>0){
                for(int i=0;i<jsonArray.size();i++){
                    JSONObject jsonObject=(JSONObject)jsonArray.get(i);
                    if(StringUtils.equals(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(jsonObject.get("mc")),mc)){
                        return cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(jsonObject.get("dm"));
                    }
                }

            }
        }
        return "";
    }

    /**
     * 汇总不动产产权及过渡房屋、土地产权信息
     *
     */
    private Map getcqxx(Map bdcqzMap,HashSet<String> xsFwCqQlidSet,HashSet<String> xsTdCqQlidSet){
        List<Map<String,Object>> xsCqInfoList= new ArrayList<>();
        Map resultMap=new HashMap();
        if(bdcqzMap!=null&&bdcqzMap.size()>0){
            // Each key is a proid and its value the certificate number; both go through
            // String.valueOf, so a null value becomes the text "null".
            for(Object key:bdcqzMap.keySet()){
                Map<String,Object> xsCqInfo=organizeCqDataByProid(String.valueOf(key), String.valueOf(bdcqzMap.get(key)));
                xsCqInfoList.add(xsCqInfo);
            }
        }
        // Both sets must be non-null, because isEmpty is called on them directly. Set semantics
        // keep each transitional house and land qlid from being listed twice.
        if(!xsFwCqQlidSet.isEmpty()){
            for(String xsCqQlid:xsFwCqQlidSet){
                Map<String,Object> xsCqInfo=organizeGdFwCqDataByProid(xsCqQlid);
                xsCqInfoList.add(xsCqInfo);
            }

        }
        if(!xsTdCqQlidSet.isEmpty()){
            for(String xsCqQlid:xsTdCqQlidSet){
                Map<String,Object> xsCqInfo=organizeGdTdCqDataByProid(xsCqQlid);
                xsCqInfoList.add(xsCqInfo);
            }
        }
        if(CollectionUtils.isNotEmpty(xsCqInfoList)){
            List<Map<String, Object>> cqInoList = Lists.newArrayList();
            for(Map<String, Object> xsCqInfo :xsCqInfoList){
                cqInoList.add(xsCqInfo);
            }
            // The "cqxx" key is added only when at least one entry was collected; otherwise an
            // empty map is returned.
            if(CollectionUtils.isNotEmpty(cqInoList)){
                resultMap.put("cqxx",cqInoList);
            }

        }
        return resultMap;
    }}
