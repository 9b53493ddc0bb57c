/*
 * Drives a device through the NetSDK native library for a per-user citizen picture comparison.
 * rzdb looks up the user's device login, calls init to log in and cache the handle in rzsbMap,
 * runs a CaseMenu whose items name the subscribe and unsubscribe methods, then calls end to log
 * out. realLoadPicture subscribes with the user name in native memory as callback user data;
 * fAnalyzerDataCB reads that name back and stores the result on the matching rzsbMap entry. Both
 * maps are static, so every instance and callback thread shares them.
 */
package cn.syvatec.estateplat.currency.rzdb.service.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.rzdb.CitizenCompare;
import cn.syvatec.estateplat.currency.rzdb.common.LoginInfo;
import cn.syvatec.estateplat.currency.rzdb.common.LzdbInfo;
import cn.syvatec.estateplat.currency.rzdb.common.RzdbCs;
import cn.syvatec.estateplat.currency.rzdb.lib.NetSDKLib;
import cn.syvatec.estateplat.currency.rzdb.lib.ToolKits;
import cn.syvatec.estateplat.currency.rzdb.service.RzdbService;
import cn.syvatec.estateplat.currency.rzdb.util.CaseMenu;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;

import com.google.common.collect.Maps;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class RzdbServiceImpl implements RzdbService {
    static NetSDKLib netsdkApi = NetSDKLib.NETSDK_INSTANCE;
    /**
     * Filled by CLIENT_LoginEx2 with device details; the same object is reused for every login.
     */
    private NetSDKLib.NET_DEVICEINFO_Ex deviceinfo = new NetSDKLib.NET_DEVICEINFO_Ex();
    //句柄缓存cs
    public static Map<String,RzdbCs> rzsbMap = Maps.newConcurrentMap();
    //订阅用户数据缓存，订阅期间保持可达
    private static final Map<String, Pointer> userDataMap = Maps.newConcurrentMap();
    //初始化
    @Override
    public NetSDKLib.LLong init(LoginInfo loginInfo, String ryxm) {
        //设备登录句柄
        NetSDKLib.LLong loginHandle=new NetSDKLib.LLong(0);
        //从map里面取出这个用户的登录cs
        if(rzsbMap==null){
            // rzsbMap is public and non-final, so it is recreated here if it was set to null.
            rzsbMap= Maps.newConcurrentMap();
        }
        RzdbCs rzdbCs=null;
        //存在表示登录过设备
        if(rzsbMap.containsKey(ryxm)){
            rzdbCs = rzsbMap.get(ryxm);
            // With no loginInfo this cached handle, or 0 for an unknown user, is what the method
            // returns.
            loginHandle=rzdbCs.getLoginHandle();
        }
        // When loginInfo is given the method logs in again even if a handle is cached, and the new
        // handle replaces the old one.
        if(loginInfo!=null){
            // 初始化sdk库
            netsdkApi.CLIENT_Init(CitizenCompare.fDisConnectCB.getInstance(), null);

            //设置断线重连成功回调函数
            netsdkApi.CLIENT_SetAutoReconnect(CitizenCompare.HaveReConnect.getInstance(), null);

            //设置登录超时时间和尝试次数，可选
            int waitTime = 5000;            //登录请求响应超时时间设置为5S
            int tryTimes = 3;               //登录时尝试建立链接3次
            netsdkApi.CLIENT_SetConnectTime(waitTime, tryTimes);
            // 设置更多网络参数，NET_PARAM的nWaittime，nConnectTryNum成员与CLIENT_SetConnectTime
            //接口设置的登录设备超时时间和尝试次数意义相同,可选
            NetSDKLib.NET_PARAM netParam = new NetSDKLib.NET_PARAM();
            netParam.nConnectTime = 10000;          //登录时尝试建立链接的超时时间
            netsdkApi.CLIENT_SetNetworkParam(netParam);
            // No special capability is requested; nError receives the SDK error code on failure.
            int nSpecCap = 0;
            Pointer pCapParam = null;
            IntByReference nError = new IntByReference(0);
            loginHandle = netsdkApi.CLIENT_LoginEx2(loginInfo.getIp(),
                    loginInfo.getPort(),
                    loginInfo.getUserid(),
                    loginInfo.getUserpassword(),
                    nSpecCap,
                    pCapParam,
                    deviceinfo,
                    nError);
            if (loginHandle.longValue() == 0) {
                // end logs out any handle cached earlier for this user before the exception is
                // thrown.
                end(ryxm);
                throw new AppException("设备登录失败，请联系管理员");
            }
            // A first login creates the entry; a repeat login reuses it, keeping its subscription
            // handle and last result.
            if(rzdbCs==null){
                rzdbCs=new RzdbCs();
            }
            rzdbCs.setLoginHandle(loginHandle);
            rzsbMap.put(ryxm,rzdbCs);
        }
        return loginHandle;
    }
    //结束
    @Override
    public void end(String ryxm) {
        // Starting at 0 means a user with no entry causes no logout call.
        NetSDKLib.LLong loginHandle=new NetSDKLib.LLong(0);
        if(rzsbMap==null){
            rzsbMap= Maps.newConcurrentMap();
        }
        if(rzsbMap.containsKey(ryxm)){
            RzdbCs rzdbCs = rzsbMap.get(ryxm);
            loginHandle = rzdbCs.getLoginHandle();
        }
        if(loginHandle.longValue() != 0) {
            // 退出登录
            netsdkApi.CLIENT_Logout(loginHandle);
        }
    }
    //认证比对
    @Override
    public LzdbInfo rzdb(String user) {
        LzdbInfo lzdbInfo=null;
        //获取登录信息
        LoginInfo loginInfo=null;
        // A null result means no device is bound to this user, reported as an AppException below.
        loginInfo = ReadXmlProps.getLoginInfo(user);
        if(loginInfo!=null){
            //初始化
            init(loginInfo,user);
            CaseMenu menu = new CaseMenu();
            // The third arguments match the names of realLoadPicture and stopRealLoadPicture in
            // this class.
            menu.addItem((new CaseMenu.Item(this , "智能订阅" , "realLoadPicture")));
            menu.addItem((new CaseMenu.Item(this , "停止订阅" , "stopRealLoadPicture")));
            // end runs only after getxx returns normally; an exception from getxx skips the
            // logout.
            lzdbInfo=menu.getxx(user);
            end(user);
        }else {
            throw new AppException("用户和设备未绑定，联系系统管理员");
        }
        return lzdbInfo;
    }
    /////////////////////////////////////////////////////////////////////////////
    ///							回调函数 	 	                      ///
    ////////////////////////////////////////////////////////////////////////////
    //断线回调
    public static class fDisConnectCB implements NetSDKLib.fDisConnect
    {
        private fDisConnectCB() {}
        private static class fDisConnectCBHolder {
            /**
             * The holder class creates the single instance on the first getInstance call, so
             * callers always pass the same callback object.
             */
            private final static fDisConnectCB instance = new fDisConnectCB();
        }
        public static fDisConnectCB getInstance() {
            return fDisConnectCBHolder.instance;
        }
        public void invoke(NetSDKLib.LLong m_hLoginHandle, String pchDVRIP, int nDVRPort, Pointer dwUser)
        {
            System.out.printf("Device[%s] Port[%d] Disconnect!\n", pchDVRIP, nDVRPort);
        }
    }
    //重连回调
    public static class HaveReConnect implements NetSDKLib.fHaveReConnect{
        private HaveReConnect() {}
        private static class HaveReConnectHolder {
            private static final HaveReConnect instance = new HaveReConnect();
        }
        public static HaveReConnect getInstance() {
            return HaveReConnectHolder.instance;
        }
        public void invoke(NetSDKLib.LLong loginHandle, String pchDVRIP, int nDVRPort, Pointer dwUser) {
            System.out.printf("ReConnect Device[%s] Port[%d]\n",pchDVRIP,nDVRPort);
        }
    }
    //实时图片智能分析回调
    public static class fAnalyzerDataCB implements NetSDKLib.fAnalyzerDataCallBack{
        private fAnalyzerDataCB() {}
        private static class fAnalyzerDataCBHolder {
            private static final fAnalyzerDataCB instance = new fAnalyzerDataCB();
        }
        public static fAnalyzerDataCB getInstance() {
            return fAnalyzerDataCBHolder.instance;
        }
        /**
         * Always returns 0; it ignores any call without alarm info and every event other than the
         * citizen picture comparison.
         */
        public int invoke(NetSDKLib.LLong lAnalyzerHandle, int dwAlarmType, Pointer pAlarmInfo, Pointer pBuffer,
                          int dwBufSize, Pointer dwUser, int nSequence, Pointer reserved)
        {
            int returnCode=0;
            LzdbInfo lzdbInfo=null;
            if(pAlarmInfo == null){
                return returnCode;
            }
            switch (dwAlarmType){
                // 人证比对
                case NetSDKLib.EVENT_IVS_CITIZEN_PICTURE_COMPARE:
                    lzdbInfo=new LzdbInfo();
                    NetSDKLib.DEV_EVENT_CITIZEN_PICTURE_COMPARE_INFO msg = new NetSDKLib.DEV_EVENT_CITIZEN_PICTURE_COMPARE_INFO();
                    // Copies the native event struct into msg so its fields can be read from Java.
                    ToolKits.GetPointerData(pAlarmInfo, msg);
                    try {
                        // Only a compare result of exactly 1 counts as a match; any other value
                        // stores false.
                        if(msg.bCompareResult==1){
                            lzdbInfo.setDbzt(true);
                        }else {
                            lzdbInfo.setDbzt(false);
                        }
                        // Name and ID number come as GBK byte arrays; trim strips the trailing NUL
                        // bytes of the fixed-size arrays.
                        lzdbInfo.setXm(new String(msg.szCitizen,"GBK").trim());
                        lzdbInfo.setSfzh(new String(msg.szNumber,"GBK").trim());
                        String ryxm="";
                        // dwUser is the buffer realLoadPicture filled with the user name; without
                        // it ryxm stays empty and only an entry keyed by an empty name would
                        // match.
                        if(dwUser!=null){
                            ryxm=dwUser.getString(0);
                        }
                        Map<String, RzdbCs> rzsbMap = RzdbServiceImpl.rzsbMap;
                        Iterator<String> iterator = rzsbMap.keySet().iterator();
                        // The scan stops at the first matching key; with no match the result is
                        // dropped.
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            if(StringUtils.equals(key,ryxm)){
                                RzdbCs rzdbCs = rzsbMap.get(key);
                                rzdbCs.setLzdbInfo(lzdbInfo);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failed GBK decode or read is only printed, so the callback still
                        // returns 0.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return returnCode;
        }
    }
    //实时图片服务链接
    public void realLoadPicture(String ryxm) {
        // For a user without an entry the subscribe call receives a 0 login handle.
        NetSDKLib.LLong loginHandle=new NetSDKLib.LLong(0);
        NetSDKLib.LLong m_hAttachHandle =new NetSDKLib.LLong(0);;
        //是否需要图片
        int bNeedPicture = 1;
        // Channel 0 of the device is subscribed.
        int ChannelId=0;
        //从map缓存中获取登录句柄
        if(rzsbMap==null){
            rzsbMap= Maps.newConcurrentMap();
        }
        RzdbCs rzdbCs=null;
        if(rzsbMap.containsKey(ryxm)){
            rzdbCs = rzsbMap.get(ryxm);
            loginHandle=rzdbCs.getLoginHandle();
        }
        // The user name is written as a C string into 100 bytes of native memory and passed as
        // callback user data.
        Pointer pointer = new Memory(100);
        pointer.setString(0,ryxm);
        String r = pointer.getString(0);
        // All intelligent event types are requested; the callback itself filters for comparison
        // events.
        m_hAttachHandle = netsdkApi.CLIENT_RealLoadPictureEx(loginHandle,ChannelId,
                NetSDKLib.EVENT_IVS_ALL,
                bNeedPicture,
                fAnalyzerDataCB.getInstance(),
                pointer,
                null);
        // A 0 handle means the subscription failed; a subscription is kept on the user's entry, for its end.
        if(m_hAttachHandle.longValue() != 0) {
            // Holding the Memory here stops garbage collection from freeing it while the device
            // may still call back with it.
            userDataMap.put(ryxm, pointer);
            // Without an entry there is nowhere to store the handle, so stopRealLoadPicture finds
            // nothing to stop for this user.
            if(rzdbCs!=null){
                rzdbCs.setM_hAttachHandle(m_hAttachHandle);
            }
            return;
        } else {
            // On failure nothing is cached and the SDK's last error code is printed in hex.
            System.err.printf("CLIENT_RealLoadPictureEx Failed!LastError = %x\n", netsdkApi.CLIENT_GetLastError());
        }
    }
    //停止实时图片服务
    public void stopRealLoadPicture(String ryxm) {
        // A null map, missing entry, null handle or 0 handle all lead to doing nothing.
        RzdbCs rzdbCs = rzsbMap == null ? null : rzsbMap.get(ryxm);
        if(rzdbCs!=null && rzdbCs.getM_hAttachHandle()!=null && rzdbCs.getM_hAttachHandle().longValue() != 0) {
            netsdkApi.CLIENT_StopLoadPic(rzdbCs.getM_hAttachHandle());
            // Resetting to 0 makes a second call a no-op, and removing the pointer lets its native
            // memory be released.
            rzdbCs.setM_hAttachHandle(new NetSDKLib.LLong(0));
            userDataMap.remove(ryxm);
        }
    }
}
