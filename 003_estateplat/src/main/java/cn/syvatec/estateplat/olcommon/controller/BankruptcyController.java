/*
 * Token-checked endpoints under /api that each turn the request data into a map, call
 * BankruptcyService and wrap the result in ResponseMainEntity. The save and organization-list
 * calls add the login user's guid from getLoginUserGuid. Failure defaults to code 0001: most
 * writes need a logged-in user, and queries need specific keys. checkPcglshaccess compares the
 * user's organization roles and personal role against the comma-separated configuration value
 * lyg.pcglsh.accessrole, and answers 0000 or 2333.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.BankruptcyService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class BankruptcyController {
    private static final Logger LOGGER = LoggerFactory.getLogger(BankruptcyController.class);
    @Autowired
    BankruptcyService bankruptcyService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    UserService userService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * 单位申请 入参
     */
    @RequestMapping("/v2/bankruptcy/saveUnitApply")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "保存单位申请接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "保存单位申请接口v2版")
    public ResponseMainEntity saveUnitApply(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays 0001 with an empty map when no user is logged in, and then the service is not
        // called.
        String code = "0001";
        Map returnMap = new HashMap();
        String userGuid = getLoginUserGuid();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(userGuid)) {
            // The session guid replaces any userGuid the caller sent in the data.
            hashMap.put("userGuid", userGuid);
            returnMap = bankruptcyService.saveUnitApply(hashMap);
            // The service's own code is passed through. A result without a code yields an empty
            // string, not 0001.
            code = MapUtils.getString(returnMap, "code", "");
        }
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * 单位申请审批 入参
     */
    @RequestMapping("/v2/bankruptcy/saveUnitAppro")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "单位申请审批接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "单位申请审批接口v2版")
    public ResponseMainEntity saveUnitAppro(@RequestBody RequestMainEntity requestMainEntity) {
        // Follows the same flow as saveUnitApply but calls the approval save.
        String code = "0001";
        Map returnMap = new HashMap();
        String userGuid = getLoginUserGuid();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(userGuid)) {
            hashMap.put("userGuid", userGuid);
            returnMap = bankruptcyService.saveUnitAppro(hashMap);
            code = MapUtils.getString(returnMap, "code", "");
        }
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * 单位申请查询 入参
     */
    @RequestMapping("/v2/bankruptcy/queryUnitApply")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "单位申请查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "单位申请查询接口v2版")
    public ResponseMainEntity queryUnitApply(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/v2/bankruptcy/queryUnitApply入参map:{}", map);
        Map result = new HashMap();
        // Both the page and size keys must exist; their values are not checked. A null or empty
        // map also gives 0001.
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = bankruptcyService.queryUnitApply(map);
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 单位权限查询 入参
     */
    @RequestMapping("/v2/bankruptcy/querUnitApplyOrgList")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "单位权限查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "单位权限查询接口v2版")
    public ResponseMainEntity querUnitApplyOrgList(@RequestBody RequestMainEntity requestMainEntity) {
        // Like the saves, this needs a logged-in user, or it returns 0001 with an empty map.
        String code = "0001";
        Map result = new HashMap();
        String userGuid = getLoginUserGuid();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(StringUtils.isNotBlank(userGuid)) {
            map.put("userGuid",userGuid);
            result = bankruptcyService.querUnitApplyOrgList(map);
            // Returns 0000 whenever a user is logged in, whatever the service returns.
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }

    @RequestMapping("/v2/bankruptcy/saveApplyInfo")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "申请信息保存", notes = "申请信息保存", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApply(
            @RequestBody RequestMainEntity requestData, HttpServletRequest request
    ) {
        // Starts as 0000 but is always overwritten by one of the two branches below.
        String code = "0000";
        Map resultMap = new HashMap();
        Map queryParams = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String userGuid = getLoginUserGuid();
        // slbh and sqid must both be non-blank after formatting.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(queryParams.get("slbh"))) &&
                StringUtils.isNotBlank(CommonUtil.formatEmptyValue(queryParams.get("sqid")))) {
            // Only these seven keys are forwarded. Unlike the other saves, a missing login user is
            // not rejected, and userGuid is put as null.
            Map requestMap = new HashMap();
            requestMap.put("slbh", CommonUtil.formatEmptyValue(queryParams.get("slbh")));
            requestMap.put("sqid", CommonUtil.formatEmptyValue(queryParams.get("sqid")));
            requestMap.put("orgName", CommonUtil.formatEmptyValue(queryParams.get("orgName")));
            requestMap.put("zjh", CommonUtil.formatEmptyValue(queryParams.get("zjh")));
            requestMap.put("isAgree", CommonUtil.formatEmptyValue(queryParams.get("isAgree")));
            requestMap.put("xzqydm", CommonUtil.formatEmptyValue(queryParams.get("xzqydm")));
            requestMap.put("userGuid", userGuid);

            resultMap = bankruptcyService.saveSqxx(requestMap);
            code = MapUtils.getString(resultMap, "code", "");
        } else {
            code = "0001";
        }

        return new ResponseMainEntity(code, resultMap);
    }

    @RequestMapping("/v2/bankruptcy/querySqxxbyid")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "查询slbh", httpMethod = "POST", response = ResponseMainEntity.class, notes = "查询slbh")
    public ResponseMainEntity querySqxxById(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        String result = "";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = CommonUtil.formatEmptyValue(map.get("id"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Either id or slbh is enough. Both are passed to the service as given, whether blank or
        // not.
        if (StringUtils.isNotBlank(id)||StringUtils.isNotBlank(slbh)) {
            result = bankruptcyService.querySqxxById(slbh,id);
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankruptcy/checkPcglshaccess")
    @CheckAccessToken
    public ResponseMainEntity checkPcglshaccess(@RequestBody RequestMainEntity requestMainEntity) {
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
        List<String> orgRoleList = null;
        // Organization roles are looked up only when the user belongs to an organization.
        if (gxYyOrganize != null) {
            orgRoleList = userService.getRoleListByUserid(user.getUserGuid());
        }
        // Normalized to an empty list so the checks below need no null case.
        if (CollectionUtils.isEmpty(orgRoleList)) {
            orgRoleList = Lists.newArrayList();
        }
        String accessRoleePzxKey = "lyg.pcglsh.accessrole";
        String accessRoleePzx = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(accessRoleePzxKey);
        // Split on commas without trimming. For example, "3,admin" gives [3, admin], while "3,
        // admin" gives an entry " admin" with a leading space that never matches.
        List<String> accessRoleList= StringUtils.isNotBlank(accessRoleePzx)? Arrays.asList(accessRoleePzx.split(",")):Lists.newArrayList();
        Integer userRole = user.getRole();
        // An empty configuration denies every user with 2333.
        if (CollectionUtils.isEmpty(accessRoleList)) {
            return new ResponseMainEntity("2333", null);
        }
        // A user with no organization role and no personal role is also denied.
        if (CollectionUtils.isEmpty(orgRoleList)) {
            if(userRole==null){
                return new ResponseMainEntity("2333", null);
            }
        }
        // Access needs a shared organization role or the personal role's string form in the list.
        // For example, with configuration 3,admin, no organization roles and role 3 the answer is
        // 0000; with role 5 it is 2333.
        if(!CollectionUtils.containsAny(accessRoleList, orgRoleList)&&(userRole==null||!accessRoleList.contains(userRole.toString()))) {
            return new ResponseMainEntity("2333", null);
        }
        return new ResponseMainEntity("0000", null);
    }

    private String getLoginUserGuid() {
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        // Null when no user is logged in, which the unit-apply saves and the organization-list
        // endpoint turn into code 0001.
        return user != null ? user.getUserGuid() : null;
    }
}
