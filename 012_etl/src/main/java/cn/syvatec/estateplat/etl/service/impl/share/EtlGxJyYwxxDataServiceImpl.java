/*
 * Delegate whose getEtlData returns null for every proid and bdcProid, so it adds no rows to an
 * extraction.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.mapper.share.GxJyYwxxMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易业务信息数据抽取
 */
@Service
public class EtlGxJyYwxxDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJyYwxxMapper gxJyYwxxMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        // The dispatchers test for null before batchSaveSelective, so this return value is simply
        // skipped.
        return null;
    }
}
