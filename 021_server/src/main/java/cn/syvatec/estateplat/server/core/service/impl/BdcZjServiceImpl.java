/*
 * Keeps a project's quality-check record (BdcZj, one per proid) and its detail rows (BdcZjmx)
 * through EntityMapper. initBdcZj fills a Spring Model for a view from both, and gives an unsaved
 * BdcZj when none exists. saveBdcZjzt is the only method here that creates the record. initBdcZjxx
 * calls it after writing a project and its link to a prior project. Details are saved one by one
 * with ids made on demand, and both kinds of row can be deleted by proid.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZj;
import cn.syvatec.estateplat.model.server.core.BdcZjmx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcZjService;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 质检, read and written through EntityMapper.
 */
@Service
public class BdcZjServiceImpl implements BdcZjService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void initBdcZj(Model model, String proid) {
        // A missing record is replaced by an unsaved BdcZj holding only proid, so the view always
        // gets a non-null bdcZj. That object has no zjid until saveBdcZjzt creates a stored
        // record.
        BdcZj bdcZj = getBdcZjByProid(proid);
        if (bdcZj == null) {
            bdcZj = new BdcZj();
            bdcZj.setProid(proid);
        }
        List<BdcZjmx> bdcZjmxList = new ArrayList<>();
        // A blank proid skips the query and leaves the detail list empty.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcZjmx.class);
            example.createCriteria().andEqualTo("proid", proid);
            bdcZjmxList = entityMapper.selectByExample(BdcZjmx.class, example);
        }
        model.addAttribute("bdcZj", bdcZj);
        // The date shown is the saved check date, or today when none is set, formatted by
        // CalendarUtil.sdf.
        model.addAttribute("zjrq", CalendarUtil.sdf.format(bdcZj.getZjrq() != null ? bdcZj.getZjrq() : new Date()));
        model.addAttribute("bdcZjmxList", bdcZjmxList);
        model.addAttribute("proid", proid);
    }

    @Override
    public BdcZj getBdcZjByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcZj.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcZj> list = entityMapper.selectByExample(BdcZj.class, example);
        // When several records share one proid, the first row the mapper returns wins.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void delBdcZjmxByid(String zjmxid) {
        // There is no blank check here; the key goes straight to deleteByPrimaryKey.
        entityMapper.deleteByPrimaryKey(BdcZjmx.class, zjmxid);
    }

    @Override
    public void saveBdcZjmx(List<BdcZjmx> bdcZjmxList) {
        for (BdcZjmx bdcZjmx : bdcZjmxList) {
            // A blank zjmxid gets a new id first, so saveOrUpdate keys a new row on it, and the id
            // is written back into the caller's object. The list must not be null, because the
            // loop dereferences it.
            if (StringUtils.isBlank(bdcZjmx.getZjmxid())) {
                bdcZjmx.setZjmxid(UUIDGenerator.generate18());
            }
            entityMapper.saveOrUpdate(bdcZjmx, bdcZjmx.getZjmxid());
        }
    }

    @Override
    public void saveBdcZjzt(String proid, String zjzt) {
        if (StringUtils.isBlank(proid)) {
            return;
        }
        BdcZj bdcZj = getBdcZjByProid(proid);
        // A new record gets its id, proid and today's check date. An existing record keeps its
        // zjrq and only its state changes.
        if (bdcZj == null) {
            bdcZj = new BdcZj();
            bdcZj.setZjid(UUIDGenerator.generate18());
            bdcZj.setProid(proid);
            bdcZj.setZjrq(new Date());
        }
        // zjzt is set as passed, null included; initBdcZjxx passes null.
        bdcZj.setZjzt(zjzt);
        entityMapper.saveOrUpdate(bdcZj, bdcZj.getZjid());
    }

    @Override
    public void initBdcZjxx(String proid, String yxmid, String wiid) {
        // Both proid and yxmid are required, while wiid may be blank.
        if (StringUtils.isBlank(proid) || StringUtils.isBlank(yxmid)) {
            return;
        }
        BdcXm bdcXm = new BdcXm();
        bdcXm.setProid(proid);
        bdcXm.setWiid(wiid);
        bdcXm.setCjsj(new Date());
        // The project is saved keyed by proid with only proid, wiid and the creation time set.
        entityMapper.saveOrUpdate(bdcXm, proid);
        BdcXmRel bdcXmRel = new BdcXmRel();
        // Each call makes a relation row with a fresh relid, so repeating the call for the same
        // pair of projects adds another link.
        bdcXmRel.setRelid(UUIDGenerator.generate18());
        bdcXmRel.setProid(proid);
        bdcXmRel.setYproid(yxmid);
        entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
        // Makes sure the quality-check record exists; on an existing record it passes a null
        // state.
        saveBdcZjzt(proid, null);
    }

    @Override
    public void delBdcZjmxByProid(String proid) {
        // A blank proid deletes nothing.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcZjmx.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcZjmx.class, example);
        }
    }

    @Override
    public void delBdcZjByProid(String proid) {
        // A blank proid deletes nothing.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcZj.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcZj.class, example);
        }
    }
}
