/*
 * Spring controller under /rest that exposes manual triggers for batch jobs together with a few
 * test endpoints. The four dsrw job endpoints compare the password path segment with the
 * configured triggerPassword and call their service only on an exact match. On a mismatch they
 * return silently with an empty body. initParam wraps each unit number in its own QlztParam and
 * hands the whole list to the service's threaded initialisation. ceshinode builds a fixed batch of
 * WjzxThread tasks and submits them to ThreadEngine together.
 */
package cn.syvatec.estateplat.currency.web.rest.dsrw;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlztInitMapper;
import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.service.WjzxcxService;
import cn.syvatec.estateplat.currency.service.ZhBdcDataService;
import cn.syvatec.estateplat.currency.service.dzzz.ClzsQfService;
import cn.syvatec.estateplat.currency.service.dzzz.TbdzzzService;
import cn.syvatec.estateplat.currency.service.hlw.TurnWorkFlowService;
import cn.syvatec.estateplat.currency.service.qlzt.QlztParamService;
import cn.syvatec.estateplat.currency.thread.ThreadEngine;
import cn.syvatec.estateplat.currency.thread.WjzxThread;
import cn.syvatec.estateplat.currency.util.PlatformUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/rest")
@Api(tags = {"定时任务手动触发"})
public class DsrwRestController {

    @Autowired
    private ZhBdcDataService zhBdcDataService;
    @Autowired
    private TbdzzzService tbdzzzService;
    @Autowired
    private QlztParamService qlztParamService;
    @Autowired
    private QlztInitMapper qlztInitMapper;
    @Autowired
    private ClzsQfService clzsQfService;
    @Autowired
    private TurnWorkFlowService turnWorkFlowService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GxWwSqxmService gxWwSqxmService;
    @Autowired
    private WjzxcxService wjzxcxService;
    @Autowired
    private ThreadEngine threadEngine;
    // Read from the dsrw.trigger.password property; the text after the colon is used only when
    // that property is not set.
    @Value("${dsrw.trigger.password:<TRIGGER_PASSWORD>}")
    private String triggerPassword;

    /**
     * 不动产转换历史数据
     *
     * @param password
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/dsrw/zzgxycslsqxx/{password}")
    @ApiOperation(value = "转换不动产数据物理表", httpMethod = "POST")
    public void createWwsq(@PathVariable String password) {
        // StringUtils.equals is null-safe and case-sensitive, so only an exact,
        // character-for-character match starts the data conversion.
        if (StringUtils.equals(password, triggerPassword)) {
            zhBdcDataService.zhBdcData();
        }
    }

    /**
     * 签发存量证书
     *
     * @param password
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/dsrw/clzsqf/{password}")
    @ApiOperation(value = "存量证书签发", httpMethod = "POST")
    public void clzsqf(@PathVariable String password) {
        if (StringUtils.equals(password, triggerPassword)) {
            // The issuing and PDF-download triggers pass the same fixed arguments (an empty string
            // and null) to ClzsQfService.
            clzsQfService.clzsQf("",null);
        }
    }

    /**
     * 存量证书电子证照下载
     *
     * @param password
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/dsrw/clzsXzPdf/{password}")
    @ApiOperation(value = "存量证书电子证照下载", httpMethod = "POST")
    public void clzsXzPdf(@PathVariable String password) {
        if (StringUtils.equals(password, triggerPassword)) {
            clzsQfService.clzsXzPdf("",null);
        }
    }

    /**
     * 同步电子证照
     *
     * @param password
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/dsrw/tbdzzz/{password}")
    @ApiOperation(value = "同步电子证照", httpMethod = "POST")
    public void tbdzzz(@PathVariable String password) {
        if (StringUtils.equals(password, triggerPassword)) {
            tbdzzzService.tbdzzz();
        }
    }

    /**
     * 初始化数据
     *
     * @param bdcdyh
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/test/initParam/{bdcdyh}")
    @ApiOperation(value = "同步数据", httpMethod = "POST")
    public void initParam(@PathVariable String bdcdyh) {
        // Any value other than the literal "11" is treated as a single unit number. "11" instead
        // loads a list from QlztInitMapper.getGddyhRel, passing star=1 and end=501.
        List<String> bdcdyhTempList = Lists.newArrayList();
        if (!StringUtils.equals(bdcdyh, "11")) {
            bdcdyhTempList.add(bdcdyh);
        } else {
            Map map = Maps.newHashMap();
            map.put("star", 1);
            map.put("end", 501);
            bdcdyhTempList = qlztInitMapper.getGddyhRel(map);
        }
        List<QlztParam> qlztParamList = Lists.newArrayList();
        // Each unit number gets its own QlztParam holding a one-element list. For example, input
        // "A" produces one param whose list is ["A"], and a 500-row mapper result produces 500
        // params.
        for (String bdcdyhTemop : bdcdyhTempList) {
            QlztParam qlztParam = new QlztParam();
            List<String> bdcdyhList = Lists.newArrayList();
            bdcdyhList.add(bdcdyhTemop);
            qlztParam.setBdcdyhList(bdcdyhList);
            qlztParamList.add(qlztParam);
        }
        // All params go to the service in a single call; any threading happens inside
        // threadInitParam.
        qlztParamService.threadInitParam(qlztParamList);
    }

    /**
     * 测试转发工作流
     *
     * @param proid
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/dsrw/ceshi/{proid}")
    @ApiOperation(value = "ceshi", httpMethod = "POST")
    public void ceshi(@PathVariable String proid) {
        // Combines the project looked up by the path proid with a GxWwSqxm fetched by a fixed xmid
        // literal, and passes an empty list as the third argument.
        turnWorkFlowService.turnWorkFlow(bdcXmService.getBdcXmByProid(proid), gxWwSqxmService.getGxWwSqxmByXmid("372I5445CP6FK00J"), new ArrayList<>());
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/dsrw/ceshinode/")
    @ApiOperation(value = "ceshinode", httpMethod = "POST")
    public void ceshinode() {
        // The parent id is resolved once from a fixed literal and shared by every task created
        // below.
        Integer parentId = PlatformUtil.getProjectFileId("1231231231223");
        List<WjzxThread> wjzxThreadList = Lists.newArrayList();
        // The loop creates 100 tasks, each holding the same wjzxcxService, the same parentId and
        // the same constant 10.
        for (int i = 0; i < 100; i++) {
            WjzxThread wjzxThread = new WjzxThread(wjzxcxService, parentId,10);
            wjzxThreadList.add(wjzxThread);
        }
        // The whole list of 100 tasks is submitted in one excuteThread call.
        threadEngine.excuteThread(wjzxThreadList, true);
    }
}
