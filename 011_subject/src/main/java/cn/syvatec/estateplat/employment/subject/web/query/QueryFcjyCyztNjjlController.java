/*
 * Spring MVC controller under "fcjyCyztNjjl" for the yearly inspection records (njjl) of
 * enterprises and persons. The two check endpoints return "flag" and "check". If the first review
 * date from FcjyCyztZzshService falls in the current year, they give "1" with flag false.
 * Otherwise, if the inspection record has type "1" and a jlsj in the current year, they give "2"
 * with flag false. In every other case they give "0" with flag true. Save endpoints store a record
 * under the logged-in user name and reply "success" or "fail". The list and detail pages render
 * views, and the paged endpoints pass non-blank filters to commonQueryService with 0-based pages.
 */
package cn.syvatec.estateplat.employment.subject.web.query;

import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztNjjlService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZzshService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqynjxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyrynjxx;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 查询从业主体年检页面Controller
 *
 */
@Controller
@RequestMapping("fcjyCyztNjjl")
public class QueryFcjyCyztNjjlController extends BaseController {
    private static final Log log = LogFactory.getLog(QueryFcjyCyztNjjlController.class);
    @Autowired
    FcjyCyztNjjlService fcjyCyztNjjlService;
    @Autowired
    FcjyCyztZzshService fcjyCyztZzshService;
    @Autowired
    CommonQueryService commonQueryService;

    /**
     * 检查企业本年度是否审核过且已年检
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "checkCyqynjxx", method = RequestMethod.POST)
    public Map checkCyqynjxx(String qyid) {
        // flag true with check "0" is the default reply when neither year test matches.
        HashMap result = new HashMap<>();
        Boolean flag = true;
        String check = "0";
//        机构资质审核时间
        List<Date> fcjyCyztZzshDate = fcjyCyztZzshService.getFcjyCyztZzshDateByCyztid(qyid);
        // Only the first date in the list is used; an empty list gives "", which never equals the
        // current year, so the inspection record is checked next.
        String jlsj = fcjyCyztZzshDate.isEmpty() ? "" : CalendarUtil.getDateYear(fcjyCyztZzshDate.get(0));
        String thisyear = CalendarUtil.getCurrYear();
        // A review in the current year ends the check with "1", and the inspection record is not
        // read.
        if (jlsj.equals(thisyear)) {
            check = "1";
            flag = false;
        } else {
            FcjyCyztCyqynjxx njxxnjlxandjlsj = fcjyCyztNjjlService.getFcjyCyztNjxxnjlxandjlsjByQyid(qyid);
            if (njxxnjlxandjlsj != null) {
                String njlx = njxxnjlxandjlsj.getQynjlx();
                String qynjsThisYear = CalendarUtil.getDateYear(njxxnjlxandjlsj.getJlsj());
                // Both tests must hold: a type "1" record whose jlsj is last year, or a record of
                // another type this year, leaves check "0" and flag true.
                if (njlx.equals("1") && qynjsThisYear.equals(thisyear)) {
                    check = "2";
                    flag = false;
                }
            }
        }
        result.put("flag", flag);
        result.put("check", check);

        return result;
    }

    /**
     * 检查人员本年度是否审核过且已年检
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "checkCyrynjxx", method = RequestMethod.POST)
    public Map checkCyrynjxx(String ryid) {
        HashMap result = new HashMap<>();
        Boolean flag = true;
        String check = "0";
        // 人员资质审核时间
        List<Date> zzshDate = fcjyCyztZzshService.getFcjyCyztZzshDateByCyztid(ryid);
        // Same rule as checkCyqynjxx, applied to the person's id and person inspection record.
        String jlsj = zzshDate.isEmpty() ? "" : CalendarUtil.getDateYear(zzshDate.get(0));
        String thisyear = CalendarUtil.getCurrYear();
        if (jlsj.equals(thisyear)) {
            check = "1";
            flag = false;
        } else {
            FcjyCyztCyrynjxx njxxnjlxandjlsj = fcjyCyztNjjlService.getFcjyCyztNjxxnjlxandjlsjByRyid(ryid);
            if (njxxnjlxandjlsj != null) {
                String njlx = njxxnjlxandjlsj.getRynjlx();
                String rynjsThisYear = CalendarUtil.getDateYear(njxxnjlxandjlsj.getJlsj());
                if (njlx.equals("1") && rynjsThisYear.equals(thisyear)) {
                    check = "2";
                    flag = false;
                }
            }
        }
        result.put("flag", flag);
        result.put("check", check);
        return result;
    }

    @RequestMapping("addCyqyNjjlxx")
    public String addCyqyNjjlxx(Model model, String qyid) {
        // The service fills the model for the enterprise inspection form identified by qyid.
        fcjyCyztNjjlService.addNjjlQyModel(model, qyid);
        return super.getPath("query/dwdm/cyqyNjjl");
    }

    @RequestMapping("addCyryNjjlxx")
    public String addCyryNjjlxx(Model model, String ryid) {
        fcjyCyztNjjlService.addNjjlRyModel(model, ryid);
        return super.getPath("query/dwdm/cyryNjjl");
    }


    /**
     * 从业企业年检记录保存
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveCyqynjjlxx", method = RequestMethod.POST)
    public Map saveCyqynjjlxx(FcjyCyztCyqynjxx fcjyCyztCyqynjxx, String qyid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            String qyuser = super.getUserName();
            // The bound form object, the logged-in user name and qyid are passed separately to the
            // service.
            fcjyCyztNjjlService.saveCyqyNjjlxx(fcjyCyztCyqynjxx, qyuser,qyid);
            returnvalue = "success";
        } catch (Exception e) {
            // Logs the exception itself; the caller only sees "fail".
            log.error(e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 从业人员年检记录保存
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveCyrynjjlxx", method = RequestMethod.POST)
    public Map saveCyrynjjlxx(FcjyCyztCyrynjxx fcjyCyztCyrynjxx, String ryid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            String qyuser = super.getUserName();
            // Same pattern as the enterprise save, using ryid and the person record.
            fcjyCyztNjjlService.saveCyryNjjlxx(fcjyCyztCyrynjxx, qyuser,ryid);
            returnvalue = "success";
        } catch (Exception e) {
            log.error(e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 企业年检信息列表页面
     *
     * @return
     */
    @RequestMapping("cyqynjList")
    public String cyqynjList(Model model, String qyid) {
        return super.getPath("query/dwdm/cyqynjList");
    }

