package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfCzxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCzxxService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 操作信息 (fcjy_xjspf_czxx): the operations offered in a state (zt); with the record's own state given
 * (uid, the caller passes the permit's zt), only those whose prior state (qzt) is that state or unset.
 */
@Service
public class FcjyXjspfCzxxServiceImpl implements FcjyXjspfCzxxService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfCzxx> getFcjyXjspfCzxxByZt(String zt, String uid) {
        Example example = new Example(FcjyXjspfCzxx.class);
        example.createCriteria().andEqualTo("zt", zt);
        example.setOrderByClause("czbm, czxxid");
        List<FcjyXjspfCzxx> list = entityMapper.selectByExampleNotNull(example);
        if (StringUtils.isBlank(uid)) {
            return list;
        }
        List<FcjyXjspfCzxx> result = new ArrayList<FcjyXjspfCzxx>();
        for (FcjyXjspfCzxx czxx : list) {
            if (StringUtils.isBlank(czxx.getQzt()) || StringUtils.equals(czxx.getQzt(), uid)) {
                result.add(czxx);
            }
        }
        return result;
    }
}
