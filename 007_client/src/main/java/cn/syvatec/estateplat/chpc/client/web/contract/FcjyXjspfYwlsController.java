/*
 * Serves the ywls pages for a contract and the JSON lists they display. index sets an xkzt flag
 * from the license status, lets HtWebService prepare the contract model, and passes the remaining
 * ids to the view. fwxxIndex fills the house-information page from the unit, building, license and
 * project records, plus dictionary names. Each remaining endpoint returns rows wrapped by
 * ListWrapMapper.ok. One pages through a local query keyed by htid, xkid and bdcdyh. Two fetch
 * rows by bdcdyh from remote services whose URLs come from AppConfig, and return an empty list
 * when the call fails.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfBaYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("fcjyXjspfYwls")
public class FcjyXjspfYwlsController extends BaseController {

    @Autowired
    private HtWebService htWebService;

    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;

    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;

    @Autowired
    private DictionaryCacheService dictionaryCacheService;

    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;

    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;

    @Autowired
    private FcjyXjspfBaYxsxkService fcjyXjspfBaYxsxkService;


    @Autowired
    private RepositoryByPageService repositoryByPageService;

    @Autowired
    RestTemplate restTemplate;


    @RequestMapping("")
    public String index(Model model, String htid, String disabled, String mbid, String bahtid, String basxh, String xkid, String hid, String ljzid,String bdcdyh) {
        // xkzt is true only when a license exists for xkid and its zt is 103, 201, 202 or 203. A
        // missing license or any other status leaves it false.
        Boolean xkzt = false;

        //判断许可状态是否为103、201、202、203
        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        if (fcjyXjspfYxsxk != null && (
                StringUtils.equals(fcjyXjspfYxsxk.getZt(),"103")
                        || StringUtils.equals(fcjyXjspfYxsxk.getZt(),"201")
                        || StringUtils.equals(fcjyXjspfYxsxk.getZt(),"202")
                        || StringUtils.equals(fcjyXjspfYxsxk.getZt(),"203"))) {
            xkzt = true;
        }
        model.addAttribute("xkzt",xkzt);

        // initHt fills the contract attributes from the contract and template ids; xkid, hid,
        // ljzid and bdcdyh are passed to the view unchanged.
        htWebService.initHt(model, htid, disabled, mbid, bahtid, basxh);
        model.addAttribute("xkid", xkid);
        model.addAttribute("hid", hid);
        model.addAttribute("ljzid", ljzid);
        model.addAttribute("bdcdyh", bdcdyh);
        return super.getPath("contract/dwdm/ywls/fcjyXjspfYwlsIndex");
    }

    @RequestMapping("fwxxIndex")
    public String fwxxIndex(Model model, String htid, String mbid, String bahtid, String basxh, String hid, String ljzid) {
        // Each lookup below tolerates a missing record. When the unit or building is absent, its
        // dictionary names fall back to "" while the record itself is still put in the model.
        FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hid);
        model.addAttribute("fcjyXjspfh", fcjyXjspfh);
        //房屋性质
        String fwxz = fcjyXjspfh != null ? dictionaryCacheService.getMcByDm(fcjyXjspfh.getFwxz(), "FCJY_ZD_FWXZ") : "";
        model.addAttribute("fwxz", fwxz);
        //户型结构
        String hxjg = fcjyXjspfh != null ? dictionaryCacheService.getMcByDm(fcjyXjspfh.getHxjg(), "FCJY_ZD_HXJG") : "";
        model.addAttribute("hxjg", hxjg);
        FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
        model.addAttribute("fcjyXjspfLjz", fcjyXjspfLjz);
        //房屋结构
        String fwjg = fcjyXjspfLjz != null ? dictionaryCacheService.getMcByDm(fcjyXjspfLjz.getFwjg(), "FCJY_ZD_FWJG") : "";
        model.addAttribute("fwjg", fwjg);
        //装修标准
        String zxsp = "";
        //预售许可证
        String yxsxkzh = "";
        //企业名称
        String fdckfqymc = "";
        // The license number and fit-out text come only through the building's xkid, and stay
        // empty when the building has none.
        if (fcjyXjspfLjz != null) {
            if (StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())) {
                FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                if (fcjyXjspfYxsxk != null) {
                    // For zt 103 or 203 the license itself supplies xkzh and sfjz. For zt 201 they
                    // come from the FcjyXjspfBaYxsxk entry stored under status 201. Any other
                    // status, 202 included, leaves both empty.
                    if (StringUtils.equals(fcjyXjspfYxsxk.getZt(), "103") ||
                            StringUtils.equals(fcjyXjspfYxsxk.getZt(), "203") ) {
                        yxsxkzh = fcjyXjspfYxsxk.getXkzh();
                        // An sfjz of "0" shows 精装 and any other non-blank value shows 未精装; a blank
                        // sfjz leaves zxsp empty.
                        if (StringUtils.isNotBlank(fcjyXjspfYxsxk.getSfjz())) {
                            if (StringUtils.equals(fcjyXjspfYxsxk.getSfjz(), "0")) {
                                zxsp = "精装";
                            } else {
                                zxsp = "未精装";
                            }
                        }
                    } else if (StringUtils.equals(fcjyXjspfYxsxk.getZt(), "201")) {
                        FcjyXjspfBaYxsxk fcjyXjspfBaYxsxk = fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByXkid(fcjyXjspfLjz.getXkid(), "201");
                        if (fcjyXjspfBaYxsxk != null) {
                            yxsxkzh = fcjyXjspfBaYxsxk.getXkzh();
                            if (StringUtils.isNotBlank(fcjyXjspfBaYxsxk.getSfjz())) {
                                if (StringUtils.equals(fcjyXjspfBaYxsxk.getSfjz(), "0")) {
                                    zxsp = "精装";
                                } else {
                                    zxsp = "未精装";
                                }
                            }
                        }
                    }
                }
            }
            //企业名称
            if (StringUtils.isNotBlank(fcjyXjspfLjz.getXmid())) {
                FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfLjz.getXmid());
                if (fcjyXjspfKfxm != null) {
                    fdckfqymc = fcjyXjspfKfxm.getFdckfqymc();
                }
            }
        }
        model.addAttribute("yxsxkzh", yxsxkzh);
        model.addAttribute("fdckfqymc", fdckfqymc);
        model.addAttribute("zxsp", zxsp);

        // htid may be a comma-separated list, and only its first id is used. A null htid becomes
        // "", so split yields [""] and get(0) stays valid.
        List<String> htidList = Arrays.asList(StringUtils.defaultString(htid).split(","));
        htWebService.initFcjyXjspfMmhtJbqk(model, htidList.get(0), mbid, bahtid, basxh);
        return super.getPath("contract/dwdm/ywls/fcjyXjspfYwlsFwxx");
    }

    @RequestMapping("ywlsXx")
    public String ywlsXx(Model model, String htid, String xkid,String bdcdyh) {
        model.addAttribute("htid", htid);
        model.addAttribute("xkid", xkid);
        model.addAttribute("bdcdyh", bdcdyh);
        return super.getPath("contract/dwdm/ywls/fcjyXjspfYwlxXx");
    }

    /**
     * 根据htid获取预售,销售信息
     *
     * @param page
     * @param rows
     * @return
     */
    @ResponseBody
    @RequestMapping("/getYwlsXxByPage")
    public Object getYwlsXxByPage(int page, int rows, String htid, String xkid, String bdcdyh) throws Exception {
        Map<String, Object> paramMap = Maps.newHashMap();
        List<String> htidList= new ArrayList<>();
        // htid is split on commas into the list the query filters by. When htid or xkid is blank,
        // that key is still set to fixed text, so the query always receives both filters; bdcdyh
        // is added only when given.
        if(StringUtils.isNotBlank(htid)){
            htidList=Arrays.asList(StringUtils.split(htid,","));
            paramMap.put("htid",htidList);
        }else{
            htidList.add("合同不存在");
            paramMap.put("htid",htidList);
        }
        if (StringUtils.isNotBlank(xkid)) {
            paramMap.put("xkid", xkid);
        } else {
            paramMap.put("xkid", "许可不存在");
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            paramMap.put("bdcdyh", bdcdyh);
        }
        // The request's page number is passed as page - 1, so page 1 with 20 rows reaches
        // selectPaging as 0 and 20.
        return ListWrapMapper.ok(repositoryByPageService.selectPaging("getYwlsXxByPage", paramMap, page - 1, rows));
    }

    /**
     * 根据bdcdyh获取存量房业务流水信息
     *
     * @param page
     * @param rows
     * @return
     */
    @ResponseBody
    @RequestMapping("/getClfYwlsXxByPage")
    public Object getClfYwlsXxByPage(int page, int rows, String bdcdyh) throws Exception {
        // This map, holding only bdcdyh, is posted as the request body.
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        String url = AppConfig.getProperty("shc.ywls.url");
        logger.info("bdcdyh---------is" + bdcdyh);
        List<Map> list = new ArrayList<>();
        // A fresh RestTemplate with a 2000 ms connect timeout and a 3000 ms read timeout bounds
        // the wait on the remote service.
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(2000);
        requestFactory.setReadTimeout(3000);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        String responseXml = "";
        try {
            // Any failure of the call, a timeout included, returns an empty list instead of an
            // error, so the grid still receives a valid response.
            responseXml = restTemplate.postForObject(url, map, String.class);
        } catch (Exception e) {
            logger.info("湾沚存量房业务接口调用异常");
            return ListWrapMapper.ok(list);
        }

        logger.info("shc.ywls.url  responseXml  is " + responseXml);
        if (StringUtils.isNotBlank(responseXml)) {
            // The body is parsed as a JSON object whose list entry holds the rows. A blank body or
            // a missing list leaves the empty list.
            Map map1 = JSON.parseObject(responseXml, Map.class);
            if (map1.get("list") != null) {
                list = (List) map1.get("list");
                for (Map map2 : list) {
                    // SQSJ and BJSJ are rewritten in place through PublicUtil.getDateString, and
                    // null values are left as they are.
                    if (map2.get("SQSJ") != null) {
                        map2.put("SQSJ", PublicUtil.getDateString(map2.get("SQSJ")));
                    }
                    if (map2.get("BJSJ") != null) {
                        map2.put("BJSJ", PublicUtil.getDateString(map2.get("BJSJ")));
                    }
                }
            }
        }
        return ListWrapMapper.ok(list);
    }

    /**
     * 根据bdcdyh获取不动产流水信息
     *
     * @param bdcdyh
     * @return
     */
    @ResponseBody
    @RequestMapping("/getBdcdjYwlsXxByPage")
    public Object getBdcdjYwlsXxByPage(String bdcdyh) throws Exception {
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        // bdcdyh is appended directly to the configured URL, and the POST is sent with a null
        // body.
        String url = AppConfig.getProperty("bdcdj.ywls.url") + bdcdyh;
        logger.info("bdcdj.ywls.url  is " + url);
        List<Map> list = new ArrayList<>();
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(2000);
        requestFactory.setReadTimeout(3000);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        String responseXml = "";
        try {
            // As in getClfYwlsXxByPage, any call failure returns an empty list.
            responseXml = restTemplate.postForObject(url, null, String.class);
        } catch (Exception e) {
            logger.info("湾沚不动产登记登记业务接口调用异常");
            return ListWrapMapper.ok(list);
        }
        logger.info("bdcdj.ywls.url  responseXml  is " + responseXml);
        if (StringUtils.isNotBlank(responseXml)) {
            // Here the body is itself a JSON array of rows, and CJSJ and BJSJ are formatted in
            // place like the dates above.
            list = JSONObject.parseArray(responseXml, Map.class);
            for (Map map2 : list) {
                if (map2.get("CJSJ") != null) {
                    map2.put("CJSJ", PublicUtil.getDateString(map2.get("CJSJ")));
                }
                if (map2.get("BJSJ") != null) {
                    map2.put("BJSJ", PublicUtil.getDateString(map2.get("BJSJ")));
                }
            }
        }
        return ListWrapMapper.ok(list);
    }
}
