/*
 * Serves the bdczhcx page and three paged JSON searches that share one shape. Each builds a map of
 * xm and sfzh with whitespace removed and passes it, with the bound Pageable, to a different named
 * Repo query: getFccxByPage, getTdcxByPage or getBdccxByPage. The page gets bdcdjUrl and reportUrl
 * from the base controller.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdczhcx")
public class BdcZhcxController extends BaseController {

    @Autowired
    private Repo repository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        model.addAttribute("bdcdjUrl",bdcdjUrl);
        model.addAttribute("reportUrl",reportUrl);
        return "query/bdcZhcx";
    }

    @ResponseBody
    @RequestMapping("/getFccxPage")
    public Object getFccxByPage(Pageable pageable,String xm,String sfzh) {
        HashMap<String,String> map=new HashMap<>();
        // Both keys are always put. deleteWhitespace returns null for null input, so a missing xm
        // or sfzh reaches the query as a null value, while "a b" becomes "ab".
        map.put("xm",StringUtils.deleteWhitespace(xm));
        map.put("sfzh",StringUtils.deleteWhitespace(sfzh));
        Page<HashMap> dataPaging = repository.selectPaging("getFccxByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/getTdcxPage")
    public Object getTdcxPage(Pageable pageable,String xm,String sfzh) {
        HashMap<String,String> map=new HashMap<>();
        map.put("xm",StringUtils.deleteWhitespace(xm));
        map.put("sfzh",StringUtils.deleteWhitespace(sfzh));
        // Same inputs as getFccxPage; only the statement name differs, so a change to the filter
        // keys must be made in all three handlers.
        Page<HashMap> dataPaging = repository.selectPaging("getTdcxByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/getBdccxPage")
    public Object getBdccxPage(Pageable pageable,String xm,String sfzh) {
        HashMap<String,String> map=new HashMap<>();
        map.put("xm",StringUtils.deleteWhitespace(xm));
        map.put("sfzh",StringUtils.deleteWhitespace(sfzh));
        // The map built above has the same keys as in the other two handlers, so getBdccxByPage
        // must read xm and sfzh under those names.
        Page<HashMap> dataPaging = repository.selectPaging("getBdccxByPage", map, pageable);
        return dataPaging;
    }

}
