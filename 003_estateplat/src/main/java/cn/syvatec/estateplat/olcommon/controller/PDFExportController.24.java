package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.aop.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYdyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SignatoriesList;
import cn.syvatec.estateplat.olcommon.entity.YzdzqzEntity;
import cn.syvatec.estateplat.olcommon.entity.YzdzqzResponseEntity;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TextToImageUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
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
    CheckUserGuidDycs checkUserGuidDycs;
    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    LogAspect logAspect;
    @Autowired
    PublicModelService publicModelService;

    /**
     * 不动产查询结果PDF导出并加盖电子签章
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBdccxFwxxExport")
    @ResponseBody
    public YzdzqzResponseEntity pdfBdccxFwxxExport(String userGuid, String qlrmc, String qlrzjh, String qydm, String origin,
                                       HttpServletRequest request, HttpServletResponse httpServletResponse){
        User user = null;
        byte[] pdfByte = null;
        if(StringUtils.isBlank(userGuid)){
            //获取session中的用户信息
            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else {
                logger.info("/v2/queryModel/cqxxPdfByQlrCk:USER获取失败:{}"+userGuid);
            }
        }
        Map reqMap = new HashMap<>();
        reqMap.put("userGuid",userGuid);
        reqMap.put("qlrmc",qlrmc);
        reqMap.put("qlrzjh",qlrzjh);
        reqMap.put("origin",origin);

        String slbh = PublicUtil.getBusinessOrder();
        logger.info("queryModel/cqxxPdfByQlrCk:reqMap:{}"+JSON.toJSONString(reqMap));
        if(StringUtils.isNotBlank(userGuid)){
            //校验查询次数
            String code = checkUserGuidDycs.yzDycs(userGuid,"900003");
            if(!StringUtils.equals("0000",code)){
                logger.info("queryModel/cqxxPdfByQlrCk:yzDycs:{}"+code);
                //校验未通过时的提示信息，生成图片输出
                String message = AppConfig.getPlaceholderValue((String) CodeUtil.RESP_INFO.get(code));
                String[] strArr = message.split("\n");
                int imageHeight = 700;
                int lineHeight = 30;
                int everyLine = imageHeight / lineHeight;
                String filePath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "static" + File.separator + "images" + File.separator + slbh,"fileCenter");
                String uploadPath=CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                if(StringUtils.isNotBlank(uploadPath)){
                    parentPath = new File(uploadPath+File.separator+filePath);
                }else {
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath);
                }

                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}"+mkdirs);
                }
                try {
                    List<String> fileNames = TextToImageUtil.createImage(strArr, new Font("宋体", Font.PLAIN, 22), 350, imageHeight, everyLine, lineHeight, parentPath.getPath());
                    if(CollectionUtils.isNotEmpty(fileNames)){
                        outPutStream(true,fileNames.get(0),httpServletResponse);
                    }
                } catch (Exception e) {
                    logger.error("queryModel/cqxxPdfByQlrCk:TextToImageUtil.createImage:message:{},{}"+message+e);
                }
            }
            if(StringUtils.equals("0000",code)){
                String ftlName = "yangzhou" + File.separator + "bdcdjxxCxjgzm.ftl";
                user = userService.selectByPrimaryKey(userGuid);
                logger.info("queryModel/cqxxPdfByQlrCk:user:{}"+JSON.toJSONString(user));
                if(user != null && StringUtils.isAnyBlank(qlrmc,qlrzjh)){
                    qlrmc = user.getRealName();
                    qlrzjh = user.getUserZjid();
                }
                List<Map> cqxxList = new ArrayList<>();
                //查询权利人产权信息
                if(!StringUtils.equals("321000", Constants.register_dwdm)
                    && !StringUtils.equals("321012", Constants.register_dwdm)
                    && !StringUtils.equals("321081", Constants.register_dwdm)
                    && !StringUtils.equals("321084", Constants.register_dwdm)
                    && !StringUtils.equals("321023", Constants.register_dwdm)){
                    String jkgjz = "wwsq.query.cqzxx.qlr.url";
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    if(StringUtils.equals("321000", Constants.register_dwdm)
                            || StringUtils.equals("321012", Constants.register_dwdm)
                            || StringUtils.equals("321081", Constants.register_dwdm)
                            || StringUtils.equals("321084", Constants.register_dwdm)
                            || StringUtils.equals("321023", Constants.register_dwdm)){
                        for(String xzqydm:xzqydmAll){
                            if(StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm,qydm)){
                                xzqydmAll = new ArrayList<>();
                                xzqydmAll.add(qydm);
                            }
                        }
                        if(StringUtils.equals("321000", qydm)){
                            xzqydmAll.add("321012");
                        }else if(StringUtils.equals("321012", qydm)){
                            xzqydmAll.add("321000");
                        }
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}"+JSON.toJSONString(xzqydmAll));
                    for(String xzqydm:xzqydmAll){
                        Map<String, String> requestCqzsOne = new HashMap<>();
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        logger.info("queryModel/cqxxPdfByQlrCk:jkglModel:{}"+JSON.toJSONString(jkglModel));
                        requestCqzsOne.put("gxrmc", qlrmc);
                        requestCqzsOne.put("gxrzjh", qlrzjh);
                        //查询产权信息
                        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryThirdCqzxxCurrencyService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                        //获取产权信息--下转权利信息
                        if(CollectionUtils.isNotEmpty(njGtDjCqxxList)){
                            logger.info("queryModel/cqxxPdfByQlrCk:njGtDjCqxxList:{}"+JSON.toJSONString(njGtDjCqxxList));
                            List<String> xzqydmList = new ArrayList<>();
                            xzqydmList.add(xzqydm);
                            String jkgjzXzql = "wwsq.query.bdcdyh.xzql.url";
                            List<Map> xzqlList = new ArrayList<>();
                            for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                if(StringUtils.isNotBlank(cqzxxData.getBdcdybh()) || StringUtils.isNotBlank(cqzxxData.getBdcdyh())){
                                    Map xzqlCs = new HashMap(3);
                                    xzqlCs.put("bdcdyh",cqzxxData.getBdcdyh());
                                    xzqlCs.put("bdcdybh",cqzxxData.getBdcdybh());
                                    xzqlCs.put("xmid",cqzxxData.getXmid());
                                    xzqlList.add(xzqlCs);
                                }
                            }
                            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                            if(CollectionUtils.isNotEmpty(xzqlList)){
                                Map requestXzql = new HashMap(1);
                                requestXzql.put("xzqlList", xzqlList);
                                //查询权利信息
                                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjzXzql, xzqydmList, ResponseXzqlMainEntity.class);
                            }
                            if(CollectionUtils.isNotEmpty(xzqlMainEntityList)){
                                Map<String,ResponseXzqlMainEntity> childs = new HashMap();
                                for(ResponseXzqlMainEntity xzqlMainEntity:xzqlMainEntityList){
                                    childs.put(xzqlMainEntity.getYxmid(),xzqlMainEntity);
                                }
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                    ResponseXzqlMainEntity xzqlMainEntity = childs.get(cqzxxData.getXmid());
                                    cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(), 5));
                                    cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(), 10));
                                    cqzxxData.setZl(zdzfchh(cqzxxData.getZl(), 5));
                                    cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                    cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                    cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                    Map cqxxMap = (Map) PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                    cqxxMap.put("sfyg","N");
                                    //是否拆分行
                                    cqxxMap.put("qtqlxxRowspan","DY");
                                    int qtqlxxSize = 0;
                                    if (CollectionUtils.isEmpty(xzqlMainEntity.getDyxx()) && CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                        cqxxMap.put("qtqlxxRowspan","CF");
                                    }
                                    List<String> zszt = new ArrayList<>();
                                    if (CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                                        zszt.add("抵押");
                                        for(ResponseDyxxEntity dyxx:xzqlMainEntity.getDyxx()){
                                            dyxx.setDyqr(zdzfchh(dyxx.getDyqr(), 5));
                                            dyxx.setBdcdjzmh(zdzfchh(dyxx.getBdcdjzmh(), 5));
                                            dyxx.setDbfw(zdzfchh(dyxx.getDbfw(), 5));
                                            dyxx.setBdcjz(zdzfchh(dyxx.getBdcjz(), 10));
                                            dyxx.setDjsj(zdzfchh(dyxx.getDjsj(), 10));
                                            dyxx.setDykssj(zdzfchh(dyxx.getDykssj(), 10));
                                            dyxx.setDyjssj(zdzfchh(dyxx.getDyjssj(), 10));
                                        }
                                        qtqlxxSize = xzqlMainEntity.getDyxx().size()+1;
                                        cqxxMap.put("dyqxxSize",xzqlMainEntity.getDyxx().size() + 1);
                                        cqxxMap.put("dyxxList", xzqlMainEntity.getDyxx());
                                    }
                                    if (CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                        zszt.add("查封");
                                        for(ResponseCfxxEntity cfxx:xzqlMainEntity.getCfxx()){
                                            cfxx.setCflx(zdzfchh(cfxx.getCflx(), 5));
                                            cfxx.setCfjg(zdzfchh(cfxx.getCfjg(), 5));
                                            cfxx.setSqzxr(zdzfchh(cfxx.getSqzxr(), 5));
                                            cfxx.setXzsqs(zdzfchh(cfxx.getXzsqs(), 5));
                                            cfxx.setDjsj(zdzfchh(cfxx.getDjsj(), 10));
                                            cfxx.setCfkssj(zdzfchh(cfxx.getCfkssj(), 10));
                                            cfxx.setCfjssj(zdzfchh(cfxx.getCfjssj(), 10));
                                        }
                                        qtqlxxSize = qtqlxxSize +xzqlMainEntity.getCfxx().size() + 1;
                                        cqxxMap.put("cfxxSize",xzqlMainEntity.getCfxx().size() + 1);
                                        cqxxMap.put("cfxxList", xzqlMainEntity.getCfxx());
                                    }
                                    cqxxMap.put("qtqlxxSize",qtqlxxSize);
                                    if(CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx())||CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())){
                                        List<String> dyr=new ArrayList();
                                        List<String> dyrzjh=new ArrayList();
                                        List<String> dyqr=new ArrayList();
                                        List<String> dyje=new ArrayList();
                                        List<String> djsj=new ArrayList();
                                        List<String> dykssj=new ArrayList();
                                        List<String> dyjssj=new ArrayList();
                                        List<String> bdcdjzmh=new ArrayList();
                                        if(CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())){
                                            zszt.add("抵押");
                                            for(ResponseYdyxxEntity ydyxx:xzqlMainEntity.getYdyxx()){
                                                dyr.add(ydyxx.getDyr());
                                                dyrzjh.add(ydyxx.getDyrzjh());
                                                dyqr.add(ydyxx.getDyqr());
                                                dyje.add(ydyxx.getDyje());
                                                djsj.add(ydyxx.getDjsj());
                                                dykssj.add(ydyxx.getDykssj());
                                                dyjssj.add(ydyxx.getDyjssj());
                                                bdcdjzmh.add(ydyxx.getBdcdjzmh());
                                            }
                                        }
                                        List<String> bdcqzmh=new ArrayList();
                                        List<String> ywrmc=new ArrayList();
                                        if(CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx())){
                                            for(ResponseXzxxYgxxEntity ygxx:xzqlMainEntity.getYgxx()){
                                                ywrmc.add(ygxx.getYwrmc());
                                                bdcqzmh.add(ygxx.getBdcqzmh());
                                            }
                                        }
                                        Map<String,String> ygydyxxMap=new HashMap<>();
                                        ygydyxxMap.put("dyr",zdzfchh(StringUtils.join(dyr,";"),5));
                                        ygydyxxMap.put("dyrzjh",zdzfchh(StringUtils.join(dyrzjh,";"),15));
                                        ygydyxxMap.put("dyqr",zdzfchh(StringUtils.join(dyqr,";"),5));
                                        ygydyxxMap.put("dyje",zdzfchh(StringUtils.join(dyje,";"),5));
                                        ygydyxxMap.put("djsj",zdzfchh(StringUtils.join(djsj,";"),10));
                                        ygydyxxMap.put("dykssj",zdzfchh(StringUtils.join(dykssj,";"),10));
                                        ygydyxxMap.put("dyjssj",zdzfchh(StringUtils.join(dyjssj,";"),10));
                                        if (CollectionUtils.isEmpty(bdcqzmh)) {
                                            bdcqzmh.add("无证明号");
                                        }
                                        if (CollectionUtils.isEmpty(bdcdjzmh)) {
                                            bdcdjzmh.add("无证明号");
                                        }
                                        ygydyxxMap.put("bdcqzmh", zdzfchh(StringUtils.join(bdcqzmh, ";"), 5));
                                        ygydyxxMap.put("bdcdjzmh",zdzfchh(StringUtils.join(bdcdjzmh,";"),5));
                                        ygydyxxMap.put("ywrmc",zdzfchh(StringUtils.join(ywrmc,";"),5));
                                        if (StringUtils.isNotBlank(cqzxxData.getZl())){
                                            cqzxxData.setZl(cqzxxData.getZl().replace("<br/>",""));
                                        }
                                        if (StringUtils.isNotBlank(cqzxxData.getBdcdyh())){
                                            cqzxxData.setBdcdyh(cqzxxData.getBdcdyh().replace("<br/>",""));
                                        }
                                        ygydyxxMap.put("zl",zdzfchh(cqzxxData.getZl(),5));
                                        ygydyxxMap.put("bdcdyh",zdzfchh(cqzxxData.getBdcdyh(),20));
                                        cqxxMap.put("ygydyxx",ygydyxxMap);
                                        cqxxMap.put("sfyg","Y");
                                    }
                                    cqxxMap.put("zszt",zdzfchh(StringUtils.join(zszt,","),5));
                                    cqxxList.add(cqxxMap);
                                    if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                        for(ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx:cqzxxData.getFsssxx()){
                                            Map cqxxFsxxMap = new HashMap(cqxxMap);
                                            cqxxFsxxMap.put("zl", zdzfchh(cqzxxFsxx.getZl(),5));
                                            cqxxFsxxMap.put("ghytmc", cqzxxFsxx.getGhytmc());
                                            cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                            cqxxList.add(cqxxFsxxMap);
                                        }
                                    }
                                }
                            }
                            if(CollectionUtils.isEmpty(xzqlMainEntityList)){
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                    cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(), 5));
                                    cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(), 10));
                                    cqzxxData.setZl(zdzfchh(cqzxxData.getZl(), 5));
                                    cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                    cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                    cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                    Map cqxxMap = (Map) PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                    cqxxMap.put("sfyg","N");
                                    cqxxList.add(cqxxMap);
                                    if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                        for(ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx:cqzxxData.getFsssxx()){
                                            Map cqxxFsxxMap = new HashMap(cqxxMap);
                                            cqxxFsxxMap.put("zl", zdzfchh(cqzxxFsxx.getZl(),5));
                                            cqxxFsxxMap.put("ghytmc", cqzxxFsxx.getGhytmc());
                                            cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                            cqxxList.add(cqxxFsxxMap);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    qydm =StringUtils.isNotBlank(qydm)? qydm:xzqydmAll.get(0);
                }else {
                    //查询房权数据
                    String jkgjz = "analysis.searchFc.url";
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    for(String xzqydm:xzqydmAll){
                        if(StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm,qydm)){
                            xzqydmAll = new ArrayList<>();
                            xzqydmAll.add(qydm);
                        }
                    }

                    if(StringUtils.equals("321000", qydm)){
                        xzqydmAll.add("321012");
                    }else if(StringUtils.equals("321012", qydm)){
                        xzqydmAll.add("321000");
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}"+JSON.toJSONString(xzqydmAll));


                    if(qlrmc.contains(",")&&qlrzjh.contains(",")){
                        String[] mcStr=qlrmc.split(",");
                        String[] zjhStr=qlrzjh.split(",");
                        int minsize = mcStr.length>zjhStr.length?zjhStr.length:mcStr.length;
                        for(int i=0;i<minsize;i++){
                            for(String xzqydm:xzqydmAll) {
                                //查询房权系统房屋数据
                                List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(mcStr[i], zjhStr[i],xzqydm);
                                if(CollectionUtils.isNotEmpty(fwqsxxList)){
                                    cqxxList.addAll(fwqsxxList);
                                }
                            }
                        }
                    }else {
                        for(String xzqydm:xzqydmAll) {
                            //查询房权系统房屋数据
                            List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(qlrmc, qlrzjh,xzqydm);
                            if(CollectionUtils.isNotEmpty(fwqsxxList)){
                                cqxxList.addAll(fwqsxxList);
                            }
                        }
                    }
                    qydm = StringUtils.isNotBlank(qydm)?qydm:Constants.register_dwdm;
                    ftlName = "yangzhou" + File.separator + "yzbdcdjxxCxjgzm.ftl";
                }
                Map returnMap = new HashMap();
                returnMap.put("cqxxList", cqxxList);
                returnMap.put("qlrmc", qlrmc);
                returnMap.put("qlrzjh", qlrzjh);
                returnMap.put("slbh", slbh);
                returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                String pathName = pdfPrintService.getErmUrl(slbh);
                returnMap.put("imgSrc","file:///"+pathName);
                returnMap.put("xzqh",qydm);
                if(StringUtils.equals("321081", qydm)){
                    returnMap.put("xzqhmc","仪征市");
                }else if(StringUtils.equals("321084", qydm)){
                    returnMap.put("xzqhmc","高邮市");
                }else if(StringUtils.equals("321023", qydm)){
                    returnMap.put("xzqhmc","宝应县");
                }
                logger.info("queryModel/cqxxPdfByQlrCk:returnMap:{}"+ JSON.toJSONString(returnMap));
                String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bdcdjxxCxjgzm");
                logger.info("queryModel/cqxxPdfByQlrCk:bcddjbcxzmBg:{}"+bcddjbcxzmBg);
                if(StringUtils.isNotBlank(bcddjbcxzmBg)){
                    pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                }else {
                    pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                }
                File tempCodeName = new File(pathName);
                if(tempCodeName.exists()){
                    if(!tempCodeName.delete()){
                        logger.error("临时二维码图片删除失败:{}"+pathName);
                    }
                }
                logAspect.saveLog(userGuid,"900003","扬州不动产查询",JSON.toJSONString(returnMap),JSON.toJSONString(reqMap));
            }
        }
        String file=Base64.getEncoder().encodeToString(pdfByte);
        String qzurl =AppConfig.getProperty("electronic.dzzz.sign.yangzhou.url");
        String outUserId ="";
        String sealId ="";
        JkglModel outUserIdJkModel = jkglModelService.getJkglModel(qydm, "electronic.dzzz.sign.yangzhou.OutuserID");
        outUserId=(outUserIdJkModel.getJkdz());
        JkglModel sealIdJkModel = jkglModelService.getJkglModel(qydm, "electronic.dzzz.sign.yangzhou.sealId");
        sealId=(sealIdJkModel.getJkdz());
        YzdzqzEntity yzdzqzEntity=new YzdzqzEntity();
        List<SignatoriesList> lists = new ArrayList<>();
        SignatoriesList signatoriesList=new SignatoriesList();
        YzdzqzResponseEntity yzdzqzResponseEntity=new YzdzqzResponseEntity();
        String result="";
        logger.info("开始组织请求数据");
        yzdzqzEntity.setTimestamp(System.currentTimeMillis());
        yzdzqzEntity.setOutUserId(outUserId);
        yzdzqzEntity.setTitle(qlrmc+"不动产查询");
        yzdzqzEntity.setSiteId(10000);
        yzdzqzEntity.setFile(file);
        yzdzqzEntity.setOrderId(UUIDGenerator.generate18());
        signatoriesList.setPage(1);
        //小章横坐标
        signatoriesList.setX(200f);
        //小章纵坐标
        signatoriesList.setY(10f);
        signatoriesList.setSealId(sealId);
        lists.add(signatoriesList);
        logger.info("signatoriesList:{}"+JSON.toJSONString(signatoriesList));
        yzdzqzEntity.setSignatoriesList(lists);
        logger.info("开始调用扬州电子签章接口");
        if (StringUtils.isNotBlank(qzurl)) {
            result= publicModelService.httpClientPost(JSON.toJSONString(yzdzqzEntity),null,qzurl.trim(),"加盖电子签章接口",null);
            logger.info("加盖电子签章接口返回值"+result);
            yzdzqzResponseEntity =  JSON.parseObject(result, YzdzqzResponseEntity.class);
            if(yzdzqzResponseEntity!=null){
                String SiteId ="";
                JkglModel SiteIdJkModel = jkglModelService.getJkglModel(qydm, "electronic.dzzz.sign.yangzhou.id");
                SiteId=(SiteIdJkModel.getJkdz());
                yzdzqzResponseEntity.setSiteId(Long.valueOf(SiteId));
                yzdzqzResponseEntity.setDocumentPath(AppConfig.getProperty("electronic.dzzz.sign.yangzhou.downloadUrl"));
                yzdzqzResponseEntity.setMessage(slbh);
            }
            logger.info("加盖电子签章接口返回处理后的值"+ JSON.toJSONString(yzdzqzResponseEntity));
        }else {
            logger.info("电子签章接口为空");
        }
        return yzdzqzResponseEntity;
    }
}
