package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The approval records of the applications, kept in gx_yy_sqxx_spxx.
 */
@Service
public class ApplyApprovalServiceImpl implements ApplyApprovalService {

    @Autowired
    EntityMapper entityMapper;

    @Override
    public void insertSpxx(GxYySqxxSpxx gxYySqxxSpxx) {
        entityMapper.insertSelective(gxYySqxxSpxx);
    }

    /**
     * A user let in again (UserServiceImpl.changeValid): the approval records of his applications that count
     * towards the yearly limit (not deleted) are kept as deleted, so the count starts again.
     */
    @Override
    public void updateSqxxBySqrid(String sqrid) {
        GxYySqxxSpxx deleted = new GxYySqxxSpxx();
        deleted.setIsDelete("1");
        Example example = new Example(GxYySqxxSpxx.class);
        example.createCriteria().andEqualTo("sqrid", sqrid).andEqualTo("isDelete", "0");
        entityMapper.updateByExampleSelective(deleted, example);
    }

    /** The approval records of the query's conditions (slbh, sjly, spzt, sqid, each when given), the latest first. */
    @Override
    public List<GxYySqxxSpxx> querySqxxSpxx(Map map) {
        Example example = new Example(GxYySqxxSpxx.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"slbh", "sjly", "spzt", "sqid"}) {
            if (map != null && map.get(key) != null && !String.valueOf(map.get(key)).isEmpty()) {
                criteria.andEqualTo(key, String.valueOf(map.get(key)));
            }
        }
        example.setOrderByClause("spsj desc");
        return entityMapper.selectByExample(GxYySqxxSpxx.class, example);
    }
}
