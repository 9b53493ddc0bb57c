package com.gsafety.heihe.auth.sdk;

/**
 * Stand-in for the gsafety Heihe sign-in SDK's user (the SDK is not on an open registry): the signed-in person's
 * name, id number and phone, as 003_estateplat's MyHeiheAppServiceImpl reads them.
 */
public class UserInfo {
    private String username;
    private String idNumber;
    private String phone;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getIdNumber() { return idNumber; }
    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
