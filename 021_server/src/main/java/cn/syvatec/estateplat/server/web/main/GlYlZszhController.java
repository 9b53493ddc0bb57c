/*
 * Lets a workflow instance, given as wiid, pick BdcYlZszh records and bind them one-to-one to its
 * projects. index renders the selection page and getYlZhhByPage lists candidates. ifExistInBdcZs
 * checks a proposed selection without writing anything, and syYlZszh writes the binding. Both
 * endpoints reuse one HashMap, clearing it between queries so one lookup's parameters do not leak
 * into the next, and both answer with a map whose msg key holds the outcome text.
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.mapper.BdcYlZszhMapper;
import cn.syvatec.estateplat.server.core.model.BdcYlZszh;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcYlZszhService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/glYlZszh")
public class GlYlZszhController extends BaseController {
    @Autowired
    private Repo repository;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcYlZszhService bdcYlZszhService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcYlZszhMapper bdcYlZszhMapper;

    @RequestMapping(value = "/selectYlZszh", method = RequestMethod.GET)
    public String index(Model model,String wiid) {
        model.addAttribute("wiid", wiid);
        // reportUrl is not declared in this class, so it comes from the BaseController hierarchy.
        model.addAttribute("reportUrl", reportUrl);

        return "query/selectYlZszh";
    }


    @ResponseBody
    @RequestMapping("/getYlZhhByPage")
    public Object getYlZhhByPage(int page, int rows, String hhSearch, String wiid,HttpServletRequest request) {
        HashMap<String,Object> map=new HashMap<String, Object>();
        // deleteWhitespace also strips inner spaces, so "A 01" is searched as "A01"; a null
        // hhSearch stays null.
        map.put("hhSearch", StringUtils.deleteWhitespace(hhSearch));
        if(StringUtils.isNotBlank(wiid)){
            map.put("wiid", wiid);
        }
        // The request's page is decremented before paging, so page=1, rows=20 asks selectPaging
        // for index 0 with 20 rows.
        Page<HashMap> dataPaging = repository.selectPaging("getYlZhhListByPage", map, page - 1, rows);
        return dataPaging;
    }


    @ResponseBody
    @RequestMapping("/syYlZszh")
    public HashMap syYlZszh(Model model,String zszhid,String wiid){
        HashMap map=new HashMap();
        String msg="设置失败";
        if(StringUtils.isNotBlank(zszhid)&&StringUtils.isNotBlank(wiid)){
            // StringUtils.split treats adjacent "$" separators as one, so "A$$B" yields [A, B].
            List<String> zszhids=Arrays.asList(StringUtils.split(zszhid,"$"));
            map.put("zszhids",zszhids);
            List<BdcYlZszh> bdcYlZszhList=bdcYlZszhService.queryBdcYlZszhList(map);
            map.clear();
            map.put("wiid",wiid);
            List<String> proids=bdcXmService.getProidsByWiid(map);
            if(CollectionUtils.isNotEmpty(proids)&&CollectionUtils.isNotEmpty(bdcYlZszhList)){
                if(proids.size()==bdcYlZszhList.size()){
                    int i=0;
                    boolean allSet=true;
                    BdcYlZszh bdcYlZszh=null;
                    for(String proid:proids){
                        // A null entry is skipped, but i still advances so later records stay
                        // aligned with their proid.
                        if(bdcYlZszhList.get(i)!=null){
                            bdcYlZszh=bdcYlZszhList.get(i);
                            // Only a number with no proid and syqk "0" is claimed. A number used or
                            // bound to another project is skipped, and the overall message then reports failure.
                            if(StringUtils.isBlank(bdcYlZszh.getProid())&& StringUtils.equals(bdcYlZszh.getSyqk(), "0")) {
                                bdcYlZszh.setProid(proid);
                                bdcYlZszh.setSyqk("1");
                                entityMapper.saveOrUpdate(bdcYlZszh, bdcYlZszh.getZszhid());
                            }else if(!StringUtils.equals(bdcYlZszh.getProid(), proid)){
                                allSet=false;
                            }
                        }
                        i++;
                    }
                    msg=allSet?"设置成功":"设置失败";
                }else{
                    msg="所选预留证号与当前生成项目数量不一致";
                }
            }
        }
        map.clear();
        map.put("msg",msg);
        return map;
    }


    @ResponseBody
    @RequestMapping("/ifExistInBdcZs")
    public HashMap ifExistInBdcZs(Model model,String bdcqzh,String wiid) {
        String msg = "验证失败！";
        HashMap map = new HashMap();
        List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
        List<String> bdcqzhs = new ArrayList<String>();
        if(StringUtils.isNotBlank(wiid)){
            bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm:bdcXmList){
                    if(StringUtils.equals(bdcXm.getSqfbcz(),"是")){
                        msg = "分别持证，暂不支持选用预留证号！";
                        map.clear();
                        map.put("msg", msg);
                        return map;
                    }
                }
                map.put("wiid", wiid);
                List<String> proids = bdcXmService.getProidsByWiid(map);
                map.clear();
                map.put("proids", proids);
                List<BdcYlZszh> bdcYlZszhs = bdcYlZszhService.queryBdcYlZszhList(map);
                if(CollectionUtils.isNotEmpty(bdcYlZszhs)){
                    msg = "已有项目设置了预留证号！";
                    map.clear();
                    map.put("msg",msg);
                    return map;
                }
            }
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            bdcqzhs = Arrays.asList(StringUtils.split(bdcqzh, "$"));
            map.clear();
            map.put("bdcqzhs", bdcqzhs);
            boolean result = bdcYlZszhService.checkIfExistInBdcByBdcqzh(map);
            if (result) {
                msg = "系统中已经存在该证号";
                map.put("msg", msg);
                return map;
            }
        }
        map.clear();
        // bdcXmList stays empty when wiid is blank and bdcqzhs stays empty when bdcqzh is blank,
        // so with both blank the sizes are 0 and 0 and msg is success. Two projects with "X$Y"
        // also give success, while "X" alone gives the mismatch message.
        if (bdcXmList.size()!=bdcqzhs.size()) {
            msg = "所选预留证号与当前生成项目数量不一致";
            map.put("msg", msg);
            return map;
        }else {
            msg = "success";
            map.put("msg",msg);
        }
        return map;
    }

}
