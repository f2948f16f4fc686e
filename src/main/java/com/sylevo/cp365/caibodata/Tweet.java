/*
 * Carries one post and, through the *_ref fields, the post it reposts, mostly as public String
 * fields. The getters add fallbacks: content falls back to rec_content, the topic id to id, the
 * formatted time to date_created and the repost count to count_zt, each used when the first value
 * is null or empty. Text getters pass the chosen string through replaceEmoticon, which swaps
 * face-image tags for short bracketed codes, and then through TextUtil.filter.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.sylevo.cp365.util.TextUtil;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tweet implements Serializable {
    private String id;
    public String orignal_id;
    public String userid;
    public String nick_name;
    public String type;
    public String attach;
    public String attach_small;
    public String content;
    public String count_zf;
    public String count_pl;
    public String count_dz;
    public String blogtype;
    public String source;
    public String blogCount;
    public String praisestate;
    public String vip;
    public String issue;
    public String timeformate;
    public String topicid;
    public String type_news1;
    public String image_b;
    public String image_s;
    public String isCc;

    private String date_created;
    private String rec_content;// 收藏内容
    private String count_zt;

    public String attach_ref;//原始博文图片
    public String attach_small_ref;//原始博文缩略图
    public String content_ref;//原始博文内容
    public String nick_name_ref; //原始博文昵称
    public String date_created_ref; //原始博文创建时间
    public String count_sc_ref; //原始博文收藏个数
    public String count_zf_ref; //原始博文转发个数
    public String count_pl_ref; //原始博文评论个数
    public String source_ref; //原始博文来源
    public String topicid_ref;//原始博文话题ID
    public String oriDelFlag;
    public String oriDelMsg;
    public String count_sc;//博文收藏个数
    public String lottery_id_ref;
    public String attach_type_ref;//原始博文图片类型

    /**
     * Matches a whole face-image tag whose src is an http URL ending in /style/images/faces/F,
     * then digits, then .gif; it is compiled once and shared by all calls.
     */
    private static Pattern mEmoticonPattern = Pattern
            .compile("<img src=\"http://([\\w-]+\\.)+[\\w-]+(/[./?%&=]*)?/style/images/faces/F[0-9]+.gif\"/>");
    public String lottery_id;

    public String mid_image;
    public String mid_image_ref;

    public String news_type;

    public String newstitle;

    public String intro;

    public String attach_type;

    // replaces emoticon <img> tags with a bracketed three-character code taken from the image file name
    public static String replaceEmoticon(String content) {

        StringBuffer sb = new StringBuffer();
        int lastEnd = 0;
        Matcher matcher = mEmoticonPattern.matcher(content);
        while (matcher.find()) {
            int startPos = matcher.start();
            int endPos = matcher.end();

            if (endPos <= startPos || startPos < 0) {
                continue;
            }

            // Copies the plain text between the previous match and this one before the replacement
            // is written.
            sb.append(content.substring(lastEnd, startPos));
            String emoticon = content.substring(startPos, endPos);
            // Counts back ten characters from the end of the tag. For a tag ending F12.gif"/>,
            // those ten characters start at F, so substring takes "F12" and "[F12]" is appended.
            // The offset lines up with F only when the face number has two digits.
            int emoticonUrlStart = emoticon.length() - 10;
            String emoticonStr = emoticon.substring(emoticonUrlStart,
                    emoticonUrlStart + 3);
            sb.append("[");
            sb.append(emoticonStr);
            sb.append("]");

            lastEnd = endPos;
        }
        // Appends the text after the last tag, or the whole string when nothing matched.
        if (lastEnd < content.length()) {
            sb.append(content.subSequence(lastEnd, content.length()));
        }

        return sb.toString();
    }

    public String getTopicid() {
        if (!TextUtils.isEmpty(topicid)) {
            return topicid;
        }
        return id;
    }

    public String getRootContent() {
        // A null content_ref becomes "", so replaceEmoticon never receives null, which would make
        // Pattern.matcher throw.
        String commnetContent = Optional.fromNullable(this.content_ref).or("");
        // A space is added to every result, even an empty one, before conversion.
        commnetContent += " ";
        return TextUtil.filter(replaceEmoticon(commnetContent));// 过滤
    }

    public String getContent() {
        String commnetContent = "";
        // An empty content, not only a null one, falls back to rec_content.
        if (!TextUtils.isEmpty(content)) {
            commnetContent = content;
        } else {
            commnetContent = Optional.fromNullable(rec_content).or("");
        }
        commnetContent += " ";
        return TextUtil.filter(replaceEmoticon(commnetContent));
    }

    public String getFormateTime() {
        if (!TextUtils.isEmpty(timeformate)) {
            return timeformate;
        }
        return date_created;
    }

    public String getRetweetCount() {
        if (!TextUtils.isEmpty(count_zf)) {
            return count_zf;
        }
        return count_zt;
    }

    public boolean isHaveImage() {
        if (!TextUtils.isEmpty(attach)) {
            return true;
        }
        return false;
    }

    public boolean isHaveRootImage() {
        if (!TextUtils.isEmpty(attach_ref)) {
            return true;
        }
        return false;
    }

    public boolean isHaveRoot() {
        // An empty id and the literal "0" both mean there is no reposted post.
        if (TextUtils.isEmpty(orignal_id) || orignal_id.equals("0")) {
            return false;
        }
        return true;
    }
}
