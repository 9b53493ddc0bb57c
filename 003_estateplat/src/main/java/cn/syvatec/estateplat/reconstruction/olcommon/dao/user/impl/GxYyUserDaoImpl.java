package cn.syvatec.estateplat.reconstruction.olcommon.dao.user.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyUserDO;
import java.io.Serializable;

public class GxYyUserDaoImpl implements Serializable {

}
