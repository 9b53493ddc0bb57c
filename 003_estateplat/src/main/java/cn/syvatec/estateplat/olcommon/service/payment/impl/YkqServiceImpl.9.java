package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.entity.ykq.YkqHqsfxmxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqHqsfzhxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqHqzsdwxxModel;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDsf;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSfzh;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds payment QR links and pulls three code lists (collecting units, fee items, payee accounts)
 * from the ykq.* endpoints into local dictionary tables tagged sjly "YKQ".
 */
@Service
public class YkqServiceImpl implements YkqService {
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;

    /**
     * 功能描述 生成二维码用于缴费-对接不动产登记
     *
     * @param map 缴费参数
     * @return 返回缴费地址
     */
    @Override
    public String getqrcodepayForDj(Map map) {
        // The default "0000" is replaced by the code read from the response head.
        String message = "0000";
        String token = getYkqToken();
        String qrUrl = AppConfig.getProperty("ykq.getqrcodepayForDj.url");
        qrUrl = AppConfig.getPlaceholderValue(qrUrl);
        qrUrl += "?token=";
        Map json = Maps.newHashMap();
        Map head = Maps.newHashMap();
        json.put("head", head);
        String xtType = AppConfig.getProperty("ykq.getqrcodepayForDj.xtType");
        // This writes xtType into the caller's map, so the caller sees the added key after the
        // call.
        map.put("xtType", xtType);
        json.put("data", map);
        // The token goes into the query string. A null response and, below, a null head or data
        // all raise 61003.
        Map result = publicModelService.getPostData(JSON.toJSONString(json), qrUrl + token, Map.class, null, null);
        if (result == null) {
            throw new WwException("61003");
        }
        // head is passed through getBeanByJsonObj into a Map so that returncode and statusCode can
        // be looked up by key.
        Map headm = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (headm == null) {
            throw new WwException("61003");
        }
        if (headm.containsKey("returncode") || headm.containsKey("statusCode")) {
            //returncode 优先，为空时取 statusCode，非0000即失败
            message = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(headm.get("returncode"))) ? CommonUtil.formatEmptyValue(headm.get("returncode")) : CommonUtil.formatEmptyValue(headm.get("statusCode"));
            // Because returncode is preferred, returncode "1001" with statusCode "0000" throws
            // 1001. A blank returncode with statusCode "0000" passes.
            if (!StringUtils.equals("0000", message)) {
                throw new WwException(message);
            }
        } else {
            // A head with neither code field is treated as a failure, not as success.
            throw new WwException("61003");
        }
        Map data = (Map) PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        if (data == null) {
            throw new WwException("61003");
        }
        // A missing or blank jfUrl counts as a failed call even though the head code was "0000".
        if (!data.containsKey("jfUrl") || (data.containsKey("jfUrl") && StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("jfUrl"))))) {
            throw new WwException("61003");
        }
        return CommonUtil.formatEmptyValue(data.get("jfUrl"));
    }

    /**
     * 功能描述 征收单位信息获取接口-对接不动产登记
     */
    @Override
    public void hqzsdwxx() {
        // The request body is fixed, with empty data and blank regionCode/orgid, so every call
        // sends the same payload.
        Map data = new HashMap(1);
        Map head = new HashMap(2);
        head.put("regionCode", "");
        head.put("orgid", "");
        Map jsonObject = Maps.newHashMap();
        jsonObject.put("data", data);
        jsonObject.put("head", head);
        String url = AppConfig.getProperty("ykq.hqzsdwxx.url");
        url += "?token=";
        String resultString = "";
        if (StringUtils.isNotBlank(url)) {
            url = AppConfig.getPlaceholderValue(url);
            String token = getYkqToken();
            resultString = publicModelService.httpClientPost(JSON.toJSONString(jsonObject), null, url + token, null, null);
        }
        // An empty or non-JSON response ends the sync quietly, with nothing written.
        if (PublicUtil.isJson(resultString)) {
            JSONObject parseObject = JSON.parseObject(resultString);
            // A call counts as successful when head and data are present and either code is
            // "0000". For example, returncode "1001" with statusCode "0000" still passes here. Any
            // other code ends the method without a log entry.
            boolean codeFlag = parseObject.getJSONObject("head") != null && parseObject.get("data") != null
                    && (StringUtils.equals("0000", parseObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", parseObject.getJSONObject("head").getString("returncode")));
            if (codeFlag) {
                Object dataJsonArray = parseObject.get("data");
                if (dataJsonArray instanceof JSONArray) {
                    List<YkqHqzsdwxxModel> ykqHqzsdwxxBs = JSON.parseArray(dataJsonArray.toString(), YkqHqzsdwxxModel.class);
                    // An empty list skips both the update and the insert, so stored rows stay as
                    // they were.
                    if (CollectionUtils.isNotEmpty(ykqHqzsdwxxBs)) {
                        List<GxYyZdDsf> zdDsfs = new ArrayList<>();
                        for (YkqHqzsdwxxModel ykqHqzsdwxxModel : ykqHqzsdwxxBs) {
                            GxYyZdDsf gxYyZdDsf = new GxYyZdDsf();
                            //主键
                            gxYyZdDsf.setId(PublicUtil.hex32());
                            //征收单位代码
                            gxYyZdDsf.setDm(ykqHqzsdwxxModel.getZsdwdm());
                            //征收单位名称
                            gxYyZdDsf.setMc(ykqHqzsdwxxModel.getZsdwmc());
                            //种类 ZSDW
                            gxYyZdDsf.setZdlx("ZSDW");
                            //数据来源
                            gxYyZdDsf.setSjly("YKQ");
                            //备注
                            gxYyZdDsf.setBz("");
                            //是否已删除 先默认未删除0
                            gxYyZdDsf.setIsDelete("0");
                            //创建时间
                            gxYyZdDsf.setCreateTime(new Date());
                            //更新时间
                            gxYyZdDsf.setUpdateTime(new Date());
                            //创建人
                            gxYyZdDsf.setCreateUser("");
                            //更新人
                            gxYyZdDsf.setUpdateUser("");
                            zdDsfs.add(gxYyZdDsf);
                        }
                        //更新现有数据
                        Map param = new HashMap(3);
                        param.put("zdlx", "ZSDW");
                        param.put("sjly", "YKQ");
                        param.put("updateTime", new Date());
                        // This update runs before the batch insert so its zdlx/sjly filter reaches
                        // only rows already stored. The new rows also carry ZSDW/YKQ, so running
                        // it after the insert would touch them too.
                        zdService.updateGxYyZdDsf(param);
                        zdService.saveGxYyZdDsfBatch(zdDsfs);
                    }
                } else if (dataJsonArray instanceof JSONObject) {
                    logger.error("hqzsdwxx 出参异常：" + resultString);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}" + resultString);
                }
            }
        }
    }

    /**
     * 功能描述 收费项目信息获取接口
     */
    @Override
    public void hqsfxmxx() {
        // The request body is the same fixed payload as in hqzsdwxx.
        Map data = new HashMap(1);
        Map head = new HashMap(2);
        head.put("regionCode", "");
        head.put("orgid", "");
        Map jsonObject = Maps.newHashMap();
        jsonObject.put("data", data);
        jsonObject.put("head", head);
        String url = AppConfig.getProperty("ykq.hqsfxmxx.url");
        url += "?token=";
        String resultString = "";
        if (StringUtils.isNotBlank(url)) {
            url = AppConfig.getPlaceholderValue(url);
            String token = getYkqToken();
            resultString = publicModelService.httpClientPost(JSON.toJSONString(jsonObject), null, url + token, null, null);
        }
        if (PublicUtil.isJson(resultString)) {
            JSONObject parseObject = JSON.parseObject(resultString);
            boolean codeFlag = parseObject.getJSONObject("head") != null && parseObject.get("data") != null
                    && (StringUtils.equals("0000", parseObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", parseObject.getJSONObject("head").getString("returncode")));
            if (codeFlag) {
                Object dataJsonArray = parseObject.get("data");
                if (dataJsonArray instanceof JSONArray) {
                    List<YkqHqsfxmxxModel> ykqHqsfxmxxModels = JSON.parseArray(dataJsonArray.toString(), YkqHqsfxmxxModel.class);
                    // An empty list leaves the stored fee items unchanged.
                    if (CollectionUtils.isNotEmpty(ykqHqsfxmxxModels)) {
                        List<GxYyZdJfxm> zdJfxms = new ArrayList<>();
                        GxYyZdJfxm gxYyZdJfxm;
                        for (YkqHqsfxmxxModel ykqHqsfxmxxModel : ykqHqsfxmxxModels) {
                            gxYyZdJfxm = new GxYyZdJfxm();
                            //主键
                            gxYyZdJfxm.setId(PublicUtil.hex32());
                            //征收单位代码
                            gxYyZdJfxm.setZsdwdm(ykqHqsfxmxxModel.getZsdwdm());
                            //征收单位名称
                            gxYyZdJfxm.setZsdwmc("");
                            //收费项目代码
                            gxYyZdJfxm.setSfxmdm(ykqHqsfxmxxModel.getSfxmdm());
                            //收费项目名称
                            gxYyZdJfxm.setSfxmmc(ykqHqsfxmxxModel.getSfxmmc());
                            //单位代码
                            gxYyZdJfxm.setDwdm("");
                            //单位名称
                            gxYyZdJfxm.setDwmc(ykqHqsfxmxxModel.getDw());
                            //备注
                            gxYyZdJfxm.setBz(ykqHqsfxmxxModel.getBz());
                            //数据来源
                            gxYyZdJfxm.setSjly("YKQ");
                            //是否已删除 先默认未删除0
                            gxYyZdJfxm.setIsDelete("0");
                            //创建时间
                            gxYyZdJfxm.setCreateTime(new Date());
                            //更新时间
                            gxYyZdJfxm.setUpdateTime(new Date());
                            //创建人
                            gxYyZdJfxm.setCreateUser("");
                            //更新人
                            gxYyZdJfxm.setUpdateUser("");
                            zdJfxms.add(gxYyZdJfxm);
                        }
                        //更新现有数据
                        Map param = new HashMap(2);
                        param.put("sjly", "YKQ");
                        param.put("updateTime", new Date());
                        // Unlike the collecting-unit sync, this filter has no zdlx, so every
                        // stored fee-item row with sjly YKQ is updated before the new batch goes
                        // in.
                        zdService.updateGxYyZdJfxm(param);
                        zdService.saveGxYyZdJfxmBatch(zdJfxms);
                    }
                } else if (dataJsonArray instanceof JSONObject) {
                    logger.error("hqsfxmxx 出参异常：" + resultString);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}" + resultString);
                }
            }
        }
    }

    /**
     * 功能描述 收款人账号信息获取接口
     */
    @Override
    public void hqsfzhxx() {
        // The request body is the same fixed payload as in hqzsdwxx.
        Map data = new HashMap(1);
        Map head = new HashMap(2);
        head.put("regionCode", "");
        head.put("orgid", "");
        Map jsonObject = Maps.newHashMap();
        jsonObject.put("data", data);
        jsonObject.put("head", head);
        String url = AppConfig.getProperty("ykq.hqsfzhxx.url");
        url += "?token=";
        String resultString = "";
        if (StringUtils.isNotBlank(url)) {
            url = AppConfig.getPlaceholderValue(url);
            String token = getYkqToken();
            resultString = publicModelService.httpClientPost(JSON.toJSONString(jsonObject), null, url + token, null, null);
        }
        if (PublicUtil.isJson(resultString)) {
            JSONObject parseObject = JSON.parseObject(resultString);
            boolean codeFlag = parseObject.getJSONObject("head") != null && parseObject.get("data") != null
                    && (StringUtils.equals("0000", parseObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", parseObject.getJSONObject("head").getString("returncode")));
            if (codeFlag) {
                Object dataJsonArray = parseObject.get("data");
                if (dataJsonArray instanceof JSONArray) {
                    List<YkqHqsfzhxxModel> hqsfzhxxModels = JSON.parseArray(dataJsonArray.toString(), YkqHqsfzhxxModel.class);
                    // An empty list leaves the stored payee accounts unchanged.
                    if (CollectionUtils.isNotEmpty(hqsfzhxxModels)) {
                        List<GxYyZdSfzh> zdSfzhs = new ArrayList<>();
                        GxYyZdSfzh gxYyZdSfzh;
                        for (YkqHqsfzhxxModel ykqHqsfzhxxModel : hqsfzhxxModels) {
                            gxYyZdSfzh = new GxYyZdSfzh();
                            //主键
                            gxYyZdSfzh.setId(PublicUtil.hex32());
                            //征收单位代码
                            gxYyZdSfzh.setZsdwdm(ykqHqsfzhxxModel.getZsdwdm());
                            //征收单位名称
                            gxYyZdSfzh.setZsdwmc("");
                            //收款人账号类型代码
                            gxYyZdSfzh.setSkrzhlxdm(ykqHqsfzhxxModel.getSkrzhlx());
                            //收款人账号类型名称
                            gxYyZdSfzh.setSkrzhlxmc("");
                            //收款人全称
                            gxYyZdSfzh.setSkrqc(ykqHqsfzhxxModel.getSkrqc());
                            // The pjskrzh and zsskrzh values are copied from the response as they
                            // come.
                            gxYyZdSfzh.setPjskrzh(ykqHqsfzhxxModel.getPjskrzh());
                            gxYyZdSfzh.setZsskrzh(ykqHqsfzhxxModel.getZsskrzh());
                            //收款人开户行
                            gxYyZdSfzh.setSkrkhh(ykqHqsfzhxxModel.getSkrkhh());
                            //收款人开户行行号
                            gxYyZdSfzh.setSkrkhhhh(ykqHqsfzhxxModel.getSkrkhhhh());
                            //数据来源
                            gxYyZdSfzh.setSjly("YKQ");
                            //备注
                            gxYyZdSfzh.setBz("");
                            //是否已删除 先默认未删除0
                            gxYyZdSfzh.setIsDelete("0");
                            //创建时间
                            gxYyZdSfzh.setCreateTime(new Date());
                            //更新时间
                            gxYyZdSfzh.setUpdateTime(new Date());
                            //创建人
                            gxYyZdSfzh.setCreateUser("");
                            //更新人
                            gxYyZdSfzh.setUpdateUser("");
                            zdSfzhs.add(gxYyZdSfzh);
                        }
                        //更新现有数据
                        Map param = new HashMap(2);
                        param.put("sjly", "YKQ");
                        param.put("updateTime", new Date());
                        // Same ordering as the other syncs: existing YKQ account rows are updated
                        // first, then the fresh list is inserted.
                        zdService.updateGxYyZdSfzh(param);
                        zdService.saveGxYyZdSfzhBatch(zdSfzhs);
                    }
                } else if (dataJsonArray instanceof JSONObject) {
                    logger.error("hqsfzhxx 出参异常：" + resultString);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}" + resultString);
                }
            }
        }
    }
}
