/*
 * A single endpoint under /bdcqzcd that copies ten required form parameters into a filter map,
 * adds fixed values for qszt and page size, and returns the paged result from
 * BdcqzCdService.selectBdczqxxList.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcqzCdService;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Extends the BaseController from the ret.common.core.web package, not the one in this controller
 * package used by the other two controllers.
 */
@Controller
@RequestMapping(value = "/bdcqzcd")
public class BdcqzCdController extends cn.syvatec.estateplat.ret.common.core.web.BaseController {

    @Autowired
    private BdcqzCdService bdcqzCdService;

    /**
     * 查询不动产权证
     *
     * @param page
     * @param dcxc
     * @param qlr
     * @param bdcdyh
     * @param sqlx
     * @param bdcqzh
     * @param ghyt
     * @param zl
     * @param zstype
     * @param zjh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/searchbdcqz/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object fcsearch(@RequestParam("page") int page,
                           @RequestParam("dcxc") String dcxc,
                           @RequestParam("qlr") String qlr,
                           @RequestParam("bdcdyh") String bdcdyh,
                           @RequestParam("sqlx") String sqlx,
                           @RequestParam("bdcqzh") String bdcqzh,
                           @RequestParam("ghyt") String ghyt,
                           @RequestParam("zl") String zl,
                           @RequestParam("zstype") String zstype,
                           @RequestParam("zjh") String zjh) {
        Map<String, Object> map = new HashMap<String, Object>();
        // zstype becomes "不动产权" only when its trimmed value equals "zs"; every other value, null
        // included, becomes "".
        map.put("zstype", (zstype != null ? StringUtils.trim(zstype).equals("zs") ? "不动产权" : "" : ""));
        map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        // dcxc is sent twice: whitespace-stripped under dcxc, and passed through
        // RegexUtils.turnIdCardFrom18To15 under dcxc2. zjh gets the same treatment, though trimmed
        // rather than stripped.
        map.put("dcxc2", RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(dcxc)));
        map.put("qlr", StringUtils.trim(qlr));
        map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
        map.put("sqlx", StringUtils.trim(sqlx));
        map.put("bdcqzh", StringUtils.trim(bdcqzh));
        map.put("ghyt", StringUtils.trim(ghyt));
        // qszt is fixed at 1 and cannot be set from the request.
        map.put("qszt", 1);
        map.put("zjh", StringUtils.trim(zjh));
        map.put("zjh2", RegexUtils.turnIdCardFrom18To15(StringUtils.trim(zjh)));
        map.put("zl", StringUtils.trim(zl));
        // Page size is fixed at 10. Every @RequestParam is required, so Spring rejects a request
        // with any of them missing, or a non-numeric page, before this method runs.
        ResponseEntity json = bdcqzCdService.selectBdczqxxList(page, 10, map);
        return json;
    }
}
