/*
 * Exposes JSON endpoints under /bdcspxxSign that record, remove and check signatures on a business
 * record through the sign service. addSign finds the record by its serial number through
 * CxsqMapper, takes its ID as ywid, and stores a sign under the id ywid followed by the sign key,
 * first deleting any sign stored under that id. deleteSign, checkSign and checkSignList work on
 * the same ywid and sign key. Every endpoint returns a map whose msg is success or error.
 */
package cn.syvatec.estateplat.bank.web;

import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;

import com.google.common.collect.Maps;
import com.alnerex.plat.service.SysSignService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfSignVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcspxxSign")
public class BdcspxxSignController extends BaseController {
    @Autowired
    private CxsqMapper cxsqMapper;
    /**
     * Used by addSign to look up the signer's display name from the session username.
     */
    @Autowired
    protected SysUserService sysUserService;
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    /**
     * The sign service bean is picked by the name GxSysSignService rather than by type alone.
     */
    @Qualifier("GxSysSignService")
    @Autowired
    SysSignService signService;

    /**
     * Runs in the bank transaction. An exception inside the try block is caught, marks the
     * transaction rollback-only and answers msg error instead of propagating, so work already done
     * in this transaction is undone.
     */
    @ResponseBody
    @RequestMapping("/addSign")
    @Transactional(value="bank",rollbackFor =Exception.class)
    public HashMap addSign(String bh, String signAdvice, String sign){
        HashMap map=new HashMap();
        String msg="error";
        List<Map> ywxxList = null;
        String ywid=null;
        // If bh is blank or matches no record, ywid stays null and Java string joining builds the
        // sign id as null followed by the key; for example, sign csr gives nullcsr.
        if(StringUtils.isNotBlank(bh)){
            Map querymap= Maps.newHashMap();
            querymap.put("ywxxLsh",bh);
            ywxxList = cxsqMapper.getYwxx(querymap);
            if(ywxxList!=null && ywxxList.size()>0){
                // Only the first matching row is used, and a missing ID column gives an empty
                // string instead of null.
                ywid = MapUtils.getString(ywxxList.get(0), "ID", "");
            }
        }
        // These two calls sit outside the try, so a null session user or a failed user lookup
        // throws out of the method instead of answering msg error; rollbackFor Exception still
        // rolls the transaction back.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfUserVo> user = sysUserService.getUserVoListByUserName(userInfo.getUsername());
        try {
            PfSignVo pfSignVo = new PfSignVo();
            pfSignVo.setProId(ywid);
            pfSignVo.setSignDate(new Date());
            pfSignVo.setSignKey(sign);
            // The sign id is ywid followed directly by the sign key; for example, ywid 42 and sign
            // csr give 42csr. Deleting that id first replaces any earlier sign stored under it.
            pfSignVo.setSignId(ywid+sign);
            signService.deleteSign(ywid+sign);
            // If the username matched no users, get(0) throws, and the catch turns that into msg
            // error with a rollback.
            pfSignVo.setSignName(user.get(0).getUserName());
            pfSignVo.setSignOpinion(signAdvice);
            pfSignVo.setUserId(userInfo.getId());
            signService.insertAutoSign(pfSignVo);
            msg="success";
        } catch (Exception e) {
            // The exception is swallowed here, so this call is what stops the transaction from
            // committing the delete done before the failure.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            msg="error";
        }
        map.put("msg",msg);
        return map;
    }

    /**
     * When sign or ywid is empty, nothing is deleted and msg is still success. A caught exception
     * answers msg error but does not mark the transaction rollback-only.
     */
    @ResponseBody
    @RequestMapping("/deleteSign")
    @Transactional(value="bank",rollbackFor =Exception.class)
    public HashMap deleteSign(String bh,String sign,String ywid){
        HashMap map=new HashMap();
        String msg="error";
        try {
            if(StringUtils.isNotEmpty(sign) && StringUtils.isNotEmpty(ywid)){
                signService.deleteSign(ywid+sign);
            }
            msg="success";
        } catch (Exception e) {
            msg="error";
        }
        map.put("msg",msg);
        return map;
    }

    /**
     * msg is success only when the sign service returns at least one sign for this key and ywid. A
     * blank sign skips the lookup and answers error.
     */
    @ResponseBody
    @RequestMapping(value = "/checkSign", method = RequestMethod.GET)
    public HashMap checkSign(HttpServletResponse response, HttpServletRequest request,String ywid,String sign){
        HashMap map = new HashMap();
        String msg="error";
        if(StringUtils.isNotBlank(sign)){
            List<PfSignVo> pfSignCsr = signService.getSignList(sign ,ywid);
            if(CollectionUtils.isNotEmpty(pfSignCsr)){
                msg="success";
            } else{
                msg="error";
            }
        }
        map.put("msg", msg);
        return map;
    }
    /**
     * Checks each key on its own and lists a KEY and VALUE pair under result, where VALUE is
     * success or error; the overall msg becomes success if any key has a sign. For example, keys a
     * and b with only b signed give result [{KEY a, VALUE error}, {KEY b, VALUE success}] and msg
     * success. A null or empty array gives an empty result and msg error.
     */
    @ResponseBody
    @RequestMapping(value = "/checkSignList", method = RequestMethod.GET)
    public HashMap checkSignList(HttpServletResponse response, HttpServletRequest request,String ywid,String[] signList){
        HashMap map = new HashMap();
        String msg="error";
        List<Map> resultList = new ArrayList<Map>();
        if(signList !=null && signList.length>0){
            for(String sign:signList){
                HashMap resultMap = new HashMap();
                List<PfSignVo> pfSignCsr = signService.getSignList(sign ,ywid);
                resultMap.put("KEY",sign);
                if(CollectionUtils.isNotEmpty(pfSignCsr)){
                    msg="success";
                    resultMap.put("VALUE","success");
                } else{
                    resultMap.put("VALUE","error");
                }
                resultList.add(resultMap);
            }
        }
        map.put("result",resultList);
        map.put("msg", msg);
        return map;
    }
}
