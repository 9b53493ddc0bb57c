package cn.syvatec.estateplat.chpc.client.aop;

import cn.syvatec.estateplat.ret.common.service.config.SynchroDjsjService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Hands out the service that writes houses into the registration data (登记数据) of a region: the program's
 * SynchroDjsjService for the region sjlydq (data of every region is held in this program's one database), null
 * when the program has none.
 */
@Component
public class ConfigServiceProxyHandler {

    @Autowired
    private ApplicationContext context;

    public Object getDjsjProxy(String sjlydq) {
        return context.getBeanProvider(SynchroDjsjService.class).getIfAvailable();
    }
}
