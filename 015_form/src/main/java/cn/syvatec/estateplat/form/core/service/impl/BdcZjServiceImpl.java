/*
 * Keeps a project's BdcZj record and its BdcZjmx rows, both keyed by proid and stored through
 * EntityMapper. initBdcZj fills the Spring MVC model for the form, and the save methods write back
 * what the form sends. getBdcZjByProid is the lookup that the others share.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcZjService;
import cn.syvatec.estateplat.model.server.core.BdcZj;
import cn.syvatec.estateplat.model.server.core.BdcZjmx;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class BdcZjServiceImpl implements BdcZjService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void initBdcZj(Model model, String proid) {
        // With no stored record, the form gets a new, unsaved one carrying only proid and no zjid;
        // saveBdcZjzt is what stores a record.
        BdcZj bdcZj = getBdcZjByProid(proid);
        if (bdcZj == null) {
            bdcZj = new BdcZj();
            bdcZj.setProid(proid);
        }
        List<BdcZjmx> bdcZjmxList = new ArrayList<>();
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcZjmx.class);
            example.createCriteria().andEqualTo("proid", proid);
            bdcZjmxList = entityMapper.selectByExample(BdcZjmx.class, example);
        }
        model.addAttribute("bdcZj", bdcZj);
        // When the record has no zjrq, today's date is shown, formatted with CalendarUtil.sdf.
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
        // When a project has several records, the first row returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void delBdcZjmxByid(String zjmxid) {
        entityMapper.deleteByPrimaryKey(BdcZjmx.class, zjmxid);
    }

    @Override
    public void saveBdcZjmx(List<BdcZjmx> bdcZjmxList) {
        for (BdcZjmx bdcZjmx : bdcZjmxList) {
            // A row without an id gets a generated one before saving; the id is set on the
            // caller's object, so the list shows it afterwards.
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
        // On the first status for a project, a record is created with a new id and today's date,
        // then written with the status.
        if (bdcZj == null) {
            bdcZj = new BdcZj();
            bdcZj.setZjid(UUIDGenerator.generate18());
            bdcZj.setProid(proid);
            bdcZj.setZjrq(new Date());
        }
        bdcZj.setZjzt(zjzt);
        entityMapper.saveOrUpdate(bdcZj, bdcZj.getZjid());
    }
}
