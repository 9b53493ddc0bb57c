package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyXtjr;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyXtjrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.List;

/**
 * A system's access (系统接入 gx_yy_xtjr) in a region by its code: its other parameters (jrqtcs, the JSON that
 * EsignHhyServiceImpl reads); the region as given (an empty one is the row of no region); null when none is kept.
 */
@Service
public class XtjrServiceImpl implements XtjrService {

    @Resource
    private EntityMapper entityMapper;

    @Override
    public GxYyXtjr getGxYyXtjrToken(String xzqydm, String xtdm) {
        if (StringUtils.isBlank(xtdm)) {
            return null;
        }
        Example example = new Example(GxYyXtjrDO.class);
        example.createCriteria().andEqualTo("xzqydm", StringUtils.defaultString(xzqydm)).andEqualTo("xtdm", xtdm);
        List<GxYyXtjrDO> xtjrList = entityMapper.selectByExample(example);
        if (xtjrList.isEmpty()) {
            return null;
        }
        GxYyXtjr gxYyXtjr = new GxYyXtjr();
        gxYyXtjr.setJrqtcs(xtjrList.get(0).getJrqtcs());
        return gxYyXtjr;
    }
}
