/*
 * Spring MVC controller for the land record (BdcXmtd) of one project. The form endpoint looks up
 * the record by proid and, when there is none, builds an empty one that already carries a
 * generated xmtdid. It puts that record on the view with the project, its wiid and a dictionary
 * list. The save endpoint writes only a record whose xmtdid is non-blank, through saveOrUpdate.
 * The delete endpoint accepts either xmtdid or xmid. bdcZdGlService is not declared here, so it
 * comes from BaseController.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmtd;
import cn.syvatec.estateplat.server.core.model.BdcZdXmtd;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXmTdService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcXmTd")
public class BdcXmTdController extends BaseController{

    @Autowired
    BdcXmTdService  bdcXmTdService;
    @Autowired
    BdcXmService bdcXmService;

    @RequestMapping("/toSaveBdcXmTd")
    String index(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid){
        //根据proid查询土地基本信息
        HashMap map=new HashMap();
        map.put("proid",proid);
        // The lookup uses proid alone; when proid is omitted the map holds a null value under that
        // key.
        BdcXmtd bdcXmtd=bdcXmTdService.getBdcXmTdByMap(map);
        if(null==bdcXmtd){
            bdcXmtd=new BdcXmtd();
            // Giving a new record its id now means it already has a key before its first save, and
            // saveBdcXmtd rejects a blank xmtdid.
            bdcXmtd.setXmtdid(UUIDGenerator.generate18());
        }
        List<BdcZdXmtd>  bdcZdXmtdList=bdcZdGlService.getBdcZdXmtdList();
        BdcXm bdcXm=bdcXmService.getBdcXmByProid(proid);
        model.addAttribute("wiid",wiid);
        model.addAttribute("proid",proid);
        model.addAttribute("bdcXm",bdcXm);

        // Without explicit names Spring derives the attribute names from the value types, here
        // bdcXmtd and bdcZdXmtdList; ModelMap does not add an empty collection this way, so an
        // empty dictionary list never reaches the view.
        model.addAttribute(bdcXmtd);
        model.addAttribute(bdcZdXmtdList);
        return "query/bdcXmtd";
    }


    @ResponseBody
    @RequestMapping("/saveBdcXmtd")
    public Map saveBdcXmTd(BdcXmtd bdcXmtd){
        HashMap map=new HashMap();
        String msg="fail";
        // A blank xmtdid saves nothing and answers msg "fail".
        if(StringUtils.isNotBlank(bdcXmtd.getXmtdid())){
            bdcXmTdService.saveOrUpdateBdcXmtd(bdcXmtd);
            msg="success";
        }
        map.put("msg",msg);
        return  map;
    }

    //删除不动产项目土地
    @ResponseBody
    @RequestMapping("/deleteBdcXmtd")
    public JSONObject deleteBdcXmtd(BdcXmtd bdcXmtd){
        JSONObject jsonObject=new JSONObject();
        // One non-blank id of the two is enough; which of them the service deletes by is left to
        // deleteBdcXmtd.
        if(null!=bdcXmtd && (StringUtils.isNotBlank(bdcXmtd.getXmtdid()) || StringUtils.isNotBlank(bdcXmtd.getXmid()))){
            bdcXmTdService.deleteBdcXmtd(bdcXmtd);
            jsonObject.put("result","success");
        }else{
            jsonObject.put("result","fail");
        }
        return  jsonObject;
    }

}
