/*
 * Data-access interface for DjsjFwHs and DjsjFwLjz rows. HsxxServiceImpl passes an hsidList entry
 * to both hs lookups, and calls the second only when the first returns nothing.
 */
package cn.syvatec.estateplat.building.contract.core.mapper.server;

import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DjsjFwHsMapper {

    List<DjsjFwHs> getDjsjFwHsByHsid(HashMap map);

    List<DjsjFwHs> getDjsjFwYcHsByHsid(HashMap map);

    List<DjsjFwLjz> getDjsjFwLjz(HashMap map);
}
