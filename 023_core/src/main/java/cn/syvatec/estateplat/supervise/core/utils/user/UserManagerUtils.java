/*
 * Wraps UserManagerClient so that user lookups by username, by id or for the current session turn
 * any client exception into a BizException with its own error code. Every current-user method goes
 * through getCurrentUser, which also rejects a null user. The NoException variants swallow those
 * failures and return null with an info log instead. The alias and username getters also reject
 * blank values.
 */
package cn.syvatec.estateplat.supervise.core.utils.user;

import cn.syvatec.estateplat.supervise.core.enums.user.UserErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;

import com.supermap.scp.base.common.security.clients.UserManagerClient;
import com.supermap.scp.base.common.security.sso.domain.dto.UserDTO;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserManagerUtils {
    private static final Logger log= LoggerFactory.getLogger(UserManagerUtils.class);

    @Autowired
    private UserManagerClient userManagerClient;

    /**
     * A blank name returns null without calling the client. A null from the client is passed back
     * unchanged, and only a thrown exception becomes USER_GETUSERDETAILBYUSERNAME_FAIL.
     */
    public UserDTO getUserByName(String userName){
        if(StringUtils.isBlank(userName)){
            return null;
        }
        UserDTO userDTO=null;
        try{
            userDTO = userManagerClient.getUserDetailByUsername(userName);
        }catch (Exception e){
            throw new BizException(UserErrorEnum.USER_GETUSERDETAILBYUSERNAME_FAIL);
        }
        return userDTO;
    }

    /**
     * There is no blank check here, so a null or blank id is passed to the client as given.
     */
    public UserDTO getUserByUserid(String userId){
        UserDTO userDTO=null;
        try{
            userDTO=userManagerClient.getUserDetail(userId);
        }catch (Exception e){
            throw new BizException(UserErrorEnum.USER_GETUSERDETAIL_FAIL);
        }
        return userDTO;
    }

    /**
     * getCurrentUser already rules out a null user, so only a blank alias is left to reject.
     */
    public String getCurrentUserAlias(){
        UserDTO user = getCurrentUser();
        if(StringUtils.isBlank(user.getAlias())){
            throw new BizException(UserErrorEnum.USER_USERALIAS_NULL);
        }
        return user.getAlias();
    }

    /**
     * Any exception from getCurrentUser, including its null-user BizException, is discarded, so a
     * null return means either the lookup failed or the alias is blank.
     */
    public String getCurrentUserAliasNoException(){
        UserDTO user = null;
        try {
            user = getCurrentUser();
        }catch (Exception e){

        }
        if(user==null||StringUtils.isBlank(user.getAlias())){
            log.info("未获取到用户名称");
            return null;
        }
        return user.getAlias();
    }

    /**
     * getCurrentUser throws rather than returning null, so user is null here only when an
     * exception was caught.
     */
    public UserDTO getCurrentUserNoException(){
        UserDTO user = null;
        try {
            user = getCurrentUser();
        }catch (Exception e){

        }
        if(user==null){
            log.info("未获取到用户信息");
            return null;
        }
        return user;
    }

    /**
     * The username is checked the same way as the alias in getCurrentUserAlias, but a blank value
     * raises USER_USERNAME_NULL.
     */
    public String getCurrentUserUsername(){
        UserDTO user = getCurrentUser();
        if(StringUtils.isBlank(user.getUsername())){
            throw new BizException(UserErrorEnum.USER_USERNAME_NULL);
        }
        return user.getUsername();
    }

    /**
     * A client failure is wrapped as USER_GETCURRENTUSER_FAIL with its cause, and a null result
     * raises USER_GETCURRENTUSER_NULL, so callers never receive null.
     */
    public UserDTO getCurrentUser(){
        UserDTO user = null;
        try{
            user = userManagerClient.getCurrentUser();
        }catch (Exception e){
            throw new BizException(UserErrorEnum.USER_GETCURRENTUSER_FAIL,e);
        }
        if(user==null){
            throw new BizException(UserErrorEnum.USER_GETCURRENTUSER_NULL);
        }
        return user;
    }

}
