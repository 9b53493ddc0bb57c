package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * 删除项目: the removal of a registration's projects.
 */
public interface DelProjectService {

    /**
     * Deletes the records of the project bdcXm (its relations, approval information, holders and right), the project
     * itself aside.
     */
    void delBdcBdxx(BdcXm bdcXm);

    /**
     * Deletes the project proid.
     */
    void delBdcXm(String proid);
}
