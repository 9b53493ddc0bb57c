/*
 * Stores and reads the parties of a demolition contract through the generic entity mapper. Every
 * read goes through one query by contract and optional kind, ordered by sxh; the name join, the
 * list by contract and the next-order count all reuse it. Saving first looks the key up and then
 * updates or inserts. A new party gets its order number from the highest sxh already used by the
 * same contract and kind.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqhtZt;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtZtService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 拆迁合同的主体 (fcjy_xjspf_cqht_zt): the parties of a demolition contract cqhtid, by their kind ztlb
 * (0 被拆迁人) and their order sxh.
 */
@Service
public class FcjyXjspfCqhtZtServiceImpl implements FcjyXjspfCqhtZtService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfCqhtZt> getFcjyXjspfCqhtZt(String cqhtid, String ztlb) {
        // The contract is always matched. A blank ztlb drops the kind condition, so the parties of
        // every kind come back together.
        Example example = new Example(FcjyXjspfCqhtZt.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("cqhtid", cqhtid);
        if (StringUtils.isNotBlank(ztlb)) {
            criteria.andEqualTo("ztlb", ztlb);
        }
        // Sorting by sxh fixes the order that getCqhtZtXm joins the names in.
        example.setOrderByClause("sxh");
        return entityMapper.selectByExample(FcjyXjspfCqhtZt.class, example);
    }

    /**
     * Inserts the party (with a new ztid and the next sxh of its kind when they are missing) or updates its fields set.
     */
    @Override
    public void saveCqhtZt(FcjyXjspfCqhtZt zt) {
        // The key is filled before the lookup, so a party without a ztid always finds no row and
        // takes the insert path.
        if (StringUtils.isBlank(zt.getZtid())) {
            zt.setZtid(UUIDGenerator.generate18());
        }
        // An existing row gets a selective update, which does not assign a new sxh.
        if (entityMapper.selectByPrimaryKey(FcjyXjspfCqhtZt.class, zt.getZtid()) != null) {
            entityMapper.updateByPrimaryKeySelective(zt);
        } else {
            // An sxh supplied by the caller is kept as given. Only a missing one is computed, for
            // example sxh 1 and 3 already used for kind 0 gives the new party 4.
            if (zt.getSxh() == null) {
                zt.setSxh(getCqhtZtSxh(zt.getCqhtid(), zt.getZtlb()));
            }
            entityMapper.insertSelective(zt);
        }
    }

    /**
     * The names of the parties of the kind ztlb, comma-separated.
     */
    @Override
    public String getCqhtZtXm(String cqhtid, String ztlb) {
        // Parties with a blank name are skipped. Names A and B join to "A,B", and no names at all
        // give an empty string.
        List<String> names = new ArrayList<>();
        for (FcjyXjspfCqhtZt zt : getFcjyXjspfCqhtZt(cqhtid, ztlb)) {
            if (StringUtils.isNotBlank(zt.getZtxm())) {
                names.add(zt.getZtxm());
            }
        }
        return StringUtils.join(names, ",");
    }

    @Override
    public void deleteFcjyXjspfCqhtZtByCqhtid(String cqhtid) {
        // A blank contract id deletes nothing.
        if (StringUtils.isNotBlank(cqhtid)) {
            Example example = new Example(FcjyXjspfCqhtZt.class);
            example.createCriteria().andEqualTo("cqhtid", cqhtid);
            entityMapper.deleteByExample(example);
        }
    }

    @Override
    public void deleteFcjyXjspfCqhtZtByZtid(String ztid) {
        entityMapper.deleteByPrimaryKey(FcjyXjspfCqhtZt.class, ztid);
    }

    @Override
    public FcjyXjspfCqhtZt getFcjyXjspfCqhtZtByZtid(String ztid) {
        // A blank id returns null without querying.
        return StringUtils.isBlank(ztid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfCqhtZt.class, ztid);
    }

    @Override
    public List<FcjyXjspfCqhtZt> getCqhtZtListByCqhtid(String cqhtid) {
        // A null kind lists the parties of every kind, ordered by sxh.
        return getFcjyXjspfCqhtZt(cqhtid, null);
    }

    /**
     * Writes every field of the saved party, blank ones too.
     */
    @Override
    public void saveEditNullFcjyXjspfCqhtZt(FcjyXjspfCqhtZt zt) {
        // A blank ztid, or a key with no row, does nothing. No insert takes place here, unlike
        // saveCqhtZt.
        if (StringUtils.isNotBlank(zt.getZtid())
                && entityMapper.selectByPrimaryKey(FcjyXjspfCqhtZt.class, zt.getZtid()) != null) {
            entityMapper.updateByPrimaryKey(zt);
        }
    }

    /**
     * The next order number of the parties of the kind ztlb.
     */
    @Override
    public int getCqhtZtSxh(String cqhtid, String ztlb) {
        // Starting from 0 makes the first party of a kind get 1. Null sxh values are ignored, so
        // 2, null and 5 give 6.
        int sxh = 0;
        for (FcjyXjspfCqhtZt zt : getFcjyXjspfCqhtZt(cqhtid, ztlb)) {
            if (zt.getSxh() != null && zt.getSxh() > sxh) {
                sxh = zt.getSxh();
            }
        }
        return sxh + 1;
    }
}
