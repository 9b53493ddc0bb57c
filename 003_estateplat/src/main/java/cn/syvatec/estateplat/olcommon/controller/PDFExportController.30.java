package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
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
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController{

    Logger logger = Logger.getLogger(cn.syvatec.estateplat.olcommon.controller.PDFExportController.class);

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    UserService userService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    private PdfExportService pdfExportService;

    /**
     * 泰州贷后查询打印PDF生成
     */
    @RequestMapping("/v2/pdfExportModel/pdfTzDhcxExport")
    @ResponseBody
    public ResponseMainEntity pdfTzDhcxExport(String dyqr,String zs,String zm,String ydyzmh,String bdclx,String cqzh,String bdcdyh, HttpServletRequest request, HttpServletResponse response) {
        HashMap result=new HashMap();
        Map resultMap = new HashMap();
        HashMap hashMap=new HashMap();
        String code = "0000";
        String xzqydm = Constants.register_dwdm;
        logger.info("泰州贷后查询打印开始生成PDF文件" + dyqr);
        //方案服务器PDF存放路径
        Map<String,String> wordExportMap=new HashMap<String,String>();
        hashMap.put("dyqr",dyqr);
        hashMap.put("zs",zs);
        hashMap.put("zm",zm);
        hashMap.put("ydyzmh",ydyzmh);
        hashMap.put("bdclx",bdclx);
        hashMap.put("cqzh",cqzh);
        hashMap.put("bdcdyh",bdcdyh);
        hashMap.put("isdy","true");
        //组装pdf打印单证模版内容
        OfficeDataToPrintXml officeDataToPrintXml=null;
        String bh = "";
        if(StringUtils.isNotBlank(zs)){
            bh = zs;
        }else if(StringUtils.isNotBlank(zm)){
            bh = zm;
        }else if(StringUtils.isNotBlank(ydyzmh)){
            bh = ydyzmh;
        }
        if (StringUtils.isNotBlank(MapUtils.getString(hashMap, "dyqr"))) {
            result=bankDyService.queryDhcxByPage(hashMap);
            if(StringUtils.isNotBlank(result.get("rows").toString())){
                List<HashMap> list = (List<HashMap>) result.get("rows");
                logger.info("listlistlist22======" + JSON.toJSONString(list));
                if (CollectionUtils.isNotEmpty(list)) {
                    for(HashMap map : list){
                        if(StringUtils.equals(bdcdyh,MapUtils.getString(map,"BDCDYH"))){
                            officeDataToPrintXml= pdfPrintService.getPdfTzDhcxXml(map,bh);
                        }
                    }
                }
            }
        }
        Map wordMap = new HashMap();
        String filemc = "泰州市不动产（房屋）登记簿证明";
        wordMap.put("slbh", bh);
        wordMap.put("fjlx", "登记簿证明");
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        Map param = new HashMap();
        param.put("pzgjz", "tz.dhcx");
        param.put("xzqydm", xzqydm);
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
        String modelName="";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName=gxYyLcdyPzList.get(0).getMbdz();
        }
        //查询接口地址
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            //请求PDF服务进行转换
            wordExportMap.put("fjmc", filemc + ".pdf");
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null,null);
            OutputStream outputStream = null;
            File pdfFile = null;
            try {
                outputStream = response.getOutputStream();
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                //判断转换后的PDF是否可用
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    code = "0061";
                    return new ResponseMainEntity(code, resultMap);
                }
                String fileName = filemc;
                String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "attachment;filename=" + file);
                FileUtils.copyFile(pdfFile, outputStream);
            } catch (Exception e) {
                logger.error("系统导出PDF报错：" + e);
                code = "0061";
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        } else {
            code = "80100";
            Map resultmap = new HashMap();
            resultmap.put("xzqydm", xzqydm);
            resultmap.put("jkgjz", jkgjz);
            code = "0061";
            return new ResponseMainEntity(code,request);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 伊春无房证明打印功能
     * @param userGuid
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYcWfzmExport")
    @ResponseBody
    public ResponseMainEntity pdfYcWfzmExport(String userGuid, HttpServletRequest request, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        String code = "0000";
        String userName = "";
        String userZjh = "";
        Map resultMap=new HashMap();
        //获取用户信息,进行查档方查询
        User user = loginModelService.getSessionFromRedis(request);
        boolean flag = ((user != null && StringUtils.isNotBlank(user.getUserGuid())) || StringUtils.isNotBlank(userGuid));
        if (flag) {
            User userInfo = new User();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                userInfo = userService.selectByPrimaryKey(user.getUserGuid());
            } else if (StringUtils.isNotBlank(userGuid)) {
                userInfo = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            userName = userInfo.getRealName();
            userZjh = userInfo.getUserZjid();
        }
        if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(userZjh)) {
            //查档
            Map requestData = new HashMap();
            requestData.put("qlrmc", userName);
            requestData.put("qlrzjh", userZjh);
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(requestData);
            if (responseDaxxEntity == null || CollectionUtils.isEmpty(responseDaxxEntity.getData())) {
                String xzqydm = Constants.register_dwdm;
                String sqlx = "0000000";
                logger.info("伊春无房证明打印开始生成PDF文件" + userName + userZjh);
                String jkgjz = "print.pdfExport.url";
                //方案服务器PDF存放路径
                Map<String, String> wordExportMap = new HashMap<>();
                //查询接口地址
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                    Map resultmap = new HashMap();
                    resultmap.put("xzqydm", xzqydm);
                    resultmap.put("jkgjz", jkgjz);
                    code = "0061";
                    return new ResponseMainEntity(code, request);
                }
                String queryUrl = jkglModel.getJkdz();
                Map param = new HashMap();
                param.put("sqlx", sqlx);
                param.put("pzgjz", "dacx-wfzm");
                List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
                logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
                String modelName = "";
                if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                    modelName = gxYyLcdyPzList.get(0).getMbdz();
                }
                //组装pdf打印单证模版内容
                OfficeDataToPrintXml officeDataToPrintXml = null;
                Map requestMap = new HashMap();
                requestMap.put("userName", userName);
                requestMap.put("userZjh", userZjh);
                officeDataToPrintXml = pdfPrintService.getPdfWfzmYcXml(requestMap);
                Map wordMap = new HashMap();
                String filemc = "无房证明";
                String slbh = PublicUtil.hex32();
                wordMap.put("slbh", slbh);
                wordMap.put("fjlx", "证明");
                wordMap.put("fileName", filemc);
                wordMap.put("xzqydm", xzqydm);
                wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
                if (StringUtils.isNotBlank(modelName)) {
                    wordExportMap.put("modelName", modelName);
                }
                filemc += slbh;
                //请求PDF服务进行转换
                wordExportMap.put("fjmc", filemc + ".pdf");
                logger.info("pdfYcWfzmExport------开始生成无房证明" + JSON.toJSONString(wordExportMap));
                code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
                OutputStream outputStream = null;
                File pdfFile = null;
                try {
                    outputStream = response.getOutputStream();
                    pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                    //判断转换后的PDF是否可用
                    if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                        logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    }
                    String fileName = filemc;
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setContentType("application/octet-stream");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);
                    FileUtils.copyFile(pdfFile, outputStream);
                } catch (Exception e) {
                    logger.error("系统导出PDF报错：" + e);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            } else {
                code = "80100";
                Map resultmap = new HashMap();
                resultmap.put("userName", userName);
                resultmap.put("userZjh", userZjh);
                return new ResponseMainEntity(code, request);
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 扬州抵押物清单PDF下载
     * @param bdcdjzmh
     * @param slbh
     * @param dyqr
     */
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/downLoadDywqdYz")
    public ResponseEntity<byte[]> downLoadDywqdYz(String bdcdjzmh, String slbh, String dyqr, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        byte[] bytes = null;
        try {
            logger.info("dyqr1,bdcdjzmh1:" + dyqr+bdcdjzmh);
            if (dyqr != null) {
                dyqr = URLDecoder.decode(URLDecoder.decode(dyqr, "UTF-8"));
            }
            if (bdcdjzmh != null) {
                bdcdjzmh = URLDecoder.decode(URLDecoder.decode(bdcdjzmh, "UTF-8"));
            }
            logger.info("dyqr2,bdcdjzmh2:" + dyqr+bdcdjzmh);
        } catch (UnsupportedEncodingException e) {
            logger.info("确认人姓名编码失败" + e);
        }
        HttpHeaders headers = new HttpHeaders();
        //模板:ftl名
        String ftlName = "yangzhou" + File.separator + "dywqd.ftl";
        //添加渲染报告数据项
        Map requestMap = new HashMap();
        requestMap.put("bdcdjzmh", bdcdjzmh);
        if(StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(dyqr)){
            requestMap.put("slbh",slbh);
            requestMap.put("dyqr",dyqr);
        }

        Map root = pdfPrintService.getDywqdYzData(requestMap);
        logger.info("downLoadDywqdYz打印模板："+ftlName);
        logger.info("downLoadDywqdYz打印数据："+root);
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        if (null == bytes) {
            ResponseEntity<byte[]> pdf = null;
            //设置返回状态/头信息
            headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "error.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                pdf = new ResponseEntity<byte[]>(outputStream.toByteArray(), headers, HttpStatus.OK);
                return pdf;
            } catch (IOException e) {
                logger.error("PDF打印预约单：ERROR.pdf：/v2/pdfExportModel/printYydAh：{}", e);
            }
            return null;
        } else {
            //设置返回状态/头信息
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        }

    }

}
