package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import lombok.Data;

@Data
public class HttpsClientFactoryBean implements Serializable {

    private String object;

}
