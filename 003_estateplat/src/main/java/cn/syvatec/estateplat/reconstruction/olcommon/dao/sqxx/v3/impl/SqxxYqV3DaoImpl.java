/*
 * Keeps GxYySqxxYqDO rows, each keyed by qsrwid, grouped by slbh and a yqsx value, and flagged as
 * voided through iszf. The private getExampleBySlbhYqsx builds the shared filter for active rows
 * (iszf "0" and cjzt not "0") of an slbh and yqsx. isHsaYq uses that filter to test for such rows.
 * zfOldYq uses it to find the rows, sets iszf to "1" on each and saves it back through
 * saveOrUpdateSqxxYq. querySqxxYqBySlbhAndYqsx builds a similar filter with an exact yqsx match
 * and returns only the first row.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxYqV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYqDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxYqV3DaoImpl implements SqxxYqV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    TaskExecutor taskExecutor;

    @Override
    public GxYySqxxYqDO getSqxxYqByQsrwid(String qsrwid) {
        // qsrwid is the primary key, so this returns one row or whatever the mapper gives for no
        // match.
        return entityMapper.selectByPrimaryKey(GxYySqxxYqDO.class, qsrwid);
    }

    @Override
    public List<GxYySqxxYqDO> querySqxxYqListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxYqDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        // Sorts ascending by cjsj, since the clause names no direction.
        example.setOrderByClause("cjsj");
        return entityMapper.selectByExample(example);
    }

    @Override
    public GxYySqxxYqDO querySqxxYqBySlbhAndYqsx(String slbh, String yqsx) {
        Example example = new Example(GxYySqxxYqDO.class);
        // Equality on yqsx only, so unlike getExampleBySlbhYqsx a comma-separated yqsx is not
        // split here.
        example.createCriteria().andEqualTo("slbh", slbh).andEqualTo("yqsx", yqsx).andEqualTo("iszf", 0).andNotEqualTo("cjzt", "0");
        List<GxYySqxxYqDO> gxYySqxxYqDOList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(gxYySqxxYqDOList)) {
            // No order clause is set, so when several rows match, which one comes first is left to
            // the database.
            return gxYySqxxYqDOList.get(0);
        }
        // Returns null rather than an empty result when nothing matches; callers must check for
        // it.
        return null;
    }

    @Override
    public void saveOrUpdateSqxxYq(GxYySqxxYqDO gxYySqxxYqDO) {
        entityMapper.saveOrUpdate(gxYySqxxYqDO, gxYySqxxYqDO.getQsrwid());
    }

    @Override
    public void zfOldYq(GxYySqxxYqDO gxYySqxxYqDO) {
        Example example = getExampleBySlbhYqsx(gxYySqxxYqDO.getSlbh(), gxYySqxxYqDO.getYqsx());
        // Reads every matching row first, then updates them one at a time; each update is a
        // separate saveOrUpdate keyed by that row's qsrwid.
        List<GxYySqxxYqDO> GxYySqxxYqDOList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(GxYySqxxYqDOList)) {
            for (GxYySqxxYqDO gxYySqxxYq : GxYySqxxYqDOList) {
                // Marks the row voided. With a blank yqsx the filter covers every row of the slbh,
                // including rows already voided.
                gxYySqxxYq.setIszf("1");
                saveOrUpdateSqxxYq(gxYySqxxYq);
            }
        }
    }

    @Override
    public void deleteSqxxYq(String qsrwid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxYqDO.class, qsrwid);
    }

    @Override
    public Boolean isHsaYq(String slbh, String yqsx) {
        // True when at least one row matches the filter; a blank yqsx reduces the test to whether
        // the slbh has any row at all.
        Example example = getExampleBySlbhYqsx(slbh, yqsx);
        List<GxYySqxxYqDO> GxYySqxxYqDOList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(GxYySqxxYqDOList)) {
            return true;
        }
        return false;
    }

    /**
     * Handles three cases. With a blank yqsx only slbh is matched. With a comma, the value is
     * split and also kept whole, so "a,b" gives IN ("a","b","a,b") plus the active-row conditions.
     * Otherwise yqsx goes to andLike as given, with the same active-row conditions.
     */
    private Example getExampleBySlbhYqsx(String slbh, String yqsx) {
        Example example = new Example(GxYySqxxYqDO.class);
        if (StringUtils.isNotBlank(yqsx)) {
            if (StringUtils.contains(yqsx, ",")) {
                List yqsxList = Arrays.asList(yqsx.split(","));
                // Arrays.asList is fixed-size, so it is copied into an ArrayList before the whole
                // string is appended.
                List mutableList = new ArrayList(yqsxList);
                mutableList.add(yqsx);
                example.createCriteria().andEqualTo("slbh", slbh).andEqualTo("iszf", "0").andNotEqualTo("cjzt", "0").andIn("yqsx", mutableList);
            } else {
                example.createCriteria().andEqualTo("slbh", slbh).andEqualTo("iszf", "0").andNotEqualTo("cjzt", "0").andLike("yqsx", yqsx);
            }
        } else {
            example.createCriteria().andEqualTo("slbh", slbh);
        }
        return example;
    }
}
