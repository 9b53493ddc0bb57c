package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;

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
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    Logger logger =Logger.getLogger(PDFExportController.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * 按受理编号导出转移/抵押合并申请书PDF，有电子签名时附加签章
     * @param slbh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZyDyHbExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfClfZyDyHbExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<String, Object>();
        String ftlName ="";
        if(CollectionUtils.isNotEmpty(sqxxList)&& sqxxList.size()>0){
            String sqlxdm =sqxxList.get(0).getSqxx().getSqlx();
            if("11".equals(sqlxdm) || StringUtils.equals("19",sqlxdm)
             || StringUtils.equals("99904043",sqlxdm)
                    || StringUtils.equals("20004055",sqlxdm)
                    || StringUtils.equals("2000420",sqlxdm)
                    || StringUtils.equals("20004026",sqlxdm)
                    || StringUtils.equals("20004008",sqlxdm)
            ){
                String ftlMbId = "";
                if(StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("20004008",sqlxdm) || StringUtils.equals("20004055",sqlxdm) ){
                    ftlName = "lyg"+ File.separator +"bdczydjsqs.ftl";
                    ftlMbId = "bdczydjsqs";
                    root = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                } else if(StringUtils.equals("20004026",sqlxdm)){
                    ftlName = "lyg"+ File.separator +"spfzydjsqs.ftl";
                    ftlMbId = "spfzydjsqs";
                    root = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                }
                else{
                    ftlName = "clfzydyhb.ftl";
                    ftlMbId = "clfzydyhb";
                    root = pdfPrintService.getPrintClfZyDyHbSqs(sqxxList,slbh);
                }
                root.put("sqlxdm",sqlxdm);
                logger.info("pdfClfZyDyHbExport打印模板为=="+ftlName);
                logger.info("pdfClfZyDyHbExport打印数据为=="+JSON.toJSONString(root));
                List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh,sqlxdm,ftlMbId);
                if(CollectionUtils.isNotEmpty(dzqmList)){
                    if(org.apache.commons.lang3.StringUtils.equals(Constants.register_dwdm,"320700")){
                        //按PDF中关键字的位置调整签章坐标
                        if(StringUtils.equals("19",sqlxdm) || StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("20004008",sqlxdm)){

                            bytes = PDFExportUtil.createPDF(request, ftlName, root);
                            String keyWordZrr = "转让人（卖方）（签章）"; // 关键字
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
                                positionsZrr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordZrr);
                                positionsSlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordSlr);
                                //抵押人
                                if(StringUtils.isNotBlank(keyWordDyr)){
                                    positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordDyr);
                                    positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordDyrDlr);
                                }
                                //代理人
                                positionsZrrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordZrrDlr);
                                positionsSlrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordSlrDlr);
                            } catch (IOException e) {
                                logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                            }
                            logger.info("positionsZrr转让人坐标:" + JSON.toJSONString(positionsZrr));
                            logger.info("positionsSlr受让人:" + JSON.toJSONString(positionsSlr));
                            logger.info("positionsDyr抵押人:" + JSON.toJSONString(positionsDyr));
                            logger.info("positionsDyrDlr抵押人代理人:" + JSON.toJSONString(positionsDyrDlr));
                            logger.info("positionsZrrDlr转让人代理人坐标:" + JSON.toJSONString(positionsZrrDlr));
                            logger.info("positionsSlrDlr受让人代理人坐标:" + JSON.toJSONString(positionsSlrDlr));
                            Float xzrr = 0F;
                            Float yzrr = 0F;
                            Float xslr = 0F;
                            Float yslr = 0F;
                            Float xDyr = 0F;
                            Float yDyr = 0F;
                            Float xDyrDlr = 0F;
                            Float yDyrDlr = 0F;
                            Float xZrrDlr = 0F;
                            Float yZrrDlr = 0F;
                            Float xSlrDlr = 0F;
                            Float ySlrDlr = 0F;
                            if(positionsZrr != null && positionsZrr.size()>0){
                                for(float[] position :positionsZrr){
                                    xzrr = position[1];
                                    yzrr = position[2];
                                }
                            }
                            if(positionsSlr != null && positionsSlr.size()>0){
                                for(float[] position :positionsSlr){
                                    xslr = position[1];
                                    yslr = position[2];
                                }
                            }
                            if(positionsDyr != null && positionsDyr.size()>0){
                                for(float[] position :positionsDyr){
                                    xDyr = position[1];
                                    yDyr = position[2];
                                }
                            }
                            if(positionsDyrDlr != null && positionsDyrDlr.size()>0){
                                for(float[] position :positionsDyrDlr){
                                    xDyrDlr = position[1];
                                    yDyrDlr = position[2];
                                }
                            }
                            if(positionsZrrDlr != null && positionsZrrDlr.size()>0){
                                for(float[] position :positionsZrrDlr){
                                    xZrrDlr = position[1];
                                    yZrrDlr = position[2];
                                }
                            }
                            if(positionsSlrDlr != null && positionsSlrDlr.size()>0){
                                for(float[] position :positionsSlrDlr){
                                    xSlrDlr = position[1];
                                    ySlrDlr = position[2];
                                }
                            }
                            for(GxYySqxxDzqm  gxYySqxxDzqm :dzqmList){
                                if(StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){ //转让人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xzrr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yzrr));
                                    logger.info("转让人（卖方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("1",gxYySqxxDzqm.getQmwz())){ //受让人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xslr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yslr));
                                    logger.info("受让人（买方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("3",gxYySqxxDzqm.getQmwz())){ //抵押人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xDyr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yDyr));
                                    logger.info("抵押人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("5",gxYySqxxDzqm.getQmwz())){ //转让人代理人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xZrrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yZrrDlr));
                                    logger.info("代理人（卖方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("6",gxYySqxxDzqm.getQmwz())){ //受让人代理人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xSlrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+ySlrDlr));
                                    logger.info("代理人（买方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){ //抵押人代理人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xDyrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yDyrDlr));
                                    logger.info("抵押人代理人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }
                            }

                        }
                        bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root,dzqmList);
                    }else{
                        bytes = PDFExportUtil.createPDFNew(request, ftlName, root,dzqmList);
                    }
                }else {
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                }
                if(org.apache.commons.lang3.StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqlxdm)){
                    ByteArrayOutputStream os= new ByteArrayOutputStream();
                    PDFExportUtil.setPageNumAndHeader(request,bytes,os,true,"受理编号:"+sqxxList.get(0).getSqxx().getSlbh());
                    bytes = os.toByteArray();
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            }

        }

        ResponseEntity<byte[]> results = new ResponseEntity(bytes, (MultiValueMap) headers, HttpStatus.OK);
        return results;
    }
}
