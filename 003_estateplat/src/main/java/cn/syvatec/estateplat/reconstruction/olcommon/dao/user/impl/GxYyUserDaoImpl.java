package cn.syvatec.estateplat.reconstruction.olcommon.dao.user.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyUserDO;
import java.io.Serializable;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The users (gx_yy_user), as the appointment checks read and save them.
 */
@Repository
public class GxYyUserDaoImpl implements Serializable {

    @Autowired
    private transient EntityMapper entityMapper;

    /** The user of the ID number; none for a blank or unknown one. */
    public GxYyUserDO queryUserByUserZjid(String userZjid) {
        if (StringUtils.isBlank(userZjid)) {
            return null;
        }
        Example example = new Example(GxYyUserDO.class);
        example.createCriteria().andEqualTo("userZjid", userZjid);
        List<GxYyUserDO> users = entityMapper.selectByExample(example);
        return users.isEmpty() ? null : users.get(0);
    }

    /** Saves the user by its key: a new one is inserted, a known one updated. */
    public void saveOrUpdateUser(GxYyUserDO user) {
        entityMapper.saveOrUpdate(user, user.getUserGuid());
    }
}
