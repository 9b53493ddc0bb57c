/*
 * Serves a page for picking a land certificate number, a paged list of certificates, and an
 * endpoint that writes the chosen number onto the projects of a workflow instance. The list query
 * builds a filter map from request values and the caller's region code, adds a fixed status, and
 * runs the named paged statement "getBdcZsByPage". The save endpoint loads projects by wiid and
 * sets each one's ybdcqzh. For type "gd" it also sets ytdzh and, on projects whose xmly is not
 * "1", moves the unit-link rows to the chosen land right and its land record before saving.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.server.core.mapper.BdcZdGlMapper;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.GdTdService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;
import java.util.List;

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

/**
 * 土地证号选择控制器
 */
@Controller
@RequestMapping("/selectTdzh")
public class SelectTdzhContorller extends BaseController {
    @Autowired
    BdcZdGlMapper bdcZdGlMapper;
    @Autowired
    BdcdyService bdcdyService;
    /**
     * Generic mapper used here both for Example-based lookups and for saveOrUpdate keyed by the
     * given id.
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Runs named paged statements with a parameter map and a Pageable.
     */
    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdTdService gdTdService;

    /**
     * 获取土地证号选择列表页面
     *
     * @return
     */
    @RequestMapping(value = "queryTdz", method = RequestMethod.GET)
    public String queryTdz(Model model, String proid, @RequestParam(value = "wiid", required = false) String wiid) {
        // Both ids go into the model unchanged; wiid may be null because its request parameter is
        // optional.
        model.addAttribute("proid", proid);
        model.addAttribute("wiid", wiid);
        return "query/queryTdz";
    }

    /**
     * 获取不动产证书信息
     */
    @ResponseBody
    @RequestMapping(value = "/getBdczsListByPage")
    public Object getBdczsListByPage(Pageable pageable, String bdclxdm, String dcxc,String zdtzm) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(dcxc)) {
            // deleteWhitespace strips inner spaces as well as edges, so "A 12 3" is stored as
            // "A123".
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }
        if (StringUtils.isNotBlank(bdclxdm)) {
            // The value of bdclxdm is not used: any non-blank value adds the fixed "TD" filter,
            // and a blank one adds no type filter.
            map.put("bdclxdm", "TD");
        }
        if(StringUtils.isNotBlank(zdtzm)){
            // As with bdclxdm, any non-blank zdtzm adds the fixed "W" filter whatever its actual
            // value.
            map.put("zdtzm","W");
        }
        // The region code comes from BaseController; when it is blank no xzqdm key is added, so
        // the map sets no region limit.
        String userDwdm = super.getWhereXzqdm();
        if (StringUtils.isNotBlank(userDwdm)) {
            map.put("xzqdm", userDwdm);
        }
        // The status filter is always set from the constant, independent of the request.
        map.put("qszt",Constants.QLLX_QSZT_HR);
        Page<HashMap> dataPaging = repository.selectPaging("getBdcZsByPage", map, pageable);
        return dataPaging;

    }

    /**
     * 土地证号引用然后保存到业务中
     * @param wiid
     * @param bdcqzh
     * @param tdzlx
     * @param gdTdqlid
     * @param yproid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveYtdzh")
    public String saveYtdzh(String wiid,String bdcqzh,String tdzlx,String gdTdqlid,String yproid){
        // Stays "error" when wiid yields no projects, whether the list is null or empty; becomes
        // "ok" once the list has been processed.
        String msg="error";
        // 不动产证号引用项目list
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm : bdcXmList){
                bdcXm.setYbdcqzh(bdcqzh);
                // Only the exact, case-sensitive value "gd" takes this branch; a null tdzlx does
                // not.
                if(StringUtils.equals(tdzlx,"gd")){
                    bdcXm.setYtdzh(bdcqzh);
                    // 原项目来源非房管继承 ，更新gdDyhRel的关联土地id
                    if(!StringUtils.equals(bdcXm.getXmly(),"1")){
                        Example example = new Example(BdcXmRel.class);
                        example.createCriteria().andEqualTo("proid", bdcXm.getProid());
                        // Only the first rel is used below, and relinking runs only when its yqlid
                        // is not blank.
                        List<BdcXmRel> bdcXmRelList = entityMapper.selectByExample(example);
                        // 原项目关联梳理权利再查询
                        if(CollectionUtils.isNotEmpty(bdcXmRelList) && StringUtils.isNoneBlank(bdcXmRelList.get(0).getYqlid())){
                            // 先更新不动产单元号关联表
                            Example exampleGdQlDyhRel = new Example(GdQlDyhRel.class);
                            // The link row must match both the rel's yqlid and its qjid.
                            exampleGdQlDyhRel.createCriteria().andEqualTo("qlid",bdcXmRelList.get(0).getYqlid()).andEqualTo("djid",bdcXmRelList.get(0).getQjid());
                            List<GdQlDyhRel> gdQlDyhRelList = entityMapper.selectByExample(GdQlDyhRel.class, exampleGdQlDyhRel);
                            // 再更新不动产单元号关联表里对应不动产单元的土地权利
                            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                                // Only the first matching link row is changed, pointing its tdqlid
                                // at the chosen right and saving by relid.
                                gdQlDyhRel.setTdqlid(gdTdqlid);
                                entityMapper.saveOrUpdate(gdQlDyhRel,gdQlDyhRel.getRelid());
                            }
                            // 然后根据土地权利查询是否存在房屋，若存在房屋则需要根据土地权利id去查询土地id，然后更新不动产单元号关联表里的关联土地id
                            List<GdTd> gdTdList = gdTdService.getGdTdListByQlid(gdTdqlid);
                            if(CollectionUtils.isNotEmpty(gdTdList)){
                                // 先找到此留土地的房屋
                                HashMap<String,Object> map = new HashMap<String, Object>();
                                map.put("qlid",bdcXmRelList.get(0).getYqlid());
                                // Houses are looked up by the project's original right id (yqlid),
                                // not by the newly chosen one.
                                List<GdFw> gdFwList = gdFwService.glGdFw(map);
                                if(CollectionUtils.isNotEmpty(gdFwList)){
                                    for(GdFw gdFw : gdFwList){
                                        // 找到下来给房屋对应的不动产单元号关联表的数据
                                        Example exampleGdDyhRel = new Example(BdcGdDyhRel.class);
                                        exampleGdDyhRel.createCriteria().andEqualTo("gdid",gdFw.getFwid());
                                        List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(BdcGdDyhRel.class, exampleGdDyhRel);
                                        // 更新不动产单元号关联表的房屋对应的土地id
                                        if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                                            BdcGdDyhRel gdDyhRel = gdDyhRelList.get(0);
                                            // Each house's first link row gets the tdid of the
                                            // first land record, so all houses point at the same
                                            // land.
                                            gdDyhRel.setTdid(gdTdList.get(0).getTdid());
                                            entityMapper.saveOrUpdate(gdDyhRel,gdDyhRel.getRelid());
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
                // Every project is saved whatever tdzlx is, so the new ybdcqzh is persisted even
                // outside the "gd" branch.
                entityMapper.saveOrUpdate(bdcXm,bdcXm.getProid());
            }
            msg = "ok";
        }
        return msg;
    }
}
