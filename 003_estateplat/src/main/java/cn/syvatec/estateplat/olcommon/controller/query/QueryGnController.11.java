package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HxdUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    private ZdService zdService;

    @ResponseBody
    @ApiOperation(value = "房产数据附件查看", notes = "房产数据根据坐落查看附件v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    @RequestMapping(value = "/v2/queryModel/fwxxPdfByZlCk")
    public void fwxxPdfByZlCk(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String preorafter = "";//预审态value=pre
        if(StringUtils.isNotBlank(fjId)) {
            String redisKey = "PDF_EXPIRE_FJID:"+fjId;
            Map fwtcCxMap = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey),HashMap.class);
            if (fwtcCxMap != null) {
                xzqydm = CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                userGuid = CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                zl = CommonUtil.formatEmptyValue(fwtcCxMap.get("zl"));
                cxfs = CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("xmid"));
                preorafter = CommonUtil.formatEmptyValue(fwtcCxMap.get("preorafter"));
                logger.info("getExpire:{},fwxxPdfByZlCk:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }

            if (fwtcCxMap == null) {
                //提示已经过期不能查看
                String data = "查看地址已经过期";
                try {
                    httpServletResponse.setContentType("text/html;charset=UTF-8");
                    httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    logger.error("fwxxPdfByZlCk:{}", e);
                }
            }
        }

        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        User user = null;
        if(StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else {
                logger.info("/v2/pdfExportModel/fwxxPdfByZlCk:USER获取失败:" + zl);
            }
        }
        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
            byte[] pdfByte = null;
            if(!StringUtils.equals("320413", xzqydm) && !StringUtils.equals("320481", xzqydm)) {
                if (StringUtils.isNotEmpty(xmid)) {
                    String jkgjz = "wwsq.query.daxx.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                    List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
                    Map<String,String> requestOneDaxx = new HashMap<>();
                    requestOneDaxx.put("xmid", xmid);
                    djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx,jkglModel);
                    if(CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
                        ResponseDjbxxDataEntity djbxxDataEntity = fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                        Map returnMap = (Map) PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                        String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                        if(StringUtils.equals("pre",preorafter)){//预审
                            ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                            returnMap.put("sfyy", CollectionUtils.isEmpty(djbxxDataEntity.getYyxx()) ? "无" : "有");
                            returnMap.put("sfdy", CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? "无" : "有");
                            returnMap.put("sfjz", CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? "无" : "有");
                            returnMap.put("sfcf", CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? "无" : "有");
                            returnMap.put("sfcq", CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? "无" : "有");
                        }else{
                            List<ResponseDjbxxDyxxDataEntity> dyxxList = djbxxDataEntity.getDyxx();
                            String dyjeTitle = "被担保主债权金额";
                            if(CollectionUtils.isNotEmpty(dyxxList)){
                                ResponseDjbxxDyxxDataEntity dyxx = dyxxList.get(0);
                                if(StringUtils.equals("最高额抵押",dyxx.getDyfs())){
                                    dyjeTitle = "最高债权额";
                                }
                            }
                            returnMap.put("dyjeTitle", PdfCreateUtils.zdzfchh(dyjeTitle,4));
                            List<String> bdcdyhList = new ArrayList<>();
                            List<ResponseDjbxxDataEntity> fwxxList = new ArrayList<>();
                            //不动产单元号去重
                            for(ResponseDjbxxDataEntity djbxx : djbxxDataEntityList){
                                djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(),6));
                                djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(),6));
                                if(StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())){
                                    bdcdyhList.add(djbxx.getBdcdybh());
                                    fwxxList.add(djbxx);
                                }
                            }
                            returnMap.put("fwList", fwxxList);
                            returnMap.put("qsztRowspan", 4+(CollectionUtils.isEmpty(djbxxDataEntity.getQlr())? 1: djbxxDataEntity.getQlr().size()));
                            returnMap.put("txqzRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())? 1: djbxxDataEntity.getDyxx().size()));
                            returnMap.put("jzqRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())? 1: djbxxDataEntity.getJzqxx().size()));
                            returnMap.put("xzqlRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())? 1: djbxxDataEntity.getCfxx().size()));
                            returnMap.put("djRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())? 1: djbxxDataEntity.getDjxx().size()));
                            returnMap.put("zrzkRowspan", 2+(CollectionUtils.isEmpty(fwxxList)? 1: fwxxList.size()));
                        }
                        //土地面积
                        if(StringUtils.isBlank(djbxxDataEntity.getDytdmj())&& StringUtils.isBlank(djbxxDataEntity.getFttdmj())){
                            returnMap.put("tdmj",djbxxDataEntity.getZdzhmj());
                        }
                        if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj()) || StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                            BigDecimal num1 = BigDecimal.valueOf(0);
                            BigDecimal num2 = BigDecimal.valueOf(0);
                            if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj())){
                                num1 = new BigDecimal(djbxxDataEntity.getDytdmj());
                            }
                            if(StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                                num2 = new BigDecimal(djbxxDataEntity.getFttdmj());
                            }
                            returnMap.put("tdmj",num1.add(num2).toString());
                        }
                        //行政区域名称
                        Map queryMap = new HashMap();
                        queryMap.put("type", "XZQH");
                        queryMap.put("dm", djbxxDataEntity.getXzqhszdm());
                        String xzqymc = zdService.getZdMcByDm(queryMap);
                        // 权利人信息处理
                        returnMap.put("xzqymc", xzqymc);
                        returnMap.put("cxfs", cxfs);//查询方式
                        returnMap.put("xm", user.getRealName());
                        returnMap.put("sfzh", user.getUserZjid());
                        returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                        String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                        if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                            returnMap.put("imgSrc", "file:///" + bcddjbcxzmWxgzh);
                        } else {
                            returnMap.put("imgSrc", "");
                        }
                        if (StringUtils.isNotBlank(zl)) {
                            String imgJySrc = "";
                            try {
                                String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0", zl);
                                imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                            } catch (Exception e) {
                                logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:" + zl);
                            }
                            returnMap.put("imgJySrc", "file:///" + imgJySrc);
                        } else {
                            returnMap.put("imgJySrc", "");
                        }
                        //电子签章图片
                        String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                        if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
                            returnMap.put("imgSrcDzqz", "file:///" + bcddjbcxzmDzqz);
                        } else {
                            returnMap.put("imgSrcDzqz", "");
                        }
                        String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                        returnMap.put("imgSrcYjt", "file:///" + codeImgPath);
                        //处理ftl里面无法自动换行的字段
                        String tdzh = (String) returnMap.get("tdzh");
                        if (StringUtils.isNotBlank(tdzh)) {
                            returnMap.put("tdzh", zdzfchh(tdzh, 18));
                        }
                        String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                        if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                            //根据背景图片生成文件打底
                            pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                        } else {
                            //直接生成的pdf无背景
                            pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                        }
                        pdfByte = czHzwztz(pdfByte, bcddjbcxzmBg, ftlName, returnMap, request);
                    }
                }
            }else{
                String jkgjz = "wwsq.query.daxx.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
                Map<String,String> requestOneDaxx = new HashMap<>();
                requestOneDaxx.put("qlrmc", user.getRealName());
                requestOneDaxx.put("qlrzjh", user.getUserZjid());
                requestOneDaxx.put("xmid", xmid);
                //查询档案信息
                djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx,jkglModel);
                if(CollectionUtils.isNotEmpty(djbxxDataEntityList) && djbxxDataEntityList.size() == 1) {
                    ResponseDjbxxDataEntity djbxxDataEntity = fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                    Map returnMap = (Map) PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                    String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                    if(StringUtils.equals("pre",preorafter)){//预审
                        ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                        returnMap.put("sfyy", CollectionUtils.isEmpty(djbxxDataEntity.getYyxx()) ? "无" : "有");
                        returnMap.put("sfdy", CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? "无" : "有");
                        returnMap.put("sfjz", CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? "无" : "有");
                        returnMap.put("sfcf", CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? "无" : "有");
                        returnMap.put("sfcq", CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? "无" : "有");
                    }else{
                        List<ResponseDjbxxDyxxDataEntity> dyxxList = djbxxDataEntity.getDyxx();
                        String dyjeTitle = "被担保主债权金额";
                        if(CollectionUtils.isNotEmpty(dyxxList)){
                            ResponseDjbxxDyxxDataEntity dyxx = dyxxList.get(0);
                            if(StringUtils.equals("最高额抵押",dyxx.getDyfs())){
                                dyjeTitle = "最高债权额";
                            }
                        }
                        returnMap.put("dyjeTitle", PdfCreateUtils.zdzfchh(dyjeTitle,4));
                        List<String> bdcdyhList = new ArrayList<>();
                        List<ResponseDjbxxDataEntity> fwxxList = new ArrayList<>();
                        //不动产单元号去重
                        for(ResponseDjbxxDataEntity djbxx : djbxxDataEntityList){
                            djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(),6));
                            djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(),6));
                            if(StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())){
                                bdcdyhList.add(djbxx.getBdcdybh());
                                fwxxList.add(djbxx);
                            }
                        }
                        returnMap.put("fwList", fwxxList);
                        returnMap.put("qsztRowspan", 4+(CollectionUtils.isEmpty(djbxxDataEntity.getQlr())? 1: djbxxDataEntity.getQlr().size()));
                        returnMap.put("txqzRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())? 1: djbxxDataEntity.getDyxx().size()));
                        returnMap.put("jzqRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())? 1: djbxxDataEntity.getJzqxx().size()));
                        returnMap.put("xzqlRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())? 1: djbxxDataEntity.getCfxx().size()));
                        returnMap.put("djRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())? 1: djbxxDataEntity.getDjxx().size()));
                        returnMap.put("zrzkRowspan", 2+(CollectionUtils.isEmpty(fwxxList)? 1: fwxxList.size()));
                    }
                    //土地面积
                    if(StringUtils.isBlank(djbxxDataEntity.getDytdmj())&& StringUtils.isBlank(djbxxDataEntity.getFttdmj())){
                        returnMap.put("tdmj",djbxxDataEntity.getZdzhmj());
                    }
                    if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj()) || StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                        BigDecimal num1 = BigDecimal.valueOf(0);
                        BigDecimal num2 = BigDecimal.valueOf(0);
                        if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj())){
                            num1 = new BigDecimal(djbxxDataEntity.getDytdmj());
                        }
                        if(StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                            num2 = new BigDecimal(djbxxDataEntity.getFttdmj());
                        }
                        returnMap.put("tdmj",num1.add(num2).toString());
                    }
                    //行政区域名称
                    Map queryMap = new HashMap();
                    queryMap.put("type", "XZQH");
                    queryMap.put("dm", djbxxDataEntity.getXzqhszdm());
                    String xzqymc = zdService.getZdMcByDm(queryMap);
                    // 权利人信息处理
                    returnMap.put("xzqymc", xzqymc);
                    returnMap.put("cxfs", cxfs);//查询方式
                    returnMap.put("xm", user.getRealName());
                    returnMap.put("sfzh", user.getUserZjid());
                    returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                    String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                    if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                        returnMap.put("imgSrc", "file:///" + bcddjbcxzmWxgzh);
                    } else {
                        returnMap.put("imgSrc", "");
                    }
                    if (StringUtils.isNotBlank(zl)) {
                        String imgJySrc = "";
                        try {
                            String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0", zl);
                            imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                        } catch (Exception e) {
                            logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:" + zl);
                        }
                        returnMap.put("imgJySrc", "file:///" + imgJySrc);
                    } else {
                        returnMap.put("imgJySrc", "");
                    }
                    //电子签章图片
                    String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                    if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
                        returnMap.put("imgSrcDzqz", "file:///" + bcddjbcxzmDzqz);
                    } else {
                        returnMap.put("imgSrcDzqz", "");
                    }
                    String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                    String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                    returnMap.put("imgSrcYjt", "file:///" + codeImgPath);
                    //处理ftl里面无法自动换行的字段
                    String tdzh = (String) returnMap.get("tdzh");
                    if (StringUtils.isNotBlank(tdzh)) {
                        returnMap.put("tdzh", zdzfchh(tdzh, 18));
                    }
                    String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                    if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                        //根据背景图片生成文件打底
                        pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                    } else {
                        //直接生成的pdf无背景
                        pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                    }
                    pdfByte = czHzwztz(pdfByte, bcddjbcxzmBg, ftlName, returnMap, request);
                }
            }
            if (pdfByte != null) {
                queryGnService.getFwxxPdfByZlOutPutStream(pdfByte, httpServletResponse);
            }
        }
    }

}
