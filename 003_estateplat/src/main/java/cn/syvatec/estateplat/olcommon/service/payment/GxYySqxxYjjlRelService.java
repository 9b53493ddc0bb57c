/*
 * Declares lookup by raw map, batch save, update and delete-by-id for GxYySqxxYjjlRel entities.
 * The batch save carries MyBatis @Param("yjjlList") on its list argument, and deleteById reports
 * its outcome as a boolean.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface GxYySqxxYjjlRelService {
    List<GxYySqxxYjjlRel> queryByMap(Map map);

    void saveGxYySqxxYjjlRelBatch(@Param("yjjlList") List<GxYySqxxYjjlRel> gxYySqxxYjjlRels);

    /**
     * 修改数据
     *
     * @param  gxYySqxxYjjlRel 实例对象
     */
    void update(GxYySqxxYjjlRel gxYySqxxYjjlRel);

    /**
     * 通过主键删除数据
     *
     * @param yjjlId 主键
     * @return 是否成功
     */
    boolean deleteById(String yjjlId);
}
