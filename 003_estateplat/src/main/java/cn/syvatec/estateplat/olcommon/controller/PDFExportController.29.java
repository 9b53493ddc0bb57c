package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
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
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    UserService userService;
    @Autowired
    FjService fjService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    private PdfExportService pdfExportService;

    /**
     * 不动产登记申请书打印
     * @param slbh
     * @param xzqydm
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfSqsJrExport")
    @ResponseBody
    public ResponseMainEntity pdfSqsJrExport(String slbh,String xzqydm, HttpServletRequest request, HttpServletResponse response) {
        Map resultMap = new HashMap();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if(!CollectionUtils.isNotEmpty(sqxxList)){
            logger1.error("查询sqxx失败,slbh{}", slbh);
        }
        String sqlxdm ="";
        sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
        logger.info("sqxxList--------:"+JSON.toJSONString(sqxxList));
        Map wxblMap = Maps.newHashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsHaXml(sqxxList, sqxxWxblList,  slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh",slbh);
        wordMap.put("fjlx","申请书");
        wordMap.put("xzqydm",xzqydm);
        wordMap.put("fileName",filemc);
        String ftlName = "";
        String pzgjz="sqs.tongyong";
        // 按申请类型选择模板和配置关键字
        if (
                StringUtils.equals(sqlxdm,"99904012") ||
                        StringUtils.equals(sqlxdm,"99904045")
                ) {
            ftlName ="ygdjsqs.docx";
            pzgjz="sqs.ygdj";
        }
        else if (
                StringUtils.equals(sqlxdm,"99904032") ||
                        StringUtils.equals(sqlxdm,"99904033") ||
                        StringUtils.equals(sqlxdm,"99904035") ||
                        StringUtils.equals(sqlxdm,"99904034") ||
                        StringUtils.equals(sqlxdm,"99904011") ||
                        StringUtils.equals(sqlxdm,"99904046")
                ) {
            ftlName = "zydybbsqs.docx";
            pzgjz="sqs.zydybb";
        }
                             else if (
                                     StringUtils.equals(sqlxdm,"2000420") ||
                                             StringUtils.equals(sqlxdm,"20004012") ||
                                             StringUtils.equals(sqlxdm,"10") ||
                                             StringUtils.equals(sqlxdm,"20004031")
                                     ) {
                                ftlName = "zydjsqs.docx";
                                pzgjz="sqs.zydj";
                            }
                else   if (
                                     StringUtils.equals(sqlxdm,"16") ||
                                             StringUtils.equals(sqlxdm,"60")
                                     ) {
                                ftlName = "dydjsqs.docx";
                                pzgjz="sqs.dydj";
                 }
        wordMap.put("ftlName",ftlName);
        Map<String, String> wordExportMap = new HashMap<>(3);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            return null;
        }
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
        String modelName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName =  gxYyLcdyPzList.get(0).getMbdz();
        }
        if(StringUtils.isNotBlank(modelName)){
            wordExportMap.put("modelName",modelName);
        }else {
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        String queryUrl = jkglModel.getJkdz();
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc  + ".pdf");
        String code = PdfExportUtils.export(wordExportMap, queryUrl, filemc, response);
        code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
        logger.info("--------------------保存附件信息-----------------------");
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        /* 把登录名转换成系统中的用户ID*/
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user != null){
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
        fjxx.setFjmc(filemc  + ".pdf");
        fjxx.setFilemc(filemc  + ".pdf");
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setFilepath(wordExportMap.get("fjdz"));
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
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
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * 合肥确认书打印
     * @param slbh
     * @param qrrxm
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfQrsExport")
    @ResponseBody
    public  ResponseMainEntity pdfQrsExport(String slbh, String qrrxm, HttpServletRequest request, HttpServletResponse response) {
        try {
            logger.info("qrrxm1:" + qrrxm);
            qrrxm = URLDecoder.decode(qrrxm, "UTF-8");
            logger.info("qrrxm2:" + qrrxm);
        } catch (UnsupportedEncodingException e) {
            logger.info("确认人姓名编码失败" + e);
        }
        String code = "0000";
        Map resultMap = new HashMap();
        String  xzqydm = Constants.register_dwdm;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Sqxx sqxx  =   sqxxList.get(0).getSqxx();
        sqxx.getSqlx();
        logger.info("合肥确认书打印开始生成PDF文件" + slbh);
        String jkgjz = "print.pdfExport.url";
        Map<String, String> wordExportMap = new HashMap<>();
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            code = "80100";
            Map resultmap = new HashMap();
            resultmap.put("xzqydm",xzqydm);
            resultmap.put("jkgjz",jkgjz);
            code = "0061";
            return new ResponseMainEntity(code, resultmap);
        }
        String queryUrl = jkglModel.getJkdz();
        Map param =  new HashMap();
        param.put("xzqydm",xzqydm);
        param.put("pzgjz","qrs");
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        logger.info("打印配置信息为--------"+ JSON.toJSONString(gxYyLcdyPzList));
        String modelName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName =  gxYyLcdyPzList.get(0).getMbdz();
        }
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsQrsXml(slbh, qrrxm);
        }
        Map wordMap = new HashMap();
        String filemc = "确认书";
        wordMap.put("slbh",slbh);
        wordMap.put("fjlx","确认书");
        wordMap.put("fileName",filemc);
        wordMap.put("xzqydm",xzqydm);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        if(StringUtils.isNotBlank(modelName)){
            wordExportMap.put("modelName",modelName);
        }else {
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc  + ".pdf");
        code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
        logger.info("pdfHljSpfygzxdjSqsExport--------开始保存附件信息");
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        String createUser = "";
        // 把登录名转换成系统中的用户ID
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        // 储存附件项目信息
        String fjlx = "971";
        Fjxm fjxm = null;
        List<Fjxm> fjxmList =  fjService.getFjxmBySqid(sqid,fjlx);
        if(CollectionUtils.isNotEmpty(fjxmList)){
            fjxm = fjxmList.get(0);
            logger.info("fjxm已存在："+JSON.toJSONString(fjxm));
        }else{
            fjxm = new Fjxm();
            String xmid = PublicUtil.hex32();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjxm.setCllx("");
            fjxm.setFjlx("971");
            fjService.saveFjxm(fjxm);
        }
        // 保存附件信息
        List<Fjxx> fjxxes =   fjService.getFjxxBySlbhAndFjlx(sqid,fjlx);
        Fjxx fjxx = null;
        if(CollectionUtils.isNotEmpty(fjxxes)){
            logger.info("fjxx已存在："+JSON.toJSONString(fjxxes));
            fjxx =  fjxxes.get(0);
            fjxx.setFjmc(filemc  + ".pdf");
            fjxx.setFilemc(filemc  + ".pdf");
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.updateFjxxByFjid(fjxx);
        }else{
            fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(sqid);
            fjxx.setCreateDate(new Date());
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc + ".pdf");
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFjlx(fjlx);
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.saveFjxx(fjxx, "");
        }
        logger.info("附件保存成功" + JSON.toJSONString(fjxm)+JSON.toJSONString(fjxx));
        logger.info(wordExportMap.get("filePath") + filemc  + ".pdf");
        OutputStream outputStream = null;
        File pdfFile = null;
        try {
            outputStream = response.getOutputStream();
            pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc  + ".pdf");
            if (!isInsideFolder(wordExportMap.get("filePath"), pdfFile) || !pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                code = "0061";
                return new ResponseMainEntity(code, resultMap);
            }
            String fileName = filemc;
            String file = URLEncoder.encode(fileName + ".pdf" , "utf-8");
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
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * 黑龙江申请书打印
     * @param slbh
     * @param sfdy
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfHljSpfygzxdjSqsExport")
    @ResponseBody
    public ResponseMainEntity pdfHljSpfygzxdjSqsExport(String slbh,String sfdy, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        Map resultMap = new HashMap();
        String  xzqydm = Constants.register_dwdm;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Sqxx sqxx  =   sqxxList.get(0).getSqxx();
        String sqlx = sqxx.getSqlx();
        logger.info("黑龙江申请书打印开始生成PDF文件" + slbh);
        String jkgjz = "print.pdfExport.url";
        Map<String, String> wordExportMap = new HashMap<>();
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            code = "80100";
            Map resultmap = new HashMap();
            resultmap.put("xzqydm",xzqydm);
            resultmap.put("jkgjz",jkgjz);
            code = "0061";
            return new ResponseMainEntity(code, resultmap);
        }
        String queryUrl = jkglModel.getJkdz();
        Map param =  new HashMap();
        param.put("sqlx",sqlx);
        if(StringUtils.isNotBlank(sfdy)){
            if(StringUtils.equals("1",sfdy)){
                param.put("pzgjz","ygspfqzx.sqs.syq");
            }else if(StringUtils.equals("0",sfdy)) {
                param.put("pzgjz", "ygspfqzx.sqs.dyq");
            }
        }
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        logger.info("打印配置信息为--------"+ JSON.toJSONString(gxYyLcdyPzList));
        String modelName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName =  gxYyLcdyPzList.get(0).getMbdz();
        }
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsHljXml(slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh",slbh);
        wordMap.put("fjlx","申请书");
        wordMap.put("fileName",filemc);
        wordMap.put("xzqydm",xzqydm);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        if(StringUtils.isNotBlank(modelName)){
            wordExportMap.put("modelName",modelName);
        }else {
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc  + ".pdf");
        code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
        OutputStream outputStream = null;
        File pdfFile = null;
        try {
            outputStream = response.getOutputStream();
            pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc  + ".pdf");
            if (!isInsideFolder(wordExportMap.get("filePath"), pdfFile) || !pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                code = "0061";
                return new ResponseMainEntity(code, resultMap);
            }
            String fileName = filemc;
            String file = URLEncoder.encode(fileName + ".pdf" , "utf-8");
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
        return new ResponseMainEntity(code, resultMap);
    }

    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder + File.separator).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

}
