/*
 * Declares the role-based menu, resource, data-scope and ztfw operations. Most saves, deletes and
 * checks answer a String, while queries answer a Map, a list or a single GxYyMenu.
 * saveAuthorizeMenuScope alone among the saves answers a Map.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyFunctionMenu;
import cn.syvatec.estateplat.olcommon.entity.GxYyMenu;
import cn.syvatec.estateplat.olcommon.entity.ZtfwEntity;
import cn.syvatec.estateplat.register.common.entity.GxYyResource;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service that FunctionMenuServiceImpl implements (its methods as the implementation has them).
 */
public interface FunctionMenuService {

    Map queryWebFunctionMenuByMap(Map map);

    Map getWebRoleFunctionSqlxMenu(Map map);

    Map getSqlxProcessHead(Map map);

    String checkDeleteRoleFunctionMenu(Map map);

    String deleteRoleFunctionMenu(String roleId);

    Map queryFunctionMenuByRole(Map map);

    String saveFunctionMenu(Map map);

    Map insertRoleResourceByFunctionMenuId(String roleId, GxYyFunctionMenu gxYyFunctionMenu);

    List<GxYyResource> queryAuthorizeMenuScope(Map map);

    Map saveAuthorizeMenuScope(List<Map> param);

    /**
     * Takes the same List<Map> as saveAuthorizeMenuScope, so one list can go to both.
     */
    String checkAuthorizeMenuScopeBeforeInsert(List<Map> param);

    String checkFunctionMenuId(String functionMenuId);

    String checkDataScope(String dataScope);

    /**
     * Typed HashMap, so a caller holding only a Map must cast.
     */
    void updateDataAuthorithById(HashMap hashMap);

    Map getDataAuthorityByRole(String roleId);

    GxYyMenu queryGxYyMenuByMap(Map map);

    List<ZtfwEntity> queryZtfwByRole(HashMap queryParam);

    void saveOrUpateZtfw(ZtfwEntity ztfwEntity);

    void deleteZtfwById(String ztfwid);

    /**
     * Typed HashMap<String, String>, so a raw HashMap argument compiles only with an unchecked
     * warning.
     */
    Map getUndoNum(HashMap<String, String> queryMap);

}
