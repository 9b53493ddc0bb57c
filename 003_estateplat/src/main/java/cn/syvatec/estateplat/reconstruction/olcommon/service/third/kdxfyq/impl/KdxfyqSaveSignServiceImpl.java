/*
 * Creates a signing task with a remote service and returns the service's reply. doWork resolves
 * the application type code, falling back to the first Sqxx for slbh, and asks
 * esignTongyongService for a signature configuration. When a configuration exists, it loads the
 * signer rows for slbh, filters them by gxrzldmYz and removes rows that share a name and ID.
 * assembleParams turns those signers, or the logged-in user when there is no configuration, into
 * the task payload. The payload is sent as a GET query parameter together with the token. Only a
 * JSON reply whose code is "200" is returned, with the signer list added to it.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl;

import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.KdxfyqService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 创建签署任务
 */
@Service
public class KdxfyqSaveSignServiceImpl implements KdxfyqService {
    private static final Logger LOGGER = LoggerFactory.getLogger(KdxfyqSaveSignServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    QlrService qlrService;
    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    SqxxService sqxxService;

    @Override
    public Object doWork(RequestMainEntity requestMainEntity, JkglModel jkglModel) {
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        String gxrzldmYz = CommonUtil.formatEmptyValue(data.get("gxrzldmYz"));
        String sqlxdm = CommonUtil.formatEmptyValue(data.get("sqlxdm"));
        //通过受理编号获取申请类型代码
        if(StringUtils.isNotBlank(slbh) && StringUtils.isBlank(sqlxdm)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                sqlxdm = sqxxList.get(0).getSqlx();
            }
        }
        //获取第三方签名申请类型
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        List<Map> qlrList = new ArrayList<>();
        if(StringUtils.isNotBlank(grqyQzlx)){
            //如果存在申请类型配置
            if(StringUtils.equals(gxrzldmYz,"gr")){
                List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
                //个人
                qlrList = qlrQzList.stream().filter(qlr -> StringUtils.equals("1",CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            }else if(StringUtils.equals(gxrzldmYz,"qy")){
                List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
                qlrList = qlrQzList.stream().filter(qlr -> !StringUtils.equals("1",CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            }else if(StringUtils.equals(gxrzldmYz,"grqy")){
                qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
            }
            // An unrecognised gxrzldmYz also leaves the list empty. This path returns a message
            // string instead of throwing, so callers can receive a String rather than a Map.
            if(CollectionUtils.isEmpty(qlrList)){
                String message =slbh+"待签署人员不能为空";
                LOGGER.error(message);
                return message;
            }
            //去除姓名和证件号重复的待签署人
            if(CollectionUtils.isNotEmpty(qlrList)){
                Iterator<Map> iterable = qlrList.iterator();
                List<String> qlrmcZjhYz = new ArrayList<>();
                // Keeps the first row for each name plus decrypted ID; for example, two rows with
                // QLRMC "Li" whose QLRZJH decrypt to the same number form one key, "Li_<number>",
                // and the second row is removed.
                while (iterable.hasNext()){
                    Map<String,String> qlrMap = iterable.next();
                    String qlrmc = qlrMap.get("QLRMC");
                    String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                    String qlrmcZjh = qlrmc +"_"+qlrzjh;
                    if(qlrmcZjhYz.contains(qlrmcZjh)){
                        iterable.remove();
                        continue;
                    }else{
                        qlrmcZjhYz.add(qlrmcZjh);
                    }
                }
            }
            LOGGER.info("KdxfyqSaveSignServiceImpl,qlrList:{}" + com.alibaba.fastjson.JSON.toJSONString(qlrList));
        }

        Map signParam = assembleParams(requestMainEntity,jkglModel,qlrList);
        Map<String,Object> params = Maps.newHashMap();
        // HttpUtil.get sends the map entries as query parameters. The token travels as
        // "Authorization" and the whole payload as a JSON string in "str".
        params.put("Authorization",jkglModel.getJktoken());
        params.put("str",JSON.toJSONString(signParam));
        //日志中不输出令牌
        LOGGER.info("KdxfyqSaveSignServiceImpl:,params{}",params.get("str"));
        String openSaveSignRequest = HttpUtil.get(jkglModel.getJkdz(),params);
        LOGGER.info("KdxfyqSaveSignServiceImpl,openSaveSignRequest:{}" ,openSaveSignRequest);
        // A non-JSON reply fails here before parsing is attempted.
        if(!PublicUtil.isJson(openSaveSignRequest)){
            throw new WwException("9999","创建签署任务失败");
        }
        Map result = PublicUtil.getBeanByJsonObj(openSaveSignRequest, Map.class);
        // The filtered signer list is attached to the parsed reply so that the caller gets the
        // service's answer and the signers it was built from together.
        result.put("qlrList",qlrList);
        if(StringUtils.equals("200",CommonUtil.formatEmptyValue(result.get("code")))){
            return result;
        }else{
            throw new WwException("9999","创建签署任务失败");
        }
    }

    /**
     * @描述 请求参数组装
     */
    private Map assembleParams(RequestMainEntity requestMainEntity, JkglModel jkglModel,List<Map> qlrList) {
        // fileUploadList supplies one map per document. Its docId is always read, and its fjlx is
        // read only on the current-user path.
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Object fileUploadList = data.get("fileUploadList");
        List<Map> fileList = PublicUtil.getBeanListByJsonArray(fileUploadList, Map.class);
        Map signParams = Maps.newHashMap();
        //业务场景
        signParams.put("businessScene", "不动产");
        //应用编码
        signParams.put("appCode", jkglModel.getJryhmc());
        //任务回调地址 签署后回调
        signParams.put("redirectUrl", jkglModel.getHddz());
        //落印类型
        signParams.put("sealType", "0");
        //签署任务有效期，当前时间加一天
        Calendar ca = Calendar.getInstance();
        // The validity is sent as epoch milliseconds one calendar day from now; for example, a
        // task created at 10:00 expires at 10:00 the next day.
        ca.add(Calendar.DATE,1);
        signParams.put("signValidity", ca.getTime().getTime());
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(data.get("sqlxdm"));
        if(StringUtils.isNotBlank(slbh) && StringUtils.isBlank(sqlxdm)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                sqlxdm = sqxxList.get(0).getSqlx();
            }
        }
        // Resolves sqlxdm and the configuration the same way doWork does, so for the same request
        // data it picks the same path, and qlrList is only filled when it does.
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        List<Map> usersList = Lists.newArrayList();
        if(StringUtils.isNotBlank(grqyQzlx)){
            //如果存在申请类型配置
            //待签署人列表 多个时 对应第一个人为发起人
            Boolean isDefaultUser = true;
            Integer sort = 1;
            for (Map<String, String> qlrMap : qlrList) {
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrlxdh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRLXDH"), Constants.AES_KEY);
                String qlrsfzjzl = qlrMap.get("QLRSFZJZL");
                Map userMap = Maps.newHashMap();
                userMap.put("phone", qlrlxdh);
                userMap.put("sort", sort);
                userMap.put("isDefaultUser", 0);
                if (Boolean.TRUE.equals(isDefaultUser)) {
                    userMap.put("isDefaultUser", 1);
                    isDefaultUser = false;
                }
                userMap.put("userName", qlrmc);
                userMap.put("userNumber", qlrzjh);
                usersList.add(userMap);
                sort++;
            }
            signParams.put("usersList",usersList);
            //文件集合
            List<Map> signDocList = Lists.newArrayList();
            // Every document gets one signing position per signer, all at the same configured
            // coordinates. For example, 2 documents and 3 signers give 6 positions.
            for (Map map : fileList) {
                Map signDoc = Maps.newHashMap();
                signDoc.put("docId", CommonUtil.formatEmptyValue(map.get("docId")));
                List<Map> posList = Lists.newArrayList();
                String posX = AppConfig.getProperty("kdxfyqxt.saveSign.qmzb.x");
                String posY = AppConfig.getProperty("kdxfyqxt.saveSign.qmzb.y");
                for (Map<String, String> qlrMap : qlrList) {
                    Map pos = Maps.newHashMap();
                    pos.put("signType", 1);
                    // Configured coordinates are put in as strings, while the fallback of 10 is
                    // put in as an Integer.
                    pos.put("posX", StringUtils.isNotBlank(posX) ? posX : 10);
                    pos.put("posY", StringUtils.isNotBlank(posY) ? posY : 10);
                    String qlrmc = qlrMap.get("QLRMC");
                    String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                    String qlrlxdh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRLXDH"), Constants.AES_KEY);
                    String qlrsfzjzl = qlrMap.get("QLRSFZJZL");
                    //手机号
                    pos.put("phone", qlrlxdh);
                    //签字区比例调整
                    pos.put("scale", "");
                    //用户名字
                    pos.put("userName", qlrmc);
                    //签字人标识
                    pos.put("userNumber", qlrzjh);
                    //签字区编码
                    pos.put("key", "签字区_"+qlrzjh);
                    posList.add(pos);
                }
                signDoc.put("posList", posList);
                signDocList.add(signDoc);
            }
            signParams.put("signDocList",signDocList);
        }else{
            //待签署人列表 多个时 对应第一个人为发起人
            String userId = requestMainEntity.getHead().getUserGuid();

            User user = userService.selectByPrimaryKey(userId);
            if (user == null || StringUtils.isBlank(user.getUserGuid())){
                throw new WwException("1010","未获取到用户信息");
            }
            Map userMap = Maps.newHashMap();
            userMap.put("phone", user.getLxDh());
            userMap.put("sort", 1);
            userMap.put("isDefaultUser", 1);
            userMap.put("userName", user.getRealName());
            userMap.put("userNumber", user.getUserZjid());
            usersList.add(userMap);
            signParams.put("usersList",usersList);

            //文件集合
            List<Map> signDocList = Lists.newArrayList();
            // On this path each document gets exactly one position, for the current user.
            for (Map map : fileList) {
                Map signDoc = Maps.newHashMap();
                signDoc.put("docId", CommonUtil.formatEmptyValue(map.get("docId")));
                List<Map> posList = Lists.newArrayList();
                Map pos = Maps.newHashMap();
                pos.put("signType", 1);
                String posX = AppConfig.getProperty("kdxfyqxt.saveSign.qmzb.x");
                String posY = AppConfig.getProperty("kdxfyqxt.saveSign.qmzb.y");
                pos.put("posX", StringUtils.isNotBlank(posX) ? posX : 10);
                pos.put("posY", StringUtils.isNotBlank(posY) ? posY : 10);
                //电话号码
                pos.put("phone", user.getLxDh());
                //签字区比例调整
                pos.put("scale", "");
                //用户名字
                pos.put("userName", user.getRealName());
                //签字人标识
                //身份证号
                pos.put("userNumber", user.getUserZjid());
                //签字区编码，按附件类型区分
                if (StringUtils.equals("999", CommonUtil.formatEmptyValue(map.get("fjlx")))) {
                    pos.put("key", "被询问人");
                    String posWxblX = AppConfig.getProperty("kdxfyqxt.saveSign.qmzb.wxbl.x");
                    String posWxblY = AppConfig.getProperty("kdxfyqxt.saveSign.qmzb.wxbl.y");
                    if (StringUtils.isNotBlank(posWxblX)) {
                        pos.put("posX", posWxblX);
                    }
                    if (StringUtils.isNotBlank(posWxblY)) {
                        pos.put("posY", posWxblY);
                    }
                } else if (StringUtils.equals("997", CommonUtil.formatEmptyValue(map.get("fjlx")))) {
                    pos.put("key", user.getRealName() + "签字区");
                } else if (StringUtils.equals("998", CommonUtil.formatEmptyValue(map.get("fjlx")))) {
                    pos.put("key", user.getRealName() + "签字区");
                }
                posList.add(pos);
                signDoc.put("posList", posList);
                signDocList.add(signDoc);
            }
            signParams.put("signDocList",signDocList);

        }

        return signParams;
    }
}
