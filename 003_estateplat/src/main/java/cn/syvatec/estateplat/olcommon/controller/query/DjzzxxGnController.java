/*
 * Handles electronic certificate data in three ways. It queries a certificate by acceptance number
 * and certificate number, using the id number of the obligee on the first matching mortgage
 * application. It streams a certificate image from a URL, but only after checking that the URL
 * points at the configured certificate host and port. It also queries certificates over several id
 * and certificate-number pairs and saves the first certificate found against an application. The
 * query and save steps go through DjzzxxGnService, which takes the prepared map and returns a map
 * whose "code" and "errorMsg" entries are moved into the response envelope.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.DjzzxxGnService;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 不动产登记证照信息接口
 */
@Controller
@RequestMapping("/api")
@Api(value = "dzzxxGnModel", description = "不动产登记证照信息模块")
public class DjzzxxGnController {

    public static final Logger LOGGER = LoggerFactory.getLogger(DjzzxxGnController.class);

    @Autowired
    private SqxxService sqxxService;

    @Autowired
    private SqlxService sqlxService;

    @Autowired
    private QlrService qlrService;

    /**
     * Does the certificate lookup (getZzxx) and the saving (saveZzxx); both return maps that can
     * carry "code" and "errorMsg".
     */
    @Autowired
    private DjzzxxGnService djzzxxGnService;

