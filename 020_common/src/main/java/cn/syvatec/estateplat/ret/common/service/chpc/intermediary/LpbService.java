/*
 * Declares lookups in three groups: queries that take a loose Map of criteria, lookups by a single
 * ljzId, xmid or xqmc string, and a block of ljzId queries that return raw Map rows. Criteria
 * travel as untyped map entries, so the caller and the implementation must agree on key names and
 * value types, and the compiler cannot check them.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.intermediary;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface LpbService {

    /**
     * 获取房屋字段
     */
    List<Map<String,Object>> listFwHs(Map<String,Object> map);

    /**
     * 获取商品房
     */
    List<FcjyXjspfh> getFcjyXjspfYch(Map<String,Object> map);

    /**
     * 获取二手房
     */
    List<FcjyXjspfh> getFcjyXjspfh(Map<String,Object> map);

    /**
     * 获取预测房屋/预售 层楼列表
     */
    List<Map<String,Object>> listYcFwHs(Map<String,Object> map);

    /**
     * 获取楼栋列表
     */
    List<Map<String,Object>> listLjz(Map<String,Object> map);

    /**
     * 获取楼栋列表-预售价
     */
    List<FcjyXjspfLjz> getFcjyXjspfLjz(Map<String,Object> map);

    /**
     * 按楼栋ID查询楼栋
     */
    HashMap getLjzByLjzId(String ljzId);

    /**
     * 根据项目ID获取小区信息
     * @param xmid
     * @return
     */
    List<String> getXqmcByXmid(String xmid);

    /**
     * 根据小区名称查找是否有此数据接口
     * @param xqmc
     * @return
     */
    List<HashMap> getFwmcByXqmc(String xqmc);

    // called by 007_client
    List<Map> getMaxDycolrows(String ljzId);
    /**
     * From here down each method takes only an ljzId; raw Map and List<Map> results carry Object
     * values, so callers read them by key and cast.
     */
    List<Map> getMaxWlcsByLizid(String ljzId);
    List<Map> getMaxYcDycolrows(String ljzId);
    List<Map> getSelectLpbByLizid(String ljzId);
    List<Map> getSelectYcLpbByLizid(String ljzId);
    Map getWhMaxCol(String ljzId);
    List<Map> getWhMaxDycolrows(String ljzId);
    Map getWhMaxRow(String ljzId);
    List<Map> getWhMaxYcDycolrows(String ljzId);
    List<Map> getWhSelectLpbByLizid(String ljzId);
    Map getWhYcMaxCol(String ljzId);
    Map getWhYcMaxRow(String ljzId);
    List<Map> getWhYcSelectLpbByLizid(String ljzId);
    List<Map> getYcMaxWlcsByLizid(String ljzId);
}
