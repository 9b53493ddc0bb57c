package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.io.Serializable;
import lombok.Data;

@Data
public class Bdcdjxx implements Serializable {

    private String zfts;
    private String zl;
    private String gyr;

}
