package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.app.AppUserInfo;

/**
 * Register, login and logout report success as a boolean. Update and show return the resulting
 * AppUserInfo. Every method takes the same AppUserInfo request type.
 */
public interface PersonalCenterService {

    /**
     * 注册用户信息
     * @param appUserInfo
     * @return
     */
    public boolean registerUser(AppUserInfo appUserInfo);

    /**
     * 用户登录
     * @param appUserInfo
     * @return
     */
    public boolean loginUser(AppUserInfo appUserInfo);

    /**
     * 用户退出登录
     * @param appUserInfo
     * @return
     */
    public boolean logoutUser(AppUserInfo appUserInfo);

    /**
     * 更新用户信息
     * @param appUserInfo
     * @return
     */
    public AppUserInfo updateUserInfo(AppUserInfo appUserInfo);

    /**
     * 显示用户信息
     * @param reqAppUserInfo
     * @return
     */
    public AppUserInfo showUserInfo(AppUserInfo reqAppUserInfo);

}
