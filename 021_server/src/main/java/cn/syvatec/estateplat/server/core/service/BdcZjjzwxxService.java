package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.List;
import java.util.Map;

/**
 * 在建建筑物信息 (bdc_zjjzwxx): the buildings under construction that a mortgage holds, house by house.
 */
public interface BdcZjjzwxxService {

    /**
     * Those whose fields (by their property names, such as bdcdyh or proid) equal the map's values; none for an empty map.
     */
    List<BdcZjjzwxx> getZjjzwxx(Map map);
}
