package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZsht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 征收合同 (fcjy_xjspf_zsht): the expropriation contract of one house (hid), started in the draft state 101.
 */
@Service
public class FcjyXjspfZshtServiceImpl implements FcjyXjspfZshtService {

    /** 草稿 */
    static final String SHZT_CG = "101";

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public FcjyXjspfZsht getFcjyXjspfZshtByZshtid(String zshtid) {
        return StringUtils.isBlank(zshtid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfZsht.class, zshtid);
    }

    /**
     * Inserts the contract (with a new zshtid when it has none) or updates its fields set.
     */
    @Override
    public void saveFcjyXjspfZsht(FcjyXjspfZsht zsht) {
        if (StringUtils.isBlank(zsht.getZshtid())) {
            zsht.setZshtid(UUIDGenerator.generate18());
        }
        if (getFcjyXjspfZshtByZshtid(zsht.getZshtid()) != null) {
            entityMapper.updateByPrimaryKeySelective(zsht);
        } else {
            entityMapper.insertSelective(zsht);
        }
    }

    @Override
    public void deleteFcjyXjspfZshtByZshtid(String zshtid) {
        entityMapper.deleteByPrimaryKey(FcjyXjspfZsht.class, zshtid);
    }

    /**
     * Writes every field of the saved contract, blank ones too.
     */
    @Override
    public void saveEditNullFcjyXjspfZsht(FcjyXjspfZsht zsht) {
        if (getFcjyXjspfZshtByZshtid(zsht.getZshtid()) != null) {
            entityMapper.updateByPrimaryKey(zsht);
        }
    }

    /**
     * Starts the contract htid for the house hids (one), on the template mbid, for the user: the house's place and
     * use, its project and the project's developer.
     */
    @Override
    public Map initXxToZsht(String hids, String htid, String mbid, String fsssHids, String userid) {
        Map map = new HashMap();
        FcjyXjspfh h = StringUtils.isBlank(hids) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfh.class, hids.split(",")[0]);
        if (h == null) {
            map.put("info", "户室不存在！");
            return map;
        }
        FcjyXjspfZsht zsht = new FcjyXjspfZsht();
        zsht.setZshtid(htid);
        zsht.setHid(h.getHid());
        zsht.setZl(h.getZl());
        zsht.setFwyt(h.getFwyt());
        zsht.setXmid(h.getXmid());
        FcjyXjspfKfxm kfxm = StringUtils.isBlank(h.getXmid()) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, h.getXmid());
        if (kfxm != null) {
            zsht.setZsxmmc(kfxm.getXmmc());
            zsht.setFdckfqymc(kfxm.getFdckfqymc());
            zsht.setFdckfqybh(kfxm.getFdckfqybh());
        }
        zsht.setKfshtmbid(mbid);
        zsht.setShzt(SHZT_CG);
        zsht.setUserid(userid);
        zsht.setScsj(new Date());
        entityMapper.insertSelective(zsht);
        map.put("htid", htid);
        return map;
    }

    /**
     * The house's contract, the newest first.
     */
    @Override
    public FcjyXjspfZsht getXsFcjyXjspfZshtByHid(String hid) {
        Example example = new Example(FcjyXjspfZsht.class);
        example.createCriteria().andEqualTo("hid", hid);
        example.setOrderByClause("scsj desc");
        List<FcjyXjspfZsht> list = entityMapper.selectByExample(FcjyXjspfZsht.class, example);
        return list.isEmpty() ? null : list.get(0);
    }
}
