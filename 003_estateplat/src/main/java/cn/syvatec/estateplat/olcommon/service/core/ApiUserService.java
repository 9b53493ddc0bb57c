package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ApiUser;
import java.util.List;
import java.util.Map;

/**
 * The service that ApiUserServiceImpl implements (its methods as the implementation has them).
 */
public interface ApiUserService {

    ApiUser getApiUserByUserName(String userName);

    ApiUser getApiUserByOrigin(String origin);

    List<Map> getApiUserList(Map params);

}
