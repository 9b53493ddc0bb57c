package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

import sun.misc.BASE64Encoder;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel",description = "申请模块", produces = "application/json")
public class ApplyController {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    FjService fjService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    PdfPrintService pdfPrintService;

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyFjBybdcdyh")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v2版", notes = "申请附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<FjXmModule>> queryApplyFjBybdcdyh(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        List<FjXmModule> fjModuleList = new ArrayList<FjXmModule>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(null!=hashMap&&hashMap.containsKey("sqlx")&&hashMap.containsKey("bdcdyh")){
            Sqxx sqxx =sqxxService.getSqxxByBdcdyh(hashMap);
            HashMap map = new HashMap();
            if(StringUtils.isNotBlank(sqxx.getSlbh())){
                map.put("slbh",sqxx.getSlbh());
                fjModuleList=  fjModelService.getFjXmModuleByMap(map);
                code =  "0000";
            }
        }
        return new ResponseMainEntity(code, fjModuleList);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyZhFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v2版", notes = "申请附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckParam(hasValue = "slbh")
    public ResponseMainEntity<List<FjXmModule>> queryApplyZhFjData(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        List fjList = new ArrayList();
        logger.info("applyModel/queryApplyZhFjData:"+request.getHeader("Origin"));
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        boolean getHis = MapUtils.getBooleanValue(hashMap, "getHis");
        if (!StringUtils.equals("2", requestData.getHead().getOrigin())) {
            hashMap.put("olcommonUrl", UrlUtils.getOlcommonUrl(request));
            fjList = fjModelService.getFjXmModuleByMap(hashMap);
            code = "0000";
        } else {
            User user = this.loginModelService.getSessionFromRedis();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                List<Sqxx> sqxxList = this.sqxxService.getSqxxSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for(Sqxx sqxx : sqxxList) {
                        HashMap map = new HashMap();
                        map.put("olcommonUrl", UrlUtils.getOlcommonUrl(request));
                        map.put("sqid", sqxx.getSqid());
                        map.put("createUser", null);
                        map.put("getHis",getHis);
                        List fjModuleList = this.fjModelService.getFjXmModuleByMap(map);
                        map.remove("createUser");
                        map.put("fjModuleList", fjModuleList);
                        map.put("slbh", sqxx.getSlbh());
                        map.put("sqlx", sqxx.getSqlx());
                        map.put("sqdjlx", sqxx.getSqdjlx());
                        if (StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                            Sqlx sqlx = this.sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                            map.put("sqdjlxmc", sqlx == null ? "" : sqlx.getMc());
                            map.put("sfdy", sqlx == null ? "" : sqlx.getSfdy());
                        }

                        fjList.add(map);
                    }

                    code = "0000";
                }
            }
        }

        this.sortByFjmc(fjList);
        return new ResponseMainEntity(code, fjList);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjPic")
    public void showFjPic(String fjid, String sqid,String fjlx ,String fjlxpz,boolean getHis,HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String user_session ="";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0){
            for (Cookie cookie : cookies){
                if (StringUtils.equals("user_session",cookie.getName())){
                    user_session=cookie.getValue();
                }
            }
        }
        //未登录时不允许查看附件
        if(StringUtils.isBlank(user_session) && StringUtils.equals(Constants.register_dwdm, "320800")){
            try {
                httpServletResponse.getOutputStream().write("您未登录或登陆已过期，请登陆后再查看".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }else {
            if (StringUtils.isBlank(fjlx) && StringUtils.isNotBlank(fjlxpz)) {
                //fjlx为空时按fjlxpz取配置的附件类型
                if (StringUtils.equals("htfjxx", fjlxpz)) {
                    fjlx = AppConfig.getProperty("htfjxx.fjdm");
                } else if (StringUtils.equals("sqs", fjlxpz)) {
                    fjlx = AppConfig.getProperty("fjxx.fjlxdm.sqs");
                }
            }
            fjModelService.getFjOutPutStream(fjid, sqid, fjlx,httpServletResponse);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjStream")
    public void showFjStream(String fjid, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String user_session ="";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0){
            for (Cookie cookie : cookies){
                if (StringUtils.equals("user_session",cookie.getName())){
                    user_session=cookie.getValue();
                }
            }
        }
        //未登录时不允许查看附件
        if(StringUtils.isBlank(user_session) && StringUtils.equals(Constants.register_dwdm, "320800")){
            try {
                httpServletResponse.getOutputStream().write("您未登录或登陆已过期，请登陆后再查看".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }else {
            fjModelService.getZxglFjOutPutStream(fjid,httpServletResponse);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjTemp")
    public void showFjTemp(String file, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "0", "",request, httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFjTemp")
    public void downFjTemp(String file, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "1", "",request, httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjFzqzTemp")
    public void showFjFzqzTemp(String file, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "0", "hz",request, httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFjFzqzTemp")
    public void downFjFzqzTemp( String file,HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "1", "hz",request, httpServletResponse);
    }

    /**
     * 获取手机端文件
     * @param fjid
     * @param httpServletResponse
     */
    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showPhoneFjPic")
    public void showPhoneFjPic(String fjid, HttpServletResponse httpServletResponse) {
        User user = loginModelService.getSessionFromRedis();
        Fjxm fjxm = fjService.getFjxmByFjid(fjid);
        //如果是申请申请人则需要校验是否是申请人
        if(user!=null && fjxm!=null && user.getRole()!=null && user.getRole().intValue() == 2){
            //获取申请人
            List<Qlr> qlrList = qlrService.selectQlrBySqid(fjxm.getSqid());
            if(CollectionUtils.isNotEmpty(qlrList)){
                boolean userInQlrList = false;
                for(Qlr qlr : qlrList){
                    if(StringUtils.equals(qlr.getQlrzjh(),user.getUserZjid())){
                        userInQlrList = true;
                    }
                }
                if(!userInQlrList){
                    LOGGER.error("/applyModel/showPhoneFjPic越权访问附件,fjid:{},{},{}",fjid, JSON.toJSONString(user),JSON.toJSONString(qlrList));
                    throw new WwException("9999","越权访问附件");
                }

            }
        }
        if(StringUtils.equals("321000", Constants.register_dwdm)){
            fjModelService.getPhoneFjOutPutStreamYz(fjid, httpServletResponse);
        }else{
            fjModelService.getPhoneFjOutPutStream(fjid, httpServletResponse);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFile")
    public void downFile(String fjid,HttpServletRequest request,HttpServletResponse response) {
        logger.info("开始下载附件------");
        fjModelService.downFile(fjid,request,response);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFileReturnBase64")
    public ResponseMainEntity<ResponseZdtHstDataEntity>  downFileSz(String fjid) {
        ResponseZdtHstDataEntity responseZdtHstDataEntity = new ResponseZdtHstDataEntity();
        String fileSaveRootPath = "";
        String fileName = "";
        if (StringUtils.isNotBlank(fjid)) {
            Fjxx fjxx = fjService.getFjxxByFjid(fjid);
            if (fjxx != null) {
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                StringBuilder stringBuilder;
                if (StringUtils.isNotBlank(uploadPath)) {

                    stringBuilder = new StringBuilder().append(uploadPath).append("/").append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append("/egov-home/bdc/data/").append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
                }
                fileSaveRootPath = stringBuilder.toString();
                fileName = fjxx.getFjmc();
            }
        }
        logger.info("fileSaveRootPath" + fileSaveRootPath);
        File file = new File(fileSaveRootPath);
        if(!file.exists()){
            return new ResponseMainEntity("0000",responseZdtHstDataEntity);
        }
        byte[] bytes = cn.biceng.util.FileUtil.File2byte(file);
        BASE64Encoder encoder = new BASE64Encoder();
        String base64Str = encoder.encode(bytes);
        responseZdtHstDataEntity.setBase64(base64Str);
        return new ResponseMainEntity("0000",responseZdtHstDataEntity);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showHtml")
    @Rzgl(czlx = "800090", czlxmc = "常州获取登记pdf")
    public void showHtml(String fjid,HttpServletRequest request,HttpServletResponse response) {
        logger.info("开始跳转------");
        try {
            response.sendRedirect(AppConfig.getProperty("sz.showPic.html.url")+"?url="+ AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url"))+"/api/v2/applyModel/downFileReturnBase64?fjid="+fjid);
        } catch (IOException e) {
            logger.info("跳转失败------");
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFileSz")
    @Rzgl(czlx = "800780", czlxmc = "下载附件苏州")
    public void generateCode() {
        logger.info("开始下载附件苏州------");
        List<Fjxx> fjxxList=null;
        String url=null;
        HashMap hashMap = new HashMap();
        hashMap.put("fjlx","szqqdyzs");
        fjxxList = fjxxDao.getFjxxByMap(hashMap);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            for(Fjxx fjxx:fjxxList){
                if(StringUtils.isNotBlank(fjxx.getFjid())){
                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        url=AppConfig.getProperty("sz.showPic.html.url")+"?picmc="+fjxx.getFilemc();
                    }else{
                        url=AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url"))+"/api/v2/applyModel/showHtml?fjid="+fjxx.getFjid();
                    }
                    logger.info("二维码内容:"+url);
                    String path=pdfPrintService.getErmUrl(url);
                    logger.info("二维码生成路径:"+path);
                }
            }
        }

    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/exchangeSqxx")
    @CheckAccessToken
    @ApiOperation(value = "申请信息导出到public接口v2版", notes = "申请信息导出到public接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity exchangeSqxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        HashMap resultMap = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = map.get("slbh").toString();
        if (StringUtils.isNotBlank(map.get("slbh").toString())) {
            List<Sqxx> sqxxList = sqxxService.getWdcSqxxBySlbh(slbh,null);
            String result = exchangeModelService.sqxxToPublic(sqxxList, slbh);
            if(StringUtils.equals(result,"0000")&&5!=requestData.getHead().getRole().intValue()){
                result = exchangeModelService.fjxxToPublic(sqxxList, slbh);
            }
            resultMap.put("applyactivity", result);
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }
    //个人中心申请信息个数
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getSqxxNum")
    @CheckAccessToken
    public ResponseMainEntity getSqxxNum(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userName")))) {
            int all = sqxxService.getSqxxNumByMap(hashMap);
            hashMap.put("slzt","2");
            int ytg = sqxxService.getSqxxNumByMap(hashMap);
            hashMap.put("slzt","3");
            int wtg = sqxxService.getSqxxNumByMap(hashMap);
            resultMap.put("all",all);
            resultMap.put("ytg",ytg);
            resultMap.put("wtg",wtg);
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 从交易获取网签合同信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value ="/v2/applyModel/getJyhtxx")
    @CheckAccessToken
    public ResponseMainEntity getJyhtxx(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        java.util.Map resultMap = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            return new ResponseMainEntity(code,resultMap);
        }
        if (hashMap.size() > 0 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("htType")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("hth")))) {
            hashMap.put("USER_GUID", requestMainEntity.getHead().getUserGuid());
            resultMap = sqxxService.getJyhtxx(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code,resultMap);
    }



    @ResponseBody
    @RequestMapping(value ="/v2/applyModel/getJyht")
    @CheckAccessToken
    public ResponseMainEntity getJyht(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        java.util.Map ret = new HashMap() ;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            return new ResponseMainEntity(code,ret);
        }
        if (hashMap.size() > 0) {
            ret = sqxxService.getJyht(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code,ret);
    }

    @ResponseBody
    @RequestMapping(value ="/v2/applyModel/getJyhtSpf")
    @CheckAccessToken
    public ResponseMainEntity getJyhtSpf(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        java.util.Map ret = new HashMap() ;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            return new ResponseMainEntity(code,ret);
        }
        if (hashMap.size() > 0) {
            ret = sqxxService.getJyhtSpf(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code,ret);
    }
}
