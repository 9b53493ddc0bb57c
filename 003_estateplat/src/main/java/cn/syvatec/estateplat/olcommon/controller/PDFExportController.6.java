package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;

    /**
     * PDF得到的是纯字符串
     * 获取并返回附件id
     * @param qydm 区域代码
     * @param qlrmc 权利人姓名
     * @param qlrzjh 权利人证件号
     * @param proid 项目编号
     */
    @Rzgl(czlx = "800096", czlxmc = "不动产权属证明书大庆")
    @RequestMapping("/v2/pdfExportModel/pdfDaxxExportDq")
    @ResponseBody
    public ResponseMainEntity pdfDaxxExportDq(HttpServletRequest request,String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        String fjid = "";
        HashMap<String, String> hashMap = new HashMap<>();
        //测试数据模式下使用固定的档案数据
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            ResponseDaDataEntity responseDaDataEntity = null;
            String temp = "{\"bdcdybh\":\"33EG1140ABV7U4RQ\",\"bdcdyh\":\"340122001006GB00001F00210105\",\"bdclx\":\"土地房屋\",\"bdcqzh\":\"皖(2020)肥东县不动产权第0100008号\",\"cfDatas\":[],\"cqly\":\"\",\"cxbh\":\"20210111000595\",\"djsj\":\"2020-11-23\",\"dyDatas\":[],\"dzwyt\":\"商业服务\",\"fjh\":\"\",\"fwjgmc\":\"钢筋混凝土结构\",\"fwlxmc\":\"独幢房屋\",\"fwxzmc\":\"市场化商品房\",\"fwytmc\":\"\",\"ghytmc\":\"\",\"gybl\":\"\",\"gyfsmc\":\"单独所有\",\"jgsj\":\"2014\",\"jzmj\":84.46,\"proid\":\"4BNC3643NOV7S701\",\"qljssj\":\"\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qlqssj\":\"2020-11-23\",\"qlrList\":[{\"cqzh\":\"皖(2020)肥东县不动产权第0100008号\",\"djsj\":\"2020-11-23\",\"gybl\":\"\",\"gyfs\":\"单独所有\",\"qlbl\":\"\",\"qlrmc\":\"测试人员\",\"qlrzjh\":\"110000190001010000\",\"qlrzjmc\":\"身份证\",\"qlrzjzl\":\"1\"}],\"qlrmc\":\"测试人员\",\"qlrzjh\":\"\",\"qlxzmc\":\"出让\",\"szc\":\"\",\"szmyc\":\"1-2\",\"tdsyjsqx\":\"2082-07-29\",\"tdsyksqx\":\"2012-07-29\",\"tdyt\":\"城镇住宅用地\",\"yyDatas\":[],\"zcs\":2,\"zdzhh\":\"340122001006GB00001\",\"zdzhmj\":\"23230.0\",\"zdzhqlxz\":\"出让\",\"zdzhyt\":\"城镇住宅用地\",\"zl\":\"示例路1号示例楼101室\",\"zsmj\":\"共有宗地面积23230.00㎡/房屋建筑面积84.46㎡\",\"zsqllx\":\"4\",\"zsqlxz\":\"出让/市场化商品房\",\"zssyqx\":\"国有建设用地使用权 2012年07月29日起2082年07月29日止\",\"zsyt\":\"城镇住宅用地\",\"zyjzmj\":82.0}";
            User user = null;
            //userGuid为空时从会话中获取当前用户
            if(StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                    userGuid = userRedis.getUserGuid();
                }else{
                    logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:"+proid);
                }
            }
            if(StringUtils.isNotBlank(userGuid)){
                user = userService.selectByPrimaryKey(userGuid);
            }
            responseDaDataEntity = JSON.parseObject(temp,ResponseDaDataEntity.class);
            fjid = pdfPrintService.pdfDyDaExportDq(responseDaDataEntity, false,user, version,sfqz);
            return new ResponseMainEntity("0000",fjid);
        }
        if(Constants.WHOLE_TM_DATA){
            qlrzjh = EncrypterUtils.decryptData(qlrzjh);
            qlrmc = EncrypterUtils.decryptData(qlrmc);
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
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

        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"))) &&
                StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    //userGuid为空时从会话中获取当前用户
                    if(StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                            userGuid = userRedis.getUserGuid();
                        }else{
                            logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:"+proid);
                        }
                    }

                    if(StringUtils.isNotBlank(userGuid)){
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            //本地登记代码在same.dwdm.enum.ah配置中时取前端传的值
                            if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah"), qydm) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            //登记代码为321100时取前台传入值
                            if (StringUtils.equals("321100", Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                fjid = pdfPrintService.pdfDyDaExportDq(responseDaDataEntity, false, user, version,sfqz);
                                break;
                            } catch (AppException e) {
                                logger.info("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport:" + proid);
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}",e);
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
                pdf = new ResponseEntity<>(outputStream.toByteArray(), headers, HttpStatus.OK);
            }catch (IOException e){
                logger.error("PDF打印档案导出：ERROR.pdf：/v2/pdfExportModel/pdfDaxxExport：{}",e);
            }
        }
        return new ResponseMainEntity("0000",fjid);
    }
    /**
     * 导出产权查询PDF
     * @param qydm 区域代码
     * @param qlrmc 权利人姓名
     * @param qlrzjh 权利人证件号
     * @param proid 项目编号
     * @param userGuid 用户guid
     * @param version 版本
     * @param sfqz sfqz
     */
    @RequestMapping("/v2/pdfExportModel/pdfFyCqcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfFyCqcxExport(HttpServletRequest request, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz){
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("proid", proid);
        hashMap.put("qydm", qydm);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qlrzjh",qlrzjh);

        if(hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    //userGuid为空时从会话中获取当前用户
                    if(StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                            userGuid = userRedis.getUserGuid();
                        }else{
                            logger.info("/v2/pdfExportModel/pdfFyCqcxExport:USER获取失败:"+proid);
                        }
                    }
                    if(StringUtils.isNotBlank(userGuid)){
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                pdf = pdfPrintService.pdfCqcxExport(responseDaDataEntity, false, user, version,sfqz);
                            } catch (AppException e) {
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}",e);
                            }
                        }
                    }
                }
            }
        }
        return pdf;
    }

    /**
     * 档案pdf转为图片输出
     * @param qydm 区域代码
     * @param qlrmc 权利人名称
     * @param qlrzjh 权利人证件号
     * @param proid 项目编号
     * @param userGuid 用户标识
     * @param version pdf模板版本
     * @param sfqz sfqz
     */
    @RequestMapping("/v2/pdfExportModel/pdfDaxxExportBbCk")
    @ResponseBody
    public void pdfDaxxExportBbCk(HttpServletRequest request, HttpServletResponse httpServletResponse,String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();
        byte[] bytes = null;
        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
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

        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"))) &&
                StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    //userGuid为空时从会话中获取当前用户
                    if(StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                            userGuid = userRedis.getUserGuid();
                        }else{
                            logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:"+proid);
                        }
                    }

                    if(StringUtils.isNotBlank(userGuid)){
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity, false,user, version,sfqz);
                            } catch (AppException e) {
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}",e);
                            }
                        }
                    }
                }
            }
        }
        if (pdf != null) {
            bytes = pdf.getBody();
            String fileName = PublicUtil.hex32();
            fileName += ".pdf";
            OutputStream outputStream = null;
            try {
                httpServletResponse.setHeader("Content-Type", "image/jped");
                bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
                outputStream = httpServletResponse.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }
    }

}
