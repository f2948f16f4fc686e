/*
 * Holds a response made of a code, a message and a DataEntity of step, amount and ranking figures,
 * and lets two kinds of list rows travel between Android components as Parcelables. The outer
 * class and DataEntity implement neither Parcelable nor Serializable; only RanklistEntity and
 * HistroyRanklist do. Each of those writes its fields to a Parcel in a fixed order, which its
 * Parcel constructor, reached through CREATOR, reads back in the same order. Some setters return
 * this so calls can be chained, while the rest return void and end any chain.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OtherStepInfo {


    /**
     * code and message are plain strings, and data stays null until setData runs.
     */
    private String code;
    private String message;
    private DataEntity data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }


    /**
     * Every scalar here is a String, so amounts, step counts and distances must be parsed by
     * callers and may be null.
     */
    public static class DataEntity {


        private String conversions;
        private String isGet;
        private String amount;
        private String amount_Total;
        private String amount_Yestoday;
        private String estAmount;
        private String tatter_Total;
        private String tatter_Yestoday;
        private String distance_Yestoday;
        private String lacksize;
        private String stepNum_Yestoday;
        private String systime;

        /**
         * The numCard fields start null and change only through their own setters.
         */
        private String numCardValueTwo;
        private String numCardValueThree;
        private String numCardValueFour;
        private String numCard;

        public String getNumCardValueTwo() {
            return numCardValueTwo;
        }

        public void setNumCardValueTwo(String numCardValueTwo) {
            this.numCardValueTwo = numCardValueTwo;
        }

        public String getNumCardValueThree() {
            return numCardValueThree;
        }

        public void setNumCardValueThree(String numCardValueThree) {
            this.numCardValueThree = numCardValueThree;
        }

        public String getNumCardValueFour() {
            return numCardValueFour;
        }

        public void setNumCardValueFour(String numCardValueFour) {
            this.numCardValueFour = numCardValueFour;
        }

        public String getNumCard() {
            return numCard;
        }

        public void setNumCard(String numCard) {
            this.numCard = numCard;
        }

        public String getIsGet() {
            return isGet;
        }

        public void setIsGet(String isGet) {
            this.isGet = isGet;
        }

        public String getInviteFriendNum() {
            return inviteFriendNum;
        }

        public void setInviteFriendNum(String inviteFriendNum) {
            this.inviteFriendNum = inviteFriendNum;
        }

        /**
         * Declared after its accessors; like the other fields it starts null.
         */
        private String inviteFriendNum;

        /**
         * ranklist is declared as a List but historyRanklist as an ArrayList, so
         * setHistoryRanklist accepts only an ArrayList or a subclass of it.
         */
        private List<RanklistEntity> ranklist;
        private ArrayList<HistroyRanklist> historyRanklist;


        public String getAmount() {
            return amount;
        }

        /**
         * Returns this, so a caller can write setAmount(a).setLacksize(b).setConversions(c). A
         * void setter such as setAmount_Total ends such a chain.
         */
        public DataEntity setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public String getAmount_Total() {
            return amount_Total;
        }

        public void setAmount_Total(String amount_Total) {
            this.amount_Total = amount_Total;
        }

        /**
         * The accessor pair is spelled Yestoda but reads and writes the amount_Yestoday field.
         * Code that looks the value up by field name and code that uses these method names
         * therefore see different names.
         */
        public String getAmount_Yestoda() {
            return amount_Yestoday;
        }

        public void setAmount_Yestoda(String amount_Yestoda) {
            this.amount_Yestoday = amount_Yestoda;
        }

        public String getEstAmount() {
            return estAmount;
        }

        public void setEstAmount(String estAmount) {
            this.estAmount = estAmount;
        }

        public String getTatter_Total() {
            return tatter_Total;
        }

        public void setTatter_Total(String tatter_Total) {
            this.tatter_Total = tatter_Total;
        }

        public String getTatter_Yestoday() {
            return tatter_Yestoday;
        }

        public void setTatter_Yestoday(String tatter_Yestoday) {
            this.tatter_Yestoday = tatter_Yestoday;
        }

        public String getDistance_Yestoday() {
            return distance_Yestoday;
        }

        public void setDistance_Yestoday(String distance_Yestoday) {
            this.distance_Yestoday = distance_Yestoday;
        }

        public String getLacksize() {
            return lacksize;
        }

        public DataEntity setLacksize(String lacksize) {
            this.lacksize = lacksize;
            return this;
        }

        public String getStepNum_Yestoday() {
            return stepNum_Yestoday;
        }

        public void setStepNum_Yestoday(String stepNum_Yestoday) {
            this.stepNum_Yestoday = stepNum_Yestoday;
        }

        /**
         * Returns the stored list itself, so edits by the caller change this entity; the same
         * holds for getHistoryRanklist.
         */
        public List<RanklistEntity> getRanklist() {
            return ranklist;
        }


        public void setRanklist(List<RanklistEntity> ranklist) {
            this.ranklist = ranklist;
        }

        public String getConversions() {
            return conversions;
        }

        public DataEntity setConversions(String conversions) {
            this.conversions = conversions;
            return this;
        }


        public ArrayList<HistroyRanklist> getHistoryRanklist() {
            return historyRanklist;
        }

        public DataEntity setHistoryRanklist(ArrayList<HistroyRanklist> historyRanklist) {
            this.historyRanklist = historyRanklist;
            return this;
        }

        public String getSystime() {
            return systime;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        /**
         * writeToParcel emits colldate, tatter, amount and num as four strings, and the Parcel
         * constructor must read them in exactly that order or each value lands in the wrong field.
         * A new field has to go at the same position in both.
         */
        public static class RanklistEntity implements Parcelable{
            private String colldate;
            private String tatter;
            private String amount;

            /**
             * num is declared apart from the other fields but takes part in the Parcel round trip
             * like them.
             */
            public String getNum() {
                return num;
            }

            /**
             * Returns this for chaining, whereas setColldate, setTatter and setAmount return void.
             */
            public RanklistEntity setNum(String num) {
                this.num = num;
                return this;
            }

            private String num;

            /**
             * Leaves all four fields null.
             */
            public RanklistEntity() {
            }

            protected RanklistEntity(Parcel in) {
                colldate = in.readString();
                tatter = in.readString();
                amount = in.readString();
                num = in.readString();
            }

            /**
             * Android looks up this static CREATOR field by name to rebuild rows from a Parcel;
             * newArray only allocates an array of nulls.
             */
            public static final Creator<RanklistEntity> CREATOR = new Creator<RanklistEntity>() {
                @Override
                public RanklistEntity createFromParcel(Parcel in) {
                    return new RanklistEntity(in);
                }

                @Override
                public RanklistEntity[] newArray(int size) {
                    return new RanklistEntity[size];
                }
            };

            public String getColldate() {
                return colldate;
            }

            public void setColldate(String colldate) {
                this.colldate = colldate;
            }

            public String getTatter() {
                return tatter;
            }

            public void setTatter(String tatter) {
                this.tatter = tatter;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(colldate);
                dest.writeString(tatter);
                dest.writeString(amount);
                dest.writeString(num);
            }
        }

        public static class HistroyRanklist implements Parcelable{

            private String colldate;
            private String stepNum;
            private String distance;
            private String calorie;
            private String burn_fat;
            /**
             * Defaults to false, but both constructors overwrite it: the six-argument one from its
             * boolean argument and the Parcel one from the stored byte.
             */
            private boolean islast = false;

            /**
             * The argument order puts islast before burn_fat, unlike the field order, so a call
             * must pass the boolean fifth and the burn_fat string sixth.
             */
            public HistroyRanklist(String colldate, String stepNum, String distance, String calorie, boolean islast,String burn_fat) {
                this.colldate = colldate;
                this.stepNum = stepNum;
                this.distance = distance;
                this.calorie = calorie;
                this.islast = islast;
                this.burn_fat = burn_fat;
            }

            /**
             * Reads colldate, stepNum, distance, calorie, the islast byte and then burn_fat,
             * matching writeToParcel step by step. Changing the order in only one of the two
             * shifts every later value into the wrong field.
             */
            protected HistroyRanklist(Parcel in) {
                colldate = in.readString();
                stepNum = in.readString();
                distance = in.readString();
                calorie = in.readString();
                // The boolean travels as a single byte: writeToParcel stores 1 for true and 0 for
                // false, and this treats any non-zero byte as true. For example, true goes out as
                // 1 and comes back true.
                islast = in.readByte() != 0;
                burn_fat= in.readString();
            }

            public static final Creator<HistroyRanklist> CREATOR = new Creator<HistroyRanklist>() {
                @Override
                public HistroyRanklist createFromParcel(Parcel in) {
                    return new HistroyRanklist(in);
                }

                @Override
                public HistroyRanklist[] newArray(int size) {
                    return new HistroyRanklist[size];
                }
            };

            /**
             * The getter is named islast() rather than following the usual get or is prefix.
             */
            public boolean islast() {
                return islast;
            }

            /**
             * Every setter in this class returns this, so a row can be built with chained calls
             * after construction.
             */
            public HistroyRanklist setIslast(boolean islast) {
                this.islast = islast;
                return this;
            }

            public String getBurn_fat() {
                return burn_fat;
            }

            public HistroyRanklist setBurn_fat(String burn_fat) {
                this.burn_fat = burn_fat;
                return this;
            }

            public String getColldate() {
                return colldate;
            }

            public HistroyRanklist setColldate(String colldate) {
                this.colldate = colldate;
                return this;
            }

            public String getStepNum() {
                return stepNum;
            }

            public HistroyRanklist setStepNum(String stepNum) {
                this.stepNum = stepNum;
                return this;
            }

            public String getDistance() {
                return distance;
            }

            public HistroyRanklist setDistance(String distance) {
                this.distance = distance;
                return this;
            }

            public String getCalorie() {
                return calorie;
            }

            public HistroyRanklist setCalorie(String calorie) {
                this.calorie = calorie;
                return this;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(colldate);
                dest.writeString(stepNum);
                dest.writeString(distance);
                dest.writeString(calorie);
                dest.writeByte((byte) (islast ? 1 : 0));
                dest.writeString(burn_fat);
            }
        }
    }


}
