package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.app;

import java.io.Serializable;

public class AppUserInfo implements Serializable {

}
