package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.ZdSqxxTkDao;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The question bank of the inquiry records (zd_sqxx_tk, ZdSqxxTkDao): a question by its code, and the questions of an
 * application type for a kind of holder; the "new" list (the standard record's third version) reads the same bank.
 */
@Service
public class ZdSqxxTkServiceImpl implements ZdSqxxTkService {

    @Autowired
    private ZdSqxxTkDao zdSqxxTkDao;

    @Override
    public ZdSqxxTk selectZdSqxxTk(String dm) {
        return StringUtils.isBlank(dm) ? null : zdSqxxTkDao.selectZdSqxxTk(dm);
    }

    @Override
    public List<ZdSqxxTk> selectZdSqxxTkList(Map map) {
        return zdSqxxTkDao.selectZdSqxxTkList(map == null ? new HashMap() : new HashMap(map));
    }

    @Override
    public List<ZdSqxxTk> selectZdSqxxTkListNew(Map map) {
        return selectZdSqxxTkList(map);
    }
}
