package cn.syvatec.estateplat.olcommon.service.xtsj;

/**
 * The system's upgrade (系统升级) of the database at startup: InitDataListener calls it where the database's version is
 * below 2.0.
 */
public interface XtsjService {

    void updateV_2_0();
}
