package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class GdFwServiceImpl implements GdFwService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public GdFwsyq getGdFwsyqByQlid(String qlid) {
        return StringUtils.isNotBlank(qlid) ? entityMapper.selectByPrimaryKey(GdFwsyq.class, qlid) : null;
    }

    @Override
    public Model initGdqlxx(Model model, String qlid) {
        model.addAttribute("gdQlrList", getGdQlr(qlid, "qlr"));
        model.addAttribute("gdYwrList", getGdQlr(qlid, "ywr"));
        return model;
    }

    private List<GdQlr> getGdQlr(String qlid, String qlrlx) {
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<>();
        }
        Example example = new Example(GdQlr.class);
        example.createCriteria().andEqualTo("qlid", qlid).andEqualTo("qlrlx", qlrlx);
        return entityMapper.selectByExample(GdQlr.class, example);
    }
}
