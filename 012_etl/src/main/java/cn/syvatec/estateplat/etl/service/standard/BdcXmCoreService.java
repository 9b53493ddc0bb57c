/*
 * Declares one operation that builds a BdcXm from a proid and may throw.
 */
package cn.syvatec.estateplat.etl.service.standard;

import cn.syvatec.estateplat.model.server.core.BdcXm;

public interface BdcXmCoreService {
    /**
     * 通过权证生成bdcxm
     */
    public BdcXm createBdcXm(String proid) throws Exception;
}
