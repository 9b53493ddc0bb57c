/*
 * Thin service over GxYyFjYqDao for attachment-requirement rows. Each method hands its argument to
 * the DAO method of the same name and returns the DAO result unchanged. The exception is the batch
 * save, which fills default flags on every item before writing.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyFjYqDao;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 附件要求服务impl
 */
@Service
public class GxYyFjYqServiceImpl implements GxYyFjYqService {


    @Autowired
    GxYyFjYqDao gxYyFjYqDao;

    @Override
    public void updateFjYqQszt(GxYyFjYq fjYq) {
        gxYyFjYqDao.updateFjYqQszt(fjYq);
    }

    @Override
    public void updateFjYqWjxzzt(GxYyFjYq fjYq) {
        gxYyFjYqDao.updateFjYqWjxzzt(fjYq);
    }

    @Override
    public List<GxYyFjYq> selectYyFjYqByMap(Map map) {
        return gxYyFjYqDao.selectYyFjYqByMap(map);
    }

    @Override
    public List<Map> selectFjYqByMap(Map map) {
        return gxYyFjYqDao.selectFjYqByMap(map);
    }

    @Override
    public List<Map> selectFjYqBySlbh(String slbh) {
        return gxYyFjYqDao.selectFjYqBySlbh(slbh);
    }

    @Override
    public void saveGxYyFjYqBatch( @Param("gxYyFjYqList")List<GxYyFjYq> gxYyFjYqList) {
        // The defaults are written into the caller's objects in place, so the caller sees them
        // after the call. A null list, or a null element in it, throws NullPointerException before
        // the DAO is reached.
        for(GxYyFjYq gxYyFjYq:gxYyFjYqList){
            // sfqx is forced to "0" on every item, overwriting whatever the caller set.
            gxYyFjYq.setSfqx("0");
            // qslx is defaulted to "0" only when blank, so a caller-supplied qslx is kept.
            if(StringUtils.isBlank(gxYyFjYq.getQslx())){
                gxYyFjYq.setQslx("0");
            }

        }
        gxYyFjYqDao.saveGxYyFjYqBatch(gxYyFjYqList);
    }

    @Override
    public void updateGxYyFjYq(GxYyFjYq fjYq) {
        gxYyFjYqDao.updateGxYyFjYq(fjYq);

    }

    @Override
    public void updateGxYyFjYqSfqx(GxYyFjYq fjYq) {
        gxYyFjYqDao.updateGxYyFjYqSfqx(fjYq);

    }


}
