/*
 * The outer class holds no fields; a ChartBean carries one float score total for each of the
 * twelve months, Jan through Dec, each with its own getter and setter.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 积分统计图数据
 */
public class ChartRes {

    /**
     * 每月积分（1-12 月）
     */
    public static class ChartBean {

        /**
         * Months are separate named fields rather than an array, so turning a month number into a
         * value needs an explicit choice; for example, month 3 maps to getMar.
         */
        private float Jan;
        private float Feb;
        private float Mar;
        private float Apr;
        private float May;
        private float Jun;
        private float Jul;
        private float Aug;
        private float Sep;
        private float Oct;
        private float Nov;
        /**
         * Every month is 0.0f in a new instance, so an unset month reads the same as a month with
         * zero points.
         */
        private float Dec;

        /**
         * The fields are float, not int, so a fractional total such as 2.5 keeps its fraction.
         */
        public float getJan() {
            return Jan;
        }

        public void setJan(float Jan) {
            this.Jan = Jan;
        }

        public float getFeb() {
            return Feb;
        }

        public void setFeb(float Feb) {
            this.Feb = Feb;
        }

        public float getMar() {
            return Mar;
        }

        public void setMar(float Mar) {
            this.Mar = Mar;
        }

        public float getApr() {
            return Apr;
        }

        public void setApr(float Apr) {
            this.Apr = Apr;
        }

        public float getMay() {
            return May;
        }

        public void setMay(float May) {
            this.May = May;
        }

        public float getJun() {
            return Jun;
        }

        public void setJun(float Jun) {
            this.Jun = Jun;
        }

        public float getJul() {
            return Jul;
        }

        public void setJul(float Jul) {
            this.Jul = Jul;
        }

        public float getAug() {
            return Aug;
        }

        public void setAug(float Aug) {
            this.Aug = Aug;
        }

        public float getSep() {
            return Sep;
        }

        public void setSep(float Sep) {
            this.Sep = Sep;
        }

        public float getOct() {
            return Oct;
        }

        public void setOct(float Oct) {
            this.Oct = Oct;
        }

        public float getNov() {
            return Nov;
        }

        public void setNov(float Nov) {
            this.Nov = Nov;
        }

        public float getDec() {
            return Dec;
        }

        public void setDec(float Dec) {
            this.Dec = Dec;
        }
    }
}
