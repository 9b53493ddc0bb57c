package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    private List<Map<String, Object>> getConnectBdcToGdQlid(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // Walks the project chain both ways from the project owning :currentQlid: up through
        // yproid and down through proid. The two halves both contain the starting row, so distinct
        // removes the duplicate; results are ordered oldest registration first.
        sql.append(" select distinct t.qlid, t.djsj, t.yqlid, t.yproid  from (select d.qlid, d.djsj, r.yqlid, r.yproid          from BDC_QLXXLIST d         inner join bdc_xm_rel r            on d.proid = r.proid         start with r.proid = (select f.proid                                 from BDC_QLXXLIST f                                where f.qlid = :currentQlid)        connect by r.proid = prior r.yproid        union all        select d.qlid, d.djsj, r.yqlid, r.yproid          from BDC_QLXXLIST d         inner join bdc_xm_rel r            on d.proid = r.proid         start with r.proid = (select f.proid                                 from BDC_QLXXLIST f                                where f.qlid = :currentQlid)        connect by r.yproid = prior r.proid) t order by t.djsj asc ");
        return this.queryForList(sql.toString(), map);
    }

    //一个房产所有权或一个非住宅土地所有权推薦第一条建立关联关系的不动产单元所有权证书
    private String  getBdcFirstdjQlid(Map<String, Object> map) {
        // Returned as-is (empty) when nothing matches.
        String firstQlid="";
        StringBuilder sql = new StringBuilder();
        String fwQlid = CommonUtil.ternaryOperator(map.get("fwQlid"));
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));
        // fwQlid takes precedence over currentQlid when both are present.
        if(StringUtils.isNotBlank(fwQlid)){
            sql.append(" select rel.yqlid  from gd_bdc_ql_rel r inner join gd_dyh_rel re    on r.bdcid = re.gdid inner join bdc_bdcdy d    on re.bdcdyh = d.bdcdyh inner join bdc_xm x    on d.bdcdyid = x.bdcdyid inner join bdc_xm_rel rel    on x.proid = rel.proid where r.qlid = :fwQlid order by x.cjsj asc ");
        }else if(StringUtils.isNotBlank(currentQlid)){
            sql.append(" select rel.yqlid  from gd_bdc_ql_rel r inner join gd_dyh_rel re    on r.bdcid = re.gdid inner join bdc_bdcdy d    on re.bdcdyh = d.bdcdyh inner join bdc_xm x    on d.bdcdyid = x.bdcdyid inner join bdc_xm_rel rel    on x.proid = rel.proid where r.qlid = :currentQlid order by x.cjsj asc ");
        }
       // If neither fwQlid nor currentQlid is non-blank, sql is still empty here and that empty
       // string is passed to queryForList.
       List<Map<String,Object>>result = this.queryForList(sql.toString(),map);
       if(CollectionUtils.isNotEmpty(result)){
           // Only the earliest-created project's yqlid is used, because the query sorts by x.cjsj
           // ascending.
           Map<String, Object> maptemp=result.get(0);
           firstQlid=CommonUtil.ternaryOperator(maptemp.get("yqlid"));
       }
       return  firstQlid;
    }
}
