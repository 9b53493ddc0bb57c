/*
 * Resolves which role-resource rule applies to the current request. getResourceScope reads the
 * Referer header and the logged-in user from the request bound to the current thread. It passes
 * the Referer through PublicUtil.getSubStringCharacter to get a resource address and finds
 * resource rows whose address contains it. It then looks up the row pairing the user's role with
 * the chosen resource. The two query methods build mapper Examples and also serve as the public
 * lookups declared by ResourceScopeService. Each missing piece along the way ends the lookup with
 * null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource.ResourceScopeService;
import cn.syvatec.estateplat.reconstruction.olcommon.model.resource.GxYyResourceDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.resource.GxYyRoleResourceDO;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class ResourceScopeServiceImpl implements ResourceScopeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceScopeServiceImpl.class);

    /**
     * Supplies the session user for the current request.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Generic mapper that runs the Example queries on both resource tables.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * 获取当前登录用户页面资源对应数据范围
     * @return
     */
    @Override
    public GxYyRoleResourceDO getResourceScope() {
        GxYyRoleResourceDO roleResourceDO = null;
        // Needs a servlet request bound to the current thread; called elsewhere,
        // getRequestAttributes returns null and this line throws.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // The Referer header names the page that sent the request, which is the key for finding
        // the page resource.
        String resource = request.getHeader("Referer");
        User user = loginModelService.getSessionFromRedis(request);
        // A missing user or a blank user id skips the lookup and returns null after logging.
        if (user != null && !StringUtils.isBlank(user.getUserGuid())){
            // The role-resource query needs both the role and the page address, so either one
            // missing ends with null.
            if (user.getRole() == null) {
                LOGGER.info("ResourceScopeServiceImpl getResourceScope 获取资源权限时未获取到roleId");
                return roleResourceDO;
            }
            if (StringUtils.isBlank(resource)) {
                LOGGER.info("ResourceScopeServiceImpl getResourceScope 获取资源权限时未获取到页面资源地址");
                return roleResourceDO;
            }
            // The helper is called with "/" and 4 to derive the resource address from the Referer;
            // that address is then matched as a substring.
            String resourceUrl = PublicUtil.getSubStringCharacter(resource,"/",4);
            List<GxYyResourceDO> resourceList = this.queryGxYyResourceByUrl(resourceUrl);
            // The LIKE query can match several resources, so a row whose address equals
            // resourceUrl exactly is preferred, with the first row as the fallback.
            if (CollectionUtils.isNotEmpty(resourceList)){
                GxYyResourceDO resourceDO = resourceList.get(0);
                for (GxYyResourceDO item : resourceList) {
                    if (StringUtils.equals(item.getResourceUrl(), resourceUrl)) {
                        resourceDO = item;
                        break;
                    }
                }
                // A resource without an id cannot be paired with a role, so null is returned.
                if (StringUtils.isBlank(resourceDO.getResourceId())){
                    LOGGER.info("ResourceScopeServiceImpl getResourceScope 获取资源权限时未获取到resourceId");
                    return roleResourceDO;
                }
                // The role becomes its integer text, for example 12 becomes "12", to fit the
                // String roleId parameter.
                List<GxYyRoleResourceDO> roleResourceList = this.queryGxYyRoleResourceById(Integer.toString(user.getRole().intValue()), resourceDO.getResourceId());
                if (CollectionUtils.isNotEmpty(roleResourceList)){
                    // Only the first matching role-resource row is used; an empty result leaves
                    // null.
                    roleResourceDO = roleResourceList.get(0);
                }
            }
        } else {
            LOGGER.info("ResourceScopeServiceImpl getResourceScope 获取资源权限时未获取到用户信息");
        }
        // null here means no scope, which assemble treats as a page without a configured rule.
        return roleResourceDO;
    }

    /**
     * 根据地址获取资源集合
     *
     * @param url
     * @return
     */
    @Override
    public List<GxYyResourceDO> queryGxYyResourceByUrl(String url) {
        List<GxYyResourceDO> resourceList = new ArrayList<>();
        // A blank address would become the pattern "%%" and match any non-null address, so an
        // empty list is returned instead.
        if (StringUtils.isBlank(url)){
            LOGGER.info("ResourceScopeServiceImpl queryGxYyResourceByUrl 资源地址为空");
            return resourceList;
        }
        Example example = new Example(GxYyResourceDO.class);
        // The address is wrapped in % on both sides, so "a/b" also matches "x/a/b/c"; this is why
        // getResourceScope looks for an exact match afterwards.
        example.createCriteria().andLike("resourceUrl", "%" + url + "%");
        resourceList = entityMapper.selectByExample(example);
        return resourceList;
    }

    /**
     * 根据id获取角色资源集合
     *
     * @param roleId
     * @param resourceId
     * @return
     */
    @Override
    public List<GxYyRoleResourceDO> queryGxYyRoleResourceById(String roleId, String resourceId) {
        List<GxYyRoleResourceDO> roleResourceList = new ArrayList<>();
        // The query is skipped only when both values are blank; if just one is blank, the query
        // still runs with that blank value in its equality test.
        if (StringUtils.isBlank(roleId) && StringUtils.isBlank(resourceId)){
            LOGGER.info("ResourceScopeServiceImpl queryGxYyRoleResourceById roleId和resourceId为空");
            return roleResourceList;
        }
        Example example = new Example(GxYyRoleResourceDO.class);
        // Both conditions are joined with AND, so a row must match the role and the resource.
        example.createCriteria().andEqualTo("roleId", roleId).andEqualTo("resourceId", resourceId);
        roleResourceList = entityMapper.selectByExample(example);
        return roleResourceList;    }
}
