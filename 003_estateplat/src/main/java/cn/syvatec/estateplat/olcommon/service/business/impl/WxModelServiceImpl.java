package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs.ResponseTzZsXxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.WxModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * The WeChat side of the part (ScanController, 微信模块): the certificates' checks, the parcel maps (宗地图) and the
 * floor plans (户室图) asked of the registration system, the JS-SDK's signature, Wuwei's floor plan behind an SMS code,
 * Yangzhou's e-certificates. The registration system is asked as QueryServiceImpl asks it: the interface of a key in
 * 接口管理 (gx_yy_jkgl) for the request's region (xzqydm), else for register.dwdm, posting {"head", "data": the request}
 * and reading {"head", "data"}; the keys the part names (wwsq.query.zdt.url, wwsq.query.hstxx.url), else
 * wwsq.query.member.url. A picture comes as the data's Base64 (or its byteArray). An interface not set up answers
 * nothing (code 0001, no picture).
 */
@Service
public class WxModelServiceImpl implements WxModelService {

    private static final Logger LOGGER = LoggerFactory.getLogger(WxModelServiceImpl.class);

    private static final String ZDT = "wwsq.query.zdt.url";

    private static final String HST = "wwsq.query.hstxx.url";

    private static final Object VISITS_LOCK = new Object();

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    YzmModelService yzmModelService;

    @Autowired
    RedisUtils redisUtils;

    /**
     * Wuwei's floor plan of a scanned code (ScanController.getHstWw keeps the code's appid, a unit's number, under a
     * one-day key and its allowed visits under "appid:" + appid; the mark key + appid "true" once the SMS code is
     * checked): the plan while marked and visits remain, each visit counted.
     */
    @Override
    public HashMap getHstxx(HashMap hashMap) {
        HashMap result = new HashMap();
        String key = CommonUtil.formatEmptyValue(hashMap.get("appid"));
        String appid = StringUtils.isBlank(key) ? "" : CommonUtil.formatEmptyValue(redisUtils.get(key));
        if (StringUtils.isBlank(appid)) {
            result.put("code", "0001");
            result.put("msg", "二维码已失效，请重新扫码");
            return result;
        }
        if (!StringUtils.equals("true", CommonUtil.formatEmptyValue(redisUtils.get(key + appid)))) {
            result.put("code", "20081");
            result.put("msg", "请先完成短信验证");
            return result;
        }
        String visits = "appid:" + appid;
        synchronized (VISITS_LOCK) {
            int left = numberOf(redisUtils.get(visits));
            if (left <= 0) {
                result.put("code", "0001");
                result.put("msg", "二维码访问次数已达上限");
                return result;
            }
            redisUtils.set(visits, String.valueOf(left - 1), 86400);
        }
        Map request = new HashMap();
        request.put("bdcdyh", appid);
        String base64 = base64(ask(HST, request));
        result.put("code", base64 == null ? "2001" : "0000");
        Map data = new HashMap();
        data.put("base64", base64);
        data.put("bdcdyh", appid);
        result.put("data", data);
        return result;
    }

    /**
     * The WeChat JS-SDK's configuration of a page (its url): the setting AppID, a nonce, the time and the signature
     * SHA-1 of "jsapi_ticket=..&noncestr=..&timestamp=..&url=..", the ticket asked of WeChat with the account's access
     * token (Redis WECHAT:ACCESS_TOKEN, which QuartzTaskUtils.getWeChatAccessToken keeps); none kept: 0014.
     */
    @Override
    public HashMap getJssdkParam(HashMap hashMap) {
        HashMap result = new HashMap();
        String url = CommonUtil.formatEmptyValue(hashMap == null ? null : hashMap.get("url"));
        if (StringUtils.isBlank(url)) {
            result.put("code", "0001");
            return result;
        }
        String accessToken = CommonUtil.formatEmptyValue(redisUtils.get("WECHAT:ACCESS_TOKEN"));
        if (StringUtils.isBlank(accessToken)) {
            result.put("code", "0014");
            return result;
        }
        String answer = publicModelService.httpClientGet(null, Constants.getJsticket_url + accessToken, null, null);
        String ticket = PublicUtil.isJson(answer) ? JSON.parseObject(answer).getString("ticket") : null;
        if (StringUtils.isBlank(ticket)) {
            result.put("code", "0015");
            return result;
        }
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        result.put("code", "0000");
        result.put("appId", AppConfig.getProperty("AppID"));
        result.put("nonceStr", nonceStr);
        result.put("timestamp", timestamp);
        result.put("signature", sha1("jsapi_ticket=" + ticket + "&noncestr=" + nonceStr + "&timestamp=" + timestamp + "&url=" + url));
        return result;
    }

