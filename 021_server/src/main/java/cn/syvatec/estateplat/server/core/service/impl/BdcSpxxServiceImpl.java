/*
 * Finds the approval record (BdcSpxx) of one project by its proid, and collects the records of all
 * projects in a workflow instance wiid. For the instance case it asks BdcXmService for the
 * instance's projects and then looks each one up in turn, skipping projects that have no record.
 * The two wiid methods return the same list.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审批信息 (bdc_spxx), read through EntityMapper.
 */
@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public BdcSpxx queryBdcSpxxByProid(String proid) {
        // A blank proid returns null without querying, so getBdcSpxxByWiid simply skips such a
        // project.
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcSpxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcSpxx> bdcSpxxList = entityMapper.selectByExample(BdcSpxx.class, example);
        // If several rows share the proid, only the first row in query order is returned.
        return bdcSpxxList.isEmpty() ? null : bdcSpxxList.get(0);
    }

    @Override
    public List<BdcSpxx> getBdcSpxxByWiid(String wiid) {
        List<BdcSpxx> bdcSpxxList = new ArrayList<BdcSpxx>();
        // This costs one query per project: a wiid with 3 projects costs 1 + 3 selects, and the
        // records keep the project order.
        for (BdcXm bdcXm : bdcXmService.getBdcXmListByWiid(wiid)) {
            BdcSpxx bdcSpxx = queryBdcSpxxByProid(bdcXm.getProid());
            if (bdcSpxx != null) {
                bdcSpxxList.add(bdcSpxx);
            }
        }
        return bdcSpxxList;
    }

    @Override
    public List<BdcSpxx> queryBdcSpxxByWiid(String wiid) {
        // This only delegates, so both interface methods always give the same list.
        return getBdcSpxxByWiid(wiid);
    }
}
