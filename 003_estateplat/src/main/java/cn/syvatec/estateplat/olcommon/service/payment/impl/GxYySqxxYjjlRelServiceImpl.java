/*
 * Spring service for the table linking applications to GxYySqxxYjjlRel records. Each method
 * forwards its argument to one GxYySqxxYjjlRelDao call and returns the DAO's result unchanged.
 */
package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySqxxYjjlRelDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import cn.syvatec.estateplat.olcommon.service.payment.GxYySqxxYjjlRelService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Service;

/**
 * (TGxYySqxxYjjlRel)表服务实现类
 *
 */
@Service("gxYySqxxYjjlRelService")
public class GxYySqxxYjjlRelServiceImpl implements GxYySqxxYjjlRelService {
    @Resource
    private GxYySqxxYjjlRelDao gxYySqxxYjjlRelDao;


    @Override
    public List<GxYySqxxYjjlRel> queryByMap(Map map) {
        return this.gxYySqxxYjjlRelDao.queryByMap(map);
    }

    @Override
    public void saveGxYySqxxYjjlRelBatch(@Param("yjjlList") List<GxYySqxxYjjlRel> yjjlList) {
        // The whole list goes to the DAO in a single batch call rather than one insert per
        // element.
        this.gxYySqxxYjjlRelDao.saveGxYySqxxYjjlRelBatch(yjjlList);
    }

    @Override
    public void update(GxYySqxxYjjlRel gxYySqxxYjjlRel) {
        this.gxYySqxxYjjlRelDao.update(gxYySqxxYjjlRel);
    }

    @Override
    public boolean deleteById(String id) {
        // Unlike the other delete, this returns the DAO's boolean as is, without counting rows.
        return this.gxYySqxxYjjlRelDao.deleteById(id);
    }
}
