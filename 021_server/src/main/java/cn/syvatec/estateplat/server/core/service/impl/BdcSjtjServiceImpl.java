/*
 * Passes statistics queries straight through to BdcSjtjMapper. Each of the eight methods hands the
 * caller's HashMap of parameters to the mapper method of the same name and returns its HashMap
 * result unchanged, so filtering, aggregation and the meaning of the keys all live in the mapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.BdcSjtjMapper;
import cn.syvatec.estateplat.server.core.service.BdcSjtjService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcSjtjServiceImpl implements BdcSjtjService {
    /**
     * Injected by Spring; this public field is the class's only state and is shared by every call.
     */
    @Autowired
    public BdcSjtjMapper bdcSjtjMapper;

    @Override
    public HashMap getSjzl(HashMap map) {
        return bdcSjtjMapper.getSjzl(map);
    }

    @Override
    public HashMap getSjmjzh(HashMap map) {
        return bdcSjtjMapper.getSjmjzh(map);
    }

    @Override
    public HashMap getZydjzl(HashMap map) {
        return bdcSjtjMapper.getZydjzl(map);
    }

    @Override
    public HashMap getZydjmj(HashMap map) {
        return bdcSjtjMapper.getZydjmj(map);
    }

    @Override
    public HashMap getXxlycxzl(HashMap map) {
        return bdcSjtjMapper.getXxlycxzl(map);
    }

    @Override
    public HashMap getCjfzl(HashMap map) {
        return bdcSjtjMapper.getCjfzl(map);
    }

    @Override
    public HashMap getZstjZl(HashMap map) {
        return bdcSjtjMapper.getZstjZl(map);
    }

    @Override
    public HashMap getYfZstjZl(HashMap map) {
        return bdcSjtjMapper.getYfZstjZl(map);
    }
}
