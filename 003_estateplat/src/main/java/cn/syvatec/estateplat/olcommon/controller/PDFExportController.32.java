package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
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
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {

    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    private PdfExportService pdfExportService;



    @RequestMapping("/v2/pdfExportModel/printJyCxjgzm")
    public ResponseMainEntity printJyCxjgzm(String userGuid, HttpServletRequest request,
                                            HttpServletResponse response) {
        String code = "0000";
        Map resultMap = new HashMap();
        User user = userService.selectByPrimaryKey(userGuid);
        String qlrmc = "";
        String qlrzjh = "";

        if (null != user && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName())) {
            qlrmc = user.getRealName();
            qlrzjh = user.getUserZjid();
            logger.info("江阴有房无房查询证明打印开始生成PDF文件" + qlrmc + qlrzjh);
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "print.pdfExport.url";
            Map<String, String> wordExportMap = new HashMap<String, String>();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                resultMap = new HashMap();
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("jkgjz", jkgjz);
                code = "0061";
                return new ResponseMainEntity(code, resultMap);
            }
            String queryUrl = jkglModel.getJkdz();
            Map param = new HashMap();
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", "yfwf-cxzm");
            //获取打印配置中的pdf打印模板
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            OfficeDataToPrintXml officeDataToPrintXml = pdfPrintService.pdfyfwfJyExport(qlrmc, qlrzjh);
            Map wordMap = new HashMap<>();
            String filemc = "证明";
            String timetemp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            //wordMap 是为了创建文件路径使用
            wordMap.put("slbh", timetemp);
            wordMap.put("fjlx", "证明");
            wordMap.put("fileName", filemc);
            wordMap.put("xzqydm", xzqydm);
            wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            //传递pdf模板文件的路径
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            filemc = filemc + timetemp;
            //获取以个文件名
            wordExportMap.put("fjmc", filemc + ".pdf");
            logger.info("printJyCxjgzm------开始生成证明" + JSON.toJSONString(wordExportMap));
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, timetemp);
            OutputStream outputStream = null;
            File pdfFile = null;
            try {
                outputStream = response.getOutputStream();
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                }

                String fileName = filemc;
                String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "attachment;filename=" + file);

                FileUtils.copyFile(pdfFile, outputStream);
            } catch (Exception e) {
                logger.error("系统导出PDF报错：" + e);
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        }

        return new ResponseMainEntity(code, resultMap);
    }


    @RequestMapping("/v2/pdfExportModel/printJyBdcDjbCx")
    public ResponseEntity<byte[]> printJyBdcDjbCx(String userGuid, String bdcdyh, String isShow, String isDownload, HttpServletRequest request,
                                                  HttpServletResponse response) {
        byte[] bytes = null;
        String code = "0000";
        Map resultMap = new HashMap();
        User user = userService.selectByPrimaryKey(userGuid);
        String qlrmc = "";
        String qlrzjh = "";

        if (null != user && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(bdcdyh)) {
            qlrmc = user.getRealName();
            qlrzjh = user.getUserZjid();
            logger.info("江阴我的不动产登记簿查询打印开始生成PDF文件" + qlrmc + qlrzjh);
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "print.pdfExport.url";
            Map<String, String> wordExportMap = new HashMap<String, String>();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                resultMap = new HashMap();
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("jkgjz", jkgjz);
                return null;
            }
            String queryUrl = jkglModel.getJkdz();
            Map param = new HashMap();
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", "mybdc-djb");
            //获取打印配置中的pdf打印模板
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            OfficeDataToPrintXml officeDataToPrintXml = pdfPrintService.pdfBdcDjbJyExport(qlrmc, qlrzjh, bdcdyh);
            Map wordMap = new HashMap<>();
            String filemc = "登记簿";
            String timetemp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            //wordMap 是为了创建文件路径使用
            wordMap.put("slbh", timetemp);
            wordMap.put("fjlx", "证明");
            wordMap.put("fileName", filemc);
            wordMap.put("xzqydm", xzqydm);
            wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            //传递pdf模板文件的路径
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            filemc = filemc + timetemp;
            //获取以个文件名
            wordExportMap.put("fjmc", filemc + ".pdf");
            logger.info("printJyCxjgzm------开始生成证明" + JSON.toJSONString(wordExportMap));
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, timetemp);
            OutputStream outputStream = null;
            File pdfFile = null;
            if (StringUtils.equals(isShow, "true")) {
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                }
                bytes = PdfAndBase64ConvertUtil.pdfFileToBase64(pdfFile);
                bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
                logger.info("成功转化为图片");
                HttpHeaders headersNew = new HttpHeaders();
                headersNew.setContentType(MediaType.IMAGE_PNG);
                return new ResponseEntity<byte[]>(bytes, headersNew, HttpStatus.OK);
            } else if (StringUtils.equals(isDownload, "true")) {
                try {
                    outputStream = response.getOutputStream();
                    pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                    if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                        logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    }

                    String fileName = filemc;
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);

                    FileUtils.copyFile(pdfFile, outputStream);
                } catch (Exception e) {
                    logger.error("系统导出PDF报错：" + e);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            }
        }

        return null;
    }

    @RequestMapping("/v2/pdfExportModel/printJyBdcZmCx")
    public ResponseEntity<byte[]> printJyBdcZmCx(String userGuid, String isShow, String isDownload, HttpServletRequest request,
                                                 HttpServletResponse response) {
        byte[] bytes = null;
        String code = "0000";
        Map resultMap = new HashMap();
        User user = userService.selectByPrimaryKey(userGuid);
        String qlrmc = "";
        String qlrzjh = "";

        if (null != user && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName())) {
            qlrmc = user.getRealName();
            qlrzjh = user.getUserZjid();
            logger.info("江阴我的不动产登记簿查询打印开始生成PDF文件" + qlrmc + qlrzjh);
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "print.pdfExport.url";
            Map<String, String> wordExportMap = new HashMap<String, String>();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                resultMap = new HashMap();
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("jkgjz", jkgjz);
                return null;
            }
            String queryUrl = jkglModel.getJkdz();
            Map param = new HashMap();
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", "mybdc-zm");
            //获取打印配置中的pdf打印模板
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            OfficeDataToPrintXml officeDataToPrintXml = pdfPrintService.pdfbdczmJyExport(qlrmc, qlrzjh);
            Map wordMap = new HashMap<>();
            String filemc = "证明";
            String timetemp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            //wordMap 是为了创建文件路径使用
            wordMap.put("slbh", timetemp);
            wordMap.put("fjlx", "证明");
            wordMap.put("fileName", filemc);
            wordMap.put("xzqydm", xzqydm);
            wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            //传递pdf模板文件的路径
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            filemc = filemc + timetemp;
            //获取以个文件名
            wordExportMap.put("fjmc", filemc + ".pdf");
            logger.info("printJyCxjgzm------开始生成证明" + JSON.toJSONString(wordExportMap));
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, timetemp);


            OutputStream outputStream = null;
            File pdfFile = null;

            if (StringUtils.equals(isShow, "true")) {
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                }
                bytes = PdfAndBase64ConvertUtil.pdfFileToBase64(pdfFile);
                bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
                logger.info("成功转化为图片");
                HttpHeaders headersNew = new HttpHeaders();
                headersNew.setContentType(MediaType.IMAGE_PNG);
                return new ResponseEntity<byte[]>(bytes, headersNew, HttpStatus.OK);
            } else if (StringUtils.equals(isDownload, "true")) {
                try {
                    outputStream = response.getOutputStream();
                    pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                    if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                        logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    }

                    String fileName = filemc;
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);

                    FileUtils.copyFile(pdfFile, outputStream);
                } catch (Exception e) {
                    logger.error("系统导出PDF报错：" + e);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            }
        }

        return null;
    }


    /**
     * 有房无房打印
     */
    @RequestMapping("/v2/pdfExportModel/printNmgYfWf")
    @ResponseBody
    public ResponseEntity<byte[]> printNmgYfWf(String cqzh, String qlrmc, String qlrzjh,String userGuid,String dylx,HttpServletRequest request, HttpServletResponse response){
        byte[]  bytes =null;
        OutputStream outputStream = null;
        if(StringUtils.equals(dylx,"yf")){
            if(StringUtils.isBlank(cqzh)){
                try{
                    String msg = "产权证号不能为空。";
                    outputStream = response.getOutputStream();
                    outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                    outputStream.close();
                } catch (  IOException e ) {
                    logger.error(e);
                }
                return  null;
            }

        }else{
            if(StringUtils.isBlank(qlrmc) || StringUtils.isBlank(qlrzjh)){
                try{
                    String msg = "权利人名称和权利人证件号不能为空。";
                    outputStream = response.getOutputStream();
                    outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                    outputStream.close();
                } catch (  IOException e ) {
                    logger.error(e);
                }
                return  null;
            }
        }
        User user = null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis =loginModelService.getSessionFromRedis(request);
            if(null !=userRedis && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else{
                logger.info("USER获取失败");
            }
        }
        if(StringUtils.isNotBlank(userGuid)){
             user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setCqzh(cqzh);
        requestCqzxxDataEntity.setGxrmc(qlrmc);
        requestCqzxxDataEntity.setGxrzjh(qlrzjh);
        bytes = pdfPrintService.printNmgYfWf(requestCqzxxDataEntity,user,dylx);

        if(bytes != null) {
            try {
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                outputStream = response.getOutputStream();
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
        }else{
            try{
                String msg = "请联系管理员。";
                outputStream = response.getOutputStream();
                outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
                outputStream.close();
            } catch (  IOException e ) {
                logger.error(e);
            }

        }
        return  null;
    }

}
