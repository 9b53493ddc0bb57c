/*
 * Implements the EtlDataService pair for GdCf, which a caller such as EtlDataToBdcGdServiceImpl
 * runs as delete, then read and save. getEltData reads the rows for a proid through EtlCfMapper,
 * and deleteEtlData clears the GdCf rows with that proid.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlCfMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdCf;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlCfDataServiceImpl implements EtlDataService {
    @Autowired
    private EtlCfMapper etlCfMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        return etlCfMapper.getCfByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdCf.class);
        // Only rows whose proid equals the argument are removed; a proid with no rows deletes
        // nothing.
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdCf.class, example);
    }
}
