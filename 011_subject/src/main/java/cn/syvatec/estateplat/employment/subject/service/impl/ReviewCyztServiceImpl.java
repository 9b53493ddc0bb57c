/*
 * Records review decisions for employment subjects, which are enterprises (cyqy) or personnel
 * (cyry), and moves their filing status (bazt) one step along an ordered list read from the
 * configuration property "bazt.order". shCyzt clears earlier review rows for the subject and
 * stage, then inserts a new row through entityMapper. The two submit methods read the subject's
 * current bazt and write the code that getPreOrNextBazt gives for "next". Two pre-filing checks
 * look for other records with the same identity document and for login names already in use,
 * reporting by AppException or by a returned message.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.config.entity.PfUser;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.service.EsUserService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZzshService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.service.ReviewCyztService;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztZzsh;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReviewCyztServiceImpl implements ReviewCyztService {

    //从业主体
    @Autowired
    private FcjyCyztService fcjyCyztService;

    //从业主体的相关审核
    @Autowired
    private FcjyCyztZzshService fcjyCyztZzshService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private HtbaCyztService htbaCyztService;

    @Autowired
    private EsUserService esUserService;

    /**
     * 审核从业主体
     * @param cyztid 从业主体主键(cyqy的qyid,cyry的ryid)
     * @param shyj   审核意见
     * @param shr    审核人
     * @param bazt   备案状态，可以为空
     * @param cyztlb 从业主体lb（cyqy或cyry）
     */
    @Override
    public void shCyzt(String cyztid, String shyj, String shr, String bazt, String cyztlb) {
        FcjyCyztZzsh fcjyCyztZzsh = new FcjyCyztZzsh();
        // The delete runs before the insert, keyed by the subject id and the stage, so this
        // subject and stage are cleared before the new row is added; bazt may be empty and is
        // passed on as it is.
        fcjyCyztZzshService.deleteFcjyCyztZzshByCyztidAndShjd(cyztid, bazt);
        // Each review gets a fresh generated key, so repeated reviews never collide on shid.
        fcjyCyztZzsh.setShid(UUIDGenerator.generate18());
        fcjyCyztZzsh.setCyztid(cyztid);
        fcjyCyztZzsh.setCyztlb(cyztlb);
        fcjyCyztZzsh.setShr(shr);
        fcjyCyztZzsh.setShsj(new Date());
        fcjyCyztZzsh.setShyj(shyj);
        // The stage stored is the bazt argument as given by the caller, not a value read from the
        // subject record.
        fcjyCyztZzsh.setShjd(bazt);
        entityMapper.insertSelective(fcjyCyztZzsh);
    }

    /**
     * 提交审核从业企业
     * @param qyid
     */
    @Override
    public void tjshCyqyxx(String qyid){
        if (StringUtils.isNotBlank(qyid)) {
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
            if (fcjyCyztCyqyjbxx != null) {
                String bazt = fcjyCyztCyqyjbxx.getBazt();

                // A blank, unknown or last-in-order bazt makes getPreOrNextBazt return "", and
                // that empty string is written as the new status; e.g. with bazt.order "1,2,3",
                // "2" becomes "3" while "3" becomes "".
                fcjyCyztService.changeCyqyBazt(qyid, getPreOrNextBazt(bazt, "next"));
            }
        }
    }

    /**
     * 提交审核从业人员
     * @param ryid
     */
    @Override
    public void tjshCyryxx(String ryid){
        if (StringUtils.isNotBlank(ryid)) {
            FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
            if (fcjyCyztCyryjbxx != null) {
                String bazt = fcjyCyztCyryjbxx.getBazt();
                // Same step for personnel: the ryid record's bazt is replaced by its successor in
                // bazt.order, or by "" when there is none.
                fcjyCyztService.changeCyryBazt(ryid, getPreOrNextBazt(bazt, "next"));
            }
        }
    }

    /**
     * 判断传入备案状态的后一个或前一个
     * @param bazt
     * @return
     */
    @Override
    public String getPreOrNextBazt(String bazt, String orderType) {
        // The "" default is returned for a blank bazt, a missing bazt.order, a bazt not in the
        // list, an orderType other than "pre" or "next", or a neighbour outside the list.
        String newbazt = "";
        if (StringUtils.isNotBlank(bazt)) {
            String baztOrder = AppConfig.getProperty("bazt.order");
            if (StringUtils.isNotBlank(baztOrder)) {
                // Codes are split on commas without trimming, so a space in the config becomes
                // part of a code and that code will not match.
                String[] baztOrderArr = baztOrder.split(",");
                for (int i = 0; i < baztOrderArr.length; i++) {
                    // Only the first matching position counts; the method returns right after it,
                    // e.g. order "1,2,3" with bazt "1" and "pre" gives "" because i is 0.
                    if (StringUtils.equals(bazt, baztOrderArr[i])) {
                        if (StringUtils.isNotBlank(orderType) && StringUtils.equals(orderType, "next")) {
                            if (i < baztOrderArr.length - 1) {
                                newbazt = baztOrderArr[i + 1];
                            }
                        }
                        if (StringUtils.isNotBlank(orderType) && StringUtils.equals(orderType, "pre")) {
                            if (i > 0) {
                                newbazt = baztOrderArr[i - 1];
                            }
                        }
                        return newbazt;
                    }
                }
            }
        }
        return newbazt;
    }

    /**
     * 判断传入变更状态的后一个或前一个
     * 当前始终返回空字符串
     * @param bgzt
     * @return
     */
    @Override
    public String getPreOrNextBgzt(String bgzt, String orderType) {
        String newbgzt = "";

        return newbgzt;
    }

    /**
     * 检查人员是否已经备过案或者正在备案中
     * 校验依据：证件号相同
     * @param ryid
     */
    @Override
    public void checkCyryHasBa(String ryid) {
        // If no record exists for ryid, nothing is checked and the method returns normally.
        FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
        if (fcjyCyztCyryjbxx != null) {
            List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList = fcjyCyztService.getRyjbxxByZjh(fcjyCyztCyryjbxx.getZjlx(), fcjyCyztCyryjbxx.getZjhm());
            // Only results holding more than one entry are inspected, and each entry is tested,
            // the person's own included if it is in the list; any bazt other than "101" stops the
            // process with AppException.
            if(CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)&&fcjyCyztCyryjbxxList.size()>1){
                for (FcjyCyztCyryjbxx cyztCyryjbxx: fcjyCyztCyryjbxxList){
                    if(!cyztCyryjbxx.getBazt().equals("101")){
                        throw new AppException("该人员已经备案或正在备案中！");
                    }
                }
            }
        }
    }

    /**
     * 批量生成登录用户名前检查重名的接口，ryid多个用逗号分割
     * @param ryids
     */
    @Override
    public String checkLoginNamePl(String ryids) {
        String msg = "";
        if (StringUtils.isNotBlank(ryids)) {
            // Ids are split on commas without trimming and checked in order; the first name clash
            // ends the loop and returns its message.
            for (String ryid : ryids.split(",")) {
                FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
                //先检查合同备案
                int dlyhmNum = htbaCyztService.checkLoginName(fcjyCyztCyryjbxx.getDlyhm(),"cyry",ryid);
                if(dlyhmNum>0){
                    msg = "人员编号"+fcjyCyztCyryjbxx.getRybh()+"登录名已经存在，请更换";
                    return msg;
                }
                //再检查PF用户
                List<PfUser> pfUserList = esUserService.getPfUser(fcjyCyztCyryjbxx.getDlyhm());
                if(CollectionUtils.isNotEmpty(pfUserList)){
                    msg = "人员编号"+fcjyCyztCyryjbxx.getRybh()+"登录名已经存在，请更换";
                    return msg;
                }
            }
        }
        // "" means every id passed both checks, or ryids was blank.
        return msg;
    }

}
