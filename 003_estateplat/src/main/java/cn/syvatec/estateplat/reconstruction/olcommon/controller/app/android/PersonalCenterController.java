/*
 * App user-account endpoints for registration, login, logout, profile update and profile display.
 * Each one binds an AppUserInfo from the JSON body, calls the matching PersonalCenterService
 * method and wraps the result with code "0000". For register, login and logout, the boolean
 * returned by the service is the only sign of success or failure, because the code does not vary.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.app.android;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.app.AppUserInfo;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.PersonalCenterService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "API - PersonalCenter", tags = "个人中心")
@RestController
@RequestMapping("/rest/app/v1/personcenter")
public class PersonalCenterController {

    /**
     * Holds all account logic; the controller only binds the body and wraps the result.
     */
    @Autowired
    private PersonalCenterService personalCenterService;
    @ApiOperation("注册用户（手机号、姓名、身份证号、密码、邮箱")
    @PostMapping("/register")
    public ResponseMainEntity<Boolean> register(@RequestBody AppUserInfo appUserInfo){
        // A false result still returns "0000", so clients must check the boolean value.
        boolean resultBool = personalCenterService.registerUser(appUserInfo);
        return new ResponseMainEntity("0000",resultBool);
    }

    @ApiOperation("用户登录")
    @PostMapping("/login")
    public ResponseMainEntity<Boolean> login(@RequestBody AppUserInfo appUserInfo){
        // Credentials travel in the same AppUserInfo body used for registration.
        boolean resultBool = personalCenterService.loginUser(appUserInfo);
        return new ResponseMainEntity("0000",resultBool);
    }

    @ApiOperation("用户注销登录")
    @PostMapping("/logout")
    public ResponseMainEntity<Boolean> logout(@RequestBody AppUserInfo appUserInfo){
        // Logout also takes the full user object, so whatever identifies the session must be
        // inside it.
        boolean resultBool = personalCenterService.logoutUser(appUserInfo);
        return new ResponseMainEntity("0000",resultBool);
    }

    @ApiOperation("更新用户信息")
    @PutMapping("/update")
    public ResponseMainEntity<AppUserInfo> updateUserInfo(@RequestBody AppUserInfo appUserInfo){
        // The response carries the object the service returns, not the request body.
        AppUserInfo newAppUserInfo = personalCenterService.updateUserInfo(appUserInfo);
        return new ResponseMainEntity("0000",newAppUserInfo);
    }

    @ApiOperation("展示在线用户信息")
    @PutMapping("/info")
    public ResponseMainEntity<AppUserInfo> showUserInfo(@RequestBody AppUserInfo appUserInfo){
        AppUserInfo newAppUserInfo = personalCenterService.showUserInfo(appUserInfo);
        return new ResponseMainEntity("0000",newAppUserInfo);
    }
}
