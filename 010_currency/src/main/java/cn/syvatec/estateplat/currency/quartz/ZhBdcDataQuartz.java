/*
 * Runs ZhBdcDataService.zhBdcData() only when the auto.zhBdcData.apply property is true; that flag
 * is read once when the bean is created and defaults to false, so the job stays off unless
 * configured.
 */
package cn.syvatec.estateplat.currency.quartz;

import cn.syvatec.estateplat.currency.service.ZhBdcDataService;

import com.alnerex.config.AppConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZhBdcDataQuartz {
    @Autowired
    private ZhBdcDataService zhBdcDataService;
    private boolean zhBdcDataApply = AppConfig.getBooleanProperty("auto.zhBdcData.apply", false);

    public void aotuzZhBdcData() {
        if (zhBdcDataApply) {
            zhBdcDataService.zhBdcData();
        }
    }
}
