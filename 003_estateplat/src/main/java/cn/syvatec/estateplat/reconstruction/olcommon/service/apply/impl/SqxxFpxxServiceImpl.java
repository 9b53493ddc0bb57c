/*
 * Converts the v3 DAO's invoice rows for an application id into GxYySqxxFpxx models, one for each
 * row and in the DAO's order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxFpxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFpxx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxFpxxService;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请的发票信息 of an application (v3 dao); a blank sqid finds none.
 */
@Service
public class SqxxFpxxServiceImpl implements SqxxFpxxService {
    @Autowired
    private SqxxFpxxV3Dao sqxxFpxxV3Dao;

    @Override
    public List<GxYySqxxFpxx> querySqxxFpxx(String sqid) {
        List<GxYySqxxFpxx> result = new ArrayList<>();
        // A blank id gives an empty list, never null, and skips the DAO.
        if (StringUtils.isBlank(sqid)) {
            return result;
        }
        for (GxYySqxxFpxxDO fpxxDO : sqxxFpxxV3Dao.querySqxxFpxxListBySqid(sqid)) {
            GxYySqxxFpxx fpxx = new GxYySqxxFpxx();
            // Properties are copied by matching name and assignable type; any that do not match
            // stay unset.
            BeanUtils.copyProperties(fpxxDO, fpxx);
            result.add(fpxx);
        }
        return result;
    }
}
