/*
 * Serves the pages and JSON endpoints that create, list, check and remove house share (fsss)
 * records for a project's real estate units. The create and check endpoints receive all unit
 * numbers as one $-separated string in the first element of getBdcdyhs. They split it and hand
 * each unit to BdcFwfsssService: initBdcFwFsss creates data and checkFwFsss tests it. Listing runs
 * the named paging query getBdcFwFsssByPage. Deletion is passed to the service by proid and unit
 * number. queryBdcFwFsss only renders the view query/fwFsss with the proid.
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.server.core.service.BdcFwfsssService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;

import com.google.common.collect.Lists;

import java.util.ArrayList;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**   产权转移户室拆分、合并所得分摊
 */
@Controller
@RequestMapping("/BdcFwFsss")
public class BdcFwFsssController extends BaseController {

    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcFwfsssService bdcFwfsssService;
    @Autowired
    private DjsjFwService djsjFwService;
    /**
     * Runs named paging queries; here it runs getBdcFwFsssByPage.
     */
    @Autowired
    private Repo repository;
    /**
     * Example-based generic mapper, used to find which project already holds a unit's fsss row.
     */
    @Autowired
    private EntityMapper entityMapper;


    /**
     *生成户室拆分、合并关系的分摊数据
     * @param project
     * @return
     */
    @ResponseBody
    @RequestMapping("initBdcFwFsss")
    public String initBdcFwFsss(Project project) {
        // Reply text: empty when project or proid is missing, the missing-unit message if any
        // entry was blank, otherwise "成功".
        String msg = "";
        if (project != null &&StringUtils.isNoneBlank(project.getProid())) {
            String proid = project.getProid();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            String xmly=bdcXm.getXmly();
            // Without djIds no unit is processed, and the method still replies "成功".
            if(project.getDjIds()!=null){
                String bdcdyhs = "";
                // All unit numbers arrive packed into the first list element; any later elements
                // are ignored.
                if(project.getBdcdyhs()!=null&&project.getBdcdyhs().size()>0)
                    bdcdyhs=project.getBdcdyhs().get(0);
                if(StringUtils.isNotBlank(bdcdyhs)){
                    // StringUtils.split drops empty tokens, so "A$$B$" yields A and B; only
                    // whitespace tokens such as " " reach the blank branch.
                    String[] bdcdyhAllIds = StringUtils.split(bdcdyhs, "$");
                    for(String bdcdyh:bdcdyhAllIds){
                        if(StringUtils.isNoneBlank(bdcdyh)) {
                            // The same project object is reused for every unit, and its zdzhh and
                            // bdcdyh are overwritten before each service call; zdzhh takes the
                            // first 19 characters.
                            project.setZdzhh(bdcdyh.substring(0,19));//地籍
                            project.setBdcdyh(bdcdyh);//不动产单元号
                            HashMap map =new HashMap();
                            map.put("bdcdyh",bdcdyh);
                            List<DjsjFwHs> djsjFwHsList=djsjFwService.getDjsjFwHs(map);
                            // When no house row matches, djId is not reset and keeps whatever
                            // value the project held before this unit.
                            if(CollectionUtils.isNotEmpty(djsjFwHsList)){
                                project.setDjId(djsjFwHsList.get(0).getFwHsIndex());//户室地籍索引
                            }
                            bdcFwfsssService.initBdcFwFsss(project, bdcdyh);
                            }else{
                            // The loop continues after a blank entry, so the other units are still
                            // initialized while the final reply is this message.
                            msg="存在户室没有不动产单元号";
                        }
                    }
                }else
                    msg="存在户室没有不动产单元号";
            }
            if(StringUtils.isBlank(msg))
                msg="成功";
        }
        return msg;
    }

    /**
     *页面初始化所需信息
     * @param model
     * @param proid
     * @return
     */
    @RequestMapping("queryBdcFwFsss")
    public String queryBdcFwFsss(Model model, String proid) {
        model.addAttribute("proid",proid);
        return "query/fwFsss";
    }

    /**
     *户 所得 分摊pages 页面 所需要数据
     * @return
     */
    @ResponseBody
    @RequestMapping("/getBdcFwFsssPagesJson")
    public Object getBdcFwFsssPagesJson(Pageable pageable,
                                        @RequestParam(value = "proid", required = false)String proid,
                                        @RequestParam(value = "hhSearch", required = false)String hhSearch ) {
        // proid and hhSearch may be null; both go into the parameter map of the named query.
        HashMap map=new HashMap();
        map.put("proid",proid);
        map.put("hhSearch",hhSearch);
        Page<HashMap> dataPaging =repository.selectPaging("getBdcFwFsssByPage",map, pageable);
        return dataPaging;
    }

    /**
     *点击分摊pages 界面 删除 按钮调用后台 对应的方法
     * @return
     */
    @ResponseBody
    @RequestMapping("deleteBdcFwFsss")
    public String deleteBdcFwFsss(   @RequestParam(value = "proid", required = false)String proid,
                                     @RequestParam(value = "bdcdyh", required = false)String bdcdyh){
        // Starts as the failure text, so any exception from the service, logged below, leaves it
        // unchanged.
        String msg="解除失败";
        try {
            bdcFwfsssService.deleteBdcFwFsss(proid, bdcdyh);
            msg="解除成功";
        } catch (Exception e) {
            logger.error(msg, e);
        }
        return msg;
    }

    /**
     * 件生成检查分摊信息方法
     *
     * @param project
     * @return
     */
    @ResponseBody
    @RequestMapping("checkBdcFwFsss")
    public List<Map<String, Object>> checkBdcFwFsss(Project project) {
        // Holds at most one alert map, added only when some unit fails checkFwFsss.
        List<Map<String, Object>> resultList = Lists.newArrayList();
        boolean check = true;
        String bdcdyhs = "";
        String msg = "";
        List<String> proids = new ArrayList();
        if(project.getBdcdyhs()!=null&&project.getBdcdyhs().size()>0)
            bdcdyhs=project.getBdcdyhs().get(0);
        if(StringUtils.isNotBlank(bdcdyhs)){
            String[] bdcdyhAllIds = StringUtils.split(bdcdyhs, "$");
            for(String bdcdyh:bdcdyhAllIds){
                if(StringUtils.isNoneBlank(bdcdyh) ) {
                    boolean flag=bdcFwfsssService.checkFwFsss(bdcdyh,project.getProid());
                    if(!flag){
                        // Failed unit numbers are appended with no separator; for example, units A
                        // and B give "AB已经被关联".
                        check=false; msg += bdcdyh;
                        Example example = new Example(BdcFwfsss.class);
                        example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
                        // Looks up an existing fsss row for the unit and records the proid of the
                        // first one, so the alert lists the projects already holding these units.
                        List<BdcFwfsss> bdcFwfsssList = entityMapper.selectByExample(example);
                        if(CollectionUtils.isNotEmpty(bdcFwfsssList))
                            proids.add(bdcFwfsssList.get(0).getProid());
                    }
                }else{
                    // A blank entry only sets msg; if no unit failed, no map is added and the
                    // reply is an empty list.
                    msg="存在户室没有不动产单元号";
                }
            }
        }else
            msg="存在户室没有不动产单元号";
        // The alert map carries the linked proids under info, the display mode "alert" under
        // checkModel, and the message under checkMsg.
        if(!check){
            Map map = new HashMap();
            map.put("info", proids);
            map.put("checkModel", "alert");
            map.put("checkMsg", msg + "已经被关联");
            resultList.add(map);
        }
        return resultList;
    }
}
