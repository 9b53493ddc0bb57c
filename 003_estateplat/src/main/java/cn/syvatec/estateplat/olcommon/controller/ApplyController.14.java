package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplyHqData")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "用户申请会签信息接口v2版", notes = "用户申请会签信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getApplyHqData(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = new HashMap();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            Map qlrMap = new HashMap();
            Map qlrQzMap = new HashMap();
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                qlrMap.put("qlrmc", SM4Util.encryptData_ECB(user.getRealName()));
                qlrMap.put("qlrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    qlrMap.put("fddbrhfzr", SM4Util.encryptData_ECB(user.getRealName()));
                    qlrMap.put("fddbrhfzrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                }
                if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                    String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                    String[] dlrhySqlxStr = dlrhySqlx.split(",");
                    qlrMap.put("dlrmc", user.getRealName());
                    qlrMap.put("dlrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                    qlrMap.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
                }
            } else {
                qlrMap.put("qlrmc", user.getRealName());
                qlrMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                qlrQzMap.put("qlrmc", user.getRealName());
                qlrQzMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    qlrMap.put("fddbrhfzr", user.getRealName());
                    qlrMap.put("fddbrhfzrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                }
                if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                    String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                    String[] dlrhySqlxStr = dlrhySqlx.split(",");
                    qlrMap.put("dlrmc", user.getRealName());
                    qlrMap.put("dlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                    qlrMap.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
                }
            }
            String isJs = (String) hashMap.get("isJs");
            if (StringUtils.isNotBlank(isJs) && StringUtils.equals("true", isJs)) {
                qlrMap.put("isJs", isJs);
            } else {
                qlrMap.put("sfrz", "1");
            }
            // 根据配置判断是否需要传入数据来源
            String pzxKey = "yz.sqxx.sjly";
            String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
            if (StringUtils.equals(yzSqxxSjly, "true")) {
                qlrMap.put("sjly", requestMainEntity.getHead().getOrigin());
            }
            qlrMap.put("notsqlx", "90004008");
            String slzt = MapUtils.getString(hashMap, "slzt", "");
            qlrMap.put("slzt", slzt);
            LOGGER.info("sqxxHqList的查询条件：{}", JSON.toJSONString(qlrMap));
            List<SqxxHq> sqxxHqList = applyModelService.selectApplyHqData(qlrMap);
            LOGGER.info("sqxxHqList的查询结果：{}", JSON.toJSONString(sqxxHqList));
            resultMap.put("sqxxHqList", sqxxHqList);

            qlrMap.remove("notsqlx");
            qlrMap.put("sqlx", "90004008");
            LOGGER.info("sqxxHqTjList的查询条件：{}", JSON.toJSONString(qlrMap));
            List<SqxxHq> sqxxHqTjList = applyModelService.selectApplyHqData(qlrMap);
            LOGGER.info("sqxxHqTjList的查询结果：{}", JSON.toJSONString(sqxxHqTjList));
            if (CollectionUtils.isEmpty(sqxxHqTjList)) {
                sqxxHqTjList = new ArrayList<SqxxHq>();
            }
            resultMap.put("sqxxHqTjList", sqxxHqTjList);

            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
            if (StringUtils.isNoneBlank(sqxxSqlx)) {
                qlrQzMap.put("sqxxSqlx", sqxxSqlx);
            }
            String sqxxSlzt = AppConfig.getProperty("qztx.sqxx.sj.slzt");
            if (StringUtils.isNoneBlank(sqxxSlzt)) {
                qlrQzMap.put("sqxxSlzt", sqxxSlzt);
            }
            String dlrQzSqlx = AppConfig.getProperty("qztx.sqxx.sj.dlrqz.sqlx");
            if (StringUtils.isNoneBlank(dlrQzSqlx)) {
                qlrQzMap.put("dlrQzSqlx", dlrQzSqlx);
            }
            qlrQzMap.put("sfqz", "0");

            if (StringUtils.equals(yzSqxxSjly, "true")) {
                qlrQzMap.put("sjly", requestMainEntity.getHead().getOrigin());
            }
            List<SqxxHq> sqxxYqList = new ArrayList<SqxxHq>();
            if (!StringUtils.equals(Constants.register_dwdm, "341802")) {
                LOGGER.info("sqxxYqList的查询条件：{}", JSON.toJSONString(qlrQzMap));
                sqxxYqList = applyModelService.selectApplyYqData(qlrQzMap);
                LOGGER.info("sqxxYqList的查询结果：{}", JSON.toJSONString(sqxxYqList));
            }
            if (CollectionUtils.isNotEmpty(sqxxYqList)) {
                for (SqxxHq sqxxHq : sqxxYqList) {
                    Map yqReqMap = new HashMap<String, String>(2);
                    yqReqMap.put("slbh", sqxxHq.getSlbh());
                    yqReqMap.put("qlrzjh", qlrQzMap.get("qlrzjh"));
                    LOGGER.info("gxYyFjYqList的查询条件：{}", JSON.toJSONString(yqReqMap));
                    List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                    LOGGER.info("gxYyFjYqList的查询结果：{}", JSON.toJSONString(gxYyFjYqList));
                    if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                        sqxxHq.setQsurl(gxYyFjYqList.get(0).getQsurl());
                    }
                }
                //移除没有qsurl属性的元素
                for (Iterator<SqxxHq> iterator = sqxxYqList.iterator(); iterator.hasNext();) {
                    SqxxHq sqxxHq = iterator.next();
                    if (StringUtils.isBlank(sqxxHq.getQsurl())) {
                        LOGGER.info("qlrMap:{},迭代删除没有云签url地址的数据:{}",qlrMap,JSON.toJSONString(sqxxHq));
                        iterator.remove();
                    }
                }
            }
            resultMap.put("sqxxYqList", sqxxYqList);
            if (StringUtils.equals(Constants.register_dwdm, "320000")) {
                qlrMap = new HashMap();
                qlrMap.put("create_userid", user.getUserGuid());
                List<SqxxHq> sqxxBjztList = applyModelService.selectApplyBjztData(qlrMap);
                if (CollectionUtils.isEmpty(sqxxBjztList)) {
                    sqxxBjztList = new ArrayList<SqxxHq>();
                }
                resultMap.put("sqxxBjztList", sqxxBjztList);
            }
        } else {
            code = "1010";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplyHqBySlbh")
    @CheckAccessToken
    public ResponseMainEntity getApplyHqBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Map> result = new ArrayList<>();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
            result = applyModelService.getApplyHqBySlbh(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/matchQlrUser")
    @CheckAccessToken
    public ResponseMainEntity matchQlrUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        String qlrid = CommonUtil.formatEmptyValue(hashMap.get("qlrid"));
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(qlrid)) {
            hashMap.put("userId", userId);
            hashMap.put("qlrid", qlrid);
            code = applyModelService.matchQlrUser(hashMap);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

}
