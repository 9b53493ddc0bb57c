package cn.syvatec.estateplat.currency.rzdb.lib;

import com.alnerex.config.AppConfig;
import com.sun.jna.Library;
import com.sun.jna.Native;

public interface ImageAlgLib extends Library {

    /*
     * typedef enum __EM_DRC_TABLE_FLAG  
     * {
     *	EM_DRC_TABLE_FLAG_DETECT = 0, //BOUNDARY/LINES/CROSS_LINES/TEXT ALIGN LEFT/TEXT RIGHT ALIGN/TEXT CENTER ALIGN
     *	EM_DRC_TABLE_FLAG_IS_LINE, // line detect
     *	EM_DRC_TABLE_FLAG_IS_CROSS, // corner point detect
     *	EM_DRC_TABLE_FLAG_QUAD, //quadri-collocation detect
     *	EM_DRC_TABLE_FLAG_CELL, // A-cell detect
     *	EM_DRC_TABLE_FLAG_TABLE_LINES, //table detect 
     * }EM_DRC_TABLE_FLAG;
     * 
     * int drcTable(
     * short*imgDataIn,
     * short height,
     * short width,
     * int flag,
     * char* imgDataOut,
     * short* datalen
     * );
     * 
     */
    public static final ImageAlgLib IMAGEALG_INSTANCE = AppConfig.getBooleanProperty("lzsb-dh", false) ?
            Native.loadLibrary(Utils.getLoadLibrary("ImageAlg"), ImageAlgLib.class)
            : null;

    public int drcTable(short[] imgDataIn, short height, short width, int flag, byte[] byOutbuf, short[] datalen);
}
