/*
 * Builds query filters for the current page from a JSON rule stored on the user's role-resource
 * row. assemble first asks ResourceScopeService for that row. When the row exists and its rule
 * text is not blank, the text is parsed into a map once. That map goes in turn to three helpers,
 * which fill application-type lists, acceptance-status lists and a region-code list on the result
 * object. The region helper reads organization data through OrganizeService or
 * LoginModelServiceImpl, depending on the configured scope. Without a row or rule, the result gets
 * a code and message and no filter lists are set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource.ResourceGzAssembleRouteManagerService;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource.ResourceScopeService;
import cn.syvatec.estateplat.reconstruction.olcommon.model.resource.GxYyRoleResourceDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourceGzAssembleRouteManagerImpl implements ResourceGzAssembleRouteManagerService {

    /**
     * Supplies the role-resource row whose rule text drives every filter built here.
     */
    @Autowired
    ResourceScopeService scopeService;
    /**
     * Used only for scope 3, to load the organization tree for the user and role.
     */
    @Autowired
    OrganizeService organizeService;
    /**
     * Used only for scope 2, to read the login user's own organization.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * 按照当前页面资源配置的规则组装申请类型、受理状态和行政区划范围
     *
     * @param pram     需要前台传递进去的数据查询过滤条件，比如当前拥有权限的用户userGuid,当前使用的角色roleId
     * @param resultBO 组装结果
     */
    @Override
    public void assemble(GzAssembleParamBO pram, GzAssembleResultBO resultBO) {
        //根据页面地址、用户角色获取该用户对应数据范围
        GxYyRoleResourceDO roleResource = scopeService.getResourceScope();
        //有数据范围，则按照所配置的数据规则进行过滤
        if (roleResource != null && !StringUtils.isBlank(roleResource.getZygz())) {
            // The rule is JSON text, for example
            // {"sqlxList":{"in":"A,B","exclude":"C"},"slztList":{"in":"1"},"qydmScop":"2"}, parsed
            // into a plain map so each helper reads only its own key.
            Map<String, Object> resourceGz = (Map<String, Object>) PublicUtil.getBeanByJsonObj(roleResource.getZygz(), Map.class);
            // The three helpers read different keys and call different setters, so their order
            // does not change the outcome.
            getSqlxList(resourceGz, resultBO);
            getSlztList(resourceGz, resultBO);
            getQydmLizt(resourceGz, pram, resultBO);
        } else {
            //查询不到资源对应配置规则时，默认不放开
            resultBO.setCode("9999");
            // In this branch no filter lists are set; only the code and message tell the caller
            // that the page has no rule.
            resultBO.setMsg("资源没有配置对应规则");
        }
    }

    /**
     * 获取申请类型规则
     *
     * @param resultBO
     * @param resourceGz
     */
    private void getSqlxList(Map<String, Object> resourceGz, GzAssembleResultBO resultBO) {
        // getMap falls back to the empty map when the key is missing or its value is not a map, so
        // a rule without sqlxList leaves both application-type lists untouched.
        Map<String, String> sqlxGzMap = MapUtils.getMap(resourceGz, "sqlxList", new HashMap<>());
        if (MapUtils.isNotEmpty(sqlxGzMap)) {
            // getString converts the value to a string and uses "" when the key is absent, which
            // the blank checks below then skip.
            String excludeSqlx = MapUtils.getString(sqlxGzMap, "exclude", "");
            String inSqlx = MapUtils.getString(sqlxGzMap, "in", "");
            // A value of "A,B" becomes the list [A, B]; split does no trimming, so "A, B" keeps
            // the leading space in " B", and Arrays.asList gives a fixed-size list.
            if (StringUtils.isNotBlank(inSqlx)) resultBO.setInSqlxList(Arrays.asList(inSqlx.split(",")));
            if (StringUtils.isNotBlank(excludeSqlx)) resultBO.setExcludeSqlxList(Arrays.asList(excludeSqlx.split(",")));
        }
    }

    /**
     * 获取受理状态规则
     *
     * @param resultBO
     * @param resourceGz
     */
    private void getSlztList(Map<String, Object> resourceGz, GzAssembleResultBO resultBO) {
        // Same pattern as the application-type rule, read from the slztList key: "in" fills the
        // include list and "exclude" the exclude list, each only when non-blank.
        Map<String, String> slztGzMap = MapUtils.getMap(resourceGz, "slztList", new HashMap<>());
        if (MapUtils.isNotEmpty(slztGzMap)) {
            String excludeSlzt = MapUtils.getString(slztGzMap, "exclude", "");
            String inSlzt = MapUtils.getString(slztGzMap, "in", "");
            if (StringUtils.isNotBlank(inSlzt)) resultBO.setInSlztList(Arrays.asList(inSlzt.split(",")));
            if (StringUtils.isNotBlank(excludeSlzt)) resultBO.setExcludeSlztList(Arrays.asList(excludeSlzt.split(",")));
        }
    }

    /**
     * 获取行政区划范围
     *
     * @param resourceGz
     * @param pramBO
     * @param resultBO
     */
    private void getQydmLizt(Map<String, Object> resourceGz, GzAssembleParamBO pramBO, GzAssembleResultBO resultBO) {
        // The scope is compared as a string, so only "3" and "2" select the branches below; any
        // other value or a missing key leaves the list empty.
        String qydmScop = MapUtils.getString(resourceGz, "qydmScop", "");
        // Created up front so setQydmList always receives a list, empty when no scope applies.
        List<String> qydmList = new ArrayList<>();
        if (StringUtils.equals("3", qydmScop)) {
            //3代表，包含所属机构的下级机构区划代码及目录
            Map<String, String> orgQueryMap = new HashMap<>();
            // A null role id is passed on as null instead of calling toString on it.
            orgQueryMap.put("role", pramBO.getRoleId() == null ? null : pramBO.getRoleId().toString());
            orgQueryMap.put("userId", pramBO.getUserGuid());
            // The query map carries both the role and the user id from the parameter object, so
            // the tree depends on both.
            List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(orgQueryMap);
            //将机构树展开为列表
            gxYyOrganizeList = organizeService.iteratorOrganizeToList(new ArrayList<>(), gxYyOrganizeList);
            // A null or empty flattened list adds nothing, leaving the region list empty.
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                for (GxYyOrganize organize : gxYyOrganizeList) {
                    // One code is added per organization in list order, so organizations sharing a
                    // region add the same code more than once.
                    qydmList.add(organize.getOrgXzqdm());
                }
            }
        } else if (StringUtils.equals("2", qydmScop)) {
            //2用户所属机构的行政区划代码及目录
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(pramBO.getUserGuid(), pramBO.getRoleId());
            // Each link of the chain is checked, so a missing login record, a missing organization
            // or a blank region code leaves the list empty.
            if (userAndOrganize != null && userAndOrganize.getOrganize() != null && StringUtils.isNotBlank(userAndOrganize.getOrganize().getOrgXzqdm())) {
                qydmList.add(userAndOrganize.getOrganize().getOrgXzqdm());
            }
        }
        //否则，不设置范围
        resultBO.setQydmList(qydmList);
    }

}