    /**
     * 人员年检信息列表页面
     *
     * @return
     */
    @RequestMapping("cyrynjList")
    public String cyrynjList(Model model, String ryid) {
        return super.getPath("query/dwdm/cyrynjList");
    }

    /**
     * 获取企业年检信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("getQynjxxByPage")
    public Object getQynjxx(int page, int rows, String qybh, String qymc) {
        //新建map 封装条件
        HashMap map = new HashMap<>();
        // Only non-blank qybh and qymc become filters; page 1 from the client becomes offset 0.
        if (StringUtils.isNoneBlank(qybh))
            map.put("qybh", qybh);
        if (StringUtils.isNoneBlank(qymc))
            map.put("qymc", qymc);
        return commonQueryService.queryDataByPage("getQynjxxByPage", map, page - 1, rows);
    }

    /**
     * 获取人员年检信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("getRynjxxByPage")
    public Object getRynjxx(int page, int rows, String rybh, String rymc) {
        //新建map 封装条件
        HashMap map = new HashMap<>();
        if (StringUtils.isNoneBlank(rybh))
            map.put("rybh", rybh);
        // The name filter is sent under the key "rymc".
        if (StringUtils.isNoneBlank(rymc))
            map.put("rymc", rymc);
        return commonQueryService.queryDataByPage("getRynjxxByPage", map, page - 1, rows);
    }

    /**
     * 企业年检详情
     *
     * @return
     */
    @RequestMapping("/getQyNjjl")
    public String getQyNjjl(Model model, String qyid) {
        // Enterprise and person details share the cyztNjjlxx view; only the model filled by the
        // service differs.
        fcjyCyztNjjlService.allQyNjxx(model, qyid);
        return super.getPath("query/dwdm/cyztNjjlxx");
    }

    /**
     * 人员年检详情
     *
     * @return
     */
    @RequestMapping("/getRyNjjl")
    public String getRyNjjl(Model model, String ryid) {
        fcjyCyztNjjlService.allRyNjxx(model, ryid);
        return super.getPath("query/dwdm/cyztNjjlxx");
    }
}
