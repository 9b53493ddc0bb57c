package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.GxYhYjd;
import cn.syvatec.estateplat.bank.model.main.RequestMainEntity;
import cn.syvatec.estateplat.bank.model.main.ResponseMainEntity;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.business.BankActionService;
import cn.syvatec.estateplat.bank.service.remote.ServerRemoteService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.core.support.mybatis.page.model.PageImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController {

    @Autowired
    private BankRemoteService bankRemoteService;

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Autowired
    ServerRemoteService serverRemoteService;

    @Autowired
    BankActionService bankActionService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * @param json
     * @return java.lang.Object
     * @description 提交检查
     */
    @ResponseBody
    @RequestMapping(value = "/submitCheck")
    public Object submitCheck(String json) {
        JSONObject param;
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        param = JSON.parseObject(json);
        // The remote check runs only when the configured flag is exactly the string "true".
        // Otherwise, and when the remote call returns null, the result is an empty string.
        if ("true".equals(Constants.BANK_SUBMIT_CHECK)) {
            String returnJson = serverRemoteService.checkBankCreateXm(param);
            if (returnJson != null) {
                return returnJson;
            }
        }
        return "";
    }

    @ResponseBody
    @RequestMapping(value = "/checkBdcxxByCurrency")
    public Map<String, Object> checkBdcxxByCurrency(String json) {
        Map<String, Object> resultMap = new HashMap<>();
        String msgForLog = "";
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            if ("true".equals(Constants.BANKCHECK_CURRENCY_ENABLE)) {
                resultMap = bankActionService.checkBdcxxByCurrency(param);
                if (resultMap != null) {
                    msgForLog = PublicUtil.ternaryOperator(resultMap.get("msgForLog"));
                }
            } else {
                // The configured value itself is recorded, so the log shows what the flag held.
                msgForLog += "bankCheck.currency.enable配置为" + Constants.BANKCHECK_CURRENCY_ENABLE;
            }
        } else {
            msgForLog += "checkBdcxxByCurrency入参为空！";
        }
        // Any message gathered (a service message, a disabled flag or empty input) is logged at
        // error level and also returned to the caller under msgForLog.
        if (StringUtils.isNotBlank(msgForLog)) {
            logger.error(msgForLog);
            resultMap.put("msgForLog", msgForLog);
        }

        return resultMap;
    }

    /**
     * @param szNum
     * @return java.lang.String
     * @description 阿拉伯数字转大写
     */
    public static String capitalization(String szNum) {
        String[] NUMBER = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] CBit = {"", "拾", "佰", "仟"};
        StringBuilder resstr = new StringBuilder();
        String tmpstr = szNum.trim();
        int sl = tmpstr.length();
        int dotpos, sp = 0;
        dotpos = tmpstr.indexOf('.');

        // 干掉尾部的0
        if (dotpos != -1) {
            // Trailing zeros are trimmed only when a dot is present, followed by a bare trailing
            // dot. "12.50" becomes "12.5" and "3.00" becomes "3". Without a dot, "100" keeps its
            // zeros.
            while (sl > 1 && tmpstr.charAt(sl - 1) == '0')
                sl--;
            if (tmpstr.charAt(sl - 1) == '.')
                sl--;
            if (sl != tmpstr.length())
                tmpstr = tmpstr.substring(0, sl);
        } else
            dotpos = sl;

        // An empty or all-blank input returns 零 without further work.
        if (sl < 1)
            return NUMBER[0];

        // A leading '-' adds 负, and sp=1 makes the integer part start after the sign.
        if (tmpstr.charAt(0) == '-') {
            resstr.append("负");
            sp = 1;
        }

        String integerNum = tmpstr.substring(sp, dotpos);
        String decimalNum = "";
        // A fractional part exists only if at least one character follows the dot within the
        // trimmed length.
        if (dotpos + 1 < sl) {
            decimalNum = tmpstr.substring(dotpos + 1);
        }

        // 去整数左边的0
        sl = integerNum.length();
        sp = 0;
        // Leading zeros are stripped, so "007" is read as "7". An integer part of only zeros
        // becomes empty and is written as a single 零.
        while (sp < sl && integerNum.charAt(sp) == '0')
            sp++;
        if (sp > 0)
            integerNum = integerNum.substring(sp);

        //处理整数部分
        int inl = integerNum.length();
        if (inl > 0) {
            // h is the index of the highest digit in the leading group and j is the number of
            // four-digit groups. For "123456789", inl=9 gives h=0 and j=3, so the groups are "1",
            // "2345" and "6789".
            int h = (inl - 1) % 4, j = (inl - 1) / 4 + 1;
            sp = 0;
            boolean preiszero, allzero = false, preallzero = false;

            for (; j > 0; j--) {
                int k = h;
                h = 3;
                // A group that was all zeros sets preiszero, so the next nonzero digit is preceded
                // by 零. For "100000001", this yields 壹亿零壹.
                preiszero = allzero;
                allzero = true;

                for (; k >= 0; k--) {

                    if (integerNum.charAt(sp) == '0') {
                        preiszero = true;
                    } else {
                        allzero = false; //一旦有非0数字分段的情况变化
                        if (preiszero) {
                            resstr.append("零");
                        }
                        preiszero = false;
                        // The digit's value is taken as its char code minus '0'. CBit[k] then adds
                        // 拾/佰/仟 for the digit's place inside its group. A zero digit gets no unit.
                        resstr.append(NUMBER[(byte) integerNum.charAt(sp) - (byte) '0']).append(CBit[k]);
                    }


                    sp++;
                }

                // With j counting down, even groups take 万. Odd groups take 亿 repeated j/2 times,
                // so the last group (j=1) adds no unit. For j=5, 亿 is appended twice.
                if (j % 2 == 0) {  // 偶数组追加 万
                    if (!allzero) { //非虚位，有具体数字
                        resstr.append("万");
                    }

                } else {  //（两组）一次亿 ,每次又要根据 “等级”增加 亿
                    // 亿 is dropped only when this group and the one before it are both all zeros.
                    // This keeps a level marker as long as either group carries a digit.
                    if (!allzero || !preallzero) {
                        int repyi = (j / 2);
                        for (int i=0; i < repyi; i++) {
                            resstr.append("亿");
                        }

                    }
                }
                preallzero = allzero;

            }
        } else {
            resstr.append("零");
        }

        //-----------处理小数部分------------
        int dnl = decimalNum.length();
        if (dnl > 0) {
            // The fractional digits are read one by one after 点 with no place units. "0.25" gives
            // 零点贰伍.
            resstr.append("点");
            for (int i = 0; i < dnl; i++) {
                resstr.append(NUMBER[(byte) decimalNum.charAt(i) - (byte) '0']);
            }
        }
        return resstr.toString();
    }

    /**
     * @param rmb
     * @return java.lang.String
     * @description 阿拉伯数字转大写
     */
    public static String rmbChange(String rmb) {
        // The fraction is cut off before conversion, so "123.45" yields 壹佰贰拾叁元 and the amount is
        // never rounded.
        if (rmb.indexOf('.') >= 0) {
            rmb = rmb.substring(0, rmb.indexOf('.'));
        }
        return capitalization(rmb) + "元";
    }

    @RequestMapping("/printYjd")
    public String printYjd(HttpServletRequest req, Model model, String yjdh) throws IOException, WriterException {
        Example example;
        String savePath = req.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        example = new Example(GxYhYjd.class);
        example.createCriteria().andEqualTo("yjdh", yjdh);
        List<GxYhYjd> gxYhYjdList = entityMapper.selectByExample(example);
        List<Map> list = new ArrayList<>();
        for (GxYhYjd yjd : gxYhYjdList) {
            Map map = new HashMap<>();
            map.put("yjdh", yjd.getYjdh());
            map.put("yjr", yjd.getYjr());
            map.put("slbh", yjd.getSlbh());
            map.put("yhysqbh", yjd.getYhysqbh());
            map.put("bdcdjzmh", yjd.getBdcdjzmh());
            map.put("blr", yjd.getBlr());
            map.put("jfje", yjd.getJfje());
            map.put("qlr", yjd.getQlr());
            map.put("ywr", yjd.getYwr());
            map.put("zl", yjd.getZl());
            map.put("blsj", BankDateUtils.formatDate(yjd.getBlsj()));
            map.put("yjsj", BankDateUtils.formatDate(yjd.getYjsj()));
            list.add(map);
        }
        model.addAttribute("gxYhYjdList", list);
        // The file name combines yjdh with the current time, so repeated prints of the same yjdh
        // use separate files.
        String ewmPath = savePath + File.separator + yjdh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
        // Both paths are resolved canonically, and the request fails when the image file would
        // land outside the temp directory. This also covers a yjdh that contains path segments.
        if (!new File(ewmPath).getCanonicalFile().toPath().startsWith(new File(savePath).getCanonicalFile().toPath())) {
            throw new IOException("无效的移交单号");
        }
        // The image string is built from the file at ewmPath, and the file is deleted right after.
        // Only the encoded string outlives the request.
        model.addAttribute("img", getImageStr(ewmPath, yjdh));
        new File(ewmPath).delete();
        return "query/bank/printYjd";
    }


    /**
     * @param bankName
     * @return java.lang.Object
     * @description 获取对应银行的贷款公积金账户信息
     */
    @ResponseBody
    @RequestMapping(value = "/getDlgjj")
    public Object getDlgjj(String bankName) {
        BdcZdYhdz result = null;
        // A blank bankName returns null without a lookup.
        if (StringUtils.isNotBlank(bankName)) {
            result = bankActionService.getDlgjjBank(bankName);
        }
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "/queryTjxx")
    public Object queryTjxx(Pageable pageable, String beginTime, String endTime, String dyqr, String yhsqbh, String bdcbh, String ywlx, HttpServletRequest request) {
        return bankActionService.queryTjxx(pageable, beginTime, endTime, dyqr, yhsqbh, bdcbh, ywlx);
    }


    @ResponseBody
    @RequestMapping(value = "/queryDyzmxx")
    public Object queryDyzmxx(String json, Pageable pageable, HttpServletRequest request) {
        Page page = null;
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            JSONObject result = bankActionService.queryDyzmxx(param, pageable, request);
            if (result != null) {
                // The page is rebuilt from the service result's rows, page, total and pageSize
                // keys. Those values must be a List and Integers.
                page = new PageImpl((List) result.get("rows"), (Integer) result.get("page"), (Integer) result.get("total"), (Integer) result.get("pageSize"));
            }
        }
        return page;
    }

    /**
     * @param requestMainEntity
     * @return cn.syvatec.estateplat.bank.model.main.ResponseMainEntity<java.util.Map>
     */
    @RequestMapping(value = "/zzsfjf", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMainEntity<Map> zzsfjf(@RequestBody RequestMainEntity requestMainEntity) {
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap<>();
        String code = "0000";
        // A missing data body or a blank zzmc returns code 1001 with an empty map, and the service
        // is not called. Otherwise the code is 0000.
        if (param == null || StringUtils.isBlank(PublicUtil.formatEmptyValue(param.get("zzmc")))) {
            code = "1001";
        } else {
            resultMap = bankActionService.zzsfjf(param);
        }
        return new ResponseMainEntity<>(code, resultMap);
    }

    /**
     * @param bdcqzh
     * @param qlr
     * @param cxcqz
     * @param qlrzjh
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.String>>
     * @description 查询产权证详细信息
     */
    @ResponseBody
    @RequestMapping(value = "/queryCqzCxAllDetail")
    public List<Map<String, String>> queryCqzCxAllDetail(String bdcqzh, String qlr, String cxcqz, String qlrzjh) {
        List<Map<String, String>> result = null;
        // At least one of bdcqzh, qlr or qlrzjh must be non-blank. cxcqz alone is not enough, and
        // the result is then null.
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
            result = bankActionService.queryCqzCxAllDetail(bdcqzh, qlr, cxcqz, qlrzjh);
        }
        return result;
    }


    /**
     * @param bh
     * @return java.util.Map
     * @description 变更不交件点
     */
    @ResponseBody
    @RequestMapping(value = "/changeBjjd")
    public Map changeBjjd(String bh) {
        HashMap<String, Object> resultMap = new HashMap<>();
        if (StringUtils.isNotBlank(bh)) {
            resultMap = bankActionService.changeBjjd(bh);
        } else {
            // A blank bh is answered with success "false" and a message instead of calling the
            // service.
            resultMap.put("success", "false");
            resultMap.put("msg", "bh不能为空");
        }
        return resultMap;
    }


    /**
     * @param json     入参
     * @param pageable 分页信息
     * @param request
     * @return
     * @description 电子证照查询
     */
    @ResponseBody
    @RequestMapping(value = "/queryDzzzXx")
    public Object queryDzzzXx(String json, Pageable pageable, HttpServletRequest request) {
        Page page = null;
        JSONObject resultMap = null;
        JSONObject param = new JSONObject();
        if (StringUtils.isNotBlank(json)) {
            param = JSON.parseObject(json);
        }
        if (param != null) {
            // The paging values from pageable are always written into param, overriding any page
            // or pageSize sent in the json.
            param.put("page", pageable.getPageNumber());
            param.put("pageSize", pageable.getPageSize());
            resultMap = bankRemoteService.queryDzzzByPage(param);
            if (resultMap != null) {
                page = new PageImpl((List) resultMap.get("rows"), (Integer) resultMap.get("page"), (Integer) resultMap.get("total"), (Integer) resultMap.get("pageSize"));
            }
        }
        return page;
    }

    /**
     * @param bdcqzh
     * @param qlr
     * @param qlrzjh
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.String>>
     * @description 查询预告信息
     */
    @ResponseBody
    @RequestMapping(value = "queryYgxx")
    public List<Map<String, String>> queryYgxx(String bdcqzh, String qlr, String qlrzjh) {
        List<Map<String, String>> result = null;
        // The same rule applies here: without bdcqzh, qlr or qlrzjh, nothing is queried and null
        // is returned.
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
            result = bankActionService.queryYgxx(bdcqzh, qlr, qlrzjh);
        }
        return result;
    }

}
