/*
 * Builds the housing list of a registration project for the bdcdjFyxx view, together with the
 * project, its approval record and a title prefix read from AppConfig. Which records are read
 * depends on the project: when xmly is "1" the rows come from the property-right records of the
 * source project named by the first BdcXmRel, split by whether the unit's bdcdyfwlx is "1".
 * Otherwise each relation's yqlid is used to read GdFwsyq and its GdFw houses. Every row is a map
 * with the same nine keys (ZH, FH, JG, NF, SZC, ZCS, JZMJ, FWYT, BZ), and the structure and use
 * codes of BdcFdcq and BdcFwfzxx rows are turned into dictionary names by the two private helpers.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.form.core.service.BdcFdcqService;
import cn.syvatec.estateplat.form.core.service.BdcFwfzxxService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bdcdjfy")
public class BdcdjFyxxController extends BaseController {
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    BdcXmRelService bdcXmRelService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    BdcFwfzxxService bdcFwfzxxService;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    GdFwService gdFwService;

    /**
     * proid is not checked for blank, so every lookup runs with whatever value is passed.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid",
            required = false) String wiid, HttpServletRequest request) {
        // NF holds only the four-digit year of a date; the formatter is local to the request.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
        String titleName = AppConfig.getProperty("djfy.title.pre");
        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);

        List<Map<String,Object>> resultMapList = new ArrayList<>();
        // A missing bdcXm, or any xmly other than "1", takes the relation branch below.
        if(bdcXm != null && StringUtils.equals(bdcXm.getXmly(),"1")){
            BdcBdcdy bdcBdcdy = entityMapper.selectByPrimaryKey(BdcBdcdy.class,bdcXm.getBdcdyid());
            // Only the first relation's yproid is used; a blank one leaves the list empty.
            if(CollectionUtils.isNotEmpty(bdcXmRelList)&&StringUtils.isNoneBlank(bdcXmRelList.get(0).getYproid())){
                String yproid = bdcXmRelList.get(0).getYproid();
                if(bdcBdcdy != null){
                    // A null bdcdyfwlx does not equal "1", so it takes this per-record branch;
                    // when bdcBdcdy itself is null no rows are added.
                    if(!StringUtils.equals(bdcBdcdy.getBdcdyfwlx(),"1")){
                        List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(yproid);
                        if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                            // One row per BdcFdcq of the source project, with FH always empty and
                            // the year taken from its djsj.
                            for (BdcFdcq bdcFdcq : bdcFdcqList){
                                Map<String,Object> fdcqMap = new HashMap<>();
                                fdcqMap.put("ZH",bdcFdcq.getZrzh());
                                fdcqMap.put("FH","");
                                fdcqMap.put("JG",getFwjgMc(bdcFdcq.getFwjg()));
                                String nf = "";
                                if(bdcFdcq.getDjsj()!=null){
                                    nf = format.format(bdcFdcq.getDjsj());
                                }
                                fdcqMap.put("NF",nf);
                                fdcqMap.put("SZC",bdcFdcq.getSzc());
                                fdcqMap.put("ZCS",bdcFdcq.getZcs());
                                fdcqMap.put("JZMJ",bdcFdcq.getJzmj());
                                fdcqMap.put("FWYT",getFwytMc(bdcFdcq.getGhyt()));
                                fdcqMap.put("BZ",bdcFdcq.getBz());
                                resultMapList.add(fdcqMap);
                            }
                        }
                    }else{
                        // For bdcdyfwlx "1" the source project's BdcFdcqDz supplies the year and
                        // remark, and its qlid selects the BdcFwfzxx rows.
                        BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDz(yproid);
                        if(bdcFdcqDz != null){
                            // 读取多幢权利的房屋信息
                            String qlid = bdcFdcqDz.getQlid();
                            List<BdcFwfzxx> bdcFwfzxxList = bdcFwfzxxService.getBdcFwfzxxListByQlid(qlid);
                            if(CollectionUtils.isNotEmpty(bdcFwfzxxList)){
                                // One row per BdcFwfzxx; NF and BZ come from the shared BdcFdcqDz,
                                // so all these rows get the same year and remark.
                                for (BdcFwfzxx bdcFwfzxx: bdcFwfzxxList){
                                    Map<String,Object> dzMap = new HashMap<>();
                                    dzMap.put("ZH",bdcFwfzxx.getZh());
                                    dzMap.put("FH","");
                                    dzMap.put("JG",getFwjgMc(bdcFwfzxx.getFwjg()));
                                    dzMap.put("NF","");
                                    dzMap.put("SZC",bdcFwfzxx.getSzc());
                                    dzMap.put("ZCS",bdcFwfzxx.getZcs());
                                    dzMap.put("JZMJ",bdcFwfzxx.getJzmj());
                                    dzMap.put("FWYT",getFwytMc(bdcFwfzxx.getGhyt()));
                                    String nf = "";
                                    if(bdcFdcqDz.getDjsj()!=null){
                                        nf = format.format(bdcFdcqDz.getDjsj());
                                    }
                                    dzMap.put("NF",nf);
                                    dzMap.put("BZ",bdcFdcqDz.getBz());
                                    resultMapList.add(dzMap);
                                }
                            }
                        }
                    }
                }

            }
        }else{
            // 通过登记项目的关联查找原项目的房屋信息
            if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                // Each relation with a non-blank yqlid contributes rows; null relations and blank
                // yqlids are skipped.
                for (BdcXmRel dcXmRel: bdcXmRelList){
                    if(dcXmRel != null){
                        String gdQlid = dcXmRel.getYqlid();
                        if(StringUtils.isNotBlank(gdQlid)){
                            // 读取关联房屋权利
                            GdFwsyq gdFwsyq = gdFwService.getGdFwsyqByQlid(gdQlid);
                            // The GdFwsyq is only checked for existence; its houses are read by
                            // the same qlid.
                            if(gdFwsyq != null){
                                // 获取权利id下的房屋信息
                                List<GdFw> gdfwList = gdFwService.getGdFwByQlid(gdQlid);
                                if(CollectionUtils.isNotEmpty(gdfwList)){
                                    for (GdFw gdfw : gdfwList){
                                        Map<String,Object> gdMap = new HashMap<>();
                                        gdMap.put("ZH",gdfw.getZrzh());
                                        gdMap.put("FH",gdfw.getFjh());
                                        // JG and FWYT are put as stored on GdFw, without the
                                        // dictionary lookup used in the other branches.
                                        gdMap.put("JG",gdfw.getFwjg());
                                        String nf = "";
                                        if(gdfw.getJgsj()!=null){
                                            nf = format.format(gdfw.getJgsj());
                                        }
                                        gdMap.put("NF",nf);
                                        gdMap.put("SZC",gdfw.getSzc());
                                        gdMap.put("ZCS",gdfw.getZcs());
                                        gdMap.put("JZMJ",gdfw.getJzmj());
                                        gdMap.put("FWYT",gdfw.getGhyt());
                                        gdMap.put("BZ",gdfw.getBz());
                                        resultMapList.add(gdMap);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // All four attributes are set even when resultMapList is empty or bdcXm is null.
        model.addAttribute("bdcXm", bdcXm);
        model.addAttribute("bdcSpxx", bdcSpxx);
        model.addAttribute("titleName", titleName);
        model.addAttribute("resultMapList", resultMapList);
        String path = "wf/core/dwdm/djxx/bdcdjFyxx";
        path = freeMarkConfigService.getPath(path, this.dwdm, "ftl", request);
        return path;
    }


    /**
     * 根据房屋结构代码获取数据字典中的结构名称
     */
    private String getFwjgMc(String fwjgMC) {
        String fwjgMc = "";
        if(StringUtils.isNoneBlank(fwjgMC)){
            List<Map> fwjgZd = bdcZdGlService.getZdFwjg();
            for (Map map : fwjgZd) {
                if(StringUtils.equals(map.get("DM").toString(),fwjgMC)){
                    fwjgMc = (String)map.get("MC");
                }
            }
        }
        return fwjgMc;
    }

    /**
     * 根据房屋用途代码获取数据字典中的房屋用途名称
     */
    private String getFwytMc(String fwytDm) {
        String fwytMc = "";
        if(StringUtils.isNoneBlank(fwytDm)){
            fwytMc = bdcZdGlService.getFwytByDm(fwytDm);
        }
        return fwytMc;
    }
}
