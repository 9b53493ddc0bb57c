/*
 * Manages BdcJsydsyqLhxx rows that belong to one proid. It renders them in a form, saves edits
 * posted as a JSON array, and deletes rows by a JSON array of lhid values. Two endpoints redirect
 * the browser instead of rendering: one to a report keyed by djh, one to the lpb page of the first
 * DjsjFwLjz whose lszd equals djh. A paged query for the zrz list goes through the Repo named
 * query. Row reads and writes go through EntityMapper using Example criteria or primary keys.
 */
package cn.syvatec.estateplat.form.web.batch.main;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcJsydsyqLhxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("jsydLhxx")
public class BdcJsydsyqLhxxController extends BaseController {

    @Autowired
    private Repo repository;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Passes djh straight through to a fixed template; no lookup is done here.
     */
    @RequestMapping("")
    public String index(Model model, @RequestParam(value = "djh", required = false) String djh) {
        model.addAttribute("djh", djh);
        return "wf/core/default/djxx/bdcjsydLhxxForm";
    }

    @RequestMapping("/bdcdjJsydLhxx")
    public String bdcdjJsydLhxx(Model model, @RequestParam(value = "proid", required = false) String proid,HttpServletRequest request) {
        // With a blank proid neither attribute is set, but the view is still resolved and
        // returned.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcJsydsyqLhxx.class);
            example.createCriteria().andEqualTo("proid", proid);
            List<BdcJsydsyqLhxx> bdcJsydsyqLhxxList = entityMapper.selectByExample(example);
            // Null or empty results become an empty list, so the view always receives a list when
            // proid was given.
            if (CollectionUtils.isEmpty(bdcJsydsyqLhxxList)) {
                bdcJsydsyqLhxxList = new ArrayList<>();
            }
            model.addAttribute("bdcJsydsyqLhxxList", bdcJsydsyqLhxxList);
            model.addAttribute("proid", proid);
        }
        String path = "wf/core/dwdm/djxx/bdcdjJsydLhxx";
        path = freeMarkConfigService.getPath(path,dwdm,"ftl",request);
        return path;
    }

    /**
     * 显示建设用地使用权宗地附记信息
     */
    @ResponseBody
    @RequestMapping("jsydsyqLhxx")
    public void jsydsyqLhxx(
            @RequestParam(value = "proid", required = false) String proid,
            @RequestParam(value = "djh", required = false) String djh,
            HttpServletResponse response
    ) throws Exception {
        // Each branch picks a target URL, and every path, including the catch, ends in
        // sendRedirect.
        String url = "";
        try {
            if (StringUtils.isNotBlank(proid)) {
                BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(proid);
                if (null != bdcBdcdy) {
                    // The first 19 characters of bdcdyh become djh; a shorter or null bdcdyh
                    // throws, and the catch sends the browser to the error page.
                    djh = bdcBdcdy.getBdcdyh().substring(0, 19);
                    url = reportUrl + "/ReportServer?reportlet=analysis%2Fbdc_jsydsyqlhxx.cpt&op=write&djh=" + encodeParam(djh);
                } else {
                    url = serverUrl + "/index/toError";
                }
            } else {
                // Without proid the caller's djh is used as is; a null djh makes encodeParam
                // return null, which concatenates as the text "null".
                url = reportUrl + "/ReportServer?reportlet=analysis%2Fbdc_jsydsyqlhxx.cpt&op=write&djh=" + encodeParam(djh);
            }

        } catch (Exception e) {
            LoggerFactory.getLogger(this.getClass()).error("Unexpected error in jsydsyqLhxx function", e);
            url = serverUrl + "/index/toError";
        }
        response.sendRedirect(url);
    }

    /**
     * URL-encodes in UTF-8, for example "a b&c" becomes "a+b%26c"; null passes through unchanged.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * 跳转至楼盘表
     */
    @ResponseBody
    @RequestMapping("lpb")
    public void lpb(
            @RequestParam(value = "djh", required = false) String djh,
            HttpServletResponse response) throws Exception {

        String url = "";
        try {
            Example example = new Example(DjsjFwLjz.class);
            example.createCriteria().andEqualTo("lszd",djh);
            List<DjsjFwLjz> djsjFwLjzList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(djsjFwLjzList)){
                // Only the first match is used, and the Example sets no ordering, so with several
                // rows the choice depends on the query result order.
                DjsjFwLjz djsjFwLjz = djsjFwLjzList.get(0);
                String ljzid = djsjFwLjz.getFwDcbIndex();
                // The boolean literal concatenates as "false", giving
                // lpbInfoVisible=false&ljzId=<encoded id>.
                url = analysisUrl + "/lpb/index?lpbInfoVisible=" + false + "&ljzId=" + encodeParam(ljzid);
            }else{
                url = serverUrl + "/index/toError";
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(this.getClass()).error("Unexpected error in lpb function", e);
            url = serverUrl + "/index/toError";
        }
        response.sendRedirect(url);
    }

    /**
     * 查询界面
     */
    @RequestMapping("queryJsydZrz")
    public String queryJsydZrz(Model model, String proid) {
        model.addAttribute("proid", proid);
        return "wf/core/default/djxx/bdcjsydZrzxx";
    }

    @ResponseBody
    @RequestMapping("getJsydZrzxxPagesJson")
    public Object getBdcZjPagesJson(Pageable pageable, String dcxc) {
        HashMap<String, Object> map = new HashMap<>();
        // All whitespace is removed, not just trimmed: " 12 3 " becomes "123"; a blank value adds
        // no filter key.
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }
        // The named statement receives only the optional dcxc key plus the paging from pageable.
        Page<HashMap> dataPaging = repository.selectPaging("getJsydZrzListByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping(value = "/saveJsydLhxx", method = RequestMethod.POST)
    public Map saveJsydLhxx(Model model, String lhxx) {
        Map map = new HashMap<>();
        // This initial value is returned when lhxx is blank or parses to no rows.
        String result = "faile";
        if (StringUtils.isNotBlank(lhxx)) {
            // Parses a JSON array of rows; malformed JSON is not caught here and propagates out of
            // the handler.
            List<BdcJsydsyqLhxx> bdcJsydsyqLhxxList = JSON.parseArray(lhxx, BdcJsydsyqLhxx.class);
            if (CollectionUtils.isNotEmpty(bdcJsydsyqLhxxList) && bdcJsydsyqLhxxList.size() > 0) {
                for (BdcJsydsyqLhxx bdcJsydsyqLhxx : bdcJsydsyqLhxxList) {
                    // Null rows and rows without lhid are skipped, yet the result still becomes
                    // success; each saved row is matched on its lhid for insert or update.
                    if (bdcJsydsyqLhxx != null && StringUtils.isNotBlank(bdcJsydsyqLhxx.getLhid())) {
                        entityMapper.saveOrUpdate(bdcJsydsyqLhxx, bdcJsydsyqLhxx.getLhid());
                    }
                }
                result = "success";
            }
        }
        map.put("msg", result);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/delJsydLhxx", method = RequestMethod.POST)
    public Map delJsydLhxx(Model model, @RequestParam(value = "lhid", required = false) String lhid) {
        Map map = new HashMap<>();
        String result = "fail";
        if (StringUtils.isNotBlank(lhid)) {
            // Only a value starting with '[' is treated as input, so a bare id such as abc leaves
            // the result at fail.
            char[] strChar = lhid.substring(0, 1).toCharArray();
            char firstChar = strChar[0];
            if (firstChar == '[') {
                JSONArray lhID = JSONArray.parseArray(lhid);
                if (lhID.size() > 0) {
                    for (int i = 0; i < lhID.size(); i++) {
                        if (lhID.get(i) != null) {
                            // Each id is looked up before deleting, so ids with no row are
                            // skipped; for ["a","b"] with only a present, a is deleted and the
                            // result is still success. An empty array "[]" returns fail.
                            BdcJsydsyqLhxx bdcJsydsyqLhxx = entityMapper.selectByPrimaryKey(BdcJsydsyqLhxx.class, lhID.get(i).toString());
                            if (bdcJsydsyqLhxx != null) {
                                entityMapper.deleteByPrimaryKey(BdcJsydsyqLhxx.class, lhID.get(i).toString());
                            }
                        }
                    }
                    result = "success";
                }
            }
        }
        map.put("msg", result);
        return map;
    }
}
