/*
 * Manages demolition contract rows through the generic entity mapper. Saving looks the id up
 * first, then updates the set fields or inserts. initXxToCqht builds a new draft from a house, its
 * project and the project's developer, and inserts it directly. Lookups by id return null for a
 * blank id without touching the database.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拆迁合同 (fcjy_xjspf_cqht): the demolition contract of one house (hid), started in the draft state 101.
 */
@Service
public class FcjyXjspfCqhtServiceImpl implements FcjyXjspfCqhtService {

    /** 草稿 */
    static final String SHZT_CG = "101";

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public FcjyXjspfCqht getFcjyXjspfCqhtByCqhtid(String cqhtid) {
        return StringUtils.isBlank(cqhtid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfCqht.class, cqhtid);
    }

    /**
     * Inserts the contract (with a new cqhtid when it has none) or updates its fields set.
     */
    @Override
    public void saveFcjyXjspfCqht(FcjyXjspfCqht cqht) {
        // A blank id gets a fresh one, so the lookup below normally finds no row and the contract
        // is inserted.
        if (StringUtils.isBlank(cqht.getCqhtid())) {
            cqht.setCqhtid(UUIDGenerator.generate18());
        }
        if (getFcjyXjspfCqhtByCqhtid(cqht.getCqhtid()) != null) {
            // A null field here keeps the stored value; saveEditNullFcjyXjspfCqht is the path that
            // writes nulls.
            entityMapper.updateByPrimaryKeySelective(cqht);
        } else {
            entityMapper.insertSelective(cqht);
        }
    }

    @Override
    public void deleteFcjyXjspfCqhtByCqhtid(String cqhtid) {
        entityMapper.deleteByPrimaryKey(FcjyXjspfCqht.class, cqhtid);
    }

    /**
     * Writes every field of the saved contract, blank ones too.
     */
    @Override
    public void saveEditNullFcjyXjspfCqht(FcjyXjspfCqht cqht) {
        // Only updates: a contract not yet saved, or one with a blank id, is skipped without
        // notice.
        if (getFcjyXjspfCqhtByCqhtid(cqht.getCqhtid()) != null) {
            entityMapper.updateByPrimaryKey(cqht);
        }
    }

    /**
     * Starts the contract htid for the house hids (one), on the template mbid, for the user: the house's building,
     * unit and room, its project and the project's developer.
     */
    @Override
    public Map initXxToCqht(String hids, String htid, String mbid, String fsssHids, String userid) {
        Map map = new HashMap();
        // Only the first id of the comma-separated list is used; e.g. "h1,h2" reads h1.
        FcjyXjspfh h = StringUtils.isBlank(hids) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfh.class, hids.split(",")[0]);
        if (h == null) {
            map.put("info", "户室不存在！");
            // When the house is missing, the map carries only info and no htid, and nothing is
            // inserted.
            return map;
        }
        FcjyXjspfCqht cqht = new FcjyXjspfCqht();
        cqht.setCqhtid(htid);
        cqht.setHid(h.getHid());
        cqht.setZh(h.getLjzh());
        cqht.setDyh(h.getDyh());
        cqht.setFjh(h.getFjh());
        cqht.setXmid(h.getXmid());
        // The project and developer fields stay null when the house has no project id or the
        // project row is missing.
        FcjyXjspfKfxm kfxm = StringUtils.isBlank(h.getXmid()) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, h.getXmid());
        if (kfxm != null) {
            cqht.setXmmc(kfxm.getXmmc());
            cqht.setFdckfqymc(kfxm.getFdckfqymc());
            // The developer number is converted to text, and null stays null.
            cqht.setFdckfqybh(kfxm.getFdckfqybh() == null ? null : kfxm.getFdckfqybh().toString());
        }
        cqht.setKfshtmbid(mbid);
        cqht.setShzt(SHZT_CG);
        cqht.setUserid(userid);
        cqht.setScsj(new Date());
        // Inserted under the given htid, without the existence check that saveFcjyXjspfCqht makes.
        entityMapper.insertSelective(cqht);
        map.put("htid", htid);
        return map;
    }

    /**
     * The house's contract, the newest first.
     */
    @Override
    public FcjyXjspfCqht getXsFcjyXjspfCqhtByHid(String hid) {
        Example example = new Example(FcjyXjspfCqht.class);
        example.createCriteria().andEqualTo("hid", hid);
        // Newest scsj first, so when a house has several contracts only the latest is returned; a
        // house with none gives null.
        example.setOrderByClause("scsj desc");
        List<FcjyXjspfCqht> list = entityMapper.selectByExample(FcjyXjspfCqht.class, example);
        return list.isEmpty() ? null : list.get(0);
    }
}
