package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

/** Hefei's certificate of an application, as getDzzzBySlbh answers it (its fields: the job's description). */
@Data
public class ResponseBdcdjDzzzCxzsData implements Serializable {

    private String zzbs;
    private String zzdz;
    private String zzmlbm;
    private String zzqfsj;
    private String data;
    private String zzid;

}
