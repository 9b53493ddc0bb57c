package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Qydm implements Serializable {

    private String qymc;

}
