/*
 * Compares the SMS code sent with a booking against the code cached in Redis for the same phone
 * number. A blank phone or code returns "0001", a mismatch returns "9999" with a message, and a
 * match returns "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.user.impl.GxYyUserDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxYzmCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyUserDaoImpl gxYyUserDao;

    @Autowired
    RedisUtils redisUtils;

    /**
     * 校验短信验证码
     *
     * @param checkParamsBO 检查参数
     * @return YyxxCheckResultBO
     */
    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {

        String lxdh = checkParamsBO.getLxdh();
        String yzm = checkParamsBO.getYzm();

        if (StringUtils.isBlank(lxdh) || StringUtils.isBlank(yzm)) {
            return new YyxxCheckResultBO("0001");
        }

        // The cache key is "yzm:yy_" followed by lxdh after AESEncrypterUtil.DecryptNull with
        // Constants.AES_KEY, so the key is built from the decrypted value and not from the raw
        // request field.
        String redisYzm = (String) redisUtils.get("yzm:yy_" + AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY));
        // StringUtils.equals is null-safe. If the lookup gives null, it can never equal the
        // non-blank yzm, so the result is "9999".
        if (!StringUtils.equals(yzm, redisYzm)) {
            return new YyxxCheckResultBO("9999", "您的验证码错误。");
        }
        return new YyxxCheckResultBO("0000");
    }
}
