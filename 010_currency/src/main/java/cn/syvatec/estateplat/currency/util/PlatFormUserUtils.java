/*
 * Finds a platform user's id from a user name by fetching the full user list from a service bean,
 * looked up in the container by name, and scanning it in order.
 */
package cn.syvatec.estateplat.currency.util;

import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.spring.Container;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlatFormUserUtils {
    public static String getUserIdByUserName(String userName) {
        String userId = "";
        if (StringUtils.isBlank(userName)) {
            return userId;
        }
        List users = getAllUsers();
        Iterator i = users.iterator();
        while (i.hasNext()) {
            PfUserVo vo = (PfUserVo) i.next();
            // There is no break, so if several users share the name, the id of the last match in
            // list order is returned; a blank name or no match gives an empty string, not null.
            if (vo != null && userName.equals(vo.getUserName())) {
                userId = vo.getUserId();
            }
        }
        return userId;
    }

    public static List getAllUsers() {
        return getUserDAO().getAllUsers();
    }

    public static SysUserService getUserDAO(){
        return (SysUserService) Container.getBean("SysUserServiceImpl");
    }
}
