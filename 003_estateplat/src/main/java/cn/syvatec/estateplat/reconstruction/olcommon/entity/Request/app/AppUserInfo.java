package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.app;

import cn.syvatec.estateplat.register.common.entity.User;

import java.io.Serializable;

/** The app's user: the program's user (phone, name, ID number, password, e-mail, ...). */
public class AppUserInfo extends User implements Serializable {

}
