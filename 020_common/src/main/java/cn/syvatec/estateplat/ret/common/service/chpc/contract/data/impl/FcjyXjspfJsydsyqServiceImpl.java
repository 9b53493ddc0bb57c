package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 建设用地使用权(土地证): one fcjy_xjspf_jsydsyq row a land right (qlid); buildings and projects point at it by
 * jsydsyqid. The registration's land rights are kept in the same table, found by parcel number (lszd).
 */
@Service
public class FcjyXjspfJsydsyqServiceImpl implements FcjyXjspfJsydsyqService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public FcjyXjspfJsydsyq getFcjyXjspfJsydsyqByQlid(String bdcdyh) {
        return StringUtils.isBlank(bdcdyh) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfJsydsyq.class, bdcdyh);
    }

    @Override
    public void saveFcjyXjspfJsydsyq(FcjyXjspfJsydsyq fcjyXjspfJsydsyq) {
        entityMapper.saveOrUpdate(fcjyXjspfJsydsyq, fcjyXjspfJsydsyq.getQlid());
    }

    @Override
    public FcjyXjspfJsydsyq getGxJsydsyqByLszd(String lszd) {
        if (StringUtils.isBlank(lszd)) {
            return null;
        }
        Example example = new Example(FcjyXjspfJsydsyq.class);
        example.createCriteria().andEqualTo("lszd", lszd);
        List<FcjyXjspfJsydsyq> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * Deletes the comma-separated land rights; "success", or "fail" when none is named.
     */
    @Override
    public String deleteJsydsyqs(String qlids) {
        if (StringUtils.isBlank(qlids)) {
            return "fail";
        }
        Example example = new Example(FcjyXjspfJsydsyq.class);
        example.createCriteria().andIn("qlid", Arrays.asList(StringUtils.split(qlids, ",")));
        entityMapper.deleteByExample(example);
        return "success";
    }
}
