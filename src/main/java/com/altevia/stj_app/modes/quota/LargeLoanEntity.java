/*
 * Holds the state of a loan application as one flat record: progress and status codes, amounts, an
 * order id, and nested objects for approval checks, interview, signing, billing, next payment,
 * banners and descriptions. Every member is a plain field with a getter and a setter and no logic,
 * so the record changes only when a caller or deserializer sets it. Int codes read 0 and object or
 * list members read null when never set, so callers null-check nested members before reading
 * through them. No constants or enums limit the int codes, so any int is accepted.
 */
package com.altevia.stj_app.modes.quota;

import java.util.List;

public class LargeLoanEntity {

    /**
     * applyStep, status, orderStatus and percentage are independent ints. Nothing ties percentage
     * to applyStep or keeps it within 0 to 100.
     */
    private int applyStep;
    private int status;
    private int orderStatus;
    private int percentage;
    /**
     * overDate and effectiveDays are stored as ints with no sign or range check.
     */
    private int overDate;
    /**
     * The only text id on the record, and it is null until set.
     */
    private String orderId;
    private int effectiveDays;
    private int fromType;
    /**
     * isShowDraw and isApplyDDQ are ints rather than booleans, so callers compare them with a
     * number. An unset one reads 0.
     */
    private int isShowDraw;
    private int failType;
    /**
     * againTime and auditPassParam share the type LargeLoanAgainTimeEntity but are separate
     * objects, each null until set.
     */
    private LargeLoanAgainTimeEntity againTime;
    /**
     * previewAmount, addLoanAmount and availableAmount are whole ints, so they cannot hold
     * fractional amounts. None of them is derived from another.
     */
    private int previewAmount;
    private int isCrm; //是否来源于crm升级
    /**
     * This is a boolean, unlike the int flags around it, so it reads false when unset.
     */
    private boolean showMember; //是否为vip/svip用户
    /**
     * Holds four status ints for the approval checks. It is null until set, so check it before
     * calling its getters.
     */
    private LargeLoanEntityApprovalIng approvalIng;
    /**
     * Its list is reached through getData and setData, while the field inside it is named date.
     */
    private LargeLoansignedLoanParamEntity signedLoanParam;
    /**
     * Both lists are returned as the same objects, so edits made through a getter change this
     * record. Each is null until set.
     */
    private List<LargeLoanBannerEntity> banner;
    private List<LargeLoanDescribeEntity> describe;
    private LargeLoanAgainTimeEntity auditPassParam;
    private int isApplyDDQ;
    private LargeLoanEntityInterviewParam interviewParam;
    private OrderBillParam orderBillParam;//终审金额
    /**
     * Free text with no checks, null until set.
     */
    private String source;
    private int addLoanAmount;
    private int flag; //访问是否提交信息接口
    private int availableAmount;
    /**
     * This is null until set. Its amounts and due time are strings, so they need parsing before
     * any arithmetic.
     */
    private Payment payment; // 下次还款信息
    /**
     * vbsId and homeType are plain ints with no range check.
     */
    private int vbsId;
    private int homeType;

    public int getOverDate() {
        return overDate;
    }

    public void setOverDate(int overDate) {
        this.overDate = overDate;
    }

    public boolean isShowMember() {
        return showMember;
    }

    public void setShowMember(boolean showMember) {
        this.showMember = showMember;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getIsShowDraw() {
        return isShowDraw;
    }

    public void setIsShowDraw(int isShowDraw) {
        this.isShowDraw = isShowDraw;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getAddLoanAmount() {
        return addLoanAmount;
    }

    public void setAddLoanAmount(int addLoanAmount) {
        this.addLoanAmount = addLoanAmount;
    }

    public int getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(int availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getApplyStep() {
        return applyStep;
    }

    public void setApplyStep(int applyStep) {
        this.applyStep = applyStep;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public LargeLoanAgainTimeEntity getAgainTime() {
        return againTime;
    }

    public void setAgainTime(LargeLoanAgainTimeEntity againTime) {
        this.againTime = againTime;
    }

    public LargeLoanEntityApprovalIng getApprovalIng() {
        return approvalIng;
    }

    public void setApprovalIng(LargeLoanEntityApprovalIng approvalIng) {
        this.approvalIng = approvalIng;
    }

    public LargeLoanAgainTimeEntity getAuditPassParam() {
        return auditPassParam;
    }

    public void setAuditPassParam(LargeLoanAgainTimeEntity auditPassParam) {
        this.auditPassParam = auditPassParam;
    }

    public LargeLoanEntityInterviewParam getInterviewParam() {
        return interviewParam;
    }

    public void setInterviewParam(LargeLoanEntityInterviewParam interviewParam) {
        this.interviewParam = interviewParam;
    }

    public LargeLoansignedLoanParamEntity getSignedLoanParam() {
        return signedLoanParam;
    }

    public void setSignedLoanParam(LargeLoansignedLoanParamEntity signedLoanParam) {
        this.signedLoanParam = signedLoanParam;
    }

    public List<LargeLoanBannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<LargeLoanBannerEntity> banner) {
        this.banner = banner;
    }

    public List<LargeLoanDescribeEntity> getDescribe() {
        return describe;
    }

    public void setDescribe(List<LargeLoanDescribeEntity> describe) {
        this.describe = describe;
    }

    public int getPreviewAmount() {
        return previewAmount;
    }

    public void setPreviewAmount(int previewAmount) {
        this.previewAmount = previewAmount;
    }

    /**
     * getIsApplyDDQ and setIsApplyDDQ sit apart, with getOrderBillParam between them, but both act
     * on the same field.
     */
    public int getIsApplyDDQ() {
        return isApplyDDQ;
    }

    public OrderBillParam getOrderBillParam() {
        return orderBillParam;
    }

    public void setOrderBillParam(OrderBillParam orderBillParam) {
        this.orderBillParam = orderBillParam;
    }

    public void setIsApplyDDQ(int isApplyDDQ) {
        this.isApplyDDQ = isApplyDDQ;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIsCrm() {
        return isCrm;
    }

    public void setIsCrm(int isCrm) {
        this.isCrm = isCrm;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public int getVbsId() {
        return vbsId;
    }

    public void setVbsId(int vbsId) {
        this.vbsId = vbsId;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }
}
