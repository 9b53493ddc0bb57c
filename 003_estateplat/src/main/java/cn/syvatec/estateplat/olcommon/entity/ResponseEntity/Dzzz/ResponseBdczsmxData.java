package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

/** Jiangyin's certificate of an application, as ZzxxByQlrAndSlbh answers it (its fields: the job's description). */
@Data
public class ResponseBdczsmxData implements Serializable {

    private String bdcqzh;
    private String zzbs;
    private String qlr;
    private String qlrzjh;
    private String bdcdyh;
    private String zstype;

}
