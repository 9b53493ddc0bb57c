package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

import cn.syvatec.estateplat.olcommon.entity.GxYyRole;

import java.util.List;
import java.util.Map;

/**
 * @description: 角色相关服务接口
 */
public interface GxYyRoleService {
    /**
     * 根据用户所属角色获取父角色，无父角色时返回原角色
     */
    Integer selectBelongRoleByRole(Integer role);

    /**
     * 根据条件查询角色
     */
    List<GxYyRole> selectRoleByRoleId(Map params);
}
