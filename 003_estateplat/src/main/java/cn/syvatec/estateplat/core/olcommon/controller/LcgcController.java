package cn.syvatec.estateplat.core.olcommon.controller;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.lcgc.LcgcService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/lcgc")
public class LcgcController {

    @Autowired
    private LcgcService lcgcService;


    /**
     * Handles /lcgc/initLc. The request body must bind to an LcgcDto, or the request fails before
     * this method.
     */
    @RequestMapping(value = "/initLc")
    public void initLc(@RequestBody LcgcDto lcgcDto) {
    }

}
