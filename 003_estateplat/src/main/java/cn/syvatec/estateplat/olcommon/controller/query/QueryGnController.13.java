package cn.syvatec.estateplat.olcommon.controller.query;

import cn.biceng.util.FileUtil;
import cn.syvatec.estateplat.utils.UUID;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.aop.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYdyxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.impl.QueryGnServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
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
import io.swagger.annotations.ApiOperation;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    FjService fjService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;
    @Autowired
    LogAspect logAspect;
    @Autowired
    CheckUserGuidDycs checkUserGuidDycs;


    @RequestMapping("/v2/queryModel/cqxxPdfByQlrCk")
    @ResponseBody
    @Rzgl(czlx = "600014", czlxmc = "不动产登记信息查询结果证明")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记信息查询结果证明查看", notes = "不动产登记信息查询结果证明附件v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity cqxxPdfByQlrCk(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        User user = null;
        Map reqMap1 = (Map)PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("reqMap1入參=="+ JSON.toJSONString(reqMap1));
        String qydm=   MapUtils.getString(reqMap1,"xzqydm","");
        String qlrmc = MapUtils.getString(reqMap1,"qlrmc");
        String qlrzjh = MapUtils.getString(reqMap1,"qlrzjh");
        String userGuid = requestData.getHead().getUserGuid();
        if ((StringUtils.isBlank(qlrmc) || StringUtils.isBlank(qlrzjh)) && StringUtils.isBlank(userGuid)) {
            return new ResponseMainEntity("9999", new HashMap());
        }
        //先从redis 取 参数中没有userGuid时，user为空需从redis取
        if (StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
                if(StringUtils.isBlank(qlrmc)||StringUtils.isBlank(qlrzjh)){
                    qlrmc = userRedis.getRealName();
                    reqMap1.put("qlrmc", qlrmc);
                    qlrzjh = userRedis.getUserZjid();
                    reqMap1.put("qlrzjh", qlrzjh);
                }
            } else {
                logger.info("/v2/queryModel/cqxxPdfByQlrCk:USER获取失败:{}", userGuid);
            }
        }

        List<String> zzbsContent = new ArrayList<>();
        String code = "0000";
        Map reqMap = new HashMap();
        reqMap.put("userGuid", userGuid);
        logger.info("queryModel/cqxxPdfByQlrCk:reqMap:{}",JSON.toJSONString(reqMap));
        if (StringUtils.isNotBlank(userGuid)) {
            // 判断次数问题
            String slbh = PublicUtil.getBusinessOrder();
            code = checkUserGuidDycs.yzDycs(userGuid, "900003");
            String message = AppConfig.getPlaceholderValue((String) CodeUtil.RESP_INFO.get(code));

            //生成文件保存到目录中
            final int imageHeight = 700; // 指定图像高度
            final int lineHeight = 30; // 指定每行的高度
            // 计算可以容纳的最大文本行数
            final int everyLine = imageHeight / lineHeight;

            String filePath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "static"+ File.separator + "images" + File.separator + slbh, "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator  + filePath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator  + "data" + File.separator + filePath);
            }
            if (!parentPath.exists()) {
                //创建目录
                boolean mkdirs = parentPath.mkdirs();
                logger.debug("mkdirs:{}",mkdirs);
            }

            if(!StringUtils.equals("0000",code)){
                logger.info("queryModel/cqxxPdfByQlrCk:yzDycs:{}",code);
                return new ResponseMainEntity(code, zzbsContent);
            }


            if (StringUtils.equals("0000", code)) {
                String fwqsxxCode = "0000";
                String ftlName = "yangzhou" + File.separator + "bdcdjxxCxjgzm.ftl";
                user = userService.selectByPrimaryKey(userGuid);
                logger.info("queryModel/cqxxPdfByQlrCk:user:{}",JSON.toJSONString(user));
                // 权利人名称或证件号有一个为空且用户存在时，取用户信息
                if (user != null&&StringUtils.isAnyBlank(qlrmc, qlrzjh)) {
                    qlrmc = user.getRealName();
                    qlrzjh = user.getUserZjid();
                }
                List<Map> cqxxList = new ArrayList<>();
                if (!(StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("321012", Constants.register_dwdm) || StringUtils.equals("321081", Constants.register_dwdm) || StringUtils.equals("321084", Constants.register_dwdm) || StringUtils.equals("321023", Constants.register_dwdm))) {
                    //查权属信息
                    String jkgjz = "wwsq.query.cqzxx.qlr.url";
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    if (StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("321012", Constants.register_dwdm) || StringUtils.equals("321081", Constants.register_dwdm) || StringUtils.equals("321084", Constants.register_dwdm) || StringUtils.equals("321023", Constants.register_dwdm)) {//特殊的县区
                        for (String xzqydm : xzqydmAll) {
                            if (StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm, qydm)) {
                                xzqydmAll = new ArrayList<>();
                                xzqydmAll.add(qydm);
                            }
                        }
                        if (StringUtils.equals("321000", qydm)) {
                            xzqydmAll.add("321012");
                        } else if (StringUtils.equals("321012", qydm)) {
                            xzqydmAll.add("321000");
                        }
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}",JSON.toJSONString(xzqydmAll));
                    for (String xzqydm : xzqydmAll) {
                        Map<String, String> requestCqzsOne = new HashMap<>();
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        logger.info("queryModel/cqxxPdfByQlrCk:jkglModel:{}",JSON.toJSONString(jkglModel));
                        requestCqzsOne.put("gxrmc", qlrmc);
                        requestCqzsOne.put("gxrzjh", qlrzjh);
                        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryThirdCqzxxCurrencyService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                        if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
                            logger.info("queryModel/cqxxPdfByQlrCk:njGtDjCqxxList:{}",JSON.toJSONString(njGtDjCqxxList));
                            List<String> xzqydmList = new ArrayList<>();
                            xzqydmList.add(xzqydm);
                            String jkgjzXzql = "wwsq.query.bdcdyh.xzql.url";
                            List<Map> xzqlList = new ArrayList<>();
                            for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                if (!StringUtils.isNotBlank(cqzxxData.getBdcdybh()) && !StringUtils.isNotBlank(cqzxxData.getBdcdyh())) {
                                    continue;
                                }
                                Map xzqlCs = new HashMap(3);
                                xzqlCs.put("bdcdyh", cqzxxData.getBdcdyh());
                                xzqlCs.put("bdcdybh", cqzxxData.getBdcdybh());
                                xzqlCs.put("xmid", cqzxxData.getXmid());
                                xzqlList.add(xzqlCs);
                            }
                            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                            if (CollectionUtils.isNotEmpty(xzqlList)) {
                                Map requestXzql = new HashMap(1);
                                requestXzql.put("xzqlList", xzqlList);
                                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjzXzql, xzqydmList, ResponseXzqlMainEntity.class);

                            }
                            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                                Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                                    childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                                }
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                        ResponseXzqlMainEntity xzqlMainEntity = childs.get(cqzxxData.getXmid());
                                        cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(),5));
                                        cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(),10));
                                        cqzxxData.setZl(zdzfchh(cqzxxData.getZl(),5));
                                        cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                        cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                        cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                        Map cqxxMap = (Map) PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                        cqxxMap.put("sfyg", "N");
                                        cqxxMap.put("qtqlxxRowspan", "DY");
                                        int qtqlxxSize = 0;
                                    if(CollectionUtils.isEmpty(xzqlMainEntity.getDyxx()) && CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                        cqxxMap.put("qtqlxxRowspan", "CF");
                                    }

                                    List<String> zszt = new ArrayList<>();
                                        if (CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                                            zszt.add("抵押");
                                            for (ResponseDyxxEntity dyxx : xzqlMainEntity.getDyxx()) {
                                                dyxx.setDyqr(zdzfchh(dyxx.getDyqr(),5));
                                                dyxx.setBdcdjzmh(zdzfchh(dyxx.getBdcdjzmh(),5));
                                                dyxx.setDbfw(zdzfchh(dyxx.getDbfw(),5));
                                                dyxx.setBdcjz(zdzfchh(dyxx.getBdcjz(),10));
                                                dyxx.setDjsj(zdzfchh(dyxx.getDjsj(),10));
                                                dyxx.setDykssj(zdzfchh(dyxx.getDykssj(),10));
                                                dyxx.setDyjssj(zdzfchh(dyxx.getDyjssj(),10));
                                            }
                                            qtqlxxSize = xzqlMainEntity.getDyxx().size() + 1;
                                            cqxxMap.put("dyqxxSize", xzqlMainEntity.getDyxx().size() + 1);
                                            cqxxMap.put("dyxxList", xzqlMainEntity.getDyxx());
                                        }

                                        if (CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                            zszt.add("查封");
                                            for (ResponseCfxxEntity cfxx : xzqlMainEntity.getCfxx()) {
                                                cfxx.setCflx(zdzfchh(cfxx.getCflx(),5));
                                                cfxx.setCfjg(zdzfchh(cfxx.getCfjg(),5));
                                                cfxx.setSqzxr(zdzfchh(cfxx.getSqzxr(),5));
                                                cfxx.setXzsqs(zdzfchh(cfxx.getXzsqs(),5));
                                                cfxx.setDjsj(zdzfchh(cfxx.getDjsj(),10));
                                                cfxx.setCfkssj(zdzfchh(cfxx.getCfkssj(),10));
                                                cfxx.setCfjssj(zdzfchh(cfxx.getCfjssj(),10));
                                            }
                                            qtqlxxSize = qtqlxxSize + xzqlMainEntity.getCfxx().size() + 1;
                                            cqxxMap.put("cfxxSize", xzqlMainEntity.getCfxx().size() + 1);
                                            cqxxMap.put("cfxxList", xzqlMainEntity.getCfxx());

                                        }
                                        cqxxMap.put("qtqlxxSize", qtqlxxSize);
                                        if (CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx()) || CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())) {
                                            List<String> dyr = new ArrayList<>();
                                            List<String> dyrzjh = new ArrayList<>();
                                            List<String> dyqr = new ArrayList<>();
                                            List<String> dyje = new ArrayList<>();
                                            List<String> djsj = new ArrayList<>();
                                            List<String> dykssj = new ArrayList<>();
                                            List<String> dyjssj = new ArrayList<>();
                                            List<String> bdcdjzmh = new ArrayList<>();
                                            if (CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())) {
                                                zszt.add("抵押");
                                                for (ResponseYdyxxEntity ydyxx : xzqlMainEntity.getYdyxx()) {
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

                                            List<String> bdcqzmh = new ArrayList<>();
                                            List<String> ywrmc = new ArrayList<>();
                                            if (CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx())) {
                                                for (ResponseXzxxYgxxEntity ygxx : xzqlMainEntity.getYgxx()) {
                                                    ywrmc.add(ygxx.getYwrmc());
                                                    bdcqzmh.add(ygxx.getBdcqzmh());
                                                }
                                            }
                                            Map<String, String> ygydyxxMap = new HashMap<>();
                                            ygydyxxMap.put("dyr", zdzfchh(StringUtils.join(dyr,";"),5));
                                            ygydyxxMap.put("dyrzjh", zdzfchh(StringUtils.join(dyrzjh,";"),15));
                                            ygydyxxMap.put("dyqr", zdzfchh(StringUtils.join(dyqr,";"),5));
                                            ygydyxxMap.put("dyje", zdzfchh(StringUtils.join(dyje,";"),5));
                                            ygydyxxMap.put("djsj", zdzfchh(StringUtils.join(djsj,";"),10));
                                            ygydyxxMap.put("dykssj", zdzfchh(StringUtils.join(dykssj,";"),10));
                                            ygydyxxMap.put("dyjssj", zdzfchh(StringUtils.join(dyjssj,";"),10));
                                            if(CollectionUtils.isEmpty(bdcqzmh)){
                                                bdcqzmh.add("无证明号");
                                            }
                                            if(CollectionUtils.isEmpty(bdcdjzmh)){
                                                bdcdjzmh.add("无证明号");
                                            }
                                            ygydyxxMap.put("bdcqzmh", zdzfchh(StringUtils.join(bdcqzmh,";"),5));
                                            ygydyxxMap.put("bdcdjzmh", zdzfchh(StringUtils.join(bdcdjzmh,";"),5));
                                            ygydyxxMap.put("ywrmc", zdzfchh(StringUtils.join(ywrmc,";"),5));
                                            if(StringUtils.isNotBlank(cqzxxData.getZl())) {
                                                cqzxxData.setZl(cqzxxData.getZl().replace("<br/>",""));
                                            }
                                            if(StringUtils.isNotBlank(cqzxxData.getBdcdyh())) {
                                                cqzxxData.setBdcdyh(cqzxxData.getBdcdyh().replace("<br/>",""));
                                            }
                                            ygydyxxMap.put("zl", zdzfchh(cqzxxData.getZl(),10));
                                            ygydyxxMap.put("bdcdyh", zdzfchh(cqzxxData.getBdcdyh(),20));
                                            cqxxMap.put("ygydyxx", ygydyxxMap);
                                            cqxxMap.put("sfyg", "Y");

                                        }
                                        cqxxMap.put("zszt", zdzfchh(StringUtils.join(zszt,","),5));
                                        cqxxList.add(cqxxMap);
                                        if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                            for (ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx : cqzxxData.getFsssxx()) {
                                                Map cqxxFsxxMap = new HashMap(cqxxMap);
                                                cqxxFsxxMap.put("zl",zdzfchh(cqzxxFsxx.getZl(),5));
                                                cqxxFsxxMap.put("ghytmc",zdzfchh(cqzxxFsxx.getGhytmc(),5));
                                                cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                                cqxxList.add(cqxxFsxxMap);
                                            }

                                        }
                                    }
                            }
                            if (CollectionUtils.isEmpty(xzqlMainEntityList)) {//无抵押查封接口
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                    cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(),5));
                                    cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(),10));
                                    cqzxxData.setZl(zdzfchh(cqzxxData.getZl(),5));
                                    cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                    cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                    cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                    Map cqxxMap = (Map) PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                    cqxxMap.put("sfyg", "N");
                                    cqxxList.add(cqxxMap);
                                    if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                        for (ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx : cqzxxData.getFsssxx()) {
                                            Map cqxxFsxxMap = new HashMap(cqxxMap);
                                            cqxxFsxxMap.put("zl",zdzfchh(cqzxxFsxx.getZl(),5));
                                            cqxxFsxxMap.put("ghytmc",zdzfchh(cqzxxFsxx.getGhytmc(),5));
                                            cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                            cqxxList.add(cqxxFsxxMap);
                                        }

                                    }
                                }
                            }


                        }
                    }

                    qydm = StringUtils.isNotBlank(qydm) ? qydm : xzqydmAll.get(0);


                } else {
                    String jkgjz = "analysis.searchFc.url";
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    for (String xzqydm : xzqydmAll) {
                        if (StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm, qydm)) {
                            xzqydmAll = new ArrayList<>();
                            xzqydmAll.add(qydm);
                        }
                    }
                    if (StringUtils.equals("321000", qydm)) {
                        xzqydmAll.add("321012");
                    } else if (StringUtils.equals("321012", qydm)) {
                        xzqydmAll.add("321000");
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}",JSON.toJSONString(xzqydmAll));
                    if (qlrmc.contains(",") && qlrzjh.contains(",")) {
                        String[] mcStr = qlrmc.split(",");
                        String[] zjhStr = qlrzjh.split(",");
                        int minsize = mcStr.length > zjhStr.length ? zjhStr.length : mcStr.length;
                        for (int i = 0; i < minsize; i++) {
                            for (String xzqydm : xzqydmAll) {
                                List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(mcStr[i], zjhStr[i],xzqydm);
                                if (CollectionUtils.isNotEmpty(fwqsxxList)) {
                                    cqxxList.addAll(fwqsxxList);
                                }
                            }
                        }
                    } else if (StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.equals("2", requestData.getHead().getOrigin())) {
                        List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(qlrmc, qlrzjh,qydm);
                        if (CollectionUtils.isNotEmpty(fwqsxxList)) {
                            cqxxList.addAll(fwqsxxList);
                        }
                        logger.info("扬州产权结果过滤前："+ JSON.toJSONString(cqxxList));
                        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(reqMap1.get("type")))){
                            return new ResponseMainEntity(code, cqxxList);
                        }
                        else {
                            if (StringUtils.equals("show",CommonUtil.formatEmptyValue(reqMap1.get("type")))||StringUtils.equals("download",CommonUtil.formatEmptyValue(reqMap1.get("type")))){
                                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("bdcdyh")))){
                                    logger.info("扬州产权结果根据bdcdy过滤"+CommonUtil.formatEmptyValue(reqMap1.get("bdcdyh")));
                                    cqxxList = cqxxList.stream().filter(e -> StringUtils.equals(StringUtils.replaceAll(MapUtils.getString(e, "bdcdyh"),"<br/>",""), CommonUtil.formatEmptyValue(reqMap1.get("bdcdyh")))).collect(Collectors.toList());
                                }
                                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")))){
                                    logger.info("扬州产权结果根据产权证号过滤："+ StringUtils.replaceAll(MapUtils.getString(reqMap1, "bdcqzhs"),"<br/>",""));
                                    cqxxList = cqxxList.stream().filter(e -> StringUtils.contains(StringUtils.replaceAll(MapUtils.getString(e, "bdcqzhs"),"<br/>",""), StringUtils.replaceAll(MapUtils.getString(reqMap1, "bdcqzhs"),"<br/>",""))).collect(Collectors.toList());
                                }
                                logger.info("扬州产权结果过滤后："+ JSON.toJSONString(cqxxList));
                            }else if (StringUtils.equals("search",CommonUtil.formatEmptyValue(reqMap1.get("type")))||StringUtils.equals("download",CommonUtil.formatEmptyValue(reqMap1.get("type")))){
                                logger.info("扬州产权结果根据产权证号过滤："+CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")));
                                cqxxList = cqxxList.stream().filter(e -> StringUtils.contains(StringUtils.replaceAll(MapUtils.getString(e, "bdcqzhs"),"<br/>",""), CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")))).collect(Collectors.toList());
                                logger.info("扬州产权结果过滤后："+ JSON.toJSONString(cqxxList));
                                return new ResponseMainEntity(code, cqxxList);
                            }
                        }
                    } else {
                        for (String xzqydm : xzqydmAll) {
                            List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(qlrmc, qlrzjh,xzqydm);
                            if (CollectionUtils.isNotEmpty(fwqsxxList)) {
                                cqxxList.addAll(fwqsxxList);
                            }
                        }
                    }
                    qydm = StringUtils.isNotBlank(qydm) ? qydm : Constants.register_dwdm;

                    ftlName = "yangzhou" + File.separator + "yzbdcdjxxCxjgzm.ftl";
                }
                byte[] pdfByte = null;
                Map returnMap = new HashMap();
                //特殊扬州处理
                if(StringUtils.equals("321000", Constants.register_dwdm)&&cqxxList.size()>0){
                    for(Map map:cqxxList){
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("mj")))){
                        String substring = CommonUtil.formatEmptyValue(map.get("mj")).substring(
                                CommonUtil.formatEmptyValue(map.get("mj")).contains("房") ? CommonUtil.formatEmptyValue(map.get("mj")).indexOf("房") : 0
                        );
                        map.put("mj",substring);
                        }

                    }
                }
                returnMap.put("cqxxList", cqxxList);
                returnMap.put("qlrmc", qlrmc);
                returnMap.put("qlrzjh", zdzfchh(qlrzjh,10));
                returnMap.put("slbh", slbh);
                returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                String pathName =pdfPrintService.getErmUrl(slbh);
                returnMap.put("imgSrc", "file:///" + pathName);
                returnMap.put("xzqh", qydm);
                if(StringUtils.equals("321081", qydm)){
                    returnMap.put("xzqhmc", "仪征市");
                }
                else if(StringUtils.equals("321084", qydm)){
                    returnMap.put("xzqhmc", "高邮市");
                } else if(StringUtils.equals("321023",qydm)){
                    returnMap.put("xzqhmc", "宝应县");
                }
                logger.info("queryModel/cqxxPdfByQlrCk:returnMap:{}",JSON.toJSONString(returnMap));
                String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bdcdjxxCxjgzm");
                logger.info("queryModel/cqxxPdfByQlrCk:bcddjbcxzmBg:{}",bcddjbcxzmBg);
                if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                    pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                } else {
                    pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                }
                File tempCodeName = new File(pathName);
                if (tempCodeName.exists()){
                    if (!tempCodeName.delete()) {
                            logger.error("临时二维码图片删除失败:{}", pathName);
                    }
                }
                logAspect.saveLog(userGuid, "900003", "扬州不动产查询", JSON.toJSONString(reqMap), JSON.toJSONString(returnMap));
                if (StringUtils.equals("321000",Constants.register_dwdm)&&StringUtils.equals("2", requestData.getHead().getOrigin())) {
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("type"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")))){
                        if (StringUtils.equals("show",CommonUtil.formatEmptyValue(reqMap1.get("type")))) {
                            try {
                                List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);
                                for (byte[] bytes : zzbsContentByte) {
                                    zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                                }
                            } catch (Exception e) {
                                logger.error("zzxxZzxtByZzbs,pdfToimages:{}", e);
                            }
                            return new ResponseMainEntity(code, zzbsContent);

                        } else if (StringUtils.equals("download",CommonUtil.formatEmptyValue(reqMap1.get("type")))) {
                            //保存下载附件
                            FileUtil.byte2File(pdfByte, parentPath.getPath(), "扬州不动产"+ QueryGnServiceImpl.getNowDate() +".pdf");
                            Fjxx fjxx = new Fjxx();
                            String xmid = UUID.hex32();
                            fjxx.setXmid(xmid);
                            fjxx.setSqid(xmid);
                            fjxx.setCreateDate(new Date());
                            fjxx.setCreateUser(user.getUserGuid());
                            fjxx.setFjmc("扬州不动产"+ QueryGnServiceImpl.getNowDate() +".pdf");
                            fjxx.setFilemc("扬州不动产"+QueryGnServiceImpl.getNowDate());
                            fjxx.setFjid(UUIDGenerator.generate());  //文档key
                            fjxx.setFjlx("yangzhoubdccx");  //附件类型
                            fjxx.setFilepath(filePath);  //文件所在路径
                            fjService.saveFjxx(fjxx, "");
                            return  new ResponseMainEntity(code, fjxx);
                        }
                    }
                }


                if (pdfByte != null) {
                    try {
                        List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);

                        for (byte[] bytes : zzbsContentByte) {
                            zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                        }
                    } catch (Exception e) {
                        logger.error("zzxxZzxtByZzbs,pdfToimages:{}", e);
                    }
                }
            }
        }
        return new ResponseMainEntity(code, zzbsContent);

    }




}
