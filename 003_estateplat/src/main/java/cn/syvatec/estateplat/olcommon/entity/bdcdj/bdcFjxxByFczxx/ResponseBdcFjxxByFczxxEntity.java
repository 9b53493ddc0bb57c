package cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcFjxxByFczxxEntity implements Serializable {

    // the certificate's number, right and place, as PdfExportBdcdjServiceImpl's sample answer names them
    private String cqzh;
    private String qlid;
    private String zl;
    private java.util.List<ResponseBdcFjxxByFczxxFjxxData> fjxx;

}
