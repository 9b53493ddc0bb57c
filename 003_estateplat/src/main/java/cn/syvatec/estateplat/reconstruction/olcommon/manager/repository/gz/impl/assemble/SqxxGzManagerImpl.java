/*
 * Builds query filters from a rule's xzgz.params and the caller's identity: included and excluded
 * slzt values, qydm area codes, the creating user or organisation scope, and an optional required
 * data source. assemble runs the five steps in a fixed order on the same result object. A step
 * that sets an error code returns early but does not stop the later steps, so getYzSqxxSjly may
 * still replace a "0035" code with "9999".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl.assemble;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.GzAssembleManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyUtilsService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3.OrganizeV3Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxGzManagerImpl implements GzAssembleManager {
    public static final Logger LOGGER = LoggerFactory.getLogger(SqxxGzManagerImpl.class);

    @Autowired
    private LoginModelServiceImpl loginModelService;
    @Autowired
    private ApplyUtilsService applyUtilsService;
    @Autowired
    private OrganizeV3Service organizeV3Service;

    @Override
    public void assemble(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO) {
        getSqxxInSlztList(pramBO,managerBO);
        getSqxxExcludeSlztList(pramBO,managerBO);
        getSqxxQydmList(pramBO,managerBO);
        getSqxxCreateUserOrgScope(pramBO,managerBO);
        getYzSqxxSjly(pramBO,managerBO);
    }

    private void getSqxxInSlztList(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        String inSlztListStr = MapUtils.getString(params,"inSlztList", "");
        if(StringUtils.isNotBlank(inSlztListStr)){
            // This is a plain comma split with no trimming, and the result is a fixed-size list.
            managerBO.setInSlztList(Arrays.asList(inSlztListStr.split(",")));
        }
    }

    private void getSqxxExcludeSlztList(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        String excludeSlztStr = MapUtils.getString(params,"excludeSlztList", "");
        if(StringUtils.isNotBlank(excludeSlztStr)){
            managerBO.setExcludeSlztList(Arrays.asList(excludeSlztStr.split(",")));
        }
    }

    private void getSqxxQydmList(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        String qydmStr = MapUtils.getString(params,"qydmList", "");

        boolean isOrgQydm = false;
        if(StringUtils.isNotBlank(qydmStr)){
            String[] qydmArray = qydmStr.split(",");
            // The values are copied into an ArrayList because the "org" token is removed and a
            // code is appended below, which a fixed-size Arrays.asList list would reject.
            List<String> qydmList = new ArrayList<>(qydmArray.length);
            Collections.addAll(qydmList, qydmArray);

            for(String qydm : qydmList){
                // The "org" token stands for the login user's organisation area code; only the
                // first "org" is removed below.
                if(StringUtils.equals("org", qydm)){
                    isOrgQydm = true;
                    break;
                }
            }

            if(isOrgQydm){
                qydmList.remove("org");
                // Example: "A,org" becomes [A] plus the organisation's OrgXzqdm. If no user is
                // found or that code is blank, the token is simply dropped, and "org" alone then
                // yields an empty list.
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(pramBO.getUserGuid(), pramBO.getRoleId());
                if(userAndOrg!=null && StringUtils.isNotBlank(userAndOrg.getOrganize().getOrgXzqdm())){
                    qydmList.add(userAndOrg.getOrganize().getOrgXzqdm());
                }
            }

            managerBO.setQydmList(qydmList);

        }
    }

    /**
     * For createUserOrgScope "currOrg", the request orgId must equal the login user's
     * organisation. For "currAndBelong", it may be that organisation or any id from
     * getOwnOrgIdList. A mismatch sets "0035" and returns before any user or org filter is
     * written.
     */
    private void getSqxxCreateUserOrgScope(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        String userGuid = pramBO.getUserGuid();
        String orgId = pramBO.getOrgId();
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        List<String> createOrgList = new ArrayList<>();
        String createUserOrgScope = MapUtils.getString(params,"createUserOrgScope", "");
        if(StringUtils.isNotBlank(createUserOrgScope)){
            if(StringUtils.equals("currOrg", createUserOrgScope)){
                //登陆人所在部门
                String currOrgId = applyUtilsService.getLandersOrgId(userGuid);
                if(!StringUtils.equals(currOrgId,orgId)){
                    LOGGER.error("getSqxxCreateUserOrgScope 部门非法,非登陆人所在部门,上送的orgId:{}，登陆人userGuid:{}", orgId, userGuid);
                    managerBO.setCode("0035");
                    return;
                }
                createOrgList.add(currOrgId);

            }

            if(StringUtils.equals("currAndBelong", createUserOrgScope)){
                //登陆人所在部门及其子部门
                String currOrgId = applyUtilsService.getLandersOrgId(userGuid);
                createOrgList = organizeV3Service.getOwnOrgIdList(currOrgId);
                // The login user's own organisation is added so that it counts as in scope
                // alongside the ids from getOwnOrgIdList.
                createOrgList.add(currOrgId);
                if(!createOrgList.contains(orgId)){
                    LOGGER.error("部门非法,非登陆人所在部门的子部门,上送的orgId:{}，登陆人userGuid:{}", orgId, userGuid);
                    managerBO.setCode("0035");
                    return;
                }
            }
        }

        // "currOrg" and "currAndBelong" always add at least one id, so only a blank or
        // unrecognised scope reaches this user filter.
        if(CollectionUtils.isEmpty(createOrgList)){
            //未限定部门范围时按登陆人过滤
            managerBO.setUserGuid(userGuid);
        }

        // An explicit orgId takes precedence; otherwise the derived list, possibly empty, is
        // passed on as orgIdList.
        if(StringUtils.isNotBlank(orgId)){
            managerBO.setOrgId(orgId);
        }else{
            managerBO.setOrgIdList(createOrgList);
        }

    }

    private void getYzSqxxSjly(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        String origin = pramBO.getOrigin();
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        String yzSqxxSjly = MapUtils.getString(params,"yzSqxxSjly", "");
        // Only the exact lower-case string "true" enables this check; origin then becomes
        // mandatory and is used as the sjly filter.
        if(StringUtils.equals("true", yzSqxxSjly)){
            if(StringUtils.isBlank(origin)){
                managerBO.setCode("9999");
                managerBO.setMsg("根据规则组装参数异常，缺少必要参数origin");
                return;
            }
            managerBO.setSjly(origin);
        }

    }
}
