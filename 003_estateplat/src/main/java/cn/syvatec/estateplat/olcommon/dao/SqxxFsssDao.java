package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 申请数据个数存储表数据库操作
 *
 */
public interface SqxxFsssDao {

    /**
     * 批量保存申请数据
     *
     * @param gxYySqxxFsssList 申请数据
     */
    void saveSqxxFsssBatch(@Param("gxYySqxxFsssList") List<GxYySqxxFsss> gxYySqxxFsssList);

    /**
     * 申请数据个数存储查询
     *
     * @param searchParamMap 模糊分页支持 createUser: 用户guid; searchName：宗地代码/宗地名称
     * @return
     */
    List<GxYySqxxFsss> querySqxxFsssByMap(Map searchParamMap);

}
