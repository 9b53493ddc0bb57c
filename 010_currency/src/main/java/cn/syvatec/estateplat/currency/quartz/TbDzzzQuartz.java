/*
 * Runs TbdzzzService.tbdzzz() only when the auto.tbDzzz.apply property is true; the flag is read
 * once when the bean is created and defaults to false, so the method does nothing unless enabled.
 */
package cn.syvatec.estateplat.currency.quartz;

import cn.syvatec.estateplat.currency.service.dzzz.TbdzzzService;

import com.alnerex.config.AppConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TbDzzzQuartz {
    @Autowired
    private TbdzzzService tbdzzzService;
    private boolean zhBdcDataApply = AppConfig.getBooleanProperty("auto.tbDzzz.apply", false);

    public void aotuzTbDzzz(){
        if(zhBdcDataApply){
            tbdzzzService.tbdzzz();
        }
    }
}
