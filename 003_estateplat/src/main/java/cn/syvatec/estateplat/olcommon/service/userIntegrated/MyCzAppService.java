/*
 * Declares the mycz app integration: fetching access tokens, looking up users by user token and
 * access token, starting face verification and querying its result, building signatures from a
 * nonce and a map, checking and saving users, and fetching a login result by uuid. A parallel set
 * of methods suffixed MiniProgram or Xcx covers the mini-program side.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import cn.syvatec.estateplat.register.common.model.MyczAppMiniProgramUser;
import cn.syvatec.estateplat.register.common.model.MyczAppUser;

import java.util.Map;

/*mycz对接*/
public interface MyCzAppService {
    Map getAccessTokenFromMyCz();

    Map getUserInfoByAccesstokenAndUsertoken(String usertoken,String accessToken);

    Map getPreVerifyIdXcx(String accessToken, String userToken);

    /**
     * Unlike queryFaceVerifyResult, this variant also takes the access token and the user token.
     */
    Map queryFaceVerifyResultXcx(String verifyId, String accessToken, String usertoken);

    Map checkAndSaveMyczUser(MyczAppUser userInfo);

    Map getLoginResultByUuid(String uuid);

    Map generateSign(String noncestr, Map map);

    Map getPreVerifyId(String accessToken, String userToken);

    Map queryFaceVerifyResult(String verifyId);

    Map getAccessTokenFromMyCzMiniProgram(String code);

    Map generateSignMiniProgram(String noncestr, Map map);

    Map getUserInfoByAccesstokenAndUsertokenMiniProgram(String usertoken,String accessToken);

    Map checkAndSaveMyczUserMiniProgram(MyczAppMiniProgramUser userInfo);
}
