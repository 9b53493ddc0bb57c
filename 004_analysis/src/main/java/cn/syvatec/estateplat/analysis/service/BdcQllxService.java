/*
 * Declares lookups and helpers around QllxVo; queryQllxVo is overloaded to start from either a
 * BdcXm or an earlier QllxVo plus a qlid string.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;

public interface BdcQllxService {

    public QllxVo queryQllxVo(BdcXm bdcXm);

    public QllxVo makeSureQllx(BdcXm bdcXm);

    public String getTableName(QllxVo qllxVo);

    public QllxVo queryQllxVo(QllxVo oldQllxVo, String qlid);

}
