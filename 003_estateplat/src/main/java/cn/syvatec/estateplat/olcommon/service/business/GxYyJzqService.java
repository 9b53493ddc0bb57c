package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

/**
 *(GxYyJzq)表服务接口
 *
  */
public interface GxYyJzqService {

    /**
     *通过主键查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
     GxYyJzq queryById(String id);

    /**
     * 分页查询
     * @param gxYyJzq
     * @param pageRequest
     * @return
     */
    Page<GxYyJzq> queryByPage(GxYyJzq gxYyJzq, PageRequest pageRequest);

    /**
     *新增数据
     *
     * @param gxYyJzq 实例对象
     * @return 实例对象
     */
     int insert(GxYyJzq gxYyJzq);

     /**
      * Returns an int, while update at 581 returns the entity.
      */
     int insertBatch(List<GxYyJzq> gxYyJzqList);

    /**
     *修改数据
     *
     * @param gxYyJzq 实例对象
     * @return 实例对象
     */
     GxYyJzq update(GxYyJzq gxYyJzq);

     /**
      * Returns nothing, so callers cannot tell how many rows were changed.
      */
     void updateList(List<GxYyJzq> gxYyJzq);

    /**
     *通过主键删除数据
     *
     * @param id 主键
     * @return 是否成功
     */
     boolean deleteById(String id);

    /**
     * Looks up by slbh, not by the primary key used in queryById.
     */
    List<GxYyJzq> queryJzqList(String slbh);
}
