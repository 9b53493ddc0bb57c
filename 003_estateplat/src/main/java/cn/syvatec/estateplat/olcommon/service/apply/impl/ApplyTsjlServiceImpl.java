/*
 * Stores and lists push records (SqxxTsjlEntity) through the generic EntityMapper. The
 * five-argument save only fills an entity and defers to the entity save, so both paths share the
 * same id and time defaults before the insert. The query builds its filter only from the keys the
 * map actually contains.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsjlService;
import cn.syvatec.estateplat.register.common.entity.dj3.SqxxTsjlEntity;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The records of an application's pushes to the registration system (gx_yy_sqxx_tsjl, SqxxTsjlEntity): kept with a new
 * key and the time (the message of the check, slxx, as jsxx), and read by the given slbh, tslx and tszt, newest first.
 */
@Service
public class ApplyTsjlServiceImpl implements ApplyTsjlService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveApplyTsjl(String slbh, String sqid, String ywxtslbh, String tszt, String slxx) {
        // slxx goes into jsxx; the entity's other fields stay null, so the selective insert skips
        // them.
        SqxxTsjlEntity entity = new SqxxTsjlEntity();
        entity.setSlbh(slbh);
        entity.setSqid(sqid);
        entity.setYwxtslbh(ywxtslbh);
        entity.setTszt(tszt);
        entity.setJsxx(slxx);
        saveApplyTsjl(entity);
    }

    @Override
    public void saveApplyTsjl(SqxxTsjlEntity sqxxTsjlEntity) {
        // A caller-supplied id is kept; a blank one (null, empty or whitespace) gets a fresh
        // UUIDGenerator value.
        if (StringUtils.isBlank(sqxxTsjlEntity.getId())) {
            sqxxTsjlEntity.setId(UUIDGenerator.generate());
        }
        // Only a null createDate is replaced, so a caller can record a time of its own.
        if (sqxxTsjlEntity.getCreateDate() == null) {
            sqxxTsjlEntity.setCreateDate(new Date());
        }
        entityMapper.insertSelective(sqxxTsjlEntity);
    }

    @Override
    public List<SqxxTsjlEntity> queryApplyTsjlByMap(Map map) {
        Example example = new Example(SqxxTsjlEntity.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"slbh", "tslx", "tszt"}) {
            // containsKey is used, not a non-null test: a key present with a null value still adds
            // an equality against null, while an absent key adds no filter at all. A null map adds
            // no conditions. Non-string values are compared as text, so Integer 1 becomes "1".
            if (map != null && map.containsKey(key)) {
                criteria.andEqualTo(key, map.get(key) == null ? null : map.get(key).toString());
            }
        }
        // Newest record first.
        example.setOrderByClause("createDate desc");
        return entityMapper.selectByExample(example);
    }
}
