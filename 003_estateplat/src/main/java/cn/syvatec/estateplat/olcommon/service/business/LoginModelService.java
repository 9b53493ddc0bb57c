/*
 * Declares user login, registration, password and Redis-named session operations around the User
 * entity. The abstract methods must be supplied by every implementation. Ten default methods only
 * throw UnsupportedOperationException, so implementations may leave them out. getSessionFromRedis
 * and getLoginUserInfo each come as a no-argument overload and a parameterised one.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.User;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface LoginModelService {

    /**
     * Takes the caller's ip alongside the User and returns a raw HashMap, so result keys are fixed
     * by the implementation.
     */
    HashMap userLogin(User user, String ip);

    User tourUserLogin(User user);

    String userRegister(User user,String ip,String yhly);

    String userPwdFind(User user,String yhly);

    String userPwdChange(HashMap map, String code);

    String updateUserPhone(HashMap map, String yhly);

    User getSessionFromRedis(HttpServletRequest request);

    void setSessionToRedis(HttpServletRequest request, User user);

    User checkUserRole(HashMap map);

    /**
     * No-argument form of getSessionFromRedis(HttpServletRequest). It receives no request, so the
     * source of the lookup is left to the implementation.
     */
    User getSessionFromRedis();

    UserAndOrganize getLoginUserInfo();

    /**
     * userOrgType is an Integer, so null can be passed. An implementation that unboxes it to int
     * would then throw NullPointerException.
     */
    UserAndOrganize getLoginUserInfo(String userid, Integer userOrgType);

    /**
     * 调用电子证照、行管人脸识别第三方接口
     * @param user
     * @return
     */
    Map personThirdLogin(User user);

    /**
     * These three methods share one signature: a HashMap, ip, yhly and the servlet request. Only
     * their names and return handling distinguish them.
     */
    String otherUserRegister(HashMap map, String ip,String yhly,HttpServletRequest request);

    String otherUserDwzc(HashMap map, String ip,String yhly,HttpServletRequest request);

    String otherOrgRegister(HashMap map, String ip,String yhly,HttpServletRequest request);

    Map checkUserZjid(String zjid,String yhzjlx);

    void checkRealName(String yhid,User user);

    // The members below are LoginModelServiceImpl's; the first version of the service (V1LoginModelServiceImpl) offers none.

    default Map queryWechatApplyList(RequestMainEntity requestData, Map map) {
        // The default body throws UnsupportedOperationException with the method name as its
        // message. An implementation that does not override it fails when called rather than at
        // compile time, and the same holds for each default below.
        throw new UnsupportedOperationException("queryWechatApplyList");
    }

    default Map queryWechatApplyListV3(RequestMainEntity requestMainEntity, Map param) {
        throw new UnsupportedOperationException("queryWechatApplyListV3");
    }

    default Map queryApplyListForWeChat(RequestMainEntity requestEntity, Map map) {
        throw new UnsupportedOperationException("queryApplyListForWeChat");
    }

    default Map supplyPwd(String pwd, String passWordType) {
        throw new UnsupportedOperationException("supplyPwd");
    }

    default String mengsubanLogin(String check_phone, String real_name, String id_card) {
        throw new UnsupportedOperationException("mengsubanLogin");
    }

    default String orgRegister(HashMap hashMap, String token, String orign, HttpServletRequest request) {
        throw new UnsupportedOperationException("orgRegister");
    }

    /**
     * This default returns a HashMap rather than the Map returned by most defaults here.
     */
    default HashMap orgDlrRegister(HashMap params, HttpServletRequest request) {
        throw new UnsupportedOperationException("orgDlrRegister");
    }

    default Map checkQyxxAndYhxx(HashMap map) {
        throw new UnsupportedOperationException("checkQyxxAndYhxx");
    }

    default Map checkYhxx(HashMap map) {
        throw new UnsupportedOperationException("checkYhxx");
    }

    /**
     * Along with orgRegister and orgDlrRegister, this is one of the three defaults that take the
     * servlet request.
     */
    default Map checkYhxxXgSjhm(HashMap map, HttpServletRequest request) {
        throw new UnsupportedOperationException("checkYhxxXgSjhm");
    }
}
