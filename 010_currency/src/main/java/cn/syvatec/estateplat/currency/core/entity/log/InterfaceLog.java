package cn.syvatec.estateplat.currency.core.entity.log;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

import javax.persistence.Table;

/**
 * The log of 010's pushes to outside systems (InterfaceRecordLogAspect): one row a pushed project (proid) and
 * interface (controller), its answer and status (1 pushed, 0 failed), kept in gx_interface_log.
 */
@Table(name = "gx_interface_log")
public class InterfaceLog extends BdcXtLog {
    private String proid;
    private String status;
    private String servername;
    private String responsejson;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getResponsejson() {
        return responsejson;
    }

    public void setResponsejson(String responsejson) {
        this.responsejson = responsejson;
    }
}
