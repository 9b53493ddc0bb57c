package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.app.AppUserInfo;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.PersonalCenterService;

import org.springframework.stereotype.Service;

@Service
public class PersonalCenterServiceImpl implements PersonalCenterService {

    public boolean registerUser(AppUserInfo appUserInfo) {
        return false;
    }

    public boolean loginUser(AppUserInfo appUserInfo) {
        return false;
    }

    public boolean logoutUser(AppUserInfo appUserInfo) {
        return false;
    }

    public AppUserInfo updateUserInfo(AppUserInfo appUserInfo) {
        return null;
    }

    public AppUserInfo showUserInfo(AppUserInfo appUserInfo) {
        return null;
    }
}
