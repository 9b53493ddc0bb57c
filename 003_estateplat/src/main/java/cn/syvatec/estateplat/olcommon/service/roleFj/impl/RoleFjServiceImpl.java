package cn.syvatec.estateplat.olcommon.service.roleFj.impl;

import cn.syvatec.estateplat.olcommon.dao.RoleFjDao;
import cn.syvatec.estateplat.olcommon.service.roleFj.RoleFjService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The attachments of a user's roles: the kinds of attachment that a role's registration asks for, each with what the
 * user has uploaded of that kind (RoleFjDao.queryUserRoleFjByMap: roleId, userGuid).
 */
@Service
public class RoleFjServiceImpl implements RoleFjService {

    @Autowired
    RoleFjDao roleFjDao;

    @Override
    public List<Map> queryUserRoleFjByMap(HashMap map) {
        return roleFjDao.queryUserRoleFjByMap(map == null ? new HashMap() : map);
    }
}
