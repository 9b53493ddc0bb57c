package cn.syvatec.estateplat.olcommon.service.swxt;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx.ResponseBdcdyhhx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbxxqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.RequestHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.ResponseHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq.ResponseQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryfcjyyjkListBO;
import cn.syvatec.estateplat.register.common.entity.Fjxx;

import java.util.List;
import java.util.Map;

/**
 * 申建接口service svice
 *
 */
public interface SwxtService {

    /**
     * 住宅发票 申建
     *
     * @param map
     * @param jkglModel
     * @return
     */
    String zlfrwjs(Map map, JkglModel jkglModel);

    /**
     * 非住宅发票 申建
     *
     * @param map
     * @param jkglModel
     * @return
     */
    String clfrwjs(Map map, JkglModel jkglModel);

    /**
     * 住宅税收信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    ResponseZlfjsxxEntity zlfskxxhq(Map map, JkglModel jkglModel);

    /**
     * 住宅缴款信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    ResponseZlfwsxxhq zlfjkxxhq(Map map, JkglModel jkglModel);

    /**
     * 非住宅缴款信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    ResponseClfjkxxhqEntity clfjkxxhq(Map map, JkglModel jkglModel);

    /**
     * 缴款文书信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    Map qswsxxhq(Map map, JkglModel jkglModel);

    /**
     * 获取申报状态
     *
     * @param requestEntity
     * @param jkglModel
     * @return
     */
    ResponseHqsbzt hqsbzt(RequestHqsbzt requestEntity, JkglModel jkglModel);

    /**
     * 不动产单元号获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    ResponseBdcdyhhx bdcdyhhx(Map map, JkglModel jkglModel);

    /**
     * 查询发票信息
     *
     * @param requestEntity
     * @param jkglModel
     * @return
     */
    ResponseFpxxhqEntity fpxxhq(RequestFpxxhqEntity requestEntity, JkglModel jkglModel);

    /**
     * 获取房产交易申报信息
     *
     * @param map
     * @param jkglModel
     * @return
     */
    FcjySbxxVo hqsbxx(Map map, JkglModel jkglModel);

    /**
     * 申报二次确认
     *
     * @param requestFcjysbxxqr
     * @param jkglModel
     * @return
     */
    ResponseFcjysbqr qrsbxx(RequestFcjysbxxqr requestFcjysbxxqr, JkglModel jkglModel);

    /**
     * 根据繳款识别号集合获取对应的二维码信息集合
     *
     * @param requestQueryfcjyyjkListBO
     * @param jkglModel
     * @return
     */
    ResponseQueryfcjyyjkListBO queryfcjyyjkList(RequestQueryfcjyyjkListBO requestQueryfcjyyjkListBO, JkglModel jkglModel);

    /**
     * 根据受理编号、纳税人及相关参数生成缴款二维码信息数据
     *
     * @param requestGetfcjyewmjkxxbo
     * @param jkglModel
     * @return
     */
    ResponseGetfcjyewmjkxxBO getfcjyewmjkxx(RequestGetfcjyewmjkxxBO requestGetfcjyewmjkxxbo, JkglModel jkglModel);

    /**
     * 根据缴款识别号查询对应的二维码缴款信息
     *
     * @param requestQueryewmjkxxbo
     * @param jkglModel
     * @return
     */
    ResponseQueryewmjkxxBO queryewmjkxx(RequestQueryewmjkxxBO requestQueryewmjkxxbo, JkglModel jkglModel);

    /**
     * 缴款书证号获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    ResponseQswspzhq qswspzhq(Map map, JkglModel jkglModel);

    /**
     * 缴款书流水号获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    QslxdhqEntity qslxdhq(Map map, JkglModel jkglModel);

    /**
     * 获取登簿缴款信息
     *
     * @param map
     * @param jkglModel
     * @return
     */
    YkqJkxxgridModel fcjydjkxxhq(Map map, JkglModel jkglModel);

    /**
     * 获取二维码
     *
     * @param map
     * @param jkglModel
     * @return
     */
    List<ResponseFcjyxxPayUrlBO> getPayUrl(Map map, JkglModel jkglModel);

    /**
     * 获取纸质发票，电子发票
     *
     * @param map
     * @param jkglModel
     * @return
     */
    List<Fjxx> getDzfp(Map map, JkglModel jkglModel);

    /**
     * 获取快递电子申请PDF
     * @param map
     * @param jkglModel
     * @return
     */
    List<Fjxx> getKsDzspPdf(Map map, JkglModel jkglModel);

    /**
     * 权属调查查询接口
     *
     * @param map
     * @param jkglModel
     * @return
     */
    List<Fjxx> queryTyWszm(Map map, JkglModel jkglModel);

    /**
     * 查询通用完税证明集合
     * @param map
     * @param jkglModel
     * @return
     */
    List<ResponseFcjyxxTyWspzlxxxBO> queryTyWspzlx(Map map, JkglModel jkglModel);
}
