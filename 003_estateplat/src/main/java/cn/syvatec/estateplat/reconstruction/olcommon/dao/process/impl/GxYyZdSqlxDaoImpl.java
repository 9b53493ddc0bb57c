package cn.syvatec.estateplat.reconstruction.olcommon.dao.process.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import java.io.Serializable;

public class GxYyZdSqlxDaoImpl implements Serializable {

}
