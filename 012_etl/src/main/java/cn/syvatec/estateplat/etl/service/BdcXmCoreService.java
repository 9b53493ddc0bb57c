package cn.syvatec.estateplat.etl.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * Builds a project from a business number, ywh.
 */
public interface BdcXmCoreService {
    /**
     * 生成不动产项目
     * @param ywh
     * @return
     * @throws Exception
     */
    BdcXm createBdcXm(String ywh)throws Exception;
}
