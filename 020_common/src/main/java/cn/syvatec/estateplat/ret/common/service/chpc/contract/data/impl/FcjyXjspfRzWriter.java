package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfRz;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 操作日志(…Rz 方法): one fcjy_xjspf_rz row an action, as 007's QueryLpbController writes it: the method (czdyff),
 * its description (ffms), its argument as JSON (ffcs), the time and the signed-in user.
 */
@Component
public class FcjyXjspfRzWriter {

    @Autowired
    private EntityMapper entityMapper;

    public void write(String czdyff, String ffms, Object ffcs) {
        FcjyXjspfRz fcjyXjspfRz = new FcjyXjspfRz();
        fcjyXjspfRz.setRzid(UUIDGenerator.generate());
        fcjyXjspfRz.setCzrq(Calendar.getInstance().getTime());
        fcjyXjspfRz.setFfms(ffms);
        if (StringUtils.isNotBlank(SessionUtil.getCurrentUserId())) {
            fcjyXjspfRz.setCzrid(SessionUtil.getCurrentUserId());
            if (SessionUtil.getCurrentUser() != null) {
                fcjyXjspfRz.setCzrmc(SessionUtil.getCurrentUser().getUsername());
            }
        }
        fcjyXjspfRz.setCzdyff(czdyff);
        fcjyXjspfRz.setFfcs(ffcs == null ? null : JSON.toJSONString(ffcs));
        entityMapper.insertSelective(fcjyXjspfRz);
    }
}
