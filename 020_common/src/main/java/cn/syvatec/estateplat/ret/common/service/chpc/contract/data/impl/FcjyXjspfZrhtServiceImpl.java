/*
 * Stores transfer contracts keyed by htid through the shared EntityMapper and reads and deletes
 * them by that key. A save looks the key up to choose between a selective update and a selective
 * insert. Logging hands the whole contract to FcjyXjspfRzWriter. The key is assigned before the
 * lookup, so the lookup always runs on a set htid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZrht;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZrhtService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.List;

/**
 * 转让合同 (fcjy_xjspf_zrht): the transfer contract of a house.
 */
@Service
public class FcjyXjspfZrhtServiceImpl implements FcjyXjspfZrhtService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private FcjyXjspfRzWriter rzWriter;

    @Override
    public FcjyXjspfZrht getFcjyXjspfZrhtByHtid(String htid) {
        // A blank htid returns null without a query, so a blank key never reaches the mapper from
        // here.
        return StringUtils.isBlank(htid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfZrht.class, htid);
    }

    /**
     * Inserts the contract (with a new htid when it has none) or updates its fields set.
     */
    @Override
    public void saveFcjyXjspfZrht(FcjyXjspfZrht zrht) {
        if (StringUtils.isBlank(zrht.getHtid())) {
            // This changes the caller's own object, so after the call the caller holds the
            // generated key.
            zrht.setHtid(UUIDGenerator.generate18());
        }
        // Both selective calls skip null fields, so an existing row keeps any column that the
        // passed contract leaves null.
        if (getFcjyXjspfZrhtByHtid(zrht.getHtid()) != null) {
            entityMapper.updateByPrimaryKeySelective(zrht);
        } else {
            entityMapper.insertSelective(zrht);
        }
    }

    @Override
    public void addFcjyXjspfZrhtRz(FcjyXjspfZrht zrht) {
        // Passes the action name and the label 转让合同签约 with the contract; what gets recorded
        // depends on FcjyXjspfRzWriter.
        rzWriter.write("addFcjyXjspfZrhtRz", "转让合同签约", zrht);
    }

    @Override
    public HashMap initXxToZrht(String bdcdyh, String type, String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String synchronToXjspfZrht(List<String> htids, String bdcdyh, String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String changeFcjyXjspfZrhtShzt(String id, String shzt) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void deleteZrht(String htid) {
        // Unlike the getter, this has no blank check: the key goes to the mapper as given.
        entityMapper.deleteByPrimaryKey(FcjyXjspfZrht.class, htid);
    }
}
