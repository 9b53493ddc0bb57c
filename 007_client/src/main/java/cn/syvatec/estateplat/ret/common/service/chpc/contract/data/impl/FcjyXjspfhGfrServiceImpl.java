/*
 * Reads buyer rows through EntityMapper with a criteria Example built on each call.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfhGfr;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfhGfrService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 购房人 (fcjy_xjspf_h_gfr) registered for a house.
 */
@Service
public class FcjyXjspfhGfrServiceImpl implements FcjyXjspfhGfrService {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * The buyers of the house in the state zt (any state when zt is null).
     */
    @Override
    public List<FcjyXjspfhGfr> queryFcjyXjspfhGfrByHidAndZt(String hid, Integer zt) {
        Example example = new Example(FcjyXjspfhGfr.class);
        // hid is always part of the filter, so rows are matched by equality on that one house.
        Example.Criteria criteria = example.createCriteria().andEqualTo("hid", hid);
        // Adding zt only when it is non-null is what lets a null zt return the house's buyers in
        // every state; zt 1 returns only the rows whose zt is 1.
        if (zt != null) {
            criteria.andEqualTo("zt", zt);
        }
        return entityMapper.selectByExample(FcjyXjspfhGfr.class, example);
    }
}
