package cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb;

import java.io.Serializable;
import lombok.Data;

/** The tax system's answer to a house transaction's filing: the fields its sample answer in QuerySwxtServiceImpl.getFcjysb names. */
@Data
public class ResponseFcjysbEntity implements Serializable {

    private String tran_date;
    private String rtn_code;
    private String rtn_msg;
    private String sbuuid;
    private String yzpzxh;

}
