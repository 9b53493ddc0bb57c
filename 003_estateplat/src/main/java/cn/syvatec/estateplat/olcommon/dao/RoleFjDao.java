package cn.syvatec.estateplat.olcommon.dao;

import java.util.List;
import java.util.Map;

/**
 * 角色对应材料配置Dao
 */
public interface RoleFjDao {

    /**
     * 查询当前业务的用户角色配置及已上传附件
     *
     * @param params
     * @return
     */
    List<Map> queryUserRoleFjByMap(Map params);
}
