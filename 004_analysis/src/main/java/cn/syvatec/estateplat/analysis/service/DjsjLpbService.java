/*
 * Declares one lookup that maps a type string to a menu String.
 */
package cn.syvatec.estateplat.analysis.service;

public interface DjsjLpbService {
    public String getLpbMenu(String type);
}
