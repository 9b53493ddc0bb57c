package cn.syvatec.estateplat.olcommon.service.bank;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyScCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseCqzxxFy;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bank-side property queries. Most methods take and return raw maps, so the keys are an agreement
 * between callers and implementations, not something the types enforce.
 */
public interface BankDyService {
    /**
     * 抵押查询(SC)
     *
     * @param requestScDyCxCqzEntity
     * @return
     */
    public ResponeDyScCxCqxxMainEntity queryBdcqz(RequestScDyCxCqzEntity requestScDyCxCqzEntity);

    /**
     * 判断权证号是否已经抵押出去
     *
     * @param cqzxxList
     * @return
     */
    List<ResponeDyCqxxEntity> getDyCqzxxXzql(List<ResponeDyCqxxEntity> cqzxxList);

    /**
     * 抵押查询(ZX)
     *
     * @param cqzArray
     * @param userInfo
     * @return
     */
    public ResponeDyZxCxCqxxMainEntity queryBdcqzDyZx(List<RequestScDyZxCxCqzEntity> cqzArray, JkglModel userInfo);

    /**
     * 抵押查询返回报文(ZX)
     *
     * @param cqzArray
     * @param userInfo
     * @return
     */
    public String bdczmcx(List<RequestScDyZxCxCqzEntity> cqzArray, JkglModel userInfo, String unitGuid);

    /**
     * 抵押查询返回报文(ZX)
     *
     * @param cqzxx
     * @param map
     * @return
     */
    public Map bdczmcxFy(RequestScDyZxCxCqzEntity cqzxx, Map map, JkglModel userInfo);

    /**
     * 判断登记中心权证号是否已经抵押出去
     *
     * @param cqzxxList
     * @return
     */
    List<ResponeDyZxCqxxEntity> getBdcqzDyZxXzql(List<ResponeDyZxCqxxEntity> cqzxxList);

    /**
     * 通过不动产权证拉取不动产证明号
     * @param req
     * @param hasZjlx
     * @param needPage
     * @return
     */
    public HashMap queryZmhByPage(HashMap req, boolean hasZjlx,boolean needPage);

    /**
     * 查询抵押权人和义务人list(SC)
     * @param map
     * @return
     */
    public List getQlrAndYwrList(HashMap map);
    /**
     * 查询单元 坐落及宗地号等详情
     * @param map
     * @return
     */
    public List zlList(HashMap map);

    /**
     *  权属状态及限制信息。
     * @param map
     * @return
     */
    public List getQzltAndJd(HashMap map);

    /**
     * 户-非住宅抵押次数
     * @param map
     * @return
     */
    public List fcDycs(HashMap map);
    /**
     * 查询权利信息(SC)
     * @param map
     * @return
     */
    public Map queryQlxx(HashMap map);

    /**
     * 查询查封信息(sc)
     * @param map
     * @return
     */
    public Map queryCfxx(HashMap map);

    /**
     * 查询预告信息(sc)
     * @param map
     * @return
     */
    public Map queryYgxx(HashMap map);

    /**
     * 查询异议信息(sc)
     * @param map
     * @return
     */
    public Map queryYyxx(HashMap map);

    /**
     * 查询地役信息(sc)
     * @param map
     * @return
     */
    public Map querySdxx(HashMap map);

    /**
     * 查询风险记录信息(sc)
     * @param map
     * @return
     */
    public Map queryFzjl(HashMap map);

    /**
     * 缴费信息查询（sc）
     * @param jsonObject
     * @return
     */
    public JSONObject queryJfxx(JSONObject jsonObject, JSONObject jsonObject1);

    /**
     * 【草】证书信息转换
     * @param map
     * @return
     */
    public List<ResponseCqzxxFy> changeCqzxx(Map map);

    /**
     * 不动产证书查询
     * @param cqzxx
     * @return
     */
    public Map yhtx(Map cqzxx);

    /**
     * 无垢一单
     * @param map
     * @return
     */
    public String bwyd(Map map);

    /**
     * 分页拉取（sc）
     * @param req
     * @return
     */
    public HashMap queryDyxxAndYgdyxxByPage(HashMap req);

    /**
     * Map-in, map-out like the paging queries below. It shares no declared structure with them, so
     * the keys depend on the implementation.
     */
    HashMap queryZrzkAndQlzk(HashMap map);

    /**
     * Paged query with the same HashMap request and response style as queryDyxxAndYgdyxxByPage.
     * Paging keys travel inside req.
     */
    HashMap queryDhcxByPage(HashMap req);
    /**
     * 保存风险记录信息
     * @param gxYyFzjl
     */
    void saveFzjl(GxYyFzjl gxYyFzjl);
    
    /**
     * Map-based counterpart of queryFzjl. Both stay declared, so changing one does not change the
     * other.
     */
    Map queryFzjlNew(HashMap map);
    
    /**
     * Map-based counterpart of saveFzjl(GxYyFzjl). Implementations must keep both entry points
     * consistent if they write the same records.
     */
    void saveFzjlNew(HashMap map);

    /**
     * 全国首付地（sc）
     * @param map
     * @return
     */
    public Map querySfd(HashMap map);

    /**
     * 抵押查询(ZX)
     *
     * @param cqzArray
     * @param userInfo
     * @return
     */
    public ResponeDyZxCxCqxxMainEntity dycqxxcx(List<RequestScDyZxCxCqzEntity> cqzArray, JkglModel userInfo);

    /*
     * 抵押查询
     */
    public ResponseDyxxDataEntity dycx(Map map);

    //创建并保存不动产登记证明
    public HashMap<String, Object> getBdcdjzmOfdAndSave(Map map);
}
