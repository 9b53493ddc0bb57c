/*
 * Declares the steps that turn a 网上申请 into registration project data, and inherits the members of
 * InterfaceCode. A Project is built from one GxWwSqxm and its GxWwSqxx list, either singly or as a
 * batch, or from a CheckRequestJsonParm for checks. The void setters then fill that same Project
 * from an sqlx code, a cqzh or earlier records. Once a project exists, completeXmInfo updates it
 * by proid from the application, its GxWwSqxx list and its holders, while the BdcXm variants write
 * holder and application data into a given BdcXm.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.check.CheckRequestJsonParm;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.Project;

import java.util.List;

/**
 * 网上申请接口，对接数据服务
 *
 */
public interface WwsqInitXmDataService extends InterfaceCode {
    /**
     * 初始化Project
     */
    public Project initProject(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList);

    /**
     * 初始化批量Project
     *
     * @param gxWwSqxm
     * @param sqxxList
     * @return
     */
    public Project initPlProject(GxWwSqxm gxWwSqxm, List<GxWwSqxx> sqxxList);

    /**
     * 申请类型bdcdjlxdm，Stirng sqlx申请类型代码信息设置Prooject相关信息
     */
    public void setSqlxRelatedInfoToProject(Project project, String sqlx);

    /**
     * 申请类型相关信息设置Prooject相关信息
     */
    public void setCqzhRelatedInfoToProject(Project project, String cqzh);

    /**
     * Takes a BdcZs and the GdFwsyq, GdTdsyq, GdDy and GdCf records as sources; it returns
     * nothing, so its output lands only in the Project passed in.
     */
    public void setYxmInfoToProject(Project project, BdcZs bdcZs, GdFwsyq gdFwsyq, GdTdsyq gdTdsyq, GdDy gdDy, GdCf gdCf);

    /**
     * 更新项目的项目和流程信息
     */
    public void completeXmInfo(String proid, GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList);

    /**
     * 从gxWwSqxxQlrList获取bdtQlrList
     */
    public void completeQlrInfoByGxWwSqxxQlr(BdcXm bdcXm, List<GxWwSqxxQlr> gxWwSqxxQlrList);

    /**
     * 前置顺序
     * 从sqxm和sqxx更新项目信息
     */
    public void completeXmInfoBySqxmAndSqxx(BdcXm bdcXm, GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList);

    /**
     * 获取检查的Project
     */
    public Project initProjectForCheck(CheckRequestJsonParm checkRequestJsonParm);

}
