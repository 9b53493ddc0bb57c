/*
 * Provides the EtlDataService pair for GdFwsyq. getEltData returns what EtlFwsyqMapper finds for a
 * proid, and deleteEtlData removes the GdFwsyq rows holding that proid, so a later save starts
 * from none.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlFwsyqMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlFwsyqDataServiceImpl implements EtlDataService {
    @Autowired
    private EtlFwsyqMapper etlFwsyqMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        return etlFwsyqMapper.getFwsyqByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdFwsyq.class);
        // The filter is a single equality on proid, so rows of other projects in GdFwsyq are
        // untouched.
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdFwsyq.class, example);
    }
}
