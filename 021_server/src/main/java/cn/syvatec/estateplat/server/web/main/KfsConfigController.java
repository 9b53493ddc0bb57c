/*
 * Backs the BdcXtKfs maintenance page: toOpinionConfig renders it, getKfsFieldPagesJson pages its
 * rows, and saveKfs and delKfs write through BdcKfsService. Both write endpoints catch any
 * Exception, print the stack trace and report the outcome only through the result entry of the
 * returned map. Callers must therefore read result instead of relying on an HTTP error.
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.model.BdcXtKfs;
import cn.syvatec.estateplat.server.core.service.BdcKfsService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcConfig")
public class KfsConfigController extends BaseController {
    @Autowired
    private Repo repository;
    @Autowired
    private BdcKfsService bdcKfsService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    /**
     * 进入开发商配置界面
     *
     * @param model
     * @return
     */
    @RequestMapping("/toKfsConfig")
    public String toOpinionConfig(Model model) {
        List<BdcZdZjlx> bdcZdZjlxList = bdcZdGlService.getBdcZdZjlx();
        // The same BdcZdZjlx list reaches the view twice: once as a fastjson JSON string and once
        // as the list itself.
        model.addAttribute("bdcZdZjlxListJosn", JSONObject.toJSONString(bdcZdZjlxList));
        model.addAttribute("bdcZdZjlxList",bdcZdZjlxList);
        return "config/kfs";
    }

    /**
     * 获取不动产配置界面数据
     *
     * @param pageable
     * @param sidx
     * @param sord
     * @param bdcKfs
     * @return
     */
    @ResponseBody
    @RequestMapping("/getKfsPagesJson")
    public Object getKfsFieldPagesJson(Pageable pageable, String sidx, String sord, BdcXtYh bdcKfs) {
        // The map stays empty, so sidx, sord and bdcKfs have no effect on the query; only pageable
        // reaches selectPaging.
        HashMap<String, Object> map = new HashMap<String, Object>();
        return repository.selectPaging("getKfsListByPage", map, pageable);
    }

    /**
     * 修改 添加不动产开发商
     *
     * @param model
     * @param bdcXtKfs
     * @return
     */
    @ResponseBody
    @RequestMapping("/saveKfs")
    public HashMap saveKfs(Model model, BdcXtKfs bdcXtKfs){
        HashMap map = new HashMap();
        String result = "保存成功";
        try {
            bdcKfsService.insertOrUpdateByPrimaryKey(bdcXtKfs);
        } catch (Exception e) {
            e.printStackTrace();
            result = "保存失败";
        }
        map.put("result",result);
        return map;
    }

    /**
     * 根据id删除不动产开发商信息
     * @param model
     * @param ids
     * @return
     */
    @ResponseBody
    @RequestMapping("/delKfs")
    public HashMap delKfs(Model model,String ids){
        HashMap map = new HashMap();
        String result="删除成功！";
        try {
            // ids is handed to the service as the raw request string.
            bdcKfsService.deleteKfsByPrimaryKey(ids);
        } catch (Exception e) {
            result="删除失败！";
            e.printStackTrace();
            // The finally block still runs after this return. Because map is the object being
            // returned, the caller receives result=删除失败！.
            return map;
        }finally {
            map.put("result",result);
        }

        return map;
    }
}
