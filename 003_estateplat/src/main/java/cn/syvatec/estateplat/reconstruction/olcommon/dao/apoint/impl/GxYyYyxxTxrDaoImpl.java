/*
 * Persists and reads GxYyYyxxTxrDO rows through the shared EntityMapper: a batch save that ignores
 * empty input, and a lookup of every row for one yyh value.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyYyxxTxrDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxTxrDO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyYyxxTxrDaoImpl implements GxYyYyxxTxrDao {

    @Resource
    private EntityMapper entityMapper;

    @Override
    public void batchSaveSelective(List<GxYyYyxxTxrDO> gxYyYyxxTxrDOList) {
        // A null or empty list returns without touching the mapper, so callers may pass whatever
        // they collected.
        if (CollectionUtils.isNotEmpty(gxYyYyxxTxrDOList)) {
            entityMapper.batchSaveSelective(gxYyYyxxTxrDOList);
        }
    }

    @Override
    public List<GxYyYyxxTxrDO> selectByYyh(String yyh) {
        // A blank yyh (null, empty or whitespace) returns null, not an empty list, so callers must
        // check for null before iterating.
        if (StringUtils.isBlank(yyh)) {
            return null;
        }
        Example txrExample = new Example(GxYyYyxxTxrDO.class);
        txrExample.createCriteria().andEqualTo("yyh", yyh);
        List<GxYyYyxxTxrDO> gxYyYyxxTxrDOList = entityMapper.selectByExample(txrExample);
        return gxYyYyxxTxrDOList;
    }
}
