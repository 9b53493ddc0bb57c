/*
 * Spring service for the GxYyDgYjjf table keyed by yjdh. Each method makes one DAO call, except
 * paging, which makes two.
 */
package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyDgYjjfDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;
import cn.syvatec.estateplat.olcommon.service.payment.GxYyDgYjjfService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * (TGxYyDgYjjf)表服务实现类
 *
 */
@Service("gxYyDgYjjfService")
public class GxYyDgYjjfServiceImpl implements GxYyDgYjjfService {
    @Resource
    private GxYyDgYjjfDao gxYyDgYjjfDao;

    /**
     * 通过ID查询单条数据
     *
     * @param yjdh 主键
     * @return 实例对象
     */
    @Override
    public GxYyDgYjjf queryById(String yjdh) {
        return this.gxYyDgYjjfDao.queryById(yjdh);
    }

    /**
     * 分页查询
     *
     * @param gxYyDgYjjf 筛选条件
     * @param pageRequest      分页对象
     * @return 查询结果
     */
    @Override
    public Page<GxYyDgYjjf> queryByPage(GxYyDgYjjf gxYyDgYjjf, PageRequest pageRequest) {
        // The total is counted with the same filter object, so the page reports all matching rows,
        // not just the slice. The count and the slice are separate queries.
        long total = this.gxYyDgYjjfDao.count(gxYyDgYjjf);
        return new PageImpl<>(this.gxYyDgYjjfDao.queryAllByLimit(gxYyDgYjjf, pageRequest), pageRequest, total);
    }

    /**
     * 新增数据
     *
     * @param gxYyDgYjjf 实例对象
     */
    @Override
    public void insert(GxYyDgYjjf gxYyDgYjjf) {
        this.gxYyDgYjjfDao.insert(gxYyDgYjjf);
    }

    /**
     * 修改数据
     *
     * @param gxYyDgYjjf 实例对象
     */
    @Override
    public void update(GxYyDgYjjf gxYyDgYjjf) {
        this.gxYyDgYjjfDao.update(gxYyDgYjjf);
    }

    /**
     * 通过主键删除数据
     *
     * @param yjdh 主键
     * @return 是否成功
     */
    @Override
    public boolean deleteById(String yjdh) {
        // The DAO's affected-row count becomes a boolean. An unknown yjdh gives 0 rows and
        // therefore false.
        return this.gxYyDgYjjfDao.deleteById(yjdh) > 0;
    }

    /**
     * 插入或更新
     *
     * @param gxYyDgYjjf 实例对象
     */
    @Override
    public void insertOrUpdate(GxYyDgYjjf gxYyDgYjjf) {
        // Whether this inserts or updates is decided entirely by the DAO statement; the service
        // adds no existence check.
        this.gxYyDgYjjfDao.insertOrUpdate(gxYyDgYjjf);
    }

    @Override
    public List<GxYyDgYjjf> queryByMap(Map params) {
        // The map is passed unchanged, so its keys must match what the DAO query reads.
        return this.gxYyDgYjjfDao.queryByMap(params);
    }
}
