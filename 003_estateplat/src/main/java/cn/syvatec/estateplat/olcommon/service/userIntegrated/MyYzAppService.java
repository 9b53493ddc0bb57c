package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.MyYzAppUser;
import java.util.Map;

/**
 * The service that MyYzAppServiceImpl implements (its methods as it has them).
 */
public interface MyYzAppService {

    Map getAccessTokenByCode(String code);

    MyYzAppUser getUserInfo(String accessToken, String userName);

    Map saveUserAndLogin(MyYzAppUser myYzAppUser);
}
