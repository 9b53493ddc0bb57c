/*
 * Wraps a native library in two static calls that encrypt or decrypt either an in-memory message
 * or a file. Each call checks direction, algorithm and non-null arguments, calls its native
 * counterpart, and turns a nonzero return code into PureSecException. For messages, Java sizes the
 * output buffer and the native call fills it with a 4-byte little-endian length followed by data,
 * which getByteFromC unpacks. The library loads once, when the class initializes.
 */
package cn.symetor.puresecapi;

/*********************************************************************
 *  纯加密Java API - PureSecAPI
 *
 *  功能说明：
 *
 *  1. 文件加解密
 *  该组函数负责基于文件的加解密，将输入文件加解密后写入输出文件。
 *
 *  2、报文加解密
 *  该组函数负责基于报文的加解密，在java内存中对报文进行加解密。
 *
 *************************************************************************/
public class PureSecAPI {
	/**
	 * 加解密方向：加密
	 */
	public final static int ENC = 0;
	/**
	 * 加解密方向：解密
	 */
	public final static int DEC = 1;

	static {
		// 加载本地库文件
		try {
			// Prints the search path first, so a failed load shows where the JVM looked.
			System.out.println("start load jniPureSecApi");
			System.out.println(System.getProperty("java.library.path"));
			System.loadLibrary("jniPureSecApi");
			System.out.println("load jniPureSecApi ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 报文加解密, 从java内存读取原文, 将加解密后的报文写到java内存
	 * para[in] iEncDec		加密、解密标志，0-加密，1-解密 
	 * para[in] iAlg		加解密算法 
	 * para[in] ucMsgIn		需加解密报文  (java内存)
	 * para[in] ucFactor	加解密因子（如需）(java内存)
	 * 
	 * return outMessage 加解密后的报文
	 */
	public static byte[] pkgCrypto(int iEncDec, int iAlg, byte[] ucMsgIn, byte[] ucFactor) throws PureSecException {
		byte[] outMessage;
		int lengthMsgOut = 0;
		// 对加解密标志进行检查
		if (iEncDec != ENC && iEncDec != DEC) {
			// Only ENC (0) and DEC (1) pass; anything else stops before native code runs.
			throw new PureSecException("pkgCrypto encType: " + iEncDec + " is illegal ");
		}

		// 对加解密算法进行检查
		if (iAlg <= 0) {
			// Zero and negative ids are rejected here; which positive ids are valid is left to the
			// native call.
			throw new PureSecException("pkgCrypto alg: " + iAlg + " is illegal ");
		}

		// 对待加解密内存进行检查
		if (ucMsgIn == null) {
			throw new PureSecException("pkgCrypto messageIn = null error ");
		}

		// 对加解密因子进行检查
		if (ucFactor == null) {
			// An empty factor array passes this check; only null is rejected.
			throw new PureSecException("pkgCrypto factor = null error");
		}

		// 计算存放加解密后数据内存大小
		if (iEncDec == ENC) {
			// For 100 input bytes: (8+32+100+16)/3+1 = 53, then 53*4+128 = 340 bytes.
			lengthMsgOut = (8 + 32 + ucMsgIn.length + 16) / 3 + 1;
			lengthMsgOut = lengthMsgOut * 4 + 128;
		} else {
			// For decryption the buffer equals the input length; with fewer than 4 bytes, reading
			// the length prefix in getByteFromC throws an index exception.
			lengthMsgOut = ucMsgIn.length;
		}
		outMessage = new byte[lengthMsgOut];
		// 调用本地加解密
		int ret = pkgCrypto0(iEncDec, iAlg, ucMsgIn, ucFactor, outMessage);
		// The native return code goes into the exception message and the buffer is dropped.
		if (ret != 0) {
			throw new PureSecException("pkgCrypto call pkgCrypto0 error, error code " + ret);
		}
		// Only the payload after the length prefix is returned, not the whole sized buffer.
		return getByteFromC(outMessage);
	}

	/**
	 * 文件加解密, 将待加解密的文件加解密后写入到另一个文件去 
	 * para[in] iEncDec		加密、解密标志，0-加密，1-解密 
	 * para[in] iAlg		加解密算法 
	 * para[in] pszFileIn	待加解密文件 
	 * para[in] pszFileOut	加解密后文件 
	 * para[in] ucFactor	加解密因子（如需）(java内存)
	 * 
	 */
	public static void fileCrypto(int iEncDec, int iAlg, String pszFileIn, byte[] ucFactor, String pszFileOut)
			throws PureSecException {
		// 对加解密标志进行检查
		if (iEncDec != ENC && iEncDec != DEC) {
			// Same checks as pkgCrypto, plus both paths; the native side writes the output file
			// itself.
			throw new PureSecException("fileCrypto encType: " + iEncDec + " is illegal ");
		}

		// 对加解密算法进行检查
		if (iAlg <= 0) {
			throw new PureSecException("fileCrypto alg: " + iAlg + " is illegal ");
		}

		// 对待加解密文件名进行检查
		if (pszFileIn == null) {
			throw new PureSecException("fileCrypto fileInPath = null error ");
		}

		// 对加解密因子进行检查
		if (ucFactor == null) {
			throw new PureSecException("fileCrypto factor = null error");
		}

		// 对加解密后文件名进行检查
		if (pszFileOut == null) {
			throw new PureSecException("fileCrypto fileOutPath = null error ");
		}

		// 调用本地加解密
		int ret = fileCrypto0(iEncDec, iAlg, pszFileIn, ucFactor, pszFileOut);

		if (ret != 0) {
			throw new PureSecException("fileCrypto call fileCrypto0 error, error code " + ret);
		}
	}

	/**
	 * 报文加解密 从java内存读取原文, 将加解密后的报文写到java内存
	 */
	private native static int pkgCrypto0(int iEncDec, int iAlg, byte[] ucMsgIn, byte[] ucFactor, byte ucMsgOut[]);

	/**
	 * 文件加解密 将待加解密的文件加解密后写入到另一个文件去
	 */
	private native static int fileCrypto0(int iEncDec, int iAlg, String pszFileIn, byte[] ucFactor, String pszFileOut);

	/**
	 * 把0结束的定长byte数组按GBK转换成字符串
	 */
	private static String cByteToStr(byte[] sTmp) throws PureSecException {
		int i = 0;
		// If no zero byte exists, i ends at sTmp.length and the whole array is decoded.
		for (i = 0; i < sTmp.length; i++) {
			if (sTmp[i] == 0) {
				break;
			}
		}
		try {
			return new String(sTmp, 0, i, "GBK");
		} catch (Exception e) {
			// The original cause is not kept in the new exception.
			throw new PureSecException("cByteToStr Error");
		}
	}

	/**
	 * 把0结束的定长byte数组转换成byte数组
	 */
	private static byte[] cByteToByte(byte[] buf) throws PureSecException {
		// A zero at index 0 gives an empty array.
		int i = 0;
		for (i = 0; i < buf.length; i++) {
			if (buf[i] == 0) {
				break;
			}
		}
		try {
			byte[] tmp = new byte[i];
			System.arraycopy(buf, 0, tmp, 0, i);
			return tmp;
		} catch (Exception e) {
			throw new PureSecException("cByteToByte Error");
		}
	}

	// 4个byte（小端序）转换为int
	private static int byteToInt(byte[] b) throws PureSecException {
		// (b+256)%256 maps a signed byte to 0..255, e.g. -1 becomes 255; b[0] is least
		// significant, so {1,2,0,0} gives 513; b[3] at 128 or above wraps to a negative int.
		return ((b[0] + 256) % 256) + ((b[1] + 256) % 256) * 256 + ((b[2] + 256) % 256) * 256 * 256 + ((b[3] + 256) % 256) * 256 * 256 * 256;
	}

	// 从C返回的缓冲区获取数据：前4个字节为长度，其后为数据
	private static byte[] getByteFromC(byte[] buf) throws PureSecException {
		int bufLength = ((buf[0] + 256) % 256) + ((buf[1] + 256) % 256) * 256 + ((buf[2] + 256) % 256) * 256 * 256 + ((buf[3] + 256) % 256) * 256 * 256 * 256;
		// A prefix of 20 gives a 20-byte array copied from buf[4..23].
		byte[] tmp = new byte[bufLength];
		// When the length equals the whole buffer, only length-4 bytes follow the prefix, so the
		// copy is shortened and the last 4 result bytes stay zero.
		if (bufLength == buf.length) {
			bufLength -= 4;
		}
		System.arraycopy(buf, 4, tmp, 0, bufLength);
		return tmp;
	}
	
}
