package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintLygNshService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    private PdfPrintLygNshService pdfPrintLygNshService;

    @RequestMapping("/v2/pdfExportModel/pdfClfZyDyHbCz")
    @ResponseBody
    public ResponseMainEntity pdfClfZyDyHbCz(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        HashMap parameterMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String  slbh = CommonUtil.formatEmptyValue(parameterMap.get("slbh"));
        byte[] pdfBytes = null;
        String code = "0007";
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String,Object> pdfModelMap = new HashMap<>();
        String ftlPath = "";
        if(CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
            if ("11".equals(sqlxdm) || StringUtils.equals("19",sqlxdm) || StringUtils.equals("99904043",sqlxdm) || StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("20004026",sqlxdm)) {
                String mbId = "";
                if (StringUtils.equals("2000420",sqlxdm)) {
                    ftlPath =  "lyg" + File.separator + "bdczydjsqs.ftl";
                    mbId = "bdczydjsqs";
                    pdfModelMap = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                } else if (StringUtils.equals("20004026",sqlxdm)) {
                    ftlPath =  "lyg" + File.separator + "spfzydjsqs.ftl";
                    mbId = "spfzydjsqs";
                    pdfModelMap = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                } else {
                    ftlPath = "clfzydyhb.ftl";
                    mbId = "clfzydyhb";
                    pdfModelMap = pdfPrintService.getPrintClfZyDyHbSqs(sqxxList,slbh);
                }
                pdfModelMap.put("sqlxdm", sqlxdm);
                //申请书定制签名
                List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqlxdm, mbId);
                if (CollectionUtils.isNotEmpty(dzqmList)) {
                    if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                        if(StringUtils.equals("19",sqlxdm) || StringUtils.equals("2000420",sqlxdm)) {
                            pdfBytes = PDFExportUtil.createPDF(request, ftlPath, pdfModelMap);
                            String keyWordZrr = "转让人（卖方）（签章）";
                            String keyWordSlr = "受让人（买方）（签章）";
                            String keyWordDyr = "";
                            keyWordDyr = "抵押人（签章）";
                            String keyWordDyrDlr = "代理人（签章）";
                            String keyWordZrrDlr = "代理人（卖方）（签章）";
                            String keyWordSlrDlr = "代理人（买方）（签章）";
                            List<float[]> positionsZrr = null;
                            List<float[]> positionsSlr = null;
                            List<float[]> positionsDyr = null;
                            List<float[]> positionsDyrDlr = null;
                            List<float[]> positionsZrrDlr = null;
                            List<float[]> positionsSlrDlr = null;
                            try {
                                positionsZrr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordZrr);
                                positionsSlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordSlr);
                                if(StringUtils.isNotBlank(keyWordDyr)){
                                    positionsDyr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordDyr);
                                    positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordDyrDlr);
                                }
                                positionsZrrDlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordZrrDlr);
                                positionsSlrDlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordSlrDlr);
                            } catch (IOException e) {
                                logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                            }
                            logger.info("positionsZrr转让人坐标:"+ JSON.toJSONString(positionsZrr));
                            logger.info("positionsSlr受让人:"+ JSON.toJSONString(positionsSlr));
                            logger.info("positionsDyr抵押人:"+JSON.toJSONString(positionsDyr));
                            logger.info("positionsDyrDlr抵押人代理人:"+JSON.toJSONString(positionsDyrDlr));
                            logger.info("positionsZrrDlr转让人代理人坐标:"+ JSON.toJSONString(positionsZrrDlr));
                            logger.info("positionsSlrDlr受让人代理人坐标:"+JSON.toJSONString(positionsSlrDlr));

                            // 各签章处在X、Y上的偏移
                            Float  xzrr = 0f;
                            Float  yzrr = 0f;
                            Float  xslr = 0f;
                            Float  yslr = 0f;
                            Float  xDyr = 0f;
                            Float  yDyr = 0f;
                            Float  xDyrDlr = 0f;
                            Float  yDyrDlr = 0f;
                            Float  xZrrDlr = 0f;
                            Float  yZrrDlr = 0f;
                            Float  xSlrDlr = 0f;
                            Float  ySlrDlr = 0f;

                            if (positionsZrr != null && positionsZrr.size() > 0) {
                                for (float[] position : positionsZrr) {
                                    xzrr = position[1];
                                    yzrr = position[2];
                                }
                            }
                            if (positionsSlr != null && positionsSlr.size() > 0) {
                                for (float[] position : positionsSlr) {
                                    xslr = position[1];
                                    yslr = position[2];
                                }
                            }
                            if (positionsDyr != null && positionsDyr.size() > 0) {
                                for (float[] position : positionsDyr) {
                                    xDyr = position[1];
                                    yDyr = position[2];
                                }
                            }
                            if (positionsDyrDlr != null && positionsDyrDlr.size() > 0) {
                                for (float[] position : positionsDyrDlr) {
                                    xDyrDlr = position[1];
                                    yDyrDlr = position[2];
                                }
                            }
                            if (positionsZrrDlr != null && positionsZrrDlr.size() > 0) {
                                for (float[] position : positionsZrrDlr) {
                                    xZrrDlr = position[1];
                                    yZrrDlr = position[2];
                                }
                            }
                            if (positionsSlrDlr != null && positionsSlrDlr.size() > 0) {
                                for (float[] position : positionsSlrDlr) {
                                    xSlrDlr = position[1];
                                    ySlrDlr = position[2];
                                }
                            }

                            for(GxYySqxxDzqm gxYySqxxDzqm:dzqmList) {
                                if(StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) +xzrr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) +yzrr));
                                    logger.info("转让人（卖方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("1",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) +xslr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) +yslr));
                                    logger.info("受让人（买方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());

                                } else if(StringUtils.equals("3",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyr));
                                    logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+ "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("5",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xZrrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yZrrDlr));
                                    logger.info("代理人（卖方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("6",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) +xSlrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) +ySlrDlr));
                                    logger.info("代理人（买方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyrDlr));
                                    logger.info("抵押人代理人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }
                            }
                        }
                        pdfBytes = PDFExportUtil.createDzqmPDF(request, ftlPath, pdfModelMap,dzqmList);
                    }else {
                        pdfBytes = PDFExportUtil.createPDFNew(request, ftlPath, pdfModelMap, dzqmList);
                    }
                } else {
                    pdfBytes =PDFExportUtil.createPDF(request, ftlPath, pdfModelMap);
                }
                if (StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqlxdm)) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    PDFExportUtil.setPageNumAndHeader(request, pdfBytes, os, true, "受理编号:" + sqxxList.get(0).getSqxx().getSlbh());
                    pdfBytes = os.toByteArray();
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                parameterMap.put("qzlx","bdczysqs");
                code = pdfPrintLygNshService.pdfQzScdjSqs(pdfBytes, parameterMap);
            }
        }

        return new ResponseMainEntity(code, new HashMap());
    }

}
