package com.sylevo.cp365.caibodata;

/**
 * The picture news page's header: the title and explanation of the picture shown and its place
 * ("currentPage/count") among the pictures of the post.
 */
public class PictureList {
    private SportsHomeInfo.Beans beans;
    private String title;
    private String content;
    private String currentPage = "1";

    public PictureList(SportsHomeInfo.Beans beans, String title, String content) {
        this.beans = beans;
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getCount() {
        return beans == null || beans.getPicList() == null ? "0" : String.valueOf(beans.getPicList().size());
    }
}
