/*
 * Runs two paged searches of applications that share one two-phase pattern. Each method checks
 * role and userGuid, has a converter assemble rule-based conditions, and turns the assembled BO
 * plus the request DTO into a query DO. A first paged statement returns only the matching slbh
 * values, a second statement loads full records for just those slbh, and the converter then fills
 * in extra result data. The page counts reported to callers come from the first phase, since the
 * second only ever sees one page of slbh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.HaseSwApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.MyApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.GxYyTzSqxxResultDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.HaseSwApplyParamDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.HaseSwApplyResultDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.MyApplyParamDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.covert.ApplyQueryTzV3Convert;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.covert.HaseSwApplyTzV3Convert;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3.ApplyQueryTzV3Service;
import cn.syvatec.estateplat.reconstruction.olcommon.util.PageUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * 我的申请
 */
@Service
public class ApplyQueryTzV3ServiceImpl implements ApplyQueryTzV3Service {

    public static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryTzV3ServiceImpl.class);

    /**
     * Runs mapper statements by name with a parameter object and a pageable, returning a Page that
     * carries rows, page size and record count.
     */
    @Resource
    private Repo repository;

    /**
     * Assembles the rules, converts the DTO to a DO and enriches the results for the
     * my-application search.
     */
    @Autowired
    private ApplyQueryTzV3Convert applyQueryTzV3Convert;

    @Autowired
    private HaseSwApplyTzV3Convert haseSwApplyTzV3Convert;

    /**
     * 根据规则组装参数查询我的申请
     *
     * @param myApplyParamDTO
     * @return
     */
    @Override
    public ResultPageModel queryTzMyApplyByPage(MyApplyParamDTO myApplyParamDTO) {
        //校验查询参数
        Integer roleId = myApplyParamDTO.getRole();
        String userGuid = myApplyParamDTO.getUserGuid();
        // StringUtils.isBlank treats a null, empty or whitespace-only userGuid alike, so each of
        // these fails here, as does a null role.
        if (roleId == null || StringUtils.isBlank(userGuid)) {
            throw new WwException("9999", "根据规则组装参数异常，缺少必要参数roleI或userGuid");
        }

        //获取组装结果
        GzAssembleResultBO managerBO = applyQueryTzV3Convert.assembleResultBO(myApplyParamDTO);
        // Any code other than "0000" means rule assembly failed; that code and message are thrown
        // as they are, and no query runs.
        if (!StringUtils.equals("0000", managerBO.getCode())) {
            throw new WwException(managerBO.getCode(), managerBO.getMsg());
        }

        MyApplyParamDO myApplyParamDO = applyQueryTzV3Convert.myApplyParamDTOConvertDO(managerBO, myApplyParamDTO);
        LOGGER.info("ApplyQueryTzV3ServiceImpl queryTzMyApplyByPage myApplyParamDO:{}", JSON.toJSONString(myApplyParamDO));

        //查询我的申请的受理编号
        Page<String> slbhListPage = repository.selectPaging("queryMySqxxTzSlbhV3ByPage", myApplyParamDO, PageUtil.getPageable(myApplyParamDTO));

        //查询待我申请的信息
        Page<GxYyTzSqxxResultDO> sqxxListPage = null;
        // The detail query runs only when the current page holds at least one slbh.
        if (CollectionUtils.isNotEmpty(slbhListPage.getRows())) {
            // A fresh DO replaces the first, so the detail query is filtered by the slbh list
            // alone and not by the rule conditions again.
            myApplyParamDO = new MyApplyParamDO();
            myApplyParamDO.setSlbhList(slbhListPage.getRows());

            // Page 0 with the first query's page size keeps every slbh of this page inside one
            // detail page: for page 3 of size 10 the slbh query skips 20 rows, but the detail
            // query must start at row 0 because its input is already those 10 slbh.
            sqxxListPage = repository.selectPaging("queryMySqxxTzV3ByPage", myApplyParamDO, PageRequest.of(0, slbhListPage.getPageSize()));
            LOGGER.info("ApplyQueryTzV3ServiceImpl queryTzMyApplyByPage sqxxListPage:{}", JSON.toJSONString(sqxxListPage));

            //补充查询结果
            sqxxListPage = applyQueryTzV3Convert.myApplySupplyResult(sqxxListPage);

        }

        LOGGER.info("ApplyQueryTzV3ServiceImpl queryTzMyApplyByPage supplyResult:{}", JSON.toJSONString(sqxxListPage));
        // The counts are those of the slbh query. With no matching slbh the rows are an empty list.
        return new ResultPageModel(slbhListPage, sqxxListPage != null ? sqxxListPage.getRows() : new ArrayList());
    }

    /**
     * 查询已审税务信息
     *
     * @param haseSwApplyParamDTO 查询参数
     * @return
     */
    @Override
    public ResultPageModel queryHaseSwTzSlbhV3ByPage(HaseSwApplyParamDTO haseSwApplyParamDTO) {
        //校验查询参数
        Integer roleId = haseSwApplyParamDTO.getRole();
        String userGuid = haseSwApplyParamDTO.getUserGuid();
        // Same check and same 9999 error as the my-application search.
        if (roleId == null || StringUtils.isBlank(userGuid)) {
            throw new WwException("9999", "根据规则组装参数异常，缺少必要参数roleI或userGuid");
        }

        //获取组装结果
        GzAssembleResultBO managerBO = haseSwApplyTzV3Convert.assembleResultBO(haseSwApplyParamDTO);
        if (!StringUtils.equals("0000", managerBO.getCode())) {
            throw new WwException(managerBO.getCode(), managerBO.getMsg());
        }

        HaseSwApplyParamDO haseSwApplyParamDO = haseSwApplyTzV3Convert.haseSwApplyParamDTOConvertDO(managerBO, haseSwApplyParamDTO);
        LOGGER.info("ApplyQueryTzV3ServiceImpl queryHaseSwTzSlbhV3ByPage haseSwApplyParamDO:{}", JSON.toJSONString(haseSwApplyParamDO));

        //根据规则查询已审税务过户的申请编号
        Page<String> slbhListPage = repository.selectPaging("queryHaseSwTzSlbhV3ByPage", haseSwApplyParamDO, PageUtil.getPageable(haseSwApplyParamDTO));
        // Saved because the response is built from the detail page, whose record count covers only
        // this page's slbh; with 57 matching slbh and a page size of 10 the detail page counts at
        // most 10, while totalNum keeps 57.
        int totalNum = slbhListPage.getRecords();

        //根据申请编号查询已审税务过户的的申请信息
        Page<HaseSwApplyResultDO> sqxxListPage = null;
        if (CollectionUtils.isNotEmpty(slbhListPage.getRows())) {
            // Again a fresh DO, so only the slbh list filters the detail query.
            haseSwApplyParamDO = new HaseSwApplyParamDO();
            haseSwApplyParamDO.setSlbhList(slbhListPage.getRows());

            sqxxListPage = repository.selectPaging("queryHaseSwTzV3ByPage", haseSwApplyParamDO, PageUtil.getPageable(null));
            LOGGER.info("ApplyQueryTzV3ServiceImpl queryHaseSwTzSlbhV3ByPage sqxxListPage:{}", JSON.toJSONString(sqxxListPage));

            //补充查询结果
            sqxxListPage = haseSwApplyTzV3Convert.haseSwApplySupplyResult(sqxxListPage);

        }

        LOGGER.info("ApplyQueryTzV3ServiceImpl queryHaseSwTzSlbhV3ByPage supplyResult:{}", JSON.toJSONString(sqxxListPage));
        ResultPageModel resultPageModel = new ResultPageModel(sqxxListPage, sqxxListPage != null ? sqxxListPage.getRows() : new ArrayList());
        // Replaces the count taken from sqxxListPage with the slbh total saved before the detail
        // query.
        resultPageModel.setTotalNum(totalNum);
        return resultPageModel;
    }


}
