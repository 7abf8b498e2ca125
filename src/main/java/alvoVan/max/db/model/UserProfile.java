/*
 * Describes a user or friend profile: numeric id, permission level, account, nickname, friend
 * remark and signature. It also holds contact and personal details, two separate avatar URLs, an
 * online flag, and the last message as a MessageInfo. It is a bean with no validation: setters
 * store values as given and getters return them unchanged.
 */
package alvoVan.max.db.model;

import alvoVan.max.project.im.message.MessageInfo;

public class UserProfile {

    private long userId;// id
    /**
     * setLevel stores any int; no range is checked.
     */
    private int level;//拥有权限
    private String account;//账号
    private String nickname;//用户名称
    private String remark;//好友备注
    private String signature;//签名
    private String avatar;//个人图片
    private String phone;//标注号码
    private String email;//电子邮箱
    private String region;//地区
    private String birthday;//生日
    private String company;//单位
    private String school;//学校
    private String iconUrl;//roster 头像
    private String portraitUrl;//个人中心 头像
    private String address;//标注地址
    /**
     * Starts false, so isOnline reports offline for any profile that has not been marked online.
     */
    private boolean online = false;

    //最后一条消息
    private MessageInfo imEntity;

    public long getUserId() {
        return userId;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setUserId(long userId){
        this.userId = userId;
    }
    public void setAccount(String account){
        this.account = account;
    }
    public String getAccount(){
        return account;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public String getSignature() {
        return signature;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public String getRegion() {
        return region;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getBirthday() {
        return birthday;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public String getCompany() {
        return company;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public String getSchool() {
        return school;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public void setPortraitUrl(String portraitUrl){this.portraitUrl=portraitUrl; }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Returns the last message held with this profile, or null when none has been assigned.
     */
    public MessageInfo getImEntity() {
        return imEntity;
    }
}
