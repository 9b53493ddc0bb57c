package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.service.BdcOldStructureFccxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp  implements SearchFcService {
    @Autowired
   private BdcOldStructureFccxService bdcOldStructureFccxService;
    private Logger logger = Logger.getLogger(getClass());

    /**
     * 获取不动产状态并组装服文档
     */
    private ResponseEntityService getHouseStatusByQlOfOldDataBaseStructure(ParamTemplate paramTemplate, String zklx) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        Map<String, Object> map;
        String smbh = "1";
        String sjdh = null;
        List<Map<String, String>> qlrlb;

        // The JSON round trip converts the owner list into plain string maps before it is passed
        // to the query.
        qlrlb = JSON.parseObject(JSON.toJSONString(paramTemplate.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
        });
        String chaxun = paramTemplate.getCqzh();

        map = new HashMap();
        // Whitespace is removed from the certificate number before the query.
        map.put("cqzh", StringUtils.deleteWhitespace(chaxun));
        map.put("qlrList", qlrlb);
        Map<String, Object> fwxxmap = bdcOldStructureFccxService.getFcxxList(map);
        fwxxmap.put("getYwr", String.valueOf(Boolean.TRUE));
        fwxxmap.put("key","BDCDYID");
        fwxxmap.put("key2","QLID");
        // These three lookups run on the same map returned by getFcxxList, after getYwr, key and
        // key2 are added. The results are maps keyed per unit, used per row in the loop below.
        Map<String, Map<String, Object>> mdXzxxMap = bdcOldStructureFccxService.getXzxxListByBdcdyid(fwxxmap);
        Map<String, Map<String, Object>> mdqlrxxmap = bdcOldStructureFccxService.getQlxxListByBdcdyid(fwxxmap);
        Map<String, Map<String, Object>> fwxxMap = bdcOldStructureFccxService.getFwxxListByBdcdyid(fwxxmap);
        // The fwlist rows drive the loop, one output record per row. If the service returns no
        // fwlist, the result is an empty qllist with success still set.
        List<Map<String, Object>> list = fwxxmap.get("fwlist") != null ? ((List<Map<String, Object>>) fwxxmap.get("fwlist")) : new ArrayList<Map<String, Object>>();
        JSONObject jsObj = new JSONObject();
        JSONArray jsarray = new JSONArray();

        // The compact format yields a 14-digit string that parses as a long. Line 72 relies on
        // this to compare and increment numbers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        int i = 1;
        try {
            for (Map<String, Object> qlxx : list) {

                JSONObject jsonObject = new JSONObject();
               String thisSmbh = sdf.format(new Date());

                // Makes each record's scan number strictly greater than the previous one, even
                // when several records are built within the same second. If the clock gives ...05
                // again after ...05, the number becomes ...06. Later records keep counting up from
                // the last number used, not from the clock.
                while (StringUtils.equalsIgnoreCase(thisSmbh, smbh) ||  Long.parseLong(thisSmbh)<Long.parseLong(smbh)) {   //生成唯一的识别编号
                    thisSmbh=String.valueOf(Long.parseLong(smbh)+1L);
                }
                smbh = thisSmbh;
                StringBuilder ewmxx = new StringBuilder();
                ewmxx.append("★" + smbh + "★" + '\n');
                String bdcdyid = CommonUtil.ternaryOperator(qlxx.get("BDCDYID"));
                String qlid = CommonUtil.ternaryOperator(qlxx.get("QLID"));
                String qllx = CommonUtil.ternaryOperator(qlxx.get("QSZT"));
                String fzrq = CommonUtil.ternaryOperator(qlxx.get("FZRQ"));
                String qlrmc = "";
                String qlrzjhStr = "";
                String zjh = "";
                String zjzlStr = "";
                String qlrgyfs = "";
                jsonObject.put("xh", String.valueOf(i++));
                jsonObject.put("smbh", smbh);
                //申请书编号
                List<Map<String, Object>> qlr = mdqlrxxmap.get(bdcdyid) != null ? (List<Map<String, Object>>) mdqlrxxmap.get(bdcdyid).get("sjxxlist") : new ArrayList();
                if (qlr == null)
                    qlr = new ArrayList();
                // Only the first SJDH of the unit's sjxxlist is taken. sjdh is declared outside
                // the loop, so a unit without one keeps the value from the previous record.
                for (Map<String, Object> sqrsjdh : qlr) {
                    //申请书编号
                    sjdh = CommonUtil.ternaryOperator(sqrsjdh.get("SJDH"));
                    break;
                }
                jsonObject.put("slbh", sjdh);
               // Owner and obligor lists are keyed by "BDCDYID*QLID", while the sjdh, house and
               // restriction lists are keyed by BDCDYID alone.
               qlr = mdqlrxxmap.get(bdcdyid+"*"+qlid) != null ? (List<Map<String, Object>>) mdqlrxxmap.get(bdcdyid+"*"+qlid).get("qlrlist") : new ArrayList();
                if (qlr == null)
                    qlr = new ArrayList();
                JSONArray jsqlrs = new JSONArray();
                String fzsj = "";
                for (Map<String, Object> qlrm : qlr) {
                    JSONObject jsqlrobj = new JSONObject();
                    // A comma is added before the next value whenever the string is already
                    // non-empty. The next line then appends nothing if the value is already
                    // contained in the string, so a duplicate leaves a trailing comma. Lines
                    // 153-156 remove it, so "A" then "A" gives "A," and is trimmed to "A". The
                    // check is a substring match, so "A" is also skipped once "AB" is present.
                    qlrmc = (qlrmc.length() > 0 && qlrmc.lastIndexOf(",") < qlrmc.length()) ? qlrmc + "," : qlrmc;
                    qlrmc = qlrmc + (qlrmc.contains(CommonUtil.ternaryOperator(qlrm.get("QLR"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("QLR")));
                    qlrzjhStr = (qlrzjhStr.length() > 0 && qlrzjhStr.lastIndexOf(",") < qlrzjhStr.length()) ? qlrzjhStr + "," : qlrzjhStr;
                    qlrzjhStr = qlrzjhStr + (qlrzjhStr.contains(CommonUtil.ternaryOperator(qlrm.get("QLRZJH"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("QLRZJH")));
                    zjh = (zjh.length() > 0 && zjh.lastIndexOf(",") < zjh.length()) ? zjh + "," : zjh;
                    zjh = zjh + (zjh.contains(CommonUtil.ternaryOperator(qlrm.get("BDCQZH"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("BDCQZH")));
                    // Only the first non-empty ID type is kept, unlike the other joined fields.
                    zjzlStr = zjzlStr.length() > 0 ? zjzlStr : zjzlStr + CommonUtil.ternaryOperator(qlrm.get("SFZJZL"));
                    qlrgyfs = (qlrgyfs.length() > 0 && qlrgyfs.lastIndexOf(",") < qlrgyfs.length()) ? qlrgyfs + "," : qlrgyfs;
                    qlrgyfs = qlrgyfs + (qlrgyfs.contains(CommonUtil.ternaryOperator(qlrm.get("GYFS"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("GYFS")));
                    jsqlrobj.put("qlr", CommonUtil.ternaryOperator(qlrm.get("QLR")));
                    jsqlrobj.put("qlrzjh", CommonUtil.ternaryOperator(qlrm.get("QLRZJH")));
                    jsqlrobj.put("sfzjzl", CommonUtil.ternaryOperator(qlrm.get("SFZJZL")));
                    jsqlrobj.put("bdcqzh", CommonUtil.ternaryOperator(qlrm.get("BDCQZH")));
                    jsqlrobj.put("gyfs", CommonUtil.ternaryOperator(qlrm.get("GYFS")));
                    jsqlrobj.put("djsj", CommonUtil.ternaryOperator(qlrm.get("DJSJ")));
                    jsqlrobj.put("fzrq", CommonUtil.ternaryOperator(qlrm.get("FZRQ")));
                    jsqlrobj.put("qlbl", CommonUtil.ternaryOperator(qlrm.get("QLBL")));

                    jsqlrobj.put("fj", CommonUtil.ternaryOperator(qlrm.get("FJ")));
                    jsqlrs.add(jsqlrobj);
                    // Overwritten on every owner, so the issue date written into the QR text comes
                    // from the last owner in the list.
                    fzsj = CommonUtil.ternaryOperator(qlrm.get("FZRQ"));
                }

                String thisQlr = "";
                int length = qlr.size();
                // Builds the owner line of the QR text as "name(id),name(id)" in list order,
                // without the duplicate check used above.
                for (int j = 0; j < length; j++) {
                    String mc = CommonUtil.ternaryOperator(qlr.get(j).get("QLR"));//权利人
                    String dskh = CommonUtil.ternaryOperator(qlr.get(j).get("QLRZJH"));
                    if (j == 0) {
                        thisQlr = thisQlr + mc + "(" + dskh + ")";
                    } else {
                        thisQlr = thisQlr + "," + mc + "(" + dskh + ")";
                    }
                }
                ewmxx.append(thisQlr).append('\n');
                qlr = mdqlrxxmap.get(bdcdyid+"*"+qlid) != null ? (List<Map<String, Object>>) mdqlrxxmap.get(bdcdyid+"*"+qlid).get("ywrlist") : new ArrayList();
                if (qlr == null)
                    qlr = new ArrayList();
                JSONArray jsywrs = new JSONArray();
                for (Map<String, Object> ywrm : qlr) {
                    JSONObject jsywrobj = new JSONObject();

                    jsywrobj.put("qlr", CommonUtil.ternaryOperator(ywrm.get("QLR")));
                    jsywrobj.put("qlrzjh", CommonUtil.ternaryOperator(ywrm.get("QLRZJH")));
                    jsywrs.add(jsywrobj);
                }

                qlrmc = (qlrmc.lastIndexOf(",") == qlrmc.length() - 1 && qlrmc.length() > 0) ? qlrmc.substring(0, qlrmc.lastIndexOf(",")) : qlrmc;
                qlrzjhStr = (qlrzjhStr.lastIndexOf(",") == qlrzjhStr.length() - 1 && qlrzjhStr.length() > 0) ? qlrzjhStr.substring(0, qlrzjhStr.lastIndexOf(",")) : qlrzjhStr;
                zjh = (zjh.lastIndexOf(",") == zjh.length() - 1 && zjh.length() > 0) ? zjh.substring(0, zjh.lastIndexOf(",")) : zjh;
                qlrgyfs = (qlrgyfs.lastIndexOf(",") == qlrgyfs.length() - 1 && qlrgyfs.length() > 0) ? qlrgyfs.substring(0, qlrgyfs.lastIndexOf(",")) : qlrgyfs;
                jsonObject.put("bdcqzh", zjh);
                jsonObject.put("qlr", qlrmc);
                jsonObject.put("qlrzjh", qlrzjhStr);
                jsonObject.put("sfzjzl", zjzlStr);
                jsonObject.put("gyfs", qlrgyfs);
                jsonObject.put("qlrxxlist", jsqlrs);
                jsonObject.put("ywrxxlist", jsywrs);
               // Reassigning list here does not affect the outer for-each, which keeps the
               // iterator it took at the start. From here on the variable holds only this unit's
               // house rows.
               list = fwxxMap.get(bdcdyid) != null ? (List<Map<String, Object>>) fwxxMap.get(bdcdyid).get("fwxxlist") : new ArrayList();
                list = list == null ? new ArrayList() : list;
                JSONArray jsfwxxlist = new JSONArray();
                // only the first house record is used
                Iterator<Map<String, Object>> fwxxIterator = list.iterator();
                // Only the first house row is turned into output and QR text. fwxxlist therefore
                // holds at most one entry.
                if (fwxxIterator.hasNext()) {
                    Map<String, Object> fwxx = fwxxIterator.next();
                    JSONObject jsfwxx = new JSONObject();
                    jsfwxx.put("fwzl", CommonUtil.ternaryOperator(fwxx.get("ZL")));
                    jsfwxx.put("dh", CommonUtil.ternaryOperator(fwxx.get("ZRZH")));
                    jsfwxx.put("fjh", CommonUtil.ternaryOperator(fwxx.get("FH")));
                    jsfwxx.put("zcs", CommonUtil.ternaryOperator(fwxx.get("ZCS")));
                    jsfwxx.put("szc", CommonUtil.ternaryOperator(fwxx.get("SZC")));
                    jsfwxx.put("fwjg", CommonUtil.ternaryOperator(fwxx.get("JG")));
                    jsfwxx.put("jzmj", CommonUtil.ternaryOperator(fwxx.get("JM")));
                    jsfwxx.put("ycmj", CommonUtil.ternaryOperator(fwxx.get("YCMJ")));
                    jsfwxx.put("jcmj", CommonUtil.ternaryOperator(fwxx.get("JCMJ")));
                    jsfwxx.put("glmj", CommonUtil.ternaryOperator(fwxx.get("GLMJ")));
                    jsfwxx.put("dxsmj", CommonUtil.ternaryOperator(fwxx.get("DXSMJ")));
                    jsfwxx.put("fwyt", CommonUtil.ternaryOperator(fwxx.get("GHYT")));
                    jsfwxx.put("fwxz", CommonUtil.ternaryOperator(fwxx.get("FWXZ")));
                    // jzmj is written a second time with the same value; the key keeps that single
                    // value.
                    jsfwxx.put("jzmj", CommonUtil.ternaryOperator(fwxx.get("JM")));
                    jsfwxx.put("dytdmj", CommonUtil.ternaryOperator(fwxx.get("DYTDMJ")));
                    jsfwxx.put("bdcdyid", CommonUtil.ternaryOperator(fwxx.get("BDCDYID")));


                    // The QR line uses the comma-joined certificate numbers and ends with "、".
                    ewmxx.append(CommonUtil.ternaryOperator(fwxx.get("ZL"))).append("(").append(zjh).append(")").append(",").append("建筑面积:").append(CommonUtil.ternaryOperator(fwxx.get("JM"))).append(",发证日期:").append(fzsj).append("、");
                    jsfwxxlist.add(jsfwxx);
                }
               List<Map<String, Object>>  xzinfList = mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("dyaqlist"):new ArrayList<>();
                JSONArray dyaqList = new JSONArray();

                // sfdy is "是" when any mortgage row exists and empty otherwise. The other flags
                // below follow the same rule for their own lists.
                if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfdy", "是");
                    for (Map<String, Object> dyaq : xzinfList) {
                        JSONObject dyaqobj = new JSONObject();
                        dyaqobj.put("qzsj", CommonUtil.ternaryOperator(dyaq.get("QZSJ")));
                        dyaqobj.put("bdbzzqse", CommonUtil.ternaryOperator(dyaq.get("BDBZZQSE")));
                        dyaqobj.put("dydjzmh", CommonUtil.ternaryOperator(dyaq.get("BDCQZH")));
                        dyaqList.add(dyaqobj);
                    }
                } else {
                    jsonObject.put("sfdy", "");
                }
                jsonObject.put("dyaqList", dyaqList);

                xzinfList=mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("cflist"):new ArrayList<>();
               if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfcf", "是");
                } else {
                    jsonObject.put("sfcf", "");
                }

                xzinfList=mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("yylist"):new ArrayList<>();
               if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfyy", "是");
                } else {
                    jsonObject.put("sfyy", "");
                }

                xzinfList=mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("yglist"):new ArrayList<>();
               if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfyg", "是");
                } else {
                    jsonObject.put("sfyg", "");
                }

                // The unit counts as cancelled only when QSZT equals Constants.QLLX_QSZT_HR,
                // compared as text and ignoring case.
                if (StringUtils.equalsIgnoreCase(qllx, String.valueOf(Constants.QLLX_QSZT_HR))) {
                    jsonObject.put("sfzx", "是");
                } else {
                    jsonObject.put("sfzx", "");
                }

                jsonObject.put("fwxxlist", jsfwxxlist);
                jsonObject.put("fzrq", fzrq);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The query time uses a readable format, separate from the compact format used for
                // the scan number.
                ewmxx.append('\n').append("查询时间：").append(df.format(new Date()));
                jsonObject.put("ewmxx", ewmxx);
                jsarray.add(jsonObject);
            }

            responseEntityService.setRecords(jsarray.size());
            responseEntityService.setSuccess(true);
            jsObj.put("qllist", jsarray);
            responseEntityService.setData(jsObj);

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            responseEntityService.setMessage(e.getMessage());
        }


        return responseEntityService;
    }

}
