/*
 * Spring MVC controller that serves property-registration queries under "/api" as JSON. Each
 * handler parses the request's data JSON into a map with PublicUtil, often picks a region code
 * from the head, the data or Constants.register_dwdm, and fetches the matching JkglModel by that
 * code and a configuration key. It then calls DjTwoQueryThirdSystemService and wraps the result in
 * a ResponseMainEntity with a status code. Some handlers read the logged-in user through
 * LoginModelServiceImpl or UserService, either to fill owner or sealing-agency fields before the
 * call or to filter the result after it. The controller keeps no state of its own beyond the
 * injected services.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxQlr;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  产权查询
 */
@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "登记2.0查询模块")
public class DjTwoQueryController {

    /**
     * Every handler delegates its query to this service, passing the parsed data map and, in most
     * handlers, the JkglModel resolved for the region.
     */
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    /**
     * Loads the logged-in user with organization details from the head's userGuid and role; used
     * to fill owner or cfjg fields and to check holders against the caller.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    /**
     * Loads a User by primary key; only getWwsqcfCqzxxFyCz uses it, to read the caller's role for
     * the access check.
     */
    @Autowired
    UserService userService;
    /**
     * Resolves a JkglModel from a region code and a configuration key string such as
     * "wwsq.query.getWwsqBdcdyxxFy.url".
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Calls the service only when the data parses to a map that holds a non-blank xmid; otherwise
     * it returns "0001" with an empty map. For example, {"xmid":"  "} is blank after
     * formatEmptyValue, so it gets "0001".
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/djTwo/getBaHtxxByXmid")
    @CheckParam(hasValue = "xmid")
    @CheckAccessToken
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询")
    public ResponseMainEntity getBaHtxxByXmid(@RequestBody RequestMainEntity requestMainEntity,
                                              @ApiParam(name = "data数据", value = "{\"xmid\":\"\"}") String data) {
        String code = "0000";
        Map<String, Object> rMap = new HashMap();
        // The null check below handles data that yields no map, so the handler answers "0001"
        // rather than calling the service.
        Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (map != null && map.containsKey("xmid") && !StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("xmid")))) {
            rMap = djTwoQueryThirdSystemService.getBaHtxxByXmid(map);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * Paged ownership query: it resolves the region, fills the owner filters from the caller's
     * organization when the caller sent none, honours the "notneed" opt-out, then sends the
     * page-filtered params with the region's JkglModel.
     */
    @RequestMapping("/v2/queryModel/djTwo/getWwsqcfCqzxxFy")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"page", "size"})
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询")
    public ResponseMainEntity getWwsqcfCqzxxFy(@RequestBody RequestMainEntity requestMainEntity,
                                               @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\",\"cqzh\":\"\"}") String data) {
        String code = "0000";
        //权利人名称不存在  以用户组织传值查询   qlrmc权利人名称  qlrzjh权利人证件号
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // Region precedence here is the head's xzqydm, then the data's xzqydm, then
        // Constants.register_dwdm.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = CommonUtil.formatEmptyValue(params.get("xzqydm"));
        }
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        //get lgoin user
        UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        // Both values are read before any put, so the later "notneed" checks see what the caller
        // sent, not the filled-in values.
        String qlrmc = MapUtils.getString(params, "qlrmc", "");
        String qlrzjh = MapUtils.getString(params, "qlrzjh", "");
        // Because && binds tighter than ||, this reads as (role null, or role neither 2 nor 10)
        // and both owner fields blank. Example: role 3 with no qlrmc or qlrzjh gets the
        // organization name and credit code; role 2 or 10 keeps them blank.
        if ((null == requestMainEntity.getHead().getRole() || 2 != requestMainEntity.getHead().getRole() &&
                10 != requestMainEntity.getHead().getRole()) && StringUtils.isBlank(qlrmc) && StringUtils.isBlank(qlrzjh)) {
            params.put("qlrmc", user.getOrganizeName());
            params.put("qlrzjh", user.getOrganizeTyXyDm());
        }
        //若前端传值
        if (StringUtils.equals("notneed", qlrmc)) {
            params.put("qlrmc", "");
        }
        if (StringUtils.equals("notneed", qlrzjh)) {
            params.put("qlrzjh", "");
        }
        // The key and the region together select the configuration row passed on to the service.
        String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPage(params), jkglModel);
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * Passes the page-filtered data straight to the service with no region, user lookup or
     * JkglModel, and always answers "0000".
     */
    @RequestMapping("/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"page", "size"})
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询")
    public ResponseMainEntity getWwsqcfCqzxxFyNotYg(@RequestBody RequestMainEntity requestMainEntity,
                                                    @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\",\"cqzh\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyNotYg(PublicUtil.filterPage(params));
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * Changzhou variant: it refuses a query with no non-paging condition ("9999"), refuses callers
     * whose role is not listed in "cz.cqcx.accessrole" ("2333"), and otherwise moves the service's
     * code and msg out of the map into the response.
     */
    @RequestMapping("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"page", "size"})
    @Rzgl(czlx = "600099", czlxmc = "登记系统信息查询(常州)")
    public ResponseMainEntity getWwsqcfCqzxxFyCz(@RequestBody RequestMainEntity requestMainEntity,
                                                 @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\",\"cqzh\":\"\"}") String data) {
        Map rMap = new HashMap();
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Works on a copy so that dropping page and size for the emptiness check leaves the params
        // sent to the service unchanged.
        HashMap<String, String> paramsPd = new HashMap<>();
        paramsPd.putAll(params);
        paramsPd.remove("page");
        paramsPd.remove("size");
        boolean wkpd = false;
        // The JSON round trip gives an iterable entry set; the loop stops at the first non-blank
        // value. Example: {"page":"1","size":"10","zl":""} leaves wkpd false and gets "9999".
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(paramsPd));
        Iterator iter = jsonObject.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(entry.getValue()))) {
                wkpd = true;
                break;
            }
        }
        if (!wkpd) {
            String code = "9999";
            return new ResponseMainEntity(code, new StringBuilder().append("至少填写一个查询条件"), rMap);
        }
        // Holds a comma-separated list of permitted role values; if it is blank, every caller gets
        // "2333".
        String ah_cqcx_accessrole = AppConfig.getProperty("cz.cqcx.accessrole");
        String userGuid =  requestMainEntity.getHead().getUserGuid();
        // Without a userGuid the user stays a new, empty User, and its role is the one compared
        // below.
        User user = new User();
        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        // The role is turned into a string so it can be compared with the strings split from the
        // property.
        String role = String.valueOf(user == null ? null : user.getRole());
        if (StringUtils.isBlank(ah_cqcx_accessrole)){
            return new ResponseMainEntity("2333", rMap);
        }
        Set roles = Sets.newHashSet(StringUtils.split(ah_cqcx_accessrole, ","));
        // Set.add returns true only when the role was not already in the set, so true means the
        // caller's role is not permitted. Example: with "1,3", role 2 is added and gets "2333",
        // while role 3 is not added and the query proceeds.
        if (roles.add(role)) {
            return new ResponseMainEntity("2333", rMap);
        }
        rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyCz(params);

        // code and msg are taken from the service map and removed, so the body carries only the
        // remaining entries; a blank msg becomes an empty StringBuilder.
        String code = CommonUtil.formatEmptyValue(rMap.get("code"));
        String msg = CommonUtil.formatEmptyValue(rMap.get("msg"));
        rMap.remove("code");
        rMap.remove("msg");
        return new ResponseMainEntity(code, StringUtils.isNotBlank(msg) ? new StringBuilder().append(msg) : new StringBuilder(), rMap);
    }

    /**
     * Fetches the paged result, then accepts it only if sqlx and the caller allow it. Otherwise
     * the body stays a new, empty ResponseBdcdyxxFyEntity, and the code explains the refusal.
     */
    @RequestMapping("/v2/queryModel/djTwo/getWwsqcfCqzxxFyFilter")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询")
    public ResponseMainEntity getWwsqcfCqzxxFyFilter(@RequestBody RequestMainEntity requestMainEntity,
                                                     @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\",\"cqzh\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String isCommon = MapUtils.getString(params, "isCommon", "");
        ResponseBdcdyxxFyEntity responseBdcdyxxFyEntity = new ResponseBdcdyxxFyEntity();
        // A missing role sets "0034", but processing continues and any later branch can overwrite
        // this code.
        if (requestMainEntity.getHead().getRole() == null) {
            code = "0034";
        }
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz =  "wwsq.query.getWwsqcfCqzxxFy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        // With null params nothing is fetched, and the empty entity is returned with "0000" or
        // "0034".
        if (null != params) {
            ResponseBdcdyxxFyEntity cqzxxFy = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyFilter(PublicUtil.filterPageMapByV2(params), jkglModel);
            //get lgoin user
            UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
//            a.若为通用项目则都不在校验权利人与登记人员\部门是否匹配
//            b.如果是SalePool-销售 则验证权利人数据是否与登陆用户信息匹配
//            c.如果是BuySalePool-购买 验证权利人数据是否与登陆人员或者其他部门信息匹配
            String sqlx = CommonUtil.formatEmptyValue(params.get("sqlx"));
            // With a blank sqlx or no user, no check runs, so the empty entity is returned even
            // though a result was fetched.
            if (StringUtils.isNotBlank(sqlx) && null != user) {
                // The user's stored id number is decrypted with Constants.AES_KEY; only the
                // belongRole 2 comparison uses it.
                String userZjh = AESEncrypterUtil.DecryptNull(user.getUserZjId(),Constants.AES_KEY);
                // For these sqlx values each holder of each returned entry is compared with the
                // caller.
                if (StringUtils.equalsAny(sqlx,"641457","641464","20004048","641465" ,"641466","641467", "20004048","10017002","60020003" ,"40006002","20006002","30006002","50006001")) {
//                    验证权利人数据是否与登陆用户信息匹配
                    if (null != cqzxxFy) {
                        List<ResponseBdcdyxxFyDataEntity> cqxxList = cqzxxFy.getCqxx();
                        if (CollectionUtils.isNotEmpty(cqxxList)) {
                            // break leaves only the holder loop, so later entries are still
                            // scanned; their holders can set the code again, while an entity
                            // already accepted stays set.
                            for (ResponseBdcdyxxFyDataEntity result:cqxxList) {
                                if (CollectionUtils.isNotEmpty(result.getQlrlist())) {
                                    for (ResponseBdcdyxxQlr qlr:result.getQlrlist()) {
                                        // With isCommon "true", the result is accepted for every
                                        // holder without comparison.
                                        if (StringUtils.equals("true", isCommon)) {
                                            //通用项目
                                            responseBdcdyxxFyEntity = cqzxxFy;
                                            code = "0000";
                                            continue;
                                        }
                                        // For belongRole 2, both the real name and the id number
                                        // must match; the id number may match directly or after
                                        // TransformUtil.idCardNumOldChangeNew converts the
                                        // holder's number. A mismatch sets "200234".
                                        if (user.getBelongRole().equals(2)){
                                            boolean flag = user.getRealName().equals(qlr.getQlrmc())&&(userZjh.equalsIgnoreCase(qlr.getQlrzjh())||userZjh.equalsIgnoreCase(TransformUtil.idCardNumOldChangeNew(qlr.getQlrzjh())));
                                            if (flag) {
                                                responseBdcdyxxFyEntity = cqzxxFy;
                                                code = "0000";
                                                break;
                                            } else {
                                                //返回意思意思 权利人与登记人员\部门不相符
                                                code = "200234";
                                                continue;
                                            }
                                        } else if (!user.getRole().equals(2)) {
//                                            判断登记用户如果是 组织则用组织名称和组织机构代码核验
                                            if(StringUtils.isNotBlank(user.getOrganizeName())){
                                                if (user.getOrganizeName().equals(qlr.getQlrmc())&&user.getOrganizeTyXyDm().equalsIgnoreCase(qlr.getQlrzjh())) {
                                                    responseBdcdyxxFyEntity = cqzxxFy;
                                                    code = "0000";
                                                    break;
                                                } else {
                                                    //返回意思意思 权利人与登记人员\部门不相符
                                                    code = "200234";
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A null fetch result under these sqlx values gives "2001".
                        code = "2001";
                    }

                } else if (StringUtils.equals("641458",sqlx)||StringUtils.equals("641459",sqlx) || StringUtils.equals("50004005",sqlx)) {
//                   验证当前登记人员与部门是否关联了权利人
                    if (null != cqzxxFy) {
                        List<ResponseBdcdyxxFyDataEntity> cqxxList = cqzxxFy.getCqxx();
                        if (CollectionUtils.isNotEmpty(cqxxList)) {
                            // An empty cqxx list reaches neither branch, so the code stays as it
                            // was and the body stays empty.
                            if (user.getRole().equals(2) || StringUtils.equals("true", isCommon)) {
                                responseBdcdyxxFyEntity = cqzxxFy;
                                code = "0000";
                            } else if (!user.getRole().equals(2)) {
                                // As above, break stops only this entry's holders; later entries
                                // can still set "200234" after an earlier match.
                                for (ResponseBdcdyxxFyDataEntity result:cqxxList) {
                                    if (CollectionUtils.isNotEmpty(result.getQlrlist())) {
                                        for (ResponseBdcdyxxQlr qlr:result.getQlrlist()) {
                                            if(StringUtils.isNotBlank(user.getOrganizeName())){
                                                if (user.getOrganizeName().equals(qlr.getQlrmc())&&user.getOrganizeTyXyDm().equalsIgnoreCase(qlr.getQlrzjh())) {
                                                    responseBdcdyxxFyEntity = cqzxxFy;
                                                    code = "0000";
                                                    break;
                                                } else {
                                                    //返回意思意思 权利人与登记人员\部门不相符
                                                    code = "200234";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A null fetch result gives "2001" here too.
                        code = "2001";
                    }
                }
            }
        }
        return new ResponseMainEntity(code, responseBdcdyxxFyEntity);
    }

    /**
     * Region precedence is the head, then the data's xzqydm (MapUtils.getString yields null when
     * the key is absent), then Constants.register_dwdm; the page-filtered params go to the
     * service.
     */
    @RequestMapping("/v2/queryModel/djTwo/getWwsqBdcdyxxFy")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询")
    public ResponseMainEntity getWwsqBdcdyxxFy(@RequestBody RequestMainEntity requestMainEntity,
                                               @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = MapUtils.getString(params, "xzqydm");
        }
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz =  "wwsq.query.getWwsqBdcdyxxFy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        Map rMap = djTwoQueryThirdSystemService.getWwsqBdcdyxxFy(PublicUtil.filterPage(params), jkglModel);
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * Unlike the other handlers, a non-blank data xzqydm overrides the head. When register_dwdm is
     * "320800", a non-blank qjgldm overrides both. Example: head "A", data xzqydm "B", qjgldm "C"
     * gives "C" under "320800" and "B" otherwise.
     */
    @RequestMapping("/v2/queryModel/djTwo/getBdcdyxxFy")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"pageSize", "pageNumber"})
    @Rzgl(czlx = "600013", czlxmc = "分页查询不动产单元信")
    public ResponseMainEntity getBdcdyxxFy(@RequestBody RequestMainEntity requestMainEntity,
                                           @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"bdcdyh\":\"\",\"pageSize\":\"\",\"pageNumber\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // xzqydm默认取head中的值，为空时取Constants.register_dwdm；参数中有xzqydm时以参数为准
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("xzqydm")))){
            xzqydm = CommonUtil.formatEmptyValue(params.get("xzqydm"));
        }
        if (StringUtils.equals(Constants.register_dwdm,"320800")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qjgldm")))) {
            xzqydm = CommonUtil.formatEmptyValue(params.get("qjgldm"));
        }
        // Uses the same key as getWwsqBdcdyxxFy but a different service method, with params shaped
        // by filterPageMapByV2 for pageSize and pageNumber.
        String jkgjz =  "wwsq.query.getWwsqBdcdyxxFy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        Map rMap = djTwoQueryThirdSystemService.getBdcdyxxFy(PublicUtil.filterPageMapByV2(params), jkglModel);
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * Queries sealing records; before the call, the cfjg field is dropped, kept as sent, or filled
     * with the caller's organization name.
     */
    @RequestMapping("/v2/queryModel/djTwo/querycfxx")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询")
    public ResponseMainEntity querycfxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "data数据", value = "{\"cfjg\":\"\",\"cfwh\":\"\",\"bcfr\":\"\",\"cqzh\":\"\",\"zl\":\"\",\"qszt\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // This reads as (same_dwdm_enum_ah non-blank and containing register_dwdm) or (cfjg blank
        // and noCfjg "true"). Example: cfjg "" with noCfjg "true" removes cfjg, while cfjg ""
        // without noCfjg fills in the organization name.
        boolean isRemoveCfjg = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)
                || StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("cfjg"))) && StringUtils.equals("true", CommonUtil.formatEmptyValue(params.get("noCfjg")));
        // noCfjg is removed in every case, so it never reaches the service.
        params.remove("noCfjg");
        if (isRemoveCfjg) {
            params.remove("cfjg");
        } else if (!params.containsKey("cfjg") || StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("cfjg")))) {
            // The user is loaded only when cfjg is absent or blank and was not removed.
            UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            params.put("cfjg", user.getOrganizeName());
        }

        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = CommonUtil.formatEmptyValue(params.get("xzqydm"));
        }
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz =  "wwsq.query.querycfxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        // The body is the service's list as returned, always with "0000".
        List<Map> list = djTwoQueryThirdSystemService.querycfxx(params, jkglModel);
        return new ResponseMainEntity(code, list);
    }

    /**
     * Returns the service's data only when its code is "0000"; any other code is returned with a
     * null body.
     */
    @RequestMapping("/v2/queryModel/djTwo/getZsxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getZsxx(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "data数据", value = "{\"slbh\": \"\",\"bdcqzh\": \"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map rMap = djTwoQueryThirdSystemService.getZsxx(params);
        if (code.equals(rMap.get("code"))) {
            return new ResponseMainEntity(code, rMap.get("data"));
        }
        return new ResponseMainEntity(rMap.get("code").toString(), null);
    }

    /**
     * The service runs when bdcdyh is non-blank, or when register_dwdm is "340225" even without
     * bdcdyh; otherwise it returns "0001" with an empty map.
     */
    @RequestMapping("/v2/queryModel/djTwo/getZjdxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getZjdxx(@RequestBody RequestMainEntity requestMainEntity,
                                       @ApiParam(name = "data数据", value = "{\"zl\": \"\",\"bdcdyh\": \"\",\"qydm\": \"\"}") String data) {
        String code = "0000";
        Map returnMap = Maps.newHashMap();
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("bdcdyh"))) || StringUtils.equals("340225",Constants.register_dwdm)) {
            returnMap = djTwoQueryThirdSystemService.getZjdxx(params);
        } else {
           code= "0001";
        }
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * With a non-blank bdcdyh, both the code and the body come from the service's map; otherwise
     * it returns "0001" with an empty list.
     */
    @RequestMapping("/v2/queryModel/djTwo/getWwsqztByBdcdyh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getWwsqztByBdcdyh(@RequestBody RequestMainEntity requestMainEntity,
                                                @ApiParam(name = "data数据", value = "{\"bdcdyh\": \"\"}") String data) {
        String code = "0000";
        Map returnMap = Maps.newHashMap();
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(params.get("bdcdyh"))) {
            returnMap = djTwoQueryThirdSystemService.getWwsqztByBdcdyh(params);
            code = returnMap.get("code").toString();
            return new ResponseMainEntity(code, returnMap.get("data"));
        } else {
            code = "0001";
            return new ResponseMainEntity(code, new ArrayList());
        }
    }

    /**
     * Passes the data through without checks and returns the service map's code and data entries.
     */
    @RequestMapping("/v2/queryModel/djTwo/getSlzt")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getSlzt(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, String> params = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map returnMap = djTwoQueryThirdSystemService.getSlzt(params);
        return new ResponseMainEntity(returnMap.get("code").toString(), returnMap.get("data"));
    }

    /**
     * Same pass-through pattern: the code and the body come from the service's map.
     */
    @RequestMapping("/v2/queryModel/djTwo/ggxxcx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity ggxxcx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, String> params = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map returnMap = djTwoQueryThirdSystemService.ggxxcx(params);
        return new ResponseMainEntity(returnMap.get("code").toString(), returnMap.get("data"));
    }

    /**
     * Region comes only from the head, falling back to Constants.register_dwdm; a data xzqydm is
     * not consulted.
     */
    @RequestMapping("/v2/queryModel/djTwo/getDqxxList")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"page", "size"})
    @Rzgl(czlx = "600008", czlxmc = "常州贷前查询产权证信息")
    public ResponseMainEntity getDqxxList(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\",\"cqzh\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz =  "wwsq.query.getDqxxList.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        Map rMap = djTwoQueryThirdSystemService.getDqxxList(PublicUtil.filterPage(params), jkglModel);
        return new ResponseMainEntity(code, rMap);
    }


    /**
     * Same region fallback as getDqxxList, but it reads config key "wwsq.query.dyxxfy.url" and
     * calls getDhxxList.
     */
    @RequestMapping("/v2/queryModel/djTwo/getDhxxList")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"page", "size"})
    @Rzgl(czlx = "600008", czlxmc = "常州贷后查询产权证信息")
    public ResponseMainEntity getDhxxList(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "data数据", value = "{\"zl\":\"\",\"qlrmc\":\"\",\"page\":\"\",\"size\":\"\",\"cqzh\":\"\"}") String data) {
        String code = "0000";
        HashMap<String, String> params = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz =  "wwsq.query.dyxxfy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        Map rMap = djTwoQueryThirdSystemService.getDhxxList(PublicUtil.filterPage(params), jkglModel);
        return new ResponseMainEntity(code, rMap);
    }

    @RequestMapping("/v2/queryModel/djTwo/getFsssByBdcdyh")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "bdcdyh")
    public ResponseMainEntity getFsssByBdcdyh(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> params = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        // The resolved region is written into the params, so the service receives it as xzqydm
        // instead of a JkglModel.
        params.put("xzqydm",xzqydm);

        Map returnMap = djTwoQueryThirdSystemService.getFsssByBdcdyh(params);
        String code = CommonUtil.formatEmptyValue(returnMap.get("code"));
        // The response code is always "0000", whatever the service reported; removing the code
        // entry keeps it out of the body.
        code = "0000";
        returnMap.remove("code");
        return new ResponseMainEntity(code, returnMap);
    }
}
