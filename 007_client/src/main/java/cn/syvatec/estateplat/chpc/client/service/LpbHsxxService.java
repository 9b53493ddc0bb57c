package cn.syvatec.estateplat.chpc.client.service;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 获取联票基本信息信息
 */
public interface LpbHsxxService {

    /**
     * The list is filled in place; the method returns nothing.
     */
    void getHsxx(LinkedList<Map<String, Object>> hsxxList);

    /**
     * 若房产局房屋及项目底层数据有改变，推送房产局
     * @param hid
     */
    void getFcjyXjspfHAllzt(FcjyXjspfh hid,Map sqritem);

    /**
     * 若房产局房屋及项目底层数据有改变，推送房产局
     * @param hid
     */
    void getFcjyXjspfHAllztForDj(Map<String, Object> hid,Map sqrtiem);

    /**
     * @param hsxxList
     * @param hsxxMap
     * @Description: 获取登记的联票信息
     */
    void getHsxxForDj(LinkedList<Map<String, Object>>  hsxxList, Map<String, Map<String, Object>> hsxxMap);

    /**
     * @param hsxxList
     * @param hsxxMap
     * @Description: 获取登记的联票信息
     */
    void getHsxxForDjIz(List<Map> hsxxList, Map<String, Map<String, Object>> hsxxMap);
}
