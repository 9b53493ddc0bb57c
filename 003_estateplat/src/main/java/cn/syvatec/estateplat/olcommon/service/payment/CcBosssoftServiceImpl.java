/*
 * Looks up the fee bill for a registration case (slbh) from an external endpoint chosen by
 * Constants.register_dwdm, and turns every source into one ResponseBillEntity shape. It mirrors
 * that bill into local registration, fee-item and applicant tables. It then prepares payment in
 * one of two ways: through widget parameters and a Charge.create order (assembleBillSfssxx,
 * assembleWidgetParam, generateorder), or through a signed, Base64-wrapped request that returns a
 * cashier URL (kjjkszf). Payment results arrive by push (callback) or by polling (getBossJfzt),
 * and both feed handlePaySuccess. handlePaySuccess marks the order, its fee items and its
 * registration rows paid, then forwards the result through callBill on its own thread.
 * getBillDzpjxx retrieves an electronic invoice URL, and the only state shared between calls is
 * the injected services and the configuration read into fields.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestBosssoftHd;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestBosssoftPublic;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.Rsa2SignUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseBillDataEntity;
import cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseBillEntity;
import cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseBillHeadEntity;
import cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseBillJfxmmxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bosssoft.sdk.model.Charge;
import com.bosssoft.sdk.model.Message;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed singleton. Its fields are injected services plus configuration values read once
 * when the instance is built, so no request data is kept between calls.
 */
@Service
public class CcBosssoftServiceImpl implements CcBosssoftService {
    @Autowired
    TokenModelService tokenModelService;
    /**
     * Injected as the concrete class. Only getSessionFromRedis is used, to record the logged-in
     * user's guid on new orders.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    WctJySqrxxService wctJySqrxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    PayMentModelService payMentModelService;
    Logger logger = Logger.getLogger(CcBosssoftServiceImpl.class);
    //商户号
    final String merchant_no = AppConfig.getProperty("changchun.sfss.merchant_no");
    //私钥
    final String private_key = AppConfig.getProperty("changchun.sfss.private_key");
    /**
     * These five names are the keys of the parameter set that gets signed and sent. The signing
     * map is a TreeMap, so Rsa2SignUtil receives them sorted by key (data, devId, method,
     * timestamp, version) no matter in which order they are put.
     */
    public static final String REQUEST_PARAM_METHOD = "method";
    public static final String REQUEST_PARAM_VERSION = "version";
    public static final String REQUEST_PARAM_TIMESTAMP = "timestamp";
    public static final String REQUEST_PARAM_DEVID = "devId";
    public static final String REQUEST_PARAM_DATA = "data";
    /**
     * 获取缴费地址参数
     */
    public String version = "1.0.0";
    // 缴费地址的方法
    static String method = "nontax-service-heb.trade.order.pay";
    // 开放者账号
    private static String devId = AppConfig.getProperty("jiamusi.sfss.kfzzh");
    static String devPubkey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqE4sTDzK6OQnM4UnuvRUxdx2q91lCpBxDfrNUnmIdPOl1uWHg3QgbZa+tyYlBrR4uJlKWPd/jsgnXwRAH7DKlAx2gl98r7w03dyZh3W1eReltiyhbaZK+tFp+dCN/43bD511tOeEbXkvs/YgfZ8jWha3o87DNgerbxk/Z8uHea/X/+5yORATPFwwx8ra46ZC+htEXyCJcryjyedK231gfX7W6M/odwfs7fwujJez6wq0ugkBfQWm9ncllvPQgvfyPfO//nAHhpZnwm53IDbHY2Y95/0y/RmYNlAZ9BDADMZvj8/LZLIr3ax+drOxWQDtkuEiXfu4+PyVDDLJ0ATCywIDAQAB";

