/*
 * Declares the menu and permission store. It covers function menus, menus and their resources,
 * process heads by map, the authorized menu scope, and per-role data authority. Most criteria
 * arrive as untyped maps.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyFunctionMenu;
import cn.syvatec.estateplat.olcommon.entity.GxYyMenu;
import cn.syvatec.estateplat.olcommon.entity.GxYyMenuResource;
import cn.syvatec.estateplat.olcommon.entity.GxYyProcess;
import cn.syvatec.estateplat.register.common.entity.GxYyResource;
import java.util.*;

public interface FunctionMenuDao {

    List<GxYyFunctionMenu> queryFunctionMenuByMap(Map arg0);

    List<GxYyProcess> getSqlxProcessHead(Map arg0);

    int deleteRoleFunctionMenu(String arg0);

    List<GxYyMenu> queryGxYyMenuByMap(Map arg0);

    int saveFunctionMenu(GxYyFunctionMenu arg0);

    List<GxYyResource> queryAuthorizeMenuScope(Map arg0);

    /**
     * Data authority is read and written as raw maps, so the compiler checks none of its column
     * keys.
     */
    Map queryDataAuthorithById(String arg0);

    int updateDataAuthorithById(HashMap arg0);

    int insertDataAuthorithById(HashMap arg0);

    Map getDataAuthorityByRole(String arg0);

    List<GxYyMenuResource> queryResouceByFunctionMenuId(String arg0);

    List<GxYyMenu> queryGxYyMenuByZtfwid(String arg0);

}
