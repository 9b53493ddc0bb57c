/*
 * Triggers InterfaceLogService.autoTsXqw() only when the auto.xqwts.apply property is true; the
 * flag is read once at bean creation and defaults to false, so an unset property disables the
 * call.
 */
package cn.syvatec.estateplat.currency.quartz;

import cn.syvatec.estateplat.currency.core.service.InterfaceLogService;

import com.alnerex.config.AppConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XqwTsQuartz {
    @Autowired
    private InterfaceLogService interfaceLogService;
    private boolean xqwtsApply = AppConfig.getBooleanProperty("auto.xqwts.apply", false);

    public void xqwTs() {
        if (xqwtsApply) {
            interfaceLogService.autoTsXqw();
        }
    }
}
