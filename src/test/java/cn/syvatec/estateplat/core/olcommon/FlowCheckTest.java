/*
 * Looks up the module service registered under the code "sava-sqxx" and runs it three times on
 * flows built by flow(). Each flow has one module with one check code and one empty service entry,
 * plus a required-field rule on GxYyFwXx.xzqhdm that the flow's empty house record fails. The test
 * expects an AppException only under check code "btxyz" when the flow is not confirmed.
 */
package cn.syvatec.estateplat.core.olcommon;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.register.core.common.model.check.CheckInfo;
import cn.syvatec.estateplat.register.core.common.model.lcgc.BtxyzDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Btxyzxx;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Mkxx;
import cn.syvatec.estateplat.register.core.common.model.lcgc.SqxxModelDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 003_estateplat's flow core as the program joins it: a module service, picked by its code, runs only when the
 * check aspect (CheckAop) finds no hit among the module's checks, or when the flow is confirmed.
 */
@SpringBootTest(classes = EstateplatApplication.class)
class FlowCheckTest {

    /**
     * Every ModularService bean in the context; the one to run is picked from this list by its
     * code.
     */
    @Autowired
    private List<ModularService> modularServices;

    /**
     * Builds a fresh flow on each call, so setting comfirm on one flow cannot leak into another;
     * only the check code varies between calls.
     */
    private LcgcDto flow(String checkCode) {
        CheckInfo checkInfo = new CheckInfo();
        checkInfo.setCheckCode(checkCode);
        Mkxx mkxx = new Mkxx();
        // Has to match the code passed to getBean below, because the test asks for the service by
        // the same code the module carries.
        mkxx.setMkdm("sava-sqxx");
        mkxx.setCheckInfoList(Collections.singletonList(checkInfo));
        mkxx.setMkfwList(Collections.singletonList(new MkfwDto()));
        LcgcDto lcgcDto = new LcgcDto();
        lcgcDto.setMkxx(mkxx);
        // a rule the application fails: its house's xzqhdm is required and blank
        Btxyzxx required = new Btxyzxx();
        required.setFieldname("xzqhdm");
        BtxyzDto rule = new BtxyzDto();
        rule.setTablename("GxYyFwXx");
        rule.setBtxyzxxList(Collections.singletonList(required));
        lcgcDto.setBtxyzxxList(Collections.singletonList(rule));
        SqxxModelDto sqxxModelDto = new SqxxModelDto();
        // A new GxYyFwXx leaves xzqhdm unset, and that is what makes the required-field rule fail.
        sqxxModelDto.setFwxx(new GxYyFwXx());
        lcgcDto.setSqxxModelDtoList(Collections.singletonList(sqxxModelDto));
        return lcgcDto;
    }

    @Test
    void aModuleRunsUnlessACheckHitsOrTheFlowIsConfirmed() {
        ModularService save = (ModularService) InterfaceCodeBeanFactory.getBean(modularServices, "sava-sqxx");
        // Under check code "yybb" the same failing rule is expected to pass without a throw.
        assertDoesNotThrow(() -> save.modularDoWork(flow("yybb")));
        assertThrows(AppException.class, () -> save.modularDoWork(flow("btxyz")));
        LcgcDto confirmed = flow("btxyz");
        // Setting comfirm is expected to let the "btxyz" flow through even though the rule still
        // fails.
        confirmed.setComfirm(true);
        assertDoesNotThrow(() -> save.modularDoWork(confirmed));
    }
}
