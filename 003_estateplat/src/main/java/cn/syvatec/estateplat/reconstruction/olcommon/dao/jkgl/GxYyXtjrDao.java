/*
 * Declares a lookup of one GxYyXtjrDO by xzqydm and xtdm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl;

import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyXtjrDO;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyXtjrDao {
    GxYyXtjrDO getGxYyXtjrDO(String xzqydm, String xtdm);
}
