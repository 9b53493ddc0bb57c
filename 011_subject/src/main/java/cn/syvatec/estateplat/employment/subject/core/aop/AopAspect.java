/*
 * Holds four JoinPoint-based hooks that create or retire platform user entries for Cyqy and Cyry
 * records. Each hook reads the intercepted call's arguments by position and loads the base record
 * through FcjyCyztService. Two hooks build a user, its organ relation and its roles through
 * EsUserService when a status argument matches the end of a configured value. The other two update
 * a certificate record and pass the stored user id to EsUserService.zxPfUserById.
 * EntityMapper.saveOrUpdate writes every changed record back, and the enterprise and personnel
 * paths differ only in record types, id getters and role label.
 */
package cn.syvatec.estateplat.employment.subject.core.aop;

import cn.syvatec.config.entity.PfUser;
import cn.syvatec.config.entity.PfUserOrganRel;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.service.EsUserService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZsService;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyzs;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryzs;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AopAspect {
    @Autowired
    private FcjyCyztZsService fcjyCyztZsService;
    @Autowired
    private FcjyCyztService fcjyCyztService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private EsUserService esUserService;


    /**
     * 注册企业信息推送相关用户（如果被启用）
     * @param jp
     */
    public void pushCyqy2Platform(JoinPoint jp){
        // The JoinPoint's second argument is the status and its first is the id; both are cast to
        // String, so the hooked method must pass Strings in those positions.
        String bazt = (String) jp.getArgs()[1];
        //只有备案状态是具备的激活状态才会开放账号
        String baztOrder = AppConfig.getProperty("bazt.order");
        // StringUtils.endsWith tests whether the configured 'bazt.order' value ends with bazt:
        // with a value such as "1,2,3", a bazt of "3" passes and "2" does not, and a missing
        // property with a non-null bazt fails, so no account is made.
        if(StringUtils.endsWith(baztOrder,bazt)){
            String qyid = (String) jp.getArgs()[0];
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
            // A missing base record ends the hook silently, with nothing created.
            if(fcjyCyztCyqyjbxx!=null){
                //创建用户表 USER 将企业表自定义信息推送过来
                PfUser pfUser = esUserService.createPfUser4Cyqy(fcjyCyztCyqyjbxx);
                //创建用户组织 USER_ORGAN_REL  将企业表自定义信息推送过来
                PfUserOrganRel pfUserOrganRel= esUserService.createPfUserOrganRel4Cyqy(pfUser,fcjyCyztCyqyjbxx.getQylb());
                //保存关联
                esUserService.postUserOrganRel2Pf(pfUserOrganRel);
                //保存外网用户到不动产
                esUserService.postUser2PfUser(pfUser);

                //转模版推送用户权限
                esUserService.postUser2PfRole(pfUser,"cyqy",fcjyCyztCyqyjbxx.getQylb());
                //将中间信息填入企业jbxx表的用户id
                fcjyCyztCyqyjbxx.setUserid(pfUser.getUserId());
                // The new user id is written back only after the user, relation and role are
                // posted, and the record is saved keyed by qyid; zxcyqyCz later relies on this
                // stored userid to find the account.
                entityMapper.saveOrUpdate(fcjyCyztCyqyjbxx,fcjyCyztCyqyjbxx.getQyid());
            }
        }

    }


    /**
     * 注册人员信息推送相关用户（如果被启用）
     * @param jp
     */
    public void pushCyry2Platform(JoinPoint jp){
        // Same flow as pushCyqy2Platform, with ryid, rylb and the "cyry" role label in place of
        // the enterprise values.
        String bazt = (String) jp.getArgs()[1];
        //只有备案状态是具备的激活状态才会开放账号
        String baztOrder = AppConfig.getProperty("bazt.order");
        if(StringUtils.endsWith(baztOrder,bazt)){
            String ryid = (String) jp.getArgs()[0];
            FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
            if(fcjyCyztCyryjbxx!=null){
                //创建用户表 USER 将人员表自定义信息推送过来
                PfUser pfUser = esUserService.createPfUser4Cyry(fcjyCyztCyryjbxx);
                //创建用户组织 USER_ORGAN_REL  将人员表自定义信息推送过来
                PfUserOrganRel pfUserOrganRel= esUserService.createPfUserOrganRel4Cyry(pfUser,fcjyCyztCyryjbxx.getRylb());
                //保存关联
                esUserService.postUserOrganRel2Pf(pfUserOrganRel);
                //保存外网用户到不动产
                esUserService.postUser2PfUser(pfUser);

                //转模版推送用户权限
                esUserService.postUser2PfRole(pfUser,"cyry",fcjyCyztCyryjbxx.getRylb());
                //将中间信息填入人员jbxx表的用户id
                fcjyCyztCyryjbxx.setUserid(pfUser.getUserId());
                entityMapper.saveOrUpdate(fcjyCyztCyryjbxx,fcjyCyztCyryjbxx.getRyid());
            }
        }

    }

    /**
     * 注销企业处置信息推送相关用户（如果被启用）
     */
    public void zxcyqyCz(JoinPoint jp){
        // Only the first argument is used, and unlike the push hooks no status check applies.
        String qyid = (String) jp.getArgs()[0];
        //获取证书信息
        FcjyCyztCyqyzs fcjyCyztCyqyzs = fcjyCyztZsService.getCyztCyqyZsByQyid(qyid);
        //更改证书状态为注销
        if(fcjyCyztCyqyzs!=null){
            // The certificate step and the account step are independent: the certificate is
            // updated even when no base record or user id exists, and the reverse also holds.
            fcjyCyztCyqyzs.setZszt("2");
            entityMapper.saveOrUpdate(fcjyCyztCyqyzs,fcjyCyztCyqyzs.getZsid());
        }
        //注销账号
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
        // A record that never received a userid from pushCyqy2Platform is skipped, so nothing is
        // sent to EsUserService.
        if(fcjyCyztCyqyjbxx!=null&&StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getUserid())){
            esUserService.zxPfUserById(fcjyCyztCyqyjbxx.getUserid());
        }
    }

    /**
     * 注销人员处置信息推送相关用户（如果被启用）
     */
    public void zxcyryCz(JoinPoint jp){
        // Mirrors zxcyqyCz for the personnel certificate and base record, keyed by ryid.
        String ryid = (String) jp.getArgs()[0];
        //获取证书信息
        FcjyCyztCyryzs fcjyCyztCyryzs = fcjyCyztZsService.getCyztCyryZsByRyid(ryid);
        //更改证书状态为注销
        if(fcjyCyztCyryzs!=null) {
            fcjyCyztCyryzs.setZszt("2");
            entityMapper.saveOrUpdate(fcjyCyztCyryzs, fcjyCyztCyryzs.getZsid());
        }
        //注销账号
        FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
        if(fcjyCyztCyryjbxx!=null&&StringUtils.isNotBlank(fcjyCyztCyryjbxx.getUserid())){
            esUserService.zxPfUserById(fcjyCyztCyryjbxx.getUserid());
        }
    }
}
