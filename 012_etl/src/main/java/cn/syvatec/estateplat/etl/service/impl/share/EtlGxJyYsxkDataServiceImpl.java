/*
 * Delegate whose getEtlData returns null for every proid and bdcProid, so it adds no rows to an
 * extraction.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.mapper.share.GxJyYsxkMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易预售许可数据抽取
 */
@Service
public class EtlGxJyYsxkDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJyYsxkMapper gxJyYsxkMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        // Both dispatchers skip a null result before saving, so this delegate causes no database
        // write.
        return null;
    }

}
