package cn.syvatec.estateplat.olcommon.util.secret;

import java.io.Serializable;
import lombok.Data;

@Data
public class AesKey implements Serializable {

    private String aesKey;

    public AesKey() {
    }

    public AesKey(String arg0) {
    }

}
