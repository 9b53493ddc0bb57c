package cn.syvatec.estateplat.reconstruction.olcommon.dao.app.android;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface HallDao {


    /**
     * 方法描述：根据窗口编号获取快件登记中心大厅预约信息
     *
     * @param djzxdm
     * @return Map<String, Object>
     */
    Map<String, Object> getInfoByDjzxdm(@Param("djzxdm") String djzxdm);

    /**
     * 方法描述：根据区域代码获取包含快件预约交易中心的区县市
     *
     * @param qydm
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    List<Map<String, Object>> mapCoordinate(@Param("qydm") String qydm);

    /**
     * 方法描述：取号排序
     *
     * @param djzxdm
     * @return java.util.List<java.lang.String>
     */
    List<String> order(@Param("djzxdm") String djzxdm);

    /**
     * The whole list is bound under the single name sqlxdm for the mapped SQL to iterate.
     */
    List<Map<String, Object>> getInfo(@Param("sqlxdm") List<String> sqlxdm);
}
