package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;

import java.util.List;

/**
 * Lookup between contract template ids and the URLs of their pages.
 */
public interface FcjyXjspfHtmbbzService {

    /**
     * 查询合同模板id和url对照表list
     * @return
     */
    public List<FcjyXjspfHtmbbz> getFcjyXjspfHtmbbzList();

    /**
     * 查询合同模板id和url对照表对象
     * @param mbid
     * @return
     */
    public FcjyXjspfHtmbbz getFcjyXjspfHtmbbzByMbid(String mbid);

    /**
     * 查询合同模板id和url对照表对象
     * @param mbid
     * @return
     */
    public FcjyXjspfHtmbbz getFcjyXjspfHtmbbz(String mbid, String htid);

    /**
     * Resolves a template URL from the enterprise type, the online-signing template and the
     * template id; the two URL methods below take the same three inputs.
     */
    public String getHtUrl(String zdqylx, String wfHtmb, String htmbid);
    /**
     * 根据地产企业类型，合同模板查询抵押合同模板URL <br>
     *
     * @param userType 地产企业类型:企业，代理人，个人
     * @param wfHtmb  网签合同模板
     * @param htmbid 合同模板id
     */
    public String getHtDyUrl(String userType, String wfHtmb, String htmbid);
    /**
     * 根据地产企业类型，合同模板查询预售合同模板URL
     *
     * @param userType 地产企业类型:企业，代理人，个人
     * @param wfHtmb 网签合同模板
     * @param htmbid 合同模板id
     */
    public String getYxsHtUrl(String userType, String wfHtmb, String htmbid);

}
