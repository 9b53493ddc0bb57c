/*
 * Declares the save operation for one GxYyFjxxScjlDO record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx;

import cn.syvatec.estateplat.reconstruction.olcommon.model.fjxx.GxYyFjxxScjlDO;

import org.springframework.stereotype.Repository;

@Repository
public interface FjxxscjlV3Dao {
    public void saveGxYyFjxxScjl(GxYyFjxxScjlDO gxYyFjxxScjlDO);
}
