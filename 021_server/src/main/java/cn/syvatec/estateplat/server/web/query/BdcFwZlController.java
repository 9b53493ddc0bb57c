/*
 * Serves the location list page and a paged JSON search that runs the getBdcFwZlByPage statement
 * through the shared Repo.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.core.service.BdcFwZlService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 房屋坐落信息管理
 */
@Controller
@RequestMapping("bdcFwZl")
public class BdcFwZlController extends BaseController {

    @Autowired
    BdcFwZlService bdcFwZlService;

    @Autowired
    private Repo repository;

    @RequestMapping("")
    public String index(Model model){
        return "query/bdcFwZlList";
    }

    /**
     * 根据普查时间范围查询
     *
     * @param dcxc
     * @param bdcdyh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getBdcFwZlPagesJsonace")
    public Object getBdcFwZlPagesJsonace(Pageable pageable,String dcxc, String bdcdyh,String zlkssj,String zljssj) {


        // dcxc takes precedence: when it is non-blank it is the only filter sent, and bdcdyh,
        // zlkssj and zljssj are ignored even if given. Otherwise each of those three is added only
        // when non-blank, so a request with no arguments sends an empty map.
        HashMap map=new HashMap();
        if(StringUtils.isNotBlank(dcxc)){
            map.put("dcxc",dcxc);
        }else{
            if(StringUtils.isNotBlank(bdcdyh)){
                map.put("bdcdyh",bdcdyh);
            }
            if (StringUtils.isNotBlank(zlkssj)) {
                map.put("zlkssj", zlkssj);
            }
            if (StringUtils.isNotBlank(zljssj)) {
                map.put("zljssj", zljssj);
            }
        }
        // Paging comes from the bound Pageable, and the page object is returned as the JSON body.
        Page<HashMap> dataPaging = repository.selectPaging("getBdcFwZlByPage", map, pageable);
        return dataPaging;
    }
}
