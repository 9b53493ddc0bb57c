/*
 * Serves two search pages. One lists BdcZlcx application records filtered by a dcxc keyword; the
 * other runs a zfcx search whose parameters BdcZlcxService builds from qlr, qlrzjh and zl. Paged
 * results come from the repository by statement id using the caller's Pageable. getxx fetches one
 * record's details by id and sjly, and saveCxxx stores the search criteria for a proid when the
 * service returns a non-empty parameter map.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.core.service.BdcZlcxService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *查看信息查询
 */
@Controller
@RequestMapping("/bdcZlcx")
public class BdcZlcxController extends BaseController {

    @Autowired
    private Repo repository;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcZlcxService bdcZlcxService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/bdcZlcxList";
    }

    @ResponseBody
    @RequestMapping("/queryZlcxSqsList")
    public Object queryCfdjList(Pageable pageable, String dcxc) {
        // With a blank dcxc, no dcxc key is set and the statement receives an empty map.
        HashMap<String,Object> map = new HashMap<String,Object>();
        if(StringUtils.isNotBlank(dcxc)){
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }
        Page<HashMap> dataPaging = repository.selectPaging("queryBdcZlcxsqsByPage", map, pageable);
        return dataPaging;
    }

    @RequestMapping(value = "zfcx", method = RequestMethod.GET)
    public String zfcx(String proid,Model model) {
        // proid is added to the model only when non-blank; otherwise the view gets no proid
        // attribute.
        if (StringUtils.isNoneBlank(proid)) {
            model.addAttribute("proid",proid);
        }
        return "query/bdcZfcxList";
    }

    @ResponseBody
    @RequestMapping("/queryZfcxList")
    public Object queryZfcxList(Pageable pageable, String zl, String qlr, String qlrzjh){
        HashMap<String,Object> map = new HashMap<String,Object>();
        // The new map is replaced at once by the service's result; the fully qualified statement
        // id names the mapper namespace directly.
        map=bdcZlcxService.getCxcs(qlr,qlrzjh,zl);
        Page<HashMap> dataPaging = repository.selectPaging("cn.syvatec.estateplat.server.core.mapper.BdcZlcxsqsMapper.queryZfcxByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/getxx")
    public HashMap getxx(String id,String sjly){
        HashMap map = new HashMap<>();
       // A blank id returns an empty map without calling the service.
       if(StringUtils.isNoneBlank(id)){
            map=bdcZlcxService.getCxxx(sjly,id);
        }
        return map;
    }

    @ResponseBody
    @RequestMapping("/saveCxxx")
    public String saveCxxx(String proid,String qlr,String qlrzjh,String zl){
        String msg="error";
        if(StringUtils.isNoneBlank(proid)){
            HashMap<String,Object> map = new HashMap<String,Object>();
            map=bdcZlcxService.getCxcs(qlr,qlrzjh,zl);
            // Criteria are saved only when the service returns a non-empty map, yet any non-blank
            // proid returns ok; a blank proid returns error.
            if(map!=null&&map.size()!=0){
                bdcZlcxService.saveCxxx(map,proid,qlr,qlrzjh,zl);
            }
            msg="ok";
        }
        return msg;
    }

}
