/*
 * Gives GdQlr rows the same delete-then-reload handling as the other EtlDataService classes. Reads
 * come from EtlQlrMapper by proid, and deletes go through EntityMapper with a proid-equality
 * Example.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlQlrMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlQlrDataServiceImpl implements EtlDataService {
    @Autowired
    private EtlQlrMapper qlrMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        return qlrMapper.getQlrByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        Example example = new Example(GdQlr.class);
        // Removing by proid alone drops every GdQlr row of the project, including ones the next
        // read may not return again.
        example.createCriteria().andEqualTo("proid", proid);
        entityMapper.deleteByExample(GdQlr.class, example);
    }
}
