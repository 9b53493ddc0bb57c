package cn.syvatec.estateplat.currency.core.service;

import java.util.List;
import java.util.Map;

/**
 * Lookups return raw maps; the three ByCqzh methods group their result lists under String keys in
 * one map.
 */
public interface GxYcslWlbService {

    /**
     *根据权利人名称和证件号码,获取抵押申请信息
     *
     * @param map
     * @return
     */
    List<Map> getGxYcslSqxxByQlrmcAndZjhm(Map map);

    /**
     * 根据不动产证号,获取查封信息
     *
     * @param map
     * @return
     */
    Map<String,List<Map>> getGxYcslCfxxByCqzh( Map map);

    /**
     * 根据不动产证号,获取抵押信息
     *
     * @param map
     * @return
     */
    Map<String,List<Map>> getGxYcslDyaqxxByCqzh( Map map);
    /**
     * 根据不动产证号,获取异议信息
     *
     * @param map
     * @return
     */
    Map<String,List<Map>> getGxYcslYyxxByCqzh(Map map);

    /**
     * 传输（查询）流水号
     *
     * @param bdcdyh
     * @param czclfl
     * @param slbh
     * @return
     */
    String getCxLsh(String bdcdyh,String czclfl,int slbh);

    /**
     * 根据不动产代码,获取预测受理申请信息
     *
     * @param map
     * @return
     */
    List<Map> getGxYcslSqxxByBdcdybh(Map map);

    /**
     * 根据权利人名称、证件号码查询不同权利类型权证
     *
     * @param map
     * @return
     */
    List<Map> getCqzxxByQlrmcAndZjhm(Map map);

}
