/*
 * Maps the app's calls onto existing services. Register and login count as success only when the
 * service answers "0000". Logout looks the user up by GUID and deletes that user's access token.
 * Update first checks the request, then writes it, and then reads the user back through
 * showUserInfo, so both methods share the same GUID lookup.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.impl;

import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.V1LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.app.AppUserInfo;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.PersonalCenterService;
import cn.syvatec.estateplat.register.common.entity.User;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The app's personal centre, through the program's own registration, sign-in and user services. */
@Service
public class PersonalCenterServiceImpl implements PersonalCenterService {

    @Autowired
    private V1LoginModelServiceImpl v1LoginModelService;
    @Autowired
    private UserModelService userModelService;
    @Autowired
    private UserService userService;
    @Autowired
    private JwtUtils jwtUtils;

    public boolean registerUser(AppUserInfo appUserInfo) {
        // Only the exact code "0000" gives true. Any other code, including null, gives false.
        return "0000".equals(v1LoginModelService.userRegister(appUserInfo, null));
    }

    public boolean loginUser(AppUserInfo appUserInfo) {
        // Login answers with a map, and its "code" entry is compared in the same way.
        return "0000".equals(v1LoginModelService.userLogin(appUserInfo, null).get("code"));
    }

    public boolean logoutUser(AppUserInfo appUserInfo) {
        // A null GUID skips the lookup, and an unknown GUID also leaves user null. In both cases
        // false means no token was deleted.
        User user = appUserInfo.getUserGuid() == null ? null : userService.selectByPrimaryKey(appUserInfo.getUserGuid());
        if (user != null) {
            jwtUtils.deleteAccessToken(user);
        }
        return user != null;
    }

    public AppUserInfo updateUserInfo(AppUserInfo appUserInfo) {
        // Any check result other than "0000" returns null before anything is written.
        if (!"0000".equals(userModelService.checkUpdateUserCondition(appUserInfo))) {
            return null;
        }
        userModelService.updateUserInfo(appUserInfo);
        // The result is whatever showUserInfo reads back after the write, so it is null if the
        // request has no GUID or no user matches it.
        return showUserInfo(appUserInfo);
    }

    public AppUserInfo showUserInfo(AppUserInfo appUserInfo) {
        User user = appUserInfo.getUserGuid() == null ? null : userService.selectByPrimaryKey(appUserInfo.getUserGuid());
        if (user == null) {
            return null;
        }
        AppUserInfo info = new AppUserInfo();
        // Properties with matching names are copied from the object getBackUser builds into a
        // fresh AppUserInfo, so the request object itself is never returned.
        BeanUtils.copyProperties(v1LoginModelService.getBackUser(user, null), info);
        return info;
    }
}
