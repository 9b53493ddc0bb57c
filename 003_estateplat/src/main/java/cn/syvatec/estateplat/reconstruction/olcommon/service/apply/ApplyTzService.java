package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.Map;

/**
 * Except queryFinancialInstitutionRecord, which takes a plain parameter map, every query takes the
 * shared RequestMainEntity. The ByPage methods therefore get their paging values from inside it.
 * Every method returns an untyped Map, whose keys are set by the implementation.
 */
public interface ApplyTzService {

    /**
     * 不动产登记 我的申请
     *
     * @param requestMainEntity
     * @return
     */
    Map queryTzMyApplyByPage(RequestMainEntity requestMainEntity);

    /**
     * 网上申请信息
     *
     * @param requestMainEntity
     * @return
     */
    Map queryTzWwsqxx(RequestMainEntity requestMainEntity);

    /**
     * 不动产登记 我的核验
     *
     * @return
     */
    Map queryTzMyHyByPage(RequestMainEntity requestMainEntity);

    /**
     * 不动产登记 我的预审
     *
     * @return
     */
    Map queryTzMyYsByPage(RequestMainEntity requestMainEntity);

    /**
     * 网上预约信息
     *
     * @param requestMainEntity
     * @return
     */
    Map selectMyYxdsGhshByPage(RequestMainEntity requestMainEntity);

    /**
     * 不动产登记 我的退件
     *
     * @return
     */
    Map queryTzMyTjByPage(RequestMainEntity requestMainEntity);

    /**
     * 查询金融网点
     *
     * @param params
     * @return
     */
    Map queryFinancialInstitutionRecord(Map params);

    /**
     * 查询个人备案申请列表
     *
     * @param requestMainEntity
     * @return
     */
    Map queryMyBaApplyAllByPage(RequestMainEntity requestMainEntity);


    /**
     * 不动产登记 我的流转申请
     *
     * @return
     */
    Map queryMyLzsqTzByPage(RequestMainEntity requestMainEntity);



    /**
     * 林权流转审核流程查询
     *
     * @param requestMainEntity
     * @return
     */
    Map lzsqShTzQueryByPage(RequestMainEntity requestMainEntity);


    /**
     * 不动产申请 退回修改
     *
     * @param requestMainEntity
     * @return
     */
    Map selectThxgApply(RequestMainEntity requestMainEntity);


}
