/*
 * Job entry points for ClzsQfService: clzsQf and clzsXzPdf each make one service call with an
 * empty string and null, but only when auto.clzsqf.apply is true, which is read once at bean
 * creation and defaults to false.
 */
package cn.syvatec.estateplat.currency.quartz;

import cn.syvatec.estateplat.currency.service.dzzz.ClzsQfService;

import com.alnerex.config.AppConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClZsqfQuartz {
    @Autowired
    private ClzsQfService clzsQfService;
    private boolean clzsqfApply = AppConfig.getBooleanProperty("auto.clzsqf.apply", false);

    public void clzsQf() {
        if (clzsqfApply) {
            clzsQfService.clzsQf("",null);
        }
    }

    public void clzsXzPdf() {
        if (clzsqfApply) {
            clzsQfService.clzsXzPdf("",null);
        }
    }

}
