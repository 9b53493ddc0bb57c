/*
 * Holds model and type strings, a list of phones and a raw HashMap msg. Because the map has no
 * type parameters, the compiler checks neither its keys nor its values.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class Sms implements Serializable {

    private String model;
    private String type;
    private List<String> phones;
    private HashMap msg;

}
