package cn.syvatec.estateplat.olcommon.util.jwt;

import java.io.Serializable;
import net.minidev.json.JSONObject;

public class Jwt implements Serializable {

}
