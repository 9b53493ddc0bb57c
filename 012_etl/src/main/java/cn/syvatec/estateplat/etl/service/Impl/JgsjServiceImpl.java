/*
 * Implements the conversion interface with a createBdcXm that returns null for any business
 * number.
 */
package cn.syvatec.estateplat.etl.service.Impl;

import cn.syvatec.estateplat.etl.service.JgsjService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * @description: 界源数据转登记数据实现类
 */
public class JgsjServiceImpl implements JgsjService {
    @Override
    public BdcXm createBdcXm(String ywh) throws Exception {
        return null;
    }
}
