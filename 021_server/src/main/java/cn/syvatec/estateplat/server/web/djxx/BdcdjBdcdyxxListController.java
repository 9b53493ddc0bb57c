/*
 * Serves a list page of BdcSpxx records and batch-edits them. index fills the model with lookup
 * lists and resolves the FreeMarker view, and getBdcdyxxListByPage answers the grid's paged
 * queries through a named statement. updateAllBdcdyxx passes posted JSON to updateInfo, which uses
 * updateBdcSpxxList to copy one template record onto every BdcSpxx of a wiid, or else saves the
 * posted records as they are. Each save is followed by bdcFdcqService.saveBdcFdcqForPl on the same
 * list and then a log entry, in that order.
 */
package cn.syvatec.estateplat.server.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXtLogService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.server.web.main.BaseController;
import org.apache.commons.lang3.ArrayUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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

@Controller
@RequestMapping("/bdcdjBdcdyxxList")
public class BdcdjBdcdyxxListController extends BaseController {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private Repo repository;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private BdcXtLogService bdcXtLogService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model,@RequestParam(value = "proid", required = false) String proid,@RequestParam(value = "wiid", required = false) String wiid,
                        HttpServletRequest request) {
        // The lookup lists and grid settings are only loaded when wiid is given; without it the
        // view is returned with an empty model.
        if(StringUtils.isNotBlank(wiid)) {
            new LinkedList<>();
            HashMap queryOrderMap = new HashMap();
            queryOrderMap.put("wiid", wiid);
            String sqlx = null;
            List<BdcZdFwyt> fwytList = null;
            fwytList = bdcZdGlService.getBdcZdFwyt();
            List<HashMap> djzxList = null;
            // The proid may be null here, since it is optional, and it is passed on unchanged.
            djzxList = bdcZdGlService.getDjzxByProid(proid);
            List<Map> zdqlxz = null;
            List<HashMap> zdyt = null;
            zdqlxz = bdcZdGlService.getZdQlxz();
            zdyt = bdcZdGlService.getZdyt();
            List<HashMap> gzwlxList = bdcZdGlService.getGjzwLxZdb(null);
            model.addAttribute("zdyt", zdyt);
            model.addAttribute("zdqlxz", zdqlxz);
            model.addAttribute("fwytList", fwytList);
            model.addAttribute("gzwlxList", gzwlxList);
            model.addAttribute("proid", proid);
            model.addAttribute("wiid", wiid);
            model.addAttribute("sqlx", sqlx);
            model.addAttribute("djzxList",djzxList);
            // A configured gridRowNum is put into the model as the raw property string; if it is
            // missing or blank, the integer 50 is used, so the template must accept either type.
            if(StringUtils.isNoneBlank(AppConfig.getProperty("gridRowNum"))){
                model.addAttribute("gridRowNum",AppConfig.getProperty("gridRowNum"));
            }else{
                model.addAttribute("gridRowNum",50);
            }
        }

        String path = "wf/core/dwdm/djxx/bdcBdcdyxxList";
        // The base path, the "default" marker, the "ftl" extension and the request are handed to
        // the config service, and whatever it returns becomes the view name.
        path = freeMarkConfigService.getPath(path, "default", "ftl", request);
        return path;
    }

    @ResponseBody
    @RequestMapping(value = "/getBdcdyxxListByPage")
    public Object getBdcdyxxListByPage(Pageable pageable, @RequestParam(value = "wiid", required = false) String wiid,@RequestParam(value = "zl", required = false) String zl,
                                       @RequestParam(value = "fwyt", required = false) String fwyt,@RequestParam(value = "qlr", required = false)String qlr,
                                       @RequestParam(value = "yqlList", required = false)String yqlList){
        // Only non-blank parameters become keys, so the query can test for a missing key to skip a
        // filter.
        HashMap<String,Object> map = new HashMap<String,Object>();
        if(StringUtils.isNotBlank(wiid)){
            map.put("wiid", wiid);
        }
        if(StringUtils.isNotBlank(zl)){
            // All whitespace is removed, not just trimmed, so " A 1 " becomes "A1" before
            // matching.
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if(StringUtils.isNotBlank(fwyt)){
            map.put("fwyt", StringUtils.deleteWhitespace(fwyt));
        }
        if(StringUtils.isNotBlank(qlr)){
            map.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if(StringUtils.isNotBlank(yqlList)){
            // yqlList is passed through as sent, with its whitespace kept.
            map.put("yqlList", yqlList);
        }
        // The statement id, the filter map and the Spring page request go to the repository, and
        // the resulting page is serialised straight to the response.
        Page<HashMap> dataPaging= repository.selectPaging("getBdcdyxxListByPage",map,pageable);
        return dataPaging;
    }

    /**
     * Returns the first BdcSpxx whose proid matches, or null when none does; with several matches,
     * which comes first depends on the database order.
     */
    public BdcSpxx getBdcSpxx(String proid) {
        BdcSpxx bdcSpxx = null;
        Example bdcspxxExample = new Example(BdcSpxx.class);
        bdcspxxExample.createCriteria().andEqualTo("proid", proid);
        List<BdcSpxx> bdcSpxxList = entityMapper.selectByExample(bdcspxxExample);
        if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
            bdcSpxx = bdcSpxxList.get(0);
        }
        return bdcSpxx;
    }

    public void updateInfo(String param, Class<?> clazz,String wiid) {
        // The param must be a JSON array of clazz; in the wiid branch its first element is cast to
        // BdcSpxx, so clazz has to be BdcSpxx there.
        List<?> list = JSON.parseArray(param,clazz);
        if(StringUtils.isNoneBlank(wiid)){
            List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxByWiid(wiid);
            // Only the first posted record is used as the template; nothing is saved or logged if
            // either the posted list or the wiid's records are empty.
            if(CollectionUtils.isNotEmpty(list) && CollectionUtils.isNotEmpty(bdcSpxxList)){
                bdcSpxxList = updateBdcSpxxList((BdcSpxx) list.get(0),bdcSpxxList);
                // The template is merged into the loaded records first, so only its non-blank
                // fields overwrite stored values before the selective save.
                entityMapper.batchSaveSelective(bdcSpxxList);
                // 修改对应的不动产登记信息
                bdcFdcqService.saveBdcFdcqForPl(bdcSpxxList);
                bdcXtLogService.saveLog("批量修改日志","整幢修改不动产单元信息",null,list.get(0), "", wiid);
            }
        }else{
            if (CollectionUtils.isNotEmpty(list)) {
                // Without a wiid, every posted record is saved as sent, each presumably identified
                // by its own key fields.
                entityMapper.batchSaveSelective(list);
                // 修改对应的不动产登记信息
                bdcFdcqService.saveBdcFdcqForPl(list);
                bdcXtLogService.saveLog("批量修改日志","批量修改不动产单元信息",null,list, "", wiid);
            }
        }
    }

    // 将bdcSpxx中非空的属性值通过反射复制到列表中的每一项
    public List<BdcSpxx> updateBdcSpxxList(BdcSpxx bdcSpxx,List<BdcSpxx> bdcSpxxList){
        // Only methods declared on the runtime class are scanned, so getters inherited from a
        // superclass are not copied.
        Method[] methods = bdcSpxx.getClass().getDeclaredMethods();
        if(ArrayUtils.isNotEmpty(methods)){
            for (Method method : methods) {
                try {
                    if (method.getName().startsWith("get")) {
                        Class<?> returnType = method.getReturnType();
                        Object object = method.invoke(bdcSpxx, null);
                        // Null, empty and whitespace-only values are skipped, so a blank field in
                        // the template leaves the targets unchanged rather than clearing them.
                        if (object != null && object != "" && StringUtils.isNotBlank(object.toString())) {
                            //只有方法返回结果不为空的时候才去保存更新
                            String methodName = method.getName().replace("get", "set");
                            for (BdcSpxx bdcSpxxItem : bdcSpxxList) {
                                // The setter is looked up by the getter's return type; if no
                                // setter matches, NoSuchMethodException is logged and the loop
                                // moves on to the next method.
                                Method setMethod = bdcSpxxItem.getClass().getMethod(methodName, returnType);
                                // For example, a template with a zl of "X" and a null fwyt sets
                                // the zl of every item to "X" and leaves each fwyt as it was.
                                setMethod.invoke(bdcSpxxItem, object);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    logger.error("Unexpected error in updateBdcQlrList function", e);
                } catch (InvocationTargetException e) {
                    logger.error("Unexpected error in updateBdcQlrList function", e);
                } catch (NoSuchMethodException e) {
                    logger.error("Unexpected error in updateBdcQlrList function", e);
                }
            }
        }
        // The items are changed in place, and the same list object is returned.
        return bdcSpxxList;
    }

    @ResponseBody
    @RequestMapping(value = "/updateAllBdcdyxx", method = RequestMethod.POST)
    public Map updateAllBdcdyxx(Model model, String spxx,@RequestParam(value = "wiid", required = false) String wiid) {
        Map map = Maps.newHashMap();
        // 修改不动产单元信息
        if (StringUtils.isBlank(spxx)) {
            map.put("message", "fail");
            return map;
        }
        if(StringUtils.isNotBlank(wiid)){
            updateInfo(spxx, BdcSpxx.class,wiid);
        }else if(StringUtils.isNotBlank(spxx)){
            updateInfo(spxx, BdcSpxx.class,null);
        }
        // Success is reported whenever updateInfo returns normally, even when it saved nothing
        // because a list was empty.
        map.put("message", "success");
        return map;
    }

}
