/*
 * Declares lookups for page-resource data scope: the scope row for the current logged-in user's
 * page, resource rows found by address, and role-resource rows found by role id and resource id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource;

import cn.syvatec.estateplat.reconstruction.olcommon.model.resource.GxYyResourceDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.resource.GxYyRoleResourceDO;

import java.util.List;

public interface ResourceScopeService {
    /**
     * 获取当前登录用户页面资源对应数据范围
     *
     * @return
     */
    GxYyRoleResourceDO getResourceScope();

    /**
     * 根据地址获取资源集合
     *
     * @param url
     * @return
     */
    List<GxYyResourceDO> queryGxYyResourceByUrl(String url);

    /**
     * 根据id获取角色资源集合
     *
     * @param roleId
     * @param resourceId
     * @return
     */
    List<GxYyRoleResourceDO> queryGxYyRoleResourceById(String roleId, String resourceId);
}
