package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * Fjxx
 */
public class Fjxx implements Serializable {
}
