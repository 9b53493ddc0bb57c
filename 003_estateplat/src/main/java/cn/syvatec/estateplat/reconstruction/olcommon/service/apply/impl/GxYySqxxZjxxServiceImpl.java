/*
 * Fetches the single certificate record kept for one application id from the v2 DAO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.GxYySqxxZjxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxZjxxService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请信息的证件信息: hands on to its mapper; a blank sqid finds none.
 */
@Service
public class GxYySqxxZjxxServiceImpl implements GxYySqxxZjxxService {
    @Autowired
    private GxYySqxxZjxxDao gxYySqxxZjxxDao;

    @Override
    public GxYySqxxZjxx querySqxxZjxxBySqid(String sqid) {
        // Null, empty and whitespace-only ids all stop here, so none of them reaches the DAO and
        // callers must handle a null result.
        if (StringUtils.isBlank(sqid)) {
            return null;
        }
        return gxYySqxxZjxxDao.querySqxxZjxxBySqid(sqid);
    }
}
