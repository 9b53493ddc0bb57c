/*
 * Declares MyBatis queries returning, as column maps, the service halls for an xzdm code and the
 * county and city rows under a dm code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.app.android;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface HomePageDao {


    List<Map<String, Object>> findServiceHalls(@Param("xzdm") String xzdm);

    /**
     * 方法描述：根据地区行政代码获取下面的县市信息
     *
     * @param dm
     * @return List<Map<String, Object>>
     */
    List<Map<String, Object>> findShiXianByDm(@Param("dm") String dm);

}
