/*
 * Runs one pass over every project whose djlx is "yy". For each project, it asks getSsclByProid
 * whether anything is recorded under the configured database user. Only when that returns nothing
 * does it compare the creation time with now, and it sets the project's right to
 * Constants.QLLX_QSZT_HR once the difference from CalendarUtil.getTwoDay exceeds 15.
 */
package cn.syvatec.estateplat.server.quartz;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ZxYydjTask {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private QllxService qllxService;

    public void zxYydj(){
        HashMap map = new HashMap();
        map.put("djlx", "yy");

        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
        if(bdcXmList != null && bdcXmList.size() > 0){
            for(BdcXm bdcXm : bdcXmList){
                // The configured database user name is read again on each iteration and sent as
                // "pfname", together with the project's proid, to the lookup.
                String pf = AppConfig.getProperty("egov.db.username");
                HashMap ssclMap =  new HashMap();
                ssclMap.put("pfname", pf);
                ssclMap.put("proid", bdcXm.getProid());
                List<String> sscllist = bdcXmService.getSsclByProid(ssclMap);
                if(sscllist == null || sscllist.size() == 0){
                    Date now = new Date();
                    // Both times are formatted to strings before getTwoDay compares them;
                    // Integer.parseInt throws NumberFormatException if the returned string is not
                    // a plain integer, which ends the whole pass.
                    String cjsj = CalendarUtil.formateToStrHMDate(bdcXm.getCjsj());
                    String nowtime = CalendarUtil.formateToStrHMDate(now);
                    String betwtwotime = CalendarUtil.getTwoDay(nowtime, cjsj);
                    int i = Integer.parseInt(betwtwotime);
                    // Example: a result of "16" changes the status, while "15" leaves the project
                    // unchanged.
                    if(i > 15){
                        qllxService.changeQllxZt(bdcXm.getProid(), Constants.QLLX_QSZT_HR);
                    }
                }
            }
        }
    }

}