    @Override
    public HashMap getMyCzConfig(HashMap hashMap) {
        throw new UnsupportedOperationException("getMyCzConfig: the configuration the My Changzhou page takes is told nowhere");
    }

    @Override
    public HashMap getMyCzXcxConfig(HashMap hashMap) {
        throw new UnsupportedOperationException("getMyCzXcxConfig: the configuration the My Changzhou mini program takes is told nowhere");
    }

    @Override
    public String getPdfFromDj(HashMap hashMap) {
        throw new UnsupportedOperationException("getPdfFromDj: which document of the registration system and which attachment kind are told nowhere");
    }

    /** 证书防伪查询: the certificates the registration system holds for the request, with its code. */
    @Override
    public HashMap queryBdcqzs(HashMap hashMap) {
        return resultMap(ask("wwsq.query.queryBdcqzs.url", hashMap));
    }

    /** A certificate by its number and holder (bdcqzh, qlrmc): the code and the data. */
    @Override
    public HashMap queryBdcqz(HashMap hashMap) {
        return resultMap(ask("wwsq.query.queryBdcqz.url", hashMap));
    }

    /** Jintan's certificate check (证书防伪查询(金坛)). */
    @Override
    public HashMap queryJtBdcqzs(HashMap hashMap) {
        return resultMap(ask("wwsq.query.queryJtBdcqzs.url", hashMap));
    }

    /** A proof of registration by its number and the mortgagee (bdcdjzmh, dyqr). */
    @Override
    public Map queryBdczm(Map map) {
        return resultMap(ask("wwsq.query.queryBdczm.url", map));
    }

    /** Taizhou's certificate check: the code and the data as text; none without an answer. */
    @Override
    public ResponseTzZsXxDataEntity queryTzZsyz(HashMap hashMap) {
        JSONObject answer = ask("wwsq.query.queryTzZsyz.url", hashMap);
        if (answer == null || answer.get("data") == null) {
            return null;
        }
        ResponseTzZsXxDataEntity entity = new ResponseTzZsXxDataEntity();
        entity.setCode(code(answer));
        entity.setData(answer.get("data") instanceof String ? answer.getString("data") : JSON.toJSONString(answer.get("data")));
        return entity;
    }

    /** A floor plan by its reading id, the registration's number (ScanController.queryFcfhtByBh), as a picture. */
    @Override
    public void queryFcfht(String readid, HttpServletResponse httpServletResponse) {
        Map request = new HashMap();
        request.put("bh", readid);
        picture(ask(HST, request), httpServletResponse, null);
    }

    /** A floor plan of the request (cqzh, bdcdyh, qjgldm, xzqydm), shown, or downloaded with "1". */
    @Override
    public void queryHst(HashMap hashMap, HttpServletResponse httpServletResponse, String str) {
        picture(ask(HST, hashMap), httpServletResponse, StringUtils.equals("1", str) ? "户室图.png" : null);
    }

    /** Anhui's floor plans of a unit (its bdcdyh): each as a map holding its Base64; none without an answer. */
    @Override
    public List<HashMap> queryHstAh(RequestXzqlMainEntity requestXzqlMainEntity) {
        JSONObject answer = ask(HST, requestXzqlMainEntity);
        Object data = answer == null ? null : answer.get("data");
        List<HashMap> list = new ArrayList<>();
        if (data instanceof JSONArray) {
            for (Object item : (JSONArray) data) {
                HashMap map = new HashMap();
                if (item instanceof JSONObject) {
                    map.putAll((JSONObject) item);
                } else {
                    map.put("base64", item);
                }
                list.add(map);
            }
        } else if (data != null) {
            HashMap map = new HashMap();
            map.put("base64", base64(answer));
            list.add(map);
        }
        return list.isEmpty() ? null : list;
    }

    @Override
    public void queryHstByBdcdyh(String bdcdyh, HttpServletResponse httpServletResponse) {
        Map request = new HashMap();
        request.put("bdcdyh", bdcdyh);
        picture(ask(HST, request), httpServletResponse, null);
    }

    @Override
    public void queryHstByBh(String bh, HttpServletResponse httpServletResponse) {
        Map request = new HashMap();
        request.put("bh", bh);
        picture(ask(HST, request), httpServletResponse, null);
    }

    /** The floor plans of a unit number (dyh): the answer's data; null without one. */
    @Override
    public Map queryHstByDyh(String dyh) {
        Map request = new HashMap();
        request.put("dyh", dyh);
        JSONObject answer = ask(HST, request);
        return answer != null && answer.get("data") instanceof JSONObject ? answer.getJSONObject("data") : null;
    }

