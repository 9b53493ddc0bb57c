/*
 * Supplies the EtlDataService delete-then-reload pair for GdDy. getEltData fetches the rows for a
 * proid from EtlDyaMapper, and deleteEtlData clears the GdDy rows with that proid beforehand.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlDyaMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdDy;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlDyaDataServiceImpl implements EtlDataService {

    @Autowired
    private EtlDyaMapper etlDyaMapper;

    @Autowired
    private EntityMapper entityMapper;


    @Override
    public List getEltData(String proid) {
        return etlDyaMapper.getDyaByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdDy.class);
        // Matching is by exact proid only. Other rows of the table are left alone, and a proid
        // with no rows deletes nothing.
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdDy.class, example);
    }
}
