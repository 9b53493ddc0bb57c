package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushSysFwMmXyServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Md5;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.qiyuesuo.sdk.v2.SdkClient;
import com.qiyuesuo.sdk.v2.bean.Contract;
import com.qiyuesuo.sdk.v2.request.DocumentDownloadRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    PushSysFwMmXyServiceImpl pushSysFwMmXyServiceImpl;


    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysWxbl")
    public ResponseMainEntity sysQysWxbl(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        String code = "80227";
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("htmc", "问询笔录");
        map.put("fjlx","999"); //设置附件类型编码
        logger.info("===双鸭山 契约锁=== 问询笔录发起");

        String userGuid = requestMainEntity.getHead().getUserGuid(); //优先取userGuid，如不存在，则从accessToken中获取
        if (StringUtils.isBlank(userGuid) && StringUtils.isNotBlank(requestMainEntity.getHead().getAccess_token())) {
            Map<String, String> headmap = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());
            userGuid = headmap.get("userGuid");
        }
        map.put("userGuid", userGuid);

        if (StringUtils.isBlank(userGuid)) {
            code = "1026";
            return new ResponseMainEntity(code, resultMap);
        }

        Map paramMap = new HashMap();
        paramMap.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
        paramMap.put("fjlx","999"); //设置附件类型编码
        paramMap.put("createUser",userGuid);
        List<Fjxx> fjxxList = fjService.getFjxxByMap(paramMap);
        if (fjxxList.size() == 0) {
            logger.info("===双鸭山 契约锁=== 问询笔录草稿合同生成失败，<问询笔录>附件不存在。sqid：" + map.get("sqid").toString());
            return new ResponseMainEntity(code, resultMap);
        }
        map.put("BizId", fjxxList.get(0).getFjid());
        map.put("htmc", fjxxList.get(0).getFjmc());

        return getHt(map);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysFwmmxy")
    public ResponseMainEntity sysQysFwmmxy(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        String code = "80227";
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String fjlx = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("fjlx"))) ? CommonUtil.formatEmptyValue(map.get("fjlx")) : "15"; //默认使用15
        map.put("htmc", "房屋买卖协议");
        map.put("fjlx", fjlx); //设置附件类型编码

        List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(map.get("slbh").toString(), fjlx);
        if (fjxxList.size() == 0) {
            try {
                Push push = new Push();
                push.setSlbh(String.valueOf(map.get("slbh")));
                pushSysFwMmXyServiceImpl.doWork(push);
            } catch (Exception e) {
                logger.info("===双鸭山 契约锁=== 房屋买卖协议生成失败："+ map.get("slbh").toString());
                return new ResponseMainEntity(code, resultMap);
            }

            fjxxList = fjService.getFjxxBySlbhAndFjlx(map.get("slbh").toString(), fjlx);
            if (fjxxList.size() == 0) {
                logger.info("===双鸭山 契约锁=== 草稿合同生成失败，<房屋买卖协议>附件不存在。sqid：" + map.get("sqid").toString());
                return new ResponseMainEntity(code, resultMap);
            }
        }
        map.put("BizId", fjxxList.get(0).getFjid());
        map.put("htmc", fjxxList.get(0).getFjmc());

        return getHt(map);
    }

    private ResponseMainEntity getHt(HashMap map) {
        Map resultMap = new HashMap();
        String code = "80227";
        Contract cght = new Contract();   //创建的合同
        Long documentId = null;  //上传合同文件id
        String fqhtCode = null;  //发起合同返回code

        Map htMap = applyModelService.findht(map);
        if (htMap != null) {
            resultMap.put("contractId", CommonUtil.formatEmptyValue(htMap.get("contractId")));
            resultMap.put("documentId", CommonUtil.formatEmptyValue(htMap.get("documentId")));
            code = "0000";
            return new ResponseMainEntity(code, resultMap);
        }

        cght = applyModelService.qysCjcght(map);
        if (cght != null) {
            map.put("contractId", cght.getId());   //创建合同Id
            Map wjtjhtMap = applyModelService.wjtjht(map);

            documentId = Long.parseLong(wjtjhtMap.get("documentId").toString());   //上传合同id
            map.put("fjId", wjtjhtMap.get("fjId"));   //附件Id
            if (documentId != null) {
                map.put("documentId", documentId);
                fqhtCode = applyModelService.fqht(map, cght.getSignatories());
                if (StringUtils.equals("0", fqhtCode)) {
                    resultMap.put("contractId", CommonUtil.formatEmptyValue(cght.getId()));
                    resultMap.put("documentId", CommonUtil.formatEmptyValue(documentId));
                    code = "0000";
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysQsym")
    public ResponseMainEntity sysQysQsym(@RequestBody RequestMainEntity requestMainEntity) {
        String pageUrl = "";
        Map resultMap = new HashMap();
        String code = "80227";
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        Map htMap = applyModelService.findht(map);
        if (htMap != null) {
            //已经签署时直接返回
            if (StringUtils.equals("SIGNED", CommonUtil.formatEmptyValue(htMap.get("signStatus")))) {
                code = "0000";
                resultMap.put("hasSign",true);
                return new ResponseMainEntity(code, resultMap);
            }

            logger.info("===双鸭山 契约锁=== 签署页面。map："+ JSON.toJSONString(map));
            pageUrl = applyModelService.qsym(map);
            if (StringUtils.isNoneBlank(pageUrl)) {
                code = "0000";
            }

        } else {
            code = "60005";
        }

        resultMap.put("pageUrl", pageUrl);
        return new ResponseMainEntity(code, resultMap);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/sysGetFj")
    public ResponseMainEntity SysGetFj(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String code = "80227";

        // 取userGuid，如不存在，则从头信息的acessToken中取
        String userGuid = requestMainEntity.getHead().getUserGuid();

        if (StringUtils.isBlank(userGuid) && StringUtils.isNotBlank(requestMainEntity.getHead().getAccess_token())) {
            Map<String, String> headmap = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());
            userGuid = headmap.get("userGuid");
        }

        if (StringUtils.isBlank(userGuid)) {
            code = "1026";
        } else {
            code = fjModelService.SysGetFj(map,userGuid,request);
        }

        return new ResponseMainEntity(code, resultMap);
    }

    @ApiIgnore
    @RequestMapping("/v2/applyModel/SysshowFjPic")
    public void SysshowFjPic(String gyfs, String sqid, String slbh, String fjlx, String userGuid, HttpServletRequest httpRequest, HttpServletResponse httpServletResponse) {
        fjModelService.SysgetFjOutPutStream(gyfs,sqid,slbh,fjlx,userGuid,httpRequest,httpServletResponse);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysHasSign")
    public ResponseMainEntity sysQysHasSign(@RequestBody RequestMainEntity requestMainEntity) {
        String pageUrl = "";
        Map resultMap = new HashMap();
        String code = "0000";
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        Map htMap = applyModelService.findht(map);
        if (htMap != null && StringUtils.equals("SIGNED", CommonUtil.formatEmptyValue(htMap.get("signStatus")))) {
            resultMap.put("hasSign",true);
        } else {
            resultMap.put("hasSign",false);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @RequestMapping("/v2/applyModel/sysQysQsymCallBack")
    public void sysQysQsymCallBack(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String returnStr = "fail";
        Map<String, String> parmMap = new HashMap<String,String>();
        //获取参数
        Map<String, String[]> map = request.getParameterMap();
        Set<String> key = map.keySet();
        Iterator<String> iterator = key.iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
            parmMap.put(k, map.get(k)[0]);
        }
        String timestamp = parmMap.get("timestamp");  // 时间戳
        String signature = parmMap.get("signature");   // 签名，md5（timestamp+secretKey）

        Map<String, String> bodyParams = ReadAsChars(request);
        String content = CommonUtil.formatEmptyValue(bodyParams.get("content"));

        if (StringUtils.isNotBlank(content)) {
            // 验证签名是否OK
            String secretKey = AppConfig.getProperty("sys.ywfl.secretKey");
            String jm = Md5.signNoKey(timestamp + secretKey, "utf-8");
            if (StringUtils.equals(signature,jm)) {
                String test = CommonUtil.formatEmptyValue(bodyParams.get("test"));
                if(PublicUtil.isJson(content)){
                    JSONObject json=JSON.parseObject(content);
                    String contractLockId = json.get("contractId").toString();
                    String contractStatus = json.get("contractStatus").toString();
                    String callbackType = json.get("callbackType").toString();

                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    if (StringUtils.equals(callbackType,"PERSONAL")) {
                        String wjtjhturl = AppConfig.getProperty("sys.htxz.url");
                        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
                        String secret = AppConfig.getProperty("sys.rl.secret");
                        SdkClient sdkClient = new SdkClient(wjtjhturl, accessToken, secret);

                        Map yqReqMap = new HashMap<>(2);
                        yqReqMap.put("qsrwid",contractLockId);
                        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                            String documentId = gxYyFjYqList.get(0).getDocid();
                            String fjid = gxYyFjYqList.get(0).getFjid();
                            Fjxx fjxx = fjService.getFjxxByFjid(fjid);

                            String filePath;
                            if (StringUtils.isNotBlank(uploadPath)) {
                                filePath = uploadPath + File.separator + fjxx.getFilepath() + File.separator;
                            } else {
                                filePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + fjxx.getFilepath() + File.separator;

                            }

                            //下载合同文档
                            DocumentDownloadRequest documentDownloadRequest = new DocumentDownloadRequest();
                            documentDownloadRequest.setDocumentId(Long.parseLong(documentId));
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                            sdkClient.download(documentDownloadRequest, outputStream);
                            Files.write(Paths.get(filePath + File.separator + fjxx.getFjmc()), outputStream.toByteArray());

                            //修改签署完成的附件标志为已完成
                            fjService.updateFjxxWscByFjid(fjxx.getFjid());
                            logger.info("===双鸭山 契约锁，回调方法，下载合同文档成功");

                            returnStr = "success";
                        }
                    }

                } else {
                    logger.info("===双鸭山 契约锁，回调方法，content is not json");
                }
            }
        }

        // 响应返回信息
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(returnStr);
        response.getWriter().flush();
    }

    /**
     *@description: 将request中的请求参数转成map
     */
    private Map<String, String> ReadAsChars(HttpServletRequest request) throws UnsupportedEncodingException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            br = request.getReader();

            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        logger.info("===双鸭山 契约锁，回调方法，parmBody："+ sb);

        Map<String, String> parmMap = new HashMap<String, String>();
        String[] parmsStr = URLDecoder.decode(sb.toString(), "UTF-8").split("&");
        for (String parm : parmsStr) {
            String[] parmStr = parm.split("=");
            if (parmStr.length == 2) {
                parmMap.put(parmStr[0], parmStr[1]);
            }
        }

        return parmMap;
    }

    @ApiIgnore
    @RequestMapping("/v2/applyModel/showSdqFjPic")
    public void showSdqFjPic(String xmid,String ywxtslbh,String fjmcOld,HttpServletResponse httpServletResponse) {
        logger.info("showSdqFjPic 开始"+"xmid:"+xmid+" **ywxtslbh:"+ywxtslbh+"**fjmcOld:"+fjmcOld);
        String fjnr = fjModelService.getSdqFjOutPutStream(xmid,ywxtslbh,fjmcOld);
        if (StringUtils.isNotBlank(fjnr)) {
            logger.info("showSdqFjPic fjnr 不为空");
            byte[] bytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(fjnr, fjmcOld);
            outPutStream(bytes, httpServletResponse);
        }
    }

    @ResponseBody
    @RequestMapping("/v3/applyModel/queryApplyList")
    @CheckAccessToken //相关接口校验登录
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v3版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> queryApplyListV3(@RequestBody RequestMainEntity requestData){
        String kssj= DateUtils.formatTime(new Date(),DateUtils.DATETIME_FORMAT);
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"), "true")) {
            map.put("NotTm", "true");
        }
        logger.info("queryApplyListV3,sqxxList:{}" + JSON.toJSONString(map));
        Map resultMap = loginModelService.queryWechatApplyListV3(requestData, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        log4j.debug("/v3/applyModel/queryApplyList 开始时间:{}结束时间:{}",kssj,DateUtils.formatTime(new Date(),DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping("/v3/applyModel/queryApplyListNotTm")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken //相关接口校验登录
    public ResponseMainEntity queryApplyListNotTmV3(@RequestBody RequestMainEntity requestMainEntity){
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("NotTm","true");
        Map resultMap = loginModelService.queryWechatApplyListV3(requestMainEntity, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return  new ResponseMainEntity(code,resultMap);
    }
}