    @ResponseBody
    @RequestMapping(value = "/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId")
    @ApiOperation(value = "证照信息查询", httpMethod = "POST", response = ResponseMainEntity.class, notes = "证照信息查询")
    public ResponseMainEntity queryCertByStyleCodeAndOwnerId(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String errorMsg = "";
        Map result = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The "" default turns a missing key into a blank, so the blank check below covers both
        // absence and empty values.
        String slbh = MapUtils.getString(hashMap, "slbh", "");
        String bdcqzh = MapUtils.getString(hashMap, "bdcqzh", "");

        if (StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(bdcqzh)) {
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // 抵押申请
                String qlrzjh = "";
                Sqxx dysqxx = null;
                // Takes the first application in list order whose type has a non-blank djsqlx and
                // sfdy equal to "0"; later matches are ignored.
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqxxSqlx != null && StringUtils.isNotBlank(sqxxSqlx.getDjsqlx()) && StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        dysqxx = sqxx;
                        break;
                    }
                }
                if (dysqxx != null) {
                    String sqid = dysqxx.getSqid();
                    if (StringUtils.isNotBlank(sqid)) {
                        List<Qlr> gxYyQlrList = qlrService.getQlrListBySqid(sqid);
                        // Uses the first obligee whose qlrlx is "1", and takes the id number from
                        // getQlrzjhNotTm.
                        for (Qlr hlwQlr : gxYyQlrList) {
                            if (StringUtils.equals("1", hlwQlr.getQlrlx())) {
                                qlrzjh = hlwQlr.getQlrzjhNotTm();
                                break;
                            }
                        }
                    }
                }
                // Reached with a blank id when no application matched, the application had no
                // sqid, or no obligee of type "1" existed; all three give 0001.
                if (StringUtils.isNotBlank(qlrzjh)) {
                    // The service reads these two keys alongside the original request fields, so
                    // any incoming "qlrzjh" or "infoCode" is overwritten.
                    hashMap.put("qlrzjh", qlrzjh);
                    hashMap.put("infoCode", bdcqzh);
                    result = djzzxxGnService.getZzxx(hashMap);
                    // The service's code replaces the default only when it differs from "0000", so
                    // a non-success result is passed through to the caller.
                    if (!StringUtils.equals("0000", (String)result.get("code"))) {
                        code = (String)result.get("code");
                    }
                    if (StringUtils.isNotBlank((String)result.get("errorMsg"))) {
                        errorMsg = (String)result.get("errorMsg");
                    }
                } else {
                    code = "0001";
                    errorMsg = "抵押人证件号为空";
                }
            }
        } else {
            code = "0001";
        }
        // These entries already went into the envelope, so they are stripped from the payload to
        // avoid sending them twice.
        result.remove("code");
        result.remove("errorMsg");
        return new ResponseMainEntity(code, errorMsg, result);
    }

    /**
     * Takes url and name as plain request parameters, not a JSON body, and writes the image
     * straight to the response. A blank url writes nothing and leaves the default status. An
     * address outside the configured host gets 403, a malformed URL 400, and an I/O failure 502.
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/dzzxxGnModel/showDzzzPic")
    @ApiOperation(value = "证照信息下载", httpMethod = "POST", response = ResponseMainEntity.class, notes = "证照信息下载")
    public void showDzzzPic(String url, String name, HttpServletResponse httpServletResponse) {
        LOGGER.info("showDzzzPic 开始url:" + url + "**name:" + name);
        if (StringUtils.isNotBlank(url)) {
            OutputStream outputStream = null;
            InputStream inputStream = null;
            HttpURLConnection conn = null;
            try {
                URL downLoadUrl = new URL(url);
                // The host and port check runs before any connection opens, so the server only
                // fetches from the configured certificate host.
                if (!isDjzzxxUrl(downLoadUrl)) {
                    httpServletResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
                    return;
                }
                conn = (HttpURLConnection) downLoadUrl.openConnection();
                if (conn != null) {
                    // The header is set before getOutputStream and the copy because headers can't
                    // change once body bytes are sent. URLEncoder turns spaces into '+', so the
                    // name "a b" becomes "a+b.png".
                    httpServletResponse.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(name + ".png", "UTF-8"));
                    outputStream = httpServletResponse.getOutputStream();
                    inputStream = conn.getInputStream();
                    // Copies the remote body to the client in chunks, so the image is never held
                    // whole in memory.
                    IOUtils.copyLarge(inputStream, outputStream);
                }
            } catch (MalformedURLException e) {
                LOGGER.error("showDzzzPic MalformedURLException", e);
                httpServletResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                e.printStackTrace();
            } catch (IOException e) {
                LOGGER.error("showDzzzPic IOException", e);
                // If this fails after some bytes were sent, the response may already be committed
                // and this status may not reach the client.
                httpServletResponse.setStatus(HttpServletResponse.SC_BAD_GATEWAY);
            } finally {
                // Each of the three resources is released on every path, including the early 403
                // return; closeQuietly ignores a null stream.
                IOUtils.closeQuietly(inputStream);
                if (conn != null) {
                    conn.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        LOGGER.error("DjzzxxGnController outPutStream close exception", e);
                    }
                }
            }
        }
    }

    /** Whether the address is on the licence library's host and port (settings bengbu.djzzxx.app.host, http.port, https.port). */
    private static boolean isDjzzxxUrl(URL url) {
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        return StringUtils.equalsIgnoreCase(url.getHost(), AppConfig.getProperty("bengbu.djzzxx.app.host"))
                && ("http".equals(url.getProtocol()) && port == Integer.parseInt(StringUtils.defaultIfBlank(AppConfig.getProperty("bengbu.djzzxx.app.http.port"), "80"))
                || "https".equals(url.getProtocol()) && port == Integer.parseInt(StringUtils.defaultIfBlank(AppConfig.getProperty("bengbu.djzzxx.app.https.port"), "443")));
    }

    /**
     * Removes sqid from the query map so it goes only to saveZzxx, not to the certificate lookup.
     * Both "qlrzjh" and "infoCode" may hold comma-separated values.
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/dzzxxGnModel/queryCertAndSave")
    public ResponseMainEntity queryCertAndSave(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map result = new HashMap();
        HashMap queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String sqid = CommonUtil.formatEmptyValue(queryMap.get("sqid"));
        LOGGER.info("queryCertAndSave入参为：" + JSON.toJSONString(queryMap));
        queryMap.remove("sqid");
        // Splitting an empty string gives one empty element, so each loop still runs once with
        // blank values.
        String[] qlrzjhList = CommonUtil.formatEmptyValue(queryMap.get("qlrzjh")).split(",");
        String[] infoCodeList = CommonUtil.formatEmptyValue(queryMap.get("infoCode")).split(",");
        try {
            // For "A,B" and "C1,C2" it tries (C1,A) and then (C1,B), stopping at the first result
            // that has zzxxList, and then does the same for C2. Each certificate number that finds
            // a list is saved separately.
            for (String infoCode : infoCodeList) {
                for (String qlrzjh : qlrzjhList) {
                    queryMap.put("qlrzjh", qlrzjh);
                    queryMap.put("infoCode", infoCode);
                    result = djzzxxGnService.getZzxx(queryMap);
                    if (result.containsKey("zzxxList")) {
                        break;
                    }
                }
                // If no id matched for this certificate number, the check sees the last lookup's
                // result, so nothing is saved and that result can become the final payload.
                if (result.containsKey("zzxxList")) {
                    List<Map> zzxxList = PublicUtil.getBeanListByJsonArray(result.get("zzxxList"), Map.class);
                    if (CollectionUtils.isNotEmpty(zzxxList)) {
                        // 只取第一张证照保存
                        Map zzxx = zzxxList.get(0);
                        String downloadUrl = CommonUtil.formatEmptyValue(zzxx.get("downloadUrl"));
                        String name = CommonUtil.formatEmptyValue(zzxx.get("name"));
                        String base64 = FileUtil.fileToBase64(downloadUrl);
                        // Overwrites result, so the payload returned is the outcome of the last
                        // lookup or save.
                        result = djzzxxGnService.saveZzxx(sqid, base64,name, requestMainEntity.getHead().getUserGuid());
                    }
                }
            }
        } catch (AppException e) {
            // Only AppException is turned into a response code; other exceptions pass up to the
            // framework. The payload keeps whatever result held when the exception was thrown.
            code = String.valueOf(e.getCode());
        }
        result.remove("code");
        result.remove("errorMsg");
        return new ResponseMainEntity(code, result);
    }

}
