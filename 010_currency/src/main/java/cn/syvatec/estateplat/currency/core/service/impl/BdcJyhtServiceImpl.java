/*
 * Reads BdcJyht rows by htbh or proid through one shared helper, and saves them keyed on jyhtid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.model.server.core.BdcJyht;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJyhtServiceImpl implements BdcJyhtService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcJyht getBdcJyhtByHtbh(String htbh) {
        return first("htbh", htbh);
    }

    @Override
    public BdcJyht getBdcJyhtByProid(String proid) {
        return first("proid", proid);
    }

    @Override
    public void saveBdcJyht(BdcJyht bdcJyht) {
        // A blank jyhtid gets a new generated id before saveOrUpdate, so the caller's object
        // carries the key afterwards.
        if (StringUtils.isBlank(bdcJyht.getJyhtid())) {
            bdcJyht.setJyhtid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(bdcJyht, bdcJyht.getJyhtid());
    }

    /**
     * Matches one property against the value. A blank value returns null before any query runs.
     */
    private BdcJyht first(String property, String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        Example example = new Example(BdcJyht.class);
        example.createCriteria().andEqualTo(property, value);
        List<BdcJyht> list = entityMapper.selectByExample(example);
        // No ordering is set, so with duplicates the database decides which row is first.
        return list.isEmpty() ? null : list.get(0);
    }
}
