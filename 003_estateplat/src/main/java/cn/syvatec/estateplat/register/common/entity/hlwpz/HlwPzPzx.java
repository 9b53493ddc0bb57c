package cn.syvatec.estateplat.register.common.entity.hlwpz;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwPzPzx implements Serializable {

    private String pzxValue;
    private String pzxKey;

}
