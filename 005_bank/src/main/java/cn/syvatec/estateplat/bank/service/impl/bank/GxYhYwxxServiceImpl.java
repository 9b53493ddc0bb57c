/*
 * Fetches one GxYhYwxx record by its bh through the generic entityMapper, using an Example with a
 * single equality condition.
 */
package cn.syvatec.estateplat.bank.service.impl.bank;

import cn.syvatec.estateplat.bank.service.bank.GxYhYwxxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class GxYhYwxxServiceImpl implements GxYhYwxxService {

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Override
    public GxYhYwxx getYhYwxxByBh(String bh) {
        Example ywxx = new Example(GxYhYwxx.class);
        ywxx.createCriteria().andEqualTo("bh", bh);
        List<GxYhYwxx> ywxxList = entityMapper.selectByExample(ywxx);
        // When several rows share the same bh, only the first one returned is kept. No match gives
        // null rather than an exception.
        if (CollectionUtils.isNotEmpty(ywxxList)) {
            return ywxxList.get(0);
        }
        return null;
    }
}
