/*
 * Holds income figures and counts for today, yesterday and the month, plus running totals, each a
 * double stored and returned unchanged. No method computes one figure from another. Any relation
 * between them, such as a total matching its parts, depends on whoever fills the object.
 */
package com.altevia.stj_app.modes.mine;

public class MyIncomeInfo {


    /**
     * Every field is a double, counts included. A field never set reads 0.0, which looks the same
     * as a real zero.
     */
    private double todayActualIncome;
    private double monthPaymentNumber;
    private double monthActualIncome;
    private double yesterdayActualIncome;
    /**
     * Counts are doubles too, so a count of 3 becomes "3.0" through String.valueOf unless the
     * caller formats it as a whole number.
     */
    private double yesterdayPaymentNumber;
    /**
     * The four draw-related totals are separate values. Nothing here checks that, for example,
     * allowDrawIncome plus alreadyDrawIncome equals allIncome.
     */
    private double alreadyDrawIncome;
    /**
     * Estimated and actual income are separate fields for each period, and one is never copied
     * into the other.
     */
    private double yesterdayEstimateIncome;
    private double allowDrawIncome;
    private double monthRegisterNumber;
    private double yesterdayRegisterNumber;
    private double todayRegisterNumber;
    /**
     * Doubles carry binary rounding: adding 0.1 and 0.2 gives 0.30000000000000004. Format these
     * values to a fixed number of decimals before showing them.
     */
    private double allIncome;
    private double waitDrawIncome;
    private double todayPaymentNumber;
    private double monthEstimateIncome;
    private double todayEstimateIncome;

    /**
     * The accessors are not in field order. Each getter returns its field directly, and each
     * setter overwrites it with no range check, so negative values pass through.
     */
    public double getYesterdayPaymentNumber() {
        return yesterdayPaymentNumber;
    }

    public void setYesterdayPaymentNumber(double yesterdayPaymentNumber) {
        this.yesterdayPaymentNumber = yesterdayPaymentNumber;
    }

    public double getYesterdayEstimateIncome() {
        return yesterdayEstimateIncome;
    }

    public void setYesterdayEstimateIncome(double yesterdayEstimateIncome) {
        this.yesterdayEstimateIncome = yesterdayEstimateIncome;
    }

    public double getAllowDrawIncome() {
        return allowDrawIncome;
    }

    public void setAllowDrawIncome(double allowDrawIncome) {
        this.allowDrawIncome = allowDrawIncome;
    }

    public double getAlreadyDrawIncome() {
        return alreadyDrawIncome;
    }

    public void setAlreadyDrawIncome(double alreadyDrawIncome) {
        this.alreadyDrawIncome = alreadyDrawIncome;
    }


    /**
     * The register counts for today, yesterday and the month follow the same pattern as the
     * payment counts: three independent doubles with no link between them.
     */
    public double getTodayRegisterNumber() {
        return todayRegisterNumber;
    }

    public void setTodayRegisterNumber(double todayRegisterNumber) {
        this.todayRegisterNumber = todayRegisterNumber;
    }


    public double getMonthEstimateIncome() {
        return monthEstimateIncome;
    }

    public void setMonthEstimateIncome(double monthEstimateIncome) {
        this.monthEstimateIncome = monthEstimateIncome;
    }


    public double getMonthPaymentNumber() {
        return monthPaymentNumber;
    }

    public void setMonthPaymentNumber(double monthPaymentNumber) {
        this.monthPaymentNumber = monthPaymentNumber;
    }


    public double getMonthActualIncome() {
        return monthActualIncome;
    }

    public void setMonthActualIncome(double monthActualIncome) {
        this.monthActualIncome = monthActualIncome;
    }


    public double getTodayPaymentNumber() {
        return todayPaymentNumber;
    }

    public void setTodayPaymentNumber(double todayPaymentNumber) {
        this.todayPaymentNumber = todayPaymentNumber;
    }


    public double getTodayEstimateIncome() {
        return todayEstimateIncome;
    }

    public void setTodayEstimateIncome(double todayEstimateIncome) {
        this.todayEstimateIncome = todayEstimateIncome;
    }

    public double getYesterdayRegisterNumber() {
        return yesterdayRegisterNumber;
    }

    public void setYesterdayRegisterNumber(double yesterdayRegisterNumber) {
        this.yesterdayRegisterNumber = yesterdayRegisterNumber;
    }


    public double getMonthRegisterNumber() {
        return monthRegisterNumber;
    }

    public void setMonthRegisterNumber(double monthRegisterNumber) {
        this.monthRegisterNumber = monthRegisterNumber;
    }

    public double getYesterdayActualIncome() {
        return yesterdayActualIncome;
    }

    public void setYesterdayActualIncome(double yesterdayActualIncome) {
        this.yesterdayActualIncome = yesterdayActualIncome;
    }

    public double getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(double allIncome) {
        this.allIncome = allIncome;
    }

    public double getTodayActualIncome() {
        return todayActualIncome;
    }

    public void setTodayActualIncome(double todayActualIncome) {
        this.todayActualIncome = todayActualIncome;
    }

    public double getWaitDrawIncome() {
        return waitDrawIncome;
    }

    public void setWaitDrawIncome(double waitDrawIncome) {
        this.waitDrawIncome = waitDrawIncome;
    }
}
