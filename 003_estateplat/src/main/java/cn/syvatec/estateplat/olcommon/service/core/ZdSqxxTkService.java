package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;

import java.util.List;
import java.util.Map;

/**
 * The dictionary of the application's fields to fill (zd_sqxx_tk): the service its callers use (its methods as they call them).
 */
public interface ZdSqxxTkService {

    ZdSqxxTk selectZdSqxxTk(String dm);

    List<ZdSqxxTk> selectZdSqxxTkList(Map map);

    List<ZdSqxxTk> selectZdSqxxTkListNew(Map map);
}
