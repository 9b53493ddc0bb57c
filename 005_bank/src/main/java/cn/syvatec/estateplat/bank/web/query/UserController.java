/*
 * Backs the bank-user page with zTree-style node lists. loadTree returns every organization
 * followed by its users as flat TreeModel nodes linked through pId. loadSubTree returns one level
 * of organizations. On first load that level is the user's first organization and its children, or
 * else the children of a given id. It marks as checked those nodes whose names match a subbankname
 * in the dictionary rows for that first organization's name. saveBankRel clears or replaces those
 * name links through BankRemoteService. initTreeMaodel is the shared builder that fills a node
 * either as a user or as an organization.
 */
package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.TreeModel;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfUserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 用户控制类
 * </p>
 */
@Controller
@RequestMapping("/user")
public class UserController extends BaseController{

    @Autowired
    SysUserService sysUserService;
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    /**
     * Used only by saveBankRel to write or clear bank relations.
     */
    @Autowired
    private BankRemoteService bankRemoteService;

    @RequestMapping("")
    public String index(Model model) {
        return  "/query/bank/user";
    }

    /**
     * 加载树
     * @return
     */
    @RequestMapping("/loadTree")
    @ResponseBody
    public Object loadTree(){
        List<TreeModel> treeModelList = new ArrayList<TreeModel>();
        // Nodes are emitted in order: an organization, then its users, then the next organization.
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganList();
        if(CollectionUtils.isNotEmpty(pfOrganVoList)){
            for(PfOrganVo pfOrganVo:pfOrganVoList){
                TreeModel organModel = new TreeModel();
                organModel = initTreeMaodel(pfOrganVo,null,organModel);
                treeModelList.add(organModel);
                List<PfUserVo> pfUserVoList = new ArrayList<PfUserVo>();
                // An organization with an empty id gets no user lookup, so it appears with no
                // children.
                if(StringUtils.isNotEmpty(pfOrganVo.getOrganId())){
                    pfUserVoList = sysUserService.getUserListByOragn(pfOrganVo.getOrganId());
                }
                if(CollectionUtils.isNotEmpty(pfUserVoList)){
                    for(PfUserVo pfUserVo:pfUserVoList){
                        TreeModel userModel = new TreeModel();
                        // organModel is reassigned to the freshly built user node, so the node
                        // added next is the user, with pId set to the organization's id.
                        organModel = initTreeMaodel(pfOrganVo,pfUserVo,userModel);
                        treeModelList.add(organModel);
                    }
                }
            }
        }
        return treeModelList;
    }

    /**
     * 初始加载树
     * @return
     */
    @RequestMapping("/loadSubTree")
    @ResponseBody
    public Object loadSubTree(String userid,String id){
        List<TreeModel> treeModelList = new ArrayList<TreeModel>();
        // The given user's organizations: the first one supplies the default root id and the name
        // used to find checked nodes.
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userid);
        TreeModel treeModel = null;
        String organName = "";
        // The full organization list is fetched on every call and filtered in memory by id.
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganList();
        // Blank id means first load: the result holds the root organization itself plus its direct
        // children; if the user has no organization, the list stays empty.
        if(StringUtils.isBlank(id)){
            if(CollectionUtils.isNotEmpty(tempOrganList)){
                id = tempOrganList.get(0).getOrganId();
                for(PfOrganVo pfOrganVo:pfOrganVoList){
                    if(StringUtils.equals(pfOrganVo.getSuperOrganId(),id)||StringUtils.equals(pfOrganVo.getOrganId(),id)){
                        treeModel = new TreeModel();
                        treeModel = initTreeMaodel(pfOrganVo,null,treeModel);
                        treeModelList.add(treeModel);
                    }
                }
            }
        }else{
            // With an id, only direct children are returned, not the node for that id.
            for(PfOrganVo pfOrganVo:pfOrganVoList){
                if(StringUtils.equals(pfOrganVo.getSuperOrganId(),id)){
                    treeModel = new TreeModel();
                    treeModel = initTreeMaodel(pfOrganVo,null,treeModel);
                    treeModelList.add(treeModel);
                }
            }
        }

        // A node is checked when its name equals the subbankname of any dictionary row whose
        // bankname is the first organization's name; break stops at the first match. For example,
        // with a row whose subbankname is "Branch A", the node named "Branch A" gets checked
        // "true".
        if(CollectionUtils.isNotEmpty(tempOrganList)){
            PfOrganVo pfOrganVo = tempOrganList.get(0);
            if(pfOrganVo!=null){
                organName = pfOrganVo.getOrganName();
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname",organName);
                List<BdcZdYhdz> selectYhList = serverEntityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(treeModelList)&&CollectionUtils.isNotEmpty(selectYhList)){
                    for(TreeModel tempTreeModel:treeModelList){
                        for(BdcZdYhdz tempYhdz:selectYhList){
                            if(StringUtils.equals(tempTreeModel.getName(),tempYhdz.getSubbankname())){
                                tempTreeModel.setChecked("true");
                                break;
                            }
                        }
                    }
                }
            }
        }
        return treeModelList;
    }

    /**
     * 保存当前银行关系数据
     * @param json,userid
     * @return
     */
    @RequestMapping("/saveBankRel")
    @ResponseBody
    public Object saveBankRel(String json,String userid){
        HashMap resultMap = new HashMap();
        String msg ="保存失败";
        if(StringUtils.isNotBlank(userid)){
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userid);
            if(CollectionUtils.isNotEmpty(tempOrganList)){
                String organName = tempOrganList.get(0).getOrganName();
                // A blank json clears every relation stored under the organization name.
                if(StringUtils.isBlank(json)){
                    bankRemoteService.deletBankRelByBankName(organName);
                    msg = "清除成功！";
                }else{
                    List subBankNameList = new ArrayList();
                    // json must be an object holding a "bankNameList" array of strings, e.g.
                    // {"bankNameList":["A","B"]}, which is passed with the organization name to
                    // updateBanekRel.
                    JSONObject param = JSON.parseObject(json);
                    JSONArray subBankNameListArray = param.getJSONArray("bankNameList");
                    subBankNameList= JSON.parseArray(subBankNameListArray.toJSONString(),String.class);
                    bankRemoteService.updateBanekRel(organName,subBankNameList);
                    msg = "保存成功！";
                }
            }
        }
        resultMap.put("msg",msg);
        return resultMap;
    }

    /**
     *   @Description 初始化树数据
     *   @param [pfOrganVo, pfUserVo, treeModel]
     */
    private TreeModel initTreeMaodel(PfOrganVo pfOrganVo,PfUserVo pfUserVo,TreeModel treeModel){
        if(pfOrganVo!=null&&pfUserVo!=null){
            treeModel.setId(pfUserVo.getUserId());
            treeModel.setName(pfUserVo.getUserName());
            treeModel.setpId(pfOrganVo.getOrganId());
        }else if(pfOrganVo!=null){
            treeModel.setId(pfOrganVo.getOrganId());
            treeModel.setName(pfOrganVo.getOrganName());
            treeModel.setIsParent("true");
            treeModel.setpId(pfOrganVo.getSuperOrganId());
        }
        return treeModel;
    }
}
