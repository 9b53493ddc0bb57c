package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.ShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfShService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;

/**
 * 审核: the audits (fcjy_xjspf_sh) of a pre-sale/sale permit (fcjy_xjspf_yxsxk, by xkid) or a project
 * (fcjy_xjspf_kfxm, by xmid), and the states they move them to.
 */
@Service
public class ShServiceImpl implements ShService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private FcjyXjspfShService fcjyXjspfShService;

    @Override
    public void createSh(FcjyXjspfSh sh) {
        sh.setShsj(new Date());
        fcjyXjspfShService.initFcjyXjspfSh(sh);
        fcjyXjspfShService.saveFcjyXjspfSh(sh);
    }

    /**
     * Moves the permit ywid (else the project ywid) to the state zt; a permit also takes its number xkzh when given.
     */
    @Override
    public void changeZt(String ywid, String zt, String xkzh) {
        FcjyXjspfYxsxk yxsxk = entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, ywid);
        if (yxsxk != null) {
            FcjyXjspfYxsxk change = new FcjyXjspfYxsxk();
            change.setXkid(ywid);
            change.setZt(zt);
            if (StringUtils.isNotBlank(xkzh)) {
                change.setXkzh(xkzh);
            }
            entityMapper.updateByPrimaryKeySelective(change);
            return;
        }
        FcjyXjspfKfxm kfxm = entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, ywid);
        if (kfxm != null) {
            FcjyXjspfKfxm change = new FcjyXjspfKfxm();
            change.setXmid(ywid);
            change.setShzt(zt);
            entityMapper.updateByPrimaryKeySelective(change);
        }
    }

    /**
     * 发证日期: the day the permit ywid is first audited.
     */
    @Override
    public void setYxsxkFzrq(String ywid) {
        FcjyXjspfYxsxk yxsxk = entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, ywid);
        if (yxsxk != null && yxsxk.getFzrq() == null) {
            FcjyXjspfYxsxk change = new FcjyXjspfYxsxk();
            change.setXkid(ywid);
            change.setFzrq(new Date());
            entityMapper.updateByPrimaryKeySelective(change);
        }
    }

    /**
     * "" when the permit or project ywid exists to be audited, else the reason it can't be.
     */
    @Override
    public String checkSh(String ywid, String ly) {
        if (StringUtils.isBlank(ywid)) {
            return "审核业务为空！";
        }
        if (entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, ywid) == null
                && entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, ywid) == null) {
            return "审核业务不存在！";
        }
        return "";
    }

    /**
     * 注销原因 of the permit ywid.
     */
    @Override
    public void setYxsxkZxyy(String ywid, String zxyy) {
        if (entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, ywid) != null) {
            FcjyXjspfYxsxk change = new FcjyXjspfYxsxk();
            change.setXkid(ywid);
            change.setZxyy(zxyy);
            entityMapper.updateByPrimaryKeySelective(change);
        }
    }
}
