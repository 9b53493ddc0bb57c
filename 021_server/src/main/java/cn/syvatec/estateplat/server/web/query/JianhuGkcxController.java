/*
 * Backs the jianhugkcx page with three endpoints: a paged search by xm, zjh, zs and zl, a detail
 * lookup by zsid, and a status check that turns three lists found by zsid into boolean flags. The
 * search and the detail lookup go through the repository by statement id. The flags come from
 * QllxService and BdcZsService.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/jianhugkcx")
public class JianhuGkcxController extends BaseController {
    @Autowired
    private Repo repository;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private SqlSessionFactory sqlSessionFactory;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcZsService bdczsService;
    
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, String proid) {
        model.addAttribute("proid", proid);
        // reportUrl is inherited from BaseController and handed to the view.
        model.addAttribute("reporturl", reportUrl);
        return "query/jianhugkcx";
    }
    
    @ResponseBody
    @RequestMapping("/getQlrJsonace")
    public Object getbdcCfPagesJsonace(Pageable pageable, String xm,String zjh, String zs,String zl) {
        // Every filter key is set even when its value is null; deleteWhitespace keeps null as null
        // and otherwise strips all whitespace, so " A B " becomes "AB".
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("xm", StringUtils.deleteWhitespace(xm));
        map.put("zjh", StringUtils.deleteWhitespace(zjh));
        map.put("zs", StringUtils.deleteWhitespace(zs));
        map.put("zl", StringUtils.deleteWhitespace(zl));
        Page<HashMap> dataPaging = repository.selectPaging("getBdcqzZsZmJianhuByPage", map,
                pageable);
        return dataPaging;
    }
    
    

    @ResponseBody
    @RequestMapping("/getBdcdyhxx")
    public Object getBdcdyhxx(String zsid){
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("zsid", StringUtils.deleteWhitespace(zsid));
        // The result of selectOne is cast to HashMap and returned as the JSON body; a blank zsid
        // is passed as an empty string or null.
        HashMap resultmap = (HashMap)repository.selectOne("getDeatilsBYzsidJianhu",map);
        return resultmap;
    }

    @ResponseBody
    @RequestMapping(value = "/getBdcqzzt", method = RequestMethod.GET)
    public HashMap getBdcdyQllx(Model model, String zsid) {
        HashMap resultMap = new HashMap();
        List<Map> cfList = null;
        List<Map> dyaList = null;
        List<Map> blList = null;
        // With a blank zsid no lookups run, so all three lists stay null and the flags come out as
        // cf true, dya true, bl false.
        if (StringUtils.isNotBlank(zsid) && StringUtils.isNotBlank(zsid)) {
            cfList = qllxService.getBdcGDCfxxByBdcqzh(zsid);
            dyaList = qllxService.getBdcGDDyaqByBdcqzh(zsid);
            blList = bdczsService.getXmztByBdcqzh(zsid);
        }
        // cf and dya are true when nothing is found, while bl is true when entries are found. For
        // example, one cf entry, no dya entries and two bl entries give cf false, dya true, bl
        // true.
        if (cfList != null && cfList.size() != 0) {
            resultMap.put("cf", false);
        } else {
            resultMap.put("cf", true);
        }
        
        if (dyaList != null && dyaList.size() != 0) {
            resultMap.put("dya", false);
        } else {
            resultMap.put("dya", true);
        }
        
        if (blList != null && blList.size() != 0) {
            resultMap.put("bl", true);
        } else {
            resultMap.put("bl", false);
        }
        return resultMap;
    }
}
