/*
 * Offers two JSON endpoints under /bdcZs. One triggers certificate generation for a workflow
 * instance through ProjectLifeManageService. The other fetches rows from BdcZsService, filtered by
 * proid, wiid and zl, and returns only the totals of two area columns.
 */
package cn.syvatec.estateplat.form.web.batch.main;

import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.service.ProjectLifeManageService;
import cn.syvatec.estateplat.form.web.common.BaseController;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcZs")
public class BdcZsController extends BaseController {

    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    private ProjectLifeManageService projectLifeManageService;
    @Autowired
    private BdcZsService bdcZsService;



    /**
     * 生成/重新生成证书(办件生命周期)
     */
    @ResponseBody
    @RequestMapping(value = "/creatBdcZs", method = RequestMethod.POST)
    public Map creatBdcZs(@RequestParam(value = "proid", required = false) String proid,
                          @RequestParam(value = "wiid", required = false) String wiid,
                          @RequestParam(value = "sfYzdf", required = false) String sfYzdf,
                          @RequestParam(value = "sfDdy", required = false) String sfDdy) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        //生成证书
        if (StringUtils.isNotBlank(wiid)) {
            projectLifeManageService.generateProjectZs(wiid, sfYzdf, sfDdy);
            // Success means only that generateProjectZs returned; an exception from it propagates
            // instead of producing a fail message.
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }


    @ResponseBody
    @RequestMapping("/getZmdSumData")
    public Object getZmdSumDataJosn(Pageable pageable, String workflowProid, String wiid,
                               @RequestParam(value = "zl", required = false) String zl) {
        if (StringUtils.isBlank(workflowProid) && StringUtils.isBlank(wiid)) {
            // With neither id given, this literal becomes the proid filter, so the map always
            // carries at least one id criterion.
            workflowProid = "workflowProid";
        }
        HashMap resultMap = new HashMap(); //用于存放面积合计
        HashMap<String, Object> map = new HashMap<>();
        // Each filter key is added only when its value is not blank; the single-argument
        // isNoneBlank behaves like isNotBlank.
        if (StringUtils.isNoneBlank(workflowProid)) {
            map.put("proid", workflowProid);
        }
        if (StringUtils.isNoneBlank(wiid)) {
            map.put("wiid", wiid);
        }
        if (StringUtils.isNoneBlank(zl)) {
            map.put("zl", zl);
        }
        // The whole returned list is summed; the pageable argument is not passed to the service.
        List<HashMap> resultMapList =  bdcZsService.getZmdDataListByPage(map);
        if (CollectionUtils.isNotEmpty(resultMapList)) {
            // Both totals start at zero and skip null cells; a cell of any type other than
            // BigDecimal fails the cast. For example, DJZWMJ values 10.5, null and 20 give 30.5.
            BigDecimal sumDzwmjNum = BigDecimal.ZERO;
            BigDecimal sumTdqlmjNum = BigDecimal.ZERO;
            for(HashMap hashMap : resultMapList){
                if(hashMap.get("DJZWMJ") != null){
                    sumDzwmjNum = sumDzwmjNum.add((BigDecimal) hashMap.get("DJZWMJ"));
                }
                if(hashMap.get("TDQLMJ") != null){
                    sumTdqlmjNum = sumTdqlmjNum.add((BigDecimal) hashMap.get("TDQLMJ"));
                }
            }
            // The result keys are lowercase; with no rows the map is returned empty, with neither
            // key present.
            resultMap.put("djzwmj",sumDzwmjNum);
            resultMap.put("tdqlmj",sumTdqlmjNum);
        }
        return resultMap;
    }
}
