package cn.syvatec.estateplat.chpc.client.service.page;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;

import java.util.List;
import java.util.Map;

import org.springframework.ui.Model;

/**
 * 楼盘表相关
 *
 */
public interface LpbWebService {

    /**
     * 初始化楼盘表
     *
     * @param model
     * @param xmid  项目id
     * @param lpbid 楼盘id
     * @param lx
     * @return
     */
    String initLpb(Model model, String xmid, String lpbid, String lx);

    /**
     * 根据lpbid 初始化楼盘表
     *
     * @param model
     * @param ljzid 楼幢ID
     * @param lpbid 楼盘ID
     * @return String
     */
    String initLpbJZ(Model model, String ljzid, String lpbid);

    /**
     * 楼盘表数据同步
     *
     * @param lpbid 楼盘ID
     */
    void synchroLpb(String lpbid);

    /**
     * 获取楼幢信息
     *
     * @param ljzid 楼幢ID
     * @return Map
     */
    Map getLjzxx(String ljzid);

    /**
     * 判断户信息是否可以更新
     *
     * @param lpbid  楼盘ID
     * @param ljzid  楼幢ID
     * @param hxid   户ID
     * @param lch    楼层号
     * @param bqtdzh
     * @return String
     */
    String checkCanUpdateHxx(String lpbid, String ljzid, String hxid, String lch, String bqtdzh);

    /**
     * 修改楼幢信息
     *
     * @param fcjyXjspfLjz
     * @return
     */
    public String updateLjz(FcjyXjspfLjz fcjyXjspfLjz);

    /**
     * 编辑楼幢信息前的校验
     *
     * @param ljzid
     * @return
     */
    String checkUpdataLjz(String ljzid);

    /**
     * 同步至楼盘表前的校验
     *
     * @param ids
     * @return
     */
    Map checkSynchroLpb(List<String> ids);

    /**
     * 手动同步至楼盘表
     *
     * @param ids
     * @param json
     * @return String
     */
    String synchroLpb(List<String> ids, String json);

    /**
     * 分配开发商
     *
     * @param ljzids
     * @param fwskfs
     * @return String
     */
    String distributionKfs(List<String> ljzids, Long fwskfs);

    /**
     * 楼幢取消开发商分配
     *
     * @param ljzids
     * @param fwskfs
     * @return String
     */
    String ljzQxfpKfs(List<String> ljzids, Long fwskfs);

    /**
     * 根据不动产单元号获取合同ID
     *
     * @param bdcdyh
     * @return String
     */
    String getHtidByBdcdyh(String bdcdyh);

    /**
     * 根据企业名称获取企业信息
     *
     * @param qymc
     * @return List<FcjyCyztCyqyjbxx>
     */
    List<FcjyCyztCyqyjbxx> getFcjyCyztCyqyjbxxByQymc(String qymc);

    /**
     * 楼幢是否已分配开发商
     *
     * @param ljzid
     * @param fwskfs
     * @return String
     */
    String ljzSffpKfs(String ljzid, Long fwskfs);

    /**
     * 判断是否存在历史买卖合同
     *
     * @param ljzid
     * @return Map
     */
    Map checkExistLsMmht(String ljzid);

    /**
     * 初始化备案买卖合同列表
     *
     * @param model
     * @param ljzid
     */
    void initBaMmhtList(Model model, String ljzid);

    /**
     * @return String
     */
    String getJsmc();

}
