/*
 * Reads, deletes, and saves or updates the GxYySqxxKz record tied to a sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;

public interface GxYySqxxKzService {

    GxYySqxxKz queryGxYySqxxKzBySqid(String id);

    void deleteGxYySqxxKzBySqid(String bizId);

    void saveOrUpdateGxYySqxxKz(GxYySqxxKz gxYySqxxKz);


}
