package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.etl.Resquest.Response.ResponseDzzzXz;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

/**
 * @describe :申请
 */
@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    FjService fjService;
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;
    @ResponseBody
    @RequestMapping("/v2/applyModel/getDzzzByApi")
    @ApiOperation(value = "根据api获取电子证照", notes = "根据api获取电子证照", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getDzzzByApi(@RequestBody RequestMainEntity requestData) throws UnsupportedEncodingException, MalformedURLException {
        String fileSfzBase64 = "";
        String fileHkbBase64 = "";
        String code="0000";
        ResponseDzzzXz responseDzzzXz = new ResponseDzzzXz();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        logger.info("getDzzzByApi=========map:"+JSONObject.toJSONString(map));
        String resultSfz="";
        String resultHkb="";
        HashMap resultMap=new HashMap();
        String userGuid = (String) map.get("userGuid");
        String roleId = map.get("roleId").toString();
        String sqid = map.get("sqid").toString();
        UserAndOrganize user=null;
        if (StringUtils.isNotBlank(userGuid)&&StringUtils.isNotBlank(roleId)) {
            user = loginModelService.getLoginUserInfo(userGuid, Integer.valueOf(roleId));
        }
        if(!(map.get("sfzid")==null)) {
            String sfzid = (String)map.get("sfzid");
            ShieldSyncAppQuery app = new ShieldSyncAppQuery();
            responseDzzzXz.setStyleCode("11340000002986432D0057");
            responseDzzzXz.setFormat("png");
            responseDzzzXz.setOwnerId(sfzid);
            logger.info("getDzzzByApi=========111111:");
            logger.info("getDzzzByApi=========22222:");
            ApiResponse apiResponse = app.PostQuery(responseDzzzXz);
            logger.info("getDzzzByApi=========3333:");
            if(apiResponse != null){
                logger.info("response code = " + apiResponse.getStatusCode());
                try{
                    resultSfz = new String(apiResponse.getBody(),StandardCharsets.UTF_8);
                }catch (Exception e){
                    LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}",apiResponse,e);
                }

            }
            logger.info("亳州电子证照身份证结果："+resultSfz);
            responseDzzzXz.setStyleCode("11340000002986432D0058");
            responseDzzzXz.setFormat("png");
            responseDzzzXz.setOwnerId(sfzid);
            ApiResponse apiResponse2 = app.PostQuery(responseDzzzXz);
            if(apiResponse2 != null){
                logger.info("response code = " + apiResponse2.getStatusCode());
                try{
                    resultHkb = new String(apiResponse2.getBody(),StandardCharsets.UTF_8);
                }catch (Exception e){
                    LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}",apiResponse2,e);
                }
            }
            logger.info("亳州电子证照户口簿结果："+resultHkb);
        }

        String uuid = PublicUtil.hex32();
        if(PublicUtil.isJson(resultSfz)&&PublicUtil.isJson(resultHkb)){
            JSONObject jsonObject = JSON.parseObject(resultSfz);
            JSONArray data= (JSONArray)jsonObject.getJSONArray("data") ;
            JSONObject maps= (JSONObject)data.get(0);
            String downloadUrl = (String) maps.get("downloadUrl");
            fileSfzBase64=fileToBase64(downloadUrl);

            JSONObject jsonObject2 = JSON.parseObject(resultHkb);
            JSONArray data2= (JSONArray)jsonObject2.getJSONArray("data") ;
            JSONObject maps2= (JSONObject)data2.get(0);
            String downloadUrl2 = (String) maps2.get("downloadUrl");
            fileHkbBase64=fileToBase64(downloadUrl2);
        }
        String time=String.valueOf(System.currentTimeMillis());
        ExecutorService executorService = Executors.newFixedThreadPool(4);  // 创建固定大小为4的线程池

        Callable<Map> fjxxCallable = () -> BzsaveFjxmAndFjxx("6113", time, "身份证.png" , sqid);
        Callable<Map> fjxxCallable2 = () -> BzsaveFjxmAndFjxx("4", time, "户口本.png" , sqid);
        String finalFileSfzBase6 = fileSfzBase64;
        String finalFileHkbBase6 = fileHkbBase64;
        Callable<Map> fileCallable = () -> FileUtil.BzsaveFile(finalFileSfzBase6,"身份证.png",sqid,time,uuid);
        Callable<Map> fileCallable2 = () -> FileUtil.BzsaveFile(finalFileHkbBase6,"户口簿.png",sqid,time,uuid);

        Future<Map> fjxxFuture = executorService.submit(fjxxCallable);
        Future<Map> fjxxFuture2 = executorService.submit(fjxxCallable2);
        executorService.submit(fileCallable);
        executorService.submit(fileCallable2);

        executorService.shutdown();  // 关闭线程池

        if(StringUtils.isBlank(fileSfzBase64)||StringUtils.isBlank(fileHkbBase64)){
            resultMap.put("success","false");
        }
        try {
            resultMap.put("sfzfjid",fjxxFuture.get().get("fjid"));
            resultMap.put("sfzbase64",fileSfzBase64);
            resultMap.put("hkbfjid",fjxxFuture2.get().get("fjid"));
            resultMap.put("hkbbase64",fileHkbBase64);
            resultMap.put("success","true");
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return new ResponseMainEntity(code, resultMap);
    }
    Map BzsaveFjxmAndFjxx(String fjlx,String time, String fileName,String sqid){
        LOGGER.info("{}:开始saveFjxmAndFjxx( String time:{}, String fileName:{})", sqid, time, fileName);
        Map recall = new HashMap();
        String xmid = UUIDGenerator.generate();
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter/" + time + "/" + sqid,
                "fileCenter");
        String createUser = "";

        User user = loginModelServiceImpl.getSessionFromRedis();
        if (user != null) {
            createUser = user.getUserName();
        }
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx(fjlx);
        fjService.saveFjxm(fjxm);

        Fjxx fjxx = new Fjxx();
        String fjid = UUIDGenerator.generate();
        fjxx.setFjid(fjid);
        fjxx.setXmid(xmid);
        fjxx.setFjmc(fileName);
        fjxx.setFilemc(fileName);
        fjxx.setSqid(sqid);
        fjxx.setFjlx(fjlx);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(createUser);
        fjxx.setFilepath(filepath);
        fjService.saveFjxx(fjxx, "");
        recall.put("xmid", xmid);
        recall.put("fjid", fjid);
        recall.put("code", "0000");
        LOGGER.info("{}:结束saveFjxmAndFjxx( String time:{}, String fileName:{})", sqid, time, fileName);
        return recall;
    }

    public String fileToBase64(String urlStr) {
        int byteread = 0;
        String total = null;
        byte[] totalbyte = new byte[0];

        InputStream inStream = null;
        try {
            inStream = getStream(urlStr);
            byte[] buffer = new byte[1024];
            while((byteread = inStream.read(buffer)) != -1) {
                totalbyte=byteMerger(totalbyte,buffer,byteread);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(null != inStream){
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String encode = Base64.getEncoder().encodeToString(totalbyte);
        return encode;
    }

    private byte[] byteMerger(byte[] totalArr,byte[] mergerArr,int mergerLen) {
        if(null == totalArr || null == mergerArr){
            return totalArr;
        }
        if(mergerLen == 0 || mergerLen > mergerArr.length){
            throw new RuntimeException("mergerLen : "+mergerLen+" ,mergerArrLen : "+mergerArr.length);
        }
        int len = totalArr.length;
        byte[] reArr = new byte[len+mergerLen];
        System.arraycopy(totalArr, 0, reArr, 0, len);
        System.arraycopy(mergerArr, 0, reArr, len, mergerLen);
        return reArr;
    }

    private final InputStream getStream(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection httpUrl = (HttpURLConnection)url.openConnection();
        httpUrl.connect();
        httpUrl.getInputStream();
        InputStream in = httpUrl.getInputStream();
        return in;

    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/updateApplyDataByLyg")
    @CheckAccessToken
    @Rzgl(czlx = "300003", czlxmc = "修改申请信息")
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity updateApplyDataBylyg(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel != null) {
            sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
            code = applyModelService.updateSqxxByLyg(sqxxModel);
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v1/applyModel/deleteApplyData")
    @CheckAccessToken
    @ApiOperation(value = "申请信息删除接口v1版", notes = "申请信息删除接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity deleteApplyDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (MapUtils.isNotEmpty(hashMap)) {
            code = applyModelService.deleteSqxx(hashMap);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 批量保存申请附件接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/saveApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件批量保存接口v1版", notes = "申请附件批量保存接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity saveApplyFjDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        String result = "0004";
        HashMap resultMap = new HashMap();

        List<FjModule> fjModuleList = PublicUtil.getBeanListByJsonArray(requestData.getData(), FjModule.class);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
            if (user != null) {
                resultMap = fjModelService.saveFj(fjModuleList, user.getUserName());
                if (!resultMap.isEmpty()) {
                    if (resultMap.containsKey("result")) {
                        result = CommonUtil.formatEmptyValue(resultMap.get("result").toString());
                        resultMap.put("result",result);
                    }
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                }
            }
        }

        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 保存申请附件接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/saveApplyOneFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件保存接口v1版", notes = "申请附件保存接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity saveApplyOneFjDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        FjModule jModule = (FjModule) PublicUtil.getBeanByJsonObj(requestData.getData(), FjModule.class);
        List<FjModule> fjModuleList = new ArrayList<>();
        fjModuleList.add(jModule);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
            if (user != null) {
                HashMap hashMap = fjModelService.saveFj(fjModuleList, user.getUserName());
                if (!hashMap.isEmpty()) {
                    code = CommonUtil.formatEmptyValue(hashMap.get("code"));
                }
            }
        }

        return new ResponseMainEntity(code, new HashMap());
    }


    @ResponseBody
    @RequestMapping("/v1/applyModel/deleteApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "删除申请附件接口v1版", notes = "删除申请附件接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity deleteApplyFjDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null && hashMap.size() > 0) {
            code = fjModelService.deleteFjByMap(hashMap);
        }

        return new ResponseMainEntity(code, new HashMap());
    }

}
