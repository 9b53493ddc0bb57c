/*
 * Backs two query pages and three paged JSON lookups through the shared Repo. Both page handlers
 * pass bdcdjUrl and reportUrl, inherited from BaseController, to their views. The lookups strip
 * all whitespace from their text arguments before using them as statement parameters. queryZlByBh
 * reduces a page of rows to one map holding a single ZL value.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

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
@RequestMapping("/bdcFzjj")
public class BdcJjdContrller extends BaseController {

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private Repo repository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String indexFzjj(Model model) {
        model.addAttribute("bdcdjUrl",bdcdjUrl);
        model.addAttribute("reportUrl",reportUrl);
        return "query/bdcJjd";
    }

    @ResponseBody
    @RequestMapping("/queryFzjl")
    public Object getJjdList(Pageable pageable,@RequestParam(value = "dcxc", required = false) String dcxc,@RequestParam(value = "cxqssj", required = false) String cxqssj,
                             @RequestParam(value = "cxjssj", required = false) String cxjssj) {
        HashMap<String,String> map = new HashMap<>();
        // deleteWhitespace keeps null as null, so an omitted argument is still put in the map as a
        // key with a null value.
        map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        map.put("cxqssj", StringUtils.deleteWhitespace(cxqssj));
        map.put("cxjssj", StringUtils.deleteWhitespace(cxjssj));
        Page<HashMap> dataPaging = repository.selectPaging("queryFzjlByPage", map, pageable);
        return dataPaging;
    }

    @RequestMapping(value = "/bdcjjdcx",method = RequestMethod.GET)
    public String indexJjd(Model model) {
        model.addAttribute("bdcdjUrl",bdcdjUrl);
        model.addAttribute("reportUrl",reportUrl);
        return "query/bdcJjdList";
    }

    @ResponseBody
    @RequestMapping("/queryJjd")
    public Object getJjd(Pageable pageable,@RequestParam(value = "dcxc", required = false) String dcxc) {
        HashMap<String,String> map = new HashMap<>();
        map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        Page<HashMap> dataPaging = repository.selectPaging("queryJjdByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping(value = "/queryZlByBh",method = RequestMethod.GET)
    public Object queryZlByBh(Pageable pageable,@RequestParam(value = "bh", required = false) String bh,String qlr) {
        HashMap<String,String> map = new HashMap<>();
        map.put("bh", StringUtils.deleteWhitespace(bh));
        Page<HashMap> dataPaging = repository.selectPaging("queryFzjlzlByPage", map, pageable);
        // The parameter map is cleared and reused as the result, so an empty map is returned when
        // no branch below fills it.
        map.clear();
        HashMap  hp;
        String zl;
        // With more than one record, a non-blank qlr selects the first row whose QLR occurs inside
        // qlr; for example, qlr 'A,B' matches a row with QLR 'B'. A blank qlr takes row 0 on the
        // first pass. Either way the chosen row is cleared, left holding only ZL with ' 等'
        // appended, and that row map itself is returned.
        if(dataPaging!=null&&dataPaging.getRecords()>1){
            List<HashMap> list=dataPaging.getRows();
            ListIterator<HashMap> listIterator=list.listIterator();
            String resQlr;
            while( listIterator.hasNext() ){
                // map is rebound to each row, so if qlr is given and no row matches, the loop ends
                // and the last row visited is returned as it stands.
                map= listIterator.next();
                resQlr=map.get("QLR");
                if(StringUtils.isNotBlank(qlr)){
                    if(resQlr!=null&&qlr.indexOf(resQlr)!=-1){
                        zl=map.get("ZL")+" 等";
                        map.clear();
                        map.put("ZL",zl);
                        return map;
                    }
                }else{
                    hp=dataPaging.getRow(0);
                    String relZl=(String)hp.get("ZL")+" 等";
                    hp.clear();
                    hp.put("ZL",relZl);
                    return hp;
                }
            }
        }else if(dataPaging!=null&&dataPaging.getRows()!=null&&!dataPaging.getRows().isEmpty()){
            // Reached with a single match; an empty page leaves the result empty.
            hp=dataPaging.getRow(0);
            // A single row yields its ZL unchanged, without the ' 等' suffix.
            zl=(String)hp.get("ZL");
            map.put("ZL",zl);
        }

        return  map;
    }

}
