package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.app.andriod.Order;
import cn.syvatec.estateplat.reconstruction.olcommon.model.app.andriod.GxYyYysqTlxx;

import java.util.List;
import java.util.Map;

/**
 * Besides the lookups, this covers GxYyYysqTlxx image records: saveFj and deleteFj work on one
 * record by id, and getFj lists them by sqlxdm.
 */
public interface HallService {

    /**
     * 根据登记中心代码查询信息
     * @param djzxdm
     * @return
     */
    Map<String, Object> getInfoByDjzxdm(String djzxdm);

    /**
     * 根据区域代码查询地图坐标信息
     * @param qydm
     * @return
     */
    List<Map<String,Object>> mapCoordinate(String qydm);

    /**
     * 根据登记中心代码拿到登记类型
     * @param djzxdm
     * @return
     */
    List<Order> order(String djzxdm);

    /**
     * 保存图片信息
     * @param gxYyYysqTlxx
     */
    void saveFj(GxYyYysqTlxx gxYyYysqTlxx);

    /**
     * 删除图片
     * @param id
     */
    void deleteFj(String id);

    /**
     *  根据Sqlxdm查询对应图片信息
     * @param sqlxdm
     * @return
     */
    List<GxYyYysqTlxx> getFj(String sqlxdm);
}
