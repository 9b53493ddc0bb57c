/*
 * Looks up a user's name and dwdm value by user id.
 */
package cn.syvatec.estateplat.ret.common.core.support.cas;

public interface UserService {

    String getUserNameByUserid(String userid);

    String getUserDwdmByUserid(String userid);

}
