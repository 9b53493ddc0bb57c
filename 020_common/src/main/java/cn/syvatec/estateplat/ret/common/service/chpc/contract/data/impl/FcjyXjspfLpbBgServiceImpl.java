/*
 * Loads, saves and deletes building-table change rows (FcjyXjspfLpbBg) by their primary key bgid
 * through EntityMapper. A blank bgid makes the lookup return null and the delete do nothing, and a
 * null record makes the save do nothing.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLpbBg;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLpbBgService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 楼盘表变更 (fcjy_xjspf_lpb_bg), one row a change (bgid).
 */
@Service
public class FcjyXjspfLpbBgServiceImpl implements FcjyXjspfLpbBgService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public FcjyXjspfLpbBg getFcjyXjspfLpbBgByBgid(String bgid) {
        return StringUtils.isBlank(bgid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfLpbBg.class, bgid);
    }

    /**
     * A new change (no bgid yet) gets one; an existing one takes the fields that are set.
     */
    @Override
    public void saveFcjyXjspfLpbBg(FcjyXjspfLpbBg fcjyXjspfLpbBg) {
        if (fcjyXjspfLpbBg == null) {
            return;
        }
        // The generated bgid is written onto the caller's object, so the caller can read the new
        // key after the save returns.
        if (StringUtils.isBlank(fcjyXjspfLpbBg.getBgid())) {
            fcjyXjspfLpbBg.setBgid(UUIDGenerator.generate());
        }
        // The single record is wrapped in a one-element list and passed to batchSaveSelective,
        // rather than saved through a single-row call.
        entityMapper.batchSaveSelective(Collections.singletonList(fcjyXjspfLpbBg));
    }

    @Override
    public void delLpbBgByBgid(String bgid) {
        if (StringUtils.isNotBlank(bgid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfLpbBg.class, bgid);
        }
    }
}
