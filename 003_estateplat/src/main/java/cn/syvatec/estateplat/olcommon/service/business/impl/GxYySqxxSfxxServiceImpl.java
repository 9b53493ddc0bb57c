package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySqxxSfxxDao;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The fees of the applications (gx_yy_sqxx_sfxx) over GxYySqxxSfxxDao: a batch saved as the fees of its acceptance
 * numbers (the fees kept under each number replaced), and looked up by the number or the application.
 */
@Service
public class GxYySqxxSfxxServiceImpl implements GxYySqxxSfxxService {

    @Autowired
    GxYySqxxSfxxDao gxYySqxxSfxxDao;

    @Override
    @Transactional
    public void saveGxYySqxxSfxxBatch(List<GxYySqxxSfxx> sqxxSfxxs, String createUserGuid) {
        Set<String> slbhs = new LinkedHashSet<>();
        for (GxYySqxxSfxx sqxxSfxx : sqxxSfxxs) {
            if (StringUtils.isNotBlank(sqxxSfxx.getSlbh())) {
                slbhs.add(sqxxSfxx.getSlbh());
            }
        }
        for (String slbh : slbhs) {
            gxYySqxxSfxxDao.deleteGxYySqxxSfxxBySlbh(slbh);
        }
        for (GxYySqxxSfxx sqxxSfxx : sqxxSfxxs) {
            gxYySqxxSfxxDao.insertGxYySqxxSfxx(sqxxSfxx);
        }
    }

    @Override
    public List<GxYySqxxSfxx> selectGxYySqxxSfxxList(Map map) {
        return gxYySqxxSfxxDao.selectGxYySqxxSfxxList(map);
    }
}
