/*
 * Sends SMS messages through SmsModelService and ApplySmsService, after reading each request's
 * data payload into an Sms bean or a plain map. The payment and payment-cancel notices need only
 * an slbh key and leave the rest to ApplySmsService. The pre-review notice does its own work: it
 * finds the application by slbh and checks its state and type. It then picks the organisation
 * whose staff should be told, gathers and decrypts their phone numbers, and fills a configured
 * template. Every endpoint answers with a status code and an empty map, except cancelSendMsg,
 * which returns the service's response unchanged.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleOrgRel;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

/**
 * 短信发送Controller
 *
 */

@Controller
@RequestMapping(value = "/api")
@Api(value = "smsModel", description = "短信模块")
public class SmsController {
    private static final Logger logger = LoggerFactory.getLogger(SmsController.class);

    @Autowired
    SmsModelService smsModelService;
    @Autowired
    ApplySmsService applySmsService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    RoleDao roleDao;

    /**
     * 发送短信（V1版）
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v1/smsModel/sendMsg")
    @CheckAccessToken
    @ApiOperation(value = "短信发送接口v1版", notes = "短信发送接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity sendMsgV1(@RequestBody  RequestMainEntity requestData) {
        // The payload is converted straight into an Sms bean; if that yields null, code 0007 is
        // returned and no sending is attempted.
        Sms sms = PublicUtil.getBeanByJsonObj(requestData.getData(), Sms.class);
        String code;
        if(sms!=null){
            code = smsModelService.sendSmsMsg(sms);
        }else{
            code = "0007";
        }
        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 发送短信接口（V2版）
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/smsModel/sendMsg")
    @CheckAccessToken
    @ApiOperation(value = "短信发送接口v2版", notes = "短信发送接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> sendMsg(@RequestBody RequestMainEntity requestData) {
        // The v2 route has no logic of its own and returns exactly what the v1 handler produces
        // for the same request.
        return sendMsgV1(requestData);
    }

    /**
     * 发送缴费通知短信（V2版）
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/smsModel/sendJftzMsg")
    @ApiOperation(value = "发送缴费通知接口V2版", notes = "发送缴费通知接口V2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> sendJftzMsg(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map  data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // Only the presence of the slbh key is checked, not its value; a payload without it gets
        // code 0001 and the service is not called.
        if(data != null && data.containsKey("slbh")){
            code = applySmsService.sendJftzMsg(data);
            return new ResponseMainEntity(code, new HashMap());
        }else{
            return new ResponseMainEntity("0001", new HashMap());
        }
    }


    /**
     * 发送缴费取消通知短信（V2版）
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/smsModel/sendJfQxtzMsg")
    @ApiOperation(value = "发送缴费取消通知接口V2版", notes = "发送缴费取消通知接口V2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> sendJfQxtzMsg(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // Same guard as sendJftzMsg: code 0001 unless the payload has an slbh key.
        if(data != null && data.containsKey("slbh")){
            code = applySmsService.sendJfQxtzMsg(data);
            return new ResponseMainEntity(code, new HashMap());
        }else{
            return new ResponseMainEntity("0001", new HashMap());
        }
    }

    /**
     *  发送短信至银行预审人员
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/smsModel/sendYsMsg")
    @CheckAccessToken
    @ApiOperation(value = "发送短信至银行预审人员接口V2版", notes = "发送短信至银行预审人员接口V2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> sendYsMsg(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("sendBankYsMsg requestMainEntity:{}", JSON.toJSONString(requestMainEntity));
        String code = "0000";
        // The whole notice depends on the is.sms.tz.ysry property being exactly "true"; for any
        // other value the method skips every lookup and returns 0000 without sending.
        String isSmsts = AppConfig.getProperty("is.sms.tz.ysry");
        if(StringUtils.equals("true", isSmsts)){
            Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            // A missing slbh becomes "", so the blank check below rejects both a null payload and
            // an absent or blank slbh with code 0001.
            String slbh = MapUtils.getString(data, "slbh", "");
            if(data != null && StringUtils.isNotBlank(slbh)){
                List<String> phones = new ArrayList<>();
                Map param = new HashMap();
                param.put("slbh", slbh);
                List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(param);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    // Only the first application found for the slbh is used.
                    Sqxx sqxx = sqxxList.get(0);
                    Integer slzt = sqxx.getSlzt();
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if(slzt != null && sqlx != null){
                        // A message is prepared only when the application's slzt is 8 and its
                        // application type's sfxyys flag is "1"; otherwise phones stays empty and
                        // 0000 is returned with nothing sent.
                        if(StringUtils.equals("8", String.valueOf(slzt)) && StringUtils.equals(sqlx.getSfxyys(), "1")){
                            boolean isYh = false;
                            // Starts as the organisation that created the application; it is kept
                            // only if that organisation turns out to hold the bank role.
                            String shOrgId = sqxx.getCreateOrgId();
                            if (StringUtils.isNotBlank(shOrgId)) {
                                Map map = new HashMap<>();
                                map.put("orgId", shOrgId);
                                List<GxYyRoleOrgRel> gxYyRoleOrgRelList = roleDao.queryRoleOrgRelByMap(map);
                                logger.info("sendBankYsMsg gxYyRoleOrgRelList:{}", JSON.toJSONString(gxYyRoleOrgRelList));
                                if(CollectionUtils.isNotEmpty(gxYyRoleOrgRelList)){
                                    // Every role linked to the organisation is checked, and any
                                    // one match is enough: either the role id itself is 5 or the
                                    // role it belongs to is 5. Later roles cannot reset isYh to
                                    // false.
                                    for (GxYyRoleOrgRel gxYyRoleOrgRel : gxYyRoleOrgRelList) {
                                        GxYyBelongRoleRel gxYyBelongRoleRel = roleDao.queryBelongRole(gxYyRoleOrgRel.getRoleId());
                                        // 角色或所属角色为银行（5）
                                        if (StringUtils.equals(Integer.toString(5), gxYyRoleOrgRel.getRoleId())
                                                || (gxYyBelongRoleRel != null && StringUtils.equals(Integer.toString(5), gxYyBelongRoleRel.getBelongRole()))) {
                                            isYh = true;
                                        }
                                    }
                                }
                            }
                            // When register.dwdm is configured as 230882, the bank check is
                            // overridden, so the organisation always comes from the appointment
                            // lookup below.
                            if (StringUtils.equals("230882", AppConfig.getProperty("register.dwdm"))) {
                                isYh = false;
                            }
                            // For a non-bank creator, including one with no createOrgId, shOrgId
                            // is replaced by the shOrgId of the first registration centre matching
                            // the appointment's djzxdm. If no appointment or centre is found, the
                            // creating organisation is kept.
                            if(!isYh){
                                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
                                logger.info("sendBankYsMsg yyxx:{}", JSON.toJSONString(yyxx));
                                if(yyxx != null){
                                    HashMap mapGxyyDjzx = new HashMap();
                                    mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                                    List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                                    logger.info("sendBankYsMsg gxYyDjzxList:{}", JSON.toJSONString(gxYyDjzxList));
                                    if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                                        shOrgId = gxYyDjzxList.get(0).getShOrgId();
                                    }
                                }
                            }
                            logger.info("sendBankYsMsg shOrgId:{}", shOrgId);
                            if (StringUtils.isNotBlank(shOrgId)) {
                                Map queryMap = new HashMap(1);
                                queryMap.put("orgId", shOrgId);
                                // Only users with isAdmin "0" in the chosen organisation are
                                // queried for contact numbers.
                                queryMap.put("isAdmin", "0");
                                List<String> ldxhs = userService.getUserLxdhByOrgnizeAndRole(queryMap);
                                logger.info("sendBankYsMsg ldxhs:{}", JSONObject.toJSONString(ldxhs));
                                if (CollectionUtils.isNotEmpty(ldxhs)) {
                                    for (String ldxh : ldxhs) {
                                        // Contact numbers are stored encrypted and are decrypted
                                        // with Constants.AES_KEY before being used as recipients.
                                        ldxh = AESEncrypterUtil.DecryptNull(ldxh, Constants.AES_KEY);
                                        phones.add(ldxh);
                                    }
                                }
                            }
                        }
                    }
                }
                // With no recipients the method falls through and returns 0000 without sending
                // anything.
                if(CollectionUtils.isNotEmpty(phones)){
                    Sms sms = new Sms();
                    // The template comes from the sms.model.ys.tz property. Each ${key}
                    // placeholder is replaced by the matching msg value. For example, "Case
                    // ${slbh} awaits review" with slbh "123" becomes "Case 123 awaits review".
                    String model = AppConfig.getProperty("sms.model.ys.tz");
                    sms.setModel(model);
                    HashMap msg = new HashMap();
                    msg.put("slbh",slbh);
                    sms.setMsg(msg);
                    // A blank template skips substitution and is set on the Sms as it is.
                    if(StringUtils.isNotBlank(model)){
                        Iterator iterator = sms.getMsg().entrySet().iterator();
                        while(iterator.hasNext()){
                            Map.Entry entry = (Map.Entry)iterator.next();
                            String key = "${"+entry.getKey()+"}";
                            // formatEmptyValue turns the entry value into the text that is
                            // substituted, so a null value does not end up in the message as the
                            // literal "null".
                            model = model.replace(key, CommonUtil.formatEmptyValue(entry.getValue()));
                            sms.setModel(model);
                        }
                    }
                    sms.setPhones(phones);
                    if(sms != null){
                        code = smsModelService.sendSmsMsg(sms);
                    }else{
                        code = "0007";
                    }
                }
            }else{
                return new ResponseMainEntity("0001", new HashMap());
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 撤销/删除短信发送接口
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/smsModel/cancelSendMsg")
    @ApiOperation(value = "撤销/删除短信发送接口", notes = "撤销/删除短信发送接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> cancelSendMsg(@RequestBody RequestMainEntity requestData) {
        // The service receives the raw request and builds the full response, so status and data
        // come from ApplySmsService.
        return applySmsService.cancelSendMsg(requestData);
    }
}
