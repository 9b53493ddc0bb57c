package cn.syvatec.estateplat.olcommon.service.core.check;

import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import java.util.Map;

/**
 * The service that BdcXmCheckModelServiceImpl implements (the check of an application type's projects, as its callers use it).
 */
public interface BdcXmCheckModelService {

    Map checkXmBySqlx(String sqlxdm, BdcXmCheckInitParam bdcXmCheckInitParam);

}
