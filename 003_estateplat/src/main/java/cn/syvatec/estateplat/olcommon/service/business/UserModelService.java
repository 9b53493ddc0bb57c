/*
 * Declares operations on the User entity: saving with a flag and extra map, an app save, syncing
 * with a flag, placing a user through the request and response, and an update with a separate
 * condition check.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.User;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 由实现类的方法整理出的接口
 */
public interface UserModelService {

    String saveUser(User user, Map map, boolean isYzZcly);

    String saveUserApp(User user);

    String synchUser(User user,String flag);

    void putUserIntoRedis(User user, HttpServletRequest request, HttpServletResponse response);

    Map updateUserInfo(User user);

    String checkUpdateUserCondition(User user);
}
