package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyFzjl implements Serializable {

    private String lzrzjh;
    private String lzr;

    private String dyzt;
    private String id;
}
