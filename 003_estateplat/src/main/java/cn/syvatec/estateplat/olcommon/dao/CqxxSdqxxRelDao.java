package cn.syvatec.estateplat.olcommon.dao;

import java.util.HashMap;
import java.util.List;

/**
 * Save, update and select all take a raw HashMap, so the key names must match the mapper SQL for
 * each statement.
 */
public interface CqxxSdqxxRelDao {
    /**
     * @param map
     * @return void
     * @describe saveCqxxSdqxxRelEntity()
     */
    void saveCqxxSdqxxRelEntity(HashMap map);

    /**
     * @param map
     * @return void
     * @describe updateCqxxSdqxxRelEntity()
     */
    void updateCqxxSdqxxRelEntity(HashMap map);

    /**
     * @param map
     * @return java.util.List<java.util.HashMap>
     * @describe selectCqxxSdqxxRelEntityByCqid()
     */
    List<HashMap> selectCqxxSdqxxRelEntityByCqid(HashMap map);
}
