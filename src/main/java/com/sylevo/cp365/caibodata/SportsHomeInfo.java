/*
 * Holds a feed response made of code and message, a list of DataEntity posts and a list of
 * MatchDataEntity fixtures. Every class in the tree implements Serializable, because writing out a
 * whole instance requires each nested type it holds to be Serializable too. Most accessors are
 * plain, but two getters on DataEntity parse JSON text with Gson at call time: getContents turns
 * the content string into a Beans object, and getVideo_urls turns video_url into a list and
 * returns its first entry. These parsed results depend only on the current string fields, so
 * setting content or video_url changes what the getters return on their next call.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class SportsHomeInfo implements Serializable {

    private String code;
    private String message;

    /**
     * Null until setData; holds the feed entries and is returned by reference.
     */
    private List<DataEntity> data;

    private List<MatchDataEntity> matchData;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<MatchDataEntity> getMatchData() {
        return matchData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMatchData(List<MatchDataEntity> matchData) {
        this.matchData = matchData;
    }

    /**
     * One feed entry. content holds JSON text that getContents parses into Beans, video_url holds
     * a JSON array that getVideo_urls parses, and every other field is returned exactly as stored.
     */
    public static class DataEntity implements Serializable {
        private String content;
        private String image_flag;
        /**
         * The only int among the entry's flags, so an unset value reads as 0 rather than null.
         */
        private int type_flag;
        private String user_name;
        private String create_time;

        /**
         * Written by getContents on every call, so a value passed to setContents is replaced the
         * next time getContents runs.
         */
        private Beans contents;
        private String title;
        private String post_id;
        private String nick_name;
        private String logo;
        private String firstDate;
        private String quickTime_time;
        private String quickTime_day;

        private String read_number;
        private String content_flag;
        private String comment_number;
        /**
         * Picture list kept and returned by reference; null until set.
         */
        private List<String> pic;
        private String click_like;
        private String video_time;
        private String gif_url;
        private String video_url;

        public String getClick_like() {
            return click_like;
        }

        public String getComment_number() {
            return comment_number;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getGif_url() {
            return gif_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        // video_url holds a JSON array of URLs; returns the first one
        public String getVideo_urls() {
            // Builds a new Gson on each call. The TypeToken subclass keeps the List<String>
            // element type available at runtime, which a plain List.class would lose. Text that is
            // not a JSON array makes Gson throw JsonSyntaxException instead of returning a value.
            List<String> stringList =  new Gson().fromJson(video_url, new TypeToken<List<String>>(){}.getType());
            // Guards against both the null that Gson returns for null or empty input and an empty
            // array. For example, ["a.mp4","b.mp4"] returns "a.mp4", while "[]" falls through to
            // the empty result.
            if(stringList!=null && stringList.size()>0){
                return stringList.get(0);
            }
            // Returns an empty string rather than null, so callers can test the result with
            // isEmpty.
            return "";
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public void setGif_url(String gif_url) {
            this.gif_url = gif_url;
        }


        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public void setClick_like(String click_like) {
            this.click_like = click_like;
        }


        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }


        private List<String> tag_flag;
        public List<String> getTag_flag() {
                return tag_flag;
            }

        public void setTag_flag(List<String> tag_flag) {
                this.tag_flag = tag_flag;
            }


        public String getContent() {
            return content;
        }

        public String getImage_flag() {
            return image_flag;
        }

        public int getType_flag() {
            return type_flag;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Beans getContents() {
            // Parses content on every call instead of returning a stored object, so each call
            // costs a fresh parse and returns a new Beans, which is also written into contents. A
            // null or empty content yields null, and text that is not a JSON object makes Gson
            // throw.
            contents =  new Gson().fromJson(getContent(), new TypeToken<Beans>(){}.getType());
            return contents;
        }

        public String getTitle() {
            return title;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getQuickTime_time() {
            return quickTime_time;
        }

        public String getQuickTime_day() {
            return quickTime_day;
        }

        public String getRead_number() {
            return read_number;
        }

        public String getContent_flag() {
            return content_flag;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage_flag(String image_flag) {
            this.image_flag = image_flag;
        }

        public void setType_flag(int type_flag) {
            this.type_flag = type_flag;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setContents(Beans contents) {
            this.contents = contents;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public void setQuickTime_time(String quickTime_time) {
            this.quickTime_time = quickTime_time;
        }

        public void setQuickTime_day(String quickTime_day) {
            this.quickTime_day = quickTime_day;
        }

        public void setRead_number(String read_number) {
            this.read_number = read_number;
        }

        public void setContent_flag(String content_flag) {
            this.content_flag = content_flag;
        }

    }

    /**
     * Shape of the JSON stored in DataEntity.content. Gson fills count, href and picList by
     * matching field names to the object's keys, so renaming these fields changes what getContents
     * can read.
     */
    public static class Beans implements Serializable {
        private String count;
        private String href;

        private List<PicListBean> picList;

        public String getCount() {
            return count;
        }

        public String getHref() {
            return href;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        /**
         * One picture in Beans.picList. Its fields are also matched to JSON keys by name, and the
         * getters keep the lower-case p prefix (getpUrl) that comes from those field names.
         */
        public static class PicListBean implements Serializable {
            private String pUrl;
            private String pExpla;
            private String pSort;
            private String pTitle;

            public String getpUrl() {
                return pUrl;
            }

            public String getpExpla() {
                return pExpla;
            }

            public String getpSort() {
                return pSort;
            }

            public String getpTitle() {
                return pTitle;
            }

            public void setpUrl(String pUrl) {
                this.pUrl = pUrl;
            }

            public void setpExpla(String pExpla) {
                this.pExpla = pExpla;
            }

            public void setpSort(String pSort) {
                this.pSort = pSort;
            }

            public void setpTitle(String pTitle) {
                this.pTitle = pTitle;
            }
        }
    }

    /**
     * One fixture shown beside the feed; all nine values are Strings returned as stored, with no
     * parsing or defaults.
     */
    public static class MatchDataEntity implements Serializable {
        private String leagueName;
        private String homeName;
        private String guestName;
        /**
         * Start time kept as text, so any date parsing is left to the caller.
         */
        private String matchStartTime;
        private String location;
        private String homeImage;
        private String guestImage;
        private String playId;
        private String postId;

        public String getLeagueName() {
            return leagueName;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getGuestName() {
            return guestName;
        }

        public String getMatchStartTime() {
            return matchStartTime;
        }

        public String getLocation() {
            return location;
        }

        public String getHomeImage() {
            return homeImage;
        }

        public String getGuestImage() {
            return guestImage;
        }

        public String getPlayId() {
            return playId;
        }

        public String getPostId() {
            return postId;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public void setMatchStartTime(String matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setHomeImage(String homeImage) {
            this.homeImage = homeImage;
        }

        public void setGuestImage(String guestImage) {
            this.guestImage = guestImage;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }
    }
}
