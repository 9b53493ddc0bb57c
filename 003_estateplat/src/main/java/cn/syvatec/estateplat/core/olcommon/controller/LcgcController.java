package cn.syvatec.estateplat.core.olcommon.controller;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.lcgc.LcgcService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/lcgc")
public class LcgcController {

    @Autowired
    private LcgcService lcgcService;


    /**
     * Handles /lcgc/initLc. The request body must bind to an LcgcDto, or the request fails before
     * this method. The flow of its application type (sqlxdm: name, model box, module groups, required-field rules)
     * is set up and run (the group of tqxh, its modules in order, each through its services and checks); the page
     * lcgc/initLc shows the flow as it ends.
     */
    @RequestMapping(value = "/initLc")
    public void initLc(@RequestBody LcgcDto lcgcDto, Model model) {
        LcgcDto lcxx = lcgcService.initLc(lcgcDto.getSqlxdm());
        lcgcDto.setLcmc(lcxx.getLcmc());
        lcgcDto.setMxid(lcxx.getMxid());
        lcgcDto.setMxmc(lcxx.getMxmc());
        lcgcDto.setMkxxList(lcxx.getMkxxList());
        lcgcDto.setBtxyzxxList(lcxx.getBtxyzxxList());
        model.addAttribute("lcgcDto", lcgcService.LcgcDoWork(lcgcDto));
    }

}
