/*
 * Declares the steps that turn an online application's records (a GxWwSqxm with its GxWwSqxx list
 * and their GxWwSqxxQlr holders) into a Project or BdcXm, check them and start their workflow. Two
 * implementations share it, and it extends InterfaceCode, as GxWwSqCheckService and
 * ZzBdcDataService also do.
 */
package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that WwsqInitXmServiceImpl, WwsqJyhtxxInitXmServiceImpl implement.
 */
public interface WwsqInitXmService extends InterfaceCode {

    /**
     * This overload takes the acting user, a list of user ids and the jdmc/jdyh pair;
     * TurnWorkFlowServiceImpl.turnWorkFlowForSelectJd takes parameters of the same names.
     */
    Map initAndCheckXm(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, String userid, List<String> userIdList, String jdmc, String jdyh);

    boolean checkSfpl(List<GxWwSqxx> gxWwSqxxList);

    List<Map<String, Object>> wwCheckXmByProject(Project project);

    /**
     * This overload takes an existing BdcXm and a raw fastjson JSONObject in place of the user and
     * step arguments.
     */
    Map initAndCheckXm(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, BdcXm bdcXm, JSONObject jsonObject);

    List<Map<String, Object>> checkBdcXm(Project project);

    List<Map<String, Object>> checkMulBdcXm(Project project);

    String createXm(Project project);

    void updateWorkFlow(BdcXm bdcXm);

    /**
     * This takes user ids as a List<String>, the same type that
     * TurnWorkFlowServiceImpl.turnWorkFlow takes for the users chosen.
     */
    Project creatWorkFlow(Xmxx xmxx, GxWwSqxm gxWwSqxm, List<String> userIdList);

    Integer creatProjectNode(String proid);
}
