package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.service.BdcCxjlService;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcOldStructureFccxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.TimeUtil;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;
import cn.syvatec.estateplat.utils.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp implements SearchFcService {

    @Autowired
    private BdcFccxService bdcFccxService;
    @Autowired
    private BdcCxjlService bdcCxjlService;
    @Autowired
    private BdcOldStructureFccxService bdcOldStructureFccxService;
    private Logger logger = Logger.getLogger(getClass());

    /**
     * 根据权利人和权利人证件号查询是否有房产(根据老结构表查询)
     */
    private ResponseEntityService checkIsExistHouseOfOldDataBaseStructure(ParamTemplate param, String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
        });
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("qlrList", qlrList);
        // "zfcx" marks this as a housing query for getFcxxList.
        paramMap.put("zfcx", "true");
        JSONObject data = new JSONObject();
        StringBuilder ewmxx = new StringBuilder();
        JSONArray qllist = new JSONArray();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String smbh = simpleDateFormat.format(new Date());
        String organizedQlr = "";
        String organizedQlrzjh = "";
        // Names and ID numbers are joined in the same order, so the nth name matches the nth ID. A
        // null value is converted by CommonUtil.ternaryOperator before joining.
        for (Map<String, String> qlrmap : qlrList) {
            organizedQlr += organizedQlr.length() > 0 ? "," : "";
            organizedQlr += CommonUtil.ternaryOperator(qlrmap.get("qlr"));
            organizedQlrzjh += organizedQlrzjh.length() > 0 ? "," : "";
            organizedQlrzjh += CommonUtil.ternaryOperator(qlrmap.get("sfzh"));
        }
        try {
            // Only the current structure is queried; "sfcxls" set to false excludes historical
            // records.
            paramMap.put("sfcxls", "false");
            Map<String, Object> fwxxMap = bdcOldStructureFccxService.getFcxxList(paramMap);
            fwxxMap.put("key", "BDCDYID");
            fwxxMap.put("key2", "QLID");
            Map<String, Map<String, Object>> dividedQlrxxMap = bdcOldStructureFccxService.getQlxxListByBdcdyid(fwxxMap);
            Map<String, Map<String, Object>> dividedFwxxMap = bdcOldStructureFccxService.getFwxxListByBdcdyid(fwxxMap);
            // Missing grouping results fall back to empty collections, so the no-property branch
            // is taken rather than failing on null.
            Map<String, Map<String, Object>> dividedQlrMap = fwxxMap.get("dividedMap") != null ? (Map<String, Map<String, Object>>) fwxxMap.get("dividedMap") : new HashMap<>();
            List<String> allBdcdyids = fwxxMap.get("allBdcdyids") != null ? (List<String>) fwxxMap.get("allBdcdyids") : new ArrayList<>();
            String qlr = null;
            String qlrzjh = null;
            String organizedBdcqzh = "";
            String organizedZl = "";
            String organizedGyfs = "";
            List<Map<String, Object>> fwxxlist = null;
            Map<String, Object> fwxxlistMap = null;
            String regex = "^";
            int i = 1;
            // The QR text starts with "★<yyyyMMddHHmmss>★" and then the joined owner names with
            // their ID numbers in brackets. For example: "张三,李四(3201...,3202...)".
            ewmxx.append("★").append(smbh).append("★").append('\n');
            ewmxx.append(organizedQlr).append("(").append(organizedQlrzjh).append(")");
            if (MapUtils.isNotEmpty(dividedQlrMap)) {
                for (String query : dividedQlrMap.keySet()) {
                    // Keys of dividedMap have the form "qlr*zjh". If the key has no "*", qlrzjh
                    // keeps the value from the previous key, or stays null for the first key.
                    String[] keyValue = query.split("\\*");
                    JSONObject jsonObject = new JSONObject();
                    if (keyValue.length > 0) {
                        qlr = keyValue[0];
                    }
                    if (keyValue.length > 1) {
                        qlrzjh = keyValue[1];
                    }
                    fwxxlistMap = dividedQlrMap.get(query);
                    fwxxlist = fwxxlistMap.get("fwxxlist") != null ? (List<Map<String, Object>>) fwxxlistMap.get("fwxxlist") : new ArrayList<>();
                    organizedGyfs = "";
                    JSONArray fwlist = new JSONArray();
                    for (Map<String, Object> fwMap : fwxxlist) {
                        JSONObject objectXx = new JSONObject();
                        String bdcdyid = CommonUtil.ternaryOperator(fwMap.get("BDCDYID"));
                        String qlid = CommonUtil.ternaryOperator(fwMap.get("QLID"));
                        List<Map<String, Object>> objlist = dividedFwxxMap.get(bdcdyid) != null ? (List<Map<String, Object>>) dividedFwxxMap.get(bdcdyid).get("fwxxlist") : new ArrayList<>();
                        // Only the first building row for a unit is used. When there is none,
                        // every building field comes out through ternaryOperator on a null value.
                        Map<String, Object> objMap = CollectionUtils.isNotEmpty(objlist) ? objlist.get(0) : new HashMap<>();
                        // The sequence number i is shared across all owners. Numbering continues
                        // from the previous owner and never restarts at 1.
                        objectXx.put("xh", String.valueOf(i++));
                        // Only the first non-empty certificate number and address are kept. Once
                        // the string is non-empty, later rows add "".
                        organizedBdcqzh += organizedBdcqzh.length() > 0 ? "" : CommonUtil.ternaryOperator(fwMap.get("BDCQZH"));
                        organizedZl += organizedZl.length() > 0 ? "" : CommonUtil.ternaryOperator(fwMap.get("ZL"));
                        organizedGyfs += organizedGyfs.length() > 0 && (organizedGyfs.lastIndexOf(",") < organizedGyfs.length()) ? "," : "";
                        // A GYFS value is skipped if it already appears in the string. The check
                        // is a substring match, so "共有" is dropped after "按份共有". A comma may
                        // already have been appended above, and the trailing one is stripped after
                        // the loop.
                        organizedGyfs += organizedGyfs.contains(CommonUtil.ternaryOperator(fwMap.get("GYFS"))) ? "" : CommonUtil.ternaryOperator(fwMap.get("GYFS"));
                        objectXx.put("cqzh", CommonUtil.ternaryOperator(fwMap.get("BDCQZH")));
                        objectXx.put("fwzl", CommonUtil.ternaryOperator(fwMap.get("ZL")));
                        objectXx.put("fzrq", CommonUtil.ternaryOperator(fwMap.get("FZRQ")));
                        objectXx.put("bdcdyh", CommonUtil.ternaryOperator(fwMap.get("BDCDYH")));
                        objectXx.put("sfzx", CommonUtil.ternaryOperator(fwMap.get("SFZX")));
                        objectXx.put("fwxz", CommonUtil.ternaryOperator(objMap.get("FWXZ")));
                        objectXx.put("ghyt", CommonUtil.ternaryOperator(objMap.get("GHYT")));
                        objectXx.put("jzmj", CommonUtil.ternaryOperator(objMap.get("JM")));
                        objectXx.put("dytdmj", CommonUtil.ternaryOperator(objMap.get("DYTDMJ")));
                        objectXx.put("bdcdyid", CommonUtil.ternaryOperator(objMap.get("BDCDYID")));
                        // Owner rows are grouped by "BDCDYID*QLID", matching the key/key2 pair set
                        // on fwxxMap above. Two rights on the same unit therefore keep separate
                        // co-owner lists.
                        objlist = dividedQlrxxMap.get(bdcdyid + "*" + qlid) != null ? (List<Map<String, Object>>) dividedQlrxxMap.get(bdcdyid + "*" + qlid).get("qlrlist") : new ArrayList<>();
                        StringBuilder gyr = new StringBuilder();
                        String temp;
                        for (Map<String, Object> qlrmap : objlist) {
                            temp = CommonUtil.ternaryOperator(qlrmap.get("QLR"));
                            if (!isContains(gyr, temp, regex)) {
                                gyr.append(gyr.length() > 0 ? regex : "").append(temp);
                            }
                        }
                        // The entries are first joined with "^" so the duplicate check in
                        // isContains can split on one separator. The "^" is then escaped and
                        // swapped for commas, because it is a regex anchor.
                        objectXx.put("gyr", gyr.toString().replaceAll("\\" + regex, ","));
                        fwlist.add(objectXx);
                    }
                    // Strips one trailing comma left when the last GYFS added nothing. For
                    // example, "单独所有," becomes "单独所有".
                    organizedGyfs = organizedGyfs.lastIndexOf(",") == organizedGyfs.length() - 1 && organizedGyfs.length() > 0 ? organizedGyfs.substring(0, organizedGyfs.lastIndexOf(",")) : organizedGyfs;
                    jsonObject.put("qlr", qlr);
                    jsonObject.put("qlrzjh", qlrzjh);
                    jsonObject.put("gyfs", organizedGyfs);
                    jsonObject.put("fwxxlist", fwlist);
                    qllist.add(jsonObject);
                }
                int size = fwxxlist.size();
                for (int j = 0; j < size; j++) {
                    if (j == 0) {
                        ewmxx.append('\n').append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("ZL"))).append("(").append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("BDCQZH"))).append(")");
                    } else {
                        ewmxx.append("、").append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("ZL"))).append("(").append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("BDCQZH"))).append(")");
                    }
                }
                // The count comes from allBdcdyids, not from the rows listed above. One unit held
                // under several rights counts once.
                ewmxx.append(allBdcdyids.size()).append("套房产");
            } else {
                ewmxx.append('\n').append("在我市无房产");
            }
            // Records stays 0 when the lookup throws, because allBdcdyids is only read after
            // getFcxxList succeeds.
            responseEntityService.setRecords(allBdcdyids.size());
            responseEntityService.setSuccess(true);
        } catch (Exception e) {
            logger.info("Exception:" + e);
            responseEntityService.setMessage(e.getMessage());
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ewmxx.append('\n').append("查询时间：").append(df.format(new Date()));
        data.put("qlrlist", qllist);
        data.put("ewmxx", ewmxx);
        responseEntityService.setData(data);
        return responseEntityService;
    }

    /**
     * 海门：根据权利人信息查询房产信息，并记录查询日志
     *
     * @param param    查询参数
     * @param areaCode 区域代码
     */
    private ResponseEntityService checkIsExitHouseHaiMen(ParamTemplate param, String areaCode) {

        // 开始时间（起始数据毫秒数）
        long startTime = System.currentTimeMillis();

        ResponseEntityService responseEntityService = new ResponseEntityService();

        List<Map<String, Object>> qlrlist = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, Object>>>() {
        });

        JSONObject obj = new JSONObject();                // 返回的最终json

        // 业务编号设置为当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssS");
        String ywbh = sdf.format(new Date());

        // One upper-case id links the log header in ps1 to the detail relation in ps2.
        String cxjlId = StringUtils.upperCase(UUID.hex32());

        JSONArray fwList = new JSONArray();        // jsonarray存放房屋信息
        List<Map<String, Object>> fwlist = null;    // 返回的列表

        int i = 1;            // 序号

        obj.put("YWBH", ywbh);            // 输出业务编号

        // 查询房屋列表
        try {
            // If this query fails, nothing is logged. The response echoes each requested owner
            // with empty address and remark fields.
            fwlist = bdcFccxService.getJtzfFwlist(qlrlist);

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            obj.put("IsSuccessful", "查询失败");
            responseEntityService.setSuccess(false);
            responseEntityService.setMessage("数据库执行错误！");

            // 把业务编号和是否成功和原因、权利人放入返回的json对象中
            for (Map<String, Object> map : qlrlist) {
                JSONObject fwxx = new JSONObject();
                fwxx.put("XH", i++);
                fwxx.put("QLR", map.get("qlr"));
                fwxx.put("SFZH", map.get("sfzh"));
                fwxx.put("FWZL", "");
                fwxx.put("BZ", "");
                fwList.add(fwxx);
            }
            obj.put("FWLIST", fwList);
            // 结束时间
            long endTime = System.currentTimeMillis();
            long qTime = TimeUtil.getSecond(startTime, endTime);
            responseEntityService.setQtime(qTime);

            responseEntityService.setData(obj);
            return responseEntityService;
        }


        // Each returned row becomes one numbered entry. SJQLR takes precedence over QLR as the
        // displayed owner.
        for (Map<String, Object> map : fwlist) {
            JSONObject fwxx = new JSONObject();
            fwxx.put("XH", i++);
            fwxx.put("QLR", map.get("SJQLR") != null ? map.get("SJQLR") : map.get("QLR"));
            fwxx.put("SFZH", map.get("SFZH") != null ? map.get("SFZH") : "");
            fwxx.put("FWZL", map.get("ZL") != null ? map.get("ZL") : "");
            fwxx.put("BZ", map.get("BZ") != null ? map.get("BZ") : "");
            fwList.add(fwxx);
        }
        // 结束时间
        long endTime = System.currentTimeMillis();
        long qTime = TimeUtil.getSecond(startTime, endTime);


        /****** 记录查询日志 ********/
        Map<String, Object> ps1 = new HashMap<>();
        Date cxsj = new Date();
        // sdf is reassigned here. Both cxsj and cjsj use the same instant, so the header and
        // relation timestamps match.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ps1.put("cxjlid", cxjlId);
        ps1.put("cxsj", sdf.format(cxsj));
        ps1.put("cxlx", 4);
        ps1.put("slh", ywbh);
        // A null photo is replaced by a single space, so the stream is never empty. getBytes()
        // uses the platform default charset.
        ByteArrayInputStream is = new ByteArrayInputStream((param.getCxrzp() != null ? param.getCxrzp() : " ").getBytes());
        ps1.put("cxrzp", is);


        Map<String, Object> ps2 = new HashMap<>();
        String relid = UUID.hex32().toUpperCase();
        ps2.put("relid", relid);
        ps2.put("cxjlid", cxjlId);
        ps2.put("cjsj", sdf.format(cxsj));
        // The detail rows below are written to the table named here.
        ps2.put("tablename", "BDC_DETAIL_ZFXX");

        List<Map<String, Object>> zfxxlist = new ArrayList<>();
        Map<String, Object> zfxx = null;
        // Detail rows are built from the same list as the response, so the log matches what was
        // returned. Missing address or use is stored as "无" instead of null.
        for (Map<String, Object> zfmap : fwlist) {
            zfxx = new HashMap<>();

            zfxx.put("zfxxid", UUID.hex32().toUpperCase());
            zfxx.put("relid", relid);
            zfxx.put("cxsqr", zfmap.get("SJQLR") != null ? zfmap.get("SJQLR") : zfmap.get("QLR"));
            zfxx.put("cxsqrzjh", zfmap.get("SFZH"));
            zfxx.put("zl", zfmap.get("ZL") != null ? zfmap.get("ZL") : "无");
            zfxx.put("yt", zfmap.get("YT") != null ? zfmap.get("YT") : "无");

            zfxxlist.add(zfxx);

        }
        try {
            bdcCxjlService.insertBdccxjl(ps1, ps2, zfxxlist);

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            // The already built property list is discarded on a log write failure. The caller then
            // sees only the echoed owners, numbered after the previous entries because i is not
            // reset.
            fwList.clear();
            obj.put("IsSuccessful", "查询失败");
            responseEntityService.setSuccess(false);
            responseEntityService.setMessage("数据库执行错误！");

            // 把业务编号和是否成功和原因、权利人放入返回的json对象中
            for (Map<String, Object> map : qlrlist) {
                JSONObject fwxx = new JSONObject();
                fwxx.put("XH", i++);
                fwxx.put("QLR", map.get("qlr"));
                fwxx.put("SFZH", map.get("sfzh"));
                fwxx.put("FWZL", "");
                fwxx.put("BZ", "");
                fwList.add(fwxx);
            }


            obj.put("FWLIST", fwList);


            // The query time was measured before logging, so it excludes the insert.
            responseEntityService.setQtime(qTime);
            responseEntityService.setData(obj);

            return responseEntityService;
        }

        // Success is only reported after both the lookup and the log insert have completed.
        obj.put("IsSuccessful", "查询成功");
        responseEntityService.setSuccess(true);
        obj.put("FWLIST", fwList);
        responseEntityService.setData(obj);

        responseEntityService.setQtime(qTime);

        return responseEntityService;
    }

}
