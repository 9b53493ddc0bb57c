/*
 * Delegate whose getEtlData returns null for every proid and bdcProid, so it adds no rows to an
 * extraction.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.mapper.share.GxJySjclFjMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易收件材料附件数据抽取
 */
@Service
public class EtlGxJySjclFjDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJySjclFjMapper gxJySjclFjMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        // Both dispatchers check for null before saving, so this result is skipped rather than
        // passed to batchSaveSelective.
        return null;
    }

}
