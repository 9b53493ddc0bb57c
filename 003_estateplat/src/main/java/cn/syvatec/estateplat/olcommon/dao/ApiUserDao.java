/*
 * Read-only data access for API users: it fetches one ApiUser or a list of row maps, filtered by a
 * map the caller builds.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.ApiUser;

import java.util.List;
import java.util.Map;

public interface ApiUserDao {

    /**
     * 获取秘钥
     *
     * @param map
     * @return
     */
    ApiUser getApiUser(Map map);

    /**
     * getApiUserList 获取秘钥列表
     */
    List<Map> getApiUserList(Map map);


}
