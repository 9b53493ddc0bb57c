package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ZlfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RwztEntity;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestClfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQslxdhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswspzhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;

import java.util.Map;

/**
 * The requests to the tax system (江苏税务, 房产交易) about an application's taxes, each an XML message to one of its
 * operations; each answers null when the tax system gives no answer.
 */
public interface QueryJsswFcjyService {

    /** 契税完税信息获取【A009】 (QSWSXXHQ). */
    ResponseQswsxxhqEntity qswsxxhq(RequestQswsxxhq requestQswsxxhq, Map map);

    /** 契税完税凭证获取【A020】 (QSWSPZHQ). */
    ResponseQswspzhqEntity qswspzhq(RequestQswspzhq requestQswspzhq, Map map);

    /** 契税联系单获取【A021】 (QSLXDHQ). */
    QslxdhqEntity zlfjkxxhq(RequestQslxdhq requestQslxdhq, Map map);

    /** 增量房申报信息上传 (ZLFSKXXHQ). */
    ResponseZlfjsxxEntity zlfjsxxhq(RequestZlfjsxxEntity requestZlfjsxxEntity);

    /** 存量房完税信息获取【A008】 (CLFJKXXHQ). */
    ResponseClfjkxxhqEntity clfjkxxhq(RequestClfjkxxhq requestClfjkxxhq);

    /** 增量房完税信息获取【A007】 (ZLFWSXXHQ). */
    ResponseZlfwsxxhq zlfwsxxhq(RequestZlfwsxxhq requestZlfwsxxhq);

    /** 增量房任务接收 (ZLFRWJS): the tax system is told to take up the application's task. */
    String zlfrwjs(String slbh);

    /**
     * 验证江苏房产交易任务状态: whether the application of the receipt number has a task of the tax system to tell its
     * state of (its contract number): code 0000 with the request (requestRwzt: SJBH the receipt number, HTBH the
     * contract number), else 0001.
     */
    Map yzJsswFcjyRwzt(String slbh);

    /** 任务状态接收 (RWZT): the tax system is told the state of the task of the request's receipt and contract numbers. */
    RwztEntity rwzt(RequestRwzt requestRwzt);

    /**
     * The tax system's documents (契税完税附件: each its type, id and Base64 content) kept as the attachments of the
     * application sqid, their ids prefixed by the system's mark dz (e.g. "JSSW:"); answers the attachments kept.
     */
    List<Fjxx> saveQswsfjxx(List<WsFjxx> wsFjxxList, String sqid, String dz);

    /** 房产交易申报信息获取 (FCJYSBXXHQ): the declaration of the receipt number slbh (and taxpayer nsrsbh) with its files. */
    FcjySbxxVo fcjysbxxhq(Map<String, Object> params);

    /** 增量房缴款信息获取 (ZLFJKXXHQ) of the request's contract number; null when the tax system has none. */
    ZlfjkxxhqEntity zlfjkxxhq(RequestZlfjkxxhq requestZlfjkxxhq);

    /** 推送税务信息: the application's task sent to the tax system (zlfrwjs); code 0000 when it answered, else 0007. */
    String tsSwxx(String slbh);

    /** 房产交易申报信息确认 (FCJYSBXXQR) of the data's receipt number: code 0000 with the tax system's answer, else 0007. */
    Map fcjysbxxqr(Map map);

    /** 缴费明细 (HQJFMX) of the receipt number slbh (and payer qlrmc) kept by the tax system: code and its items (jfmxList). */
    Map hqJfmxForTz(Map map);

    /** 发票信息获取 (FPXXHQ) of the request's invoice; null when the tax system has none. */
    ResponseFpxxhqEntity fpxxhq(RequestFpxxhqEntity requestFpxxhqEntity);

    /** The payers' fee details (HQSFMXLIST) of the data's receipt number slbh kept by the tax system, one map a payer. */
    List<Map> hqSfmxListForTz(RequestMainEntity requestMainEntity);

    /** The application id (sqid) of the workflow slbh's obligee of the category qlrlx; blank when there is none. */
    String getQlrlxSqid(String slbh, String qlrlx);
}
