package cn.syvatec.estateplat.olcommon.service.roleFj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attachments of a user's roles (LoginController's queryUserRoleFjByMap).
 */
public interface RoleFjService {

    List<Map> queryUserRoleFjByMap(HashMap map);
}
