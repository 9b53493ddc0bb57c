/*
 * Reads and changes User records. Lookups go by key, name, phone, organization or role, and list
 * queries go by filter maps or guid lists. Many narrow updates cover fields such as the password,
 * lock, role, openid and deletion flag. Several methods take two to four String parameters that
 * nothing names, so argument order alone decides which value goes where.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.User;
import java.util.*;

public interface UserDao {

    User selectByPrimaryKey(String arg0);

    void registerHcp(String arg0, String arg1, String arg2);

    List<User> selectUsers(Map arg0);

    User getUserByLxDh(String arg0);

    int updateUser(User arg0);

    List<String> getUserGuidListByOrgId(String arg0);

    User selectByUserName(String arg0);

    User getUserByJgName(String arg0);

    /**
     * An overload of selectUsers(Map); the argument's declared type picks between the two at
     * compile time, so a HashMap variable lands here.
     */
    List<User> selectUsers(HashMap arg0);

    int updateUserPwdByPrimaryKey(User arg0);

    int saveUser(User arg0);

    User getUserByOption(String arg0);

    User getUserByLoginName(String arg0, String arg1);

    List<User> getRole();

    List<Map> manageUserByCustomerType(HashMap arg0);

    List<Map> manageUserByCustomerState(HashMap arg0);

    List<Map> manageUserByCustomerValidate(HashMap arg0);

    List<Map> manageUserByCustomerValidateType(HashMap arg0);

    int updateUserOpenidByUserGuid(User arg0);

    int deleteByPrimaryKey(String arg0);

    int updateUserYyhmd(User arg0);

    List<String> getUserLxdhByRole(Map arg0);

    List<User> selectByUserGuidList(List<String> arg0);

    String getUserRealName(String arg0);

    List<Map> getUserByMap(Map arg0);

    List<User> getUserByRole(String arg0);

    List<String> getUserLxdhByOrgnizeAndRole(Map arg0);

    String getOnemapAccountid(String arg0);

    String getRoleByUserid(String arg0);

    List<String> getRoleListByUserid(String arg0);

    int updateUserDelete(String arg0);

    int updateLockById(String arg0, String arg1);

    int updateUserZcly(String arg0, String arg1, String arg2, String arg3);

    /**
     * Integer rather than int, so the caller must allow for null before unboxing.
     */
    Integer queryWshYhSl();

    int updateRole(String arg0, String arg1);

    int updateGh(String arg0, String arg1, String arg2);

    /**
     * The fully qualified return type is the same User class imported above, so this returns the
     * same type as selectByPrimaryKey.
     */
    cn.syvatec.estateplat.register.common.entity.User selectUserInfoByPrimaryKey(String arg0);

}
