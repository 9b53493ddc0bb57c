package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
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
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements  QueryGnService {
    @Autowired
    RedisUtils redisUtils;


    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;
    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;
    @Autowired
    private LoginModelServiceImpl loginModelServiceImpl;
    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public Map bdcdjbPdfByZl(String fjId, String xzqydm, String userGuid, String zl,String cxfs,String xmid,String preorafter,HttpServletRequest request) {
        Map responseMap = Maps.newHashMap();
        String slbh = "",zmxmid="",zsid="",dyzsid="",zsxmid="";
        if(StringUtils.isNotBlank(fjId)){
            String redisKey = "PDF_EXPIRE_FJID:"+fjId;
            Map fwtcCxMap = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if(fwtcCxMap != null){
                xzqydm =  CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                userGuid = CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                zl = CommonUtil.formatEmptyValue(fwtcCxMap.get("zl"));
                cxfs = CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("xmid"));
                slbh = CommonUtil.formatEmptyValue(fwtcCxMap.get("slbh"));
                preorafter = CommonUtil.formatEmptyValue(fwtcCxMap.get("preorafter"));
                zmxmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("zmxmid"));
                zsxmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("zsxmid"));
                zsid = CommonUtil.formatEmptyValue(fwtcCxMap.get("zsid"));
                dyzsid = CommonUtil.formatEmptyValue(fwtcCxMap.get("dyzsid"));
                if(StringUtils.isBlank(xmid)){
                    xmid = zsxmid;
                }
                logger.info("getExpire:{},bdcdjbPdfByZl:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }

            if(fwtcCxMap==null) {
                responseMap.put("msg","下载地址已经过期");
                return responseMap;
            }
        }
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        if(StringUtils.isBlank(userGuid)){
            User userRedis =loginModelServiceImpl.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid =userRedis.getUserGuid();
            }else{
                logger.info("/v2/queryModel/bdcdjbPdfByZl:USER获取失败:"+zl);
            }

        }
        if(StringUtils.isNotBlank(userGuid)){
            User user = userService.selectUserInfoByPrimaryKey(userGuid);
            byte[] pdfByte = null;
            if( StringUtils.isNotEmpty(xmid) ||  StringUtils.isNotEmpty(zmxmid) || StringUtils.isNotEmpty(zsid)|| StringUtils.isNotEmpty(dyzsid)){
                String jkgjz = "wwsq.query.daxx.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                Map<String,String> requestOneDaxx = new HashMap<>();
                requestOneDaxx.put("xmid",xmid);
                requestOneDaxx.put("zmxmid",zmxmid);
                requestOneDaxx.put("zsid",zsid);
                requestOneDaxx.put("dyzsid",dyzsid);
                List<ResponseDjbxxDataEntity> djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx,jkglModel);
                if(CollectionUtils.isNotEmpty(djbxxDataEntityList)){
                    ResponseDjbxxDataEntity djbxxDataEntity =  fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                    Map returnMap = (Map) PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                    String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                    if(StringUtils.equals("pre",preorafter)){
                        ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                        String sfyy = "无";
                        String sfdy = "无";
                        String sfjz = "无";
                        String sfcf = "无";
                        String sfcq = "无";
                        for(ResponseDjbxxDataEntity responseDjbxxDataEntity : djbxxDataEntityList){
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getYyxx()) && StringUtils.equals(sfyy,"无")){
                                sfyy = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getDyxx()) && StringUtils.equals(sfdy,"无")){
                                sfdy = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getJzqxx()) && StringUtils.equals(sfjz,"无")){
                                sfjz = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getCfxx()) && StringUtils.equals(sfcf,"无")){
                                sfcf = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getDjxx()) && StringUtils.equals(sfcq,"无")){
                                sfcq = "有";
                            }
                        }
                        returnMap.put("sfyy",sfyy);
                        returnMap.put("sfdy",sfdy);
                        returnMap.put("sfjz",sfjz);
                        returnMap.put("sfcf",sfcf);
                        returnMap.put("sfcq",sfcq);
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
                        for(ResponseDjbxxDataEntity djbxx : djbxxDataEntityList){
                            djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(),6));
                            djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(),6));
                            if(StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())){
                                bdcdyhList.add(djbxx.getBdcdybh());
                                fwxxList.add(djbxx);
                            }
                        }
                        returnMap.put("fwList",fwxxList);
                        returnMap.put("qsztRowspan", 4+ ((CollectionUtils.isEmpty(djbxxDataEntity.getQlr())) ? 1 : djbxxDataEntity.getQlr().size()) );
                        returnMap.put("txqzRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())) ? 1 : djbxxDataEntity.getDyxx().size()) );
                        returnMap.put("jzqRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())) ? 1 : djbxxDataEntity.getJzqxx().size()) );
                        returnMap.put("xzqlRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())) ? 1 : djbxxDataEntity.getCfxx().size()) );
                        returnMap.put("djRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())) ? 1 : djbxxDataEntity.getDjxx().size()) );
                        returnMap.put("zrzkRowspan", 2+ ((CollectionUtils.isEmpty(fwxxList)) ? 1 : fwxxList.size()) );

                    }
                    returnMap.put("fj",PdfCreateUtils.zdzfchh(djbxxDataEntity.getFj(),45));
                    if(StringUtils.isBlank(djbxxDataEntity.getDytdmj()) && StringUtils.isBlank(djbxxDataEntity.getFttdmj())){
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
                    Map queryMap = new HashMap<>();
                    queryMap.put("type","XZQH");
                    queryMap.put("dm",djbxxDataEntity.getXzqhszdm());
                    String xzqymc = zdService.getZdMcByDm(queryMap);
                    returnMap.put("xzqymc", xzqymc);
                    returnMap.put("cxfs", cxfs);
                    returnMap.put("xm", user.getRealName());
                    returnMap.put("sfzh",user.getUserZjid());
                    returnMap.put("cxsj", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(),cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                    if(StringUtils.isNotBlank(bcddjbcxzmWxgzh)){
                        returnMap.put("imgSrc","file:///"+bcddjbcxzmWxgzh);
                    }else{
                        returnMap.put("imgSrc","");
                    }
                    if(StringUtils.isNotBlank(zl)){
                        String imgJySrc = "";
                        try {
                            String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0",  zl);
                            imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                        } catch (Exception e) {
                            logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:"+zl);
                        }
                        returnMap.put("imgJySrc","file:///"+imgJySrc);
                    }else{
                        returnMap.put("imgJySrc","");
                    }
                    String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                    if(StringUtils.isNotBlank(bcddjbcxzmDzqz)){
                        returnMap.put("imgSrcDzqz","file:///"+bcddjbcxzmDzqz);
                    }else{
                        returnMap.put("imgSrcDzqz","");
                    }
                    String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                    String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                    returnMap.put("imgSrcYjt","file:///"+codeImgPath);
                    String tdzh = (String) returnMap.get("tdzh");
                    if(StringUtils.isNotBlank(tdzh)){
                        returnMap.put("tdzh",zdzfchh(tdzh,18));
                    }
                    String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                    if(StringUtils.isNotBlank(bcddjbcxzmBg)){
                        pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                    }else{
                        pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                    }
                    pdfByte = czHzwztz(pdfByte,bcddjbcxzmBg,ftlName,returnMap,request);
                    responseMap.put("pdfByte",pdfByte);
                }else{
                    responseMap.put("msg", "pdf下载失败");
                }
            }
        }
        return responseMap;
    }

    /**
     * Queries the handling progress of an application through its business system acceptance number
     * and returns the "data" part of the response.
     */
    @Override
    public Map queryPprocess(Map map) {
        String result="";
        String queryUrl ="";
        String slbh = MapUtils.getString(map,"slbh");
        MapUtils.getString(map,"qlrmc");
        String ywxtslbh = "";
        String xzqydm = Constants.register_dwdm;
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            ywxtslbh = sqxxModelList.get(0).getSqxx().getYwxtslbh();
        }
        Map param = new HashMap();
        param.put("slbh",ywxtslbh);
        logger.info("平利县开始查询办件进度，slbh{},ywxtslbh{}",slbh,ywxtslbh);
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"success\":false,\"qqsj\":\"2017-11-16 18:59:22:179\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"statusCode\":0,\"message\":null,\"data\":{\"IsSuccessful\":\"查询成功\",\"XMZT\":\"发证\",\"SLBH\":\"20170228103417321\",\"JZMJ\":\"\",\"BJSJ\":\"\",\"SQR\":\"示例金融机构\",\"SQLX\":\"批量抵押（多抵多）\",\"SLSJ\":\"2017-02-28\",\"ywbh\":\"12SA34178HWY64NO\"}}";
        }else {
            String jkgjz = "wwsq.query.queryprocess.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();

            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }

        Map resultMap = new HashMap();
        if(PublicUtil.isJson(result)) {
            resultMap = MapUtils.getMap((Map)JSON.parseObject(result,Map.class),"data");
        }
        logger.info("平利县查询办件进度结束，slbh{},ywxtslbh{}",slbh,ywxtslbh);
        return resultMap;
    }
}
