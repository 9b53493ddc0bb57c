package cn.syvatec.estateplat.olcommon.webservice;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;

import javax.jws.WebService;

/**
 * The web service through which the tax system (江苏税务, 房产交易) pushes the tax states of the applications
 * (任务状态推送 RWZTTS): an XML message in, an XML answer out.
 */
@WebService
public interface JsswFcjyWebService {

    /** The push as XML (TAXBIZML with its SBZTTSXXLIST records); the answer as XML. */
    String RWZTTS(String xmlStr);

    /** The same push, parsed. */
    ResponseRwzttsEntity RWZTTSnew(RequestRwzttsEntity parseFromXml);
}
