package cn.syvatec.estateplat.register.common.entity.freeIP;

import java.io.Serializable;

/**
 * The IP-to-city database (ipipfree.ipdb) that FreeIpUtil loads. The database is not shipped
 * with the project, so no city is known: findCity answers null.
 */
public class City implements Serializable {
    public City() {
    }

    public City(String arg0) {
    }

    public CityInfo findCity(String ip, String language) {
        return null;
    }
}
