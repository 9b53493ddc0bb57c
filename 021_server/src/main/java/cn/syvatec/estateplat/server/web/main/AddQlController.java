/*
 * Copies existing projects into new project data. Each comma-separated proid is loaded, and it is
 * copied when its qllx equals the requested qllx, or, failing that, when its sqlx equals sqlxdm.
 * The copy uses creatProjectService.copyBdcxxListFromBdcxm and is then saved with
 * insertProjectDate. The reply is a map with msg "ok" if at least one insertion ran, else "error".
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;
import org.apache.commons.lang3.ArrayUtils;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/addQl")
public class AddQlController extends BaseController {
    private static final long serialVersionUID = -2676839172755812066L;

    @Autowired
    @Resource(name = "creatProjectDefaultService")
    CreatProjectService creatProjectService;

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    ProjectService projectService;

    @ResponseBody
    @RequestMapping("")
    public HashMap addQl(Model model, @RequestParam(value = "wiid", required = false) String wiid,
                         @RequestParam(value = "proids", required = false) String proids,
                         @RequestParam(value = "qllx", required = false) String qllx,
                         @RequestParam(value = "sqlxdm", required = false) String sqlxdm) {
        HashMap map=new HashMap();
        // One successful copy among several ids is enough to make the whole reply "ok"; failures
        // on other ids are not reported.
        String msg="error";
        String[] proidArry=null;
        // A null or blank proids leaves the array null and the loop is skipped. split does not
        // trim, so "p1, p2" yields " p2" with a leading space.
        if(StringUtils.isNoneBlank(proids)){
            proidArry=proids.split(",");
        }
        if(ArrayUtils.isNotEmpty(proidArry)){
            for(String proid:proidArry){
                BdcXm bdcXm=bdcXmService.getBdcXmByProid(proid);
                if(bdcXm!=null){
                    // qllx is tested first, and the sqlx branch runs only when qllx differs. Both
                    // branches copy and insert the same way. StringUtils.equals treats two nulls
                    // as equal, so an omitted qllx matches a project whose qllx is null.
                    if(StringUtils.equals(bdcXm.getQllx(),qllx)){
                        List<InsertVo> bdcxxList=creatProjectService.copyBdcxxListFromBdcxm(bdcXm);
                        // An empty copy list inserts nothing and leaves msg unchanged.
                        if(CollectionUtils.isNotEmpty(bdcxxList)) {
                            creatProjectService.insertProjectDate(bdcxxList);
                            msg="ok";
                        }
                    }
                    else if(StringUtils.equals(bdcXm.getSqlx(),sqlxdm)){
                            List<InsertVo> bdcxxList=creatProjectService.copyBdcxxListFromBdcxm(bdcXm);
                            if(CollectionUtils.isNotEmpty(bdcxxList)) {
                                creatProjectService.insertProjectDate(bdcxxList);
                                msg="ok";
                            }
                    }
                }
            }
        }
      map.put("msg",msg);
        return map;
    }
}
