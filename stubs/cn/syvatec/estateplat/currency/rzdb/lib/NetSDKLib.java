/*
 * Imitates the native SDK's calls in plain Java: login and subscription handles come from one
 * counter, each login maps to its address, and each subscription maps to its login so that a
 * logout also drops its subscriptions.
 */
package cn.syvatec.estateplat.currency.rzdb.lib;

import com.sun.jna.Callback;
import com.sun.jna.IntegerType;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the people-and-ID comparison device's network SDK (a native library no registry serves): only the
 * members 010_currency's rzdb calls. The device is not rebuilt: a login opens a connection to the device's address
 * (refused when nothing listens there), a subscription is kept per login, and no comparison event ever comes, as no
 * camera stands behind it.
 */
public interface NetSDKLib {

    int EVENT_IVS_ALL = 0x00000001;
    int EVENT_IVS_CITIZEN_PICTURE_COMPARE = 0x00000002;

    NetSDKLib NETSDK_INSTANCE = new StandInDevice();

    boolean CLIENT_Init(fDisConnect cbDisConnect, Pointer dwUser);

    void CLIENT_SetAutoReconnect(fHaveReConnect cbAutoConnect, Pointer dwUser);

    void CLIENT_SetConnectTime(int nWaitTime, int nTryTimes);

    void CLIENT_SetNetworkParam(NET_PARAM pNetParam);

    LLong CLIENT_LoginEx2(String pchDVRIP, int wDVRPort, String pchUserName, String pchPassword, int nSpecCap,
                          Pointer pCapParam, NET_DEVICEINFO_Ex lpDeviceInfo, IntByReference error);

    boolean CLIENT_Logout(LLong lLoginID);

    LLong CLIENT_RealLoadPictureEx(LLong lLoginID, int nChannelID, int dwAlarmType, int bNeedPicFile,
                                   fAnalyzerDataCallBack cbAnalyzerData, Pointer dwUser, Pointer reserved);

    boolean CLIENT_StopLoadPic(LLong lAnalyzerHandle);

    int CLIENT_GetLastError();

    /** A handle of the SDK (a login, a subscription); 0 is none. */
    class LLong extends IntegerType {
        public LLong() {
            this(0);
        }

        public LLong(long value) {
            super(8, value);
        }
    }

    interface fDisConnect extends Callback {
        void invoke(LLong lLoginID, String pchDVRIP, int nDVRPort, Pointer dwUser);
    }

    interface fHaveReConnect extends Callback {
        void invoke(LLong lLoginID, String pchDVRIP, int nDVRPort, Pointer dwUser);
    }

    interface fAnalyzerDataCallBack extends Callback {
        int invoke(LLong lAnalyzerHandle, int dwAlarmType, Pointer pAlarmInfo, Pointer pBuffer, int dwBufSize,
                   Pointer dwUser, int nSequence, Pointer reserved);
    }

    @Structure.FieldOrder({"nChanNum"})
    class NET_DEVICEINFO_Ex extends Structure {
        public int nChanNum;
    }

    @Structure.FieldOrder({"nWaittime", "nConnectTime", "nConnectTryNum"})
    class NET_PARAM extends Structure {
        public int nWaittime;
        public int nConnectTime;
        public int nConnectTryNum;
    }

    @Structure.FieldOrder({"bCompareResult", "szCitizen", "szNumber"})
    class DEV_EVENT_CITIZEN_PICTURE_COMPARE_INFO extends Structure {
        public int bCompareResult;
        public byte[] szCitizen = new byte[64];
        public byte[] szNumber = new byte[20];
    }

    /** The device as far as this program reaches it: its address answers or not. */
    class StandInDevice implements NetSDKLib {
        private static final int NET_NETWORK_ERROR = 1;
        private static final int NET_INVALID_HANDLE = 2;
        private final AtomicLong handles = new AtomicLong();
        private final Map<Long, String> logins = new ConcurrentHashMap<>();
        private final Map<Long, Long> subscriptions = new ConcurrentHashMap<>();
        private volatile int connectTime = 3000;
        private volatile int lastError;

        /**
         * The disconnect callback is dropped and never called, whereas the native SDK calls it
         * when a device's connection is lost.
         */
        public boolean CLIENT_Init(fDisConnect cbDisConnect, Pointer dwUser) {
            return true;
        }

        /**
         * The reconnect callback is ignored, whereas the native SDK registers it and calls it
         * after reconnecting on its own.
         */
        public void CLIENT_SetAutoReconnect(fHaveReConnect cbAutoConnect, Pointer dwUser) {
        }

        public void CLIENT_SetConnectTime(int nWaitTime, int nTryTimes) {
            connectTime = nWaitTime;
        }

        public void CLIENT_SetNetworkParam(NET_PARAM pNetParam) {
            if (pNetParam != null && pNetParam.nConnectTime > 0) {
                connectTime = pNetParam.nConnectTime;
            }
        }

        public LLong CLIENT_LoginEx2(String pchDVRIP, int wDVRPort, String pchUserName, String pchPassword,
                                     int nSpecCap, Pointer pCapParam, NET_DEVICEINFO_Ex lpDeviceInfo,
                                     IntByReference error) {
            // User name and password are never checked, so any address that accepts a TCP
            // connection within the connect time logs in, whereas a real device refuses wrong
            // credentials.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(pchDVRIP, wDVRPort), connectTime);
            } catch (IOException | IllegalArgumentException e) {
                lastError = NET_NETWORK_ERROR;
                if (error != null) {
                    error.setValue(NET_NETWORK_ERROR);
                }
                return new LLong(0);
            }
            long handle = handles.incrementAndGet();
            logins.put(handle, pchDVRIP + ":" + wDVRPort);
            if (lpDeviceInfo != null) {
                lpDeviceInfo.nChanNum = 1;
            }
            return new LLong(handle);
        }

        public boolean CLIENT_Logout(LLong lLoginID) {
            subscriptions.values().removeIf(login -> login == lLoginID.longValue());
            return logins.remove(lLoginID.longValue()) != null;
        }

        public LLong CLIENT_RealLoadPictureEx(LLong lLoginID, int nChannelID, int dwAlarmType, int bNeedPicFile,
                                              fAnalyzerDataCallBack cbAnalyzerData, Pointer dwUser,
                                              Pointer reserved) {
            if (lLoginID == null || !logins.containsKey(lLoginID.longValue())) {
                lastError = NET_INVALID_HANDLE;
                return new LLong(0);
            }
            long handle = handles.incrementAndGet();
            subscriptions.put(handle, lLoginID.longValue());
            return new LLong(handle);
        }

        public boolean CLIENT_StopLoadPic(LLong lAnalyzerHandle) {
            return subscriptions.remove(lAnalyzerHandle.longValue()) != null;
        }

        public int CLIENT_GetLastError() {
            return lastError;
        }
    }
}
