/*
 * Keeps a contract's payment terms through EntityMapper and reads the names of payment ways with a
 * direct SQL query. Terms are listed and bulk-deleted by htid, and saved one at a time, either by
 * a select followed by an update or insert, or through saveOrUpdate.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFkfs;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FklxService;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 付款方式 (fcjy_xjspf_mmht_fkfs) of a sales contract; the ways' names in fcjy_zd_fkfs.
 */
@Service
public class FklxServiceImpl implements FklxService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public List<FcjyXjspfMmhtFkfs> getFcjyXjspfMmhtFkfsList(String htid) {
        Example example = new Example(FcjyXjspfMmhtFkfs.class);
        example.createCriteria().andEqualTo("htid", htid);
        // Ordering by fklx returns the terms grouped kind by kind.
        example.setOrderByClause("fklx");
        return entityMapper.selectByExample(FcjyXjspfMmhtFkfs.class, example);
    }

    @Override
    public void deleteFcjyXjspfMmhtFkfsByHtid(String htid) {
        // A blank htid skips the delete, so nothing is deleted for a blank id.
        if (StringUtils.isNotBlank(htid)) {
            Example example = new Example(FcjyXjspfMmhtFkfs.class);
            example.createCriteria().andEqualTo("htid", htid);
            entityMapper.deleteByExample(example);
        }
    }

    /**
     * Inserts the term (with a new fkfsid when it has none) or updates its fields set.
     */
    @Override
    public void saveFcjyXjspfMmhtFkfs(FcjyXjspfMmhtFkfs fkfs) {
        if (StringUtils.isBlank(fkfs.getFkfsid())) {
            // A new id is made only when none is set, so the select below then finds nothing and
            // the term is inserted.
            fkfs.setFkfsid(UUIDGenerator.generate18());
        }
        // A caller-supplied id that isn't stored yet is inserted under that id rather than
        // rejected.
        if (entityMapper.selectByPrimaryKey(FcjyXjspfMmhtFkfs.class, fkfs.getFkfsid()) != null) {
            entityMapper.updateByPrimaryKeySelective(fkfs);
        } else {
            entityMapper.insertSelective(fkfs);
        }
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtFkfs(FcjyXjspfMmhtFkfs fkfs) {
        // A term without fkfsid is skipped here with no error, unlike in saveFcjyXjspfMmhtFkfs,
        // which generates one.
        if (StringUtils.isNotBlank(fkfs.getFkfsid())) {
            entityMapper.saveOrUpdate(fkfs, fkfs.getFkfsid());
        }
    }

    /**
     * The name of the way dm of the kind fklx; the code itself when it has no name.
     */
    @Override
    public String getFkmcByFklxAndDm(String fklx, String dm) {
        List<String> mc = jdbcTemplate.queryForList("select mc from fcjy_zd_fkfs where fklx = :fklx and dm = :dm",
                new MapSqlParameterSource("fklx", fklx).addValue("dm", dm), String.class);
        // Falls back to dm when the query finds no row or a blank name: fklx "1" and dm "A" with
        // no row returns "A". If several rows match, only the first is used.
        return mc.isEmpty() || StringUtils.isBlank(mc.get(0)) ? dm : mc.get(0);
    }
}
