package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

/**
 * 单位信息
 */
public class Dwxx implements Serializable {
}
