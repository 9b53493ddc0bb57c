/*
 * Forwards each query to the BdcLsRelStrategyService given through the setter. It passes on the
 * parameter map, plus the existing list for the Two variants, and returns whatever the service
 * returns. The setter must run before any query, since the field starts null and a query would
 * then throw a NullPointerException.
 */
package cn.syvatec.estateplat.analysis.common.context;

import cn.syvatec.estateplat.analysis.service.BdcLsRelStrategyService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BdcLsRelStrategyContext {
    private BdcLsRelStrategyService bdcLsRelStrategyService;
    public void setBdcLsRelStrategyService(BdcLsRelStrategyService bdcLsRelStrategyservice){
        this.bdcLsRelStrategyService = bdcLsRelStrategyservice;
    }
    
    /**
    * @return 根据证书编号获取证书
    */
    public List<Map<String,Object>> getBdcLsBhList(Map<String,Object> params){
        return bdcLsRelStrategyService.getBdcLsBhList(params);
    }

    public List<Map<String, Object>> getBdcLsBhListTwo(Map<String,Object> params,List<Map<String,Object>> list){
        return bdcLsRelStrategyService.getBdcLsBhListTwo(params,list);
    }


    /**
    * @return 根据取证信息临时表YWLH获取业务流水银行表；
    */
    public List<Map<String,Object>> getBdcYwlsylbList(Map<String,Object> params){
        return bdcLsRelStrategyService.getBdcYwlsylbList(params);
    }

    public List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> params, List<Map<String, Object>> list) {
        return bdcLsRelStrategyService.getBdcYwlsylbListTwo(params,list);
    }
}
