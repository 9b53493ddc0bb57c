/*
 * Serves one HTTP endpoint that turns an archive record into a downloadable PDF. pdfDaxxExport
 * decodes the request parameters, queries the record list and resolves the requesting user. For
 * the entry whose proid matches, getRoot flattens it into a template model and PDFExportUtil
 * renders registerNewBook_bb.ftl over a background image. dsfQzDianju may then send the bytes to a
 * sealing service and swap in the saved result before they are returned as an attachment. The
 * injected services are the only state the methods share.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * PDF导出模块
 */
@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class BbExportController {
    Logger logger = Logger.getLogger(BbExportController.class);
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PublicModelService publicModelService;


    /**
     * @描述 PDF打印档案导出
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBbDaxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDaxxExport(HttpServletRequest request, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        // Stays null and is returned when a required parameter is blank, no entry matches proid,
        // or every matching entry throws AppException, so those cases give a null response rather
        // than an error status.
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();
        // The certificate number arrives AES-encrypted and is decrypted with Constants.AES_KEY
        // before it becomes a query key; a blank value is passed on unchanged.
        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}" + qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh解密完成");
        }
        if (StringUtils.isNotBlank(qlrmc)) {
            // Two successive PublicUtil.unescape calls run on the name, and the result is trimmed
            // only if it is still non-blank.
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
        }
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("proid", proid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);
        // qlrmc, qlrzjh and proid are all required; qydm is optional and only used later as a
        // fallback region code.
        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
            // An empty or null record list skips straight to the null return.
            if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                User user = null;
                // An explicit userGuid parameter wins; otherwise the Redis session is tried. If
                // neither yields one, user stays null and the PDF is still produced.
                if (StringUtils.isBlank(userGuid)) {
                    User userRedis = loginModelService.getSessionFromRedis(request);
                    if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                        userGuid = userRedis.getUserGuid();
                    } else {
                        logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:" + proid);
                    }
                }
                if (StringUtils.isNotBlank(userGuid)) {
                    user = userService.selectByPrimaryKey(userGuid);
                }
                // Only the first entry whose proid equals the request returns; later matches are
                // never reached.
                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                        ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                        //缺少行政区域代码时使用请求中的qydm
                        if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                            responseDaDataEntity.setXzqydm(qydm);
                        }
                        try {
                            logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                            // The model is built after the region-code fallback, so the filled-in
                            // Xzqydm is what the template sees.
                            Map root = getRoot(responseDaDataEntity, false, user, version, sfqz, request);
                            String ftlName = "registerNewBook_bb.ftl";
                            byte[] bytes = PDFExportUtil.createPDFWithBGImage(request, ftlName, root);
                            // Sealing runs after rendering; if it is disabled or fails, the
                            // unsealed bytes are returned.
                            bytes = dsfQzDianju(bytes);
                            HttpHeaders headers = new HttpHeaders();
                            // The download name comes from the request's proid, e.g. proid "P100"
                            // gives "P100.pdf".
                            String fileName = proid + ".pdf";
                            headers.setContentDispositionFormData("attachment", fileName);
                            headers.setContentType(MediaType.APPLICATION_PDF);
                            return new ResponseEntity(bytes, headers, HttpStatus.OK);
                        } catch (AppException e) {
                            logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfBbDaxxExport：{}", e);
                        }
                    }
                }
            }
        }
        return pdf;
    }

    /**
     * @description:字节流保存为电签附件
     */
    private byte[] dsfQzDianju(byte[] pdfData) {
        // Sealing runs only when this rule property is non-blank; otherwise the input bytes come
        // back untouched.
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.bdcdjzlcxjgzm");
        if (StringUtils.isNotBlank(ruleInfo)) {

            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            // The generated name is used both in the request XML and as the temp file name read
            // back later, tying the response to this call.
            String fileName = PublicUtil.hex32() + ".pdf";
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo, "");
            String result = "";
            // When whole.test.data is "true", no HTTP call is made and the fixed sample response
            // below is used instead.
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}" + LocalDateTime.now() + xmlstr + qzUrl.trim());
                }
                // The URL is trimmed before use, and the returned text is the raw XML response
                // body.
                result = publicModelService.httpClientPostXml(xmlstr, "xml", qzUrl.trim(), "文档合成与盖章接口", null);
            } else {
                //测试代码
                result = "<SEAL_DOC_RESPONSE>\n" +
                        "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                        "    <RET_CODE>1</RET_CODE>\n" +
                        "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                        "    <FILE_LIST>\n" +
                        "        <FILE>\n" +
                        "            <RET_CODE>1</RET_CODE>\n" +
                        "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                        "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                        "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                        "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                        "        </FILE>\n" +
                        "    </FILE_LIST>\n" +
                        "</SEAL_DOC_RESPONSE>";
            }
            // A blank response leaves pdfData unchanged.
            if (StringUtils.isNotBlank(result)) {
                // The helper writes the response's file into filePath/fileName; only a returned
                // code of "0000" leads to reading it back.
                String code = DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath, fileName, result);
                if (StringUtils.equals(code, "0000")) {
                    File fileHz = new File(filePath + File.separator + fileName);
                    if (fileHz.exists()) {
                        // The read-back file content replaces the rendered bytes that the caller
                        // will send.
                        pdfData = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                        // The temp file is removed after reading; a failed delete is only logged
                        // and does not affect the returned bytes.
                        if (!fileHz.delete()) {
                            logger.info("dsfQzDianju,临时生成的附件删除失败：{}" + fileHz.getPath());
                        }
                    } else {
                        logger.info("dsfQzDianju,临时生成的附件不存在：{}" + fileHz.getPath());
                    }
                }
            }
        }
        return pdfData;
    }

    /**
     * Keys put here are the variable names the template reads.
     */
    private Map getRoot(ResponseDaDataEntity responseDaDataEntity, boolean flag, User user, String version, String sfqz, HttpServletRequest request) {
        Map root = new HashMap();
        //证号
        root.put("cqzh", responseDaDataEntity.getBdcqzh());
        //权利人
        StringBuilder qlrBuilder = new StringBuilder();
        // Names are joined with a leading comma that is stripped afterwards: ["A","B"] builds
        // ",A,B" and becomes "A,B"; a null or empty list gives "".
        if (CollectionUtils.isNotEmpty(responseDaDataEntity.getQlrList())) {
            for (DyYwrEntity qlr : responseDaDataEntity.getQlrList()) {
                qlrBuilder.append(",").append(qlr.getQlrmc());
            }
        }
        root.put("qlr", qlrBuilder.toString().replaceFirst(",", ""));
        //坐落
        root.put("zl", responseDaDataEntity.getZl());
        //房屋结构
        root.put("fwjg", responseDaDataEntity.getFwjgmc());
        //建筑面积
        root.put("jzmj", responseDaDataEntity.getJzmj());
        //发证日期（登记时间）
        root.put("fzrq", responseDaDataEntity.getDjsj());
        // 是否抵押
        String sfdy = CollectionUtils.isNotEmpty(responseDaDataEntity.getDyDatas()) ? "是" : "否";
        // The mortgage, seizure and objection flags are "是" when the matching list is non-empty
        // and "否" otherwise, including when it is null.
        root.put("sfdy", sfdy);
        // 是否查封
        String sfcf = CollectionUtils.isNotEmpty(responseDaDataEntity.getCfDatas()) ? "是" : "否";
        root.put("sfcf", sfcf);
        // 是否异议
        String sfyy = CollectionUtils.isNotEmpty(responseDaDataEntity.getYyDatas()) ? "是" : "否";
        root.put("sfyy", sfyy);
        // 打印日期
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so March gives 2 and is stored as "3".
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("date", String.valueOf(cal.get(Calendar.DATE)));
        return root;
    }
}
