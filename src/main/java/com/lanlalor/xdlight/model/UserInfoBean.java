/*
 * Keeps the signed-in user's profile in one lazily created instance whose fields mirror entries in
 * the USER_INFO preferences file. Each getter returns its cached field, but while that field is
 * the empty string it reads the stored value again. Each setter writes to storage first and then
 * to the field, so memory and storage agree. Because "" means "not loaded yet", a field set to ""
 * is read from storage on every get. clear() empties the identity and profile entries but leaves
 * the others stored.
 */
package com.lanlalor.xdlight.model;

import com.teltetra.utils.SharedPreferenceUtils;
import com.lanlalor.xdlight.XdLightApplication;

public class UserInfoBean {

    private static final String FILE_NAME = "USER_INFO";
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static UserInfoBean userInfoBean;

    /**
     * Every field starts as "", which the getters treat as not yet read from storage.
     */
    private String id = "";//ID
    private String token = "";
    private String lastUser = "";// 上次登录
    private String userName = "";//登录帐号
    private String realName = "";//会员姓名
    private String mobile = "";//手机号码
    private String sex = "";//性别
    private String headUrl = "";//头像
    private String address = "";//收货地址
    private String pwd = "";//密码
    private String channelId = "";//渠道id
    private String collectNumber = "";//收藏
    private String loginOrRegisterState = "";
    private String memberEmail = "";
    private String memberIntegration = "";
    /**
     * The storage key "member_satus" must stay spelled as it is, or values saved earlier under it
     * will not be found.
     */
    private String memberSatus = "";
    private String noticeCount = "";
    private String phoneType = "";
    private String postNumber = "";
    private String productCount = "";
    private String uniqueCode = "";
    private String isPush = "";

    /**
     * Lazy creation: only the first call constructs the instance, and the fields then fill in one
     * by one as their getters run.
     */
    public static UserInfoBean getInstance() {
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        return userInfoBean;
    }

    public String getId() {
        // The first call loads from storage and later calls use the cached value, unless that
        // value is still "".
        if ("".equals(id)) {
            id = getValue("id");
        }
        return id;
    }

    public void setId(String id) {
        // Storage is written before the field, so a later getter reads the same value even after
        // the app restarts.
        setValue("id", id);
        this.id = id;
    }

    public String getToken() {
        if ("".equals(token)) {
            token = getValue("token");
        }
        return token;
    }

    public void setToken(String token) {
        setValue("token", token);
        this.token = token;
    }

    public String getLastUser() {
        if ("".equals(lastUser)) {
            lastUser = getValue("last_user");
        }
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        setValue("last_user", lastUser);
        this.lastUser = lastUser;
    }

    public String getUserName() {
        if ("".equals(userName)) {
            userName = getValue("user_name");
        }
        return userName;
    }

    public void setUserName(String userName) {
        setValue("user_name", userName);
        this.userName = userName;
    }

    public String getRealName() {
        if ("".equals(realName)) {
            realName = getValue("real_name");
        }
        return realName;
    }

    public void setRealName(String realName) {
        setValue("real_name", realName);
        this.realName = realName;
    }

