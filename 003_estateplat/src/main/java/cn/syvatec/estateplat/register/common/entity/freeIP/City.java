package cn.syvatec.estateplat.register.common.entity.freeIP;

import java.io.Serializable;

public class City implements Serializable {

    public City() {
    }

    public City(String arg0) {
    }

}
