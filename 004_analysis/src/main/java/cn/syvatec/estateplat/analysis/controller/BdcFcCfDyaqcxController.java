/*
 * Serves a paged JSON list for the cf and dyaq categories. query gathers optional filters into one
 * map and hands it, with page and page size, to BdcFcPLCfDyaqService.selectFcPlCfDyaqxxList, whose
 * result is returned as the response body. A non-blank dcxc takes precedence over every other text
 * and date filter, while ranges decides which categories are included by setting isExcludeCf and
 * isExcludeDyaq to "no".
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.BdcFcPLCfDyaqService;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/fccfdyaqcx")
public class BdcFcCfDyaqcxController {

    @Autowired
    private BdcFcPLCfDyaqService bdcFcPLCfDyaqService;

    /**
     * page defaults to 1 and rows to 10 when they are absent; a non-numeric value fails binding
     * before the method runs.
     */
    @ResponseBody
    @RequestMapping(value = "/queryFcCfDyaq/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object query(@RequestParam(value = "page", required = false, defaultValue = "1") int page,
                        @RequestParam(value = "rows", required = false, defaultValue = "10") int pagesize,
                        @RequestParam(value = "dcxc", required = false) String dcxc,
                        @RequestParam(value = "zmh", required = false) String zmh,
                        @RequestParam(value = "qlr", required = false) String qlr,
                        @RequestParam(value = "ywr", required = false) String ywr,
                        @RequestParam(value = "qlrzjh", required = false) String qlrzjh,
                        @RequestParam(value = "ywrzjh", required = false) String ywrzjh,
                        @RequestParam(value = "kssj", required = false) String kssj,
                        @RequestParam(value = "jssj", required = false) String jssj,
                        @RequestParam(value = "sjbh", required = false) String sjbh,
                        @RequestParam(value = "ranges", required = false) String[] ranges) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        // With dcxc present, only dcxc and dcxc2 are set as filters. dcxc2 is dcxc passed through
        // RegexUtils.turnIdCardFrom18To15, and zmh, qlr, ywr, the id numbers, sjbh and both dates
        // are ignored.
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
            map.put("dcxc2", RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(dcxc)));
        } else {
            if (StringUtils.isNotBlank(zmh)) {
                // Names and text fields are only trimmed at the ends, while id numbers have all
                // whitespace removed, e.g. " a b " becomes "a b" but "12 34" becomes "1234".
                map.put("zmh", StringUtils.trim(zmh));
            }
            if (StringUtils.isNotBlank(qlr)) {
                map.put("qlr", StringUtils.trim(qlr));
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                map.put("qlrzjh", StringUtils.deleteWhitespace(qlrzjh));
            }
            if (StringUtils.isNotBlank(ywr)) {
                map.put("ywr", StringUtils.trim(ywr));
            }
            if (StringUtils.isNotBlank(ywrzjh)) {
                map.put("ywrzjh", StringUtils.deleteWhitespace(ywrzjh));
            }
            // Each id number is stored twice, as given and as converted by turnIdCardFrom18To15
            // under the key with suffix 2.
            if (StringUtils.isNotBlank(qlrzjh)) {
                map.put("qlrzjh2", RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(qlrzjh)));
            }
            if (StringUtils.isNotBlank(ywrzjh)) {
                map.put("ywrzjh2", RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(ywrzjh)));
            }
            if (StringUtils.isNotBlank(sjbh)) {
                // sjbh is stored under the key fwzl.
                map.put("fwzl", StringUtils.trim(sjbh));
            }
            if (StringUtils.isNotBlank(kssj)) {
                map.put("kssj", StringUtils.trim(kssj));
            }
            if (StringUtils.isNotBlank(jssj)) {
                map.put("jssj", StringUtils.trim(jssj));
            }
        }


        // Each listed category switches on only its own flag, e.g. ranges=["cf"] sets
        // isExcludeCf=no and leaves isExcludeDyaq unset. Values other than cf and dyaq are
        // ignored, so ["x"] sets neither flag, while no ranges at all sets both.
        if (ranges != null && ranges.length > 0) {
            for (String range : ranges) {
                if (StringUtils.isNotBlank(range) && StringUtils.equals("cf", range)) {
                    map.put("isExcludeCf", "no");
                } else if (StringUtils.isNotBlank(range) && StringUtils.equals("dyaq", range)) {
                    map.put("isExcludeDyaq", "no");
                }
            }
        } else {
            map.put("isExcludeCf", "no");
            map.put("isExcludeDyaq", "no");
        }

        return bdcFcPLCfDyaqService.selectFcPlCfDyaqxxList(page, pagesize, map);
    }
}
