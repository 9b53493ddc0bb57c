/*
 * Turns the v3 dao's GxYySqxxBgQlrDO rows for one sqid into GxYySqxxBgQlr copies, one copy per row
 * and in the dao's order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgQlrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBgQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgQlrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxBgQlrService;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请信息变更的权利人 of an application (v3 dao); a blank sqid finds none.
 */
@Service
public class GxYySqxxBgQlrServiceImpl implements GxYySqxxBgQlrService {
    @Autowired
    private SqxxBgQlrV3Dao sqxxBgQlrV3Dao;

    @Override
    public List<GxYySqxxBgQlr> querySqxxBgQlrBySqid(String sqid) {
        List<GxYySqxxBgQlr> result = new ArrayList<>();
        // Blank covers null, empty and whitespace; in that case the dao is not called and the
        // empty list is returned.
        if (StringUtils.isBlank(sqid)) {
            return result;
        }
        for (GxYySqxxBgQlrDO qlrDO : sqxxBgQlrV3Dao.querySqxxBgQlrListBySqid(sqid)) {
            GxYySqxxBgQlr qlr = new GxYySqxxBgQlr();
            // Copies properties by matching name and type: DO fields with no matching setter on
            // GxYySqxxBgQlr are dropped, and target fields with no source stay at their defaults.
            BeanUtils.copyProperties(qlrDO, qlr);
            result.add(qlr);
        }
        return result;
    }
}
