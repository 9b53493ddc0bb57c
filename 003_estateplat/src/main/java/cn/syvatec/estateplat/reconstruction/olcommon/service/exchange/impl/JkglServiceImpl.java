package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJkgl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The outside interfaces of a key (接口管理 gx_yy_jkgl) in every region that sets it up, each with its address as
 * JkglModelService resolves it (the system's address put in); a region whose interface or system is not set up is left out.
 */
@Service
public class JkglServiceImpl implements JkglService {

    @Autowired
    private JkglModelService jkglModelService;

    @Override
    public List<GxYyJkgl> queryAllJkglxxByJkgjz(String jkgjz) {
        List<GxYyJkgl> jkglList = new ArrayList<>();
        for (String xzqydm : jkglModelService.getXzqydmListByJkgjz(jkgjz)) {
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                GxYyJkgl gxYyJkgl = new GxYyJkgl();
                gxYyJkgl.setJkdz(jkglModel.getJkdz());
                jkglList.add(gxYyJkgl);
            }
        }
        return jkglList;
    }
}
