package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.model.server.core.Project;

import java.util.List;
import java.util.Map;

/**
 * 在建建筑物信息: the buildings under construction (bdc_zjjzwxx) that a project's mortgage lists.
 */
public interface BdcZjjzwxxService {

    /**
     * Deletes the buildings of the project proid; nothing for a blank one.
     */
    void delBdcZjjzwxxByProid(String proid);

    /**
     * The buildings of the project map.proid, in their order (xh); none without it.
     */
    List<BdcZjjzwxx> getZjjzwxx(Map map);

    /**
     * The projects (PROID) holding a certificate on the buildings under construction that the project's earlier
     * mortgage (yxmid) lists; none without one.
     */
    List<Map> getZjjzwZsXxByYDyProid(Project project);
}
