/*
 * Provides invoice and bill endpoints that mostly delegate to DzfpKpServiceImpl and DzfphqService
 * and wrap their results in ResponseMainEntity codes. The download endpoint is the exception: it
 * looks up a record in Redis under "FJ_DZPJHQ:" plus the attachment id. That record supplies the
 * file path and display name, and the file goes back as raw bytes. When no file can be produced,
 * an error message rendered by PdfUtils is returned instead. The response's content type is chosen
 * from the file name's extension by getDataImage.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.DzfphqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl.DzfpKpServiceImpl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "DzfpModel", description = "电子发票模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class DzfpController {
    @Autowired
    DzfpKpServiceImpl dzfpKpService;
    @Autowired
    DzfphqService dzfphqService;

    @Autowired
    RedisUtils redisUtils;

    @RequestMapping({"/v2/dzfpModel/kp"})
    @ResponseBody
    @ApiOperation(value = "电子发票模块开票接口v2版", notes = "电子发票模块开票接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity kp(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        Map result = dzfpKpService.kp(requestData, request);
        return new ResponseMainEntity("0000", result);
    }

    @RequestMapping({"/v2/dzfpModel/dzpjhq"})
    @ResponseBody
    @ApiOperation(value = "电子票据获取接口v2版", notes = "电子票据获取接口口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity dzpjhq(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // An empty or unparsable payload gives code "0001" with a null list. Otherwise the code is
        // "0000", and an empty list stands in for a null or empty service result, so callers never
        // see null.
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<DictFj> fjList = null;
        String code = null;
        if (MapUtils.isNotEmpty(map)) {
            fjList = dzfphqService.dzpjhq(map);
            if (CollectionUtils.isEmpty(fjList)) {
                fjList = new ArrayList<>();
            }
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjList);
    }


    @RequestMapping({"/v2/dzfpModel/dzpjhq/download"})
    @ResponseBody
    public ResponseEntity<byte[]> dzpjhqDownload(String fjid, String userGuid, HttpServletResponse response, HttpServletRequest request) {
        String msg = null;
        String pdfStr = null;
        String filePath = null;
        String fileName = null;
        if (StringUtils.isNotBlank(fjid)) {
            // If the Redis entry is absent or has no "filePath", the reply says the query has
            // expired and must be repeated.
            Map map = (Map) redisUtils.get("FJ_DZPJHQ:" + fjid);
            if (MapUtils.isNotEmpty(map) && StringUtils.isNotBlank(MapUtils.getString(map, "filePath"))) {
                filePath = MapUtils.getString(map, "filePath");
                fileName = MapUtils.getString(map, "fjmc");
                try {
                    // URL-encodes the name so non-ASCII names survive the Content-Disposition
                    // header. If encoding fails, the raw name is kept.
                    fileName = URLEncoder.encode(fileName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                // The file is read into a Base64 string here and decoded back to bytes further
                // down.
                pdfStr = PdfAndBase64ConvertUtil.pdfToBase64(new File(filePath));
            } else {
                msg = "电子发票查询信息已超期，请重新查询";
            }

        } else {
            msg = "电子发票下载参数不全，下载失败";
        }
        byte[] bytes = null;
        // Every failure path still answers with status 200: the body is an error document built
        // from the message. If writing it throws IOException, the body stays null.
        if (StringUtils.isBlank(pdfStr)) {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                msg = StringUtils.isNotBlank(msg) ? msg : "电子发票下载失败";
                PdfUtils.outPutErrMsg(msg, outputStream);
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
                //ignore
            }
        } else {
            bytes = Base64Util.decode(pdfStr);
        }
        HttpHeaders headers = new HttpHeaders();
        // On failure paths fileName is null, so the type falls back to application/octet-stream.
        // For example, fjmc "bill.PDF" stays "bill.PDF" after encoding, its extension is "pdf",
        // and the type is application/pdf.
        headers.setContentType(getDataImage(fileName));
        headers.setContentDispositionFormData("attachment", fileName);
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * Takes the text after the last dot and lowercases it, so the comparisons below match
     * regardless of case. A name with no dot gives lastIndexOf -1, so the whole name is the
     * extension; "readme" maps to octet-stream. A name ending in "." yields an empty extension,
     * which also maps to octet-stream.
     */
    public MediaType getDataImage(String fjmc) {
        MediaType mediaType = null;
        String fjtype = StringUtils.isNotBlank(fjmc) ? fjmc.substring(fjmc.lastIndexOf(".") + 1) : null;
        if (StringUtils.isNotBlank(fjtype)) {
            fjtype = fjtype.toLowerCase();
        }
        if ("jpg".equalsIgnoreCase(fjtype)) {
            mediaType = MediaType.IMAGE_JPEG;
        } else if ("png".equals(fjtype)) {
            mediaType = MediaType.IMAGE_PNG;
        } else if ("gif".equalsIgnoreCase(fjtype)) {
            mediaType = MediaType.IMAGE_GIF;
        } else if ("pdf".equalsIgnoreCase(fjtype)) {
            mediaType = MediaType.APPLICATION_PDF;
        } else {
            mediaType = MediaType.APPLICATION_OCTET_STREAM;
        }
        return mediaType;
    }

    @RequestMapping({"/v2/dzfpModel/dzfpxz"})
    @ResponseBody
    @ApiOperation(value = "登记3.0电子发票下载接口v2版", notes = "登记3.0电子发票下载接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckParam(hasValue = {"wwslbh","kpyh","xzqydm"})
    public ResponseMainEntity dzfpxz(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        Map result = dzfpKpService.dzfpxz(map);
        // The reply code is taken from the service result's "code" entry, formatted by
        // CommonUtil.formatEmptyValue, and replaces the "0000" default. The whole result map
        // becomes the body.
        code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result);
    }
}
