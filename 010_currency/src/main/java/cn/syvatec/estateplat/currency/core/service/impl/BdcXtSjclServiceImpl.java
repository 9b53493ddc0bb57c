/*
 * Lists BdcXtSjcl rows for the sqlx in a map, optionally narrowed by djzx, in xh order.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcXtSjclService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtSjcl;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXtSjclServiceImpl implements BdcXtSjclService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcXtSjcl> getSjclListBySqlx(Map map) {
        Example example = new Example(BdcXtSjcl.class);
        // The sqlx condition is added with whatever CommonUtil.ternaryOperator returns for it. The
        // map must not be null, because map.get is called on it directly.
        Example.Criteria criteria = example.createCriteria().andEqualTo("sqlx", CommonUtil.ternaryOperator(map.get("sqlx")));
        String djzx = CommonUtil.ternaryOperator(map.get("djzx"));
        // djzx filters only when its converted value is non-blank, so an absent or blank djzx
        // lists every row for the sqlx.
        if (StringUtils.isNotBlank(djzx)) {
            criteria.andEqualTo("djzx", djzx);
        }
        // Rows come sorted by the xh column in ascending order, which is the SQL default for an
        // order-by with no direction.
        example.setOrderByClause("xh");
        return entityMapper.selectByExample(BdcXtSjcl.class, example);
    }
}
