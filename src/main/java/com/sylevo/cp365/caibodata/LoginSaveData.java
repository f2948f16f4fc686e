/*
 * Holds the fields of a login result as public strings read and written directly, with no
 * accessors and no checks. The only structured field is hongbaoMsg, whose HongbaoMsg type in turn
 * refers to a Function. Unlike several neighbouring classes, it implements neither Serializable
 * nor Parcelable, so it cannot be passed to putSerializable or putParcelable as it stands.
 */
package com.sylevo.cp365.caibodata;

public class LoginSaveData {
    /**
     * Every field is public and starts null. All values, flags included, are strings, so callers
     * compare text rather than booleans.
     */
    public String resultMsg;
    public String addictSwitch;
    public String result;
    public String accesstoken;
    public String mobile;
    public String usertype;
    public String sex;
    public String isbind_Bank;
    public String isbindmobile;
    public String contactNumber;
    public String realName;
    public String isO2OVersion;
    /**
     * Null unless assigned; its own fields are private and reached only through getters and
     * setters.
     */
    public HongbaoMsg hongbaoMsg;
    public String card_number;
    public String document_type;
    public String document_name;
    public String area_code;
    public String register_source;
    public String user_status;
    public String untion_status;
    public String authentication;
    public String mid_image;
    public String mid_image_state;
    public String liveAnchor;
    public String anchor_status;
    public String isForgetPD;

    public static class HongbaoMsg {
        private String code;
        private String type;
        private String showtype;
        private String state;
        /**
         * Function is a sibling nested class of LoginSaveData rather than one nested inside
         * HongbaoMsg, so it can also be created on its own as LoginSaveData.Function.
         */
        private Function function;
        private String buttonInfo;
        private String awardInfo;

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getShowtype() {
            return showtype;
        }

        public String getState() {
            return state;
        }

        public Function getFunction() {
            return function;
        }

        public String getButtonInfo() {
            return buttonInfo;
        }

        public String getAwardInfo() {
            return awardInfo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setFunction(Function function) {
            this.function = function;
        }

        public void setButtonInfo(String buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public void setAwardInfo(String awardInfo) {
            this.awardInfo = awardInfo;
        }
    }

    /**
     * Its three fields start null and are plain strings with no validation.
     */
    public static class Function {

        private String lotteryID;
        private String returnType;
        private String topicID;

        public String getLotteryID() {
            return lotteryID;
        }

        public String getReturnType() {
            return returnType;
        }

        public String getTopicID() {
            return topicID;
        }

        public void setLotteryID(String lotteryID) {
            this.lotteryID = lotteryID;
        }

        public void setReturnType(String returnType) {
            this.returnType = returnType;
        }

        public void setTopicID(String topicID) {
            this.topicID = topicID;
        }
    }

}
