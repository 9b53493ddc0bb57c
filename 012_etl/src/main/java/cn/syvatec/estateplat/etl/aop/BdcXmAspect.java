/*
 * Around advice for creating a project: it takes the first call argument as the source business
 * number and runs the wrapped method. When the method returns a BdcProid with a non-blank proid,
 * it saves a link between that proid and the business number.
 */
package cn.syvatec.estateplat.etl.aop;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcProid;
import cn.syvatec.estateplat.service.exchange.QzXmgxService;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: 不动产项目生成环绕通知类
 **/
public class BdcXmAspect {
    @Autowired
    QzXmgxService qzXmgxService;

    public Object createBdcXmAdvice(ProceedingJoinPoint pjp) throws Throwable{
        Object[] args = pjp.getArgs();
        String ywh = "";
        String proid = "";
        if(args != null && args.length > 0){
            ywh = args[0].toString();
        }
        // The link is saved only after the call returns; if the call throws, nothing is saved.
        Object obj = pjp.proceed();
        if(obj instanceof BdcProid){
            proid = ((BdcProid)obj).getProid();
        }
        if(org.apache.commons.lang3.StringUtils.isNotBlank(ywh) && org.apache.commons.lang3.StringUtils.isNotBlank(proid)){
            qzXmgxService.saveOrUpdateQzXmgx(proid,ywh,null);
        }
        return obj ;
    }
}
