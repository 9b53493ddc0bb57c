package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.GxYhFwfsss;
import cn.syvatec.estateplat.bank.entity.GxYhZjjzwxx;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.model.GxYhCqxxVO;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.bank.service.bank.GxYhQlrService;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYgxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController{

    @Autowired
    private BankRegisterService registerService;

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Autowired
    private CxsqMapper cxsqMapper;

    @Autowired
    SysUserService sysUserService;




    @Autowired
    private GxYhCqxxService gxYhCqxxService;

    @Autowired
    private GxYhQlrService gxYhQlrService;






    @ResponseBody
    @RequestMapping("/getLrxx")
    public Object getLrxx(String ywxxLsh, Model model) {

        JSONObject result = new JSONObject();
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> lrxxListTem = new ArrayList<Map>();//抵押权人名称去重复
        List<Map> lrxxDyaqrListTem = new ArrayList<Map>();//抵押权人名称列表
        List<Map> zwrList = new ArrayList<Map>();
        List<Map> lzrList = new ArrayList<Map>();


        if (StringUtils.isEmpty(ywxxLsh)) {
            result.put("result", "failed");
            return result;
        }




        Map param = new HashedMap();
        param.put("ywxxLsh", ywxxLsh);
        if (!param.containsKey("ywxxLsh") || !StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {

        } else {
            //判断是否是扬州版本，以便决定查询方式
            if (!"yangzhou".equals(Constants.plVersion) && !"jiangdu".equals(Constants.plVersion)){
                lrxxList = (List) registerService.getLrxx(param);
            }else {
                lrxxList = (List) registerService.getLrxxYangzhou(param);
            }
            zwrList = (List) registerService.getJkrxx(param);
        }




        List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(ywxxLsh);
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            //取最后一条产权信息
            Map cqxx = cqxxList.get(cqxxList.size() - 1);
            GxYhCqxxVO gxYhCqxxVO = new GxYhCqxxVO();
            gxYhCqxxVO.setGyfs(MapUtils.getString(cqxx,"GYFS",""));
            gxYhCqxxVO.setBh(ywxxLsh);
            gxYhCqxxVO.setSfhcdzzz(MapUtils.getString(cqxx,"SFHCDZZZ",""));
            gxYhCqxxVO.setLrzh(MapUtils.getString(cqxx,"LRZH",""));
            if (MapUtils.getDouble(cqxx,"FDCJYJG",0d)!=null){
                gxYhCqxxVO.setFdcjyjg(MapUtils.getDouble(cqxx,"FDCJYJG",0d));
            }
            gxYhCqxxVO.setFj(MapUtils.getString(cqxx,"FJ",""));
            if(cqxx.get("BASJ")!=null){
              gxYhCqxxVO.setBasjTime(MapUtils.getString(cqxx,"BASJ","").substring(0,10));
            }
            gxYhCqxxVO.setFdcjyhth(MapUtils.getString(cqxx,"FDCJYHTH",""));

            List<GxYhQlr> qlrList = Lists.newArrayList();
            List<GxYhQlr> ywrList = Lists.newArrayList();
            String ywid = MapUtils.getString(cqxx, "YWID", "");
            if (StringUtils.isNotBlank(ywid)) {
                List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (GxYhQlr gxYhQlr : list) {
                        //只取该产权权利id下的权利人和义务人
                        if (gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))) {
                            if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                qlrList.add(gxYhQlr);
                            } else if (StringUtils.equals(gxYhQlr.getQlrlx(), "ywr")) {
                                ywrList.add(gxYhQlr);
                            }
                        }
                    }
                }
            }
            gxYhCqxxVO.setQlrList(qlrList);
            gxYhCqxxVO.setYwrList(ywrList);
            result.put("gxYhCqxxVO", gxYhCqxxVO);
        }

        if(StringUtils.equals(Constants.plVersion,"bozhou")){
            GxYhYwxx gxYhYwxx = cxsqMapper.getYwxxByYwxxlsh(ywxxLsh);
            if(gxYhYwxx != null &&StringUtils.isNotBlank(gxYhYwxx.getId())){
                Example zjjzwxxExample = new Example(GxYhZjjzwxx.class);
                zjjzwxxExample.createCriteria().andEqualTo("ywid",gxYhYwxx.getId());
                zjjzwxxExample.setOrderByClause("xh");
                List<GxYhZjjzwxx> zjjzwxxVo = entityMapper.selectByExample(zjjzwxxExample);
                if(CollectionUtils.isNotEmpty(zjjzwxxVo)){
                    result.put("zjjzwxxVo",zjjzwxxVo);
                }

            }

        }

        if (CollectionUtils.isNotEmpty(lrxxList)) {
            lrxxListTem.add(lrxxList.get(0));
            for (Map lrxx : lrxxList) {
                String glTem = "false";
                for (int i =0 ; i < lrxxListTem.size(); i++) {
                    if (lrxx.get("YWRMC") != null){
                        if (lrxx.get("YWRMC").equals(lrxxListTem.get(i).get("YWRMC"))) {
                            glTem = "true";
                            break;
                        }
                    }

                }
                if (glTem.equals("false")){
                    lrxxListTem.add(lrxx);
                }
            }
        }
        //抵押权人名称（打印使用）
        if (CollectionUtils.isNotEmpty(lrxxList)){
            lrxxDyaqrListTem.add(lrxxList.get(0));
            for (int m = 1; m < lrxxList.size(); m++){
                String glTem = "false";
                for (int i = 0; i < lrxxDyaqrListTem.size();i++){
                    if(lrxxList.get(m).get("YWRMC").equals(lrxxDyaqrListTem.get(i).get("YWRMC"))) {
                        glTem = "true";
                        break;
                    }
                }
                if (glTem.equals("true")){
                    lrxxDyaqrListTem.add(lrxxList.get(m));
                }
            }
        }

        if (StringUtils.equals(Constants.FSSSXX_SHOW_ENABLE,"true")){
            Example fwfsssxx = new Example(GxYhFwfsss.class);
            fwfsssxx.createCriteria().andEqualTo("ywid",cxsqMapper.getYwxxByYwxxlsh(ywxxLsh).getId());
            List<GxYhFwfsss> gxYhFwfsss = entityMapper.selectByExample(fwfsssxx);
            result.put("gxYhFwfsss", gxYhFwfsss);
        }



        result.put("lrxxList", lrxxListTem);
        result.put("lrxxDyaqrListTem", lrxxDyaqrListTem);
        result.put("zwrList", zwrList);
        result.put("lzrList", lzrList);
        result.put("result", "success");
        result.put("bank_jintan_gybl", Constants.bank_jintan_gybl);
        result.put("bank_yancheng_dyaqr", Constants.bank_yancheng_dyaqr);
        result.put("bank_dongtai_jyhtxxdr", Constants.bank_dongtai_jyhtxxdr);
        Map<String, Object> map = new HashMap<String, Object>();

        return result;
    }



    @RequestMapping("/getLrxxForServer")
    public String getLrxxForServer(String ywxxLsh, Model model) {
        String gyfs="";
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> zwrList = new ArrayList<Map>();
        Map param = new HashedMap();
        param.put("ywxxLsh", ywxxLsh);
        if (!param.containsKey("ywxxLsh") || !StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {

        } else {
            lrxxList = (List) registerService.getLrxx(param);
            zwrList = (List) registerService.getJkrxx(param);
        }
        String sqlx = "";

        if (CollectionUtils.isNotEmpty(lrxxList) ) {
            sqlx = lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString();
            if (sqlx.indexOf("批量") != -1 ){
            model.addAttribute("id", lrxxList.get(0).get("ID") == null ? "" : lrxxList.get(0).get("ID").toString());
            return "action/lookdya";
            }
        }

        List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(ywxxLsh);
        if (CollectionUtils.isNotEmpty(cqxxList)){
            Map cqxx= cqxxList.get(cqxxList.size()-1);
            GxYhCqxxVO gxYhCqxxVO = new GxYhCqxxVO();
            gxYhCqxxVO.setGyfs(MapUtils.getString(cqxx,"GYFS",""));
            gxYhCqxxVO.setBh(ywxxLsh);
            List<GxYhQlr> qlrList = Lists.newArrayList();
            List<GxYhQlr> ywrList = Lists.newArrayList();
            String ywid = MapUtils.getString(cqxx, "YWID", "");
            if (StringUtils.isNotBlank(ywid)) {
                List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (GxYhQlr gxYhQlr : list) {
                        //只取该产权权利id下的权利人和义务人
                        if(gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))) {
                            if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                qlrList.add(gxYhQlr);
                            } else if (StringUtils.equals(gxYhQlr.getQlrlx(), "ywr")) {
                                ywrList.add(gxYhQlr);
                            }
                        }
                    }
                }
            }
            gxYhCqxxVO.setQlrList(qlrList);
            gxYhCqxxVO.setYwrList(ywrList);
            model.addAttribute("gxYhCqxxVO", gxYhCqxxVO);

            //查询权利人共有方式
            if( CollectionUtils.isNotEmpty(qlrList)){
                if("0".equals(qlrList.get(0).getGyfs())){
                    gyfs="单独所有";
                }
                if("1".equals(qlrList.get(0).getGyfs())){
                    gyfs="共同共有";
                }
                if("2".equals(qlrList.get(0).getGyfs())){
                    gyfs="按份共有";
                }
                if("3".equals(qlrList.get(0).getGyfs())){
                    gyfs="其他共有";
                }
            }
            if(gyfs.length()>0){
                model.addAttribute("qlrgyfs", gyfs);
            }

        }

        model.addAttribute("lrxxList", lrxxList);
        model.addAttribute("zwrList", zwrList);
        model.addAttribute("ywxxLsh", ywxxLsh);
        return "/query/bank/lrxxForServer";
    }




    @ResponseBody
    @RequestMapping("/fjgl")
    public Object fjgl(String ywxxLsh,String djzx) {
        String ywidAndQlid = "";
        String ywidAndZyQlid = ""; //转移的qlid
        String ywid = "";
        JSONObject result = new JSONObject();
        Boolean flag = false;
        List<Map> ywxxList = new ArrayList<Map>();
        Map param = new HashedMap();
        param.put("ywxxLsh", ywxxLsh);
        if (!param.containsKey("ywxxLsh") || !StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {

        } else {
            ywxxList = registerService.getYwxx(param);
        }
        if (CollectionUtils.isNotEmpty(ywxxList) && ywxxList.get(0).containsKey("ID") && StringUtils.isNoneBlank((String) ywxxList.get(0).get("ID"))) {
            Map getNodesMap = new HashedMap();
            ywid = (String) ywxxList.get(0).get("ID");
            getNodesMap.put("ywxxList", ywxxList);

            if(StringUtils.isNotBlank(djzx) && "neimenggu".equals(sysVersion)){
                getNodesMap.put("djzx",djzx);
            }

            flag = (Boolean) registerService.getWorkSpaceAndNodes(getNodesMap);
        }

        //按业务编号查询产权信息，取其权利id
        List<Map> zyCqxxQlidList = CollectionUtils.isNotEmpty(ywxxList) ? gxYhCqxxService.getYhCqxxListByBh((String)ywxxList.get(0).get("BH")) : null;

        if (CollectionUtils.isNotEmpty(ywxxList)) {
            ywidAndQlid = (String)ywxxList.get(0).get("ID") + ywxxList.get(0).get("QLID");
            if (CollectionUtils.isNotEmpty(zyCqxxQlidList)){
                ywidAndZyQlid = (String)ywxxList.get(0).get("ID") + zyCqxxQlidList.get(0).get("QLID");
            }
        }
        result.put("ywidAndQlid", ywidAndQlid);
        result.put("ywidAndZyQlid", ywidAndZyQlid);
        result.put("ywid", ywid);
        result.put("success", flag);
        return result;
    }

    @RequestMapping("/showFc")
    public String showFc(Model model, String ywid, String enable, String bdcqzh,String userid) {
        //配置的合并业务编码
        List ywbmList = new LinkedList();
        String ywbmStr = AppConfig.getProperty("bank.dyzyhb.ywbm");
        if (StringUtils.isNotBlank(ywbmStr)) {
            ywbmList = Arrays.asList(ywbmStr.split(","));
        }
        String ywidAndDyid = "";
        String ywidAndZyid = "";
        String ywidAndYgid = "";
        Example example = new Example(GxYhDyaq.class);
        example.createCriteria().andEqualTo("ywid", ywid);
        List<GxYhDyaq> dyList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(dyList)) {
            ywidAndDyid = ywid + dyList.get(0).getQlid();

        }
        Map queryMap= Maps.newHashMap();
        queryMap.put("ywid",ywid);
        List<Map<String,String>> zyList=cxsqMapper.zyList(queryMap);
        if(CollectionUtils.isNotEmpty(zyList)){
            ywidAndZyid=ywid+zyList.get(0).get("QLID");
        }

        Example example1 = new Example(GxYhYgxx.class);
        example1.createCriteria().andEqualTo("ywid", ywid);
        List<GxYhYgxx> ygList = entityMapper.selectByExample(example1);
        if (CollectionUtils.isNotEmpty(ygList)) {
            ywidAndYgid = ywid + ygList.get(0).getQlid();
        }
        Map map= Maps.newHashMap();
        map.put("ywid", ywid);
        List<Map<String, String>> sqlxList = cxsqMapper.getYwmc(map);
        //判断是否合并
        List hbYwmcList = new LinkedList();
        for (Object s : ywbmList) {
            hbYwmcList.add(cxsqMapper.getPlYwmc(s.toString()));
        }
        String sqlx = "";
        if (CollectionUtils.isNotEmpty(sqlxList)) {
            sqlx = MapUtils.getString(sqlxList.get(0), "SQLX", "");
        }
        String sfhb = "";
        if (hbYwmcList.indexOf(sqlx)>-1){
            sfhb = "true";
        }
        model.addAttribute("bdcqzh", bdcqzh);
        model.addAttribute("ywidAndDyid", ywidAndDyid);
        model.addAttribute("ywidAndZyid", ywidAndZyid);
        model.addAttribute("ywidAndYgid", ywidAndYgid);
        model.addAttribute("sqlx",sqlx);
        model.addAttribute("sfhb",sfhb);
        model.addAttribute("ywid",ywid);
        String sysVersion = AppConfig.getProperty("sys.version");
        model.addAttribute("sysVersion",sysVersion);
        model.addAttribute("userid",userid);
        return "common/DyZyfc";
    }

    /**
     * @description 查询登录用户所在银行信息
     */
    @ResponseBody
    @RequestMapping("/getUserBank")
    public Object getUserBank(){
        //获取用户信息
        String flag=null;
        JSONObject result = new JSONObject();
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        if (StringUtils.equals(sysVersion,"bozhou") && !StringUtils.equals(Constants.BANK_DYQR_SELECT,"true")){
            example.createCriteria().andEqualTo("subbankname",tempOrganList.get(0).getOrganName());
        }else {
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
        }
        example.setOrderByClause("xh");
        List<BdcZdYhdz> bankList = null;
        bankList = serverEntityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bankList)){
            flag="success";
            BdcZdYhdz bank = new BdcZdYhdz();
            if(StringUtils.equals(Constants.plVersion,"bozhou")){
                bank  = bankList.get(0);
            }else {
                bank = bankList.get(bankList.size()-1);
            }
            result.put("subbankname",bank.getSubbankname());
            result.put("subzzjgdm",bank.getSubzzjgdm());
            result.put("result",flag);
            result.put("dh",bank.getDh());

            result.put("lzrName",bank.getLzrmc());
            result.put("lzrZjh",bank.getLzrzjh());
            result.put("lzrsfzjzl",bank.getLzrsfzjzl());
            result.put("fdfzr",bank.getFdfzr());

        }
        return result;

    }



}
