package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;

import java.util.List;
import java.util.Map;

/**
 * 地籍房屋: the surveyed houses and households that the registration's units stand on.
 */
public interface DjsjFwService {

    /**
     * The house of the household whose index (fw_hs_index) is djId; null for none.
     */
    DjsjFwxx getDjsjFwxx(String djId);

    /**
     * The households of the unit number map.bdcdyh; none without it.
     */
    List<DjsjFwHs> getDjsjFwHs(Map map);
}
