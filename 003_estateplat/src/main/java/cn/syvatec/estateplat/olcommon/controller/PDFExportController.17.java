package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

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
    GxYyDzqzService dzqzService;
    @Autowired
    UserDao userDao;
    @Autowired
    PublicModelService publicModelService;

    @RequestMapping("/v2/pdfExportModel/pdfClfZyDyHbExportMk")
    @ResponseBody
    public ResponseMainEntity pdfClfZyDyHbExportMk(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        String slbh = "";
        byte[] bytes = null;
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        slbh = hashMap.get("slbh").toString();
//        申请信息
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0 &&
                ("11".equals(sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("19", sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("99904043", sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("2000420", sqxxList.get(0).getSqxx().getSqlx()))) {
            ftlName = "clfzydyhb.ftl";
            root = pdfPrintService.getPrintClfZyDyHbSqs(sqxxList, slbh);
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                    if (StringUtils.equals("19", sqxxList.get(0).getSqxx().getSqlx())) {
                        bytes = PDFExportUtil.createPDF(request, ftlName, root);
                        String keyWordZrr = "转让人（卖方）（签章）";
                        String keyWordSlr = "受让人（买方）（签章）";
                        String keyWordDyr = "抵押人（签章）";
                        List<float[]> positionsZrr = null;
                        List<float[]> positionsSlr = null;
                        List<float[]> positionsDyr = null;
                        try {
                            //得到对应关键字的坐标
                            positionsZrr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrr);
                            positionsSlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordSlr);
                            positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordDyr);
                        } catch (IOException e) {
                            logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                        }
                        logger.info("positionsZrr转让人坐标:"+JSON.toJSONString(positionsZrr));
                        logger.info("positionsSlr受让人:"+JSON.toJSONString(positionsSlr));
                        logger.info("positionsDyr抵押人:"+JSON.toJSONString(positionsDyr));
                        Float xzrr = 0.0f, yzrr = 0.0f, xslr = 0.0f, yslr = 0.0f, xDyr = 0.0f, yDyr = 0.0f;
                        //查找结果赋值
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
                        for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                            if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {
                                gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xzrr));
                                gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yzrr));
                                logger.info("转让人（卖方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                            } else if (StringUtils.equals("1", gxYySqxxDzqm.getQmwz())) {
                                gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xslr));
                                gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yslr));
                                logger.info("受让人（买方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                            } else if (StringUtils.equals("3", gxYySqxxDzqm.getQmwz())) {
                                gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyr));
                                gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyr));
                                logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                            }
                        }
                    }
                    bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root, dzqmList);
                } else {
                    bytes = PDFExportUtil.createPDFNew(request, ftlName, root, dzqmList);

                }
            } else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            if (StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqxxList.get(0).getSqxx().getSqlx())) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFExportUtil.setPageNumAndHeader(request, bytes, os, true,
                        "受理编号:" + sqxxList.get(0).getSqxx().getSlbh());
                bytes = os.toByteArray();
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        HashMap requsetMap = new HashMap();
        Map resultMap = new HashMap();
        bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
        RequestMainHeadEntity headEntity = (RequestMainHeadEntity) PublicUtil.getBeanByJsonObj
                (requestMainEntity.getHead(), RequestMainHeadEntity.class);
        // 获取申请人userGuid
        String userGuid = "";
        userGuid = hashMap.get("userGuid").toString();
        logger.info("userGuid=="+userGuid);
        User user = userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser=="+JSON.toJSONString(user));
        String ip = user.getSysIp();
        requsetMap.put("sysIp", ip);
        requsetMap.put("timeOut", "30");
        requsetMap.put("title", "连云港市不动产抵押登记申请书");
        requsetMap.put("screenProCount", Base64.getEncoder().encodeToString(bytes));
        String postUrl = AppConfig.getProperty("lyg.mk.tp.url");
        String result = publicModelService.httpClientPost(JSON.toJSONString(requsetMap), null, postUrl.trim(), "摩科投屏功能接口", null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }
    
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/saveWxblTempData")
    public ResponseMainEntity saveTempData(@RequestBody RequestMainEntity requestMainEntity){
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String key = "wxblTempData:"+slbh;
        // 8*60*60
        redisUtils.set(key,hashMap,28800L);
        return new ResponseMainEntity("0000", new HashMap());
    }
	
}
