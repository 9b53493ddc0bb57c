/*
 * Serves the land and house information pages of a registration form and the AJAX calls that save
 * them. The three page handlers load database rows by unit number or project id and copy each
 * row's columns into separate Model attributes named after the columns. Some code values are
 * swapped for their display names from code tables. Each handler then resolves a FreeMarker
 * template path through freeMarkConfigService and the inherited dwdm. The POST endpoints save
 * unit, register and land entities plus a JSON batch of register change records, delete one change
 * record, and return fresh ids, sharing only the injected services.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.mapper.DjSjMapper;
import cn.syvatec.estateplat.form.core.mapper.DjxxMapper;
import cn.syvatec.estateplat.form.core.service.BdcDjsjService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcTdService;
import cn.syvatec.estateplat.form.core.service.BdcdjbService;
import cn.syvatec.estateplat.form.core.service.DjsjFwService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjbBhqk;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取土地，房屋信息页面
 */
@Controller
@RequestMapping("/bdcFwTdxx")
public class BdcdjBdcFwTdxxController extends BaseController {

    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcdjbService bdcdjbService;
    @Autowired
    private BdcTdService bdcTdService;
    /**
     * Generic mapper behind every write in this controller: saveOrUpdate, batchSaveSelective and
     * deleteByPrimaryKey.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private BdcDjsjService bdcDjsjService;
    /**
     * Used only by djdcbxx, to look up the land right holder by the cadastral number.
     */
    @Autowired
    private DjxxMapper djxxMapper;
    /**
     * Used only by djdcbxx, to fetch the cadastral survey row by the cadastral number.
     */
    @Autowired
    private DjSjMapper djsjMapper;
    /**
     * 房屋信息
     *
     * @param model
     * @return
     */
    @RequestMapping("/fwxx")
    public String bdcFwxx(Model model, @RequestParam(value = "proid", required = false) String proid,
                          @RequestParam(value = "bdcdyh", required = false) String bdcdyh, HttpServletRequest request) {
        // With a blank bdcdyh nothing is looked up, and the page renders with no data attributes.
        if (StringUtils.isNotBlank(bdcdyh)) {
            List<Map> djFwhsList = new ArrayList<Map>();
            List<Map> djFwMjList = new ArrayList<Map>();
            List<Map> djTdsyqrList = new ArrayList<Map>();
            djFwhsList = djsjFwService.getDjFwhsxxByBdcdyh(bdcdyh);
            djFwMjList = djsjFwService.getDjFwMjxxByBdcdyh(bdcdyh);
            djTdsyqrList = bdcQlrService.getTdsyqrByBdcdyh(bdcdyh);
            // Code tables used below to turn the GHYT and FWJG codes into display names.
            List<BdcZdFwyt> bdcZdFwytList = bdcZdGlService.getBdcZdFwyt();
            List<Map> bdcZdFwjgList = bdcZdGlService.getZdFwjg();
            // Rows are flattened in list order, so if two rows share a column name the later row's
            // value replaces the earlier one in the model.
            if (djFwhsList != null && djFwhsList.size() > 0) {
                for (Map map : djFwhsList) {
                    Iterator fwhsxxMap = map.entrySet().iterator();
                    while (fwhsxxMap.hasNext()) {
                        Map.Entry entry = (Map.Entry) fwhsxxMap.next();
                        // String.valueOf on a null value gives "null", which is not blank, so null
                        // values get past this check; the else branch tests for null again before
                        // adding.
                        if (StringUtils.isNotBlank(String.valueOf(entry.getValue()))){
                            // A GHYT code is stored under its own key as the matching name. If no
                            // entry in the code table matches, GHYT is left out of the model
                            // rather than kept as the raw code.
                            if (bdcZdFwytList != null && bdcZdFwytList.size() > 0 && StringUtils.equals(String.valueOf(entry.getKey()), "GHYT") && StringUtils.isNoneBlank(String.valueOf(entry.getValue()))) {
                                for (BdcZdFwyt bdcZdFwyt : bdcZdFwytList) {
                                    if (bdcZdFwyt != null && StringUtils.equals(bdcZdFwyt.getDm(), String.valueOf(entry.getValue()))) {
                                        model.addAttribute(String.valueOf(entry.getKey()), String.valueOf(bdcZdFwyt.getMc()));
                                        break;
                                    }
                                }
                            } else if (bdcZdFwjgList != null && bdcZdFwjgList.size() > 0 && StringUtils.equals(String.valueOf(entry.getKey()), "FWJG") && StringUtils.isNoneBlank(String.valueOf(entry.getValue()))) {
                                for (Map map1 : bdcZdFwjgList) {
                                    if (map != null && StringUtils.equals(String.valueOf(map1.get("DM")), String.valueOf(entry.getValue()))) {
                                        model.addAttribute("FWJG", String.valueOf(map1.get("MC")));
                                        break;
                                    }
                                }
                            } else {
                                if (entry.getValue() != null && StringUtils.isNotBlank(String.valueOf(entry.getValue()))) {
                                    model.addAttribute(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                                }
                            }
                        }
                    }
                }
            }
            // Area columns are copied as they are, with null and blank values skipped. They run
            // after the house rows, so a column with the same name replaces the earlier value.
            if (djFwMjList != null && djFwMjList.size() > 0) {
                for (Map map : djFwMjList) {
                    Iterator fwhsxxMap = map.entrySet().iterator();
                    while (fwhsxxMap.hasNext()) {
                        Map.Entry entry = (Map.Entry) fwhsxxMap.next();
                        if (entry.getValue() != null && StringUtils.isNotBlank(String.valueOf(entry.getValue()))) {
                            model.addAttribute(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }
            }
            // Land right-holder columns are copied last and win any name clash with the house and
            // area columns.
            if (djTdsyqrList != null && djTdsyqrList.size() > 0) {
                for (Map map : djTdsyqrList) {
                    Iterator fwhsxxMap = map.entrySet().iterator();
                    while (fwhsxxMap.hasNext()) {
                        Map.Entry entry = (Map.Entry) fwhsxxMap.next();
                        if (entry.getValue() != null && StringUtils.isNotBlank(String.valueOf(entry.getValue()))) {
                            model.addAttribute(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }
            }
        }
        //freemarker展现页面
        String path = "wf/core/dwdm/djxx/bdcdjFwxx";
        // The base path is passed with dwdm and the "ftl" extension so freeMarkConfigService can
        // choose the template to render.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl",request);
        return path;
    }

    /**
     * 宗地信息
     *
     * @param model
     * @return
     */
    @RequestMapping("/zdxx")
    public String bdcZdxx(Model model, @RequestParam(value = "proid", required = false) String proid, HttpServletRequest request) {
        // Row count for the register table in the template. It stays 2 when there are no change
        // records.
        Integer rowSize = 2;//宗地表格籍行数
        List<Map> bdcZdbdclxlist = bdcZdGlService.getZdBdclx();//不动产类型
        List<Map> bdcZdMjdwList = bdcZdGlService.getBdcZdMjdw();//面积单位
        List<BdcZdFwyt> bdcZdFwytList = bdcZdGlService.getBdcZdFwyt();//房屋用途
        List<Map> bdcZdQlxzList = bdcZdGlService.getZdQlxz();
        List<BdcZdQllx> bdcZdQllxList = bdcZdGlService.getBdcZdQllx(null);//权利类型
        List<Map> bdcZdQlsdfsList = bdcZdGlService.getBdcZdQlsdfs();//权利设定方式
        List<Map> bdcBdcdjbBhqkList = new ArrayList<Map>();//登记簿变化情况
        List<Map> bdcZdxxList = new ArrayList<Map>();//宗地信息
        // Without a proid only the code tables reach the model, and the change-record list stays
        // empty.
        if (StringUtils.isNoneBlank(proid)) {
            model.addAttribute("proid", proid);
            bdcBdcdjbBhqkList = bdcdjbService.getBdcBdcdjbBhqkList(proid);
            bdcZdxxList = bdcTdService.getBdcZdxxList(proid);
            if (CollectionUtils.isNotEmpty(bdcBdcdjbBhqkList)) {
                // The table gets one row per change record plus one, so 3 change records give a
                // rowSize of 4.
                rowSize = bdcBdcdjbBhqkList.size() + 1;
            }

            if (bdcZdxxList != null && bdcZdxxList.size() > 0) {
                for (Map map : bdcZdxxList) {
                    if (map != null && map.size() > 0) {
                        Iterator djsjzdMap = map.entrySet().iterator();
                        while (djsjzdMap.hasNext()) {
                            Map.Entry entry = (Map.Entry) djsjzdMap.next();
                            // A null value becomes the string "null" through String.valueOf, and
                            // this check catches it. Null, blank and "null" values are therefore
                            // all stored as "", so the template always finds the key. Non-blank
                            // values are stored as their original objects, not as strings.
                            if (StringUtils.isNoneBlank(String.valueOf(entry.getValue())) && !StringUtils.equals("null", String.valueOf(entry.getValue()))) {
                                model.addAttribute(String.valueOf(entry.getKey()), entry.getValue());
                            } else {
                                model.addAttribute(String.valueOf(entry.getKey()), "");
                            }
                        }
                    }
                }
            }
        }
        // The code tables and the change list are always added, even when proid is blank, so the
        // template's selects and table can always render.
        model.addAttribute("rowSize", rowSize);
        model.addAttribute("bdcBdcdjbBhqkList", bdcBdcdjbBhqkList);
        model.addAttribute("bdcZdbdclxlist", bdcZdbdclxlist);
        model.addAttribute("bdcZdMjdwList", bdcZdMjdwList);
        model.addAttribute("fwytList", bdcZdFwytList);
        model.addAttribute("bdcZdQlxzList", bdcZdQlxzList);
        model.addAttribute("qllxList", bdcZdQllxList);
        model.addAttribute("bdcZdQlsdfsList", bdcZdQlsdfsList);
        //freemarker展现页面
        String path = "wf/core/dwdm/djxx/bdcdjZdxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl",request);
        return path;
    }

    @RequestMapping("/djdcbxx")
    public String djdcbxx(Model model, @RequestParam(value = "proid", required = false) String proid,
                          @RequestParam(value = "bdcdyh", required = false) String bdcdyh, HttpServletRequest request) {
        String djh = "";
        List<Map> bdcdy_statusList = new ArrayList<Map>();
        DjsjZdxx djsjZdxx = new DjsjZdxx();
        // djh stays "" when bdcdyh is blank, and the page then renders with no survey or
        // right-holder attributes.
        if (StringUtils.isNotBlank(bdcdyh)) {
            // 地籍号取不动产单元号前19位
            djh = StringUtils.substring(bdcdyh, 0, 19);
            if (StringUtils.isNotBlank(djh)) {
                List<Map> djdcbxxList = djsjMapper.getDjdcbxxByDjh(djh);
                if (djdcbxxList != null && djdcbxxList.size() > 0) {
                    // Only the first survey row is shown; any further rows are ignored.
                    Map djdcbxxMap = djdcbxxList.get(0);
                    if (djdcbxxMap != null && djdcbxxMap.size() > 0) {
                        Iterator djdcbxx = djdcbxxMap.entrySet().iterator();
                        while (djdcbxx.hasNext()) {
                            Map.Entry entry = (Map.Entry) djdcbxx.next();
                            if (StringUtils.isNoneBlank(String.valueOf(entry.getValue())) && !StringUtils.equals("null", String.valueOf(entry.getValue()))) {
                                // SJYT keeps its raw code and also gets a display name under
                                // SJYTMC, looked up through the code-table service.
                                if (StringUtils.equals(String.valueOf(entry.getKey()), "SJYT")) {
                                    model.addAttribute(String.valueOf(entry.getKey()), entry.getValue());
                                    model.addAttribute("SJYTMC", bdcZdGlService.getZdytByDm(String.valueOf(entry.getValue())));
                                } else {
                                    model.addAttribute(String.valueOf(entry.getKey()), entry.getValue());
                                }
                            } else {
                                model.addAttribute(String.valueOf(entry.getKey()), "");
                            }
                        }
                    }
                }
                // The right-holder query takes its parameter in a map under the key "djh".
                HashMap map = new HashMap();
                map.put("djh", djh);
                List<Map> djQlrList = djxxMapper.getDjTdQlrList(map);
                if (djQlrList != null && djQlrList.size() > 0) {
                    Map qlrMap = djQlrList.get(0);
                    if (qlrMap != null && qlrMap.size() > 0) {
                        Iterator qlrxx = qlrMap.entrySet().iterator();
                        while (qlrxx.hasNext()) {
                            Map.Entry entry = (Map.Entry) qlrxx.next();
                            if (StringUtils.isNoneBlank(String.valueOf(entry.getValue())) && !StringUtils.equals("null", String.valueOf(entry.getValue()))) {
                                // Any column whose name contains ZJLX is an ID-type code and is
                                // replaced by its name. Other non-empty columns are stored
                                // unchanged, and empty or "null" values become "".
                                if (String.valueOf(entry.getKey()).indexOf("ZJLX") > -1) {
                                    model.addAttribute(String.valueOf(entry.getKey()), bdcZdGlService.getZjlxByDm(String.valueOf(entry.getValue())));
                                } else {
                                    model.addAttribute(String.valueOf(entry.getKey()), entry.getValue());
                                }
                            } else {
                                model.addAttribute(String.valueOf(entry.getKey()), "");
                            }
                        }
                    }
                }
            }
        }
        //freemarker展现页面
        String path = "wf/core/dwdm/djxx/bdcdjDjdcbxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl",request);
        return path;
    }

    /**
     * 单元保存
     *
     * @param bdcBdcdy 不动产单元
     * @return BOOLEAN
     */
    @ResponseBody
    @RequestMapping(value = "/saveData",method = RequestMethod.POST)
    public Boolean saveData(BdcBdcdy bdcBdcdy, BdcBdcdjb bdcBdcdjb, BdcTd bdcTd, String s) {
        // Returns FALSE if any save throws, and TRUE only after all the saves and the
        // change-record batch finish.
        Boolean result = Boolean.FALSE;
        try {
            // Each entity is written only when it carries its primary key. Spring binds request
            // parameters into all three objects, so a missing id means that entity is skipped, not
            // inserted.
            if (bdcBdcdy != null && StringUtils.isNoneBlank(bdcBdcdy.getBdcdyid())) {
                entityMapper.saveOrUpdate(bdcBdcdy, bdcBdcdy.getBdcdyid());
            }
            if (bdcBdcdjb != null && StringUtils.isNoneBlank(bdcBdcdjb.getDjbid())) {
                entityMapper.saveOrUpdate(bdcBdcdjb, bdcBdcdjb.getDjbid());
            }
            if (bdcTd != null && StringUtils.isNoneBlank(bdcTd.getTdid())) {
                entityMapper.saveOrUpdate(bdcTd, bdcTd.getTdid());
            }
            //批量保存登记簿变化情况
            updateInfo(s,BdcBdcdjbBhqk.class);
            result = Boolean.TRUE;
        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("Unexpected error in saveData function", e);
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 保存list数据
     *
     * @param param
     * @param clazz
     */
    public void updateInfo(String param, Class<?> clazz) {
        // fastjson turns the JSON text into a list of objects of the given class; a malformed
        // string throws to the caller, which in saveData leads to FALSE.
        List<?> list = JSON.parseArray(param, clazz);
        // A null or empty list skips the batch call, so an empty or missing array saves nothing.
        if (CollectionUtils.isNotEmpty(list)) {
            entityMapper.batchSaveSelective(list);
        }
    }
    /**
     * 登记簿变化情况删除
     *
     * @param bhqkid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/bhqkDel",method = RequestMethod.POST)
    public Object bhqkDel(String bhqkid) {
        Boolean result = Boolean.FALSE;
        // A blank id returns FALSE without touching the database. Exceptions from the delete are
        // logged and also give FALSE.
        if (StringUtils.isNotBlank(bhqkid)) {
            try {
                entityMapper.deleteByPrimaryKey(BdcBdcdjbBhqk.class, bhqkid);
                result = Boolean.TRUE;
            } catch (Exception e) {
                LoggerFactory.getLogger(getClass()).error("Unexpected error in bhqkDel function", e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取变化情况ID
     *
     * @param model
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getBgqkid",method = RequestMethod.POST)
    public String getBgqkid(Model model) {
        // Makes a new id with UUIDGenerator.generate18 and stores nothing; the Model parameter is
        // not used.
        String bhqkid = UUIDGenerator.generate18();
        return bhqkid;
    }



}
