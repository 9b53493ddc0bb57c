package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfShService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * 审核记录 (fcjy_xjspf_sh): each audit of a business shid of the kind shlb (HT a contract), at the step shjd, in the
 * order sxh.
 */
@Service
public class FcjyXjspfShServiceImpl implements FcjyXjspfShService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveFcjyXjspfSh(FcjyXjspfSh sh) {
        if (StringUtils.isBlank(sh.getId())) {
            initFcjyXjspfSh(sh);
        }
        entityMapper.saveOrUpdate(sh, sh.getId());
    }

    /**
     * The audits whose fields (the map's keys) equal the map's values, in their order.
     */
    @Override
    public List<FcjyXjspfSh> andEqualQueryFcjyXjspfSh(Map<String, Object> params) {
        Example example = new Example(FcjyXjspfSh.class);
        Example.Criteria criteria = example.createCriteria();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            criteria.andEqualTo(param.getKey(), param.getValue());
        }
        example.setOrderByClause("sxh");
        return entityMapper.selectByExample(FcjyXjspfSh.class, example);
    }

    /**
     * A new audit: its id and its number after the business's earlier audits.
     */
    @Override
    public void initFcjyXjspfSh(FcjyXjspfSh sh) {
        if (StringUtils.isBlank(sh.getId())) {
            sh.setId(UUIDGenerator.generate18());
        }
        if (sh.getSxh() == null) {
            Example example = new Example(FcjyXjspfSh.class);
            example.createCriteria().andEqualTo("shid", sh.getShid());
            int sxh = 0;
            for (FcjyXjspfSh earlier : entityMapper.selectByExample(FcjyXjspfSh.class, example)) {
                if (earlier.getSxh() != null && earlier.getSxh() > sxh) {
                    sxh = earlier.getSxh();
                }
            }
            sh.setSxh(sxh + 1);
        }
    }
}
