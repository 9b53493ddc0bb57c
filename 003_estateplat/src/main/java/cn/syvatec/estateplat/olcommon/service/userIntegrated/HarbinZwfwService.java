package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import cn.syvatec.estateplat.register.common.entity.userIntegrated.HarbinZwfwUserInfo;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Covers several login routes: tokenId or secret lookups, code-to-token exchange, unified login,
 * and the ebc sequence of init/auth code, access token and user info. Each returns a Map or
 * String.
 */
public interface HarbinZwfwService {
    /**
     * 根据tokenId换取用户信息
     *
     * @param tokenId
     * @return
     */
    Map getUserByTokenId(String tokenId);

    /**
     * 根据服务密钥材料换区用户是谁
     * @param secret
     * @return
     */
    Map getUserByTokenIdInRoleSelect(String secret);

    /**
     * 拼接重定向地址
     */
    String montageRedirectUrl(String redirectUrl);

    /**
     * @param code
     * @param systemSign
     * @return
     */
    String getAccessTokenByCode(String code, String systemSign,HttpServletRequest request);

    /**
     * @param map
     * @return
     */
    String getHarbinUrl(Map map);


    /**
     * 社会事务中心 统一认证登录
     * @param map
     * @return
     */
    Map szwzzsbLogin(Map<String,String> map);

    /**
     * 获取ebc的初始码或授权码
     * @param sign
     * @return
     */
    Map getEbcInitCodeOrAuthCode(String sign);


    /**
     * 获取ebc的accessToken
     */
    Map getEbcAccessToken();

    /**
     * 获取ebc用户信息
     */
    Map getEbcUserInfo(String userId);

    /**
     * 获取用户信息之后保存并登陆
     * @param scrDd
     * @return
     */
    Map saveAndLogin(HarbinZwfwUserInfo scrDd);

}
