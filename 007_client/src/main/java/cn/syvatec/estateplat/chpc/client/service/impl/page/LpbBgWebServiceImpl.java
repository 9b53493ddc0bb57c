/*
 * Prepares and persists building-change records (FcjyXjspfLpbBg) tied to a building
 * (FcjyXjspfLjz). initLpbbg loads a record by bgid, or else creates and saves a new one from the
 * building's data, then fills the Spring Model for the page. saveLpbBg and changeLpbBgZt write
 * through the same FcjyXjspfLpbBgService, so they act on records that initLpbbg created or found.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.log.SpfLog;
import cn.syvatec.estateplat.chpc.client.service.page.LpbBgWebService;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLpbBg;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.GetLshService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLpbBgService;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class LpbBgWebServiceImpl implements LpbBgWebService {
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfLpbBgService fcjyXjspfLpbBgService;
    @Autowired
    private GetLshService getLshService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    @Override
    public void initLpbbg(Model model, String ljzId, String bgid) {
        FcjyXjspfLpbBg fcjyXjspfLpbBg = null;
        String xmmc = "";
        if (StringUtils.isNotBlank(bgid)) {
            fcjyXjspfLpbBg = fcjyXjspfLpbBgService.getFcjyXjspfLpbBgByBgid(bgid);
            // A non-blank ljzId from the caller takes precedence over the ljzid stored on the
            // record; the record's value is used only when the caller passed a blank one.
            if (StringUtils.isBlank(ljzId) && fcjyXjspfLpbBg != null) {
                ljzId = fcjyXjspfLpbBg.getLjzid();
            }
        }
        if (StringUtils.isNotBlank(ljzId)) {
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzId);
            if (fcjyXjspfLjz != null) {
                // The new record is saved as soon as the page is initialised, so each call with a
                // valid ljzId and no matching bgid stores a further record with a fresh id and a
                // number from getBgbh.
                if (fcjyXjspfLpbBg == null) {
                    fcjyXjspfLpbBg = new FcjyXjspfLpbBg();
                    fcjyXjspfLpbBg.setBgid(UUIDGenerator.generate18());
                    fcjyXjspfLpbBg.setBgbh(getLshService.getBgbh());
                    fcjyXjspfLpbBg.setLjzid(ljzId);
                    // Only non-blank building values are copied, so blank source fields leave the
                    // new record's fields at whatever the entity holds by default.
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getFwmc())) {
                        fcjyXjspfLpbBg.setFwmc(fcjyXjspfLjz.getFwmc());
                    }
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getLszd())) {
                        fcjyXjspfLpbBg.setLszd(fcjyXjspfLjz.getLszd());
                    }
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getZldz())) {
                        fcjyXjspfLpbBg.setZldz(fcjyXjspfLjz.getZldz());
                    }
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getDh())) {
                        fcjyXjspfLpbBg.setDh(fcjyXjspfLjz.getDh());
                    }
                    if (fcjyXjspfLjz.getFdckfqybh() != null) {
                        fcjyXjspfLpbBg.setFdckfqybh(fcjyXjspfLjz.getFdckfqybh());
                    }
                    // New records always start with status "101"; changeLpbBgZt can replace it
                    // later with any value, without checks.
                    fcjyXjspfLpbBg.setZt("101");
                    fcjyXjspfLpbBgService.saveFcjyXjspfLpbBg(fcjyXjspfLpbBg);
                }
                // The project name is looked up in every case where the building exists, whether
                // the record was loaded or created. xmmc stays "" when the building has no xmid,
                // the project is missing or its name is blank.
                if (StringUtils.isNotBlank(fcjyXjspfLjz.getXmid())) {
                    FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfLjz.getXmid());
                    if (fcjyXjspfKfxm != null && StringUtils.isNotBlank(fcjyXjspfKfxm.getXmmc())) {
                        xmmc = fcjyXjspfKfxm.getXmmc();
                    }
                }
            }
        }
        // All three attributes are set on every call, so the view must handle a null record.
        model.addAttribute("xmmc", xmmc);
        model.addAttribute("bglxList", dictionaryCacheService.getDicMap("FCJY_ZD_BGLX"));
        model.addAttribute("fcjyXjspfLpbBg", fcjyXjspfLpbBg);
    }

    @Override
    public String saveLpbBg(FcjyXjspfLpbBg fcjyXjspfLpbBg) {
        // A null argument is ignored silently; the method returns null either way.
        if (fcjyXjspfLpbBg != null) {
            fcjyXjspfLpbBgService.saveFcjyXjspfLpbBg(fcjyXjspfLpbBg);
        }
        return null;
    }
    @SpfLog(name = "changeZt", description = "变更状态")
    @Override
    public void changeLpbBgZt(String bgid,String zt) {
        // A blank bgid or an unknown record leaves everything unchanged and raises no error.
        if(StringUtils.isNotBlank(bgid)){
            FcjyXjspfLpbBg fcjyXjspfLpbBg = fcjyXjspfLpbBgService.getFcjyXjspfLpbBgByBgid(bgid);
            if(fcjyXjspfLpbBg != null){
                fcjyXjspfLpbBg.setZt(zt);
                fcjyXjspfLpbBgService.saveFcjyXjspfLpbBg(fcjyXjspfLpbBg);
            }
        }
    }

}
