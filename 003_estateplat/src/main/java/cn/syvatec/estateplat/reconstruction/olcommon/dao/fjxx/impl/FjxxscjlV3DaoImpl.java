/*
 * Saves one GxYyFjxxScjlDO record through EntityMapper, generating its id first when none is set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx.FjxxscjlV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.fjxx.GxYyFjxxScjlDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Repository
@Service
public class FjxxscjlV3DaoImpl implements FjxxscjlV3Dao {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveGxYyFjxxScjl(GxYyFjxxScjlDO gxYyFjxxScjlDO) {
        // A blank id is replaced with PublicUtil.hex32() on the caller's own object, so the caller
        // can read the new id after the save; a non-blank id is kept as given.
        if (StringUtils.isBlank(gxYyFjxxScjlDO.getId())) {
            gxYyFjxxScjlDO.setId(PublicUtil.hex32());
        }
        entityMapper.insertSelective(gxYyFjxxScjlDO);
    }
}
