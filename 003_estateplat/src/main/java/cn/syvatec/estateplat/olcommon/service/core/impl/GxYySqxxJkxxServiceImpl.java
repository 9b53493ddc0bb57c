/*
 * Each method passes its argument unchanged to the same-named GxYySqxxJkxxDao call, with no
 * checks, so the rules for matching and writing are those of the DAO.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySqxxJkxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * The payment notices of an application (gx_yy_sqxx_jkxx) over GxYySqxxJkxxDao.
 */
@Service
public class GxYySqxxJkxxServiceImpl implements GxYySqxxJkxxService {

    @Autowired
    GxYySqxxJkxxDao gxYySqxxJkxxDao;

    @Override
    public List<GxYySqxxJkxx> selectGxYySqxxJkxxList(GxYySqxxJkxx gxYySqxxJkxx) {
        return gxYySqxxJkxxDao.selectGxYySqxxJkxxList(gxYySqxxJkxx);
    }

    @Override
    public void insertGxYySqxxJkxx(GxYySqxxJkxx gxYySqxxJkxx) {
        gxYySqxxJkxxDao.insertGxYySqxxJkxx(gxYySqxxJkxx);
    }

    @Override
    public void updateGxYySqxxJkxx(GxYySqxxJkxx gxYySqxxJkxx) {
        gxYySqxxJkxxDao.updateGxYySqxxJkxx(gxYySqxxJkxx);
    }
}
