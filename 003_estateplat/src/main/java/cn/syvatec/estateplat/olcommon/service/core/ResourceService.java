package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;

import java.util.List;
import java.util.Map;

/**
 * The roles' resources (menus, functions): the service its callers use (its methods as they call them).
 */
public interface ResourceService {

    GxYyRoleResource getResourceScope();

    GxYyRoleResource getResourceScope(String roleId);

    String checkResource(String resourceId);

    String saveRoleResource(Map map);

    void saveRoleResource(GxYyRoleResource gxYyRoleResource);

    void saveCommonResource(String roleId);

    List<GxYyRoleResource> queryResourceByMap(Map map);

    Map queryResourceByType(Map map);

    void deleteRoleResourceByMap(Map map);

    void deleteRoleResourceV2(String roleId);

    void deleteRoleNotHadjysResource(String roleId);
}
