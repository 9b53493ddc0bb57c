/*
 * Implements EtlDataService for GdYg. getEltData lists the rows EtlYgMapper finds for a proid, and
 * deleteEtlData clears the GdYg rows with that proid so the reload that follows does not add to
 * old copies.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlYgMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdYg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlYgDataServiceImpl implements EtlDataService {

    @Autowired
    private EtlYgMapper etlYgMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        return etlYgMapper.getYgByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdYg.class);
        // Only the proid column is matched, so all GdYg rows of that project go, whatever their
        // other fields.
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdYg.class, example);
    }

}
