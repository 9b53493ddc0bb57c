package cn.syvatec.estateplat.ret.common.service.chpe.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.service.chpe.JgxyRemoteService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.Map;

/**
 * 资金监管协议 (chpe): the supervision of the pre-sale money, read from this database instead of the supervision
 * system's service: a permit is under supervision when its project has a supervision agreement (fcjy_xjspf_jgxy),
 * and a contract's payment state is its sfjf (0 unpaid, 1 paid, 2 none due, 3 paying).
 */
@Service
public class JgxyRemoteServiceImpl implements JgxyRemoteService {

    /** 未缴款 */
    static final String SFJF_WJ = "0";

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public Map getMapByLjzid(String xmbh) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The payment state of the contract (the third argument); 0 while it has none.
     */
    @Override
    public Integer isJf(String bdcdyh, String hid, String htid, String ljzid) {
        FcjyXjspfMmht mmht = StringUtils.isBlank(htid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, htid);
        return mmht != null && StringUtils.isNumeric(mmht.getSfjf()) && StringUtils.isNotBlank(mmht.getSfjf())
                ? Integer.valueOf(mmht.getSfjf()) : 0;
    }

    @Override
    public Integer isRzje(String xmbh) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Integer isXmUpdate(String xmbh) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Integer isCreateJgxy(String xmbh) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * Why contracts can't yet be signed under the permit xkid: "" when its project has a supervision agreement.
     */
    @Override
    public String msg(String xkid) {
        FcjyXjspfYxsxk yxsxk = StringUtils.isBlank(xkid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, xkid);
        if (yxsxk == null) {
            return "预售许可不存在！";
        }
        Integer jgxy = jdbcTemplate.queryForObject("select count(*) from fcjy_xjspf_jgxy where xmid = :xmid",
                new MapSqlParameterSource("xmid", yxsxk.getXmid()), Integer.class);
        return jgxy == null || jgxy == 0 ? "该预售许可未签订资金监管协议，不能签约！" : "";
    }

    /**
     * The price of the pre-sale contract is saved: its payment falls due (0) unless a state is already kept.
     */
    @Override
    public void updateHsJfZt(FcjyXjspfMmhtJk jk, String hid) {
        if (jk == null || StringUtils.isBlank(jk.getHtid())) {
            return;
        }
        FcjyXjspfMmht mmht = entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, jk.getHtid());
        if (mmht != null && StringUtils.isBlank(mmht.getSfjf())) {
            FcjyXjspfMmht change = new FcjyXjspfMmht();
            change.setHtid(mmht.getHtid());
            change.setSfjf(SFJF_WJ);
            entityMapper.updateByPrimaryKeySelective(change);
        }
    }
}
