/*
 * Decrypts the lxDh, userPhone and userZjid fields of a user in place with the shared AES key. A
 * user that is null or has a blank userGuid is left unchanged, so the call can be made on empty
 * lookup results.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user.convert;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserDTO;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class GxYyUserConvert {

    /**
     * 解密对应的用户信息
     */
    public void userDecryptData(GxYyUserDTO user){
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(), Constants.AES_KEY));
            user.setUserPhone(AESEncrypterUtil.DecryptNull(user.getUserPhone(), Constants.AES_KEY));
            user.setUserZjid(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
        }
    }
}
