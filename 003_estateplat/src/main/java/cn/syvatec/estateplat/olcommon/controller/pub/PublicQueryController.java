/*
 * Exposes HTTP endpoints under /api that let a logged-in bank user fetch detail records by cqzh:
 * property, mortgage, seizure, advance notice, objection and lock information, plus one proid
 * lookup. Each detail handler resolves the caller from the request head's userGuid and role
 * through loginModelService. It writes the caller's organization name and real name into the
 * request data as bankname and username, then passes that map to the matching PublicQueryService
 * method. Results go back in a ResponseMainEntity: code 0000 on success, 0001 when the caller has
 * no organization name, and 60001 for a configured fallback when the service throws. The proid
 * lookup skips the user step and reports AppException codes instead.
 */
package cn.syvatec.estateplat.olcommon.controller.pub;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.third.pub.PublicQueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping( value = "/api")
public class PublicQueryController {
    /**
     * Used only by the detail handlers, to record a service exception before the 60001 fallback or
     * the rethrow.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PublicQueryController.class);
    /**
     * Back end for every query here; each handler calls exactly one of its methods.
     */
    @Autowired
    PublicQueryService publicQueryService;

    @Autowired
    DozerUtils dozerUtils;
    /**
     * Turns the head's userGuid and role into the caller's user and organization record, which
     * gates every detail handler.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;


    /**
     * Property-detail lookup, and the template the other five detail handlers copy. The flow is
     * resolve caller, enrich data, call service, then map the outcome to a code. For example, a
     * caller whose organizeName is "  " gets code 0001 and an empty map without any service call.
     */
    @RequestMapping( value = "/v2/queryModel/queryCqxxDetailForBank")
    @ResponseBody
    @Rzgl(czlx = "4000121210",czlxmc = "银行用户查询产权信息--详情")
    @CheckParam(hasValue = "cqzh")
    @CheckAccessToken
    public ResponseMainEntity queryCqxxDetailForBank(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据" , value = "{}") String data ){
        // Stays 0000 unless the caller check fails; the exception branches either return their own
        // 60001 response or throw, so they never reach the final return with this value.
        String code="0000";
        // The head is read without a null check, so a request body with no head fails here before
        // the caller check.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        // Starts as an empty map so the 0001 path returns an empty map rather than null.
        Map result =  new HashMap<>();
        // Both conditions are needed: a null user or a blank organization name sends the request
        // down the 0001 branch.
        if (userAndOrganize!=null&&StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
            // The put calls below run after parsing, so any bankname or username sent by the
            // client is replaced by the values from the login record.
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            map.put("bankname",userAndOrganize.getOrganizeName());
            map.put("username",userAndOrganize.getRealName());
            try {
                // On success the service's map replaces the empty default and is returned under
                // code 0000.
                result = publicQueryService.queryCqxxDetailForBank(map);
            } catch (Exception e) {
                // Any exception from the service is logged here. Unless the branch below
                // applies, it is then passed on to the caller.
                LOGGER.info("获取产权信息异常："+JSON.toJSONString(e));
                // The fallback applies only when the deployment constant equals "320700" and the
                // request's isLygJw value, run through formatEmptyValue, is exactly "true". With
                // isLygJw "false" or absent, the exception is rethrown instead.
                if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("isLygJw")),"true")){
                    StringBuilder msg = new StringBuilder();
                    // The fallback response carries 60001, a message builder and a map whose msg
                    // entry names the kind of information that failed.
                    code = "60001";
                    HashMap rMap = new HashMap();
                    rMap.put("msg","产权信息");
                    msg.append("产权信息");
                    return new ResponseMainEntity(code,msg,rMap);
                }
                // Lets checked exceptions leave a method with no throws clause; a RuntimeException
                // passes through unchanged.
                throw asUnchecked(e);
            }
        }else {
            // The service is not called, so the caller receives 0001 with the empty map set up
            // above.
            code="0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * Mortgage-detail lookup; same flow, codes and fallback condition as the property handler.
     */
    @RequestMapping( value = "/v2/queryModel/queryDyaxxDetailForBank")
    @ResponseBody
    @Rzgl(czlx = "4000121211",czlxmc = "银行用户查询抵押信息")
    @CheckParam(hasValue = "cqzh")
    @CheckAccessToken
    public ResponseMainEntity queryDyaxxDetailForBank(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据" , value = "{}") String data ){
        String code="0000";
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map result =  new HashMap<>();
        if (userAndOrganize!=null&&StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            map.put("bankname",userAndOrganize.getOrganizeName());
            map.put("username",userAndOrganize.getRealName());
            try {
                result = publicQueryService.queryDyaxxDetailForBank(map);
            } catch (Exception e) {
                LOGGER.info("银行用户查询抵押信息查询异常："+JSON.toJSONString(e));
                if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("isLygJw")),"true")){
                    StringBuilder msg = new StringBuilder();
                    code = "60001";
                    HashMap rMap = new HashMap();
                    msg.append("抵押信息");
                    rMap.put("msg","抵押信息");
                    // Unlike the other fallbacks, this response is built from the code and rMap
                    // only; the message builder is not passed.
                    return new ResponseMainEntity(code,rMap);
                }
                throw asUnchecked(e);
            }
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * Seizure-detail lookup; same flow, codes and fallback condition as the property handler.
     */
    @RequestMapping( value = "/v2/queryModel/queryCfxxDetailForBank")
    @ResponseBody
    @Rzgl(czlx = "4000121212",czlxmc = "银行用户查询查封信息")
    @CheckParam(hasValue = "cqzh")
    @CheckAccessToken
    public ResponseMainEntity queryCfxxDetailForBank(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据" , value = "{}") String data ){
        String code="0000";UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map result =  new HashMap<>();
        if (userAndOrganize!=null&&StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            map.put("bankname",userAndOrganize.getOrganizeName());
            map.put("username",userAndOrganize.getRealName());
            try {
                result = publicQueryService.queryCfxxDetailForBank(map);
            } catch (Exception e) {
                LOGGER.info("银行用户查询查封信息："+JSON.toJSONString(e));
                if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("isLygJw")),"true")){
                    StringBuilder msg = new StringBuilder();
                    code = "60001";
                    HashMap rMap = new HashMap();
                    msg.append("查封信息");
                    rMap.put("msg","查封信息");
                    return new ResponseMainEntity(code,msg,rMap);
                }
                throw asUnchecked(e);
            }
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * Advance-notice lookup; same flow as the property handler. In the fallback the message text
     * adds "异常" to the label, while rMap keeps the bare label.
     */
    @RequestMapping( value = "/v2/queryModel/queryYgxxDetailForBank")
    @ResponseBody
    @Rzgl(czlx = "4000121213",czlxmc = "银行用户查询预告信息")
    @CheckParam(hasValue = "cqzh")
    @CheckAccessToken
    public ResponseMainEntity queryYgxxDetailForBank(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据" , value = "{}") String data ){
        String code="0000";
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map result =  new HashMap<>();
        if (userAndOrganize!=null&&StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            map.put("bankname",userAndOrganize.getOrganizeName());
            map.put("username",userAndOrganize.getRealName());
            try {
                result = publicQueryService.queryYgxxDetailForBank(map);
            } catch (Exception e) {
                LOGGER.info("银行用户查询预告信息："+JSON.toJSONString(e));
                if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("isLygJw")),"true")){
                    StringBuilder msg = new StringBuilder();
                    code = "60001";
                    HashMap rMap = new HashMap();
                    rMap.put("msg","预告信息");
                    msg.append("预告信息异常");
                    return new ResponseMainEntity(code,msg,rMap);
                }
                throw asUnchecked(e);
            }
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * Objection-detail lookup; same flow as the property handler, and its fallback message also
     * adds "异常" to the label.
     */
    @RequestMapping( value = "/v2/queryModel/queryYyxxDetailForBank")
    @ResponseBody
    @Rzgl(czlx = "4000121214",czlxmc = "银行用户查询异议信息")
    @CheckParam(hasValue = "cqzh")
    @CheckAccessToken
    public ResponseMainEntity queryYyxxDetailForBank(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据" , value = "{}") String data ){
        String code="0000";
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map result =  new HashMap<>();
        if (userAndOrganize!=null&&StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            map.put("bankname",userAndOrganize.getOrganizeName());
            map.put("username",userAndOrganize.getRealName());
            try {
                result = publicQueryService.queryYyxxDetailForBank(map);
            } catch (Exception e) {
                LOGGER.info("银行用户查询异议信息："+JSON.toJSONString(e));
                if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("isLygJw")),"true")){
                    StringBuilder msg = new StringBuilder();
                    code = "60001";
                    HashMap rMap = new HashMap();
                    rMap.put("msg","异议信息");
                    msg.append("异议信息异常");
                    return new ResponseMainEntity(code,msg,rMap);
                }
                throw asUnchecked(e);
            }
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,result);
    }
    /**
     * Lock-detail lookup; same flow as the property handler, with the message and rMap entry
     * differing in the same way as the objection handler.
     */
    @RequestMapping( value = "/v2/queryModel/querySdxxDetailForBank")
    @ResponseBody
    @Rzgl(czlx = "4000121215",czlxmc = "银行用户查询锁定信息")
    @CheckParam(hasValue = "cqzh")
    @CheckAccessToken
    public ResponseMainEntity querySdxxDetailForBank(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据" , value = "{}") String data ){
        String code="0000";
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map result =  new HashMap<>();
        if (userAndOrganize!=null&&StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            map.put("bankname",userAndOrganize.getOrganizeName());
            map.put("username",userAndOrganize.getRealName());
            try {
                result = publicQueryService.querySdxxDetailForBank(map);
            } catch (Exception e) {
                LOGGER.info("银行用户查询锁定信息："+JSON.toJSONString(e));
                if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("isLygJw")),"true")){
                    StringBuilder msg = new StringBuilder();
                    code = "60001";
                    HashMap rMap = new HashMap();
                    msg.append("锁定信息异常");
                    rMap.put("msg","锁定信息");
                    return new ResponseMainEntity(code,msg,rMap);
                }
                throw asUnchecked(e);
            }
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * Looks up a property proid from a mortgage proid. Unlike the detail handlers, it neither
     * resolves the caller nor adds bankname or username, and it has no cqzh parameter check. The
     * request data is passed through PublicUtil.filterPageMap before the service sees it.
     */
    @RequestMapping( value = "/v2/queryModel/getCqProidByDyProid")
    @ResponseBody
    @Rzgl(czlx = "4000121216",czlxmc = "银行用户查询产权proid")
    @CheckAccessToken
    public ResponseMainEntity getCqProidByDyProid(@RequestBody RequestMainEntity requestMainEntity){
        String code="0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Empty string is what the client receives whenever the service throws an AppException.
        String result = "";
        try {
            result = publicQueryService.getCqProidByDyProid(PublicUtil.filterPageMap(hashMap));
        }catch (AppException e){
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Returns rather than throws, so callers write "throw asUnchecked(e)" and the compiler sees
     * the catch block end there. For example, an IOException comes back wrapped in a new
     * RuntimeException, while an IllegalStateException is returned as the same object.
     */
    private static RuntimeException asUnchecked(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }
}
