/*
 * Declares lookups of User records by login name, phone, zjh, key or lists of keys, alongside
 * saves, updates, password changes, role queries and check methods that return Strings.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.User;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service that UserServiceImpl implements (its methods as the implementation has them).
 */
public interface UserService {

    User getUserByLoginName(String loginName);

    User getUserByJgName(String jgName);

    User getUserByLxDh(String lxDh);

    User getUserByZjh(String zjh);

    User getUserByLoginNameAndPwd(String loginName, String pwd);

    User getUserByLoginNameOrZjh(String loginName, String zjh);

    /**
     * Overloaded with getUserByMap(Map), and the compiler picks between them by the argument's
     * static type. A variable declared HashMap calls this one and gets List<User>, while the same
     * object held in a variable declared Map calls the other and gets List<Map>.
     */
    List<User> getUserByMap(HashMap hashMap);

    void updateUser(User user);

    void updateUserPwdByPrimaryKey(User user);

    void saveUser(User user);

    void saveOrUpdate(User user);

    User getUserByOption(String option);

    /**
     * Overloads getUserByLoginName(String); passing a second String, keyName, selects this form.
     */
    User getUserByLoginName(String name, String keyName);

    List<User> getRole();

    List<Map> manageUserByCustomerType(HashMap hashMap);

    List<Map> manageUserByCustomerState(HashMap hashMap);

    List<Map> manageUserByCustomerValidate(HashMap hashMap);

    List<Map> manageUserByCustomerValidateType(HashMap hashMap);

    void updateUserOpenidByUserGuid(User user);

    User selectByPrimaryKey(String userGuid);

    User selectGxYyUserByPrimaryKey(String userGuid);

    User selectUserInfoByPrimaryKey(String userGuid);

    void deleteUserById(String userGuid);

    void changeValid(User user);

    String checkLxdh(String lxdh);

    String checkZjh(String zjh);

    String checkOpenid(String openid);

    void updateUserYyhmd(User user);

    void userDecryptData(User user);

    void updateUserLxDh(String userGuid, String lxDh);

    List<String> getUserLxdhByRole(Map map);

    List<User> selectByUserGuidList(List<String> userGuidList);

    String getUserRealName(String userGuid);

    List<Map> getUserByMapOrdId(Map map, List<Map> maps);

    List<Map> getUserByMap(Map map);

    Map updateUserPwd(Map data);

    void updateUserPwdByAdmin(Map data);

    /**
     * All three arguments are Strings, so a mixed-up order compiles unnoticed.
     */
    String yzPassWordType(String code,String passWordType,String userPwd);

    List<User> getUserByRole(String role);

    List<String> getUserLxdhByOrgnizeAndRole(Map map);

    String getOnemapAccountid(String userGuid);

    /**
     * Returns one String, while getRoleListByUserid below returns a list for the same userGuid.
     */
    String getRoleByUserid(String userGuid);

    List<String> getRoleListByUserid(String userGuid);

}
