package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Payment-side checks and refund calls for an application keyed by slbh; the refund methods
 * exchange a {head, data} JSON body with the endpoints configured as ykq.tk.url and
 * ykq.tkztcx.url.
 */
@Service
public class YkqServiceImpl implements YkqService {

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    JyTkxxService jyTkxxService;


    /**
     * Rejects a status change when payment state does not fit it; returns normally when the change
     * may proceed.
     */
    @Override
    public void checkExamForPass(Map params) {
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(params.get("slzt"));
        // Both slbh and slzt are required; a blank value in either fails with 0001 before any
        // lookup.
        if (StringUtils.isAnyBlank(slbh, slzt)) {
            throw new WwException("0001", "");
        }
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        // Only the first application for this slbh decides the type, and only types 16, 641426, 10
        // and 2000420 are checked; every other type passes.
        String sqlx = sqxxList.get(0).getSqlx();
        if (StringUtils.equals(sqlx, "16") || StringUtils.equals(sqlx, "641426") || StringUtils.equals(sqlx, "10") || StringUtils.equals(sqlx, "2000420")) {
            // Status 4 needs a payment record whose first row has jkzt "1"; no record, or any
            // other jkzt, fails with 80113.
            if (StringUtils.equals("4", slzt)) {
                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                gxYySqxxJkxx.setSlbh(slbh);
                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                if (!org.apache.commons.collections.CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                    throw new WwException("80113", "");
                }
                if (!StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJkzt()) || !StringUtils.equals("1", gxYySqxxJkxxList.get(0).getJkzt())) {
                    throw new WwException("80113", "");
                }
            } else if (StringUtils.equals("5", slzt)) {
                // 判断是否已缴费
                if (StringUtils.isNotBlank(sqxxList.get(0).getJfzt()) && StringUtils.equals(sqxxList.get(0).getJfzt(), "1")) {
                    throw new WwException("80112", "");
                }
            }
        }
    }


    /**
     * Builds the fee breakdown and the tax details for one slbh, with tax rows listed buyers
     * first, then sellers.
     */
    @Override
    public Map querySfssmxxx(String slbh) {
        // Stays 2001 when no sfssxx row exists for the slbh; any row at all makes it 0000, even if
        // no fees or tax rows follow.
        String code = "2001";
        Map returnMap = Maps.newHashMap();
        Map sfxxmxReturnMap = Maps.newHashMap();
        List<Map> qlrHsxxMap = new ArrayList<Map>();
        List<Map> ywrHsxxMap = new ArrayList<Map>();
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        Sqxx sqxx = sqxxList.get(0);
        Qlr param = new Qlr();
        param.setSqid(sqxx.getSqid());
        List<Qlr> qlrList = qlrService.selectQlrList(param);
        if (CollectionUtils.isEmpty(qlrList)) {
            throw new WwException("200211", "");
        }
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            Double sfxxHj = new Double(0);
            List<WctJyJfxx> sfxxmxList = new ArrayList<>();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // 按 sfssxxid 查询收费信息
                Map searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                        List<WctJyJfxx> sfxxmxTempList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        sfxxmxList.addAll(sfxxmxTempList);
                        // Sums hj over every fee record of every sfssxx row, e.g. hj 120.5 and 80
                        // give sfxxHj 200.5.
                        sfxxHj = sfxxHj + sfxx.getHj();
                    }
                }
                // 获取核税信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        Map tempMap = Maps.newHashMap();
                        for (Qlr qlr : qlrList) {
                            // A tax row is tied to a party by comparing its nsrsbh with the
                            // party's decrypted certificate number; the first match wins, and rows
                            // matching no party stay empty and are dropped below.
                            if (StringUtils.equals(wctJyHsxx.getNsrsbh(), AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY))) {
                                // 获取核税信息明细
                                Map hsxxHashMap = new HashMap<>();
                                hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                List<WctJyHsxxmx> wctJyHsxxmxTempList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                                tempMap.put("hsxxmxList", wctJyHsxxmxTempList);
                                // Falls back to the raw FWTC code when the dictionary has no name
                                // for it.
                                tempMap.put("fwtcmc", qlr.getFwtc());
                                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                                    String mc = zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getFwtc());
                                    if (StringUtils.isNotBlank(mc)) {
                                        tempMap.put("fwtcmc", mc);
                                    }
                                }
                                tempMap.put("sjfwtcmc", qlr.getSjfwtc());
                                if (StringUtils.isNotBlank(qlr.getSjfwtc())) {
                                    String mc = zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getSjfwtc());
                                    if (StringUtils.isNotBlank(mc)) {
                                        tempMap.put("sjfwtcmc", mc);
                                    }
                                }
                                tempMap.put("hsxxHj", wctJyHsxx.getYnsehj());
                                // Parties of any other type get no qlrMc entry but are still
                                // listed.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    tempMap.put("qlrMc", "买方:" + qlr.getQlrmc());
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    tempMap.put("qlrMc", "卖方:" + qlr.getQlrmc());
                                }
                                tempMap.put("hsxxHj", wctJyHsxx.getYnsehj());
                                break;
                            }
                        }
                        if (!tempMap.isEmpty()) {
                            // Placement follows qlrlb of the sfssxx row, not the party type; rows
                            // with any other qlrlb are dropped.
                            if (StringUtils.equals("1", wctJySfssxx.getQlrlb())) {
                                qlrHsxxMap.add(tempMap);
                            } else if (StringUtils.equals("2", wctJySfssxx.getQlrlb())) {
                                ywrHsxxMap.add(tempMap);
                            }
                        }
                    }
                }
            }
            sfxxmxReturnMap.put("sfxxHj", sfxxHj);
            sfxxmxReturnMap.put("sfxxmxList", sfxxmxList);
            code = "0000";
        }
        // Sellers are appended after buyers so one list carries both in that order.
        qlrHsxxMap.addAll(ywrHsxxMap);
        returnMap.put("sfxxmxInfo", sfxxmxReturnMap);
        returnMap.put("hsxxmxInfo", qlrHsxxMap);
        returnMap.put("code", code);
        return returnMap;
    }


    /**
     * Requests a refund for a paid application and records the result locally.
     */
    @Override
    public Map tk(Map params) {
        Map returnMap = Maps.newHashMap();
        // Stays 80115 unless a returned row reports status 3, which sets 200730; with several rows
        // the last 3 or 4 decides.
        String code = "80115";
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        // Only a paid application (jfzt "1") may be refunded, and not when its first payment
        // record has jkzt "1"; either case fails with 200730.
        if (StringUtils.isNotBlank(sqxxList.get(0).getJfzt()) && StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(slbh);
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList) && StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJkzt()) && StringUtils.equals("1", gxYySqxxJkxxList.get(0).getJkzt())) {
                throw new WwException("200730", "");
            }
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.tk.url")) + "?token=";
            String accessToken = getYkqToken();
            Map params1 = Maps.newHashMap();
            Map data = Maps.newHashMap();
            data.put("nwslbh", slbh);
            params1.put("data", data);
            params1.put("head", Maps.newHashMap());
            if (StringUtils.isBlank(url)) {
                throw new WwException("0024");
            }
            // The token travels as a query parameter appended to the configured URL.
            Map result = publicModelService.getPostData(JSON.toJSONString(params1), url + accessToken, Map.class, null, null);
            if (result != null && result.containsKey("data")) {
                List<Map> resultDataList = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
                if (CollectionUtils.isNotEmpty(resultDataList)) {
                    for (Map resultData : resultDataList) {
                        String tkzt = CommonUtil.formatEmptyValue(resultData.get("tkzt"));
                        String tkdh = CommonUtil.formatEmptyValue(resultData.get("tkdh"));
                        String tkje = CommonUtil.formatEmptyValue(resultData.get("tkje"));
                        String ddbh = CommonUtil.formatEmptyValue(resultData.get("ddbh"));
                        // Remote refund states map to local ones: 1 to 0, 2 to 1, 3 to 3, 4 to 2;
                        // any other value is stored as received.
                        if (StringUtils.equals("1", tkzt)) {
                            tkzt = "0";
                        } else if (StringUtils.equals("2", tkzt)) {
                            tkzt = "1";
                        } else if (StringUtils.equals("3", tkzt)) {
                            code = "200730";
                            tkzt = "3";
                        } else if (StringUtils.equals("4", tkzt)) {
                            code = "80115";
                            tkzt = "2";
                        }
                        Map queryMap = Maps.newHashMap();
                        queryMap.put("slbh", slbh);
                        // Looked up again for each returned row, so after the first row inserts a
                        // record, later rows update that same record.
                        List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);
                        if (CollectionUtils.isNotEmpty(wctJyTkxxList)) {
                            WctJyTkxx wctJyTkxx = wctJyTkxxList.get(0);
                            wctJyTkxx.setTkzt(tkzt);
                            wctJyTkxx.setTkdh(tkdh);
                            jyTkxxService.updateTkxx(wctJyTkxx);
                        } else {
                            WctJyTkxx wctJyTkxx = new WctJyTkxx();
                            wctJyTkxx.setTkid(PublicUtil.hex32());
                            wctJyTkxx.setTkzt(tkzt);
                            wctJyTkxx.setTkdh(tkdh);
                            wctJyTkxx.setDdbh(ddbh);
                            wctJyTkxx.setTkje(Double.valueOf(tkje));
                            User user = loginModelService.getSessionFromRedis();
                            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                                wctJyTkxx.setCzr(user.getUserGuid());
                            } else {
                                // Used when no logged-in user with a guid is found in the session.
                                wctJyTkxx.setCzr("无操作人");
                            }
                            wctJyTkxx.setTksj(new Date());
                            wctJyTkxx.setSlbh(slbh);
                            jyTkxxService.saveTkxx(wctJyTkxx);
                        }
                    }
                } else {
                    // An empty or missing data list from the remote side fails with 200730 and
                    // writes nothing.
                    throw new WwException("200730", "");
                }
            } else {
                throw new WwException("200730", "");
            }
        } else {
            throw new WwException("200730", "");
        }
        returnMap.put("code", code);
        return returnMap;
    }

    /**
     * Queries the remote state of the refund already recorded for slbh and writes it back to the
     * first local record.
     */
    @Override
    public Map tkztcx(Map params) {
        Map returnMap = Maps.newHashMap();
        String tkztmc = "未退款";
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        Map queryMap = Maps.newHashMap();
        queryMap.put("slbh", slbh);
        List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);
        // A refund must have been recorded, with a refund number, before it can be queried;
        // otherwise fails with 200732.
        if (CollectionUtils.isEmpty(wctJyTkxxList)) {
            throw new WwException("200732", "");
        }
        String tkdh = wctJyTkxxList.get(0).getTkdh();
        if (StringUtils.isBlank(tkdh)) {
            throw new WwException("200732", "");
        }
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.tkztcx.url")) + "?token=";
        String accessToken = getYkqToken();
        Map params1 = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("tkdh", tkdh);
        params1.put("data", data);
        params1.put("head", Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params1), url + accessToken, Map.class, null, null);
        if (result != null && result.containsKey("data")) {
            Map resultData = (Map) PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
            if (resultData.containsKey("tkzt")) {
                String tkzt = CommonUtil.formatEmptyValue(resultData.get("tkzt"));
                // Same state mapping as the refund request; an unknown value keeps code 0000 and
                // the name 未退款 but is stored raw.
                if (StringUtils.equals("1", tkzt)) {
                    tkzt = "0";
                    tkztmc = "未退款";
                } else if (StringUtils.equals("2", tkzt)) {
                    tkzt = "1";
                    tkztmc = "退款中";
                } else if (StringUtils.equals("3", tkzt)) {
                    code = "200730";
                    tkzt = "3";
                    tkztmc = "退款失败";
                } else if (StringUtils.equals("4", tkzt)) {
                    code = "0000";
                    tkzt = "2";
                    tkztmc = "退款成功";
                }
                WctJyTkxx wctJyTkxx = wctJyTkxxList.get(0);
                wctJyTkxx.setTkzt(tkzt);
                wctJyTkxx.setTkdh(tkdh);
                jyTkxxService.updateTkxx(wctJyTkxx);
            } else {
                // A response without tkzt leaves the local record unchanged.
                code = "2001";
            }
        } else {
            // No response, or one without data, fails with 2001.
            throw new WwException("2001", "");
        }
        returnMap.put("code", code);
        returnMap.put("tkztmc", tkztmc);
        return returnMap;
    }

}
