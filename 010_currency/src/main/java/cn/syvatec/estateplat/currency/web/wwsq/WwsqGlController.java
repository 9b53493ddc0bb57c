/*
 * Drives the page that links an outside application to existing records. The page handler looks up
 * the application by xmid and copies its identifiers into the model. Four paged endpoints search
 * different record sets through the named queries getDjsjBdcdyByPage, getBdcZsByPage,
 * getGdFczByPage and getGdTdzByPage, each from a map holding only non-blank filters. Two lookups
 * return holder and certificate details for a proid, or match details for a qlid. qrgl hands the
 * chosen identifiers to the link service and returns its message.
 */
package cn.syvatec.estateplat.currency.web.wwsq;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdFwQlService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.service.WwsqGlService;
import cn.syvatec.estateplat.currency.web.BaseController;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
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
@RequestMapping("/wwsqgl")
public class WwsqGlController extends BaseController {
    @Autowired
    private Repo repository;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GxWwSqxmService gxWwSqxmService;
    @Autowired
    private GdFwQlService gdFwQlService;
    @Autowired
    private WwsqGlService wwsqGlService;

    @RequestMapping(method = RequestMethod.GET)
    public String gl(Model model, String xmid) {
        // A blank or null xmid becomes "" in the model, but the original value, possibly null, is
        // still passed to the lookup below.
        model.addAttribute("xmid", StringUtils.isNotBlank(xmid) ? xmid : "");
        Map map = gxWwSqxmService.getWwsqxx(xmid,null,null);
        // When the lookup returns an empty or null map, none of the five identifier attributes is
        // set. When a found map lacks a key, that attribute is set to "".
        if (MapUtils.isNotEmpty(map)) {
            model.addAttribute("wwslbh", map.containsKey("wwslbh") ? map.get("wwslbh") : "");
            model.addAttribute("bdcdyh", map.containsKey("bdcdyh") ? map.get("bdcdyh") : "");
            model.addAttribute("bdcqzh", map.containsKey("bdcqzh") ? map.get("bdcqzh") : "");
            model.addAttribute("fczh", map.containsKey("fczh") ? map.get("fczh") : "");
            model.addAttribute("tdzh",map.containsKey("tdzh")?map.get("tdzh"):"");
        }
        return "query/wwsqgl";
    }

