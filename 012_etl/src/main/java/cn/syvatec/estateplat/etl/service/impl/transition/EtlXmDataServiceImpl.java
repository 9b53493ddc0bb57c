/*
 * Handles the single GdXm row of a proid for the EtlDataService extraction. EtlXmMapper yields at
 * most one GdXm, which getEltData wraps in a list, and deleteEtlData removes the GdXm rows by
 * proid.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlXmMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdXm;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlXmDataServiceImpl implements EtlDataService {

    @Autowired
    private EtlXmMapper etlXmMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        GdXm gdXm = etlXmMapper.getGdxmByProid(proid);
        // Returns null rather than an empty list when nothing is found. A caller such as
        // EtlDataToBdcGdServiceImpl treats null and empty alike and skips saving.
        if (gdXm == null) {
            return null;
        }
        return Lists.newArrayList(gdXm);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdXm.class, example);
    }
}
