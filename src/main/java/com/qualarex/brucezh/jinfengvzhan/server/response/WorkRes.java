/*
 * Holds one work or post entry as a serializable bean of plain getters and setters, so it can
 * travel in intents and bundles; HasImage is set separately and is not derived here from ImageUrl.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/**
 * 动态/作品（api/Works）
 */
public class WorkRes implements Serializable {

    /**
     * Field names keep their leading capital letter, and name-based JSON binding such as Gson's
     * default matches keys by these exact names, so renaming a field changes which key fills it.
     */
    private String Id;
    private String Title;
    private String Content;
    private String ImageUrl;
    private String CreatedDate;
    /**
     * Like and Comment are primitive ints, so an unset count reads as 0, never null.
     */
    private int Like;
    private int Comment;
    /** 客户端标记：是否显示图片 */
    private boolean HasImage;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public int getLike() {
        return Like;
    }

    public void setLike(int Like) {
        this.Like = Like;
    }

    public int getComment() {
        return Comment;
    }

    public void setComment(int Comment) {
        this.Comment = Comment;
    }

    public boolean isHasImage() {
        return HasImage;
    }

    public void setHasImage(boolean HasImage) {
        this.HasImage = HasImage;
    }
}
