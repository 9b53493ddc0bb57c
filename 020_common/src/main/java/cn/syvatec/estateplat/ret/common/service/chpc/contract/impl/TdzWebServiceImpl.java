/*
 * Writes a land-right id into the jsydsyqid column of a building (fcjy_xjspf_ljz) and a project
 * (fcjy_xjspf_kfxm), or blanks it again. glTdz and qxglTdz first check their ids, then share
 * setJsydsyqid. setJsydsyqid issues one update per non-blank key and reports success if any row
 * changed. Unlinking first reads the current rows, so it only clears links that point at the given
 * land right.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.TdzWebService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 土地证关联: links a land right (jsydsyqid) to a building (ljzid) and/or a project (xmid), or removes the link.
 */
@Service
public class TdzWebServiceImpl implements TdzWebService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public String glTdz(String tdzid, String ljzid, String xmid) {
        // At least one target is needed: a blank tdzid, or blank ljzid and xmid together, fails
        // without touching the database.
        if (StringUtils.isBlank(tdzid) || (StringUtils.isBlank(ljzid) && StringUtils.isBlank(xmid))) {
            return "fail";
        }
        // setJsydsyqid takes the targets first and the land-right id last, the reverse of this
        // method's order.
        return setJsydsyqid(ljzid, xmid, tdzid);
    }

    /**
     * Removes the link only where the building or project points at this land right.
     */
    @Override
    public String qxglTdz(String tdzid, String ljzid, String xmid) {
        if (StringUtils.isBlank(tdzid) || (StringUtils.isBlank(ljzid) && StringUtils.isBlank(xmid))) {
            return "fail";
        }
        // A blank id skips the lookup; a missing row also ends as null, which drops that target
        // below.
        FcjyXjspfLjz ljz = StringUtils.isBlank(ljzid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfLjz.class, ljzid);
        FcjyXjspfKfxm kfxm = StringUtils.isBlank(xmid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, xmid);
        // A target whose current link is a different land right is passed as null and skipped; the
        // others get the empty string. For example, with building B linked to T1 and project P
        // linked to T2, unlinking T1 from both clears only B. If neither matches, nothing is
        // updated and the result is fail.
        return setJsydsyqid(ljz != null && StringUtils.equals(ljz.getJsydsyqid(), tdzid) ? ljzid : null,
                kfxm != null && StringUtils.equals(kfxm.getJsydsyqid(), tdzid) ? xmid : null, "");
    }

    @Override
    public String getJsydsyqzhByXmid(String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    private String setJsydsyqid(String ljzid, String xmid, String jsydsyqid) {
        // Sums the rows changed by both updates, so one successful update is enough for success
        // even if the other key found no row.
        int count = 0;
        if (StringUtils.isNotBlank(ljzid)) {
            FcjyXjspfLjz ljz = new FcjyXjspfLjz();
            ljz.setLjzid(ljzid);
            ljz.setJsydsyqid(jsydsyqid);
            count += entityMapper.updateByPrimaryKeySelective(ljz);
        }
        if (StringUtils.isNotBlank(xmid)) {
            FcjyXjspfKfxm kfxm = new FcjyXjspfKfxm();
            kfxm.setXmid(xmid);
            kfxm.setJsydsyqid(jsydsyqid);
            count += entityMapper.updateByPrimaryKeySelective(kfxm);
        }
        return count > 0 ? "success" : "fail";
    }
}
