package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.ResponseEsignDataFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.ResponseEsignEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.impl.EsignCurrencyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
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
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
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
    UserService userService;
    @Autowired
    FjService fjService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    private EsignCurrencyService esignCurrencyService;
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    private PdfExportService pdfExportService;

    /**
     * 下载信息利用查询结果
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfDjbxxlyExport")
    public ResponseEntity<byte[]> pdfDjbxxlyExport(String id, String xzqydm, HttpServletResponse response, HttpServletRequest request) {
        Map map = (Map) redisUtils.get("PDF_CQZXX_XXLY:" + id);
        String msg = "";

        if (MapUtils.isNotEmpty(map) && StringUtils.isBlank(MapUtils.getString(map, "xm", ""))) {
            User user = loginModelService.getSessionFromRedis();
            //证明本人，申请人从session获取
            map.put("jbr", Constants.PDF_PRINT_CQXX_MRJBR);
            map.put("xm", user.getUserName());
            map.put("zjlx", user.getZjType());
            map.put("zjh", user.getUserZjid());
            map.put("lxdh", user.getLxDh());
            //代理人为当前用户
            map.put("dlrmc", user.getUserName());
            map.put("dlrzjlx", user.getZjType());
            map.put("dlrzjh", user.getUserZjid());
        }

        String pdfStr = null;
        String fileName = null;
        String zmbh = null;
        String time = String.valueOf(System.currentTimeMillis());
        if (MapUtils.isNotEmpty(map) && StringUtils.isNotBlank(MapUtils.getString(map, "filePath"))) {
            try {
                zmbh = MapUtils.getString(map, "zmbh");
                String uuid = UUIDGenerator.generate18();
                map.put("gxrzldmYz", "qy");
                map.put("qsrlb", "1");
                map.put("qslx", "4");//证明类型
                map.put("slbh", uuid);

                map.put("sqid", uuid);
                String filePath = MapUtils.getString(map, "filePath");
                List<MultipartFile> files = Lists.newArrayList();
                File tempfile = new File(filePath);
                if (tempfile.exists()) {
                    files.add(EsignCurrencyServiceImpl.getMultipartFile(tempfile));
                    logger.info("pdfDjbDacxExport: esignCurrencyService ,map==" + JSON.toJSONString(map));
                    ResponseEsignEntity responseESignEntity = esignCurrencyService.cqcxLoginUserCurrencyJmqz(files, map);
                    if (null != responseESignEntity && null != responseESignEntity.getData() && CollectionUtils.isNotEmpty(responseESignEntity.getData().getFjxxList())) {
                        List<ResponseEsignDataFjxxEntity> fjxxlist = responseESignEntity.getData().getFjxxList();
                        if (fjxxlist.size() <= 1) {
                            pdfStr = fjxxlist.get(0).getBase64();
                        }
                    } else {
                        pdfStr = null;
                    }
                }

            } catch (AppException e) {
                logger.error(" dacx export pdf：ERROR：/v2/pdfExportModel/pdfDjbDacxExport：{}", e);
            }
        } else {
            msg = "信息利用查询结果已超期，无法下载，请重新查询";
        }
        if (StringUtils.isBlank(zmbh)) {
            zmbh = time;
        }
        try {
            fileName = URLEncoder.encode("信息利用查询结果" + zmbh + ".pdf", "utf-8");
        } catch (UnsupportedEncodingException e) {
            fileName = "信息利用查询结果" + zmbh + ".pdf";
        }
        byte[] bytes = null;
        if (StringUtils.isBlank(pdfStr)) {
            //返回一个pdf提示错误信息
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                msg = StringUtils.isNotBlank(msg) ? msg : "档案查询结果下载失败";
                PdfUtils.outPutErrMsg(msg, outputStream);
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
            }
        } else {
            bytes = Base64Util.decode(pdfStr);
        }
        if (bytes != null) {
            //保存日志
            pdfPrintService.saveLogInfoPrintHa(xzqydm);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        headers.setContentDispositionFormData("attachment", fileName);
        return new ResponseEntity(bytes, headers, HttpStatus.OK);
    }

    /**
     * 下载档案查询结果
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfDjbDacxExport")
    public ResponseEntity<byte[]> pdfDjbDacxExport(String id, HttpServletResponse response, HttpServletRequest request) {
        Map map = (Map) redisUtils.get("PDF_DAXXCX:" + id);

        String msg = "";

        User user = loginModelService.getSessionFromRedis();
        Boolean sfgz = true;//默认为格式正本
        String roles = Constants.PDF_PRINT_DACX_BGZROLE;
        if (StringUtils.isNotBlank(roles)) {
            roles = StringUtils.deleteWhitespace(roles);
            roles = StringUtils.replace(roles, "，", ",");//适应中文逗号
            List<String> roleList = Arrays.asList(roles.split(","));
            if (roleList.contains(String.valueOf(user.getRole()))) {
                sfgz = false;
            }
        }
        if (MapUtils.isNotEmpty(map) && StringUtils.isBlank(MapUtils.getString(map, "xm", ""))) {
            //证明本人，申请人从session获取
            map.put("jbr", Constants.PDF_PRINT_CQXX_MRJBR);
            map.put("xm", user.getUserName());
            map.put("zjlx", user.getZjType());
            map.put("zjh", user.getUserZjid());
            map.put("lxdh", user.getLxDh());
            //代理人为当前用户
            map.put("dlrmc", user.getUserName());
            map.put("dlrzjlx", user.getZjType());
            map.put("dlrzjh", user.getUserZjid());
        }


        String pdfStr = null;
        String fileName = null;
        String zmbh = null;
        String time = String.valueOf(System.currentTimeMillis());
        if (MapUtils.isNotEmpty(map) && StringUtils.isNotBlank(MapUtils.getString(map, "filePath"))) {
            if (sfgz) {//电子文件格式正本型
                try {
                    String uuid = UUIDGenerator.generate18();
                    zmbh = MapUtils.getString(map, "zmbh");
                    map.put("gxrzldmYz", "qy");
                    map.put("qsrlb", "1");
                    map.put("qslx", "4");//证明类型
                    map.put("slbh", uuid);
                    map.put("sqid", uuid);
                    String filePath = MapUtils.getString(map, "filePath");
                    List<MultipartFile> files = Lists.newArrayList();
                    File tempfile = new File(filePath);
                    if (tempfile.exists()) {
                        files.add(EsignCurrencyServiceImpl.getMultipartFile(tempfile));
                        logger.info("pdfDjbDacxExport: esignCurrencyService---------map: " + JSON.toJSONString(map));
                        ResponseEsignEntity responseESignEntity = esignCurrencyService.cqcxLoginUserCurrencyJmqz(files, map);
                        if (null != responseESignEntity && null != responseESignEntity.getData() && CollectionUtils.isNotEmpty(responseESignEntity.getData().getFjxxList())) {
                            List<ResponseEsignDataFjxxEntity> fjxxlist = responseESignEntity.getData().getFjxxList();
                            if (fjxxlist.size() <= 1) {
                                pdfStr = fjxxlist.get(0).getBase64();
                            }
                        } else {
                            pdfStr = null;
                        }
                    }
                } catch (AppException e) {
                    logger.error(" dacx export pdf：ERROR：/v2/pdfExportModel/pdfDjbDacxExport：{}", e);
                }

            } else {//普通电子材料型
                String filePath = MapUtils.getString(map, "filePath");
                pdfStr = PdfAndBase64ConvertUtil.pdfToBase64(new File(filePath));
            }

        } else {

            msg = "档案查询结果已超期，无法下载，请重新查询";
        }
        if (StringUtils.isBlank(zmbh)) {
            zmbh = time;
        }
        try {
            fileName = URLEncoder.encode("档案查询结果" + zmbh + ".pdf", "utf-8");
        } catch (UnsupportedEncodingException e) {
            fileName = "档案查询结果" + zmbh + ".pdf";
        }
        byte[] bytes = null;
        if (StringUtils.isBlank(pdfStr)) {
            //返回一个pdf提示错误信息
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                msg = StringUtils.isNotBlank(msg) ? msg : "档案查询结果下载失败";
                PdfUtils.outPutErrMsg(msg, outputStream);
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
            }
        } else {
            bytes = Base64Util.decode(pdfStr);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        headers.setContentDispositionFormData("attachment", fileName);
        return new ResponseEntity(bytes, headers, HttpStatus.OK);
    }


    /**
     * 导出申请书并保存附件信息
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfSqsExport")
    @ResponseBody
    public ResponseMainEntity pdfSqsExport(String slbh, String xzqydm, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        Map resultMap = new HashMap<String, Object>();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        logger.info("sqxxList------:" + JSON.toJSONString(sqxxList));
        Map wxblMap = Maps.newHashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsHaXml(sqxxList, sqxxWxblList, slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("ftlName", "Ha.docx");
        Map<String, String> wordExportMap = new HashMap<String, String>(3);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        //获取接口地址
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            String pzgjz = "sqs.tongyong";//通用
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            wordExportMap.put("fjmc", slbh + filemc + ".pdf");
            if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
                code = PdfExportUtils.export(wordExportMap, queryUrl, filemc, response);
            }
            code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
            logger.info("--------------------保存附件信息-----------------------");
            //保存附件信息
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }

            sqid = sqxx.getSqid();
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("997");
            fjxm.setClfs("1");
            fjxm.setClys("1");

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            //同一创建人已有该申请的附件时不再保存
            Boolean sfczSqbd = true;
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1");
            if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                        sfczSqbd = false;
                    }
                }
            }
            if (sfczSqbd) {
                fjService.saveFjxm(fjxm);
                fjService.saveFjxx(fjxx, "");
            }
            Map result = new HashMap<String, Object>();
            if (StringUtils.equals(xzqydm, "320800")) {
                RequestMainEntity requestMainEntity = new RequestMainEntity();
                String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
                Map dataMap = new HashMap<>();
                dataMap.put("slbh", slbh);
                dataMap.put("sqlx", sqlxdm);
                dataMap.put("gxrzldmYz", "grqy");
                requestMainEntity.setData(dataMap);
                result = esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
            }
            resultMap.put("code", code);
            resultMap.put("fjxx", fjxx);
            resultMap.put("result", result);
            logger.info(JSON.toJSONString(resultMap));
            return new ResponseMainEntity(code, resultMap);
        } else {
            code = "80100";
            Map resultmap = new HashMap<String, Object>();
            resultmap.put("xzqydm", xzqydm);
            resultmap.put("jkgjz", jkgjz);
            return new ResponseMainEntity(code, resultmap);
        }
    }



}
