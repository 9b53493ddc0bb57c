package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.server.model.InitVoFromParm;

public interface BdcGlBgBdcdyService {
    void initBgInfo(String proid, String cshproid);

    /**
     * 获取不动产单元信息
     * @param bdcdyh 不动产单元号
     * @param qlid 权利id
     * @param projectForInit 项目信息
     * @return p1里面有不动产单元信息及查封信息
     *          p2里面有预告类型及抵押、质押金额
     *          p3里面有不动产单元id和不动产登记类型
     */
    InitVoFromParm getDjxx(String bdcdyh, String qlid, String type, Project projectForInit);

    /**
     * Takes the bdcSpxx to fill and returns a BdcSpxx, so callers should use the returned value.
     */
    BdcSpxx initBdcSpxx(InitVoFromParm initVoFromParm, BdcSpxx bdcSpxx);
}
