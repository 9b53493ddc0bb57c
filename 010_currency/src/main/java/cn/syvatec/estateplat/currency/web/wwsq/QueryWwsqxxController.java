/*
 * Backs the query screen for outside applications. The page handler loads two dropdown lists from
 * the dictionary service into the model. A paged endpoint turns the optional filters into a
 * parameter map for the named query getWwsqListByPage. A status endpoint reports "1" when the
 * first project found by a serial number has a status matched against Constants.XMZT_DB, and ""
 * otherwise.
 */
package cn.syvatec.estateplat.currency.web.wwsq;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.web.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/wwsqxx")
public class QueryWwsqxxController extends BaseController {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private Repo gxRepository;
    /**
     * 外网申请信息查询页面
     */
    @RequestMapping(value = "/query", method = RequestMethod.GET)
    public String queryWwsq(Model model) {
        // These two lists feed the page's filter dropdowns under the model names yhmcList and
        // bdcSqlxList.
        List<String> yhmcList = bdcZdGlService.getBdcYhMcList();
        List<BdcZdSqlx> bdcSqlxList = bdcZdGlService.getBdcSqlxList();

        model.addAttribute("yhmcList",yhmcList);
        model.addAttribute("bdcSqlxList",bdcSqlxList);
        return "query/wwsqxx";
    }
    @ResponseBody
    @RequestMapping(value = "/getWwsqxxByPage",method = RequestMethod.GET)
    public Object getWwsqxxByPage(Pageable pageable,String zl,String  sqlx,String qlrmc,String ywrmc,String startSqsj,String endSqsj,String sfbj,String bdcdyh,String dyyh) {
        Map param = Maps.newHashMap();
        // Whitespace is removed from anywhere inside the four text filters, not only at the ends,
        // so "A B" is sent as "AB". dyyh, the dates, sfbj and bdcdyh are passed as given.
        zl = StringUtils.deleteWhitespace(zl);
        sqlx = StringUtils.deleteWhitespace(sqlx);
        qlrmc = StringUtils.deleteWhitespace(qlrmc);
        ywrmc = StringUtils.deleteWhitespace(ywrmc);
        // With a single argument, isNoneBlank behaves like isNotBlank. A null, empty or all-space
        // value leaves its key out of the map, so the query applies only the filters actually
        // present.
        if(StringUtils.isNoneBlank(qlrmc))
            param.put("qlrmc",qlrmc);
        if(StringUtils.isNoneBlank(dyyh))
            param.put("dyyh",dyyh);
        if(StringUtils.isNoneBlank(ywrmc))
            param.put("ywrmc",ywrmc);
        if(StringUtils.isNoneBlank(zl))
            param.put("zl",zl);
        if(StringUtils.isNoneBlank(sqlx))
            param.put("sqlx",sqlx);
        if(StringUtils.isNoneBlank(startSqsj))
            param.put("startSqsj",startSqsj);
        if(StringUtils.isNoneBlank(endSqsj))
            param.put("endSqsj",endSqsj);
        if(StringUtils.isNoneBlank(sfbj))
            param.put("sfbj",sfbj);
        if(StringUtils.isNoneBlank(bdcdyh))
            param.put("bdcdyh",bdcdyh);
        // "getWwsqListByPage" names the repository query, and the pageable supplies the page and
        // sort from the request.
        return gxRepository.selectPaging("getWwsqListByPage",param,pageable);
    }

    @ResponseBody
    @RequestMapping(value = "/getDbzt",method = RequestMethod.GET)
    public Object getDbzt(String bdcdjslbh) {
        // The result is "" when no serial number is given, no project is found, or the status does
        // not match. It is "1" only on a match.
        String rtn = "";
        if(StringUtils.isNotBlank(bdcdjslbh)){
           List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(bdcdjslbh);
           // Only the first project in the returned list is checked, through indexOfStrs against
           // Constants.XMZT_DB. An empty or null list short-circuits before get(0) is reached.
           if(CollectionUtils.isNotEmpty(bdcXmList) && CommonUtil.indexOfStrs(Constants.XMZT_DB,bdcXmList.get(0).getXmzt())){
               rtn = "1";
           }
        }
        return rtn;
    }

}
