/*
 * Delegate whose getEtlData returns null for every proid and bdcProid, so it adds no rows to an
 * extraction.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.mapper.share.GxJySpfxmxsbaMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易商品房项目信息数据抽取
 */
@Service
public class EtlGxJySpfxmxsbaDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJySpfxmxsbaMapper gxJySpfxmxsbaMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        // The dispatchers' null check skips this result, so batchSaveSelective is never called
        // with it.
        return null;
    }

}
