/*
 * Maintains GxYyOrgdbRel rows that link an orgId to a dborgId. A save first removes any existing
 * row for the same orgId and dborgId pair, then inserts the record with a newly generated dbid and
 * the current time as cjsj, so each complete pair ends up with one fresh row. Reads return either
 * all links of one orgId or the first link of a given pair.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.GxYyOrgdbRelDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyOrgdbRel;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyOrgdbRelDaoImpl implements GxYyOrgdbRelDao {
    @Autowired
    private EntityMapper entityMapper;

    /**
     * 保存或更新父子联系信息
     * @param gxYyOrgdbRel
     */
    @Override
    public void saveGxYyOrgdbRel(GxYyOrgdbRel gxYyOrgdbRel) {
        // The delete matches on the pair only, so any dbid already set on the record has no effect
        // and is overwritten on the next line.
        delGxYyOrgdbRel(gxYyOrgdbRel);
        gxYyOrgdbRel.setDbid(UUIDGenerator.generate18());
        gxYyOrgdbRel.setCjsj(new Date());
        entityMapper.insertSelective(gxYyOrgdbRel);
    }

    /**
     * 通过orgid查询
     * @param orgId
     * @return
     */
    @Override
    public List<GxYyOrgdbRel> queryGxYyOrgdbRelByOrgid(String orgId) {
        // A blank orgId returns null rather than an empty list, so callers must check for null.
        if(StringUtils.isNotBlank(orgId)){
            Example example = new Example(GxYyOrgdbRel.class);
            example.createCriteria().andEqualTo("orgId",orgId);
            return entityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * @param orgId  submitOrgId
     * @param dborgId taskholdOrgId
     * @return
     */
    @Override
    public GxYyOrgdbRel getOrgdbRel(String orgId, String dborgId) {
        Example example = new Example(GxYyOrgdbRel.class);
        // There is no blank check here, so both values go straight into the filter; if several
        // rows match, only the first is returned.
        example.createCriteria().andEqualTo("orgId",orgId).andEqualTo("dborgId",dborgId);
        List<GxYyOrgdbRel> gxYyOrgdbRelList = entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(gxYyOrgdbRelList)){
            return gxYyOrgdbRelList.get(0);
        }
        return null;
    }

    /**
     * 删除org-dborg 父子联系信息
     * @param gxYyOrgdbRel
     */
    private void delGxYyOrgdbRel(GxYyOrgdbRel gxYyOrgdbRel) {
        // If either id is blank nothing is deleted, yet saveGxYyOrgdbRel still inserts, so such a
        // save adds a row without replacing older ones.
        if(StringUtils.isNotBlank(gxYyOrgdbRel.getOrgId())&&StringUtils.isNotBlank(gxYyOrgdbRel.getDborgId())){
            Example example = new Example(GxYyOrgdbRel.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("orgId",gxYyOrgdbRel.getOrgId()).andEqualTo("dborgId",gxYyOrgdbRel.getDborgId());
            entityMapper.deleteByExample(example);
        }
    }

}
