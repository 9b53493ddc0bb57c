/*
 * Renders the associateZs page for a workflow instance and pages rows through the getBdcZsByPage
 * query. It then writes a chosen yproid onto every BdcXmRel row of that instance. The wiid given
 * to index goes into the view model, and changeYproid takes wiid as a request parameter; the
 * paging endpoint ignores it.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/associateZs")
public class AssociateZsController  extends BaseController {

    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private EntityMapper entityMapper;
    /**
     * zs证书页面
     * @param model
     * @param wiid
     * @return
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "wiid", required = false) String wiid) {
        model.addAttribute("wiid", wiid);
        return "query/associateZs";
    }

    @ResponseBody
    @RequestMapping("/associateZsPagesJson")
    public Object associateZsPagesJson(Pageable pageable, String wiid, String hhSearch) {
        Map map = new HashMap();
        if (StringUtils.isNoneBlank(hhSearch)) {
            // The search text reaches the query under the key dcxc, and a blank hhSearch leaves
            // the map empty.
            map.put("dcxc", hhSearch);
        }
        Page<HashMap> dataPaging = repository.selectPaging("getBdcZsByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/changeYproid")
    public Object changeYproid(@RequestParam(value = "wiid", required = true) String wiid, @RequestParam(value = "yproid", required = true) String yproid) {
        Map map = new HashMap();
        String msg = "";
        List<BdcXmRel> bdcXmRelList = null;
        if (StringUtils.isNoneBlank(wiid)) {
            bdcXmRelList = bdcXmRelService.getBdcXmRelListByWiid(wiid);
        }
        if(CollectionUtils.isNotEmpty(bdcXmRelList) && StringUtils.isNoneBlank(yproid)) {
            for(BdcXmRel bdcXmRel : bdcXmRelList){
                // Every relation row of the instance gets the same yproid, with one update call
                // per row.
                bdcXmRel.setYproid(yproid);
                entityMapper.updateByPrimaryKeySelective(bdcXmRel);
                msg = "success";
            }
        }
        map.put("msg",msg);
        return map;
    }
}
