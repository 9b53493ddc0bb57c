/*
 * Declares saving, updating and querying by cqid of relation records passed as raw HashMaps of
 * column values.
 */
package cn.syvatec.estateplat.olcommon.service.caxxSdqxx;

import java.util.HashMap;
import java.util.List;

public interface CqxxSdqxxRelService {
    boolean saveCqxxSdqxxRelEntity(HashMap cqxxSdqxxRelEntity);

    boolean updateCqxxSdqxxRelEntity(HashMap cqxxSdqxxRelEntity);

    List<HashMap> selectCqxxSdqxxRelEntityByCqid(HashMap cqxxSdqxxRelEntity);
}
