/*
 * Implements the dictionary access with EntityMapper Example queries: GxYyZdZxrxxDO rows are read,
 * batch-inserted and deleted by zxrzjh, and GxYyZdDjyyDO rows are matched on two columns. Each
 * method builds its own Example, so calls share no query state.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.dict.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.dict.DictV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdDjyyDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdZxrxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DictV3DaoImpl implements DictV3Dao {
    @Autowired
    private EntityMapper entityMapper;
    @Override
    public List<GxYyZdZxrxxDO> queyrZdZxrxxByZxrmc(String zxrzjh) {
        Example example = new Example(GxYyZdZxrxxDO.class);
        example.createCriteria().andEqualTo("zxrzjh",zxrzjh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveZdZxrxx(List<GxYyZdZxrxxDO> gxYyZdZxrxxDOList) {
        // The whole list goes to the mapper's MySQL batch insert in one call.
        entityMapper.insertBatchSelectiveForMysql(gxYyZdZxrxxDOList);
    }

    @Override
    public void deleteZdZxrxx(String zxrzjh) {
        Example example = new Example(GxYyZdZxrxxDO.class);
        example.createCriteria().andEqualTo("zxrzjh",zxrzjh);
        entityMapper.deleteByExample(example);
    }

    public void deleteZdZxrxxList(List zxrzjhList){
        Example example = new Example(GxYyZdZxrxxDO.class);
        // Deletes every row whose zxrzjh is in the given list; this method is not part of
        // DictV3Dao, so callers need the implementation type.
        example.createCriteria().andIn("zxrzjh",zxrzjhList);
        entityMapper.deleteByExample(example);
    }

    @Override
    public List<GxYyZdDjyyDO> queryDjyy(String sqlxdm, String djyy) {
        Example example = new Example(GxYyZdDjyyDO.class);
        // Both conditions are ANDed, and the djyy argument is compared with the dm column.
        example.createCriteria().andEqualTo("sqlxdm",sqlxdm)
                .andEqualTo("dm",djyy);
        return entityMapper.selectByExample(example);
    }
}
