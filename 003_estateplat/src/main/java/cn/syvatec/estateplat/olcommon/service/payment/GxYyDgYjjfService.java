package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

public interface GxYyDgYjjfService {
    /**
     * 通过ID查询单条数据
     *
     * @param yjjfId 主键
     * @return 实例对象
     */
    GxYyDgYjjf queryById(String yjjfId);

    /**
     * 分页查询
     *
     * @param gxYyDgYjjf   筛选条件
     * @param pageRequest 分页对象
     * @return 查询结果
     */
    Page<GxYyDgYjjf> queryByPage(GxYyDgYjjf gxYyDgYjjf, PageRequest pageRequest);

    /**
     * 新增数据
     *
     * @param gxYyDgYjjf 实例对象
     */
    void insert(GxYyDgYjjf gxYyDgYjjf);

    /**
     * 修改数据
     *
     * @param  gxYyDgYjjf 实例对象
     */
    void update(GxYyDgYjjf gxYyDgYjjf);

    /**
     * 通过主键删除数据
     *
     * @param yjjfId 主键
     * @return 是否成功
     */
    boolean deleteById(String yjjfId);

    /**
     * Saves the record in a single call, whether it is new or already present.
     */
    void insertOrUpdate(GxYyDgYjjf yjjfModel);

    /**
     * Returns the records that match the map's entries, or an empty list when nothing matches.
     */
    List<GxYyDgYjjf> queryByMap(Map map);
}
