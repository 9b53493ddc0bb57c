/*
 * Each method passes a GxYySqbd or its key straight to the shared EntityMapper. Only saving fills
 * in a key, and only the query checks its input, so the sqbdid set on save is the key that later
 * updates and deletes use.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySqbd;
import cn.syvatec.estateplat.olcommon.service.core.SqbdService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The rules of an application type's form (gx_yy_sqbd, by sqbdid): saved with a new key, changed, read by the type
 * (sqlx, and its region qydm where given) and deleted.
 */
@Service
public class SqbdServiceImpl implements SqbdService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveApplyFormRules(GxYySqbd gxYySqbd) {
        // A sqbdid given by the caller is kept. Only a blank one, such as null or "  ", is
        // replaced by a generated key before the insert.
        if (StringUtils.isBlank(gxYySqbd.getSqbdid())) {
            gxYySqbd.setSqbdid(UUIDGenerator.generate());
        }
        entityMapper.insertSelective(gxYySqbd);
    }

    @Override
    public void updateApplyFormRules(GxYySqbd gxYySqbd) {
        entityMapper.updateByPrimaryKeySelective(gxYySqbd);
    }

    @Override
    public GxYySqbd queryApplyFormRules(Map map) {
        // A null map, or a missing or blank sqlx, returns null without a query, so an empty filter
        // never reads the whole table.
        Object sqlx = map == null ? null : map.get("sqlx");
        if (sqlx == null || StringUtils.isBlank(sqlx.toString())) {
            return null;
        }
        Example example = new Example(GxYySqbd.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("sqlx", sqlx.toString());
        Object qydm = map.get("qydm");
        // qydm narrows the match to one region only when it is given; with {sqlx: "A"} alone, the
        // rule of any region can be returned.
        if (qydm != null && StringUtils.isNotBlank(qydm.toString())) {
            criteria.andEqualTo("sqlxqydm", qydm.toString());
        }
        List<GxYySqbd> list = entityMapper.selectByExample(example);
        // Only the first matching row is returned, and no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void deleteApplyFormRules(String sqbdid) {
        entityMapper.deleteByPrimaryKey(GxYySqbd.class, sqbdid);
    }
}