    @ResponseBody
    @RequestMapping(value = "/getDjsjBdcdyByPage", method = RequestMethod.GET)
    public Object getDjsjBdcdyByPage(Pageable pageable, String zl, String bdcdyh, String qlr, String bdclx) {
        Map param = Maps.newHashMap();
        // Whitespace is removed throughout each filter before the blank checks, so an all-space
        // value counts as blank.
        zl = StringUtils.deleteWhitespace(zl);
        bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
        qlr = StringUtils.deleteWhitespace(qlr);
        bdclx = StringUtils.deleteWhitespace(bdclx);
        if (StringUtils.isNoneBlank(zl)) {
            param.put("zl", zl);
        }
        if (StringUtils.isNoneBlank(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNoneBlank(qlr)) {
            param.put("qlr", qlr);
        }
        // A blank bdclx defaults to "TDFW", which makes bdclx the one filter this query always
        // receives.
        if (StringUtils.isBlank(bdclx))
            bdclx = "TDFW";
        param.put("bdclx", bdclx);
        return repository.selectPaging("getDjsjBdcdyByPage", param, pageable);
    }

    @ResponseBody
    @RequestMapping(value = "/getBdcZsByPage", method = RequestMethod.GET)
    public Object getBdcZsByPage(Pageable pageable, String zl, String bdcdyh, String qlr, String bdcqzh) {
        Map param = Maps.newHashMap();
        zl = StringUtils.deleteWhitespace(zl);
        bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
        qlr = StringUtils.deleteWhitespace(qlr);
        bdcqzh = StringUtils.deleteWhitespace(bdcqzh);
        // Certificate number and holder name are not sent to the query directly. When either is
        // given, they are first turned into a proid list. An empty result is still stored as an
        // empty list, so the proidList key stays in the map instead of disappearing.
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlr)) {
            List<String> proidList = bdcXmService.getProid(bdcqzh, qlr);
            param.put("proidList", CollectionUtils.isNotEmpty(proidList) ? proidList : Lists.newArrayList());
        }
        if (StringUtils.isNoneBlank(zl)) {
            param.put("zl", zl);
        }
        if (StringUtils.isNoneBlank(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        return repository.selectPaging("getBdcZsByPage", param, pageable);
    }

    @ResponseBody
    @RequestMapping("/getYwsjxx")
    public Object getYwsjxx(@RequestParam(value = "proid",required = false)String proid){
        Map map = Maps.newHashMap();
        String qlrmc = bdcQlrService.getQlrmcByProid(proid,"qlr");
        String bdcqzh = bdcZsService.queryBdcqzhByProid(proid);
        // The response map always holds both keys, qlrmc and bdcqzh, whatever values the services
        // return.
        map.put("qlrmc",qlrmc);
        map.put("bdcqzh",bdcqzh);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/getGdFczByPage", method = RequestMethod.GET)
    public Object getGdFczByPage(Pageable pageable, String zl, String bdcdyh, String qlr, String fczh) {
        Map param = Maps.newHashMap();
        zl = StringUtils.deleteWhitespace(zl);
        bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
        qlr = StringUtils.deleteWhitespace(qlr);
        fczh = StringUtils.deleteWhitespace(fczh);
        // As in the other searches, only non-blank filters enter the map after whitespace removal.
        // Here the holder and the old house certificate number join location and unit number.
        if (StringUtils.isNoneBlank(qlr)) {
            param.put("qlr", qlr);
        }
        if (StringUtils.isNoneBlank(fczh)) {
            param.put("fczh", fczh);
        }
        if (StringUtils.isNoneBlank(zl)) {
            param.put("zl", zl);
        }
        if (StringUtils.isNoneBlank(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        return repository.selectPaging("getGdFczByPage", param, pageable);
    }

    @ResponseBody
    @RequestMapping(value = "/getGdTdzByPage", method = RequestMethod.GET)
    public Object getGdTdzByPage(Pageable pageable, String zl, String bdcdyh, String qlr, String tdzh) {
        Map param = Maps.newHashMap();
        zl = StringUtils.deleteWhitespace(zl);
        bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
        qlr = StringUtils.deleteWhitespace(qlr);
        tdzh = StringUtils.deleteWhitespace(tdzh);
        // Mirrors the house certificate search, with the land certificate number tdzh in place of
        // fczh and a different named query.
        if (StringUtils.isNoneBlank(qlr)) {
            param.put("qlr", qlr);
        }
        if (StringUtils.isNoneBlank(tdzh)) {
            param.put("tdzh", tdzh);
        }
        if (StringUtils.isNoneBlank(zl)) {
            param.put("zl", zl);
        }
        if (StringUtils.isNoneBlank(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        return repository.selectPaging("getGdTdzByPage", param, pageable);
    }
    @ResponseBody
    @RequestMapping("/getPpxx")
    public Object getPpxx(String qlid){
        // The qlid is passed straight to the service, and its result is returned unchanged as the
        // response body.
        return gdFwQlService.getPpxx(qlid);
    }
    @ResponseBody
    @RequestMapping("/qrgl")
    public Object qrgl(String xmid,String djid,String bdcdyh,String proid,String bdcqzh,String fwqlid,String fczh,String tdqlid,String tdzh){
        Map map = Maps.newHashMap();
        // All nine identifiers go to the service in one call. The message string it returns is
        // wrapped under "msg" so the client reads the same shape every time.
        String msg = wwsqGlService.wwgl(xmid,djid,bdcdyh,proid,bdcqzh,fwqlid,fczh,tdqlid,tdzh);
        map.put("msg",msg);
        return map;
    }
}
