/*
 * Lists dwyhxx entries that ReadXmlProps returns for a dcxc filter, pages them in memory, and
 * offers a reload through BdcSfxxService. The whole list is read on each request, and selectPaging
 * cuts out the requested page.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.server.core.service.BdcSfxxService;
import cn.syvatec.estateplat.server.utils.ReadXmlProps;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 查询抵问银行信息
 */
@Controller
@RequestMapping("/queryDwyhxx")
public class QueryDwyhxxContorller extends BaseController {
    @Autowired
    private BdcSfxxService bdcSfxxService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/dwyhxxList";
    }

    @ResponseBody
    @RequestMapping("/getDwyhxxPagesJson")
    public Object getDwyhxxPagesJson(Pageable pageable, String dcxc) {
        // The full list is loaded for every page request; only the rows for pageable are returned.
        List<HashMap> dwyhxxList=ReadXmlProps.getFsxtUsernameAndPassword(dcxc);
        Page<HashMap> dataPaging = this.selectPaging(dwyhxxList, pageable);
        return dataPaging;
    }

    /**
     * 返回分页信息
     */
    public Page<HashMap> selectPaging(List<HashMap> dwyhxxList, Pageable pageable) {
        List<HashMap> list=new ArrayList<HashMap>();
        Page<HashMap> page = null;
        List rows=dwyhxxList;
        // Copies at most pageSize rows starting at pageNumber times pageSize and stops at the end
        // of the list. For example, page number 2 with size 10 over 25 rows copies indexes 20 to
        // 24.
        for(int j = 0; j < pageable.getPageSize(); j ++){
            // An offset at or past the end yields an empty page, as with page number 3 of size 10
            // over 25 rows.
            if((pageable.getPageNumber()*pageable.getPageSize()+j) >= dwyhxxList.size()){
                break;
            }
            list.add(dwyhxxList.get(pageable.getPageNumber()*pageable.getPageSize()+j));
            if((pageable.getPageNumber()*pageable.getPageSize()+j) >= dwyhxxList.size()-1){
                break;
            }
        }
        // The total given is the full list size, so the client can work out the page count, for
        // example 25 rows giving 3 pages of 10.
        page = new PageImpl<HashMap>(list, rows.size(), pageable);
        return page;
    }

    /**
     * 重新加载抵押银行信息
     */
    @ResponseBody
    @RequestMapping("/reloadDwyhxx")
    public HashMap reloadDwyhxx() {
        HashMap<String, Object> map = new HashMap<>();
        // Returns the service's result string unchanged under msg.
        String result=bdcSfxxService.getDwyhxx();
        map.put("msg",result);
        return map;
    }

}
