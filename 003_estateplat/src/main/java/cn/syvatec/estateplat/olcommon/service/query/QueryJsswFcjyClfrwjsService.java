package cn.syvatec.estateplat.olcommon.service.query;


/**
 * The service interface that QueryJsswFcjyClfrwjsServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface QueryJsswFcjyClfrwjsService {
    String jsswFcjyClfrwjs(String slbh);
    String jsswFcjyZlfrwjs(String slbh);
    String jsswFcjyZlfClfrwjs(String slbh);
}
