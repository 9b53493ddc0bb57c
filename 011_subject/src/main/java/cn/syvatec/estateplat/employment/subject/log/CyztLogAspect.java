package cn.syvatec.estateplat.employment.subject.log;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.Date;

import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Writes a fcjy_cyzt_rz row for each completed call of a service method marked {@link CyztLog}: the operation
 * (czdyff, its name), its description (ffcs), the current user (czrid, czrmc) and the time (czrq).
 */
@Aspect
@Component
public class CyztLogAspect {
    @Autowired
    private EntityMapper entityMapper;

    @AfterReturning("@annotation(cyztLog)")
    public void log(CyztLog cyztLog) {
        FcjyCyztRz rz = new FcjyCyztRz();
        rz.setRzid(UUIDGenerator.generate18());
        UserInfo user = SessionUtil.getCurrentUser();
        if (user != null) {
            rz.setCzrid(user.getId());
            rz.setCzrmc(user.getUsername());
        }
        rz.setCzrq(new Date());
        rz.setCzdyff(cyztLog.name());
        rz.setFfcs(cyztLog.description());
        entityMapper.insertSelective(rz);
    }
}
