/*
 * The result type of City.findCity, holding only a city name.
 */
package cn.syvatec.estateplat.register.common.entity.freeIP;

import java.io.Serializable;
import lombok.Data;

@Data
public class CityInfo implements Serializable {

    private String cityName;

}
