/*
 * Declares a lookup of one GxYyJksxDO by a single string key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl;

import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJksxDO;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyJksxDao {

    GxYyJksxDO getGxYyJksxDO(String xzqydm);
}
