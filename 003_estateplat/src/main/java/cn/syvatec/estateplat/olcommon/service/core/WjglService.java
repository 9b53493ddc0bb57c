/*
 * Declares file management over GxYyWjgl files and GxYyWjglMl folders. Listings come back as maps
 * or as a ResultPageModel, folders are saved and updated, and deletes return Map results.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjglMl;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.register.common.entity.User;
import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * The file management (its folders and files): the service its callers use (its methods as they call them).
 */
public interface WjglService {

    Map getGxYyWjgl(Map map);

    Map getGxYyWjglNew(Map map);

    Map getGxYyWjglNewByFjgly(Map map);

    /**
     * Returns the total as a String, not as a number.
     */
    String getGxYyWjgltotalNum(Map map);

    ResultPageModel getPersonWjglByPage(Map map);

    List<User> getFjScry(Map map);

    GxYyWjgl selectByWjglId(String wjglId);

    int selectWjByMlid(String mlId);

    int selectMlByMlmc(GxYyWjglMl gxYyWjglMl);

    void saveGxYyWjglMl(GxYyWjglMl gxYyWjglMl);

    void updateWjml(GxYyWjglMl gxYyWjglMl);

    void updateWjsxh(GxYyWjgl gxYyWjgl);

    /**
     * Takes the role ids as a fastjson JSONArray rather than a Java List, so callers holding a
     * List must wrap it first.
     */
    Map updateWjByWjglId(String wjglId, JSONArray roleIdArray);

    Map deleteWjByWjglId(String wjglId);

    Map deleteMlByMlId(String mlId);
}
