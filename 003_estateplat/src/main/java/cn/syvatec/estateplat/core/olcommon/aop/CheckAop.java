/*
 * Guards each module step of a flow. Around every ModularService.modularDoWork call, it takes the
 * LcgcDto argument and, unless the request is confirmed, runs the checks listed on the DTO's
 * current module. LcgcServiceImpl sets that module just before the call. Each check code picks a
 * CheckService from the injected list, and a check that reports a hit makes the step throw an
 * AppException instead of running.
 */
package cn.syvatec.estateplat.core.olcommon.aop;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.register.core.common.model.check.CheckInfo;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Mkxx;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.check.CheckService;
import cn.syvatec.estateplat.register.core.common.util.Constants;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CheckAop {

    @Autowired
    private List<CheckService> checkServiceList;

    @Around("execution(* cn.syvatec.estateplat.register.core.common.service.modular.ModularService.modularDoWork(..))")
    public Object doBefore(ProceedingJoinPoint joinPoint) throws Throwable {
        // The first argument must be an LcgcDto, or the cast throws a ClassCastException.
        Object[] args = joinPoint.getArgs();
        LcgcDto lcgcDto = (LcgcDto) args[0];
        // A confirmed request skips every check and runs the step directly.
        if (lcgcDto.isComfirm()) {
            return joinPoint.proceed();
        }
        List<CheckInfo> checkInfoList = doCheck(lcgcDto);
        if (CollectionUtils.isEmpty(checkInfoList)) {
            return joinPoint.proceed();
        } else {

            throw new AppException("验证失败--->");

        }
    }

    /**
     * Runs the module's checks in list order and returns those whose service returned true,
     * filling a blank message or type from that service's defaults. These CheckInfo objects are
     * changed in place on the module. The loop stops after the first hit of the alert type: with
     * checks A, B, C where B hits as an alert, the result is [B] and C never runs.
     */
    List<CheckInfo> doCheck(LcgcDto lcgcDto) {
        List<CheckInfo> checkInfoList = Lists.newArrayList();
        Mkxx mkxx = lcgcDto.getMkxx();
        if (CollectionUtils.isNotEmpty(mkxx.getCheckInfoList())) {
            List<CheckInfo> mkCheckInfoList = mkxx.getCheckInfoList();
            for (int i = 0; i < mkCheckInfoList.size(); i++) {
                CheckInfo checkInfo = mkCheckInfoList.get(i);
                CheckService checkService = InterfaceCodeBeanFactory.getBean(checkServiceList, checkInfo.getCheckCode());
                boolean sftg = checkService.doCheck(lcgcDto);
                if (sftg) {
                    if (StringUtils.isBlank(checkInfo.getCheckMsg())) {
                        checkInfo.setCheckMsg(checkService.defaultCheckMsg());
                    }
                    if (StringUtils.isBlank(checkInfo.getCheckTpye())) {
                        checkInfo.setCheckTpye(checkService.defaultCheckType());
                    }
                    checkInfoList.add(checkInfo);
                    if (StringUtils.equals(checkInfo.getCheckTpye(), Constants.CHECK_TYPE_ALERT)) {
                        break;
                    }
                }
            }
        }

        return checkInfoList;
    }


}
