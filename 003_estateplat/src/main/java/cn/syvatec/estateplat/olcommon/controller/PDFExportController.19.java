package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintLygNshService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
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
    SqlxService sqlxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    private PdfPrintLygNshService pdfPrintLygNshService;

    /**
     * Renders the mortgage contract PDF for an acceptance number (slbh), places the e-signatures
     * beside keywords found in the PDF, uploads it and returns the file id.
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZydyHbDyHtGz")
    public
    @ResponseBody
    ResponseMainEntity pdfClfZydyHbDyHtGz(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {


        HashMap requestParams = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(requestParams.get("slbh"));
        String dyqrlb = CommonUtil.formatEmptyValue(requestParams.get("dyqrlb"));
        // This id is returned unchanged when no application exists for slbh, because the upload is
        // skipped.
        String ossFileId = "0007";
        byte[] file = null;
        HttpHeaders headers = new HttpHeaders();
        logger.info(slbh + "pdfClfZydyHbDyHtExprot:" + dyqrlb);
        List<SqxxModel> sqxxModels = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> map = new HashMap<String, Object>();
        if (CollectionUtils.isNotEmpty(sqxxModels) && sqxxModels.size() > 0) {
             logger.info("pdfClfZydyHbDyHtExprot:" + JSON.toJSONString(sqxxModels));
            List<SqxxModel> printSqxxModels = Lists.newArrayList();
            // Applications are filtered only when there are more than two; with one or two, all of
            // them are printed.
            if (sqxxModels.size() > 2) {
                for (SqxxModel sqxxModel : sqxxModels) {
                    // A null Sqlx falls to the else branch, so an application with an unknown type
                    // is kept.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    //for sfdy "0", keep the application only when a qlrlx "1" holder matches dyqrlb
                    if (sqlx != null && "0".equals(sqlx.getSfdy())) {
                        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                            for (Qlr qlr : sqxxModel.getQlrList()) {
                                if ("1".equals(qlr.getQlrlx())) {
                                    if (StringUtils.equals(dyqrlb, qlr.getDyqrlb())) {
                                        // The model is added once for each matching qlrlx "1"
                                        // holder, so it can appear more than once in
                                        // printSqxxModels.
                                        printSqxxModels.add(sqxxModel);
                                    } else if (StringUtils.equals(dyqrlb, "2")) {
                                        if (StringUtils.isBlank(qlr.getDyqrlb())) {
                                            printSqxxModels.add(sqxxModel);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        printSqxxModels.add(sqxxModel);
                    }
                }
            } else {
                printSqxxModels.addAll(sqxxModels);
            }
            String ftlName = "lyg/clfzydydyhtb.ftl";
            map = pdfPrintService.getPrintClfZyDyHbDyhtb(printSqxxModels, slbh);

            // The type comes from the first unfiltered application. It selects the template, the
            // signature query and the placement branch below.
            String sqlx = sqxxModels.get(0).getSqxx().getSqlx();

            if (StringUtils.equals("641433", sqlx)) {
                ftlName = "lyg/bdcdjZzqhtbLyg.ftl";
            }
            // The template name is passed without its extension, e.g. "lyg/clfzydydyhtb.ftl"
            // becomes "lyg/clfzydydyhtb".
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxModels.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
            //for sqlx "19" with dyqrlb "1", drop the qmwz "1" signatures and copy each qmwz "2" signature to qmwz "1"
            if (CollectionUtils.isNotEmpty(dzqmList) && StringUtils.equals("19", sqlx) && StringUtils.equals(dyqrlb, "1")) {
                List<GxYySqxxDzqm> dzqmFJkrList = dzqmList.stream().filter(gxYySqxxDzqm2 -> !StringUtils.equals("1", gxYySqxxDzqm2.getQmwz())).collect(Collectors.toList());
                dzqmList = new ArrayList<>();
                if(CollectionUtils.isNotEmpty(dzqmFJkrList)){
                    dzqmList.addAll(dzqmFJkrList);
                    for(GxYySqxxDzqm gxYySqxxDzqm:dzqmFJkrList){
                        if(StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            // Each converted entry gets qmwz "1" and is appended after the qmwz
                            // "2" entries, so it is later placed at the 借款人 keyword.
                            GxYySqxxDzqm gxYySqxxDzqm1 =(GxYySqxxDzqm)PublicUtil.getBeanByJsonObj(gxYySqxxDzqm,GxYySqxxDzqm.class);
                            gxYySqxxDzqm1.setQmwz("1");
                            dzqmList.add(gxYySqxxDzqm1);
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                if (StringUtils.equals("19", sqlx)) {
                    // This render has no signatures. It exists only so the keyword positions can
                    // be searched; the PDF that is kept is rendered again below.
                    file = PDFExportUtil.createPDF(request, ftlName, map);
                    String keyWordZrr = "抵押人（签章）";
                    String keyWordSlr = "借款人（签章）";
                    String keyWordZrrDlr = "代理人（签章）";
                    List<float[]> zrrKeywordPostions=null;
                    List<float[]> jkrKeywordPostions=null;
                    List<float[]> zrrDlrKeywordPostions=null;
                    // If the search fails, the lists stay null, every offset stays 0, and
                    // signatures keep their stored coordinates.
                    try {
                        zrrKeywordPostions = PdfSearchPositionUtil.findKeywordPostions(file, keyWordZrr);
                         jkrKeywordPostions = PdfSearchPositionUtil.findKeywordPostions(file, keyWordSlr);
                         zrrDlrKeywordPostions = PdfSearchPositionUtil.findKeywordPostions(file, keyWordZrrDlr);
                    }
                    catch (IOException e){
                        logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    // A zero offset means the keyword was not found, and the stored coordinate is
                    // used as is.
                    Float xdyr = 0f;
                    Float ydyr = 0f;
                    Float xjkr = 0f;
                    Float yjkr = 0f;
                    Float xZrdyr = 0f;
                    Float yZrdyr = 0f;

                    //the last found position of each keyword is used
                    if (zrrKeywordPostions != null && zrrKeywordPostions.size() > 0) {
                        for (float[] zrrKeywordPostion : zrrKeywordPostions) {
                            // Elements 1 and 2 of each hit are used as x and y. With several hits,
                            // the last one wins.
                            xdyr = zrrKeywordPostion[1];
                            ydyr = zrrKeywordPostion[2];
                        }
                    }

                    if (jkrKeywordPostions != null && jkrKeywordPostions.size() > 0) {
                        for (float[] jkrKeywordPostion : jkrKeywordPostions) {
                            xjkr = jkrKeywordPostion[1];
                            yjkr = jkrKeywordPostion[2];
                        }
                    }

                    if (zrrDlrKeywordPostions != null && zrrDlrKeywordPostions.size() > 0) {
                        for (float[] zrrDlrKeywordPostion : zrrDlrKeywordPostions) {
                            xZrdyr = zrrDlrKeywordPostion[1];
                            yZrdyr = zrrDlrKeywordPostion[2];
                        }
                    }

                    // Offsets are added to the stored string coordinates, e.g. syzbX "10" with
                    // keyword x 120.5 becomes "130.5". A null or non-numeric value throws and ends
                    // the request. Entries with any other qmwz are not moved.
                    for(GxYySqxxDzqm gxYySqxxDzqm : dzqmList){
                        if (StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr.floatValue()));
                            logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }else if(StringUtils.equals("1",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xjkr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yjkr.floatValue()));
                            logger.info("借款人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xZrdyr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yZrdyr.floatValue()));
                            logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    //pass the found keyword height to the template as gjzY
                    if(ydyr.floatValue()!=0f && ydyr-180<0.000001){
                        map.put("gjzY",ydyr);
                    }
                } else if (StringUtils.equals("641433", sqlx)){
                    // Same two-pass placement for this type, using the 签字区 keywords. Here only
                    // qmwz "2" and "7" are moved.
                    file = PDFExportUtil.createPDF(request, ftlName, map);
                    String keyWordDyr = "签字区_抵押人";
                    String keyWordDyrDlr = "签字区_抵押人代理人";
                    List<float[]> dyrKeywordPostions=null;
                    List<float[]> dirDlrKeywordPostions=null;

                    try {
                        dyrKeywordPostions =  PdfSearchPositionUtil.findKeywordPostions(file, keyWordDyr);
                        dirDlrKeywordPostions=  PdfSearchPositionUtil.findKeywordPostions(file, keyWordDyrDlr);
                    }
                    catch (IOException e){
                        logger.error("bdcdjZzqhtbLyg,pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    Float xdyr = 0f;
                    Float ydyr = 0f;
                    Float xDirDlr = 0f;
                    Float yDirDlr = 0f;
                    // The loop variable name is reused from the other branch; it holds 抵押人 hits
                    // here.
                    if (CollectionUtils.isNotEmpty(dyrKeywordPostions)) {
                        for (float[] jkrKeywordPostion : dyrKeywordPostions) {
                            xdyr = jkrKeywordPostion[1];
                            ydyr = jkrKeywordPostion[2];
                        }
                    }
                    if (CollectionUtils.isNotEmpty(dirDlrKeywordPostions)) {
                        for (float[] jkrKeywordPostion : dirDlrKeywordPostions) {
                            xDirDlr = jkrKeywordPostion[1];
                            yDirDlr = jkrKeywordPostion[2];
                        }
                    }
                    for(GxYySqxxDzqm gxYySqxxDzqm : dzqmList){
                        if (StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr.floatValue()));
                            logger.info("qmwz:2,抵押人(受让方)位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDirDlr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDirDlr.floatValue()));
                            logger.info("qmwz:7,抵押人(受让方)代理人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    //pass the found keyword height to the template as gjzY
                    if(ydyr.floatValue()!=0f && ydyr-180<0.000001){
                        map.put("gjzY",ydyr);
                    }
                }
                // The final render applies dzqmList with the adjusted coordinates and the map that
                // may now contain gjzY.
                file = PDFExportUtil.createDzqmPDF(request, ftlName, map, dzqmList);
            } else {
                // Without signatures, the PDF is rendered once and no keyword search is done.
                file = PDFExportUtil.createPDF(request, ftlName, map);
            }
            // The request parameters, with this signing type added, travel with the file to the
            // upload.
            requestParams.put("qzlx", "bdczyHt");
            ossFileId = pdfPrintLygNshService.pdfQzScdjSqs(file, requestParams);
        }
        return new ResponseMainEntity(ossFileId, new HashMap());
    }
}
