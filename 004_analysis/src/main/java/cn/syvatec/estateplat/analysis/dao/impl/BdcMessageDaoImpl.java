/*
 * Queries the SMS send records in BDC_DXFSJL in two ways: a filtered, paged list built from
 * optional criteria, and the distinct bdc_zd_sqlx entries those records use. The caller's map
 * supplies the filter values and also serves as the named-parameter map for the SQL.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcMessageDao;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * 短信接口
 */
@Repository
public class BdcMessageDaoImpl extends BaseDao implements BdcMessageDao {

    /**
     * Used only by getBdcDxfsjl, to log a failed page query before rethrowing.
     */
    Logger logger= Logger.getLogger(this.getClass());

    /**
     * 分页查询短信发送记录列表
     *
     * @param map
     * @return
     */
    @Override
    public Map<String, Object> getBdcDxfsjl(Map<String, Object> map) {
        StringBuilder sql=new StringBuilder();
        //联系电话
        String lxdh=map.get("lxdh")!=null?map.get("lxdh").toString():"";
        //申请类型
        String sqlx=map.get("sqlx")!=null?map.get("sqlx").toString():"";
        //发送时间（起）
        String fssjq=map.get("fssjq")!=null?map.get("fssjq").toString():"";
        //发送时间（止）
        String fssjz=map.get("fssjz")!=null?map.get("fssjz").toString():"";
        //发送状态
        String fszt=map.get("fszt")!=null?map.get("fszt").toString():"";
        String cxtype=map.get("cxtype")!=null?map.get("cxtype").toString():"";

        // A null fszt is reported as 0. rownum numbers the fetched rows as xh.
        sql.append("  select distinct t.dxid,\n" +
                "       t.dxnr,\n" +
                "       to_char(t.fssj, 'yyyy-MM-dd') fssj,\n" +
                "       nvl(t.fszt,0)fszt,\n" +
                "       t.id,\n" +
                "       t.lxdh,\n" +
                "       t.proid,\n" +
                "       s.mc sqlx,\n" +
                "       t.wiid,rownum xh\n" +
                "   from BDC_DXFSJL t\n" +
                "  left join bdc_zd_sqlx s\n" +
                "   on t.sqlx = s.dm\n" +
                "   where 1=1 ");

        // cxtype decides how lxdh is matched. "sure" requires an exact match, "like" a substring
        // match via instr, and any other or missing value ignores lxdh.
        if(StringUtils.isNotBlank(cxtype)&&StringUtils.equals(cxtype,"sure")){
            if (StringUtils.isNotBlank(lxdh)) {
                sql.append(" and t.lxdh=:lxdh");
            }
        }else if(StringUtils.isNotBlank(cxtype)&&StringUtils.equals(cxtype,"like")){
            if (StringUtils.isNotBlank(lxdh)) {
                sql.append(" and instr(t.lxdh,:lxdh)>0");
            }
        }


        // Dates are compared as yyyy-MM-dd text, so fssjq and fssjz must use that format. A start
        // alone gives >=, an end alone gives <=, and both give BETWEEN, which keeps records sent
        // on either end day.
        if(StringUtils.isNotBlank(fssjq)&&StringUtils.isBlank(fssjz)){
            sql.append(" and to_char(t.fssj,'yyyy-MM-dd')>=:fssjq");
        }

        if(StringUtils.isNotBlank(fssjz)&&StringUtils.isBlank(fssjq)){
            sql.append(" and to_char(t.fssj,'yyyy-MM-dd')<=:fssjz");
        }

        if(StringUtils.isNotBlank(fssjq)&&StringUtils.isNotBlank(fssjz)){
            sql.append(" and  to_char(t.fssj,'yyyy-MM-dd')  between :fssjq and :fssjz");
        }

        if(StringUtils.isNotBlank(fszt)){
            sql.append(" and t.fszt=:fszt");
        }
        if(StringUtils.isNotBlank(sqlx)){
            sql.append(" and t.sqlx=:sqlx");
        }


        //排序
        sql.append(" order by rownum asc");
        // Any failure is logged and rethrown wrapped in AppException.
        try {
            Map<String, Object> result = queryForListBypage(sql.toString(), map);
            return result;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
    }

    /**
     * 获取发送信息业务类型
     *
     * @return
     */
    @Override
    public List<Map<String, Object>> getSendMessageSqlx() {
        // The query has no placeholders, so it gets an empty parameter map. Because of the LEFT
        // JOIN, a record whose sqlx has no bdc_zd_sqlx row adds a row with null dm and mc.
        Map<String ,Object> map=new HashMap<>();
        StringBuilder sql=new StringBuilder();
        sql.append(" select distinct s.dm,s.mc from BDC_DXFSJL t left join bdc_zd_sqlx s on t.sqlx = s.dm ");
        return queryForList(sql.toString(),map);
    }

}
