/*
 * Reads, deletes and saves multi-building property rights (bdc_fdcq_dz), keyed by the project's
 * proid, through the entity mapper. saveBdcFdcqDz inserts when no stored right is given and
 * otherwise updates under that right's qlid.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcFdcqDzService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 房地产权(多幢), read through EntityMapper.
 */
@Service
public class BdcFdcqDzServiceImpl implements BdcFdcqDzService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcFdcqDz getBdcFdcqDz(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcFdcqDz.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcFdcqDz> list = entityMapper.selectByExample(BdcFdcqDz.class, example);
        // Takes the first matching row in mapper order, or null when the project has none.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void delBdcFdcqDzByProid(String proid) {
        // A blank proid deletes nothing, so the delete never runs without a proid condition.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcFdcqDz.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcFdcqDz.class, example);
        }
    }

    @Override
    public void saveBdcFdcqDz(BdcFdcqDz bdcFdcqDz, QllxVo qllxVoTemp) {
        if (bdcFdcqDz == null) {
            return;
        }
        // qllxVoTemp tells whether a right is already stored. When it is null, the record is
        // inserted as new with the qlid it carries.
        if (qllxVoTemp == null) {
            entityMapper.insertSelective(bdcFdcqDz);
        } else {
            // Taking the qlid from qllxVoTemp makes the update hit the stored row rather than the
            // row of whatever id the record held. A selective update leaves the row's columns
            // unchanged where bdcFdcqDz has null fields.
            bdcFdcqDz.setQlid(qllxVoTemp.getQlid());
            entityMapper.updateByPrimaryKeySelective(bdcFdcqDz);
        }
    }
}
