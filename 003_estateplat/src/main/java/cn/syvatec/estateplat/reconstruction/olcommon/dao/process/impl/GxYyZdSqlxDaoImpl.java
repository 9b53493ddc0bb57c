package cn.syvatec.estateplat.reconstruction.olcommon.dao.process.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import java.io.Serializable;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 申请类型字典 (gx_yy_zd_sqlx): an application type by its code.
 */
@Repository
public class GxYyZdSqlxDaoImpl implements Serializable {

    @Autowired
    private transient EntityMapper entityMapper;

    /** The application type of the code; none for a blank or unknown one. */
    public GxYyZdSqlxDO getSqlxByDm(String dm) {
        return StringUtils.isBlank(dm) ? null : entityMapper.selectByPrimaryKey(GxYyZdSqlxDO.class, dm);
    }
}
