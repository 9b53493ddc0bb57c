/*
 * Serves a listing view and two JSON endpoints. getBdcYjdByPage turns its filters into a map for
 * the paged statement of the same name. getQlrByWiid loads the BdcXm projects matching a wiid. For
 * each project it asks BdcQlrService for the rights holders and the obligors by proid, joins each
 * list into one string with combinationQlr, and stores the pair under keys chosen by the project's
 * qllx.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcYjdcx")
public class BdcYjdController extends BaseController {
    @Autowired
    private Repo repository;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcQlrService bdcQlrService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/bdcYjdList";
    }

    @ResponseBody
    @RequestMapping(value = "/getBdcYjdByPage")
    public Object getBdcdyPagesJson(Pageable pageable, String kssj, String jssj, String dcxc) {
        HashMap<String, String> map = new HashMap();
        // dcxc takes precedence: when it is non-blank, the time bounds are ignored and only dcxc
        // is sent, with all whitespace removed (" A 1 " becomes "A1"). The time bounds are only
        // trimmed, and each is added only when non-blank, so a missing bound leaves its key out of
        // the map.
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc.trim()));
        } else {
            if (StringUtils.isNotBlank(kssj)) {
                map.put("kssj", kssj.trim());
            }
            if (StringUtils.isNotBlank(jssj)) {
                map.put("jssj", jssj.trim());
            }
        }
        Page<HashMap> dataPaging = repository.selectPaging("getBdcYjdByPage", map, pageable);
        return dataPaging;
    }

    /**
     * 根据wiid获取项目的权利人、义务人（权利类型18时为抵押权人、抵押人）
     *
     * @param wiid
     * @return
     */
    @ResponseBody
    @RequestMapping("/getQlrByWiid")
    public HashMap getQlrByWiid(String wiid) {
        // Keys are put only when a project sets them. The returned map therefore holds only
        // dyqr/dyr, only qlr/ywr, both pairs, or nothing when no project has a proid.
        HashMap<String, String> map = new HashMap<>();
        String dyqr = "";
        String dyr = "";
        String qlr = "";
        String ywr = "";
        Example example = new Example(BdcXm.class);
        // The wiid condition is added only for a non-blank wiid; with a blank one, the example
        // carries no condition.
        if (StringUtils.isNotBlank(wiid)) {
            example.createCriteria().andEqualTo("wiid", wiid);
        }
        List<BdcXm> bdcXmList = entityMapper.selectByExample(example);
        // Projects are visited in list order and each one overwrites its pair with put. When
        // several projects fall in the same qllx branch, the last project's names are the ones
        // returned.
        for (int i = 0; i < bdcXmList.size(); i++) {
            if (StringUtils.isNotBlank(bdcXmList.get(i).getProid())) {
                List<BdcQlr> bdcqlrList = bdcQlrService.queryBdcQlrByProid(bdcXmList.get(i).getProid());
                List<BdcQlr> bdcywrList = bdcQlrService.queryBdcYwrByProid(bdcXmList.get(i).getProid());
                // For qllx "18", the joined holder and obligor strings are stored as dyqr and dyr.
                // Any other value, including null, stores them as qlr and ywr.
                if (StringUtils.isNotBlank(bdcXmList.get(i).getQllx()) && StringUtils.equals(bdcXmList.get(i).getQllx(), "18")) {
                    dyqr = bdcQlrService.combinationQlr(bdcqlrList);
                    dyr = bdcQlrService.combinationQlr(bdcywrList);
                    map.put("dyqr",dyqr);
                    map.put("dyr",dyr);
                }else{
                    qlr = bdcQlrService.combinationQlr(bdcqlrList);
                    ywr = bdcQlrService.combinationQlr(bdcywrList);
                    map.put("qlr",qlr);
                    map.put("ywr",ywr);
                }
            }
        }
        return map;
    }
}
