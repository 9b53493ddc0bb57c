/*
 * Builds the paged archive search over bdc_bacx, adds a keyword filter only when one is given, and
 * passes the SQL and the caller's map to the inherited paging query.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcBacxDao;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 档案查询
 * <p>
 *
 */
@Repository
public class BdcBacxDaoImpl extends BaseDao implements BdcBacxDao {

    /**
     * 档案查询条件
     *
     * @param page
     * @param pageSize
     * @param ps
     * @return
     */
    @Override
    public ResponseEntity queryBdcBaxxByPage(int page, int pageSize, Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String dcxc = ps.get("dcxc") != null ? ps.get("dcxc").toString() : "";
        // lczt is returned as a text flag: the value 22 shows as 是 and every other value as 否.
        sql.append("select bdcqzh,fwzl,ckzl,glzl,qtzl,cmf,msf,case when lczt=22 then '是' else '否' end lczt,basj from bdc_bacx where 1=1");
        if (StringUtils.isNoneBlank(dcxc)) {
            // One keyword, bound by name, is matched as a substring (instr > 0) against five
            // columns. A blank dcxc leaves the search unfiltered.
            sql.append(" and (instr(bdcqzh ,:dcxc)>0 or instr(fwzl,:dcxc)>0 or instr(ckzl,:dcxc)>0 or instr(glzl,:dcxc)>0" +
                    " or instr(qtzl,:dcxc)>0 )");
        }
        return queryListByPage(page, pageSize, sql.toString(), ps);
    }
}
