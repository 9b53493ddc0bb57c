package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 江苏政务服务网-注册登录相关接口
 *
 */
public interface JszwfwService {
    /**
     * 根据token获取用户
     * @param token
     * @return
     */
    JszwfwUser getJszwfwUserByToken(String token);


    /**
     * 获取token保存并登陆平台
     * @param params
     * @return
     */
    Map saveAndLogin(JszwfwUser params);

    /**
     * 根据ticket获取token
     * @param params
     * @return
     */
    Map getTokenByTicket(String params);

    /**
     *根据token获取用户信息
     * @param params
     * @return
     */
    Map getUserInfoByToken(Map params);

    /**
     * Returns a fastjson object, unlike the Map-returning user lookups.
     */
    JSONObject getLegalByToken(String token);

    /**
     *法人用户登陆流程
     * @param data
     * @param tokenValue
     * @return
     */
    Map legalLogin(JszwfwUser data,String tokenValue,String clientId);

    /**
     * Zj counterpart of getTokenByTicket; the ticket is exchanged first.
     */
    Map getZjTokenByTicket(String params);

    /**
     * Then takes the resulting token map to fetch Zj user info.
     */
    Map getZjUserInfoByToken(Map params);

    /**
     * 获取中介用户信息
     * @param token
     * @return
     */
    Map getZjUserInfoByAccessToken(String token,String ticket);

    /**
     * 校验上报信息相关
     * @param xmid
     * @return
     */
    String checkIsValid(Integer xmid);

    /**
     * Parameters go in as a Map; the response comes back as a String.
     */
    String sendJszwfwGxYyPj(Map params);
}
