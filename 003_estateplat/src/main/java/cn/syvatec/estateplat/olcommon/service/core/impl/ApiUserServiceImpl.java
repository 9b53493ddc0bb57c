/*
 * Looks up API user records through ApiUserDao. The two single-record lookups each wrap one key,
 * userName or origin, in a new map and send it to the same getApiUser query, so the DAO decides
 * which column to match by which key is present. The list lookup passes the caller's parameters
 * through unchanged.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.ApiUserDao;
import cn.syvatec.estateplat.olcommon.entity.ApiUser;
import cn.syvatec.estateplat.olcommon.service.core.ApiUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiUserServiceImpl implements ApiUserService {

    @Autowired
    ApiUserDao apiUserDao;

    /** 
     * @Description: 根据用户登录账号查询ApiUser实体
     * @param userName
     * @return ApiUser
     */
    @Override
    public ApiUser getApiUserByUserName(String userName) {
        ApiUser apiUser = null;
        // A null, empty or whitespace-only key skips the DAO call, and the method returns null.
        if (StringUtils.isNotBlank(userName)){
            Map map = new HashMap();
            map.put("userName",userName);
            apiUser = apiUserDao.getApiUser(map);
        }
        return apiUser;
    }

    /**
     * @Description: 根据origin查询api用户机构信息
     * @param origin
     * @return ApiUser
     */
    @Override
    public ApiUser getApiUserByOrigin(String origin) {
        ApiUser apiUser = null;
        if (StringUtils.isNotBlank(origin)){
            Map map = new HashMap();
            map.put("origin",origin);
            apiUser = apiUserDao.getApiUser(map);
        }
        return apiUser;
    }

    /**
     * @Description: 查询api用户机构信息列表
     * @param params
     * @return java.util.List
     */
    @Override
    public List<Map> getApiUserList(Map params) {
        // No checks or defaults are applied here; an empty or null params map goes to the DAO as
        // it is.
        return apiUserDao.getApiUserList(params);
    }

}
