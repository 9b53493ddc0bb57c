/*
 * Keeps subscription contracts through EntityMapper, each owning comma-joined house ids. Lookup by
 * house first narrows rows with a LIKE and then checks the split list; initXxToRght uses that
 * lookup to refuse houses already under contract before it inserts a draft. Saving picks update or
 * insert by htid, and the deposit state comes from JgxyRemoteService.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfRght;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfRghtService;
import cn.syvatec.estateplat.ret.common.service.chpe.JgxyRemoteService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认购合同 (fcjy_xjspf_rght): the subscription contract of one or more houses (hids, comma-separated), started in the
 * draft state 101.
 */
@Service
public class FcjyXjspfRghtServiceImpl implements FcjyXjspfRghtService {

    /** 草稿 */
    static final String SHZT_CG = "101";

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private FcjyXjspfRzWriter rzWriter;

    @Autowired
    private JgxyRemoteService jgxyRemoteService;

    @Override
    public FcjyXjspfRght getFcjyXjspfRghtByHtid(String htid) {
        // A blank htid returns null without running a query, which also makes saveFcjyXjspfRght
        // insert when the id is blank.
        return StringUtils.isBlank(htid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfRght.class, htid);
    }

    /**
     * The subscription contract that holds the house.
     */
    @Override
    public FcjyXjspfRght getFcjyXjspfRghtByHid(String hid) {
        if (StringUtils.isBlank(hid)) {
            return null;
        }
        Example example = new Example(FcjyXjspfRght.class);
        // The LIKE only narrows the rows: hid "12" also matches hids "112,5", which the split
        // check below rejects because ["112","5"] holds no "12".
        example.createCriteria().andLike("hids", "%" + hid + "%");
        for (FcjyXjspfRght rght : entityMapper.selectByExample(FcjyXjspfRght.class, example)) {
            if (StringUtils.isNotBlank(rght.getHids()) && Arrays.asList(rght.getHids().split(",")).contains(hid)) {
                return rght;
            }
        }
        return null;
    }

    /**
     * Starts the contract, unless one of the houses already has one: "info" then names it.
     */
    @Override
    public Map initXxToRght(String hids, String htid, String userid) {
        Map map = new HashMap();
        // A null hids becomes empty and yields no parts, so no house is checked and a contract
        // with null hids is still inserted; empty parts, as in "a,,b", are dropped.
        for (String hid : StringUtils.split(StringUtils.defaultString(hids), ",")) {
            if (getFcjyXjspfRghtByHid(hid) != null) {
                // Stops at the first house found under contract and inserts nothing; on success
                // the returned map is empty, so callers tell the outcome by whether the "info" key
                // is present.
                map.put("info", "户室已存在认购合同！");
                return map;
            }
        }
        FcjyXjspfRght rght = new FcjyXjspfRght();
        rght.setHtid(htid);
        rght.setHids(hids);
        rght.setShzt(SHZT_CG);
        rght.setCjsj(new Date());
        rght.setCjr(userid);
        entityMapper.insertSelective(rght);
        return map;
    }

    @Override
    public void addFcjyXjspfRghtRz(FcjyXjspfRght rght) {
        rzWriter.write("addFcjyXjspfRghtRz", "认购合同签约", rght);
    }

    /**
     * Inserts the contract or updates its fields set.
     */
    @Override
    public void saveFcjyXjspfRght(FcjyXjspfRght rght) {
        // Existence decides the path: a blank or unknown htid gets an insert, and a stored one
        // gets an update.
        if (getFcjyXjspfRghtByHtid(rght.getHtid()) != null) {
            entityMapper.updateByPrimaryKeySelective(rght);
        } else {
            entityMapper.insertSelective(rght);
        }
    }

    @Override
    public void deleteFcjyXjspfRghtByHtid(String htid) {
        entityMapper.deleteByPrimaryKey(FcjyXjspfRght.class, htid);
    }

    /**
     * JFZT: the deposit's payment state under fund supervision (0 unpaid, 1 paid, 2 none due, 3 paying).
     */
    @Override
    public Map getRghtZjjgJfzt(String htid) {
        Map map = new HashMap();
        FcjyXjspfRght rght = getFcjyXjspfRghtByHtid(htid);
        // With no contract for htid the map stays empty and has no JFZT entry; the contract's
        // houses go to isJf with null first and last arguments.
        if (rght != null) {
            map.put("JFZT", jgxyRemoteService.isJf(null, rght.getHids(), htid, null));
        }
        return map;
    }
}