    public String getMobile() {
        if ("".equals(mobile)) {
            mobile = getValue("mobile");
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        setValue("mobile", mobile);
        this.mobile = mobile;
    }

    public String getSex() {
        if ("".equals(sex)) {
            sex = getValue("sex");
        }
        return sex;
    }

    public void setSex(String sex) {
        // Any value other than "男", including "" or null, is stored as "女". For example,
        // setSex("") saves "女".
        if (!"男".equals(sex)) {
            sex = "女";
        }
        setValue("sex", sex);
        this.sex = sex;
    }

    public String getHeadUrl() {
        if ("".equals(headUrl)) {
            headUrl = getValue("head_url");
        }
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        setValue("head_url", headUrl);
        this.headUrl = headUrl;
    }

    public String getAddress() {
        if ("".equals(address)) {
            address = getValue("address");
        }
        return address;
    }

    public void setAddress(String address) {
        setValue("address", address);
        this.address = address;
    }

    public String getPwd() {
        if ("".equals(pwd)) {
            pwd = getValue("pwd");
        }
        return pwd;
    }

    public void setPwd(String pwd) {
        setValue("pwd", pwd);
        this.pwd = pwd;
    }


    public String getChannelId() {
        if ("".equals(channelId)) {
            channelId = getValue("channel_id");
        }
        return channelId;
    }

    public void setChannelId(String channelId) {
        setValue("channel_id", channelId);
        this.channelId = channelId;
    }

    public String getCollectNumber() {
        if ("".equals(collectNumber)) {
            collectNumber = getValue("collect_number");
        }
        return collectNumber;
    }

    public void setCollectNumber(String collectNumber) {
        setValue("collect_number", collectNumber);
        this.collectNumber = collectNumber;
    }

    public String getLoginOrRegisterState() {
        if ("".equals(loginOrRegisterState)) {
            loginOrRegisterState = getValue("login_or_register_state");
        }
        return loginOrRegisterState;
    }

    public void setLoginOrRegisterState(String loginOrRegisterState) {
        setValue("login_or_register_state", loginOrRegisterState);
        this.loginOrRegisterState = loginOrRegisterState;
    }

    public String getMemberEmail() {
        if ("".equals(memberEmail)) {
            memberEmail = getValue("member_email");
        }
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        setValue("member_email", memberEmail);
        this.memberEmail = memberEmail;
    }

    public String getMemberIntegration() {
        if ("".equals(memberIntegration)) {
            memberIntegration = getValue("member_integration");
        }
        return memberIntegration;
    }

    public void setMemberIntegration(String memberIntegration) {
        setValue("member_integration", memberIntegration);
        this.memberIntegration = memberIntegration;
    }

    public String getMemberSatus() {
        if ("".equals(memberSatus)) {
            memberSatus = getValue("member_satus");
        }
        return memberSatus;
    }

    public void setMemberSatus(String memberSatus) {
        setValue("member_satus", memberSatus);
        this.memberSatus = memberSatus;
    }

    public String getNoticeCount() {
        if ("".equals(noticeCount)) {
            noticeCount = getValue("notice_count");
        }
        return noticeCount;
    }

    public void setNoticeCount(String noticeCount) {
        setValue("notice_count", noticeCount);
        this.noticeCount = noticeCount;
    }

    public String getPhoneType() {
        if ("".equals(phoneType)) {
            phoneType = getValue("phone_type");
        }
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        setValue("phone_type", phoneType);
        this.phoneType = phoneType;
    }

    public String getPostNumber() {
        if ("".equals(postNumber)) {
            postNumber = getValue("post_number");
        }
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        setValue("post_number", postNumber);
        this.postNumber = postNumber;
    }

    public String getProductCount() {
        if ("".equals(productCount)) {
            productCount = getValue("product_count");
        }
        return productCount;
    }

    public void setProductCount(String productCount) {
        setValue("product_count", productCount);
        this.productCount = productCount;
    }

    public String getUniqueCode() {
        if ("".equals(uniqueCode)) {
            uniqueCode = getValue("unique_code");
        }
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        setValue("unique_code", uniqueCode);
        this.uniqueCode = uniqueCode;
    }

    public String getIsPush() {
        if ("".equals(isPush)) {
            // Unlike the other getters, this read falls back to "1" when no value has been stored
            // under "is_push".
            isPush = getValue("is_push", "1");
        }
        return isPush;
    }

    public void setIsPush(String isPush) {
        setValue("is_push", isPush);
        this.isPush = isPush;
    }

    /**
     * 清除用户数据，作为默认数据
     */
    public void clear() {
        // Resets only these seven entries. lastUser, pwd, address, isPush and the other fields
        // keep their stored values.
        setId("");
        setToken("");
        setUserName("");
        setRealName("");
        setMobile("");
        // Because of setSex's rule, this stores "女", so sex is not empty after clear().
        setSex("");
        setHeadUrl("");
    }

    /**
     * 获取存储数据
     */
    private String getValue(String key) {
        // Every read uses the application instance as context and the shared FILE_NAME, so all
        // getters read the same preferences file.
        return SharedPreferenceUtils.getInstance().getString(XdLightApplication.getInstance(), FILE_NAME, key);
    }

    /**
     * 获取存储数据
     */
    private String getValue(String key, String defValue) {
        return SharedPreferenceUtils.getInstance().getString(XdLightApplication.getInstance(), FILE_NAME, key, defValue);
    }

    /**
     * 存储数据
     */
    private void setValue(String key, String value) {

        // Also used by setters called with "". That stores an empty string, which the matching
        // getter then treats as "not loaded" and reads again.
        SharedPreferenceUtils.getInstance().put(XdLightApplication.getInstance(), FILE_NAME, key, value);
    }

}
