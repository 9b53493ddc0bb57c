/*
 * Reads and deletes the BdcFwfsss rows of a project. Both methods build the same proid example
 * through byProid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcFwfsssService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The house annexes (bdc_fwfsss) of a project; a blank proid has none.
 */
@Service
public class BdcFwfsssServiceImpl implements BdcFwfsssService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcFwfsss> getBdcFwfsssByProid(String proid) {
        // A blank proid returns an empty list without a query.
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<>();
        }
        return entityMapper.selectByExample(BdcFwfsss.class, byProid(proid));
    }

    @Override
    public void deleteBdcfsssByProid(String proid) {
        // The delete runs only for a non-blank proid, so a blank value can never become a delete
        // criterion.
        if (StringUtils.isNotBlank(proid)) {
            entityMapper.deleteByExample(BdcFwfsss.class, byProid(proid));
        }
    }

    /**
     * Builds an example matching rows whose proid equals the value; shared by the read and the
     * delete.
     */
    private static Example byProid(String proid) {
        Example example = new Example(BdcFwfsss.class);
        example.createCriteria().andEqualTo("proid", proid);
        return example;
    }
}
