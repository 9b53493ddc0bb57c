package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfGgdBgdjServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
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
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {
    private final static org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);
    Logger logger = Logger.getLogger(PDFExportController.class);
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;

    @Autowired
    PdfPrintServiceImpl pdfPrintServiceImpl;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PushTaiZhouPdfGgdBgdjServiceImpl pushTaiZhouPdfGgdBgdjService;


    //打印无房证明
    @RequestMapping(value = "/v2/pdfExportModel/printDqWfzm")
    @ResponseBody
    public void printDqWfzm(String qlrmc, String qlrzjh, String lsh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        // 集中查询方法
        String jkgjz = "wwsq.query.cqzxx.qlr.url";

        // 层级关系待修改
        String xzqydm = Constants.register_dwdm;
        ResponseCqzxxDataEntity responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setGxrmc(qlrmc);
        requestCqzxxDataEntity.setGxrzjh(qlrzjh);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);

        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
        }

        //判断多少产证
        if (null != responseCqzxxDataEntity && CollectionUtils.isEmpty(responseCqzxxDataEntity.getCqxx())) {
            String ftlName = "dqwfczm.ftl";
            Map root = new HashMap();
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String dateString = formatter.format(currentTime);
            StringBuilder sb = new StringBuilder();
            root.put("qlrmc", qlrmc);
            root.put("qlrzjh", qlrzjh);
            if (StringUtils.isNotBlank(lsh)) {
                root.put("lsh", lsh);
            } else {
                root.put("lsh", CommonUtil.getCurrentTimeMillisId());
            }
            root.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
            if (StringUtils.isNotBlank(Constants.DQ_DAXX_QZ)) {
                String qzImagePath = Constants.DQ_DAXX_QZ;
                root.put("qzImgSrc", "file:\\" + qzImagePath);
            }
            logger.info("大庆档案查询无房证明打印ftlName==" + ftlName);
            logger.info("大庆档案查询无房证明打印root==" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            String filepath = "temp"+File.separator+"dqpdf";
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath +File.separator+filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data"+File.separator+filepath);
            }
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            logger.info("保存文件至本地路径："+"{}"+parentPath.getPath());
            File file = new File(parentPath.getPath()+File.separator+"无结果证明"+lsh+".pdf");
            if (isWithinDirectory(parentPath, file)) {
                //把文件导入到本地
               cn.biceng.util.FileUtil.byte2File(bytes, parentPath.getPath(), "无结果证明"+lsh+".pdf");
                //对文件添加水印
                pdfPrintServiceImpl.pdfTpsyByte(bytes, parentPath.getPath()+File.separator+"无结果证明"+lsh+".pdf");
                //将PDF添加水印后转为bytes
                if(file.exists()){
                    bytes = DaQueryController.File2byte(file);
                    logger.info("大庆档案查询无房证明添加水印失败监控");
                }
            } else {
                logger.error("printDqWfzm文件路径不合法：" + lsh);
            }
        }
        //输出流
        OutputStream outputStream = null;
        if (bytes != null) {
            try {
                String file = URLEncoder.encode("无结果证明.pdf", "utf-8");
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "attachment;filename=" + file);
                outputStream = response.getOutputStream();
                // 通过文件输出流将文件写入到浏览器中
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    //关闭输出流
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }
    }

    private static boolean isWithinDirectory(File baseDir, File target) {
        try {
            File base = baseDir.getCanonicalFile();
            File canonicalTarget = target.getCanonicalFile();
            return canonicalTarget.getParentFile() != null && canonicalTarget.getParentFile().equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param requestMainEntity 认证结果图、反、正
     * description: 认证结果
     */
    @RequestMapping(value = "/v2/pdfExportModel/printRzresultMap")
    @ResponseBody
    public ResponseMainEntity<Map> printRzresultMap(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        Map printRzresultMap = new HashMap<>();
        if (MapUtils.isNotEmpty(map)) {
            printRzresultMap = pdfPrintService.printRzresultMap(map);
        }
        return new ResponseMainEntity("0000",printRzresultMap);
    }

    @RequestMapping(value = "/v2/pdfExportModel/printRzresult")
    @ResponseBody
    public ResponseEntity<byte[]> printRzresult(String backImagePng, String frontImagePng, String faceImagePng, String score, HttpServletRequest request, HttpServletResponse response) {
        logger1.info("printRzresult,backImagePng:{},frontImagePng:{},faceImagePng:{},score:{}",backImagePng,frontImagePng,faceImagePng,score);
         return pdfPrintService.printRzresult(backImagePng, frontImagePng, faceImagePng, score, request);
    }



    //打印其他权利人查询结果
    @RequestMapping(value = "/v2/pdfExportModel/printOtherQueryResult")
    @ResponseBody
    public ResponseEntity<byte[]> printOtherQueryResult(String bdcdyh, String cqzh, String zl, String qydm, String userGuid, HttpServletRequest request, HttpServletResponse response) {
        logger1.info("安徽通用，打印他人房屋查询结果入参：bdcdyh{},cqzh{},zl{}", bdcdyh, cqzh, zl);
        if (StringUtils.isBlank(bdcdyh) && StringUtils.isBlank(cqzh) && StringUtils.isBlank(zl)) {
            logger.error("printOtherQueryResult参数为空");
        } else {
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("USER获取失败");
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }


            pdfPrintService.printOtherQueryResult(bdcdyh, cqzh, zl, qydm, user, request, response);
        }

        return null;
    }

    @RequestMapping(value = "/v2/pdfExportModel/printYydAh")
    @ResponseBody
    @Rzgl(czlx = "800456", czlxmc = "打印预约单")
    public ResponseEntity<byte[]> printYydAh(String slbh, String type, HttpServletRequest request, HttpServletResponse response) {
        HttpHeaders headers = new HttpHeaders();
        byte[] bytes = null;
        //安徽预约单导出
        if (StringUtils.equals("download", type)) {
            if (StringUtils.isNotBlank(slbh)) {
                Map root = pdfPrintService.getYyd(slbh);
                String ftlName = "anhui" + File.separator + "bdcdjYyd.ftl";
                logger.info("安徽预约单打印ftlName==" + ftlName);
                logger.info("安徽预约单打印root==" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                try {
                    String filename = URLEncoder.encode(slbh + "预约单.pdf", "utf-8");
                    headers.setContentDispositionFormData("attachment", filename);
                    headers.setContentType(MediaType.APPLICATION_PDF);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null == bytes) {
                ResponseEntity<byte[]> pdf = null;
                headers = new HttpHeaders();
                headers.setContentDispositionFormData("attachment", "error.pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                    pdf = new ResponseEntity<>(outputStream.toByteArray(), headers, HttpStatus.OK);
                } catch (IOException e) {
                    logger.error("PDF打印预约单：ERROR.pdf：/v2/pdfExportModel/printYydAh：{}", e);
                }
                return pdf;
            }
            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
        } else if (StringUtils.equals("show", type)) {
            //安徽预约单展示
            Map root = pdfPrintService.getYyd(slbh);
            String ftlName = "anhui" + File.separator + "bdcdjYyd.ftl";
            logger.info("安徽预约单打印ftlName==" + ftlName);
            logger.info("安徽预约单打印root==" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
            logger.info("成功转化为图片");
            HttpHeaders headersNew = new HttpHeaders();
            headersNew.setContentType(MediaType.IMAGE_PNG);
            return new ResponseEntity<>(bytes, headersNew, HttpStatus.OK);
        }
        return null;
    }

    @RequestMapping(value="/v2/pdfExportModel/printYssm")
    public void printYssm(String slbh, HttpServletResponse response){
        Push push = new Push();
        push.setSlbh(slbh);
        pushTaiZhouPdfGgdBgdjService.doWork(push,response);
    }

    //内蒙古，打印无房证明
    @RequestMapping(value = "/v2/pdfExportModel/printNmgWfzm")
    @ResponseBody
    public ResponseEntity<byte[]> printNmgWfzm(String qlrmc, String qlrzjh, String cxmd, String qxdm, String userGuid,HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
       User user= null;
       if(StringUtils.isBlank(userGuid)){
           User userRedis = loginModelService.getSessionFromRedis(request);
           if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
               userGuid=userRedis.getUserGuid();
           }else{
               logger.info("USER获取失败");
           }
       }
       if(StringUtils.isNotBlank(userGuid)) {
           user = userService.selectUserInfoByPrimaryKey(userGuid);
       }

        // 调用pdfPrintService的内蒙古打印无房证明
        bytes = pdfPrintService.printNmgWfzm(qlrmc,qlrzjh,cxmd,qxdm,user);
        //输出流
        OutputStream outputStream = null;
        if (bytes != null) {
            try {
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                outputStream = response.getOutputStream();
                // 通过文件输出流将文件写入到浏览器中
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    //关闭输出流
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }else{
            try {
                String msg="该权利人有房！";
                response.getOutputStream().write(msg.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }

        }
        return null;
    }

    //大庆打印产权信息
    @RequestMapping(value = "/v2/pdfExportModel/printDqZjCqxx")
    @ResponseBody
    public ResponseEntity<byte[]> printDqZjCqxx(String qlrmc, String qlrzjh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        //输出流
        OutputStream outputStream = null;
        if (!StringUtils.isBlank(qlrmc) && !StringUtils.isBlank(qlrzjh)) {
            // 调用pdfPrintService的大庆打印产权信息
            bytes = pdfPrintService.printDqZjCqxx(qlrmc, qlrzjh);

            if (bytes != null) {
                try {
                    response.setContentType("application/octet-stream");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    outputStream = response.getOutputStream();
                    // 通过文件输出流将文件写入到浏览器中
                    outputStream.write(bytes);
                    outputStream.flush();
                } catch (IOException e) {
                    logger.error("outPutStream IOException", e);
                } finally {
                    try {
                        //关闭输出流
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        logger.error("outPutStream", e);
                    }
                }
            } else {
                try {
                    String msg = "请联系管理员。";
                    outputStream = response.getOutputStream();
                    outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        } else {
            try {
                String msg = "权利人名称和权利人证件号不能为空。";
                outputStream = response.getOutputStream();
                outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }
}