    @Override
    public ResponseZdtHstData queryHstByNwslbh(String bh, String xzqydm) {
        return files(HST, bh, xzqydm);
    }

    /**
     * Wuwei's floor plan: the SMS code sent to the phone given, for the scanned code (appid) that ScanController.getHstWw
     * keeps; the message of a failure under "msg".
     */
    @Override
    public HashMap queryHstYzm(HashMap hashMap, HttpServletRequest httpServletRequest) {
        HashMap result = new HashMap();
        String key = CommonUtil.formatEmptyValue(hashMap.get("appid"));
        if (StringUtils.isBlank(key) || redisUtils.get(key) == null) {
            result.put("msg", "二维码已失效，请重新扫码");
        } else if (StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("phone")))) {
            result.put("msg", "手机号不能为空");
        } else {
            String code = yzmModelService.getYzm(hashMap, httpServletRequest);
            if (!StringUtils.equals("0000", code)) {
                result.put("msg", "验证码发送失败：" + code);
            }
        }
        return result;
    }

    /** Wuwei's floor plan: the SMS code checked, the scanned code marked for ten minutes, then the plan (getHstxx). */
    @Override
    public HashMap yzdxAndGetHstxx(HashMap hashMap, HttpServletResponse httpServletResponse,
                                   HttpServletRequest httpServletRequest) {
        String key = CommonUtil.formatEmptyValue(hashMap.get("appid"));
        String appid = StringUtils.isBlank(key) ? "" : CommonUtil.formatEmptyValue(redisUtils.get(key));
        String code = yzmModelService.vertifyYzm(hashMap, httpServletRequest);
        if (StringUtils.isNotBlank(appid) && StringUtils.equals("0000", code)) {
            redisUtils.set(key + appid, "true", 600);
        } else if (StringUtils.isNotBlank(appid)) {
            HashMap result = new HashMap();
            result.put("code", code);
            result.put("msg", "验证码错误");
            return result;
        }
        return getHstxx(hashMap);
    }

    /**
     * Yangzhou's e-certificate: the PDF at its download address (which ScanController checks against the setting
     * yz.white.dzqz.download.url), streamed.
     */
    @Override
    public void queryYzDzzzPdf(String downloadUrl, String siteId, HttpServletResponse httpServletResponse) {
        byte[] pdf = download(downloadUrl);
        if (pdf == null) {
            return;
        }
        try {
            httpServletResponse.setContentType("application/pdf");
            httpServletResponse.getOutputStream().write(pdf);
            httpServletResponse.getOutputStream().flush();
        } catch (IOException e) {
            LOGGER.error("queryYzDzzzPdf: 文件未下载", e);
        }
    }

    /** The same as a download named after the application's number (slbh); 404 without a file. */
    @Override
    public ResponseEntity<byte[]> queryYzDzzzPdfsj(String downloadUrl, String siteId, String slbh,
                                                   HttpServletResponse httpServletResponse) {
        byte[] pdf = download(downloadUrl);
        if (pdf == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        try {
            headers.set("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(StringUtils.defaultIfBlank(slbh, "电子证照") + ".pdf", "UTF-8"));
        } catch (IOException e) {
            LOGGER.error("queryYzDzzzPdfsj", e);
        }
        return new ResponseEntity<>(pdf, headers, HttpStatus.OK);
    }

    /** A parcel map of the request (cqzh, bdcdyh or djh; qjgldm, xzqydm), shown, or downloaded with "1". */
    @Override
    public void queryZdt(HashMap hashMap, HttpServletResponse httpServletResponse, String str) {
        picture(ask(ZDT, hashMap), httpServletResponse, StringUtils.equals("1", str) ? "宗地图.png" : null);
    }

    /** A unit's parcel map: as QueryGnService.showZdtPic shows it, by the interface of this registry's region. */
    @Override
    public void queryZdtByBdcdyh(String bdcdyh, HttpServletResponse httpServletResponse) {
        queryGnService.showZdtPic(bdcdyh, Constants.register_dwdm, httpServletResponse);
    }

    @Override
    public void queryZdtByBh(String bh, HttpServletResponse httpServletResponse) {
        Map request = new HashMap();
        request.put("bh", bh);
        picture(ask(ZDT, request), httpServletResponse, null);
    }

    @Override
    public void queryZdtByCqzh(HashMap hashMap, HttpServletResponse httpServletResponse) {
        picture(ask(ZDT, hashMap), httpServletResponse, null);
    }

    @Override
    public ResponseZdtHstData queryZdtByNwslbh(String bh, String xzqydm) {
        return files(ZDT, bh, xzqydm);
    }

    @Override
    public ResponseZdtHstDataEntity showHst(HashMap hashMap) {
        return shown(ask(HST, hashMap));
    }

    @Override
    public ResponseZdtHstDataEntity showZdt(HashMap hashMap) {
        return shown(ask(ZDT, hashMap));
    }

    @Override
    public ResponseZdtHstDataEntity showZdtByBdcdyh(HashMap hashMap) {
        return shown(ask(ZDT, hashMap));
    }

    /** The answer of the interface of this key, as JSON; null when it is not set up or answers no JSON. */
    private JSONObject ask(String jkgjz, Object request) {
        Object json = JSON.toJSON(request);
        String region = json instanceof JSONObject ? ((JSONObject) json).getString("xzqydm") : null;
        JkglModel model = jkglModelService.getJkglModel(StringUtils.defaultIfBlank(region, Constants.register_dwdm), jkgjz);
        if (model == null || StringUtils.isBlank(model.getJkdz())) {
            LOGGER.info("WxModelServiceImpl: 接口{}未配置", jkgjz);
            return null;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("head", PublicUtil.putAcceptanceHead());
        body.put("data", json == null ? new HashMap<>() : json);
        String result = publicModelService.postByJkglModel(JSON.toJSONString(body), null, model);
        return PublicUtil.isJson(result) ? JSON.parseObject(result) : null;
    }

    /** The answer's code: its head's statusCode, returncode or code; 0000 without one; 0001 without an answer. */
    private static String code(JSONObject answer) {
        if (answer == null) {
            return "0001";
        }
        JSONObject head = answer.get("head") instanceof JSONObject ? answer.getJSONObject("head") : null;
        String code = head == null ? answer.getString("code")
                : StringUtils.defaultIfBlank(head.getString("statusCode"), StringUtils.defaultIfBlank(head.getString("returncode"), head.getString("code")));
        return StringUtils.defaultIfBlank(code, "0000");
    }

    /** The answer as a map: its code, the data's entries and the data (kept under "data"). */
    private static HashMap resultMap(JSONObject answer) {
        HashMap result = new HashMap();
        if (answer != null && answer.get("data") instanceof JSONObject) {
            result.putAll(answer.getJSONObject("data"));
        }
        result.put("code", code(answer));
        if (answer != null) {
            result.put("data", answer.get("data"));
        }
        return result;
    }

    /** The picture the answer carries: its data as Base64, or the data's byteArray, base64, base64Code, or zdt/hst (010_currency's zdtxxcx/hstxxcx). */
    private static String base64(JSONObject answer) {
        Object data = answer == null ? null : answer.get("data");
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            data = object.get("byteArray") != null ? object.get("byteArray")
                    : object.get("base64") != null ? object.get("base64") : object.get("base64Code") != null ? object.get("base64Code")
                    : object.get("zdt") != null ? object.get("zdt") : object.get("hst");
        }
        return data instanceof String && StringUtils.isNotBlank((String) data) ? (String) data : null;
    }

    private static ResponseZdtHstDataEntity shown(JSONObject answer) {
        ResponseZdtHstDataEntity entity = new ResponseZdtHstDataEntity();
        entity.setBase64(base64(answer));
        return entity;
    }

    /** The files of an application's number (bh) in a region: the answer's data as JSON; none without an answer. */
    private ResponseZdtHstData files(String jkgjz, String bh, String xzqydm) {
        Map request = new HashMap();
        request.put("bh", bh);
        request.put("xzqydm", xzqydm);
        JSONObject answer = ask(jkgjz, request);
        ResponseZdtHstData data = new ResponseZdtHstData();
        if (answer != null && answer.get("data") != null) {
            Object files = answer.get("data");
            data.setFileList(files instanceof String ? (String) files : JSON.toJSONString(files));
        }
        return data;
    }

    /** The answer's picture written as a PNG, as an attachment of this name where one is given; nothing without one. */
    private static void picture(JSONObject answer, HttpServletResponse response, String download) {
        String base64 = base64(answer);
        if (base64 == null || response == null) {
            return;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
            response.setContentType("image/png");
            if (download != null) {
                response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(download, "UTF-8"));
            }
            response.getOutputStream().write(bytes);
            response.getOutputStream().flush();
        } catch (IllegalArgumentException | IOException e) {
            LOGGER.error("WxModelServiceImpl: 图片未写", e);
        }
    }

    private static byte[] download(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            LOGGER.error("WxModelServiceImpl: {} 未下载", url, e);
            return null;
        }
    }

    private static int numberOf(Object value) {
        try {
            return Integer.parseInt(CommonUtil.formatEmptyValue(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
