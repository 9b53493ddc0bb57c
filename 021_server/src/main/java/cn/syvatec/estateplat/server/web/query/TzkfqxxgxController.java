/*
 * Shows the ledger development-right query page and serves its paged search. index puts the
 * bdcdjUrl inherited from BaseController into the model and returns the view. list builds a filter
 * map from four request values, trimming three of them and stripping all whitespace from mmbh,
 * then runs the "queryTzkfqgxxByPage" statement with the request's Pageable.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/tzkfqxxgx")
public class TzkfqxxgxController extends BaseController{
    @Autowired
    private Repo repository;
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        // bdcdjUrl is a field inherited from BaseController.
        model.addAttribute("bdcdjUrl",bdcdjUrl);
        return "query/tzkfqxxgx";
    }

    /**
     * 台账开发权信息查询
     * @param cmf
     * @param msf
     * @param yi_fwzl
     * @param mmbh
     * @param pageable
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public Object list(String cmf,String msf, String yi_fwzl,String mmbh, Pageable pageable){
        Map<String, Object> map = new HashMap<String, Object>();
        // Every key is always added; StringUtils.trim returns null for null, so a missing
        // parameter becomes a null-valued key rather than being left out.
        map.put("cmf",StringUtils.trim(cmf));
        map.put("msf",StringUtils.trim(msf));
        map.put("yi_fwzl",StringUtils.trim(yi_fwzl));
        // Unlike the other filters, mmbh loses inner spaces too, so " 12 34 " becomes "1234".
        map.put("mmbh", StringUtils.deleteWhitespace(mmbh));
        Page<HashMap> dataPaging = repository.selectPaging("queryTzkfqgxxByPage", map, pageable);
        return dataPaging;
    }
}
