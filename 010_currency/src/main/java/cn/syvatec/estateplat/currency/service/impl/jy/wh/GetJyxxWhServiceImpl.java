/*
 * Implements GetJyxxService for the interface code "芜湖". Of the service methods, only importJyxx
 * does any work. When the request carries a bdcdyh and chpc.url is configured, it posts a paged
 * query to the remote contract service and reads the first contract in the reply. It then deletes
 * the project's existing applicants and saves each named party of that contract as a new BdcQlr.
 * Deletion runs before the saves and only when the contract lists parties, so a reply whose
 * parties all lack a name still leaves the project with no applicants.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.wh;

import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestData;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestHead;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestModel;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.service.jy.std.GetJyxxService;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetJyxxWhServiceImpl implements GetJyxxService {

    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;


    @Override
    public HtBaxx getJyxx(String htbh, String proid, String lx) {
        return null;
    }

    @Override
    public String saveJyxxIntoBdc(HtBaxx htBaxx, String proid) {
        return null;
    }

    @Override
    public void importJyxx(JyhtRequestData jyhtRequestData, String proid) {
        // Both the unit number and the remote base URL must be present; otherwise nothing is
        // queried and the project's applicants are left as they are.
        if (StringUtils.isNotBlank(jyhtRequestData.getBdcdyh()) && StringUtils.isNotBlank(AppConfig.getProperty("chpc.url"))) {
            queryJyhtxxByBdcdyh(jyhtRequestData, proid);
        }
    }

    /**
     * 查询合同信息
     */
    private void queryJyhtxxByBdcdyh(JyhtRequestData jyhtRequestData, String proid) {
        JyhtRequestModel jyhtRequestModel = new JyhtRequestModel();
        JyhtRequestHead jyhtRequestHead = new JyhtRequestHead();
        // Clears htbh on the caller's request object, so the remote query is keyed by bdcdyh alone
        // and the caller sees the cleared value afterwards.
        jyhtRequestData.setHtbh("");
        jyhtRequestHead.setOrgid("12313");
        jyhtRequestHead.setRegionCode(2323);
        // Asks for page 0 with at most 10 contracts, although only the first contract in the reply
        // is used further down.
        jyhtRequestHead.setSize(10);
        jyhtRequestHead.setPage(0);
        jyhtRequestModel.setHead(jyhtRequestHead);
        jyhtRequestModel.setData(jyhtRequestData);
        // The request model is serialised with fastjson and sent as the POST body; the URL is the
        // configured base plus a fixed REST path.
        String result = GetRestFulService.queryResultService("POST", JSONObject.toJSONString(jyhtRequestModel), AppConfig.getProperty("chpc.url") + "/rest/v1/qbhtxx?token=");
        // A blank reply means no change at all, and the existing applicants stay in place.
        if (StringUtils.isNotBlank(result)) {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
            JSONObject head = (JSONObject) jsonObject.get("head");
            JSONObject data = (JSONObject) jsonObject.get("data");
            // Only returncode "0000" counts as success; any other code, or no code, leaves the
            // applicants untouched.
            if (head.containsKey("returncode") && StringUtils.equals(head.getString("returncode"), "0000")) {
                //获取包含买卖主体信息的集合
                List<JSONObject> htxxList = (List) data.get("htxxList");
                if (CollectionUtils.isNotEmpty(htxxList)) {
                    JSONObject htxx = htxxList.get(0);
                    //获取买卖主体的值
                    List<JSONObject> fcjyXjspfMmhtZtList = (List) htxx.get("fcjyXjspfMmhtZtList");
                    if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtList)) {
                        //删除申请人列表，重新导入
                        bdcQlrService.deleteQlrByProid(proid, null);
                        for (JSONObject mmhtzt : fcjyXjspfMmhtZtList) {
                            // Parties without a name, including a null name, are skipped entirely.
                            if (mmhtzt.containsKey("ztxm") && StringUtils.isNotBlank(mmhtzt.getString("ztxm"))) {
                                BdcQlr bdcQlr = new BdcQlr();
                                if (mmhtzt.containsKey("ztxm") && StringUtils.isNotBlank(String.valueOf(mmhtzt.get("ztxm")))) {
                                    bdcQlr.setQlrmc(String.valueOf(mmhtzt.get("ztxm")));
                                }
                                // The certificate type arrives as a name. It is swapped for its
                                // dictionary code when getQlrsfzjzlDmByMc finds one, and otherwise
                                // the name is kept as is.
                                if (mmhtzt.containsKey("ztzjlb") && StringUtils.isNotBlank(String.valueOf(mmhtzt.get("ztzjlb")))) {
                                    bdcQlr.setQlrsfzjzl(String.valueOf(mmhtzt.get("ztzjlb")));
                                    String zjzldm = bdcZdGlService.getQlrsfzjzlDmByMc(bdcQlr.getQlrsfzjzl());
                                    if (StringUtils.isNotBlank(zjzldm)) {
                                        bdcQlr.setQlrsfzjzl(zjzldm);
                                    }
                                }
                                if (mmhtzt.containsKey("ztzjhm") && StringUtils.isNotBlank(String.valueOf(mmhtzt.get("ztzjhm")))) {
                                    bdcQlr.setQlrzjh(String.valueOf(mmhtzt.get("ztzjhm")));
                                }
                                if (mmhtzt.containsKey("dbrlxdh") && StringUtils.isNotBlank(String.valueOf(mmhtzt.get("dbrlxdh")))) {
                                    bdcQlr.setQlrlxdh(String.valueOf(mmhtzt.get("dbrlxdh")));
                                }
                                // A fresh 18-character id is generated for each party, so
                                // importing again produces new qlrid values, not updates of old
                                // rows.
                                bdcQlr.setQlrid(UUIDGenerator.generate18());
                                bdcQlr.setProid(proid);
                                //主体类别为0时作为权利人，否则作为义务人
                                if (mmhtzt.containsKey("ztlb") && StringUtils.equals(String.valueOf(mmhtzt.get("ztlb")), "0")) {
                                    bdcQlr.setQlrlx("qlr");
                                } else {
                                    bdcQlr.setQlrlx("ywr");
                                    // For an obligor with a business licence number, that number
                                    // overwrites any ztzjhm set above, and the type becomes the
                                    // fixed code "7".
                                    if (mmhtzt.containsKey("yyzzzch") && StringUtils.isNotBlank(mmhtzt.getString("yyzzzch"))) {
                                        bdcQlr.setQlrzjh(mmhtzt.getString("yyzzzch"));
                                        bdcQlr.setQlrsfzjzl("7");
                                    }
                                }
                                bdcQlrService.saveBdcQlr(bdcQlr);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getIntetfacaCode() {
        return "芜湖";
    }
}
