/*
 * Plain holder for one comment with four fields and no logic; the commenter reuses the shared
 * member type UserInfoResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 评论内容：文字、图片、时间和评论人
 */
public class CommentContentResponse {

    private String Content;
    private String ImageUrl;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String CreatedDate;
    /**
     * Unlike UserInfoResponse, this class is not Serializable.
     */
    private UserInfoResponse Member;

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

    public UserInfoResponse getMember() {
        return Member;
    }

    public void setMember(UserInfoResponse Member) {
        this.Member = Member;
    }
}
