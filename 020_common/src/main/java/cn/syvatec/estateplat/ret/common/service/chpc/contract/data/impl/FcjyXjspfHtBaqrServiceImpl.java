/*
 * Reads, saves and checks the password row of a sales contract through the entity mapper. Rows are
 * found by their own key or by htid. yzMmhtHtmm reads the row by htid and compares the password.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtmm;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtBaqrService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 合同备案确认: the password of a sales contract (fcjy_xjspf_mmht_htmm), asked before the contract is confirmed.
 */
@Service
public class FcjyXjspfHtBaqrServiceImpl implements FcjyXjspfHtBaqrService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public FcjyXjspfMmhtHtmm getFcjyXjspfHtmmByHtmmid(String id) {
        // A blank id returns null without querying.
        return StringUtils.isBlank(id) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfMmhtHtmm.class, id);
    }

    @Override
    public FcjyXjspfMmhtHtmm addFcjyXjspfHtmm(String bjgid, String bjglx) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String saveFcjyXjspfHtmm(FcjyXjspfMmhtHtmm mmModel) {
        // The key is filled before saveOrUpdate, so that call always has an id to decide between
        // insert and update.
        if (StringUtils.isBlank(mmModel.getHtmmid())) {
            mmModel.setHtmmid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(mmModel, mmModel.getHtmmid());
        // The result is "success" whenever the call returns normally.
        return "success";
    }

    @Override
    public FcjyXjspfMmhtHtmm getFcjyXjspfHtmmByHtid(String htid) {
        Example example = new Example(FcjyXjspfMmhtHtmm.class);
        example.createCriteria().andEqualTo("htid", htid);
        // No sort order is set, so if a contract has several rows, which one comes first is not
        // fixed.
        List<FcjyXjspfMmhtHtmm> list = entityMapper.selectByExample(FcjyXjspfMmhtHtmm.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * "success" when mm is the contract's password, else "spFail".
     */
    @Override
    public String yzMmhtHtmm(String htid, String mm) {
        // A blank htid or a missing row gives "spFail", and so does a blank mm, even if the stored
        // password is blank too. The comparison is exact and case-sensitive.
        FcjyXjspfMmhtHtmm htmm = StringUtils.isBlank(htid) ? null : getFcjyXjspfHtmmByHtid(htid);
        return htmm != null && StringUtils.isNotBlank(mm) && StringUtils.equals(mm, htmm.getHtmm())
                ? "success" : "spFail";
    }
}
