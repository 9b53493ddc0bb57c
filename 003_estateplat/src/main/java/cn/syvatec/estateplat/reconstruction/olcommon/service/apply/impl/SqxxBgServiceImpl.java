/*
 * Reads the v3 DAO's change rows for an application and copies the first one into the GxYySqxxBg
 * model.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBg;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxBgService;
import java.util.List;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请信息的变更信息: the first row of the application's changes (v3 dao); a blank sqid finds none.
 */
@Service
public class SqxxBgServiceImpl implements SqxxBgService {
    @Autowired
    private SqxxBgV3Dao sqxxBgV3Dao;

    @Override
    public GxYySqxxBg querySqxxBgBySqid(String sqid) {
        if (StringUtils.isBlank(sqid)) {
            return null;
        }
        List<GxYySqxxBgDO> list = sqxxBgV3Dao.querySqxxBgxxBySqid(sqid);
        // A null list and an empty list both give null.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        GxYySqxxBg bg = new GxYySqxxBg();
        // copyProperties fills properties that match by name and type, and other fields of bg stay
        // unset. Any rows after the first are ignored.
        BeanUtils.copyProperties(list.get(0), bg);
        return bg;
    }
}
