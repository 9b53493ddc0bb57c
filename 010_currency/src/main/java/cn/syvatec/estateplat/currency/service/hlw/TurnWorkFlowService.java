/*
 * Workflow contract: it moves a BdcXm and GxWwSqxm forward with a list of creator user ids, tags a
 * project by proid, jdid, innercode and bllx, and sends a Project and wiid to a node chosen on the
 * page.
 */
package cn.syvatec.estateplat.currency.service.hlw;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;

import java.util.List;

public interface TurnWorkFlowService {
    public void turnWorkFlow(BdcXm bdcXm, GxWwSqxm gxWwSqxm,List<String> createUserListt);

    /**
     * 业务打标签
     * @param proid
     * @param jdid
     */
    void turnProjectEventSign(String proid, String jdid, String innercode, String bllx);

    /**
     * 页面选择节点，默认跳转到页面选择的节点中，默认发个发起人
     * @param project
     * @param slbh
     */
    void turnWorkFlowForSelectJd(Project project, String wiid, String slbh);
}