    /**
     * 根据slbh查询收费信息，并将收费信息保存到本地缴费表中。
     *
     * @param map
     * @return
     */
    @Override
    public Map getSfssxxByMap(Map map) {
        // Result map holding code and, after a successful parse, data: the bill entity with jfzt
        // and jfztmc filled.
        Map recall = new HashMap();
        // Stays as the returned code when the fetched content is not JSON. Once JSON parses, the
        // head code (or 0001) replaces it.
        String code = "20071";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
        // Optional fee-type filter. '3' or '0' keeps only items with that sflx, and blank keeps
        // all items. Any other non-blank value leaves the item list empty, because neither branch
        // below adds anything.
        String sflx = CommonUtil.formatEmptyValue(map.get("sflx"));
        String token = "";
        String responseContent = "";
        String ywxtslbh = "";
        List<Sqxx> sqxxList = new ArrayList<>();
        // Test mode needs no real token. Setting it to "test" is enough to pass the non-blank
        // check in canQuery.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            token = "test";
        } else if (StringUtils.equals("150400", Constants.register_dwdm)) {
            sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isEmpty(sqxxList)) {
                throw new WwException("2002");
            }
            ywxtslbh = sqxxList.get(0).getYwxtslbh();
            if (StringUtils.isBlank(ywxtslbh)) {
                throw new WwException("9999", "登记未受理，暂时无法缴费");
            }
        } else if (StringUtils.equals("230921", Constants.register_dwdm) || StringUtils.equals("230800", Constants.register_dwdm)
                || StringUtils.equals(Constants.register_dwdm,"230822")
                || StringUtils.equals(Constants.register_dwdm,"230500")
                || StringUtils.equals(Constants.register_dwdm,"230600")
                || StringUtils.equals(Constants.register_dwdm,"231000")) {
            // These region codes query the real-estate registration system with an access token.
            // Its key comes from a placeholder-resolved property.
            token = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
        } else {
            // All other region codes use the bill system's token.
            token = tokenModelService.getBillToken();
        }
        // For 150400 the token stays empty, so the second disjunct is what lets the query proceed.
        // In every other case slbh, qlrmc and token must all be non-blank.
        boolean canQuery = StringUtils.isNoneBlank(slbh, qlrmc, token)
                || (StringUtils.equals("150400", Constants.register_dwdm) && StringUtils.isNotBlank(ywxtslbh));
        if (canQuery) {
            // Fixed sample response used when whole.test.data is "true", so the parsing and saving
            // below can run without a remote system.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                responseContent = "{\"data\": {\"slbh\": \"111122223333\",\"proid\":\"90321321sdadsa1\",\"qlr\": \"测试甲\",\"qlrzjh\": \"110101199001010011\",\"qlrlxdh\": \"13800000001\",\"ywr\": \"测试乙\",\"ywrzjh\": \"110101199001010022\",\"ywrlxdh\": \"13800000002\",\"sqlx\": \"存量房转移登记\",\"zl\": \"坐落不知道在哪\",\"author\": \"测试\",\"placeCode\": \"001\",\"billcode\": \"0300\",\"jfxmdw\": \"元\",\"hjje\": \"80\",\"jfxmmx\": [{\"jfxmmxid\": \"ewqpeowqsd3211\",\"sfje\": \"80\",\"ssje\": \"\",\"xmmc\": \"不动产登记费\",\"jfxmbh\": \"043211\",\"jfxmdw\": \"元\",\"sl\": \"1\",\"dj\": \"80\",\"jfzt\": \"\"}]},\"head\": {\"code\": \"0000\",\"msg\": \"操作成功\"}}";
            } else {
                // 150400 fetches the registration system's raw fee array by ywxtslbh.
                // changeSfssxxData reshapes its first entry into the bill JSON so the rest of the
                // method handles every region the same way. An empty array leaves responseContent
                // empty.
                if (StringUtils.equals("150400", Constants.register_dwdm)) {
                    Map hqjfmxRequestDj = Maps.newHashMap();
                    hqjfmxRequestDj.put("ywxtslbh", ywxtslbh);
                    List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxRequestDj(hqjfmxRequestDj);
                    if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                        responseContent = changeSfssxxData(responseSfssxxDataEntityList, sqxxList, map);
                    }
                } else if (StringUtils.equals("230921", Constants.register_dwdm) || StringUtils.equals("230800", Constants.register_dwdm)
                        || StringUtils.equals(Constants.register_dwdm,"230822")
                        || StringUtils.equals(Constants.register_dwdm,"230500")
                        || StringUtils.equals(Constants.register_dwdm,"230600")
                        || StringUtils.equals(Constants.register_dwdm,"231000")) {
                    responseContent = getSfssxxByBdcdj(slbh, qlrmc, token);
                } else {
                    responseContent = getSfssxxByBill(slbh, qlrmc, token);
                }
                logger.info("获取缴费缴费信息:" + responseContent);
            }
            // Anything that is not JSON skips parsing and persistence, and the method returns only
            // code 20071.
            if (PublicUtil.isJson(responseContent)) {
                ResponseBillEntity responseBillEntity = JSON.parseObject(responseContent, ResponseBillEntity.class);
                // Persistence needs a head code of 0000 and a data block with both slbh and proid.
                // Any other head code is returned as code without data.
                if (null != responseBillEntity && null != responseBillEntity.getHead() && StringUtils.equals("0000", responseBillEntity.getHead().getCode())) {
                    if (null != responseBillEntity.getData() && StringUtils.isNoneBlank(responseBillEntity.getData().getSlbh(), responseBillEntity.getData().getProid())) {
                        //判断之前是否已经查询到信息，并更新表
                        Map queryMap = new HashMap();
                        // Local rows are keyed by proid-creditCode. For example, proid P1 with
                        // creditCode C9 gives P1-C9; a null creditCode gives P1-null through
                        // string concatenation.
                        String ywh = responseBillEntity.getData().getProid() + "-" + responseBillEntity.getData().getCreditCode();
                        queryMap.put("ywh", ywh);
                        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                        // Starts as unpaid. The display name for each status code is read from the
                        // JFZT dictionary.
                        String jfzt = "0";
                        String jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfzt);
                        // When local rows already exist, they are either kept as they are (already
                        // paid) or replaced by the fresh response.
                        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                            //当登记缴费状态为已缴费，缴费项缴费状态为已缴费的时候
                            boolean needSave = true;
                            List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByYwh(ywh);
                            // Counts as paid only when the first registration row and the first
                            // fee row both have jfzt 1. Later elements of either list are not
                            // checked.
                            boolean isPaid = StringUtils.equals("1", wctJyDjxxList.get(0).getJfzt())
                                    && CollectionUtils.isNotEmpty(wctJyJfxxList)
                                    && StringUtils.equals("1", wctJyJfxxList.get(0).getJfzt());
                            // Already-paid records are neither deleted nor rewritten. In that case
                            // the returned data keeps the remote item list without the sflx
                            // filter.
                            if (isPaid) {
                                needSave = false;
                                jfzt = "1";
                                jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfzt);
                            } else if (CollectionUtils.isNotEmpty(responseBillEntity.getData().getJfxmmx())) {
                                //需要根据缴费项目类型来筛选缴费项目，
                                List<ResponseBillJfxmmxEntity> jfxmmxList = new ArrayList<>();
                                List<ResponseBillJfxmmxEntity> jfxmmxs = responseBillEntity.getData().getJfxmmx();
                                if (StringUtils.isNotBlank(sflx)) {
                                    // Items are collected through an effectively-final alias,
                                    // because the lambdas below cannot capture jfxmmxList, which
                                    // is reassigned later.
                                    List<ResponseBillJfxmmxEntity> finalJfxmmxList = jfxmmxList;
                                    if (StringUtils.equals("3", sflx)) {
                                        jfxmmxs.forEach(jfxmmx -> {
                                            if (StringUtils.equals(jfxmmx.getSflx(), "3")) {
                                                finalJfxmmxList.add(jfxmmx);
                                            }
                                        });
                                    } else if (StringUtils.equals("0", sflx)) {
                                        jfxmmxs.forEach(jfxmmx -> {
                                            if (StringUtils.equals(jfxmmx.getSflx(), "0")) {
                                                finalJfxmmxList.add(jfxmmx);
                                            }
                                        });
                                    }
                                    jfxmmxList = finalJfxmmxList;
                                } else {
                                    jfxmmxList = jfxmmxs;
                                }

                                ResponseBillDataEntity responseBillDataEntity = responseBillEntity.getData();
                                // The filtered list replaces the response's item list. Both
                                // saveSfssxx and the caller therefore see only the selected items.
                                responseBillDataEntity.setJfxmmx(jfxmmxList);
                                responseBillEntity.setData(responseBillDataEntity);
                                // The paid flag is taken from the text status '已缴费' of the first
                                // item left after filtering.
                                if (CollectionUtils.isNotEmpty(jfxmmxList) && StringUtils.equals("已缴费", jfxmmxList.get(0).getJfzt())) {
                                    jfzt = "1";
                                    jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfzt);
                                }
                            }
                            // Delete-then-save replaces the proid-creditCode rows, any rows keyed
                            // by the bare proid, and the applicant rows for this slbh. Skipping
                            // the delete would duplicate rows, because each save generates new
                            // ids.
                            if (needSave) {
                                //更新之前的数据
                                deleteSfssxx(slbh, ywh);
                                //保存信息到数据库中
                                saveSfssxx(responseBillEntity.getData());
                            }
                        } else {
                            //本地无记录时，根据缴费项目判断是否已缴费
                            if (CollectionUtils.isNotEmpty(responseBillEntity.getData().getJfxmmx())) {
                                List<ResponseBillJfxmmxEntity> jfxmmxList = responseBillEntity.getData().getJfxmmx();
                                // With no local history, only the first remote item's text status
                                // decides the returned jfzt.
                                if (StringUtils.equals("已缴费", jfxmmxList.get(0).getJfzt())) {
                                    jfzt = "1";
                                    jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfzt);
                                }
                            }
                            //保存信息到数据库中
                            saveSfssxx(responseBillEntity.getData());
                        }
                        // The status is set on the data after saving. It reaches the caller but is
                        // not what saveSfssxx stored, since saveSfssxx derives jfzt from the first
                        // item on its own.
                        responseBillEntity.getData().setJfzt(jfzt);
                        responseBillEntity.getData().setJfztmc(jfztmc);
                        recall.put("data", responseBillEntity.getData());
                    }
                }
                // JSON without a head gives code 0001. Otherwise the remote head code is passed
                // through, including failure codes.
                code = responseBillEntity == null || responseBillEntity.getHead() == null ? "0001" : responseBillEntity.getHead().getCode();
            }
            recall.put("code", code);
        } else {
            logger.info("参数为空：slbh:" + slbh + ",qlrmc:" + qlrmc + ",token:" + token);
            // Missing parameters are treated as an error rather than an empty result. The log line
            // above records which value was blank.
            throw new WwException("0001", "slbh或qlrmc或token参数为空");
        }
        return recall;
    }

    /**
     * Posts {"data":{"slbh":…,"qlr":…}} to bdcdj.sfssxx.url with the token appended to the URL.
     * Returns null without a request when any argument is blank.
     */
    private String getSfssxxByBdcdj(String slbh, String qlrmc, String token) {
        // The bdcdj.sfssxx.url property must be set, because trim runs before the argument check.
        String url = AppConfig.getProperty("bdcdj.sfssxx.url").trim() + token;
        String responseContent = null;
        if (StringUtils.isNoneBlank(slbh, qlrmc, token)) {
            Map dataMap = new HashMap();
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlr", qlrmc);
            dataMap.put("data", queryMap);
            responseContent = publicModelService.httpClientPost(JSON.toJSONString(dataMap), null, url, null, null);
        }
        return responseContent;
    }

    /**
     * Sends the same body as getSfssxxByBdcdj, but through getPostData to bill.sfssxx.url plus the
     * token. The URL property is read only when all three arguments are present.
     */
    public String getSfssxxByBill(String slbh, String qlrmc, String token) {
        String responseContent = null;
        if (StringUtils.isNoneBlank(slbh, qlrmc, token)) {
            Map dataMap = new HashMap();
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlr", qlrmc);
            dataMap.put("data", queryMap);
            responseContent = publicModelService.getPostData(JSON.toJSONString(dataMap), AppConfig.getProperty("bill.sfssxx.url").trim() + token, String.class, null, null);
        }
        return responseContent;
    }

    /**
     * 删除缴费信息，防止之前的缴费信息在变更后存在，
     *
     * @param ywxtslbh
     * @param ywh
     */
    public void deleteSfssxx(String ywxtslbh, String ywh) {
        Map deleteMap = new HashMap();
        deleteMap.put("ywh", ywh);
        // Registration rows and fee rows keyed by the full ywh are deleted first, using the same
        // map.
        jyDjxxService.deleteDjxx(deleteMap);
        jyJfxxService.delByMap(deleteMap);
        //同时删除只以proid为业务号的记录
        String[] proidZjh = ywh.split("-");
        if (proidZjh.length > 1) {
            deleteMap.put("ywh", proidZjh[0]);
            jyDjxxService.deleteDjxx(deleteMap);
            jyJfxxService.delByMap(deleteMap);
        }
        // The reused map now holds both ywh (the bare proid when it was split) and ywxtslbh.
        // deleteSqrxx receives both keys; which one it filters on is up to that service.
        deleteMap.put("ywxtslbh", ywxtslbh);
        wctJySqrxxService.deleteSqrxx(deleteMap);
    }

    /**
     * 将缴费信息保存到数据库
     * 保存的信息包括：登记信息，缴费项目信息，申请人信息。
     *
     * @param responseBillDataEntity
     */
    public void saveSfssxx(ResponseBillDataEntity responseBillDataEntity) {
        // Nothing is saved without an slbh. proid is not checked, so a null proid produces a ywh
        // that starts with "null".
        if (responseBillDataEntity != null && StringUtils.isNotBlank(responseBillDataEntity.getSlbh())) {
            String ywh = responseBillDataEntity.getProid() + "-" + responseBillDataEntity.getCreditCode();
            //保存登记信息
            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            wctJyDjxx.setYwxtslbh(responseBillDataEntity.getSlbh());
            wctJyDjxx.setYwh(ywh);
            wctJyDjxx.setQlrmc(responseBillDataEntity.getQlr());
            // Both the raw names and their desensitized forms from DesensitizedUtils.chineseName
            // are stored.
            wctJyDjxx.setQlrmcTm(DesensitizedUtils.chineseName(responseBillDataEntity.getQlr()));
            wctJyDjxx.setYwrmc(responseBillDataEntity.getYwr());
            wctJyDjxx.setYwrmcTm(DesensitizedUtils.chineseName(responseBillDataEntity.getYwr()));
            wctJyDjxx.setSqlxmc(responseBillDataEntity.getSqlx());
            wctJyDjxx.setZl(responseBillDataEntity.getZl());
            wctJyDjxx.setKpr(responseBillDataEntity.getAuthor());
            wctJyDjxx.setKpdbm(responseBillDataEntity.getPlaceCode());
            wctJyDjxx.setPjzlbm(responseBillDataEntity.getBillcode());
            wctJyDjxx.setJedwmc(responseBillDataEntity.getJfxmdw());
            // A blank hjje stores 0. Non-numeric text makes parseDouble throw before anything is
            // written.
            if (StringUtils.isNotBlank(responseBillDataEntity.getHjje())) {
                wctJyDjxx.setHj(Double.parseDouble(responseBillDataEntity.getHjje()));
            } else {
                wctJyDjxx.setHj(new Double("0"));
            }
            wctJyDjxx.setJfzt("0");
            // The registration-level jfzt follows only the first fee item: '已缴费' gives 1, and
            // anything else (or no items) gives 0.
            if (CollectionUtils.isNotEmpty(responseBillDataEntity.getJfxmmx())) {
                Iterator iterator = responseBillDataEntity.getJfxmmx().iterator();
                if (iterator.hasNext()) {
                    ResponseBillJfxmmxEntity responseBillJfxmmxEntity = (ResponseBillJfxmmxEntity) iterator.next();
                    if (responseBillJfxmmxEntity.getJfzt() != null && "已缴费".equals(responseBillJfxmmxEntity.getJfzt())) {
                        wctJyDjxx.setJfzt("1");
                    } else {
                        wctJyDjxx.setJfzt("0");
                    }
                }
            }


            // A new sfxxid is generated on every save, so saving twice without deleteSfssxx
            // produces duplicate registration rows for one ywh.
            wctJyDjxx.setSfxxid(PublicUtil.hex32());
            jyDjxxService.saveNewDjxx(wctJyDjxx);
            //保存缴费项目信息
            if (CollectionUtils.isNotEmpty(responseBillDataEntity.getJfxmmx())) {
                for (ResponseBillJfxmmxEntity responseBillJfxmmxEntity : responseBillDataEntity.getJfxmmx()) {
                    WctJyJfxx wctJyJfxx = new WctJyJfxx();
                    // The fee row's id is the remote jfxmmxid. assembleBillSfssxx sends it in
                    // jfxxidList, and handlePaySuccess and callBill later look rows up by it.
                    wctJyJfxx.setJfxxid(responseBillJfxmmxEntity.getJfxmmxid());
                    wctJyJfxx.setYwh(ywh);
                    wctJyJfxx.setYwxtslbh(responseBillDataEntity.getSlbh());
                    // Both the charged amount and the receivable amount take sfje; a blank sfje
                    // stores 0 for both.
                    if (StringUtils.isNotBlank(responseBillJfxmmxEntity.getSfje())) {
                        wctJyJfxx.setSfje(Double.parseDouble(responseBillJfxmmxEntity.getSfje()));
                        wctJyJfxx.setYsje(Double.parseDouble(responseBillJfxmmxEntity.getSfje()));
                    } else {
                        wctJyJfxx.setSfje(new Double("0"));
                        wctJyJfxx.setYsje((new Double("0")));
                    }
                    wctJyJfxx.setSfxmmc(responseBillJfxmmxEntity.getXmmc());
                    wctJyJfxx.setSfxmdm(responseBillJfxmmxEntity.getJfxmbh());
                    wctJyJfxx.setJedwmc(responseBillJfxmmxEntity.getJfxmdw());
                    wctJyJfxx.setSl(responseBillJfxmmxEntity.getSl());
                    if (responseBillJfxmmxEntity.getJfzt() != null && "已缴费".equals(responseBillJfxmmxEntity.getJfzt())) {
                        wctJyJfxx.setJfzt("1");
                    } else {
                        wctJyJfxx.setJfzt("0");
                    }
                    jyJfxxService.saveNewJfxx(wctJyJfxx);
                }
            }
            //保存申请人信息
            WctJySqrxx wctJySqrxx = new WctJySqrxx();
            // One applicant object is reused. It is saved first as the right holder (qlrlb 1),
            // then, only when ywr is non-blank, given a new id and the obligor's details and saved
            // again as qlrlb 2; zjzl stays 1 for both.
            wctJySqrxx.setSqrmc(responseBillDataEntity.getQlr());
            wctJySqrxx.setSqrid(PublicUtil.hex32());
            wctJySqrxx.setZjh(responseBillDataEntity.getQlrzjh());
            wctJySqrxx.setDh(responseBillDataEntity.getQlrlxdh());
            wctJySqrxx.setZjzl("1");
            wctJySqrxx.setYwxtslbh(responseBillDataEntity.getSlbh());
            wctJySqrxx.setQlrlb("1");
            wctJySqrxxService.saveSqrxx(wctJySqrxx);
            if (StringUtils.isNotBlank(responseBillDataEntity.getYwr())) {
                wctJySqrxx.setSqrmc(responseBillDataEntity.getYwr());
                wctJySqrxx.setSqrid(PublicUtil.hex32());
                wctJySqrxx.setZjh(responseBillDataEntity.getYwrzjh());
                wctJySqrxx.setDh(responseBillDataEntity.getYwrlxdh());
                wctJySqrxx.setQlrlb("2");
                wctJySqrxxService.saveSqrxx(wctJySqrxx);
            }

        }
    }

    /**
     * Builds the payment-widget request for a bill. Returns an empty map unless proid, hjje and
     * author are all non-blank.
     */
    @Override
    public Map assembleBillSfssxx(String userId, ResponseBillDataEntity responseBillDataEntity) {
        Map recall = new HashMap();
        //将responseBillDataEntity转化成resultMap。
        if (null != responseBillDataEntity && StringUtils.isNoneBlank(responseBillDataEntity.getProid(),
                responseBillDataEntity.getHjje(), responseBillDataEntity.getAuthor())) {
            recall.put("merchant_no", merchant_no);
            recall.put("merchant_order_no", PublicUtil.getBusinessOrder());
            // hjje is in yuan and is multiplied by 100 to give fen. For example, '80.5' becomes
            // 8050.0, and intValue gives 8050 for the widget; digits below one fen are truncated,
            // so '80.555' gives 8055.
            BigDecimal bigDecimal = new BigDecimal(responseBillDataEntity.getHjje());
            BigDecimal hj = bigDecimal.multiply(BigDecimal.valueOf(100));
            recall.put("amount", hj);
            recall.put("widget_param", assembleWidgetParam(userId, hj.intValue(), responseBillDataEntity.getJfxmmx(), responseBillDataEntity));
            //缴费接口
            recall.put("charge_url", UrlUtils.OLCOMMON_URL + "/api/v2/bosssoftPayModel/generateorder");
            // generateorder reads exactly these keys from the charge_param it receives: ywxtslbh,
            // ddje (yuan, as in hjje), jfxxidList and userId.
            JSONObject chargeParam = new JSONObject();
            chargeParam.put("ywxtslbh", responseBillDataEntity.getSlbh());
            chargeParam.put("ddje", responseBillDataEntity.getHjje());
            List<String> jfxxidList = new ArrayList<>();
            // Null items are skipped. The id order follows the fee items and becomes the
            // comma-joined jfxxid stored on the order.
            for (ResponseBillJfxmmxEntity responseBillJfxmmxEntity : responseBillDataEntity.getJfxmmx()) {
                if (responseBillJfxmmxEntity != null) {
                    jfxxidList.add(responseBillJfxmmxEntity.getJfxmmxid());
                }
            }
            chargeParam.put("jfxxidList", jfxxidList);
            chargeParam.put("userId", userId);
            recall.put("charge_param", chargeParam);
            //device_type:设备类型，如，PC(电脑浏览器)，PHONE（手机浏览器），AGENT（APP内嵌浏览器）
            if (StringUtils.isNotBlank(responseBillDataEntity.getDeviceType())) {
                recall.put("device_type", responseBillDataEntity.getDeviceType());
            } else {
                recall.put("device_type", "phone");
            }
            //有效期15天
            recall.put("effective_time", "15d");
            // Fixed request fields for the payment widget: a 15-day validity and version_no 1.1.
            recall.put("version_no", "1.1");

        }
        return recall;
    }

    /**
     * 组装支付的参数
     *
     * @param userId
     * @param hj
     * @param responseBillJfxmmxEntityList
     * @return
     */
    public Map assembleWidgetParam(String userId, int hj, List<ResponseBillJfxmmxEntity> responseBillJfxmmxEntityList, ResponseBillDataEntity responseBillDataEntity) {
        Map recall = new HashMap();
        //业务编号
        if (StringUtils.equals("150400", Constants.register_dwdm)) {
            recall.put("businessNo", PublicUtil.getBusinessOrder());
        } else if (StringUtils.equals("220100", Constants.register_dwdm)) {
            recall.put("businessNo", responseBillDataEntity.getProid());
        } else {
            recall.put("businessNo", PublicUtil.hex32());
        }
        // Region and collecting-agency codes come from configuration, not from the bill.
        recall.put("regCode", AppConfig.getProperty("changchun.sfss.qhdm"));
        recall.put("agencyCode", AppConfig.getProperty("changchun.sfss.zsdwbm"));
        recall.put("date", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd"));
        recall.put("payerName", responseBillDataEntity.getQlr());
        recall.put("payeeAccAssignType", "1");
        recall.put("totalAmt", hj);
        recall.put("author", responseBillDataEntity.getAuthor());
        recall.put("placeCode", responseBillDataEntity.getPlaceCode());
        recall.put("billCode", responseBillDataEntity.getBillcode());
        recall.put("memo", responseBillDataEntity.getBz());//备注信息
        // payerTel is filled only when a user with a guid is found. payerCertificate stays empty
        // except under 230500, where it takes the user's certificate id.
        User user = userService.selectByPrimaryKey(userId);
        //payerCertificate为支付人证件号码，默认空
        recall.put("payerCertificate", "");
        if (null != user && StringUtils.isNotBlank(user.getUserGuid())) {
            recall.put("payerTel", user.getLxDh());
            if (StringUtils.equals(Constants.register_dwdm, "230500")) {
                recall.put("payerCertificate", user.getUserZjid());
            }
        }
        List<Map> itemDetails = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(responseBillJfxmmxEntityList)) {
            for (ResponseBillJfxmmxEntity responseBillJfxmmxEntity : responseBillJfxmmxEntityList) {
                if (responseBillJfxmmxEntity != null) {
                    Map itemMap = new HashMap();
                    //金额换算为分
                    BigDecimal bigDecimal = new BigDecimal(responseBillJfxmmxEntity.getSfje());

                    BigDecimal sfje = bigDecimal.multiply(BigDecimal.valueOf(100));
                    itemMap.put("itemCode", responseBillJfxmmxEntity.getJfxmbh());
                    itemMap.put("itemName", responseBillJfxmmxEntity.getXmmc());
                    itemMap.put("number", responseBillJfxmmxEntity.getSl());
                    // For 150400 with a quantity, std is the integer unit price in fen. amt 8000
                    // with sl '2' gives 4000, and integer division drops remainders, so 8001 / 2
                    // also gives 4000; sl must be an integer string.
                    if (StringUtils.equals("150400", Constants.register_dwdm) && StringUtils.isNotBlank(responseBillJfxmmxEntity.getSl())) {
                        itemMap.put("std", (sfje.intValue() / Integer.parseInt(responseBillJfxmmxEntity.getSl())));
                        itemMap.put("unit", "个");
                    } else {
                        // Everywhere else std is dj times 100, so dj must be numeric. The unit is
                        // '分' for 230600 and 231000; otherwise it is the bill-level jfxmdw,
                        // falling back to the item's own.
                        itemMap.put("std", new BigDecimal(responseBillJfxmmxEntity.getDj()).multiply(BigDecimal.valueOf(100)));
                        if (StringUtils.equals("230600", Constants.register_dwdm) || StringUtils.equals("231000", Constants.register_dwdm)) {
                            itemMap.put("unit", "分");
                        } else {
                            itemMap.put("unit", StringUtils.isNotBlank(responseBillDataEntity.getJfxmdw()) ? responseBillDataEntity.getJfxmdw() : responseBillJfxmmxEntity.getJfxmdw());
                        }
                    }
                    itemMap.put("amt", sfje.intValue());
                    itemDetails.add(itemMap);
                }
            }
        }
        recall.put("itemDetails", itemDetails);
        // payerType and creditCode are copied from the bill; changeSfssxxData sets them from
        // configuration for 150400.
        recall.put("payerType", responseBillDataEntity.getPayerType());
        recall.put("creditCode", responseBillDataEntity.getCreditCode());
        // 150400 also gets businessType from sqlx and blank placeholders for account, payee and
        // notice fields. This overwrites the creditCode and memo set above with empty strings.
        if (StringUtils.equals("150400", Constants.register_dwdm)) {
            recall.put("businessType", responseBillDataEntity.getSqlx());
            recall.put("payerAccName", "");
            recall.put("payerAccNo", "");
            recall.put("payerBank", "");
            recall.put("payerBankId", "");
            recall.put("payeeAccName", "");
            recall.put("payeeAccNo", "");
            recall.put("payeeAccBankName", "");
            recall.put("creditCode", "");
            recall.put("effectiveDate", "");
            recall.put("memo", "");
            List<Map> noticeInfos = new ArrayList<>();
            Map noticeInfo = Maps.newHashMap();
            noticeInfo.put("type", "");
            noticeInfo.put("value", "");
            noticeInfos.add(noticeInfo);
            recall.put("noticeInfos", noticeInfos);
        }
        return recall;
    }


    /**
     * Stores the order the first time a merchant_order_no is seen, then asks Charge.create to
     * start the charge. code becomes 0000 only when the SDK reply is JSON with success true.
     */
    @Override
    public Map generateorder(JSONObject jsonObject) {
        Map recall = new HashMap();
        // Stays as the returned code whenever order creation or the charge call does not succeed.
        String code = "20073";
        String merchant_order_no = (String) jsonObject.get("merchant_order_no");
        // This local variable hides the configured merchant_no field. The request's value is the
        // one stored on the order and sent in chargeMap.
        String merchant_no = (String) jsonObject.get("merchant_no");
        String widget_content = (String) jsonObject.get("widget_content");
        String service_url = (String) jsonObject.get("service_url");
        // charge_param arrives as a JSON string built by assembleBillSfssxx, and is parsed again
        // here.
        JSONObject charge_param_obj = JSONObject.parseObject(jsonObject.getString("charge_param"));
        //订单不存在时保存订单
        WctJyDdxx queryWctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(merchant_order_no);
        // Idempotent per order number: an existing order with a non-blank ddbh is neither
        // overwritten nor duplicated, and the method goes straight to the charge call.
        if (queryWctJyDdxx == null || !StringUtils.isNotBlank(queryWctJyDdxx.getDdbh())) {
            WctJyDdxx wctJyDjxx = new WctJyDdxx();
            wctJyDjxx.setJfzt("0");
            wctJyDjxx.setDdzt("1");
            wctJyDjxx.setDdbh(merchant_order_no);
            wctJyDjxx.setDdje(charge_param_obj.getDouble("ddje"));
            wctJyDjxx.setDdly("1");
            wctJyDjxx.setDdsj(new Date());
            // The payer is the session user when one is logged in; otherwise it is the userId
            // carried in charge_param.
            User user = loginModelService.getSessionFromRedis();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                wctJyDjxx.setJfrdm(user.getUserGuid());
            } else {
                wctJyDjxx.setJfrdm(charge_param_obj.getString("userId"));
            }
            wctJyDjxx.setShdm(merchant_no);
            wctJyDjxx.setShmc(AppConfig.getProperty("changchun.sfss.shmc"));
            wctJyDjxx.setYwxtslbh(charge_param_obj.getString("ywxtslbh"));
            // Fee ids are stored comma-joined by appending a comma after each and cutting off the
            // last; for example, [a, b] becomes 'a,b'. handlePaySuccess later splits on the same
            // commas.
            List<String> jfxxidList = charge_param_obj.getJSONArray("jfxxidList").toJavaList(String.class);
            StringBuilder sb = new StringBuilder();
            for (String jfxxid : jfxxidList) {
                sb.append(jfxxid).append(",");
            }
            wctJyDjxx.setJfxxid(sb.toString().substring(0, sb.length() - 1));
            jyDdxxService.saveWctJyDdxx(wctJyDjxx);
            logger.info("博思缴费成功保存订单。订单编号：" + merchant_order_no);
        }
        Map<String, Object> chargeMap = new HashMap<>();
        chargeMap.put("merchant_no", merchant_no);
        chargeMap.put("widget_content", widget_content);
        // The platform is told to post results to the callback endpoint, which is handled by
        // callback below.
        chargeMap.put("back_url", UrlUtils.OLCOMMON_URL + "/api/v2/bosssoftPayModel/callback");

        String chargeString = "";
        // The inner catch swallows SDK failures, leaving chargeString empty and code at 20073. The
        // outer catch covers parsing the reply.
        try {
            try {
                logger.info("博思请求统一支付平台的入参。chargeMap：" + JSON.toJSONString(chargeMap) + "。service_url：" + service_url);
                chargeString = Charge.create(chargeMap, service_url, private_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logger.info("博思确认缴费回调接口返回内容(加密后):" + chargeString);
            if (PublicUtil.isJson(chargeString)) {
                JSONObject responseObject = JSON.parseObject(chargeString);
                if (responseObject.getBooleanValue("success")) {
                    code = "0000";
                    recall.put("chargeString", chargeString);
                    recall.put("success", true);
                    recall.put("msg", "成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Receives payment notifications. Under 230800 the body is form-style key=value pairs whose
     * data field holds Base64 JSON; for other region codes the whole body is decrypted with the
     * configured private key.
     */
    @Override
    public Map callback(String content) {
        Map recall = new HashMap();
        String mes = null;
        if (StringUtils.equals(Constants.register_dwdm, "230800")) {
            // Pairs are split on '&' and '='. For example, 'data=abc&sign=xyz' gives {data: abc,
            // sign: xyz}; each value is the text between the first and second '=', and no
            // URL-decoding is applied.
            String[] param = content.split("&");
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < param.length; i++) {
                String key = param[i].split("=")[0];
                String value = param[i].split("=")[1];
                jsonObject.put(key, value);
            }
            RequestBosssoftPublic requestBosssoftPublic = PublicUtil.getBeanByJsonObj(jsonObject, RequestBosssoftPublic.class);
            if (requestBosssoftPublic != null) {
                String data = requestBosssoftPublic.getData();
                if (StringUtils.isNoneBlank(data)) {
                    try {
                        // data is Base64-decoded as UTF-8 and mapped onto RequestBosssoftHd to
                        // read bizOrderNo, orderState and orderAmount.
                        RequestBosssoftHd requestBosssoftHd = JSON.parseObject(new String(Base64.decodeBase64(data), "UTF-8"), RequestBosssoftHd.class);
                        logger.info("缴费成功，博思返回内容(解密):" + JSON.toJSONString(requestBosssoftHd));
                        String bizOrderNo = requestBosssoftHd.getBizOrderNo();
                        String orderState = requestBosssoftHd.getOrderState();
                        String orderAmount = requestBosssoftHd.getOrderAmount();
                        WctJyDdxx queryWctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(bizOrderNo);
                        // The order is settled only when orderState is '2', the order exists
                        // locally, and orderAmount (in yuan) equals ddje as a double. For example,
                        // '80.00' parses to 80.0 and matches a ddje of 80.0.
                        if("2".equals(orderState) && queryWctJyDdxx != null && Double.parseDouble(orderAmount) == queryWctJyDdxx.getDdje()){
                            // A new object holding only ddbh, jfzt and ddzt drives the update.
                            // Because jfxxid is never set on it, handlePaySuccess takes its
                            // no-jfxxid path and gathers fee rows by ywxtslbh.
                            WctJyDdxx wctJyDdxx = new WctJyDdxx();
                            wctJyDdxx.setDdbh(bizOrderNo);
                            wctJyDdxx.setJfzt("1");
                            wctJyDdxx.setDdzt("0");
                            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                            // handleState 01 reports a successful settlement; the catch below
                            // reports 02.
                            recall.put("handleState", "01");
                            Map queryMap = new HashMap();
                            queryMap.put("ddbh", bizOrderNo);
                            // The order is reloaded by ddbh to read its stored jfxxid and
                            // ywxtslbh.
                            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
                            if(CollectionUtils.isNotEmpty(wctJyDdxxList)){
                                // This object becomes the body that callBill posts.
                                // handlePaySuccess adds head, data, proid and jfxxid to it, and
                                // the jfxxid set here is overwritten by the ids it collects.
                                JSONObject dataMap = new JSONObject();
                                dataMap.put("result","200");
                                dataMap.put("jfxxid",wctJyDdxxList.get(0).getJfxxid());
                                dataMap.put("merchant_no",bizOrderNo);
                                dataMap.put("amount",Double.parseDouble(orderAmount));
                                dataMap.put("result_des","SUCCESS");
                                wctJyDdxx.setYwxtslbh(wctJyDdxxList.get(0).getYwxtslbh());
                                logger.info("博思返回成功2222"+JSON.toJSONString(wctJyDdxx));
                                handlePaySuccess(wctJyDdxx, dataMap);
                                recall.put("result", "200");
                            }
                        }
                    } catch (Exception e) {
                        // Any failure during decoding, lookup or settlement gives handleState 02,
                        // with no result key set.
                        logger.error(e.getMessage());
                        recall.put("handleState", "02");
                    }
                }
            }
        } else {
            try {
                // Other region codes receive an encrypted body. A failed decryption leaves mes
                // null and is answered with result 500.
                mes = Message.decryptByPrivateKey(content, private_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mes == null) {
                logger.error("博思返回内容解密失败");
                recall.put("result", "500");
                return recall;
            }
            logger.info("缴费成功，博思返回内容(解密):" + mes);

            JSONObject jsonObject = JSON.parseObject(mes);
            String merchant_order_no = jsonObject.getString("merchant_order_no");
            // amount is an integer in fen.
            Integer amount = jsonObject.getInteger("amount");
            //成功
            if (StringUtils.equals("200", jsonObject.getString("result"))) {
                logger.info("博思返回成功1111");
                WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(merchant_order_no);
                logger.info("博思返回成功2222"+JSON.toJSONString(wctJyDdxx));
                // Dividing by 100 converts fen to yuan: 8050 becomes 80.5, which is compared to
                // ddje with ==. Division by 100 always terminates, so BigDecimal.divide without a
                // scale does not throw.
                BigDecimal bigDecimal = BigDecimal.valueOf(amount.intValue()).divide(BigDecimal.valueOf(100));
                if (wctJyDdxx != null && bigDecimal.doubleValue() == wctJyDdxx.getDdje()) {
                    logger.info("博思返回成功2222"+JSON.toJSONString(wctJyDdxx));
                    handlePaySuccess(wctJyDdxx, jsonObject);
                    recall.put("result", "200");
                } else {
                    // An amount mismatch, or an unknown order, is answered with 500 and leaves the
                    // order unpaid.
                    logger.info("博思传的缴费金额和mysql数据库不一致");
                    //否则表明和数据库不一致
                    recall.put("result", "500");
                }
            }else {
                recall.put("result", "200");
            }
        }

        return recall;
    }

    /**
     * 根据回执 1.说明缴费成功的返回，需要将单据表改为已缴费，2。更新缴费项目表为已缴费，3缴费的请求返回内容如果缺少数据进行补充。
     *
     * @return
     */
    public void handlePaySuccess(WctJyDdxx wctJyDdxx, JSONObject jsonObject) {
        logger.info("博思返回成功33333"+JSON.toJSONString(jsonObject));
        String ywh = null;
        //执行时先判断支付状态
        boolean isUpdateJfzt = !StringUtils.equals("1", wctJyDdxx.getJfzt()) || StringUtils.equals(Constants.register_dwdm, "231000") || StringUtils.equals(Constants.register_dwdm, "230800");
        if (isUpdateJfzt) {
            //更新订单表为 已缴费
            wctJyDdxx.setJfzt("1");
            wctJyDdxx.setDdzt("0");
            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
            if (StringUtils.isNotBlank(wctJyDdxx.getJfxxid())) {
                // Each non-blank id is looked up and set to jfzt 1. ywh ends up as the ywh of the
                // last row found.
                String[] jfxxid = wctJyDdxx.getJfxxid().split(",");
                //更新缴费项目缴费状态为已缴费
                for (int i = 0; i < jfxxid.length; i++) {
                    if (StringUtils.isNotBlank(jfxxid[i])) {
                        WctJyJfxx wctJyJfxx = jyJfxxService.getWctJfxxBYJfxxid(jfxxid[i]);
                        if (wctJyJfxx != null) {
                            wctJyJfxx.setJfzt("1");
                            jyJfxxService.updateWctJfxx(wctJyJfxx);
                            ywh = wctJyJfxx.getYwh();
                        }
                    }
                }
            } else {//订单无jfxxid时，根据ywxtslbh查询jfxx表并补充推送内容

                // Under 230800 with no jfxxid on the order, every fee row with the order's
                // ywxtslbh is marked paid. Their ids are joined onto the order object in memory;
                // the order row itself was updated earlier in this method.
                if (StringUtils.equals(Constants.register_dwdm, "230800")) {
                    String jfxxidStr = "";
                    Map queryMap = new HashMap();
                    queryMap.put("ywxtslbh", wctJyDdxx.getYwxtslbh());
                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(queryMap);
                    for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                        wctJyJfxx.setJfzt("1");
                        jyJfxxService.updateWctJfxx(wctJyJfxx);
                        ywh = wctJyJfxx.getYwh();
                        jfxxidStr += wctJyJfxx.getJfxxid() + ",";
                    }
                    // Drops the trailing comma; for example, 'a,b,' becomes 'a,b'. No rows leaves
                    // an empty string.
                    if (jfxxidStr.endsWith(",")) {
                        jfxxidStr = jfxxidStr.substring(0, jfxxidStr.length() - 1);
                    }
                    wctJyDdxx.setJfxxid(jfxxidStr);

                    // data.proid carries the full ywh (proid-creditCode), while the top-level
                    // proid added below carries only the part before the first hyphen.
                    JSONObject headObj = new JSONObject();
                    headObj.put("regionCode", "");
                    headObj.put("orgid", "");
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("proid", ywh);
                    dataObj.put("jfztdm", "1");
                    dataObj.put("jfztmc", "已缴费");
                    jsonObject.put("head", headObj);
                    jsonObject.put("data", dataObj);
                }
            }

            // Registration rows whose ywh equals the last matched fee row's ywh are set to jfzt 1
            // one by one.
            Map queryMap = new HashMap();
            queryMap.put("ywh", ywh);
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    if (wctJyDjxx != null) {
                        wctJyDjxx.setJfzt("1");
                        //更新登记信息为 已缴费
                        jyDjxxService.updateWctJyDjxxJfzt(wctJyDjxx);
                    }
                }
            }

        }
        // No matched fee row means nothing is pushed. This also covers an already-paid order for
        // region codes other than 231000 and 230800.
        if (ywh == null) {
            logger.error("未找到缴费项目业务号，订单编号：" + wctJyDdxx.getDdbh());
            return;
        }
        // Only the part before the first hyphen is sent as proid; for example, 'P1-C9' sends 'P1'.
        String[] proidZjh = ywh.split("-");
        jsonObject.put("proid", proidZjh[0]);//登记系统业务号
        jsonObject.put("jfxxid", wctJyDdxx.getJfxxid());
        //150400以外的地区推送缴费结果
        if (!StringUtils.equals(Constants.register_dwdm, "150400")) {
            //专启线程推送账单
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            // Each call creates its own one-thread pool and shuts it down in finally. callBill
            // therefore runs asynchronously, and its result or exception never reaches this
            // method's caller.
            threadPoolExecutor.execute(() -> {
                try {
                    callBill(jsonObject);
                } catch (Exception ex) {
                    logger.error("推送缴费结果失败：" + ex.getMessage(), ex);
                    return;
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });
        }
    }


    /**
     * 将缴费信息返回给统一平台
     *
     * @return
     */
    @Override
    public Map callBill(JSONObject jsonObject) {
        // Posts the payment result to the system chosen by register_dwdm. On an accepted reply it
        // sets tszt 1 on each listed fee row; it returns 0000 on success and 200725 otherwise.
        logger.info("博思返回成功444444"+JSON.toJSONString(jsonObject));
        Map recall = new HashMap();
        String code = "200725";
        if (null != jsonObject) {
            String jfxxid = CommonUtil.formatEmptyValue(jsonObject.get("jfxxid"));
            String responseContent;
            String token = "";
            // 230800 has its own endpoint and an extra success rule. 230600, 230500, 231000 and
            // 230800 use the real-estate token; every other code uses the bill token.
            boolean isJms = StringUtils.equals(Constants.register_dwdm, "230800");
            boolean isCallbdcdj=StringUtils.equals(Constants.register_dwdm, "230600")||StringUtils.equals(Constants.register_dwdm, "230500")||StringUtils.equals(Constants.register_dwdm, "231000") || isJms;
            if (isCallbdcdj) {
                logger.info("博思返回成功55555");
                token = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
            } else {
                logger.info("博思返回成功66666");
                token = tokenModelService.getBillToken();
            }
            logger.info("博思返回成功77777"+token);
            // A blank token throws WwException 0014. When called from handlePaySuccess, that
            // thread's catch logs it.
            if (StringUtils.isNotBlank(token)) {
                String url = "";
                if (isJms) {
                    logger.info("博思返回成功 - 佳木斯");
                    url = AppConfig.getProperty("wwsq.query.jfztgx.url").trim() + token;
                    responseContent = publicModelService.getPostData(JSON.toJSONString(jsonObject), url, String.class, null, null);
                } else if (isCallbdcdj) {
                    logger.info("博思返回成功888888");
                    url = AppConfig.getProperty("callbdcdj.success.url").trim() + token;
                    responseContent = publicModelService.getPostData(JSON.toJSONString(jsonObject), url, String.class, null, null);
                } else {
                    logger.info("博思返回成功99999");
                    url = AppConfig.getProperty("callbill.success.url").trim() + token;
                    responseContent = publicModelService.getPostData(JSON.toJSONString(jsonObject), url, String.class, null, null);
                }
                logger.info("互联网系统通知bill包缴费成功的返回信息：" + responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject responseObject = JSON.parseObject(responseContent);
                    // A reply counts as accepted when result is 200 or 400. Under 230800, a
                    // head.statusCode of 0000 also counts.
                    Boolean isSuccess = responseObject.containsKey("result") && StringUtils.equalsAny(responseObject.getString("result"), new String[]{"200", "400"});
                    if (isJms) {
                        JSONObject head = (JSONObject) responseObject.get("head");
                        if (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString())) {
                            isSuccess = true;
                        }
                    }
                    if (isSuccess) {
                        code = "0000";
                        // Push status is recorded per id in the comma-separated jfxxid. For
                        // example, 'a,,b' updates a and b and skips the blank entry.
                        if (StringUtils.isNotBlank(jfxxid)) {
                            logger.info("修改推送状态的jfxxid：" + jfxxid);
                            String[] jfxxids = jfxxid.split(",");
                            for (int i = 0; i < jfxxids.length; i++) {
                                if (StringUtils.isNotBlank(jfxxids[i])) {
                                    WctJyJfxx wctJyJfxx = jyJfxxService.getWctJfxxBYJfxxid(jfxxids[i]);
                                    if (null != wctJyJfxx) {
                                        //修改推送状态
                                        wctJyJfxx.setTszt("1");
                                        jyJfxxService.updateWctJfxx(wctJyJfxx);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                throw new WwException("0014");
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Returns the electronic invoice URL for a case. The code is 0000 on success, the remote head
     * code when one is returned, and otherwise 2001.
     */
    @Override
    public Map getBillDzpjxx(Map map) {
        Map recall = new HashMap();
        String code = "2001";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
        String timestamp = DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmss");
        String token = "";
        Map queryMap = new HashMap();
        // Matches orders for this slbh that are paid and closed (jfzt 1, ddzt 0), which is the
        // state callback and handlePaySuccess write.
        queryMap.put("ywxtslbh", slbh);
        queryMap.put("jfzt", "1");
        queryMap.put("ddzt", "0");
        List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
        //230800且存在已缴费订单时，调博思电子票据的接口
        if (StringUtils.equals(Constants.register_dwdm, "230800") && CollectionUtils.isNotEmpty(wctJyDdxxList)) {
            WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
            HashMap req = new HashMap();//请求参数
            req.put("merchantNo", merchant_no);
            req.put("bizOrderNo", wctJyDdxx.getDdbh());
            // The order date is the stored order time, formatted and stripped of hyphens.
            String orderDate = cn.syvatec.estateplat.utils.DateUtils.formatTime(wctJyDdxx.getDdsj(), cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT).replace("-", "");
            req.put("orderDate", orderDate);
            logger.info("博思电子票据请求参数：" + JSONObject.toJSONString(req));
            try {
                // The request JSON is encoded as UTF-8 bytes and Base64 into data. The signature
                // covers version, timestamp, devId, data and method sorted by key, and the same
                // values plus sign are sent in the request bean.
                byte[] textByte = JSON.toJSONString(req).getBytes("UTF-8");//文本内容转换成二进制流
                String data = Base64.encodeBase64String(textByte);
                RequestBosssoftPublic requestBosssoftPublic = new RequestBosssoftPublic();
                requestBosssoftPublic.setVersion(version);
                requestBosssoftPublic.setMethod("nontax-service-heb.letter.zx");
                requestBosssoftPublic.setTimestamp(timestamp);
                Map<String, Object> params = new TreeMap<String, Object>();
                params.put(REQUEST_PARAM_VERSION, version);
                params.put(REQUEST_PARAM_TIMESTAMP, timestamp);
                params.put(REQUEST_PARAM_DEVID, devId);
                params.put(REQUEST_PARAM_DATA, data);
                params.put(REQUEST_PARAM_METHOD, "nontax-service-heb.letter.zx");
                String signNew = Rsa2SignUtil.signByRSA(params, private_key);
                requestBosssoftPublic.setSign(signNew);
                requestBosssoftPublic.setData(data);
                requestBosssoftPublic.setDevId(devId);
                //请求参数转map
                HashMap param = PublicUtil.getBeanByJsonObj(requestBosssoftPublic, HashMap.class);
                String result = publicModelService.httpClientPost(param, null, AppConfig.getProperty("boss.jf.url").trim(), null);
                HashMap resultMap = JSON.parseObject(result, HashMap.class);
                // A reply code of '01' means success. Its data is Base64 JSON, and a non-blank
                // einvoice_url in it sets code 0000.
                if ("01".equals(CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                    String resp = CommonUtil.formatEmptyValue(resultMap.get("data"));
                    if (StringUtils.isNoneBlank(resp)) {
                        HashMap retMap = JSON.parseObject(new String(Base64.decodeBase64(resp), "UTF-8"), HashMap.class);
                        String einvoice_url = CommonUtil.formatEmptyValue(retMap.get("einvoice_url"));
                        logger.info("博思电子票据查询下载地址:" + result);
                        if (StringUtils.isNoneBlank(einvoice_url)) {
                            recall.put("einvoice_url", einvoice_url);
                            code = "0000";
                        }
                    }
                }
                logger.info("博思电子票据查询出参响应结果:" + result);
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        } else {
            // The token source follows the same region split as getSfssxxByMap.
            if (StringUtils.equals(Constants.register_dwdm, "230600") || StringUtils.equals(Constants.register_dwdm, "230800") || StringUtils.equals(Constants.register_dwdm, "231000") || StringUtils.equals(Constants.register_dwdm, "230500")) {
                token = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
            } else {
                token = tokenModelService.getBillToken();
            }
            // Test mode overrides the token after it is fetched, so the non-blank check passes.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                token = "test";
            }
            if (StringUtils.isNoneBlank(slbh, qlrmc, token)) {
                String responseContent = "";
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    responseContent = "{\"data\": {\"slbh\": \"\",\"proid\": \"\",\"merchant_order_no\": \"\",\"qlr\": \"\",\"qlrzjh\": \"\",\"qlrlxdh\": \"\",\"zl\": \"\",\"channel\": \"\",\"channel_name\": \"\",\"channel_trade_no\": \"\",\"third_trade_no\": \"\",\"payer_id\": \"\",\"bill_batch_code\": \"\",\"bill_no\": \"\",\"bill_random\": \"\",\"einvoice_url\": \"https://i.guancha.cn/news/2020/04/29/20200429132850216.png\",\"einvoice_data\": \"\"},\"head\": {\"code\": \"0000\",\"msg\": \"操作成功\"}}";
                } else {
                    // 230600, 231000 and 230500 query the registration system. Every other code,
                    // including 230800 without a paid order, queries the bill system.
                    if (StringUtils.equals(Constants.register_dwdm, "230600") || StringUtils.equals(Constants.register_dwdm, "231000") || StringUtils.equals(Constants.register_dwdm, "230500")) {
                        responseContent = getDzpjByBdcdj(slbh, qlrmc, token);
                    } else {
                        responseContent = getDzpjByBill(slbh, qlrmc, token);
                    }
                }
                logger.info("bill包返回的电子票据信息：" + responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    JSONObject headObject = jsonObject.getJSONObject("head");
                    if (null != headObject) {
                        if (StringUtils.equals("0000", headObject.getString("code"))) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            recall.put("einvoice_url", dataObject.get("einvoice_url"));
                        }
                    }
                    // The remote head code is returned even when it is not 0000; without a head
                    // the code is 2001.
                    code = headObject == null ? "2001" : headObject.getString("code");
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Sends the same body shape as the fee query to bdcdj.dzpj.url plus the token. Returns null
     * without a request when any argument is blank.
     */
    private String getDzpjByBdcdj(String slbh, String qlrmc, String token) {
        String url;
        String responseContent = null;
        if (StringUtils.isNoneBlank(slbh, qlrmc, token)) {
            Map dataMap = new HashMap();
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlr", qlrmc);
            dataMap.put("data", queryMap);
            url = AppConfig.getProperty("bdcdj.dzpj.url").trim() + token;
            responseContent = publicModelService.getPostData(JSON.toJSONString(dataMap), url, String.class, null, null);
        }
        return responseContent;
    }

    /**
     * Bill-system version of getDzpjByBdcdj, posting to bill.dzpj.url plus the token.
     */
    public String getDzpjByBill(String slbh, String qlrmc, String token) {
        String url;
        String responseContent = null;
        if (StringUtils.isNoneBlank(slbh, qlrmc, token)) {
            Map dataMap = new HashMap();
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlr", qlrmc);
            dataMap.put("data", queryMap);
            url = AppConfig.getProperty("bill.dzpj.url").trim() + token;
            responseContent = publicModelService.getPostData(JSON.toJSONString(dataMap), url, String.class, null, null);
        }
        return responseContent;
    }

    /**
     * Polls the payment status of one order. It answers success true and code 0000 unless the SDK
     * call throws, and passes status, extra and channel_name through from the reply.
     */
    @Override
    public Map getBossJfzt(String ddbh, String shdm) {
        Map recall = new HashMap();
        recall.put("success", "true");
        recall.put("code", "0000");
        if (StringUtils.isNoneBlank(ddbh, shdm)) {
            // The stored order is loaded first so that, if the poll reports payment,
            // handlePaySuccess can settle it.
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            Map chargeMap = new HashMap<>();
            chargeMap.put("merchant_no", shdm);
            chargeMap.put("merchant_order_no", ddbh);
            String querySingle = "";
            try {
                // Reads the signing key through the same changchun.sfss.private_key property as
                // the private_key field.
                querySingle = Charge.create(chargeMap, AppConfig.getProperty("changchun.getjfzt.url"), AppConfig.getProperty("changchun.sfss.private_key"));
                logger.info("主动查询博思订单缴费状态的返回值：" + querySingle);
            } catch (Exception e) {
                e.printStackTrace();
                recall.put("success", "false");
                recall.put("code", "0001");
            }
            if (PublicUtil.isJson(querySingle)) {
                JSONObject jsonObject = JSON.parseObject(querySingle);
                recall.put("state_name", jsonObject.get("status"));
                recall.put("extra", jsonObject.get("extra"));
                recall.put("channel_name", jsonObject.get("channel_name"));
                //已支付且本地订单未缴费时，按缴费成功处理
                if (jsonObject.containsKey("status") && StringUtils.equalsAny(jsonObject.getString("status"),
                        new String[]{"PAYED", "PAYED_NOT_FINANCE_CONFIRMED"})) {
                    // Only a locally unpaid order is settled, so once jfzt is 1 this path does
                    // nothing. amount is rebuilt in fen from ddje; for example, 80.5 gives 8050.0.
                    if (wctJyDdxx != null && !StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                        JSONObject returnObject = new JSONObject();
                        returnObject.put("merchant_no", shdm);
                        returnObject.put("merchant_order_no", ddbh);
                        returnObject.put("amount", BigDecimal.valueOf(wctJyDdxx.getDdje()).multiply(BigDecimal.valueOf(100)));
                        returnObject.put("confirm_time", jsonObject.getString("confirm_time"));
                        returnObject.put("result", "200");
                        returnObject.put("status", jsonObject.get("status"));
                        returnObject.put("amt", jsonObject.get("amt"));
                        returnObject.put("channel", jsonObject.get("channel"));
                        returnObject.put("channel_name", jsonObject.get("channel_name"));
                        returnObject.put("extra", jsonObject.get("extra"));
                        handlePaySuccess(wctJyDdxx, returnObject);
                    }
                }
            }
        }

        return recall;
    }

    /**
     * 根据受理编号请求不动产登记系统获取收费信息。
     *
     * @param map
     * @return
     */
    public List<ResponseSfssxxDataEntity> hqjfmxRequestDj(Map map) {
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = new ArrayList<>();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        Map queryMap = new HashMap();
        queryMap.put("slbh", slbh);
        String responseContent = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseContent = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91000000000000000X\",\"zjzl\":\"7\",\"sqrmc\":\"测试银行股份有限公司示例支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000003\",\"zjzlmc\":\"身份证\",\"zjh\":\"110101199001010033\",\"zjzl\":\"1\",\"sqrmc\":\"测试丙\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"}]";
        } else {
            // The URL property may contain placeholders; it is resolved, and the access token is
            // appended after trimming.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
            responseContent = publicModelService.getPostData(JSON.toJSONString(queryMap), url.trim() + accessToken, String.class, null, null);
        }
        if (PublicUtil.isJsonArray(responseContent)) {
            responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
        }
        return responseSfssxxDataEntityList;
    }

    /**
     * 将受费信息转为返回前台的格式
     *
     * @param responseSfssxxDataEntityList
     * @param sqxxList
     * @param map
     * @return
     */

    public String changeSfssxxData(List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList, List<Sqxx> sqxxList, Map map) {
        ResponseBillEntity responseBillEntity = new ResponseBillEntity();
        ResponseBillHeadEntity head = new ResponseBillHeadEntity();
        head.setCode("0000");
        head.setMsg("");
        ResponseBillDataEntity data = new ResponseBillDataEntity();
        List<ResponseBillJfxmmxEntity> jfxmmx = new ArrayList<>();
        // Only the first array entry is used. Later entries are ignored even when they carry their
        // own fee items.
        ResponseSfssxxDataEntity sfssxx = responseSfssxxDataEntityList.get(0);
        data.setSlbh(sfssxx.getSlbh());
        // xmid becomes proid, so local rows are keyed by xmid plus the configured
        // nmgcf.sfss.creditCode.
        data.setProid(sfssxx.getXmid());
        if (CollectionUtils.isNotEmpty(sfssxx.getBdcSlSqrDOS())) {
            // The first applicant becomes the right holder. The obligor fields are blank, so
            // saveSfssxx stores a single applicant.
            data.setQlr(sfssxx.getBdcSlSqrDOS().get(0).getSqrmc());
            data.setQlrzjh(sfssxx.getBdcSlSqrDOS().get(0).getZjh());
            data.setQlrlxdh(sfssxx.getBdcSlSqrDOS().get(0).getDh());
        }
        data.setYwr("");
        data.setYwrzjh("");
        data.setYwrlxdh("");
        Sqxx sqxx = sqxxList.get(0);
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (sqlx != null) {
            data.setSqlx(sqlx.getMc());
        }
        data.setZl(sqxx.getZl());
        // Author, place code, bill code and credit code come from configuration; the payer type is
        // fixed at 1.
        data.setAuthor(AppConfig.getProperty("nmgcf.sfss.author"));
        data.setPlaceCode(AppConfig.getProperty("nmgcf.sfss.placeCode"));
        data.setBillcode(AppConfig.getProperty("nmgcf.sfss.billCode"));
        data.setCreditCode(AppConfig.getProperty("nmgcf.sfss.creditCode"));
        data.setPayerType("1");
        data.setJfxmdw("元");
        data.setJfzt("0");
        data.setJfztmc("未缴费");
        String deviceType = CommonUtil.formatEmptyValue(map.get("deviceType"));
        if (StringUtils.isNotBlank(deviceType)) {
            data.setDeviceType(deviceType);
        } else {
            data.setDeviceType("phone");
        }
        data.setBz("");
        // hj adds up every fee item across all DTOs, preferring ssje and falling back to ysje. For
        // example, two items with ssje 80.0 give 160.0, which is sent as the string '160.0'.
        Double hj = 0.00;
        if (CollectionUtils.isNotEmpty(sfssxx.getBdcSfxxDTOS())) {
            for (ResponseBdcSfxxDtos responseBdcSfxxDTOS : sfssxx.getBdcSfxxDTOS()) {
                List<ResponseBdcSlSfxmDO> responseBdcSlSfxmDOList = responseBdcSfxxDTOS.getBdcSlSfxmDOS();
                if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                    for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                        ResponseBillJfxmmxEntity responseBillJfxmmxEntity = new ResponseBillJfxmmxEntity();
                        responseBillJfxmmxEntity.setJfxmmxid(responseBdcSlSfxmDO.getSfxmid());
                        responseBillJfxmmxEntity.setSfje(responseBdcSlSfxmDO.getSsje());
                        responseBillJfxmmxEntity.setSsje(responseBdcSlSfxmDO.getSsje());
                        if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getSsje())) {
                            hj += Double.valueOf(responseBdcSlSfxmDO.getSsje());
                        } else if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                            hj += Double.valueOf(responseBdcSlSfxmDO.getYsje());
                        }
                        // The item name and code are fixed for every item, whatever sfxmmc and
                        // sfxmdm the source carries.
                        responseBillJfxmmxEntity.setXmmc("不动产登记费");
                        responseBillJfxmmxEntity.setJfxmbh("103043211");
                        responseBillJfxmmxEntity.setJfxmdw(StringUtils.isNotBlank(responseBdcSlSfxmDO.getJedwmc()) ? responseBdcSlSfxmDO.getJedwmc() : "元");
                        // A fractional quantity is truncated to an integer string: '2.0' becomes
                        // '2', and a blank quantity becomes '1'.
                        responseBillJfxmmxEntity.setSl(StringUtils.isNotBlank(responseBdcSlSfxmDO.getSl()) ? String.valueOf((int) Double.parseDouble(responseBdcSlSfxmDO.getSl())) : "1");
                        // The unit price is sfxmbz when present, otherwise ysje.
                        // assembleWidgetParam uses it as dj outside 150400.
                        responseBillJfxmmxEntity.setDj(StringUtils.isNotBlank(responseBdcSlSfxmDO.getSfxmbz()) ? responseBdcSlSfxmDO.getSfxmbz() : responseBdcSlSfxmDO.getYsje());
                        // Each item's text status comes from the entry's jfzt: 0 gives '未缴费' and 1
                        // gives '已缴费'. Other non-blank values leave it null, and blank gives
                        // '未缴费'.
                        if (StringUtils.isNotBlank(sfssxx.getJfzt())) {
                            if (StringUtils.equals("0", sfssxx.getJfzt())) {
                                responseBillJfxmmxEntity.setJfzt("未缴费");
                            } else if (StringUtils.equals("1", sfssxx.getJfzt())) {
                                responseBillJfxmmxEntity.setJfzt("已缴费");
                            }
                        } else {
                            responseBillJfxmmxEntity.setJfzt("未缴费");
                        }
                        jfxmmx.add(responseBillJfxmmxEntity);
                    }
                }
            }
        }
        data.setHjje(hj.toString());
        data.setJfxmmx(jfxmmx);
        responseBillEntity.setHead(head);
        responseBillEntity.setData(data);
        return JSON.toJSONString(responseBillEntity);
    }

    /**
     * 获取博思缴费地址，并保存缴费订单
     *
     * @param map
     * @return
     */
    @Override
    public Map kjjkszf(Map map) {
        // Gets a cashier URL for a case. It reuses the URL of any existing order for slbh;
        // otherwise it sends a signed request and saves a new unpaid order with the returned URL.
        // The default code is 20078.
        String code = "20078";
        HashMap requestParam = new HashMap();//请求参数
        List createLetterItems = new ArrayList();
        List itemDetails = new ArrayList();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // 生成商家订单号
        String bizOrderNo = PublicUtil.getBusinessOrder();
        // totalAmt goes unchanged to orderAmount and to the letter's totalAmt, and is parsed into
        // ddje. callback later compares the notified orderAmount against that ddje.
        String totalAmt = CommonUtil.formatEmptyValue(map.get("totalAmt"));
        String payerName = CommonUtil.formatEmptyValue(map.get("payerName"));
        String url = "";
        String msg = "";
        // 商户号
        requestParam.put("merchantNo", merchant_no);
        // 商家订单，唯一
        requestParam.put("bizOrderNo", bizOrderNo);
        // 订单日期
        String orderDate = cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT).replace("-", "");
        String orderTime = cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT)
                .replace("-", "").replace(":", "").replace(" ", "");
        requestParam.put("orderDate", orderDate);
        // 订单时间格式：yyyyMMddHHmmss
        requestParam.put("orderTime", orderTime);
        // 订单总费用
        requestParam.put("orderAmount", CommonUtil.formatEmptyValue(map.get("totalAmt")));
        // 订单标题
        requestParam.put("orderTitle", "佳木斯政务服务网缴费");
        // 订单描述
        requestParam.put("orderDescription", "");
        // 条码的内容
        requestParam.put("barContent", "");
        String abilityType = CommonUtil.formatEmptyValue(map.get("abilityType"));
        //返回地址
        String returnUrl = UrlUtils.REGISTER_URL + "/page/v2.1/singleFunction/taxPay/tax_detail_dq_query";
        // Only abilityType 'WAP' switches the return page; anything else keeps the register page.
        if ("WAP".equals(abilityType)) {
            returnUrl = AppConfig.getProperty("wechat.url") + "/estateplat-wechat-page/html/pay/payResult.html";
        }
        // 成功后返回地址
        requestParam.put("returnUrl", returnUrl);
        // 回调地址
        requestParam.put("notifyUrl", UrlUtils.OLCOMMON_URL + "/api/v2/bosssoftPayModel/callback");
        // 业务参数
        requestParam.put("passBackParams", "");
        // 备注信息
        requestParam.put("remark", "");
        // 能力类型： WEB –web端收银台，WAP -大屏或手机
        requestParam.put("abilityType", abilityType);
        // 信件Item
        Map createLetterItem = new HashMap();
        // 行政区划代码
        createLetterItem.put("regCode", CommonUtil.formatEmptyValue(map.get("regCode")));
        // 征收机关代码
        createLetterItem.put("agencyCode", CommonUtil.formatEmptyValue(map.get("agencyCode")));
        // 开单日期 yyyy-MM-dd
        createLetterItem.put("date", CommonUtil.formatEmptyValue(map.get("date")));
        // 支付人名称
        createLetterItem.put("payerName", payerName);
        // 支付人联系电话
        createLetterItem.put("payerTel", CommonUtil.formatEmptyValue(map.get("payerTel")));
        // 支付人账户名称
        createLetterItem.put("payerAccName", "");
        // 支付人账户帐号
        createLetterItem.put("payerAccNo", "");
        // 支付人开户银行
        createLetterItem.put("payerBank", "");
        // 支付人开户银行联行号
        createLetterItem.put("payerBankId", "");
        // 支付人证件号码
        createLetterItem.put("payerCertificate", "");
        createLetterItem.put("payeeAccAssignType", CommonUtil.formatEmptyValue(map.get("payeeAccAssignType")));
        // 收款国库名称
        createLetterItem.put("payeeAccName", "");
        // 收款账号
        createLetterItem.put("payeeAccNo", "");
        // 收款开户银行名称
        createLetterItem.put("payeeAccBankName", "");
        // 信件总金额
        createLetterItem.put("totalAmt", totalAmt);
        // 填票人
        createLetterItem.put("author", CommonUtil.formatEmptyValue(map.get("author")));
        // 缴款书打印机构代码
        createLetterItem.put("placeCode", CommonUtil.formatEmptyValue(map.get("placeCode")));
        // 缴款书编码
        createLetterItem.put("billCode", CommonUtil.formatEmptyValue(map.get("billCode")));
        //计算有效期：当前日期加三年
        Date date = new Date();
        // The letter stays valid for three years from now. Calendar.add clamps Feb 29 to Feb 28
        // when the target year is not a leap year.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, 3);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 有效期
        createLetterItem.put("effectiveDate", format.format(cal.getTime()));
        // 备注
        createLetterItem.put("memo", "");
        //缴费项目
        List<Map> jfxmmxList = PublicUtil.getBeanListByJsonArray(map.get("itemDetails"), Map.class);
        // Items from the widget payload are copied field by field with an empty remark. A null
        // itemDetails entry depends on PublicUtil.getBeanListByJsonArray.
        for (Map jfxmxx : jfxmmxList) {
            Map itemDetail = new HashMap();
            itemDetail.put("itemCode", CommonUtil.formatEmptyValue(jfxmxx.get("itemCode")));
            itemDetail.put("itemName", CommonUtil.formatEmptyValue(jfxmxx.get("itemName")));
            itemDetail.put("unit", CommonUtil.formatEmptyValue(jfxmxx.get("unit")));
            itemDetail.put("number", CommonUtil.formatEmptyValue(jfxmxx.get("number")));
            itemDetail.put("std", CommonUtil.formatEmptyValue(jfxmxx.get("std")));
            itemDetail.put("amt", CommonUtil.formatEmptyValue(jfxmxx.get("amt")));
            itemDetail.put("remark", "");
            itemDetails.add(itemDetail);
        }
        // 缴款项目
        createLetterItem.put("itemDetails", itemDetails);
        //扩展字段
        createLetterItem.put("extendInfos", new ArrayList());
        //纳税人类型
        createLetterItem.put("payerType", CommonUtil.formatEmptyValue(map.get("payerType")));
        //纳税人编码
        createLetterItem.put("creditCode", CommonUtil.formatEmptyValue(map.get("creditCode")));
        createLetterItem.put("payerEmail", "");
        createLetterItem.put("reviewer", "");
        createLetterItems.add(createLetterItem);
        requestParam.put("createLetterItems", createLetterItems);
        logger.info("博思获取缴费地址入参：" + JSON.toJSONString(requestParam));
        //生成签名字符串
        String timestamp = DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmss");
        try {
            byte[] textByte = JSON.toJSONString(requestParam).getBytes("UTF-8");//文本内容转换成二进制流
            String data = Base64.encodeBase64String(textByte);

            // The signing map is a TreeMap so the parameters are always sorted the same way. The
            // outgoing param map below carries the same values plus sign.
            Map<String, Object> params = new TreeMap<String, Object>();
            params.put(REQUEST_PARAM_VERSION, version);// 版本
            params.put(REQUEST_PARAM_TIMESTAMP, timestamp);
            params.put(REQUEST_PARAM_DEVID, devId); // 开发者账号
            params.put(REQUEST_PARAM_DATA, data);// data
            params.put(REQUEST_PARAM_METHOD, method);// 方法名
            logger.info("验签params：" + params);
            String signNew = Rsa2SignUtil.signByRSA(params, private_key);
            logger.info("验签signNew:" + signNew);
            logger.info("验签devPubkey:" + devPubkey);
            //生成待发送的报文
            HashMap param = new HashMap();
            param.put(REQUEST_PARAM_VERSION, version);
            param.put(REQUEST_PARAM_METHOD, method);
            param.put(REQUEST_PARAM_VERSION, version);
            param.put(REQUEST_PARAM_TIMESTAMP, timestamp);
            param.put("sign", signNew);
            param.put(REQUEST_PARAM_DEVID, devId);
            param.put(REQUEST_PARAM_DATA, data);
            logger.info("博思获取缴费地入参:" + JSON.toJSONString(param));
            Map queryMap = new HashMap();
            queryMap.put("ywxtslbh", slbh);
            // Any existing order for this ywxtslbh, paid or not, makes the method return that
            // order's stored url with code 0000 and no remote call.
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isEmpty(wctJyDdxxList)) {
                String result = publicModelService.httpClientPost(param, null, AppConfig.getProperty("boss.jf.url").trim(), null);
                HashMap resultMap = JSON.parseObject(result, HashMap.class);
                // Code '01' is success, and its Base64 JSON data holds cashierUrl. Any other code
                // returns the remote msg and keeps code 20078.
                if ("01".equals(CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                    String resp = CommonUtil.formatEmptyValue(resultMap.get("data"));
                    if (StringUtils.isNoneBlank(resp)) {
                        HashMap retMap = JSON.parseObject(new String(Base64.decodeBase64(resp), "UTF-8"), HashMap.class);
                        url = CommonUtil.formatEmptyValue(retMap.get("cashierUrl"));
                        code = "0000";
                        //保存缴费数据
                        WctJyDdxx wctJyDdxx = new WctJyDdxx();
                        wctJyDdxx.setJfzt("0");
                        wctJyDdxx.setDdzt("1");
                        wctJyDdxx.setDdbh(bizOrderNo);
                        wctJyDdxx.setJfrmc(payerName);
                        if (StringUtils.isNoneBlank(totalAmt)) {
                            wctJyDdxx.setDdje(Double.parseDouble(totalAmt));
                        }
                        // The order source is 1 for WAP and 2 for WEB; any other abilityType
                        // leaves ddly unset.
                        if ("WAP".equals(abilityType)) {
                            wctJyDdxx.setDdly("1");
                        } else if ("WEB".equals(abilityType)) {
                            wctJyDdxx.setDdly("2");
                        }
                        wctJyDdxx.setDdsj(new Date());
                        User user = loginModelService.getSessionFromRedis();
                        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                            wctJyDdxx.setJfrdm(user.getUserGuid());
                        }
                        wctJyDdxx.setShdm(merchant_no);
                        wctJyDdxx.setShmc(AppConfig.getProperty("changchun.sfss.shmc"));
                        wctJyDdxx.setYwxtslbh(slbh);
                        wctJyDdxx.setUrl(url);
                        jyDdxxService.saveWctJyDdxx(wctJyDdxx);
                    }
                } else {
                    msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
                }
                logger.info("博思获取缴费地址出参响应结果:" + result);
                logger.info("博思获取缴费地址出参响应结果url:" + url);
            } else {
                url = wctJyDdxxList.get(0).getUrl();
                code = "0000";
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        HashMap retMap = new HashMap();
        retMap.put("url", url);
        retMap.put("msg", msg);
        retMap.put("code", code);
        return retMap;
    }
}
