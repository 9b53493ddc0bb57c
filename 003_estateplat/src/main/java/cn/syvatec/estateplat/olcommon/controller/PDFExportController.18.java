package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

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
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块",produces = "application/json")
public class PDFExportController {
    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);

    Logger logger =  Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqlxService sqlxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    GxYyDzqzService dzqzService;


    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZydyHbDyHtExprot")
    public ResponseEntity<byte[]> pdfClfZydyHbDyHtExprot(String slbh,@RequestParam(value = "dyqrlb", required = false) String dyqrlb,HttpServletRequest request) {
        String code="0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        logger.info(slbh+"pdfClfZydyHbDyHtExprot:"+dyqrlb);
        List<SqxxModel> sqxxList =applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root=new HashMap<String, Object>();
        if(CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size()>0){
            logger.info("pdfClfZydyHbDyHtExprot:"+ JSON.toJSONString(sqxxList));
            List<SqxxModel> newSqxxList = Lists.newArrayList();
            if(sqxxList.size()>2){
                //合并抵押pdf需过滤
                for(SqxxModel sqxxModel : sqxxList) {
                  Sqlx sqlxdm = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    if(sqlxdm!=null && "0".equals(sqlxdm.getSfdy())){
                        if(CollectionUtils.isNotEmpty(sqxxModel.getQlrList())){
                            for(Qlr qlr:sqxxModel.getQlrList()) {
                                if ("1".equals(qlr.getQlrlx())){
                                    if(StringUtils.equals(dyqrlb,qlr.getDyqrlb())){
                                        newSqxxList.add(sqxxModel);
                                    }else if(StringUtils.equals(dyqrlb,"2") && StringUtils.isBlank(qlr.getDyqrlb())){
                                        //未填抵押权人类别时按类别2处理
                                        newSqxxList.add(sqxxModel);
                                    }

                                }
                            }
                        }
                    }else{
                        //非抵押申请类型直接加入
                        newSqxxList.add(sqxxModel);
                    }
                }
            }else{
                newSqxxList.addAll(sqxxList);
            }
            String ftlName="lyg/clfzydydyhtb.ftl";
            root=pdfPrintService.getPrintClfZyDyHbDyhtb(newSqxxList,slbh);
            //按申请类型选择模板
            String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
            if(StringUtils.equals("641433",sqlxdm)){
                ftlName="lyg/bdcdjZzqhtbLyg.ftl";
            }else if(StringUtils.equals("99904072",sqlxdm)){
                ftlName="lyg/spfZyDyDjZzqhtbLyg.ftl";
            }
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh,sqxxList.get(0).getSqxx().getSqlx(),StringUtils.isNotBlank(ftlName)?ftlName.split("\\.")[0]:"");
            logger1.info("slbh:{},pdfClfZydyHbDyHtExprot,dzqmList:{}", slbh, JSON.toJSONString(dzqmList));
            if (CollectionUtils.isNotEmpty(dzqmList) && StringUtils.equals("19", sqlxdm) && StringUtils.equals(dyqrlb,"1")){
                //去掉签名位置为1的记录，再把位置为2的签名复制一份作为位置1
                List<GxYySqxxDzqm> dzqmFJkrList = dzqmList.stream().filter(gxYySqxxDzqm -> !StringUtils.equals("1",gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                dzqmList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(dzqmFJkrList)){
                    dzqmList.addAll(dzqmFJkrList);
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmFJkrList) {
                        if (StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            GxYySqxxDzqm gxYySqxxDzqm1 = (GxYySqxxDzqm) PublicUtil.getBeanByJsonObj(gxYySqxxDzqm, GxYySqxxDzqm.class);
                            gxYySqxxDzqm1.setQmwz("1");
                            dzqmList.add(gxYySqxxDzqm1);
                        }
                    }
                }
            }
            logger1.info("slbh,{}:pdfClfZydyHbDyHtExprot打印主债权合同ftlName:{}",slbh,ftlName);
            logger1.info("slbh,{}:pdfClfZydyHbDyHtExprot打印主债权合同root:{}",slbh,JSON.toJSONString(root));
            if(CollectionUtils.isNotEmpty(dzqmList)){
                if(StringUtils.equals("19", sqlxdm) || StringUtils.equals("99904072",sqlxdm)){
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                    String keyWordZrr = "抵押人（签章）";
                    String keyWordSlr = "借款人（签章）";
                    String keyWordZrrDlr = "代理人（签章）";
                    List<float[]> positionsDyr = null;
                    List<float[]> positionsJkr = null;
                    List<float[]> positionsDyrDlr = null;
                    try {
                        positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrr);
                        positionsJkr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordSlr);
                        positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrrDlr);
                    } catch (IOException e) {
                        logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    Float xdyr = 0.0f;
                    Float ydyr = 0.0f;
                    Float xjkr = 0.0f;
                    Float yjkr = 0.0f;
                    Float xDyrDlr = 0.0f;
                    Float yDyrDlr = 0.0f;
                    if (positionsDyr != null && positionsDyr.size() > 0) {
                        for (float[] position : positionsDyr) {
                            xdyr = position[1];
                            ydyr = position[2];
                        }
                    }
                    if (positionsJkr != null && positionsJkr.size() > 0) {
                        for (float[] position : positionsJkr) {
                            xjkr = position[1];
                            yjkr = position[2];
                        }
                    }
                    if (positionsDyrDlr != null && positionsDyrDlr.size() > 0) {
                        for (float[] position : positionsDyrDlr) {
                            xDyrDlr = position[1];
                            yDyrDlr = position[2];
                        }
                    }
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr));
                            logger.info("抵押人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        } else if (StringUtils.equals("1", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xjkr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yjkr));
                            logger.info("借款人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                        else if (StringUtils.equals("7", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyrDlr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyrDlr));
                            logger.info("抵押人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    if (ydyr != 0 && ydyr - 180 < 1e-6) {
                        root.put("gjzY", ydyr);
                    }
                }else if(StringUtils.equals("641433",sqlxdm)){
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                    String keyWordDyr = "签字区_抵押人";
                    String keyWordDyrDlr = "签字区_抵押人代理人";
                    List<float[]> positionsDyr = null;
                    List<float[]> positionsDyrDlr = null;
                    try {
                        positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordDyr);
                        positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordDyrDlr);
                    } catch (IOException e) {
                        logger.error("bdcdjZzqhtbLyg,pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    Float xdyr = 0.0f;
                    Float ydyr = 0.0f;
                    Float xDyrDlr = 0.0f;
                    Float yDyrDlr = 0.0f;
                    if (CollectionUtils.isNotEmpty(positionsDyr)) {
                        for (float[] position : positionsDyr) {
                            xdyr = position[1];
                            ydyr = position[2];
                        }
                    }
                    if (CollectionUtils.isNotEmpty(positionsDyrDlr)) {
                        for (float[] position : positionsDyrDlr) {
                            xDyrDlr = position[1];
                            yDyrDlr = position[2];
                        }
                    }

                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr));
                            logger.info("qmwz:2,抵押人(受让方)位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                        else if (StringUtils.equals("7", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyrDlr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyrDlr));
                            logger.info("qmwz:7,抵押人(受让方)代理人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    if (ydyr != 0 && ydyr - 180 < 1e-6) {
                        //把抵押人签章的纵坐标交给模板
                        root.put("gjzY", ydyr);
                    }
                }
                bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root,dzqmList);
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            }else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

}
