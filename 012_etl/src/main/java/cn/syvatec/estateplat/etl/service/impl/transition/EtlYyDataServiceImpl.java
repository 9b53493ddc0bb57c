/*
 * Covers GdYy in the EtlDataService delete-then-reload scheme. Reads go through EtlYyMapper by
 * proid. Deletes build an Example on GdYy with proid equality and pass it to EntityMapper.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlYyMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdYy;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlYyDataServiceImpl implements EtlDataService {

    @Autowired
    private EtlYyMapper etlYyMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        return etlYyMapper.getYyByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdYy.class);
        // A proid with no GdYy rows makes this a no-op, so it can run before every reload, even on
        // the first extraction.
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdYy.class, example);
    }

}
