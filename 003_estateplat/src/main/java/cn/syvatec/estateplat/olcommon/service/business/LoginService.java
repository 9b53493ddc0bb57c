/*
 * Declares login, session and user lookup operations that work with servlet requests, responses
 * and the User entity. Two login methods declare a checked Exception, while the rest declare none.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface LoginService {

    /**
     * Same parameter list and throws clause as cznewUserLogin below. Callers of either must catch
     * or rethrow Exception.
     */
    Map newUserLogin(HashMap checkMap,
                     HttpServletRequest request,
                     HttpServletResponse response) throws Exception;

    Map cznewUserLogin(HashMap checkMap,
                             HttpServletRequest request,
                             HttpServletResponse response) throws Exception;

    GxYyDtzx getDtzx(String dtzxid);

    /**
     * Returns nothing. Any result can reach the caller only through the response or the passed
     * objects.
     */
    void generateSessionId(HttpServletRequest request,
                           HttpServletResponse response,
                           User user);

    User getBackUser(User user, String cardType);

    User czZgjGetUserInfo(HashMap map);

    /**
     * 调用电子证照、行管人脸识别、vpn第三方接口
     * @param requestMainEntity
     * @param request
     * @param response
     * @param yhly
     * @return
     */
    ResponseMainEntity newlogin(RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response, String yhly);


    /**
     * This is the only method here with a typed Map<String, String> return.
     */
    Map<String, String> getUserInfo(String userid , String orgid);

    Map checkDistanceLogin(RequestMainEntity mainEntity,HttpServletRequest request);

    /**
     * Same signature and return type as getSessionFromRedis in LoginModelService, so a class
     * implementing both interfaces satisfies both with one method.
     */
    User getSessionFromRedis(HttpServletRequest request);
}
