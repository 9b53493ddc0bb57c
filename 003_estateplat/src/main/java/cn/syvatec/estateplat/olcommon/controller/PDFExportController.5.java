package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.BatchJfcxData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDycxExcel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {

    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    QueryService queryService;

    @Autowired
    UserService userService;


    /***
     * 说明：银行抵押查询导出
     *
     * @param id
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfdycxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfdycxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        try {
            String json = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:" + id));
            if (PublicUtil.isJsonArray(json)) {
                List<PrintDycxExcel> batchDycxData = JSON.parseArray(json, PrintDycxExcel.class);
                if (CollectionUtils.isNotEmpty(batchDycxData)) {
                    String ftlName = "dycx.ftl";//调用模板名称
                    Map root = new HashMap();
                    root.put("batchDycxData", batchDycxData);

                    bytes = PDFExportUtil.createPDF(request, ftlName, root);//调用生成pdf
                    headers.setContentDispositionFormData("attachment", id + ".pdf");
                    headers.setContentType(MediaType.APPLICATION_PDF);
                    return new ResponseEntity(bytes, (MultiValueMap) headers, HttpStatus.OK);
                }
            }
        } catch (Exception e) {
            logger.error("银行抵押查询打印出错", e);
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }

    /***
     * 说明：银行抵押批量缴费查询
     *
     * @param id
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfpljfcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfpljfcxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());

            HttpHeaders headers = new HttpHeaders();
            if (gxYyOrganize != null && StringUtils.isNoneBlank(id, gxYyOrganize.getOrgName())) {
                try {
                    Map map = (Map) redisUtils.get("PDF_PLJF:" + id);
                    List<BatchJfcxData> batchJfcxData = PublicUtil.getBeanListByJsonArray(map.get("data"), BatchJfcxData.class);
                    if (CollectionUtils.isNotEmpty(batchJfcxData)) {
                        //调用模板名称
                        String ftlName = "pljfcx.ftl";
                        Map root = new HashMap();
                        root.put("batchJfcxData", batchJfcxData);
                        //调用生成pdf
                        bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, false, gxYyOrganize.getOrgName());
                        headers.setContentDispositionFormData("attachment", id + ".pdf");
                        headers.setContentType(MediaType.APPLICATION_PDF);
                        return new ResponseEntity(bytes, (MultiValueMap) headers, HttpStatus.OK);
                    }
                } catch (Exception e) {
                    logger.error("批量抵押查询打印出错", e);
                }
            }
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }

    /***
     * 说明：征信业务导出PDF
     *
     * @param exportId
     * @param request
     * @return
     * @throws Exception
     */
    @RequestMapping("/v2/pdfExportModel/pdfCqxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfCqxxExport(String exportId, HttpServletRequest request, HttpServletResponse response) throws Exception {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        if (StringUtils.isBlank(exportId) && !redisUtils.hasKey(exportId)) {
            return null;
        }
        Object map = redisUtils.get(exportId);
        if (map == null) {
            return null;
        }
        Map<String, Object> root = (Map) PublicUtil.getBeanByJsonObj(map, Map.class);
        if (root.size() < 1) {
            return null;
        }
        String ftlName = "";
        ftlName = "exportCqxx.ftl";
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        headers.setContentDispositionFormData("attachment", exportId + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity(bytes, (MultiValueMap) headers, HttpStatus.OK);
    }

    /***
     * 说明：预告证明导出PDF
     *
     * @param slbh
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYgzxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfYgzxExport(String slbh, String sqlx, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<>();
        String ftlName = "";

        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "ygspfqzx.ftl";
        }
        root = pdfPrintService.getPrintSqs(sqxxList, slbh);
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        headers.setContentDispositionFormData("attachment", slbh + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity(bytes, (MultiValueMap) headers, HttpStatus.OK);

    }


    /**
     * 档案信息pdf导出
     *
     * @param request
     * @param qydm
     * @param qlrmc
     * @param qlrzjh
     * @param proid
     * @param userGuid
     * @return
     */
    @RequestMapping(value = {"/v2/pdfExportModel/pdfDaxxExport/{uid}", "/v2/pdfExportModel/pdfDaxxExport"})
    @ResponseBody
    public ResponseEntity<byte[]> pdfDaxxExport(HttpServletRequest request, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz, @PathVariable(value = "uid", required = false) String uid) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap();
        logger.info("PDF打印档案导出 uid:{}" + uid + " userGuid:{} " + userGuid);
        if (Constants.WHOLE_TM_DATA) {
            qlrzjh = EncrypterUtils.decryptData(qlrzjh);
            qlrmc = EncrypterUtils.decryptData(qlrmc);
        }

        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}" + qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh:{}" + qlrzjh);
        }
        if (StringUtils.isNotBlank(qlrmc)) {
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
        }
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("proid", proid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);

        if (hashMap != null
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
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
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah"), qydm) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            if (StringUtils.equals("321100", Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity, false, user, version, sfqz);
                                break;
                            } catch (AppException e) {
                                logger.info("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport:" + proid);
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}", e);
                            }
                        }
                    }
                }
            }
        }
        if (null == pdf) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "error.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                pdf = new ResponseEntity(outputStream.toByteArray(), (MultiValueMap) headers, HttpStatus.OK);
            } catch (IOException e) {
                logger.error("PDF打印档案导出：ERROR.pdf：/v2/pdfExportModel/pdfDaxxExport：{}", e);
            }
        }
        return pdf;
    }

}
