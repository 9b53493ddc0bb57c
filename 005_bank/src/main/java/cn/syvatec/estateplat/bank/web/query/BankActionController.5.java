package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.WordUtil;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/action/bank")
public class BankActionController  extends BaseController {
    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    private BankRegisterService bankRegisterService;
    @Autowired
    private BankRegisterService registerService;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private GxYhCqxxService gxYhCqxxService;
    @Autowired
    BdcController bdcController;

    /**
     * 导出申请书
     */
    @RequestMapping(value = "/exportSqs")
    public void exportSqs(HttpServletRequest req, HttpServletResponse res, String bh, String ywlx) throws Exception {
        WordUtil wordUtil = new WordUtil();
        String fileName = bh + "_" + BankDateUtils.currentDateTime_3() + ".doc";
        String savePath = req.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        checkInsideFolder(savePath, new File(savePath, fileName));
        Map dataMap = new HashMap();
        Map param = new HashedMap();
        param.put("ywxxLsh", bh);
        List<Map> lrxxList=new ArrayList<>();
        List<Map> jkrxxList=new ArrayList<>();
        if (param.containsKey("ywxxLsh") && org.apache.commons.lang3.StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {
            lrxxList = (List) registerService.getLrxx(param);
            jkrxxList = cxsqMapper.getJkrxxList(param);

        }
        if(org.apache.commons.lang3.StringUtils.equals(ywlx,"批量抵押")){
            if(CollectionUtils.isNotEmpty(lrxxList)){
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC")==null?"":lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());
                //贷款方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");
                    }
                }
                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());

                //抵押方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");
                    }
                }
                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());
                List<Map> ywrList = new ArrayList<>();
                //逐条转换每条记录的义务人及抵押信息
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC")==null?"":ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC")==null?"":ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH")==null?"":ywrMap.get("YWRZJH").toString());
                    ywrMap.put("bdbzzqse",ywrMap.get("BDBZZQSE")==null?"":ywrMap.get("BDBZZQSE").toString());
                    ywrMap.put("zwlxksqx", ywrMap.get("ZWLXKSQX")==null?"":ywrMap.get("ZWLXKSQX").toString());
                    ywrMap.put("zwlxjsqx", ywrMap.get("ZWLXJSQX")==null?"":ywrMap.get("ZWLXJSQX").toString());
                    ywrMap.put("dbfw", ywrMap.get("DBFW")==null?"":ywrMap.get("DBFW").toString());
                    ywrMap.put("fwdymj", ywrMap.get("FWDYMJ")==null?"":ywrMap.get("FWDYMJ").toString());
                    ywrMap.put("tddymj", ywrMap.get("TDDYMJ")==null?"":ywrMap.get("TDDYMJ").toString());
                    ywrMap.put("dkfs", ywrMap.get("DKFS") == null ? "" : ywrMap.get("DKFS").toString());
                    //贷款方式列表转换
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dkfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "1")) {
                            ywrMap.put("dkfs", "公积金");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "2")) {
                            ywrMap.put("dkfs", "商业");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "3")) {
                            ywrMap.put("dkfs", "组合");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "4")) {
                            ywrMap.put("dkfs", "其他");
                        }
                    }
                    ywrMap.put("zjjzwdyfw", ywrMap.get("ZJGCDYFW")==null?"":ywrMap.get("ZJGCDYFW").toString());
                    ywrMap.put("dyfs", ywrMap.get("DYFS")==null?"":ywrMap.get("DYFS").toString());

                    //抵押方式列表转换
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dyfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "1")) {
                            ywrMap.put("dyfs", "一般抵押");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "2")) {
                            ywrMap.put("dyfs", "最高额抵押");
                        }
                    }
                    ywrMap.put("dysw", ywrMap.get("DYSW")==null?"":ywrMap.get("DYSW").toString());
                    ywrMap.put("zl", ywrMap.get("ZL")==null?"":ywrMap.get("ZL").toString());
                    ywrMap.put("zmfj", ywrMap.get("FJ")==null?"":ywrMap.get("FJ").toString());
                    ywrMap.put("dbbz", ywrMap.get("BZ")==null?"":ywrMap.get("BZ").toString());
                    ywrMap.put("zxyy", ywrMap.get("ZXDYYY")==null?"":ywrMap.get("ZXDYYY").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);
                String ewmPath = savePath + File.separator + bh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                dataMap.put("img", getImageStr(ewmPath, bh));

                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    dataMap.putAll(bdcqkList.get(0));
                }
                File file = new File(ewmPath);
                file.delete();
            }
            if (StringUtils.equals(sysVersion,"danyang")){
                wordUtil.createDoc(req, fileName, savePath, "danyang/sqs.ftl",dataMap);
            }else{
                wordUtil.createDoc(req, fileName, savePath, "sqs.ftl", dataMap);
            }

            FileUtil.download(savePath, fileName, res);
            File file = new File(savePath + File.separator + fileName);
            file.delete();

        }else{
            if(CollectionUtils.isNotEmpty(lrxxList)){
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC")==null?"":lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());

                dataMap.put("lzrmc",lrxxList.get(0).get("LZRMC") == null ? "" : lrxxList.get(0).get("LZRMC").toString());
                dataMap.put("lzrzjh",lrxxList.get(0).get("LZRZJH") == null ? "" : lrxxList.get(0).get("LZRZJH").toString());
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                //证号依次取LRZH、FCZH、TDZH中第一个非空值
                if(lrxxList.get(0).get("LRZH") != "" && lrxxList.get(0).get("LRZH") != null){
                    dataMap.put("lrzh",lrxxList.get(0).get("LRZH"));
                }else if(lrxxList.get(0).get("FCZH") != "" && lrxxList.get(0).get("FCZH") != null){
                    dataMap.put("lrzh",lrxxList.get(0).get("FCZH"));
                }else if(lrxxList.get(0).get("TDZH") != "" && lrxxList.get(0).get("TDZH") != null){
                    dataMap.put("lrzh",lrxxList.get(0).get("TDZH"));
                }

                //贷款方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");
                    }
                }
                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());

                //抵押方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");
                    }
                }
                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());
                List<Map> ywrList = new ArrayList<>();
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC")==null?"":ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC")==null?"":ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH")==null?"":ywrMap.get("YWRZJH").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);
                String ewmPath = savePath + File.separator + bh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                dataMap.put("img", getImageStr(ewmPath, bh));

                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    dataMap.putAll(bdcqkList.get(0));
                }
                File file = new File(ewmPath);
                file.delete();
            }
            List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);

            if (StringUtils.equals(sysVersion, "danyang")){
                wordUtil.createDoc(req, fileName, savePath, "danyang/sqs.ftl",dataMap);
            }else if (StringUtils.equals(sysVersion, "yancheng")){
                //yancheng申请书转换
                String ywrmc = "";
                String ywrmczfc = "";
                String ywrzjh ="";
                String ywrzjhzfc ="";
                String ywrlxdh="";
                String ywrlxdhzfc="";

                //添加义务人信息
                for(int i=0;i<lrxxList.size();i++){
                    if (lrxxList.get(i).get("YWRMC") != "" && lrxxList.get(i).get("YWRMC") != null){
                        if (ywrmczfc.indexOf(lrxxList.get(i).get("YWRMC").toString()) <= -1){
                            ywrmczfc= ywrmczfc + lrxxList.get(i).get("YWRMC") + "、";
                        }
                    }

                    if (lrxxList.get(i).get("YWRZJH") != "" && lrxxList.get(i).get("YWRZJH") != null){
                        if (ywrzjhzfc.indexOf(lrxxList.get(i).get("YWRZJH").toString()) <= -1){
                            ywrzjhzfc= ywrzjhzfc + lrxxList.get(i).get("YWRZJH") + "/";
                        }
                    }
                    if (lrxxList.get(i).get("YWRLXDH") != "" && lrxxList.get(i).get("YWRLXDH") != null){
                        if (ywrlxdhzfc.indexOf(lrxxList.get(i).get("YWRLXDH").toString()) <= -1){
                            ywrlxdhzfc= ywrlxdhzfc + lrxxList.get(i).get("YWRLXDH") + "/";
                        }
                    }
                }
                if (ywrmczfc != "" && ywrmczfc != null){
                    ywrmc = ywrmczfc.substring(0, ywrmczfc.length() - 1);
                }
                if (ywrzjhzfc != "" && ywrzjhzfc != null){
                    ywrzjh = ywrzjhzfc.substring(0, ywrzjhzfc.length() - 1);
                }
                if (ywrlxdhzfc != "" && ywrlxdhzfc != null){
                    ywrlxdh = ywrlxdhzfc.substring(0, ywrlxdhzfc.length() - 1);
                }
                dataMap.put("ywrmc", ywrmc);
                dataMap.put("ywrzjh", ywrzjh);
                dataMap.put("ywrlxdh", ywrlxdh);
                String zwrmc = "";
                String zwrmczfc = "";
                String zjh="";
                String zjhzfc = "";
                String lxdh = "";
                String lxdhzfc = "";
                for(int i=0;i < jkrxxList.size();i++){
                    if (jkrxxList.get(i).get("ZWRMC") != "" && jkrxxList.get(i).get("ZWRMC") != null){
                        if (zwrmczfc.indexOf(jkrxxList.get(i).get("ZWRMC").toString()) <= -1){
                            zwrmczfc= zwrmczfc + jkrxxList.get(i).get("ZWRMC") + "、";

                        }
                    }

                    if (jkrxxList.get(i).get("ZWRZJH") != "" && jkrxxList.get(i).get("ZWRZJH") != null){
                        if (zjhzfc.indexOf(jkrxxList.get(i).get("ZWRZJH").toString()) <= -1){
                            zjhzfc= zjhzfc + jkrxxList.get(i).get("ZWRZJH") + "/";
                        }
                    }
                    if (jkrxxList.get(i).get("ZWRLXDH") != "" && jkrxxList.get(i).get("ZWRLXDH") != null){
                        if (lxdhzfc.indexOf(jkrxxList.get(i).get("ZWRLXDH").toString()) <= -1){
                            lxdhzfc= lxdhzfc + jkrxxList.get(i).get("ZWRLXDH") + "/";
                        }
                    }
                }

                if (zwrmczfc != "" && zwrmczfc != null){
                    zwrmc = zwrmczfc.substring(0,zwrmczfc.length() -1);
                }

                if (zjhzfc != "" && zjhzfc != null){
                    zjh = zjhzfc.substring(0, zjhzfc.length() - 1);
                }

                if (lxdhzfc != "" && lxdhzfc != null){
                    lxdh = lxdhzfc.substring(0, lxdhzfc.length() - 1);
                }

                dataMap.put("zwrmc",zwrmc);
                dataMap.put("zwrzjh",zjh);
                dataMap.put("zwrlxdh",lxdh);

                //判断抵押物是否是房屋
                if ((dataMap.get("sqlxmc").toString().indexOf("房屋") > -1) || (dataMap.get("sqlxmc").toString().indexOf("预告") > -1)){
                    dataMap.put("sqlx","fw");
                }else{
                    dataMap.put("sqlx","td");
                }

                //担保主债权数额大写
                String bdbzzqse = rmbChange(dataMap.get("bdbzzqse").toString());
                dataMap.put("rmb", bdbzzqse);

                //债务履行期限开始时间
                if(dataMap.get("zwlxksqx") != "" && dataMap.get("zwlxksqx") != null){
                    String beginTime = dataMap.get("zwlxksqx").toString();
                    String beginYear = beginTime.substring(0,4);
                    String beginMonth = beginTime.substring(5,7);
                    String beginDay = beginTime.substring(8,10);
                    dataMap.put("year1",beginYear);
                    dataMap.put("month1",beginMonth);
                    dataMap.put("day1",beginDay);
                }

                //债务履行期限结束时间
                if(dataMap.get("zwlxjsqx") != "" && dataMap.get("zwlxjsqx") != null){
                    String endTime = dataMap.get("zwlxjsqx").toString();
                    String endYear = endTime.substring(0,4);
                    String endMonth = endTime.substring(5,7);
                    String endDay = endTime.substring(8,10);
                    dataMap.put("year2",endYear);
                    dataMap.put("month2",endMonth);
                    dataMap.put("day2",endDay);
                }
                wordUtil.createDoc(req, fileName, savePath, "yancheng/yanchengsqsex.ftl", dataMap);
            }else{
                if (CollectionUtils.isNotEmpty(cqxxList)) {
                    Map map = Maps.newHashMap();
                    map.put("ywxxLsh", bh);
                    List<Map<String, String>> zyYwrxxList = bankRegisterService.getZyYwrxxList(map);
                    dataMap.put("zyYwrxxList",zyYwrxxList);
                    Object bdcxx = bdcController.bdcxxByCqzh(CommonUtil.formatEmptyValue(lrxxList.get(0).get("LRZH")),CommonUtil.formatEmptyValue(lrxxList.get(0).get("FCZH")),CommonUtil.formatEmptyValue(lrxxList.get(0).get("TDZH")));
                    dataMap.put("bdcxx",bdcxx);
                    wordUtil.createDoc(req, fileName, savePath, "sqsZhOne.ftl", dataMap);
                } else {
                    wordUtil.createDoc(req, fileName, savePath, "sqsOne.ftl", dataMap);
                }
            }

            FileUtil.download(savePath, fileName, res);
            File file = new File(savePath + File.separator + fileName);
            file.delete();
        }
    }

    private static void checkInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = file.getCanonicalPath();
        if (!target.startsWith(base + File.separator)) {
            throw new IllegalArgumentException("invalid bh");
        }
    }

}
