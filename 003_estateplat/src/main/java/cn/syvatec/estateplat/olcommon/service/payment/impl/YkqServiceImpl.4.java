package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyUpdateService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYySqxxYjjlRelService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    GxYySqxxYjjlRelService gxYySqxxYjjlRelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Resource
    private WctJyDdxxDao ddxxDao;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ApplyUpdateService applyUpdateService;

    /**
     * 查询订单信息
     */
    @Override
    public List<Map> cxddxx(Map map) {
        // This is the success code. It is replaced by the one read from the response head.
        String code = "0000";
        Map data = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
        String nwslbh = CommonUtil.formatEmptyValue(map.get("nwslbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
        String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
        boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
        // Key priority is ddbh, then nwslbh, then slbh. When all three are blank, WwException
        // "0001" is thrown before any remote call.
        if (StringUtils.isNotBlank(ddbh)) {
            data.put("ddbh", ddbh);//订单编号
        } else if (StringUtils.isNotBlank(nwslbh)) {
            data.put("nwslbh", nwslbh);
        } else {
            if (StringUtils.isNotBlank(slbh)) {
                // Without a sqlx match and without "yj", the order is queried by the value
                // getYwxtslbhBySlbh returns. Otherwise slbh itself is sent as nwslbh with jfType
                // "DK" and xtType "hlw".
                if (!Boolean.TRUE.equals(sqlxYz) && slbh.indexOf("yj") <= -1) {
                    String ywxtslbh = getYwxtslbhBySlbh(slbh);
                    data.put("nwslbh", ywxtslbh);//不动产单原系统流水号
                } else {
                    data.put("jfType", "DK");
                    data.put("xtType", "hlw");
                    data.put("nwslbh", slbh);

                }
            } else {
                throw new WwException("0001");
            }
        }
        // For this dwdm, the ddbh of the first local order found by slbh replaces any ddbh taken
        // from the input. The lookup runs even when slbh is blank.
        if (StringUtils.equals(Constants.register_dwdm, "320281")) {
            HashMap queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                data.put("ddbh", wctJyDdxxList.get(0).getDdbh());
            }
        }
        String accessToken = getYkqToken();

        // contains is a substring test on the configured list. jfType "DK" can be set here even
        // after the getYwxtslbhBySlbh path, which changes how the status is applied below.
        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
            if (Boolean.TRUE.equals(sqlxYz)) {
                data.put("jfType", "DK");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:" + ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    String sfdk = AppConfig.getProperty("jffs.sfdk");
                    // jffs.sfdk must be exactly "true". Any other value leaves jfType unset.
                    if (StringUtils.isNotBlank(sfdk) && StringUtils.equals(sfdk,"true")) {
                        data.put("jfType", "DK");
                    }
                }
            }
        }


        Map params = Maps.newHashMap();
        params.put("data", data);
        params.put("head", Maps.newHashMap());

        // The token goes in the query string, and the body is {"data": data, "head": {}}.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxddxx.url")) + "?token=";
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        // A null response, a null head, or a head with neither returncode nor statusCode all raise
        // WwException "61003".
        if (result == null) {
            throw new WwException("61003");
        }
        logger.info("cxddxx：-result:{}" + result);
        Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61003");
        } else if (!head.containsKey("returncode") && !head.containsKey("statusCode")) {
            throw new WwException("61003");
        } else {
            // A non-blank returncode wins over statusCode. Any code other than "0000" is rethrown
            // as a WwException carrying that code.
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        }
        if (StringUtils.equals("0000", code)) {
            List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
            // An empty data list is returned as is, and no local record is touched.
            if (CollectionUtils.isNotEmpty(resultData)) {
                // An slbh containing "yj" is treated as a yjdh. Each linked GxYySqxxYjjlRel is
                // processed in turn, and slbh is reassigned to that rel's slbh, so every step
                // after this uses the rel's value, not the one passed in.
                if (slbh.indexOf("yj") > -1) {
                    Map yjjfParam = new HashMap();
                    yjjfParam.put("yjdh", CommonUtil.formatEmptyValue(slbh));
                    List<GxYySqxxYjjlRel> gxYySqxxYjjlRels = gxYySqxxYjjlRelService.queryByMap(yjjfParam);
                    if (CollectionUtils.isNotEmpty(gxYySqxxYjjlRels)) {
                        for (GxYySqxxYjjlRel rel : gxYySqxxYjjlRels) {
                            slbh = rel.getSlbh();
                            HashMap ddbhQlrlxMap = new HashMap();
                            HashMap queryMap = new HashMap();
                            queryMap.put("slbh", slbh);
                            // Only local orders with ddzt "1" supply qlrlb, and only for rows
                            // whose own qlrlb is blank.
                            queryMap.put("ddzt","1");
                            List<WctJyDdxx> wctJyDdxxes = jyDdxxService.getWctJyDdxxByMap(queryMap);
                            if (CollectionUtils.isNotEmpty(wctJyDdxxes)) {
                                for (WctJyDdxx wctJyDdxx : wctJyDdxxes) {
                                    ddbhQlrlxMap.put(wctJyDdxx.getDdbh(), wctJyDdxx.getQlrlb());
                                }
                            }
                            String jfzt = "";
                            boolean flag = false;
                            String jkmupdate = "";
                            // Every rel iteration walks the same resultData. The qlrlb filled into
                            // a row by one rel stays for later rels and for the caller.
                            for (Map ddxxMap : resultData) {
                                String ddbhupdate = CommonUtil.formatEmptyValue(ddxxMap.get("ddbh"));
                                String jfztupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                                String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
                                if (StringUtils.isBlank(qlrlb)){
                                    ddxxMap.put("qlrlb",ddbhQlrlxMap.get(ddbhupdate));
                                }
                                // jkmupdate keeps the last non-blank jkm of all rows, so a later
                                // row without jkm does not clear it.
                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ddxxMap.get("jkm")))) {
                                    jkmupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jkm"));
                                }
                                logger.info("cxddxx：-jkmupdatejkmupdate:{}" + JSON.toJSONString(jkmupdate));
                                logger.info("cxddxx：-jfztupdatejfztupdate:{}" + JSON.toJSONString(jfztupdate));
                                logger.info("cxddxx：-ddbhupdateddbhupdate:{}" + JSON.toJSONString(ddbhupdate));
                                // A row is written back only when it has both ddbh and jfzt. If
                                // the YKQ:JFZT dictionary has no code and name for the remote
                                // jfzt, the raw remote value is stored, jfztmc is left unset, and
                                // the row does not count toward jfzt or flag.
                                if (StringUtils.isNoneBlank(ddbhupdate, jfztupdate)) {
                                    WctJyDdxx updateDdxx = new WctJyDdxx();
                                    updateDdxx.setDdbh(ddbhupdate);
                                    updateDdxx.setJfzt(jfztupdate);
                                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztupdate, "");
                                    logger.info("cxddxx：-jfztGxYyZdDz:{}" + JSON.toJSONString(jfztGxYyZdDz));
                                    if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                                        updateDdxx.setJfzt(jfztGxYyZdDz.getDm());
                                        updateDdxx.setJfztmc(jfztGxYyZdDz.getMc());
                                        // With jfType "DK", jfzt turns "1" once any row maps to
                                        // code "1" and stays so. Otherwise only flag is set, and
                                        // each mapped row overwrites it, so the last mapped row
                                        // decides: rows mapping to "1" then "0" leave flag false.
                                        if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                                            if (StringUtils.equals("1", jfztGxYyZdDz.getDm())) {
                                                jfzt = "1";
                                            }
                                        } else {
                                            flag = StringUtils.equals("1", jfztGxYyZdDz.getDm());
                                        }
                                    } else {
                                        logger.info("cxddxx：-getRedisGxYyZdDzBySjdmMc:{}" + JSON.toJSONString(ddxxMap));
                                    }
                                    ddxxDao.updateDdxx(updateDdxx);
                                }
                                logger.info("cxddxx：-jfTypejfTypejfType:{}" + JSON.toJSONString(data.get("jfType")));
                            }
                            // The GxYySqxxJkxx record for slbh is kept only in "DK" mode. An
                            // existing record is updated; if none exists, one is inserted with a
                            // new hex32 id. jkzt is "1" only when jfzt is "1", and jksbm changes
                            // only when a jkm arrived.
                            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                            gxYySqxxJkxx.setSlbh(slbh);
                            if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                                logger.info("cxddxx：-gxYySqxxJkxxList:{}" + JSON.toJSONString(gxYySqxxJkxxList));
                                if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                                    logger.info("cxddxx：-修改gxYySqxxJkxx" + JSON.toJSONString(gxYySqxxJkxxList));
                                    for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                                        jkxx = gxYySqxxJkxxList.get(0);
                                        if (StringUtils.equals("1", jfzt)) {
                                            jkxx.setJkzt("1");
                                        } else {
                                            jkxx.setJkzt("0");
                                        }
                                        if (StringUtils.isNotBlank(jkmupdate)) {
                                            jkxx.setJksbm(jkmupdate);
                                        }
                                        gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                                    }
                                } else {
                                    logger.info("cxddxx：-新增gxYySqxxJkxx");
                                    gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                                    if (StringUtils.equals("1", jfzt)) {
                                        gxYySqxxJkxx.setJkzt("1");
                                    } else {
                                        gxYySqxxJkxx.setJkzt("0");
                                    }
                                    if (StringUtils.isNotBlank(jkmupdate)) {
                                        gxYySqxxJkxx.setJksbm(jkmupdate);
                                    }
                                    gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                                }
                            }
                            // flag is promoted only after the GxYySqxxJkxx step. That step runs
                            // only for "DK", where flag is never set, so flag affects only the
                            // sqxx, djxx and sfssxx writes below.
                            if (flag) {
                                jfzt = "1";
                            }
                            // jfzt is only ever "" or "1" here, so on this path sqxx is written
                            // only to mark payment and is never reset to "0".
                            if (Boolean.TRUE.equals(sqlxYz) && StringUtils.isNoneBlank(jfzt, slbh)) {
                                HashMap updateMap = new HashMap(3);
                                updateMap.put("slbh", slbh);
                                updateMap.put("jfzt", jfzt);
                                logger.info("cxddxx：-updateSqxxJfztBySlbh:{}" + JSON.toJSONString(updateMap));
                                sqxxService.updateSqxxJfztBySlbh(updateMap);
                                // For this dwdm, the same jfzt is also copied to every WctJyDjxx
                                // of slbh.
                                if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                                    List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                                    logger.info("cxddxx:wctJyDjxxList -- >" + JSON.toJSONString(wctJyDjxxList));
                                    if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                                        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                            wctJyDjxx.setJfzt(jfzt);
                                            jyDjxxService.updateWctJyDjxxBySlbh(wctJyDjxx);
                                        }
                                    }
                                }
                                // WctJySfssxx rows are matched by nwslbh equal to slbh, and each
                                // one gets the same jfzt.
                                Map searchSfssxxMap = Maps.newHashMap();
                                searchSfssxxMap.put("nwslbh", slbh);
                                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                    for (WctJySfssxx sfssxx : wctJySfssxxList) {
                                        sfssxx.setJfzt(jfzt);
                                        wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                                    }
                                }
                            }
                            logger.info("cxddxx：-jfzt:{}" + jfzt);
                            // This runs only for a paid status, for any dwdm except this one, and
                            // for dwdm in the "ah" list. After saveBdcJfpz, sqxx jfzt is written
                            // again by slbh.
                            if (StringUtils.equals("1", jfzt) && !StringUtils.equals(Constants.register_dwdm, "320281")) {
                                logger.info("cxddxx：-开始生成缴费凭证:{}" + JSON.toJSONString(resultData));
                                if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                    // This call gets the whole resultData, not only the rows of
                                    // the current rel. It runs once for every rel whose jfzt ends
                                    // as "1".
                                    this.saveBdcJfpz(resultData);
                                    HashMap updateMap = new HashMap();
                                    updateMap.put("jfzt", jfzt);
                                    updateMap.put("slbh", slbh);
                                    sqxxService.updateSqxxJfztBySlbh(updateMap);
                                }
                            }
                        }
                    }
                } else {
                    HashMap ddbhQlrlxMap = new HashMap();
                    HashMap queryMap = new HashMap();
                    queryMap.put("slbh", slbh);
                    queryMap.put("ddzt","1");
                    List<WctJyDdxx> wctJyDdxxes = jyDdxxService.getWctJyDdxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(wctJyDdxxes)) {
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxes) {
                            ddbhQlrlxMap.put(wctJyDdxx.getDdbh(), wctJyDdxx.getQlrlb());
                        }
                    }
                    String jfzt = "";
                    boolean flag = false;
                    String jkmupdate = "";
                    for (Map ddxxMap : resultData) {
                        String ddbhupdate = CommonUtil.formatEmptyValue(ddxxMap.get("ddbh"));
                        String jfztupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                        String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
                        if (StringUtils.isBlank(qlrlb)){
                            ddxxMap.put("qlrlb",ddbhQlrlxMap.get(ddbhupdate));
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ddxxMap.get("jkm")))) {
                            jkmupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jkm"));
                        }
                        logger.info("cxddxx：-jkmupdatejkmupdate:{}" + JSON.toJSONString(jkmupdate));
                        logger.info("cxddxx：-jfztupdatejfztupdate:{}" + JSON.toJSONString(jfztupdate));
                        logger.info("cxddxx：-ddbhupdateddbhupdate:{}" + JSON.toJSONString(ddbhupdate));
                        if (StringUtils.isNoneBlank(ddbhupdate, jfztupdate)) {
                            WctJyDdxx updateDdxx = new WctJyDdxx();
                            updateDdxx.setDdbh(ddbhupdate);
                            updateDdxx.setJfzt(jfztupdate);
                            GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztupdate, "");
                            logger.info("cxddxx：-jfztGxYyZdDz:{}" + JSON.toJSONString(jfztGxYyZdDz));
                            if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                                // Unlike the "yj" path, the returned rows here carry the
                                // dictionary code and name in place of the remote jfzt.
                                ddxxMap.put("jfzt", jfztGxYyZdDz.getDm());
                                ddxxMap.put("jfztmc", jfztGxYyZdDz.getMc());
                                updateDdxx.setJfzt(jfztGxYyZdDz.getDm());
                                updateDdxx.setJfztmc(jfztGxYyZdDz.getMc());
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                                    if (StringUtils.equals("1", jfztGxYyZdDz.getDm())) {
                                        jfzt = "1";
                                    }
                                } else {
                                    flag = StringUtils.equals("1", jfztGxYyZdDz.getDm());
                                }
                            } else {
                                logger.info("cxddxx：-getRedisGxYyZdDzBySjdmMc:{}" + JSON.toJSONString(ddxxMap));
                            }
                            ddxxDao.updateDdxx(updateDdxx);
                        }
                        logger.info("cxddxx：-jfTypejfTypejfType:{}" + JSON.toJSONString(data.get("jfType")));
                    }
                    GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(slbh);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                        logger.info("cxddxx：-gxYySqxxJkxxList:{}" + JSON.toJSONString(gxYySqxxJkxxList));
                        if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                            logger.info("cxddxx：-修改gxYySqxxJkxx" + JSON.toJSONString(gxYySqxxJkxxList));
                            for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                                jkxx = gxYySqxxJkxxList.get(0);
                                if (StringUtils.equals("1", jfzt)) {
                                    jkxx.setJkzt("1");
                                } else {
                                    jkxx.setJkzt("0");
                                }
                                if (StringUtils.isNotBlank(jkmupdate)) {
                                    jkxx.setJksbm(jkmupdate);
                                }
                                gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                            }
                        } else {
                            logger.info("cxddxx：-新增gxYySqxxJkxx");
                            gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                            if (StringUtils.equals("1", jfzt)) {
                                gxYySqxxJkxx.setJkzt("1");
                            } else {
                                gxYySqxxJkxx.setJkzt("0");
                            }
                            if (StringUtils.isNotBlank(jkmupdate)) {
                                gxYySqxxJkxx.setJksbm(jkmupdate);
                            }
                            gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                        }
                    }
                    if (flag) {
                        jfzt = "1";
                    }
                    if (Boolean.TRUE.equals(sqlxYz) && StringUtils.isNoneBlank(jfzt, slbh)) {
                        HashMap updateMap = new HashMap(3);
                        updateMap.put("slbh", slbh);
                        updateMap.put("jfzt", jfzt);
                        boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                        String ahYzJffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ah.yzjffs");
                        LOGGER.info("ah.yzjffs:{}", ahYzJffs);
                        // Only when dwdm is in the "ah" list and ah.yzjffs is set: each sqxx whose
                        // jffs appears in ah.yzjffs gets jfzt "0", and every other sqxx gets the
                        // computed jfzt. This is a substring check, so "1" matches inside "10,11".
                        if (isAh && StringUtils.isNotBlank(ahYzJffs)) {
                            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                            logger.info("更新缴费信息sqxxList" + JSON.toJSONString(sqxxList));
                            for (Sqxx sqxx : sqxxList) {
                                String jffs = StringUtils.isBlank(sqxx.getJffs()) ? "" : sqxx.getJffs();
                                LOGGER.info("jffs:{}", jffs);
                                if (!StringUtils.isBlank(jffs) && ahYzJffs.contains(jffs)) {
                                    updateMap = new HashMap();
                                    updateMap.put("jfzt", "0");
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                } else {
                                    updateMap = new HashMap();
                                    updateMap.put("jfzt", jfzt);
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                }
                            }
                        } else {
                            logger.info("cxddxx：-updateSqxxJfztBySlbh:{}" + JSON.toJSONString(updateMap));
                            sqxxService.updateSqxxJfztBySlbh(updateMap);
                        }

                        if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                            logger.info("cxddxx:wctJyDjxxList -- >" + JSON.toJSONString(wctJyDjxxList));
                            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                    wctJyDjxx.setJfzt(jfzt);
                                    jyDjxxService.updateWctJyDjxxBySlbh(wctJyDjxx);
                                }
                            }
                        }
                        Map searchSfssxxMap = Maps.newHashMap();
                        searchSfssxxMap.put("nwslbh", slbh);
                        // This is the same ah.yzjffs set, split on commas, passed as notjffs so
                        // that matching sfssxx rows are left out of the update.
                        if (isAh && StringUtils.isNotBlank(ahYzJffs)) {
                            List<String> notjffs = Arrays.asList(ahYzJffs.split(","));
                            searchSfssxxMap.put("notjffs", notjffs);
                        }
                        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                            for (WctJySfssxx sfssxx : wctJySfssxxList) {
                                sfssxx.setJfzt(jfzt);
                                wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                            }
                        }
                    }
                    logger.info("cxddxx：-jfzt:{}" + jfzt);
                    if (StringUtils.equals("1", jfzt) && !StringUtils.equals(Constants.register_dwdm, "320281")) {
                        logger.info("cxddxx：-开始生成缴费凭证:{}" + JSON.toJSONString(resultData));
                        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                            // After saveBdcJfpz, examForPass is called for slbh with isYzysl
                            // "true", slzt "4" and slxx set to its fixed text.
                            this.saveBdcJfpz(resultData);
                            Map passMap = new HashMap();
                            passMap.put("slbh", slbh);
                            passMap.put("isYzysl","true");
                            passMap.put("slzt","4");
                            passMap.put("slxx","自动审核");
                            logger.info("cxddxx：-开始调用自动审核last:{}" + JSON.toJSONString(passMap));
                            applyUpdateService.examForPass(passMap);
                        }
                    }
                }
            }
            // The caller gets the remote rows, with qlrlb filled from local orders where it was
            // missing.
            return resultData;
        } else {
            throw new WwException(code);
        }
    }


}
