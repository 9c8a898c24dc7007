/*
 * Holds one quick-ask order: its ids, question text, name, age and sex fields, price, voice clip
 * label and length, and a list of photo paths. It moves between Android components as a
 * Parcelable. writeToParcel writes sixteen strings and then the photo list, and the Parcel
 * constructor reads them back in the same order. The two must change together, because a Parcel
 * keys nothing by name. The shaked flag lives only in memory and is never parceled.
 * QuickAskEntityCreator, behind CREATOR, calls the protected constructor.
 */
package com.peldenia.chcmu.entities.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuickAskEntity implements Parcelable {
    /**
     * Each String field is parceled with writeString, so a null value comes back as null after the
     * round trip.
     */
    private String orderDetailId;//订单详情id
    private String serviceDetailId;//开通服务id
    private String serviceCatalogCode;//服务详情code
    private String expectDeptId;//期望科室id
    private String questionDesc;//问题描述
    private String userId;//医生Id
    private String patientId;//患者Id
    private String time;//订单详情最后提交时间
    private String patientName;//患者姓名

    /**
     * shaked starts false and is left out of writeToParcel, so an entity rebuilt from a Parcel
     * reports false here whatever it held before.
     */
    public boolean isShaked() {
        return shaked;
    }

    public void setShaked(boolean shaked) {
        this.shaked = shaked;
    }

    /*摇晃点击*/
    private boolean shaked = false;

    private String patientAge;//患者年龄
    private String patientSex;//患者性别
    private String userHead;//医生头像
    private String price;//价格
    /**
     * price and priceStr are stored separately, and nothing here derives one from the other, so
     * each has to be set on its own.
     */
    private String priceStr;//字符串型价格
    private String radioName;//语音标签名称
    private String radioLength;//语音时长
    /**
     * Stays null until set. The setter stores the caller's list itself, so later changes to that
     * list show through here.
     */
    private List<String> photoes;//图片地址列表

    public QuickAskEntity() {
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getServiceDetailId() {
        return serviceDetailId;
    }

    public void setServiceDetailId(String serviceDetailId) {
        this.serviceDetailId = serviceDetailId;
    }

    public String getServiceCatalogCode() {
        return serviceCatalogCode;
    }

    public void setServiceCatalogCode(String serviceCatalogCode) {
        this.serviceCatalogCode = serviceCatalogCode;
    }

    public String getExpectDeptId() {
        return expectDeptId;
    }

    public void setExpectDeptId(String expectDeptId) {
        this.expectDeptId = expectDeptId;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioLength() {
        return radioLength;
    }

    public void setRadioLength(String radioLength) {
        this.radioLength = radioLength;
    }

    public List<String> getPhotoes() {
        return photoes;
    }

    public void setPhotoes(List<String> photoes) {
        this.photoes = photoes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. A field added in the middle shifts every later read in
     * the Parcel constructor, which reads by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderDetailId);//订单详情id
        dest.writeString(serviceDetailId);//开通服务id
        dest.writeString(serviceCatalogCode);//服务详情code
        dest.writeString(expectDeptId);//期望科室id
        dest.writeString(questionDesc);//问题描述
        dest.writeString(userId);//医生Id
        dest.writeString(patientId);//患者Id
        dest.writeString(time);//订单详情最后提交时间
        dest.writeString(patientName);//患者姓名
        dest.writeString(patientAge);//患者年龄
        dest.writeString(patientSex);//患者性别
        dest.writeString(userHead);//医生头像
        dest.writeString(price);//价格
        dest.writeString(priceStr);//字符串型价格
        dest.writeString(radioName);//语音标签名称
        dest.writeString(radioLength);//语音时长
        // writeStringList records a null list as a marker, so createStringArrayList on the reading
        // side returns null again rather than an empty list.
        dest.writeStringList(photoes);//图片地址列表
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order. shaked is not read and keeps
     * its initial false.
     */
    protected QuickAskEntity(Parcel in) {
        orderDetailId = in.readString();//订单详情id
        serviceDetailId = in.readString();//开通服务id
        serviceCatalogCode = in.readString();//服务详情code
        expectDeptId = in.readString();//期望科室id
        questionDesc = in.readString();//问题描述
        userId = in.readString();//医生Id
        patientId = in.readString();//患者Id
        time = in.readString();//订单详情最后提交时间
        patientName = in.readString();//患者姓名
        patientAge = in.readString();//患者年龄
        patientSex = in.readString();//患者性别
        userHead = in.readString();//医生头像
        price = in.readString();//价格
        priceStr = in.readString();//字符串型价格
        radioName = in.readString();//语音标签名称
        radioLength = in.readString();//语音时长
        // Yields a newly built list rather than the one that was written, so list identity does
        // not survive the parcel.
        photoes = in.createStringArrayList();//图片地址列表
    }

    public static final Creator<QuickAskEntity> CREATOR = new QuickAskEntityCreator();
}
