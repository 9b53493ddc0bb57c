/*
 * Runnable that picks a ZzBdcDataService method by the lx code and passes it the
 * ThreadExecuteParameter.
 */
package cn.syvatec.estateplat.currency.thread;

import cn.syvatec.estateplat.currency.service.ZzBdcDataService;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;

import org.apache.commons.lang3.StringUtils;

public class ZzGxDataThread implements Runnable{
    private ZzBdcDataService zzBdcDataService;
    private ThreadExecuteParameter threadExecuteParameter;
    private String lx;

    public ZzGxDataThread(ZzBdcDataService zzBdcDataService, ThreadExecuteParameter threadExecuteParameter, String lx) {
        this.zzBdcDataService = zzBdcDataService;
        this.threadExecuteParameter = threadExecuteParameter;
        this.lx = lx;
    }

    @Override
    public void run() {
        // A null parameter makes run do nothing.
        if (threadExecuteParameter != null) {
            // An lx of "1" calls zzBdcData, and StringUtils.equals returns false for a null lx.
            if (StringUtils.equals(lx, "1")) {
                zzBdcDataService.zzBdcData(threadExecuteParameter);
            }
            // An lx of "3" calls zzGdData, and any other value, "2" included, does nothing.
            if (StringUtils.equals(lx, "3")) {
                zzBdcDataService.zzGdData(threadExecuteParameter);
            }
        }
    }
}
