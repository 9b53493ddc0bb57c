/*
 * Reads and writes the BdcZjjzwxx rows of a project: listings go through BdcZjjzwxxMapper, and
 * single rows go through EntityMapper keyed by zjwid.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcZjjzwxxMapper;
import cn.syvatec.estateplat.form.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcZjjzwxxServiceImpl implements BdcZjjzwxxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcZjjzwxxMapper bdcZjjzwxxMapper;

    /**
     * The buildings of the project "proid" (the work item "wiid" rides along).
     */
    @Override
    public List<HashMap> getDyawqd(Map map) {
        return bdcZjjzwxxMapper.getDyawqd(map);
    }

    /**
     * Runs the same query as getDyawqd, with the map passed on unchanged.
     */
    @Override
    public List<HashMap> getDyawqdByProid(Map map) {
        return bdcZjjzwxxMapper.getDyawqd(map);
    }

    /**
     * Writes the fields the form sends: a stored building keeps the others (its project, unit, number).
     */
    @Override
    public void saveZjjzwxx(BdcZjjzwxx bdcZjjzwxx) {
        // A key lookup decides between update and insert, so a zjwid set by the caller but absent
        // from the table leads to an insert with that id.
        if (entityMapper.selectByPrimaryKey(BdcZjjzwxx.class, bdcZjjzwxx.getZjwid()) != null) {
            entityMapper.updateByPrimaryKeySelective(bdcZjjzwxx);
        } else {
            entityMapper.insertSelective(bdcZjjzwxx);
        }
    }

    @Override
    public void delZjjzwxx(BdcZjjzwxx bdcZjjzwxx) {
        // Only the zjwid of the given object is used.
        entityMapper.deleteByPrimaryKey(BdcZjjzwxx.class, bdcZjjzwxx.getZjwid());
    }
}
