package cn.syvatec.estateplat.etl.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * @description: 将界源数据转换为不动产登记数据接口
 */
public interface JgsjService {

    /**
     * 生成不动产项目到核心库
     * @param ywh
     * @return
     * @throws Exception
     */
    BdcXm createBdcXm(String ywh)throws  Exception;
}
