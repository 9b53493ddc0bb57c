/*
 * Records and lists information-query log entries. The GET root renders the query/bdcCxjg view
 * with two inherited URL fields. saveOrUpdate builds a BdcXxcxjl from URL-encoded request values
 * plus the session user's name and persists it through EntityMapper. queryCxjgList passes
 * whitespace-stripped filters to the paged statement queryCxjgByPage and returns the resulting
 * Page as the response body.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.server.web.main.BaseController;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.net.URLDecoder;
import java.util.HashMap;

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
@RequestMapping("/cxjgjl")
public class BdcCxjlController extends BaseController {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    private Repo repository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String indexTdz(Model model) {
        model.addAttribute("bdcdjUrl", bdcdjUrl);
        model.addAttribute("reportUrl", reportUrl);
        return "query/bdcCxjg";
    }

    @RequestMapping(value = "/saveOrUpdate", method = RequestMethod.GET)
    public void BdcCxjl(String cxrmc, String cxrzjh, String zsbh, String cxlb, String zl,String cxbh) throws Exception {
        // cxrmc and cxrzjh are decoded unconditionally, so both must be present, because
        // URLDecoder.decode throws on null. zl is optional: it is decoded only when it is not
        // blank and is otherwise stored as received.
        cxrmc = URLDecoder.decode(cxrmc, "UTF-8");
        cxrzjh = URLDecoder.decode(cxrzjh, "UTF-8");
        if (StringUtils.isNoneBlank(zl)) {
            zl = URLDecoder.decode(zl, "UTF-8");
        }
        String czrmc = SessionUtil.getCurrentUser().getUsername();
        BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
        // A newly generated jlid is set on every call, and the same value is the key handed to
        // saveOrUpdate below.
        bdcXxcxjl.setJlid(UUIDGenerator.generate18());
        bdcXxcxjl.setCxbh(zsbh);
        bdcXxcxjl.setCxrmc(cxrmc);
        bdcXxcxjl.setCxlb(cxlb);
        bdcXxcxjl.setCzsj(CalendarUtil.getCurHMSDate());
        bdcXxcxjl.setCzrmc(czrmc);
        bdcXxcxjl.setCxrzjh(cxrzjh);
        bdcXxcxjl.setCxzl(zl);
        // cxbh is set a second time here, so the stored value is the cxbh parameter and not zsbh.
        bdcXxcxjl.setCxbh(cxbh);
        entityMapper.saveOrUpdate(bdcXxcxjl,bdcXxcxjl.getJlid());
    }

    @ResponseBody
    @RequestMapping("/queryCxjgList")
    public Object getCxjgList(Pageable pageable, @RequestParam(value = "dcxc", required = false) String dcxc, @RequestParam(value = "cxqssj", required = false) String cxqssj, @RequestParam(value = "cxjssj", required = false) String cxjssj) {
        // deleteWhitespace removes every whitespace character, not only the ends, so " 1 2 "
        // becomes "12". A missing parameter stays null and is still put into the map, so the
        // statement sees the key with a null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        map.put("cxqssj", StringUtils.deleteWhitespace(cxqssj));
        map.put("cxjssj", StringUtils.deleteWhitespace(cxjssj));
        Page<HashMap> dataPaging = repository.selectPaging("queryCxjgByPage", map, pageable);
        return dataPaging;
    }
}
