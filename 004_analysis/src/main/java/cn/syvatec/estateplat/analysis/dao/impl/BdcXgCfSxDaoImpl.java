/*
 * Writes a new cfsx value, taken from the xcfsx entry of the parameter map, onto every row of
 * gd_cf (xgGdCf) or bdc_cf (xgBdcCf) with the given proid, and returns the count the update
 * reports. A blank proid returns 0 without touching the database.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcXgCfSxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcXgCfSxDaoImpl extends BaseDao implements BdcXgCfSxDao {

    @Override
    public int xgGdCf(Map<String,Object> param){
        String proid = CommonUtil.ternaryOperator(param.get("proid"));
        // Returning 0 here means callers cannot tell a skipped update from one that matched no
        // rows.
        if(StringUtils.isBlank(proid)){
            return 0;
        }else{
            StringBuilder sql = new StringBuilder();
            sql.append(" update gd_cf set cfsx=:xcfsx where proid=:proid");
            // param must also hold xcfsx, which is bound together with proid as named parameters.
            return this.update(sql.toString(), param);
        }
    }

    @Override
    public int xgBdcCf(Map<String,Object> param){
        String proid = CommonUtil.ternaryOperator(param.get("proid"));
        if(StringUtils.isBlank(proid)){
            return 0;
        }else{
            StringBuilder sql = new StringBuilder();
            sql.append(" update bdc_cf set cfsx=:xcfsx where proid=:proid");
            return this.update(sql.toString(), param);
        }
    }


}
