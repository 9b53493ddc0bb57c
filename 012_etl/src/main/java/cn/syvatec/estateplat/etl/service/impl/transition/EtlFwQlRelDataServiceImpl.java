/*
 * Builds and clears GdBdcQlRel link rows for the Fw records of a proid, as an EtlDataService. Both
 * methods read the same Fw list from EtlFwMapper. getEltData turns each GdFw into one link that
 * carries its fwid as bdcid, its qlid and the fixed bdclx TDFW. deleteEtlData removes links
 * matching those same values, so it reaches only links whose qlid and fwid appear among the Fw
 * rows the mapper returns at call time.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.transition.EtlFwMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFw;

import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlFwQlRelDataServiceImpl implements EtlDataService {

    @Autowired
    private EtlFwMapper etlFwMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEltData(String proid) {
        List<GdFw> gdFwList = etlFwMapper.getFwByProid(proid);
        List<GdBdcQlRel> gdBdcQlRelList = Lists.newArrayList();
        if (gdFwList != null && !gdFwList.isEmpty()) {
            for (GdFw gdFw : gdFwList) {
                GdBdcQlRel gdBdcQlRel = new GdBdcQlRel();
                // Each call makes a fresh relid, so reading twice for the same proid yields
                // distinct links. Running the delete step first is what keeps repeated reloads
                // from stacking duplicate links.
                gdBdcQlRel.setRelid(UUIDGenerator.generate());
                gdBdcQlRel.setBdcid(gdFw.getFwid());
                gdBdcQlRel.setQlid(gdFw.getQlid());
                gdBdcQlRel.setBdclx("TDFW");
                gdBdcQlRelList.add(gdBdcQlRel);
            }
        }
        return gdBdcQlRelList;
    }

    @Override
    public void deleteEtlData(String proid) {
        List<GdFw> gdFwList = etlFwMapper.getFwByProid(proid);
        if (CollectionUtils.isNotEmpty(gdFwList)) {
            for (GdFw gdFw : gdFwList) {
                Example example = new Example(GdBdcQlRel.class);
                example.createCriteria().andEqualTo("bdclx", "TDFW");
                example.createCriteria().andEqualTo("qlid", gdFw.getQlid());
                example.createCriteria().andEqualTo("bdcid", gdFw.getFwid());
                entityMapper.deleteByExample(example);
            }

        }
    }


}
