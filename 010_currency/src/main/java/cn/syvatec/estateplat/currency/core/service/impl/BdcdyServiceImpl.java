/*
 * Reads BdcBdcdy rows by bdcdyh, by their own key, or through the BdcXm of a proid, and updates
 * them by key. Blank arguments return null, "", an empty list or 0 without touching the database.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcXmMapper;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import java.util.ArrayList;

@Service
public class BdcdyServiceImpl implements BdcdyService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmMapper bdcXmMapper;

    @Override
    public BdcBdcdy getBdcdyByBdcdyh(String bdcdyh) {
        if (StringUtils.isBlank(bdcdyh)) {
            return null;
        }
        Example example = new Example(BdcBdcdy.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<BdcBdcdy> list = entityMapper.selectByExample(example);
        // Only the first row with that bdcdyh is returned, and no row gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BdcBdcdy getBdcdyByProid(String proid) {
        // Works in two steps: first the BdcXm with this proid as primary key, then the BdcBdcdy
        // whose key is that project's bdcdyid. A blank proid, a missing project or a blank bdcdyid
        // gives null.
        BdcXm bdcXm = StringUtils.isBlank(proid) ? null : entityMapper.selectByPrimaryKey(BdcXm.class, proid);
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getBdcdyid())) {
            return null;
        }
        return entityMapper.selectByPrimaryKey(BdcBdcdy.class, bdcXm.getBdcdyid());
    }

    @Override
    public String getBdcdyhByProid(String proid) {
        BdcBdcdy bdcdy = getBdcdyByProid(proid);
        // Unlike the other string lookups here, a missing unit gives null, not "".
        return bdcdy == null ? null : bdcdy.getBdcdyh();
    }

    @Override
    public String getQllxFormBdcdy(String bdcdyh) {
        // A null from the mapper becomes "", so callers get "" both for a blank bdcdyh and for no
        // result.
        return StringUtils.isBlank(bdcdyh) ? "" : StringUtils.defaultString(bdcXmMapper.getQllxByBdcdyh(bdcdyh));
    }

    @Override
    public BdcBdcdy getBdcBdcdyByKey(String bdcdyid) {
        return StringUtils.isBlank(bdcdyid) ? null : entityMapper.selectByPrimaryKey(BdcBdcdy.class, bdcdyid);
    }

    @Autowired
    private Repo repository;

    @Override
    public List<String> getXsBdcCqProidByBdcdyh(String bdcdyh) {
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getXsBdcCqProidByBdcdyh", bdcdyh);
    }

    @Override
    public int updateBdcBdcdy(BdcBdcdy bdcBdcdy) {
        // Without a bdcdyid there is no key to update by, so nothing is sent and 0 is returned as
        // the affected count.
        return bdcBdcdy == null || StringUtils.isBlank(bdcBdcdy.getBdcdyid()) ? 0 : entityMapper.updateByPrimaryKeySelective(bdcBdcdy);
    }

    @Override
    public List<String> getCqqidByBdcdy(String bdcdyh) {
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : bdcXmMapper.getCqqidByBdcdyh(bdcdyh);
    }
}
