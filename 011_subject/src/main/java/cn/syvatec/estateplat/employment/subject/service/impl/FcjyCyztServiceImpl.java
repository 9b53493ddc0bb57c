/*
 * Maintains FcjyCyztCyqyjbxx and FcjyCyztCyryjbxx rows and their FcjyCyztCyqyryglgx link rows:
 * deletes by id, primary-key and criteria lookups, and status updates. The bazt updates load the
 * row, set bazt, and derive cyqyzt or cyryzt from it, using the bazt.order property and the value
 * "201", before calling saveOrUpdate. zxCyqy and zxCyry first apply bazt "201" through those
 * updates and then record the action with reviewCyztService.shCyzt. Parameterised queries go to
 * FcjyCyztMapper as HashMaps keyed by parameter name.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.log.CyztLog;
import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyglgxService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.ReviewCyztService;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyglgx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyryglgx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.model.employment.subject.LsFcjyCyztCyqyjbxx;

import com.alnerex.config.AppConfig;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcjyCyztServiceImpl implements FcjyCyztService {
    /**
     * Used only to record the swallowed link-update failure in changeCyqyBazt.
     */
    private static final Log log = LogFactory.getLog(FcjyCyztServiceImpl.class);
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private FcjyCyztMapper fcjyCyztMapper;
    @Autowired
    private ReviewCyztService reviewCyztService;
    @Autowired
    private FcjyCyztCyqyglgxService fcjyCyztCyqyglgxService;

    @Override
    @CyztLog(name = "deleteFcjyCyztCyryjbxx" ,description = "删除人员")
    public int deleteFcjyCyztCyryjbxxByRyid(String ryid) {
        // Deletes every FcjyCyztCyryjbxx row whose ryid matches and returns the count from
        // deleteByExample.
        Example example=new Example(FcjyCyztCyryjbxx.class);
        example.createCriteria().andEqualTo("ryid",ryid);
        return entityMapper.deleteByExample(example);
    }

    @Override
    @CyztLog(name = "deleteFcjyCyztCyqyjbxx" ,description = "删除企业")
    public int deleteFcjyCyztCyqyjbxxByQyid(String qyid) {
        Example example=new Example(FcjyCyztCyqyjbxx.class);
        example.createCriteria().andEqualTo("qyid",qyid);
        return entityMapper.deleteByExample(example);
    }

    /**
     * qyid takes precedence. When qyid is non-blank, ryid is ignored and only links for that qyid
     * are deleted.
     */
    @Override
    public int deleteFcjyCyztCyqyryglgxByQyidOrRyid(String qyid, String ryid){
        Example example=new Example(FcjyCyztCyqyryglgx.class);
        if(StringUtils.isNotBlank(qyid)){
            example.createCriteria().andEqualTo("qyid",qyid);
        }else if(StringUtils.isNotBlank(ryid)){
            example.createCriteria().andEqualTo("ryid",ryid);
        }
        return entityMapper.deleteByExample(example);
    }

    /**
     * Primary-key read. It is reused by changeCyqyBazt, getBaztByQyid and getCyqyjbxxByRyid.
     */
    @Override
    public FcjyCyztCyqyjbxx getQyjbxxByQyid(String qyid) {

        return entityMapper.selectByPrimaryKey(FcjyCyztCyqyjbxx.class,qyid);
    }
    @Override
    public List<LsFcjyCyztCyqyjbxx> getLsQyjbxxListByQyid(String qyid){
        return fcjyCyztMapper.getLsQyjbxxListByQyid(qyid);
    }

    @Override
    public List<FcjyCyztCyqyjbxx> getQyjbxxByZzjgdm(String zzjgdm) {
        if(StringUtils.isNotBlank(zzjgdm)){
            Example example=new Example(FcjyCyztCyqyjbxx.class);
            // Excludes rows at bazt "201", the status zxCyqy sets, so this lookup skips those
            // records.
            example.createCriteria().andEqualTo("zzjgdm",zzjgdm).andNotEqualTo("bazt","201");
            List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
                return fcjyCyztCyqyjbxxList;
            }
        }
        return Collections.emptyList();
    }

    @Override
    public FcjyCyztCyryjbxx getRyjbxxByRyid(String ryid) {

        return entityMapper.selectByPrimaryKey(FcjyCyztCyryjbxx.class,ryid);
    }

    @Override
    public List<FcjyCyztCyryjbxx> getRyjbxxByZjh(String zjlx,String zjh) {
        Example example=new Example(FcjyCyztCyryjbxx.class);
        Example.Criteria criteria=example.createCriteria();
        // The bazt "201" exclusion is always applied. zjlx and zjh are each added only when
        // non-blank, so two blank arguments return every row not at "201".
        criteria.andNotEqualTo("bazt","201");
        if(StringUtils.isNotBlank(zjlx)){
            criteria.andEqualTo("zjlx",zjlx);
        }
        if(StringUtils.isNotBlank(zjh)){
            // The zjh argument is matched against the zjhm property.
            criteria.andEqualTo("zjhm",zjh);
        }
        List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList= entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)){
            return fcjyCyztCyryjbxxList;
        }
        return Collections.emptyList();
    }

    /**
     * bazt is stored as given. If it is the final entry of bazt.order, cyqyzt becomes "1" and the
     * first link from getmzCyqyglgxByCqyidOrderglsj gets glzt "2". Otherwise, bazt "201" sets
     * cyqyzt to "2", and any other value leaves cyqyzt unchanged.
     */
    @Override
    @CyztLog(name = "changeCyqyBazt" ,description = "从业企业备案状态修改")
    public void changeCyqyBazt(String qyid,String bazt) {
        if(StringUtils.isNotBlank(qyid)){
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx=getQyjbxxByQyid(qyid);
            if(fcjyCyztCyqyjbxx!=null){
                fcjyCyztCyqyjbxx.setBazt(bazt);
                String baztOrder=AppConfig.getProperty("bazt.order");
                // The match is a plain suffix test on the property text. For example, with a
                // property of "A,B,C", bazt "C" matches and "B" does not.
                if(StringUtils.endsWith(baztOrder,bazt)){
                    fcjyCyztCyqyjbxx.setCyqyzt("1");//备案后改为在业
                    List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList=fcjyCyztCyqyglgxService.getmzCyqyglgxByCqyidOrderglsj(qyid);
                    if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){//如果存在关联关系,修改关联状态
                        // Only the first returned link's zqyid is used, paired with this qyid.
                        String zqyid=fcjyCyztCyqyglgxList.get(0).getZqyid();
                        // A failure here is logged and swallowed, so the bazt and cyqyzt changes
                        // are still saved below.
                        try {
                            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(zqyid,qyid, "2");
                        }catch (Exception e){
                            log.error("Exception",e);
                        }
                    }
                }else if(bazt.equals("201")){
                    fcjyCyztCyqyjbxx.setCyqyzt("2");
                }
                // saveOrUpdate is keyed by the row's own qyid, so the loaded row is written back
                // with its new bazt and cyqyzt.
                entityMapper.saveOrUpdate(fcjyCyztCyqyjbxx,fcjyCyztCyqyjbxx.getQyid());
            }
        }
    }

    @Override
    @CyztLog(name = "changelsCyqyBgzt" ,description = "变更从业企业变更状态修改")
    public void changelsCyqyBgzt(String qyid, String bgzt){
        HashMap map=new HashMap();
        map.put("qyid",qyid);
        map.put("bgzt",bgzt);
        fcjyCyztMapper.updateLsCyqyBgztByqyidy(map);
    }

    @Override
    @CyztLog(name = "changeCyqyBgzt" ,description = "从业企业变更状态修改")
    public void changeCyqyBgzt(String qyid,String bgzt) {
        HashMap map=new HashMap();
        map.put("qyid",qyid);
        map.put("bgzt",bgzt);
        fcjyCyztMapper.updateCyqyBgztByqyidy(map);
    }

    @Override
    @CyztLog(name = "changeCyryBazt" ,description = "从业人员备案状态修改")
    public void changeCyryBazt(String ryid,String bazt) {
        if(StringUtils.isNotBlank(ryid)){
            FcjyCyztCyryjbxx fcjyCyztCyryjbxx=getRyjbxxByRyid(ryid);
            if(fcjyCyztCyryjbxx!=null){
                fcjyCyztCyryjbxx.setBazt(bazt);
                String baztOrder=AppConfig.getProperty("bazt.order");
                if(StringUtils.endsWith(baztOrder,bazt)){
                    fcjyCyztCyryjbxx.setCyryzt("1");//备案后改为在业
                    // cjsj is overwritten each time the final bazt is applied, so it holds the
                    // latest such change.
                    fcjyCyztCyryjbxx.setCjsj(new Date());//修改从业时间
                }else if(bazt.equals("201")){
                    fcjyCyztCyryjbxx.setCyryzt("2");
                }
                entityMapper.saveOrUpdate(fcjyCyztCyryjbxx,fcjyCyztCyryjbxx.getRyid());
            }
        }
    }

    @Override
    public String getBaztByQyid(String qyid) {
        // Returns "" when no row exists, and returns the row's own bazt, even if null, when one
        // does.
        String bazt="";
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx=getQyjbxxByQyid(qyid);
        if(fcjyCyztCyqyjbxx!=null){
            bazt=fcjyCyztCyqyjbxx.getBazt();
        }
        return bazt;
    }

    @Override
    public String getBaztByRyid(String ryid) {
        String bazt="";
        FcjyCyztCyryjbxx fcjyCyztCyryjbxx=getRyjbxxByRyid(ryid);
        if(fcjyCyztCyryjbxx!=null){
            bazt=fcjyCyztCyryjbxx.getBazt();
        }
        return bazt;
    }

    @Override
    public FcjyCyztCyqyjbxx getCyqyjbxxByRyid(String ryid) {
        Example example=new Example(FcjyCyztCyqyryglgx.class);
        // Only link rows with sfyx "1" count. The first one's qyid is resolved to its
        // FcjyCyztCyqyjbxx, and null is returned when there are none.
        example.createCriteria().andEqualTo("ryid",ryid).andEqualTo("sfyx","1");
        List<FcjyCyztCyqyryglgx> fcjyCyztCyqyryglgxList=entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyryglgxList)){
            FcjyCyztCyqyryglgx fcjyCyztCyqyryglgx=fcjyCyztCyqyryglgxList.get(0);
            return getQyjbxxByQyid(fcjyCyztCyqyryglgx.getQyid());
        }
        return null;
    }

    @Override
    @CyztLog(name = "zxCyqy" ,description = "注销企业")
    public void zxCyqy(String qyid,String cyqyzt,String zxr,String zxyj) {
        if(StringUtils.isNotBlank(qyid)){
            // The status change runs before shCyzt, so the record is already at "201" when the
            // review entry is written. The last shCyzt argument is "1" here and "2" in zxCyry.
            changeCyqyBazt(qyid,"201");//注销后修改企业备案状态
            //纪录企业备案处理信息
            reviewCyztService.shCyzt(qyid, zxyj,zxr,"201","1");
        }
    }

    @Override
    @CyztLog(name = "zxCyry" ,description = "注销人员")
    public void zxCyry(String ryid,String cyryzt,String zxr,String zxyj) {
        if(StringUtils.isNotBlank(ryid)){
            // Same order as zxCyqy: apply bazt "201" first, then record through shCyzt.
            changeCyryBazt(ryid,"201");//注销后修改人员备案状态
            reviewCyztService.shCyzt(ryid, zxyj,zxr,"201","2");//纪录人员备案处理信息
        }
    }

    @Override
    public List<FcjyCyztCyqyryglgx> getFcjyCyztCyqyryglgx(HashMap map) {

        return fcjyCyztMapper.getFcjyCyztCyqyryglgx(map);
    }

    @Override
    public List<Map> getCyqySelectList(String bazt,String ryid,String zqyid) {
        // yqyid stays "" when ryid is blank or no active link exists, and "" is passed to the
        // mapper under the key "yqyid".
        String yqyid="";
        if(StringUtils.isNotBlank(ryid)){
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx=getCyqyjbxxByRyid(ryid);
            if(fcjyCyztCyqyjbxx!=null){
                yqyid=fcjyCyztCyqyjbxx.getQyid();
            }
        }
        HashMap map=new HashMap();
        map.put("bazt",bazt);
        map.put("yqyid",yqyid);
        map.put("zqyid",zqyid);

        return fcjyCyztMapper.getCyqySelectList(map);
    }

    @Override
    public List<Map> getAllqyxxByQylbAndBazt(String qyid,String qylb, String bazt) {
        // The three arguments go to getAllqyxxByqylb under the keys qylb, bazt and qyid.
        HashMap map=new HashMap();
        map.put("qylb",qylb);
        map.put("bazt",bazt);
        map.put("qyid",qyid);
        return fcjyCyztMapper.getAllqyxxByqylb(map);
    }
}
