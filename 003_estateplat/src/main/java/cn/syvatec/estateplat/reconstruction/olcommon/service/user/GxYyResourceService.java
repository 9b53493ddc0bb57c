package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;

import java.util.List;
import java.util.Map;

/**
 * @description: 用户权限资源信息
 */
public interface GxYyResourceService {
    /**
     * @param roleId 角色Id
     * @return GxYyRoleResource 权限对象
     */
    GxYyRoleResource getResourceScope(Integer roleId);

    /**
     * 根据条件查询用户权限信息
     */
    List<GxYyRoleResource> queryResourceByMap(Map map);
}
