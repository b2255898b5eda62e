/*
 * Holds one comment entry as plain Serializable data, with accessors that only read and write
 * fields. Compared with ExamCommentsRes, ImageUrl and VoiceUrl here are untyped Objects instead of
 * lists. Help, Member and Duration are also untyped. Serializing an instance succeeds only when
 * every Object field is null or holds a Serializable value.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class HelpCommentsRes implements Serializable{

    private String Id;
    private String HelpId;
    private String Text;
    private String Html;
    /**
     * Unlike ExamCommentsRes, this flag field is capitalized. The accessors still follow the
     * isIsBest and setIsBest form, and the flag defaults to false.
     */
    private boolean IsBest;
    private String MemberId;
    private Object Help;
    private Object Member;
    private String CreatedDate;
    private Object Duration;
    /**
     * Typed Object, so it can hold a single string, a list or null. Callers must check the runtime
     * type before they use it.
     */
    private Object ImageUrl;
    private Object VoiceUrl;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getHelpId() {
        return HelpId;
    }

    public void setHelpId(String HelpId) {
        this.HelpId = HelpId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getHtml() {
        return Html;
    }

    public void setHtml(String Html) {
        this.Html = Html;
    }

    public boolean isIsBest() {
        return IsBest;
    }

    public void setIsBest(boolean IsBest) {
        this.IsBest = IsBest;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public Object getHelp() {
        return Help;
    }

    public void setHelp(Object Help) {
        this.Help = Help;
    }

    public Object getMember() {
        return Member;
    }

    public void setMember(Object Member) {
        this.Member = Member;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public Object getDuration() {
        return Duration;
    }

    public void setDuration(Object Duration) {
        this.Duration = Duration;
    }

    public Object getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(Object ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public Object getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(Object VoiceUrl) {
        this.VoiceUrl = VoiceUrl;
    }
}
