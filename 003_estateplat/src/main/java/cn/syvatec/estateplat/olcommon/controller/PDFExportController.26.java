package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.BatchDycxDataXc;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.exchange.RequestDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.exchange.ResponseDywqdEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.format.StrFormatUtil;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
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
public class PDFExportController {

    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);

    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    QueryService queryService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * @Description 抵押查询批量导出PDF
     */
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/exportXcPdfMortgageQuery")
    public ResponseEntity<byte[]> exportXcPdfMortgageQuery(String id, HttpServletRequest request,
                                                           HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            HttpHeaders headers = new HttpHeaders();
            if (gxYyOrganize != null && StringUtils.isNoneBlank(id, gxYyOrganize.getOrgName())) {
                try {
                    HashMap hashMap = (HashMap) redisUtils.get("XC_PDF_DYCX:" + id);
                    if (hashMap != null) {
                        HashMap result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), false, true);
                        List<BatchDycxDataXc> batchDycxData = new ArrayList<>();
                        if ((int)result.get("totalNum")>0) {
                            batchDycxData = JSONObject.parseArray(result.get("rows").toString(), BatchDycxDataXc.class);
                        }
                        if (CollectionUtils.isNotEmpty(batchDycxData)) {
                            String ftlName = "pldycx_xc.ftl";
                            Map root = new HashMap();
                            root.put("jedw", "万元");
                            List proidsList = Lists.newArrayList();
                            HashMap queryParam = Maps.newHashMap();
                            for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(batchDycxDataXc.getProid()))) {
                                    proidsList.add(batchDycxDataXc.getProid());
                                }
                            }
                            queryParam.put("proids", proidsList);
                            List<HashMap> qlrxxList = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(queryParam));
                            List<HashMap> dycsList = bankDyService.fcDycs(queryParam);
                            for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                                String proid = CommonUtil.formatEmptyValue(batchDycxDataXc.getProid());
                                List<HashMap> filtList = Lists.newArrayList();
                                List<HashMap> filtListDycs = Lists.newArrayList();
                                if (StringUtils.isNotBlank(proid)) {
                                    filtList = qlrxxList.stream().filter(qlrxx -> StringUtils.equals(CommonUtil.formatEmptyValue(qlrxx.get("PROID")), proid)).collect(Collectors.toList());
                                    filtListDycs = dycsList.stream().filter(dycs -> StringUtils.equals(CommonUtil.formatEmptyValue(dycs.get("proid")), proid)).collect(Collectors.toList());
                                }
                                if (CollectionUtils.isNotEmpty(filtList)) {
                                    HashMap qlrMap = filtList.get(0);
                                    batchDycxDataXc.setQlr(CommonUtil.formatEmptyValue(qlrMap.get("QLRMC")));
                                    batchDycxDataXc.setYwr(CommonUtil.formatEmptyValue(qlrMap.get("YWRMC")));
                                }
                                if (CollectionUtils.isNotEmpty(filtListDycs)) {
                                    HashMap dycsMap = filtListDycs.get(0);
                                    batchDycxDataXc.setDycs(CommonUtil.formatEmptyValue(dycsMap.get("dycs")));
                                }
                            }
                            batchDycxData.forEach(data -> {
                                data.setBdcdjzmh(StrFormatUtil.wrapLine(data.getBdcdjzmh(), 10));
                                data.setQlr(StrFormatUtil.wrapLine(data.getQlr(), 7));
                                data.setYwr(StrFormatUtil.wrapLine(data.getYwr(), 7));
                                data.setZl(StrFormatUtil.wrapLine(data.getZl(), 12));
                                data.setDyywlx(StrFormatUtil.wrapLine(data.getDyywlx(), 6));
                                data.setLx(StrFormatUtil.wrapLine(data.getLx(), 6));
                            });
                            root.put("batchDycxData", batchDycxData);
                            bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, false, gxYyOrganize.getOrgName());
                            headers.setContentDispositionFormData("attachment", id + ".pdf");
                            headers.setContentType(MediaType.APPLICATION_PDF);
                            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
                        }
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


    /**
     * @Description 受理申请书打印
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfSLSqsExport")
    public ResponseEntity<byte[]> pdfSLSqsExport(String slbh, String qlrlx, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map root = new HashMap();
        String ftlName = "bdcdjsqs_sl.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            root = pdfPrintService.getPrintSlSqs(sqxxList, slbh);
            Calendar cal = Calendar.getInstance();
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            logger.info("东北地区申请书打印模板==" + ftlName);
            logger.info("东北地区申请书打印数据==" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            if (StringUtils.equals(qlrlx, "1")) {
                headers.setContentDispositionFormData("attachment", slbh + "(csf).pdf");
            } else {
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            }
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
        } else {
            OutputStream outputStream = null;
            try {
                outputStream = response.getOutputStream();
                outputStream.write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("绥棱申请书打印【申请信息不存在】流错误" + e.getLocalizedMessage());
                    }
                }
            }
        }
        return null;
    }


    /**
     * @Description 附件打包下载
     */
    @RequestMapping(value = "/v2/pdfExportModel/downloadAllFj")
    @ResponseBody
    public void downloadAllFj(String sqid, String ywxtslbh, String sdqghid, String ghdw, String xmid, String isadmin, HttpServletResponse response, HttpServletRequest request) {
        pdfPrintService.downloadAllFj(isadmin, sqid,ywxtslbh,sdqghid,ghdw,xmid, response, request);
    }


    /**
     * @Description 按产权证号导出PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/exportPptzd")
    @ResponseBody
    public void exportPptzd(String cqzh, HttpServletResponse response) {
        pdfPrintService.exportPptzd(cqzh, response);
    }

    /**
     * @Description 抵押物清单下载
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/downLoadDywqd")
    public ResponseEntity<byte[]> downLoadDywqd(String slbh, String bdcdjzmh, HttpServletRequest request,
                                                HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        if (StringUtils.isNotBlank(slbh)) {
            Map queryParam = Maps.newHashMap();
            queryParam.put("slbh", slbh);
            Map resultMap = queryService.getDywqdBynwslbh(queryParam);
            List<Map> dywList = (List) resultMap.get("dywqd");
            String ftlName = "dywqd.ftl";
            double zjzmj = 0.00;
            Map root = Maps.newHashMap();
            root.put("slbh", slbh);
            if (CollectionUtils.isNotEmpty(dywList)) {
                for (Map dywMap : dywList) {
                    String jzmj = CommonUtil.formatEmptyValue(dywMap.get("djzwmj"));
                    if (StringUtils.isNotBlank(jzmj)) {
                        zjzmj = zjzmj + Double.parseDouble(jzmj);
                    }
                    dywMap.put("zl", StrFormatUtil.wrapLine(dywMap.get("zl"), 8));
                    dywMap.put("bdcdybh", StrFormatUtil.wrapLine(dywMap.get("bdcdybh"), 8));
                    dywMap.put("ybdcqzh", StrFormatUtil.wrapLine(dywMap.get("ybdcqzh"), 10));
                }
                root.put("zjzmj", zjzmj);
                root.put("dywList", dywList);
                root.put("num", dywList.size());
                logger.info("打印数据为：+" + JSON.toJSONString(root));
                // 获取打印的基础路径
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                // 第三方电子签章处理
                logger.info("开始调用点聚签章");
                String fileName = PublicUtil.hex32() + ".pdf";
                bytes = dsfQzDianjuDywqd(bytes, fileName);
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            }
        } else if (StringUtils.isNotBlank(bdcdjzmh)) {
            RequestDywqdEntity requestDywqdEntity = new RequestDywqdEntity();
            requestDywqdEntity.setDyzmh(bdcdjzmh);
            requestDywqdEntity.setDyzmhmhlx("1");
            List<ResponseDywqdEntity> dywList = queryService.getDycxcq(requestDywqdEntity);
            if (CollectionUtils.isNotEmpty(dywList)) {
                String ftlName = "collateral_list.ftl";
                Map root = Maps.newHashMap();
                slbh = dywList.get(0).getSlbh();
                String dyqr = dywList.get(0).getDyqr();
                double dywzmj = 0.00;
                for (ResponseDywqdEntity dywqdEntity : dywList) {
                    String dywmj = CommonUtil.formatEmptyValue(dywqdEntity.getJzmj());
                    if (StringUtils.isNotBlank(dywmj)) {
                        dywzmj = dywzmj + Double.parseDouble(dywmj);
                    }
                    dywqdEntity.setDyr(StrFormatUtil.wrapLine(dywqdEntity.getDyr(), 8));
                    dywqdEntity.setBdcdyh(StrFormatUtil.wrapLine(dywqdEntity.getBdcdyh(), 8));
                    dywqdEntity.setZl(StrFormatUtil.wrapLine(dywqdEntity.getZl(), 8));
                    dywqdEntity.setZdzhyt(StrFormatUtil.wrapLine(dywqdEntity.getZdzhyt(), 4));
                    dywqdEntity.setBdcqzh(StrFormatUtil.wrapLine(dywqdEntity.getBdcqzh(), 8));
                }
                root.put("slbh", slbh);
                root.put("dyqr", dyqr);
                root.put("dywzmj", dywzmj);
                if (StringUtils.isNotBlank(slbh)) {
                    String pathName = pdfPrintService.getErmUrl(slbh);
                    root.put("imgSrc", "file:///" + pathName);
                } else {
                    String pathName = pdfPrintService.getErmUrl("测试");
                    root.put("imgSrc", "file:///" + pathName);
                }
                root.put("dywList", dywList);
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                if (StringUtils.isNotBlank(area)) {
                    root.put("area", area);
                }
                logger.info("downLoadDywqd打印模板为：" + ftlName);
                logger.info("downLoadDywqd打印数据为：" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                // 第三方电子签章处理
                logger.info("开始调用点聚签章");
                String fileName = PublicUtil.hex32() + ".pdf";
                bytes = dsfQzDianjuDywqd(bytes, fileName);
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            }
        }
        return null;
    }

    private byte[] dsfQzDianjuDywqd(byte[] pdfData, String fileName) {
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.dywqd");
        if (StringUtils.isNotBlank(ruleInfo)) {
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo,"dywqd");
            String result = "";
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger1.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}", LocalDateTime.now(), xmlstr, qzUrl.trim());
                }
                result = publicModelService.httpClientPostXml(xmlstr, "xml", qzUrl.trim(), "文档合成与盖章接口", null);
            } else {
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
            if (StringUtils.isNotBlank(result)) {
                String code = DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath, fileName, result);
                if (StringUtils.equals(code, "0000")) {
                    File fileHz = new File(filePath + File.separator + fileName);
                    if (fileHz.exists()) {
                        pdfData = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                        if (!fileHz.delete()) {
                            logger.info("dsfQzDianju,临时生成的附件删除失败："+fileHz.getPath());
                        }
                    } else {
                        logger.info("dsfQzDianju,临时生成的附件不存在："+fileHz.getPath());
                    }
                }
            }
        }
        return pdfData;
    }

}
