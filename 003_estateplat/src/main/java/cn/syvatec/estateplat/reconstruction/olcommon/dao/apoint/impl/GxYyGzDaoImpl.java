/*
 * Reads GxYyGzDO rows through EntityMapper with Example criteria built from gzlx, gzzlx and sfqy.
 * The three-argument form treats a blank gzzlx as a request for rows whose gzzlx is null and sorts
 * by gzjysx. The two-argument form ignores gzzlx entirely and sets no ordering.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyGzDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyGzDaoImpl implements GxYyGzDao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Results always match gzlx and sfqy exactly; gzzlx chooses between an equality filter and a
     * null check.
     */
    @Override
    public List<GxYyGzDO> queryGxYyGzList(String gzlx, String gzzlx, String sfqy){
        Example example = new Example(GxYyGzDO.class);
        // A blank gzzlx does not mean any gzzlx: the else branch keeps only rows whose gzzlx
        // column is null, so a gzlx with a null gzzlx returns just the rows that have no gzzlx.
        if (StringUtils.isNotBlank(gzzlx)) {
            example.createCriteria().andEqualTo("gzlx", gzlx).andEqualTo("gzzlx", gzzlx).andEqualTo("sfqy", sfqy);
        }else {
            example.createCriteria().andEqualTo("gzlx", gzlx).andIsNull("gzzlx").andEqualTo("sfqy", sfqy);
        }
        // Ascending gzjysx order is applied to both branches, so callers get the rows in gzjysx
        // sequence.
        example.setOrderByClause("gzjysx asc");
        List<GxYyGzDO> gxYyGzDOList = entityMapper.selectByExample(example);
        return gxYyGzDOList;
    }

    @Override
    public List<GxYyGzDO> queryGxYyGzList(String gzlx, String sfqy) {
        Example example = new Example(GxYyGzDO.class);
        // No gzzlx condition here, so rows of every gzzlx, including null, are returned, and no
        // order clause is set.
        example.createCriteria().andEqualTo("gzlx", gzlx).andEqualTo("sfqy", sfqy);
        List<GxYyGzDO> gxYyGzDOList = entityMapper.selectByExample(example);
        return gxYyGzDOList;
    }
}
