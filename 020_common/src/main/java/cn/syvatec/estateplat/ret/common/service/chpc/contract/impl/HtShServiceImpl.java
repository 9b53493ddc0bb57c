package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.HtShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.ShService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 合同审核: audits a sales contract (fcjy_xjspf_mmht): the audit is kept (fcjy_xjspf_sh, shlb HT, the step shjd the
 * state it moves to) and the contract takes the new state.
 */
@Service
public class HtShServiceImpl implements HtShService {

    /** fcjy_xjspf_sh.shlb of a contract */
    static final String SHLB_HT = "HT";

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private ShService shService;

    /**
     * "success", or for a contract that does not exist "fail".
     */
    @Override
    public String shHt(String shyj, String shzt, String htid, String uid) {
        if (StringUtils.isBlank(htid) || entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, htid) == null) {
            return "fail";
        }
        FcjyXjspfSh sh = new FcjyXjspfSh();
        sh.setShlb(SHLB_HT);
        sh.setShid(htid);
        sh.setShjd(shzt);
        sh.setShyj(shyj);
        sh.setShrmc(uid);
        shService.createSh(sh);
        return changeFcjyXjspfHtShzt(shzt, htid);
    }

    @Override
    public String changeFcjyXjspfHtShzt(String shzt, String htid) {
        if (StringUtils.isBlank(htid) || entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, htid) == null) {
            return "fail";
        }
        FcjyXjspfMmht change = new FcjyXjspfMmht();
        change.setHtid(htid);
        change.setShzt(shzt);
        entityMapper.updateByPrimaryKeySelective(change);
        return "success";
    }
}
