/*
 * Serves both the newer GxYyResourceService and the older ResourceService over one DAO. It manages
 * which resources each role holds and what scope a role has on a page. Scope lookup ties the
 * current request's Referer to a resource URL and then to the role's row for that resource, so
 * those calls need a thread bound to a servlet request. Saving a role's resource list deletes each
 * role/resource row before inserting it, while common resources are inserted without a prior
 * delete.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user.impl;

import cn.syvatec.estateplat.olcommon.aop.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyResourceDao;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyResourceService;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 权限系统 (also the older layer's ResourceService: the roles' resources, gx_yy_resource and gx_yy_role_resource)
 */
@Service
public class GxYyResourceServiceImpl implements GxYyResourceService, ResourceService {
    Logger logger = Logger.getLogger(GxYyResourceServiceImpl.class);

    @Autowired
    GxYyResourceDao resourceDao;

    @Autowired
    UserDao userDao;

    /** The scope of the page asked from (Referer) for the role of the token's user (none without a user). */
    @Override
    public GxYyRoleResource getResourceScope() {
        String userGuid = CheckAccessToken.USER_ID.get();
        // With no token user id or no matching user, the result is null and the request is not
        // read.
        User user = StringUtils.isBlank(userGuid) ? null : userDao.selectByPrimaryKey(userGuid);
        return user == null ? null : getResourceScope(user.getRole());
    }

    @Override
    public GxYyRoleResource getResourceScope(String roleId) {
        // Only strings of plain digits are accepted: null, blank and signed values such as "-1"
        // return null instead of throwing from Integer.valueOf.
        return StringUtils.isNumeric(roleId) ? getResourceScope(Integer.valueOf(roleId)) : null;
    }

    /** 0000 for a resource that stands, 0001 for none given, 0043 for one unknown. */
    @Override
    public String checkResource(String resourceId) {
        if (StringUtils.isBlank(resourceId)) {
            return "0001";
        }
        return resourceDao.countResource(resourceId) > 0 ? "0000" : "0043";
    }

    /** The role's resources of the list (each one's scopes), each replacing the role's row of that resource. */
    @Override
    public String saveRoleResource(Map map) {
        String roleId = CommonUtil.formatEmptyValue(map.get("role"));
        // Each element must carry its resourceId; the role always comes from the map's role key,
        // never from the elements.
        List<GxYyRoleResource> resourceList = PublicUtil.getBeanListByJsonArray(map.get("resourceList"), GxYyRoleResource.class);
        for (GxYyRoleResource resource : resourceList) {
            Map param = new HashMap();
            param.put("roleId", roleId);
            param.put("resourceId", resource.getResourceId());
            // Removing the role's existing row first keeps one row per role and resource.
            // Resources not in the list keep their rows, and an empty list changes nothing yet
            // still returns "0000".
            deleteRoleResourceByMap(param);
            resource.setRoleId(roleId);
            resource.setId(UUIDGenerator.generate18());
            saveRoleResource(resource);
        }
        return "0000";
    }

    @Override
    public void saveRoleResource(GxYyRoleResource gxYyRoleResource) {
        resourceDao.insertRoleResource(gxYyRoleResource);
    }

    /** The common resources (sfgg 1) given to the role. */
    @Override
    public void saveCommonResource(String roleId) {
        for (String resourceId : resourceDao.queryCommonResourceId()) {
            GxYyRoleResource resource = new GxYyRoleResource();
            resource.setId(UUIDGenerator.generate18());
            resource.setRoleId(roleId);
            resource.setResourceId(resourceId);
            saveRoleResource(resource);
        }
    }

    /** The role's resources by their kind (resourceType). */
    @Override
    public Map queryResourceByType(Map map) {
        Map<String, List<Map>> result = new LinkedHashMap<>();
        for (Map resource : resourceDao.queryRoleResourceWithType(map)) {
            // LinkedHashMap keeps the types in order of first appearance: rows typed A, B, A give
            // {A:[first, third], B:[second]}. A null type is grouped under whatever
            // CommonUtil.formatEmptyValue returns for null.
            result.computeIfAbsent(CommonUtil.formatEmptyValue(resource.get("resourceType")), type -> new ArrayList<>()).add(resource);
        }
        return result;
    }

    @Override
    public void deleteRoleResourceByMap(Map map) {
        resourceDao.deleteRoleResourceByMap(map);
    }

    @Override
    public void deleteRoleResourceV2(String roleId) {
        // Uses the same DAO delete as deleteRoleNotHadjysResource, with null in place of the kept
        // type "jys".
        resourceDao.deleteRoleResource(roleId, null);
    }

    /** The role's resources but those of the exchange (资源类型 jys), which it keeps. */
    @Override
    public void deleteRoleNotHadjysResource(String roleId) {
        resourceDao.deleteRoleResource(roleId, "jys");
    }

    /**
     * @param roleId 角色Id
     * @return GxYyRoleResource 权限对象
     */
    @Override
    public GxYyRoleResource getResourceScope(Integer roleId) {
        if (roleId == null) {
            return null;
        }
        GxYyRoleResource gxYyRoleResource = null;
        // Throws when called outside a request thread, because getRequestAttributes then returns
        // null.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String resource = request.getHeader("Referer");
        if (StringUtils.isNotBlank(resource)) {
            Map param = new HashMap();
            // The first query finds the resource by the URL taken from the Referer; groupBy stays
            // in the map for both queries.
            param.put("resourceUrl", PublicUtil.getSubStringCharacter(resource, "/", 4));
            param.put("groupBy", "groupBy");
            List<GxYyRoleResource> gxYyRoleResourceList = queryResourceByMap(param);
            if (CollectionUtils.isNotEmpty(gxYyRoleResourceList)) {
                // Dropping resourceUrl makes the second query match on role and resource id alone.
                // Only the first resource found is used, so a URL shared by several resources
                // resolves to whichever one the DAO returns first.
                param.remove("resourceUrl");
                param.put("roleId", roleId.toString());
                param.put("resourceId", gxYyRoleResourceList.get(0).getResourceId());
                List<GxYyRoleResource> resourceList = queryResourceByMap(param);
                if (CollectionUtils.isNotEmpty(resourceList)) {
                    gxYyRoleResource = resourceList.get(0);
                }
            }
        } else {
            logger.info("获取访问权限时未获取到页面资源");
        }
        // Null when the Referer is blank, when no resource matches its URL, or when the role has
        // no row for that resource.
        return gxYyRoleResource;
    }


    @Override
    public List<GxYyRoleResource> queryResourceByMap(Map map) {
        return resourceDao.queryResourceByMap(map);
    }
}
