/*
 * Runs a paged lookup on the view V_NTMZJK and returns five columns, with FWLXMC2 renamed to fwlx.
 * The optional cqzh value is matched against syqzh and zl against fwzl.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcEducationQueryDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * @description 教育查询
 */
@Repository
public class BdcEducationQueryDaoImpl extends BaseDao implements BdcEducationQueryDao {

    @Override
    public Map<String, Object> getBdcInfoList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String cqzh = CommonUtil.ternaryOperator(map.get("cqzh"));
        String zl = CommonUtil.ternaryOperator(map.get("zl"));
        String cxtype = CommonUtil.ternaryOperator(map.get("cxtype"));

        sql.append(" select t.CQRMC,t.FWZL,t.SYQZH,t.FWLXMC2 fwlx,t.FWXZ from V_NTMZJK t where 1=1");
        // Only cxtype "sure" gives exact matching. Any other value, including blank, falls to
        // substring matching with instr, unlike the mortgage search, which then adds no filter.
        if(StringUtils.equals("sure",cxtype)){
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and t.syqzh=:cqzh");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and t.fwzl=:zl");
            }
        }else{
            if(StringUtils.isNotBlank(cqzh)){
                sql.append(" and instr(t.syqzh,:cqzh)>0");
            }
            if(StringUtils.isNotBlank(zl)){
                sql.append(" and instr(t.fwzl,:zl)>0");
            }
        }
        // The whole map is passed for binding and paging. No exception is caught here, so query
        // failures propagate to the caller unchanged.
        return queryForListBypage(sql.toString(), map);
    }

}
